/*
 * Exercises the utility, data and view classes directly instead of through screens: picture
 * download and album copies, multipart upload and progress-reporting download, concurrent server
 * calls, MoreList rows, server-side unread counts and order deletion, and the DBHandler news
 * cache. Expected file bytes are read from the stubs/server/webapi tree, so what the tests receive
 * must match those files exactly. The tests share static state such as CacheData and external
 * storage, and call AppTest helpers like logIn and openNewsCache before the code that needs them.
 */
package com.DrariZo.HealthCloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.DrariZo.HealthCloud.biz.ManageDataParse;
import com.DrariZo.HealthCloud.db.DBHandler;
import com.DrariZo.HealthCloud.model.NewsInfo;
import com.DrariZo.HealthCloud.util.CacheData;
import com.DrariZo.HealthCloud.util.FileUtil;
import com.DrariZo.HealthCloud.util.HttpConnector;
import com.DrariZo.HealthCloud.util.MException;
import com.DrariZo.HealthCloud.view.MoreList;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.http.NameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

public class LibraryTest extends AppTest {
	/**
	 * Every HttpConnector call here posts its form to this one endpoint and picks the operation
	 * through the opt_type field.
	 */
	private static final String API = "http://www.api-host.example/WebService/WebAPI.ashx";

	@Test
	public void fileUtilDownloadsCopiesAndDeletesPictures() throws Exception {
		// Marked as mounted first, because every file assert below looks under
		// getExternalStorageDirectory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String pic = "http://www.news-images.example/pics/hot1.png";
		// getSinglUriPerPath downloads the picture into the given folder and returns a Uri whose
		// path is the saved copy, so its bytes can be compared with the stub file.
		File saved = new File(FileUtil.getSinglUriPerPath("/HealthCloud/pics", pic).getPath());
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/webapi/pics/hot1.png")), Files.readAllBytes(saved.toPath()));
		assertNotNull(FileUtil.returnBitMap("www.news-images.example/pics/hot2.png", ""));
		assertTrue(new File(Environment.getExternalStorageDirectory(), "HealthCloud/hot2.png").exists());

		assertTrue(FileUtil.createPicToAlbum(pic));
		assertTrue(FileUtil.isPicToAlbum(pic));
		// deletePic removes only the saved copy, so the album copy still exists until /DCIM itself
		// is deleted on the next line.
		FileUtil.deletePic(saved.getPath());
		assertFalse(saved.exists());
		FileUtil.deletePath("/DCIM");
		assertFalse(FileUtil.isPicToAlbum(pic));

		// For a picture the server lacks, getSinglUriPerPath returns null, leaves no partial file
		// behind, and both album calls report false.
		String missing = "http://www.news-images.example/pics/none.png";
		assertNull(FileUtil.getSinglUriPerPath("/HealthCloud/pics", missing));
		assertFalse(new File(Environment.getExternalStorageDirectory(), "HealthCloud/pics/none.png").exists());
		assertFalse(FileUtil.createPicToAlbum(missing));
		assertFalse(FileUtil.isPicToAlbum(missing));
	}

	@Test
	public void httpConnectorUploadsAndDownloadsMultipartForms() throws Exception {
		// The upload runs after a login, and a success is answered with rsc "1001", the same code
		// DelOrder uses below.
		logIn("zhangsan", "123456");
		File photo = File.createTempFile("photo", ".png");
		Files.write(photo.toPath(), new byte[] { 1, 2, 3 });
		List<NameValuePair> fields = new ArrayList<NameValuePair>();
		HttpConnector.setListNameValuePair(fields, "opt_type", "setfeedback");
		HttpConnector.setListNameValuePair(fields, "userid", "1001");
		HttpConnector.setListNameValuePair(fields, "feedcontent", "photo attached");
		// upFile sends the three name/value fields together with the three-byte file as one
		// multipart form.
		JSONObject answer = HttpConnector.upFile(API, fields, photo.getPath());
		assertEquals("1001", answer.getString("rsc"));

		List<NameValuePair> pack = new ArrayList<NameValuePair>();
		HttpConnector.setListNameValuePair(pack, "opt_type", "get_new_pack");
		HttpConnector.setListNameValuePair(pack, "clientProduct", "phone");
		File target = File.createTempFile("pack", ".apk");
		List<Integer> progress = new ArrayList<Integer>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(android.os.Message msg) {
				progress.add(msg.arg1);
			}
		};
		assertTrue(HttpConnector.downFile(API, pack, target.getPath(), handler));
		shadowOf(Looper.getMainLooper()).idle();
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/webapi/HealthCloud.apk")), Files.readAllBytes(target.toPath()));
		// The last progress message must carry 100, so a download that stops short fails even if
		// the bytes happen to match.
		assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));

		List<NameValuePair> noPack = new ArrayList<NameValuePair>();
		HttpConnector.setListNameValuePair(noPack, "opt_type", "get_new_pack");
		HttpConnector.setListNameValuePair(noPack, "clientProduct", "none");
		// When the server has no package for the product, downFile throws MException instead of
		// returning false; the handler is null because no progress is expected.
		assertThrows(MException.class, () -> HttpConnector.downFile(API, noPack, target.getPath(), null));
	}

	@Test
	public void apiCallsFromTwoThreadsAllGetTheirAnswers() throws Exception {
		// Forty calls over two threads overlap their requests, and each answer must still hold its
		// own five-row list, which catches answers that get lost or mixed up.
		ExecutorService threads = Executors.newFixedThreadPool(2);
		List<Future<Map<String, Object>>> answers = new ArrayList<Future<Map<String, Object>>>();
		for (int i = 0; i < 40; i++) {
			answers.add(threads.submit(() -> ManageDataParse.getUserRunData(30, "1", "1001")));
		}
		for (Future<Map<String, Object>> answer : answers) {
			// Future.get rethrows any exception from the worker, so a failed call fails the test
			// here.
			assertEquals(5, ((List<?>) answer.get().get("list")).size());
		}
		threads.shutdown();
	}

	@Test
	public void moreListShowsEveryRowAndReportsClicks() {
		// MoreList is a LinearLayout that builds one child view for each adapter row, so three
		// strings give exactly three children.
		MoreList list = new MoreList(RuntimeEnvironment.getApplication());
		list.setAdapter(new ArrayAdapter<String>(RuntimeEnvironment.getApplication(),
				android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")));
		assertEquals(3, list.getChildCount());
		assertEquals(LinearLayout.VERTICAL, list.getOrientation());
		int[] clicked = { -1 };
		// A one-element array lets the lambda record the clicked position.
		list.setOnItemClickListener((parent, view, position, id) -> clicked[0] = position);
		list.getChildAt(2).performClick();
		assertEquals(2, clicked[0]);
	}

	@Test
	public void unreadCountsAndOrderDeletionComeFromTheServer() throws Exception {
		// getMsgNum returns true on success and writes the counts into the fields of the CacheData
		// singleton.
		assertTrue(ManageDataParse.getMsgNum("3", "1"));
		assertEquals(4, CacheData.getInstance().newsCount);
		assertEquals(1, CacheData.getInstance().msgCount);

		// The same deletion is sent twice: the first succeeds with rsc "1001", and the second
		// finds the order gone and returns rsc "1002" with the server's text in strErr, so the
		// stub server keeps its state between calls.
		assertEquals("1001", ManageDataParse.DelOrder("1001", "5002").get("rsc"));
		Map<String, Object> again = ManageDataParse.DelOrder("1001", "5002");
		assertEquals("1002", again.get("rsc"));
		assertEquals("订单不存在", again.get("strErr"));
	}

	/**
	 * The link and image URL are built from the id, so the test can check that getNewsList
	 * restores these fields for whichever row it returns.
	 */
	private static NewsInfo news(String id, String title, String type) {
		NewsInfo news = new NewsInfo();
		news.setid(id);
		news.settitle(title);
		news.setstrURL("News/Show.aspx?id=" + id);
		news.setimgUrl("www.news-images.example/pics/" + id + ".png");
		news.setnewsType(type);
		return news;
	}

	@Test
	public void newsCacheKeepsOneRowPerNewsByType() throws Exception {
		openNewsCache();
		DBHandler handler = CacheData.mDBHandler;
		handler.SaveNews(Arrays.asList(news("1", "a", "sjhb"), news("2", "b", "sjhb"), news("11", "c", "jkxw")));
		// Saving id 2 again replaces the stored row instead of adding one, so type sjhb gives two
		// rows, not three.
		handler.SaveNews(Arrays.asList(news("2", "b2", "sjhb")));
		@SuppressWarnings("unchecked")
		List<NewsInfo> hot = (List<NewsInfo>) handler.getNewsList("sjhb", "3").get("list");
		assertEquals(2, hot.size());
		// The row order is not fixed, so the updated title b2 may be in either row.
		assertTrue(hot.get(0).gettitle().equals("b2") || hot.get(1).gettitle().equals("b2"));
		assertEquals("News/Show.aspx?id=" + hot.get(0).getid(), hot.get(0).getstrURL());
		assertEquals("www.news-images.example/pics/" + hot.get(0).getid() + ".png", hot.get(0).getimgUrl());
		// A type with no rows gives a null list, not an empty one.
		assertNull(handler.getNewsList("none", "3").get("list"));
	}
}
