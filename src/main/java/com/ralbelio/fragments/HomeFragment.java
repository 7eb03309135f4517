/*
 * Home screen that inflates its layout once and hands the carousel and grid containers to their
 * controllers. The carousel is started in onResume and stopped in onPause.
 */
package com.ralbelio.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralbelio.dangjian.GroupAppCtrller;
import com.ralbelio.dangjian.ImageCarouselCtrller;
import com.ralbelio.dangjian.R;

/**
 * 首页：上方图片轮播，下方应用九宫格
 */
public class HomeFragment extends BaseFragment {
	private View mRootView = null;
	private ImageCarouselCtrller mCarouselCtrller;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Caching the root keeps the same view and controllers when the view is requested again,
		// for example on return from the back stack.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.fg_home, container, false);
			mCarouselCtrller = new ImageCarouselCtrller(getActivity(), (ViewGroup) mRootView.findViewById(R.id.home_carousel));
			new GroupAppCtrller(getActivity(), (ViewGroup) mRootView.findViewById(R.id.home_grid));
		}
		return mRootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		mCarouselCtrller.startCarouse();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with startCarouse in onResume, so starts and stops alternate with the fragment's
		// visibility.
		mCarouselCtrller.stopCarouse();
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}
}
