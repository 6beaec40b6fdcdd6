/*
 * Shows a list of news items, first from a local cache and then from the network, and opens a
 * tapped item in ActivityWebBrowser. onCreate builds the adapter over mNewsInfoList and starts
 * GetNewsListTaskLocal. Whatever that task finds, its onPostExecute then starts GetNewsListTask,
 * so the network fetch always runs after the cache read. Both tasks append into the same list
 * object that the adapter holds. The network task also writes what it fetched back into the cache.
 * The footer row and progress bar show while the network fetch runs.
 */
package com.DrariZo.HealthCloud;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.DrariZo.HealthCloud.adapter.NewsInfoListAdapter;
import com.DrariZo.HealthCloud.biz.ManageDataParse;
import com.DrariZo.HealthCloud.model.NewsInfo;
import com.DrariZo.HealthCloud.model.PagerInfo;
import com.DrariZo.HealthCloud.util.ActivityUtil;
import com.DrariZo.HealthCloud.util.CacheData;
import com.DrariZo.HealthCloud.util.Constant;
import com.DrariZo.HealthCloud.util.MException;

import java.util.ArrayList;
import java.util.Map;

public class ActivityHotNewsViewPager extends FatherActivity {
	private static final String TAG = "ActivityHotNewsViewPager";

	private ViewPager viewPager;
	private Context mContext = this;
	private ManageDataParse apiManager;
	private LinearLayout mFooterViewLayout;

	private GetNewsListTask mGetNewsListTask;
	private GetNewsListTaskLocal mGetNewsListTaskLocal;

	ProgressBar mprog;

	/**
	 * 内容布局
	 */
	private ViewGroup main;

	private ListView mnewsListView;
	private NewsInfoListAdapter mNewsInfoListAdapter;
	private int mpageNo = 1;
	private int mtotalPage;
	private int mCount;
	private int mNewsListHeight;
	private PagerInfo mPageInfo;

	private boolean isLondingContent = false;

	private ArrayList<NewsInfo> mNewsInfoList = new ArrayList<NewsInfo>();

	/**
	 * Becomes true after the first successful network list clears mNewsInfoList, so cached items
	 * are replaced once and any later network results are appended.
	 */
	private boolean mbClear = false;

	private int mDocType;

	boolean mbViewPagerInit = false;
	
	int m_news_item_id = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		apiManager = new ManageDataParse(this);

		main = (ViewGroup) getLayoutInflater().inflate(
				R.layout.mob_activity_hotnews_viewpager, null);
		setContentView(main);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		init_ui();

		// A missing extra defaults to 1; only 1 makes the local task read the cache, and 2 only
		// changes the title.
		mDocType = getIntent().getIntExtra("docType", 1);
		if (2 == mDocType) {
			((TextView) findViewById(R.id.top_title)).setText("帮助中心");
		} else {
			((TextView) findViewById(R.id.top_title)).setText("健康资讯");
		}
		
		// 按屏幕高度缩放字号，最小为 15
		int fontsize = dm.heightPixels*20/1232;
		// For example, a 1232 px tall screen gives 20, while 800 px gives 800*20/1232 = 12 after
		// integer division, which is raised to 15.
		if(fontsize<15)
			fontsize=15;
		// Row height scales the same way, so 1232 px gives 120 and 1920 px gives 1920*120/1232 =
		// 187.
		mNewsListHeight = dm.heightPixels * 120 / 1232;
		
		mNewsInfoList.clear();
		// The adapter and both tasks must share this one instance, because the tasks change the
		// list and then hand it back through changeOrderList.
		mNewsInfoList = new ArrayList<NewsInfo>();
		mNewsInfoListAdapter = new NewsInfoListAdapter(mNewsInfoList,
				ActivityHotNewsViewPager.this, mNewsListHeight,fontsize);
		mnewsListView.setAdapter(mNewsInfoListAdapter);
		mGetNewsListTaskLocal = new GetNewsListTaskLocal();
		// mpageNo is passed on, but neither task's doInBackground reads its params.
		mGetNewsListTaskLocal.execute(mpageNo);
	}

	@Override
	public void onDestroy() {
		// Either task field can still be null here, for example when the cache read has not
		// finished and the network task was never created.
		ActivityUtil.cancelTask(mGetNewsListTask);
		ActivityUtil.cancelTask(mGetNewsListTaskLocal);
		super.onDestroy();
		this.finish();
	}

	@Override
	public void NoteDebug(String strTitle) {
		Toast.makeText(this, strTitle, Toast.LENGTH_SHORT).show();
	}

	/**
	 * true adds the footer only if the list has none and shows it; false removes it from the
	 * ListView and hides it.
	 */
	private void setFootView(boolean b) {
		if (b) {
			if (mnewsListView.getFooterViewsCount() == 0) // init_ui 已加过时不再重复加
				mnewsListView.addFooterView(mFooterViewLayout);
			mFooterViewLayout.setVisibility(View.VISIBLE);
		} else {
			mnewsListView.removeFooterView(mFooterViewLayout);
			mFooterViewLayout.setVisibility(View.GONE);
		}
	}

	private void init_ui() {
		mFooterViewLayout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.list_footer_view, null);

		mnewsListView = (ListView) findViewById(R.id.news_list);
		// The footer is attached once before setAdapter and kept hidden until a network fetch
		// starts.
		mnewsListView.addFooterView(mFooterViewLayout);
		mFooterViewLayout.setVisibility(View.GONE);
		mnewsListView.setOnItemClickListener(itemlistener);

		mprog = (ProgressBar) findViewById(R.id.refresh_progressbar);

		ImageButton imageButton_menu = (ImageButton) findViewById(R.id.btn_menu);
		imageButton_menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_return_in,
						R.anim.push_return_out);
			}
		});

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		

	}

	private AdapterView.OnItemClickListener itemlistener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (mNewsInfoList == null || mNewsInfoList.size() == 0) {
				return;
			}
			// The footer row sits at position size(), so this check stops taps on it from reaching
			// get().
			if (position < mNewsInfoList.size()) {
				NewsInfo news = mNewsInfoList.get(position);

				String urlAddress = news.getstrURL();
				Intent intent = new Intent(ActivityHotNewsViewPager.this, ActivityWebBrowser.class);
				intent.putExtra("strLink", "http://www.newsportal.example/" + urlAddress);
				intent.putExtra("title", "详细内容");
				
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		}
	};

	/**
	 * Fetches the list from apiManager and returns a two-slot array: slot 0 holds the result map,
	 * and slot 1 holds the MException if the call failed.
	 */
	class GetNewsListTask extends AsyncTask<Object, String, Object[]> {

		@Override
		protected void onPreExecute() {
			mprog.setVisibility(View.VISIBLE);
			setFootView(true);
		}

		@Override
		protected Object[] doInBackground(Object... params) {
			Object[] objs = new Object[2];

			try {
				Map<String, Object> result = null;
				// The category key is fixed, so docType and page number do not affect what is
				// requested.
				result = apiManager.getNewsList(
						"jkxw");
				objs[0] = result;
			} catch (MException e) {
				e.printStackTrace();
				objs[1] = e;
			}
			return objs;
		}

		@Override
		protected void onProgressUpdate(String... values) {
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Object[] result) {
			if (result == null) {
				mprog.setVisibility(View.INVISIBLE);
				setFootView(false);
			} else {
				MException e = (MException) result[1];

				if (e != null) {
					// For EXCEPTION_JSON_PARSE no dialog is shown, and the progress bar and footer
					// are left as they are.
					if (e.getExceptionCode() != MException.EXCEPTION_JSON_PARSE) {
						mprog.setVisibility(View.INVISIBLE);
						getExceptionDialog(e.getExceptionCode()).show();
						setFootView(false);
					}
				} else {
					ArrayList<NewsInfo> ret = new ArrayList<NewsInfo>();
					Map<String, Object> map = (Map<String, Object>) result[0];
					if (map != null) {
						Object value = map
								.get("rsc");
						// The "list" entry is read only when rsc is RIGHT_CODE. Any other value, or a
						// null map, shows the net_exception dialog instead.
						if (Constant.RIGHT_CODE.equals(value)) {

							ret = (ArrayList<NewsInfo>) map
									.get("list");
							if (ret != null) {
								// The first successful load removes the cached rows that
								// GetNewsListTaskLocal added, so they are not shown twice.
								if (!mbClear) {
									mNewsInfoList.clear();
									mbClear = true;
								}

								mNewsInfoList.addAll(ret);

								if (mNewsInfoList == null) {
									mprog.setVisibility(View.INVISIBLE);
									setFootView(false);
									return;
								}

								mNewsInfoListAdapter
										.changeOrderList(mNewsInfoList);

								try {
									// getInstance is called for its side effect only, before the
									// static mDBHandler is used.
									CacheData.getInstance(); 
									CacheData.mDBHandler
											.SaveNews(ret);
								} catch (MException e1) {
									// 缓存写入失败时忽略
								}
							}
						} else {
							getDialog(R.string.net_exception).show();
						}
					} else {
						getDialog(R.string.net_exception).show();
					}

					isLondingContent = false;
					mprog.setVisibility(View.INVISIBLE);
					setFootView(false);
				}
			}

		}

	}

	/**
	 * Reads up to the cached list (category "jkxw", argument "10") when docType is 1, and in every
	 * outcome starts GetNewsListTask afterwards.
	 */
	class GetNewsListTaskLocal extends AsyncTask<Object, String, Object[]> {

		@Override
		protected void onPreExecute() {			
		}

		@Override
		protected Object[] doInBackground(Object... params) {
			Object[] objs = new Object[2];

			try {
				Map<String, Object> result = null;
				// For any other docType, result stays null, so onPostExecute skips the append and
				// goes straight to the network task.
				if(1==mDocType)//资讯
				{
					CacheData.getInstance(); 
					result= CacheData.mDBHandler.getNewsList("jkxw","10");
				}
				objs[0] = result;
			} catch (MException e) {
				e.printStackTrace();
				objs[1] = e;
			}
			return objs;
		}

		@Override
		protected void onProgressUpdate(String... values) {
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Object[] result) {
			if (result == null) {
				mGetNewsListTask = new GetNewsListTask();
				mGetNewsListTask.execute(mpageNo);
			} else {
				MException e = (MException) result[1];

				// A cache read failure shows nothing to the user and falls back to the network
				// fetch.
				if (e != null) {
					mGetNewsListTask = new GetNewsListTask();
					mGetNewsListTask.execute(mpageNo);
				} else {
					ArrayList<NewsInfo> ret = new ArrayList<NewsInfo>();
					Map<String, Object> map = (Map<String, Object>) result[0];
					if (map != null) {
						ret = (ArrayList<NewsInfo>) map
								.get("list");
						if (ret != null) {
							// Cached rows are appended without clearing, so the list holds them
							// until the network result clears it through mbClear.
							mNewsInfoList.addAll(ret);

							mNewsInfoListAdapter
									.changeOrderList(mNewsInfoList);
						}
					} 

					isLondingContent = false;
					
					mGetNewsListTask = new GetNewsListTask();
					mGetNewsListTask.execute(mpageNo);
				}
			}

		}

	}
}
