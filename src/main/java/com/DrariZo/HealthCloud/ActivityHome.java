/*
 * Builds the home screen: a six-entry menu grid that opens web pages or other screens, and a
 * swipeable banner of news pictures with one dot indicator per page. On creation it sets up the
 * shared CacheData database objects once, copies the cached user identity into MyDeclare and
 * starts push work if needed. The banner is filled in two passes: GetHotNewsListTaskLocal first
 * shows news stored in the database, then in every branch starts GetHotNewsListTask, which fetches
 * from the server, rebuilds the pages and saves them back. Both tasks share pageViews, imageViews
 * and group with GuidePageAdapter and HomeGuidePageChangeListener, so the adapter and dots are
 * recreated whenever pageViews is rebuilt.
 */
package com.DrariZo.HealthCloud;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.DrariZo.HealthCloud.biz.ManageDataParse;
import com.DrariZo.HealthCloud.db.DBHandler;
import com.DrariZo.HealthCloud.db.DBProvider;
import com.DrariZo.HealthCloud.model.NewsInfo;
import com.DrariZo.HealthCloud.util.ActivityUtil;
import com.DrariZo.HealthCloud.util.CacheData;
import com.DrariZo.HealthCloud.util.Constant;
import com.DrariZo.HealthCloud.util.FileUtil;
import com.DrariZo.HealthCloud.util.MException;
import com.DrariZo.HealthCloud.util.PushUtil;
import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ActivityHome extends FatherActivity {

	private static final String TAG = "ActivityMenu"; // TAG
	/**
	 * Points at the live home screen; onDestroy clears it only while it still refers to that
	 * instance, so destroying an older screen never unregisters a newer one.
	 */
	public static ActivityHome minstance = null;
	private Context mContext = this; // 上下文

	private ManageDataParse apiManager;
	/**
	 * Both task references are kept so onDestroy can cancel whichever loads are still running.
	 */
	private GetHotNewsListTask mGetHotNewsListTask;
	private GetHotNewsListTaskLocal mGetHotNewsListTaskLocal;

	ProgressBar homeprog;
	private ViewGroup main, group;
	private ViewPager viewPager;
	private ImageView imageView;
	/**
	 * One dot per banner page, index-aligned with pageViews; each task allocates a fresh array
	 * sized to pageViews.
	 */
	private ImageView[] imageViews;
	/**
	 * Holds only the news pages whose picture was obtained, so its size can be smaller than the
	 * news list (five items, two without a bitmap, give three pages).
	 */
	private ArrayList<View> pageViews;
	private SharedPreferences sp;
	private ArrayList<HashMap<String, Object>> ImageItem_list = new ArrayList<HashMap<String, Object>>();

	private int mNewsListHeight; // 热点列表高度
	/**
	 * Layout inflated once per news page; it is set in onCreate before either task can run.
	 */
	int m_news_item_id = 0; // 图片新闻项资源ID

	/* Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.mob_activity_index);
		// 新闻项
		m_news_item_id = R.layout.mob_hotnews_item;
		// Used only by GetHotNewsListTask to fetch the news list from the server.
		apiManager = new ManageDataParse(this);

		// 创建数据库操作对象
		CacheData.getInstance().mContext = this;
		// CacheData is shared, so the provider is created and opened only by the first home
		// screen; later instances reuse the open one.
		if (CacheData.getInstance().mDBProvider == null) {
			CacheData.getInstance().mDBProvider = new DBProvider(this);
			CacheData.getInstance().mDBProvider.open();
		}
		// update_me runs only on the call that first creates the handler, not on every onCreate.
		if (CacheData.getInstance().mDBHandler == null) {
			CacheData.getInstance().mDBHandler = new DBHandler(this);
			CacheData.getInstance().mDBProvider.update_me();
			
		}

		minstance = this;
		// Copies the identity cached in CacheData and resets the photo and sound path and name
		// fields to empty.
		MyDeclare.strUserId = CacheData.getInstance().strUserId;
		MyDeclare.strUserName = CacheData.getInstance().strUserName;
		MyDeclare.strLoginName = CacheData.getInstance().strLoginName;
		MyDeclare.strPhotoFilePath = "";
		MyDeclare.strPhotoFileName = "";
		MyDeclare.strSoundFilePath = "";
		MyDeclare.strSoundFileName = "";
		CacheData.getInstance().g_bIsRuned = true;

		// Records USED_SOFT as true in the private userdata preferences; commit writes
		// synchronously before continuing.
		this.sp = getSharedPreferences("userdata", MODE_PRIVATE);
		SharedPreferences.Editor editor = this.sp.edit();
		editor.putBoolean(Constant.USED_SOFT, true);
		editor.commit();

		// 初始化百度推送
		if (!CacheData.getInstance().g_bBaiduMsg) {
			// Runs only while CacheData.g_bBaiduMsg is false; nothing in this class sets that
			// flag.
			initApiKey();
		}
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		LayoutInflater inflater = getLayoutInflater();
		pageViews = new ArrayList<View>();

		// All views looked up below, through main or through the activity, come from this inflated
		// tree that becomes the content view.
		main = (ViewGroup) inflater.inflate(R.layout.mob_activity_index, null);
		// 设置热点图新闻
		setContentView(main);
		// 刷新进度条
		homeprog = (ProgressBar) findViewById(R.id.home_refresh_progressbar);
		RelativeLayout pic_relat = (RelativeLayout) main
				.findViewById(R.id.rel_index_toppage);
		// Banner height scales with screen height: a 1920-pixel-tall display gives 1920 * 400 /
		// 1232 = 623 pixels.
		pic_relat.getLayoutParams().height = dm.heightPixels * 400 / 1232;
		group = (ViewGroup) main.findViewById(R.id.index_viewGroup);
		viewPager = (ViewPager) main.findViewById(R.id.index_guidePages);

		// 显示已有数据
		mGetHotNewsListTaskLocal = new GetHotNewsListTaskLocal();
		// Only the database load starts here; the server load is chained from its onPostExecute,
		// so stored news appears before the network result replaces it.
		mGetHotNewsListTaskLocal.execute();

		Environment.getExternalStorageDirectory().toString();// 获取SD卡路径

		GridView gridview = (GridView) findViewById(R.id.index_gridview);
		// Grid order follows the order GetMapList adds entries.
		ImageItem_list = GetMapList();

		// 载入默认图片添加图片加入ArrayList
		SimpleAdapter saImageItems = new SimpleAdapter(this, ImageItem_list,
				R.layout.gridmenu_item, new String[] { "ItemImage", "ItemText" },
				new int[] { R.id.ItemImage, R.id.ItemText });
		// 添加并且显示
		gridview.setAdapter(saImageItems);
		// 添加消息处理
		gridview.setOnItemClickListener(gridView_ItemClickListener);
	}

	/**
	 * 首页菜单点击处理
	 */
	AdapterView.OnItemClickListener gridView_ItemClickListener = new AdapterView.OnItemClickListener() {
		// Branches compare the entry's ItemText with the same literals GetMapList stored; Java
		// interns identical string literals, so the reference comparison matches them.
		public void onItemClick(AdapterView<?> a, View v, int position, long id)

		{
			Intent intent;
			@SuppressWarnings("unchecked")
			HashMap<String, Object> item = (HashMap<String, Object>) a
					.getItemAtPosition(position);
			if (item.get("ItemText") == "体检报告") {
				// Navigation happens only when isLogined(false) returns true; otherwise the click
				// only changes the title below.
				if(isLogined(false))
				{
					intent = new Intent(ActivityHome.this,
						ActivityWebBrowser.class);
					// The link carries the person ID as a query parameter, Report_URL followed by
					// ?SFZH= and MyDeclare.strPersonID.
					String str = Constant.Report_URL + "?SFZH="+MyDeclare.strPersonID;
					intent.putExtra("strLink", str);
					intent.putExtra("title", "体检报告");
					// ActivityWebBrowser receives the page through strLink, its heading through
					// title, and barNumber 0.
					intent.putExtra("barNumber", 0);
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}

			} else if (item.get("ItemText") == "设置中心") {

				intent = new Intent(ActivityHome.this, ActivityMenu.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

			} else if (item.get("ItemText") == "健康资讯") {
				intent = new Intent(ActivityHome.this,
						ActivityHotNewsViewPager.class);
				// docType 1 is the only value this screen passes to the news pager.
				intent.putExtra("docType", 1);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

			} else if (item.get("ItemText") == "体检套餐") {
				intent = new Intent(ActivityHome.this,
						ActivityWebBrowser.class);
				String str = Constant.PackageList_URL;
				intent.putExtra("strLink", str);
				intent.putExtra("title", "体检套餐");
				intent.putExtra("barNumber", 0);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

			} else if (item.get("ItemText") == "体检套餐") {
				intent = new Intent(ActivityHome.this,
						ActivityWebBrowser.class);
				String str = Constant.PackageList_URL;
				intent.putExtra("strLink", str);
				intent.putExtra("title", "体检套餐");
				intent.putExtra("barNumber", 0);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

			} else if (item.get("ItemText") == "我的预约") {
				if(isLogined(false))
				{
					intent = new Intent(ActivityHome.this,
						ActivityWebBrowser.class);
					// Same pattern as the report link, but with the person ID under the ID
					// parameter.
					String str = Constant.YuYue_URL + "?ID="+MyDeclare.strPersonID;
					intent.putExtra("strLink", str);
					intent.putExtra("title", "我的预约");
					intent.putExtra("barNumber", 0);
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}

			} else if (item.get("ItemText") == "健康数据") {

				intent = new Intent(ActivityHome.this,
						HealthCloudActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
			// Runs for every click, including clicks where the login check blocked navigation.
			setTitle((String) item.get("ItemText"));
		}
	};

	/**
	 * Starts push work with API-key login, using the value PushUtil.getMetaValue returns for the
	 * name api_key.
	 */
	private void initApiKey() {
		PushManager.startWork(getApplicationContext(),
				PushConstants.LOGIN_TYPE_API_KEY,
				PushUtil.getMetaValue(this, "api_key"));
	}

	/**
	 * Builds the six menu entries in display order; each ItemText must stay identical to the
	 * literal the click listener tests, or that entry does nothing.
	 */
	private ArrayList<HashMap<String, Object>> GetMapList() {
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();

		// 生成动态数组，加入数据

		HashMap<String, Object> map_baogao = new HashMap<String, Object>();
		map_baogao.put("ItemImage", R.drawable.home_baogao);
		map_baogao.put("ItemText", "体检报告");
		lstImageItem.add(map_baogao);

		HashMap<String, Object> map_shuju = new HashMap<String, Object>();
		map_shuju.put("ItemImage", R.drawable.home_shuju);
		map_shuju.put("ItemText", "健康数据");
		lstImageItem.add(map_shuju);

		HashMap<String, Object> map_zixun = new HashMap<String, Object>();
		map_zixun.put("ItemImage", R.drawable.home_news);
		map_zixun.put("ItemText", "健康资讯");
		lstImageItem.add(map_zixun);

		HashMap<String, Object> map_taocan = new HashMap<String, Object>();
		map_taocan.put("ItemImage", R.drawable.home_taocan);
		map_taocan.put("ItemText", "体检套餐");
		lstImageItem.add(map_taocan);

		HashMap<String, Object> map_yuyue = new HashMap<String, Object>();
		map_yuyue.put("ItemImage", R.drawable.home_mydata);
		map_yuyue.put("ItemText", "我的预约");
		lstImageItem.add(map_yuyue);

		HashMap<String, Object> map_shezhi = new HashMap<String, Object>();
		map_shezhi.put("ItemImage", R.drawable.home_shezhi);
		map_shezhi.put("ItemText", "设置中心");
		lstImageItem.add(map_shezhi);

		return lstImageItem;
	}

	@Override
	protected void onDestroy() {
		// mGetHotNewsListTask can still be null here when the database load has not finished yet.
		ActivityUtil.cancelTask(mGetHotNewsListTaskLocal);
		ActivityUtil.cancelTask(mGetHotNewsListTask);
		if (minstance == this)
			minstance = null;
		super.onDestroy();

		this.finish();

	}

	@Override
	protected void onStart() {
		super.onStart();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		RelativeLayout mid_relat = (RelativeLayout) findViewById(R.id.index_hotnewmain_viewGroup_big);
		if (mid_relat != null) {
			int nHeight = dm.heightPixels * 50 / 1232;
			if (nHeight < 40)
				nHeight = 40;
			if (nHeight > 50)
				nHeight = 50;
			mid_relat.getLayoutParams().height = nHeight;
		}
	}

	/**
	 * Fetches the news list from the server and rebuilds the banner with it, replacing whatever
	 * the database load showed.
	 */
	class GetHotNewsListTask extends AsyncTask<Object, String, Object[]> {

		@SuppressWarnings("unchecked")
		@Override
		protected Object[] doInBackground(Object... params) {
			// Slot 0 holds the server map and slot 1 the caught MException; onPostExecute tells
			// success from failure by checking slot 1.
			Object[] objs = new Object[2];
			try {
				Map<String, Object> map = apiManager.getNewsList("sjhb");
				objs[0] = map;
			} catch (MException e) {
				e.printStackTrace();
				objs[1] = e;
			}
			return objs;
		}

		@Override
		protected void onPreExecute() {
			// The spinner stays visible until onPostExecute hides it on every path.
			homeprog.setVisibility(ProgressBar.VISIBLE);

		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Object[] result) {
			if (result == null) {
				homeprog.setVisibility(ProgressBar.INVISIBLE);
			} else {
				// On failure the spinner is hidden and an error dialog shown, except JSON parse
				// failures, which are silent and leave the current banner as it was.
				MException e = (MException) result[1];
				if (e != null) // 异常
				{
					homeprog.setVisibility(ProgressBar.INVISIBLE);
					if (e.getExceptionCode() != MException.EXCEPTION_JSON_PARSE) {
						getExceptionDialog(e.getExceptionCode()).show();
					}
				} else {
					String strPath = Environment
							.getExternalStorageDirectory().toString();// 获取SD卡路径
					strPath = strPath + Constant.SAVE_FILES_PATH;
					ArrayList<NewsInfo> list = new ArrayList<NewsInfo>();
					Map<String, Object> map = (Map<String, Object>) result[0];
					if (map != null) {
						// Pages are rebuilt only when rsc equals RIGHT_CODE; any other code, or a
						// missing map, shows the net_exception dialog and keeps the existing
						// pages.
						if (Constant.RIGHT_CODE.equals(map.get("rsc"))) {

							list = (ArrayList<NewsInfo>) map.get("list");
							if (list != null) {
								homeprog.setVisibility(ProgressBar.INVISIBLE);
								// 清除view
								group.removeAllViews();
								pageViews.clear();

								// 重新加载
								int count = list.size();
								for (int i = 0; i < count; i++) {
									NewsInfo newsInfo = list.get(i);
									// 增加新的图片Item
									LayoutInflater inflater = getLayoutInflater();
									View v = inflater.inflate(m_news_item_id,
											null);
									ImageView iv = (ImageView) v
											.findViewById(R.id.hotnew_imageview_big);
									// Items with an empty image URL or the text null get no page;
									// the rest get one only when FileUtil.returnBitMap, given
									// strPath as its directory, returns a bitmap.
									if (!newsInfo.getimgUrl().equals("")
											&& !"null".equals(newsInfo.getimgUrl())) {
										Bitmap image = FileUtil.returnBitMap(
												newsInfo.getimgUrl(),
												strPath);
										if (image != null) {
											iv.setImageBitmap(image);
											pageViews.add(v);
											TextView turl = (TextView) v
													.findViewById(R.id.hotnew_imageview_url);
											// The full link is kept in a TextView of the page so
											// the click handler in GuidePageAdapter can read it
											// back.
											turl.setText(Constant.CONTEXT_PATH
													+ newsInfo.getstrURL());
											TextView tv_title = (TextView) v
													.findViewById(R.id.hotnew_imageview_title);
											tv_title.setText(newsInfo
													.gettitle());
										}
									}
								}
								// 缓存数据库
								try {
									// The whole list is saved, including items that got no page; a
									// save failure is swallowed so the banner is still shown.
									CacheData.getInstance().mDBHandler.SaveNews(list);
								} catch (MException e1) {
								}

								// A new adapter is set so the pager re-reads getCount from the
								// rebuilt pageViews.
								viewPager.setAdapter(new GuidePageAdapter());
								viewPager
										.setOnPageChangeListener(new HomeGuidePageChangeListener());

								// 初始化底部引导图片列表
								imageViews = new ImageView[pageViews.size()];
								for (int i = 0; i < pageViews.size(); i++) {
									imageView = new ImageView(
											ActivityHome.this);
									imageView.setLayoutParams(new ViewGroup.LayoutParams(
											18, 18));
									imageView.setPadding(30, 0, 30, 0);
									imageViews[i] = imageView;
									if (i == 0) {
										imageViews[i]
												.setBackgroundResource(R.drawable.page_indicator_focused);
									} else {
										imageViews[i]
												.setBackgroundResource(R.drawable.page_indicator);
									}

									group.addView(imageViews[i]);
								}
							}

						} else {
							getDialog(R.string.net_exception).show();
						}
					} else {
						getDialog(R.string.net_exception).show();
					}
					// 显示第一条新闻标题
					int size = pageViews.size();
					if (size > 0) {
						TextView title = (TextView) ((View) pageViews.get(0))
								.findViewById(R.id.hotnew_imageview_title);
						TextView mid_title = (TextView) findViewById(R.id.index_news_mid_title);
						String str = (String) title.getText();
						mid_title.setText(str);

					}
					homeprog.setVisibility(ProgressBar.INVISIBLE);
				}
			}
		}
	}

	/**
	 * Loads stored news from the database through CacheData's handler and shows it before the
	 * server load starts.
	 */
	class GetHotNewsListTaskLocal extends AsyncTask<Object, String, Object[]> {

		@SuppressWarnings("unchecked")
		@Override
		protected Object[] doInBackground(Object... params) {
			Object[] objs = new Object[2];
			try {
				Map<String, Object> map = CacheData.getInstance().mDBHandler
						.getNewsList("sjhb", "3");
				objs[0] = map;
			} catch (MException e) {
				e.printStackTrace();
				objs[1] = e;
			}
			return objs;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Object[] result) {
			if (result == null) {
				homeprog.setVisibility(ProgressBar.INVISIBLE);
				// With no stored data to show, the server load starts straight away.
				mGetHotNewsListTask = new GetHotNewsListTask();
				mGetHotNewsListTask.execute(1);
			} else {
				MException e = (MException) result[1];
				if (e != null) // 异常
				{
					homeprog.setVisibility(ProgressBar.INVISIBLE);
					// Database errors are only logged; no dialog is shown for them.
					Log.e(TAG, "GetTopNewsListTaskLocal error: " + e);
					mGetHotNewsListTask = new GetHotNewsListTask();
					mGetHotNewsListTask.execute(1);
				} else {
					String strPath = Environment
							.getExternalStorageDirectory().toString();// 获取SD卡路径
					strPath = strPath + Constant.SAVE_FILES_PATH;
					ArrayList<NewsInfo> list = new ArrayList<NewsInfo>();
					Map<String, Object> map = (Map<String, Object>) result[0];
					if (map != null) {
						// Nothing is cleared here because this task runs first, when pageViews is
						// still the empty list created in onCreate.
						list = (ArrayList<NewsInfo>) map.get("list");
						if (list != null) {
							homeprog.setVisibility(ProgressBar.INVISIBLE);
							int count = list.size();
							for (int i = 0; i < count; i++) {
								NewsInfo newsInfo = list.get(i);
								// 增加新的图片Item
								LayoutInflater inflater = getLayoutInflater();
								View v = inflater
										.inflate(m_news_item_id, null);
								ImageView iv = (ImageView) v
										.findViewById(R.id.hotnew_imageview_big);
								if (!newsInfo.getimgUrl().equals("")
										&& !"null".equals(newsInfo.getimgUrl())) {
									Bitmap image = FileUtil.returnBitMap(
											newsInfo.getimgUrl(),
											strPath);
									if (image != null) {
										iv.setImageBitmap(image);
										TextView turl = (TextView) v
												.findViewById(R.id.hotnew_imageview_url);
										turl.setText(Constant.CONTEXT_PATH
												+ newsInfo.getstrURL());
										TextView tv_title = (TextView) v
												.findViewById(R.id.hotnew_imageview_title);
										tv_title.setText(newsInfo
												.gettitle());
										// Same filtering as the server task: pages are added only
										// when a bitmap was obtained.
										pageViews.add(v);
									}

								}
							}
							// 初始化底部引导图片列表
							imageViews = new ImageView[pageViews.size()];
							for (int i = 0; i < pageViews.size(); i++) {
								imageView = new ImageView(ActivityHome.this);
								imageView.setLayoutParams(new ViewGroup.LayoutParams(18,
										18));
								imageView.setPadding(30, 0, 30, 0);
								imageViews[i] = imageView;
								if (i == 0) {
									imageViews[i]
											.setBackgroundResource(R.drawable.page_indicator_focused);
								} else {
									imageViews[i]
											.setBackgroundResource(R.drawable.page_indicator);
								}

								group.addView(imageViews[i]);
							}
							// The adapter is set only after pageViews is complete, so getCount
							// matches the dots just created.
							viewPager.setAdapter(new GuidePageAdapter());
							viewPager
									.setOnPageChangeListener(new HomeGuidePageChangeListener());

						}
					}
					// 显示第一条新闻标题
					int size = pageViews.size();
					if (size > 0) {
						TextView title = (TextView) ((View) pageViews.get(0))
								.findViewById(R.id.hotnew_imageview_title);
						TextView mid_title = (TextView) findViewById(R.id.index_news_mid_title);
						String str = (String) title.getText();
						mid_title.setText(str);

					}
					homeprog.setVisibility(ProgressBar.INVISIBLE);
					// Started after stored pages are shown; its result clears and rebuilds both
					// pageViews and the dots.
					mGetHotNewsListTask = new GetHotNewsListTask();
					mGetHotNewsListTask.execute(1);
				}
			}

		}
	}

	/**
	 * Keeps the strip title and the dots in step with the banner page the user is on.
	 */
	class HomeGuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// During a drag ViewPager reports the leftmost visible page as arg0, so the strip
			// shows that page's title while scrolling.
			TextView title = (TextView) ((View) pageViews.get(arg0))
					.findViewById(R.id.hotnew_imageview_title);
			TextView mid_title = (TextView) findViewById(R.id.index_news_mid_title);
			String str = (String) title.getText();
			mid_title.setText(str);

		}

		/* 滑动页卡切换 */
		public void onPageSelected(int arg0) {
			// Ends with dot arg0 focused and every other dot normal, matching the selected page.
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[arg0]
						.setBackgroundResource(R.drawable.page_indicator_focused);
				if (arg0 != i) {
					imageViews[i]
							.setBackgroundResource(R.drawable.page_indicator);
				}
			}
		}
	}

	/**
	 * 指引页面数据适配器
	 */
	class GuidePageAdapter extends PagerAdapter {

		private int mTag = 0;

		// 获取当前工具图数
		public int getCount() {
			// The count comes straight from pageViews, which is why each task sets a new adapter
			// after rebuilding that list.
			return pageViews.size();
		}

		// 判断是否由对象生成界面
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page object is its own View, so identity comparison is enough.
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {
			// The default keeps existing pages in place on a data change, so updates come from
			// replacing the adapter instead.
			return super.getItemPosition(object);
		}

		// 销毁Item
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		// 实例化Item
		@Override
		public Object instantiateItem(View container, int position) {
			// The click listener is attached each time the page is created, and the stored view
			// itself is returned as the page object, which isViewFromObject relies on.
			mTag = position;
			View rel = (View) pageViews.get(position).findViewById(
					R.id.hotnew_imageview_relat);
			rel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					// The link is read from the url TextView found under the clicked view, which
					// the tasks filled with CONTEXT_PATH plus the news URL.
					TextView turl = (TextView) view
							.findViewById(R.id.hotnew_imageview_url);
					Intent intent = new Intent(ActivityHome.this,
							ActivityWebBrowser.class);
					String str = (String) turl.getText();
					intent.putExtra("strLink", str);
					// Every banner page opens in the browser screen under the same title, 详细内容.
					intent.putExtra("title", "详细内容");
					intent.putExtra("barNumber", 0);
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);

				}
			});

			((ViewPager) container).addView(pageViews.get(position));
			return pageViews.get(position);
		}
	}

	// 点击两次退出程序
	private long exitTime = 0;

	/**
	 * Back must be pressed twice within two seconds to exit; with exitTime 0 a press at 10000 ms
	 * shows the toast, a press at 11500 ms exits, and a press at 13000 ms shows the toast again.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			if ((System.currentTimeMillis() - exitTime) > 2000) // System.currentTimeMillis()无论何时调用，肯定大于2000
			{
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			return true;
		}

		// Other keys, and back events that are not key-down, keep their default handling.
		return super.onKeyDown(keyCode, event);
	}
}
