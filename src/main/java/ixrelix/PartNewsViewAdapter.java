/*
 * Binds DangzhangdangguiBean items to list rows: name, study count, constitution count, total and
 * user scores, and a picture. The picture is loaded by ImageLoader from a fixed base address
 * joined with the bean's picture path. Rows come from the base adapter when none is recycled, and
 * a ViewHolder kept in each row's tag caches the child lookups. Unlike the layout-hiding adapter
 * for the same bean, every row here is shown in full.
 */
package ixrelix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralbelio.BaseListView.BaseListViewAdapter;
import com.ralbelio.dangjian.R;
import com.ralbelio.data.DangzhangdangguiBean;

@SuppressLint("UseSparseArrays")
public class PartNewsViewAdapter  extends BaseListViewAdapter<DangzhangdangguiBean>
{

	Context mContext;
	public PartNewsViewAdapter(Context context,
			int mLayout ) {
		super(context, mLayout);
	
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		if (convertView == null) {
			// The base adapter inflates the row only when nothing is recycled; recycled rows reuse
			// their tagged holder.
			convertView = super.getView(position, convertView, parent);
			viewholder = new ViewHolder();
			viewholder.nameView = (TextView)convertView.findViewById(R.id.news_title);
			viewholder.constitutionView = (TextView)convertView.findViewById(R.id.constitution_count);
			viewholder.studyView = (TextView)convertView.findViewById(R.id.study_count);
			viewholder.constitutionView_1 = (TextView)convertView.findViewById(R.id.constitution_count_1);
			viewholder.sumScoreView = (TextView)convertView.findViewById(R.id.sum_score);
			viewholder.userScoreView = (TextView)convertView.findViewById(R.id.user_score);
			viewholder.picView = (ImageView)convertView.findViewById(R.id.nav_left);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		DangzhangdangguiBean tempbean = getItem(position);
		viewholder.nameView.setText(tempbean.getDirectory_name());
		// The same constitution count is written to two views, constitution_count and
		// constitution_count_1, each converted with String.valueOf.
		viewholder.constitutionView.setText(String.valueOf(tempbean.getConstitution_count()));
		viewholder.studyView.setText(tempbean.getStudy_count());
		viewholder.constitutionView_1.setText(String.valueOf(tempbean.getConstitution_count()));
		viewholder.sumScoreView.setText(tempbean.getSum_score());
		// The user score goes through String.valueOf, while the study count and total score are
		// passed to setText as returned.
		viewholder.userScoreView.setText(String.valueOf(tempbean.getUser_socre()));
		// The image is fetched in the background into picView, replacing the previous item's
		// picture on a recycled row.
		ImageLoader.getInstance().displayImage("http://www.partyportal.example/files"+tempbean.getDirectory_pic_path(), viewholder.picView);
		return convertView;
	}
	
	public final class ViewHolder {
		
		public TextView nameView;
		public TextView constitutionView;
		public TextView studyView;
		public TextView constitutionView_1;
		/**
		 * Total score of the item.
		 */
		public TextView sumScoreView;//总分
		/**
		 * The current user's score.
		 */
		public TextView userScoreView;//我的得分
		public ImageView picView;
	}
}
