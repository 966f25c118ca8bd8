/*
 * Drives the floating-population and family screens end to end against StubServer's shared store:
 * list and search, delete through a confirm dialog, register with family, grid, room and photo
 * pickers, edit, the family list, and form checks. Tests seed records straight into the store
 * through floating, then check both what the screens show and what the store holds after a save.
 * The helpers replay the app's navigation: each started activity is read from the previous
 * screen's shadow and built by hand with Robolectric. The store and the DataMgr reload flag
 * outlive a single test, so seeded records carry names no other test searches for, and openList
 * clears the flag first.
 */
package cn.welravia.sqxxh;

import static cn.welravia.sqxxh.PageLists.column;
import static cn.welravia.sqxxh.PageLists.count;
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
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.welravia.foundation.widget.EditBox;
import cn.welravia.foundation.widget.SelectGridTree;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.zz.FamilySnDialog;
import cn.welravia.sqxxh.zz.FamilySynActivity;
import cn.welravia.sqxxh.zz.LdrkActivity;
import cn.welravia.sqxxh.zz.LdrkAddActivity;
import cn.welravia.sqxxh.zz.LdrkDialogActivity;
import cn.welravia.sqxxh.zz.LdrkUpdateActivity;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.dialog.activity.SelectBuildingActivity;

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

/** Floating population (流动人口) and families (家庭信息), from the home grid. */
public class LdrkTest extends AppTestSupport {

	/**
	 * The same store the running server answers from, so records added here appear in list
	 * responses and saves made through the screens land in it.
	 */
	private static final Store STORE = StubServer.shared().store();

	@Test
	public void listsTheFloatingPopulationOfTheStreetAndSearches() {
		LdrkActivity list = openList();
		View pages = list.findViewById(R.id.listView);
		assertTrue(column(pages, R.id.residentName).containsAll(Arrays.asList("刘流动", "周小芳", "吴建")));
		// Only residents of the logged-in street are listed; this checks that a seeded record of
		// another district stays out.
		assertFalse("another district's", column(pages, R.id.residentName).contains("刘外区"));
		View row = rowWith(pages, R.id.residentName, "周小芳");
		assertEquals("福建省龙岩市", ((TextView) row.findViewById(R.id.residence)).getText().toString());
		assertEquals("1992-03-15", ((TextView) row.findViewById(R.id.birthday)).getText().toString());

		// A one-character name filter leaves one row, and a partial ID card alone leaves another.
		// search passes "" for the unused field so that the previous filter is cleared.
		search(list, "刘", "");
		assertEquals(Arrays.asList("刘流动"), column(pages, R.id.residentName));
		search(list, "", "350821");
		assertEquals(Arrays.asList("周小芳"), column(pages, R.id.residentName));
	}

	@Test
	public void deletesOne() {
		// floating stores the record and returns it carrying the id the store assigned.
		String id = floating("删除流动", "350205199901010077").get("id").getAsString();
		LdrkActivity list = search(openList(), "删除流动", "");
		View pages = list.findViewById(R.id.listView);
		row(pages, 0).findViewById(R.id.delBtn).performClick();
		// Item 0 of the confirm dialog is the delete choice; the row goes away once the server
		// answers and the list reloads.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitFor("the delete", () -> count(pages) == 0);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// A null lookup shows that the record is gone from the server side, not only from the
		// screen.
		assertNull(STORE.record("ldrk", id));
	}

	@Test
	public void registersOneWithFamilyRoomGridAndPhoto() throws Exception {
		LdrkAddActivity add = openAdd();
		type(add, R.id.name, "钱新来");
		type(add, R.id.identityCard, "350203199505050078");
		// The birthday field is never typed; the form derives it from the ID card, whose eight
		// digits after the first six hold the date.
		assertEquals("birthday from the ID card", "1995-05-05",
				((EditText) add.findViewById(R.id.birthday).findViewById(R.id.date)).getText().toString());
		type(add, R.id.residenceAddr, "海虹社区1号楼101");

		FamilySnDialog families = openFamilies(add);
		View familyList = families.findViewById(R.id.listView);
		waitLoaded(familyList);
		// The family dialog's first page lists every family in store order. The name search then
		// leaves the wanted family as row 0, and selecting it writes its number into the form's
		// familySn field.
		assertEquals(Arrays.asList("HH-0001", "HH-0002", "HH-0003", "HF-0001"), column(familyList, R.id.familySyn));
		((EditText) families.findViewById(R.id.familyName)).setText("陈建");
		families.findViewById(R.id.searchBtn).performClick();
		waitLoaded(familyList);
		row(familyList, 0).findViewById(R.id.selectBtn).performClick();
		assertEquals("HH-0003", ((EditText) add.findViewById(R.id.familySn).findViewById(R.id.editText)).getText().toString());

		SelectGridTree grid = (SelectGridTree) add.findViewById(R.id.gridCode);
		// The grid field opens its tree dialog from the inner edit text; pickNode waits for the
		// node, taps it and confirms.
		grid.editText.performClick();
		pickNode((Dialog) ShadowDialog.getLatestDialog(), "海虹第一网格");
		assertEquals("g1", grid.getValue());
		// The room is picked after the grid because the building list shown is that grid's; the
		// next test shows a room tap with no grid only gives a toast.
		pickRoom(add, "海虹2号楼", "201");
		assertEquals("海虹2号楼 201", ((EditBox) add.findViewById(R.id.roomCode)).getEditText().getText().toString());

		takePhoto(add, R.id.headerImg);

		add.findViewById(R.id.addBtn).performClick();
		// A successful save finishes the form; only after that are the toast and the stored record
		// checked.
		waitFor("the save", add::isFinishing);
		assertEquals("新增成功", ShadowToast.getTextOfLatestToast());
		JsonObject saved = byIdCard("350203199505050078");
		assertEquals("钱新来", Json.str(saved, "name"));
		assertEquals("1995-05-05", Json.str(saved, "birthday"));
		// familyId, gridId and roomId are never typed: they come from the family row, tree node
		// and room cell picked, so these checks show that the pickers pass ids and not only
		// display texts.
		assertEquals("f3", Json.str(saved, "familyId"));
		assertEquals("HH-0003", Json.str(saved, "familySn"));
		assertEquals("g1", Json.str(saved, "gridId"));
		assertEquals("rm3", Json.str(saved, "roomId"));
		assertEquals("350205011", Json.str(saved, "orgCode"));
		assertTrue(Json.str(saved, "photoFile").endsWith("/temp.png"));
		// reloadedList also checks that the save raised the shared reload flag and that the new
		// list consumed it.
		assertTrue(column(reloadedList("钱新来").findViewById(R.id.listView), R.id.residentName).contains("钱新来"));
		// The registered record is taken out again so later tests see the store's ldrk records as
		// before.
		STORE.removeRecord("ldrk", Json.str(saved, "id"));
	}

	@Test
	public void editsOneKeepingWhatIsNotPickedAgain() {
		JsonObject person = floating("修改流动", "350205199901010079");
		// The asserts after the save read values from this same object, so the store keeps it and
		// updates it in place; a property set here before opening the screen is what the form
		// loads.
		person.addProperty("education", "高中");
		LdrkActivity list = search(openList(), "修改流动", "");
		// A row click starts the update screen; nextStarted returns that intent, and the activity
		// is built from it by hand.
		row(list.findViewById(R.id.listView), 0).performClick();
		LdrkUpdateActivity edit = Robolectric.buildActivity(LdrkUpdateActivity.class,
				nextStarted(list, LdrkUpdateActivity.class)).setup().get();
		EditText name = (EditText) edit.findViewById(R.id.name).findViewById(R.id.editText);
		// The resident loads asynchronously; waiting for the name makes sure the spinner and
		// family field are bound before they are checked.
		waitFor("the resident", () -> "修改流动".equals(name.getText().toString()));
		Spinner education = (Spinner) edit.findViewById(R.id.education).findViewById(R.id.spinner);
		assertEquals("高中", education.getSelectedItem());
		assertEquals("HH-0001", ((EditText) edit.findViewById(R.id.familySn).findViewById(R.id.editText)).getText().toString());

		type(edit, R.id.residenceAddr, "海虹社区2号楼201");
		// Position 4 of the education spinner is the entry the asserts below expect to be saved
		// and then listed.
		education.setSelection(4);
		edit.findViewById(R.id.addBtn).performClick();
		waitFor("the save", edit::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("海虹社区2号楼201", Json.str(person, "residenceAddr"));
		assertEquals("初中", Json.str(person, "education"));
		// Family and room were not picked again in the form, so their stored ids must survive the
		// save unchanged.
		assertEquals("f1", Json.str(person, "familyId"));
		assertEquals("rm1", Json.str(person, "roomId"));
		View row = row(reloadedList("修改流动").findViewById(R.id.listView), 0);
		assertEquals("初中", ((TextView) row.findViewById(R.id.education)).getText().toString());
	}

	@Test
	public void listsTheStreetsFamiliesAndSearches() {
		FamilySynActivity families = openFromMenu(FamilySynActivity.class);
		View pages = families.findViewById(R.id.listView);
		waitLoaded(pages);
		assertEquals(Arrays.asList("HH-0001", "HH-0002", "HH-0003", "HF-0001"), column(pages, R.id.familySyn));
		assertEquals("0592-6001002", text(row(pages, 1), R.id.homePhone));

		// moreBtn reveals the extra filters; address, zero-employed and low-income together leave
		// a single family.
		families.findViewById(R.id.moreBtn).performClick();
		((EditText) families.findViewById(R.id.familyAddress)).setText("1号楼");
		((Spinner) families.findViewById(R.id.zeroEmployed)).setSelection(0);
		((Spinner) families.findViewById(R.id.lowIncome)).setSelection(1);
		families.findViewById(R.id.searchBtn).performClick();
		waitLoaded(pages);
		assertEquals(Arrays.asList("陈建国"), column(pages, R.id.familyName));
	}

	@Test
	public void registeringChecksTheFormAndTheServerRefusesAKnownIdCard() {
		LdrkAddActivity add = openAdd();
		add.findViewById(R.id.addBtn).performClick();
		// An empty submit reports the name first; with a name, a 10-digit ID card fails the
		// 15-or-18-length rule.
		assertEquals("姓名不能为空", error(add, R.id.name));
		type(add, R.id.name, "孙重复");
		type(add, R.id.identityCard, "3502031995");
		add.findViewById(R.id.addBtn).performClick();
		assertEquals("身份证号应为15位或18位", error(add, R.id.identityCard));

		((EditBox) add.findViewById(R.id.roomCode)).getEditText().performClick();
		// With no grid picked, a tap on the room field only shows a toast and starts no activity,
		// because the building list needs a grid.
		assertEquals("请先选择所属网格", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(add).getNextStartedActivity());

		// A well-formed ID card that the store already holds passes the form's checks; the server
		// refuses it, its toast names the existing registration, and the form stays open.
		type(add, R.id.identityCard, "360702198801010011");
		type(add, R.id.residenceAddr, "海虹社区2号楼202");
		add.findViewById(R.id.addBtn).performClick();
		waitFor("the refusal", () -> "身份证号360702198801010011已登记（刘流动）".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(add.isFinishing());
	}

	// ---- paths through the app ----

	private static LdrkActivity openList() {
		DataMgr.getInstance().setRefreshList(false); // a save of another test may have left it set
		LdrkActivity list = openFromMenu(LdrkActivity.class);
		waitLoaded(list.findViewById(R.id.listView));
		return list;
	}

	/**
	 * Clicks moreBtn only while the filter panel is hidden, so repeated searches on one screen
	 * leave it open. Both fields are always set, so "" clears a previous filter.
	 */
	private static LdrkActivity search(LdrkActivity list, String name, String idCard) {
		if (list.findViewById(R.id.moreLayout).getVisibility() != View.VISIBLE) {
			list.findViewById(R.id.moreBtn).performClick();
		}
		((EditText) list.findViewById(R.id.name)).setText(name);
		((EditText) list.findViewById(R.id.identityCard)).setText(idCard);
		list.findViewById(R.id.searchBtn).performClick();
		waitLoaded(list.findViewById(R.id.listView));
		return list;
	}

	/** The list a saved form returns to: it reloads on resume; then searched by name. */
	private static LdrkActivity reloadedList(String name) {
		// The save before must have raised the flag; building a new list consumes it when the list
		// resumes, which is asserted before the first page is awaited.
		assertTrue(DataMgr.getInstance().isRefreshList());
		LdrkActivity list = Robolectric.buildActivity(LdrkActivity.class).setup().get();
		assertFalse(DataMgr.getInstance().isRefreshList());
		waitLoaded(list.findViewById(R.id.listView));
		return search(list, name, "");
	}

	/** 更多 → 新增 → the add form. */
	private static LdrkAddActivity openAdd() {
		LdrkActivity list = openList();
		// btn2 opens the menu activity, which must finish once 新增 is tapped; the add form is built
		// from the intent that menu started.
		list.findViewById(R.id.btn2).performClick();
		LdrkDialogActivity menu = Robolectric.buildActivity(LdrkDialogActivity.class,
				nextStarted(list, LdrkDialogActivity.class)).setup().get();
		menu.findViewById(R.id.addBtn).performClick();
		assertTrue(menu.isFinishing());
		return Robolectric.buildActivity(LdrkAddActivity.class, nextStarted(menu, LdrkAddActivity.class)).setup().get();
	}

	/** A tap on the family number field opens the family dialog. */
	private static FamilySnDialog openFamilies(Activity form) {
		View field = form.findViewById(R.id.familySn).findViewById(R.id.editText);
		// The field is tapped with a real touch pair instead of performClick: down and up share
		// one down time, and the up comes 50 ms later at the same point (1,1).
		long now = SystemClock.uptimeMillis();
		field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		field.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		return (FamilySnDialog) ShadowDialog.getLatestDialog();
	}

	/** The room field opens the building list of the picked grid; a building shows its rooms. */
	private static void pickRoom(Activity form, String building, String room) {
		((EditBox) form.findViewById(R.id.roomCode)).getEditText().performClick();
		// The room field starts the building picker for a result. Robolectric does not run that
		// activity or return its result, so the picker is built from the asked intent, and its
		// result code and data are handed back to the form at the end.
		Intent asked = shadowOf(form).getNextStartedActivityForResult().intent;
		SelectBuildingActivity picker = Robolectric.buildActivity(SelectBuildingActivity.class, asked).setup().get();
		View buildings = picker.findViewById(R.id.listView);
		waitLoaded(buildings);
		rowWith(buildings, R.id.building_name, building).performClick();
		waitFor("the rooms", () -> picker.findViewById(R.id.moreOpera).getVisibility() == View.VISIBLE);
		GridView rooms = (GridView) picker.findViewById(R.id.gridview);
		// Each room cell is made by asking the grid's adapter for a fresh view; the one whose text
		// matches is clicked. If no room matches nothing is clicked, and the isFinishing assert
		// fails.
		for (int i = 0; i < rooms.getAdapter().getCount(); i++) {
			View cell = rooms.getAdapter().getView(i, null, rooms);
			if (room.equals(((TextView) cell.findViewById(R.id.text1)).getText().toString())) {
				rooms.performItemClick(cell, i, i);
			}
		}
		assertTrue(picker.isFinishing());
		shadowOf(form).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** A floating resident of 海虹社区 kept by the server, as another user might have registered it. */
	private static JsonObject floating(String name, String idCard) {
		// The orgCode is the community code that SessionTest shows for admin's post; family f1,
		// grid g1 and room rm1 are the ids the edit test expects to find unchanged after its save.
		JsonObject person = Json.obj("status", "1", "orgCode", "3502050111", "name", name, "gender", "F", "identityCard",
				idCard, "birthday", "1999-01-01", "residence", "广东省汕头市", "residenceAddr", "海虹社区1号楼101",
				"familyId", "f1", "familySn", "HH-0001", "gridId", "g1", "roomId", "rm1", "createTime", "2024-01-01 08:00:00");
		STORE.addRecord("ldrk", person);
		// ciRsId copies the id that addRecord assigned, so it can only be set after the record has
		// been stored.
		person.addProperty("ciRsId", Json.str(person, "id"));
		return person;
	}

	private static JsonObject byIdCard(String idCard) {
		// Scans every ldrk record and returns the first one with this ID card; finding none fails
		// the test and names the card.
		for (JsonObject r : STORE.records("ldrk")) {
			if (idCard.equals(Json.str(r, "identityCard"))) {
				return r;
			}
		}
		throw new AssertionError("nobody registered with " + idCard);
	}
}
