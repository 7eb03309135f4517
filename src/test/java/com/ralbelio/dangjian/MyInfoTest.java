/*
 * Drives the menu behind the home screen's second title tab: changing the password, logging out
 * through a confirm dialog, and group items that open nested sub-menus. openMyInfo sets both login
 * boxes before login, so each test chooses whether the password and auto-login are stored;
 * showMyInfo then waits for the two tabs and the four menu items.
 */
package com.ralbelio.dangjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralbelio.dangjian.utils.LoginInfo;
import com.ralbelio.fragments.ChangePwdFragment;
import com.ralbelio.fragments.LoginFragment;
import com.ralbelio.fragments.MainActivityFragment;
import com.ralbelio.fragments.SubMenuFragment;
import com.ralbelio.fragments.TongjifenxiFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MyInfoTest extends AppTestCase {

	private void openMyInfo(boolean remember) {
		launch();
		((CheckBox) find(R.id.cb_remember_password)).setChecked(remember);
		((CheckBox) find(R.id.cb_login)).setChecked(remember);
		login(PHONE, PASSWORD);
		showMyInfo();
	}

	private void showMyInfo() {
		// The tab row must have both tabs before the second one can be clicked.
		waitFor(() -> ((LinearLayout) find(R.id.titleLayout)).getChildCount() == 2);
		((LinearLayout) find(R.id.titleLayout)).getChildAt(1).performClick();
		waitFor(() -> find(R.id.lv_content) != null && ((ListView) find(R.id.lv_content)).getCount() == 4);
	}

	private void save(String oldPassword, String newPassword) {
		type(R.id.edit_old_pwd, oldPassword);
		type(R.id.edit_new_pwd, newPassword);
		click(R.id.save_txt);
	}

	@Test
	public void changePasswordChecksTheNewOneTellsTheServersRefusalAndClosesOnSuccess() {
		openMyInfo(false);
		clickRow(find(R.id.lv_content), R.id.textView1, "修改密码");
		waitForScreen(ChangePwdFragment.class);
		assertEquals("修改密码", ((TextView) find(R.id.title)).getText().toString());
		assertEquals("张三", ((TextView) find(R.id.tv_geren_name)).getText().toString());

		// A three-letter new password fails the local rule before any request; a wrong old
		// password gets the server's refusal, and the screen stays open.
		save(PASSWORD, "abc");
		waitForToast(string(R.string.sign_up_new_pwd_rule));
		save("000000", "abcdef");
		waitForToast("原密码错误");
		assertTrue(shown() instanceof ChangePwdFragment);

		// On success the screen closes back to the home fragment.
		save(PASSWORD, "abcdef");
		waitForToast(string(R.string.changepwd_ok));
		waitForScreen(MainActivityFragment.class);

		// Relaunching and logging in with the new password shows that the portal stored it.
		launch();
		login(PHONE, "abcdef");
	}

	private AlertDialog logoutDialog() {
		clickRow(find(R.id.lv_content), R.id.textView1, "退出登录");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(string(R.string.logout_msg), org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	@Test
	public void logoutConfirmClearsThePasswordAndAutoLoginAndShowsLogin() {
		openMyInfo(true);
		// The negative button cancels: the home stays shown, and the stored password and
		// auto-login flag are untouched.
		logoutDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(shown() instanceof MainActivityFragment);
		assertEquals(PASSWORD, LoginInfo.getInstance().getPassword());
		assertTrue(LoginInfo.getInstance().isAutoLogin());

		// Confirming sets the stored password to an empty string and turns auto-login off, while
		// the user name field keeps the phone.
		logoutDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForScreen(LoginFragment.class);
		assertEquals("", LoginInfo.getInstance().getPassword());
		assertFalse(LoginInfo.getInstance().isAutoLogin());
		assertEquals(PHONE, text(shown().getView(), R.id.et_username));
	}

	@Test
	public void groupItemsOpenSubMenusAndTheirItemsOpenTheirScreens() {
		openMyInfo(false);
		clickRow(find(R.id.lv_content), R.id.textView1, "学习园地");
		waitForScreen(SubMenuFragment.class);
		assertEquals("学习园地", ((TextView) find(R.id.title)).getText().toString());
		// Every sub-menu level uses the roundList view, so the title text is the only sign of
		// which level is shown.
		assertEquals(2, ((ListView) find(R.id.roundList)).getCount());

		clickRow(find(R.id.roundList), R.id.textView1, "更多学习");
		waitFor(() -> "更多学习".equals(((TextView) find(R.id.title)).getText().toString()));
		clickRow(find(R.id.roundList), R.id.textView1, "统计分析");
		waitForScreen(TongjifenxiFragment.class);
		assertEquals(3, ((ListView) find(R.id.dataList)).getCount());

		// Device back leaves the pushed screen for the inner sub-menu, and the back arrow then
		// goes up one more level; opening the inner menu again checks that the stack still works.
		activity.onBackPressed();
		idle();
		waitFor(() -> "更多学习".equals(((TextView) find(R.id.title)).getText().toString()));
		click(R.id.back);
		waitFor(() -> "学习园地".equals(((TextView) find(R.id.title)).getText().toString()));
		clickRow(find(R.id.roundList), R.id.textView1, "更多学习");
		waitFor(() -> "更多学习".equals(((TextView) find(R.id.title)).getText().toString()));
	}
}
