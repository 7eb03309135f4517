/*
 * Builds the grid of app entries on the home page. The constructor inflates the layout and loads a
 * JSON asset, whose parsed HomeAppCategoryData arrives on mHandler with what 0. The handler turns
 * each group entry into an image/text map and only then calls showGridView, which pads the list,
 * sets the adapter and installs the click listener. A click takes the entry's Action, requires
 * login when the action's parameters ask for a user id, and hands the action to ActionParser.
 */
package com.ralbelio.dangjian;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.ralbelio.action.Action;
import com.ralbelio.action.ActionParser;
import com.ralbelio.data.HomeAppCategoryData;
import com.ralbelio.data.LoginResult;
import com.ralbelio.jsonpaser.JsonLoader;
import com.ralbelio.widget.ToastShow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用界面初始化控制类，该类完成应用界面的初始化展示，及应用的点击事件处理
 *
 */
public class GroupAppCtrller {
	private final static String TAG = GroupAppCtrller.class.getName();
	/**
	 * 应用的GridView
	 */
	private GridView mGridView = null;
	/**
	 * 列表适配器
	 */
	private SimpleAdapter sim_adapter;
	/**
	 * 应用相关的数据集合
	 */
	private List<Map<String, Object>> data_list;
	/**
	 * 界面的上下文
	 */
	private Context mContext = null;
	/**
	 * 应用界面中应用的相关数据，通过配置文件而非代码固定在app中
	 */
	HomeAppCategoryData mHomeData;
	/**
	 * 事件处理消息的handler
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			String err;
			switch (msg.what) {
			// The id 0 here matches the one given to JsonLoader in the constructor; any other
			// message is only logged.
			case 0:
				mHomeData = (HomeAppCategoryData) msg.obj;
				HomeAppCategoryData.IGrouApp[] groupArray = mHomeData.getGroupViewTitleData();
				for (int i = 0, length = groupArray.length; i < length; i++) {
					HomeAppCategoryData.IGrouApp tempdata = groupArray[i];
					Map<String, Object> map = new HashMap<String, Object>();
					// The keys "image" and "text" must match the from array in showGridView, which
					// binds them to R.id.image and R.id.text.
					map.put("image", tempdata.getTitleImageResourceID());
					map.put("text", tempdata.getTitleText());
					data_list.add(map);
				}

				showGridView();
				break;
			default:
				err = msg.what + ":" + msg.obj;
				Log.i(TAG, err);
				break;
			}
			return false;
		}
	});

	/**
	 * 构造函数
	 * 
	 * @param activity
	 * @param rootView
	 *            根Activity的根布局
	 */
	@SuppressWarnings("unchecked")
	public GroupAppCtrller(Activity activity, ViewGroup rootView) {
		mContext = activity;

		// With a non-null root, View.inflate attaches the layout to rootView and returns rootView,
		// so the layout params and the GridView lookup apply to rootView.
		View carouselView = View.inflate(activity, R.layout.vito_group_layout, rootView);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		carouselView.setLayoutParams(params);// 装载

		mGridView = (GridView) carouselView.findViewById(R.id.groupview);
		data_list = new ArrayList<Map<String, Object>>();
		JsonLoader jsonRequest = new JsonLoader(mContext, mHandler, 0);
		jsonRequest.load("assets://json/vitohome.json", HomeAppCategoryData.class);
	}

	private void showGridView() {
		String from[] = { "image", "text" };
		int to[] = { R.id.image, R.id.text };
		
		// Pads data_list with blank cells to a multiple of three so the last row is full: with 7
		// entries, 7 % 3 is 1, so 2 blanks are added for 9.
		if (data_list.size() % 3 != 0) {
			
			int temp = data_list.size() % 3;
			for (int i = 0; i < 3 - temp; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("image", 0);
				map.put("text", "");
				data_list.add(map);
			}
		}
		// 将数据装入GridView
		sim_adapter = new VitoGridAdapter(mContext, data_list, R.layout.grid_item_layout, from, to);
		
		mGridView.setAdapter(sim_adapter);
		// 触发事件处理
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Padding cells sit at or past the real entry count, so clicking them does
				// nothing.
				if (position < mHomeData.getGroupViewTitleData().length) {
					Action action = mHomeData.getGroupViewTitleData()[position].getmAction();

					// A non-empty NeedUserID parameter means the action needs a logged-in user;
					// without a login a toast asks for one and nothing is dispatched.
					if (action.getmParameters() != null && action.getmParameters().get("NeedUserID") != null
							&& !action.getmParameters().get("NeedUserID").isEmpty()) {

						if (!LoginResult.getInstance().isImIsLoginOK()) {
							ToastShow.toastShow(R.string.login_first, Toast.LENGTH_SHORT);
							return;
						} else {
							// The dispatched action is a clone holding a shallow HashMap clone of
							// the parameters, with URL set to the value read from the original, so
							// the put leaves the stored action's map unchanged.
							String newurl = action.getmParameters().get("URL");
							Action action_d = (Action) action.clone();
							HashMap<String, String> pars = action.getmParameters();
							HashMap<String, String> pars_d = (HashMap<String, String>) pars.clone();
							pars_d.put("URL", newurl);
							action_d.setmParameters(pars_d);
							action = action_d;
						}

					}

					ActionParser.getInstance().parseAction((Activity) mContext, action, true);
				}
			}
		});
	}

	private class VitoGridAdapter extends SimpleAdapter {

		@SuppressWarnings("unchecked")
		public VitoGridAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from,
				int[] to) {
			super(context, data, resource, from, to);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = super.getView(position, convertView, parent);

			if (position == 8) {
				v.setClickable(false);
			}
			// Cells past the real entries are the padding from showGridView; their image is set to
			// the placeholder and hidden, while the cell keeps its space.
			if (position >= mHomeData.getGroupViewTitleData().length) {
				((ImageView) v.findViewById(R.id.image)).setImageResource(R.drawable.lx_top_smnav05);
				((ImageView) v.findViewById(R.id.image)).setVisibility(View.INVISIBLE);
			}
			return v;
		}
	}
}
