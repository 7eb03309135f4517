/*
 * A tab item view that inflates tab_item_view into itself and forwards its setters to the icon,
 * the title text and an inner container found in that layout. Both constructors do the same
 * inflation and lookups, so the view works whether it is built in code or from XML.
 */
package com.ralbelio.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbelio.dangjian.R;

public class homeTabView  extends LinearLayout {
	ImageView mIconView;
	TextView mTittle;
	LinearLayout mParView; 
	public homeTabView(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);   
		// Passing this as the root attaches the inflated children directly to this LinearLayout,
		// so the lookups below search its own subtree.
		inflater.inflate(R.layout.tab_item_view, this);
		mIconView = (ImageView) findViewById(R.id.imageview);
		mTittle = (TextView) findViewById(R.id.textview);
		mParView = (LinearLayout)findViewById(R.id.par_lay);
	}
	public homeTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);   
		inflater.inflate(R.layout.tab_item_view, this);
		mIconView = (ImageView) findViewById(R.id.imageview);
		mTittle = (TextView) findViewById(R.id.textview);
		mParView = (LinearLayout)findViewById(R.id.par_lay);
	}

	/**
	 * Takes a drawable resource id, while setDrawableRes takes an already loaded Drawable; both
	 * replace the icon.
	 */
	public void setDrawableRId(int dra){
		mIconView.setImageResource(dra);
	}
	/**
	 * A ColorStateList lets the title colour follow the view's state, such as selected or pressed.
	 */
	public void setTextColorList(ColorStateList dra){
		mTittle.setTextColor(dra);
	}
	public void setDrawableRes(Drawable dra){
		mIconView.setImageDrawable(dra);
	}
	
	public void setTittleStr(String str){
		mTittle.setText(str);
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void setBackGroundRid(int dra){
		mParView.setBackgroundResource(dra);
	}
}
