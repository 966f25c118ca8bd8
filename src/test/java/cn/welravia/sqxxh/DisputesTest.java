/*
 * Drives the dispute and mediation screens under Robolectric through the lists, the to-do ticker,
 * the detail forms and their "更多" menus, against StubServer. A case is found by searching a
 * one-day window in which exactly one seeded case was created and then opening that row. Each
 * change is checked by opening a fresh detail screen and reading which fields are editable or
 * visible, since that reflects the step the case has reached. Saves are also checked against the
 * store through stored(). Every started screen is built from the intent its predecessor started,
 * through open.
 */
package cn.welravia.sqxxh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cn.welravia.sqxxh.PageLists.inputValue;
import static cn.welravia.sqxxh.PageLists.openList;
import static cn.welravia.sqxxh.PageLists.waitLoaded;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.welravia.foundation.widget.DatePicker;
import cn.welravia.foundation.widget.ExtDatePicker;
import cn.welravia.foundation.widget.ExtMoreSelect;
import cn.welravia.foundation.widget.InputField;
import cn.welravia.foundation.widget.SelectOne;
import cn.welravia.foundation.widget.SelectTree;
import cn.welravia.foundation.widget.pageView.ExtPageListView;
import cn.welravia.foundation.widget.tree.TreeNode;
import cn.welravia.sqxxh.resp.MdjfResp;
import cn.welravia.sqxxh.resp.MdjftjResp;
import cn.welravia.sqxxh.zz.GwdbActivity;
import cn.welravia.sqxxh.zz.LcgzListActivity;
import cn.welravia.sqxxh.zz.MdjfActivity;
import cn.welravia.sqxxh.zz.MdjfAddActivity;
import cn.welravia.sqxxh.zz.MdjfDetailActivity;
import cn.welravia.sqxxh.zz.MdjftjActivity;
import cn.welravia.sqxxh.zz.MdjftjAddActivity;
import cn.welravia.sqxxh.zz.MdjftjAttachmentActivity;
import cn.welravia.sqxxh.zz.MdjftjDetailActivity;
import cn.welravia.sqxxh.zz.MdjftjDialogActivity;
import cn.welravia.sqxxh.zz.MdjftjFlowListActivity;
import cn.welravia.sqxxh.zz.MdjftjLcgzListActivity;
import cn.welravia.sqxxh.zz.MdjftjMoreDialog;
import cn.welravia.sqxxh.zz.PtMdjftjActivity;
import cn.welravia.sqxxh.zz.PtMdjftjAddActivity;
import cn.welravia.sqxxh.zz.PtMdjftjAttachmentActivity;
import cn.welravia.sqxxh.zz.PtMdjftjDetailActivity;
import cn.welravia.sqxxh.zz.PtMdjftjDialogActivity;
import cn.welravia.sqxxh.zz.PtMdjftjFlowListActivity;
import cn.welravia.sqxxh.zz.PtMdjftjLcgzListActivity;
import cn.welravia.sqxxh.zz.PtMdjftjMoreDialog;
import cn.welravia.sqxxh.zz.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Json;
import stubserver.StubServer;

/** Dispute cases (Mdjf) and mediation cases (Mdjftj, PtMdjftj). */
public class DisputesTest extends AppTestSupport {

	@Test
	public void listFilterByDateAndPage() {
		MdjfActivity list = openList(MdjfActivity.class);
		// pickDate's month counts from zero: a window from month 10, day 1 to day 30 returns cases
		// created in 2023-11, as checked below.
		pickDate(list.findViewById(R.id.startTime), 2023, 10, 1);
		pickDate(list.findViewById(R.id.endTime), 2023, 10, 30);
		list.findViewById(R.id.searchBtn).performClick();
		waitLoaded(list);
		ListView rows = list.findViewById(R.id.ct_listview);
		// A page holds 10 rows, so the 11th November case is only reached through the next page.
		assertEquals(10, rows.getAdapter().getCount());
		for (int i = 0; i < 10; i++) {
			String created = ((MdjfResp.DisputeItem) rows.getAdapter().getItem(i)).getCreateDateStr();
			assertTrue(created, created.startsWith("2023-11"));
		}
		// scrolling to the last row loads the next page: the 11th case of November
		rows.setSelection(9);
		// Lets the selection settle before the scroll listener is told that scrolling stopped.
		idle();
		((ExtPageListView) list.findViewById(R.id.listView)).onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitLoaded(list);
		assertEquals(11, rows.getAdapter().getCount());
	}

	@Test
	public void dispatchNewCaseFromTheTodoTickerAndSubmitIt() {
		TextView tip = todoTip(openMainFrame().getCurrentActivity(), "矛盾纠纷");
		// The count shown in the ticker before the new case is added.
		int before = todoCount(tip);
		tip.performClick();
		// The ticker label belongs to the activity that started the list, so its context is used
		// to pick up the started intent.
		MdjfActivity todo = open((Activity) tip.getContext(), MdjfActivity.class);
		todo.findViewById(R.id.btn2).performClick();
		MdjfAddActivity add = open(todo, MdjfAddActivity.class);
		// Until the select options have loaded, the type has no value and the form is not ready.
		waitFor("the form's options", () -> ((SelectOne) add.findViewById(R.id.mdjfType)).getValue() != null);

		((DatePicker) add.findViewById(R.id.disputeDate)).setValue("2024-05-06");
		input(add, R.id.summary, "争抢停车位");
		input(add, R.id.addressColumn, "海虹第一网格停车场");
		add.findViewById(R.id.submitBtn).performClick();
		// Submitting without a party shows an error, and no list screen is started.
		assertEquals("当事人不能为空", error(add, R.id.partyName));
		assertNull(shadowOf(add).getNextStartedActivity());

		input(add, R.id.partyName, "派单测试人");
		SelectTree org = add.findViewById(R.id.orgType);
		// Opens the org picker dialog; the tree first shows only its root, and children load after
		// the root's arrow is clicked.
		org.editText.performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		ViewGroup tree = picker.findViewById(R.id.treeNode).findViewById(R.id.container);
		waitFor("the org tree", () -> tree.getChildCount() == 1);
		TreeNode root = (TreeNode) tree.getChildAt(0);
		root.findViewById(R.id.arrlayout).performClick();
		ViewGroup children = root.findViewById(R.id.container);
		waitFor("the sub-orgs", () -> children.getChildCount() > 0);
		// Picks the first child org, and btn2 confirms the choice into the field.
		children.getChildAt(0).findViewById(R.id.labelView).performClick();
		picker.findViewById(R.id.btn2).performClick();
		assertEquals("海虹第一网格", org.getText());

		add.findViewById(R.id.submitBtn).performClick();
		// A successful submit starts the list screen again and shows the success toast.
		waitFor("the list after the save", () -> shadowOf(add).peekNextStartedActivity() != null);
		nextStarted(add, MdjfActivity.class);
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		// forwarded to 管理员 of 海虹社区: one more to-do there, in the adjust step
		assertEquals(before + 1, todoCount(todoTip(openMainFrame().getCurrentActivity(), "矛盾纠纷")));
	}

	@Test
	public void openACaseAndForwardItToTheAdjustStep() {
		MdjfDetailActivity detail = openCase("2023-11-02");
		assertEquals("张三", inputValue(detail, R.id.partyName));
		// In the first step the party field is editable and the adjust field is hidden.
		assertTrue(editable(detail, R.id.partyName));
		assertEquals(View.GONE, detail.findViewById(R.id.adjust).getVisibility());
		input(detail, R.id.summary, "楼上漏水，已协商维修");
		detail.findViewById(R.id.submitBtn).performClick();
		waitFor("the list after the forward", () -> shadowOf(detail).peekNextStartedActivity() != null);
		nextStarted(detail, MdjfActivity.class);

		MdjfDetailActivity again = openCase("2023-11-02");
		assertEquals("楼上漏水，已协商维修", inputValue(again, R.id.summary));
		// After forwarding, the party field is locked and the adjust field appears and can be
		// edited, which shows the case has moved on a step.
		assertFalse(editable(again, R.id.partyName));
		assertEquals(View.VISIBLE, again.findViewById(R.id.adjust).getVisibility());
		assertTrue(editable(again, R.id.adjust));
	}

	@Test
	public void flowHistoryOfACase() {
		MdjfDetailActivity detail = openCase("2023-11-03");
		// btn2 on the detail opens its flow history.
		detail.findViewById(R.id.btn2).performClick();
		LcgzListActivity history = open(detail, LcgzListActivity.class);
		ListView rows = history.findViewById(R.id.listView);
		assertEquals(2, rows.getAdapter().getCount());
		View first = rows.getAdapter().getView(0, null, rows);
		// History rows run oldest first: the registration step is done and the current step is
		// still in progress.
		assertEquals("登记", text(first, R.id.operaName));
		assertEquals("已处理", text(first, R.id.currentState));
		assertEquals("正在处理", text(rows.getAdapter().getView(1, null, rows), R.id.currentState));
	}

	@Test
	public void savingInTheAdjustStepKeepsTheCaseThere() {
		MdjfDetailActivity detail = openCase("2023-10-20");
		// In the adjust step the summary is read-only.
		assertFalse(editable(detail, R.id.summary));
		input(detail, R.id.adjustResult, "双方同意修剪树枝");
		// addBtn saves without advancing, so on reopening the result stays editable and the submit
		// bar is still shown.
		detail.findViewById(R.id.addBtn).performClick();
		waitFor("the list after the save", () -> shadowOf(detail).peekNextStartedActivity() != null);
		nextStarted(detail, MdjfActivity.class);

		MdjfDetailActivity again = openCase("2023-10-20");
		assertEquals("双方同意修剪树枝", inputValue(again, R.id.adjustResult));
		assertTrue(editable(again, R.id.adjustResult));
		assertEquals(View.VISIBLE, again.findViewById(R.id.submitLayout).getVisibility());
	}

	@Test
	public void submitInTheReturnVisitStepClosesTheCaseAndAStaleScreenIsRefused() {
		MdjfDetailActivity detail = openCase("2023-11-05");
		// A second screen for the same case is loaded before the submit, so it holds the case as
		// it was before being closed.
		MdjfDetailActivity stale = build(detail.getIntent(), MdjfDetailActivity.class);
		waitFor("the case", () -> !inputValue(stale, R.id.partyName).isEmpty());
		assertEquals(View.GONE, detail.findViewById(R.id.adjust).getVisibility());
		input(detail, R.id.returnRecord, "回访：工资已结清");
		detail.findViewById(R.id.submitBtn).performClick();
		waitFor("the list after the submit", () -> shadowOf(detail).peekNextStartedActivity() != null);
		nextStarted(detail, MdjfActivity.class);

		// Saving from the stale screen is refused with a message, and no list screen is started.
		stale.findViewById(R.id.addBtn).performClick();
		waitFor("the refusal", () -> "该纠纷已办结，不能再修改".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(stale).getNextStartedActivity());

		MdjfDetailActivity closed = openCase("2023-11-05");
		assertEquals("回访：工资已结清", inputValue(closed, R.id.returnRecord));
		// A closed case is read-only, and both the save bar and the submit bar are hidden.
		assertFalse(editable(closed, R.id.returnRecord));
		assertEquals(View.GONE, closed.findViewById(R.id.addLayout).getVisibility());
		assertEquals(View.GONE, closed.findViewById(R.id.submitLayout).getVisibility());
	}

	@Test
	public void mediationListByStatusAndDate() {
		TextView tip = todoTip(openMainFrame().getCurrentActivity(), "门(楼)栋长督办");
		tip.performClick();
		MdjftjActivity todo = open((Activity) tip.getContext(), MdjftjActivity.class);
		// The to-do list shows only open cases, so the closed December case is missing here but
		// present in the full list below.
		assertEquals(0, search(todo, "2023-12-01", "2023-12-31").getCount()); // the December case is closed

		MdjftjActivity all = openList(MdjftjActivity.class);
		ListAdapter rows = search(all, "2023-12-01", "2023-12-31");
		assertEquals(1, rows.getCount());
		assertEquals("编号：TJ20231110", text(rows.getView(0, null, null), R.id.address));
	}

	@Test
	public void registerMediationWithPartyPhotoAndNextHandler() {
		MdjftjActivity list = openList(MdjftjActivity.class);
		list.findViewById(R.id.btn2).performClick();
		MdjftjDialogActivity more = open(list, MdjftjDialogActivity.class);
		// The options screen finishes when add is clicked and starts the form in its place.
		more.findViewById(R.id.addBtn).performClick();
		assertTrue(more.isFinishing());
		MdjftjAddActivity add = open(more, MdjftjAddActivity.class);
		waitFor("the form's options", () -> ((SelectOne) add.findViewById(R.id.DISPUTE_TYPE_1)).getValue() != null);
		add.findViewById(R.id.addBtn).performClick();
		// Saving with nothing filled in checks the accepted date first.
		assertEquals("受理日期不能为空", error(add, R.id.acceptedDate));

		fillMediation(add, "登记测试：邻里漏水");
		// picking again, also after a photo, adds only the parties not shown yet
		pickResidents(add, "张三", "李四");
		pickResidents(add, "李四", "张小红");
		takePhoto(add, R.id.attachments);
		pickResidents(add, "张三", "王五");
		// Ids keep the order of first pick: rs1 and rs2, then rs4 from the second pick, then rs3
		// from the third.
		assertEquals("rs1,rs2,rs4,rs3", ((ExtMoreSelect) add.findViewById(R.id.partyName)).getValue());
		SelectOne staff = add.findViewById(R.id.nextStepStaffArray);
		// The next handler loads asynchronously; submitting before u4 arrives would send no
		// handler.
		waitFor("the next handlers", () -> "u4".equals(staff.getValue()));
		add.findViewById(R.id.submitBtn).performClick();
		waitFor("the list after the submit", () -> shadowOf(add).peekNextStartedActivity() != null);
		nextStarted(add, MdjftjActivity.class);

		JsonObject saved = stored("mdjftj", "登记测试：邻里漏水");
		assertEquals("350205011", Json.str(saved, "orgCode")); // 陈街道's org
		assertEquals("004", Json.str(saved, "status"));
		// The stored parties keep the same order as the picks.
		assertEquals(Arrays.asList("张三", "李四", "张小红", "王五"), names(Json.array(saved, "parties")));
		// The attachment keeps the photo's file name.
		assertEquals("temp.png", Json.str(Json.array(saved, "attachments").get(0).getAsJsonObject(), "annexName"));
	}

	@Test
	public void aGalleryFileKeepsItsChineseName() throws Exception {
		MdjftjActivity list = openList(MdjftjActivity.class);
		list.findViewById(R.id.btn2).performClick();
		MdjftjDialogActivity more = open(list, MdjftjDialogActivity.class);
		more.findViewById(R.id.addBtn).performClick();
		MdjftjAddActivity add = open(more, MdjftjAddActivity.class);
		waitFor("the form's options", () -> ((SelectOne) add.findViewById(R.id.DISPUTE_TYPE_1)).getValue() != null);
		fillMediation(add, "图库附件：调解现场");
		// The gallery file's upload button sits inside the attachments field.
		pickFromGallery(add, add.findViewById(R.id.attachments).findViewById(R.id.uploadBtn), "调解现场.jpg");
		// The plain save also stores the attachment, and its name is kept as picked.
		add.findViewById(R.id.addBtn).performClick();
		waitFor("the list after the save", () -> shadowOf(add).peekNextStartedActivity() != null);
		JsonObject saved = stored("mdjftj", "图库附件：调解现场");
		assertEquals("调解现场.jpg", Json.str(Json.array(saved, "attachments").get(0).getAsJsonObject(), "annexName"));
	}

	@Test
	public void openAndSubmitAMediationToTheResultStep() {
		MdjftjDetailActivity detail = openMediation(MdjftjActivity.class, MdjftjDetailActivity.class, "2023-11-01");
		assertTrue(editable(detail, R.id.DISPUTE_CONDITION));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.DISPUTE_RESULT).getVisibility());
		// The result field starts with the seeded placeholder text.
		assertEquals("待调解", inputValue(detail, R.id.DISPUTE_RESULT));
		input(detail, R.id.DISPUTE_RESULT, "约定装修时间");
		waitFor("the next handlers", () -> "u4".equals(((SelectOne) detail.findViewById(R.id.nextStepStaffArray)).getValue()));
		detail.findViewById(R.id.submitBtn).performClick();
		waitFor("the list after the submit", () -> shadowOf(detail).peekNextStartedActivity() != null);
		nextStarted(detail, MdjftjActivity.class);

		MdjftjDetailActivity again = openMediation(MdjftjActivity.class, MdjftjDetailActivity.class, "2023-11-01");
		// After the submit the case is in the result step: the condition is locked and the result
		// fields remain.
		assertFalse(editable(again, R.id.DISPUTE_CONDITION)); // result step: only the result fields
		assertEquals(View.VISIBLE, again.findViewById(R.id.DISPUTE_RESULT).getVisibility());
		// The next-step choice now offers closing the case.
		assertEquals("结案", ((SelectOne) again.findViewById(R.id.nextStepInfoArray)).getSelected());
	}

	@Test
	public void mediationHistoryFlowAndAttachments() throws Exception {
		MdjftjDetailActivity detail = openMediation(MdjftjActivity.class, MdjftjDetailActivity.class, "2023-11-05");
		// Each list is reached through a new "更多" menu, because the menu finishes when one of its
		// buttons is clicked.
		ListAdapter history = moreList(detail, MdjftjMoreDialog.class, R.id.lstjBtn, MdjftjFlowListActivity.class, R.id.listView);
		assertEquals("调解结果：初步达成协议", text(history.getView(0, null, null), R.id.operaName));
		ListAdapter flow = moreList(detail, MdjftjMoreDialog.class, R.id.lcgzBtn, MdjftjLcgzListActivity.class, R.id.listView);
		assertEquals(2, flow.getCount());
		ListAdapter files = moreList(detail, MdjftjMoreDialog.class, R.id.attachmentBtn, MdjftjAttachmentActivity.class, R.id.listview);
		assertEquals(2, files.getCount());
		assertEquals("查看", text(files.getView(0, null, null), R.id.downloadBtn));
	}

	@Test
	public void ptListOfTodoCasesByDate() {
		GwdbActivity db = openFromMenu(GwdbActivity.class); // the to-do list
		ListView events = db.findViewById(R.id.listView);
		// The to-do rows load asynchronously, and row returns null until the named one exists.
		waitFor("the 派出所包户检查 to-do", () -> row(events, "派出所包户检查") != null);
		row(events, "派出所包户检查").performClick();
		PtMdjftjActivity todo = open(db, PtMdjftjActivity.class);
		ListAdapter open = search(todo, "2023-11-01", "2023-11-30");
		// The to-do list leaves out the closed case in the same window; the full list below shows
		// all three.
		assertEquals(2, open.getCount()); // not the closed PT20231120
		assertEquals("编号：PT20231106", text(open.getView(0, null, null), R.id.address));

		assertEquals(3, search(openList(PtMdjftjActivity.class), "2023-11-01", "2023-11-30").getCount());
	}

	@Test
	public void ptRegisterWithPickedAndTypedPartiesAndAChosenHandler() {
		PtMdjftjActivity list = openList(PtMdjftjActivity.class);
		list.findViewById(R.id.btn2).performClick();
		PtMdjftjDialogActivity more = open(list, PtMdjftjDialogActivity.class);
		more.findViewById(R.id.addBtn).performClick();
		PtMdjftjAddActivity add = open(more, PtMdjftjAddActivity.class);
		waitFor("the form's options", () -> ((SelectOne) add.findViewById(R.id.DISPUTE_TYPE_1)).getValue() != null);
		fillMediation(add, "莆田登记：务工人员欠薪");
		pickResidents(add, "张三", "李四");
		pickResidents(add, "李四", "张小红");
		// A typed party with an empty name is refused with a toast and the dialog stays open, so
		// it is cancelled by hand.
		Dialog typed = writeParty(add, "");
		assertEquals("当事人姓名不能为空", ShadowToast.getTextOfLatestToast());
		typed.cancel();
		writeParty(add, "外来务工人员");
		takePhoto(add, R.id.attachments);
		pickResidents(add, "张三", "王五");
		// On screen the typed party sits where it was added, between the picks.
		assertEquals(Arrays.asList("张三", "李四", "张小红", "外来务工人员", "王五"), parties(add));

		SelectOne staff = add.findViewById(R.id.nextStepStaffArray);
		// The handler loaded for this form is u2.
		waitFor("the next handlers", () -> "u2".equals(staff.getValue()));
		add.findViewById(R.id.submitBtn).performClick();
		waitFor("the list after the submit", () -> shadowOf(add).peekNextStartedActivity() != null);
		nextStarted(add, PtMdjftjActivity.class);

		JsonObject saved = stored("ptmdjftj", "莆田登记：务工人员欠薪");
		assertEquals("3502050112", Json.str(saved, "orgCode")); // 王网格's org
		assertEquals("王网格", Json.str(saved, "curUser"));
		JsonArray parties = Json.array(saved, "parties");
		// In the saved record the picked residents come first and the typed party last, unlike the
		// order shown on screen.
		assertEquals(Arrays.asList("张三", "李四", "张小红", "王五", "外来务工人员"), names(parties));
		// The typed party's age is the 35 that writeParty enters.
		assertEquals("35", Json.str(parties.get(4).getAsJsonObject(), "pAge"));
		assertEquals(1, Json.array(saved, "attachments").size());
	}

	@Test
	public void ptOpenACaseRemoveAPartyAddATypedOneAndSave() {
		PtMdjftjDetailActivity detail = openMediation(PtMdjftjActivity.class, PtMdjftjDetailActivity.class, "2023-11-01");
		assertEquals(Arrays.asList("张小红", "房东老陈"), parties(detail));
		ViewGroup units = detail.findViewById(R.id.conatiner);
		// Removes the first party before adding a typed one.
		units.getChildAt(0).findViewById(R.id.delImg).performClick();
		writeParty(detail, "租户家属");
		detail.findViewById(R.id.addBtn).performClick();
		waitFor("the list after the save", () -> shadowOf(detail).peekNextStartedActivity() != null);
		nextStarted(detail, PtMdjftjActivity.class);

		PtMdjftjDetailActivity again = openMediation(PtMdjftjActivity.class, PtMdjftjDetailActivity.class, "2023-11-01");
		// Only the remaining party and the typed one come back after the save.
		assertEquals(Arrays.asList("房东老陈", "租户家属"), parties(again));
	}

	@Test
	public void ptPickedPartiesShowOnceAndADeletedOneStaysDeleted() {
		// Seeds a case directly with a single picked party, so the delete and the re-pick act on a
		// known record.
		JsonObject record = StubServer.shared().store().addRecord("ptmdjftj", Json.obj("flowInsId", "fpt-parties",
				"orgCode", "3502050111", "orgId", "o11", "status", "000", "curState", "000",
				"disputeCondition", "当事人测试", "disputeResult", "待调解", "mediator", "林警官", "acceptedDateStr", "2023-10-20",
				"mediationDateStr", "2023-10-21", "createDateStr", "2023-10-20 10:00"));
		JsonArray parties = new JsonArray();
		parties.add(Json.obj("partyId", "rs1", "partyName", "张三", "pGender", "M"));
		record.add("parties", parties);
		PtMdjftjDetailActivity detail = openMediation(PtMdjftjActivity.class, PtMdjftjDetailActivity.class, "2023-10-20");
		((ViewGroup) detail.findViewById(R.id.conatiner)).getChildAt(0).findViewById(R.id.delImg).performClick();
		pickResidents(detail, "李四");
		pickResidents(detail, "张小红");
		// The deleted resident can be picked again and is added once; the resident already listed
		// is not doubled.
		pickResidents(detail, "李四", "张三"); // the deleted one comes back once
		assertEquals(Arrays.asList("李四", "张小红", "张三"), parties(detail));
		detail.findViewById(R.id.addBtn).performClick();
		waitFor("the list after the save", () -> shadowOf(detail).peekNextStartedActivity() != null);
		nextStarted(detail, PtMdjftjActivity.class);
		// The same three parties, in the same order, are read back from a fresh screen after the
		// save.
		assertEquals(Arrays.asList("李四", "张小红", "张三"), parties(openMediation(PtMdjftjActivity.class, PtMdjftjDetailActivity.class, "2023-10-20")));
	}

	@Test
	public void ptHistoryFlowAndAttachments() throws Exception {
		PtMdjftjDetailActivity detail = openMediation(PtMdjftjActivity.class, PtMdjftjDetailActivity.class, "2023-11-06");
		ListAdapter history = moreList(detail, PtMdjftjMoreDialog.class, R.id.lstjBtn, PtMdjftjFlowListActivity.class, R.id.listView);
		assertEquals("调解人：林警官", text(history.getView(0, null, null), R.id.operator));
		ListAdapter flow = moreList(detail, PtMdjftjMoreDialog.class, R.id.lcgzBtn, PtMdjftjLcgzListActivity.class, R.id.listView);
		assertEquals(2, flow.getCount());
		ListAdapter files = moreList(detail, PtMdjftjMoreDialog.class, R.id.attachmentBtn, PtMdjftjAttachmentActivity.class, R.id.listview);
		assertEquals("合同照片.png", text(files.getView(0, null, null), R.id.fileName));
	}

	@Test
	public void ptCaseThatCannotBeLoadedShowsTheServersMessageAndCloses() {
		// The main frame is opened first so the detail screen runs with a logged-in session.
		openMainFrame();
		// An item whose flowInsId matches no stored case, handed over the way the list would pass
		// it.
		MdjftjResp.MdjftjDisputeItem gone = new MdjftjResp().new MdjftjDisputeItem();
		gone.setFlowInsId("removed");
		Intent intent = new Intent().putExtra("item", gone);
		PtMdjftjDetailActivity detail = build(intent, PtMdjftjDetailActivity.class);
		// The screen closes itself after showing the server's message.
		waitFor("the refusal", detail::isFinishing);
		assertEquals("调解记录不存在", ShadowToast.getTextOfLatestToast());
	}

	/** Opens from the menu list the (only) dispute case created on that day. */
	private static MdjfDetailActivity openCase(String day) {
		// Waits on partyName, which a dispute case always has filled.
		return openDetail(MdjfActivity.class, MdjfDetailActivity.class, day, R.id.partyName);
	}

	/** Opens from the menu list the (only) mediation case created on that day. */
	private static <T extends Activity> T openMediation(Class<? extends Activity> listScreen, Class<T> detailScreen, String day) {
		// Mediation cases are waited on through their condition field instead.
		return openDetail(listScreen, detailScreen, day, R.id.DISPUTE_CONDITION);
	}

	private static <T extends Activity> T openDetail(Class<? extends Activity> listScreen, Class<T> detailScreen, String day,
			int filledField) {
		Activity list = openList(listScreen);
		ListAdapter rows = search(list, day, day);
		// Searching a single day must give exactly one row, or the test would open the wrong case.
		assertEquals(1, rows.getCount());
		rows.getView(0, null, null).performClick();
		T detail = open(list, detailScreen);
		// The chosen field stays empty until the case has loaded.
		waitFor("the case", () -> !inputValue(detail, filledField).isEmpty());
		return detail;
	}

	/** Sets the list's date range, searches and returns the rows. */
	private static ListAdapter search(Activity list, String begin, String end) {
		((ExtDatePicker) list.findViewById(R.id.startTime)).setDate(begin);
		((ExtDatePicker) list.findViewById(R.id.endTime)).setDate(end);
		// The dates are set straight on the pickers, without going through the date dialogs.
		list.findViewById(R.id.searchBtn).performClick();
		waitLoaded(list);
		return ((ListView) list.findViewById(R.id.ct_listview)).getAdapter();
	}

	/** The detail's "更多" menu, one of its buttons, and the list on the screen it opens. */
	private static ListAdapter moreList(Activity detail, Class<? extends Activity> menu, int button,
			Class<? extends Activity> screen, int list) {
		// The menu is an activity started by btn2; clicking one of its buttons finishes it and
		// starts the target screen.
		detail.findViewById(R.id.btn2).performClick();
		Activity more = open(detail, menu);
		more.findViewById(button).performClick();
		assertTrue(more.isFinishing());
		return ((ListView) open(more, screen).findViewById(list)).getAdapter();
	}

	/**
	 * Fills the fields the mediation forms need, except the parties.
	 */
	private static void fillMediation(Activity form, String condition) {
		((DatePicker) form.findViewById(R.id.acceptedDate)).setValue("2024-06-01");
		((DatePicker) form.findViewById(R.id.mediationDate)).setValue("2024-06-02");
		input(form, R.id.DISPUTE_CONDITION, condition);
		input(form, R.id.DISPUTE_RESULT, "已调解");
		input(form, R.id.MEDIATOR, "王调解");
	}

	/** Types a party into WriteResidentDialog (second button of the party field) and saves it. */
	private static Dialog writeParty(Activity form, String name) {
		// addBtn2 is the party field's second button, for typing a party instead of picking a
		// resident.
		form.findViewById(R.id.partyName).findViewById(R.id.addBtn2).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((InputField) dialog.findViewById(R.id.name)).setValue(name);
		((SelectOne) dialog.findViewById(R.id.gender)).setValue("M");
		((InputField) dialog.findViewById(R.id.age)).setValue("35");
		((InputField) dialog.findViewById(R.id.address)).setValue("海虹社区出租屋");
		dialog.findViewById(R.id.btn2).performClick();
		// The dialog is returned so that a caller whose entry is refused can cancel it.
		return dialog;
	}

	/** The stored record of the module whose disputeCondition is the given text. */
	private static JsonObject stored(String module, String condition) {
		// Returns the first record of the module with that condition and fails as an assertion
		// when none exists.
		for (JsonObject record : StubServer.shared().store().records(module)) {
			if (condition.equals(Json.str(record, "disputeCondition"))) {
				return record;
			}
		}
		throw new AssertionError("not stored: " + condition);
	}

	private static int todoCount(TextView tip) {
		// Keeps only the digits of the label, so a label such as "矛盾纠纷 3" gives 3; a label without
		// digits throws NumberFormatException.
		return Integer.parseInt(tip.getText().toString().replaceAll("\\D", ""));
	}

	/** The row of the to-do list with that name, or null. */
	private static View row(ListView events, String name) {
		// A missing adapter ends the loop, so row returns null while the list is still loading and
		// a waitFor can keep polling.
		for (int i = 0; events.getAdapter() != null && i < events.getAdapter().getCount(); i++) {
			View row = events.getAdapter().getView(i, null, events);
			if (name.equals(text(row, R.id.dbName))) {
				return row;
			}
		}
		return null;
	}

	private static <T extends Activity> T build(Intent intent, Class<T> screen) {
		// Builds a screen from any intent, including one the test made itself.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static boolean editable(Activity screen, int field) {
		// The field is a compound widget, and its inner editText decides whether it can be edited.
		return screen.findViewById(field).findViewById(R.id.editText).isEnabled();
	}

}
