/*
 * Expandable list that, after its normal drawing, paints a star image at the top of its visible
 * area, centred horizontally. A listener can be stored through setAnimationListener.
 */
package cn.welravia.sqxxh.zz;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

import cn.welravia.foundation.util.BitmapUtil;

public class MyExpendListview extends ExpandableListView {
    private int x = 0;
    private int y = 0;
    private AnimationListener mListener;

    public MyExpendListview(Context context) {
        super(context);
    }

    public MyExpendListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimationListener(AnimationListener animationListener) {
        mListener = animationListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();
        Rect r = new Rect();
        getDrawingRect(r);
        // The bitmap is decoded again on every draw pass.
        Bitmap star = BitmapUtil.ReadBitMap(this.getContext(),
                R.drawable.star_big_hover);
        float rectTop = r.top;
        float rectBottom = r.bottom - star.getHeight();
        // Integer arithmetic: with a drawing rect from 0 to 480 and a star 80 wide, left is 0 +
        // (480 - 0 - 80) / 2 = 200.
        float rectLeft = r.left + (r.right - r.left - star.getWidth()) / 2;
        // 在顶部水平居中绘制星形图片
        canvas.drawBitmap(star, rectLeft, rectTop, paint);
    }

    public interface AnimationListener {
        public void onAnimationStart();
    }
}
