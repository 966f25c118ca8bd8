package cn.welravia.sqxxh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.welravia.foundation.widget.DatePicker;
import cn.welravia.foundation.widget.InputField;
import cn.welravia.foundation.widget.SelectOne;
import cn.welravia.foundation.widget.SelectTree;
import cn.welravia.foundation.widget.tree.TreeNode;
import cn.welravia.foundation.widget.pageView.ExtPageListView;
import cn.welravia.sqxxh.resp.MdjfResp;
import cn.welravia.sqxxh.zz.MainFrameActivity;
import cn.welravia.sqxxh.zz.MdjfActivity;
import cn.welravia.sqxxh.zz.MdjfAddActivity;
import cn.welravia.sqxxh.zz.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 31–42: dispute cases (Mdjf) and mediation cases (Mdjftj, PtMdjftj). */
public class DisputesTest extends AppTestSupport {

	@Test
	public void job31_listFilterByDateAndPage() {
		MdjfActivity list = openFromMenu(MdjfActivity.class, null);
		waitLoaded(list);
		pickDate(list.findViewById(R.id.startTime), 2023, 10, 1);
		pickDate(list.findViewById(R.id.endTime), 2023, 10, 30);
		list.findViewById(R.id.searchBtn).performClick();
		waitLoaded(list);
		ListView rows = list.findViewById(R.id.ct_listview);
		assertEquals(10, rows.getAdapter().getCount());
		for (int i = 0; i < 10; i++) {
			String created = ((MdjfResp.DisputeItem) rows.getAdapter().getItem(i)).getCreateDateStr();
			assertTrue(created, created.startsWith("2023-11"));
		}
		// scrolling to the last row loads the next page: the 11th case of November
		rows.setSelection(9);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		((ExtPageListView) list.findViewById(R.id.listView)).onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitLoaded(list);
		assertEquals(11, rows.getAdapter().getCount());
	}

	@Test
	public void job32_dispatchNewCaseFromTheTodoTickerAndSubmitIt() {
		TextView tip = todoTip("矛盾纠纷");
		int before = todoCount(tip);
		tip.performClick();
		MdjfActivity todo = build(nextStarted((Activity) tip.getContext(), MdjfActivity.class), MdjfActivity.class);
		todo.findViewById(R.id.btn2).performClick();
		MdjfAddActivity add = build(nextStarted(todo, MdjfAddActivity.class), MdjfAddActivity.class);
		waitFor("the form's options", () -> ((SelectOne) add.findViewById(R.id.mdjfType)).getValue() != null);

		((DatePicker) add.findViewById(R.id.disputeDate)).setValue("2024-05-06");
		input(add, R.id.summary, "争抢停车位");
		input(add, R.id.addressColumn, "海虹第一网格停车场");
		add.findViewById(R.id.submitBtn).performClick();
		assertEquals("当事人不能为空", error(add, R.id.partyName));
		assertNull(shadowOf(add).getNextStartedActivity());

		input(add, R.id.partyName, "派单测试人");
		SelectTree org = add.findViewById(R.id.orgType);
		org.editText.performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		ViewGroup tree = picker.findViewById(R.id.treeNode).findViewById(R.id.container);
		waitFor("the org tree", () -> tree.getChildCount() == 1);
		TreeNode root = (TreeNode) tree.getChildAt(0);
		root.findViewById(R.id.arrlayout).performClick();
		ViewGroup children = root.findViewById(R.id.container);
		waitFor("the sub-orgs", () -> children.getChildCount() > 0);
		children.getChildAt(0).findViewById(R.id.labelView).performClick();
		picker.findViewById(R.id.btn2).performClick();
		assertEquals("海虹第一网格", org.getText());

		add.findViewById(R.id.submitBtn).performClick();
		waitFor("the list after the save", () -> shadowOf(add).peekNextStartedActivity() != null);
		nextStarted(add, MdjfActivity.class);
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		// forwarded to 管理员 of 海虹社区: one more to-do there, in the adjust step
		assertEquals(before + 1, todoCount(todoTip("矛盾纠纷")));
	}

	private static void pickDate(View field, int year, int month, int day) {
		field.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((android.widget.DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(year, month, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Logs in and returns the home ticker's line of the to-do event. */
	private static TextView todoTip(String event) {
		MainFrameActivity frame = openMainFrame();
		ViewFlipper flipper = frame.getCurrentActivity().findViewById(R.id.flipper);
		waitFor("the to-do ticker", () -> tip(flipper, event) != null);
		return tip(flipper, event);
	}

	private static TextView tip(ViewFlipper flipper, String event) {
		for (int i = 0; i < flipper.getChildCount(); i++) {
			TextView tip = flipper.getChildAt(i).findViewById(R.id.dbsxTip);
			if (tip.getText().toString().startsWith(event + "有")) {
				return tip;
			}
		}
		return null;
	}

	private static int todoCount(TextView tip) {
		return Integer.parseInt(tip.getText().toString().replaceAll("\\D", ""));
	}

	private static <T extends Activity> T build(Intent intent, Class<T> screen) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static void input(Activity screen, int field, String value) {
		((InputField) screen.findViewById(field)).setValue(value);
	}

	private static String error(Activity screen, int field) {
		CharSequence error = ((EditText) screen.findViewById(field).findViewById(R.id.editText)).getError();
		return error == null ? null : error.toString();
	}

	private static void waitLoaded(Activity screen) {
		waitFor("the list", () -> screen.findViewById(R.id.ct_loading).getVisibility() == View.GONE);
	}
}
