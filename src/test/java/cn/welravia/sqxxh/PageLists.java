/*
 * Reads and drives the app's paged list widgets, whose inner ListView is R.id.ct_listview and
 * whose loading view R.id.ct_loading becomes GONE once a page has answered. Every overload taking
 * an Activity works on that screen's decor view. Row views are obtained by asking the adapter for
 * a new view per position, so rows that were never laid out or are off screen can still be read.
 * The remaining helpers read InputField, SelectOne and OutputLable values and add or read records
 * in StubServer's shared store.
 */
package cn.welravia.sqxxh;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.welravia.foundation.widget.InputField;
import cn.welravia.foundation.widget.OutputLable;
import cn.welravia.foundation.widget.SelectOne;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.zz.R;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Steps on the paged lists (ExtPageListView, ExtDialogPageListView, refresh lists) and the forms of their screens. */
final class PageLists {

	private PageLists() {
	}

	static ListView rows(View pagedList) {
		return (ListView) pagedList.findViewById(R.id.ct_listview);
	}

	static ListView rows(Activity screen) {
		return rows(view(screen));
	}

	static int count(View pagedList) {
		ListAdapter adapter = rows(pagedList).getAdapter();
		// A list whose adapter is not set yet counts as empty.
		return adapter == null ? 0 : adapter.getCount();
	}

	static int count(Activity screen) {
		return count(view(screen));
	}

	/** The row view of position i, bound by the list's adapter. */
	static View row(View pagedList, int i) {
		ListView list = rows(pagedList);
		// With null as convertView the adapter must make and bind a new view, so the result does
		// not depend on recycling; the view is not attached to the list.
		return list.getAdapter().getView(i, null, list);
	}

	static View row(Activity screen, int i) {
		return row(view(screen), i);
	}

	@SuppressWarnings("unchecked")
	static <T> T item(Activity screen, int i) {
		return (T) rows(screen).getAdapter().getItem(i);
	}

	/** The text of one view of every row. */
	static List<String> column(View pagedList, int textId) {
		List<String> texts = new ArrayList<>();
		// Each position inflates one row view through row, so a long page costs one inflation per
		// row.
		for (int i = 0; i < count(pagedList); i++) {
			texts.add(AppTestSupport.text(row(pagedList, i), textId));
		}
		return texts;
	}

	/** The first row whose view textId shows text. */
	static View rowWith(View pagedList, int textId, String text) {
		List<String> texts = column(pagedList, textId);
		// indexOf gives the first matching row; later rows with the same text are never returned.
		int i = texts.indexOf(text);
		if (i < 0) {
			fail("no row shows " + text + " in " + texts);
		}
		return row(pagedList, i);
	}

	/** Waits until the paged list's (ExtPageListView or ExtDialogPageListView) loading view is gone (the page answered). */
	static void waitLoaded(View pagedList) {
		View loading = pagedList.findViewById(R.id.ct_loading);
		// A loading view that is already GONE passes at once, so the load has to be triggered
		// before this is called.
		AppTestSupport.waitFor("the list page", () -> loading.getVisibility() == View.GONE);
	}

	static void waitLoaded(Activity screen) {
		waitLoaded(view(screen));
	}

	private static View view(Activity screen) {
		return screen.getWindow().getDecorView();
	}

	/** The records a list shows (without a refresh header and "more" footer). */
	static ListAdapter records(ListView rows) {
		ListAdapter adapter = rows.getAdapter();
		// With a refresh header or "more" footer the adapter is a HeaderViewListAdapter;
		// unwrapping it makes position 0 the first record instead of the header.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** Pulls a refresh list down and lets go, as far as a refresh needs. */
	static void pull(ListView rows) {
		long t = SystemClock.uptimeMillis();
		// Three events at x=10, all with the same time: down at y=0, a move to y=600, and up at
		// y=600. They go straight to onTouchEvent, and each is recycled after use.
		for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
			MotionEvent e = MotionEvent.obtain(t, t, step[0], 10, step[1], 0);
			rows.onTouchEvent(e);
			e.recycle();
		}
	}

	/**
	 * Opens the list screen from the home menu and waits for its first page. A save in an earlier
	 * test may have left the shared reload flag set, which would make the screen load twice.
	 */
	static <T extends Activity> T openList(Class<T> screen) {
		DataMgr.getInstance().setRefreshList(false);
		T list = AppTestSupport.openFromMenu(screen);
		waitLoaded(list);
		return list;
	}

	/** Types the text into the search field, searches and waits for the first page. */
	static void search(Activity screen, int field, String text) {
		((EditText) screen.findViewById(field)).setText(text);
		screen.findViewById(R.id.searchBtn).performClick();
		waitLoaded(screen);
	}

	static String inputValue(Activity screen, int id) {
		return ((InputField) screen.findViewById(id)).getValue();
	}

	static void choose(Activity screen, int id, String name) {
		((SelectOne) screen.findViewById(id)).setValueByKey(name);
	}

	static String chosen(Activity screen, int id) {
		return ((SelectOne) screen.findViewById(id)).getSelected();
	}

	static String label(Activity screen, int id) {
		return ((OutputLable) screen.findViewById(id)).getValue();
	}

	/** A record put straight into the server's store (for a test that needs one of its own). */
	static JsonObject stored(String module, JsonObject record) {
		return StubServer.shared().store().addRecord(module, record);
	}

	static JsonObject storedRecord(String module, String id) {
		return StubServer.shared().store().record(module, id);
	}

	/** A name no other test uses. */
	static String unique(String prefix) {
		// nanoTime modulo 1,000,000 keeps at most six digits, so a nanoTime ending in 789012 gives
		// the prefix followed by 789012.
		return prefix + System.nanoTime() % 1000000;
	}
}
