/*
 * Generic list adapter that keeps an in-memory list of items. addData appends to it and clearData
 * empties it, while getCount and getItem read from it. getView only guarantees an inflated row, so
 * subclasses call super and then bind their own data.
 */
package com.ralbelio.BaseListView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：保存数据，getView在没有可复用的行时用给定的布局生成一行
 */
public class BaseListViewAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected int mLayout;
	/**
	 * Starts empty, so getCount is 0 until addData runs. Neither addData nor clearData calls
	 * notifyDataSetChanged, so callers must do that for a list on screen to update.
	 */
	protected List<T> mData = new ArrayList<T>();

	public BaseListViewAdapter(Context context, int layout) {
		mContext = context;
		mLayout = layout;
	}

	public void addData(List<T> data) {
		mData.addAll(data);
	}

	public void clearData() {
		mData.clear();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public T getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever the data is cleared or refilled.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with attachToRoot false so the parent list attaches the row itself. A
			// recycled convertView is returned unchanged, still showing its previous content.
			convertView = LayoutInflater.from(mContext).inflate(mLayout, parent, false);
		}
		return convertView;
	}
}
