/*
 * File picker screen that keeps its state in three collections. allowedExtends is filled once from
 * the intent, files holds the rows of the folder on screen, and selected holds ticked paths across
 * all folders. showDir is the only way to change folder: the typed path, the parent button, folder
 * taps and the initial folder all go through it, and it refreshes the adapter. A file tap toggles
 * its path in selected, and OK returns selected in tick order. The adapter reads files and
 * selected directly, so the rows follow them on each notifyDataSetChanged.
 */
package cn.welravia.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 文件选择界面。
 * <p>
 * Extras: KEY_FILEEXTEND_ALLOW, the allowed extensions separated by "|" (e.g. "mp4|3gp"; absent
 * = every file), and KEY_INIT_FILE_DIR, the folder shown first (absent or missing = the external
 * storage root). Folders are opened by a tap; files are ticked, in any number of folders. OK
 * returns RESULT_OK with the ticked full paths as an ArrayList&lt;String&gt; under
 * KEY_RESULT_SELECTED_FILELIST. Layouts common_fileselector_activity and
 * common_listview_explorer_item are found through getResouceClass().
 */
public abstract class FileChooserActivity extends BaseActivity {

	public static final String KEY_FILEEXTEND_ALLOW = "key_fileextend_allow";
	public static final String KEY_INIT_FILE_DIR = "key_init_file_dir";
	public static final String KEY_RESULT_SELECTED_FILELIST = "key_result_selected_filelist";

	/**
	 * Groups thousands, e.g. 1234567 formats as 1,234,567.
	 */
	private final DecimalFormat sizeFormat = new DecimalFormat("###,###");
	private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	/** Lower-case extensions without the dot; empty = every file. */
	private final Set<String> allowedExtends = new HashSet<String>();
	/** Ticked files, in the order they were ticked. */
	private final Set<String> selected = new LinkedHashSet<String>();
	/**
	 * Rebuilt only by showDir on the UI thread, which then notifies the adapter; the click
	 * listener and the adapter index into it by position.
	 */
	private final List<File> files = new ArrayList<File>();

	private File currentDir;
	private EditText etDirectory;
	private ExplorerAdapter adapter;

	@Override
	public int getMainContentViewId() {
		// Called from BaseActivity.onCreate before this class's onCreate body runs; getResourceId
		// needs only getResouceClass.
		return getResourceId("layout", "common_fileselector_activity");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		String allow = extras == null ? null : extras.getString(KEY_FILEEXTEND_ALLOW);
		if (allow != null) {
			// Parses e.g. " .MP4| 3gp|" into {mp4, 3gp}: each piece is trimmed, lower-cased and
			// stripped of one leading dot, and empty pieces are dropped; if every piece is empty
			// the set stays empty and every file is allowed.
			for (String ext : allow.split("\\|")) {
				ext = ext.trim().toLowerCase(Locale.ROOT);
				if (ext.startsWith(".")) {
					ext = ext.substring(1);
				}
				if (ext.length() > 0) {
					allowedExtends.add(ext);
				}
			}
		}
		String initDir = extras == null ? null : extras.getString(KEY_INIT_FILE_DIR);

		etDirectory = (EditText) findViewById(getResourceId("id", "etDirectory"));
		etDirectory.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Acts on the Go or Done IME actions, or on a hardware Enter key-down; the key-up
				// is ignored so one press acts once.
				if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
								&& event.getAction() == KeyEvent.ACTION_DOWN)) {
					// A path that is not a folder shows a toast and restores the current folder's
					// path; returning true consumes the action either way.
					File typed = new File(v.getText().toString().trim());
					if (typed.isDirectory()) {
						showDir(typed);
					} else {
						Toast.makeText(FileChooserActivity.this, "目录不存在", Toast.LENGTH_SHORT).show();
						etDirectory.setText(currentDir.getAbsolutePath());
					}
					return true;
				}
				return false;
			}
		});

		ImageButton parentBtn = (ImageButton) findViewById(getResourceId("id", "imgBtnParentDirct"));
		parentBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				File parent = currentDir.getParentFile();
				// getParentFile is null at the root and an unreadable parent is skipped, so the
				// button does nothing there.
				if (parent != null && parent.canRead()) {
					showDir(parent);
				}
			}
		});

		Button okBtn = (Button) findViewById(getResourceId("id", "btnSelOk"));
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				returnSelected();
			}
		});

		ListView listView = (ListView) findViewById(getResourceId("id", "listViewExplorer"));
		adapter = new ExplorerAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				File file = files.get(position);
				if (file.isDirectory()) {
					showDir(file);
				} else {
					String path = file.getAbsolutePath();
					// remove returns false when the path was not ticked, so one tap toggles it;
					// unticking and ticking again moves the path to the end of the LinkedHashSet's
					// order.
					if (!selected.remove(path)) {
						selected.add(path);
					}
					adapter.notifyDataSetChanged();
				}
			}
		});

		// An absent, missing or non-folder initial path falls back to the external storage root.
		File dir = initDir == null ? null : new File(initDir);
		if (dir == null || !dir.isDirectory()) {
			dir = Environment.getExternalStorageDirectory();
		}
		// showDir needs etDirectory and adapter, so it runs only after both are set.
		showDir(dir);
	}

	/**
	 * Lists dir: folders first, then the allowed files, each by name; hidden entries are left
	 * out.
	 */
	private void showDir(File dir) {
		currentDir = dir;
		etDirectory.setText(dir.getAbsolutePath());
		files.clear();
		// listFiles returns null for a folder that cannot be read, which leaves the list empty.
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				if (child.getName().startsWith(".")) {
					continue;
				}
				if (child.isDirectory() || isAllowed(child)) {
					files.add(child);
				}
			}
		}
		// Orders folders before files, then by name ignoring case, e.g. "docs", "Music", "a.mp4",
		// "B.mp4".
		File[] sorted = files.toArray(new File[files.size()]);
		Arrays.sort(sorted, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				if (a.isDirectory() != b.isDirectory()) {
					return a.isDirectory() ? -1 : 1;
				}
				return a.getName().compareToIgnoreCase(b.getName());
			}
		});
		files.clear();
		files.addAll(Arrays.asList(sorted));
		adapter.notifyDataSetChanged();
	}

	private boolean isAllowed(File file) {
		if (allowedExtends.isEmpty()) {
			return true;
		}
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		// The extension is the text after the last dot, so "clip.tar.MP4" matches mp4, while with
		// a filter set a name without a dot ("README") or ending in a dot never matches.
		return dot >= 0 && allowedExtends.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT));
	}

	private void returnSelected() {
		// With nothing ticked the screen stays open and only a toast is shown.
		if (selected.isEmpty()) {
			Toast.makeText(this, "请先选择文件", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		bundle.putStringArrayList(KEY_RESULT_SELECTED_FILELIST, new ArrayList<String>(selected));
		data.putExtras(bundle);
		setResult(RESULT_OK, data);
		finish();
	}

	private String describe(File file) {
		String time = timeFormat.format(new Date(file.lastModified()));
		if (file.isDirectory()) {
			return "文件夹  " + time;
		}
		long length = file.length();
		// Above 1024 bytes the size is whole kilobytes rounded down: 5000 bytes shows as "4K" and
		// 2,097,152 as "2,048K", while exactly 1024 bytes still shows "1,024byte".
		String size = length > 1024 ? sizeFormat.format(length / 1024) + "K"
				: sizeFormat.format(length) + "byte";
		return size + "  " + time;
	}

	private class ExplorerAdapter extends BaseAdapter {

		private final LayoutInflater inflater;
		/**
		 * These ids are looked up once per adapter, by name through the app's R class.
		 */
		private final int itemLayout = getResourceId("layout", "common_listview_explorer_item");
		private final int iconId = getResourceId("id", "icon");
		private final int nameId = getResourceId("id", "filename");
		private final int infoId = getResourceId("id", "fileinfo");
		private final int checkId = getResourceId("id", "check");
		private final int folderImg = getResourceId("drawable", "common_type_folder");
		private final int fileImg = getResourceId("drawable", "common_type_file");

		ExplorerAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return files.size();
		}

		@Override
		public Object getItem(int position) {
			return files.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused; every view is set on each call, so a reused row keeps
			// nothing from its earlier file.
			if (convertView == null) {
				convertView = inflater.inflate(itemLayout, parent, false);
			}
			File file = files.get(position);
			ImageView icon = (ImageView) convertView.findViewById(iconId);
			icon.setImageResource(file.isDirectory() ? folderImg : fileImg);
			((TextView) convertView.findViewById(nameId)).setText(file.getName());
			((TextView) convertView.findViewById(infoId)).setText(describe(file));
			CheckBox check = (CheckBox) convertView.findViewById(checkId);
			// INVISIBLE keeps the checkbox's space in folder rows.
			check.setVisibility(file.isDirectory() ? View.INVISIBLE : View.VISIBLE);
			check.setChecked(selected.contains(file.getAbsolutePath()));
			return convertView;
		}
	}
}
