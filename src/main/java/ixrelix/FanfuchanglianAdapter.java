/*
 * Binds Map rows into the party-news row layout, reading the "content", "date" and "mes" entries
 * as strings.
 */
package ixrelix;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbelio.BaseListView.BaseListViewAdapter;
import com.ralbelio.dangjian.R;

import java.util.List;
import java.util.Map;

/**
 * 反腐倡廉列表：每行显示content、date和mes
 */
public class FanfuchanglianAdapter extends BaseListViewAdapter<Map> {

	public FanfuchanglianAdapter(Context context, List<Map> data, Map<String, String> map) {
		super(context, R.layout.listview_item_partynews);
		addData(data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base class supplies a new or recycled row; every field is set again so a recycled
		// row shows no old values.
		convertView = super.getView(position, convertView, parent);
		// A value that is not a String makes the casts below throw; a missing key yields null,
		// which TextView shows as empty.
		Map row = getItem(position);
		((TextView) convertView.findViewById(R.id.list_fanfu)).setText((String) row.get("content"));
		((TextView) convertView.findViewById(R.id.textView)).setText((String) row.get("date"));
		((TextView) convertView.findViewById(R.id.list_fanfu_text)).setText((String) row.get("mes"));
		return convertView;
	}
}
