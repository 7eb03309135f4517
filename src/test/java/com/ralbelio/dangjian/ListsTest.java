/*
 * Opens each list screen from the home grid or from the second tab's menu and checks the rows
 * loaded from the portal, paging by pull-to-refresh, tab switching, and what a row click opens: a
 * web page with the expected URL, a nested list, another screen or the video activity. The @Before
 * method logs in and waits for the grid. open clicks a cell and waits for its fragment, and
 * waitForRows waits until the dataList view has an adapter with the given row count. openedPage
 * checks the web view's last loaded URL and returns the web view for further checks.
 */
package com.ralbelio.dangjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralbelio.fragments.DangzhangdangguiFragment;
import com.ralbelio.fragments.FanfuchanglianFragment;
import com.ralbelio.fragments.MainActivityFragment;
import com.ralbelio.fragments.PartNewsFragment;
import com.ralbelio.fragments.URLFragment;
import com.ralbelio.fragments.XiliejianghuaFragment;
import com.ralbelio.fragments.tabhostfragment.FengCaiLuTabsFragment;
import com.ralbelio.fragments.tabhostfragment.LearnTrendTabsFragment;
import com.ralbelio.fragments.tabhostfragment.PartyClassFragment;
import com.ralbelio.httplibs.HttpRequest;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class ListsTest extends AppTestCase {

	@Before
	public void loggedIn() {
		launch();
		login(PHONE, PASSWORD);
		waitFor(() -> find(R.id.groupview) != null && ((GridView) find(R.id.groupview)).getAdapter() != null);
	}

	private void open(String cell, Class<? extends android.support.v4.app.Fragment> screen) {
		clickRow(find(R.id.groupview), R.id.text, cell);
		waitForScreen(screen);
	}

	private void waitForRows(int count) {
		// The list view and its adapter are null until the screen builds them, so both are checked
		// before rowCount is read.
		waitFor(() -> find(R.id.dataList) != null && dataList().getAdapter() != null && rowCount(dataList()) == count);
	}

	private WebView openedPage(String url) {
		waitForScreen(URLFragment.class);
		WebView web = find(R.id.vitowebView);
		// The whole URL is compared, so the query parameters and their order must match exactly.
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		return web;
	}

	private FragmentTabHost tabs() {
		return find(android.R.id.tabhost);
	}

	/**
	 * Clicks the tab widget's child view, so the tab's own click path runs.
	 */
	private void showTab(int index) {
		tabs().getTabWidget().getChildTabViewAt(index).performClick();
		idle();
	}

	@Test
	public void partyNewsPagesRefreshesAndOpensTheNewsPageWithTheUserAndSession() {
		open("党建新闻", PartNewsFragment.class);
		waitForRows(15);
		PartNewsFragment news = (PartNewsFragment) shown();
		// The refresh callbacks are called directly with null, and the counts trace the paging: 15
		// rows at first, a pull up adds 2 to reach 17, and a pull down goes back to 15.
		news.onPullUpToRefresh(null);
		waitForRows(17);
		news.onPullDownToRefresh(null);
		waitForRows(15);
		news.onPullUpToRefresh(null);
		waitForRows(17);
		// A further pull up at 17 rows gets no more data, shows the datanfo_nomore toast and must
		// leave the count at 17.
		news.onPullUpToRefresh(null);
		waitForToast(string(R.string.datanfo_nomore));
		assertEquals(17, rowCount(dataList()));

		ListView list = (ListView) dataList();
		// rowOf gives an adapter position while getChildAt takes an index among the visible
		// children, so the first visible position is subtracted.
		int row = rowOf(list, R.id.list_fanfu, "离退休党员座谈会召开") - list.getFirstVisiblePosition();
		assertEquals("市委组织部", text(list.getChildAt(row), R.id.list_fanfu_text));
		assertEquals("2016-03-14", text(list.getChildAt(row), R.id.textView));
		clickRow(dataList(), R.id.list_fanfu, "离退休党员座谈会召开");
		WebView web = openedPage("http://www.party-portal.example/lxyz/party/news/news.HTML?newsid=N15&operUser=U0001");
		Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
		// The page request must carry the session id held by HttpRequest as the SID cookie, which
		// the web view received in its extra headers.
		assertTrue(headers.get("Cookie").contains("SID=" + HttpRequest.getInstance().JSESSIONID));
		((URLFragment) shown()).back();
		waitForScreen(PartNewsFragment.class);
	}

	@Test
	public void constitutionListsTheUsersStudyAndOpensTheDirectory() {
		open("党章党规", DangzhangdangguiFragment.class);
		waitForRows(3);
		ListView list = (ListView) dataList();
		int row = rowOf(list, R.id.news_title, "中国共产党章程");
		// study_count and user_score show the logged-in user's own figures for this directory.
		assertEquals("12", text(list.getChildAt(row), R.id.study_count));
		assertEquals("85", text(list.getChildAt(row), R.id.user_score));
		clickRow(list, R.id.news_title, "中国共产党章程");
		openedPage("http://www.party-portal.example/lxyz/party/rule/rule.HTML?&directory_id=D01&operUser=U0001");
	}

	@Test
	public void selfTestListsEveryDirectoryAndOpensItsTest() {
		// The self-test cell opens the same fragment class as the constitution cell, but it lists
		// four directories and opens an answer page instead of a rule page.
		open("自我测试", DangzhangdangguiFragment.class);
		waitForRows(4);
		clickRow(dataList(), R.id.news_title, "党内监督条例（征求意见稿）");
		openedPage("http://www.party-portal.example/lxyz/party/answer/answer.HTML?directoryId=D04&operUser=U0001");
	}

	@Test
	public void speechesOpenTheirPageOrANestedList() {
		open("系列讲话", XiliejianghuaFragment.class);
		waitForRows(4);
		clickRow(dataList(), R.id.list_fanfu, "关于全面从严治党的重要论述（专题）");
		// A special-topic row opens a nested list in place, seen as the title changing to
		// actiontitle_xljh_zhuanti, before a row there opens the web page.
		waitFor(() -> string(R.string.actiontitle_xljh_zhuanti).equals(((TextView) find(R.id.title)).getText().toString()));
		waitForRows(3);
		clickRow(dataList(), R.id.list_fanfu, "把纪律和规矩挺在前面");
		waitForScreen(URLFragment.class);
		// Only the prefix is checked, because the page URL embeds the speech's own address.
		assertTrue(shadowOf((WebView) find(R.id.vitowebView)).getLastLoadedUrl()
				.startsWith("http://www.party-portal.example/lxyz/party/xljh/xljhCon.HTML?url=http://speech.example/"));
	}

	@Test
	public void aSpeechRowReusedForAnItemWithoutAPictureShowsNone() {
		open("系列讲话", XiliejianghuaFragment.class);
		waitForRows(4);
		ListView list = (ListView) dataList();
		View row = list.getChildAt(rowOf(list, R.id.list_fanfu, "在全国党校工作会议上的讲话"));
		ImageView picture = row.findViewById(R.id.imageView);
		// The row only holds a picture once one has been set, so the test waits for it before
		// reusing the row.
		waitFor(() -> picture.getDrawable() != null);
		((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(1, row, list);
		// Rebinding the same row view to position 1 through the wrapped adapter, beneath the
		// list's header adapter, must clear the picture left from the earlier item.
		assertNull(picture.getDrawable());
	}

	@Test
	public void fengCaiLuShowsATabForEachListAndOpensItsNews() {
		open("风采录", FengCaiLuTabsFragment.class);
		// Each of the three lists gets its own tab; the first tab shows 3 rows and the second
		// shows 2.
		assertEquals(3, tabs().getTabWidget().getTabCount());
		waitForRows(3);
		showTab(1);
		waitForRows(2);
		clickRow(dataList(), R.id.grid_view_text, "党建工作创新的带头人");
		openedPage("http://www.party-news.example/lxyz/party/news/news.HTML?newsid=N25&operUser=U0001");
	}

	@Test
	public void partyClassOpensMicroClassVideosAndSpecialLessonNews() {
		open("党课", PartyClassFragment.class);
		waitForRows(3);
		clickRow(dataList(), R.id.list_view_weidangke, "理论讲座");
		// A micro-class row starts VideoPlayActivity with the row's video_id extra instead of
		// pushing a fragment.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoPlayActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("00000021", started.getStringExtra("video_id"));

		showTab(1);
		waitForRows(3);
		// A special-lesson row opens the news list fragment for that lesson, and the back arrow
		// returns to the party-class tabs.
		clickRow(dataList(), R.id.list_fanfu, "纪律专题党课");
		waitForScreen(PartNewsFragment.class);
		waitForRows(2);
		AdapterView<?> list = dataList();
		assertTrue(rowOf(list, R.id.list_fanfu, "专题党课：廉洁自律准则解读") >= 0);
		click(R.id.back);
		waitForScreen(PartyClassFragment.class);
	}

	@Test
	public void learnTrendShowsMicroClassNewsAndExchangeTabs() {
		open("学习动态", LearnTrendTabsFragment.class);
		assertEquals(3, tabs().getTabWidget().getTabCount());
		// The tabs are told apart by their counts: 2 rows on the first tab, 3 on the third and 15
		// on the second.
		waitForRows(2);
		showTab(2);
		waitForRows(3);
		showTab(1);
		waitForRows(15);
	}

	@Test
	public void myScoresListOnlyTheSessionUsersScores() {
		((android.widget.LinearLayout) find(R.id.titleLayout)).getChildAt(1).performClick();
		// The second title tab holds the menu list, which must have its 4 items before a row is
		// clicked.
		waitFor(() -> find(R.id.lv_content) != null && ((ListView) find(R.id.lv_content)).getCount() == 4);
		clickRow(find(R.id.lv_content), R.id.textView1, "我的成绩");
		waitForRows(3);
		ListView list = (ListView) dataList();
		// The row is found by its time label, so the score is read from the same row.
		int row = rowOf(list, R.id.tv_time, "时间：2016-03-20");
		assertEquals("测试成绩：92", text(list.getChildAt(row), R.id.tv_score));
	}

	@Test
	public void staticPagesShowTheirRows() {
		open("反腐倡廉", FanfuchanglianFragment.class);
		// There is no wait here, because these screens' rows are present as soon as the fragment
		// is shown.
		assertEquals(3, rowCount(dataList()));
		ListView list = (ListView) dataList();
		assertEquals(0, rowOf(list, R.id.list_fanfu, "13456789"));
		assertEquals("2016-02-12", text(list.getChildAt(0), R.id.textView));
		assertEquals("123456789/*", text(list.getChildAt(0), R.id.list_fanfu_text));
		click(R.id.back);
		waitForScreen(MainActivityFragment.class);
		// The back arrow above returns to the home grid, so the second cell can be clicked there.
		open("统计分析", com.ralbelio.fragments.TongjifenxiFragment.class);
		assertEquals(3, rowCount(dataList()));
	}
}
