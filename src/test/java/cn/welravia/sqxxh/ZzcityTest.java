/*
 * Tests the permanent-resident and floating-population screens opened from the main menu, against
 * the stub store modules named in RESIDENT and FLOATING. The helpers work on the adapter behind
 * each list, obtained with records(rows(list)). search types the name and ID card and waits until
 * every row's name starts with the name. row maps a record id to its adapter position, and tick
 * presses that row's delete checkbox after checking it is visible. Forms are filled through the
 * setValue of the InputField and SelectOne widgets. Saves are checked by toast and then against
 * the store.
 */
package cn.welravia.sqxxh;

import static cn.welravia.sqxxh.PageLists.inputValue;
import static cn.welravia.sqxxh.PageLists.records;
import static cn.welravia.sqxxh.PageLists.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.EditText;
import android.widget.ListAdapter;

import cn.welravia.foundation.widget.InputField;
import cn.welravia.foundation.widget.SelectOne;
import cn.welravia.foundation.widget.pageView.BaseEntity;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.zzcity.activity.FloatingPopAddOrModifyActivity;
import cn.welravia.sqxxh.zz.zzcity.activity.FloatingPopCheckActivity;
import cn.welravia.sqxxh.zz.zzcity.activity.FloatingPopListActivity;
import cn.welravia.sqxxh.zz.zzcity.activity.PermanentPopAddOrModifyActivity;
import cn.welravia.sqxxh.zz.zzcity.activity.PermanentPopCheckActivity;
import cn.welravia.sqxxh.zz.zzcity.activity.PermanentPopListActivity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Permanent residents (list/search, delete, add/modify, view) and the floating population. */
public class ZzcityTest extends AppTestSupport {

	/**
	 * Store module names that the tests add records to and read back from.
	 */
	private static final String RESIDENT = "zzcityResident";
	private static final String FLOATING = "zzcityFloating";

	/** A save in an earlier test may have left the shared reload flag set: lists would load twice. */
	@Before
	public void clearReloadFlag() {
		DataMgr.getInstance().setRefreshList(false);
	}

	@Test
	public void permanentSearchFindsResidentsAndOffersToAddWhenNoneFound() {
		PermanentPopListActivity list = openFromMenu(PermanentPopListActivity.class);
		// An empty ID card searches by name alone, and exactly one seeded resident has this name.
		ListAdapter rows = search(list, "陈海生", "");
		assertEquals(1, rows.getCount());
		assertEquals("地址：厦门市海沧区海虹社区1号楼101", text(rows.getView(0, null, null), R.id.com_lv_address));

		((EditText) list.findViewById(R.id.unitName)).setText("无此人");
		((EditText) list.findViewById(R.id.unitIdCard)).setText("350205190001010000");
		// With a name and ID card that match nobody, the list offers to add the person instead of
		// showing rows. The offer follows the search answer, so the test waits for an alert that
		// is showing.
		list.findViewById(R.id.searchBtn).performClick();
		waitFor("the offer to add", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("未找到相关人员是否新增", shadowOf(offer).getMessage().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs whatever the click queued, so the add form's intent has been
		// started before nextStarted looks for it.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent add = nextStarted(list, PermanentPopAddOrModifyActivity.class);
		PermanentPopAddOrModifyActivity form = Robolectric.buildActivity(PermanentPopAddOrModifyActivity.class, add).setup().get();
		// The form opens with the name and ID card that were typed into the search.
		assertEquals("无此人", inputValue(form, R.id.name));
		assertEquals("350205190001010000", inputValue(form, R.id.identityCard));
	}

	@Test
	public void permanentDeleteRemovesOnlyTheTickedResidents() {
		String a = addPerson(RESIDENT, "删常住一", "350205200101010011");
		// Both residents share a prefix. Only the first is ticked, and the second must survive.
		String kept = addPerson(RESIDENT, "删常住二", "350205200101010022");
		PermanentPopListActivity list = openFromMenu(PermanentPopListActivity.class);
		ListAdapter rows = search(list, "删常住", "");
		assertEquals(2, rows.getCount());
		list.findViewById(R.id.btn2).performClick();
		list.findViewById(R.id.delBtn).performClick();
		// Confirming before anything is ticked is refused at once, with no wait.
		list.findViewById(R.id.bottom_del).performClick();
		assertEquals("请至少选择一项数据", ShadowToast.getTextOfLatestToast());

		tick(rows, a);
		list.findViewById(R.id.bottom_del).performClick();
		waitFor("the delete answer", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		// The same adapter now holds one row after the list reloads.
		assertEquals(1, rows.getCount());
		assertNull(StubServer.shared().store().record(RESIDENT, a));
		assertTrue(StubServer.shared().store().record(RESIDENT, kept) != null);
	}

	@Test
	public void permanentAddThenModifyFromTheRow() {
		PermanentPopListActivity list = openFromMenu(PermanentPopListActivity.class);
		list.findViewById(R.id.btn2).performClick();
		list.findViewById(R.id.addBtn).performClick();
		PermanentPopAddOrModifyActivity add = Robolectric.buildActivity(PermanentPopAddOrModifyActivity.class,
				nextStarted(list, PermanentPopAddOrModifyActivity.class)).setup().get();
		// fillPermanent sets every field the form checks, including the family number and the
		// holder relation.
		fillPermanent(add, "新常住甲", "350205200202020033");
		add.findViewById(R.id.addBtn).performClick();
		waitFor("the add answer", () -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
		nextStarted(add, PermanentPopListActivity.class);
		JsonObject saved = byName(RESIDENT, "新常住甲");
		// The birthday was never typed, so the saved one has to come from the ID card.
		assertEquals("2002-02-02", saved.get("birthday").getAsString());
		assertEquals("户主", saved.get("holderRelation").getAsString());

		// The row's com_alter button opens the same form, filled with the saved record.
		search(list, "新常住甲", "").getView(0, null, null).findViewById(R.id.com_alter).performClick();
		PermanentPopAddOrModifyActivity modify = Robolectric.buildActivity(PermanentPopAddOrModifyActivity.class,
				nextStarted(list, PermanentPopAddOrModifyActivity.class)).setup().get();
		// The form has loaded once its family number shows the saved value.
		waitFor("the saved form", () -> "HH0909".equals(inputValue(modify, R.id.familySn)));
		((InputField) modify.findViewById(R.id.contactTel)).setValue("13712345678");
		modify.findViewById(R.id.addBtn).performClick();
		waitFor("the modify answer", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		// saved is the store's own object, so it already shows the change. The form's contactTel
		// is stored as telephone, and the family number stays the same.
		assertEquals("13712345678", saved.get("telephone").getAsString());
		assertEquals("HH0909", saved.get("familySn").getAsString());
	}

	@Test
	public void permanentRowShowsBasicInfoAndTheOtherSections() {
		PermanentPopListActivity list = openFromMenu(PermanentPopListActivity.class);
		// Tapping the row itself, not one of its buttons, opens the check screen.
		search(list, "陈海生", "").getView(0, null, null).performClick();
		PermanentPopCheckActivity view = Robolectric.buildActivity(PermanentPopCheckActivity.class,
				nextStarted(list, PermanentPopCheckActivity.class)).setup().get();
		ViewGroup content = (ViewGroup) view.findViewById(R.id.mainContent);
		// The content's texts are compared with "|" after each text. Each section starts with its
		// title, so the wait lasts until the right section has replaced the previous one.
		waitFor("基本信息", () -> texts(content).startsWith("基本信息|"));
		assertTrue(texts(content), texts(content).contains("350205197003150019") && texts(content).contains("男"));

		view.findViewById(R.id.btn2).performClick();
		// btn2 opens the section menu, and each item replaces what mainContent holds.
		view.findViewById(R.id.czrk_grzxx).performClick();
		waitFor("光荣证", () -> texts(content).startsWith("独生子女光荣证信息|"));
		assertTrue(texts(content), texts(content).contains("DS1997001"));
		view.findViewById(R.id.czrk_rsxx).performClick();
		// A resident without pregnancy data shows only the title and an empty-state line.
		waitFor("妊娠信息", () -> texts(content).equals("妊娠信息|暂无妊娠信息|"));
	}

	@Test
	public void floatingListAddViewAndDelete() {
		FloatingPopListActivity list = openFromMenu(FloatingPopListActivity.class);
		ListAdapter rows = records(rows(list));
		// The floating list's adapter fills only after its first load.
		waitFor("the list", () -> rows.getCount() > 0);

		list.findViewById(R.id.btn2).performClick();
		list.findViewById(R.id.addBtn).performClick();
		FloatingPopAddOrModifyActivity add = Robolectric.buildActivity(FloatingPopAddOrModifyActivity.class,
				nextStarted(list, FloatingPopAddOrModifyActivity.class)).setup().get();
		((InputField) add.findViewById(R.id.name)).setValue("新流动乙");
		((InputField) add.findViewById(R.id.identityCard)).setValue("450103199808080044");
		((InputField) add.findViewById(R.id.contactTel)).setValue("13600000001");
		((InputField) add.findViewById(R.id.flowType)).setValue("务工");
		((SelectOne) add.findViewById(R.id.marryConditon)).setValue("未婚");
		((SelectOne) add.findViewById(R.id.isSingleChild)).setValue("1");
		// Here isSingleChild is given the value "1", while fillPermanent gives "0". The SelectOne
		// widget takes these codes through setValue.
		add.findViewById(R.id.addBtn).performClick();
		waitFor("the add answer", () -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
		// The list is rebuilt from the intent the add form started after the save.
		FloatingPopListActivity again = Robolectric.buildActivity(FloatingPopListActivity.class,
				nextStarted(add, FloatingPopListActivity.class)).setup().get();
		// The new record's id is read from the store, because the form never sets it.
		String id = byName(FLOATING, "新流动乙").get("id").getAsString();
		ListAdapter fresh = records(rows(again));
		// row returns -1 until the reloaded adapter holds the new id.
		waitFor("the new row", () -> row(fresh, id) >= 0);

		// The row's com_check button opens the check screen for that record.
		fresh.getView(row(fresh, id), null, null).findViewById(R.id.com_check).performClick();
		FloatingPopCheckActivity view = Robolectric.buildActivity(FloatingPopCheckActivity.class,
				nextStarted(again, FloatingPopCheckActivity.class)).setup().get();
		ViewGroup content = (ViewGroup) view.findViewById(R.id.mainContent);
		waitFor("基本信息", () -> texts(content).contains("450103199808080044"));
		assertTrue(texts(content), texts(content).contains("1998-08-08") && texts(content).contains("13600000001"));

		// The delete is made on the list built after the add, whose adapter holds the new row.
		again.findViewById(R.id.btn2).performClick();
		again.findViewById(R.id.delBtn).performClick();
		tick(fresh, id);
		again.findViewById(R.id.bottom_del).performClick();
		waitFor("the delete answer", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		// -1 means the id is gone from the adapter.
		assertEquals(-1, row(fresh, id));
		assertNull(StubServer.shared().store().record(FLOATING, id));
	}

	// ---- rules and error paths ----

	@Test
	public void permanentFormRefusesMissingOrWrongFieldsAndAnIdCardRegisteredTwice() {
		// The main frame is opened first, and the form is then built without an intent. The record
		// count is taken so the test can prove the refused add stores nothing.
		openMainFrame();
		PermanentPopAddOrModifyActivity add = Robolectric.buildActivity(PermanentPopAddOrModifyActivity.class).setup().get();
		int before = StubServer.shared().store().records(RESIDENT).size();
		// The ID card is the one of the seeded resident found in the search test, so the server
		// refuses it once the form's own checks pass.
		fillPermanent(add, "重复常住", "350205197003150019");
		((InputField) add.findViewById(R.id.familySn)).setValue("");
		add.findViewById(R.id.addBtn).performClick();
		assertEquals("请输入家庭编号", ShadowToast.getTextOfLatestToast());
		((InputField) add.findViewById(R.id.familySn)).setValue("HH0909");
		((InputField) add.findViewById(R.id.contactTel)).setValue("0592-1234567");
		add.findViewById(R.id.addBtn).performClick();
		assertEquals("电话格式不正确请重新输入", ShadowToast.getTextOfLatestToast());
		((InputField) add.findViewById(R.id.contactTel)).setValue("13912345678");
		((InputField) add.findViewById(R.id.boyCount)).setValue("两个");
		add.findViewById(R.id.addBtn).performClick();
		assertEquals("请输入数字", ShadowToast.getTextOfLatestToast());

		((InputField) add.findViewById(R.id.boyCount)).setValue("2");
		add.findViewById(R.id.addBtn).performClick();
		// The last refusal comes from the server, so the test waits for it.
		waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast().contains("已登记"));
		assertNull(shadowOf(add).getNextStartedActivity());
		// The store holds as many resident records as before.
		assertEquals(before, StubServer.shared().store().records(RESIDENT).size());
	}

	// ---- helpers ----

	private static void fillPermanent(Activity form, String name, String identityCard) {
		((InputField) form.findViewById(R.id.name)).setValue(name);
		((InputField) form.findViewById(R.id.identityCard)).setValue(identityCard);
		((InputField) form.findViewById(R.id.familySn)).setValue("HH0909");
		((InputField) form.findViewById(R.id.registerProperty)).setValue("非农业");
		((SelectOne) form.findViewById(R.id.holderRelation)).setValue("户主");
		((InputField) form.findViewById(R.id.contactTel)).setValue("13900009999");
		((SelectOne) form.findViewById(R.id.marryConditon)).setValue("未婚");
		((SelectOne) form.findViewById(R.id.isSingleChild)).setValue("0");
	}

	/** Types the name and ID card, searches and waits for rows whose names start with the name. */
	private static ListAdapter search(Activity list, String name, String idCard) {
		((EditText) list.findViewById(R.id.unitName)).setText(name);
		((EditText) list.findViewById(R.id.unitIdCard)).setText(idCard);
		// The name and ID card go straight into the search EditTexts, and searchBtn starts the
		// load.
		list.findViewById(R.id.searchBtn).performClick();
		ListAdapter rows = records(rows(list));
		// Waiting until every row carries the name, and not just until rows exist, keeps the rows
		// of an earlier search from being taken as the answer.
		waitFor("the rows of " + name, () -> rows.getCount() > 0 && allNamed(rows, name));
		return rows;
	}

	private static boolean allNamed(ListAdapter rows, String name) {
		for (int i = 0; i < rows.getCount(); i++) {
			// Row names carry a prefix. A prefix match lets a shared stem, such as the one in the
			// delete test, match several residents.
			if (!text(rows.getView(i, null, null), R.id.com_lv_name).startsWith("姓名：" + name)) {
				return false;
			}
		}
		return true;
	}

	private static int row(ListAdapter rows, String id) {
		for (int i = 0; i < rows.getCount(); i++) {
			// Items are BaseEntity and are matched by id.
			if (id.equals(((BaseEntity) rows.getItem(i)).getId())) {
				return i;
			}
		}
		// -1 is returned when the id is not in the adapter. tick passes it straight to getView, so
		// callers must know the row is there.
		return -1;
	}

	private static void tick(ListAdapter rows, String id) {
		View row = rows.getView(row(rows, id), null, null);
		// Checking visibility first ensures delete mode is on before the box is pressed.
		assertEquals(View.VISIBLE, row.findViewById(R.id.delCheck).getVisibility());
		row.findViewById(R.id.delCheck).performClick();
	}

	private static JsonObject byName(String module, String name) {
		for (JsonObject r : StubServer.shared().store().records(module)) {
			// Records without a name are skipped, and the first match wins, so test names must be
			// unique within a module.
			if (r.has("name") && name.equals(r.get("name").getAsString())) {
				return r;
			}
		}
		// The failure names the module and the name that were looked for.
		throw new AssertionError("no " + module + " record named " + name);
	}

	/** A person of the working org, made for one test; returns its id. */
	private static String addPerson(String module, String name, String identityCard) {
		JsonObject r = new JsonObject();
		// orgCode ties the person to the working org, so the person appears in that org's list.
		r.addProperty("orgCode", "3502050111");
		r.addProperty("name", name);
		r.addProperty("identityCard", identityCard);
		r.addProperty("registAddress", "海虹社区8号楼");
		// The store's record carries the id, which the delete test ticks by and checks afterwards.
		return StubServer.shared().store().addRecord(module, r).get("id").getAsString();
	}
}
