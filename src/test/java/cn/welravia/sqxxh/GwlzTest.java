/*
 * Robolectric tests of the document circulation module: they create, send, edit, reply to, forward
 * and delete documents through the list, form, detail and operations screens, then check the stub
 * server's store. The store keeps "gwlzDoc" records for the documents and "gwlz" flow records, one
 * per holder of a document, whose status is "001" for saved but unsent, "002" for open and "102"
 * for done. The helpers build on each other: openList loads the list, openDoc searches it and
 * opens a detail screen, more opens its operations screen, and edit goes on to the edit form.
 * flows, stored and held read the store directly, and tests log in as user u1 unless they switch
 * to another account.
 */
package cn.welravia.sqxxh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.welravia.foundation.widget.DatePicker;
import cn.welravia.foundation.widget.ExtSpinner;
import cn.welravia.foundation.widget.InputField;
import cn.welravia.foundation.widget.OutputLable;
import cn.welravia.foundation.widget.SelectOne;
import cn.welravia.foundation.widget.pageView.ExtPageListView;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.resp.Document;
import cn.welravia.sqxxh.resp.GroupResp;
import cn.welravia.sqxxh.zz.AttachmentListActivity;
import cn.welravia.sqxxh.zz.GafxActivity;
import cn.welravia.sqxxh.zz.GafxDetailActivity;
import cn.welravia.sqxxh.zz.GafxUpdateActivity;
import cn.welravia.sqxxh.zz.GwlzActivity;
import cn.welravia.sqxxh.zz.GwlzHistoryListActivity;
import cn.welravia.sqxxh.zz.GwlzOaDocTransLogListActivity;
import cn.welravia.sqxxh.zz.GwlzOperaActivity;
import cn.welravia.sqxxh.zz.GwlzReplyListActivity;
import cn.welravia.sqxxh.zz.LxbgActivity;
import cn.welravia.sqxxh.zz.LxbgDetailActivity;
import cn.welravia.sqxxh.zz.LxbgUpdateActivity;
import cn.welravia.sqxxh.zz.MainFrameActivity;
import cn.welravia.sqxxh.zz.MqrzActivity;
import cn.welravia.sqxxh.zz.MqrzDetailActivity;
import cn.welravia.sqxxh.zz.MqrzUpdateActivity;
import cn.welravia.sqxxh.zz.MyCommunityActivity;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.XxfbActivity;
import cn.welravia.sqxxh.zz.XxfbDetailActivity;
import cn.welravia.sqxxh.zz.XxfbUpdateActivity;
import cn.welravia.sqxxh.zz.tree.TreeView;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** Documents (公文流转), from the home grid's 公文流转 item or the to-do ticker. */
public class GwlzTest extends AppTestSupport {

	/** A seed document with two attachments, two receivers and a reply. */
	private static final String NOTICE = "关于开展春季消防安全检查的通知";

	// ---- helpers ----

	/** The document list from the home menu, first page loaded. */
	private static GwlzActivity openList() {
		// Clears the DataMgr refresh flag before the list is built; every test that builds
		// GwlzActivity directly does the same first.
		DataMgr.getInstance().setGwlz_refesh(false);
		GwlzActivity list = openFromMenu(GwlzActivity.class);
		PageLists.waitLoaded(list);
		// The search spinners fill separately from the first page, so the helper waits for both
		// before a test touches either.
		waitFor("the search lists", () -> ((ExtSpinner) list.findViewById(R.id.gwLevel)).getCount() > 0);
		return list;
	}


	/** The list's "新增" menu → one of its buttons → the form it opens. */
	private static <T extends Activity> T startNew(GwlzActivity list, int button, Class<T> form) {
		// btn2 opens the moreOpera panel; the assertion fails early if the panel did not appear
		// before the form button is clicked.
		list.findViewById(R.id.btn2).performClick();
		assertEquals(View.VISIBLE, list.findViewById(R.id.moreOpera).getVisibility());
		list.findViewById(button).performClick();
		return open(list, form);
	}

	/** The position of the row with that title in the list, or -1. */
	private static int row(Activity list, String title) {
		// The adapter is null until the first page arrives, and the loop guard then returns -1
		// instead of throwing.
		ListAdapter rows = PageLists.rows(list).getAdapter();
		for (int i = 0; rows != null && i < rows.getCount(); i++) {
			// Matches the related document's title exactly, and the first matching position wins.
			if (title.equals(((Document) rows.getItem(i)).getRelaDocBean().getDoc_title())) {
				return i;
			}
		}
		return -1;
	}

	/** The row's view, waiting until the row is loaded. */
	private static View rowView(Activity list, String title) {
		// Rows arrive asynchronously, so the test polls until the title is present and then looks
		// the position up again.
		waitFor("the row " + title, () -> row(list, title) >= 0);
		ListView rows = PageLists.rows(list);
		return rows.getAdapter().getView(row(list, title), null, rows);
	}

	/** The list searched by title, then the detail screen of the first row. */
	private static <T extends Activity> T openDoc(String title, Class<T> detail) {
		GwlzActivity list = openList();
		((EditText) list.findViewById(R.id.unitName)).setText(title);
		list.findViewById(R.id.searchBtn).performClick();
		rowView(list, title).performClick();
		T screen = open(list, detail);
		// The detail fills its fields after opening, so the test waits until the title label shows
		// the searched title.
		waitFor("the document detail", () -> ((OutputLable) screen.findViewById(R.id.doc_title)).getValue().equals(title));
		return screen;
	}

	/** Picks a person in SelectUserDialog (opened from the form's userNamesText) by searching the name. */
	private static void pickPerson(Activity form, String name) {
		form.findViewById(R.id.userNamesText).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		TreeView tree = (TreeView) dialog.findViewById(R.id.treeView);
		waitFor("the contact tree", () -> tree.getChildCount() > 0);
		((EditText) dialog.findViewById(R.id.partyName)).setText(name);
		dialog.findViewById(R.id.searchBtn).performClick();
		// The search must narrow the contact tree to exactly one node labelled with the name; its
		// checkbox then selects the person, and btn2 confirms the dialog.
		waitFor("the person " + name, () -> tree.getChildCount() == 1
				&& name.equals(((TextView) tree.getChildAt(0).findViewById(R.id.labelView)).getText().toString()));
		tree.getChildAt(0).findViewById(R.id.chk).performClick();
		dialog.findViewById(R.id.btn2).performClick();
	}

	/** Picks a group in SelectGroupDialog (opened from the form's groupNamesText). */
	private static void pickGroup(Activity form, String name) {
		form.findViewById(R.id.groupNamesText).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView groups = (ListView) dialog.findViewById(R.id.listView);
		waitFor("the groups", () -> groups.getAdapter() != null);
		// Clicks every group row whose name matches, so a duplicate name would be clicked twice;
		// if none matches, the dialog is confirmed with nothing picked.
		for (int i = 0; i < groups.getAdapter().getCount(); i++) {
			if (name.equals(((GroupResp.Group) groups.getAdapter().getItem(i)).getName())) {
				groups.getAdapter().getView(i, null, groups).performClick();
			}
		}
		dialog.findViewById(R.id.btn2).performClick();
	}

	/** The flows of the document with that title, by holder. */
	private static Map<String, JsonObject> flows(String title) {
		// Keyed by holderId over every document with that title: for a document sent by u1 to one
		// person and one group, the keys are u1 plus each receiver, and a second flow for the same
		// holder replaces the first.
		Store store = StubServer.shared().store();
		Map<String, JsonObject> flows = new HashMap<>();
		for (JsonObject flow : store.records("gwlz")) {
			// Each flow names its document only by docId, so the title is read from the document
			// record.
			JsonObject doc = store.record("gwlzDoc", flow.get("docId").getAsString());
			if (title.equals(doc.get("title").getAsString())) {
				flows.put(flow.get("holderId").getAsString(), flow);
			}
		}
		return flows;
	}


	/** The detail's header "更多": the operations dialog of the document. */
	private static GwlzOperaActivity more(Activity detail) {
		// In a detail screen btn2 is the header's more button, and it opens GwlzOperaActivity.
		detail.findViewById(R.id.btn2).performClick();
		return open(detail, GwlzOperaActivity.class);
	}

	/** The texts of a list screen's rows (reply_list / attachment_list), all TextViews of each row joined. */
	private static List<String> lines(Activity screen) {
		// Builds each row with getView and a null convertView, so the text is what the adapter
		// binds for that position.
		ListView list = (ListView) screen.findViewById(R.id.listview);
		List<String> lines = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			lines.add(text(list.getAdapter().getView(i, null, list)));
		}
		return lines;
	}

	private static String text(View view) {
		// Joins the text of the view tree depth-first with " | " and skips empty parts, so an
		// attachment row reads as name | uploader | time | button label; a view that is neither a
		// TextView nor a ViewGroup gives "".
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		StringBuilder text = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			String child = text(((ViewGroup) view).getChildAt(i));
			text.append(text.length() > 0 && !child.isEmpty() ? " | " : "").append(child);
		}
		return text.toString();
	}


	/** An unsent document of the seed: detail → 更多 → 修改 → its edit form. */
	private static <T extends Activity> T edit(String title, Class<? extends Activity> detailScreen, Class<T> form) {
		Activity detail = openDoc(title, detailScreen);
		// Only an unsent document is expected here: its reply area is hidden and the operations
		// screen offers the edit entry.
		assertEquals(View.GONE, detail.findViewById(R.id.replyLayout).getVisibility());
		GwlzOperaActivity more = more(detail);
		assertEquals(View.VISIBLE, more.findViewById(R.id.oaEdit).getVisibility());
		more.findViewById(R.id.oaEdit).performClick();
		return open(more, form);
	}

	private static String value(Activity form, int field) {
		View view = form.findViewById(field);
		// Any view that is not an InputField is cast to OutputLable, so a field id of another type
		// throws ClassCastException.
		return view instanceof InputField ? ((InputField) view).getValue() : ((OutputLable) view).getValue();
	}

	/** A field of the stored document with that title. */
	private static String stored(String title, String field) {
		Store store = StubServer.shared().store();
		// The document id comes from u1's flow, so the title must belong to a document u1 holds,
		// or the lookup throws NullPointerException.
		return store.record("gwlzDoc", flows(title).get("u1").get("docId").getAsString()).get(field).getAsString();
	}

	/** How many flows of the module the user holds that are not done (the list's 待办). */
	private static int held(String userId) {
		// Counts u1's flows in every status except "102", matching the list's default to-do
		// filter.
		int n = 0;
		for (JsonObject flow : StubServer.shared().store().records("gwlz")) {
			if (userId.equals(flow.get("holderId").getAsString())
					&& !"102".equals(flow.get("status").getAsString())) {
				n++;
			}
		}
		return n;
	}

	/** The list pages by 10 and loads the next page at the bottom. */
	@Test
	public void listShowsTheUsersDocumentsAndPagesAtTheBottom() {
		GwlzActivity list = openList();
		// With more than 10 to-dos, the first page holds exactly 10 rows, and the second load must
		// bring the count to min(total, 20).
		ListView rows = PageLists.rows(list);
		int total = held("u1");
		assertTrue(total > 10);
		assertEquals(10, rows.getAdapter().getCount());

		rows.setSelection(9);
		// Runs the queued layout so the selection at row 9 takes effect before the scroll event is
		// handled.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		((ExtPageListView) list.findViewById(R.id.listView)).onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor("the second page", () -> rows.getAdapter().getCount() > 10);
		assertEquals(Math.min(total, 20), rows.getAdapter().getCount());
	}

	/** The search panel filters by type, status and date range. */
	@Test
	public void searchFiltersByTypeStatusAndDates() {
		GwlzActivity list = openList();
		list.findViewById(R.id.moreBtn).performClick();
		assertEquals(View.VISIBLE, list.findViewById(R.id.moreLayout).getVisibility());
		// Type, status and the February date range together must leave exactly one stored report.
		pick((ExtSpinner) list.findViewById(R.id.gwType), "例行报告");
		pick((ExtSpinner) list.findViewById(R.id.gwStatus), "已完成");
		((EditText) list.findViewById(R.id.startTime)).setText("2024-02-01");
		((EditText) list.findViewById(R.id.endTime)).setText("2024-02-29");
		list.findViewById(R.id.searchBtn).performClick();
		PageLists.waitLoaded(list);
		ListAdapter rows = PageLists.rows(list).getAdapter();
		assertEquals(1, rows.getCount());
		assertEquals("二月份网格工作例行报告", ((Document) rows.getItem(0)).getRelaDocBean().getDoc_title());
	}

	/** 待办 (also the first load) lists the documents not yet done, 已完成 the done ones. */
	@Test
	public void todoStatusLeavesOutTheDoneDocuments() {
		GwlzActivity list = openList();
		// The vaccination document is done, so the default to-do search finds nothing; switching
		// the status to completed finds it.
		PageLists.search(list, R.id.unitName, "社区疫苗接种安排");
		assertEquals(0, PageLists.count(list));
		list.findViewById(R.id.moreBtn).performClick();
		pick((ExtSpinner) list.findViewById(R.id.gwStatus), "已完成");
		PageLists.search(list, R.id.unitName, "社区疫苗接种安排");
		assertEquals(1, PageLists.count(list));
	}

	/** From the to-do ticker: category 0 opens the list of that type's open documents. */
	@Test
	public void todoTickerOpensTheOpenDocumentsOfItsType() {
		MainFrameActivity frame = openMainFrame();
		MyCommunityActivity home = (MyCommunityActivity) frame.getCurrentActivity();
		// The ticker row for that type starts the list with status "002".
		todoTip(home, "信息发布").performClick();
		Intent intent = nextStarted(home, GwlzActivity.class);
		assertEquals("002", intent.getStringExtra("status"));
		DataMgr.getInstance().setGwlz_refesh(false);
		GwlzActivity list = Robolectric.buildActivity(GwlzActivity.class, intent).setup().get();
		PageLists.waitLoaded(list);
		ListAdapter rows = PageLists.rows(list).getAdapter();
		// Counts u1's open flows of docTypeId "1", the type shown by that name, and caps the count
		// at the page size of 10.
		int open = 0;
		for (JsonObject flow : StubServer.shared().store().records("gwlz")) {
			open += "u1".equals(flow.get("holderId").getAsString()) && "002".equals(flow.get("status").getAsString())
					&& "1".equals(flow.get("docTypeId").getAsString()) ? 1 : 0;
		}
		assertEquals(Math.min(open, 10), rows.getCount());
		for (int i = 0; i < rows.getCount(); i++) {
			assertEquals("信息发布", ((Document) rows.getItem(i)).getFlowIns().getDocTypeName());
		}
	}

	/** A saved (unsent) document can be deleted from its row. */
	@Test
	public void savedDocumentIsDeletedFromItsRow() {
		XxfbActivity form = startNew(openList(), R.id.xxfbBtn, XxfbActivity.class);
		input(form, R.id.xxfb_title, "测试草稿：待删除");
		input(form, R.id.xxfb_content, "保存后删除");
		// addBtn only saves, so the flow stays at "001", and a saved document offers the row's
		// delete button.
		form.findViewById(R.id.addBtn).performClick();
		waitToast("新增成功");
		assertEquals("001", flows("测试草稿：待删除").get("u1").get("status").getAsString());

		GwlzActivity list = open(form, GwlzActivity.class);
		View row = rowView(list, "测试草稿：待删除");
		assertEquals(View.VISIBLE, row.findViewById(R.id.delBtn).getVisibility());
		row.findViewById(R.id.delBtn).performClick();
		// Item 0 of the confirmation list is the choice that goes on with the delete, judging by
		// the success toast that follows.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitToast("删除成功");
		assertEquals(-1, row(list, "测试草稿：待删除"));
		// The delete removes every flow of the document from the store, not just the row.
		assertTrue(flows("测试草稿：待删除").isEmpty());
	}

	/** A new info release sent to a person and a group reaches their lists and to-dos. */
	@Test
	public void infoReleaseIsSentToPickedPersonAndGroup() {
		XxfbActivity form = startNew(openList(), R.id.xxfbBtn, XxfbActivity.class);
		input(form, R.id.xxfb_title, "测试：居民议事会通知");
		input(form, R.id.xxfb_content, "周五晚七点召开居民议事会。");
		pickPerson(form, "王网格");
		pickGroup(form, "街道及区领导");
		assertEquals("王网格", ((OutputLable) form.findViewById(R.id.userNamesText)).getValue());
		assertEquals("街道及区领导", ((OutputLable) form.findViewById(R.id.groupNamesText)).getValue());
		// btn2 sends; the picked person's flow opens at "002" and the group adds its members'
		// flows.
		form.findViewById(R.id.btn2).performClick();
		waitToast("新增成功");
		nextStarted(form, GwlzActivity.class);

		Map<String, JsonObject> flows = flows("测试：居民议事会通知");
		assertEquals(Set.of("u1", "u2", "u3", "u4"), flows.keySet());
		assertEquals("002", flows.get("u2").get("status").getAsString());

		// The receiver wgy01 finds it at the top of the to-do list of its type.
		openMainFrame("wgy01", "111111");
		Intent todo = new Intent().putExtra("docType", "1").putExtra("status", "002");
		DataMgr.getInstance().setGwlz_refesh(false);
		GwlzActivity list = Robolectric.buildActivity(GwlzActivity.class, todo).setup().get();
		// Logged in as wgy01, the list filtered to that type and status must show the new document
		// at position 0, ahead of the older ones.
		waitFor("wgy01's list", () -> row(list, "测试：居民议事会通知") == 0);
	}

	/** An unread document is opened and answered; the reply closes the holder's to-do. */
	@Test
	public void unreadDocumentIsOpenedAndReplied() {
		XxfbDetailActivity detail = openDoc("关于做好防汛准备工作的通知", XxfbDetailActivity.class);
		assertEquals("李区长", ((OutputLable) detail.findViewById(R.id.sendStaffName)).getValue());
		// An unread document shows the reply area and hides the forward button; the reply marks
		// u1's flow done.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.replyLayout).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.addBtn).getVisibility());
		((EditText) detail.findViewById(R.id.replyEdit)).setText("收到，已安排排查。");
		detail.findViewById(R.id.replyBtn).performClick();
		waitToast("回复成功");
		nextStarted(detail, GwlzActivity.class);
		assertEquals("102", flows("关于做好防汛准备工作的通知").get("u1").get("status").getAsString());
	}

	/** A read document is forwarded to a picked person and group with the reply "已阅！". */
	@Test
	public void readDocumentIsForwardedToPersonAndGroup() {
		LxbgDetailActivity detail = openDoc("三月份网格工作例行报告", LxbgDetailActivity.class);
		// A read document shows the forward button; sending marks u1's flow done and opens flows
		// for the picked person and the group member.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.addBtn).getVisibility());
		pickPerson(detail, "王网格");
		pickGroup(detail, "海虹社区网格员");
		detail.findViewById(R.id.addBtn).performClick();
		waitToast("提交成功");
		assertTrue(detail.isFinishing());
		Map<String, JsonObject> flows = flows("三月份网格工作例行报告");
		assertEquals("102", flows.get("u1").get("status").getAsString());
		assertEquals("002", flows.get("u2").get("status").getAsString());
		assertEquals("002", flows.get("u5").get("status").getAsString());
	}

	/** The attachments list opens a picture in place and other files in the browser. */
	@Test
	public void attachmentsOpenAsPictureOrInTheBrowser() {
		GwlzOperaActivity more = more(openDoc(NOTICE, XxfbDetailActivity.class));
		more.findViewById(R.id.fjBtn).performClick();
		AttachmentListActivity files = open(more, AttachmentListActivity.class);
		// Opening the attachments list closes the operations screen.
		assertTrue(more.isFinishing());
		List<String> lines = lines(files);
		assertEquals(2, lines.size());
		assertEquals("检查方案.html | 上传人：李区长 | 2024-03-01 09:00 | 下载", lines.get(0));
		ListView list = (ListView) files.findViewById(R.id.listview);
		list.getAdapter().getView(0, null, list).findViewById(R.id.downloadBtn).performClick();
		Intent browser = shadowOf(files).getNextStartedActivity();
		// A non-picture attachment starts the browser package with a URL ending in the file's
		// server path.
		assertEquals("com.android.browser", browser.getComponent().getPackageName());
		assertTrue(browser.getDataString().endsWith("/zzgrid/files/notice.html"));
		// The picture row's button reads as a view button and opens a dialog inside the app
		// instead of an intent.
		Button picture = (Button) list.getAdapter().getView(1, null, list).findViewById(R.id.downloadBtn);
		assertEquals("查看", picture.getText().toString());
		picture.performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	/** The circulation history lists each receiver with the handling time, 待办 while open. */
	@Test
	public void circulationHistoryListsReceivers() {
		GwlzOperaActivity more = more(openDoc(NOTICE, XxfbDetailActivity.class));
		more.findViewById(R.id.replyBtn).performClick();
		List<String> lines = lines(open(more, GwlzHistoryListActivity.class));
		// An open flow shows the to-do label in place of a handling time.
		assertEquals(List.of("发送人：李区长 | 收件人：管理员 | 接收时间：2024-03-01 09:00 | 办理时间：待办",
				"发送人：李区长 | 收件人：王网格 | 接收时间：2024-03-01 09:00 | 办理时间：2024-03-02 10:00"), lines);
	}

	/** The replies list. */
	@Test
	public void repliesAreListed() {
		GwlzOperaActivity more = more(openDoc(NOTICE, XxfbDetailActivity.class));
		more.findViewById(R.id.replyListBtn).performClick();
		List<String> lines = lines(open(more, GwlzReplyListActivity.class));
		assertEquals("回复人：王网格 | 回复时间：2024-03-02 10:00 | 回复内容：已阅，按要求落实。", lines.get(0));
	}

	/** The read/handle log lists each send. */
	@Test
	public void readHandleLogListsTheSends() {
		GwlzOperaActivity more = more(openDoc(NOTICE, XxfbDetailActivity.class));
		more.findViewById(R.id.oaDocTransLogBtn).performClick();
		List<String> lines = lines(open(more, GwlzOaDocTransLogListActivity.class));
		assertEquals("李区长（2024-03-01 09:00）: 转交 管理员,王网格", lines.get(0));
	}

	/** An unsent info release is edited and sent to the receivers it already names. */
	@Test
	public void unsentInfoReleaseIsEditedAndSent() {
		XxfbUpdateActivity form = edit("待发：社区志愿者招募通知", XxfbDetailActivity.class, XxfbUpdateActivity.class);
		// The edit form opens with the saved content and receivers, so sending reaches u2 without
		// picking anyone again.
		assertEquals("招募暑期志愿者二十名。", value(form, R.id.xxfb_content));
		assertEquals("王网格", value(form, R.id.userNamesText));
		input(form, R.id.xxfb_content, "招募暑期志愿者三十名。");
		form.findViewById(R.id.btn2).performClick();
		waitToast("提交成功");
		assertEquals("招募暑期志愿者三十名。", stored("待发：社区志愿者招募通知", "content"));
		assertEquals("002", flows("待发：社区志愿者招募通知").get("u2").get("status").getAsString());
	}

	/** A public-sentiment log with a camera picture is sent to a group. */
	@Test
	public void sentimentLogWithCameraPictureIsSent() {
		MqrzActivity form = startNew(openList(), R.id.mqrzBtn, MqrzActivity.class);
		input(form, R.id.mqrz_title, "测试：楼道照明损坏");
		input(form, R.id.subject, "3号楼楼道灯不亮");
		((DatePicker) form.findViewById(R.id.logTimeStr)).setValue("2024-06-10");
		// takePhoto fills the upload slot, and the stored document then carries the attachment's
		// file name.
		takePhoto(form, R.id.uploadImg);
		pickGroup(form, "街道及区领导");
		form.findViewById(R.id.btn2).performClick();
		waitToast("新增成功");
		JsonObject doc = StubServer.shared().store().record("gwlzDoc",
				flows("测试：楼道照明损坏").get("u1").get("docId").getAsString());
		assertEquals("temp.png", doc.getAsJsonArray("attachments").get(0).getAsJsonObject().get("fileName").getAsString());
		assertEquals("2024-06-10", doc.get("logTimeStr").getAsString());
		// The group adds u3 and u4 besides the sender u1.
		assertEquals(Set.of("u1", "u3", "u4"), flows("测试：楼道照明损坏").keySet());
	}

	/** An unsent log is edited (its 日志时间 too) and saved again, keeping its group. */
	@Test
	public void unsentSentimentLogIsEditedAndSaved() {
		MqrzUpdateActivity form = edit("待发：楼道杂物堆放情况", MqrzDetailActivity.class, MqrzUpdateActivity.class);
		assertEquals("1号楼楼道堆放杂物，存在消防隐患", value(form, R.id.subject));
		assertEquals("街道及区领导", value(form, R.id.groupNamesText));
		input(form, R.id.subject, "1号楼楼道杂物已清理");
		((DatePicker) form.findViewById(R.id.logTimeStr)).setValue("2024-06-06");
		// In the edit form, addBtn saves again, so the flow stays at "001" and keeps its stored
		// group id grp2.
		form.findViewById(R.id.addBtn).performClick();
		waitToast("提交成功");
		assertEquals("1号楼楼道杂物已清理", stored("待发：楼道杂物堆放情况", "matterReason"));
		assertEquals("2024-06-06", stored("待发：楼道杂物堆放情况", "logTimeStr"));
		JsonObject flow = flows("待发：楼道杂物堆放情况").get("u1");
		assertEquals("001", flow.get("status").getAsString());
		assertEquals("grp2", flow.get("recvGroupIds").getAsString());
	}

	/** A case analysis is written and sent to a person. */
	@Test
	public void caseAnalysisIsSent() {
		GafxActivity form = startNew(openList(), R.id.gafxBtn, GafxActivity.class);
		input(form, R.id.mqrz_title, "测试：装修噪音纠纷分析");
		input(form, R.id.subject, "夜间装修噪音");
		input(form, R.id.curState, "已约谈");
		((DatePicker) form.findViewById(R.id.anaTimeStr)).setValue("2024-06-12");
		pickPerson(form, "陈街道");
		form.findViewById(R.id.btn2).performClick();
		waitToast("新增成功");
		assertEquals("2024-06-12", stored("测试：装修噪音纠纷分析", "anaTimeStr"));
		// The picked person holds u4's flow, which opens at "002".
		assertEquals("002", flows("测试：装修噪音纠纷分析").get("u4").get("status").getAsString());
	}

	/** An unsent case analysis is edited (its state kept, its 分析时间 changed) and sent. */
	@Test
	public void unsentCaseAnalysisIsEditedAndSent() {
		GafxUpdateActivity form = edit("待发：宠物扰民纠纷分析", GafxDetailActivity.class, GafxUpdateActivity.class);
		// Edit forms open with the stored state; only the edited fields change, and curState must
		// come back unchanged.
		assertEquals("待调解", value(form, R.id.curState));
		input(form, R.id.nextDealOpinion, "约谈双方并签订承诺书");
		((DatePicker) form.findViewById(R.id.anaTimeStr)).setValue("2024-06-07");
		form.findViewById(R.id.btn2).performClick();
		waitToast("提交成功");
		assertEquals("约谈双方并签订承诺书", stored("待发：宠物扰民纠纷分析", "nextDealOpinion"));
		assertEquals("2024-06-07", stored("待发：宠物扰民纠纷分析", "anaTimeStr"));
		assertEquals("待调解", stored("待发：宠物扰民纠纷分析", "curState"));
		assertEquals("002", flows("待发：宠物扰民纠纷分析").get("u4").get("status").getAsString());
	}

	/** A routine report is saved, viewed from the list, edited and sent. */
	@Test
	public void routineReportIsSavedViewedEditedAndSent() {
		LxbgActivity form = startNew(openList(), R.id.lxbgBtn, LxbgActivity.class);
		input(form, R.id.xxfb_title, "测试：五月份网格工作例行报告");
		input(form, R.id.xxfb_content, "五月共走访居民100户。");
		// The level spinner sits inside the SelectOne widget, so it is found under it; the chosen
		// label is stored as the code "2".
		pick(((SelectOne) form.findViewById(R.id.docLevel)).findViewById(R.id.spinner), "重要");
		form.findViewById(R.id.addBtn).performClick();
		waitToast("新增成功");

		GwlzActivity list = open(form, GwlzActivity.class);
		rowView(list, "测试：五月份网格工作例行报告").performClick();
		LxbgDetailActivity detail = open(list, LxbgDetailActivity.class);
		waitFor("the report", () -> value(detail, R.id.content).equals("五月共走访居民100户。"));
		assertEquals("重要", value(detail, R.id.docLevel));
		GwlzOperaActivity more = more(detail);
		more.findViewById(R.id.oaEdit).performClick();
		LxbgUpdateActivity edit = open(more, LxbgUpdateActivity.class);
		assertEquals("重要", ((SelectOne) edit.findViewById(R.id.docLevel)).getSelected());
		input(edit, R.id.xxfb_content, "五月共走访居民105户。");
		pickPerson(edit, "李区长");
		edit.findViewById(R.id.btn2).performClick();
		waitToast("提交成功");
		// After sending, the edit form goes back to the list with FLAG_ACTIVITY_CLEAR_TOP, so the
		// screens above an existing list are closed.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, nextStarted(edit, GwlzActivity.class).getFlags());
		assertEquals("五月共走访居民105户。", stored("测试：五月份网格工作例行报告", "content"));
		assertEquals("2", stored("测试：五月份网格工作例行报告", "docLevel"));
		assertEquals("002", flows("测试：五月份网格工作例行报告").get("u3").get("status").getAsString());
	}

	// ---- rules and error paths ----

	/** The form's own checks: title, then content required; leaving with input asks first. */
	@Test
	public void formChecksRequiredFieldsAndAsksBeforeDroppingInput() {
		GwlzActivity list = openList();
		XxfbActivity empty = startNew(list, R.id.xxfbBtn, XxfbActivity.class);
		// btn1 on an untouched form closes it without asking.
		empty.findViewById(R.id.btn1).performClick();
		assertTrue(empty.isFinishing());

		XxfbActivity form = startNew(list, R.id.xxfbBtn, XxfbActivity.class);
		// Validation runs title first, then content; each error shows on its field, and nothing is
		// started or stored.
		form.findViewById(R.id.btn2).performClick();
		assertEquals("标题不能为空", error(form, R.id.xxfb_title));
		input(form, R.id.xxfb_title, "测试：缺内容");
		form.findViewById(R.id.btn2).performClick();
		assertEquals("内容不能为空", error(form, R.id.xxfb_content));
		assertNull(shadowOf(form).getNextStartedActivity());
		assertTrue(flows("测试：缺内容").isEmpty());

		// Once there is input, btn1 asks before discarding it, and the form stays open until
		// answered.
		form.findViewById(R.id.btn1).performClick();
		assertEquals("确定不保存吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(form.isFinishing());
	}

	/** The server refuses to send a document to nobody; the form stays and nothing is stored. */
	@Test
	public void sendingWithoutReceiversIsRefused() {
		XxfbActivity form = startNew(openList(), R.id.xxfbBtn, XxfbActivity.class);
		input(form, R.id.xxfb_title, "测试：无人接收");
		input(form, R.id.xxfb_content, "没有选择接收人");
		form.findViewById(R.id.btn2).performClick();
		// The screen lets the send through, and the server refuses it, showing its reason as a
		// toast.
		waitToast("请选择发送人或群组");
		assertNull(shadowOf(form).getNextStartedActivity());
		assertTrue(flows("测试：无人接收").isEmpty());
	}

	/** An empty reply is stopped by the screen, a blank one by the server; the to-do stays open. */
	@Test
	public void emptyAndBlankRepliesAreRefused() {
		XxfbDetailActivity detail = openDoc("关于开展垃圾分类宣传的通知", XxfbDetailActivity.class);
		detail.findViewById(R.id.replyBtn).performClick();
		// An empty reply is stopped on the screen itself, while whitespace-only text reaches the
		// server, which refuses it; the flow stays at "002".
		assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
		((EditText) detail.findViewById(R.id.replyEdit)).setText("  ");
		detail.findViewById(R.id.replyBtn).performClick();
		waitToast("回复内容不能为空");
		assertNull(shadowOf(detail).getNextStartedActivity());
		assertEquals("002", flows("关于开展垃圾分类宣传的通知").get("u1").get("status").getAsString());
	}

	/** A document sent meanwhile (elsewhere) cannot be deleted: the server's reason shows, the row stays. */
	@Test
	public void deletingADocumentSentMeanwhileIsRefused() {
		XxfbActivity form = startNew(openList(), R.id.xxfbBtn, XxfbActivity.class);
		input(form, R.id.xxfb_title, "测试草稿：已另行发送");
		input(form, R.id.xxfb_content, "在别处发送");
		form.findViewById(R.id.addBtn).performClick();
		waitToast("新增成功");
		GwlzActivity list = open(form, GwlzActivity.class);
		View row = rowView(list, "测试草稿：已另行发送");
		// Setting the stored flow's status to done directly in the shared store stands for a send
		// made elsewhere, so the row on screen is out of date.
		flows("测试草稿：已另行发送").get("u1").addProperty("status", "102");
		row.findViewById(R.id.delBtn).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// The server's reason appears as a toast, and the row stays in the list.
		waitToast("只能删除待发的公文");
		assertTrue(row(list, "测试草稿：已另行发送") >= 0);
	}

	private static void pick(View spinnerView, String item) {
		// Compares each item with equals, so only spinners whose items are the given strings can
		// match; the first match is selected.
		Spinner spinner = (Spinner) spinnerView;
		for (int i = 0; i < spinner.getCount(); i++) {
			if (item.equals(spinner.getItemAtPosition(i))) {
				spinner.setSelection(i);
				return;
			}
		}
		// Fails the test instead of returning quietly when the label is absent, so a renamed
		// option is caught here.
		throw new AssertionError("no " + item + " in the spinner");
	}
}
