/*
 * Binds TestSecondBean items to list rows showing the title, a tested or untested label, the score
 * and the time. The base adapter inflates new rows, and a ViewHolder in each row's tag caches the
 * four text views.
 */
package ixrelix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbelio.BaseListView.BaseListViewAdapter;
import com.ralbelio.dangjian.R;
import com.ralbelio.data.TestSecondBean;

@SuppressLint("UseSparseArrays")
public class TestSecondAdapter  extends BaseListViewAdapter<TestSecondBean>
{
	
	Context mContext;
	public TestSecondAdapter(Context context,
			int mLayout ) {
		super(context, mLayout);
	
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		if (convertView == null) {
			// The base adapter creates the row only when there is no recycled view.
			convertView = super.getView(position, convertView, parent);
			viewholder = new ViewHolder();
			viewholder.nameView = (TextView)convertView.findViewById(R.id.news_title);
			viewholder.hasTestView = (TextView)convertView.findViewById(R.id.has_test);
			viewholder.sumScoreView = (TextView)convertView.findViewById(R.id.cur_count);
			viewholder.operTimeView = (TextView)convertView.findViewById(R.id.opr_time);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		TestSecondBean tempbean = getItem(position);
		viewholder.nameView.setText(tempbean.getTitle());
		// An isTest value of "0" shows "已测试"; any other value shows "未测试". Because equals is
		// called on the value, a null isTest would throw.
		viewholder.hasTestView.setText(tempbean.getIsTest().equals("0")?"已测试":"未测试");
		// The score goes through String.valueOf, so setText receives text rather than a number
		// that could be taken as a resource id.
		viewholder.sumScoreView.setText(String.valueOf(tempbean.getScore()));
		viewholder.operTimeView.setText(tempbean.getOperTime());
		return convertView;
	}

	public final class ViewHolder {
		
		public TextView nameView;
	
		public TextView sumScoreView;
		public TextView hasTestView;
		public TextView operTimeView;
	}
}
