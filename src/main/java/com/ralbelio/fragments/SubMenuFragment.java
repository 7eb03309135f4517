/*
 * Shows one level of a menu tree from a serialized GroupAppData passed as the "menu_data"
 * argument. Tapping an item with an action hands it to ActionParser. Tapping an item with children
 * opens a new SubMenuFragment for that item from FragmentFactory and pushes it on the back stack,
 * so back returns to this level. The root view is kept across view recreation, so InitContent runs
 * only once per instance.
 */
package com.ralbelio.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ralbelio.action.ActionParser;
import com.ralbelio.dangjian.R;
import com.ralbelio.data.GroupAppData;

import ixrelix.HomeGridAdapter;

public class SubMenuFragment extends BaseFragment implements
        AdapterView.OnItemClickListener {
	private static final String TAG = SubMenuFragment.class.getName();
	protected ViewGroup mRootViewGroup;
	@ViewInject(R.id.title)
	private TextView mTitle;
	@ViewInject(R.id.roundList)
	protected ListView mListView;
	GroupAppData mMenuData;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// If the kept root view is still attached to a parent, that parent is emptied before the
		// view is returned again; otherwise the layout is inflated, injected and filled once.
		if (mRootViewGroup != null) {
			FrameLayout fl = (FrameLayout) mRootViewGroup.getParent();
			if (fl != null) {
				fl.removeAllViews();
			}
		} else {
			mRootViewGroup = (ViewGroup) inflater.inflate(
					R.layout.fg_secondary, null);
			ViewUtils.inject(this,mRootViewGroup);
			InitContent();
		}
		return mRootViewGroup;
	}
	public void InitContent() {
		ImageView ivBack = (ImageView) mRootViewGroup.findViewById(R.id.back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                if (isAdded()) {
                    getActivity().onBackPressed();
                }
			}
		});
		Bundle bun = getArguments();
		// The "menu_data" argument is required; every step below reads from it.
		mMenuData = (GroupAppData) bun.getSerializable("menu_data");
		
		if (mMenuData.getTitleText() != null) {
			mTitle.setText(mMenuData.getTitleText());
		}
		// An adapter and click listener are set only when there are child items; otherwise the
		// list stays empty.
		if (mMenuData.getGroupItemData() != null && mMenuData.getGroupItemData().length > 0) {
			HomeGridAdapter gridadapter = new HomeGridAdapter(getActivity(),
					mMenuData.getGroupItemData(),
					R.layout.list_item_homelist);
			mListView.setAdapter(gridadapter);
			mListView.setOnItemClickListener(this);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes the child array directly, with no header offset.
		GroupAppData itemdata  = mMenuData.getGroupItemData()[position];
		// An item's action takes priority over its children; an item with neither does nothing.
		if (itemdata.getmAction() != null) {
			ActionParser.getInstance().parseAction(getActivity(), itemdata.getmAction(),true);
		}
		else if (itemdata.getGroupItemData() != null && itemdata.getGroupItemData().length > 0){
			BaseFragment newfg = FragmentFactory
					.getInstance()
					.createFragment(getClass().getPackage().getName(),
							"SubMenuFragment");
			Bundle args = new Bundle();
			args.putSerializable("menu_data", mMenuData.getGroupItemData()[position]);
			newfg.setArguments(args);
			FragmentTransaction transaction = getActivity()
					.getSupportFragmentManager().beginTransaction();
			// Added to the back stack so that back restores this menu level.
			transaction.addToBackStack(null);
			transaction.replace(R.id.rootfragcontent, newfg);
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			// Commits even after the activity's state has been saved, at the cost of losing the
			// transaction if that state is later restored.
			transaction.commitAllowingStateLoss();
		}
	}
	@Override
	public boolean onBackPressed() {
		
		return false;
	}
	
    
}
