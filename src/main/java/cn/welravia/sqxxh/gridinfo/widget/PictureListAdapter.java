/*
 * Fills each list row from a map of values: SimpleAdapter builds the row, then each target view id
 * is rebound, TextViews from the matching key and ImageViews with a thumbnail. A thumbnail comes
 * from the map's cached "Bitmap" entry, or ThumbnailTask decodes it off the UI thread from the
 * "FileObject" file, with the image view's tag naming the item it waits for. The row's remove
 * button passes the row position to the host, so the context must be a VideoListActivity.
 */
package cn.welravia.sqxxh.gridinfo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.welravia.foundation.util.LogUtil;
import cn.welravia.sqxxh.gridinfo.VideoListActivity;
import cn.welravia.sqxxh.zz.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class PictureListAdapter extends SimpleAdapter {
	
	private Context context;
	
	/**
	 * Parallel to tos: keys[i] names the map entry shown in the view with id tos[i].
	 */
	private String[] keys;
	
	private int[] tos;
	
	private ArrayList<HashMap<String, Object>> listData;
	
	public PictureListAdapter(Context context,
			ArrayList<HashMap<String, Object>> data, int resource,
			String[] from, int[] to) {
		super(context, data, resource, from, to);
		this.context = context;
		this.keys = from;
		this.tos = to;
		this.listData = data;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		int index = 0;
		for (int to : tos) {
			View itemView = view.findViewById(to);
			// The value under the key must be non-null, since toString is called on it.
			if (itemView instanceof TextView) {
				((TextView) itemView).setText(listData.get(position).get(keys[index]).toString());
			} else if (itemView instanceof ImageView) {
				LogUtil.i("position:"+position);
				setThumbnail((ImageView) itemView, listData.get(position));
			}
			index++;
		}
		Button btn = (Button) view.findViewById(R.id.btnRemovePic);
		// Set again on every call because a recycled row can be reused for another position.
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((VideoListActivity) context).removePicutreFromList(position);
			}
		});
		return view;
	}

	private void setThumbnail(ImageView imgV, HashMap<String, Object> mapItem) {

		// Tagging first lets onPostExecute drop a result once this view has been recycled for
		// another item.
		imgV.setTag(mapItem);
		Bitmap bitmap = (Bitmap) mapItem.get("Bitmap");
		if(null != bitmap){
			imgV.setImageBitmap(bitmap);
			LogUtil.i("uuuuuuuuuuuuuuuuuuuuuuu");
		}else{
			ThumbnailTask task = new ThumbnailTask(imgV,mapItem);
			task.execute(mapItem,imgV);
		}
		
	}


	class ThumbnailTask extends AsyncTask<Object, Bitmap, Bitmap> {

		private ImageView imgV;
		
		private HashMap<String,Object> mapItem;

		public ThumbnailTask(ImageView imgV,HashMap<String,Object> mapItem) {
			this.imgV = imgV;
			this.mapItem = mapItem;
			this.imgV.setImageResource(R.drawable.icon_picture);
		}

		@Override
		protected Bitmap doInBackground(Object... params) {

			Bitmap bitmap = null;
			int destWidth = 80;
			File f = (File) mapItem.get("FileObject");
			if (f != null && f.exists()) {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(f.getAbsolutePath(), opts);

				// Integer division: a 1000-pixel-wide image gives 12, which the decoder rounds
				// down to the power of two 8, about 125 pixels wide; images under 80 wide give 0,
				// decoded at full size.
				int scaleSize = opts.outWidth / destWidth;

				opts.inJustDecodeBounds = false;
				opts.inSampleSize = scaleSize;

				bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), opts);
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {

			// Identity check on the tag, so a view now bound to another item keeps its current
			// image.
			if (result != null && imgV.getTag() == mapItem) {
				imgV.setImageBitmap(result);
			}
		}
	}

}
