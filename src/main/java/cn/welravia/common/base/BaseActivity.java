/*
 * Base screen that builds its window from abstract hooks and ties background actions to its
 * lifetime. onCreate requests the custom title feature before setContentView and wires the title
 * views only afterwards, because they exist only once the content is set. Resource ids come from
 * reflection on the app's R class through getResourceId, so a missing layout or id yields 0
 * instead of an error. Every close path goes through closedActivity, and onDestroy cancels the
 * actions registered with addCancelable.
 */
package cn.welravia.common.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面基类。
 * <p>
 * onCreate installs the layout getMainContentViewId() names (so a subclass may request window
 * features inside that method). The framework has no R of its own: resources it needs are looked
 * up by name in the class getResouceClass() returns. With isNeedCustomTilte() the window title is
 * the app's "header" layout: its btn1 closes the screen, its btn2 (帮助) calls showHelpActivity().
 * Closing, by the back key or closedActivity(), first asks onClosingActivity(). Actions
 * registered with addCancelable are cancelled when the screen is destroyed.
 */
public abstract class BaseActivity extends Activity {

	/**
	 * Guarded by its own lock because actions register from whatever thread constructs them; each
	 * action is held once.
	 */
	private final List<ICancelable> cancelables = new ArrayList<ICancelable>();

	/**
	 * @return 界面的布局id
	 */
	public abstract int getMainContentViewId();

	/**
	 * @return 应用的R类，框架按名称在其中查找资源
	 */
	public abstract Class<?> getResouceClass();

	/**
	 * @return 是否使用自定义标题栏
	 */
	public abstract boolean isNeedCustomTilte();

	/**
	 * 显示帮助界面（自定义标题栏的帮助按钮）
	 */
	public abstract void showHelpActivity();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean customTitle = isNeedCustomTilte();
		if (customTitle) {
			// Android requires window features to be requested before setContentView, which is why
			// title setup is split around it.
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		}
		setContentView(getMainContentViewId());
		if (customTitle) {
			initCustomTitle();
		}
	}

	private void initCustomTitle() {
		int titleLayout = getResourceId("layout", "header");
		// When the app has no header layout, none of the title views are wired.
		if (titleLayout == 0) {
			return;
		}
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, titleLayout);
		// A missing id gives 0 and findViewById then returns null, so each view is checked before
		// use.
		TextView title = (TextView) findViewById(getResourceId("id", "title"));
		if (title != null) {
			title.setText(getTitle());
		}
		View back = findViewById(getResourceId("id", "btn1"));
		if (back != null) {
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					closedActivity();
				}
			});
		}
		TextView help = (TextView) findViewById(getResourceId("id", "btn2"));
		if (help != null) {
			help.setText("帮助");
			help.setVisibility(View.VISIBLE);
			help.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showHelpActivity();
				}
			});
		}
	}

	/**
	 * Looks a resource up by name in getResouceClass(), e.g. ("layout", "header").
	 * 
	 * @return the id, or 0 when the app has no such resource
	 */
	protected int getResourceId(String type, String name) {
		Class<?> rClass = getResouceClass();
		if (rClass == null) {
			return 0;
		}
		try {
			// Resolves the nested class by its binary name, e.g. com.app.R$layout for type
			// "layout", with R's own class loader; getInt(null) reads the static field, and any
			// failure (no such class or field) yields 0.
			Class<?> typeClass = Class.forName(rClass.getName() + "$" + type, true,
					rClass.getClassLoader());
			return typeClass.getField(name).getInt(null);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 即将关闭界面时调用
	 * 
	 * @return true 继续关闭，false 留在界面
	 */
	public boolean onClosingActivity() {
		return true;
	}

	/**
	 * 关闭界面：onClosingActivity() 同意后结束。
	 */
	public void closedActivity() {
		// A subclass can keep the screen open by returning false from onClosingActivity, e.g. to
		// confirm unsaved input.
		if (onClosingActivity()) {
			finish();
		}
	}

	/**
	 * 登记一个后台动作，界面销毁时将其取消。
	 */
	public void addCancelable(ICancelable cancelable) {
		if (cancelable == null) {
			return;
		}
		synchronized (cancelables) {
			// contains uses equals, so the same action registered twice is held, and cancelled,
			// once.
			if (!cancelables.contains(cancelable)) {
				cancelables.add(cancelable);
			}
		}
	}

	/**
	 * 启动下一个界面并等待其结果
	 * 
	 * @param cls
	 *            要启动的界面
	 * @param bundle
	 *            传给它的参数，可为null
	 * @param requestCode
	 *            返回时 onActivityResult 收到的请求码
	 */
	public void startNextActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivityForResult(intent, requestCode);
	}

	/**
	 * The back key closes through closedActivity(), so onClosingActivity() is asked first.
	 */
	@Override
	public void onBackPressed() {
		closedActivity();
	}

	@Override
	public void onDestroy() {
		List<ICancelable> toCancel;
		synchronized (cancelables) {
			// Copies and clears under the lock, then cancels outside it, so the lock is not held
			// while each cancleAction runs.
			toCancel = new ArrayList<ICancelable>(cancelables);
			cancelables.clear();
		}
		for (ICancelable cancelable : toCancel) {
			cancelable.cancleAction();
		}
		super.onDestroy();
	}
}
