/*
 * Image upload field with a label, an upload button and a preview image. The button opens a list
 * dialog offering camera capture or picking an image, and the chosen intent is started from the
 * hosting Activity with request codes read from attributes. The result arrives in that Activity's
 * onActivityResult, and the setImgSource overloads display an image from a resource, a URL or a
 * Bitmap.
 */
package cn.welravia.foundation.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welravia.foundation.util.ImageLoader;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.sqxxh.zz.R;

/**
 * 文件选择
 * 
 */
public class ExtFile extends RelativeLayout implements View.OnClickListener {
	private ImageView imageView;
	private TextView labelView;
	private Button traggerBtn;
	private int RESULT_CODE_CAPTURE;
	private int RESULT_CODE_GET_IMG;
	
	private Context mcontext;

	public ExtFile(Context context, AttributeSet attrs) {
		super(context, attrs);
		mcontext = context;

		View view = LayoutInflater.from(context).inflate(R.layout.adapter_extfile, this, true);
		this.labelView = (TextView) view.findViewById(R.id.labelView);
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.extInputField);
		
		String label = a.getString(0);
		// Attribute indexes 14 and 15 give the request codes passed to startActivityForResult,
		// defaulting to 1 and 2. The host must tell the two apart in onActivityResult.
		RESULT_CODE_CAPTURE = a.getInt(14, 1);
		RESULT_CODE_GET_IMG = a.getInt(15, 2);
		
		this.labelView.setText("上传" + label);
		this.traggerBtn = (Button) view.findViewById(R.id.uploadBtn);
		this.traggerBtn.setOnClickListener(this);
		this.imageView = (ImageView) view.findViewById(R.id.prevImg);
	}

	public void setImgSource(int source) {
		// Sets the background rather than the image, so a bitmap or URL image set later draws over
		// it.
		this.imageView.setBackgroundResource(source);
	}

	public void setImgSource(String url) {
		if(ImageLoader.getInstance().getBitmap(mcontext, imageView, url)==null){
			this.imageView.setImageResource(R.drawable.client_07);
		}
	}

	public void setImgSource(Bitmap bitmap) {
		this.imageView.setImageBitmap(bitmap);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.uploadBtn: {
			TipUtils.showAlertDialog(mcontext, "请选择方式", new String[] { "拍照",
					"从文件读取" }, new TipUtils.AlertDialogListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case 0: {
						// Item 0 is the first list entry. The context is cast to Activity, so this
						// view must be placed inside an Activity.
						Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						((Activity) mcontext).startActivityForResult(i, RESULT_CODE_CAPTURE);
					}
						break;
					case 1: {
						Intent intent = new Intent();
						intent.setType("image/*");
						intent.setAction(Intent.ACTION_GET_CONTENT);
						((Activity) mcontext).startActivityForResult(intent, RESULT_CODE_GET_IMG);
					}
						break;
					}
				}
			});
			break;
		}
		}
	}
}
