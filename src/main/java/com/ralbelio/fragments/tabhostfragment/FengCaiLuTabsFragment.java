/*
 * Builds a three-tab host in which every tab shows a FengcailuFragment. InitContent fills the
 * labels, icons, background and fragment classes, then calls TabHostFragment.InitContent, which
 * reads them to create the tabs; the divider and tab host layout can only be adjusted after that
 * call. genBundle gives each tab pulling turned off, no title bar, the tab's label as its title
 * and a Type chosen by position.
 */
package com.ralbelio.fragments.tabhostfragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbelio.dangjian.R;
import com.ralbelio.fragments.FengcailuFragment;

public class FengCaiLuTabsFragment extends TabHostFragment {
    @Override
    public void InitContent() {
        ImageView ivBack = (ImageView) mRootViewGroup.findViewById(R.id.back);
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (FengCaiLuTabsFragment.this.isAdded()) {
                    FengCaiLuTabsFragment.this.getActivity().onBackPressed();
                }
            }
        });
        TextView title=(TextView)mRootViewGroup.findViewById(R.id.title);
        title.setText((String)getArguments().get("Title"));

        // All three tabs use the same pair of icons; genSelector combines each pair by index into
        // one drawable that reacts to state.
        int[] icon_normal = new int[]{R.drawable.fc_nav_01, R.drawable.fc_nav_01, R.drawable.fc_nav_01};
        int[] icon_focus = new int[]{R.drawable.fc_nav_02, R.drawable.fc_nav_02, R.drawable.fc_nav_02};
        // The base class loops over tabstrs.length and uses the same index on tabfgs and
        // tabdrawables, so party_fc_list may have at most three entries.
        tabstrs = getResources().getStringArray(R.array.party_fc_list);
        tabfgs = new Class[]{FengcailuFragment.class, FengcailuFragment.class, FengcailuFragment.class};

        tabdrawables = new Drawable[icon_normal.length];
        for (int i = 0; i < icon_normal.length; i++) {
            tabdrawables[i] = genSelector(icon_focus[i], icon_normal[i]);
        }
        bgdrawableid = R.drawable.tab_type_bg;
        textColorRid=R.drawable.typetab_text_color;
        mRootViewGroup.setBackgroundResource(R.drawable.fengcaibackground);
        mRootViewGroup.findViewById(R.id.actionbar_head).setBackgroundResource(android.R.color.transparent);
        // These fields must be set before this call, which reads them; mTabHost only exists after
        // it.
        super.InitContent();
        // Replaces the divider that the base class has just set.
        mTabHost.getTabWidget().setDividerDrawable(android.R.color.transparent);
       LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin=20;
        mTabHost.setLayoutParams(lp);
    }


    @Override
    protected Bundle genBundle(int pos) {
        Bundle args = new Bundle();
        args.putInt("list_type_id", pos);
        args.putString("refreshtype", "no");
        args.putString("needtittlebar","false");
        args.putString("Title", getResources().getStringArray(R.array.party_fc_list)[pos]);
        // Acts as the default for any position outside 0–2; the switch below overrides it for 0, 1
        // and 2.
        args.putString("Type", "DYFC");
        switch (pos) {
            case 0:
                args.putString("Type", "DYFC");
                break;
            case 1:
                args.putString("Type", "XJGZZ");
                break;
            case 2:
                args.putString("Type", "YXZZ");
                break;

            default:
                break;
        }
        return args;
    }

    @Override
    protected View getTabItemView(int index) {
        View view=super.getTabItemView(index);
        LinearLayout par_lay=(LinearLayout)view.findViewById(R.id.par_lay);
        // Gives each tab indicator a tighter padding than the base view.
        par_lay.setPadding(8,5,8,5);
        return view;
    }
}
