/*
 * Plays a series of video lessons. The lesson id comes from the launching intent, and a JsonLoader
 * request for it returns a list on mHandler. On success code 0 the list fills a grid, the first
 * lesson is loaded into VideoPlayerView and its row is highlighted. Tapping another row stops
 * playback, loads that lesson and moves the highlight. Back first leaves full screen, and the
 * activity finishes whenever it is paused.
 */
package com.ralbelio.dangjian;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ralbelio.dangjian.utils.Comments;
import com.ralbelio.data.VideoLessonItemBean;
import com.ralbelio.data.VitoJsonArrayTemplateBean;
import com.ralbelio.jsonpaser.JsonLoader;
import com.ralbelio.view.VideoPlayerView;

import io.vov.vitamio.LibsChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;

public class VideoPlayActivity extends Activity {
	protected static final String TAG = "VideoPlayActivity";
	private static final int MSG_WHAT_LOADDATA = 1;
	private static int DELAY_TIME = 500;

	@ViewInject(R.id.back)
	ImageView mBack;
	@ViewInject(R.id.video_name)
	TextView mVideoName;
	@ViewInject(R.id.video_list)
	GridView mVideoList;
	@ViewInject(R.id.videoplay)
	VideoPlayerView mVideoPlayerView;
	private List<Map<String, Object>> data_list;
	private Dialog mLoadingDialog;
	private String mDataId;
	VitoJsonArrayTemplateBean<VideoLessonItemBean> mVideoItemBean;
	/**
	 * -1 means no lesson is loaded yet, so the first initByData(0) passes its guard.
	 */
	private int mPlayingIndex = -1;
	private static final int MSG_WHAT_SHOWPLAYING = 2;
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_WHAT_LOADDATA:
				mVideoItemBean = (VitoJsonArrayTemplateBean<VideoLessonItemBean>) msg.obj;

				// Any nonzero code only shows an error toast and leaves the grid and the player
				// empty.
				if (mVideoItemBean.getCode() == 0) {
					getData();
					initView();
					initByData(0);
					// The highlight waits DELAY_TIME (500 ms) because triggerListColor walks the
					// grid's child views, which exist only after layout.
					mHandler.sendEmptyMessageDelayed(MSG_WHAT_SHOWPLAYING, DELAY_TIME);
				} else {
					Toast.makeText(VideoPlayActivity.this, R.string.video_data_error_tip, Toast.LENGTH_SHORT).show();
				}
				break;
			case MSG_WHAT_SHOWPLAYING:
				triggerListColor(0);
				break;

			default:
				break;
			}
			return false;
		}

		
	});

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/**
		 * Important ! check for vitamio libs
		 */
		if (!io.vov.vitamio.LibsChecker.checkVitamioLibs(VideoPlayActivity.this))
			return;

		// Reached only when the Vitamio check passes; otherwise onCreate returns before the layout
		// is set and the views are injected.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.fg_videoplay);
		ViewUtils.inject(this);
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// A direct "video_id" extra wins; the "argument" map is read only when that extra is
		// absent and the map exists.
		HashMap<String, String> datamap = (HashMap<String, String>) getIntent().getSerializableExtra("argument");
		mDataId = getIntent().getStringExtra("video_id");
		if (mDataId == null && datamap != null) {
			mDataId = datamap.get("video_id");
		}
		GetData(mDataId);
	}

	private void initView() {
		String from[] = { "lesson_name" };
		int to[] = { R.id.lesson_name };
		// 将数据装入GridView
		SimpleAdapter sim_adapter = new SimpleAdapter(this, data_list, R.layout.video_list_item, from, to);

		mVideoList.setAdapter(sim_adapter);
		// 触发事件处理
		mVideoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping the row that is already playing does nothing, so playback is not
				// restarted.
				if (mPlayingIndex != position) {

					// The current stream is stopped before initByData sets the new file name and
					// URL.
					mVideoPlayerView.stopPlayer();
					initByData(position);
					
					
					mHandler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							triggerListColor(position);
						}
						
					}, DELAY_TIME);
					
				}
			}
		});
		// The header shows the first entry's type name, when there is one.
		if (!mVideoItemBean.getData().isEmpty()) {
			mVideoName.setText(mVideoItemBean.getData().get(0).getTypeName());
		}
	}

	/**
	 * Only rows currently on screen are recolored: child i maps to position
	 * getFirstVisiblePosition() + i, so with first visible 3, child 2 is position 5. The chosen
	 * row gets green text and one flag icon, and every other visible row gets black text and the
	 * other icon.
	 */
	private void triggerListColor(int index){
		if (mVideoList != null) {
			for (int i = 0; i < mVideoList.getChildCount(); i++) {
				View child = mVideoList.getChildAt(i);
				int position = mVideoList.getFirstVisiblePosition() + i;
				View vchild = child.findViewById(R.id.lesson_name);
				if (vchild instanceof TextView) {
					if (index == position) {
						((TextView) vchild).setTextColor(Color.GREEN);
					} else {
						((TextView) vchild).setTextColor(Color.BLACK);
					}
				}

				View vchild_img = child.findViewById(R.id.read_flag);
				if (vchild_img instanceof ImageView) {
					if (index == position) {
						((ImageView) vchild_img).setBackgroundResource(R.drawable.lx_ico14);
					} else {
						((ImageView) vchild_img).setBackgroundResource(R.drawable.lx_ico16);
					}
				}
			}
		}
	}
	/**
	 * Each map carries only "lesson_name", the one key that initView's adapter binds.
	 */
	private void getData() {
		data_list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < mVideoItemBean.getData().size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("lesson_name", mVideoItemBean.getData().get(i).getVideoName());

			data_list.add(map);
		}
	}

	public void startMainActivity() {
		Intent intent = new Intent(VideoPlayActivity.this, MainActivity.class);
		// NEW_TASK together with CLEAR_TASK clears the existing task before MainActivity starts as
		// its root.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// setIntent makes getIntent return the new intent; only its "video_id" extra is read here,
		// not the "argument" map.
		setIntent(intent);
		mDataId = getIntent().getStringExtra("video_id");
		GetData(mDataId);
	}

	private void GetData(String in_id) {
		// The dialog is shown only if one has been created; the result arrives on mHandler as
		// MSG_WHAT_LOADDATA.
		if (mLoadingDialog != null) {
			mLoadingDialog.show();
		}
		JsonLoader loader = new JsonLoader(this, mHandler, MSG_WHAT_LOADDATA);
		loader.load("http://portal.example/service" + Comments.GET_VIDEOINFO_URL + "?typeId=" + in_id,
				new TypeReference<VitoJsonArrayTemplateBean<VideoLessonItemBean>>() {
				});
	}

	@Override
	public void onBackPressed() {
		// While the player is full screen, back calls doFullScreen to leave full screen instead of
		// leaving the activity.
		if (mVideoPlayerView.getmMediaController().isFullScreen()) {
			mVideoPlayerView.getmMediaController().doFullScreen();
		} else {
			super.onBackPressed();
		}
	}

	private void initByData(int index) {
		// Skips the lesson already loaded and any index outside the list: with 3 lessons, index 3
		// fails size() > index and returns.
		if (mPlayingIndex == index || index < 0 || !(mVideoItemBean.getData().size() > index)) {
			return;
		}
		mVideoPlayerView.getmMediaController().setFileName(mVideoItemBean.getData().get(index).getVideoName());
		mVideoPlayerView.setPlayURL(mVideoItemBean.getData().get(index).getVideoUrl());
		mPlayingIndex = index;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		// The player is reset to full width and content height on every configuration change,
		// before the superclass handles the change.
		ViewGroup.LayoutParams lp = mVideoPlayerView.getLayoutParams();
		lp.width = ViewGroup.LayoutParams.FILL_PARENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		mVideoPlayerView.setLayoutParams(lp);

		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Finishing on pause means that leaving the screen ends it, and onDestroy then stops the
		// player.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers the case where onCreate returned early, before injection, because
		// the Vitamio check failed.
		if (mVideoPlayerView != null)
			mVideoPlayerView.stopPlayer();
	}

	

}
