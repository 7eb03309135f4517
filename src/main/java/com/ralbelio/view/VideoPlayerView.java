/*
 * VideoView with its own MediaController, which adds a top bar holding a file-name label and a
 * full-screen button. The controller is built and anchored in the constructor. The full-screen
 * toggle switches the activity's orientation and window flag, and hides or shows every sibling of
 * the player in its parent.
 */
package com.ralbelio.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.ralbelio.dangjian.R;

/**
 * 视频播放器：VideoView和它的控制条，控制条显示正在播放的文件名，可切换全屏
 */
public class VideoPlayerView extends VideoView {
	private PlayerController mMediaController;

	public VideoPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The controller is set before it is anchored, so its top bar is added when setAnchorView
		// runs.
		mMediaController = new PlayerController(context);
		setMediaController(mMediaController);
		mMediaController.setAnchorView(this);
	}

	public PlayerController getmMediaController() {
		return mMediaController;
	}

	public void setPlayURL(String url) {
		setVideoURI(Uri.parse(url));
		start();
	}

	public void stopPlayer() {
		stopPlayback();
	}

	public class PlayerController extends MediaController {
		private LinearLayout mTopBar;
		private TextView mFileName;
		private boolean mFullScreen = false;

		public PlayerController(Context context) {
			super(context);
			mTopBar = new LinearLayout(context);
			mFileName = new TextView(context);
			// A width of 0 with weight 1 lets the label take all the space left beside the button.
			mTopBar.addView(mFileName, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			Button fullScreen = new Button(context);
			fullScreen.setText(R.string.video_full_screen);
			fullScreen.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					doFullScreen();
				}
			});
			mTopBar.addView(fullScreen);
		}

		@Override
		public void setAnchorView(View view) {
			super.setAnchorView(view);
			// The bar is laid over the top of the controller's frame, above the default play
			// controls.
			addView(mTopBar, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
		}

		public void setFileName(String name) {
			mFileName.setText(name);
		}

		public boolean isFullScreen() {
			return mFullScreen;
		}

		/**
		 * 全屏时横屏且只显示播放器，再次调用时恢复
		 */
		public void doFullScreen() {
			mFullScreen = !mFullScreen;
			// Needs the context to be an Activity; any other context makes this cast throw.
			Activity activity = (Activity) getContext();
			activity.setRequestedOrientation(mFullScreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
					: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			if (mFullScreen) {
				activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			} else {
				activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
			// Only direct siblings are hidden, and the player's parent must be a ViewGroup. Each
			// call flips the state, so a second call restores portrait, the window flag and the
			// siblings' visibility.
			ViewGroup parent = (ViewGroup) VideoPlayerView.this.getParent();
			for (int i = 0; i < parent.getChildCount(); i++) {
				View child = parent.getChildAt(i);
				if (child != VideoPlayerView.this) {
					child.setVisibility(mFullScreen ? View.GONE : View.VISIBLE);
				}
			}
		}
	}
}
