/*
 * Shows a paged list fetched from a server and opens a news fragment for the tapped row. The
 * fragment arguments decide the title, whether the title bar shows and which pull-to-refresh
 * directions are allowed. onCreateView inflates the layout only once and returns the same view on
 * later calls; initView reads the arguments and asks for the first page of 15 rows. GetData sends
 * the request on a new thread through JsonLoader, which is handed mHandler; the handler's case 0
 * appends the parsed rows and advances mLoadedPages. Pulling down clears the rows and restarts
 * from page one, and pulling up asks for the next page.
 */
package com.ralbelio.fragments;

import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ralbelio.dangjian.R;
import com.ralbelio.data.VitoJsonTemplateBean;
import com.ralbelio.data.ZhuanTiDangKeListBean;
import com.ralbelio.httplibs.HttpRequest;
import com.ralbelio.httplibs.RequestVo;
import com.ralbelio.jsonpaser.JsonLoader;
import com.ralbelio.widget.ToastShow;

import java.util.HashMap;

import org.codehaus.jackson.type.TypeReference;

import ixrelix.ZhuanTiDangKeListAdapter;

public class ZhuanTiDangKeListFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {

	private ViewGroup mRootViewGroup;
	private Context mContext;
	@ViewInject(R.id.dataList)
	PullToRefreshListView mListView;
	ZhuanTiDangKeListAdapter mGridAdapter;
	@ViewInject(R.id.title)
	TextView mTittleView;
	@ViewInject(R.id.tittle_bar)
	LinearLayout mTittleBar;
	String mNeedTittleBar;
	String mSTitle;
	String mRefreshType;
	String mType;
	/**
	 * Number of non-empty pages appended so far, so every request asks for page mLoadedPages + 1.
	 * It only grows in initListView and is reset to 0 by pulling down.
	 */
	int mLoadedPages = 0;

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		Log.d(TAG, "onCreateView");
		// On a later onCreateView, for example when coming back from the back stack, the cached
		// root still has its old parent. A view can have only one parent, so the old FrameLayout
		// is emptied before the same view is returned.
		if (mRootViewGroup != null) {
			FrameLayout fl = (FrameLayout) mRootViewGroup.getParent();
			if (fl != null) {
				fl.removeAllViews();
			}
		} else {
			mRootViewGroup = (ViewGroup) inflater.inflate(
					R.layout.fg_dangzhangdanggui_layout, container, false);
			// Injection must run before initView, because initView uses mListView, mTittleView and
			// mTittleBar.
			ViewUtils.inject(this, mRootViewGroup);
			initView();
		}

		return mRootViewGroup;
	}

	private void initView() {

		ImageView ivBack = (ImageView) mRootViewGroup.findViewById(R.id.back);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ZhuanTiDangKeListFragment.this.isAdded()) {
					ZhuanTiDangKeListFragment.this.getActivity().onBackPressed();
				}
			}
		});
		mListView.setOnRefreshListener(this);
		// getString is called on the arguments directly, so this fragment must always be created
		// with arguments.
		Bundle bun = getArguments();
		mSTitle = bun.getString("Title");
		mTittleView.setText(mSTitle);
		mRefreshType = bun.getString("refreshtype");
		// A missing value or "no" turns pulling off; an unknown value leaves the list's own
		// default mode.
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
		// The bar shows when the argument is missing or "true" and is hidden only for "false"; any
		// other value leaves it as the layout set it.
		if (mNeedTittleBar == null || mNeedTittleBar.equals("true")) {
			
			mTittleBar.setVisibility(View.VISIBLE);
		} else if (mNeedTittleBar.equals("false")) {
			mTittleBar.setVisibility(View.GONE);
		}

		mType = bun.getString("Type");

		showWaitDialog();
		// The first request is page 1 with 15 rows, because mLoadedPages is still 0.
		GetData(mLoadedPages + 1, 15);
	}

	/**
	 * Runs only after rows were added, so counting a page here makes the next pull-up request the
	 * following page.
	 */
	public void initListView() {

		if (mGridAdapter != null) {
			mLoadedPages++;
			mGridAdapter.notifyDataSetChanged();

		}
	}

	void GetData(final int in_pno, final int in_psize) {

		// The network call runs off the calling thread. The reply comes back through mHandler,
		// which belongs to the thread that created the fragment.
		new Thread(new Runnable() {

			@Override
			public void run() {
				JsonLoader jsonRequest = new JsonLoader(getActivity(),
						mHandler, 0);
				String url = "http://www.portal.example/lxyz/base/authoriza/basetree/getByPaged.htm";
				RequestVo requestVo = new RequestVo();
				requestVo.requestUrl = url;
				requestVo.requestDataMap = new HashMap<String, String>();
				requestVo.requestDataMap.put("parent_id", "ZTDK");
				requestVo.requestDataMap.put("pageNo", String.valueOf(in_pno));
				requestVo.requestDataMap.put("pageSize",
						String.valueOf(in_psize));
				requestVo.requestHeadMap = new HashMap<String, String>();
				requestVo.requestHeadMap.put("Cookie",
						"SID=" + HttpRequest.getInstance().JSESSIONID);
				// The anonymous subclass keeps the full generic type, so the reply is parsed into
				// VitoJsonTemplateBean<ZhuanTiDangKeListBean>.
				TypeReference<VitoJsonTemplateBean<ZhuanTiDangKeListBean>> typeRef = new TypeReference<VitoJsonTemplateBean<ZhuanTiDangKeListBean>>() {
				};
				jsonRequest.loadFromServer(requestVo, typeRef);

			}
		}).start();
	}

	private Handler mHandler = new Handler(new Handler.Callback() {

		@SuppressWarnings("unchecked")
		@Override
		public boolean handleMessage(Message msg) {
			// The refresh indicator and wait dialog are cleared for every message, whether it
			// succeeded or failed.
			mListView.onRefreshComplete();
			hideWaitDialog();

			switch (msg.what) {
			case 0: {
				VitoJsonTemplateBean<ZhuanTiDangKeListBean> redata = (VitoJsonTemplateBean<ZhuanTiDangKeListBean>) msg.obj;

				// A null result is ignored. A nonzero code is only logged. An empty page shows the
				// "no more" toast and leaves mLoadedPages unchanged, so the next pull-up asks for
				// the same page again.
				if (redata != null) {
					if (redata.getCode() == 0) {
						Log.d(TAG, "redata.getCode==0");
						if (redata.getData() != null
								&& redata.getData().getRows() != null
								&& redata.getData().getRows().size() != 0) {
							Log.d(TAG,
									"redata.getrows"
											+ redata.getData().getRows()
													.size());
							// The adapter is only created when the first non-empty page arrives,
							// so it stays null until then; onPullDownToRefresh checks for this.
							if (mGridAdapter == null) {
								mGridAdapter = new ZhuanTiDangKeListAdapter(
										getActivity(),
										R.layout.listview_item_partynews_list);
								mListView.getRefreshableView().setAdapter(
										mGridAdapter);
								mListView.setOnItemClickListener(ZhuanTiDangKeListFragment.this);
							}
							mGridAdapter.addData(redata.getData().getRows());
							initListView();
						} else {
							ToastShow.toastShow(R.string.datanfo_nomore, Toast.LENGTH_SHORT);
						}

					} else {
						String err = String.valueOf(redata.getCode());
						Log.i(TAG, err);
					}
				}

				break;

			}
			default: {
				String err = String.valueOf(msg.what) + ":"
						+ String.valueOf(msg.obj);
				Log.i(TAG, err);
			}
			}

			// Returning false lets the Handler's own handleMessage run as well.
			return false;
		}
	});

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Resetting the count and clearing the rows means the reply for page 1 replaces the list
		// instead of being added to it.
		mLoadedPages = 0;
		if (mGridAdapter != null)
			mGridAdapter.clearData();
		GetData(mLoadedPages + 1, 15);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// For example, after two pages have loaded this requests page 3 of 15 rows.
		GetData(mLoadedPages + 1, 15);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// position is offset by one for the pull-to-refresh header
		String type = mGridAdapter.getItem(position-1).getBase_id();
		
		// The tapped row's base_id becomes the "Type" of a PartNewsFragment created by name in
		// this package. It replaces the content of rootfragcontent and is added to the back stack,
		// so Back returns to this list.
		BaseFragment newfg = FragmentFactory.getInstance().createFragment(
				this.getClass().getPackage().getName(), "PartNewsFragment");
		Bundle args = new Bundle();
		args.putString("Type", type);
		args.putString("refreshtype", "both");
		args.putString("Title", getString(R.string.zhuan_ti_dang_ke));
		newfg.setArguments(args);
		FragmentTransaction transaction = getActivity().getSupportFragmentManager()
				.beginTransaction();
		transaction.addToBackStack(null);
		transaction.replace(R.id.rootfragcontent, newfg);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// Allows the commit even after the activity has saved its state, though the change may
		// then be lost if that state is restored.
		transaction.commitAllowingStateLoss();

	}

}
