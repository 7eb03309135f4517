/*
 * Entry activity that initializes the shared login store, the toast helper and the image loader.
 * It then shows the login screen in rootfragcontent and starts an update check. Back presses go
 * first to the fragment in that container.
 */
package com.ralbelio.dangjian;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ralbelio.dangjian.utils.LoginInfo;
import com.ralbelio.fragments.BaseFragment;
import com.ralbelio.fragments.LoginFragment;
import com.ralbelio.update.UpDataAppforService;
import com.ralbelio.widget.ToastShow;

/**
 * 启动界面：先显示登录，启动时检查更新
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// These inits run before any fragment is added, so screens can rely on the helpers from
		// their first callback.
		LoginInfo.init(this);
		ToastShow.init(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// On recreation the fragment manager restores the shown fragment itself; adding the login
		// screen again would replace it.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.rootfragcontent, new LoginFragment()).commit();
		}
		UpDataAppforService.getInstance(this).getUpdateInfoThread();
	}

	/**
	 * 当前界面处理了返回键时不再做默认处理
	 */
	@Override
	public void onBackPressed() {
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.rootfragcontent);
		// Only BaseFragment screens get a say. A true result consumes the key, while false falls
		// through to the default, which pops the back stack or finishes the activity.
		if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onBackPressed()) {
			return;
		}
		super.onBackPressed();
	}
}
