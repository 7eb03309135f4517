/*
 * AlertDialog subclass whose setTitleView only sets the plain title.
 */
package com.ralbelio.view;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 提示框：图标、标题和内容
 */
public class IDialog extends AlertDialog {

	public IDialog(Context context) {
		super(context);
	}

	public void setTitleView(String title) {
		setTitle(title);
	}
}
