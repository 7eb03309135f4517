/*
 * Binds ZhuanTiDangKeBean rows into the given layout, which must contain the list_fanfu and
 * list_fanfu_text text views.
 */
package ixrelix;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbelio.BaseListView.BaseListViewAdapter;
import com.ralbelio.dangjian.R;
import com.ralbelio.data.ZhuanTiDangKeBean;

/**
 * 专题党课列表：课程名和说明
 */
public class ZhuanTiDangKeListAdapter extends BaseListViewAdapter<ZhuanTiDangKeBean> {

	public ZhuanTiDangKeListAdapter(Context context, int layout) {
		super(context, layout);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Both texts are set on every call because the base may hand back a recycled row.
		convertView = super.getView(position, convertView, parent);
		ZhuanTiDangKeBean item = getItem(position);
		((TextView) convertView.findViewById(R.id.list_fanfu)).setText(item.getBase_name());
		((TextView) convertView.findViewById(R.id.list_fanfu_text)).setText(item.getBase_memo());
		return convertView;
	}
}
