/*
 * Shows the current user's score records as a paged pull-to-refresh list. initView applies display
 * options from the arguments, shows a wait dialog and requests page 1 with 15 rows. GetData sends
 * the request from a pooled background thread with the session id as a cookie, and the reply
 * reaches mHandler as message 0. The handler ends the refresh, hides the dialog, creates the
 * adapter when data first arrives and appends rows, and initListView then advances mLoadedPages.
 * Pull-down resets the count and clears the rows before reloading page 1; pull-up asks for the
 * next page.
 */
package com.ralbelio.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ralbelio.dangjian.R;
import com.ralbelio.data.MyScoreListBean;
import com.ralbelio.data.VitoJsonTemplateBean;
import com.ralbelio.httplibs.HttpRequest;
import com.ralbelio.httplibs.RequestVo;
import com.ralbelio.jsonpaser.JsonLoader;
import com.ralbelio.widget.ToastShow;

import java.util.HashMap;

import org.codehaus.jackson.type.TypeReference;

import ixrelix.MyScoreAdapter;

public class MyScoreFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {

    protected ViewGroup mRootViewGroup;
    MyScoreAdapter mGridAdapter;
    private Dialog mLoadingDialog;

    @ViewInject(R.id.dataList)
    PullToRefreshListView mListView;
    /**
     * Number of replies that carried data; pages are numbered from 1, so the next request asks for
     * mLoadedPages + 1. For example, after two such replies it is 2 and pull-up asks for page 3.
     */
    int mLoadedPages = 0;

    @ViewInject(R.id.tittle_bar)
    LinearLayout mTittleBar;
    @ViewInject(R.id.title)
    TextView mTittleView;
    String mSTitle;
    String mRefreshType;

    String mNeedTittleBar;
    private TextView mTitle;

    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Every message, whether success or error, first ends the refresh animation and the
            // wait dialog, so neither stays on screen after a failed request.
            mListView.onRefreshComplete();
            hideWaitDialog();
            Log.d(TAG, "handleMessage " + msg.what);
            switch (msg.what) {
                case 0:
                    VitoJsonTemplateBean<MyScoreListBean> redata = (VitoJsonTemplateBean<MyScoreListBean>) msg.obj;
                    // Code 0 is success; any other code is only logged and the list is left as it
                    // was.
                    if (redata.getCode()==0 ) {
                        // A null data body shows the "no more" toast and leaves mLoadedPages
                        // unchanged.
                        if (redata.getData() == null) {
                            ToastShow.toastShow(R.string.datanfo_nomore, Toast.LENGTH_SHORT);
                        } else {
                            // The adapter is created with the first reply that has data, so before
                            // that the list has no adapter.
                            if (mGridAdapter == null) {
                                mGridAdapter = new MyScoreAdapter(getActivity(), R.layout.list_item_myscore);
                                mListView.getRefreshableView().setAdapter(mGridAdapter);

                            }
                            if(redata.getData().getRows()!=null)
                            {
                                mGridAdapter.addData(redata.getData().getRows());

                            }
                            // Called whenever data is non-null, even when getRows() is null, so
                            // the page count still advances in that case.
                            initListView();
                        }

                    }
                    else
                    {
                        String  err = String.valueOf(redata.getCode());
                        Log.i(TAG, err);
                    }


                    break;

                default:
                     String  err = String.valueOf(msg.what)+":"+ msg.obj;
                    Log.i(TAG, err);
                    break;
            }
            return false;
        }
    });
    private Context mContext;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContext = getActivity();
        Log.d(TAG, "onCreateView");

        // The cached root is detached from its previous FrameLayout parent before being returned
        // again, because a View can have only one parent.
        if (mRootViewGroup != null) {
            FrameLayout fl = (FrameLayout) mRootViewGroup.getParent();
            if (fl != null) {
                fl.removeAllViews();
            }
        } else {
            mRootViewGroup = (ViewGroup) inflater.inflate(R.layout.fg_dangzhangdanggui_layout, container, false);

            ViewUtils.inject(this, mRootViewGroup);

            initView();
        }
        return mRootViewGroup;
    }

    protected void initView() {
        Log.d(TAG, "initView");

        ImageView ivBack = (ImageView) mRootViewGroup.findViewById(R.id.back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAdded()) {
                    getActivity().onBackPressed();
                }
            }
        });

        mListView.setOnRefreshListener(this);

        // Arguments must be supplied; "Title", "refreshtype" and "needtittlebar" are read from
        // them.
        Bundle bun = getArguments();
        mSTitle = bun.getString("Title");
        mTittleView.setText(mSTitle);

        mRefreshType = bun.getString("refreshtype");
        // null or "no" disables pulling, "both" allows both ends, "fromup" allows the top and
        // "fromdown" the bottom. Any other value leaves the list's existing mode.
        if (mRefreshType == null || mRefreshType.equals("no")) {
            mListView.setMode(PullToRefreshBase.Mode.DISABLED);


        } else {
            if (mRefreshType.equals("both")) {
                mListView.setMode(PullToRefreshBase.Mode.BOTH);

            } else if (mRefreshType.equals("fromup")) {
                mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

            } else if (mRefreshType.equals("fromdown")) {
                mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

            }
        }

        mNeedTittleBar = bun.getString("needtittlebar");


        // A missing value or "true" shows the title bar and "false" hides it; any other value
        // leaves the visibility set in the layout.
        if (mNeedTittleBar == null || mNeedTittleBar.equals("true")) {


            mTittleBar.setVisibility(View.VISIBLE);

        } else if (mNeedTittleBar.equals("false")) {

            mTittleBar.setVisibility(View.GONE);

        }


        showWaitDialog();

        GetData((mLoadedPages + 1), 15);

    }



    void GetData(final int in_pno, final int in_psize) {
        // The request runs on the shared thread pool rather than the UI thread. The result reaches
        // the UI through mHandler, not through onPostExecute.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                JsonLoader jsonRequest = new JsonLoader(getActivity(), mHandler, 0);
                RequestVo requestVo = new RequestVo();
                requestVo.requestUrl = "http://www.party-portal.example/lxyz/party/questionScore/queryUserScoreByPage.htm";
                requestVo.requestDataMap = new HashMap<String, String>();
                requestVo.requestDataMap.put("pageNo",String.valueOf(in_pno));
                requestVo.requestDataMap.put("pageSize", String.valueOf(in_psize));
                requestVo.requestHeadMap=new HashMap<String, String>();
                // The session id from HttpRequest is sent as an "SID" cookie to tie the request to
                // the current session.
                requestVo.requestHeadMap.put("Cookie","SID="+ HttpRequest.getInstance().JSESSIONID);

                jsonRequest.loadFromServer(requestVo,  new TypeReference<VitoJsonTemplateBean<MyScoreListBean>>(){});
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }
    /**
     * Counts one more loaded page and redraws; it does nothing until the adapter exists.
     */
    public void initListView() {


        if (mGridAdapter != null) {

            mLoadedPages++;
            mGridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

        // Resets paging so the request below asks for page 1.
        mLoadedPages = 0;

        // Old rows are cleared before the request so the reply refills the list from page 1; the
        // adapter is still null if no data has arrived yet.
        if (mGridAdapter != null)
            mGridAdapter.clearData();

        GetData(mLoadedPages + 1, 15);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

        // Asks for the next page without clearing, so the handler appends its rows below the
        // existing ones.
        GetData(mLoadedPages + 1, 15);
    }




}
