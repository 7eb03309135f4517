/*
 * ViewPager that pages through a given list of views on a timer and keeps a row of indicator dots
 * in step. start wires the data, the adapter and the dot listener, then arms the timer. startTimer
 * and stopTimer let the owner pause and resume, and one Handler runnable reposts itself for each
 * step.
 */
package com.ralbelio.widget.imgscroll;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 图片轮播：每隔scrollTime毫秒翻到下一张，ovalLayout中每张图一个圆点，当前的一张用focusedId
 */
public class MyImgScroll extends ViewPager {
	private List<View> mListViews;
	private int mScrollTime;
	private boolean mIsCycle;
	private Handler mHandler = new Handler();
	private Runnable mScrollTask = new Runnable() {
		@Override
		public void run() {
			// With 3 views at position 2, next is 3; it wraps to 0 when cycling, and otherwise the
			// task ends without reposting.
			int next = getCurrentItem() + 1;
			if (next >= mListViews.size()) {
				if (!mIsCycle) {
					return;
				}
				next = 0;
			}
			setCurrentItem(next);
			mHandler.postDelayed(this, mScrollTime);
		}
	};

	public MyImgScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param isCycle 翻到最后一张后是否回到第一张
	 */
	public void start(Activity activity, final List<View> listViews, int scrollTime, final LinearLayout ovalLayout,
			int ovalLayoutId, final int ovalLayoutItemId, final int focusedId, final int normalId, boolean isCycle) {
		mListViews = listViews;
		mScrollTime = scrollTime;
		mIsCycle = isCycle;
		ovalLayout.removeAllViews();
		// One dot layout is inflated per view, so dot index i matches page i.
		for (int i = 0; i < listViews.size(); i++) {
			activity.getLayoutInflater().inflate(ovalLayoutId, ovalLayout);
		}
		setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return listViews.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page object is the view itself, since instantiateItem returns it.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(listViews.get(position));
				return listViews.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		SimpleOnPageChangeListener ovalListener = new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < ovalLayout.getChildCount(); i++) {
					// The dot view is looked up by ovalLayoutItemId inside each inflated dot
					// layout.
					ovalLayout.getChildAt(i).findViewById(ovalLayoutItemId).setBackgroundResource(i == position ? focusedId : normalId);
				}
			}
		};
		addOnPageChangeListener(ovalListener);
		// The listener does not fire for the first page, so the dots are set by hand for page 0.
		ovalListener.onPageSelected(0);
		startTimer();
	}

	public void startTimer() {
		// Removing the task first prevents two queued copies, which would double the paging speed.
		stopTimer();
		// Nothing is scheduled before start has run or when the list is empty.
		if (mListViews != null && !mListViews.isEmpty()) {
			mHandler.postDelayed(mScrollTask, mScrollTime);
		}
	}

	public void stopTimer() {
		mHandler.removeCallbacks(mScrollTask);
	}
}
