/*
 * Form and tree steps shared by the key-person and floating-population tests. type writes into an
 * InputField's inner EditText after asserting that it is enabled. pickNode polls the dialog's view
 * tree until a TreeNode shows the text, taps its label and confirms with btn2.
 */
package cn.welravia.sqxxh;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.welravia.foundation.widget.tree.TreeNode;
import cn.welravia.sqxxh.zz.R;

/** What the key-person and floating-population tests do on screens besides paged lists: fields, trees. */
final class PersonsScreens {

	private PersonsScreens() {
	}

	/** Types into an InputField (its inner edit text, which must take input). */
	static void type(Activity screen, int fieldId, String text) {
		EditText edit = (EditText) screen.findViewById(fieldId).findViewById(R.id.editText);
		// A disabled field fails with its resource entry name, so typing into a read-only field
		// shows up as a failure.
		assertTrue("field " + screen.getResources().getResourceEntryName(fieldId) + " takes input", edit.isEnabled());
		edit.setText(text);
	}

	/** In an org or grid tree dialog: waits for the node, taps it and confirms (确定). */
	static void pickNode(Dialog dialog, String text) {
		View root = dialog.getWindow().getDecorView();
		AppTestSupport.waitFor("tree node " + text, () -> node(root, text) != null);
		node(root, text).findViewById(R.id.labelView).performClick();
		dialog.findViewById(R.id.btn2).performClick();
	}

	private static TreeNode node(View view, String text) {
		// Depth-first search: returns the first TreeNode whose value text equals the given text.
		// It gives null while the tree has not loaded that node, which is what pickNode's wait
		// polls for.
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
