/*
 * Binds MyScoreBean items to list rows that show a labelled score, a labelled time and the item
 * title. The base adapter inflates new rows, and a ViewHolder in each row's tag caches the three
 * text views for recycled rows.
 */
package ixrelix;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbelio.BaseListView.BaseListViewAdapter;
import com.ralbelio.dangjian.R;
import com.ralbelio.data.MyScoreBean;

public class MyScoreAdapter  extends BaseListViewAdapter<MyScoreBean> {

	Context mContext;
	public MyScoreAdapter(Context context,
			int mLayout ) {
		super(context, mLayout);
	
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		if (convertView == null) {
			// The base adapter creates the row only when no recycled view is passed in.
			convertView = super.getView(position, convertView, parent);
			viewholder = new ViewHolder();
			viewholder.sourceTextView = (TextView)convertView.findViewById(R.id.tv_score);
			viewholder.dateView = (TextView)convertView.findViewById(R.id.tv_time);
			viewholder.titleView = (TextView)convertView.findViewById(R.id.tv_title);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		MyScoreBean tempbean = getItem(position);
		// The score is joined to a fixed label by string concatenation; a score of 85 shows as
		// "测试成绩：85".
		viewholder.sourceTextView.setText("测试成绩："+tempbean.getScore());
		// The time text is shown as returned, after the label, with no formatting applied.
		viewholder.dateView.setText("时间："+tempbean.getOpertime());
		viewholder.titleView.setText(tempbean.getDirectoryname());
		return convertView;
	}

	public final class ViewHolder {
		public TextView sourceTextView;
		public TextView titleView;
		public TextView dateView;
	}
}
