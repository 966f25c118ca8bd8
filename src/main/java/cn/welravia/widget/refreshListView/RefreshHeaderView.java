/*
 * Pull-to-refresh header driven by RefreshListView: changeStatus updates the tip text and rotates
 * the arrow while the user drags, setRefreshingView switches to a progress bar, and reset hides
 * the header again. Visibility is controlled by top padding: minus the measured height hides it,
 * zero shows it fully.
 */
package cn.welravia.widget.refreshListView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.welravia.widget.R;

public class RefreshHeaderView extends LinearLayout {

	private ImageView arrowImg;
	private TextView tipView;
	private ProgressBar refreshProgressBar;

	private Matrix m = new Matrix();

	public RefreshHeaderView(Context context) {
		super(context);

		View view = LayoutInflater.from(context).inflate(
				R.layout.refresh_header, this, true);
		arrowImg = (ImageView) view.findViewById(R.id.arrow);
		tipView = (TextView) view.findViewById(R.id.tipView);
		refreshProgressBar = (ProgressBar) view
				.findViewById(R.id.refreshProgressBar);
	}

	public RefreshHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);

		View view = LayoutInflater.from(context).inflate(
				R.layout.refresh_header, this, true);
		arrowImg = (ImageView) view.findViewById(R.id.arrow);
		tipView = (TextView) view.findViewById(R.id.tipView);
		refreshProgressBar = (ProgressBar) view
				.findViewById(R.id.refreshProgressBar);
	}

	/**
	 * @param currentStatus
	 *            当前状态
	 * @param offset
	 *            下拉距离
	 */
	public void changeStatus(int currentStatus, float offset) {

		// 只要不是正在刷新
		if (currentStatus != RefreshListView.REFRESHING) {

			if (currentStatus == RefreshListView.PULL_TO_REFRESH) {
				tipView.setText("下拉刷新");
			}
			if (currentStatus == RefreshListView.RELEASE_TO_REFRESH) {
				tipView.setText("释放刷新");
			}

			// 根据下拉距离旋转箭头图片
			if (offset <= 180 && offset >= 0) {
				m.setRotate(-1.0f * offset);
			}

			if (offset > 180) {
				m.setRotate(-180.0f);
			}

			if (offset < 0) {
				m.setRotate(0);
			}

			// The arrow is decoded from resources and a rotated copy built on each call, so
			// rotations never accumulate across calls.
			Bitmap bit = BitmapFactory.decodeResource(getResources(),
					R.drawable.widget_arrow);
			Bitmap b = Bitmap.createBitmap(bit, 0, 0, bit.getWidth(),
					bit.getHeight(), m, true);
			arrowImg.setImageBitmap(b);
		}
	}

	/**
	 * 正在刷新的view
	 */
	public void setRefreshingView() {
		// 逐步展开headerView
		for (int i = this.getMeasuredHeight(); i >= 0; i--) {
			// The last iteration, i = 0, leaves top padding at 0, so the header ends fully shown.
			setPadding(0, i * -1 / 3, 0, 0);
			invalidate();
		}

		// 设置成正在刷新
		arrowImg.setVisibility(View.GONE);
		refreshProgressBar.setVisibility(View.VISIBLE);
		tipView.setText("正在刷新");
	}

	/**
	 * 重置RefreshHeader
	 */
	public void reset() {
		// Uses the height already measured; if it has not been measured yet it is 0 and the header
		// stays visible.
		setPadding(0, this.getMeasuredHeight() * -1, 0, 0);
		arrowImg.setVisibility(View.VISIBLE);
		refreshProgressBar.setVisibility(View.GONE);
		tipView.setText("下拉刷新");
	}
}
