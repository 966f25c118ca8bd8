/*
 * An ImageButton that draws its contentDescription as centred text over the image, using
 * WordImageView.drawWord.
 */
package cn.welravia.foundation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageButton;

/** An ImageButton with placeholder art: writes its contentDescription over it (see WordImageView). */
public class WordImageButton extends ImageButton {

	public WordImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The image is drawn first so the word lands on top of it.
		super.onDraw(canvas);
		WordImageView.drawWord(this, canvas);
	}
}
