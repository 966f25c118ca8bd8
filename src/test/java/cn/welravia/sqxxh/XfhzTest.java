package cn.welravia.sqxxh;

import static cn.welravia.sqxxh.PageLists.pull;
import static cn.welravia.sqxxh.PageLists.records;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.welravia.foundation.widget.ExtDatePicker;
import cn.welravia.foundation.widget.InputField;
import cn.welravia.sqxxh.resp.XfhzResp;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.XfhzActivity;
import cn.welravia.sqxxh.zz.XfhzAddActivity;
import cn.welravia.sqxxh.zz.XfhzDetailActivity;
import cn.welravia.sqxxh.zz.XfhzFilterActivity;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.Json;
import stubserver.StubServer;

/** Fire records (消防火灾, event 42). */
public class XfhzTest extends EventsTestSupport {

	@Test
	public void listFireRecordsRefreshLoadMoreAndFilterByDate() {
		final XfhzActivity list = openFromMenu(XfhzActivity.class);
		final ListView rows = (ListView) list.findViewById(cn.welravia.widget.R.id.refreshListView);
		// The first page holds 10 rows.
		waitFor("the first page", () -> records(rows).getCount() == 10);
		View more = rows.findViewById(cn.welravia.widget.R.id.moreBtn);
		// The footer is the grandparent of the more button, and its visibility tells whether
		// another page can be loaded.
		View footer = (View) more.getParent().getParent();
		assertEquals(View.VISIBLE, footer.getVisibility());

		// The expected count after two pages is the smaller of 20 and the number of stored records
		// whose orgCode starts with the working prefix. For example, 13 matching records give a
		// total of 13.
		final int total = Math.min(20, (int) StubServer.shared().store().records("xfhz").stream()
				.filter(r -> Json.str(r, "orgCode", "").startsWith("3502050111")).count());
		more.performClick();
		waitFor("the second page", () -> records(rows).getCount() == total);
		// With 13 records the second page is short, so the footer becomes GONE. With 20 or more it
		// stays VISIBLE.
		assertEquals("a short page hides the footer", total < 20 ? View.GONE : View.VISIBLE, footer.getVisibility());

		// nanoTime makes the name unique, so the copied row can be recognised after the refresh.
		String name = "新登记单位" + System.nanoTime();
		copyRecord("xfhz", "xfhz-f1", "departmentName", name);
		pull(rows);
		// The refresh has to put the new copy first, at index 0, on a full first page.
		waitFor("the refreshed first page", () -> records(rows).getCount() == 10
				&& name.equals(((XfhzResp.XfhzEntity) records(rows).getItem(0)).getDepartmentName()));

		list.findViewById(R.id.filter_more_btn).performClick();
		// Robolectric records a started activity instead of launching it, so the filter is built
		// by hand from the captured intent.
		Intent ask = nextStarted(list, XfhzFilterActivity.class);
		XfhzFilterActivity filter = Robolectric.buildActivity(XfhzFilterActivity.class, ask).setup().get();
		((ExtDatePicker) filter.findViewById(R.id.startTime)).setDate("2015-02-01");
		((ExtDatePicker) filter.findViewById(R.id.endTime)).setDate("2015-02-28");
		filter.findViewById(R.id.searchBtn).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
		// Hands the filter's result back to the list, as the platform would when the filter
		// finishes.
		shadowOf(list).receiveResult(ask, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
		// The list shows the chosen range as "start 至 end".
		assertEquals("2015-02-01 至 2015-02-28", ((TextView) list.findViewById(R.id.filterString)).getText().toString());
		// Four stored records fall in February 2015. Each of them must carry a state date
		// beginning with 2015-02.
		waitFor("February's records", () -> records(rows).getCount() == 4);
		for (int i = 0; i < 4; i++) {
			assertTrue(((XfhzResp.XfhzEntity) records(rows).getItem(i)).getStateDateStr().startsWith("2015-02"));
		}
	}

	@Test
	public void registerAFireRecordWithAPhotoSaveItThenSubmitIt() {
		XfhzActivity list = openFromMenu(XfhzActivity.class);
		headerButton(list.getWindow().getDecorView());
		final XfhzAddActivity add = Robolectric.buildActivity(XfhzAddActivity.class,
				nextStarted(list, XfhzAddActivity.class)).setup().get();
		View form = add.getWindow().getDecorView();
		// Every field except the inspection result is filled, so the first save must be refused
		// with that field's message.
		choose(form, R.id.certType, "未登记证件类型");
		String name = "消防登记单位" + System.nanoTime();
		type(form, R.id.departmentName, name);
		type(form, R.id.address, "海虹路9号");
		type(form, R.id.leader, "黄经理");
		date(form, R.id.checkTimeStr, "2015-05-08");
		type(form, R.id.leaderPhone, "13900003333");
		type(form, R.id.rummagerPhone, "13800000001");
		type(form, R.id.fireHazard, "灭火器过期");
		type(form, R.id.rectifyOrder, "XF20150508");
		type(form, R.id.rectifyUser, "黄经理");
		type(form, R.id.addressColumn, "海虹路9号");
		add.findViewById(R.id.addBtn).performClick();
		assertEquals("检查情况不能为空", ShadowToast.getTextOfLatestToast());

		type(form, R.id.rectificationCondition, "待整改");
		takePhoto(add, R.id.attachments);
		add.findViewById(R.id.addBtn).performClick();
		waitFor("the save", () -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
		// A successful save returns to the list.
		nextStarted(add, XfhzActivity.class);
		JsonObject saved = stored("xfhz", "departmentName", name);
		// A saved record has status "000". The submit below moves it to "004" and records the
		// chosen person as nextUser.
		assertEquals("000", Json.str(saved, "status"));
		assertEquals("temp.png", Json.str(saved.getAsJsonArray("attachList").get(0).getAsJsonObject(), "annexName"));

		choose(form, R.id.nextStepInfoArray, "提交整改");
		pickPerson(add, "王网格");
		add.findViewById(R.id.submitBtn).performClick();
		waitFor("the submit", () -> shadowOf(add).peekNextStartedActivity() != null);
		saved = stored("xfhz", "departmentName", name);
		assertEquals("004", Json.str(saved, "status"));
		assertEquals("王网格", Json.str(saved, "nextUser"));
	}

	@Test
	public void viewAFireRecordFromTheTodoList() {
		// The store's next id makes the name unique. A copied record is the newest, so it lands on
		// the first page.
		final String name = "海虹幼儿园" + StubServer.shared().store().newId(); // newest first: on the first page
		copyRecord("xfhz", "xfhz-f1", "departmentName", name);
		XfhzActivity todo = openFromTodo("消防汇总", XfhzActivity.class);
		final ListView rows = (ListView) todo.findViewById(cn.welravia.widget.R.id.refreshListView);
		final XfhzDetailActivity detail = openRow(todo, rows, name, XfhzDetailActivity.class);
		final View form = detail.getWindow().getDecorView();
		waitFor("the record", () -> name.equals(((InputField) form.findViewById(R.id.departmentName)).getValue()));
		assertEquals("负责人1", ((InputField) form.findViewById(R.id.leader)).getValue());
		assertEquals("海虹社区", ((TextView) form.findViewById(R.id.orgType).findViewById(R.id.txtTreeNode)).getText().toString());
		assertFalse(form.findViewById(R.id.departmentName).findViewById(R.id.editText).isEnabled());
		assertEquals(View.VISIBLE, form.findViewById(R.id.submitLayout).getVisibility());
	}

	@Test
	public void filterRefusesAReversedRangeAndOffersQuickRanges() {
		// The start date comes in through the intent, and the end date is then set a month
		// earlier, which gives a reversed range.
		XfhzFilterActivity filter = Robolectric.buildActivity(XfhzFilterActivity.class,
				new Intent().putExtra("startDate", "2015-03-01")).setup().get();
		((ExtDatePicker) filter.findViewById(R.id.endTime)).setDate("2015-02-01");
		filter.findViewById(R.id.searchBtn).performClick();
		assertEquals("开始日期不能晚于结束日期", ShadowToast.getTextOfLatestToast());
		// A refused range keeps the filter open.
		assertFalse(filter.isFinishing());

		ListView quick = (ListView) filter.findViewById(R.id.listView);
		// Row 1 of the quick list is the last-week range. Choosing it sets the result at once.
		quick.performItemClick(quick.getAdapter().getView(1, null, quick), 1, 1);
		Intent week = shadowOf(filter).getResultIntent();
		assertEquals("最近一周", week.getStringExtra("filterString"));
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		assertEquals(day.format(new Date()), week.getStringExtra("endDate"));
		// The start lies 7 × 24 × 3600 × 1000 = 604,800,000 ms before now, so each date is
		// compared as a yyyy-MM-dd day.
		assertEquals(day.format(new Date(System.currentTimeMillis() - 7L * 24 * 3600 * 1000)), week.getStringExtra("startDate"));
	}

	@Test
	public void submitRulesOfAnOpenRecord() {
		String name = "草稿单位" + System.nanoTime();
		// Copies the draft record "xfhz-f2", which opens with editable fields.
		copyRecord("xfhz", "xfhz-f2", "departmentName", name);
		XfhzActivity list = openFromMenu(XfhzActivity.class);
		ListView rows = (ListView) list.findViewById(cn.welravia.widget.R.id.refreshListView);
		final XfhzDetailActivity detail = openRow(list, rows, name, XfhzDetailActivity.class);
		View form = detail.getWindow().getDecorView();
		waitFor("the draft", () -> name.equals(((InputField) detail.findViewById(R.id.departmentName)).getValue()));
		assertTrue("a draft is editable", form.findViewById(R.id.departmentName).findViewById(R.id.editText).isEnabled());
		type(form, R.id.rectificationCondition, "待整改");
		type(form, R.id.rectifyUser, "黄经理");
		choose(form, R.id.certType, "营业执照");
		// With the certificate type 营业执照 chosen, a submit without a certificate number is refused.
		detail.findViewById(R.id.submitBtn).performClick();
		assertEquals("证件号不能为空", ShadowToast.getTextOfLatestToast());

		type(form, R.id.certNumber, "91350200M0000000X");
		choose(form, R.id.nextStepInfoArray, "提交整改");
		waitForManualPick(detail);
		detail.findViewById(R.id.submitBtn).performClick();
		// Choosing 提交整改 without picking a contact is also refused.
		assertEquals("选择联系人不能为空!", ShadowToast.getTextOfLatestToast());
		// Both refusals leave the stored status at "000".
		assertEquals("000", Json.str(stored("xfhz", "departmentName", name), "status"));
	}

}
