/*
 * Progress dialog that a touch outside does not close; the Builder only wraps the constructor.
 */
package com.ralbelio.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中的等待框
 */
public class CustomLoadingDialog extends ProgressDialog {

	public CustomLoadingDialog(Context context) {
		super(context);
		// The back key still cancels it, because the default cancelable setting is left on.
		setCanceledOnTouchOutside(false);
	}

	public static class Builder {
		private Context mContext;

		public Builder(Context context) {
			mContext = context;
		}

		public CustomLoadingDialog create() {
			return new CustomLoadingDialog(mContext);
		}
	}
}
