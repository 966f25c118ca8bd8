package cn.welravia.sqxxh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.welravia.foundation.widget.pageView.ExtPageListView;
import cn.welravia.sqxxh.adapter.GwlzListAdapter;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.resp.Document;
import cn.welravia.sqxxh.zz.GwlzActivity;
import cn.welravia.sqxxh.zz.R;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

/** Jobs 16–30: documents (公文流转), from the home grid's 公文流转 item or the to-do ticker. */
public class GwlzTest extends AppTestSupport {

	// ---- helpers ----

	/** The document list from the home menu, first page loaded. */
	private static GwlzActivity openList() {
		DataMgr.getInstance().setGwlz_refesh(false);
		GwlzActivity list = openFromMenu(GwlzActivity.class, null);
		waitLoaded(list);
		return list;
	}

	private static void waitLoaded(Activity list) {
		waitFor("the document list", () -> list.findViewById(R.id.ct_loading).getVisibility() == View.GONE);
	}

	private static ListView rows(Activity list) {
		return (ListView) list.findViewById(R.id.ct_listview);
	}

	/** How many flows of the module the user holds that match the status ("" = any). */
	private static int held(String userId, String status) {
		int n = 0;
		for (JsonObject flow : StubServer.shared().store().records("gwlz")) {
			if (userId.equals(flow.get("holderId").getAsString())
					&& (status.isEmpty() || status.equals(flow.get("status").getAsString()))) {
				n++;
			}
		}
		return n;
	}

	/** Job 16: the list pages by 10 and loads the next page at the bottom. */
	@Test
	public void listShowsTheUsersDocumentsAndPagesAtTheBottom() {
		GwlzActivity list = openList();
		ListView rows = rows(list);
		int total = held("u1", "");
		assertTrue(total > 10);
		assertEquals(10, rows.getAdapter().getCount());

		rows.setSelection(9);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		((ExtPageListView) list.findViewById(R.id.listView)).onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor("the second page", () -> rows.getAdapter().getCount() > 10);
		assertEquals(Math.min(total, 20), rows.getAdapter().getCount());
	}
}
