/*
 * Exercises the general-event screens against StubServer's store: the list and its to-do entry,
 * search, the report form, the detail screen according to the flow state, attachment download, and
 * server refusals. Tests that change an event first copy a seeded record under a new
 * eventCondition made unique with nanoTime. Each test then finds its own row by that text and
 * reads the stored result back with stored, so the seeded events stay as they were for the other
 * tests.
 */
package cn.welravia.sqxxh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import cn.welravia.foundation.widget.OutputLable;
import cn.welravia.sqxxh.Constant;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.tysj.pt.activity.DownloadAttachmentActivity;
import cn.welravia.sqxxh.zz.tysj.pt.activity.PtTysjActivity;
import cn.welravia.sqxxh.zz.tysj.pt.activity.PtTysjAddActivity;
import cn.welravia.sqxxh.zz.tysj.pt.activity.PtTysjDetailActivity;
import cn.welravia.sqxxh.zz.tysj.pt.resp.TysjResp;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Json;
import stubserver.StubServer;

/** General events (通用事件, event 50). */
public class TysjTest extends EventsTestSupport {

	@Test
	public void listShowsTheOrgsEventsAndTheTodoEntryOnlyOpenOnes() {
		PtTysjActivity all = openFromMenu(PtTysjActivity.class);
		String seen = listed((ListView) all.findViewById(R.id.ct_listview));
		assertTrue(seen, seen.contains("海虹社区1号楼路灯损坏") && seen.contains("海虹社区健身器材损坏"));
		assertFalse("another org's event", seen.contains("海发社区积水"));

		// The same activity opened from the to-do entry lists only open events, so the done event
		// seen in the full list must be missing here.
		PtTysjActivity todo = openFromTodo("通用事件", PtTysjActivity.class);
		seen = listed((ListView) todo.findViewById(R.id.ct_listview));
		assertTrue(seen, seen.contains("海虹社区1号楼路灯损坏"));
		assertFalse("a done event is no to-do", seen.contains("海虹社区健身器材损坏"));
	}

	@Test
	public void searchByContentAndState() {
		PtTysjActivity list = openFromMenu(PtTysjActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.ct_listview);
		listed(rows);
		((EditText) list.findViewById(R.id.tysj_content)).setText("路灯");
		list.findViewById(R.id.searchBtn).performClick();
		// listed returns each event text followed by ";", so this waits until exactly one matching
		// event is shown.
		waitFor("the events with 路灯", () -> "海虹社区1号楼路灯损坏;".equals(listed(rows)));

		((EditText) list.findViewById(R.id.tysj_content)).setText("");
		((Spinner) list.findViewById(R.id.tysj_progress)).setSelection(2); // 结束
		list.findViewById(R.id.searchBtn).performClick();
		// The ended filter is applied once the lamp event is gone; the finished event must then be
		// listed.
		waitFor("the ended events", () -> !listed(rows).contains("路灯"));
		assertTrue(listed(rows).contains("海虹社区健身器材损坏"));
	}

	@Test
	public void reportAnEventWithPartiesAPhotoAndTheNextHandler() {
		PtTysjActivity list = openFromMenu(PtTysjActivity.class);
		headerButton(list.getWindow().getDecorView());
		final PtTysjAddActivity add = Robolectric.buildActivity(PtTysjAddActivity.class,
				nextStarted(list, PtTysjAddActivity.class)).setup().get();
		View form = add.getWindow().getDecorView();
		// The form is ready once the server's new code, starting with TY, fills mediationCode.
		waitFor("the new event's code", () -> ((OutputLable) add.findViewById(R.id.mediationCode)).getValue().startsWith("TY"));

		// parties: residents picked from the server's list, each shown once also when picked again
		// after a photo, and one typed in
		pickResidents(add, "张三", "李四");
		pickResidents(add, "李四", "张小红");
		form.findViewById(R.id.partyName).findViewById(R.id.addBtn2).performClick();
		Dialog write = ShadowDialog.getLatestDialog();
		type(write.getWindow().getDecorView(), R.id.name, "赵六");
		type(write.getWindow().getDecorView(), R.id.age, "52");
		headerButton(write.getWindow().getDecorView());
		takePhoto(add, R.id.attachments);
		pickResidents(add, "张三", "王五");
		assertEquals(Arrays.asList("张三", "李四", "张小红", "赵六", "王五"), parties(add));

		// The nanoTime suffix makes the text unique, so stored finds exactly this report.
		String what = "测试上报事件" + System.nanoTime();
		type(form, R.id.qkcj, what);
		type(form, R.id.dsrsq, "请处理");
		type(form, R.id.jbr, "管理员");
		type(form, R.id.xcyclqk, "已到现场");
		type(form, R.id.jbrsq, "转街道处理");
		date(form, R.id.mediationDate, "2015-05-10");
		date(form, R.id.xcyclrq, "2015-05-02");
		add.findViewById(R.id.submitBtn).performClick();
		// Submitting without an accepted date puts the error on that field and sends nothing.
		assertEquals("受理日期不能为空", String.valueOf(error(form.findViewById(R.id.acceptedDate))));

		date(form, R.id.acceptedDate, "2015-05-01");
		choose(form, R.id.nextStepInfoArray, "提交处理");
		// Choosing a step loads that step's handlers from the server; the handler can only be
		// chosen once loading has ended.
		waitFor("the step's handlers", () -> !loading());
		choose(form, R.id.nextStepStaffArray, "李区长");
		add.findViewById(R.id.submitBtn).performClick();
		// A successful submit returns by starting the list again, so that start is the sign the
		// save finished.
		waitFor("the list again", () -> shadowOf(add).getNextStartedActivity() != null);

		JsonObject saved = stored("tysj", "eventCondition", what);
		assertEquals("004", Json.str(saved, "status"));
		assertEquals("李区长", Json.str(saved, "nextUser"));
		assertEquals(Arrays.asList("张三", "李四", "张小红", "王五", "赵六"), names(saved.getAsJsonArray("handleUserList")));
		assertEquals("temp.png", Json.str(saved.getAsJsonArray("attachList").get(0).getAsJsonObject(), "annexName"));
	}

	@Test
	public void openAnEventFromTheTodoListAndEndIt() {
		String what = "待办结事件" + System.nanoTime();
		// The copy of tysj-f1 is what gets ended, leaving the seeded open event for the other
		// tests.
		copyRecord("tysj", "tysj-f1", "eventCondition", what);
		PtTysjActivity todo = openFromTodo("通用事件", PtTysjActivity.class);
		ListView list = (ListView) todo.findViewById(R.id.ct_listview);
		final PtTysjDetailActivity detail = openRow(todo, list, what, PtTysjDetailActivity.class);
		View form = detail.getWindow().getDecorView();
		// The detail loads asynchronously; the flow-tracking section appearing shows that it has
		// been bound.
		waitFor("the event", () -> texts(detail.findViewById(R.id.tysj_content)).contains("流程跟踪"));
		assertTrue(texts(form).contains(what));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.xcyclqk).getVisibility());

		type(form, R.id.xcyclqk, "路灯已修复");
		type(form, R.id.jbrsq, "无");
		type(form, R.id.jbr, "管理员");
		date(form, R.id.xcyclrq, "2015-03-04");
		choose(form, R.id.nextStepInfoArray, "办结");
		// Choosing 办结 hides the handler picker, because an ended event has no next handler.
		waitFor("no handler for the end", () -> detail.findViewById(R.id.selectContactLayout).getVisibility() == View.GONE);
		detail.findViewById(R.id.submitBtn).performClick();
		waitFor("the list again", () -> shadowOf(detail).getNextStartedActivity() != null);

		JsonObject done = stored("tysj", "eventCondition", what);
		assertEquals("001", Json.str(done, "status"));
		assertTrue(done.get("generalEventResList").toString().contains("路灯已修复"));
	}

	@Test
	public void downloadAnAttachmentAndOpenItOrCancelTheDownload() {
		PtTysjActivity list = openFromMenu(PtTysjActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.ct_listview);
		final PtTysjDetailActivity detail = openRow(list, rows, "海虹社区1号楼路灯损坏", PtTysjDetailActivity.class);
		final ViewGroup attachments = (ViewGroup) detail.findViewById(R.id.attach_list);
		waitFor("the attachment", () -> texts(attachments).contains("现场情况说明.txt"));
		// The last child of attach_list is the attachment shown; a click starts
		// DownloadAttachmentActivity with the temp folder in AttachTempDir.
		attachments.getChildAt(attachments.getChildCount() - 1).performClick();
		Intent download = nextStarted(detail, DownloadAttachmentActivity.class);
		File folder = new File(download.getStringExtra("AttachTempDir"));

		final DownloadAttachmentActivity open = Robolectric.buildActivity(DownloadAttachmentActivity.class, download)
				.setup().get();
		// The download finishes off the main thread; peek waits without consuming, and get then
		// takes the viewer intent.
		waitFor("the viewer", () -> shadowOf(open).peekNextStartedActivity() != null);
		Intent view = shadowOf(open).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("text/plain", view.getType());
		File file = new File(view.getData().getPath());
		// The file is written directly into the folder named by the intent, under a name ending in
		// the attachment's name.
		assertEquals(folder, file.getParentFile());
		assertTrue(file.getName().endsWith("现场情况说明.txt") && file.length() > 0);

		// cancelled while the download runs: its answers wait for the main looper, idle only below
		DownloadAttachmentActivity cancelled = Robolectric.buildActivity(DownloadAttachmentActivity.class, download)
				.create().get();
		cancelled.findViewById(R.id.btnCancel).performClick();
		assertTrue(cancelled.isFinishing());
		// The test waits until no thread named FileDownload is alive, then idles the looper so
		// anything it posted runs; only then can the absence of a viewer be checked.
		waitFor("the download's end", () -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> "FileDownload".equals(t.getName())));
		idle();
		assertNull("no viewer after a cancel", shadowOf(cancelled).getNextStartedActivity());
		// The folder must end up empty, so the file written by the first download must not remain
		// there either.
		assertEquals(0, folder.listFiles().length);
	}

	@Test
	public void detailOpensWhatTheFlowStateAllows() {
		PtTysjActivity list = openFromMenu(PtTysjActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.ct_listview);
		final PtTysjDetailActivity draft = openRow(list, rows, "海虹社区2号楼楼道堆放杂物", PtTysjDetailActivity.class);
		waitFor("the draft", () -> draft.findViewById(R.id.attachments).getVisibility() == View.VISIBLE);
		// A draft offers submit and adding parties; the done event below hides submit, add, next
		// step and attachments, and disables adding parties.
		assertEquals(View.VISIBLE, draft.findViewById(R.id.submitLayout).getVisibility());
		assertTrue(draft.findViewById(R.id.partyName).findViewById(R.id.addBtn1).isEnabled());
		choose(draft.getWindow().getDecorView(), R.id.orgs, "海虹第一网格");

		final PtTysjDetailActivity done = openRow(list, rows, "海虹社区健身器材损坏", PtTysjDetailActivity.class);
		waitFor("the done event", () -> texts(done.findViewById(R.id.tysj_content)).contains("诉求记录"));
		assertTrue(texts(done.findViewById(R.id.tysj_content)).contains("已更换"));
		for (int id : new int[] {R.id.submitLayout, R.id.addLayout, R.id.nextStepInfoArray, R.id.attachments}) {
			assertEquals(View.GONE, done.findViewById(id).getVisibility());
		}
		assertFalse(done.findViewById(R.id.partyName).findViewById(R.id.addBtn1).isEnabled());
	}

	@Test
	public void refusalsAreShownAndKeepTheForm() {
		String what = "被他人办结的事件" + System.nanoTime();
		JsonObject record = copyRecord("tysj", "tysj-f1", "eventCondition", what);
		PtTysjActivity list = openFromMenu(PtTysjActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.ct_listview);
		final PtTysjDetailActivity detail = openRow(list, rows, what, PtTysjDetailActivity.class);
		View form = detail.getWindow().getDecorView();
		waitFor("the event", () -> texts(detail.findViewById(R.id.tysj_content)).contains("流程跟踪"));
		type(form, R.id.xcyclqk, "已处理");
		type(form, R.id.jbrsq, "无");
		type(form, R.id.jbr, "管理员");
		date(form, R.id.xcyclrq, "2015-03-04");
		choose(form, R.id.nextStepInfoArray, "转办");
		waitFor("the step's handlers", () -> !loading());
		choose(form, R.id.nextStepStaffArray, "李区长");
		// The record is marked ended in the store after the detail has loaded, so the submit meets
		// a state changed elsewhere; the server refuses, and the alert shows its message while the
		// form stays open.
		record.addProperty("status", "001");
		detail.findViewById(R.id.submitBtn).performClick();
		waitFor("the refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "该记录已办结，不能再办理".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		assertFalse(detail.isFinishing());

		// The list still shows the removed record from its loaded page; opening it makes the
		// detail finish with the server's not-found toast.
		StubServer.shared().store().removeRecord("tysj", Json.str(record, "id"));
		final PtTysjDetailActivity gone = openRow(list, rows, what, PtTysjDetailActivity.class);
		waitFor("the server's answer", () -> gone.isFinishing());
		assertEquals("未找到该记录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anAttachmentMissingOnTheServerIsReported() {
		// The intent is built by hand, with a temp folder under Constant.filePath and a download
		// URL to a file the server does not have.
		Intent download = new Intent().putExtra("AttachTempDir", new File(Constant.filePath, "tmp/").getPath() + "/")
				.putExtra("DownloadUrl", StubServer.ensureStarted() + "/zzgrid/files/tysj/%E5%B7%B2%E5%88%A0.txt");
		DownloadAttachmentActivity activity = Robolectric.buildActivity(DownloadAttachmentActivity.class, download).setup().get();
		waitFor("the failure", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("附件不存在，请联系管理员", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/** The event texts the list shows, each followed by ";" (waits for rows). */
	private static String listed(ListView list) {
		// Joins the eventCondition of every record in the adapter, each followed by ";"; an empty
		// list gives "". Every item must be a TysjResp.TysjItem, or the cast fails.
		ListAdapter rows = rows(list);
		String seen = "";
		for (int i = 0; i < rows.getCount(); i++) {
			seen += ((TysjResp.TysjItem) rows.getItem(i)).getEventCondition() + ";";
		}
		return seen;
	}
}
