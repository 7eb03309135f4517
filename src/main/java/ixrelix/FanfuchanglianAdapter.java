package ixrelix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralbelio.dangjian.R;

import java.util.List;
import java.util.Map;

/**
 * 反腐倡廉列表：每行显示content、date和mes
 */
public class FanfuchanglianAdapter extends BaseAdapter {
	Context mContext;
	List<Map> list;
	Map<String, String> map;

	public FanfuchanglianAdapter(Context c, List<Map> data, Map<String, String> map) {
		mContext = c;
		list = data;
		this.map = map;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_partynews, parent, false);
		}
		Map row = list.get(position);
		((TextView) convertView.findViewById(R.id.list_fanfu)).setText((String) row.get("content"));
		((TextView) convertView.findViewById(R.id.textView)).setText((String) row.get("date"));
		((TextView) convertView.findViewById(R.id.list_fanfu_text)).setText((String) row.get("mes"));
		return convertView;
	}
}
