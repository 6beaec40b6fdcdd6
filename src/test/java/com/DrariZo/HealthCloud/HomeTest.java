/*
 * Tests of the home screen and what it opens. They cover the guide pager, hot news fetched from
 * the server and cached, cached news shown before the server replies, and the grid entries with
 * and without a login. They also cover leaving with two back presses, the web browser screen, and
 * the news list in both its health news and help centre forms. cacheOneNews writes into the same
 * database the app reads.
 */
package com.DrariZo.HealthCloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.DrariZo.HealthCloud.model.NewsInfo;
import com.DrariZo.HealthCloud.util.CacheData;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {

	private static ViewPager pager(ActivityHome home) {
		return (ViewPager) home.findViewById(R.id.index_guidePages);
	}

	private static String midTitle(ActivityHome home) {
		return ((TextView) home.findViewById(R.id.index_news_mid_title)).getText().toString();
	}

	@Test
	public void guidePagesFollowTheIndicatorAndStartOpensHome() {
		ActivityGuide guide = Robolectric.setupActivity(ActivityGuide.class);
		ViewPager pager = guide.findViewById(R.id.guide_viewpager);
		// The guide has two pages, and moving to the second must swap the indicator drawables.
		assertEquals(2, pager.getAdapter().getCount());
		pager.setCurrentItem(1);
		assertEquals(R.drawable.page_now,
				shadowOf(((ImageView) guide.findViewById(R.id.page1)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.page,
				shadowOf(((ImageView) guide.findViewById(R.id.page0)).getDrawable()).getCreatedFromResId());
		// btn_start is read as a field of ActivityGuide. The tap opens home and finishes the
		// guide.
		guide.btn_start.performClick();
		assertEquals(ActivityHome.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}

	@Test
	public void hotNewsFromTheServerShowAndAreCached() throws Exception {
		ActivityHome home = Robolectric.setupActivity(ActivityHome.class);
		// Waits for both the three pager pages and the middle title, since the news task's result
		// fills them.
		waitFor(() -> pager(home).getAdapter() != null && pager(home).getAdapter().getCount() == 3
				&& midTitle(home).length() > 0);
		assertEquals("冬季如何预防高血压", midTitle(home));
		// The progress bar is hidden once loading ends.
		assertEquals(View.INVISIBLE, home.findViewById(R.id.home_refresh_progressbar).getVisibility());
		ViewGroup dots = home.findViewById(R.id.index_viewGroup);
		assertEquals(3, dots.getChildCount());
		// There is one indicator dot per page, and the focused drawable follows the current item.
		assertEquals(R.drawable.page_indicator_focused, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
		pager(home).setCurrentItem(2);
		assertEquals(R.drawable.page_indicator_focused, shadowOf(dots.getChildAt(2).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.page_indicator, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());

		@SuppressWarnings("unchecked")
		List<NewsInfo> cached = (List<NewsInfo>) CacheData.mDBHandler.getNewsList("sjhb", "3").get("list");
		assertEquals(3, cached.size());
		// Opening home is expected to set the used_HealthCloud_app flag.
		assertTrue(prefs().getBoolean("used_HealthCloud_app", false));
	}

	/** Saves one news item of the type in the news cache. */
	private static void cacheOneNews(String type, String title) throws Exception {
		// Opens the database first, because mDBProvider and mDBHandler are reset to null before
		// each test.
		openNewsCache();
		NewsInfo news = new NewsInfo();
		news.setid("99");
		news.settitle(title);
		// The link is relative. Each screen prefixes it with its own host, and home and the news
		// list use different hosts.
		news.setstrURL("News/Show.aspx?id=99");
		news.setimgUrl("www.news-images.example/pics/news1.png");
		news.setnewsType(type);
		CacheData.mDBHandler.SaveNews(Arrays.asList(news));
	}

	@Test
	public void cachedNewsShowFirst() throws Exception {
		cacheOneNews("sjhb", "缓存的新闻");

		PausedExecutorService tasks = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		ActivityHome home = Robolectric.setupActivity(ActivityHome.class);
		// The first queued task shows the cached item as a single page.
		tasks.runNext();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("缓存的新闻", midTitle(home));
		assertEquals(1, pager(home).getAdapter().getCount());
		// Tapping the picture opens the item's link with home's host prefixed.
		pager(home).getChildAt(0).findViewById(R.id.hotnew_imageview_relat).performClick();
		assertEquals("http://www.medportal.example/News/Show.aspx?id=99",
				shadowOf(home).getNextStartedActivity().getStringExtra("strLink"));
		// The second task is the server fetch, and its reply replaces the single cached page with
		// three.
		tasks.runNext();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("冬季如何预防高血压", midTitle(home));
		assertEquals(3, pager(home).getAdapter().getCount());
	}

	@Test
	public void tappingANewsPictureOpensItsPage() throws Exception {
		ActivityHome home = Robolectric.setupActivity(ActivityHome.class);
		waitFor(() -> pager(home).getAdapter() != null && pager(home).getAdapter().getCount() == 3
				&& pager(home).getChildCount() > 0);
		View page = pager(home).getChildAt(0).findViewById(R.id.hotnew_imageview_relat);
		assertNotNull(((ImageView) page.findViewById(R.id.hotnew_imageview_big)).getDrawable());
		page.performClick();
		Intent web = shadowOf(home).getNextStartedActivity();
		assertEquals(ActivityWebBrowser.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.medportal.example/News/Show.aspx?id=1", web.getStringExtra("strLink"));
	}

	private Intent clickGrid(ActivityHome home, int position) {
		GridView grid = home.findViewById(R.id.index_gridview);
		// populateItems makes the grid create its child views, so getChildAt returns one for
		// performItemClick.
		shadowOf(grid).populateItems();
		grid.performItemClick(grid.getChildAt(position), position, 0);
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void gridEntriesOpenWhatTheyName() throws Exception {
		ActivityHome home = Robolectric.setupActivity(ActivityHome.class);
		Intent report = clickGrid(home, 0);
		// Without a login, positions 0 and 4 go to the login screen with target_ui 1. Position 1
		// opens the health data screen, 2 the news list with docType 1, 3 a web page, and 5 the
		// settings menu.
		assertEquals(HealthCloudActivityLogin.class.getName(), report.getComponent().getClassName());
		assertEquals(1, report.getIntExtra("target_ui", 0));
		assertEquals(HealthCloudActivity.class.getName(), clickGrid(home, 1).getComponent().getClassName());
		Intent news = clickGrid(home, 2);
		assertEquals(ActivityHotNewsViewPager.class.getName(), news.getComponent().getClassName());
		assertEquals(1, news.getIntExtra("docType", 0));
		assertEquals("http://www.medportal.example/MoblieApp/PackageList.aspx", clickGrid(home, 3).getStringExtra("strLink"));
		assertEquals(HealthCloudActivityLogin.class.getName(), clickGrid(home, 4).getComponent().getClassName());
		assertEquals(ActivityMenu.class.getName(), clickGrid(home, 5).getComponent().getClassName());

		// After setting the login flag and an ID number by hand, positions 0 and 4 open web pages
		// whose links carry that ID. Position 0 also gets its own title.
		CacheData.bLogined = true;
		MyDeclare.strPersonID = "110101199003074514";
		Intent reports = clickGrid(home, 0);
		assertEquals("http://www.medportal.example/MoblieApp/ReportsList.aspx?SFZH=110101199003074514",
				reports.getStringExtra("strLink"));
		assertEquals("体检报告", reports.getStringExtra("title"));
		assertEquals("http://www.medportal.example/MoblieApp/YuYueList.aspx?ID=110101199003074514",
				clickGrid(home, 4).getStringExtra("strLink"));
	}

	@Test
	public void backTwiceExits() {
		ActivityHome home = Robolectric.setupActivity(ActivityHome.class);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press only shows a toast and keeps home open.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		// The second press must end the app through System.exit(0), which exitCode catches, and
		// finish home.
		assertEquals(0, exitCode(() -> home.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
		assertTrue(home.isFinishing());
	}

	@Test
	public void webBrowserShowsTheLinkWithItsTitleAndGoesBack() {
		Intent intent = new Intent().putExtra("strLink", "http://www.medportal.example/News/Show.aspx?id=2")
				.putExtra("title", "详细内容");
		ActivityWebBrowser web = Robolectric.buildActivity(ActivityWebBrowser.class, intent).setup().get();
		// The link extra is what the WebView loads, and the title extra fills the header. With no
		// web history, the header button finishes the screen.
		assertEquals("http://www.medportal.example/News/Show.aspx?id=2",
				shadowOf((android.webkit.WebView) web.findViewById(R.id.browser_webview)).getLastLoadedUrl());
		assertEquals("详细内容", ((TextView) web.findViewById(R.id.top_title)).getText().toString());
		web.findViewById(R.id.btn_menu).performClick();
		assertTrue(web.isFinishing());
	}

	@Test
	public void healthNewsShowTheCacheThenTheServerListAndOpenPages() throws Exception {
		// One cached jkxw item, which the list should show before the server's four items arrive.
		cacheOneNews("jkxw", "缓存的资讯");
		PausedExecutorService tasks = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		ActivityHotNewsViewPager news = Robolectric.setupActivity(ActivityHotNewsViewPager.class);
		assertEquals("健康资讯", ((TextView) news.findViewById(R.id.top_title)).getText().toString());
		ListView list = news.findViewById(R.id.news_list);
		tasks.runNext();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("缓存的资讯", ((NewsInfo) list.getAdapter().getItem(0)).gettitle());
		assertEquals(1, list.getFooterViewsCount()); // the loading footer, once
		shadowOf(list).performItemClick(0);
		assertEquals("http://www.newsportal.example/News/Show.aspx?id=99",
				shadowOf(news).getNextStartedActivity().getStringExtra("strLink"));
		tasks.runNext();
		shadowOf(Looper.getMainLooper()).idle();
		// After the server task, the list holds four items and the cache then has five jkxw rows.
		assertEquals(4, list.getAdapter().getCount() - list.getFooterViewsCount());
		assertEquals("每天走多少步最健康", ((NewsInfo) list.getAdapter().getItem(0)).gettitle());
		shadowOf(list).populateItems();
		// populateItems lays out the rows, so the first one's picture can be checked for an image
		// and a non-zero height.
		ImageView picture = list.getChildAt(0).findViewById(R.id.hotnew_imageview_small);
		assertNotNull(picture.getDrawable());
		assertTrue(picture.getLayoutParams().height > 0);
		assertEquals(5, ((List<?>) CacheData.mDBHandler.getNewsList("jkxw", "10").get("list")).size());

		// Row 1 is the second server item and opens the page for its own id.
		shadowOf(list).performItemClick(1);
		Intent web = shadowOf(news).getNextStartedActivity();
		assertEquals("http://www.newsportal.example/News/Show.aspx?id=12", web.getStringExtra("strLink"));
	}

	@Test
	public void helpCentreIsTitledSo() throws Exception {
		cacheOneNews("jkxw", "缓存的资讯");
		// docType 2 gives the help centre form that ActivityMenu opens. It is expected to load
		// four rows as well.
		Intent intent = new Intent().putExtra("docType", 2);
		ActivityHotNewsViewPager help = Robolectric.buildActivity(ActivityHotNewsViewPager.class, intent).setup().get();
		assertEquals("帮助中心", ((TextView) help.findViewById(R.id.top_title)).getText().toString());
		ListView list = help.findViewById(R.id.news_list);
		waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 4);
	}
}
