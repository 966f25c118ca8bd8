/*
 * Helpers for Robolectric tests of the event screens that drive the app's views as a user would
 * and read or seed records in the shared StubServer store. The opening helpers (openFromTodo,
 * openRow) tap a view and then build the screen that tap started. The widget helpers reach into
 * composite views (header, SelectOne, person picker) by fixed inner ids. The waiting helpers poll
 * a condition through waitFor, and the server helpers find, copy or add records so that a test can
 * change a record of its own instead of a seed.
 */
package cn.welravia.sqxxh;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import cn.welravia.foundation.widget.DatePicker;
import cn.welravia.foundation.widget.InputField;
import cn.welravia.sqxxh.zz.MainFrameActivity;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.tree.TreeView;
import cn.welravia.sqxxh.zz.tree.TreeViewUnit;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.robolectric.shadows.ShadowDialog;

import stubserver.Json;
import stubserver.StubServer;

/** Helpers of the event modules' tests (general events, safety hazards, fire records). */
abstract class EventsTestSupport extends AppTestSupport {

	/**
	 * Logs in, waits for the home screen's to-do ticker and taps the entry whose text starts with
	 * the event's name; builds the screen the tap starts.
	 */
	protected static <T extends Activity> T openFromTodo(String eventName, Class<T> screen) {
		MainFrameActivity frame = openMainFrame();
		// The frame hosts the home screen as its current activity, so the to-do entry is looked up
		// and clicked there, and the next screen is started from it.
		Activity home = frame.getCurrentActivity();
		todoTip(home, eventName).performClick();
		return open(home, screen);
	}

	/** Waits until the list has rows and returns its adapter. */
	protected static ListAdapter rows(final ListView list) {
		// Adapter null is checked first because the list may have no adapter until its first
		// request returns.
		waitFor("the list's rows", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list.getAdapter();
	}

	/** Taps a row the way the user does (the adapters put the click listener on the row view). */
	protected static void tapRow(ListView list, int position) {
		ListAdapter adapter = list.getAdapter();
		// With convertView null the adapter builds a fresh row view, and that view carries the
		// click listener, so clicking it runs the same code as a user tap.
		View row = adapter.getView(position, null, list);
		row.performClick();
	}

	/** Taps the header's right button (新增, 更多, 保存 ...) of a screen or dialog view tree. */
	protected static void headerButton(View root) {
		// Looking for btn2 only inside the header makes the search find the header's button and
		// not another view with the same id elsewhere in the tree.
		root.findViewById(R.id.header).findViewById(R.id.btn2).performClick();
	}

	/** Types into an InputField. */
	protected static void type(View root, int id, String text) {
		((InputField) root.findViewById(id)).setValue(text);
	}

	/** Sets a DatePicker's date (yyyy-MM-dd). */
	protected static void date(View root, int id, String date) {
		((DatePicker) root.findViewById(id)).setValue(date);
	}

	/** Waits until the SelectOne offers the label, then picks it (its listener runs). */
	protected static void choose(View root, int id, final String label) {
		// The id names the SelectOne container; the real Spinner is its child with id spinner.
		final Spinner spinner = (Spinner) root.findViewById(id).findViewById(R.id.spinner);
		waitFor("the choice " + label, () -> position(spinner, label) >= 0);
		// The position is looked up again after the wait because the lambda's result is not kept.
		spinner.setSelection(position(spinner, label));
		idle();
	}

	private static int position(Spinner spinner, String label) {
		SpinnerAdapter adapter = spinner.getAdapter();
		// A null adapter or an empty one ends the loop at once, giving -1.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// Items are compared with equals against the label, so only items equal to that String
			// match; with duplicate labels the first one wins.
			if (label.equals(adapter.getItem(i))) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The next step's staff list offers "手动选择人员" (staffId -2), so the handler is picked by
	 * hand: opens the person picker, searches the name and ticks the person found.
	 */
	protected static void pickPerson(final Activity form, final String name) {
		// The pick button gets its listener only after the next step's staff list has loaded, so
		// clicking it earlier would do nothing.
		waitForManualPick(form);
		form.findViewById(R.id.selectContactBtn).performClick();
		// The picker is taken to be the most recently shown dialog, so no other dialog may open
		// between the click and this line.
		Dialog picker = ShadowDialog.getLatestDialog();
		((TextView) picker.findViewById(R.id.partyName)).setText(name);
		picker.findViewById(R.id.searchBtn).performClick();
		final TreeView tree = (TreeView) picker.findViewById(R.id.treeView);
		// A one-slot array lets the lambda hand the found unit back, since captured locals must be
		// effectively final.
		final View[] found = new View[1];
		waitFor(name + " in the person tree", () -> {
			for (int i = 0; i < tree.getChildCount(); i++) {
				TreeViewUnit unit = (TreeViewUnit) tree.getChildAt(i);
				// Only units whose type is "1" count, and their texts must contain the name.
				if ("1".equals(unit.getType()) && texts(unit).contains(name)) {
					found[0] = unit;
					return true;
				}
			}
			return false;
		});
		// found[0] is set only when the predicate returned true.
		found[0].findViewById(R.id.chk).performClick();
		headerButton(picker.getWindow().getDecorView());
	}

	/**
	 * Waits until the next step's staff list (TY flag=1) has come with the manual pick: the pick
	 * button gets its listener then (the form's own staff list may offer the pick before).
	 */
	protected static void waitForManualPick(Activity form) {
		// All three conditions must hold: the listener is set, the layout is visible, and no
		// request is still running.
		waitFor("the manual pick", () -> form.findViewById(R.id.selectContactBtn).hasOnClickListeners()
				&& form.findViewById(R.id.selectContactLayout).getVisibility() == View.VISIBLE && !loading());
	}

	/** Whether a request's progress dialog (TipUtils) is up. */
	protected static boolean loading() {
		Dialog latest = ShadowDialog.getLatestDialog();
		// Only the latest dialog is checked, so a progress dialog that has been dismissed, or any
		// later dialog of another kind, gives false.
		return latest instanceof ProgressDialog && latest.isShowing();
	}

	/** The module's record on the server whose field has the value (fails if there is none). */
	protected static JsonObject stored(String module, String field, String value) {
		for (JsonObject r : StubServer.shared().store().records(module)) {
			// The first matching record wins; a null value throws NullPointerException here.
			if (value.equals(Json.str(r, field))) {
				return r;
			}
		}
		// fail throws AssertionError, so the return below is only there because the method must
		// return a value.
		fail("no " + module + " record with " + field + "=" + value);
		return null;
	}

	/**
	 * A new record on the server (listed first), a copy of the seed record of flowInsId with a new
	 * flowInsId and the field set to the value (for tests that change a record: they change their own).
	 */
	protected static JsonObject copyRecord(String module, String flowInsId, String field, String value) {
		// Printing and parsing the seed builds an independent JsonObject, so the changes below
		// leave the stored seed untouched.
		JsonObject copy = new JsonParser().parse(stored(module, "flowInsId", flowInsId).toString()).getAsJsonObject();
		String id = StubServer.shared().store().newId();
		// Every id-like key the seed has gets the same new id, so the copy shares no key with its
		// seed.
		for (String key : new String[] {"id", "eventId", "safetyRiskId", "inputID", "fireControId"}) {
			if (copy.has(key)) {
				copy.addProperty(key, id);
			}
		}
		// With module "event" and new id "7" the flowInsId becomes "event-test7", so the copy
		// cannot collide with a seed's flowInsId.
		copy.addProperty("flowInsId", module + "-test" + id);
		copy.addProperty(field, value);
		copy.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		return StubServer.shared().store().addRecord(module, copy);
	}

	/** The row of a list whose texts contain the text (waits for it). */
	protected static int rowWith(final ListView list, final String text) {
		// The index is held in a one-element array so the lambda can set it; it stays -1 until a
		// row matches.
		final int[] found = {-1};
		waitFor("a row with " + text, () -> {
			ListAdapter adapter = list.getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				// Each check rebuilds every row view with getView, so texts added after binding
				// are seen too.
				if (texts(adapter.getView(i, null, list)).contains(text)) {
					found[0] = i;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	/** Taps the list's row that shows the text and builds the screen the tap starts. */
	protected static <T extends Activity> T openRow(Activity list, ListView rows, String text, Class<T> screen) {
		// rowWith waits until the row shows up, so the tap cannot land on a list that has not
		// loaded yet.
		tapRow(rows, rowWith(rows, text));
		return open(list, screen);
	}

}
