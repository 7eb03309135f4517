/*
 * Registration form that collects a Chinese username, an 11-character phone number, a password
 * with confirmation and an SMS code, checks them locally, and passes valid input to SignUpCtrller.
 * Results come back through mCallback, which initView registers with SignUpCtrller. Success
 * dismisses the loading dialog and replaces this fragment with LoginFragment. When the phone field
 * loses focus holding 11 characters, a duplicate check starts; if doIfTelRepeat reports a
 * duplicate, submission is blocked until the field gains focus again. Requesting an SMS code
 * starts a 30-second countdown that disables its button, and onStop cancels the countdown and
 * restores the button.
 */
package com.ralbelio.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ralbelio.dangjian.R;
import com.ralbelio.dangjian.utils.Utils;
import com.ralbelio.login.SignUpCtrller;
import com.ralbelio.view.CustomLoadingDialog;
import com.ralbelio.widget.ToastShow;

public class SignUpFragment extends BaseFragment {

    private static String TAG = "SignUpFragment";
    /**
     * Multiplied by 1000 to give the 30000 ms countdown length.
     */
    private static int COUNTDOWN_TIME = 30; //倒计时的秒数
    /**
     * Multiplied by 1000, then reduced by 10, giving a 990 ms tick.
     */
    private static int INTERVAL = 1;

    @ViewInject(R.id.et_telnum)     EditText mEtTel;
    @ViewInject(R.id.et_username)   EditText mEtUsrName;
    @ViewInject(R.id.et_password)   EditText mEtPassword;
    @ViewInject(R.id.et_pwd_confirm)   EditText mEtPasswordConfirm;
    @ViewInject(R.id.et_sms_verify) EditText mEtSms; //验证码
    @ViewInject(R.id.btn_cancel)    Button   mBtnCancel;
    @ViewInject(R.id.btn_submit)    Button   mBtnSubmit;
    @ViewInject(R.id.btn_get_verify) Button  mBtnGetVerify;

    String verifyCode; //短信验证码
    String mSmsString; //获取验证码button中需要展示的字符
    private Dialog mLoadingDialog;
    String userName;
    String password;
    String telNum;
    String passwordConfirm;

    /**
     * Set by doIfTelRepeat and cleared whenever the phone field gains focus, so a corrected number
     * can be submitted.
     */
    boolean isTelRepeat = false; //电话号码是否重复

    View.OnFocusChangeListener mFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == R.id.et_telnum) {
            if (hasFocus) {
                isTelRepeat = false;
            }
            else { //失去焦点时判断是否有重复
                // The duplicate check is sent only when the field holds exactly 11 characters;
                // shorter input never clears or sets the flag here.
                if (isTelNumberCorrect()) {
                    Log.d(TAG, "!hasfocus");
                    SignUpCtrller.isRepeat(getActivity(), mEtTel.getText().toString());
                }
            }
        }
        }
    };

    private View mRootViewGroup = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootViewGroup = inflater.inflate(R.layout.fg_sign_up, container, false);
        ViewUtils.inject(this, mRootViewGroup);
        initView();
        return mRootViewGroup;
    }

    private View.OnClickListener mOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_get_verify:
                    Log.d(TAG, "get verify");
                    if (isTelNumberCorrect()) {
                        getSmsVerify();
                    }
                    else {
                        ToastShow.toastShow(R.string.sign_up_tel_rule,Toast.LENGTH_SHORT);
                    }
                    break;
                case R.id.btn_submit:
                    Log.d(TAG, "submit");
                    // doSignUp validates the form before anything is sent.
                    doSignUp(); //先发请求
                    break;
                case R.id.btn_cancel:
                    backToLogin();
                    Log.d(TAG, "cancel");
                    break;
            }
        }
    };

    @Override
    public boolean onBackPressed() {
        backToLogin();
        // Returning true marks the back press as handled, because this fragment navigates to the
        // login screen itself.
        return true;
    }

    private void initView() {
        initButtons();
        mLoadingDialog = new CustomLoadingDialog.Builder(getActivity()).create();
        mSmsString = getString(R.string.sign_up_get_verify_code);
        mEtTel.setOnFocusChangeListener(mFocusChangeListener);
        // The callback is registered through a static setter, so each time the view is created,
        // this instance's callback replaces the earlier one.
        SignUpCtrller.setmCallback(mCallback); //注册回调接口
    }

    private void initButtons() {
        mBtnCancel.setOnClickListener(mOnclickListener);
        mBtnSubmit.setOnClickListener(mOnclickListener);
        mBtnGetVerify.setOnClickListener(mOnclickListener);
    }

    private void backToLogin() {
        // Replaces this fragment with the login screen without adding to the back stack, so back
        // does not return to the form.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.rootfragcontent, new LoginFragment());
        transaction.commit();
    }

    private void doSignUp() {
        // Field values are copied into members because the validators below read these members,
        // not the views.
        userName = mEtUsrName.getText().toString();
        password = mEtPassword.getText().toString();
        telNum   = mEtTel.getText().toString();
        passwordConfirm = mEtPasswordConfirm.getText().toString();
        verifyCode = mEtSms.getText().toString();

        // The loading dialog is shown only after a request was actually sent; invalid input shows
        // a toast and sends nothing.
        if (isEverythingOK()) {
            SignUpCtrller.DoSignUp(getActivity(), userName, password, telNum, verifyCode);
            //show waiting dialog
            if (mLoadingDialog != null) {
                mLoadingDialog.show();
            }
        }

    }

    /**
     * Returns the label of the first empty field in the order username, phone, password,
     * confirmation, SMS code, or null when all are filled.
     */
    private String getEmptyEt() { //什么都没填，应该提示哪个edittext没填
        String ret = null;
        if (TextUtils.isEmpty(userName)) {
            ret = getString(R.string.sign_up_id);
        }
        else if (TextUtils.isEmpty(telNum)) {
            ret = getString(R.string.sign_up_telnum);
        }
        else if (TextUtils.isEmpty(password)) {
            ret = getString(R.string.sign_up_password);
        }
        else if (TextUtils.isEmpty(passwordConfirm)) {
            ret = getString(R.string.sign_up_confirm_password);
        }
        else if (TextUtils.isEmpty(verifyCode)) {
            ret = getString(R.string.sign_up_sms_verify);
        }
        return  ret;
    }
    private void getSmsVerify() {
        if (!TextUtils.isEmpty(mEtTel.getText().toString())) {
            telNum = mEtTel.getText().toString();
            // The countdown starts right after the request is made, whatever the outcome of the
            // request.
            SignUpCtrller.GetSmsVerify(telNum);
            mCountDownTimer.start();
            Log.d(TAG, "mCountDownTimer start");
        }
        else {
            ToastShow.toastShow(getString(R.string.sign_up_telnum)
                    + getString(R.string.sign_up_empty),
                    Toast.LENGTH_LONG);
        }

    }

    /**
     * Checks run in a fixed order, and only the first failure shows a toast. The duplicate-phone
     * flag only counts if the focus-loss check has already reported a duplicate.
     */
    private boolean isEverythingOK() {
        boolean ret = false;
        if (!TextUtils.isEmpty(getEmptyEt())) {
            ToastShow.toastShow(getEmptyEt()
                    + getString(R.string.sign_up_empty),
                    Toast.LENGTH_SHORT);
        }
        else if (!isUsernameCorrect()) {
            ToastShow.toastShow(R.string.sign_up_name_rule,Toast.LENGTH_SHORT);
        }
        else if (!isPasswordCorrect()) {
            ToastShow.toastShow(R.string.sign_up_pwd_rule,Toast.LENGTH_SHORT);
        }
        else if (!isPasswordIdentical()) {
            ToastShow.toastShow(getString(R.string.sign_up_password_error),
                    Toast.LENGTH_SHORT);
        }
        else if (!isTelNumberCorrect()) {
            ToastShow.toastShow(R.string.sign_up_tel_rule,Toast.LENGTH_SHORT);
        }
        else if (isTelRepeat) {
            Toast.makeText(getActivity(), getString(R.string.sign_up_tel_repeat)
                            + " "
                            + getString(R.string.sign_up_fail),
                    Toast.LENGTH_SHORT).show();
        }
        else {
            ret = true;
        }
        return ret;
    }

    private boolean isPasswordIdentical() {
        return password.equals(passwordConfirm);
    }
    private boolean isUsernameCorrect() {
        return Utils.isChinese(userName);
    }
    private boolean isTelNumberCorrect() {
        // Reads the live field, not telNum, and accepts any text of exactly 11 characters.
        return (mEtTel.getText().length() == 11);
    }
    private boolean isPasswordCorrect() {
        // Any password of 4 or more characters passes; for example, "abcd" is accepted and "abc"
        // is not.
        return password.length() >= 4;
    }


    SignUpCallback mCallback = new SignUpCallback() {
        @Override
        public void signUpSuccess() { //注册成功，回到登录页面
            // The callback can arrive after the fragment is detached, when getActivity and
            // getString would fail, so it returns early.
            if (!isAdded()) {
                return;
            }
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            Toast.makeText(getActivity(),
                    R.string.sign_up_success,
                    Toast.LENGTH_LONG).show();
            backToLogin();
        }

        @Override
        public void signUpFail(String message) {
            if (!isAdded()) {
                return;
            }
            Toast.makeText(getActivity(),
                    message
                            + " "
                            + getString(R.string.sign_up_fail),
                    Toast.LENGTH_SHORT).show();
            Log.d("jsonStr:", message);
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        }

        @Override
        public void doIfTelRepeat(String message) {
            if (isAdded()) {
                Toast.makeText(getActivity(),
                        message
                                + " "
                                + getString(R.string.sign_up_fail),
                        Toast.LENGTH_SHORT).show();
                Log.d("jsonStr:", message);
                // Blocks further submissions until the phone field gains focus again.
                isTelRepeat = true;
            }
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling does not invoke onFinish, so it is called directly to make the button
        // clickable again and restore its text and color.
        mCountDownTimer.cancel();
        mCountDownTimer.onFinish();
    }

    /**
     * 回调接口
     */
    public static interface SignUpCallback {
        /**
         * Called by the sign-up flow when registration succeeds.
         */
        public void signUpSuccess();
        /**
         * Called with a failure message that is shown in a toast.
         */
        public void signUpFail(String reason);
        /**
         * Called when the phone number is already registered.
         */
        public void doIfTelRepeat(String reason);
    }


    /**
     * Runs for 30000 ms and ticks every 990 ms.
     */
    CountDownTimer mCountDownTimer = new CountDownTimer(COUNTDOWN_TIME * 1000,
            INTERVAL * 1000 - 10) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Keeps the button unclickable for the whole countdown.
            mBtnGetVerify.setClickable(false);
            // Integer division truncates the remaining time, so 29500 ms is shown as "29".
            mSmsString = String.valueOf(millisUntilFinished / 1000);
            mBtnGetVerify.setText(mSmsString);
            mBtnGetVerify.setBackgroundColor(getResources().
                    getColor(R.color.sign_up_sms_disable));
        }

        @Override
        public void onFinish() {
            Log.d(TAG, "onFinish");
            mBtnGetVerify.setClickable(true);
            mSmsString = getString(R.string.sign_up_get_verify_code);
            mBtnGetVerify.setText(mSmsString);
            mBtnGetVerify.setBackgroundColor(getResources().
                    getColor(R.color.sign_up_sms_normal));
        }
    };
}
