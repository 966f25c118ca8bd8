package cn.welravia.sqxxh;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.welravia.sqxxh.resp.cb.CbListResp.CbList;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.cb.CbActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 92–99: ships with their crew (Cb) and the company tree (Gsgl). */
public class CbTest extends AppTestSupport {

	@Test
	public void job92_listAndSearchShips() {
		CbActivity list = openFromMenu(CbActivity.class, null);
		waitLoaded(list);
		List<String> names = shipNames(list);
		assertTrue(names.toString(), names.containsAll(asList("闽厦渔01234", "闽厦渔05678", "海虹货02号")));
		assertFalse("another org's ship", names.contains("嵩屿渔00001"));

		list.findViewById(R.id.moreBtn).performClick();
		assertEquals(View.VISIBLE, list.findViewById(R.id.moreLayout).getVisibility());
		((EditText) list.findViewById(R.id.shipName)).setText("闽厦渔");
		pickDate(list.findViewById(R.id.startTime), 2024, 3, 1);
		pickDate(list.findViewById(R.id.endTime), 2024, 3, 30);
		list.findViewById(R.id.searchBtn).performClick();
		waitLoaded(list);
		assertEquals(asList("闽厦渔05678"), shipNames(list));
		View row = rowView(list, 0);
		assertEquals("设备：无", ((TextView) row.findViewById(R.id.device)).getText().toString());
		assertEquals("船员证：有", ((TextView) row.findViewById(R.id.certificate)).getText().toString());
	}

	// ---- helpers ----

	private static ListView listView(Activity screen) {
		return (ListView) screen.findViewById(R.id.ct_listview);
	}

	private static List<String> shipNames(Activity list) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < listView(list).getAdapter().getCount(); i++) {
			names.add(((CbList) listView(list).getAdapter().getItem(i)).getShipName());
		}
		return names;
	}

	private static View rowView(Activity list, int position) {
		return listView(list).getAdapter().getView(position, null, listView(list));
	}

	private static void pickDate(View field, int year, int month, int day) {
		field.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((android.widget.DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(year, month, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void waitLoaded(Activity screen) {
		waitFor("the list", () -> screen.findViewById(R.id.ct_loading).getVisibility() == View.GONE);
	}
}
