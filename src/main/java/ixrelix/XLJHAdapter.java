/*
 * Binds each XLJHBean to a list row, caching the row's three child views in a ViewHolder stored as
 * the row's tag so recycled rows skip the lookups. Every call resets visibility, typeface and
 * image, since a recycled row keeps the previous item's state.
 */
package ixrelix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralbelio.BaseListView.BaseListViewAdapter;
import com.ralbelio.dangjian.R;
import com.ralbelio.data.XLJHBean;

@SuppressLint("UseSparseArrays")
public class XLJHAdapter extends BaseListViewAdapter<XLJHBean> {
	Context mContext;

	public XLJHAdapter(Context context, int itemId) {
		super(context, itemId);

	}

	public final class ViewHolder {
		public TextView nameView;
		public TextView zhuantiView;
		public ImageView picView;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder = null;
		// With no recycled row, the base adapter supplies one and its views are looked up once.
		if (convertView == null) {
			convertView = super.getView(position, convertView, parent);
			viewholder = new ViewHolder();
			viewholder.nameView = (TextView) convertView
					.findViewById(R.id.list_fanfu);
			viewholder.zhuantiView = (TextView) convertView
					.findViewById(R.id.list_zhuanti);
			viewholder.picView = (ImageView) convertView
					.findViewById(R.id.imageView);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		XLJHBean tempbean = getItem(position);
		viewholder.nameView.setText(tempbean.getTitle());
		// Both branches set visibility and typeface so nothing carries over; with isContent 0,
		// isBold 0 gives bold and any other value normal.
		if (tempbean.getIsContent() == 0) {
			viewholder.zhuantiView.setVisibility(View.GONE);
			if (tempbean.getIsBold() == 0) {
				viewholder.nameView.setTypeface(Typeface
						.defaultFromStyle(Typeface.BOLD));
			} else {
				viewholder.nameView.setTypeface(Typeface
						.defaultFromStyle(Typeface.NORMAL));
			}

		} else {
			viewholder.zhuantiView.setVisibility(View.VISIBLE);
			viewholder.nameView.setTypeface(Typeface
					.defaultFromStyle(Typeface.BOLD));
		}

		if(tempbean.getImgurl() != null &&  !tempbean.getImgurl().isEmpty()){
			ImageLoader.getInstance().displayImage(tempbean.getImgurl(),viewholder.picView);
		} else {
			// Cancelling stops a pending load for this reused view from showing an earlier item's
			// picture.
			ImageLoader.getInstance().cancelDisplayTask(viewholder.picView);
			viewholder.picView.setImageDrawable(null);
		}
		return convertView;
	}

}
