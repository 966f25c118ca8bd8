/*
 * An ImageView whose onDraw adds the word after the image. The drawing itself is a static helper
 * that the button subclass shares.
 */
package cn.welravia.foundation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * An image used as a button whose art is a plain placeholder: writes its contentDescription over
 * the image, so the word shows, hides and moves with the view itself.
 */
public class WordImageView extends ImageView {

	public WordImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawWord(this, canvas);
	}

	/** The word in dark text, centred, at most 14sp and narrow enough to fit the view's width. */
	static void drawWord(ImageView view, Canvas canvas) {
		CharSequence word = view.getContentDescription();
		// With no description, or an empty one, only the image is drawn.
		if (word == null || word.length() == 0) {
			return;
		}
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xff222222);
		paint.setTextAlign(Paint.Align.CENTER);
		// The size is the width divided by the length plus half a character, capped at 14sp: a
		// 100px view with a 4-character word gets 100/4.5 ≈ 22.2px, or 14sp if that is smaller.
		paint.setTextSize(Math.min(view.getWidth() / (word.length() + 0.5f), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
				view.getResources().getDisplayMetrics())));
		// Centres the text vertically. Ascent is negative, so a 100px view with ascent -20 and
		// descent 5 puts the baseline at (100+20-5)/2 = 57.5.
		canvas.drawText(word, 0, word.length(), view.getWidth() / 2f,
				(view.getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
	}
}
