/*
 * Runs a full-screen two-page intro in a ViewPager, swapping two indicator images as the page
 * changes. A start button on the second page opens ActivityHome. Touching that page fades the
 * button in, and lifting the finger fades it out after a delay. The touch listener calls
 * showFloatView or hideFloatView, which post messages to mHandler, and the handler steps mAlpha
 * once per message and reposts itself until it reaches its target or isHide flips; mAlpha and
 * isHide are the state these paths share.
 */
package com.DrariZo.HealthCloud;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.ArrayList;

public class ActivityGuide extends FatherActivity {

	private ViewPager mViewPager;

	private ImageView mPage0;
	private ImageView mPage1;
	private View mview1;
	private View mview2;
	private int currIndex = 0; // 当前guide页

	/**
	 * Current button alpha on the 0 to 255 scale of setAlpha(int); the handler clamps it to that
	 * range.
	 */
	private int mAlpha = 0;
	/**
	 * Tells the handler which fade is wanted. Each loop stops reposting once its direction no
	 * longer matches, so a new touch cuts off a fade-out.
	 */
	private boolean isHide;

	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 不使用标题栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置全屏、不使用notificationbar
		
		setContentView(R.layout.guide_door);

		mViewPager = (ViewPager) findViewById(R.id.guide_viewpager);
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());

		mPage0 = (ImageView) findViewById(R.id.page0);
		mPage1 = (ImageView) findViewById(R.id.page1);

		LayoutInflater mLi = LayoutInflater.from(this);
		mview1 = mLi.inflate(R.layout.guide_item1, null);
		mview2 = mLi.inflate(R.layout.guide_item2, null);

		btn_start = (ImageButton) mview2.findViewById(R.id.guide_start_btn);

		// The pages are these two inflated views. instantiateItem adds a view and returns it as
		// the page key, so isViewFromObject compares by identity. destroyItem only detaches the
		// view, which stays in the list for reuse.
		final ArrayList<View> views = new ArrayList<View>();
		views.add(mview1);
		views.add(mview2);

		// 填充ViewPager的数据适配器
		PagerAdapter mPagerAdapter = new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(views.get(position));

			}

			@Override
			public Object instantiateItem(View container, int position) {

				((ViewPager) container).addView(views.get(position));
				return views.get(position);
			}

		};
		mViewPager.setAdapter(mPagerAdapter);

		btn_start.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes the guide and opens ActivityHome with the left-push animation, so the
				// guide is not left in the back stack.
				finish();
				Intent intent = new Intent(ActivityGuide.this, ActivityHome.class);    
				startActivity(intent);  
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});

		// Returning true consumes every touch on the second page; down and move keep the fade-in
		// going, and up starts the delayed fade-out.
		mview2.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					showFloatView();
					btn_start.setVisibility(View.VISIBLE);

					break;
				case MotionEvent.ACTION_UP:
					hideFloatView();
					break;
				case MotionEvent.ACTION_MOVE:

					showFloatView();
					btn_start.setVisibility(View.VISIBLE);
					break;
				}
				return true;
			}
		});
		
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);

		// Width is 720/1050 of the screen, and height keeps a 132:720 ratio to that width;
		// multiplying before dividing keeps integer precision. On a 1080 px screen, 720*1080/1050
		// = 740, then 132*740/720 = 135.
		int nBtnWidth = 720*metric.widthPixels/1050;
		int nBtnHeight = 132*nBtnWidth/720 ;
		btn_start.getLayoutParams().height = nBtnHeight;
		btn_start.getLayoutParams().width = nBtnWidth;

		btn_start.layout(0, 0,0,300 );

		btn_start.setAlpha(140);
		
		// Swaps the button image on press and release; returning false lets the click listener
		// still fire.
		btn_start.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					((ImageButton) v).setImageDrawable(getResources().getDrawable(R.drawable.start_now_1));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					((ImageButton) v).setImageDrawable(getResources().getDrawable(R.drawable.start_now_2));
				}
				return false;
			}
		});

	}
	
    /**
     * Opens HealthCloudStartActivity and closes the guide; it takes a View so it fits the shape of
     * a layout onClick handler.
     */
    public void startbutton(View v)  
    {
    	Intent intent = new Intent();   
    	intent.setClass(ActivityGuide.this, HealthCloudStartActivity.class);   
    	startActivity(intent);
    	ActivityGuide.this.finish();
    }
	@Override
	protected void onStart() {
		super.onStart();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
	}

	// 设置'开始使用'透明度。
	private void showFloatView() {
		isHide = false;
		mHandler.sendEmptyMessage(1);

	}

	/**
	 * Waits 500 ms on a worker thread before asking for the fade-out, so a quick lift and retouch
	 * can set isHide back first. The request still goes through mHandler, so the button is changed
	 * on the handler's thread, not the worker.
	 */
	private void hideFloatView() {

		new Thread() {

			@Override
			public void run() {
				try {
					Thread.sleep(500);
					isHide = true;
					mHandler.sendEmptyMessage(0);
				} catch (Exception e) {

				}

			}

		}.start();

	}

	/**
	 * Built while the activity is constructed, so it runs on the main thread. Message 1 raises
	 * alpha by 50 every 100 ms up to 255, and message 0 lowers it by 20 every 100 ms down to 0.
	 * From 0, a fade-in takes six steps (50, 100, 150, 200, 250, then clamped to 255). A fade-out
	 * from 255 takes thirteen (235, 215, and so on down to 15, then clamped to 0).
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			if (msg.what == 1 && mAlpha < 255) {
				mAlpha += 50;
				if (mAlpha > 255)
					mAlpha = 255;
				btn_start.setAlpha(mAlpha);
				btn_start.invalidate();
				if (!isHide && mAlpha < 255) {
					mHandler.sendEmptyMessageDelayed(1, 100);
				}
			} else if (msg.what == 0 && mAlpha > 0) {
				mAlpha -= 20;
				if (mAlpha < 0)
					mAlpha = 0;
				btn_start.setAlpha(mAlpha);
				btn_start.invalidate();

				if (isHide && mAlpha > 0) {
					mHandler.sendEmptyMessageDelayed(0, 100);
				}
			}
		}

	};

	ImageButton btn_start;

	/**
	 * Marks the selected page's indicator with page_now and the other with page; only positions 0
	 * and 1 occur, since the adapter holds two views.
	 */
	public class MyOnPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageSelected(int arg0) {

			switch (arg0) {

			case 0:
				mPage0.setImageDrawable(getResources().getDrawable(R.drawable.page_now));
				mPage1.setImageDrawable(getResources().getDrawable(R.drawable.page));
				break;
			case 1:
				mPage1.setImageDrawable(getResources().getDrawable(R.drawable.page_now));
				mPage0.setImageDrawable(getResources().getDrawable(R.drawable.page));
				break;

			}

			currIndex = arg0;
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageScrollStateChanged(int arg0) {

		}

	}

}
