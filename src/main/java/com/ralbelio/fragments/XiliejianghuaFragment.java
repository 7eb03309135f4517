/*
 * Shows a paged list of items fetched as JSON, with pull-to-refresh. initView reads the arguments
 * (title, refresh mode, title-bar visibility, optional request path, type) and asks for page 1;
 * GetData starts a JsonLoader whose reply arrives in mHandler, which appends the items to the
 * adapter and counts the page. Pull-down clears everything and reloads page 1, and pull-up asks
 * for the next page. Tapping an item hands an Action to ActionParser that opens either URLFragment
 * for a web page or another instance of this fragment for a nested list.
 */
package com.ralbelio.fragments;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ralbelio.action.Action;
import com.ralbelio.action.ActionParser;
import com.ralbelio.dangjian.R;
import com.ralbelio.data.VitoJsonTemplateBean;
import com.ralbelio.data.XLJHBean;
import com.ralbelio.jsonpaser.JsonLoader;

import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

import ixrelix.XLJHAdapter;

public class XiliejianghuaFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener
{
	protected static final String TAG = XiliejianghuaFragment.class.getName();
	
	private Context mContext;
	protected ViewGroup mRootViewGroup;
	
	@ViewInject(R.id.dataList)
	protected PullToRefreshListView mListView;
	@ViewInject(R.id.tittle_bar)
	protected LinearLayout mTittleBar;
	@ViewInject(R.id.title)
	protected TextView mTittleView;
	XLJHAdapter mGridAdapter;
	String mSTitle;
	String mRefreshType;		//no, both, fromup, fromdown
	String mNeedTittleBar;		//true, false
	String mReqUrl;
	String mType = "XLJH2";		//默认为系列讲话，可以通过请求参数改变
	int mFirstmenuid;
	/**
	 * Pages appended so far; the next request is always for page mLoadedPages + 1.
	 */
	int mLoadedPages = 0;
	
	private Dialog mLoadingDialog;
	private TextView mTitle;
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mContext = getActivity();
		
		// A cached root is detached from its old FrameLayout parent and reused, so the list and
		// loaded pages survive the view being rebuilt.
		if(mRootViewGroup != null)
		{
			FrameLayout parent = (FrameLayout)mRootViewGroup.getParent();
			if (parent != null) {
				parent.removeAllViews();
			}
		}
		else
		{
			mRootViewGroup = (ViewGroup) inflater.inflate(R.layout.fg_dangzhangdanggui_layout, null);
			ViewUtils.inject(this, mRootViewGroup);
			initView();			
		}
		return mRootViewGroup;
	}
	
	void initView()
	{
		//back button
		ImageView ivBack = (ImageView) mRootViewGroup.findViewById(R.id.back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(XiliejianghuaFragment.this.isAdded()){
					XiliejianghuaFragment.this.getActivity().onBackPressed();
				}
			}
		});
		
		mListView.setOnRefreshListener(this);
		
		Bundle bun = getArguments();
		mSTitle = bun.getString("Title");
		mTittleView.setText(mSTitle);
		
		mRefreshType = bun.getString("refreshtype");
		// A missing value or "no" turns pulling off; an unknown value leaves the list's own mode
		// unchanged.
		if(mRefreshType == null || mRefreshType.equals("no"))
		{
			mListView.setMode(PullToRefreshBase.Mode.DISABLED);
		}
		else if(mRefreshType.equals("both"))
			mListView.setMode(PullToRefreshBase.Mode.BOTH);
		else if(mRefreshType.equals("fromup"))
			mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		else if(mRefreshType.equals("fromdown"))
			mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		
		mNeedTittleBar = bun.getString("needtittlebar");
		// A missing value shows the bar; anything other than "true" or "false" leaves it as the
		// layout set it.
		if(mNeedTittleBar == null || mNeedTittleBar.equals("true"))
			mTittleBar.setVisibility(View.VISIBLE);
		else if(mNeedTittleBar.equals("false"))
			mTittleBar.setVisibility(View.GONE);
		
		mReqUrl = bun.getString("requrl");
		
		// The default keeps "XLJH2" when no "Type" argument is given.
		mType = bun.getString("Type", mType);
		
		showWaitDialog();
		// Pages hold 15 items; every later request uses the same size.
		GetData(mLoadedPages + 1, 15);
	}
	
	void GetData(int in_pno, int in_psize)
	{
		//管理的是一个url，有上拉和下拉2种状态，下拉刷新表示刷新页面，上拉刷新表示刷新下一页
		JsonLoader jsonRequest = new JsonLoader(getActivity(),  mHandler, 0);
		String url;
		// A given request path is appended to the base as is, so page number and size are used
		// only in the default list URL.
		if(mReqUrl != null && !mReqUrl.isEmpty())
		{
			url = "http://www.party-portal.example/lxyz" + mReqUrl;
		}
		else
		{
			url = "http://www.party-portal.example/lxyz/party/jsoup/getXljhList.htm?type=" + mType + "&pageNo="+ String.valueOf(in_pno) +"&pageSize=" + String.valueOf(in_psize);
		}
		
		jsonRequest.load(url,
				new TypeReference<VitoJsonTemplateBean<List<XLJHBean>>>() {});
	}
	
	private Handler mHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg)
		{
			// Every reply, success or not, first ends the pull animation and hides the wait
			// dialog.
			mListView.onRefreshComplete();
			hideWaitDialog();
			switch(msg.what)
			{
			case 0://success
				VitoJsonTemplateBean redata = (VitoJsonTemplateBean) msg.obj;
				if(redata.getCode() == 0)
				{
					// An empty page returns before mLoadedPages grows, so the next pull-up asks
					// for the same page again.
					if(((List<?>) redata.getData()).size() == 0)
						break;
					
					// Adapter and click listener are created on the first non-empty page and
					// reused afterward.
					if(mGridAdapter == null)
					{
						mGridAdapter = new XLJHAdapter(getActivity(), R.layout.listview_item_xilxiejianghua);

						mListView.getRefreshableView().setAdapter(mGridAdapter);
						mListView.setOnItemClickListener(XiliejianghuaFragment.this);
					}
					
					mGridAdapter.addData((List<XLJHBean>) redata.getData());
					// Example: with 2 pages loaded, pull-up asks for page 3; if it returns items
					// they are appended and mLoadedPages becomes 3.
					initListView();
				}
				else
				{
					String err = String.valueOf(redata.getCode());
					Log.i(TAG, err);
				}
				break;
			// Any message other than 0 is treated as a failure and only logged with its object.
			default:
				String err = String.valueOf(msg.what) + ":" + msg.obj;
				Log.i(TAG, err);
				break;
			}
			
			return false;
		}
	});

	public void initListView()
	{
		if(mGridAdapter != null)
		{
			mLoadedPages++;
			mGridAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resets the count and empties the adapter before asking for page 1, so the list ends up
		// holding just the fresh page.
		mLoadedPages = 0;
		if(mGridAdapter != null)
			mGridAdapter.clearData();
		
		GetData(mLoadedPages + 1, 15);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		GetData(mLoadedPages + 1, 15);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The pull-to-refresh list adds header views ahead of the items; with one header, position
		// 1 maps to adapter item 0.
		int _pos = position - mListView.getRefreshableView().getHeaderViewsCount();
		XLJHBean tempbean = mGridAdapter.getItem(_pos);
		
		// isContent 0 with a non-empty url opens URLFragment on a content page wrapping that url;
		// any other isContent opens this fragment again on the item's url with refreshing off and
		// the title bar shown.
		if(tempbean.getIsContent() == 0){//view url
			if(tempbean.getUrl() == null || tempbean.getUrl().isEmpty())
				return;
			Action action = new Action();
			action.setmActionType("Fragment");
			action.setFragmentName("com.ralbelio.fragments.URLFragment");
			action.setContentName("rootfragcontent");
			HashMap<String, String> mParameters = new HashMap<String, String>();
			String url = "http://www.party-portal.example/lxyz/party/xljh/xljhCon.HTML?url=" + tempbean.getUrl();
			mParameters.put("URL", url);
			mParameters.put("Title", tempbean.getTitle());
			mParameters.put("Title", getResources().getString(R.string.actiontitle_dangzhangdanggui_speech));
			action.setmParameters(mParameters);
			
			ActionParser.getInstance().parseAction(getActivity(), action, true);
		}
		else{//request url
			Action action = new Action();
			action.setmActionType("Fragment");
			action.setFragmentName("com.ralbelio.fragments.XiliejianghuaFragment");
			action.setContentName("rootfragcontent");
			HashMap<String, String> mParameters = new HashMap<String, String>();
			mParameters.put("refreshtype", "no");			//no, both, fromup, fromdown
			mParameters.put("needtittlebar", "true");		//true, false
			mParameters.put("requrl", tempbean.getUrl());
			mParameters.put("Title", getResources().getString(R.string.actiontitle_xljh_zhuanti));
			action.setmParameters(mParameters);
			ActionParser.getInstance().parseAction(getActivity(), action, true);
		}
	}
}
