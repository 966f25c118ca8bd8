/*
 * Drives the key-place screens end to end under Robolectric against the shared stub server. It
 * covers the list with its name search and extra filters, the add form, the detail screen, the
 * update form reached from the detail or from a row, and ticked deletion. Tests that change or
 * delete data first store a uniquely named record through storedPlace, so they never alter the
 * seeded rows that other tests count. Results are then checked in the server's store, not only on
 * screen. openDetail holds the search, tap and wait sequence that the view and edit tests share.
 */
package cn.welravia.sqxxh;

import static cn.welravia.sqxxh.PageLists.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.welravia.foundation.widget.DatePicker;
import cn.welravia.foundation.widget.ExtDatePicker;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.ZdcsActivity;
import cn.welravia.sqxxh.zz.ZdcsAddActivity;
import cn.welravia.sqxxh.zz.ZdcsDetailActivity;
import cn.welravia.sqxxh.zz.ZdcsUpdateActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.Json;
import stubserver.StubServer;

/** Key places (重点场所, "黑点", module zdcs). */
public class ZdcsTest extends AppTestSupport {

	/** A place of 海虹社区 of the test's own, stored on the server. */
	private static JsonObject storedPlace(String name) {
		// Each level and kind is stored as a code together with its label. The edit test checks
		// both the label preselected in the form and the label saved afterwards, so the two must
		// agree from the start.
		JsonObject place = Json.obj("blackName", name, "deadlineStr", "2025-03-31", "blackLevel", "1",
				"blackLevelLabel", "一级", "blackKind", "2", "blackKindLabel", "消防隐患场所", "department", "物业公司",
				"main_problem", "消防通道堵塞", "orgId", "o11", "orgName", "海虹社区", "orgCode", "3502050111");
		// The remaining text fields all get one placeholder, so none of them is empty when the
		// update form loads the record and submits it again.
		for (String field : new String[] {"first_leader_name", "first_leader_duty", "second_leader_name",
				"second_leader_duty", "job_header", "job_header_duty", "basicSituation"}) {
			place.addProperty(field, "甲");
		}
		// The object built above has no id. The tests read the id from the record that stored
		// returns.
		return stored("zdcs", place);
	}

	/** Opens the place from the list (search by name, tap the row) and waits for its details. */
	private static ZdcsDetailActivity openDetail(ZdcsActivity list, String name) {
		// A name built with unique matches a single row, so row 0 is always the wanted place.
		search(list, R.id.unitName, name);
		// Clearing earlier toasts means any toast the caller checks afterwards was raised after
		// the row was tapped.
		ShadowToast.reset();
		row(list, 0).performClick();
		ZdcsDetailActivity detail = open(list, ZdcsDetailActivity.class);
		// An empty name label means the detail response has not been applied yet.
		waitFor("the details", () -> !label(detail, R.id.balckName).isEmpty());
		return detail;
	}

	@Test
	public void listAndSearchByDateDepartmentAndName() {
		ZdcsActivity list = openList(ZdcsActivity.class);
		// At least two seeded places are listed. The filters below must narrow this to exactly
		// one.
		assertTrue(count(list) >= 2);
		// The dates, the department text and the name fragment are applied together, so the single
		// hit has to match all three.
		list.findViewById(R.id.moreBtn).performClick();
		((ExtDatePicker) list.findViewById(R.id.startTime)).setDate("2024-01-01");
		((ExtDatePicker) list.findViewById(R.id.endTime)).setDate("2024-06-30");
		((TextView) list.findViewById(R.id.department)).setText("派出所");
		search(list, R.id.unitName, "海虹");
		assertEquals(1, count(list));
		View row = row(list, 0);
		assertEquals("海虹夜市", ((TextView) row.findViewById(R.id.unitName)).getText().toString());
		assertEquals("类别：治安复杂场所", ((TextView) row.findViewById(R.id.type)).getText().toString());
	}

	@Test
	public void addAPlace() {
		ZdcsActivity list = openList(ZdcsActivity.class);
		list.findViewById(R.id.btn2).performClick();
		list.findViewById(R.id.addBtn).performClick();
		ZdcsAddActivity add = open(list, ZdcsAddActivity.class);
		add.findViewById(R.id.addBtn).performClick();
		// Submitting the empty form reports the name as the field's error.
		assertEquals("黑点名称不能为空", error(add, R.id.balckName));

		String name = unique("桥下空间");
		input(add, R.id.balckName, name);
		((DatePicker) add.findViewById(R.id.deadlineStr)).setValue("2025-12-31");
		choose(add, R.id.blackLevelLabel, "一级");
		choose(add, R.id.blackKindLabel, "交通隐患路段");
		// One shared value fills every free-text field. The test only asserts on the name and the
		// kind, so the value just needs to be non-empty.
		for (int field : new int[] {R.id.department, R.id.first_leader_name, R.id.first_leader_duty,
				R.id.second_leader_name, R.id.second_leader_duty, R.id.job_header, R.id.job_header_duty,
				R.id.main_problem, R.id.basicSituation}) {
			input(add, field, "海沧交警");
		}
		add.findViewById(R.id.addBtn).performClick();
		waitToast("新增成功");

		// After the success toast the add form starts the list again. That new list is waited on
		// before searching.
		ZdcsActivity back = open(add, ZdcsActivity.class);
		waitLoaded(back);
		search(back, R.id.unitName, name);
		assertEquals(1, count(back));
		// The row's type line shows the chosen kind label, so the label itself reached the server
		// and not only the code.
		assertEquals("类别：交通隐患路段", ((TextView) row(back, 0).findViewById(R.id.type)).getText().toString());
	}

	@Test
	public void viewAPlace() {
		ZdcsDetailActivity detail = openDetail(openList(ZdcsActivity.class), "夜市");
		assertEquals("海虹夜市", label(detail, R.id.balckName));
		assertEquals("2024-05-31", label(detail, R.id.deadlineStr));
		assertEquals("二级", label(detail, R.id.blackLevelLabel));
		assertEquals("海沧派出所", label(detail, R.id.department));
		assertEquals("夜间人员聚集，偶发斗殴", label(detail, R.id.main_problem));
	}

	@Test
	public void editAPlace() {
		String name = unique("老旧仓库");
		JsonObject place = storedPlace(name);
		ZdcsDetailActivity detail = openDetail(openList(ZdcsActivity.class), name);
		detail.findViewById(R.id.btn2).performClick();
		// btn2 on the detail finishes the detail while it starts the update form.
		assertTrue(detail.isFinishing());
		ZdcsUpdateActivity edit = open(detail, ZdcsUpdateActivity.class);
		// The form counts as ready once the name input holds the stored name.
		waitFor("the form", () -> name.equals(inputValue(edit, R.id.balckName)));
		assertEquals("消防隐患场所", chosen(edit, R.id.blackKindLabel));

		input(edit, R.id.main_problem, "违规住人");
		choose(edit, R.id.blackLevelLabel, "三级");
		edit.findViewById(R.id.addBtn).performClick();
		waitToast("修改成功");
		nextStarted(edit, ZdcsActivity.class);
		// After the list has been started, the record is read straight from the store by the id of
		// the stored place.
		JsonObject saved = storedRecord("zdcs", Json.str(place, "id"));
		assertEquals("违规住人", Json.str(saved, "main_problem"));
		assertEquals("三级", Json.str(saved, "blackLevelLabel"));
		assertEquals("消防隐患场所", Json.str(saved, "blackKindLabel"));
		// The deadline and the kind were not edited. Checking them shows that untouched fields
		// keep their stored values after the update.
		assertEquals("2025-03-31", Json.str(saved, "deadlineStr"));
	}

	@Test
	public void deleteTheTickedPlaces() {
		String name = unique("待删场所");
		JsonObject place = storedPlace(name);
		ZdcsActivity list = openList(ZdcsActivity.class);
		search(list, R.id.unitName, name);
		// btn2 and then delBtn switch the list into delete mode, which lets the row's checkbox be
		// ticked. xxcj_del then confirms the delete.
		list.findViewById(R.id.btn2).performClick();
		list.findViewById(R.id.delBtn).performClick();
		((CheckBox) row(list, 0).findViewById(R.id.chk)).performClick();
		list.findViewById(R.id.xxcj_del).performClick();
		waitToast("删除成功");
		assertEquals(0, count(list));
		assertNull(storedRecord("zdcs", Json.str(place, "id")));
		// the deleted place is no longer ticked
		list.findViewById(R.id.xxcj_del).performClick();
		// Once the ticked row is gone, a second confirm has nothing selected and is refused.
		assertEquals("请至少选择一项", ShadowToast.getTextOfLatestToast());
	}

	// ---- rules and error paths ----

	@Test
	public void aPlaceDeletedMeanwhileCanNeitherBeShownNorSaved() {
		String name = unique("消失场所");
		JsonObject place = storedPlace(name);
		ZdcsActivity list = openList(ZdcsActivity.class);
		search(list, R.id.unitName, name);
		// The update form is opened straight from the row's updateBtn, without going through the
		// detail.
		row(list, 0).findViewById(R.id.updateBtn).performClick();
		ZdcsUpdateActivity edit = open(list, ZdcsUpdateActivity.class);
		waitFor("the form", () -> name.equals(inputValue(edit, R.id.balckName)));
		// The record is removed while the form still holds its data, as if another user had
		// deleted it.
		StubServer.shared().store().removeRecord("zdcs", Json.str(place, "id"));
		edit.findViewById(R.id.addBtn).performClick();
		waitToast("该重点场所不存在或已删除");
		// The refused save starts no screen, so the form stays open.
		assertNull(shadowOf(edit).getNextStartedActivity());

		ShadowToast.reset();
		// The list was never reloaded and still shows the removed row. Tapping it opens a detail
		// that finds nothing.
		row(list, 0).performClick();
		ZdcsDetailActivity detail = open(list, ZdcsDetailActivity.class);
		waitToast("该重点场所不存在或已删除");
		assertEquals("", label(detail, R.id.balckName));
		// The detail shows an empty name and stays open instead of closing on the error.
		assertFalse(detail.isFinishing());
	}
}
