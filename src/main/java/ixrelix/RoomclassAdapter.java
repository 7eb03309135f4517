/*
 * Adapts a list of maps to rows of the listview_item_weidangke layout. Each map supplies
 * "content", "author" and "thumb" for display and a "data" value that becomes the row's plain tag.
 * The view holder is kept under a keyed tag, so both can sit on one row.
 */
package ixrelix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralbelio.dangjian.R;

import java.util.List;
import java.util.Map;

/*
 * 创建对应的adapter
 */
public class RoomclassAdapter extends BaseAdapter {
	Context mContext;
	List<Map> list;
	/**
	 * Overwritten on every getView call, so it holds the map of the most recently bound row, not
	 * of any fixed position.
	 */
	Map<String, String> map;

	public RoomclassAdapter(Context c, List<Map> data) {
		mContext = c;
		list = data;
	}

	@Override
	public int getCount() {
		// The row count follows the list given to the constructor, so changes to that list show up
		// after the adapter is notified.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids are not stable when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		map = list.get(position);
		if (convertView == null) {
			// 获取list_item布局文件的视图
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listview_item_weidangke, null);
			viewHolder = new ViewHolder();
			viewHolder.mTittle = (TextView) convertView
					.findViewById(R.id.list_view_weidangke);
			viewHolder.mAuthor = (TextView) convertView
					.findViewById(R.id.list_view_weidangke_text);
			viewHolder.mImg = (ImageView) convertView
					.findViewById(R.id.imageView);
			// The holder goes under the weiketang_tag key, which leaves the plain tag free for the
			// item's "data" value, set below for the item each row shows now.
			convertView.setTag(R.integer.weiketang_tag, viewHolder);
		}else{
			// Recycled rows are expected to carry the holder under the same key they were given
			// when inflated.
			viewHolder = (ViewHolder) convertView.getTag(R.integer.weiketang_tag);
		}
		// Set on every bind, new or recycled, so a click handler reading the plain tag gets the
		// "data" value of the item the row shows now.
		convertView.setTag(map.get("data"));
		
		
		viewHolder.mTittle.setText(map.get("content"));
		viewHolder.mAuthor.setText(map.get("author"));
		// The thumbnail path from the map is appended to a fixed base address and loaded in the
		// background into mImg.
		ImageLoader.getInstance().displayImage("http://www.partyportal.example/files"+map.get("thumb"), viewHolder.mImg);
		return convertView;
	}
	
	public final class ViewHolder {
		TextView mTittle;
		TextView mAuthor;
		ImageView mImg;
	}
}
