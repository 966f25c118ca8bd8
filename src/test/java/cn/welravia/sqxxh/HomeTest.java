/*
 * Exercises the home tab through the main frame. It covers the menu grid of each post, the
 * second-level screens and what their items launch, the favourite star and the favourites grid
 * with its long press, the to-do ticker, the 公文待办 list and an expired session. Tests that need
 * open records add them to the stub server's store with addRecord, which keeps each module and id
 * in added. removeAddedRecords then deletes them after every test, so the next test sees the
 * seeded counts. Static helpers (home, openGroup, item, tickerItems, count, tapRow, addInstaller)
 * read screens through their adapters and are also used by HomeAppsTest.
 */
package cn.welravia.sqxxh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.sqxxh.db.FavInfoTable;
import cn.welravia.sqxxh.db.TableFactory;
import cn.welravia.sqxxh.mgr.CatalogMgr;
import cn.welravia.sqxxh.mgr.MenuMgr3;
import cn.welravia.sqxxh.resp.EventDesc;
import cn.welravia.sqxxh.resp.MobileMenuBo;
import cn.welravia.sqxxh.zz.AqyhActivity;
import cn.welravia.sqxxh.zz.BrowserActivity;
import cn.welravia.sqxxh.zz.CatalogActivity;
import cn.welravia.sqxxh.zz.FxpgActivity;
import cn.welravia.sqxxh.zz.GwdbActivity;
import cn.welravia.sqxxh.zz.GwlzActivity;
import cn.welravia.sqxxh.zz.LoginActivity;
import cn.welravia.sqxxh.zz.MainFrameActivity;
import cn.welravia.sqxxh.zz.MdjfActivity;
import cn.welravia.sqxxh.zz.MyCommunityActivity;
import cn.welravia.sqxxh.zz.PtMdjftjActivity;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.SecondTreeActivity;
import cn.welravia.sqxxh.zz.SecondTreeTybgActivity;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** Home grid, second-level menus, favourites, to-do ticker and to-do list. */
public class HomeTest extends AppTestSupport {

	/**
	 * The org code of admin's 海虹社区 post. Records added with it count on admin's ticker and to-do
	 * list, and it appears in the browser's post body.
	 */
	static final String ORG = "3502050111";

	/**
	 * Each entry is {module, id} of a record this test added to the stub's shared store.
	 */
	private final List<String[]> added = new ArrayList<>();

	@After
	public void removeAddedRecords() {
		// Runs after every test, failed ones too, so the shared store returns to its seeded
		// records.
		for (String[] record : added) {
			StubServer.shared().store().removeRecord(record[0], record[1]);
		}
	}

	// ---- helpers ----

	/** Adds an open record to the server's module store (removed after the test). */
	void addRecord(String module, String orgCode, String status, String... fields) {
		JsonObject record = new JsonObject();
		record.addProperty("orgCode", orgCode);
		record.addProperty("status", status);
		// Fields come in name/value pairs: "docTypeId", "3", "holderId", "u1" gives docTypeId=3
		// and holderId=u1. An odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < fields.length; i += 2) {
			record.addProperty(fields[i], fields[i + 1]);
		}
		// The store returns the record with its new id, which removeRecord needs later.
		added.add(new String[] {module, StubServer.shared().store().addRecord(module, record).get("id").getAsString()});
	}

	static Activity home(MainFrameActivity frame) {
		// The menu loads asynchronously. Waiting until MenuMgr3 holds groups means the grid's
		// adapter has cells before the current activity is returned.
		waitFor("the home menu", () -> !MenuMgr3.getInstance().getMenu().isEmpty());
		return frame.getCurrentActivity();
	}

	static List<String> gridNames(Activity home) {
		GridView grid = (GridView) home.findViewById(R.id.listView);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Each cell is built by the adapter rather than read from laid-out children, so this
			// works before layout. A name's index in the list equals its adapter position, which
			// openGroup relies on.
			View cell = grid.getAdapter().getView(i, null, grid);
			names.add(((TextView) cell.findViewById(R.id.view_title)).getText().toString());
		}
		return names;
	}

	/** Taps a home grid entry and builds the second-level screen it opens. */
	static SecondTreeActivity openGroup(Activity home, String name, Class<? extends SecondTreeActivity> expected) {
		GridView grid = (GridView) home.findViewById(R.id.listView);
		// Clicks the cell the adapter builds for that name, whose listener starts the second-level
		// screen. expected must be the class started, or nextStarted fails.
		grid.getAdapter().getView(gridNames(home).indexOf(name), null, grid).performClick();
		return Robolectric.buildActivity(expected, nextStarted(home, expected)).setup().get();
	}

	static ExpandableListView tree(SecondTreeActivity screen) {
		View list = screen.findViewById(R.id.tybglistview);
		// Office screens use tybglistview and the others expendListView; the first id is tried,
		// then the second.
		return (ExpandableListView) (list != null ? list : screen.findViewById(R.id.expendListView));
	}

	/** The row of a second-level item, as the list draws it. */
	static View item(SecondTreeActivity screen, String name) {
		// Builds a new child view on every call, so a second call shows the row as drawn again
		// from current data. The star test relies on this.
		ExpandableListView list = tree(screen);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			for (int c = 0; c < adapter.getChildrenCount(g); c++) {
				if (name.equals(((MobileMenuBo) adapter.getChild(g, c)).getMenu().getMenuName())) {
					return adapter.getChildView(g, c, false, null, list);
				}
			}
		}
		throw new AssertionError("no item " + name);
	}

	static String star(View row) {
		// The star label is 收藏 while the item is not a favourite and 取消 once it is.
		return ((TextView) row.findViewById(R.id.categoryTextView)).getText().toString();
	}

	static FavInfoTable favourites(Activity activity) {
		// Comes from the database singleton the base class drops before each test, so favourites
		// start empty.
		return (FavInfoTable) TableFactory.getInstance(activity).getTable(TableFactory.TABLE_FAVINFO);
	}

	static List<String> favouriteNames(Activity activity) {
		List<String> names = new ArrayList<>();
		for (MobileMenuBo bo : favourites(activity).queryAll()) {
			names.add(bo.getMenu().getMenuName());
		}
		return names;
	}

	/** The ticker's items by name: their counts and tap targets. */
	static Map<String, View> tickerItems(Activity home) {
		Map<String, View> items = new HashMap<>();
		for (TextView tip : tickerTips(home)) {
			String text = tip.getText().toString();
			// The key is the text before '有': "矛盾纠纷有2条待办事项" is stored under 矛盾纠纷. Two tips with
			// the same name keep only the later one.
			items.put(text.substring(0, text.indexOf('有')), tip);
		}
		return items;
	}

	static int count(Map<String, View> ticker, String name) {
		View tip = ticker.get(name);
		// A module missing from the ticker counts 0, so one added record there makes it 0 + 1 = 1.
		if (tip == null) {
			return 0;
		}
		String text = ((TextView) tip).getText().toString();
		// Parses the number between '有' and 条待办事项: "矛盾纠纷有2条待办事项" gives 2. Any other text between
		// them makes parseInt throw.
		return Integer.parseInt(text.substring(text.indexOf('有') + 1, text.indexOf("条待办事项")));
	}

	static void waitForTicker(Activity home) {
		// Both must hold: the progress bar hidden and at least one line in the flipper, so that
		// the counts read afterwards come from a finished load.
		waitFor("the to-do counts", () -> home.findViewById(R.id.progressBar).getVisibility() == View.GONE
				&& ((ViewFlipper) home.findViewById(R.id.flipper)).getChildCount() > 0);
	}

	static ListAdapter rows(GwdbActivity screen) {
		// May return null until the list gets its adapter, which is why the wait in
		// gwdbListsTheToDosAndJumps checks for null first.
		return ((ListView) screen.findViewById(R.id.listView)).getAdapter();
	}

	static void tapRow(GwdbActivity screen, String name) {
		ListView list = (ListView) screen.findViewById(R.id.listView);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows are matched by their EventDesc name, and the view the adapter builds for that
			// row is clicked.
			if (name.equals(((EventDesc) list.getAdapter().getItem(i)).getEventName())) {
				list.getAdapter().getView(i, null, list).performClick();
				return;
			}
		}
		throw new AssertionError("no to-do row " + name);
	}

	/** The phone's package installer, so that an install intent resolves as on a device. */
	static void addInstaller(Activity activity) throws Exception {
		ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
		// Matches how the app starts an install: ACTION_VIEW, the default category, a file URI and
		// the apk MIME type.
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("file");
		filter.addDataType("application/vnd.android.package-archive");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(installer);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(installer, filter);
		// From here on, startActivity fails for intents that nothing resolves, so install and
		// launch intents are checked the way a device would check them.
		shadowOf(activity.getApplication()).checkActivities(true);
	}

	static void assertStarted(Activity from, Class<?> screen, String key, String value) {
		Intent next = nextStarted(from, screen);
		assertEquals(value, next.getStringExtra(key));
	}

	// ---- jobs ----

	@Test
	public void homeGridShowsTheMenuOfTheUsersPost() {
		Activity home = home(openMainFrame());
		assertEquals(List.of("通用办公", "专业工作", "基础数据", "综治维稳"), gridNames(home));
		// The loading view is hidden once the menu has been drawn.
		assertEquals(View.GONE, home.findViewById(R.id.loadingView).getVisibility());
	}

	@Test
	public void secondLevelLaunchesNativeWapAndExternalFunctions() {
		Activity home = home(openMainFrame());
		SecondTreeActivity office = openGroup(home, "通用办公", SecondTreeTybgActivity.class);
		assertEquals("通用办公", ((TextView) office.findViewById(R.id.header).findViewById(R.id.title)).getText());
		// The office screen opens with groups 0 and 2 expanded; the other screen only expands
		// group 0.
		assertTrue(tree(office).isGroupExpanded(0) && tree(office).isGroupExpanded(2));

		item(office, "公文流转").performClick();
		nextStarted(office, GwlzActivity.class);

		item(office, "通知公告").performClick();
		Intent web = nextStarted(office, BrowserActivity.class);
		// the login goes in the body the page is posted with, not in its address
		assertEquals(StubServer.ensureStarted() + "/zzgrid/files/notice.html", web.getStringExtra("key_browser_url"));
		// The body carries loginCode, orgCode and passWord in that order, with orgCode set to the
		// post picked at start.
		assertEquals("loginCode=admin&orgCode=" + ORG + "&passWord=e14fcd72fc01736928c70c08a0328de5",
				web.getStringExtra("key_browser_post"));
		assertEquals("通知公告", web.getStringExtra("key_browser_title"));

		// An installed external app is started.
		ComponentName map = new ComponentName("com.example.gridmap", "com.example.gridmap.MainActivity");
		shadowOf(office.getPackageManager()).addActivityIfNotPresent(map);
		shadowOf(office.getApplication()).checkActivities(true);
		// The map app is registered before this screen is built, and checkActivities is on, so the
		// 网格地图 item can resolve it.
		SecondTreeActivity other = openGroup(home, "综治维稳", SecondTreeActivity.class);
		assertTrue(tree(other).isGroupExpanded(0));
		assertFalse(tree(other).isGroupExpanded(2));
		item(other, "网格地图").performClick();
		assertEquals(map, shadowOf(other).getNextStartedActivity().getComponent());
	}

	@Test
	public void starAddsAndRemovesAFavourite() {
		SecondTreeActivity office = openGroup(home(openMainFrame()), "通用办公", SecondTreeTybgActivity.class);
		View row = item(office, "公文流转");
		assertEquals("收藏", star(row));

		// The same row view is clicked twice, so its label changes in place and the table follows
		// each click.
		row.findViewById(R.id.categoryLayout).performClick();
		assertEquals("取消", star(row));
		assertTrue(favouriteNames(office).contains("公文流转"));
		// drawn again (another visit): the star shows what the table holds
		assertEquals("取消", star(item(office, "公文流转")));

		row.findViewById(R.id.categoryLayout).performClick();
		assertEquals("收藏", star(row));
		assertFalse(favouriteNames(office).contains("公文流转"));
	}

	@Test
	public void favouritesGridLaunchesAndLongPressRemoves() {
		MainFrameActivity frame = openMainFrame();
		SecondTreeActivity work = openGroup(home(frame), "专业工作", SecondTreeTybgActivity.class);
		// Starring 矛盾纠纷 in 专业工作 puts it in the favourites grid of tab 0.
		item(work, "矛盾纠纷").findViewById(R.id.categoryLayout).performClick();

		((ViewGroup) frame.findViewById(R.id.menu_container)).getChildAt(0).performClick();
		CatalogActivity catalog = (CatalogActivity) frame.getCurrentActivity();
		GridView grid = (GridView) catalog.findViewById(R.id.menuGrid);
		int before = grid.getAdapter().getCount();
		// Assumes the grid shows favourites in the table's queryAll order.
		int at = favouriteNames(catalog).indexOf("矛盾纠纷");
		View cell = grid.getAdapter().getView(at, null, grid);
		assertEquals("矛盾纠纷", ((TextView) cell.findViewById(R.id.menuName)).getText());

		cell.performClick();
		nextStarted(catalog, MdjfActivity.class);

		shadowOf(grid).populateItems();
		// populateItems lays out the grid's children, so getChildAt(at) below returns a real view.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the grid's layout settles
		// a real long press: held past the long-press time, then let go; it only asks
		View held = grid.getChildAt(at);
		long t = SystemClock.uptimeMillis();
		held.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// The down event schedules the long-press check. Idling past its timeout lets it fire
		// before the up event arrives.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
		held.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
		idle();
		// The long press only asks for confirmation; it starts nothing.
		assertNull(shadowOf(catalog).getNextStartedActivity());
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否取消收藏矛盾纠纷", shadowOf(confirm).getTitle().toString());
		// Item 0 of the confirmation removes the favourite: the grid drops one cell and the table
		// no longer has it.
		shadowOf(confirm).clickOnItem(0);
		assertEquals(before - 1, grid.getAdapter().getCount());
		assertFalse(favouriteNames(catalog).contains("矛盾纠纷"));
	}

	@Test
	public void tickerCountsOpenRecordsAndOpensTheModule() {
		MainFrameActivity frame = openMainFrame();
		Activity home = home(frame);
		waitForTicker(home);
		Map<String, View> before = tickerItems(home);

		// docTypeId 3 with status 002 is counted as 例行报告, mdjf 000 as 矛盾纠纷 and aqyh 004 as
		// 领导包户安全隐患.
		addRecord("gwlz", ORG, "002", "docTypeId", "3", "holderId", "u1");
		addRecord("mdjf", ORG, "000");
		addRecord("aqyh", ORG, "004");
		// reloaded when the home tab comes back
		ViewGroup tabs = (ViewGroup) frame.findViewById(R.id.menu_container);
		// Switching to tab 3 and back to the home tab 2 reloads the ticker.
		tabs.getChildAt(3).performClick();
		tabs.getChildAt(2).performClick();
		// Waits on one count, then checks the others from the same reload.
		waitFor("the new counts", () -> count(tickerItems(home), "矛盾纠纷") == count(before, "矛盾纠纷") + 1);
		Map<String, View> after = tickerItems(home);
		assertEquals(count(before, "例行报告") + 1, count(after, "例行报告"));
		assertEquals(count(before, "领导包户安全隐患") + 1, count(after, "领导包户安全隐患"));

		after.get("例行报告").performClick();
		Intent docs = nextStarted(home, GwlzActivity.class);
		// docType and status come from the record added above.
		assertEquals("3", docs.getStringExtra("docType"));
		assertEquals("002", docs.getStringExtra("status"));
		after.get("矛盾纠纷").performClick();
		assertStarted(home, MdjfActivity.class, "type", "1");
		after.get("领导包户安全隐患").performClick();
		assertStarted(home, AqyhActivity.class, "type", "1");
	}

	@Test
	public void gwdbListsTheToDosAndJumps() {
		// A gwlz record with docTypeId 4 is expected to show as 个案分析.
		addRecord("gwlz", ORG, "002", "docTypeId", "4", "holderId", "u1");
		addRecord("fxpg", ORG, "000");
		addRecord("ptmdjftj", ORG, "004");
		GwdbActivity gwdb = openFromMenu(GwdbActivity.class);
		// The list loads asynchronously, so the wait lasts until all three added rows appear, next
		// to any rows from the seed.
		waitFor("the to-dos", () -> rows(gwdb) != null && rowNames(gwdb).containsAll(List.of("个案分析", "风险评估", "派出所包户检查")));
		assertEquals("公文待办", ((TextView) gwdb.findViewById(R.id.header).findViewById(R.id.title)).getText());
		// The tip view is expected hidden while the list has rows.
		assertEquals(View.GONE, gwdb.findViewById(R.id.tip).getVisibility());

		tapRow(gwdb, "个案分析");
		Intent docs = nextStarted(gwdb, GwlzActivity.class);
		assertEquals("4", docs.getStringExtra("docType"));
		assertEquals("002", docs.getStringExtra("status"));
		// the two events only this table knows
		tapRow(gwdb, "风险评估");
		assertStarted(gwdb, FxpgActivity.class, "status", "1");
		tapRow(gwdb, "派出所包户检查");
		assertStarted(gwdb, PtMdjftjActivity.class, "status", "1");
	}

	static List<String> rowNames(GwdbActivity screen) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < rows(screen).getCount(); i++) {
			names.add(((EventDesc) rows(screen).getItem(i)).getEventName());
		}
		return names;
	}

	// ---- rules and error paths ----

	@Test
	public void anotherPostGetsItsOwnMenu() {
		// ld01's post has its own two-group menu.
		assertEquals(List.of("通用办公", "综治维稳"), gridNames(home(openMainFrame("ld01", "888888"))));
	}

	@Test
	public void closedGridsNoLongerFollowMenuChanges() {
		// Both screens are built on their own, outside a frame. One counter is hooked to both
		// adapters, and after both are destroyed the managers notify them. A count of 0 shows that
		// neither adapter is still told of changes.
		ActivityController<MyCommunityActivity> home = Robolectric.buildActivity(MyCommunityActivity.class).setup();
		ActivityController<CatalogActivity> catalog = Robolectric.buildActivity(CatalogActivity.class).setup();
		int[] changes = new int[1];
		DataSetObserver counter = new DataSetObserver() {
			@Override
			public void onChanged() {
				changes[0]++;
			}
		};
		((GridView) home.get().findViewById(R.id.listView)).getAdapter().registerDataSetObserver(counter);
		((GridView) catalog.get().findViewById(R.id.menuGrid)).getAdapter().registerDataSetObserver(counter);
		home.destroy();
		catalog.destroy();
		MenuMgr3.getInstance().notifyDataSetChanged();
		CatalogMgr.getInstance().notifyDataSetChanged();
		assertEquals(0, changes[0]);
	}

	@Test
	public void expiredSessionOnTheMenuSendsToLogin() {
		LoginActivity login = logIn("admin", "123456");
		Intent main = nextStarted(login, MainFrameActivity.class);
		// The session is ended after login but before the frame is built, so the first menu
		// request meets an expired token.
		StubServer.shared().store().endSession(AppContextUtil.getValue(login, "tokenKey"));
		MainFrameActivity frame = Robolectric.buildActivity(MainFrameActivity.class, main).setup().get();
		pickPost("海虹社区");
		Activity home = frame.getCurrentActivity();
		waitFor("the menu answer", home::isFinishing);
		assertEquals("登录超时，请重新登录", ShadowToast.getTextOfLatestToast());
		nextStarted(home, LoginActivity.class);
		// The home screen finishes, toasts, starts LoginActivity and leaves the menu empty.
		assertTrue(MenuMgr3.getInstance().getMenu().isEmpty());
	}

	@Test
	public void externalAppNotInstalledIsDownloadedThenInstalled() throws Exception {
		SecondTreeActivity other = openGroup(home(openMainFrame()), "综治维稳", SecondTreeActivity.class);
		// Group 2, which holds 网格地图, is collapsed on this screen until it is expanded here.
		tree(other).expandGroup(2);
		addInstaller(other);
		View row = item(other, "网格地图");
		row.performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网格地图", shadowOf(ask).getTitle().toString());
		// The size comes from the menu item's data.
		assertEquals("大小：1 KB\n\n是否下载该应用？", shadowOf(ask).getMessage().toString());

		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the download", () -> shadowOf(other).peekNextStartedActivity() != null);
		Intent install = shadowOf(other).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		// The apk is saved in the app's files directory.
		assertEquals(other.getFilesDir(), apk.getParentFile());
		assertArrayEquals(Store.readData("files/apk/app.apk"), Files.readAllBytes(apk.toPath()));

		// the next tap installs the downloaded file without asking again
		ShadowAlertDialog.reset();
		row.performClick();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(install.getData(), shadowOf(other).getNextStartedActivity().getData());
	}
}
