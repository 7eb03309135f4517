/*
 * Covers the sign-up screen: requesting an SMS code and signing up with it, a wrong code, the
 * countdown on the code button and its reset when the activity restarts, leaving while the request
 * is in flight, the taken-phone warning on focus loss, and the local field checks. requestCode
 * reads the code the portal recorded for the phone, so a test can type the real code or a
 * different one.
 */
package com.ralbelio.dangjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import com.ralbelio.fragments.LoginFragment;
import com.ralbelio.fragments.SignUpFragment;
import com.ralbelio.httplibs.HttpRequest;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SignUpTest extends AppTestCase {
	private static final String NEW_PHONE = "13700000000";
	private static final String REGISTER = "/lxyz/base/authoriza/user/saveRegisterUser.htm";

	private void openSignUp() {
		launch();
		click(R.id.btn_sign_up);
		waitForScreen(SignUpFragment.class);
	}

	private void fill(String name, String phone, String password, String confirm, String code) {
		type(R.id.et_username, name);
		type(R.id.et_telnum, phone);
		type(R.id.et_password, password);
		type(R.id.et_pwd_confirm, confirm);
		type(R.id.et_sms_verify, code);
	}

	private String requestCode(String phone) {
		type(R.id.et_telnum, phone);
		click(R.id.btn_get_verify);
		// Both the recorded code and the session id must be present before the form is filled and
		// submitted.
		waitFor(() -> portal.lastSmsCode(phone) != null && HttpRequest.getInstance().JSESSIONID != null);
		// The short settle lets the code request's reply be handled before the test goes on.
		settle(100);
		return portal.lastSmsCode(phone);
	}

	@Test
	public void signUpWithTheSmsCodeStoresTheAccountAndGoesBackToLogin() {
		openSignUp();
		String code = requestCode(NEW_PHONE);
		fill("王五", NEW_PHONE, "abcd", "abcd", code);
		click(R.id.btn_submit);
		waitForToast(string(R.string.sign_up_success));
		waitForScreen(LoginFragment.class);

		login(NEW_PHONE, "abcd");
	}

	@Test
	public void wrongSmsCodeIsRefusedWithTheServersMessage() {
		openSignUp();
		String code = requestCode(NEW_PHONE);
		// Picks a code that differs from the real one: 111111 when the real code is 000000,
		// otherwise 000000.
		fill("王五", NEW_PHONE, "abcd", "abcd", code.equals("000000") ? "111111" : "000000");
		click(R.id.btn_submit);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("验证码错误"));
		assertTrue(shown() instanceof SignUpFragment);
	}

	@Test
	public void getCodeCountsDownOnTheButton() {
		openSignUp();
		Button getCode = find(R.id.btn_get_verify);
		requestCode(NEW_PHONE);
		assertFalse(getCode.isClickable());
		// While the countdown runs, the button is not clickable and shows only digits; 31 seconds
		// later it shows its label again and is clickable.
		assertTrue(getCode.getText().toString().matches("\\d+"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertEquals(string(R.string.sign_up_get_verify_code), getCode.getText().toString());
		assertTrue(getCode.isClickable());
	}

	@Test
	public void leavingDuringTheCountdownGivesTheButtonBackOnReturn() {
		openSignUp();
		Button getCode = find(R.id.btn_get_verify);
		requestCode(NEW_PHONE);
		// Pausing, stopping, restarting and resuming the activity must end the countdown and
		// restore the button at once.
		controller.pause().stop().restart().resume();
		idle();
		assertEquals(string(R.string.sign_up_get_verify_code), getCode.getText().toString());
		assertTrue(getCode.isClickable());
	}

	@Test
	public void leavingWhileTheSignUpIsSentStaysOnLogin() {
		openSignUp();
		String code = requestCode(NEW_PHONE);
		fill("王五", NEW_PHONE, "abcd", "abcd", code);
		// The form is submitted, the latest dialog is cancelled and back is pressed, so the screen
		// is left while the request goes out.
		find(R.id.btn_submit).performClick();
		ShadowDialog.getLatestDialog().cancel();
		activity.onBackPressed();
		activity.getSupportFragmentManager().executePendingTransactions();
		// The request still reaches the portal, and its late reply must not move the screen away
		// from login.
		waitFor(() -> portal.requests().contains(REGISTER));
		settle(300);
		assertTrue(shown() instanceof LoginFragment);
	}

	@Test
	public void leavingThePhoneFieldWithATakenPhoneWarns() {
		openSignUp();
		type(R.id.et_telnum, PHONE);
		// Focusing the phone field and then the name field fires the phone field's focus-lost
		// check.
		find(R.id.et_telnum).requestFocus();
		find(R.id.et_username).requestFocus();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null
				&& ShadowToast.getTextOfLatestToast().contains(string(R.string.sign_up_tel_repeat)));
	}

	@Test
	public void eachCheckShowsItsToastAndSendsNothing() {
		openSignUp();
		// Each row holds the name, phone, password, confirmation, code and expected toast, and
		// each breaks one rule: an empty name, a Latin name, a three-letter password, a mismatched
		// confirmation and a seven-digit phone.
		String[][] cases = {
				{"", NEW_PHONE, "abcd", "abcd", "123456", string(R.string.sign_up_id) + string(R.string.sign_up_empty)},
				{"wang", NEW_PHONE, "abcd", "abcd", "123456", string(R.string.sign_up_name_rule)},
				{"王五", NEW_PHONE, "abc", "abc", "123456", string(R.string.sign_up_pwd_rule)},
				{"王五", NEW_PHONE, "abcd", "abce", "123456", string(R.string.sign_up_password_error)},
				{"王五", "1370000", "abcd", "abcd", "123456", string(R.string.sign_up_tel_rule)}};
		for (String[] c : cases) {
			fill(c[0], c[1], c[2], c[3], c[4]);
			click(R.id.btn_submit);
			assertEquals(c[5], ShadowToast.getTextOfLatestToast());
		}
		settle(100);
		// None of the failed checks may send the register request.
		assertFalse(portal.requests().contains(REGISTER));
	}
}
