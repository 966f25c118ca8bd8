/*
 * Exercises the main frame's life-app tab, the in-app browser, the version check, About and both
 * sign screens against the stub server. Small static helpers do the repeated steps. tab switches
 * the bottom bar, lifeApps and tapApp read and tap the life-app grid, download answers the
 * download question and returns the install intent, and setSim sets the subscriber id. Tests chain
 * these helpers after openMainFrame or openFromMenu from the base class. Files the app downloads
 * are compared byte for byte with the data the stub's Store serves. Where a screen reads the
 * subscriber id, setSim is called before that screen is built.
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
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Gallery;
import android.widget.GridView;

import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.util.ImageLoader;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.resp.LifeApp;
import cn.welravia.sqxxh.service.SignService;
import cn.welravia.sqxxh.zz.AppDetailActivity;
import cn.welravia.sqxxh.zz.BrowserActivity;
import cn.welravia.sqxxh.zz.FfcsAboutActivity;
import cn.welravia.sqxxh.zz.InteractionActivity;
import cn.welravia.sqxxh.zz.LoginActivity;
import cn.welravia.sqxxh.zz.MainFrameActivity;
import cn.welravia.sqxxh.zz.MoreActivity;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.SecondTreeActivity;
import cn.welravia.sqxxh.zz.SecondTreeTybgActivity;
import cn.welravia.sqxxh.zz.SignActivity;
import cn.welravia.sqxxh.zz.SignInOutActivity;
import cn.welravia.sqxxh.zz.VersionUpdateActivity1;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** In-app browser, life apps, version check, About, sign in/out. */
public class HomeAppsTest extends AppTestSupport {

	/**
	 * The subscriber id put on the telephony shadow. About must show it, and with it the sign
	 * screen is expected to store the mobile number 13800000001.
	 */
	static final String IMSI = "460001234567801"; // admin's SIM in the seed

	/**
	 * Taps the child at that index in the bottom menu bar and returns what the frame then shows.
	 * Tests use 1 for life apps and 3 for More, and HomeTest uses 0 for favourites and 2 for home,
	 * so reordering the bar breaks every caller.
	 */
	static Activity tab(MainFrameActivity frame, int index) {
		((ViewGroup) frame.findViewById(R.id.menu_container)).getChildAt(index).performClick();
		return frame.getCurrentActivity();
	}

	/** Answers the download question and returns the install intent once the file is stored. */
	static Intent download(Activity screen) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The file is fetched on a worker thread, so the install intent only turns up later. peek
		// leaves it queued for getNextStartedActivity below.
		waitFor("the download", () -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent install = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		return install;
	}

	/**
	 * The shadow belongs to the application's TelephonyManager, so every screen built afterwards
	 * sees this id.
	 */
	static void setSim(String imsi) {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(imsi);
	}

	/**
	 * Reads LifeApp items from the adapter rather than laid-out children, so the list holds every
	 * loaded app. An item's position here equals its adapter position, which tapApp relies on.
	 */
	static List<String> names(GridView grid) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			names.add(((LifeApp) grid.getAdapter().getItem(i)).getMenu_name());
		}
		return names;
	}

	static InteractionActivity lifeApps() {
		DataMgr.getInstance().getIntroList().clear(); // none loaded yet, as when the app starts
		// A fresh main frame each time, so the life tab is built after the intro list was emptied.
		InteractionActivity life = (InteractionActivity) tab(openMainFrame(), 1);
		waitFor("the life apps", () -> life.findViewById(R.id.loadingView).getVisibility() == View.GONE);
		// Runs anything the main looper queued after the loading view was hidden, before the
		// caller reads the grid.
		idle();
		return life;
	}

	/**
	 * The name must be in the grid; its adapter position is used both as the position and as the
	 * id of the click. Returns the next started intent, or null when the tap started nothing.
	 */
	static Intent tapApp(InteractionActivity life, String name) {
		GridView grid = (GridView) life.findViewById(R.id.menuGrid);
		int at = names(grid).indexOf(name);
		grid.performItemClick(grid.getChildAt(at), at, at);
		return shadowOf(life).getNextStartedActivity();
	}

	// ---- jobs ----

	@Test
	public void browserLoadsThePageAndHandsOverPhoneSmsAndDownloads() throws Exception {
		// 通知公告 is a web item of the office group, and its tap starts BrowserActivity with the URL,
		// the title and a post body as extras.
		SecondTreeActivity office = HomeTest.openGroup(HomeTest.home(openMainFrame()), "通用办公",
				SecondTreeTybgActivity.class);
		HomeTest.item(office, "通知公告").performClick();
		Intent intent = nextStarted(office, BrowserActivity.class);
		BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
		WebView web = (WebView) browser.findViewById(R.id.browser_view);
		// the page is posted with the login (postUrl, which Robolectric does not record), never
		// fetched with the login in its address
		assertNull(shadowOf(web).getLastLoadedUrl());
		assertEquals("通知公告", text(browser, R.id.title));

		// Only the page-loaded callbacks hide the loading view, so it stays visible until a load
		// finishes.
		shadowOf(web).performSuccessfulPageLoadClientCallbacks();
		assertEquals(View.GONE, browser.findViewById(R.id.loadingView).getVisibility());

		WebViewClient client = shadowOf(web).getWebViewClient();
		String link = StubServer.ensureStarted() + "/zzgrid/files/notice.html#top";
		// A link on the stub's own host is kept in this WebView (true is returned) and loaded
		// there with its anchor intact.
		assertTrue(client.shouldOverrideUrlLoading(web, link));
		assertEquals(link, shadowOf(web).getLastLoadedUrl());

		// A tel: link is not loaded; it becomes an ACTION_DIAL intent carrying the same URI.
		client.shouldOverrideUrlLoading(web, "tel:13800000009");
		Intent call = shadowOf(browser).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals(Uri.parse("tel:13800000009"), call.getData());

		// An sms: link becomes an intent typed for the messaging app, with the number, scheme
		// stripped, in the address extra.
		client.shouldOverrideUrlLoading(web, "sms:13800000009");
		Intent sms = shadowOf(browser).getNextStartedActivity();
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals("13800000009", sms.getStringExtra("address"));

		String file = StubServer.ensureStarted() + "/zzgrid/files/apk/app.apk";
		// A download the page starts (23 bytes, octet-stream) is handed to ACTION_VIEW on the
		// file's URL rather than fetched by the browser.
		shadowOf(web).getDownloadListener().onDownloadStart(file, "", "", "application/octet-stream", 23);
		Intent open = shadowOf(browser).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(Uri.parse(file), open.getData());
	}

	@Test
	public void lifeAppDetailShowsImagesAndInstallsThenOpens() throws Exception {
		InteractionActivity life = lifeApps();
		Intent detail = tapApp(life, "天气预报");
		assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
		AppDetailActivity screen = Robolectric.buildActivity(AppDetailActivity.class, detail).setup().get();
		assertEquals("天气预报", text(screen, R.id.itemName));
		// itemDesc joins three of the app's fields with '|'.
		assertEquals("版本1.0|1|中文", text(screen, R.id.itemDesc));
		assertEquals("固件：Android 2.2及以上", text(screen, R.id.itemVersion));
		assertEquals("查看本地天气预报", text(screen, R.id.intro));
		Gallery gallery = (Gallery) screen.findViewById(R.id.galery);
		// Two image URLs; the second must point at the stub's files/img path, and the wait
		// confirms ImageLoader actually fetched it.
		assertEquals(2, gallery.getAdapter().getCount());
		String image = (String) gallery.getAdapter().getItem(1);
		assertEquals(StubServer.ensureStarted() + "/zzgrid/files/img/menu.png", image);
		waitFor("the images", () -> ImageLoader.getInstance().getBitmap(image) != null);

		// Once checkActivities is on, an install intent nothing resolves would throw, so the
		// installer is registered first.
		HomeTest.addInstaller(screen);
		screen.findViewById(R.id.installBtn).performClick();
		assertEquals("天气预报", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		Intent install = download(screen);
		assertArrayEquals(Store.readData("files/apk/app.apk"), Files.readAllBytes(new File(install.getData().getPath()).toPath()));

		// downloaded but not installed yet: installs; once installed: opens the app
		screen.findViewById(R.id.installBtn).performClick();
		assertEquals(install.getData(), shadowOf(screen).getNextStartedActivity().getData());
		// Once a component of the app's package is registered as installed, the third tap launches
		// it instead of installing.
		ComponentName weather = new ComponentName("com.example.weather", "com.example.weather.MainActivity");
		shadowOf(screen.getPackageManager()).addActivityIfNotPresent(weather);
		screen.findViewById(R.id.installBtn).performClick();
		assertEquals(weather, shadowOf(screen).getNextStartedActivity().getComponent());
	}

	@Test
	public void versionCheckOffersTheNewVersionAndDownloadsIt() throws Exception {
		// More's layout_2 is the version check and layout_3 is About.
		MoreActivity more = (MoreActivity) tab(openMainFrame(), 3);
		more.findViewById(R.id.layout_2).performClick();
		// The version answer arrives on a worker thread. peek waits without taking the intent, so
		// nextStarted can take and check it.
		waitFor("the version answer", () -> shadowOf(more).peekNextStartedActivity() != null);
		Intent next = nextStarted(more, VersionUpdateActivity1.class);
		VersionUpdateActivity1 update = Robolectric.buildActivity(VersionUpdateActivity1.class, next).setup().get();
		// The current version is the installed package's, and the new version and its notes come
		// from the server's answer.
		assertEquals("当前版本：sqxxh_1.0", text(update, R.id.tvVersionInfo));
		assertEquals("新版本：社区信息化 sqxxh_1.1", text(update, R.id.tvNewVersionInfo));
		assertEquals("1. 修复已知问题\n2. 优化待办提醒", text(update, R.id.content));

		update.findViewById(R.id.download_Button01).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("社区信息化 sqxxh_1.1", shadowOf(ask).getTitle().toString());
		Intent install = download(update);
		assertArrayEquals(Store.readData("files/apk/sqxxh.apk"), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void aboutShowsVersionAndImsi() {
		// Set before the frame is opened so About reads this IMSI.
		setSim(IMSI);
		MoreActivity more = (MoreActivity) tab(openMainFrame(), 3);
		more.findViewById(R.id.layout_3).performClick();
		FfcsAboutActivity about = Robolectric.buildActivity(FfcsAboutActivity.class,
				nextStarted(more, FfcsAboutActivity.class)).setup().get();
		assertEquals("版本:sqxxh_1.0", text(about, R.id.ver_name));
		assertEquals("IMSI:" + IMSI, text(about, R.id.imsi));
	}

	@Test
	public void signInStartsTheSignServiceAndSignOutStopsIt() {
		setSim(IMSI);
		SignActivity sign = openFromMenu(SignActivity.class);
		// The clicks below only run once the screen has stored the mobile number the seed gives
		// this IMSI.
		waitFor("the mobile number", () -> "13800000001".equals(AppContextUtil.getValue(sign, "MOBILE")));
		View in = sign.findViewById(R.id.signInBtn);
		View out = sign.findViewById(R.id.signOutBtn);
		assertFalse(out.isEnabled());

		in.performClick();
		// Signing in swaps which button is enabled and saves sign_state, so a later visit can
		// restore it.
		assertFalse(in.isEnabled());
		assertTrue(out.isEnabled());
		assertTrue(AppContextUtil.getBoolean(sign, "sign_state"));
		assertSignService(sign, shadowOf(sign.getApplication()).getNextStartedService());

		out.performClick();
		assertTrue(in.isEnabled());
		assertFalse(AppContextUtil.getBoolean(sign, "sign_state"));
		assertSignService(sign, shadowOf(sign.getApplication()).getNextStoppedService());
	}

	/**
	 * Resolves the intent through the package manager, so it passes whether the intent names
	 * SignService or reaches it by action. If no service matches, resolveService gives null and
	 * the check fails with a NullPointerException rather than an assertion message.
	 */
	static void assertSignService(Activity screen, Intent intent) {
		assertEquals(SignService.class.getName(), screen.getPackageManager().resolveService(intent, 0).serviceInfo.name);
	}

	// ---- rules and error paths ----

	@Test
	public void lifeAppsOfTheAreaOpenByType() {
		InteractionActivity life = lifeApps();
		GridView grid = (GridView) life.findViewById(R.id.menuGrid);
		// the Putian-only app is not offered for orgCode 3502; the grid shows what was loaded
		assertEquals(List.of("天气预报", "计算器", "便民服务"), names(grid));
		// The child count shows that all three loaded apps were laid out, not just held by the
		// adapter.
		assertEquals(3, grid.getChildCount());

		// 计算器 starts a fixed component of another package; 便民服务 opens the in-app browser.
		assertEquals(new ComponentName("com.android.calculator2", "com.android.calculator2.Calculator"),
				tapApp(life, "计算器").getComponent());
		Intent web = tapApp(life, "便民服务");
		assertEquals(BrowserActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(StubServer.ensureStarted() + "/zzgrid/files/notice.html", web.getStringExtra("key_browser_url"));
		// Unlike the 通知公告 item in HomeTest, this post body carries no orgCode.
		assertEquals("loginCode=admin&passWord=e14fcd72fc01736928c70c08a0328de5", web.getStringExtra("key_browser_post"));
	}

	@Test
	public void versionCheckUpToDateOrExpiredSession() {
		MainFrameActivity frame = openMainFrame();
		MoreActivity more = (MoreActivity) tab(frame, 3);
		// a client as new as the server's version
		shadowOf(more.getPackageManager()).getInternalMutablePackageInfo(more.getPackageName()).versionCode = 2;
		more.findViewById(R.id.layout_2).performClick();
		waitFor("the version answer", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("当前版本已经是最新无需更新", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(more).getNextStartedActivity());

		// Ending the session stored under tokenKey makes the stub reject the next request. The app
		// then toasts and starts LoginActivity.
		StubServer.shared().store().endSession(AppContextUtil.getValue(more, "tokenKey"));
		more.findViewById(R.id.layout_2).performClick();
		waitFor("the version answer", () -> shadowOf(more).peekNextStartedActivity() != null);
		nextStarted(more, LoginActivity.class);
		assertEquals("登录超时，请重新登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void signInOutKeepsItsStateAcrossVisits() {
		SignInOutActivity sign = openFromMenu(SignInOutActivity.class);
		assertEquals("签到签退", text(sign, R.id.title));
		sign.findViewById(R.id.signInBtn).performClick();
		// Signing in on this screen sets is_first_sign and starts the same SignService as
		// SignActivity.
		assertTrue(AppContextUtil.getBoolean(sign, "is_first_sign"));
		assertSignService(sign, shadowOf(sign.getApplication()).getNextStartedService());

		// A second instance built without an intent must restore the state from the saved flags,
		// with sign-in disabled and sign-out enabled.
		SignInOutActivity again = Robolectric.buildActivity(SignInOutActivity.class).setup().get();
		assertFalse(again.findViewById(R.id.signInBtn).isEnabled());
		assertTrue(again.findViewById(R.id.signOutBtn).isEnabled());
		again.findViewById(R.id.signOutBtn).performClick();
		// Signing out clears is_sign and stops the service.
		assertFalse(AppContextUtil.getBoolean(again, "is_sign"));
		assertSignService(again, shadowOf(again.getApplication()).getNextStoppedService());
	}
}
