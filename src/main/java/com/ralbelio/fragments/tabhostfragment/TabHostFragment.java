/*
 * Base fragment that hosts child fragments in a FragmentTabHost. Subclasses set tabstrs,
 * tabdrawables, tabfgs, bgdrawableid and textColorRid in their InitContent and then call this
 * InitContent. It adds one tab per label, using getTabItemView for the indicator and genBundle for
 * the child's arguments. The root view is inflated once and returned again on later onCreateView
 * calls.
 */
package com.ralbelio.fragments.tabhostfragment;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabHost;

import com.lidroid.xutils.ViewUtils;
import com.ralbelio.dangjian.R;
import com.ralbelio.fragments.BaseFragment;
import com.ralbelio.widget.homeTabView;

public class TabHostFragment extends BaseFragment {
    protected FragmentTabHost mTabHost;
    protected int bgdrawableid;
    protected String[] tabstrs;
    protected Drawable[] tabdrawables;
    protected Class<?>[] tabfgs;
    protected int textColorRid;
    protected View  mRootViewGroup = null;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached root is detached from its previous parent, because a view can have only one
        // parent.
        if (mRootViewGroup != null) {
            FrameLayout fl = (FrameLayout) mRootViewGroup.getParent();
            if (fl != null) {
                fl.removeAllViews();
            }
        } else {
            mRootViewGroup = inflater.inflate(
                    R.layout.fragment_tabhost, container, false);
            ViewUtils.inject(this, mRootViewGroup);
            InitContent();

        }
        return mRootViewGroup;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void InitContent() {


        mTabHost = (FragmentTabHost) mRootViewGroup.findViewById(android.R.id.tabhost);
        // Using the child fragment manager nests the tab fragments inside this fragment, and
        // realtabcontent is where they appear.
        mTabHost.setup(getActivity(), getChildFragmentManager(), R.id.realtabcontent);
        for (int i = 0; i < tabstrs.length; i++) {
            // Each tag is "contact" plus the index, which keeps tags unique. tabfgs and
            // tabdrawables are indexed by i, so they must be at least as long as tabstrs.
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec("contact" + i).setIndicator(getTabItemView(i));
            mTabHost.addTab(tabSpec, tabfgs[i], genBundle(i));
        }
        // Subclasses may replace this divider after super.InitContent returns.
        mTabHost.getTabWidget().setDividerDrawable(R.mipmap.ic_launcher);

    }

    protected View getTabItemView(int index) {
        homeTabView view = new homeTabView(getActivity());
        view.setDrawableRes(tabdrawables[index]);
        view.setTittleStr(tabstrs[index]);
        // Zero is the default of an int field that was never set, so in that case listitem_home_bg
        // is used.
        view.setBackGroundRid(bgdrawableid > 0 ? bgdrawableid : R.drawable.listitem_home_bg);
        // The colour list is only applied when a subclass set textColorRid.
        if (textColorRid > 0) {
            ColorStateList csl = getResources().getColorStateList(textColorRid);
            if (csl != null) view.setTextColorList(csl);
        }
        return view;
    }

    protected StateListDrawable genSelector(int select_pic, int nor_pic) {
        StateListDrawable drawable = new StateListDrawable();
        // A StateListDrawable uses the first entry that matches. The first entry matches only when
        // the view is neither selected nor pressed, so it shows nor_pic; selected or pressed falls
        // through to select_pic.
        drawable.addState(new int[]{-android.R.attr.state_selected, -android.R.attr.state_pressed}, getResources().getDrawable(nor_pic));

        drawable.addState(new int[]{android.R.attr.state_selected}, getResources().getDrawable(select_pic));

        drawable.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(select_pic));
        return drawable;
    }

    /**
     * Returns null by default, which means no arguments; subclasses override it per tab position.
     */
    protected Bundle genBundle(int pos) {
        return null;
    }


}
