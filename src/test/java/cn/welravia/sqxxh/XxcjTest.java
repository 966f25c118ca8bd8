/*
 * Drives the information-collection screens against the shared stub server: the paged new list and
 * its add form, the searchable old list with its edit and delete, and the pop-up add. Tests seed
 * records straight into the server store with addRecord and read them back by name, so each test
 * uses names no other test uses. Screen helpers wait for asynchronous loads: search and newestRow
 * for list rows, shownRecord for a record screen started by a list. The store and the DataMgr
 * reload flag are shared by all tests, which is why the flag is cleared before each one.
 */
package cn.welravia.sqxxh;

import static cn.welravia.sqxxh.PageLists.pull;
import static cn.welravia.sqxxh.PageLists.records;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import cn.welravia.foundation.util.ImageLoader;
import cn.welravia.sqxxh.resp.Xxcj_data;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.XxcjActivity;
import cn.welravia.sqxxh.zz.XxcjAddMsgActivity;
import cn.welravia.sqxxh.zz.Xxcj_alter;
import cn.welravia.sqxxh.zz.Xxcj_selectActivty;
import cn.welravia.sqxxh.zz.popupwindow.Xxcj_DigActivity;
import cn.welravia.sqxxh.zz.xxcj.XxcjAddActivity;

import com.google.gson.JsonObject;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Information collection, the new list and add, the old list, record, edit, delete and pop-up add. */
public class XxcjTest extends AppTestSupport {

	/**
	 * The org code that admin's default post works in; added records carry it, and the list tests
	 * count only records under it.
	 */
	private static final String ORG = "3502050111";

	/** A save in an earlier test may have left the shared reload flag set: lists would load twice. */
	@Before
	public void clearReloadFlag() {
		DataMgr.getInstance().setRefreshList(false);
	}

	@Test
	public void newListShowsAPageLoadsMoreAndRefreshes() {
		// The fully qualified name is the new list in the xxcj package, as opposed to the imported
		// XxcjActivity, which is the old list.
		cn.welravia.sqxxh.zz.xxcj.XxcjActivity list = openFromMenu(cn.welravia.sqxxh.zz.xxcj.XxcjActivity.class);
		// Pages hold ten rows. With 14 records, for example, the first page shows 10, "more"
		// brings it to 14 and the footer hides; with 25 it shows 10, then 20, and the footer
		// stays.
		int total = recordsOf(ORG).size();
		ListView rows = (ListView) list.findViewById(R.id.refreshListView);
		waitFor("the first page", () -> records(rows).getCount() == Math.min(10, total));
		assertEquals(View.VISIBLE, footer(rows).getVisibility());

		footer(rows).findViewById(R.id.moreBtn).performClick();
		waitFor("the next page", () -> records(rows).getCount() == Math.min(20, total));
		// The footer hides once fewer than 20 records exist, because the second page has then
		// loaded everything.
		assertEquals(total < 20 ? View.GONE : View.VISIBLE, footer(rows).getVisibility());

		// Pulling to refresh replaces the two loaded pages with the first page again.
		pull(rows);
		waitFor("the refreshed first page", () -> records(rows).getCount() == Math.min(10, total));
	}

	@Test
	public void newListRowOpensTheRecordAndItsEdit() {
		// education and familySn are not on the edit form; the last assert checks that saving the
		// edit leaves them as they are.
		JsonObject record = addRecord("新列表己", "350205200006060066");
		record.addProperty("education", "高中");
		record.addProperty("familySn", "H0606");
		cn.welravia.sqxxh.zz.xxcj.XxcjActivity list = openFromMenu(cn.welravia.sqxxh.zz.xxcj.XxcjActivity.class);
		// A record just added is the newest, so it must be the first row of the first page.
		View row = newestRow(list, "新列表己");
		row.findViewById(R.id.updateLayout).performClick();
		Xxcj_alter edit = open(list, Xxcj_alter.class);
		((EditText) edit.findViewById(R.id.xxcj_carrer_eidt)).setText("医生");
		edit.findViewById(R.id.xxcj_addmsg_btn).performClick();
		waitToast("修改成功");

		// The same row's detail is opened after the edit, so the shown career must be the edited
		// one.
		row.findViewById(R.id.detailLayout).performClick();
		String shown = shownRecord(list);
		assertTrue(shown, shown.contains("姓名|新列表己|性别|女|身份证|350205200006060066|职业|医生|"));
		assertEquals("the fields not edited stay", "高中|H0606",
				byName("新列表己").get("education").getAsString() + "|" + byName("新列表己").get("familySn").getAsString());
	}

	@Test
	public void newAddSavesTheRecordWithHeadAndCarPhotos() throws Exception {
		cn.welravia.sqxxh.zz.xxcj.XxcjActivity list = openFromMenu(cn.welravia.sqxxh.zz.xxcj.XxcjActivity.class);
		list.findViewById(R.id.btn2).performClick();
		// The add screen is built from the intent the list started, so it gets whatever extras the
		// list passed.
		XxcjAddActivity add = Robolectric.buildActivity(XxcjAddActivity.class, nextStarted(list, XxcjAddActivity.class))
				.setup().get();
		input(add, R.id.name, "新采集甲");
		input(add, R.id.identityCard, "350205200001010011");
		input(add, R.id.familyAddress, "海虹社区9号楼901");
		// The two bitmaps differ in size, so the uploaded head and car files differ and the final
		// check can tell them apart.
		takePhoto(add, R.id.headerImg, Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
		takePhoto(add, R.id.carImg, Bitmap.createBitmap(3, 5, Bitmap.Config.ARGB_8888));
		add.findViewById(R.id.addBtn).performClick();
		waitFor("the add answer", () -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
		nextStarted(add, XxcjActivity.class);

		JsonObject saved = byName("新采集甲");
		// No gender is typed in, yet the saved record must carry M.
		assertEquals("M", saved.get("gender").getAsString());
		assertEquals(ORG, saved.get("orgCode").getAsString());
		// Photo addresses may be relative; fetch puts the server's base address in front of them.
		byte[] head = fetch(saved.get("photoUrl").getAsString());
		byte[] car = fetch(saved.get("imageAddress").getAsString());
		assertFalse("head and car photos are different files", java.util.Arrays.equals(head, car));
	}

	@Test
	public void oldListRowOpensTheRecordWithItsPhoto() {
		XxcjActivity list = openFromMenu(XxcjActivity.class);
		ListAdapter rows = search(list, "陈建国");
		rows.getView(0, null, null).performClick();
		String shown = shownRecord(list);
		assertTrue(shown, shown.contains("海虹第一网格") && shown.contains("350205196803120015") && shown.contains("闽D01001"));
		Xxcj_data data = (Xxcj_data) rows.getItem(0);
		// The photo loads in the background; the test waits until ImageLoader holds a bitmap for
		// the record's address.
		waitFor("the head photo", () -> ImageLoader.getInstance().getBitmap(data.getPhotoUrl()) != null);
	}

	@Test
	public void oldListEditSavesTheChangedRecord() {
		JsonObject saved = addRecord("待修改乙", "350205200002020022");
		saved.addProperty("birthdayStr", "1975-03-04");
		XxcjActivity list = openFromMenu(XxcjActivity.class);
		// The row's own edit button, not a click on the row, opens the edit form.
		search(list, "待修改乙").getView(0, null, null).findViewById(R.id.xxcj_alter).performClick();
		Xxcj_alter edit = Robolectric.buildActivity(Xxcj_alter.class, nextStarted(list, Xxcj_alter.class)).setup().get();
		assertEquals("待修改乙", ((EditText) edit.findViewById(R.id.xxcj_name_eidt)).getText().toString());
		((EditText) edit.findViewById(R.id.xxcj_carrer_eidt)).setText("教师");
		edit.findViewById(R.id.xxcj_addmsg_btn).performClick();
		waitFor("the update answer", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		// Only the career was changed; the gender, the birthday set before opening and the
		// operating user must come back as shown.
		assertEquals("教师", saved.get("career").getAsString());
		assertEquals("F", saved.get("gender").getAsString());
		assertEquals("1975-03-04", saved.get("birthdayStr").getAsString());
		assertEquals("admin", saved.get("operateUser").getAsString());
	}

	@Test
	public void oldListDeletesOnlyTheTickedRecords() {
		String a = addRecord("待删除丙一", "350205200003030033").get("id").getAsString();
		String b = addRecord("待删除丙二", "350205200003030044").get("id").getAsString();
		String kept = addRecord("待删除丙三", "350205200003030055").get("id").getAsString();
		XxcjActivity list = openFromMenu(XxcjActivity.class);
		ListAdapter rows = search(list, "待删除丙");
		assertEquals(3, rows.getCount());
		// btn2 and then delBtn switch the list into delete mode; deleting with nothing ticked must
		// only show a toast.
		list.findViewById(R.id.btn2).performClick();
		list.findViewById(R.id.delBtn).performClick();
		list.findViewById(R.id.bottom_del).performClick();
		assertEquals("请至少选择一项数据", ShadowToast.getTextOfLatestToast());

		// Every row except the kept one is ticked, on a row view built fresh for that position.
		for (int i = 0; i < rows.getCount(); i++) {
			Xxcj_data row = (Xxcj_data) rows.getItem(i);
			if (!row.getId().equals(kept)) {
				rows.getView(i, null, null).findViewById(R.id.xxcj_checkBox).performClick();
			}
		}
		list.findViewById(R.id.bottom_del).performClick();
		waitFor("the delete answer", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		// The same adapter is read after the delete, so it must have dropped the two deleted rows
		// in place.
		assertEquals(1, rows.getCount());
		assertEquals(kept, ((Xxcj_data) rows.getItem(0)).getId());
		assertNull(StubServer.shared().store().record("xxcj", a));
		assertNull(StubServer.shared().store().record("xxcj", b));
	}

	/** Nothing in the app starts the pop-up: it is opened after logging in. */
	@Test
	public void oldPopupAddsThroughTheExterService() {
		Xxcj_DigActivity popup = openFromMenu(Xxcj_DigActivity.class);
		popup.findViewById(R.id.xxcj_pop_add).performClick();
		// The pop-up closes itself as soon as it starts the add form.
		assertTrue(popup.isFinishing());
		XxcjAddMsgActivity add = open(popup, XxcjAddMsgActivity.class);
		assertEquals("添加成功", addInPopup(add, "弹窗丁", 1, 1980, "350205200004040066"));
		assertEquals("添加成功", addInPopup(add, "弹窗戊", 2, 1991, "350205200004040077"));
		// An empty name is refused and the form stays open for another try.
		assertEquals("姓名和身份证不能为空", addInPopup(add, "", 2, 1991, "350205200004040088"));
		assertFalse(add.isFinishing());
		assertEquals(ORG + " admin", byName("弹窗丁").get("orgCode").getAsString() + " " + byName("弹窗丁").get("operateUser").getAsString());

		// its other button leads to the old list, newest first; each row opens the record
		Xxcj_DigActivity again = Robolectric.buildActivity(Xxcj_DigActivity.class).setup().get();
		again.findViewById(R.id.xxcj_pop_del).performClick();
		XxcjActivity list = open(again, XxcjActivity.class);
		ListAdapter rows = search(list, "弹窗");
		assertEquals(2, rows.getCount());
		// Two entries per row: the name and gender text, then the birthday. Rows are newest first,
		// so row 0 is 弹窗戊. updateDate counts months from 0, so month 4 shows as 05.
		String[] expected = {"弹窗戊|性别|女|", "1991-05-06", "弹窗丁|性别|男|", "1980-05-06"};
		for (int i = 0; i < 2; i++) {
			rows.getView(i, null, null).performClick();
			String shown = shownRecord(list);
			assertTrue(shown, shown.contains(expected[2 * i]) && shown.contains("出生日期|" + expected[2 * i + 1]));
		}

		// a user of another org adds under that org and name
		Xxcj_DigActivity other = openFromMenu(openMainFrame("wgy01", "111111"), Xxcj_DigActivity.class);
		other.findViewById(R.id.xxcj_pop_add).performClick();
		assertEquals("添加成功", addInPopup(open(other, XxcjAddMsgActivity.class), "海发登记员", 2, 1988, "350205198806060066"));
		assertEquals("3502050112 wgy01", byName("海发登记员").get("orgCode").getAsString() + " " + byName("海发登记员").get("operateUser").getAsString());
	}

	// ---- rules and error paths ----

	@Test
	public void newAddRefusesAnEmptyNameAndAnIdCardAlreadyCollected() {
		XxcjAddActivity add = Robolectric.buildActivity(XxcjAddActivity.class).setup().get();
		int before = StubServer.shared().store().records("xxcj").size();
		// This id card belongs to 陈建国, who already appears in the old list, so the second save is
		// refused.
		input(add, R.id.identityCard, "350205196803120015");
		input(add, R.id.familyAddress, "海虹社区1号楼101");
		add.findViewById(R.id.addBtn).performClick();
		// The empty name is caught before any request, so the toast is there at once without
		// waiting.
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());

		input(add, R.id.name, "重复者");
		add.findViewById(R.id.addBtn).performClick();
		waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast().contains("已采集"));
		assertNull(shadowOf(add).getNextStartedActivity());
		// The refused add leaves the store with the same number of records.
		assertEquals(before, StubServer.shared().store().records("xxcj").size());
	}

	@Test
	public void editOfARecordWithoutGenderStillSaves() {
		// gender is removed so the edit form has to open and save a record without one.
		addRecord("无性别者", "350205200007070077").remove("gender");
		cn.welravia.sqxxh.zz.xxcj.XxcjActivity list = openFromMenu(cn.welravia.sqxxh.zz.xxcj.XxcjActivity.class);
		newestRow(list, "无性别者").findViewById(R.id.updateLayout).performClick();
		Xxcj_alter edit = open(list, Xxcj_alter.class);
		edit.findViewById(R.id.xxcj_addmsg_btn).performClick();
		waitToast("修改成功");
	}

	@Test
	public void recordDeletedMeanwhileShowsTheServersMessage() {
		// Logging in first gives the record screen a session; the id it asks for matches no
		// record.
		openMainFrame();
		Xxcj_data gone = new Xxcj_data();
		gone.setIds("no-such-record");
		Bundle extras = new Bundle();
		extras.putSerializable("data", gone);
		Xxcj_selectActivty view = Robolectric.buildActivity(Xxcj_selectActivty.class,
				new Intent().putExtras(extras)).setup().get();
		waitFor("the answer", () -> "该信息不存在或已删除".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, ((LinearLayout) view.findViewById(R.id.xxcj_check_layout)).getChildCount());
	}

	// ---- helpers ----

	/** Types into the old list's name field, searches and waits for the rows. */
	private static ListAdapter search(XxcjActivity list, String name) {
		ListView inner = (ListView) list.findViewById(R.id.ct_listview);
		((EditText) list.findViewById(R.id.xxcj_btn_edit_name)).setText(name);
		list.findViewById(R.id.xxcj_btn_seach).performClick();
		// The wait also needs every row to match the search, so rows left from an earlier load are
		// not taken as results.
		waitFor("the rows of " + name, () -> records(inner).getCount() > 0 && allNamed(records(inner), name));
		return records(inner);
	}

	private static boolean allNamed(ListAdapter rows, String name) {
		for (int i = 0; i < rows.getCount(); i++) {
			// A prefix match lets one search, such as 待删除丙, find a group of records.
			if (!((Xxcj_data) rows.getItem(i)).getName().startsWith(name)) {
				return false;
			}
		}
		return true;
	}

	private static View footer(ListView rows) {
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) rows.getAdapter();
		// The footer is the last item of the header-wrapped adapter, after all record rows.
		return adapter.getView(adapter.getCount() - 1, null, rows);
	}

	private static byte[] fetch(String url) throws Exception {
		// A relative address gets the server's base address and a slash put in front of it.
		try (InputStream in = new URL(url.startsWith("http") ? url : StubServer.ensureStarted() + "/" + url).openStream()) {
			byte[] bytes = in.readAllBytes();
			assertTrue(bytes.length > 0);
			return bytes;
		}
	}

	private static List<JsonObject> recordsOf(String org) {
		List<JsonObject> all = StubServer.shared().store().records("xxcj");
		// startsWith also keeps records of orgs whose codes extend ORG, such as sub-grids under
		// it.
		all.removeIf(r -> !r.get("orgCode").getAsString().startsWith(org));
		return all;
	}

	private static JsonObject byName(String name) {
		for (JsonObject r : StubServer.shared().store().records("xxcj")) {
			// Records without a name are skipped instead of failing on a missing field.
			if (r.has("name") && name.equals(r.get("name").getAsString())) {
				return r;
			}
		}
		// A missing record fails the test with the name that was looked for.
		throw new AssertionError("no record named " + name);
	}

	/** The texts of the record screen that the list started, once the record has loaded. */
	private static String shownRecord(Activity list) {
		// open builds the record screen from the intent the list started; its fields appear only
		// once the record's answer arrives.
		LinearLayout fields = (LinearLayout) open(list, Xxcj_selectActivty.class).findViewById(R.id.xxcj_check_layout);
		waitFor("the record", () -> fields.getChildCount() > 0);
		return texts(fields);
	}

	/** Fills the pop-up's add form (gender 1 男, 2 女; born on 6 May of the year), saves and returns the answer shown. */
	private static String addInPopup(XxcjAddMsgActivity add, String name, int gender, int year, String identityCard) {
		((EditText) add.findViewById(R.id.xxcj_name_eidt)).setText(name);
		((Spinner) add.findViewById(R.id.xxcj_sex_spinner)).setSelection(gender);
		((DatePicker) add.findViewById(R.id.xxcj_birthday_edit)).updateDate(year, 4, 6);
		((EditText) add.findViewById(R.id.xxcj_identity_card_edit)).setText(identityCard);
		// The reset clears the toast of an earlier save, so the wait stops only on this save's
		// answer.
		ShadowToast.reset();
		add.findViewById(R.id.xxcj_addmsg_btn).performClick();
		waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** The first row of the new list's first page, which must show the named record. */
	private static View newestRow(cn.welravia.sqxxh.zz.xxcj.XxcjActivity list, String name) {
		ListView rows = (ListView) list.findViewById(R.id.refreshListView);
		waitFor("the first page", () -> records(rows).getCount() > 0);
		View row = records(rows).getView(0, null, rows);
		assertEquals(name, text(row, R.id.name));
		return row;
	}

	/** A record of the working org, made for one test. */
	private static JsonObject addRecord(String name, String identityCard) {
		JsonObject r = new JsonObject();
		r.addProperty("orgCode", ORG);
		r.addProperty("name", name);
		r.addProperty("gender", "F");
		r.addProperty("identityCard", identityCard);
		r.addProperty("familyAddress", "海虹社区7号楼");
		r.addProperty("address", "海虹社区7号楼");
		StubServer.shared().store().addRecord("xxcj", r);
		// ids copies the id the store gave the record; the record screens look records up by ids,
		// as the deleted-record test does with setIds.
		r.addProperty("ids", r.get("id").getAsString());
		return r;
	}
}
