/*
 * Binds VideoItemBean items to list rows showing the type name, the type status name and a
 * thumbnail. The base adapter inflates new rows, and a ViewHolder in each row's plain tag caches
 * the child views. The thumbnail is loaded by ImageLoader from a fixed base address joined with
 * the item's thumbnail path.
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
import com.ralbelio.data.VideoItemBean;

@SuppressLint("UseSparseArrays")
public class VideoClassAdapter  extends BaseListViewAdapter<VideoItemBean>
{
	
	Context mContext;
	public VideoClassAdapter(Context context,
			int mLayout ) {
		super(context, mLayout);
	
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		if (convertView == null) {
			// A row is inflated by the base adapter only when nothing is recycled; otherwise its
			// tagged holder is reused.
			convertView = super.getView(position, convertView, parent);
			viewholder = new ViewHolder();
			viewholder.nameView = (TextView)convertView.findViewById(R.id.list_view_weidangke);
			viewholder.sourceTextView = (TextView)convertView.findViewById(R.id.list_view_weidangke_text);
			// The view ids used here are the same ones RoomclassAdapter looks up, but this adapter
			// keeps its holder under the plain tag.
			viewholder.picView = (ImageView)convertView.findViewById(R.id.imageView);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		VideoItemBean tempbean = getItem(position);
		viewholder.nameView.setText(tempbean.getTypeName());
		viewholder.sourceTextView.setText(tempbean.getTypeStatusName());
		// The thumbnail loads in the background into picView, replacing any image left from the
		// row's previous item.
		ImageLoader.getInstance().displayImage("http://www.partyportal.example/files"+tempbean.getTypeThumb(), viewholder.picView);
		return convertView;
	}

	
	public final class ViewHolder {
		
		public TextView nameView;
		public TextView sourceTextView;
		public ImageView picView;
	}
}
