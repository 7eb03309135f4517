/*
 * Builds the bottom-tab home screen inside a VitoFragmentHost. On first creation it loads the tab
 * description asynchronously from a bundled JSON asset. When mHandler receives that data, it
 * builds one tab view per group entry, each with a selected/normal icon selector. It also fills a
 * pager adapter with fragments created by reflection from each entry's action class name. Later
 * view creations reuse the same host view.
 */
package com.ralbelio.fragments;

import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbelio.dangjian.R;
import com.ralbelio.data.GroupAppData;
import com.ralbelio.data.HomeAppCategoryData;
import com.ralbelio.jsonpaser.JsonLoader;
import com.ralbelio.widget.fragmentpageview.NewsFragmentPagerAdapter;
import com.ralbelio.widget.fragmentpageview.VitoFragmentHost;

import java.util.ArrayList;

public class MainActivityFragment extends BaseFragment {

	private VitoFragmentHost	mFragHost	= null;
	private HomeAppCategoryData mHomeData;
	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A host that already has a view is reused after its view is detached from the old parent.
		// The tabs built earlier are kept, and the asset is not loaded again.
		if(mFragHost!=null&&mFragHost.getView()!=null) {
			FrameLayout fl = (FrameLayout) mFragHost.getView().getParent();
			if(fl !=null){
				fl.removeAllViews();
			}
		}else{
			mFragHost = new VitoFragmentHost(getActivity());
			JsonLoader jsonRequest = new JsonLoader(getActivity(),mHandler,0);
			// The host view is returned before the asset arrives, so the tabs appear only once
			// mHandler handles the reply.
			jsonRequest.load("assets://json/vitohometab.json",HomeAppCategoryData.class);
		}
		return mFragHost.getView();
	}

	
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				mHomeData =  (HomeAppCategoryData) msg.obj;
				// Tab views are set before the adapter; both are built from the mHomeData stored
				// on the line above.
				mFragHost.initWithImageArray(genTabViews());
				mFragHost.setAdapter(getFragmentAdapter());
				break;

			default:
				String err = String.valueOf(msg.what) + ":" + msg.obj;
				Log.i("MainActivityFragment", err);
				break;
			}

			return false;
		}
	});

	private StateListDrawable genSelector(int index, int select_pic, int nor_pic){
		StateListDrawable drawable = new StateListDrawable();

		// StateListDrawable uses the first matching state set. The normal icon applies only when
		// the tab is neither selected nor pressed, and either of those states shows the selected
		// icon.
		drawable.addState(new int[]{-android.R.attr.state_selected, -android.R.attr.state_pressed}, this.getResources().getDrawable(nor_pic));
		drawable.addState(new int[]{android.R.attr.state_selected}, this.getResources().getDrawable(select_pic));
		drawable.addState(new int[]{android.R.attr.state_pressed}, this.getResources().getDrawable(select_pic));

		return drawable;
	}

	private View[] genTabViews(){
		View[] mViews=null;
		// Returns null when there is no data or no groups. Otherwise it returns one inflated tab
		// per group, in array order.
		if (mHomeData!=null&&mHomeData.getGroupViewTitleData().length >0) {
			mViews = new View[mHomeData.getGroupViewTitleData().length];
			for (int i = 0; i < mHomeData.getGroupViewTitleData().length; i++) {
				GroupAppData appdata=mHomeData.getGroupViewTitleData()[i];
				View view = getActivity().getLayoutInflater().inflate(R.layout.tab_item_view, null);
				ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
				TextView textView = (TextView) view.findViewById(R.id.textview);
				imageView.setImageDrawable(genSelector(i, appdata.getTitleImageResourceID(), appdata.getTitleImageNorResourceID()));
				textView.setText(appdata.getTitleText());
				view.setBackgroundResource(R.drawable.main_tab_bg);
				mViews[i] = view;
			}
		}
		return mViews;
	}

	/**
	 * 获取底部的tab页面
	 */
	private FragmentPagerAdapter getFragmentAdapter() {
		NewsFragmentPagerAdapter adapter = null;
		if (mHomeData!=null&&mHomeData.getGroupViewTitleData().length >0) {
			ArrayList<Fragment> fragArray = new ArrayList<Fragment>();
			for (int i = 0; i < mHomeData.getGroupViewTitleData().length; ++i) {
				GroupAppData temp = mHomeData.getGroupViewTitleData()[i];
				Fragment obj = null;	
				try {
					// Each action names a full class that must extend BaseFragment. A class that
					// cannot be found or instantiated is logged and skipped, while a wrong type
					// throws a ClassCastException that is not caught here.
					obj = (BaseFragment)Class.forName(temp.getmAction().getFragmentName()).newInstance();
					fragArray.add(obj);
				} catch (java.lang.InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}

			}
			// The child fragment manager is used because these pages live inside this fragment.
			adapter = new NewsFragmentPagerAdapter(getChildFragmentManager(), fragArray);
		}

		return adapter;
	}
}
