/*
 * Builds a two-tab host: the first tab shows a RoomclassFragment and the second a
 * ZhuanTiDangKeListFragment. InitContent sets the labels, icons and fragment classes before
 * calling TabHostFragment.InitContent, which creates the tabs, then clears the divider. genBundle
 * supplies the arguments each child reads when it is created.
 */
package com.ralbelio.fragments.tabhostfragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbelio.dangjian.R;
import com.ralbelio.fragments.RoomclassFragment;
import com.ralbelio.fragments.ZhuanTiDangKeListFragment;

public class PartyClassFragment extends TabHostFragment {
    @Override
    public void InitContent() {
        ImageView ivBack = (ImageView) mRootViewGroup.findViewById(R.id.back);
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PartyClassFragment.this.isAdded()) {
                    PartyClassFragment.this.getActivity().onBackPressed();
                }
            }
        });
        TextView title=(TextView)mRootViewGroup.findViewById(R.id.title);
        title.setText((String)getArguments().get("Title"));

        int[] icon_normal = new int[]{R.drawable.zt_nav_01, R.drawable.zt_nav_04};
        int[] icon_focus = new int[]{R.drawable.zt_nav_03, R.drawable.zt_nav_02};
        tabstrs = getResources().getStringArray(R.array.party_classtype_list);
        // Order must match the icons and party_classtype_list, because the base class uses the
        // same index on all of them.
        tabfgs = new Class[]{RoomclassFragment.class, ZhuanTiDangKeListFragment.class};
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
        // For position 1 these are the keys ZhuanTiDangKeListFragment reads: "both" allows pulling
        // from either end, "false" hides its title bar, and Title fills its title view. Position 0
        // gets a type_id instead. Other positions return null.
        if (pos == 1) {
            args = new Bundle();
            args.putInt("list_type_id", pos);
            args.putString("refreshtype", "both");
            args.putString("needtittlebar", "false");
            args.putString("Title", getResources().getStringArray(R.array.party_classtype_list)[1]);
            args.putString("Type", "ZTDK");
        } else if (pos == 0) {
            args = new Bundle();
            args.putInt("list_type_id", pos);
            args.putString("type_id", "00000018");
            args.putString("refreshtype", "both");
            args.putString("needtittlebar", "false");
            args.putString("Title", getResources().getStringArray(R.array.party_classtype_list)[0]);
        }
        return args;
    }

    @Override
    protected View getTabItemView(int index) {
        View view=super.getTabItemView(index);
        // Makes the top and bottom divider views in the base indicator visible.
        view.findViewById(R.id.div_top).setVisibility(View.VISIBLE);
        view.findViewById(R.id.div_bottom).setVisibility(View.VISIBLE);
        return view;
    }


}
