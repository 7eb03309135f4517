/*
 * Wraps one list row's image, title and description views, kept on the row through its tag so a
 * reused row can skip the lookups. It fills those views from a BaseListViewBean, with the image
 * loaded asynchronously by Universal Image Loader.
 */
package com.ralbelio.BaseListView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralbelio.dangjian.R;

public class BaseListViewItemHolder {
	public ImageView mIV_image;
	public TextView mTV_Title;
	public TextView mTV_Description;
	DisplayImageOptions options;
	int mIV_ImageiptionId;
	/**
	 * Looks up the three views by the default row ids; a layout with other ids needs updateViewId
	 * afterwards.
	 */
	public BaseListViewItemHolder(View convertView){
		mIV_image=(ImageView) convertView.findViewById(R.id.nav_left);
		mTV_Title=(TextView) convertView.findViewById(R.id.news_title);
		mTV_Description=(TextView) convertView.findViewById(R.id.news_description);
		
		// One placeholder drawable covers loading, an empty URI and failure, and loaded images are
		// cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.lx_top_smnav05)
		.showImageForEmptyUri(R.drawable.lx_top_smnav05)
		.showImageOnFail(R.drawable.lx_top_smnav05)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.build();
	}
	public void  setHolder(View convertView){
		convertView.setTag(this);
	}
	/**
	 * Rebinds the three views by the given ids; the image options from the constructor stay as
	 * they are.
	 */
	public void updateViewId(View convertView,int imgeId,int titleId,int DescriptionId){
		mIV_image=(ImageView) convertView.findViewById(imgeId);
		mTV_Title=(TextView) convertView.findViewById(titleId);
		mTV_Description=(TextView) convertView.findViewById(DescriptionId);
	}
	public void updateViewData(BaseListViewBean data){
		 ImageLoader.getInstance().displayImage(data.getmImageUrl(), mIV_image, options);
		 mTV_Title.setText(data.getmTitle());
		 mTV_Description.setText(data.getmDescription());
	}
}
