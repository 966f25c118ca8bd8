/*
 * Drives the ship list screens and the company tree screens under Robolectric against a shared
 * StubServer, whose in-memory store each test both seeds and inspects. A test seeds records with
 * addShip or addNode, opens a screen, clicks views, polls with waitFor, waitLoaded or waitToast
 * until the asynchronous answer arrives, and then checks widget state and the stored records.
 * Robolectric does not launch started activities, so each next screen is built by hand from the
 * intent the previous one started. backTo imitates returning to a screen with pause and resume,
 * and the lists reload their data at that point. The store hands back the same objects it keeps,
 * so several assertions read a save straight from the object that seeded it.
 */
package cn.welravia.sqxxh;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cn.welravia.sqxxh.PageLists.inputValue;
import static cn.welravia.sqxxh.PageLists.openList;
import static cn.welravia.sqxxh.PageLists.row;
import static cn.welravia.sqxxh.PageLists.rows;
import static cn.welravia.sqxxh.PageLists.search;
import static cn.welravia.sqxxh.PageLists.waitLoaded;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.welravia.foundation.widget.InputField;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.mgr.GsglTreeDataMgr;
import cn.welravia.sqxxh.mgr.TreeNode;
import cn.welravia.sqxxh.resp.cb.CbListResp.CbList;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.cb.AddCompanyActivity;
import cn.welravia.sqxxh.zz.cb.AddDepartmentActivity;
import cn.welravia.sqxxh.zz.cb.AddManActivity;
import cn.welravia.sqxxh.zz.cb.CbActivity;
import cn.welravia.sqxxh.zz.cb.CbAddActivity;
import cn.welravia.sqxxh.zz.cb.CbUpdateActivity;
import cn.welravia.sqxxh.zz.cb.DeaprtmentUpdateActivity;
import cn.welravia.sqxxh.zz.cb.Gsgl1Activity;
import cn.welravia.sqxxh.zz.cb.GsglActivity;
import cn.welravia.sqxxh.zz.cb.ManUpdateActivity;
import cn.welravia.sqxxh.zz.cb.UpdateCompanyActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import stubserver.Json;
import stubserver.Store;
import stubserver.StubServer;

/** Ships with their crew (Cb) and the company tree (Gsgl). */
public class CbTest extends AppTestSupport {

	/** A save leaves "reload when shown again" set for the list it came from; start without it. */
	@Before
	public void noPendingReload() {
		// Both managers are reached through getInstance, so their flags outlive a single test
		// method unless they are cleared here.
		DataMgr.getInstance().setRefreshList(false);
		GsglTreeDataMgr.getInstance().setRefresh(false);
	}

	@Test
	public void listAndSearchShips() {
		CbActivity list = openList(CbActivity.class);
		List<String> names = shipNames(list);
		// The message is the whole list, so a failure shows which ships actually loaded.
		assertTrue(names.toString(), names.containsAll(asList("闽厦渔01234", "闽厦渔05678", "海虹货02号")));
		assertFalse("another org's ship", names.contains("嵩屿渔00001"));

		// The name and date filters sit in moreLayout, which is hidden until this button reveals
		// it.
		list.findViewById(R.id.moreBtn).performClick();
		assertEquals(View.VISIBLE, list.findViewById(R.id.moreLayout).getVisibility());
		((EditText) list.findViewById(R.id.shipName)).setText("闽厦渔");
		pickDate(list.findViewById(R.id.startTime), 2024, 3, 1);
		pickDate(list.findViewById(R.id.endTime), 2024, 3, 30);
		list.findViewById(R.id.searchBtn).performClick();
		waitLoaded(list);
		assertEquals(asList("闽厦渔05678"), shipNames(list));
		// Rows render the device and crew-card flags as labelled text, not as the raw "0"/"1"
		// values.
		View row = row(list, 0);
		assertEquals("设备：无", ((TextView) row.findViewById(R.id.device)).getText().toString());
		assertEquals("船员证：有", ((TextView) row.findViewById(R.id.certificate)).getText().toString());
	}

	@Test
	public void deleteShip() {
		// addShip returns the stored record itself, so changing orgCode afterwards moves the ship
		// to another org without re-adding it.
		JsonObject ship = addShip("待删船93");
		ship.addProperty("orgCode", "3502050222");
		// Unlike openList, this logs in with explicit credentials and reaches the list through the
		// main frame's menu.
		CbActivity list = openFromMenu(openMainFrame("ld01", "888888"), CbActivity.class);
		waitLoaded(list);
		// The unique name narrows the list to one row, so row 0 is the ship to delete.
		search(list, R.id.shipName, "待删船93");
		assertEquals(1, rows(list).getAdapter().getCount());

		row(list, 0).findViewById(R.id.delBtn).performClick();
		// Item 0 of the confirmation dialog is the choice that goes ahead with the delete.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitToast("删除成功");
		// The row disappears from the adapter and the record from the store, so both the screen
		// and the server were updated.
		assertEquals(0, rows(list).getAdapter().getCount());
		assertNull(store().record("cb", Json.str(ship, "id")));
	}

	@Test
	public void registerShipWithCrew() {
		CbActivity list = openList(CbActivity.class);
		// btn2 only records an intent; nextStarted fetches it so the add screen can be built and
		// set up by hand.
		list.findViewById(R.id.btn2).performClick();
		CbAddActivity add = Robolectric.buildActivity(CbAddActivity.class, nextStarted(list, CbAddActivity.class))
				.setup().get();
		// Crew is added before the ship name exists, which shows that crew rows are kept locally
		// until the ship itself is saved.
		addCrew(add, "郑海", "CY94001");
		assertEquals(1, ((ViewGroup) add.findViewById(R.id.conatiner)).getChildCount());

		// With the name empty, the save is refused on the client: the field shows an error and the
		// screen stays open.
		add.findViewById(R.id.addBtn).performClick();
		assertEquals("船舶名称不能为空", error(add.findViewById(R.id.shipName)));
		assertFalse(add.isFinishing());

		input(add, R.id.shipName, "新登记船94");
		((RadioGroup) add.findViewById(R.id.deviceRg)).check(R.id.deviceR1);
		add.findViewById(R.id.addBtn).performClick();
		// The screen finishes only once the server has answered, so finishing marks a completed
		// save.
		waitFor("the save", add::isFinishing);
		JsonObject saved = shipNamed("新登记船94");
		assertEquals("1", Json.str(saved, "device"));
		assertEquals("0", Json.str(saved, "boatmanCard"));
		// crew flattens each member to "name/card" in stored order.
		assertEquals(asList("郑海/CY94001"), crew(saved));

		// Returning to the list makes it reload, which is how the new ship comes to appear in it.
		backTo(list);
		waitLoaded(list);
		assertTrue(shipNames(list).contains("新登记船94"));
	}

	@Test
	public void editShipAndCrew() {
		JsonObject ship = addShip("待改船95", "甲", "CY95001", "乙", "CY95002");
		String keptId = Json.str(Json.array(ship, "boatmen").get(1).getAsJsonObject(), "id");
		CbActivity list = openList(CbActivity.class);
		search(list, R.id.shipName, "待改船95");
		row(list, 0).findViewById(R.id.updateBtn).performClick();
		CbUpdateActivity edit = Robolectric.buildActivity(CbUpdateActivity.class,
				nextStarted(list, CbUpdateActivity.class)).setup().get();
		// Typing before the ship has loaded could be overwritten by the load, so the test waits
		// for the stored name first.
		waitFor("the ship", () -> "待改船95".equals(inputValue(edit, R.id.shipName)));
		ViewGroup rows = (ViewGroup) edit.findViewById(R.id.conatiner);
		assertEquals(2, rows.getChildCount());

		rows.getChildAt(0).findViewById(R.id.delBtn).performClick();
		addCrew(edit, "丙", "CY95003");
		input(edit, R.id.shipName, "已改船95");
		((RadioGroup) edit.findViewById(R.id.cyIdCardRg)).check(R.id.cyIdCardR0);
		edit.findViewById(R.id.addBtn).performClick();
		waitFor("the save", edit::isFinishing);

		// The record is read by id because its name has changed.
		JsonObject saved = store().record("cb", Json.str(ship, "id"));
		assertEquals("已改船95", Json.str(saved, "shipName"));
		assertEquals("0", Json.str(saved, "boatmanCard"));
		assertEquals(asList("乙/CY95002", "丙/CY95003"), crew(saved));
		assertEquals(keptId, Json.str(Json.array(saved, "boatmen").get(0).getAsJsonObject(), "id"));
		backTo(list);
		waitLoaded(list);
		assertTrue(shipNames(list).contains("已改船95"));
	}

	@Test
	public void browseCompanyTreeWithMapButtons() {
		GsglActivity gsgl = openFromMenu(GsglActivity.class);
		View panel = gsgl.findViewById(R.id.ryList);
		// The tree panel starts hidden; mapBtn1 shows it and hides itself until mapBtn closes the
		// panel again.
		assertEquals(View.GONE, panel.getVisibility());
		gsgl.findViewById(R.id.mapBtn1).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals(View.GONE, gsgl.findViewById(R.id.mapBtn1).getVisibility());
		// The panel slides in with an animation, so the clock is run past it before the tree is
		// inspected.
		runAnimation(panel);
		ListView tree = (ListView) gsgl.findViewById(R.id.listView);
		waitFor("the tree", () -> tree.getAdapter() != null);
		// The tree loads collapsed, showing only its root.
		assertEquals(asList("海沧派出所辖区"), rowNames(tree));

		// Each tap opens one level, so the taps must go from the root downward; a child row exists
		// only once its parent is open.
		tap(tree, "海沧派出所辖区");
		tap(tree, "海虹社区警务区");
		tap(tree, "海虹物流有限公司");
		tap(tree, "仓储部");
		// Rows flatten depth-first: the opened department's people and fire part come before the
		// next company of the same region.
		assertEquals(asList("海沧派出所辖区", "海虹社区警务区", "海虹物流有限公司", "仓储部", "王建国", "李明", "1号仓库烟感",
				"海虹五金商行"), rowNames(tree).subList(0, 8));
		// a region is only added to, a person only edited or deleted, a fire part not kept here
		View region = treeRow(tree, "海虹社区警务区");
		assertEquals(View.VISIBLE, region.findViewById(R.id.addBtn).getVisibility());
		assertEquals(View.INVISIBLE, region.findViewById(R.id.delBtn).getVisibility());
		assertEquals(View.INVISIBLE, treeRow(tree, "王建国").findViewById(R.id.addBtn).getVisibility());
		assertEquals(View.GONE, treeRow(tree, "1号仓库烟感").findViewById(R.id.detailBtn).getVisibility());
		// Company rows are coloured with a fixed ARGB value, which separates them from the other
		// node types.
		assertEquals(0xffff7800, ((TextView) treeRow(tree, "海虹物流有限公司").findViewById(R.id.nodeName)).getCurrentTextColor());

		// mapBtn hides the panel only after its slide-out animation ends, so the animation is run
		// before checking GONE.
		gsgl.findViewById(R.id.mapBtn).performClick();
		runAnimation(panel);
		assertEquals(View.GONE, panel.getVisibility());
		assertEquals(View.VISIBLE, gsgl.findViewById(R.id.mapBtn1).getVisibility());
	}

	@Test
	public void companyAddedFromTheSlidingTreeIsShownOnReturn() {
		GsglActivity gsgl = openFromMenu(GsglActivity.class);
		gsgl.findViewById(R.id.mapBtn1).performClick();
		runAnimation(gsgl.findViewById(R.id.ryList));
		// A null previous adapter lets loadedTree accept the first adapter that appears.
		ListView tree = loadedTree(gsgl, null);
		open(tree, "海沧派出所辖区");
		// A region row's addBtn opens the company form with that region as its parent.
		treeRow(tree, "海虹社区警务区").findViewById(R.id.addBtn).performClick();
		AddCompanyActivity company = Robolectric.buildActivity(AddCompanyActivity.class,
				nextStarted(gsgl, AddCompanyActivity.class)).setup().get();
		input(company, R.id.name, "海虹新公司96");
		company.findViewById(R.id.btn2).performClick();
		waitFor("the company", company::isFinishing);
		// After the save the tree reloads collapsed, so reopen waits for a new adapter and taps
		// the path open again.
		tree = reopen(gsgl, tree, "海沧派出所辖区", "海虹社区警务区");
		assertTrue(rowNames(tree).contains("海虹新公司96"));
	}

	@Test
	public void addCompanyWithPhotoDepartmentAndStaff() throws Exception {
		Gsgl1Activity gsgl = openFromMenu(Gsgl1Activity.class);
		// Unlike GsglActivity, this screen's tree needs no panel opened before it loads.
		ListView tree = loadedTree(gsgl, null);
		open(tree, "海沧派出所辖区");
		treeRow(tree, "海虹社区警务区").findViewById(R.id.addBtn).performClick();
		AddCompanyActivity company = Robolectric.buildActivity(AddCompanyActivity.class,
				nextStarted(gsgl, AddCompanyActivity.class)).setup().get();
		input(company, R.id.name, "海虹新材料97");
		input(company, R.id.patrol, "每月巡查");
		// takePhoto fills the upload field; the server keeps the file, and its name (temp.png)
		// ends the floorImg path checked below.
		takePhoto(company, R.id.uploadImg);
		company.findViewById(R.id.btn2).performClick();
		waitFor("the company", company::isFinishing);
		JsonObject saved = nodeNamed("海虹新材料97");
		// The company was added under the region row, so its pid is that region's id in the seeded
		// store, "gs2".
		assertEquals("gs2", Json.str(saved, "pid"));
		assertEquals("每月巡查", Json.str(saved, "patrol"));
		String plan = Json.str(saved, "floorImg");
		assertTrue(plan, plan.endsWith("/temp.png"));
		// fetch reads the file back over HTTP, which shows that the upload really reached the
		// server.
		assertTrue(fetch(plan).length > 0);

		tree = reopen(gsgl, tree, "海沧派出所辖区", "海虹社区警务区");
		treeRow(tree, "海虹新材料97").findViewById(R.id.addBtn).performClick();
		AddDepartmentActivity department = Robolectric.buildActivity(AddDepartmentActivity.class,
				nextStarted(gsgl, AddDepartmentActivity.class)).setup().get();
		input(department, R.id.name, "研发部97");
		department.findViewById(R.id.btn2).performClick();
		waitFor("the department", department::isFinishing);
		// The department was added from the company's row, so its pid is the company's id.
		assertEquals(Json.str(saved, "id"), Json.str(nodeNamed("研发部97"), "pid"));

		// The path must now include the company so that the new department row becomes visible.
		tree = reopen(gsgl, tree, "海沧派出所辖区", "海虹社区警务区", "海虹新材料97");
		treeRow(tree, "研发部97").findViewById(R.id.addBtn).performClick();
		AddManActivity man = Robolectric.buildActivity(AddManActivity.class, nextStarted(gsgl, AddManActivity.class))
				.setup().get();
		input(man, R.id.name, "赵工97");
		input(man, R.id.post, "工程师");
		input(man, R.id.phone, "13912345678");
		((RadioGroup) man.findViewById(R.id.sortFlag)).check(R.id.rb3);
		man.findViewById(R.id.btn2).performClick();
		waitFor("the staff member", man::isFinishing);
		JsonObject staff = nodeNamed("赵工97");
		assertEquals("2", Json.str(staff, "sortFlag"));
		assertEquals("13912345678", Json.str(staff, "phone"));

		tree = reopen(gsgl, tree, "海沧派出所辖区", "海虹社区警务区", "海虹新材料97", "研发部97");
		// A staff member saved with sortFlag "2" is drawn in blue in the tree.
		assertEquals(Color.BLUE, ((TextView) treeRow(tree, "赵工97").findViewById(R.id.nodeName)).getCurrentTextColor());
	}

	@Test
	public void editCompanyDepartmentAndStaff() {
		// Seeds a company, a department and a staff member as a chain; each child's pid is its
		// parent's generated id.
		JsonObject company = addNode("gs2", "company", "待改公司98", "phone", "", "baseInfo", "旧", "patrol", "旧巡查",
				"dayCheck", "", "floorImg", "");
		JsonObject department = addNode(Json.str(company, "id"), "department", "待改部门98", "baseInfo", "");
		JsonObject staff = addNode(Json.str(department, "id"), "man", "待改员工98", "post", "员工", "phone",
				"13900000098");
		Gsgl1Activity gsgl = openFromMenu(Gsgl1Activity.class);
		ListView tree = loadedTree(gsgl, null);
		// Opening the path down to the department shows all three seeded rows at once.
		open(tree, "海沧派出所辖区", "海虹社区警务区", "待改公司98", "待改部门98");

		treeRow(tree, "待改公司98").findViewById(R.id.detailBtn).performClick();
		UpdateCompanyActivity editCompany = Robolectric.buildActivity(UpdateCompanyActivity.class,
				nextStarted(gsgl, UpdateCompanyActivity.class)).setup().get();
		// Waiting for the stored patrol text stops the test's edit from being replaced by the
		// form's load.
		waitFor("the company", () -> "旧巡查".equals(inputValue(editCompany, R.id.patrol)));
		input(editCompany, R.id.patrol, "新巡查");
		((RadioGroup) editCompany.findViewById(R.id.sortType)).check(R.id.rb1);
		editCompany.findViewById(R.id.btn2).performClick();
		waitFor("the company save", editCompany::isFinishing);
		// The seeded object is the stored record, so it reflects the save without a lookup.
		assertEquals("新巡查", Json.str(company, "patrol"));
		assertEquals("1", Json.str(company, "sortFlag"));

		treeRow(tree, "待改部门98").findViewById(R.id.detailBtn).performClick();
		DeaprtmentUpdateActivity editDepartment = Robolectric.buildActivity(DeaprtmentUpdateActivity.class,
				nextStarted(gsgl, DeaprtmentUpdateActivity.class)).setup().get();
		waitFor("the department", () -> "待改部门98".equals(inputValue(editDepartment, R.id.name)));
		input(editDepartment, R.id.name, "已改部门98");
		editDepartment.findViewById(R.id.btn2).performClick();
		waitFor("the department save", editDepartment::isFinishing);
		assertEquals("已改部门98", Json.str(department, "name"));

		treeRow(tree, "待改员工98").findViewById(R.id.detailBtn).performClick();
		ManUpdateActivity editStaff = Robolectric.buildActivity(ManUpdateActivity.class,
				nextStarted(gsgl, ManUpdateActivity.class)).setup().get();
		waitFor("the staff member", () -> "13900000098".equals(inputValue(editStaff, R.id.phone)));
		input(editStaff, R.id.phone, "13800000098");
		editStaff.findViewById(R.id.btn2).performClick();
		waitFor("the staff save", editStaff::isFinishing);
		// Only the phone changed; post still holds its seeded value, so the update keeps fields
		// the user did not touch.
		assertEquals("13800000098", Json.str(staff, "phone"));
		assertEquals("员工", Json.str(staff, "post"));
	}

	@Test
	public void deleteNodeWithItsChildren() {
		JsonObject company = addNode("gs2", "company", "待删公司99");
		JsonObject department = addNode(Json.str(company, "id"), "department", "待删部门99");
		JsonObject staff = addNode(Json.str(department, "id"), "man", "待删员工99", "phone", "13900000099");
		Gsgl1Activity gsgl = openFromMenu(Gsgl1Activity.class);
		ListView tree = loadedTree(gsgl, null);
		open(tree, "海沧派出所辖区", "海虹社区警务区", "待删公司99");

		treeRow(tree, "待删公司99").findViewById(R.id.delBtn).performClick();
		// Confirms the delete through the dialog's first item.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitFor("the delete", () -> !rowNames(tree).contains("待删公司99"));
		assertFalse(rowNames(tree).contains("待删部门99"));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// Deleting the company also removes its department and staff member from the store.
		for (JsonObject node : asList(company, department, staff)) {
			assertNull(store().record("gsgl", Json.str(node, "id")));
		}
	}

	@Test
	public void crewNeedsNameAndCardAndGoneShipsAreSaid() {
		JsonObject ship = addShip("已被删船");
		CbActivity list = openList(CbActivity.class);
		search(list, R.id.shipName, "已被删船");
		// The record is removed behind the list's back, so the row stays on screen while the
		// server no longer knows the ship.
		store().removeRecord("cb", Json.str(ship, "id"));

		row(list, 0).findViewById(R.id.delBtn).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// The server's not-found message is shown as a toast, and the row is not removed.
		waitToast("该船舶不存在或已删除");
		assertEquals(1, rows(list).getAdapter().getCount());

		row(list, 0).findViewById(R.id.updateBtn).performClick();
		ShadowToast.reset();
		CbUpdateActivity edit = Robolectric.buildActivity(CbUpdateActivity.class,
				nextStarted(list, CbUpdateActivity.class)).setup().get();
		waitToast("该船舶不存在或已删除");

		edit.findViewById(R.id.cbAddBtn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Saving an empty crew dialog checks the name first; the card is checked only once a name
		// is given.
		dialog.findViewById(R.id.saveBtn).performClick();
		assertEquals("船员姓名不能为空", error(dialog.findViewById(R.id.cbName)));
		input(dialog.findViewById(R.id.cbName)).setValue("丁");
		dialog.findViewById(R.id.saveBtn).performClick();
		assertEquals("船员证件号不能为空", error(dialog.findViewById(R.id.cbIdCard)));
		// A refused crew entry keeps the dialog open and adds no row to the form.
		assertTrue(dialog.isShowing());
		assertEquals(0, ((ViewGroup) edit.findViewById(R.id.conatiner)).getChildCount());
	}

	@Test
	public void staffAndDepartmentFormsCheckBeforeSendingAndStayOnRefusal() {
		JsonObject department = addNode("gs3", "department", "临时部门");
		Gsgl1Activity gsgl = openFromMenu(Gsgl1Activity.class);
		// The staff form is built directly with a pid extra instead of being reached through the
		// tree.
		AddManActivity man = Robolectric.buildActivity(AddManActivity.class,
				new Intent(gsgl, AddManActivity.class).putExtra("pid", Json.str(department, "id"))).setup().get();
		View save = man.findViewById(R.id.btn2);
		// The checks run in order: name, then an empty phone, then the phone's format; a 7-digit
		// number is refused, an 11-digit one accepted.
		save.performClick();
		assertEquals("姓名不能为空", error(man.findViewById(R.id.name)));
		input(man, R.id.name, "钱七");
		save.performClick();
		assertEquals("电话不能为空", error(man.findViewById(R.id.phone)));
		input(man, R.id.phone, "1234567");
		save.performClick();
		assertEquals("请填写正确的电话号码", error(man.findViewById(R.id.phone)));

		// the department went away meanwhile: the server refuses, the form stays
		store().removeRecord("gsgl", Json.str(department, "id"));
		input(man, R.id.phone, "13700000007");
		save.performClick();
		// The test waits for the latest dialog to close, which marks the server's answer having
		// arrived.
		waitFor("the answer", () -> !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(man.isFinishing());
		// No stored node carries the typed name, so the refused save created nothing.
		for (JsonObject node : store().records("gsgl")) {
			assertFalse("钱七".equals(Json.str(node, "name")));
		}

		// The department form needs a name before it sends anything.
		AddDepartmentActivity newDepartment = Robolectric.buildActivity(AddDepartmentActivity.class,
				new Intent(gsgl, AddDepartmentActivity.class).putExtra("pid", "gs3")).setup().get();
		newDepartment.findViewById(R.id.btn2).performClick();
		assertEquals("网格名称不能为空", error(newDepartment.findViewById(R.id.name)));
		assertFalse(newDepartment.isFinishing());
	}

	@Test
	public void floorPlanFromTheGalleryReplacesTheOldOne() throws Exception {
		// The company starts with an existing floorImg path, which the gallery pick must replace.
		JsonObject company = addNode("gs2", "company", "图库公司", "baseInfo", "", "patrol", "", "dayCheck", "",
				"floorImg", "zzgrid/upload/gsgl/none/old.png");
		Gsgl1Activity gsgl = openFromMenu(Gsgl1Activity.class);
		// The edit screen is opened by intent with the company's id and pid instead of through the
		// tree.
		UpdateCompanyActivity edit = Robolectric.buildActivity(UpdateCompanyActivity.class,
				new Intent(gsgl, UpdateCompanyActivity.class).putExtra("id", Json.str(company, "id")).putExtra("pid", "gs2"))
				.setup().get();
		waitFor("the company", () -> "图库公司".equals(inputValue(edit, R.id.name)));
		File picked = pickFromGallery(edit, edit.findViewById(R.id.uploadBtn), "plan2.png");
		edit.findViewById(R.id.btn2).performClick();
		waitFor("the save", edit::isFinishing);
		String plan = Json.str(company, "floorImg");
		assertTrue(plan, plan.endsWith("/plan2.png"));
		// The file served under the new path has the picked file's length, so the stored plan is
		// the one picked from the gallery.
		assertEquals(picked.length(), fetch(plan).length);
	}

	// ---- helpers ----

	/** A node of the company tree under parent; more fields as name, value pairs. */
	private static JsonObject addNode(String parent, String type, String name, String... fields) {
		// The extra pairs go in first and the fixed fields after them, so an extra named like pid,
		// type or name is overwritten.
		JsonObject node = Json.obj(fields);
		for (String[] f : new String[][] {{"pid", parent}, {"type", type}, {"name", name}, {"orgCode", "3502050111"},
				{"status", "0"}, {"sortFlag", "0"}}) {
			node.addProperty(f[0], f[1]);
		}
		// The store assigns the id and returns the kept object, which the callers then read and
		// compare against.
		return store().addRecord("gsgl", node);
	}

	/**
	 * Returns the first stored node with that name; with no match it fails as an assertion.
	 */
	private static JsonObject nodeNamed(String name) {
		for (JsonObject node : store().records("gsgl")) {
			if (name.equals(Json.str(node, "name"))) {
				return node;
			}
		}
		throw new AssertionError("no node " + name);
	}

	/** The tree list once it has an adapter other than the previous one. */
	private static ListView loadedTree(Activity screen, Object previous) {
		ListView tree = (ListView) screen.findViewById(R.id.listView);
		// The adapters are compared by identity, so an adapter equal to but different from
		// previous still counts as a new load.
		waitFor("the tree", () -> tree.getAdapter() != null && tree.getAdapter() != previous);
		return tree;
	}

	/** Back on the tree after a save: it loads again, closed, and the path is opened. */
	private static ListView reopen(Activity screen, ListView tree, String... path) {
		backTo(screen);
		// Passing the old adapter makes the wait end only on the reload, not on the tree shown
		// before the save.
		ListView reloaded = loadedTree(screen, tree.getAdapter());
		open(reloaded, path);
		return reloaded;
	}

	/**
	 * Taps run in the given order, since each row appears only after its parent has been opened.
	 */
	private static void open(ListView tree, String... path) {
		for (String name : path) {
			tap(tree, name);
		}
	}

	/** A file the server serves at that server-relative path. */
	private static byte[] fetch(String path) throws Exception {
		// The path is appended after a slash to the server's base address, so it must not start
		// with a slash itself.
		try (InputStream in = new URL(StubServer.ensureStarted() + "/" + path).openStream()) {
			return in.readAllBytes();
		}
	}

	/** Plays the view's animation to its end, as the next frames would. */
	private static void runAnimation(View view) {
		Animation animation = view.getAnimation();
		// Fails if no animation is running, because there would be nothing to wait for.
		assertNotNull("no animation on the view", animation);
		// The extra 100 ms runs the main looper past the animation's last frame, so the end
		// callbacks also fire.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(animation.getDuration() + 100));
	}

	private static List<String> rowNames(ListView tree) {
		List<String> names = new ArrayList<>();
		// Only the rows of opened nodes are in the adapter, so the names depend on what has been
		// tapped.
		for (int i = 0; i < tree.getAdapter().getCount(); i++) {
			names.add(((TreeNode) tree.getAdapter().getItem(i)).getNodeName());
		}
		return names;
	}

	private static View treeRow(ListView tree, String name) {
		// indexOf takes the first row with that name.
		int position = rowNames(tree).indexOf(name);
		assertTrue("no row " + name, position >= 0);
		// A fresh row view is built through getView, and clicks on it reach the adapter's
		// listeners.
		return tree.getAdapter().getView(position, null, tree);
	}

	/** Taps a tree row (opens or closes a node). */
	private static void tap(ListView tree, String name) {
		treeRow(tree, name).performClick();
	}

	private static Store store() {
		// Every test seeds and reads the same shared store.
		return StubServer.shared().store();
	}

	/** A ship of the admin's org, dated in the future so it lists first; crew as name, card pairs. */
	private static JsonObject addShip(String name, String... crew) {
		JsonObject ship = Json.obj("orgCode", "3502050111", "status", "0", "shipName", name, "device", "0",
				"boatmanCard", "1", "suspiciousCondition", "", "createTime", "2030-01-01 08:00");
		JsonArray members = new JsonArray();
		// Names and cards are taken in pairs; i + 1 < length drops an unpaired trailing name, so
		// three arguments give one member.
		for (int i = 0; i + 1 < crew.length; i += 2) {
			// Each crew member gets its own store id, so an edit can be checked for keeping a
			// member's id.
			members.add(Json.obj("id", store().newId(), "boatmanName", crew[i], "boatmanCardId", crew[i + 1]));
		}
		ship.add("boatmen", members);
		return store().addRecord("cb", ship);
	}

	/**
	 * Finds a ship by name, the first one found, and fails as an assertion when none exists.
	 */
	private static JsonObject shipNamed(String name) {
		for (JsonObject ship : store().records("cb")) {
			if (name.equals(Json.str(ship, "shipName"))) {
				return ship;
			}
		}
		throw new AssertionError("no ship " + name);
	}

	private static List<String> crew(JsonObject ship) {
		List<String> members = new ArrayList<>();
		// Members are listed in the order of the stored boatmen array.
		for (JsonElement e : Json.array(ship, "boatmen")) {
			members.add(Json.str(e.getAsJsonObject(), "boatmanName") + "/" + Json.str(e.getAsJsonObject(), "boatmanCardId"));
		}
		return members;
	}

	/** Adds a crew member through 新增船员信息. */
	private static void addCrew(Activity form, String name, String card) {
		// cbAddBtn opens the crew dialog, and the latest dialog is taken to be that one.
		form.findViewById(R.id.cbAddBtn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		input(dialog.findViewById(R.id.cbName)).setValue(name);
		input(dialog.findViewById(R.id.cbIdCard)).setValue(card);
		dialog.findViewById(R.id.saveBtn).performClick();
		// A valid name and card close the dialog.
		assertFalse(dialog.isShowing());
	}

	private static InputField input(View field) {
		return (InputField) field;
	}

	private static List<String> shipNames(Activity list) {
		List<String> names = new ArrayList<>();
		// The rows' items are CbList entries, and the ship name is read from each one.
		for (int i = 0; i < rows(list).getAdapter().getCount(); i++) {
			names.add(((CbList) rows(list).getAdapter().getItem(i)).getShipName());
		}
		return names;
	}

	/** The screen comes back to the front (the one started from it has finished). */
	private static void backTo(Activity screen) {
		// Pausing first and then resuming runs the same lifecycle as coming back from a finished
		// screen, and that resume is where the list reloads.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(screen);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(screen);
	}

}
