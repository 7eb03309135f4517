/*
 * Shows a pageable three-column grid of news items of one column type, fetched as JSON pages of 15
 * rows and appended to a DangyuanAdapter. initView reads the fragment arguments, sets up the title
 * bar and pull modes, and requests the first page. The reply arrives on mHandler, which appends
 * the rows and advances mLoadedPages through initListView. Pull-down resets the counter and clears
 * the adapter before asking for page 1 again, while pull-up asks for the page after the last one
 * loaded. Tapping a cell hands an Action to ActionParser, which opens the item's content page in
 * URLFragment.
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
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ralbelio.action.Action;
import com.ralbelio.action.ActionParser;
import com.ralbelio.dangjian.R;
import com.ralbelio.data.PartyNewsListBean;
import com.ralbelio.data.VitoJsonTemplateBean;
import com.ralbelio.jsonpaser.JsonLoader;
import com.ralbelio.widget.ToastShow;

import java.util.HashMap;

import org.codehaus.jackson.type.TypeReference;

import ixrelix.DangyuanAdapter;

public class FengcailuFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<GridView>,
        AdapterView.OnItemClickListener{
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @ViewInject(R.id.title)
    TextView mTittleView;

    @ViewInject(R.id.tittle_bar)
    LinearLayout mTittleBar;

    @ViewInject(R.id.dataList)
    PullToRefreshGridView mListView;

    DangyuanAdapter mGridAdapter;
    /**
     * Counts the pages that came back with rows. Every request asks for page mLoadedPages+1, so
     * after two filled pages a pull-up asks for page 3.
     */
    int mLoadedPages=0;
    String mSTitle;
    String mType;
    String mNeedTittleBar;
    String mRefreshType;

    /**
     * Inflated once and kept across view recreations, so the grid and its loaded rows survive.
     */
    protected ViewGroup mRootViewGroup;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On a later call the cached root is detached from its old parent before it is returned,
        // because a view can have only one parent. The cast assumes that parent is a FrameLayout.
        if(mRootViewGroup!=null){
            FrameLayout fl = (FrameLayout) mRootViewGroup.getParent();
            if(fl!=null){
                fl.removeAllViews();
            }
        }else{
            mRootViewGroup = (ViewGroup) inflater.inflate(R.layout.fg_pullrefrash_grid_layout, container, false);
            ViewUtils.inject(this, mRootViewGroup);
            initView();
        }
        return mRootViewGroup;
    }

    /**
     * Builds the paging query from mType and the given page number and size. The handler expects
     * the parsed bean under what 0 and treats any other what as an error.
     */
    void GetData(int in_pno,int in_psize){
        JsonLoader jsonRequest = new JsonLoader(getActivity(),mHandler,0);
        String url="http://www.party-news.example/lxyz/party/news/queryPartyNewsByPage.htm?columnType="+mType+"&pageNo="+String.valueOf(in_pno)+"&pageSize="+String.valueOf(in_psize);
        jsonRequest.load(url,new TypeReference<VitoJsonTemplateBean<PartyNewsListBean>>(){});
    }

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Runs first for every message, whatever its outcome, so a failed request also ends
            // the pull animation and closes the wait dialog.
            mListView.onRefreshComplete();
            hideWaitDialog();
            switch (msg.what) {
                case 0:
                    VitoJsonTemplateBean<PartyNewsListBean> redata  = (VitoJsonTemplateBean<PartyNewsListBean>) msg.obj;
                    // A code of 0 means success; any other code is only logged.
                    if(redata.getCode()==0){
                        if(redata.getData()!=null&&redata.getData().getRows()!=null&&redata.getData().getRows().size()!=0){
                            // The adapter is created lazily on the first non-empty page and then
                            // kept, so later pages append to it.
                            if(mGridAdapter==null){
                                mGridAdapter = new DangyuanAdapter(getActivity(),R.layout.gridview_item_dangyuan);
                                mListView.getRefreshableView().setAdapter(mGridAdapter);
                            }
                            mGridAdapter.addData(redata.getData().getRows());
                            initListView();
                        }else{
                            // An empty or missing row list leaves mLoadedPages unchanged, so the
                            // next pull-up asks for the same page again.
                            ToastShow.toastShow(R.string.datanfo_nomore,Toast.LENGTH_SHORT);
                        }
                    }else{
                        String err = String.valueOf(redata.getCode());
                        Log.i(TAG, err);
                    }
                    break;
                default:
                    String err = String.valueOf(msg.what) + ":" + msg.obj;
                    Log.i(TAG, err);
                    break;
            }
            return false;
        }
    });


    protected void initView() {
        ImageView ivBack = (ImageView) mRootViewGroup.findViewById(R.id.back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isAdded()){
                    getActivity().onBackPressed();
                }
            }
        });


        mListView.setOnRefreshListener(this);
        mListView.getRefreshableView().setNumColumns(3);
        mListView.setOnItemClickListener(this);

        // Arguments must be set before the view is first created, because bun is used without a
        // null check.
        Bundle bun = getArguments();
        mSTitle = bun.getString("Title");
        mTittleView.setText(mSTitle);
        mRefreshType = bun.getString("refreshtype");
        // A missing refreshtype disables pulling. A value other than the four listed leaves the
        // grid in its default mode.
        if(mRefreshType==null||mRefreshType.equals("no")){
            mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }else if(mRefreshType.equals("both")){
            mListView.setMode(PullToRefreshBase.Mode.BOTH);
        }else if(mRefreshType.equals("fromup")){
            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }else if(mRefreshType.equals("fromdown")){
            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }

        mNeedTittleBar = bun.getString("needtittlebar");
        // The title bar shows when needtittlebar is absent or "true" and hides only for "false".
        // Any other value keeps the layout's own setting.
        if(mNeedTittleBar==null||mNeedTittleBar.equals("true")){
            mTittleBar.setVisibility(View.VISIBLE);
        }else if(mNeedTittleBar.equals("false")){
            mTittleBar.setVisibility(View.GONE);
        }

        mType = bun.getString("Type");
        // The first page is requested here, and the handler closes this dialog when the reply
        // comes.
        showWaitDialog();
        GetData(mLoadedPages+1,15);
    }


    /**
     * Called only after rows were added, so the counter tracks filled pages. The null check skips
     * counting when no adapter exists yet.
     */
    public void initListView() {
        if(mGridAdapter!=null){
            mLoadedPages++;
            mGridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item holds a relative content path. It is prefixed with the server's base path and
        // shown under a fixed title.
        String url = mGridAdapter.getItem(position).getNewscontentpath();

        Action action = new Action();
        action.setmActionType("Fragment");
        action.setFragmentName("com.ralbelio.fragments.URLFragment");
        action.setContentName("rootfragcontent");
        HashMap<String, String> mParameters = new HashMap<String,String>();
        mParameters.put("URL", "http://www.party-news.example/lxyz"+url);
        mParameters.put("Title","风采录");
        action.setmParameters(mParameters);
        ActionParser.getInstance().parseAction(getActivity(), action, true);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        // Resets paging and drops the existing rows before asking for page 1, so a refresh
        // replaces the list rather than duplicating it.
        mLoadedPages=0;
        if(mGridAdapter!=null){
            mGridAdapter.clearData();
        }
        GetData(mLoadedPages + 1,15);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // Asks for the page after the last filled one; the handler appends its rows.
        GetData(mLoadedPages+1,15);
    }
}
