package cn.welravia.sqxxh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObservable;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.welravia.foundation.mgr.ObserverManager;
import cn.welravia.foundation.widget.InputField;
import cn.welravia.sqxxh.db.TableFactory;
import cn.welravia.sqxxh.host.MediaStoreApp;
import cn.welravia.sqxxh.mgr.CatalogMgr;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.mgr.GsglTreeDataMgr;
import cn.welravia.sqxxh.mgr.MenuMgr2;
import cn.welravia.sqxxh.mgr.MenuMgr3;
import cn.welravia.sqxxh.resp.MobileMenu;
import cn.welravia.sqxxh.resp.MobileMenuBo;
import cn.welravia.sqxxh.zz.LoginActivity;
import cn.welravia.sqxxh.zz.MainFrameActivity;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.ResidentUnit;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import stubserver.Handler;
import stubserver.Json;
import stubserver.StubServer;

/**
 * Base of the app's tests: the backend replacement runs on this machine and the app is pointed
 * at it before any app class loads; helpers start screens the way the app does and wait for the
 * server's answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

	static {
		StubServer.ensureStarted();
	}

	/**
	 * The app's manager singletons outlive a test: the home screens of earlier tests stay
	 * registered with them and would reload (and refill the menu) when this test's main frame
	 * starts. Each test starts with none registered.
	 */
	@Before
	public void forgetEarlierScreens() throws ReflectiveOperationException {
		Field observable = ObserverManager.class.getDeclaredField("observable");
		observable.setAccessible(true);
		for (ObserverManager manager : new ObserverManager[] {MenuMgr2.getInstance(), MenuMgr3.getInstance(),
				CatalogMgr.getInstance()}) {
			((DataSetObservable) observable.get(manager)).unregisterAll();
		}
	}

	/**
	 * Each test is a fresh install (Robolectric gives it new app files), but the app's database
	 * singleton keeps the connection of the test before: drop it, so login names and favourites
	 * saved by one test are not seen by the next.
	 */
	@Before
	public void forgetTheLastTestsDatabase() throws ReflectiveOperationException {
		Field instance = TableFactory.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** Each test starts as a fresh app start: no list is marked for a reload by an earlier save. */
	@Before
	public void noPendingReloads() {
		DataMgr.getInstance().setRefreshList(false);
		DataMgr.getInstance().setGwlz_refesh(false);
		GsglTreeDataMgr.getInstance().setRefresh(false);
	}

	/** Runs the steps while the stub's handler of the api is replaced (given the real one), then restores it. */
	protected static <T> T rerouted(String api, UnaryOperator<Handler> replace, Supplier<T> steps) {
		StubServer server = StubServer.shared();
		Handler answer = server.find(StubServer.api(api));
		server.route(StubServer.api(api), replace.apply(answer));
		try {
			return steps.get();
		} finally {
			server.route(StubServer.api(api), answer);
		}
	}

	/** Runs the main looper until the condition holds (requests answer on worker threads). */
	protected static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		fail("timed out waiting for " + what);
	}

	/** The next activity the given one started, checked to be of the expected class. */
	protected static Intent nextStarted(Activity from, Class<?> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) {
			fail("no activity started, expected " + expected.getSimpleName());
		}
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	/** Builds the screen that from started last, checked to be of the class. */
	protected static <T extends Activity> T open(Activity from, Class<T> screen) {
		return Robolectric.buildActivity(screen, nextStarted(from, screen)).setup().get();
	}

	/** Runs what is due on the main looper. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the toast with that text. */
	protected static void waitToast(String text) {
		waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Types into an InputField. */
	protected static void input(Activity screen, int id, String value) {
		((InputField) screen.findViewById(id)).setValue(value);
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/** All the texts of a view tree, each followed by '|'. */
	protected static String texts(View view) {
		StringBuilder b = new StringBuilder();
		if (view instanceof TextView) {
			b.append(((TextView) view).getText()).append('|');
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			b.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return b.toString();
	}

	/** The error an InputField or DatePicker shows, or null. */
	protected static String error(View field) {
		View text = field.findViewById(R.id.editText) != null ? field.findViewById(R.id.editText) : field.findViewById(R.id.date);
		CharSequence error = ((TextView) text).getError();
		return error == null ? null : error.toString();
	}

	protected static String error(Activity screen, int id) {
		return error(screen.findViewById(id));
	}

	/** Taps a date field and sets the date (month from 0) in the picker dialog it opens. */
	protected static void pickDate(View field, int year, int month, int day) {
		field.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(year, month, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Taps the upload button of the ExtFile field, picks 拍照 and answers the camera with a small photo. */
	protected static void takePhoto(Activity screen, int field) {
		takePhoto(screen, field, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
	}

	/**
	 * Taps the upload button of the ExtFile field, picks 拍照 and answers the camera with the photo;
	 * the screen pauses while the camera is in front and resumes after the answer.
	 */
	protected static void takePhoto(Activity screen, int field, Bitmap photo) {
		screen.findViewById(field).findViewById(R.id.uploadBtn).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		idle();
		Intent camera = shadowOf(screen).getNextStartedActivity();
		assertNotNull("the camera was asked for", camera);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(screen);
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(screen);
	}

	/** Taps the upload button, picks 图库 and answers the gallery with a small image file of that name, as takePhoto. */
	protected static File pickFromGallery(Activity screen, View uploadBtn, String name) throws IOException {
		File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(picked)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		uploadBtn.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent gallery = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(screen);
		shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(MediaStoreApp.add(picked)));
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(screen);
		return picked;
	}

	/**
	 * Opens the form's party picker (SelectResidentDialog), searches each resident by name, ticks
	 * it unless it is ticked already, and saves.
	 */
	protected static void pickResidents(Activity form, String... names) {
		form.findViewById(R.id.partyName).findViewById(R.id.addBtn1).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		ListView rows = picker.findViewById(R.id.ct_listview);
		View loading = picker.findViewById(R.id.ct_loading);
		waitFor("the residents", () -> loading.getVisibility() == View.GONE);
		for (String name : names) {
			((EditText) picker.findViewById(R.id.name)).setText(name);
			picker.findViewById(R.id.searchBtn).performClick();
			waitFor("the search", () -> loading.getVisibility() == View.GONE);
			assertEquals(1, rows.getAdapter().getCount());
			CheckBox tick = rows.getAdapter().getView(0, null, rows).findViewById(R.id.selectBtn);
			if (!tick.isChecked()) {
				tick.performClick();
			}
		}
		picker.findViewById(R.id.btn2).performClick();
	}

	/** The names of the party rows of the form. */
	protected static List<String> parties(Activity form) {
		ViewGroup units = form.findViewById(R.id.conatiner);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < units.getChildCount(); i++) {
			if (units.getChildAt(i) instanceof ResidentUnit) {
				names.add(text(units.getChildAt(i), R.id.name));
			}
		}
		return names;
	}

	/** The partyName of each stored party. */
	protected static List<String> names(JsonArray parties) {
		List<String> names = new ArrayList<>();
		for (JsonElement party : parties) {
			names.add(Json.str(party.getAsJsonObject(), "partyName"));
		}
		return names;
	}

	/** The lines of the home screen's to-do ticker. */
	protected static List<TextView> tickerTips(Activity home) {
		ViewFlipper flipper = (ViewFlipper) home.findViewById(R.id.flipper);
		List<TextView> tips = new ArrayList<>();
		for (int i = 0; i < flipper.getChildCount(); i++) {
			TextView tip = (TextView) flipper.getChildAt(i).findViewById(R.id.dbsxTip);
			if (tip != null) {
				tips.add(tip);
			}
		}
		return tips;
	}

	/** Waits for the home ticker's line of the event ("<event>有 n 条待办事项") and returns it. */
	protected static TextView todoTip(Activity home, String event) {
		TextView[] found = new TextView[1];
		waitFor("the to-do entry " + event, () -> {
			for (TextView tip : tickerTips(home)) {
				if (tip.getText().toString().startsWith(event + "有")) {
					found[0] = tip;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	/** Starts the manifest's launcher screen and logs in; returns it once the login has been answered. */
	protected static LoginActivity logIn(String user, String password) {
		Intent start = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		String launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(start, 0).get(0).activityInfo.name;
		assertEquals(LoginActivity.class.getName(), launcher);
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, start).setup().get();
		((EditText) login.findViewById(R.id.username)).setText(user);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.loginBtn).performClick();
		waitFor("the login answer", () -> login.findViewById(R.id.loginBtn).isEnabled());
		return login;
	}

	/** Logs in and opens the main frame the login asks for. */
	protected static MainFrameActivity openMainFrame(String user, String password) {
		LoginActivity login = logIn(user, password);
		return Robolectric.buildActivity(MainFrameActivity.class, nextStarted(login, MainFrameActivity.class)).setup().get();
	}

	/** Logs in as the seed's admin and opens the main frame it asks for, working in 海虹社区. */
	protected static MainFrameActivity openMainFrame() {
		MainFrameActivity frame = openMainFrame("admin", "123456");
		pickPost("海虹社区");
		return frame;
	}

	/** Answers the main frame's question which post to work in with the org of that name. */
	protected static void pickPost(String orgName) {
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("the main frame asks which post to work in", ask);
		CharSequence[] posts = shadowOf(ask).getItems();
		for (int i = 0; i < posts.length; i++) {
			if (posts[i].toString().startsWith(orgName + " ")) {
				shadowOf(ask).clickOnItem(i);
				return;
			}
		}
		fail("no post in " + orgName);
	}

	/**
	 * Opens a screen as the user does: logs in, taps the home grid's group that holds the menu's
	 * native_app item for the screen, then that item on the second-level screen, and builds the
	 * screen the tap starts.
	 */
	protected static <T extends Activity> T openFromMenu(Class<T> screen) {
		return openFromMenu(openMainFrame(), screen);
	}

	/** As openFromMenu(screen), in the main frame of a user already logged in. */
	protected static <T extends Activity> T openFromMenu(MainFrameActivity frame, Class<T> screen) {
		waitFor("the home menu", () -> !MenuMgr3.getInstance().getMenu().isEmpty());
		Activity home = frame.getCurrentActivity();
		List<MobileMenuBo> groups = MenuMgr3.getInstance().getMenu();
		for (int g = 0; g < groups.size(); g++) {
			MobileMenu item = findNative(groups.get(g).getChildList(), screen.getName());
			if (item == null) {
				continue;
			}
			GridView grid = (GridView) home.findViewById(R.id.listView);
			grid.getAdapter().getView(g, null, grid).performClick();
			Intent second = shadowOf(home).getNextStartedActivity();
			Activity tree = Robolectric.buildActivity(activityClass(second), second).setup().get();
			ExpandableListView list = (ExpandableListView) tree.findViewById(R.id.tybglistview);
			if (list == null) {
				list = (ExpandableListView) tree.findViewById(R.id.expendListView);
			}
			rowOf(list, item).performClick();
			return Robolectric.buildActivity(screen, nextStarted(tree, screen)).setup().get();
		}
		throw new AssertionError("the menu has no item for " + screen.getName());
	}

	private static View rowOf(ExpandableListView list, MobileMenu item) {
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			for (int c = 0; c < adapter.getChildrenCount(g); c++) {
				if (((MobileMenuBo) adapter.getChild(g, c)).getMenu().getMenuId().equals(item.getMenuId())) {
					return adapter.getChildView(g, c, false, null, list);
				}
			}
		}
		throw new AssertionError("no row for " + item.getMenuName());
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static MobileMenu findNative(List<MobileMenuBo> menus, String className) {
		if (menus == null) {
			return null;
		}
		for (MobileMenuBo bo : menus) {
			if ("native_app".equals(bo.getMenu().getMenuType()) && className.equals(bo.getMenu().getMain())) {
				return bo.getMenu();
			}
			MobileMenu found = findNative(bo.getChildList(), className);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
