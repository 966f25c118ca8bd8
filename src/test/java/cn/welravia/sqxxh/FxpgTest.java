/*
 * Drives the risk assessment screens (list, add, detail, edit, delete) and the RiskActivity list
 * with its pop-up, and checks both what the UI shows and what the StubServer store holds
 * afterwards. Each test that changes data first stores its own record under a unique project name,
 * then searches for that name, so exactly one row appears and seeds used by other tests stay
 * unchanged. Tests that change the store directly, mid-flow, check how the screens handle a record
 * that was deleted behind them.
 */
package cn.welravia.sqxxh;

import static cn.welravia.sqxxh.PageLists.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.welravia.foundation.widget.ExtDatePicker;
import cn.welravia.sqxxh.resp.FxpgResp;
import cn.welravia.sqxxh.zz.FxpgActivity;
import cn.welravia.sqxxh.zz.FxpgAddActivity;
import cn.welravia.sqxxh.zz.FxpgDetailActivity;
import cn.welravia.sqxxh.zz.FxpgUpdateActivity;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.RiskActivity;
import cn.welravia.sqxxh.zz.popupwindow.Risk_DigActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.Json;
import stubserver.StubServer;

/** Risk assessments (风险评估, module fxpg, to-do event 44), and the risk pop-up. */
public class FxpgTest extends AppTestSupport {

	/** An open assessment of 海虹社区 of the test's own, stored on the server. */
	private static JsonObject storedRisk(String name) {
		// The returned record's "id" is what the tests later pass to storedRecord to read it back
		// or to remove it.
		return stored("fxpg", Json.obj("status", "000", "createDate", "2025-01-02", "projectName", name,
				"projectAddress", "海虹路1号", "riskDesciption", "噪音扰民", "relateHousehold", "5",
				"riskLevel", "2", "riskLevelLabel", "中风险", "projectResult", "", "projectResultLabel", "",
				"orgId", "o11", "orgName", "海虹社区", "orgCode", "3502050111"));
	}

	@Test
	public void listAndSearchByProjectNameAndDates() {
		FxpgActivity list = openList(FxpgActivity.class);
		assertTrue(count(list) >= 3);
		// The more button reveals the date-range fields, which are then set before searching.
		list.findViewById(R.id.moreBtn).performClick();
		assertEquals(View.VISIBLE, list.findViewById(R.id.moreLayout).getVisibility());
		((ExtDatePicker) list.findViewById(R.id.startTime)).setDate("2024-06-01");
		((ExtDatePicker) list.findViewById(R.id.endTime)).setDate("2024-12-31");
		search(list, R.id.projectName, "海虹");
		// With the name "海虹" and the 2024 date range, exactly one seed record is expected to
		// match.
		assertEquals(1, count(list));
		View row = row(list, 0);
		assertEquals("海虹农贸市场改造", ((TextView) row.findViewById(R.id.projectName)).getText().toString());
		assertEquals("海虹社区农贸市场", ((TextView) row.findViewById(R.id.projectAddress)).getText().toString());
	}

	@Test
	public void addAnAssessment() {
		FxpgActivity list = openList(FxpgActivity.class);
		// btn2 opens the header menu and addBtn in it starts the add form.
		list.findViewById(R.id.btn2).performClick();
		list.findViewById(R.id.addBtn).performClick();
		FxpgAddActivity add = open(list, FxpgAddActivity.class);
		input(add, R.id.projectAddress, "海虹第一网格南门");
		input(add, R.id.riskDesciption, "施工占道");
		add.findViewById(R.id.addBtn).performClick();
		// Saving without a project name is refused on the client with an error on that field, and
		// the form stays open.
		assertEquals("项目名称不能为空", error(add, R.id.projectName));
		assertFalse(add.isFinishing());

		// A unique name keeps the later search down to this record alone.
		String name = unique("网格停车场");
		input(add, R.id.projectName, name);
		choose(add, R.id.riskLevelLabel, "高风险");
		choose(add, R.id.orgs, "海虹第一网格");
		add.findViewById(R.id.addBtn).performClick();
		waitFor("the save", add::isFinishing);
		assertEquals("新增成功", ShadowToast.getTextOfLatestToast());

		// After the save the add form starts the list again, so the new list is built from it.
		FxpgActivity back = open(add, FxpgActivity.class);
		waitLoaded(back);
		search(back, R.id.projectName, name);
		assertEquals(1, count(back));
		FxpgResp.Risk saved = item(back, 0);
		assertEquals("高风险", saved.getRiskLevelLabel());
		assertEquals("海虹第一网格", saved.getOrgName());
	}

	@Test
	public void viewAnAssessment() {
		FxpgActivity list = openList(FxpgActivity.class);
		search(list, R.id.projectName, "垃圾中转站");
		row(list, 0).performClick();
		FxpgDetailActivity detail = open(list, FxpgDetailActivity.class);
		assertEquals("第一网格垃圾中转站选址", label(detail, R.id.projectName));
		assertEquals("高风险", label(detail, R.id.riskLevelLabel));
		assertEquals("暂缓实施", label(detail, R.id.projectResultLabel));
		assertEquals("海虹第一网格", label(detail, R.id.orgs));
		// The detail screen's header button opens the edit form prefilled with the same record.
		detail.findViewById(R.id.btn2).performClick();
		assertEquals("第一网格垃圾中转站选址", inputValue(open(detail, FxpgUpdateActivity.class), R.id.projectName));
	}

	@Test
	public void editAnAssessment() {
		String name = unique("广场改造");
		JsonObject risk = storedRisk(name);
		FxpgActivity list = openList(FxpgActivity.class);
		search(list, R.id.projectName, name);
		row(list, 0).findViewById(R.id.updateBtn).performClick();
		FxpgUpdateActivity edit = open(list, FxpgUpdateActivity.class);
		assertEquals("海虹路1号", inputValue(edit, R.id.projectAddress));
		assertEquals("中风险", chosen(edit, R.id.riskLevelLabel));

		input(edit, R.id.projectAddress, "海虹路2号");
		choose(edit, R.id.projectResultLabel, "不予实施");
		edit.findViewById(R.id.addBtn).performClick();
		waitFor("the save", edit::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// The edit form starts the list when it finishes.
		nextStarted(edit, FxpgActivity.class);
		JsonObject saved = storedRecord("fxpg", Json.str(risk, "id"));
		assertEquals("海虹路2号", Json.str(saved, "projectAddress"));
		assertEquals("不予实施", Json.str(saved, "projectResultLabel"));
		// The risk level was not edited, so it must survive the save unchanged.
		assertEquals("中风险", Json.str(saved, "riskLevelLabel"));
	}

	@Test
	public void deleteTheTickedAssessments() {
		String name = unique("待删评估");
		JsonObject risk = storedRisk(name);
		FxpgActivity list = openList(FxpgActivity.class);
		search(list, R.id.projectName, name);
		// btn2 opens the menu and delBtn switches the list into delete mode, which shows the
		// delete bar and a checkbox on each row.
		list.findViewById(R.id.btn2).performClick();
		list.findViewById(R.id.delBtn).performClick();
		assertEquals(View.VISIBLE, list.findViewById(R.id.xxcj_del_layout).getVisibility());
		CheckBox chk = (CheckBox) row(list, 0).findViewById(R.id.chk);
		assertEquals(View.VISIBLE, chk.getVisibility());
		chk.performClick();
		list.findViewById(R.id.xxcj_del).performClick();
		waitToast("删除成功");
		// The deleted row leaves the list, and the server no longer holds the record.
		assertEquals(0, count(list));
		assertNull(storedRecord("fxpg", Json.str(risk, "id")));
	}

	@Test
	public void riskPopupOpensTheDeleteModeThatDeletesTheTickedRows() {
		String name = unique("弹窗评估");
		JsonObject risk = storedRisk(name);
		RiskActivity risks = openFromMenu(RiskActivity.class);
		waitFor("the risks", () -> ((ListView) risks.findViewById(R.id.risk_listview)).getAdapter().getCount() > 1);
		((TextView) risks.findViewById(R.id.risk_search_edit)).setText(name);
		risks.findViewById(R.id.risk_search_btn).performClick();
		ListView shown = (ListView) risks.findViewById(R.id.risk_listview);
		// A count of 2 means the one matching row plus the footer row.
		waitFor("the search", () -> shown.getAdapter().getCount() == 2); // the row and the "加载更多" footer

		risks.findViewById(R.id.btn2).performClick();
		Risk_DigActivity popup = open(risks, Risk_DigActivity.class);
		popup.findViewById(R.id.xxcj_pop_del).performClick();
		// Choosing delete in the pop-up finishes it at once and starts RiskActivity in delete
		// mode.
		assertTrue(popup.isFinishing());
		RiskActivity delete = open(popup, RiskActivity.class);
		ListView rows = (ListView) delete.findViewById(R.id.risk_listview);
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals(View.VISIBLE, row.findViewById(R.id.risk_checkBox).getVisibility());
		// In this list ticking goes through the item click, not a click on the row view.
		rows.performItemClick(row, 0, 0);
		delete.findViewById(R.id.risk_del).performClick();
		waitToast("删除成功");
		// Only the footer row is left once the ticked row is deleted.
		assertEquals(1, rows.getAdapter().getCount());
		assertNull(storedRecord("fxpg", Json.str(risk, "id")));
	}

	// ---- rules and error paths ----

	@Test
	public void theRiskListPagesByTenAndLoadsTheNextPageOnDemand() {
		String prefix = unique("分页评估");
		// Eleven records with a page size of ten: the first page shows 10 rows plus the footer
		// (11), and loading more adds the 11th row (12).
		for (int i = 0; i < 11; i++) {
			storedRisk(prefix + "-" + i);
		}
		RiskActivity risks = openFromMenu(RiskActivity.class);
		ListView rows = (ListView) risks.findViewById(R.id.risk_listview);
		View more = risks.findViewById(R.id.risk_load_more_btn);
		((TextView) risks.findViewById(R.id.risk_search_edit)).setText(prefix);
		risks.findViewById(R.id.risk_search_btn).performClick();
		waitFor("the first page", () -> rows.getAdapter().getCount() == 11); // 10 rows and the footer
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		waitFor("the second page", () -> rows.getAdapter().getCount() == 12);
		// Once every record is loaded, the load-more button is hidden.
		assertEquals(View.GONE, more.getVisibility());
	}

	@Test
	public void deleteNeedsATickAndIsRefusedForAnAssessmentAlreadyGone() {
		String name = unique("已删评估");
		JsonObject risk = storedRisk(name);
		FxpgActivity list = openList(FxpgActivity.class);
		search(list, R.id.projectName, name);
		list.findViewById(R.id.btn2).performClick();
		list.findViewById(R.id.delBtn).performClick();
		list.findViewById(R.id.xxcj_del).performClick();
		// With nothing ticked, the delete is refused with a toast.
		assertEquals("请至少选择一项", ShadowToast.getTextOfLatestToast());

		((CheckBox) row(list, 0).findViewById(R.id.chk)).performClick();
		// The record is removed from the store after it has been ticked, as if another user had
		// deleted it first.
		StubServer.shared().store().removeRecord("fxpg", Json.str(risk, "id"));
		list.findViewById(R.id.xxcj_del).performClick();
		waitToast("要删除的风险评估不存在或已删除");
		// The server refuses the delete, so the row stays in the list.
		assertEquals(1, count(list));
	}

	@Test
	public void savingOverAnAssessmentDeletedMeanwhileIsRefusedAndTheFormStays() {
		String name = unique("并发评估");
		JsonObject risk = storedRisk(name);
		FxpgActivity list = openList(FxpgActivity.class);
		search(list, R.id.projectName, name);
		row(list, 0).findViewById(R.id.updateBtn).performClick();
		FxpgUpdateActivity edit = open(list, FxpgUpdateActivity.class);
		// The record disappears after the form has loaded it, so the save targets an id the server
		// no longer has.
		StubServer.shared().store().removeRecord("fxpg", Json.str(risk, "id"));
		edit.findViewById(R.id.addBtn).performClick();
		waitToast("该风险评估不存在或已删除");
		assertFalse(edit.isFinishing());
	}
}
