/*
 * Menu list adapter that shows each GroupAppData's title and drawable in the row views textView1
 * and imageView1.
 */
package ixrelix;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbelio.BaseListView.BaseListViewAdapter;
import com.ralbelio.dangjian.R;
import com.ralbelio.data.GroupAppData;

/**
 * 我的信息中的菜单列表
 */
public class MyInfoAdapter extends BaseListViewAdapter<GroupAppData> {

	public MyInfoAdapter(Context context, int layout) {
		super(context, layout);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		// The row may be recycled, so both views are set again on every call.
		GroupAppData item = getItem(position);
		((TextView) convertView.findViewById(R.id.textView1)).setText(item.getTitleText());
		((ImageView) convertView.findViewById(R.id.imageView1)).setImageResource(item.getTitleImageResourceID());
		return convertView;
	}
}
