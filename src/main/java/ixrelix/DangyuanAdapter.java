/*
 * Binds PartyNewsNewBean items to grid cells. Each cell shows the item title and an image loaded
 * by ImageLoader from a fixed base address joined with the item's picture path. The base adapter
 * inflates a cell only when none is recycled, and the cell's tag keeps a ViewHolder so rebinding
 * skips findViewById.
 */
package ixrelix;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralbelio.BaseListView.BaseListViewAdapter;
import com.ralbelio.dangjian.R;
import com.ralbelio.data.PartyNewsNewBean;

public class DangyuanAdapter extends BaseListViewAdapter<PartyNewsNewBean>{
	
	Context mContext;
	public DangyuanAdapter(Context context,
			int mLayout ) {
		super(context, mLayout);
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		if (convertView == null) {
			// A new cell comes from the base adapter; recycled cells reuse the holder stored in
			// their tag.
			convertView = super.getView(position, convertView, parent);
			viewholder = new ViewHolder();
			viewholder.mTextView = (TextView)convertView.findViewById(R.id.grid_view_text);
			viewholder.mPicView = (ImageView)convertView.findViewById(R.id.grid_view_Image);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		PartyNewsNewBean tempbean = getItem(position);
		viewholder.mTextView.setText(tempbean.getNewstitle());
		// The image loads in the background, so a recycled cell may briefly show the picture of
		// its previous item.
		ImageLoader.getInstance().displayImage("http://www.partyportal.example/files"+tempbean.getNewspicpath(), viewholder.mPicView);
		return convertView;
	}
	
	public final class ViewHolder {
		TextView mTextView  ;
		ImageView mPicView  ;
	}
}
