package com.ralbelio.dangjian;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralbelio.dangjian.utils.LoginInfo;
import com.ralbelio.data.LoginResult;
import com.ralbelio.httplibs.HttpRequest;
import com.ralbelio.update.UpDataAppforService;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

/**
 * Starts the portal stand-in for each test and points the JVM's HTTP proxy at it, so the app's
 * own URLs reach it. Each test is a fresh start of the app: the singletons a process would build
 * anew are cleared.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	protected static final String PHONE = "13800000000";
	protected static final String PASSWORD = "123456";

	protected PortalServer portal;
	protected MainActivity activity;
	protected ActivityController<MainActivity> controller;

	@Before
	public void startPortal() throws Exception {
		portal = PortalServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(portal.port()));
		clearSingleton(LoginInfo.class);
		clearSingleton(LoginResult.class);
		HttpRequest.getInstance().JSESSIONID = null;
		UpDataAppforService.hasRequestUpdateSuccessed = false;
	}

	@After
	public void stopPortal() {
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
		portal.stop();
	}

	private static void clearSingleton(Class<?> type) throws Exception {
		Field field = type.getDeclaredField("mInstance");
		field.setAccessible(true);
		field.set(null, null);
	}

	protected MainActivity launch() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		idle();
		return activity;
	}

	/** Runs the main looper, 10 ms of app time at a time, until the condition holds (10 s at most). */
	protected void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			step();
		}
		assertTrue("condition not met in time", condition.getAsBoolean());
	}

	/** Lets the app run for the given app time while background work finishes. */
	protected void settle(int millis) {
		for (int i = 0; i < millis / 10; i++) {
			step();
		}
	}

	/** Runs the main looper for 10 ms of app time and gives background threads 10 ms. */
	private void step() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected Fragment shown() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.rootfragcontent);
	}

	protected void waitForScreen(Class<? extends Fragment> type) {
		waitFor(() -> type.isInstance(shown()) && shown().getView() != null);
	}

	protected <T extends View> T find(int id) {
		return (T) activity.findViewById(id);
	}

	protected void type(int id, String text) {
		((EditText) find(id)).setText(text);
	}

	protected void click(int id) {
		assertTrue(find(id).performClick());
		idle();
	}

	protected String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Clicks the row whose text (in view id) is the given one, once the list shows it. */
	protected void clickRow(AdapterView<?> list, int id, String rowText) {
		waitFor(() -> rowOf(list, id, rowText) >= 0);
		int position = rowOf(list, id, rowText);
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);
		idle();
	}

	protected int rowOf(AdapterView<?> list, int id, String rowText) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			TextView text = row.findViewById(id);
			if (text != null && rowText.equals(text.getText().toString())) {
				return list.getFirstVisiblePosition() + i;
			}
		}
		return -1;
	}

	/** The list of the screen shown (its refreshable view for a pull-to-refresh list). */
	protected AdapterView<?> dataList() {
		View list = find(R.id.dataList);
		return (AdapterView<?>) (list instanceof PullToRefreshBase ? ((PullToRefreshBase<?>) list).getRefreshableView() : list);
	}

	/** Rows of a list, without the pull-to-refresh header and footer. */
	protected int rowCount(AdapterView<?> list) {
		if (list instanceof ListView) {
			ListView listView = (ListView) list;
			return listView.getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount();
		}
		return list.getCount();
	}

	protected String string(int id) {
		return activity.getString(id);
	}

	/** Logs in through the login screen and waits for the home screen. */
	protected void login(String phone, String password) {
		type(R.id.et_username, phone);
		type(R.id.et_password, password);
		click(R.id.btn_login);
		waitForScreen(com.ralbelio.fragments.MainActivityFragment.class);
	}

}
