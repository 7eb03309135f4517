/*
 * Base screen class. Subclasses must answer onBackPressed, and a single wait dialog is created on
 * the first show and then reused.
 */
package com.ralbelio.fragments;

import android.app.Dialog;
import android.support.v4.app.Fragment;

import com.ralbelio.view.CustomLoadingDialog;

/**
 * 所有界面的基类：返回键先交给当前界面处理，并提供等待框
 */
public abstract class BaseFragment extends Fragment {
	/**
	 * Holds the runtime class name, so each subclass logs under its own name.
	 */
	protected final String TAG = getClass().getName();
	/**
	 * 界面的参数
	 */
	protected Object mTag;
	private Dialog mWaitDialog;

	/**
	 * @return true表示已处理返回键
	 */
	public abstract boolean onBackPressed();

	public void showWaitDialog() {
		if (mWaitDialog == null) {
			mWaitDialog = new CustomLoadingDialog.Builder(getActivity()).create();
		}
		mWaitDialog.show();
	}

	public void hideWaitDialog() {
		// Does nothing if the dialog was never created or is already closed.
		if (mWaitDialog != null && mWaitDialog.isShowing()) {
			mWaitDialog.dismiss();
		}
	}
}
