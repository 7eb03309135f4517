/*
 * Shows a paged, pull-to-refresh list of video sub-categories for the category id passed in the
 * fragment arguments. InitContent reads the arguments, sets the pull mode and title bar, then
 * calls GetData, which requests page mLoadedPages+1 with 15 rows on a new background thread.
 * JsonLoader is given mHandler and the code 0, and the handler treats what 0 as a parsed
 * VitoJsonTemplateBean. It creates the adapter on the first non-empty page, appends rows and
 * advances mLoadedPages so the next pull-up asks for the following page. Pull-down resets the page
 * count and clears the adapter before fetching page 1 again, and tapping a row opens
 * VideoPlayActivity.
 */
package com.ralbelio.fragments;

import android.content.Context;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ralbelio.dangjian.R;
import com.ralbelio.dangjian.VideoPlayActivity;
import com.ralbelio.data.ClassTypeListBean;
import com.ralbelio.data.VideoItemBean;
import com.ralbelio.data.VitoJsonTemplateBean;
import com.ralbelio.httplibs.HttpRequest;
import com.ralbelio.httplibs.RequestVo;
import com.ralbelio.jsonpaser.JsonLoader;
import com.ralbelio.widget.ToastShow;

import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

import ixrelix.RoomclassAdapter;
import ixrelix.VideoClassAdapter;

public class RoomclassFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {
	private RoomclassAdapter adapter = null;
	List<VideoItemBean> mDataList;
	@ViewInject(R.id.tittle_bar)
	LinearLayout mTittleBar;

	/**
	 * Value of the "needtittlebar" argument: null or "true" shows the title bar, "false" hides it,
	 * and any other value leaves the layout's own visibility.
	 */
	String mNeedTittleBar;
	/**
	 * Value of the "refreshtype" argument: null or "no" disables pulling, while "both", "fromup"
	 * and "fromdown" pick the matching pull mode; any other value keeps the list's default mode.
	 */
	String mRefreshType;
	@ViewInject(R.id.title)
	TextView mTittleView;
	@ViewInject(R.id.dataList)
	PullToRefreshListView mListView;
	int listtypeId = -1;
	/**
	 * Number of pages appended so far, so each request asks for mLoadedPages+1; after two pages,
	 * the next pull-up sends pageNo 3.
	 */
	int mLoadedPages = 0;
	String mType;
	VideoClassAdapter mGridAdapter;
	String mSTitle;
	private Context mContext;
	private ViewGroup mRootViewGroup;
	/**
	 * Bound to the looper of the thread that constructs the fragment, so list and dialog updates
	 * run there and not on the worker thread started by GetData.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@SuppressWarnings("unchecked")
		@Override
		public boolean handleMessage(Message msg) {
			// Runs before the switch so that the refresh spinner and the wait dialog close on
			// every result, including errors and empty pages.
			mListView.onRefreshComplete();
			RoomclassFragment.this.hideWaitDialog();
			switch (msg.what) {
			case 0:
				VitoJsonTemplateBean<ClassTypeListBean> redata = (VitoJsonTemplateBean<ClassTypeListBean>) msg.obj;
				if (redata != null){
					if (redata.getCode() == 0) {
						// An empty or missing row list is treated as the end of the data: it shows
						// "no more" and does not advance mLoadedPages, so the next pull-up asks
						// for the same page again.
						if (redata.getData() != null
								&& redata.getData().getRows() != null
								&& redata.getData().getRows().size() != 0) {
							// Created lazily on the first non-empty page; until then onItemClick
							// has no adapter to read from.
							if (mGridAdapter == null) {
								mGridAdapter = new VideoClassAdapter(
										getActivity(),
										R.layout.listview_item_weidangke);
								mListView.getRefreshableView().setAdapter(
										mGridAdapter);
								mListView
										.setOnItemClickListener(RoomclassFragment.this);
							}
							// Rows are appended to those already held, which is why a pull-down
							// has to clear the adapter first.
							mGridAdapter.addData(redata.getData().getRows());
							initListView();
						} else {
							ToastShow.toastShow(R.string.datanfo_nomore, Toast.LENGTH_SHORT);
						}
					}
					else {
						ToastShow.toastShow(R.string.datanfo_nomore, Toast.LENGTH_SHORT);
						String err = String.valueOf(redata.getCode());//加入日志
						Log.i(TAG,err);
					}
				}
				break;
			default:
				ToastShow.toastShow(R.string.datanfo_nomore, Toast.LENGTH_SHORT);
				String err = String.valueOf(msg.what) + ":" + msg.obj;//加入日志
				Log.i(TAG,err);
				break;
			}
			// Returning false lets the Handler also run its own handleMessage after this callback.
			return false;
		}

	});

	public void initListView(){
		if (mGridAdapter != null) {
			// The page count advances only after rows have been appended.
			mLoadedPages++;
			mGridAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onBackPressed() {
			return false;
	}


	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mContext = getActivity();
		// The root view is kept across view recreation: if it is still attached to a parent, that
		// parent is emptied so the view can be returned again, and InitContent runs only on first
		// inflation, so data is not fetched twice.
		if (mRootViewGroup != null) {
			FrameLayout fl = (FrameLayout) mRootViewGroup.getParent();
			if (fl != null) {
				fl.removeAllViews();
			}
		} else {
			mRootViewGroup = (ViewGroup) inflater.inflate(
					R.layout.fg_dangzhangdanggui_layout, container, false);
			ViewUtils.inject(this,mRootViewGroup);
			InitContent();
		}
		return mRootViewGroup;
	}

	public void InitContent() {
		mContext = getActivity();
		mListView.setOnItemClickListener(this);
		// Arguments must be set before the view is created; every argument read below comes from
		// this bundle.
		mTag = getArguments();
		listtypeId = ((Bundle) mTag).getInt("list_type_id");
		//获取栏目id
		mType = ((Bundle) mTag).getString("type_id");
		Bundle bun = getArguments();
		mSTitle = bun.getString("Title");
		mTittleView.setText(mSTitle);
		mListView.setOnRefreshListener(this);
		mRefreshType = bun.getString("refreshtype");
		if (mRefreshType == null || mRefreshType.equals("no")) {
			mListView.setMode(PullToRefreshBase.Mode.DISABLED);
		} else if (mRefreshType.equals("both")) {
			mListView.setMode(PullToRefreshBase.Mode.BOTH);
		} else if (mRefreshType.equals("fromup")) {
			mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else if (mRefreshType.equals("fromdown")) {
			mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		}

		mNeedTittleBar = bun.getString("needtittlebar");
		if (mNeedTittleBar == null || mNeedTittleBar.equals("true")) {
			mTittleBar.setVisibility(View.VISIBLE);
		} else if (mNeedTittleBar.equals("false")) {
			mTittleBar.setVisibility(View.GONE);
		}
		// The wait dialog stays up until the handler receives the first response.
		showWaitDialog();
		GetData(mLoadedPages+1,15);
	}

	/**
	 * Each call starts its own thread, and nothing stops two calls from overlapping; the session
	 * id from HttpRequest is sent as an "SID" cookie, and paging values are sent as strings.
	 */
	void GetData(int in_pno,int in_psize){
		new Thread(new Runnable() {
			@Override
			public void run() {
				HashMap<String, String> headerMap = new HashMap<>();
				headerMap.put("Cookie", "SID=" + HttpRequest.getInstance().JSESSIONID);
				RequestVo request = new RequestVo();
				request.requestUrl = "http://www.portal.example/lxyz/video/vidtype/queryTypeChildByPage.htm";
				request.requestDataMap = new HashMap<>();
				request.requestDataMap.put("typeId",mType);
				request.requestDataMap.put("pageNo",String.valueOf(in_pno));
				request.requestDataMap.put("pageSize",String.valueOf(in_psize));
				request.requestHeadMap = headerMap;
				JsonLoader jsonRequest = new JsonLoader(getActivity(), mHandler, 0);
				jsonRequest.loadFromServer(request,
						new TypeReference<VitoJsonTemplateBean<ClassTypeListBean>>() {
						});
			}
		}).start();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions include the pull-to-refresh header views, so the header count is
		// subtracted; with one header, position 1 maps to adapter item 0.
		int _position = position - mListView.getRefreshableView().getHeaderViewsCount();
		String typeid = mGridAdapter.getItem(_position).getTypeId();
		Intent intent = new Intent(getActivity(),VideoPlayActivity.class);
		// The row's type id is passed as the "video_id" extra.
		intent.putExtra("video_id", typeid);
		try {
			getActivity().startActivity(intent);
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// The page count is reset before the request so that it asks for page 1.
		mLoadedPages = 0;
		if (mGridAdapter != null){
			mGridAdapter.clearData();
		}
		GetData(mLoadedPages+1,15);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		GetData(mLoadedPages+1,15);
	}

}
