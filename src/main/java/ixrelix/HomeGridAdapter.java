/*
 * Adapts an array of IGrouApp entries to a grid or list. Each cell is inflated from the layout id
 * given to the constructor, and shows the entry's title text and icon resource. A ListItemView
 * kept in the cell's tag holds its two child views, so recycled cells skip the lookups.
 */
package ixrelix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbelio.dangjian.R;
import com.ralbelio.data.HomeAppCategoryData;

/**
 * 首页适配器
 * 
 */
public class HomeGridAdapter extends BaseAdapter {	
	private LayoutInflater listContainer;           //视图容器
	private HomeAppCategoryData.IGrouApp[] listItems;             //项数据源
	private Context  context;
	/**
	 * The layout id inflated for each cell. That layout must contain textView1 and imageView1, or
	 * the holder fields stay null.
	 */
	private int mRsid;
	public HomeGridAdapter(Context context, HomeAppCategoryData.IGrouApp[] listItems,int in_rsid) {
		this.context = context;
		listContainer = LayoutInflater.from(context);   //创建视图容器并设置上下文
		this.listItems = listItems;
		mRsid = in_rsid;
	}

	public int getCount() {
		// The number of cells is the array's length; each position indexes listItems directly.
		return listItems.length;
	}

	/**
	 * getItem returns null and getItemId returns 0 for every position, so callers must read
	 * entries from the array, not through these methods.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}


	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView  listItemView = null;
		if (convertView == null) {
			listItemView = new ListItemView();
			//获取list_item布局文件的视图
			convertView = listContainer.inflate(mRsid, null);
			listItemView.m_MenuTextView = (TextView) convertView.findViewById(R.id.textView1);
			listItemView.m_MenuIconView = (ImageView) convertView.findViewById(R.id.imageView1);
			convertView.setTag(listItemView);
		}else {
			listItemView = (ListItemView)convertView.getTag();
		}
		
		//设置布局文字和图片
		listItemView.m_MenuTextView.setText(listItems[position].getTitleText());
		// Icons come from resource ids held by each entry, not from a URL, so no loader is
		// involved.
		listItemView.m_MenuIconView.setImageResource(listItems[position].getTitleImageResourceID());
	

	
		return convertView;
	}

	//视图列表
	public final class ListItemView{                
		
		public TextView m_MenuTextView;
		
		public ImageView m_MenuIconView;
	}
}
