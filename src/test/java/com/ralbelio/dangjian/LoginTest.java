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
}
