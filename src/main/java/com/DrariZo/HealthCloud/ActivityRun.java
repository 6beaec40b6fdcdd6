/*
 * Pages through the current user's run records and shows them both as a list and as a line chart
 * of total steps. GetDataListTask fetches page mpageNo for the ID number held in CacheData. It
 * appends the records to mDataInfoList, refreshes the adapter and rebuilds the chart from the
 * whole accumulated list. The scroll listener requests the next page when the list comes to rest
 * at the bottom and pages remain. isLondingContent blocks overlapping loads, and pageFailed undoes
 * the page increment after a failed load. The footer view shows while a load is running and is
 * removed afterwards.
 */
package com.DrariZo.HealthCloud;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.DrariZo.HealthCloud.adapter.RunDataListAdapter;
import com.DrariZo.HealthCloud.biz.ManageDataParse;
import com.DrariZo.HealthCloud.chart.ChartBulder;
import com.DrariZo.HealthCloud.model.PagerInfo;
import com.DrariZo.HealthCloud.model.RunInfo;
import com.DrariZo.HealthCloud.util.ActivityUtil;
import com.DrariZo.HealthCloud.util.CacheData;
import com.DrariZo.HealthCloud.util.Constant;
import com.DrariZo.HealthCloud.util.MException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.achartengine.ChartFactory;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class ActivityRun extends FatherActivity
{

	ProgressBar mprog;
	private Context mContext = this;
	/**
	 * This is the 1-based number of the last requested page; the scroll listener increments it
	 * before a load and pageFailed decrements it after a failure.
	 */
	private int mpageNo = 1;
	/**
	 * Holds the records from every loaded page; onCreate gives the adapter a fresh instance, and
	 * later pages are appended to that same object.
	 */
	private ArrayList<RunInfo> mDataInfoList = new ArrayList<RunInfo>();
	private ArrayList<RunInfo> mDataChat = new ArrayList<RunInfo>();
	private ListView mDataListView;
	private RunDataListAdapter mRunDataListAdapter;
	private GetDataListTask mGetDataListTask;
	/**
	 * mtotalPage comes from the pager and stays 0 until a page succeeds, so scrolling cannot
	 * request page 2 before then.
	 */
	private int mCount, mtotalPage, mType;
	private PagerInfo mPageInfo;
	private static final String TAG = "ActivityRun";
	private LinearLayout mFooterViewLayout;
	int m_data_item_id = 0;
	/**
	 * True only while a scroll-triggered load is running; the first load from onCreate never sets
	 * it.
	 */
	private boolean isLondingContent = false;
	private ChartBulder mChartBulder;// chart
	private RelativeLayout relativeLayout;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_runlist);

		// initializing interface
		m_data_item_id = R.layout.run_item;
		init_ui();

		mGetDataListTask = new GetDataListTask();
		// Starting the task before the adapter and chart container exist is fine: onPostExecute
		// runs on the UI thread, so it cannot run until onCreate has returned. The execute
		// argument is ignored; the page comes from mpageNo.
		mGetDataListTask.execute(1);

		mDataInfoList.clear();
		mDataInfoList = new ArrayList<RunInfo>();
		mRunDataListAdapter = new RunDataListAdapter(mDataInfoList, this);
		mDataListView.setAdapter(mRunDataListAdapter);

		relativeLayout = (RelativeLayout) findViewById(R.id.rel_middle);
	}

	/**
	 * The first successful page clears the list once; every later page only appends.
	 */
	private boolean mbClear = false;

	// loads one page of run data and refreshes list and chart
	class GetDataListTask extends AsyncTask<Object, String, Object[]>
	{
		protected void onPreExecute()
		{
			mprog.setVisibility(View.VISIBLE);
			// The footer may have been removed after the last load, so setFootView re-adds it when
			// needed.
			setFootView(true);
		}

		protected Object[] doInBackground(Object... params)
		{

			Object[] objs = new Object[2];
			try
			{
				// Get data
				String s = String.valueOf(mpageNo);
				// Sends the current page number as a string, together with 30 and the cached ID
				// number.
				Map<String, Object> mapResult = ManageDataParse.getUserRunData(30, s,
						CacheData.getInstance().strPersonID);

				objs[0] = mapResult;
			} catch (MException e)
			{
				e.printStackTrace();
				objs[1] = e;
			}

			return objs;
		}

		protected void onProgressUpdate(String... values)
		{ // android UI thread
		}

		protected void onPostExecute(Object[] result)
		{
			if (result == null)
			{
				mprog.setVisibility(View.INVISIBLE);
				setFootView(false);
			} else
			{
				// determine whether to throw an exception
				MException e = (MException) result[1];
				if (e != null)
				{
					// A JSON parse error closes the loading state without a dialog; other codes
					// show the exception dialog. Both paths then roll back the page through
					// pageFailed.
					if (e.getExceptionCode() != MException.EXCEPTION_JSON_PARSE)
					{
						mprog.setVisibility(View.INVISIBLE);
						getExceptionDialog(e.getExceptionCode()).show();
						setFootView(false);
					} else
					{
						mprog.setVisibility(View.INVISIBLE);
						setFootView(false);
					}
					pageFailed();
				} else
				{
					// Get data
					ArrayList<RunInfo> list = new ArrayList<RunInfo>();
					Map<String, Object> mapResult = (Map<String, Object>) result[0];

					if (mapResult != null)
					{
						if (Constant.RIGHT_CODE.equals(mapResult.get("rsc")))
						{
							list = (ArrayList<RunInfo>) mapResult.get("list");

							if (list != null)
							{

								// If the pager is missing, the load counts as failed and returns
								// before the list or chart changes.
								mPageInfo = (PagerInfo) mapResult.get("pager");
								if (mPageInfo == null)
								{
									mprog.setVisibility(View.INVISIBLE);
									setFootView(false);
									pageFailed();
									return;
								}

								// Initialization total paging
								if (!mbClear)
								{
									mDataInfoList.clear();
									mbClear = true;
								}

								mDataInfoList.addAll(list);
								mCount = mDataInfoList.size();

								mtotalPage = mPageInfo.getPages();

								// When data renders
								if (mDataInfoList != null && mDataInfoList.size() != 0)
								{

									// Refresh ui interface
									mRunDataListAdapter.changeOrderList(mDataInfoList);

								} else
								{
									mprog.setVisibility(View.INVISIBLE);
									setFootView(false);

									// With no records at all, this returns without drawing a
									// chart.
									return;
								}

							}
						} else
						{
							getDialog(R.string.net_exception).show();
							pageFailed();
						}
					} else
					{
						getDialog(R.string.net_exception).show();
						pageFailed();
					}
					// This step is also reached after a wrong code or a null map, where pageFailed
					// has already rolled back the page.
					isLondingContent = false;
					mprog.setVisibility(View.INVISIBLE);
					setFootView(false);
					
					// The chart is rebuilt from the full accumulated list, not only from the
					// newest page.
					executeChart(mDataInfoList);
				}
			}
		}
	};

	/**
	 * Plots one series: x is the record index 0..n-1, y is the total step count, and each x label
	 * is characters 5 to 9 of the record's time. The time string therefore needs at least 10
	 * characters.
	 */
	private void executeChart(ArrayList<RunInfo> data){
		
		mChartBulder = new ChartBulder();
		ArrayList<RunInfo> RunDataList=data;
		// 数据长度
		int date_count = RunDataList.size();
		
		// 显示的数据量
		int showxcount = date_count;
		int nTestCount = 10;
		// Only the first 10 points fit the initial x range; for example, 25 records give an axis
		// of 0..10, and the rest can be reached by panning up to the pan limit of 25.
		if (date_count > nTestCount)
		{
			showxcount = nTestCount;
		}

		String[] titles = new String[] { "总步数" };
		List<double[]> x = new ArrayList<double[]>();

		// 填充x
		for (int i = 0; i < titles.length; i++)
		{
			double[] double_temp = new double[date_count];
			for (int j = 0; j < date_count; j++)
			{
				double_temp[j] = j;
			}
			x.add(double_temp);
		}
		// 填充Y
		List<double[]> values = new ArrayList<double[]>();
		double[] double_bushu = new double[date_count];
		for (int i = 0; i < RunDataList.size(); i++)
		{
			double_bushu[i] = RunDataList.get(i).getrunAllCount();
		}
		;

		values.add(double_bushu);

		// 填充x坐标值
		String[] stringX = new String[date_count];
		for (int j = 0; j < date_count; j++)
		{
			stringX[j] = RunDataList.get(j).getTime().substring(5, 10);
		}

		// 设置 颜色点
		int[] colors = new int[] { getResources().getColor(R.color.gaoya_line) };
		PointStyle[] styles = new PointStyle[] { PointStyle.CIRCLE };

		// setChartSet
		XYMultipleSeriesRenderer renderer = mChartBulder.buildRenderer(colors, styles);
		int length = renderer.getSeriesRendererCount();
		for (int i = 0; i < length; i++)
		{
			// 循环设置开始
			((XYSeriesRenderer) renderer.getSeriesRendererAt(i)).setFillPoints(true);
			((XYSeriesRenderer) renderer.getSeriesRendererAt(i)).setLineWidth(2);
		}// 循环设置结束

		mChartBulder.setChartSettings(
				renderer, // 控制器
				"", // 主标题
				"测量时间", // X标题
				"总步数", // Y标题
				0, // 最小x
				showxcount, // 最大x
				GetMinInt(double_bushu), // 最小y
				GetMaxInt(double_bushu), // 最大y
				Color.BLACK, // 坐标轴标题颜色
				Color.BLACK // 刻度标注颜色
				);

		// 设置背景颜色
		renderer.setApplyBackgroundColor(false);
		renderer.setBackgroundColor(Color.LTGRAY);
		renderer.setMargins(new int[] { 15, 45, 5, 5 }); // 设置边距--上、左、下、右。

		renderer.setMarginsColor(Color.LTGRAY);
		renderer.setGridColor(Color.GRAY); // 网格线的颜色
		// This label count is later replaced by setXLabels(0), so only the text labels added in
		// the loop below appear on the x axis.
		renderer.setXLabels(date_count); // X轴坐标的总个数
		renderer.setYLabels(10); // Y轴坐标的总个数

		renderer.setShowGrid(true); // 设置是否显示网格

		renderer.setXLabelsAlign(Paint.Align.LEFT);
		renderer.setYLabelsAlign(Paint.Align.RIGHT);

		renderer.setZoomButtonsVisible(false); // 是否显示放大缩小按钮
		// The y pan limits reuse the axis bounds that setChartSettings has just applied.
		renderer.setPanLimits(new double[] { 0, date_count, renderer.getYAxisMin(), renderer.getYAxisMax() });// 移动的限制
		renderer.setZoomLimits(new double[] { -10, 20, -10, 40 });// 缩放的限制

		// 设置x轴上,y轴上刻度标题颜色
		renderer.setXLabelsColor(Color.BLACK);
		renderer.setYLabelsColor(0, Color.BLACK);

		renderer.setPointSize(7f);

		// x轴显示日期字符串
		renderer.setXLabels(0);
		renderer.setXLabelsColor(Color.BLACK);
		for (int i = 0; i < stringX.length; i++)
		{
			renderer.addXTextLabel(i, stringX[i]); // 添加X轴对应坐标
		}

		// Removing the old chart first makes each load replace it instead of stacking a new view
		// on top.
		relativeLayout.removeAllViews();
		// add chart instance to the layout
		XYMultipleSeriesDataset data2 = mChartBulder.buildDataset(titles, x, values);
		View view = ChartFactory.getLineChartView(this, data2, renderer); // renderer
																			// 控制器
		// 添加图表的视图
		relativeLayout.addView(view);

	}

	/**
	 * The running maximum starts at 0, so the result is never negative and an empty array gives 0;
	 * for example, {3.7, 8.2} gives 8 after truncation.
	 */
	public int GetMaxInt(double[] double_bushu)
	{
		int m = 0;
		for (int i = 0; i < double_bushu.length; i++)
		{
			if (m <= double_bushu[i])
			{
				m = (int) double_bushu[i];
			}
		}
		return m;

	}

	/**
	 * The search starts from the first element, so negative values are kept; for example, {5.9,
	 * 2.4, 7} gives 2.
	 */
	public int GetMinInt(double[] double_bushu)
	{
		if (double_bushu.length == 0)
		{
			return 0;
		}
		int m = (int) double_bushu[0];
		for (int i = 0; i < double_bushu.length; i++)
		{
			if (m >= double_bushu[i])
			{
				m = (int) double_bushu[i];
			}
		}
		return m;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Only the most recent task is referenced, so that is the one handed to cancelTask.
		ActivityUtil.cancelTask(mGetDataListTask);
		finish();

	}

	private void init_ui()
	{

		// 加载列表底部的加载视图
		mFooterViewLayout = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.list_footer_view, null);

		// register ui controls
		mDataListView = (ListView) findViewById(R.id.run_list);
		// The footer is attached before onCreate sets the adapter, and then hidden until a load
		// starts.
		mDataListView.addFooterView(mFooterViewLayout);

		mFooterViewLayout.setVisibility(View.GONE);
		mDataListView.setOnScrollListener(mOnScrollListener);

		// loading
		mprog = (ProgressBar) findViewById(R.id.refresh_progressbar);

		// menu button
		ImageButton imageButton_menu = (ImageButton) findViewById(R.id.btn_menu);
		imageButton_menu.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				ActivityUtil.cancelTask(mGetDataListTask);
				finish();

				overridePendingTransition(R.anim.push_return_in, R.anim.push_return_out);
			}
		});

	}

	public AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener()
	{
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
				int totalItemCount)
		{
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState)
		{
			switch (scrollState)
			{
			case SCROLL_STATE_TOUCH_SCROLL: // 屏幕滚动，有滚动条
				mDataListView.setVerticalScrollBarEnabled(true);
				break;
			case SCROLL_STATE_FLING: // 屏幕滚动，有滚动条
				mDataListView.setVerticalScrollBarEnabled(true);

				break;
			case SCROLL_STATE_IDLE: // 屏幕停止滚动
				// getCount includes the footer when it is attached, so this check tests whether
				// the last row, footer included, is visible.
				if (mDataListView.getLastVisiblePosition() == mDataListView.getCount() - 1)
				{
					Log.d(TAG, "滚动到底部");
					if (false == isLondingContent)
					{
						// For example, with mpageNo 2 and mtotalPage 3 it loads page 3; once
						// mpageNo reaches 3, no more requests are made.
						if (mpageNo < mtotalPage)
						{
							isLondingContent = true;
							mpageNo++;
							mGetDataListTask = new GetDataListTask();
							mGetDataListTask.execute(mpageNo);
						}
					}
				}
				if (mDataListView.getFirstVisiblePosition() == 0)
				{
					Log.d(TAG, "滚动到顶部");
				}
				// The scrollbar shows only while the list is moving.
				mDataListView.setVerticalScrollBarEnabled(false);
				break;
			}
		}
	};

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	// 这一页没有取到：放开加载标志，页号退回，下次滚动到底部时重新获取
	private void pageFailed()
	{
		// This rolls back only loads started by the scroll listener; if the first page fails,
		// mpageNo stays 1.
		if (isLondingContent)
		{
			isLondingContent = false;
			mpageNo--;
		}
	}

	private void setFootView(boolean b)
	{
		if (b)
		{

			// Every finished load removes the footer, so it is re-added here, and the count check
			// prevents adding it twice.
			if (mDataListView.getFooterViewsCount() == 0) // init_ui 已加过时不再重复加
				mDataListView.addFooterView(mFooterViewLayout);
			mFooterViewLayout.setVisibility(View.VISIBLE);

		} else
		{

			mDataListView.removeFooterView(mFooterViewLayout);
			mFooterViewLayout.setVisibility(View.GONE);
		}
	}

}
