/*
 * Binds PartyNewsNewBean items to list rows showing the title, the source, the time and a picture.
 * The base adapter inflates new rows, and a ViewHolder in each row's tag caches the four child
 * views. The picture is loaded by ImageLoader from a fixed base address joined with the item's
 * picture path.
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
import com.ralbelio.data.PartyNewsNewBean;

@SuppressLint("UseSparseArrays")
public class PartyNewsAdapter  extends BaseListViewAdapter<PartyNewsNewBean>
{

	Context mContext;
	public PartyNewsAdapter(Context context,
			int mLayout ) {
		super(context, mLayout);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		if (convertView == null) {
			// A row is created by the base adapter only when there is no recycled view to reuse.
			convertView = super.getView(position, convertView, parent);
			viewholder = new ViewHolder();
			viewholder.nameView = (TextView)convertView.findViewById(R.id.list_fanfu);
			viewholder.sourceTextView = (TextView)convertView.findViewById(R.id.list_fanfu_text);
			viewholder.dateView = (TextView)convertView.findViewById(R.id.textView);
			viewholder.picView = (ImageView)convertView.findViewById(R.id.imageView);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		PartyNewsNewBean tempbean = getItem(position);
		viewholder.nameView.setText(tempbean.getNewstitle());
		viewholder.sourceTextView.setText(tempbean.getNewssources());
		// The time is shown as the bean returns it, with no formatting.
		viewholder.dateView.setText(tempbean.getOpertime());
		// The image loads in the background, so a recycled row may show its old picture until the
		// new one arrives.
		ImageLoader.getInstance().displayImage("http://www.partyportal.example/files"+tempbean.getNewspicpath(), viewholder.picView);
		return convertView;
	}
	
	public final class ViewHolder {
		
		public TextView nameView;
		public TextView sourceTextView;
		public TextView dateView;
		public ImageView picView;
	}
}
