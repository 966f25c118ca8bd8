package cn.welravia.sqxxh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.sqxxh.mgr.MenuMgr3;
import cn.welravia.sqxxh.zz.LoginActivity;
import cn.welravia.sqxxh.zz.MainFrameActivity;
import cn.welravia.sqxxh.zz.MyCommunityActivity;
import cn.welravia.sqxxh.zz.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.Json;
import stubserver.Reply;
import stubserver.StubServer;

/** Log in, keep the org/post of the login, log out. */
public class SessionTest extends AppTestSupport {

	@Test
	public void logInOpensMainFrameAndOffersTheNameNextTime() {
		List<String> methods = new ArrayList<>();
		LoginActivity login = rerouted("login3", answer -> req -> {
			methods.add(req.method());
			return answer.handle(req);
		}, () -> logIn("admin", "123456"));
		nextStarted(login, MainFrameActivity.class);
		assertEquals("admin", AppContextUtil.getValue(login, "username"));
		// the password goes in the body of a POST, not in the address of a GET
		assertEquals(List.of("POST"), methods);

		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		ListAdapter names = ((AutoCompleteTextView) again.findViewById(R.id.username)).getAdapter();
		assertEquals(1, names.getCount());
		assertEquals("admin", names.getItem(0));
	}

	@Test
	public void wrongPasswordShowsTheServersMessageAndStays() {
		LoginActivity login = logIn("admin", "wrong");
		assertNull(shadowOf(login).getNextStartedActivity());
		AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("用户名或密码错误", shadowOf(alert).getMessage().toString());
		assertFalse(login.isFinishing());

		// a server error: the login button comes back for another try
		LoginActivity failed = rerouted("login3", answer -> req -> Reply.json(500, Json.obj("msg", "down")),
				() -> logIn("admin", "123456"));
		assertNull(shadowOf(failed).getNextStartedActivity());
		assertEquals(View.GONE, failed.findViewById(R.id.progressBar).getVisibility());
	}

	@Test
	public void requestsSendEveryParameterEncodedAndReadUtf8Answers() {
		String url = StubServer.ensureStarted() + StubServer.api("getMenu3");
		List<String> seen = new ArrayList<>();
		String answer = rerouted("getMenu3", real -> req -> {
			seen.add(req.method() + " " + req.param("from") + " " + req.param("name"));
			return Reply.bytes("application/json", "{\"msg\":\"好\"}".getBytes(StandardCharsets.UTF_8));
		}, () -> {
			try {
				// a GET to an address that has a query, with a space, '&' and Chinese in a value
				HttpRequest get = new HttpRequest(url + "?from=a", HttpRequest.HTTP_GET);
				get.addParam("name", "张 三&李");
				get.execute();
				// a POST of a parameter list of its own
				new HttpRequest(url, HttpRequest.HTTP_POST).exePost(url,
						new ArrayList<NameValuePair>(List.of(new BasicNameValuePair("name", "王五"))));
				// an upload whose answer names no charset
				return new HttpRequest(url, HttpRequest.HTTP_POST).exePostFiles(url,
						List.of(new BasicNameValuePair("from", "b")), new ArrayList<File>());
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		assertEquals(List.of("GET a 张 三&李", "POST null 王五", "POST b null"), seen);
		assertEquals("{\"msg\":\"好\"}", answer);
	}

	@Test
	public void mainFrameKeepsTheOrgOfTheLoginAndOpensTheHomeGrid() {
		MainFrameActivity frame = openMainFrame();
		// admin's post picked by openMainFrame: 海虹社区, post 网格员, under 海沧街道
		assertEquals("3502050111", AppContextUtil.getValue(frame, "orgcode"));
		assertEquals("o11", AppContextUtil.getValue(frame, "orgId"));
		assertEquals("p11", AppContextUtil.getValue(frame, "positionId"));
		assertEquals("350205011", AppContextUtil.getValue(frame, "rsOrgCode"));
		assertEquals(2, frame.getTabHost().getCurrentTab());
		assertTrue(frame.getCurrentActivity() instanceof MyCommunityActivity);
		// the menu is asked for with the stored org/post and session token
		waitFor("the home menu", () -> !MenuMgr3.getInstance().getMenu().isEmpty());
	}

	/** With several posts the user picks one, and the home grid and to-dos are that post's. */
	@Test
	public void severalPostsAskWhichOneToWorkIn() {
		MainFrameActivity frame = openMainFrame("admin", "123456");
		assertArrayEquals(new CharSequence[] {"海虹社区 网格员", "海沧街道 街道领导"},
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
		pickPost("海沧街道");
		assertEquals("350205011", AppContextUtil.getValue(frame, "orgcode"));
		assertEquals("p12", AppContextUtil.getValue(frame, "positionId"));
		Activity street = HomeTest.home(frame);
		assertEquals(List.of("通用办公", "专业工作"), HomeTest.gridNames(street));
		HomeTest.waitForTicker(street);
		int streetFires = HomeTest.count(HomeTest.tickerItems(street), "消防汇总");

		Activity community = HomeTest.home(openMainFrame());
		assertEquals(List.of("通用办公", "专业工作", "基础数据", "综治维稳"), HomeTest.gridNames(community));
		HomeTest.waitForTicker(community);
		// 海发社区's open fire record is under 海沧街道, not under 海虹社区
		assertEquals(streetFires - 1, HomeTest.count(HomeTest.tickerItems(community), "消防汇总"));
	}

	@Test
	public void logOutTabAsksThenReturnsToLogin() {
		MainFrameActivity frame = openMainFrame();
		((android.view.ViewGroup) frame.findViewById(R.id.menu_container)).getChildAt(4).performClick();
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("确定要注销吗？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		nextStarted(frame, LoginActivity.class);
		assertTrue(frame.isFinishing());
	}
}
