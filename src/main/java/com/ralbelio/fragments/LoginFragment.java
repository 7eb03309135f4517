/*
 * Presents the login form, restores saved credentials and the two option checkboxes from the
 * LoginInfo store, and starts a login through LoginCtrller. Init links the checkboxes so that
 * auto-login implies remembering the password, then logs in at once when auto-login was saved.
 * login saves the chosen options and credentials before it validates the fields. The callback
 * mloginback swaps the root content for MainActivityFragment on success, or shows the returned
 * message on failure. The sign-up button replaces the same root container with SignUpFragment.
 */
package com.ralbelio.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ralbelio.dangjian.R;
import com.ralbelio.dangjian.utils.LoginInfo;
import com.ralbelio.login.LoginCtrller;
import com.ralbelio.login.LoginResultCallBack;

public class LoginFragment extends BaseFragment {
    @Override
    public boolean onBackPressed() {
        return true;
    }

    @ViewInject(R.id.et_username)
    private EditText mUnameEditText;

    @ViewInject(R.id.et_password)
    private EditText mPWDEditText;

    @ViewInject(R.id.btn_login)
    private ImageButton mLoginBtn = null;

    @ViewInject(R.id.btn_sign_up)
    private Button mSignUpBtn = null;

    @ViewInject(R.id.cb_login)
    CheckBox mAutoCheckBox;

    @ViewInject(R.id.cb_remember_password)
    CheckBox mRememberCheckbox;

    private LoginFragment.ILoginSuccess mLoginSuccess = null;
    boolean mIsAutoLogin=false;
    boolean mIsRememberPwd=false;


    public interface ILoginSuccess {
        public void loginSuccess();
    }

    private LoginInfo mLoginInfo=null;
    private String mUnameStr=null;
    private String mPwdStr=null;
    private int mBackKeyPressedTimes =0;

    /**
     * Kept across view recreations, so Init, and with it any auto-login, runs only once per
     * fragment instance.
     */
    private View mRootViewGroup=null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused root is detached from its previous FrameLayout parent before it is returned,
        // because a view can have only one parent.
        if(mRootViewGroup!=null){
            FrameLayout fl = (FrameLayout) mRootViewGroup.getParent();
            if(fl!=null){
                fl.removeAllViews();
            }
        }else{
            mRootViewGroup = inflater.inflate(R.layout.fg_login, container, false);
            ViewUtils.inject(this,mRootViewGroup);
            Init();
        }
     return mRootViewGroup;
    }

    public void Init(){
        // LoginInfo must be initialised with a context before getInstance is used.
        LoginInfo.init(getActivity());
        mLoginInfo = LoginInfo.getInstance();
        mPWDEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mIsRememberPwd = mLoginInfo.isRememberPassword();
        mIsAutoLogin = mLoginInfo.isAutoLogin();
        // Saved credentials are restored only when remember-password was on; otherwise the fields
        // stay as inflated.
        if (mIsRememberPwd) {
            String username = mLoginInfo.getUsername();
            String password = mLoginInfo.getPassword();
            mUnameEditText.setText(username);
            mPWDEditText.setText(password);
            // These initial setChecked calls run before the listeners below are attached, so they
            // do not trigger the linked checkbox updates.
            mRememberCheckbox.setChecked(true);
        }

        if (mIsAutoLogin) {
            mAutoCheckBox.setChecked(true);
        }

        // Checking auto-login also checks remember-password. Auto-login reads the fields, and
        // those are filled from storage only when remember-password is on.
        mAutoCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mRememberCheckbox.setChecked(true);
                }
            }
        });

        // Unchecking remember-password also clears auto-login. This keeps auto-login on only while
        // the password is remembered.
        mRememberCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    mAutoCheckBox.setChecked(false);
                }
            }
        });

        mLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        login();
            }
        });
        mSignUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commitAllowingStateLoss lets the swap go through even after the activity state
                // was saved, at the cost of this change being lost on restore.
                SignUpFragment signUpFragment = (SignUpFragment)FragmentFactory.getInstance().createFragment("com.ralbelio.fragments", "SignUpFragment");
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.rootfragcontent, signUpFragment);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.commitAllowingStateLoss();
            }
        });

        // Placed last so that the fields and checkboxes are already restored and wired when the
        // automatic login reads them.
        if (mIsAutoLogin) {
            login();
        }
    }

    /**
     * Registered with LoginCtrller just before each login request. Both paths close the wait
     * dialog that login opened.
     */
    LoginResultCallBack mloginback = new LoginResultCallBack() {
        @Override
        public void LoginSuccess() {
            hideWaitDialog();
            // On success the whole root content is replaced by the main tabbed screen, so this
            // fragment leaves the container.
            MainActivityFragment vitoRootFragment = (MainActivityFragment) FragmentFactory.getInstance().createFragment("com.ralbelio.fragments", "MainActivityFragment");
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.rootfragcontent, vitoRootFragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commitAllowingStateLoss();
        }

        @Override
        public void LoginFail(String re) {
            Toast.makeText(getActivity(),re,Toast.LENGTH_SHORT).show();
            Log.d("jsonStr:", re);
            hideWaitDialog();
        }
    };

    protected void login() {
        // 隐藏输入法
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getActivity() != null &&getActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // Both values are trimmed, so input made only of spaces counts as empty below.
        mUnameStr = mUnameEditText.getText().toString().trim();
        mPwdStr = mPWDEditText.getText().toString().trim();
        // Preferences are written before the emptiness check, so they are saved even when an empty
        // field stops the login. With remember unchecked, the stored credentials are overwritten
        // with empty strings.
        if (mRememberCheckbox.isChecked()) {
            mLoginInfo.rememberPassword(true);
            mLoginInfo.saveUserInfo(mUnameStr, mPwdStr);
        } else {
            mLoginInfo.rememberPassword(false);
            mLoginInfo.saveUserInfo("", "");
        }
        mLoginInfo.autoLogin(mAutoCheckBox.isChecked());
        // The wait dialog opens only when a request is actually sent; empty input shows a message
        // instead.
        if (!TextUtils.isEmpty(mUnameStr) && !TextUtils.isEmpty(mPwdStr)) {
                showWaitDialog();
                // The callback is set through a static method on LoginCtrller immediately before
                // each request.
                LoginCtrller.setmCallBack(mloginback);
                LoginCtrller.DoLogin(getActivity(), mUnameStr, mPwdStr);
        } else {
            Toast.makeText(getActivity(),R.string.empty_message,Toast.LENGTH_SHORT).show();
        }

    }


    public void setILoginSuccess(ILoginSuccess iLoginSuccess) {
        mLoginSuccess = iLoginSuccess;
    }

}
