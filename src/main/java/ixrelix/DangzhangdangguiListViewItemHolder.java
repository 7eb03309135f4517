/*
 * Extends the base list item holder. After the base class fills in the description text, it
 * recolours four fixed character ranges of that text red.
 */
package ixrelix;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.ralbelio.BaseListView.BaseListViewBean;
import com.ralbelio.BaseListView.BaseListViewItemHolder;

public class DangzhangdangguiListViewItemHolder  extends BaseListViewItemHolder{

	public DangzhangdangguiListViewItemHolder(View convertView) {
		super(convertView);
	
	}
	
	@Override
	public void updateViewData( BaseListViewBean data) {
		super.updateViewData(data);
		
		// The builder starts from the description as a plain string, so any spans the base class
		// set on it are dropped.
		SpannableStringBuilder style=new SpannableStringBuilder(mTV_Description.getText().toString());
	
		ForegroundColorSpan  span=new ForegroundColorSpan(Color.RED);
		ForegroundColorSpan  span1=new ForegroundColorSpan(Color.RED);
		ForegroundColorSpan  span2=new ForegroundColorSpan(Color.RED);
		ForegroundColorSpan  span3=new ForegroundColorSpan(Color.RED);
		// Each range's end index is exclusive, so the four red ranges cover characters 1–2, 7–10,
		// 16–17 and 21. The description must be at least 22 characters long, or setSpan throws.
		// SPAN_INCLUSIVE_EXCLUSIVE means text inserted at a range's start takes the red colour.
		style.setSpan(span,1,3,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		style.setSpan(span1,7,11,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		style.setSpan(span2,16,18,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		style.setSpan(span3,21,22,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		mTV_Description.setText(style);
	}
}
