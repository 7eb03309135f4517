/*
 * Fragment screen that lets the logged-in user change their password. Its view is inflated once
 * and cached; initView fills in the user name and title. The save button hashes the old and new
 * passwords with MD5 and passes them to saveChange, which sends a request through JsonLoader. The
 * reply arrives as message 0 on mHandler, which hides the wait dialog, pops the back stack on code
 * 0 and shows the server message on codes 1 or 2.
 */
package com.ralbelio.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ralbelio.dangjian.R;
import com.ralbelio.data.LoginResult;
import com.ralbelio.data.VitoJsonTemplateBean;
import com.ralbelio.encrypt.MD5;
import com.ralbelio.jsonpaser.JsonLoader;
import com.ralbelio.widget.ToastShow;

import org.codehaus.jackson.type.TypeReference;

public class ChangePwdFragment extends BaseFragment {
	protected static final String TAG = ChangePwdFragment.class.getName();

	/**
	 * Cached root view, kept across onCreateView calls so the injected widgets and listeners are
	 * set up only once.
	 */
	protected ViewGroup mRootViewGroup;
	@ViewInject(R.id.back)
	ImageView mBack;
	@ViewInject( R.id.title )
	TextView mTitle;
	String mSTitle;
	@ViewInject( R.id.tv_geren_name )
	TextView mName;
	@ViewInject( R.id.save_txt )
	TextView mSave;
	@ViewInject( R.id.edit_old_pwd )
	EditText mOld_Pwd;
	@ViewInject( R.id.edit_new_pwd )
	EditText mNewPwd;
	String userId;

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// On a repeat call the cached view may still be attached to its old container; removing it
		// from that parent, cast here as a FrameLayout, lets it be returned again without having
		// two parents.
		if( mRootViewGroup != null ) {
			FrameLayout fl = ( FrameLayout ) mRootViewGroup.getParent();
			if (fl != null) {
				fl.removeAllViews();
			}
		} else {
			mRootViewGroup = ( ViewGroup ) inflater.inflate( R.layout.fg_gerenzhongxin, null );
			ViewUtils.inject( this, mRootViewGroup );
			initView();
		}
		return mRootViewGroup;
	}

	public void initView() {
		mSave.setVisibility( View.VISIBLE );
		LoginResult.getInstance().getLoginData().getUserName();
		userId = LoginResult.getInstance().getLoginData().getUserId();
		mName.setText( LoginResult.getInstance().getLoginData().getUserName() );

		// Expects the fragment arguments to carry a Title string for the header.
		mSTitle = getArguments().getString( "Title" );
		mTitle.setText( mSTitle );
		mBack.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if( isAdded() ) {
					getActivity().onBackPressed();
				}
			}
		} );
		mSave.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the new password is checked: fewer than 4 characters shows the rule toast
				// and sends nothing, e.g. "abc" is rejected and "abcd" goes through; the old
				// password may be empty.
				if( mNewPwd.getText().toString().length() < 4) {
					ToastShow.toastShow( R.string.sign_up_new_pwd_rule, Toast.LENGTH_SHORT );
				} else {
					String oldpwd = MD5.getMD5( mOld_Pwd.getText().toString() );
					String strnewpwd = MD5.getMD5( mNewPwd.getText().toString() );
					saveChange( oldpwd, strnewpwd );
				}
			}
		} );
	}

	private void saveChange(String oldpwd, String newPwd) {
		showWaitDialog();
		// The what value 0 given here is the one mHandler's case 0 expects for a parsed reply.
		JsonLoader jsonRequest = new JsonLoader( getActivity(), mHandler, 0 );
		String url = "http://www.party-portal.example/lxyz/base/authoriza/user/updPsd.htm";
		// The user id and both MD5 hashes travel as query parameters of the URL.
		url += "?userId=" + userId + "&password=" + newPwd + "&oldPassword=" + oldpwd;
		jsonRequest.load( url, new TypeReference<VitoJsonTemplateBean>() {
		} );
	}

	private Handler mHandler = new Handler( new Handler.Callback() {
		@Override
		public boolean handleMessage( Message msg ) {
			hideWaitDialog();
			String err = "";
			switch( msg.what ) {
				case 0:
					VitoJsonTemplateBean redata = ( VitoJsonTemplateBean ) msg.obj;
					// Codes other than 0, 1 or 2 fall through with no toast or log.
					if( redata.getCode() == 0 ) {
						ToastShow.toastShow( R.string.changepwd_ok, Toast.LENGTH_SHORT );
						if( isAdded() ) {
							getFragmentManager().popBackStack();
						}

					} else if( redata.getCode() == 1 ) {
						err = String.valueOf( redata.getCode() );
						ToastShow.toastShow( redata.getMsg(), Toast.LENGTH_SHORT );
						Log.i( TAG, err );
					} else if( redata.getCode() == 2 ) {
						err = String.valueOf( redata.getCode() );
						ToastShow.toastShow( redata.getMsg(), Toast.LENGTH_SHORT );
						Log.i( TAG, err );
					}
					break;
				default:
					err = String.valueOf( msg.what ) + ":" + msg.obj;
					Log.i( TAG, err );
					break;
			}
			// Returning false lets the Handler's own handleMessage run after this callback.
			return false;
		}
	} );
}
