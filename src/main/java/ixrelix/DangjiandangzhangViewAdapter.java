/*
 * Binds DangzhangdangguiBean items to list rows. The base adapter inflates a row only when none is
 * recycled, and a ViewHolder kept in the row's tag caches its child views so later binds skip the
 * lookups. Each bind fills the name, study count, constitution count and scores, shows or hides a
 * layout depending on the constitution count, and loads the row picture with ImageLoader from a
 * fixed base address joined with the bean's picture path.
 */
package ixrelix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralbelio.BaseListView.BaseListViewAdapter;
import com.ralbelio.dangjian.R;
import com.ralbelio.data.DangzhangdangguiBean;

@SuppressLint("UseSparseArrays")
public class DangjiandangzhangViewAdapter  extends BaseListViewAdapter<DangzhangdangguiBean>
{

	Context mContext;
	public DangjiandangzhangViewAdapter(Context context,
			int mLayout ) {
		super(context, mLayout);
	
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		if (convertView == null) {
			// The base adapter creates the row only here; a recycled row already carries its
			// holder.
			convertView = super.getView(position, convertView, parent);
			viewholder = new ViewHolder();
			viewholder.nameView = (TextView)convertView.findViewById(R.id.news_title);
			viewholder.linearLayout=(LinearLayout) convertView.findViewById(R.id.lay_danzhang);
			viewholder.constitutionView = (TextView)convertView.findViewById(R.id.constitution_count);
			viewholder.studyView = (TextView)convertView.findViewById(R.id.study_count);
			viewholder.constitutionView_1 = (TextView)convertView.findViewById(R.id.constitution_count_1);
			viewholder.sumScoreView = (TextView)convertView.findViewById(R.id.sum_score);
			viewholder.userScoreView = (TextView)convertView.findViewById(R.id.user_score);
			viewholder.picView = (ImageView)convertView.findViewById(R.id.nav_left);
			// Storing the holder in the tag lets the else branch below get back every child view
			// with a single cast.
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		DangzhangdangguiBean tempbean = getItem(position);
		viewholder.nameView.setText(tempbean.getDirectory_name());
		// The count is turned into text and compared with "0". A count of 0 hides lay_danzhang and
		// any other count shows it. Both branches are needed because a recycled row may still
		// carry the visibility set for an earlier item.
		if (String.valueOf(tempbean.getConstitution_count()).equals("0")) {
			viewholder.linearLayout.setVisibility(View.GONE);
		} else {
			viewholder.linearLayout.setVisibility(View.VISIBLE);
		}
		viewholder.studyView.setText(tempbean.getStudy_count());
		viewholder.constitutionView_1.setText(String.valueOf(tempbean.getConstitution_count()));
		viewholder.sumScoreView.setText(tempbean.getSum_score());
		viewholder.userScoreView.setText(String.valueOf(tempbean.getUser_socre()));
		// The image path is appended to a fixed base address. ImageLoader fetches the image in the
		// background into picView, replacing the picture of the item this row showed before.
		ImageLoader.getInstance().displayImage("http://www.partyportal.example/files"+tempbean.getDirectory_pic_path(), viewholder.picView);
		return convertView;
	}
	
	public final class ViewHolder {
		
		public TextView nameView;
		public LinearLayout linearLayout;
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
