/*
 * Shows one user's measurement history for the type picked by the intent's "type" extra: a header
 * with the latest reading and counts, a paged list and a line chart. onCreate builds the UI, then
 * starts a GetDataListTask that fetches page mpageNo of 30 records off the UI thread and hands a
 * map back to onPostExecute on the UI thread. Each successful page is appended to mDataInfoList,
 * which the adapter shows and executeChart redraws in full, while the first record of the page
 * fills the header. Scrolling the idle list to its bottom starts the next page, guarded by
 * isLondingContent, and pageFailed rolls the page number back when a fetch fails.
 */
package com.DrariZo.HealthCloud;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.DrariZo.HealthCloud.adapter.BloodDataListAdapter;
import com.DrariZo.HealthCloud.biz.ManageDataParse;
import com.DrariZo.HealthCloud.chart.ChartBulder;
import com.DrariZo.HealthCloud.model.BloodInfo;
import com.DrariZo.HealthCloud.model.PagerInfo;
import com.DrariZo.HealthCloud.util.ActivityUtil;
import com.DrariZo.HealthCloud.util.CacheData;
import com.DrariZo.HealthCloud.util.Constant;
import com.DrariZo.HealthCloud.util.MException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.achartengine.ChartFactory;
import org.achartengine.chart.PointStyle;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class ActivityBloodPressure extends FatherActivity{
	private Context mContext = this;
	private static final String TAG = "ActivityBloodPressure";
	private ListView mDataListView;
	int m_data_item_id = 0;// 数据项ID
	private TextView measureCount;//血压检测次数
	private TextView exceptionCount;//血压异常次数
	
	private BloodDataListAdapter  mBloodDataListAdapter;
	
	private LinearLayout mFooterViewLayout;
	private GetDataListTask mGetDataListTask;
	/**
	 * Stays 0 until the first page's pager arrives, so the scroll listener's mpageNo < mtotalPage
	 * test blocks any further load before then.
	 */
	private int mtotalPage;//获取到的总页数
	private int mpageNo = 1;//获取的分页号码，第一次操作默认是1
	private PagerInfo mPageInfo;
	private int mCount;
	/**
	 * All records loaded so far, in fetch order; the adapter and the chart both read this one
	 * list.
	 */
	private ArrayList<BloodInfo> mDataInfoList = new ArrayList<BloodInfo>();
	
	private RelativeLayout relativeLayout;
	private ChartBulder mChartBulder;
	private ArrayList<BloodInfo> mDataChat = new ArrayList<BloodInfo>();
	private int mType;
	
	ProgressBar mprog;
	
	@Override
	public void onCreate(Bundle savedInstancceState){
		super.onCreate(savedInstancceState);
		setContentView(R.layout.activity_bloodpressure);
		m_data_item_id = R.layout.blood_item;
		
		// A missing extra gives 1; any value other than 1, 2 or 3 makes doInBackground fetch
		// nothing.
		mType = getIntent().getIntExtra("type", 1);//type:1 血压, 2 血氧, 3 血糖
		
		measureCount = (TextView)findViewById(R.id.measureCount);
		exceptionCount = (TextView)findViewById(R.id.exceptionCount);
		
		// Runs only for a non-empty user id, and before init_ui copies the CacheData counts into
		// the two count views; a failure is only printed.
		if(CacheData.getInstance().strUserId != null && !"".equals(CacheData.getInstance().strUserId)){
			try {
				ManageDataParse.getUserTestNum(CacheData.getInstance().strUserId);
			} catch (MException e) {
				e.printStackTrace();
			}
		}
		
		
		// init_ui must come before execute, because execute runs onPreExecute at once on this
		// thread, and that uses mprog and the footer set up in init_ui.
		init_ui();
		 
		//启动线程，获取数据
		mGetDataListTask = new GetDataListTask();
		// The argument is ignored; doInBackground reads mpageNo, which is 1 here. onPostExecute
		// runs on the UI thread only after onCreate returns, so the adapter and relativeLayout set
		// below are ready for it.
		mGetDataListTask.execute(1);
		
		mDataInfoList.clear();
		// The adapter gets this list object; onPostExecute appends to it and passes it back
		// through changeOrderList.
		mDataInfoList = new ArrayList<BloodInfo>();
		mBloodDataListAdapter = new BloodDataListAdapter(mDataInfoList, this, mType);
		mDataListView.setAdapter(mBloodDataListAdapter);
		
		relativeLayout = (RelativeLayout) findViewById(R.id.rel_middle);
	} 
	
	
	//处理顶部信息显示 
	private void executeTopBlood(ArrayList<BloodInfo> XueYaDataList){
		// A null or empty page leaves the header text as it was.
		if(XueYaDataList == null || XueYaDataList.size() == 0){
			return;
		}
		// Only the first record of the page feeds the header.
		int int_gaoya = XueYaDataList.get(0).getzuijinGaoYa();
		int int_diya  = XueYaDataList.get(0).getzuijinDiYa();
		int int_mailv = XueYaDataList.get(0).getzuijinHeart();

		computeXueYa(int_gaoya, int_diya, int_mailv);
		
	}
	
	/**
	 * For 120, 80 and 72 the header reads "最近一次：120/80 mmHg  脉搏 72 次/分".
	 */
	public void computeXueYa(int nGaoYa, int nDiYa, int nHeart) {
		TextView text_zuijin = (TextView)findViewById(R.id.top_title_zuijin);
		text_zuijin.setText("最近一次：" + nGaoYa + "/" + nDiYa + " mmHg  脉搏 " + nHeart + " 次/分");
	}
	
    /**
     * Sums, divides and truncates toward zero: {120, 131, 125} gives 376/3 = 125.33, returned as
     * 125. An empty array gives 0.0/0 = NaN, which the int cast turns into 0.
     */
    public int toavg(double[] doubledata){
    	double result = 0;
    	for(int i = 0; i < doubledata.length; i++)
    	{
    	    result += doubledata[i];
    	}
    	return (int)(result /= doubledata.length);
    }
	
	

	//处理图表 
	private void executeChart(ArrayList<BloodInfo> XueYaDataList){
		// Only null returns early; an empty list goes on with zero-length arrays.
		if(XueYaDataList == null){
			return;
		}
		mChartBulder = new ChartBulder();
		
		
		int i = 0;
		String titles[] = null;

		int date_count = XueYaDataList.size();
		
		int showxcount;
		
		int nTestCount = 10;
		
		// showxcount caps the x range at nTestCount: 25 records give 10, 4 records give 4. Only
		// type 1 uses it; types 2 and 3 always pass nTestCount.
		if(date_count > nTestCount){
			showxcount = nTestCount;
		}else{
			showxcount = date_count;
		}
		
		if(1 == mType){
			titles = new String[2];
			titles[0] = "高压";
			titles[1] = "低压";
		}else if(2 == mType){
			titles = new String[2];
			titles[0] = "血氧";
			titles[1] = "体积";
		}else if(3 == mType){
			titles = new String[1];
			titles[0] = "血糖";
		}
		
		// Every series gets the same x values 0..date_count-1, so record i is drawn at x = i and
		// lines up with text label i added later.
		List<double[]> x = new ArrayList<double[]>();
		for (i = 0; i < titles.length; i++) {
			double[] double_temp = new double[date_count];
			for(int j = 0; j < date_count; j++){
				double_temp[j] = j;
			}
			x.add(double_temp);
		}
		List<double[]> values = new ArrayList<double[]>();
		double double_gaoya[] = new double[date_count];
		double double_diya[] = new double[date_count];
		
		// For type 3 the glucose value goes into the first array and double_diya stays all zeros;
		// other types fill the first array from getGaoYa and the second from getDiYa.
		for(i = 0; i < XueYaDataList.size(); i++){
			if(3 == mType){
				double_gaoya[i] = XueYaDataList.get(i).getXueTang();
			}else{
				double_gaoya[i] = XueYaDataList.get(i).getGaoYa();
				double_diya[i]  = XueYaDataList.get(i).getDiYa();
			}
			System.out.println("执行了几遍了。。。。");
		}
		
		values.add(double_gaoya);
		values.add(double_diya);
		
		String [] stringX = new String[date_count];
		for(i = 0; i < date_count; i++){
			// Uses characters 5 to 9 of the time string as the label; a time shorter than 10
			// characters throws StringIndexOutOfBoundsException.
			stringX[i] = XueYaDataList.get(i).getTime().substring(5, 10);
		}
		
		int[] colors;
		PointStyle[] styles;
		// One color and one point style per title: one for type 3, two otherwise.
		if(3 == mType){
			colors = new int[] { getResources().getColor(R.color.gaoya_line)};
			styles = new PointStyle[] { PointStyle.CIRCLE };
		}else{
			colors = new int[] { getResources().getColor(R.color.gaoya_line), getResources().getColor(R.color.diya_line)};
			styles = new PointStyle[] { PointStyle.CIRCLE, PointStyle.CIRCLE };
		}
		
		XYMultipleSeriesRenderer renderer = mChartBulder.buildRenderer(colors, styles);
		int length = renderer.getSeriesRendererCount();
		for (i = 0; i < length; i++) {
			((XYSeriesRenderer) renderer.getSeriesRendererAt(i)).setFillPoints(true);
			((XYSeriesRenderer) renderer.getSeriesRendererAt(i)).setLineWidth(2);
		}
		// The numeric arguments differ by type: type 1 passes 0, showxcount, 40, 200; type 2
		// passes 0, 10, 0, 100; type 3 passes 0, 10, 0, 10.
		if(1 == mType){
			mChartBulder.setChartSettings(renderer, "", "测量时间", "血压值(mmHg毫米汞柱)", 0, showxcount, 40, 200, Color.BLACK, Color.BLACK);
		}else if(2 == mType){
			mChartBulder.setChartSettings(renderer, "", "测量时间", "血氧饱和度(%)", 0, nTestCount, 0, 100, Color.BLACK, Color.BLACK);
		}else if(3 == mType){
			mChartBulder.setChartSettings(renderer, "", "测量时间", "血糖值(mmol/l 毫摩/升)", 0, nTestCount, 0, 10, Color.BLACK, Color.BLACK);
		}
		renderer.setApplyBackgroundColor(false);
		renderer.setBackgroundColor(Color.LTGRAY);
		renderer.setMargins(new int[] { 15, 45, 5,5 });
		renderer.setMarginsColor(Color.LTGRAY);
		renderer.setGridColor(Color.GRAY);
		
		renderer.setXLabels(date_count);
		renderer.setYLabels(10);
		renderer.setShowGrid(true);
		renderer.setXLabelsAlign(Paint.Align.LEFT);
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.setZoomButtonsVisible(false);
		// Panning is limited to x 0..date_count and to the y range set above for the type.
		renderer.setPanLimits(new double[] { 0, date_count, renderer.getYAxisMin(), renderer.getYAxisMax() });
	    renderer.setZoomLimits(new double[] { -10, 20, -10, 40 });
		renderer.setXLabelsColor(Color.BLACK);
		renderer.setYLabelsColor(0, Color.BLACK);
		renderer.setPointSize(7f);
		
		// Zero numeric x labels replaces the count set earlier, so the axis shows only the text
		// labels added in the loop below.
		renderer.setXLabels(0);
		renderer.setXLabelsColor(Color.BLACK);
		for(i = 0; i< stringX.length ; i++){
			renderer.addXTextLabel(i, stringX[i]);
		}
		
		// Each call replaces the previous chart view with one built from the whole list passed in.
		relativeLayout.removeAllViews();
		relativeLayout.addView(ChartFactory.getLineChartView(this, mChartBulder.buildDataset(titles, x, values), renderer));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mGetDataListTask is reassigned on each page load, so this cancels the fetch started most
		// recently.
		ActivityUtil.cancelTask(mGetDataListTask);
		finish();
	}
	
	private void init_ui(){
		// Inflated with no parent, attached to the list here and hidden; setFootView later shows
		// it or removes it around each page load.
		mFooterViewLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.list_footer_view, null);
		measureCount.setText(CacheData.getInstance().BloodPresSumMeasureCount+"");//设置页面上次数
		exceptionCount.setText(CacheData.getInstance().BloodPresAbnormalNum+"");//设置页面上的异常数
		mDataListView = (ListView) findViewById(R.id.blood_list);
		mDataListView.addFooterView(mFooterViewLayout);
		mFooterViewLayout.setVisibility(View.GONE);//隐藏布局
		mDataListView.setOnScrollListener(mOnScrollListener);
		mDataListView.setOnItemClickListener(itemlistener);
		
		mprog = (ProgressBar)findViewById(R.id.refresh_progressbar);
		
		DisplayMetrics dm = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(dm); 
		
		int densityDPI = dm.densityDpi; // 屏幕密度（每寸像素：120/160/240/320）
		
	
		
		RelativeLayout top_relat = (RelativeLayout)findViewById(R.id.tag_ralat);
		// Integer math gives 120 px at 240 dpi, 80 at 160 and 160 at 320, the same 80 dp on every
		// screen; the layout params object is changed in place.
		int nHeight = (densityDPI * 120 /240);
		if(null != top_relat ){
			LayoutParams lp = top_relat.getLayoutParams();
			lp.height = nHeight;
		}
		
		TextView text_top = (TextView)findViewById(R.id.top_title);
		if(1 == mType){
			text_top.setText("血压详细信息");
		}else if(2 == mType){
			text_top.setText("血氧详细信息");
		}else if(3 == mType){
			text_top.setText("血糖详细信息");
		}
		
		ImageButton imageButton_menu = (ImageButton)findViewById(R.id.btn_menu);
		imageButton_menu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancels the fetch before finishing, then plays the return animation.
				ActivityUtil.cancelTask(mGetDataListTask);
				finish();
				overridePendingTransition(R.anim.push_return_in,R.anim.push_return_out);  
			}
		});
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
    
	@Override
	public void onResume() {
		super.onResume();
	}
	
	
	//异步获取数据，血压,血糖,血氧
	
	class GetDataListTask extends AsyncTask<Object, String, Object[]> {
		
		@Override
		protected void onPreExecute() {
			mprog.setVisibility(View.VISIBLE);
			setFootView(true);
		}
		
		@Override
		protected Object[] doInBackground(Object... params) {
			// Slot 0 holds the result map and slot 1 the caught MException; at most one of them is
			// set.
			Object[] objs = new Object[2];
			Map<String, Object> map = null;
			try{
				if(1 == mType){
					// Each type asks for 30 records of page mpageNo; blood pressure is keyed by
					// strPersonID, the other two by strUserId.
					map = ManageDataParse.getUserBloodPressureData(30, String.valueOf(mpageNo), CacheData.getInstance().strPersonID);//血压
				}else if(2 == mType){
					map = ManageDataParse.getUserO2Data(30, String.valueOf(mpageNo), CacheData.getInstance().strUserId);//血氧
				}else if(3 == mType){
					map = ManageDataParse.getUserXueTangData(30, String.valueOf(mpageNo), CacheData.getInstance().strUserId);//血糖
				}
				objs[0] = map;
			}catch(MException e){
				e.printStackTrace();
				objs[1] = e;
			}
			return objs;
		}

		@Override
		protected void onProgressUpdate(String... values) {
		}

		@Override
		protected void onPostExecute(Object[] result) {
			if(result == null)	{
				mprog.setVisibility(View.INVISIBLE);
				setFootView(false);
				
			}else{
				// Slot 1 holds the exception caught in doInBackground. EXCEPTION_JSON_PARSE hides the
				// progress bar without showing a dialog; any other code shows the exception
				// dialog.
				MException e = (MException) result[1];
				if(e != null){
					if(e.getExceptionCode() != MException.EXCEPTION_JSON_PARSE){
						mprog.setVisibility(View.INVISIBLE);
						ActivityBloodPressure.this.getExceptionDialog(e.getExceptionCode()).show();
						setFootView(false);
					}else{
						mprog.setVisibility(View.INVISIBLE);
						setFootView(false);
					}
					pageFailed();
				}else{
					ArrayList<BloodInfo> list = new ArrayList<BloodInfo>();
					Map<String, Object> map = (Map<String, Object>) result[0];
					if(null != map){
						// RIGHT_CODE is the only rsc value treated as success; any other value shows
						// the network exception dialog.
						if(Constant.RIGHT_CODE.equals(map.get("rsc"))){
							// A null list under RIGHT_CODE skips the page without pageFailed; the
							// flag is still cleared below and the page number is kept.
							list = (ArrayList<BloodInfo>)map.get("list");
							if(list != null){
								mPageInfo = (PagerInfo) map.get("pager");
								if(mPageInfo == null){
									mprog.setVisibility(View.INVISIBLE);
									setFootView(false);
									pageFailed();
									return;
								}
								
								// mbClear makes the clear happen once, on the first page that
								// arrives with a pager; after that each page is appended.
								if(!mbClear){
									mDataInfoList.clear();
									mbClear = true;
								}
								mDataInfoList.addAll(list);
								mCount = mDataInfoList.size();
								mtotalPage = mPageInfo.getPages();	
								
								// An empty result returns before the adapter, header and chart are
								// touched.
								if(mDataInfoList == null || mDataInfoList.size() == 0){
									mprog.setVisibility(View.INVISIBLE);
									setFootView(false);
									return;
								}
								
								mBloodDataListAdapter.changeOrderList(mDataInfoList);
							}
						}else{
							ActivityBloodPressure.this.getDialog(R.string.net_exception).show();
							pageFailed();
						}
					}else{
						ActivityBloodPressure.this.getDialog(R.string.net_exception).show();
						pageFailed();
					}

					// pageFailed must run before this line: it rolls mpageNo back only while the
					// flag is still set, so clearing the flag first would keep the failed page
					// number.
					isLondingContent =false;
					mprog.setVisibility(View.INVISIBLE);
					setFootView(false);
					// The header gets only the page just fetched (an empty list when rsc is not
					// RIGHT_CODE); the chart gets every record loaded so far.
					executeTopBlood(list);
					executeChart(mDataInfoList);
				} 
			}
		}

	}
	
	// 这一页没有取到：放开加载标志，页号退回，下次滚动到底部时重新获取
	private void pageFailed(){
		// With mpageNo 2 and mtotalPage 5, a bottom scroll sets the flag and asks for page 3; if
		// that fails, mpageNo goes back to 2 and the next bottom scroll asks for 3 again. The
		// first load runs with the flag clear, so its failure leaves mpageNo at 1.
		if(isLondingContent){
			isLondingContent = false;
			mpageNo--;
		}
	}
	
	private void setFootView(boolean b){
		if(b){
			if(mDataListView.getFooterViewsCount() == 0)//init_ui 已加过时不再重复加
				mDataListView.addFooterView(mFooterViewLayout);//加载底部布局
			mFooterViewLayout.setVisibility(View.VISIBLE);//显示布局
		}else{
			mDataListView.removeFooterView(mFooterViewLayout);//移除底部布局
			mFooterViewLayout.setVisibility(View.GONE);//隐藏布局
		}
	}
	
	private boolean isLondingContent = false;
	private boolean mbClear = false;
	// listview滚动的监听
	public AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				/* 判断滚动到底部 */
				if (mDataListView.getLastVisiblePosition() == (mDataListView.getCount() - 1)) {
					Log.d(TAG, "滚动到底部");
					// step one 下载足够的数据
					if (!isLondingContent) {
						// Starts a new task only when none is loading and pages remain: mpageNo 3
						// with mtotalPage 3 loads nothing.
						if (mpageNo < mtotalPage) {
							isLondingContent = true;
							mpageNo++;// 进入页加1
							mGetDataListTask = new GetDataListTask(); 
							mGetDataListTask.execute(mpageNo);
							System.out.println("进入股东列表");
						}
					}
				}

				/* 判断滚动到顶部 */
				if (mDataListView.getFirstVisiblePosition() == 0) {
					Log.d(TAG, "滚动到顶部");
				}
				// The scroll bar shows only while the list is touched or flinging and is hidden
				// again once it stops.
				mDataListView.setVerticalScrollBarEnabled(false);
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING: // 手指做了抛的动作（手指离开屏幕前，用力滑了一下）
				mDataListView.setVerticalScrollBarEnabled(true);
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 开始滚动
				mDataListView.setVerticalScrollBarEnabled(true);
				break;

			}

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		}
	};	
	
	private AdapterView.OnItemClickListener itemlistener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Only blood pressure rows open the detail screen; clicks for the other types do
			// nothing.
			if(1 == mType){
				// The list has no header views, so position indexes the adapter directly.
				BloodInfo bInfo = (BloodInfo) mBloodDataListAdapter.getItem(position);
				if(bInfo != null){
					Intent intent = new Intent(ActivityBloodPressure.this, ActivityBloodShuoMing.class);
					intent.putExtra("type", 1);
					intent.putExtra("date", bInfo.getTime());
					intent.putExtra("gaoya", bInfo.getGaoYa());
					intent.putExtra("gaoya_state", bInfo.getGaoYaState());
					intent.putExtra("diya", bInfo.getDiYa());
					intent.putExtra("diya_state", bInfo.getDiYaState());
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			
			}
		}
	};
	
}
