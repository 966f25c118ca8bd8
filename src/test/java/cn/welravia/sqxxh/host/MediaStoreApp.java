package cn.welravia.sqxxh.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * Host setting: the device's media store, the other app that hands out content:// addresses for
 * the pictures and videos the camera and the gallery return. It knows the files given to add()
 * and answers a query with their "_data" (the path on the card) and a read with their content.
 */
public class MediaStoreApp extends ContentProvider {

	/**
	 * Static, so every provider instance Robolectric creates sees the same files. A file's
	 * position is its identity, and nothing here removes entries.
	 */
	private static final List<File> files = new ArrayList<>();

	/** Installs the media store (once per test) and returns the content address of the file. */
	public static Uri add(File file) {
		// Called on every add(), not only the first; because the list is static, whichever
		// instance is registered answers for all files added so far.
		Robolectric.setupContentProvider(MediaStoreApp.class, MediaStore.AUTHORITY);
		synchronized (files) {
			files.add(file);
			// The size is read inside the lock, so two concurrent adds never get the same number.
			// Example: the third file added gets .../external/file/3.
			return Uri.parse("content://" + MediaStore.AUTHORITY + "/external/file/" + files.size());
		}
	}

	private static File file(Uri uri) throws FileNotFoundException {
		synchronized (files) {
			// Reverses the numbering in add(): segment 3 gives index 2. A segment that is not a
			// number throws NumberFormatException instead.
			int index = Integer.parseInt(uri.getLastPathSegment()) - 1;
			if (index < 0 || index >= files.size()) {
				throw new FileNotFoundException(uri.toString());
			}
			return files.get(index);
		}
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA});
		try {
			// An unknown address gives an empty cursor, not an error. Projection, selection and
			// sort are ignored, so the only column is _data.
			cursor.addRow(new Object[] {file(uri).getAbsolutePath()});
		} catch (FileNotFoundException e) {
			// unknown address: no row
		}
		return cursor;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// The file is opened read-only whatever mode is asked; an unknown address throws
		// FileNotFoundException from file().
		return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
}
