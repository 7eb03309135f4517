/*
 * Drives the home screen after a login: the two title tabs and their pager, the ad carousel with
 * its dot row, and the grid of screen cells, including the login check on one cell and the return
 * by back arrow or device back. Each test starts from the @Before method, which launches, logs in
 * and waits for the grid adapter, so every test begins on the home fragment.
 */
package com.ralbelio.dangjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbelio.data.LoginResult;
import com.ralbelio.fragments.FanfuchanglianFragment;
import com.ralbelio.fragments.MainActivityFragment;
import com.ralbelio.fragments.PartNewsFragment;
import com.ralbelio.fragments.TongjifenxiFragment;
import com.ralbelio.fragments.URLFragment;
import com.ralbelio.fragments.XiliejianghuaFragment;
import com.ralbelio.widget.imgscroll.MyImgScroll;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTestCase {

	@Before
	public void loggedIn() {
		launch();
		login(PHONE, PASSWORD);
		// The grid view and its adapter can both still be null after login returns, so both are
		// checked before any test reads the grid.
		waitFor(() -> find(R.id.groupview) != null && ((GridView) find(R.id.groupview)).getAdapter() != null);
	}

	/**
	 * Looks the grid up on each call, so a test that leaves the home screen and returns reads the
	 * view shown at that moment.
	 */
	private GridView grid() {
		return find(R.id.groupview);
	}

	@Test
	public void tabsShowTheirPagesAndMarkTheSelectedTab() {
		LinearLayout tabs = find(R.id.titleLayout);
		ViewPager pager = find(R.id.vitoPager);
		assertEquals(2, tabs.getChildCount());
		assertEquals("首页", text(tabs.getChildAt(0), R.id.textview));
		assertTrue(tabs.getChildAt(0).isSelected());

		// Clicking the second tab must move the pager to page 1 and move the selected mark off the
		// first tab.
		tabs.getChildAt(1).performClick();
		idle();
		assertEquals(1, pager.getCurrentItem());
		assertTrue(tabs.getChildAt(1).isSelected());
		assertFalse(tabs.getChildAt(0).isSelected());
		waitFor(() -> find(R.id.per_department) != null);
		// The second page's department line is built from the login_id_hint string, a full-width
		// colon and the user's name from the login.
		assertEquals(string(R.string.login_id_hint) + "：张三", ((TextView) find(R.id.per_department)).getText().toString());

		// Changing the page through the pager rather than the tab checks that the tab marks also
		// follow the page.
		pager.setCurrentItem(0);
		idle();
		assertTrue(tabs.getChildAt(0).isSelected());
	}

	@Test
	public void carouselShowsTheAdsWithDotsMovesOnAndAClickRunsTheAdsAction() {
		MyImgScroll pager = find(R.id.myvp);
		LinearLayout dots = find(R.id.vb);
		waitFor(() -> pager.getAdapter() != null);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(2, dots.getChildCount());
		// The start page is not fixed, so later checks use 1 - first: with two ads, starting at 0
		// gives 1 after one step and 0 after two.
		int first = pager.getCurrentItem();
		assertDotMarks(dots, first);
		// Idling the main looper for 4 seconds is expected to cover one automatic advance of the
		// carousel.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(1 - first, pager.getCurrentItem());
		assertDotMarks(dots, 1 - first);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(first, pager.getCurrentItem());

		pager.setCurrentItem(0);
		idle();
		pager.getChildAt(0).performClick();
		idle();
		waitForScreen(PartNewsFragment.class);
		assertEquals("学习动态", ((TextView) find(R.id.title)).getText().toString());
	}

	/**
	 * Each dot's background must come from line_shape_focused at the current index and from
	 * line_shape_normal elsewhere; the shadow reports the drawable resource it was created from.
	 */
	private void assertDotMarks(LinearLayout dots, int current) {
		for (int i = 0; i < dots.getChildCount(); i++) {
			int dot = shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId();
			assertEquals(i == current ? R.drawable.line_shape_focused : R.drawable.line_shape_normal, dot);
		}
	}

	@Test
	public void gridHasACellForEachScreenInRowsOfThree() {
		// 12 cells in 3 columns make four full rows.
		assertEquals(12, grid().getAdapter().getCount());
		assertEquals(3, grid().getNumColumns());
		clickRow(grid(), R.id.text, "反腐倡廉");
		waitForScreen(FanfuchanglianFragment.class);
	}

	@Test
	public void needUserIdCellOpensThePageOnlyWithALogin() {
		// With the login flag cleared, the cell shows the login_first toast and stays on the home
		// fragment; with the flag set again, the same click opens the URL page.
		LoginResult.getInstance().setIsLoginOK(false);
		clickRow(grid(), R.id.text, "党建学习");
		assertEquals(string(R.string.login_first), ShadowToast.getTextOfLatestToast());
		assertTrue(shown() instanceof MainActivityFragment);

		LoginResult.getInstance().setIsLoginOK(true);
		clickRow(grid(), R.id.text, "党建学习");
		waitForScreen(URLFragment.class);
	}

	@Test
	public void backArrowAndDeviceBackLeavePushedScreensAndTheHomeStillWorks() {
		clickRow(grid(), R.id.text, "系列讲话");
		waitForScreen(XiliejianghuaFragment.class);
		click(R.id.back);
		waitForScreen(MainActivityFragment.class);

		clickRow(grid(), R.id.text, "统计分析");
		waitForScreen(TongjifenxiFragment.class);
		// Device back is used here instead of the back arrow, so both ways back to the home are
		// covered.
		activity.onBackPressed();
		idle();
		waitForScreen(MainActivityFragment.class);

		clickRow(grid(), R.id.text, "党课");
		waitForScreen(com.ralbelio.fragments.tabhostfragment.PartyClassFragment.class);
		click(R.id.back);
		waitForScreen(MainActivityFragment.class);
		// The grid must still be visible after three trips away and back.
		assertEquals(View.VISIBLE, grid().getVisibility());
	}
}
