/*
 * Wraps an inflated layout that holds a ViewPager and a strip of title views, and keeps the strip
 * and the pager in step. Callers attach the root returned by getView, pass the title views to
 * initWithImageArray, and set a page adapter. Tapping a title moves the pager to that title's
 * index, and each page change marks only the matching title as selected. The title array is shared
 * by the click listeners and the page listener, so initWithImageArray should run before the pager
 * changes pages.
 */
package com.ralbelio.widget.fragmentpageview;

import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.ralbelio.dangjian.R;

/**
 * 带标题栏的 ViewPager 容器
 * 
 * @See ViewPager FragmentPagerAdapter
 */
public class VitoFragmentHost {
	private Context mContext = null;
	private View mFragmentView = null;
	private ViewPager mPageView = null;
	private View[] mViews = null;
	private LinearLayout mTitleView =null;
	
	public VitoFragmentHost(Context context)
	{
		mContext = context;
		// Inflated with no parent, so the root is not attached anywhere until the caller adds the
		// view from getView.
		mFragmentView = View.inflate(mContext, R.layout.vitofragmentpageview_layout, null);
		if(mFragmentView != null)
		{
			mPageView = (ViewPager) mFragmentView.findViewById(R.id.vitoPager);
			mTitleView = (LinearLayout)mFragmentView.findViewById(R.id.titleLayout);
			// The page listener is registered here, before any titles exist; it reads mViews only
			// when a page is selected.
			mPageView.setOnPageChangeListener(new VitoPageChangeListener());
		}
	}
	
	public void initWithImageArray(View[] parameter)
	{
		if(parameter == null || parameter.length == 0)
		{
			return ;
		}
		mViews = parameter;
		addTitles();
		// The first title starts selected to match the pager's first page, index 0; the guard
		// above ensures index 0 exists.
		mViews[0].setSelected(true);
	}
	
	private void addTitles()
	{
		if(mViews == null || mViews.length == 0)
		{
			return ;
		}
		
		for(int i = 0 ; i < mViews.length ; ++i)
		{
			mTitleView.addView(mViews[i]);
			// After addView with no explicit params, the title strip supplies LinearLayout params,
			// which is what makes this cast hold.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mViews[i].getLayoutParams();
			// Weight 1 on every title shares the strip's width equally, and all but the last get a
			// 1-pixel right gap; with three titles, titles 0 and 1 get the gap.
			lp.weight = 1;
			if(i < mViews.length - 1)
			{
				lp.rightMargin = 1;
			}
			mViews[i].setLayoutParams(lp);
			
			// Each listener keeps its own loop index, so title i always selects page i.
			mViews[i].setOnClickListener(new VitoFragmentHostListener(i));
		}
		
	}
	
	
	public View getView() {
		return mFragmentView;
	}
	
	public void setAdapter(FragmentPagerAdapter adapter)
	{
		if(mPageView != null)
			mPageView.setAdapter(adapter);
	}
	
	
	
	class VitoFragmentHostListener implements View.OnClickListener {
		
		private int mIndex = 0;
		
		VitoFragmentHostListener(int index)
		{
			mIndex = index;
		}
		
		@Override
		public void onClick(View v) {
			mPageView.setCurrentItem(mIndex);
		}
	}

	
	class VitoPageChangeListener implements ViewPager.OnPageChangeListener
	{

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		/**
		 * position indexes mViews directly, so the adapter must not hold more pages than there are
		 * titles.
		 */
		@Override
		public void onPageSelected(int position) {
			// All titles are cleared before one is set, so exactly one stays selected however many
			// page changes happen.
			for(int i = 0 ; i < mViews.length ; ++i)
			{
				mViews[i].setSelected(false);
			}
			mViews[position].setSelected(true);
		}
		
	}
}
