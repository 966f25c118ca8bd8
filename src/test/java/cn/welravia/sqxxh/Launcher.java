/*
 * Launches the app the way a home screen would, using Robolectric with native graphics. The static
 * block starts StubServer when the class loads. launch then resolves the manifest's launcher
 * activity for the app's own package, builds it through setup and idles the main looper. It walks
 * the decor view printing the visible texts, or the hints of empty fields in brackets. Last, it
 * lays the window out at a fixed 480 by 800 size, draws it into a bitmap and writes that as a PNG
 * under target.
 */
package cn.welravia.sqxxh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * Starts the app as its host would: the backend replacement, then the manifest's launcher
 * activity; prints the texts on screen and writes target/launcher.png.
 * Run: mvn test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	static {
		// A static initializer runs before any test method, so the server is already answering
		// when the activity is created and sends its first requests.
		StubServer.ensureStarted();
	}

	@Test
	public void launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		// get(0) takes the first match and needs at least one launcher activity declared for this
		// package; with none the list is empty and the call throws.
		String name = found.get(0).activityInfo.name;
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(name);
		Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
		// Idling runs everything posted to the main looper, so texts set after the first frame are
		// also printed and drawn.
		shadowOf(Looper.getMainLooper()).idle();

		View root = activity.getWindow().getDecorView();
		System.out.println("== " + name);
		printTexts(root);
		// No real window lays this decor view out, so it is measured exactly at 480x800 and placed
		// at the origin before draw; a view of zero size would draw nothing.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/launcher.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality argument of 100 does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== screenshot: " + png.getAbsolutePath());
	}

	/**
	 * Depth-first walk: a view that is INVISIBLE or GONE ends its branch, children included. A
	 * TextView prints its text; when that is empty it prints its hint in brackets, so a hint
	 * "Name" prints "[Name]". With neither text nor hint it prints nothing.
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			String shown = text.getText().length() > 0 ? text.getText().toString() : String.valueOf(text.getHint() == null ? "" : "[" + text.getHint() + "]");
			if (shown.length() > 0) {
				System.out.println(shown);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
