/*
 * Builds a three-tab host: the first tab shows a RoomclassFragment, and the second and third show
 * a PartNewsFragment. As in the other tab fragments, InitContent sets the labels, icon selectors,
 * fragment classes and colours before calling TabHostFragment.InitContent, which creates the tabs
 * from them. genBundle gives each position its own arguments. getTabItemView adds divider lines
 * and padding to each tab indicator built by the base class.
 */
package com.ralbelio.fragments.tabhostfragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbelio.dangjian.R;
import com.ralbelio.fragments.PartNewsFragment;
import com.ralbelio.fragments.RoomclassFragment;

public class LearnTrendTabsFragment  extends TabHostFragment {
    @Override
    public void InitContent() {
        ImageView ivBack = (ImageView) mRootViewGroup.findViewById(R.id.back);
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (LearnTrendTabsFragment.this.isAdded()) {
                    LearnTrendTabsFragment.this.getActivity().onBackPressed();
                }
            }
        });
        TextView title=(TextView)mRootViewGroup.findViewById(R.id.title);
        title.setText((String)getArguments().get("Title"));

        // The normal and focused icons are paired by index, so tab i uses icon_normal[i] when idle
        // and icon_focus[i] when selected or pressed.
        int[] icon_normal = new int[]{R.drawable.zt_nav_01, R.drawable.xz_nav_03, R.drawable.xz_nav_05};
        int[] icon_focus = new int[]{R.drawable.zt_nav_03, R.drawable.xz_nav_04, R.drawable.xz_nav_06};

        // The base class creates one tab per entry here and indexes the three-element arrays with
        // it, so party_learntrend_list may have at most three entries.
        tabstrs = getResources().getStringArray(R.array.party_learntrend_list);
        tabfgs = new Class[]{RoomclassFragment.class, PartNewsFragment.class, PartNewsFragment.class};
        tabdrawables = new Drawable[icon_normal.length];
        for (int i = 0; i < icon_normal.length; i++) {
            tabdrawables[i] = genSelector(icon_focus[i], icon_normal[i]);
        }
        bgdrawableid = R.drawable.tab_type_bg;
        textColorRid=R.drawable.typetab_text_color;
        mRootViewGroup.setBackgroundResource(android.R.color.white);
        super.InitContent();
        mTabHost.getTabWidget().setDividerDrawable(android.R.color.transparent);
    }

    @Override
    protected Bundle genBundle(int pos) {
        getArguments().getString("Type");
        Bundle args = null;
        // Position 0 gets a type_id and no Type; positions 1 and 2 get a Type instead. Any other
        // position returns null, so that tab is added with no arguments. All three allow pulling
        // in both directions and hide the title bar.
        if (pos == 1) {
            args = new Bundle();
            args.putInt("list_type_id", pos);
            args.putString("refreshtype", "both");
            args.putString("needtittlebar", "false");
            args.putString("Title", getResources().getStringArray(R.array.party_learntrend_list)[1]);
            args.putString("Type", "XZDT");
        } else if (pos == 0) {
            args = new Bundle();
            args.putInt("list_type_id", pos);
            args.putString("type_id", "00000019");
            args.putString("refreshtype", "both");
            args.putString("needtittlebar", "false");
            args.putString("Title", getResources().getStringArray(R.array.party_learntrend_list)[0]);
        } else if (pos == 2) {
            args = new Bundle();
            args.putInt("list_type_id", pos);
            args.putString("refreshtype", "both");
            args.putString("needtittlebar", "false");
            args.putString("Title", getResources().getStringArray(R.array.party_learntrend_list)[2]);
            args.putString("Type", "XXJL");

        }

        return args;
    }

    @Override
    protected View getTabItemView(int index) {
        View view=super.getTabItemView(index);
        // Makes the top and bottom divider views in the base indicator visible.
        view.findViewById(R.id.div_top).setVisibility(View.VISIBLE);
        view.findViewById(R.id.div_bottom).setVisibility(View.VISIBLE);
        LinearLayout par_lay=(LinearLayout)view.findViewById(R.id.par_lay);
        par_lay.setPadding(8,5,8,5);
        return view;
    }




}
