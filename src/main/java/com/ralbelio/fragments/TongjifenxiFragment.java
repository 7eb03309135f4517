/*
 * Shows a fixed list of the three strings in mess through TongjifenxiAdapter, with a back button
 * that forwards to the activity's back handling.
 */
package com.ralbelio.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralbelio.dangjian.R;

import ixrelix.TongjifenxiAdapter;

public class TongjifenxiFragment extends BaseFragment {
	private Context mContext;
	private ViewGroup mRootViewGroup;
	private ListView mListView;
	private TextView mTextView;
	private String[] mess = {"啊对方的规划","抢钱夫妻","却完全覆盖"};
	@Override
	public boolean onBackPressed() {
		
		// Returning false leaves the back press to the activity.
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mContext = getActivity();
		// Unlike the other fragments, a new view is inflated on every call, and the adapter is
		// rebuilt each time.
		mRootViewGroup = (ViewGroup) inflater.inflate(
				R.layout.fg_tongjifenxifragment, null);
		mListView = (ListView) mRootViewGroup.findViewById(R.id.dataList);
		init();
		
		ImageView ivBack = (ImageView) mRootViewGroup.findViewById(R.id.back);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                // The isAdded guard prevents a tap after detaching from reaching a null activity.
                if (isAdded()) {
                    getActivity().onBackPressed();
                }
			}
		});
		return mRootViewGroup;
	}
	
    /**
     * The adapter is built from the fixed mess array, so the list always shows exactly three rows.
     */
    public void init() {
    	TongjifenxiAdapter  adapter = new TongjifenxiAdapter(getActivity(),mess);
    	mListView.setAdapter(adapter);
    }
}
