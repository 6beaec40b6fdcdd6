/*
 * Drives a health dashboard screen whose tiles show blood-pressure and run measurement counts and
 * open the matching screens. onCreate copies cached counts from the "userdata" preferences into
 * the CacheData singleton, wires the tile clicks, and starts GetUserTestCountTask, which calls
 * ManageDataParse off the UI thread. When that call throws no MException, the task redraws the
 * counts from CacheData and writes them back to preferences; when it throws, it shows an error
 * dialog. onStart sizes the tiles from the screen height, and onResume either fetches again or
 * only redraws from CacheData.
 */
package com.DrariZo.HealthCloud;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.DrariZo.HealthCloud.biz.ManageDataParse;
import com.DrariZo.HealthCloud.util.ActivityUtil;
import com.DrariZo.HealthCloud.util.CacheData;
import com.DrariZo.HealthCloud.util.Constant;
import com.DrariZo.HealthCloud.util.MException;
import com.DrariZo.HealthCloud.util.PushUtil;
import com.baidu.android.pushservice.PushManager;

import java.io.File;
import java.util.HashMap;

public class HealthCloudActivity extends FatherActivity{

	/**
	 * Preferences file "userdata": ReadFromLocalCounts loads from it and SaveLocalCounts writes
	 * back to it.
	 */
	private SharedPreferences sp;
	/**
	 * Holds only the most recently started task, because onResume can replace it; onDestroy
	 * cancels whichever one is stored here.
	 */
	private GetUserTestCountTask mGetUserTestCountTask;
	
	/**
	 * Assigned in init_ui and used by the task's onPreExecute, so init_ui has to run before any
	 * task is executed.
	 */
	ProgressBar mprog;
	
	private static final String TAG = "HealthCloudActivity";		// TAG for debug

	private Context mContext = this;

	private ManageDataParse apiManager;
	
	/**
	 * Static handle on the live instance, cleared in onDestroy only when it still points at this
	 * object.
	 */
	public static HealthCloudActivity minstance = null;

	private static final int LAST_THREE_MONTH = 0;
	private static final int BEFORE_THREE_MONTH = 1;
	
	public View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};
	
	/**
	 * Called when the activity is first created.
	 */
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG,"onCreate HealthCloudActivity");
		setContentView(R.layout.mob_activity_main);
		apiManager = new ManageDataParse(this);
		// The static reference stays set until another instance overwrites it or this one is
		// destroyed.
		minstance = this;
		
		sp = getSharedPreferences("userdata", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.commit();
		// Loads the persisted counts into CacheData before any drawing, so onResume's showCounts
		// has values even if the network task fails.
		ReadFromLocalCounts();
		
		// Must come before the task starts: onPreExecute makes mprog visible and would hit a null
		// field otherwise.
		init_ui();
		
		mGetUserTestCountTask = new GetUserTestCountTask();
		mGetUserTestCountTask.execute(1);
		
		Log.d(TAG,"onCreate end");
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	
	@Override
	protected void onDestroy() {
		
		// 中断任务线程
		ActivityUtil.cancelTask(mGetUserTestCountTask);
		// A newer instance may already have replaced the reference, so it is cleared only if it is
		// still this one.
		if (minstance == this)
			minstance = null;
		
		super.onDestroy();
		this.finish();
	}



	/** @brief 一个主要函数：绘制该activity中的元素 */
	private void init_ui()
	{

		// The menu button goes to ActivityHome and closes this screen, using the return-direction
		// animations.
		ImageButton imageButton_menu = (ImageButton)findViewById(R.id.btn_menu);
		imageButton_menu.setOnClickListener(new View.OnClickListener()
		{
			 
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(HealthCloudActivity.this, ActivityHome.class);
				HealthCloudActivity.this.finish();
				startActivity(intent);
				HealthCloudActivity.this.overridePendingTransition(R.anim.push_return_in, R.anim.push_return_out);
			}
		});
		
		

			
			RelativeLayout relat_xueya;
			// Each tile is a RelativeLayout, and its id ties it to one measurement; onStart
			// resizes these same eight ids.
			relat_xueya = (RelativeLayout) this.findViewById(R.id.testinfo_rol2);
			relat_xueya.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(HealthCloudActivity.this, ActivityBloodPressure.class);
					// The blood-pressure screen is opened with an int extra "type" of 1.
					intent.putExtra("type", 1);
					startActivity(intent);
					HealthCloudActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			});
			
			RelativeLayout relat_jibuqi;
			relat_jibuqi = (RelativeLayout) this.findViewById(R.id.testinfo_rol3);
			relat_jibuqi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(HealthCloudActivity.this, ActivityRun.class);
					startActivity(intent);
					HealthCloudActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			});
	
			RelativeLayout relat_xuetang;
			relat_xuetang = (RelativeLayout) this.findViewById(R.id.testinfo_rol4);
			relat_xuetang.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tiles without a screen yet only show a short "feature in development" toast.
					Toast.makeText(getApplicationContext(), "此功能正在开发中,敬请期待...", Toast.LENGTH_SHORT).show();
				}
			});
			
	
			RelativeLayout relat_xueyang;
			relat_xueyang = (RelativeLayout) this.findViewById(R.id.testinfo_rol6);
			relat_xueyang.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(getApplicationContext(), "此功能正在开发中,敬请期待...", Toast.LENGTH_SHORT).show();
				}
			});
			
			RelativeLayout relat_xindian;
			relat_xindian = (RelativeLayout) this.findViewById(R.id.testinfo_rol7);
			relat_xindian.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(getApplicationContext(), "此功能正在开发中,敬请期待...", Toast.LENGTH_SHORT).show();
				}
			});
			
	
			RelativeLayout relat_tizhi;
			relat_tizhi = (RelativeLayout) this.findViewById(R.id.testinfo_rol8);
			relat_tizhi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(getApplicationContext(), "此功能正在开发中,敬请期待...", Toast.LENGTH_SHORT).show();
				}
			});
			
			RelativeLayout relat_tizhong;
			relat_tizhong = (RelativeLayout) this.findViewById(R.id.testinfo_rol9);
			relat_tizhong.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(getApplicationContext(), "此功能正在开发中,敬请期待...", Toast.LENGTH_SHORT).show();
				}
			});
			
		
			RelativeLayout relat_zengjia;
			relat_zengjia = (RelativeLayout) this.findViewById(R.id.testinfo_rol10);
			relat_zengjia.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(getApplicationContext(), "此功能正在开发中,敬请期待...", Toast.LENGTH_SHORT).show();
				}
			});
			
		
			// Stays hidden until a GetUserTestCountTask begins.
			mprog = (ProgressBar)findViewById(R.id.refresh_progressbar);
			mprog.setVisibility(View.INVISIBLE);
		
	}
	
	
	protected void onStart() {
		super.onStart();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		/* 各按钮大小根据屏幕的高度设置 */
		int nOneHeight = dm.heightPixels;
		// Tile height scales with screen height relative to 1280 px, using integer division, so a
		// 1280 px screen gives 160 and a 1920 px screen gives 240.
		int nIvHeight = nOneHeight * 160 / 1280;
		// Width keeps a 805:400 ratio to the height, so 160 becomes 322 and 240 becomes 483, with
		// truncation.
		int nIvWidth = 	nIvHeight * 805 / 400;		/* 宽高比接近2：1，否则成像会被拉伸 */
		
		RelativeLayout rel_xueya;
		rel_xueya = (RelativeLayout) this.findViewById(R.id.testinfo_rol2);
		// Writes into the existing LayoutParams object in place instead of assigning a new one.
		rel_xueya.getLayoutParams().height = nIvHeight;
		rel_xueya.getLayoutParams().width = nIvWidth;;
	
		RelativeLayout rel_jibuqi;
		rel_jibuqi = (RelativeLayout) this.findViewById(R.id.testinfo_rol3);
		rel_jibuqi.getLayoutParams().height = nIvHeight;
		rel_jibuqi.getLayoutParams().width = nIvWidth;;
		
		RelativeLayout rel_xuetang;
		rel_xuetang = (RelativeLayout) this.findViewById(R.id.testinfo_rol4);
		rel_xuetang.getLayoutParams().height = nIvHeight;
		rel_xuetang.getLayoutParams().width = nIvWidth;
		
		RelativeLayout rel_xueyang;
		rel_xueyang = (RelativeLayout) this.findViewById(R.id.testinfo_rol6);
		rel_xueyang.getLayoutParams().height = nIvHeight;
		rel_xueyang.getLayoutParams().width = nIvWidth;
		
		RelativeLayout rel_xindian;
		rel_xindian = (RelativeLayout) this.findViewById(R.id.testinfo_rol7);
		rel_xindian.getLayoutParams().height = nIvHeight;
		rel_xindian.getLayoutParams().width = nIvWidth;
		
		RelativeLayout rel_tizhi;
		rel_tizhi = (RelativeLayout) this.findViewById(R.id.testinfo_rol8);
		rel_tizhi.getLayoutParams().height = nIvHeight;
		rel_tizhi.getLayoutParams().width = nIvWidth;
		
		RelativeLayout rel_tizhong;
		rel_tizhong = (RelativeLayout) this.findViewById(R.id.testinfo_rol9);
		rel_tizhong.getLayoutParams().height = nIvHeight;
		rel_tizhong.getLayoutParams().width = nIvWidth;
		
		RelativeLayout rel_add;
		rel_add = (RelativeLayout) this.findViewById(R.id.testinfo_rol10);
		rel_add.getLayoutParams().height = nIvHeight;
		rel_add.getLayoutParams().width = nIvWidth;
						
		{
			// The save directory is external storage root plus Constant.SAVE_FILES_PATH; mkdirs
			// also creates missing parents, and its boolean result is ignored.
			String path = Environment.getExternalStorageDirectory().toString();
			path += Constant.SAVE_FILES_PATH;
			File dir = new File(path);
			if(!dir.exists())
				dir.mkdirs();
		}
	}
	
	/**
	 * Starts push work with the value PushUtil.getMetaValue returns for key "api_key".
	 */
	private void initApiKey() {
		PushManager.startWork(getApplicationContext(),
				0, 
				PushUtil.getMetaValue(this, "api_key"));
	}
 
	public void NoteDebug(String strTitle){			// debug
		Toast.makeText(this, strTitle, Toast.LENGTH_SHORT).show();
	}

	
	
	
	public void onResume()
	{
		super.onResume();
		// Reads the intent that started this activity; a missing "refresh" extra counts as 0.
		int nGet = getIntent().getIntExtra("refresh", 0);
		// A value of 1 starts a fresh fetch, and any other value just redraws from what CacheData
		// already holds.
		if(nGet == 1){		// 强制刷新次数
			mGetUserTestCountTask = new GetUserTestCountTask();
			mGetUserTestCountTask.execute(1);
		}
		else			// 每次回到此界面都更新界面
		{
			showCounts();
		}
	}
	
	/**
	 * Walks the view tree recursively, so nested groups at any depth are resized, and all of them
	 * use one font size computed from the given dimensions.
	 */
	public static void changeViewSize(ViewGroup view, int width, int height){
		int fontSize = adjustFontSize(width, height);
		for(int i = 0; i<view.getChildCount(); i++){
			View v = view.getChildAt(i);
			// The Button test must come before the TextView test because Button is a TextView
			// subclass; buttons get the size plus 2.
			if (v instanceof ViewGroup){
				changeViewSize((ViewGroup)v, width, height);
			}else if (v instanceof Button){
				((Button)v).setTextSize(fontSize + 2);
			}else if (v instanceof TextView){
				((TextView)v).setTextSize(fontSize);
			}
		}
	}

	public static int adjustFontSize(int width ,int height){
		// Uses the larger dimension, so 720 by 1280 and 1280 by 720 both give 1280.
		int targetSize = width <=height? height : width;
		// For example, 1280 * 5 / 320 = 20; 480 gives 7.5, truncated to 7, and the floor below
		// raises that to 15.
		int size = (int)(targetSize * 5.0f/320);
		if (size < 15){
			size = 15;
		}
		return size;
	}	
	
	


	public void onWindowFocusChanged(boolean hasFocus) {
	}
	
	/**
	 * Missing keys fall back to "" for the date strings and 0 for the counts.
	 */
	private void ReadFromLocalCounts(){
		CacheData.getInstance().strBloodPresLastTime = sp.getString(Constant.USER_TEST_COUNT_DATE_XUEYA, "");	/* 血压 */
		CacheData.getInstance().BloodPresSumMeasureCount = sp.getInt(Constant.USER_TEST_COUNT_SUM_XUEYA, 0);		/* 血压 */
		CacheData.getInstance().BloodPresAbnormalNum = sp.getInt(Constant.USER_TEST_COUNT_ABNORMAL_XUEYA, 0);		/* 血压 */
		CacheData.getInstance().strRunLastTime = sp.getString(Constant.USER_TEST_COUNT_DATA_RUN, "");	/* 跑步机 */
		CacheData.getInstance().RunCount = sp.getInt(Constant.USER_TEST_COUNT_SUM_RUN, 0);		/* 跑步机 */
	}
	
	/**
	 * Writes the same five keys that ReadFromLocalCounts reads, so the two must stay in sync.
	 */
	private void SaveLocalCounts(){
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(Constant.USER_TEST_COUNT_DATE_XUEYA, CacheData.getInstance().strBloodPresLastTime);			/* 血压 */
		editor.putInt(Constant.USER_TEST_COUNT_SUM_XUEYA, CacheData.getInstance().BloodPresSumMeasureCount);			/* 血压 */
		editor.putInt(Constant.USER_TEST_COUNT_ABNORMAL_XUEYA, CacheData.getInstance().BloodPresAbnormalNum);			/* 血压 */

		// The blood-pressure values are committed on their own; the second commit below then adds
		// the run values through the same editor.
		editor.commit();
		
		editor.putString(Constant.USER_TEST_COUNT_DATA_RUN, CacheData.getInstance().strRunLastTime);			/* 跑步机 */
		editor.putInt(Constant.USER_TEST_COUNT_SUM_RUN, CacheData.getInstance().RunCount);			/* 跑步机 */

		editor.commit();
	}
	
	/**
	 * The execute argument is never read, and the result array carries an MException at index 1 if
	 * the fetch failed.
	 */
	class GetUserTestCountTask extends AsyncTask<Object, String, Object[]> {

		@Override
		protected void onPreExecute() {
			mprog.setVisibility(View.VISIBLE);
		}
		
		@Override
		protected Object[] doInBackground(Object... params) {
			// Only slot 1 is ever written; a null there tells onPostExecute the fetch succeeded.
			Object[] objs = new Object[3];
			try {
				boolean BtResult = true;
				// No request is made when the person ID equals the empty string, and the task then
				// reports success with the cached values. A null ID would throw
				// NullPointerException here.
				if(!CacheData.getInstance().strPersonID.equals(""))
					BtResult = apiManager.getUserTestNum(CacheData.getInstance().strPersonID);
			} catch (MException e) {
				e.printStackTrace();
				// Only MException is caught; any other exception escapes doInBackground.
				objs[1] = e;
			}
			return objs;
		}

		@Override
		protected void onProgressUpdate(String... values) {
		}

		@Override
		protected void onPostExecute(Object[] result) {
			// Hidden before the result is checked, so it is hidden on both success and failure.
			mprog.setVisibility(View.INVISIBLE);
			if (result != null) {
				MException e = (MException) result[1];
				if (null != e) {
					// With only a default branch, every exception code leads to the dialog that
					// getExceptionDialog builds for it.
					switch (e.getExceptionCode()) 
					{ 
					default:
						getExceptionDialog(e.getExceptionCode()).show();
					}
				} else  {
					//更新UI
					
					showCounts();
					// Runs after showCounts, so the values just drawn from CacheData are the ones
					// persisted.
					SaveLocalCounts();
				}
			}
		}
		
	}
	
	/**
	 * Builds text such as "共12次 异常2次" followed by a newline and the last blood-pressure date, and
	 * "共5次" followed by a newline and the last run date.
	 */
	private void showCounts(){
		CacheData data = CacheData.getInstance();
		((TextView) findViewById(R.id.testinfo_xueya_num)).setText("共" + data.BloodPresSumMeasureCount + "次 异常"
				+ data.BloodPresAbnormalNum + "次\n" + data.strBloodPresLastTime);
		((TextView) findViewById(R.id.testinfo_run_num)).setText("共" + data.RunCount + "次\n" + data.strRunLastTime);
	}

	
}
