/*
 * Binds a list of image URLs to rows that each hold one ImageView, inflating adapter_app_detail
 * only when no recycled view is given. Each image is requested from the shared ImageLoader along
 * with its target view; a null URL or a null bitmap leaves the pic_load placeholder instead.
 */
package cn.welravia.sqxxh.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.welravia.foundation.util.ImageLoader;
import cn.welravia.sqxxh.zz.R;

import java.util.List;

/**
 * app应用详细
 * @类名：AppDetailAdapter.java
 */
public class AppDetailAdapter extends BaseAdapter {

	private Context mContext;

	private List<String> imageUrls;
	private LayoutInflater mInflater;

	int mGalleryItemBackground;

	public AppDetailAdapter(Context c,List<String> objs) {
		this.mContext = c;
		// The caller's list is kept by reference, so changes made to it show up after
		// notifyDataSetChanged.
		this.imageUrls = objs;
		
		mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		
		TypedArray a = mContext.obtainStyledAttributes(R.styleable.Gallery);
		mGalleryItemBackground = a.getResourceId(0, 0);
	}

	public int getCount() {
		return imageUrls.size();
	}

	public Object getItem(int position) {
		return imageUrls.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageView img;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_app_detail, parent, false);
		}
		img = (ImageView) convertView.findViewById(R.id.img);
		Bitmap bitmap;
		if (imageUrls.get(position) != null) {
			bitmap = ImageLoader.getInstance().getBitmap(mContext, img,
					imageUrls.get(position));
			// Setting the placeholder on a null result also replaces any image a recycled row
			// still shows.
			if (bitmap == null)
				img.setImageResource(R.drawable.pic_load);
		} else {
			img.setImageResource(R.drawable.pic_load);
		}
		return convertView;
	}

}
