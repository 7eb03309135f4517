/*
 * Checks the version check at launch: a newer version on the portal shows an alert with the
 * release notes and the update icon, while an app whose version code is raised to 2 gets no
 * dialog.
 */
package com.ralbelio.dangjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class UpdateTest extends AppTestCase {
	private static final String UPDATE = "/manageApk/manageApk/getVersionAndUrl.html";

	@Test
	public void newerVersionOnThePortalShowsTheUpdateDialogWithItsNotes() {
		launch();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		String message = shadowOf(dialog).getMessage().toString();
		assertTrue(message, message.contains("1. 新增专题党课栏目 \n2. 优化视频播放"));
		assertEquals(R.drawable.update_dialog_icon, shadowOf(dialog).getIconId());
	}

	@Test
	public void upToDateAppShowsNothing() {
		String packageName = RuntimeEnvironment.getApplication().getPackageName();
		// Raising the installed version code to 2 before launch makes the app up to date, so no
		// dialog is expected.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(packageName).versionCode = 2;
		launch();
		waitFor(() -> portal.requests().contains(UPDATE));
		// The version request must be seen first and then given time to be handled, so a missing
		// dialog is not just a late one.
		settle(2000);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
