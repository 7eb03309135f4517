/*
 * Checks the login screen on launch, a successful login and its request path, the server's
 * refusal, an unreachable portal, the empty-field check that sends nothing, and the
 * remember-password and auto-login boxes across relaunches. No @Before method is defined here, so
 * each test calls launch itself.
 */
package com.ralbelio.dangjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;

import com.ralbelio.fragments.LoginFragment;
import com.ralbelio.fragments.MainActivityFragment;

import org.robolectric.shadows.ShadowToast;

import org.junit.Test;

public class LoginTest extends AppTestCase {

	@Test
	public void startShowsTheLoginScreen() {
		launch();
		assertTrue(shown() instanceof LoginFragment);
		assertNotNull((EditText) find(R.id.et_username));
		assertNotNull((EditText) find(R.id.et_password));
		assertNotNull((CheckBox) find(R.id.cb_remember_password));
		assertNotNull((CheckBox) find(R.id.cb_login));
		assertNotNull((ImageButton) find(R.id.btn_login));
		assertEquals(string(R.string.sign_up), ((Button) find(R.id.btn_sign_up)).getText().toString());
	}

	@Test
	public void loginWithPhoneAndPasswordShowsTheHomeScreen() {
		launch();
		login(PHONE, PASSWORD);
		// The login helper drives the screen; this line checks that the login request actually
		// reached the portal's login path.
		assertTrue(portal.requests().contains("/lxyz/base/authoriza/user/login.htm"));
	}

	@Test
	public void wrongPasswordShowsTheServersMessageAndStaysOnLogin() {
		launch();
		type(R.id.et_username, PHONE);
		type(R.id.et_password, "000000");
		click(R.id.btn_login);
		// The toast carries the server's own error text, and the screen must stay on login.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("用户名或密码错误"));
		assertTrue(shown() instanceof LoginFragment);
	}

	@Test
	public void unreachablePortalAsksToCheckTheNetwork() {
		launch();
		// With the portal stopped the request fails, and the toast must end with the network hint.
		portal.stop();
		type(R.id.et_username, PHONE);
		type(R.id.et_password, PASSWORD);
		click(R.id.btn_login);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().endsWith(":请检查网络。"));
		assertTrue(shown() instanceof LoginFragment);
	}

	@Test
	public void emptyFieldShowsAToastAndSendsNothing() {
		launch();
		type(R.id.et_username, PHONE);
		click(R.id.btn_login);
		// Only the user name is typed, so the empty-field check must stop the login before any
		// request is sent.
		assertEquals(string(R.string.empty_message), ShadowToast.getTextOfLatestToast());
		assertFalse(portal.requests().contains("/lxyz/base/authoriza/user/login.htm"));
	}

	@Test
	public void rememberedPasswordFillsTheFieldsAndAutoLoginLogsInOnTheNextStart() {
		launch();
		((CheckBox) find(R.id.cb_remember_password)).setChecked(true);
		login(PHONE, PASSWORD);

		launch();
		assertTrue(shown() instanceof LoginFragment);
		assertEquals(PHONE, ((EditText) find(R.id.et_username)).getText().toString());
		assertEquals(PASSWORD, ((EditText) find(R.id.et_password)).getText().toString());
		// Remember password fills both fields on the next launch but leaves auto-login off, so the
		// login screen is still shown.
		assertFalse(((CheckBox) find(R.id.cb_login)).isChecked());

		((CheckBox) find(R.id.cb_login)).setChecked(true);
		login(PHONE, PASSWORD);
		// Counts the login requests so far, since the earlier logins in this test already reached
		// that path.
		int logins = java.util.Collections.frequency(portal.requests(), "/lxyz/base/authoriza/user/login.htm");

		launch();
		waitForScreen(MainActivityFragment.class);
		// With auto-login on, the next launch must reach the home screen after exactly one more
		// login request.
		assertEquals(logins + 1, java.util.Collections.frequency(portal.requests(), "/lxyz/base/authoriza/user/login.htm"));
	}
}
