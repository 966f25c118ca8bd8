package cn.welravia.sqxxh;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.welravia.foundation.widget.InputField;
import cn.welravia.foundation.widget.OutputLable;
import cn.welravia.foundation.widget.SelectOne;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.zz.R;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Steps on the paged list screens (ExtPageListView) and their forms, shared by the risk and key-place tests. */
final class PageLists {

	private PageLists() {
	}

	static ListView rows(Activity screen) {
		return (ListView) screen.findViewById(R.id.ct_listview);
	}

	static int count(Activity screen) {
		ListAdapter adapter = rows(screen).getAdapter();
		return adapter == null ? 0 : adapter.getCount();
	}

	/** The row view of position i, bound by the screen's adapter. */
	static View row(Activity screen, int i) {
		ListView list = rows(screen);
		return list.getAdapter().getView(i, null, list);
	}

	@SuppressWarnings("unchecked")
	static <T> T item(Activity screen, int i) {
		return (T) rows(screen).getAdapter().getItem(i);
	}

	/** Waits until the list's loading view is gone (the page answered). */
	static void waitLoaded(Activity screen) {
		AppTestSupport.waitFor("the list page", () -> screen.findViewById(R.id.ct_loading).getVisibility() == View.GONE);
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

	/** Builds the screen that from started last, checked to be of the class. */
	static <T extends Activity> T open(Activity from, Class<T> screen) {
		return Robolectric.buildActivity(screen, AppTestSupport.nextStarted(from, screen)).setup().get();
	}

	static void input(Activity screen, int id, String value) {
		((InputField) screen.findViewById(id)).setValue(value);
	}

	static String inputValue(Activity screen, int id) {
		return ((InputField) screen.findViewById(id)).getValue();
	}

	/** The error shown on an InputField, or null. */
	static String error(Activity screen, int id) {
		CharSequence error = ((EditText) screen.findViewById(id).findViewById(R.id.editText)).getError();
		return error == null ? null : error.toString();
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

	/** Waits for the toast with that text. */
	static void waitToast(String text) {
		AppTestSupport.waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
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
		return prefix + System.nanoTime() % 1000000;
	}
}
