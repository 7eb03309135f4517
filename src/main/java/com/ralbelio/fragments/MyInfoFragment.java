/*
 * Shows a profile screen: a list of menu rows read from a bundled JSON asset and a label with the
 * logged-in user's name. onCreateView inflates the layout once and keeps it, and InitContent
 * starts the asset load whose result reaches mHandler as message 0, which stores it in mHomeData
 * and fills the adapter. Tapping a row either runs the row's Action through ActionParser or, when
 * the row has no action but has child items, opens a sub-menu fragment with that row as its
 * argument. Without a login, a toast is shown and a dialog offers to clear the user and switch to
 * the login fragment.
 */
package com.ralbelio.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ralbelio.action.Action;
import com.ralbelio.action.ActionParser;
import com.ralbelio.dangjian.R;
import com.ralbelio.dangjian.utils.LoginInfo;
import com.ralbelio.data.HomeAppCategoryData;
import com.ralbelio.data.LoginResult;
import com.ralbelio.jsonpaser.JsonLoader;
import com.ralbelio.widget.ToastShow;

import java.util.Arrays;
import java.util.HashMap;

import ixrelix.MyInfoAdapter;

public class MyInfoFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Root view kept across onCreateView calls, so the layout is inflated and the fields injected
     * only once per fragment instance.
     */
    private View mRootViewGroup = null;
    @ViewInject(R.id.per_department)
    TextView mTvMobile;
    @ViewInject(R.id.lv_content)
    ListView mListView;
    /**
     * Set only by mHandler on message 0; onItemClick reads its row array by list position.
     */
    private HomeAppCategoryData mHomeData = null;

    MyInfoAdapter mGridadapter;
    /**
     * Receives loader results: what 0 carries the parsed HomeAppCategoryData in obj, and any other
     * code is only logged with its obj. Returning false lets the Handler's own handleMessage run
     * as well, which adds nothing here.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mHomeData = (HomeAppCategoryData) msg.obj;

                    // The row array is wrapped as a list for the adapter, then
                    // notifyDataSetChanged makes the ListView redraw with the new rows.
                    mGridadapter.addData(Arrays.asList(mHomeData.getGroupViewTitleData()));
                    mGridadapter.notifyDataSetChanged();
                    break;
                default:
                    String  err = String.valueOf(msg.what)+":"+ msg.obj;
                    Log.i(TAG, err);
                    break;
            }
            return false;
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // When the view is recreated, for example on return from the back stack, the cached root
        // is still attached to its old parent. A View can have only one parent, so it is detached
        // from that FrameLayout before it is returned again.
        if (mRootViewGroup != null) {
            FrameLayout fl = (FrameLayout) mRootViewGroup.getParent();
            if (fl != null) {
                fl.removeAllViews();
            }
        } else {
            mRootViewGroup = inflater.inflate(R.layout.fg_my_info, container, false);
            ViewUtils.inject(this, mRootViewGroup);

            // Runs only on the first inflation, so the asset load and the login check happen once
            // per instance, not on every view recreation.
            InitContent();
        }
        return mRootViewGroup;
    }

    public void InitContent() {
        // The adapter is created before the load starts so that the handler always has an adapter
        // to fill.
        mGridadapter = new MyInfoAdapter(getActivity(), R.layout.list_item_homelist);

        mListView.setAdapter(mGridadapter);
        mListView.setOnItemClickListener(this);


        JsonLoader jsonRequest = new JsonLoader(getActivity(), mHandler, 0);
        jsonRequest.load("assets://json/fg_myinfo.json", HomeAppCategoryData.class);

        // Both the login flag and non-null login data are required before the user name is read;
        // otherwise the toast is shown and the logout dialog steers the user to the login
        // fragment.
        if (LoginResult.getInstance().isImIsLoginOK()&&LoginResult.getInstance().getLoginData()!=null) {
            String   name=LoginResult.getInstance().getLoginData().getUserName();
            mTvMobile.setText(getString(R.string.login_id_hint) + "："+name);
        }
        else
        {
            ToastShow.toastShow(R.string.login_first,Toast.LENGTH_SHORT);
            logout();
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions at or beyond the length of the row array are ignored.
        if(position<mHomeData.getGroupViewTitleData().length) {
            Action action=mHomeData.getGroupViewTitleData()[position].getmAction();
            if(action!=null) {
                // A non-empty "NeedUserID" parameter marks an action that needs a login; without
                // one, a toast is shown and nothing runs.
                if (action.getmParameters()!=null&&action.getmParameters().get("NeedUserID") != null && !action.getmParameters().get("NeedUserID").isEmpty()) {
                        if (!LoginResult.getInstance().isImIsLoginOK()) {
                            ToastShow.toastShow(R.string.login_first, Toast.LENGTH_SHORT);
                            return;
                        }
                        String newurl = action.getmParameters().get("URL");

                        // The action and its parameter map are both cloned, and the cloned map is
                        // given to the copy. Putting "URL" into pars_d therefore leaves the map
                        // held in mHomeData unchanged.
                        Action action_d = (Action) action.clone();
                        HashMap<String, String> pars = action.getmParameters();
                        HashMap<String, String> pars_d = (HashMap<String, String>) pars.clone();

                        pars_d.put("URL", newurl);
                        action_d.setmParameters(pars_d);
                        action = action_d;
                }
                else
                {
                    // A "LoginOut" action opens the logout dialog and is then still passed to
                    // ActionParser below.
                    if(action.getmActionType().equals("LoginOut"))
                    {
                        logout();
                    }
                }
                    ActionParser.getInstance().parseAction(getActivity(), action, true);
            }
            else
            {
                // A row without an action opens a sub-menu only when it has at least one child
                // item; otherwise the tap does nothing.
                if(mHomeData.getGroupViewTitleData()[position].getGroupItemData()!=null&&mHomeData.getGroupViewTitleData()[position].getGroupItemData().length>0) {
                    BaseFragment  newfg= FragmentFactory.getInstance().createFragment(getClass().getPackage().getName(),"SubMenuFragment");

                    Bundle args = new Bundle();
                    args.putSerializable("menu_data", mHomeData.getGroupViewTitleData()[position]);
                    newfg.setArguments(args);
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

                    // With the back stack entry, the back key returns here. replace destroys this
                    // view but keeps the instance, so onCreateView then reuses mRootViewGroup.
                    transaction.addToBackStack(null);
                    transaction.replace(R.id.rootfragcontent,newfg);

                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN );
                    // Commits even after the activity has saved its state, at the cost of this
                    // transaction being lost if that state is restored.
                    transaction.commitAllowingStateLoss();
                }
            }
        }
    }
    /**
     * Confirming clears the stored user and shows LoginFragment in rootfragcontent. Cancel only
     * closes the dialog.
     */
    private void logout() {
        // 确定Dialog
        new AlertDialog.Builder(getActivity()).setMessage(getActivity().getResources().getString(
                R.string.logout_msg))
                .setPositiveButton(
                        getActivity().getResources().getString(R.string.logout_confirm),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                LoginInfo.getInstance().clearUserByLoginOut();

                                Action in_action = new Action();

                                in_action.setmContentName("rootfragcontent");
                                in_action.setmFragmentName("com.ralbelio.fragments.LoginFragment");
                                in_action.setmActionType("Fragment");
                                ActionParser.getInstance().parseAction(getActivity(), in_action, false);

                            }
                        })
                .setNegativeButton(
                        getActivity().getResources().getString(R.string.str_cancel),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        }).show();
    }
}
