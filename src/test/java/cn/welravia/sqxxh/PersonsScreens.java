package cn.welravia.sqxxh;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.welravia.foundation.widget.tree.TreeNode;
import cn.welravia.sqxxh.zz.R;

import java.util.ArrayList;
import java.util.List;

/** What the key-person and floating-population tests do on screens: paged lists, fields, trees. */
final class PersonsScreens {

	private PersonsScreens() {
	}

	/** Waits until the paged list (ExtPageListView or ExtDialogPageListView) has its answer. */
	static void waitLoaded(View pagedList) {
		View loading = pagedList.findViewById(R.id.ct_loading);
		AppTestSupport.waitFor("the list's page", () -> loading.getVisibility() == View.GONE);
	}

	static ListAdapter rows(View pagedList) {
		return ((ListView) pagedList.findViewById(R.id.ct_listview)).getAdapter();
	}

	/** Row i as the list's adapter builds it. */
	static View row(View pagedList, int i) {
		ListView list = (ListView) pagedList.findViewById(R.id.ct_listview);
		return list.getAdapter().getView(i, null, list);
	}

	/** The text of one view of every row. */
	static List<String> texts(View pagedList, int textId) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < rows(pagedList).getCount(); i++) {
			texts.add(((TextView) row(pagedList, i).findViewById(textId)).getText().toString());
		}
		return texts;
	}

	/** The first row whose view textId shows text. */
	static View rowWith(View pagedList, int textId, String text) {
		List<String> texts = texts(pagedList, textId);
		int i = texts.indexOf(text);
		if (i < 0) {
			fail("no row shows " + text + " in " + texts);
		}
		return row(pagedList, i);
	}

	/** Types into an InputField (its inner edit text, which must take input). */
	static void type(Activity screen, int fieldId, String text) {
		EditText edit = (EditText) screen.findViewById(fieldId).findViewById(R.id.editText);
		assertTrue("field " + screen.getResources().getResourceEntryName(fieldId) + " takes input", edit.isEnabled());
		edit.setText(text);
	}

	static String error(Activity screen, int fieldId) {
		CharSequence error = ((EditText) screen.findViewById(fieldId).findViewById(R.id.editText)).getError();
		return error == null ? null : error.toString();
	}

	/** In an org or grid tree dialog: waits for the node, taps it and confirms (确定). */
	static void pickNode(Dialog dialog, String text) {
		View root = dialog.getWindow().getDecorView();
		AppTestSupport.waitFor("tree node " + text, () -> node(root, text) != null);
		node(root, text).findViewById(R.id.labelView).performClick();
		dialog.findViewById(R.id.btn2).performClick();
	}

	private static TreeNode node(View view, String text) {
		if (view instanceof TreeNode && text.equals(((TreeNode) view).getValue().getText())) {
			return (TreeNode) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TreeNode found = node(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
