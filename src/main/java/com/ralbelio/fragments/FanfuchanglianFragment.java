/*
 * Fragment that shows a fixed list of entries built in memory, with a back button that passes back
 * navigation to the activity while the fragment is added. The view is inflated fresh on every
 * onCreateView, and then init fills the list and attaches a FanfuchanglianAdapter.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ixrelix.FanfuchanglianAdapter;

public class FanfuchanglianFragment extends BaseFragment {
    private Context mContext;
    private ViewGroup mRootViewGroup;
    private TextView mTextView;
    private ListView mListView;
    private List<Map> list = new ArrayList<Map>();

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        mRootViewGroup = (ViewGroup) inflater.inflate(R.layout.fg_fanfuchanglian, null);
        mListView = (ListView) mRootViewGroup.findViewById(R.id.dataList);
        init();
        ImageView ivBack = (ImageView)mRootViewGroup.findViewById( R.id.back );
        ivBack.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( isAdded() ) {
                    getActivity().onBackPressed();
                }
            }
        } );
        return mRootViewGroup;
    }
public void init(){
    // One map instance is filled and added on each of the three passes, so the list ends up
    // holding three references to the same map, and its content, date and mes values appear three
    // times.
    Map<String,String> map = new HashMap<>();
    if (mListView!=null){
        for (int i= 0;i<3;i++) {
            map.put("content","13456789");
            map.put("date","2016-02-12");
            map.put("mes","123456789/*");
            list.add(map);
        }
    }
    // The adapter receives both the list and that shared map.
    FanfuchanglianAdapter adapter =new FanfuchanglianAdapter(getActivity(),list,map);
    mListView.setAdapter(adapter);

}

}
