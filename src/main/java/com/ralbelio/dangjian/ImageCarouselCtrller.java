/*
 * Runs the home page image carousel. The constructor inflates the layout, finds the MyImgScroll
 * pager and its indicator layout, and loads an ad JSON asset whose VitoAdBean comes back on
 * mHandler. The handler builds one ImageView per ad and then starts the pager with them.
 * startCarouse and stopCarouse only start and stop the pager's timer.
 */
package com.ralbelio.dangjian;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralbelio.action.Action;
import com.ralbelio.action.ActionParser;
import com.ralbelio.dangjian.utils.Utils;
import com.ralbelio.data.VitoAdBean;
import com.ralbelio.jsonpaser.JsonLoader;
import com.ralbelio.widget.imgscroll.MyImgScroll;

import java.util.ArrayList;
import java.util.List;

public class ImageCarouselCtrller  {

	private static final String AD_DEFAULT_FILE_PATH = "json/vitoAd.json";
	private static final int MSG_WHAT = 1;
    private MyImgScroll myPager=null;
    private LinearLayout ovalLayout=null;
    private List<View> listViews=null;
    private Context mContext;
    
    public ImageCarouselCtrller(Activity activity,ViewGroup rootView) {
    	
    	mContext = activity;
    	
    	View carouselView = View.inflate(activity, R.layout.vito_imgscroll_layout, rootView);
    	
        myPager=(MyImgScroll)carouselView.findViewById(R.id.myvp);
    	ovalLayout=(LinearLayout)carouselView.findViewById(R.id.vb);
        
        // mHandler is a field initializer, so it is already set when the constructor body passes
        // it here, even though it is declared further down.
        JsonLoader loader = new JsonLoader(mContext,mHandler,MSG_WHAT);
        loader.load("assets://json/vitoAd.json", VitoAdBean.class);
    }
    
    private void initViewPager(VitoAdBean bean){
    	
    	listViews=new ArrayList<View>();
		List<VitoAdBean.VitoAdData> dataList = bean.getAdDataList();
		for (VitoAdBean.VitoAdData data : dataList) {
			
			String imageResUrl = data.getImageResUrl();
			ImageView imageView = new ImageView(mContext);
			// The ad's Action rides in the view tag, so every page uses the same listener shape,
			// reading the tag of the clicked view.
			imageView.setTag(data.getAction());
			imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ActionParser.getInstance().parseAction((Activity)mContext, (Action) v.getTag(), true);
				}
			});
			// The image is set from a local resource id resolved from the ad's string, not
			// downloaded.
			imageView.setImageResource(Utils.getImageResourceID(imageResUrl));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			listViews.add(imageView);
		}
		 
    }
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// The pages must be built before start is called, because start receives listViews.
			case MSG_WHAT:				
				initViewPager((VitoAdBean)msg.obj);				
				myPager.start((Activity)mContext, listViews, 4*1000, ovalLayout, R.layout.ad_bottom_item, R.id.ad_item_v,
	        			R.drawable.line_shape_focused, R.drawable.line_shape_normal, true);
				break;
			}
			return false;
		}
	});
	
	public void startCarouse(){
		myPager.startTimer();
	}
	public void stopCarouse(){
		myPager.stopTimer();
	}
}
