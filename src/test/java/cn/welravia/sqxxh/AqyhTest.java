/*
 * Drives the safety-hazard screens against the stub server. The tests cover listing with a date
 * filter and from the to-do ticker, reporting a new hazard, finishing one from the to-do list,
 * reading its flow history and attachments, and which fields each flow state opens. Screens are
 * reached through the menu or the to-do entry, and forms are filled with the support classes'
 * helpers. Results are checked on the server's stored record, found by enterprise name. Names made
 * unique with System.nanoTime keep a lookup from finding records made by another test.
 */
package cn.welravia.sqxxh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.welravia.foundation.widget.ExtDatePicker;
import cn.welravia.foundation.widget.InputField;
import cn.welravia.sqxxh.zz.AqyhActivity;
import cn.welravia.sqxxh.zz.AqyhAddActivity;
import cn.welravia.sqxxh.zz.AqyhDetailActivity;
import cn.welravia.sqxxh.zz.AqyhLcgzListActivity;
import cn.welravia.sqxxh.zz.MoreDialogActivity;
import cn.welravia.sqxxh.zz.PtMdjftjAttachmentActivity;
import cn.welravia.sqxxh.zz.R;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.Json;

/** Safety hazard checks (安全隐患排查, event 43). */
public class AqyhTest extends EventsTestSupport {

	@Test
	public void listHazardsByDateAndTheTodoEntryOnlyOpenOnes() {
		AqyhActivity list = openFromMenu(AqyhActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.ct_listview);
		// The first load must show 海虹小吃店, the row the March range is expected to remove.
		rowWith(rows, "海虹小吃店");
		((ExtDatePicker) list.findViewById(R.id.startTime)).setDate("2015-03-01");
		((ExtDatePicker) list.findViewById(R.id.endTime)).setDate("2015-03-31");
		list.findViewById(R.id.searchBtn).performClick();
		// Waiting for 海虹小吃店 to leave ties the check to the search answer rather than a fixed
		// delay.
		waitFor("March only", () -> !listed(rows).contains("海虹小吃店"));
		String march = listed(rows);
		assertTrue(march, march.contains("海虹五金店"));
		assertFalse(march, march.contains("海虹网吧"));

		// The same screen class, opened from the ticker, lists only open checks of the working
		// org: the done 海虹网吧 and 海发超市 of another org must both be absent.
		AqyhActivity todo = openFromTodo("领导包户安全隐患", AqyhActivity.class);
		ListView open = (ListView) todo.findViewById(R.id.ct_listview);
		rowWith(open, "海虹五金店");
		assertFalse("a done check is no to-do", listed(open).contains("海虹网吧"));
		assertFalse("another org's check", listed(open).contains("海发超市"));
	}

	@Test
	public void reportAHazardWithAPhotoAndTheNextHandler() {
		AqyhActivity list = openFromMenu(AqyhActivity.class);
		headerButton(list.getWindow().getDecorView());
		final AqyhAddActivity add = Robolectric.buildActivity(AqyhAddActivity.class,
				nextStarted(list, AqyhAddActivity.class)).setup().get();
		View form = add.getWindow().getDecorView();
		choose(form, R.id.orgs, "海虹第一网格");
		String name = "测试企业" + System.nanoTime();
		type(form, R.id.enterpriseName, name);
		type(form, R.id.address, "海虹路1号");
		type(form, R.id.mainProple, "王老板");
		type(form, R.id.leader, "陈街道");
		type(form, R.id.rummagerPhone, "13900002222");
		date(form, R.id.invDayStr, "2015-05-06");
		choose(form, R.id.projectLabel, "用电安全");
		type(form, R.id.mainSafetyRisk, "电线老化");
		type(form, R.id.addressColumn, "海虹路1号");
		add.findViewById(R.id.submitBtn).performClick();
		// String.valueOf turns a missing error into "null", so the assert fails with a readable
		// difference instead of a NullPointerException.
		assertEquals("整改意见不能为空", String.valueOf(error(form.findViewById(R.id.rectifyOrder))));

		type(form, R.id.rectifyOrder, "三日内更换电线");
		takePhoto(add, R.id.attachments);
		choose(form, R.id.nextStepInfoArray, "提交整改");
		pickPerson(add, "王网格");
		add.findViewById(R.id.submitBtn).performClick();
		// The form finishing marks the server's answer; the toast is read right after it.
		waitFor("the save", () -> add.isFinishing());
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

		// The asserts read the server's copy, so they cover what the form sent, including the one
		// photo in attachList and the picked handler in nextUser.
		JsonObject saved = stored("aqyh", "enterpriseName", name);
		assertEquals("004", Json.str(saved, "status"));
		assertEquals("350205011101", Json.str(saved, "orgCode"));
		assertEquals("用电安全", Json.str(saved, "projectLabel"));
		assertEquals("王网格", Json.str(saved, "nextUser"));
		assertEquals(1, saved.getAsJsonArray("attachList").size());
	}

	@Test
	public void openAHazardFromTheTodoListAndEndItsRectification() {
		String name = "待整改企业" + System.nanoTime();
		// The test works on a copy of aqyh-f1 under a fresh name, so it finishes its own record.
		copyRecord("aqyh", "aqyh-f1", "enterpriseName", name);
		AqyhActivity todo = openFromTodo("领导包户安全隐患", AqyhActivity.class);
		ListView rows = (ListView) todo.findViewById(R.id.ct_listview);
		final AqyhDetailActivity detail = openRow(todo, rows, name, AqyhDetailActivity.class);
		final View form = detail.getWindow().getDecorView();
		waitFor("the hazard", () -> name.equals(((InputField) form.findViewById(R.id.enterpriseName)).getValue()));
		// The enabled state is read on the inner editText of the field.
		assertFalse("only the rectification is editable", form.findViewById(R.id.enterpriseName)
				.findViewById(R.id.editText).isEnabled());

		type(form, R.id.rectifyUser, "林老板");
		type(form, R.id.rectificationCondition, "灭火器已更换");
		choose(form, R.id.nextStepInfoArray, "办结");
		detail.findViewById(R.id.submitBtn).performClick();
		waitFor("the save", () -> detail.isFinishing());

		JsonObject done = stored("aqyh", "enterpriseName", name);
		// Choosing 办结 leaves status 001, the value formRulesAndAServerRefusal writes to mark a
		// record done.
		assertEquals("001", Json.str(done, "status"));
		assertEquals("灭火器已更换", Json.str(done, "rectificationCondition"));
	}

	@Test
	public void seeAHazardsFlowHistoryAndAttachments() {
		AqyhActivity list = openFromMenu(AqyhActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.ct_listview);
		final AqyhDetailActivity detail = openRow(list, rows, "海虹五金店", AqyhDetailActivity.class);
		waitFor("the hazard", () -> "海虹五金店".equals(((InputField) detail.findViewById(R.id.enterpriseName)).getValue()));
		headerButton(detail.getWindow().getDecorView());
		MoreDialogActivity more = Robolectric.buildActivity(MoreDialogActivity.class,
				nextStarted(detail, MoreDialogActivity.class)).setup().get();
		more.findViewById(R.id.more_btn2).performClick();
		AqyhLcgzListActivity history = Robolectric.buildActivity(AqyhLcgzListActivity.class,
				nextStarted(more, AqyhLcgzListActivity.class)).setup().get();
		ListAdapter steps = ((ListView) history.findViewById(R.id.listView)).getAdapter();
		// The history of 海虹五金店 must have two steps, the first a handled registration.
		assertEquals(2, steps.getCount());
		String first = texts(steps.getView(0, null, null));
		assertTrue(first, first.contains("登记") && first.contains("已处理"));

		// A second MoreDialogActivity from the same intent gives a fresh menu to tap, as when the
		// user opens it again.
		more = Robolectric.buildActivity(MoreDialogActivity.class, more.getIntent()).setup().get();
		more.findViewById(R.id.more_btn3).performClick();
		PtMdjftjAttachmentActivity files = Robolectric.buildActivity(PtMdjftjAttachmentActivity.class,
				nextStarted(more, PtMdjftjAttachmentActivity.class)).setup().get();
		ListAdapter annexes = ((ListView) files.findViewById(R.id.listview)).getAdapter();
		assertEquals(1, annexes.getCount());
		String annex = texts(annexes.getView(0, null, null));
		assertTrue(annex, annex.contains("现场照片.png") && annex.contains("查看"));
	}

	@Test
	public void detailOpensWhatTheFlowStateAllows() {
		AqyhActivity list = openFromMenu(AqyhActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.ct_listview);
		final AqyhDetailActivity draft = openRow(list, rows, "海虹小吃店", AqyhDetailActivity.class);
		waitFor("the draft", () -> "海虹小吃店".equals(((InputField) draft.findViewById(R.id.enterpriseName)).getValue()));
		// The draft opens editable, with no rectification section and with the submit area
		// visible.
		assertTrue(draft.findViewById(R.id.enterpriseName).findViewById(R.id.editText).isEnabled());
		assertEquals("no rectification yet", View.GONE, draft.findViewById(R.id.rectifyUser).getVisibility());
		assertEquals(View.VISIBLE, draft.findViewById(R.id.submitLayout).getVisibility());

		final AqyhDetailActivity done = openRow(list, rows, "海虹网吧", AqyhDetailActivity.class);
		waitFor("the done check", () -> "海虹网吧".equals(((InputField) done.findViewById(R.id.enterpriseName)).getValue()));
		// The done record opens read-only, showing its stored rectificationCondition, with submit
		// and next step hidden.
		assertEquals("已更换老化电线", ((InputField) done.findViewById(R.id.rectificationCondition)).getValue());
		assertFalse(done.findViewById(R.id.rectificationCondition).findViewById(R.id.editText).isEnabled());
		assertEquals(View.GONE, done.findViewById(R.id.submitLayout).getVisibility());
		assertEquals(View.GONE, done.findViewById(R.id.nextStepInfoArray).getVisibility());
	}

	@Test
	public void formRulesAndAServerRefusal() {
		String name = "被他人办结的隐患" + System.nanoTime();
		// The returned record is kept because it is changed below while the detail screen is open.
		JsonObject record = copyRecord("aqyh", "aqyh-f2", "enterpriseName", name);
		AqyhActivity list = openFromMenu(AqyhActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.ct_listview);
		final AqyhDetailActivity detail = openRow(list, rows, name, AqyhDetailActivity.class);
		View form = detail.getWindow().getDecorView();
		waitFor("the hazard", () -> name.equals(((InputField) detail.findViewById(R.id.enterpriseName)).getValue()));
		choose(form, R.id.nextStepInfoArray, "提交整改");
		waitForManualPick(detail);
		detail.findViewById(R.id.submitBtn).performClick();
		// Submitting 提交整改 with no handler picked is refused with this toast.
		assertEquals("选择联系人不能为空!", ShadowToast.getTextOfLatestToast());

		// The stored record is marked done while the screen still shows it open, so the next save
		// reaches a finished record; the screen must keep running and show the server's refusal.
		record.addProperty("status", "001");
		detail.findViewById(R.id.addBtn).performClick();
		waitFor("the refusal", () -> "该记录已办结，不能再办理".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(detail.isFinishing());

		headerButton(list.getWindow().getDecorView());
		final AqyhAddActivity add = Robolectric.buildActivity(AqyhAddActivity.class,
				nextStarted(list, AqyhAddActivity.class)).setup().get();
		View newForm = add.getWindow().getDecorView();
		choose(newForm, R.id.certType, "营业执照");
		type(newForm, R.id.enterpriseName, "某企业");
		type(newForm, R.id.address, "某路1号");
		add.findViewById(R.id.addBtn).performClick();
		// With 营业执照 chosen, an empty certificate number blocks the save with this field error.
		assertEquals("证件号码不能为空", String.valueOf(error(newForm.findViewById(R.id.certNumber))));
	}

	/** The enterprise names the list shows. */
	private static String listed(ListView rows) {
		// Joins the texts of every row the adapter holds, not only those on screen, so a name
		// anywhere in the result counts as listed.
		String names = "";
		ListAdapter adapter = rows.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			names += texts(adapter.getView(i, null, rows));
		}
		return names;
	}
}
