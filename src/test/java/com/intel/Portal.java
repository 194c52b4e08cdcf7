package com.intel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.GridView;

import java.io.File;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** Runs the app from its launcher activity, as a user does, and reads what it starts. */
@RunWith(RobolectricTestRunner.class)
public abstract class Portal {
	static final String API = "http://portal.example/embedded/retail/apiv1/";

	@After
	public void forgetUser() {
		// user.dat is a real file, so it is deleted after each test to keep a remembered user from
		// reaching the next test.
		new File(UserUtils.DB_PATH, "user.dat").delete();
	}

	/** Remembers a user as a past login did; the folder is the one the installer makes. */
	void remember(String name, String id) {
		new File(UserUtils.DB_PATH).mkdirs();
		UserUtils.save(name, id);
	}

	IntelApplication application() {
		return (IntelApplication) RuntimeEnvironment.getApplication();
	}

	MainActivity home() {
		Intent launcher = application().getPackageManager().getLaunchIntentForPackage("com.intel");
		// This also checks that the manifest's launcher entry is MainActivity.
		assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
	}

	/** Taps tile n of a new home screen and answers what it starts. */
	Intent tile(int n) {
		GridView grid = (GridView) home().findViewById(R.id.gridview);
		// The listener gets position n and id 0.
		grid.performItemClick(grid.getChildAt(n), n, 0);
		return started();
	}

	Intent started() {
		// Each call takes the next started intent in order and gives null once none are left.
		return shadowOf(application()).getNextStartedActivity();
	}

	/** Waits for what a Timer or a worker thread starts. */
	Intent startedLater() throws InterruptedException {
		// This polls for at most 100 rounds of 50 ms, about 5 s, and runs main-thread tasks posted
		// by other threads on each round. It returns null if nothing starts.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = started();
			if (next != null) {
				return next;
			}
			Thread.sleep(50);
		}
		return null;
	}

	<T extends Activity> T open(Class<T> type, Intent intent) {
		// The intent must name this activity before the activity is built from it.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	WebActivity page(Intent intent) {
		return open(WebActivity.class, intent);
	}

	static WebView web(Activity activity) {
		return (WebView) activity.findViewById(R.id.webview);
	}

	static ShadowWebView shadowWeb(Activity activity) {
		return shadowOf(web(activity));
	}
}
