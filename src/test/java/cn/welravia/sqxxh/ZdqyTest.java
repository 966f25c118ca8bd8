/*
 * Exercises the key-unit screens against the shared stub server: name search, add, detail, edit
 * through the detail, ticked deletion, and refusals for a unit removed while its screens are open.
 * Here the add and update forms finish themselves on success instead of starting a new list. The
 * tests therefore wait for isFinishing and then bring the original list back with resume. Saved
 * values are read from the list's row items (ZdqyResp.Enterprise), and only the delete checks go
 * to the store.
 */
package cn.welravia.sqxxh;

import static cn.welravia.sqxxh.PageLists.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.welravia.sqxxh.resp.ZdqyResp;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.ZdqyActivity;
import cn.welravia.sqxxh.zz.ZdqyAddActivity;
import cn.welravia.sqxxh.zz.ZdqyDetailActivity;
import cn.welravia.sqxxh.zz.ZdqyUpdateActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import stubserver.Json;
import stubserver.StubServer;

/** Key units (重点单位, module zdqy). */
public class ZdqyTest extends AppTestSupport {

	/** A unit of 海虹社区 of the test's own, stored on the server. */
	private static JsonObject storedUnit(String name) {
		// safetyMeasure starts empty and leader is set, so the edit test can show that the typed
		// safety text is saved while the leader it leaves alone is kept.
		return stored("zdqy", Json.obj("enterpriseName", name, "type", "3", "typeLabel", "重点防火单位",
				"address", "海虹路9号", "leader", "郭平", "tel", "0592-6000009", "mainProduct", "仓储",
				"approval", "", "safetyMeasure", "", "orgId", "o11", "orgName", "海虹社区", "orgCode", "3502050111"));
	}

	/** The list come back to the front (the screen above it closed). */
	private static void resume(ZdqyActivity list) {
		// Calling onResume through the instrumentation plays the list's return to the front.
		// waitLoaded then waits for whatever reload that return triggers.
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(list);
		waitLoaded(list);
	}

	@Test
	public void listAndSearchByUnitName() {
		ZdqyActivity list = openList(ZdqyActivity.class);
		assertTrue(count(list) >= 2);
		// The fragment matches only one seeded unit.
		search(list, R.id.unitName, "影城");
		assertEquals(1, count(list));
		View row = row(list, 0);
		assertEquals("海虹影城", ((TextView) row.findViewById(R.id.unitName)).getText().toString());
		assertEquals("类型：人员密集场所", ((TextView) row.findViewById(R.id.type)).getText().toString());
	}

	@Test
	public void addAUnit() {
		ZdqyActivity list = openList(ZdqyActivity.class);
		list.findViewById(R.id.btn2).performClick();
		list.findViewById(R.id.addBtn).performClick();
		ZdqyAddActivity add = open(list, ZdqyAddActivity.class);
		// Address and leader are filled but the name is left empty, so the refusal concerns the
		// name alone.
		input(add, R.id.address, "海虹工业区3号");
		input(add, R.id.leader, "黄海");
		add.findViewById(R.id.addBtn).performClick();
		assertEquals("单位名称不能为空", error(add, R.id.enterpriseName));
		assertFalse(add.isFinishing());

		String name = unique("海虹化工仓库");
		input(add, R.id.enterpriseName, name);
		input(add, R.id.tel, "0592-6000010");
		choose(add, R.id.rqType, "危化品企业");
		add.findViewById(R.id.addBtn).performClick();
		// The form finishes only after a successful save, so once the wait ends the latest toast
		// carries the save's answer.
		waitFor("the save", add::isFinishing);
		assertEquals("新增成功", ShadowToast.getTextOfLatestToast());

		resume(list);
		search(list, R.id.unitName, name);
		assertEquals(1, count(list));
		// item returns the row's data object, which lets the test check fields the row does not
		// display, such as the address.
		ZdqyResp.Enterprise saved = item(list, 0);
		assertEquals("危化品企业", saved.getTypeLabel());
		assertEquals("海虹工业区3号", saved.getAddress());
	}

	@Test
	public void viewAUnit() {
		ZdqyActivity list = openList(ZdqyActivity.class);
		search(list, R.id.unitName, "加油站");
		row(list, 0).performClick();
		ZdqyDetailActivity detail = open(list, ZdqyDetailActivity.class);
		waitFor("the details", () -> !label(detail, R.id.enterpriseName).isEmpty());
		assertEquals("海虹加油站", label(detail, R.id.enterpriseName));
		assertEquals("危化品企业", label(detail, R.id.rqType));
		assertEquals("刘海", label(detail, R.id.leader));
		assertEquals("每日巡检，配备灭火器材", label(detail, R.id.safetyMeasure));
	}

	@Test
	public void editAUnit() {
		String name = unique("海虹冷库");
		// The returned record is not needed here, because the unit is reached through the list by
		// its unique name.
		storedUnit(name);
		ZdqyActivity list = openList(ZdqyActivity.class);
		search(list, R.id.unitName, name);
		row(list, 0).performClick();
		ZdqyDetailActivity detail = open(list, ZdqyDetailActivity.class);
		detail.findViewById(R.id.btn2).performClick();
		// As with places, btn2 on the detail finishes the detail and starts the update form.
		assertTrue(detail.isFinishing());
		ZdqyUpdateActivity edit = open(detail, ZdqyUpdateActivity.class);
		waitFor("the form", () -> name.equals(inputValue(edit, R.id.enterpriseName)));
		// The stored type label must already be selected when the form loads.
		assertEquals("重点防火单位", chosen(edit, R.id.rqType));

		input(edit, R.id.safetyMeasure, "安装喷淋");
		choose(edit, R.id.rqType, "人员密集场所");
		edit.findViewById(R.id.addBtn).performClick();
		waitFor("the save", edit::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		resume(list);
		search(list, R.id.unitName, name);
		ZdqyResp.Enterprise saved = item(list, 0);
		assertEquals("人员密集场所", saved.getTypeLabel());
		assertEquals("安装喷淋", saved.getSafetyMeasure());
		// The leader was not edited, so it still holding the stored value shows that untouched
		// fields survive the update.
		assertEquals("郭平", saved.getLeader());
	}

	@Test
	public void deleteTheTickedUnits() {
		String name = unique("待删单位");
		JsonObject unit = storedUnit(name);
		ZdqyActivity list = openList(ZdqyActivity.class);
		search(list, R.id.unitName, name);
		list.findViewById(R.id.btn2).performClick();
		list.findViewById(R.id.delBtn).performClick();
		((CheckBox) row(list, 0).findViewById(R.id.chk)).performClick();
		list.findViewById(R.id.xxcj_del).performClick();
		waitToast("删除成功");
		assertEquals(0, count(list));
		assertNull(storedRecord("zdqy", Json.str(unit, "id")));
	}

	// ---- rules and error paths ----

	@Test
	public void aUnitDeletedMeanwhileIsRefusedOnSaveAndOnDelete() {
		String name = unique("消失单位");
		JsonObject unit = storedUnit(name);
		ZdqyActivity list = openList(ZdqyActivity.class);
		search(list, R.id.unitName, name);
		row(list, 0).findViewById(R.id.updateBtn).performClick();
		ZdqyUpdateActivity edit = open(list, ZdqyUpdateActivity.class);
		waitFor("the form", () -> name.equals(inputValue(edit, R.id.enterpriseName)));
		// The unit is removed from the store while the update form is open.
		StubServer.shared().store().removeRecord("zdqy", Json.str(unit, "id"));
		edit.findViewById(R.id.addBtn).performClick();
		waitToast("该重点单位不存在或已删除");
		// Unlike a successful save, the refusal leaves the form open.
		assertFalse(edit.isFinishing());

		// The list was never reloaded, so the removed unit's row is still there and can be ticked.
		list.findViewById(R.id.btn2).performClick();
		list.findViewById(R.id.delBtn).performClick();
		((CheckBox) row(list, 0).findViewById(R.id.chk)).performClick();
		list.findViewById(R.id.xxcj_del).performClick();
		waitToast("要删除的重点单位不存在或已删除");
		// The refused delete leaves the row in the list.
		assertEquals(1, count(list));
	}
}
