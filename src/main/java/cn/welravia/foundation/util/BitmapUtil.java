/*
 * Decodes a resource at reduced colour depth, and resolves a content Uri to a file path through
 * MediaStore.
 */
package cn.welravia.foundation.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

public class BitmapUtil {

	/**
	 * Decodes a drawable resource with a low-memory pixel format.
	 */
	public static Bitmap ReadBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 takes 2 bytes per pixel instead of 4 and drops alpha, e.g. a 1000x1000 image
		// needs about 2 MB instead of 4 MB.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeResource(context.getResources(), resId, opt);
	}

	/**
	 * The file path of a picked image, read from the first row of its MediaStore DATA column;
	 * null when the provider gives none. managedQuery leaves the cursor to the activity.
	 */
	@SuppressWarnings("deprecation")
	public static String imagePath(Activity activity, Uri uri) {
		Cursor cursor = activity.managedQuery(uri, new String[] { MediaStore.Images.Media.DATA },
				null, null, null);
		int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		// The result is null when there is no cursor, no DATA column (index -1), or no first row.
		return column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
	}
}
