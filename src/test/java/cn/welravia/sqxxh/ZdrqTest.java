/*
 * Robolectric tests drive the key-person screens the way a user would and check both what the
 * screens show and what the stub server's Store holds afterwards. Each test seeds records with
 * keyPerson, reaches a screen through the helper paths at the bottom (openList, search,
 * openResidentSearch, openAddFor, openDetail), clicks and types, and then waits with waitFor or
 * waitLoaded, because pages and saves answer asynchronously. The Store is shared by every test, so
 * each test uses its own names, and some remove what they add. The tests treat the object that
 * keyPerson returns as the live record, so server-side edits (visits, leaderName) are read
 * straight from it.
 */
package cn.welravia.sqxxh;

import static cn.welravia.sqxxh.PageLists.column;
import static cn.welravia.sqxxh.PageLists.count;
import static cn.welravia.sqxxh.PageLists.label;
import static cn.welravia.sqxxh.PageLists.row;
import static cn.welravia.sqxxh.PageLists.rowWith;
import static cn.welravia.sqxxh.PageLists.waitLoaded;
import static cn.welravia.sqxxh.PersonsScreens.pickNode;
import static cn.welravia.sqxxh.PersonsScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.welravia.foundation.widget.ExtDatePicker;
import cn.welravia.foundation.widget.SelectTree;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.zz.ImportantCrowdActivity;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.ResidentSearchActivity;
import cn.welravia.sqxxh.zz.VisitorHistoryActivity;
import cn.welravia.sqxxh.zz.ZdrqAddActivity;
import cn.welravia.sqxxh.zz.ZdrqDetailActivity;
import cn.welravia.sqxxh.zz.ZdrqUpdateActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Json;
import stubserver.Store;
import stubserver.StubServer;

/** Key persons (重点人群) and their visits, from the home grid's 重点人群 item. */
public class ZdrqTest extends AppTestSupport {

	/**
	 * One Store for every test in the run: records added here stay visible to later tests unless
	 * removed.
	 */
	private static final Store STORE = StubServer.shared().store();

	@Test
	public void listsTheOrgsKeyPersonsAndSearchesByNameAndDate() {
		// openList has already waited for the first page, so the columns can be read at once.
		ImportantCrowdActivity list = openList();
		View pages = list.findViewById(R.id.listView);
		assertTrue(column(pages, R.id.name).containsAll(Arrays.asList("张三", "张小红")));
		// Only the logged-in org's records are listed, so a person seeded for another community
		// must be absent.
		assertFalse("another community's", column(pages, R.id.name).contains("王五"));

		// The search fields are filled only after moreBtn is clicked, as in the search helper.
		list.findViewById(R.id.moreBtn).performClick();
		((EditText) list.findViewById(R.id.name)).setText("张");
		((ExtDatePicker) list.findViewById(R.id.startTime)).setDate("2014-06-01");
		((ExtDatePicker) list.findViewById(R.id.endTime)).setDate("2014-12-31");
		// With name "张" and the range 2014-06-01 to 2014-12-31, 张三 matches the name, but only 张小红
		// is expected to fall inside the dates.
		list.findViewById(R.id.searchBtn).performClick();
		waitLoaded(pages);
		assertEquals(Arrays.asList("张小红"), column(pages, R.id.name));
		// The level column carries a "类别：" prefix before the level's label.
		assertEquals("类别：一级", column(pages, R.id.crowdLevel).get(0));
	}

	@Test
	public void deletesOneRowThenTheTickedOnes() {
		// The three share the prefix "删除", so searching for it yields exactly these three rows.
		String one = keyPerson("删除甲").get("id").getAsString();
		String two = keyPerson("删除乙").get("id").getAsString();
		String three = keyPerson("删除丙").get("id").getAsString();
		ImportantCrowdActivity list = search(openList(), "删除");
		View pages = list.findViewById(R.id.listView);
		assertEquals(3, count(pages));

		rowWith(pages, R.id.name, "删除甲").findViewById(R.id.delBtn).performClick();
		// clickOnItem(0) picks the first item of the confirmation dialog the row's delete button
		// opened.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// The delete is asynchronous; the test polls until the page has two rows before checking
		// that the record is gone from the Store.
		waitFor("the row delete", () -> count(pages) == 2);
		assertNull(STORE.record("zdrq", one));

		// btn2 shows the more-options layout, whose delBtn switches the list into tick-to-delete
		// mode.
		list.findViewById(R.id.btn2).performClick();
		list.findViewById(R.id.moreOptLayout).findViewById(R.id.delBtn).performClick();
		assertEquals(View.VISIBLE, list.findViewById(R.id.confirmDelLayout).getVisibility());
		// After the first delete, rows 0 and 1 are the two remaining records, 删除乙 and 删除丙.
		row(pages, 0).findViewById(R.id.chk).performClick();
		row(pages, 1).findViewById(R.id.chk).performClick();
		list.findViewById(R.id.confirmDelBtn).performClick();
		waitFor("the ticked rows' delete", () -> count(pages) == 0);
		assertNull(STORE.record("zdrq", two));
		assertNull(STORE.record("zdrq", three));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// the deleted rows are no longer ticked
		list.findViewById(R.id.confirmDelBtn).performClick();
		// With nothing ticked, confirming is refused client-side with a toast.
		assertEquals("请至少选择一项", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void searchesTheResidentsOfTheOrg() {
		ResidentSearchActivity search = openResidentSearch();
		View pages = search.findViewById(R.id.listView);
		// The resident search lists residents, not key persons, so 李四 appears here even though no
		// key person is seeded for them.
		assertTrue(column(pages, R.id.name).containsAll(Arrays.asList("张三", "李四", "张小红")));
		assertFalse("another community's", column(pages, R.id.name).contains("王五"));
		Spinner orgs = (Spinner) search.findViewById(R.id.orgs);
		// The sub-org spinner is filled by a separate load, so the test waits for its adapter
		// before reading items.
		waitFor("the sub-orgs", () -> orgs.getAdapter() != null);
		assertEquals(Arrays.asList("海虹社区", "海虹第一网格"), Arrays.asList(orgs.getItemAtPosition(0), orgs.getItemAtPosition(1)));

		search.findViewById(R.id.moreBtn).performClick();
		((EditText) search.findViewById(R.id.name)).setText("张");
		search.findViewById(R.id.searchBtn).performClick();
		waitLoaded(pages);
		assertTrue(column(pages, R.id.name).containsAll(Arrays.asList("张三", "张小红")));
		// The containsAll check alone would pass with no filter applied; allMatch checks that
		// every row contains the searched name.
		assertTrue(column(pages, R.id.name).stream().allMatch(n -> n.contains("张")));
		assertEquals("女", text(rowWith(pages, R.id.name, "张小红"), R.id.gender));
	}

	@Test
	public void addsAFoundResidentAsKeyPerson() {
		// openAddFor prefills the form from the resident; 李四's gender appears as the label 女.
		ZdrqAddActivity add = openAddFor("李四");
		assertEquals("女", label(add, R.id.gender));
		pickOrg(add, "海虹社区");
		((Spinner) add.findViewById(R.id.crowdLevel).findViewById(R.id.spinner)).setSelection(2);
		((Spinner) add.findViewById(R.id.kind).findViewById(R.id.spinner)).setSelection(2);
		type(add, R.id.desciption, "有吸毒史，定期尿检");
		type(add, R.id.leaderName, "陈街道");
		type(add, R.id.department, "海虹社区居委会");
		add.findViewById(R.id.addBtn).performClick();
		waitFor("the save", () -> "操作成功！".equals(ShadowToast.getTextOfLatestToast()));

		JsonObject saved = byResident("rs2");
		assertEquals("李四", Json.str(saved, "name"));
		assertEquals("F", Json.str(saved, "gender"));
		// Spinner position 2 is saved as code "3": positions map to codes one higher, as
		// editsAKeyPerson also shows with position 0 saved as "1".
		assertEquals("3", Json.str(saved, "crowdLevel"));
		assertEquals("3", Json.str(saved, "kind"));
		// The org code is the one for 海虹社区 picked above, the same code keyPerson seeds.
		assertEquals("3502050111", Json.str(saved, "orgCode"));
		assertEquals("118.041", Json.str(saved, "longitude"));
		// After the save the add form starts the list; the test builds that list from the started
		// intent.
		ImportantCrowdActivity list = Robolectric.buildActivity(ImportantCrowdActivity.class,
				nextStarted(add, ImportantCrowdActivity.class)).setup().get();
		waitLoaded(list.findViewById(R.id.listView));
		// the save also marks the list for a reload on resume, whose page may answer after the first
		waitFor("the reloaded list", () -> count(list.findViewById(R.id.listView)) > 0);
		assertTrue(column(list.findViewById(R.id.listView), R.id.name).contains("李四"));
		// Removes the added record so the shared Store no longer holds 李四 as a key person.
		STORE.removeRecord("zdrq", Json.str(saved, "id"));
	}

	@Test
	public void showsAKeyPersonAndRecordsAVisit() {
		// The seed's gender "M", crowdLevel "2" and kind "1" must appear on the detail screen as
		// 男, 二级 and 刑满释放人员.
		JsonObject person = keyPerson("走访对象");
		ZdrqDetailActivity detail = openDetail("走访对象");
		assertEquals("男", label(detail, R.id.gender));
		assertEquals("二级", label(detail, R.id.crowdLevel));
		assertEquals("刑满释放人员", label(detail, R.id.kind));
		assertEquals("海虹社区", label(detail, R.id.orgs));

		type(detail, R.id.vistorResult, "在家，情况稳定");
		type(detail, R.id.vistorName, "赵网格");
		((EditText) detail.findViewById(R.id.vistorDateStr).findViewById(R.id.date)).setText("2024-05-06");
		detail.findViewById(R.id.addBtn).performClick();
		// A visit save reports through an alert, not a toast, so the test polls alertMessage.
		waitFor("the visit's alert", () -> "新增成功！".equals(alertMessage()));
		// After the alert, the detail screen must have started the list.
		nextStarted(detail, ImportantCrowdActivity.class);
		// The visit is read from the seeded object, which the server appended to.
		JsonArray visits = person.getAsJsonArray("visits");
		assertEquals(1, visits.size());
		assertEquals("赵网格", Json.str(visits.get(0).getAsJsonObject(), "vistorName"));
		assertEquals("2024-05-06", Json.str(visits.get(0).getAsJsonObject(), "vistorDateStr"));
	}

	@Test
	public void showsTheVisitHistory() {
		JsonObject person = keyPerson("履历对象");
		// Visits are appended directly to the record; the history shows them in stored order, so
		// index 1 is 乙.
		person.getAsJsonArray("visits").add(Json.obj("vistorName", "甲", "vistorResult", "正常", "vistorDateStr", "2024-01-02",
				"updateTimeStr", "2024-01-02 09:00:00"));
		person.getAsJsonArray("visits").add(Json.obj("vistorName", "乙", "vistorResult", "外出", "vistorDateStr", "2024-02-03",
				"updateTimeStr", "2024-02-03 10:00:00"));
		ZdrqDetailActivity detail = openDetail("履历对象");
		// btn2 shows moreOptLayout1, which holds recordBtn.
		detail.findViewById(R.id.btn2).performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.moreOptLayout1).getVisibility());
		detail.findViewById(R.id.recordBtn).performClick();

		VisitorHistoryActivity history = Robolectric.buildActivity(VisitorHistoryActivity.class,
				nextStarted(detail, VisitorHistoryActivity.class)).setup().get();
		ListView visits = (ListView) history.findViewById(R.id.listView);
		assertEquals(2, visits.getAdapter().getCount());
		// The second row is built straight from the adapter; each field is shown with its own
		// label prefix.
		View second = visits.getAdapter().getView(1, null, visits);
		assertEquals("走访人：乙", ((TextView) second.findViewById(R.id.vistorName)).getText().toString());
		assertEquals("走访情况：外出", ((TextView) second.findViewById(R.id.vistorResult)).getText().toString());
		assertEquals("走访时间：2024-02-03", ((TextView) second.findViewById(R.id.vistorDateStr)).getText().toString());
	}

	@Test
	public void editsAKeyPerson() {
		JsonObject person = keyPerson("修改对象");
		ImportantCrowdActivity list = search(openList(), "修改对象");
		// The search for the unique name leaves exactly one row, so row 0 is the seeded person.
		row(list.findViewById(R.id.listView), 0).findViewById(R.id.updateBtn).performClick();
		ZdrqUpdateActivity edit = Robolectric.buildActivity(ZdrqUpdateActivity.class,
				nextStarted(list, ZdrqUpdateActivity.class)).setup().get();
		EditText leader = (EditText) edit.findViewById(R.id.leaderName).findViewById(R.id.editText);
		// The field is filled only after the record loads, so the seeded leader name marks the
		// load as done.
		waitFor("the record", () -> "陈街道".equals(leader.getText().toString()));
		assertEquals("海虹社区", ((SelectTree) edit.findViewById(R.id.orgType)).getText());
		Spinner level = (Spinner) edit.findViewById(R.id.crowdLevel).findViewById(R.id.spinner);
		assertEquals("二级", level.getSelectedItem());

		type(edit, R.id.leaderName, "李区长");
		// Position 0 is saved as crowdLevel "1".
		level.setSelection(0);
		edit.findViewById(R.id.addBtn).performClick();
		waitFor("the save", () -> "操作成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("李区长", Json.str(person, "leaderName"));
		assertEquals("1", Json.str(person, "crowdLevel"));
		// Editing must keep fields taken from the resident, such as the seeded gender "M".
		assertEquals("the resident's data stays", "M", Json.str(person, "gender"));
		open(edit, ImportantCrowdActivity.class);
	}

	@Test
	public void addingChecksTheFormThenTheServerRefusesAMissingUnitAndAKnownKeyPerson() {
		ZdrqAddActivity add = openAddFor("张三");
		// Checks run in order: an empty description is reported first, before any other field.
		add.findViewById(R.id.addBtn).performClick();
		assertEquals("基本情况不能为空", error(add, R.id.desciption));

		type(add, R.id.desciption, "再次登记");
		type(add, R.id.leaderName, "陈街道");
		add.findViewById(R.id.addBtn).performClick();
		// With description and leader filled, an empty department is the next error.
		assertEquals("责任单位不能为空", error(add, R.id.department));

		type(add, R.id.department, "海虹社区居委会");
		add.findViewById(R.id.addBtn).performClick();
		// The form now passes the client checks, but the server refuses a missing org.
		waitFor("the refusal", () -> "单位（镇/街道）不能为空".equals(ShadowToast.getTextOfLatestToast()));
		pickOrg(add, "海虹社区");
		add.findViewById(R.id.addBtn).performClick();
		// 张三 is already a key person of the org, so the server refuses a second entry.
		waitFor("the refusal", () -> "张三已是重点人群".equals(ShadowToast.getTextOfLatestToast()));
		// Neither refusal leaves the form.
		assertNull(shadowOf(add).getNextStartedActivity());
	}

	@Test
	public void aVisitNeedsItsFieldsAndDeletesOfGoneOrUntickedRowsAreRefused() {
		keyPerson("拒绝对象");
		ZdrqDetailActivity detail = openDetail("拒绝对象");
		detail.findViewById(R.id.addBtn).performClick();
		// An empty visit is stopped client-side on the visit result field, and no screen is
		// started.
		assertEquals("走访记录不能为空", error(detail, R.id.vistorResult));
		assertNull(shadowOf(detail).getNextStartedActivity());

		String gone = keyPerson("已删对象").get("id").getAsString();
		ImportantCrowdActivity list = search(openList(), "已删对象");
		View pages = list.findViewById(R.id.listView);
		// The record is removed after the row is shown, so the row remains but the server refuses
		// its delete and the count stays 1.
		STORE.removeRecord("zdrq", gone);
		row(pages, 0).findViewById(R.id.delBtn).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitFor("the refusal", () -> "该记录不存在或已删除".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, count(pages));

		list.findViewById(R.id.btn2).performClick();
		list.findViewById(R.id.moreOptLayout).findViewById(R.id.delBtn).performClick();
		// Confirming with no rows ticked gives the same refusal toast as in
		// deletesOneRowThenTheTickedOnes.
		list.findViewById(R.id.confirmDelBtn).performClick();
		assertEquals("请至少选择一项", ShadowToast.getTextOfLatestToast());
	}

	// ---- paths through the app ----

	private static ImportantCrowdActivity openList() {
		DataMgr.getInstance().setRefreshList(false); // a save of another test may have left it set
		// Waits for the first page so callers can read the list or search it right away.
		ImportantCrowdActivity list = openFromMenu(ImportantCrowdActivity.class);
		waitLoaded(list.findViewById(R.id.listView));
		return list;
	}

	private static ImportantCrowdActivity search(ImportantCrowdActivity list, String name) {
		list.findViewById(R.id.moreBtn).performClick();
		((EditText) list.findViewById(R.id.name)).setText(name);
		list.findViewById(R.id.searchBtn).performClick();
		// The search replaces the page asynchronously; callers get the list only once it has
		// reloaded.
		waitLoaded(list.findViewById(R.id.listView));
		return list;
	}

	/** 更多 → 新增重点人群 → the resident search, loaded. */
	private static ResidentSearchActivity openResidentSearch() {
		ImportantCrowdActivity list = openList();
		// The add button lives in the more-options layout that btn2 shows.
		list.findViewById(R.id.btn2).performClick();
		list.findViewById(R.id.addBtn).performClick();
		ResidentSearchActivity search = Robolectric.buildActivity(ResidentSearchActivity.class,
				nextStarted(list, ResidentSearchActivity.class)).setup().get();
		waitLoaded(search.findViewById(R.id.listView));
		return search;
	}

	/** The add form for the found resident of that name, with its data and choices loaded. */
	private static ZdrqAddActivity openAddFor(String name) {
		ResidentSearchActivity search = openResidentSearch();
		// Clicking a resident row starts the add form for that resident.
		rowWith(search.findViewById(R.id.listView), R.id.name, name).performClick();
		ZdrqAddActivity add = Robolectric.buildActivity(ZdrqAddActivity.class,
				nextStarted(search, ZdrqAddActivity.class)).setup().get();
		// The resident's data and the kind choices load separately, so both the name label and the
		// kind spinner's adapter are awaited.
		waitFor("the add form", () -> name.equals(label(add, R.id.name))
				&& ((Spinner) add.findViewById(R.id.kind).findViewById(R.id.spinner)).getAdapter() != null);
		return add;
	}

	private static ZdrqDetailActivity openDetail(String name) {
		ImportantCrowdActivity list = search(openList(), name);
		// Callers pass a unique name, so the single row left by the search is the wanted record.
		row(list.findViewById(R.id.listView), 0).performClick();
		ZdrqDetailActivity detail = Robolectric.buildActivity(ZdrqDetailActivity.class,
				nextStarted(list, ZdrqDetailActivity.class)).setup().get();
		waitFor("the record", () -> name.equals(label(detail, R.id.name)));
		return detail;
	}

	private static void pickOrg(Activity form, String org) {
		((SelectTree) form.findViewById(R.id.orgType)).editText.performClick();
		// The click opens the tree picker as the latest dialog, where the org node is chosen by
		// name.
		pickNode((Dialog) ShadowDialog.getLatestDialog(), org);
	}

	private static String alertMessage() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// Returns null until an alert exists, so waitFor can poll before any dialog is shown.
		return alert == null ? null : String.valueOf(shadowOf(alert).getMessage());
	}

	/** A key person of 海虹社区 kept by the server, as another user might have added it. */
	private static JsonObject keyPerson(String name) {
		// ciRsId is built from the name, so each seeded person links to its own resident id; orgId
		// o11 and this orgCode place the record in 海虹社区.
		JsonObject person = Json.obj("status", "1", "orgId", "o11", "orgCode", "3502050111", "ciRsId", "rs-" + name,
				"name", name, "gender", "M", "birthdayStr", "1970-01-01", "address", "海虹社区9号楼", "tel", "13900000009",
				"desciption", "测试", "leaderName", "陈街道", "department", "海虹社区居委会", "crowdLevel", "2", "kind", "1",
				"createDate", "2024-01-01");
		// Starts with no visits, so a recorded visit makes the array size exactly 1.
		person.add("visits", new JsonArray());
		// The returned object carries the id the Store assigns, which tests read as "id".
		return STORE.addRecord("zdrq", person);
	}

	private static JsonObject byResident(String ciRsId) {
		// Linear scan; the first record with that resident id wins.
		for (JsonObject r : STORE.records("zdrq")) {
			if (ciRsId.equals(Json.str(r, "ciRsId"))) {
				return r;
			}
		}
		// Throws AssertionError so a missing record fails the test like a failed assert.
		throw new AssertionError("no key person for " + ciRsId);
	}
}
