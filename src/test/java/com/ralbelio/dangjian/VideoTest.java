/*
 * Starts VideoPlayActivity directly with a video_id extra and checks the lesson grid for that
 * type, which lesson plays, the highlight on the playing lesson, how back works in full screen,
 * the error tip for an unknown type, and an Activity action from ActionParser that starts the
 * player. play keeps the built activity in the video field, which the grid and player helpers
 * read.
 */
package com.ralbelio.dangjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ralbelio.action.Action;
import com.ralbelio.action.ActionParser;
import com.ralbelio.view.VideoPlayerView;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

public class VideoTest extends AppTestCase {
	/**
	 * Set by play; lessons and playing read from it, so play must run first.
	 */
	private VideoPlayActivity video;

	private VideoPlayActivity play(Intent intent) {
		video = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
		return video;
	}

	private GridView lessons() {
		return video.findViewById(R.id.video_list);
	}

	private String playing() {
		// Reads the URI handed to the player view through its shadow, so no video needs to play.
		return shadowOf((VideoPlayerView) video.findViewById(R.id.videoplay)).getVideoURIString();
	}

	private void assertHighlighted(int index) {
		GridView grid = lessons();
		// The grid is measured and laid out at 480 by 800 so its children exist for the checks
		// below.
		grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 480, 800);
		settle(600);
		for (int i = 0; i < grid.getChildCount(); i++) {
			TextView name = grid.getChildAt(i).findViewById(R.id.lesson_name);
			// The playing lesson has green text and the lx_ico14 flag; every other lesson has
			// black text and lx_ico16.
			assertEquals(i == index ? Color.GREEN : Color.BLACK, name.getCurrentTextColor());
			int flag = shadowOf(grid.getChildAt(i).findViewById(R.id.read_flag).getBackground()).getCreatedFromResId();
			assertEquals(i == index ? R.drawable.lx_ico14 : R.drawable.lx_ico16, flag);
		}
	}

	@Test
	public void lessonsOfTheTypePlayTheFirstAndAnotherOneSwitches() {
		// Type 00000020 has three lessons, and the first plays when the activity opens.
		play(new Intent().putExtra("video_id", "00000020"));
		waitFor(() -> lessons().getAdapter() != null);
		assertEquals("党史教育", ((TextView) video.findViewById(R.id.video_name)).getText().toString());
		assertEquals(3, lessons().getCount());
		assertEquals("http://www.portal.example/files/lesson1.mp4", playing());
		assertHighlighted(0);

		lessons().performItemClick(lessons().getChildAt(2), 2, 2);
		assertEquals("http://www.portal.example/files/lesson3.mp4", playing());
		assertHighlighted(2);

		// Clicking the playing lesson again keeps the same video and highlight.
		lessons().performItemClick(lessons().getChildAt(2), 2, 2);
		assertEquals("http://www.portal.example/files/lesson3.mp4", playing());
		assertHighlighted(2);
	}

	@Test
	@Config(qualifiers = "h300dp")
	public void aLessonTappedInAScrolledListIsHighlighted() {
		play(new Intent().putExtra("video_id", "00000020"));
		waitFor(() -> lessons().getAdapter() != null);
		GridView grid = lessons();
		grid.setSelection(2);
		idle();
		assertEquals(2, grid.getFirstVisiblePosition());
		// Passing child 0 with position 2 checks that the highlight follows the position, not the
		// child index.
		grid.performItemClick(grid.getChildAt(0), 2, 2);
		settle(600);
		assertEquals(Color.GREEN, ((TextView) grid.getChildAt(0).findViewById(R.id.lesson_name)).getCurrentTextColor());
	}

	@Test
	public void typeWithoutLessonsShowsAnEmptyList() {
		// This type returns no lessons, which gives an adapter with zero items.
		play(new Intent().putExtra("video_id", "00000025"));
		waitFor(() -> lessons().getAdapter() != null);
		assertEquals(0, lessons().getCount());
	}

	@Test
	public void backInFullScreenLeavesFullScreenFirst() {
		play(new Intent().putExtra("video_id", "00000020"));
		waitFor(() -> lessons().getAdapter() != null);
		VideoPlayerView.PlayerController controller = ((VideoPlayerView) video.findViewById(R.id.videoplay)).getmMediaController();
		// Full screen turns the activity to landscape and hides the lesson grid.
		controller.doFullScreen();
		assertTrue(controller.isFullScreen());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
		assertEquals(View.GONE, lessons().getVisibility());

		// The first back only leaves full screen and keeps the activity open; the back arrow then
		// finishes it.
		video.onBackPressed();
		assertFalse(controller.isFullScreen());
		assertEquals(View.VISIBLE, lessons().getVisibility());
		assertFalse(video.isFinishing());
		video.findViewById(R.id.back).performClick();
		assertTrue(video.isFinishing());
	}

	@Test
	public void unknownTypeShowsTheErrorTip() {
		play(new Intent().putExtra("video_id", "99999999"));
		waitForToast(video.getString(R.string.video_data_error_tip));
	}

	@Test
	public void activityActionOpensTheLessonsOfItsArgument() {
		launch();
		Action action = new Action();
		action.setmActionType("Activity");
		action.setFragmentName(VideoPlayActivity.class.getName());
		HashMap<String, String> parameters = new HashMap<>();
		parameters.put("video_id", "00000024");
		action.setmParameters(parameters);
		// The parsed action starts the activity with its parameters as extras, and the started
		// intent is then used to build the player.
		ActionParser.getInstance().parseAction(activity, action, true);
		play(shadowOf(activity).getNextStartedActivity());
		waitFor(() -> lessons().getAdapter() != null);
		assertEquals("廉政教育", ((TextView) video.findViewById(R.id.video_name)).getText().toString());
	}
}
