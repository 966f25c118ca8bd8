/*
 * EditText that draws a 2-pixel rectangular border whose color depends on focus, then draws the
 * normal text over it.
 */
package cn.welravia.sqxxh.zz.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

public class ExtEditTextView extends EditText {

	public ExtEditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);

		if (this.isFocused()) 
			paint.setColor(Color.parseColor("#88bad8"));
		 else 
			paint.setColor(Color.rgb(0, 173, 173));
		
		 Rect rect = new Rect();
		// Adds the scroll offsets because the canvas is translated by the scroll position; this
		// keeps the border on the visible box while the text scrolls, and the small insets keep
		// the stroke inside the view.
		rect.set(1 + this.getScrollX(), 2 + this.getScrollY(),
				this.getWidth() - 1 +this.getScrollX(), this.getHeight() - 1 +this.getScrollY());
		canvas.drawRect(rect, paint);
		super.onDraw(canvas);
	}
}
