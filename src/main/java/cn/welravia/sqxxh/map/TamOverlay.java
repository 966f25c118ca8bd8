/*
 * Draws on the map, on every frame, a marker icon at two fixed geographic points and a red 4-pixel
 * line between them. The points are projected to screen pixels inside draw, so icons and line
 * follow panning and zooming.
 */
package cn.welravia.sqxxh.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import cn.welravia.foundation.util.ImageLoader;
import cn.welravia.sqxxh.zz.R;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Overlay;

/**
 * 附加的覆盖物（点、几何）的绘制工具。
 * 
 */
public class TamOverlay extends Overlay {
	GeoPoint geoPoint = new GeoPoint(39915000, 116404000);
	GeoPoint geoPoint1 = new GeoPoint(39925000, 116424000);
	Paint paint = new Paint();
	private Context mcontext;

	public TamOverlay(Context context) {
		mcontext = context;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		// 转化屏幕坐标
		Point point = mapView.getProjection().toPixels(geoPoint, null);
		Point point1 = mapView.getProjection().toPixels(geoPoint1, null);
		// 显示图标
		canvas.drawBitmap(ImageLoader.getInstance().getBitmap(mcontext,
				R.drawable.icon_marka_l), point.x, point.y, paint);
		// 显示图标
		canvas.drawBitmap(ImageLoader.getInstance().getBitmap(mcontext,
				R.drawable.icon_marka_l), point1.x, point1.y, paint);
		// 显示路线
		paint.setColor(Color.RED);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		// Rebuilt on each draw because the pixel positions change with the map view.
		Path path = new Path();
		path.moveTo(point.x, point.y);
		path.lineTo(point1.x, point1.y);
		canvas.drawPath(path, paint);
	}
}
