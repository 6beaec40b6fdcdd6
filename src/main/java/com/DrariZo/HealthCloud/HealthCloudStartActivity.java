/*
 * Runs the launch screen. It restores the saved user identity from the "userdata" preferences,
 * then StartTask either logs in with the remembered credentials or checks the server version,
 * holding the splash for at least three seconds. A successful reply fills the static CacheData and
 * MyDeclare fields. A newer server version opens a notice dialog whose accept button starts
 * UpgradeTask, which installs the package only if its signature matches the installed app.
 * Otherwise control moves on to the guide, home or login screen, chosen from preference flags.
 */
package com.DrariZo.HealthCloud;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.DrariZo.HealthCloud.biz.ManageDataParse;
import com.DrariZo.HealthCloud.model.UserInfo;
import com.DrariZo.HealthCloud.util.ActivityUtil;
import com.DrariZo.HealthCloud.util.CacheData;
import com.DrariZo.HealthCloud.util.Constant;
import com.DrariZo.HealthCloud.util.CustomDialog;
import com.DrariZo.HealthCloud.util.MException;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

public class HealthCloudStartActivity extends FatherActivity{
	/**
	 * mPackName is the package name from the server reply and is handed to the download. mstrVer
	 * is the installed versionCode as a decimal string; it is sent to the server and compared with
	 * the server's version.
	 */
	String mPackName,mstrVer;
	private Context mContext;
	private StartTask mStartTaskTask;
	private UpgradeTask mUpgradeTask;
	/**
	 * mbRecordPass mirrors the RECORD_PASS preference and makes StartTask try a login instead of a
	 * version check. cancelUpdate is set when the user cancels the download.
	 */
	private boolean mbRecordPass,cancelUpdate=false;
	/**
	 * These are the credentials for the background login; mPwd stays empty unless RECORD_PASS is
	 * set.
	 */
	private String mLoginName,mPwd;
	private SharedPreferences sp ;
	ProgressBar mProgress;
	private Dialog mDownloadDialog;
	private int progress;
	/**
	 * Download progress arrives as what == DOWNLOAD_PROGRESS with the percentage in arg1. mProgress exists only
	 * after showDownloadDialog inflates it, which is why the download starts after that.
	 */
	private Handler mHandler = new Handler(){
		@Override  
		public void handleMessage(Message msg) {  
			switch (msg.what){  
			case Constant.DOWNLOAD_PROGRESS: 
				mProgress.setProgress(msg.arg1); 
				break;  
			}
		}  
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);      
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_start);
		mContext=this;
		// The stored ids are copied into both static holders only when the password was
		// remembered, so later screens know the user before any network call.
		sp = this.getSharedPreferences("userdata", MODE_PRIVATE);
		boolean checks=sp.getBoolean(Constant.RECORD_PASS, false);
		if(checks){
			String struserid=sp.getString("strUserId", null);
			String pid=sp.getString("peseid", null);
			CacheData.getInstance();
			CacheData.strPersonID=pid;
			MyDeclare.strPersonID=pid;
			MyDeclare.strUserId=struserid;
			CacheData.getInstance();
			CacheData.strUserId=struserid;
		}
		
		// These are the highest seen message and news ids, defaulting to 1 when none was stored.
		CacheData.getInstance().msgMaxID = sp.getInt(Constant.MSG_MAX_ID, 1);
		CacheData.getInstance().newsMaxID = sp.getInt(Constant.NEWS_MAX_ID, 1);
		
		try { 
			mstrVer="";
			// For example, versionCode 12 becomes "12". If the package lookup fails, mstrVer stays
			// "" and that is what StartTask sends.
			int versionCode = mContext.getPackageManager().getPackageInfo("com.DrariZo.HealthCloud", 0).versionCode;
			mstrVer=String.format("%d", versionCode);
		} catch (PackageManager.NameNotFoundException e) { 
		}
		
		boolean checkstatus_pwd=sp.getBoolean(Constant.RECORD_PASS, false);
		mLoginName=sp.getString(Constant.LOGIN_NAME, "");
		if(checkstatus_pwd){
			mPwd=sp.getString(Constant.PASS, "");
		}else{
			mPwd="";
		}
		if(checkstatus_pwd)
			mbRecordPass=true;
		else
			mbRecordPass=false;
		
		mStartTaskTask=new StartTask();
		mStartTaskTask.execute();
	}
    /**
     * Builds the update prompt, whose first button starts the download. A second button, passed
     * for optional updates, dismisses the prompt and continues into the app through beginRun
     * without updating.
     */
    private void showNoticeDialog(String strTitle,String strContent,String strBtn1,String strBtn2) {  
        CustomDialog.Builder builder = new CustomDialog.Builder(this);  
        builder.setTitle(strTitle);  
        builder.setMessage(strContent);  
        builder.setPositiveButton(strBtn1,   
                new DialogInterface.OnClickListener() {  
                    @Override  
                    public void onClick(DialogInterface dialog, int which) {  
                        dialog.dismiss();  
                        showDownloadDialog();  
                    }  
                });  
        if(""!=strBtn2){
            builder.setNegativeButton(strBtn2,   
                    new DialogInterface.OnClickListener() {  
                        @Override  
                        public void onClick(DialogInterface dialog, int which) {  
                            dialog.dismiss();  
                            beginRun();
                        }  
                    }); 
        }
        builder.create().show();  
    }
    /**
     * The progress bar is looked up before downloadApk runs, so mHandler has a target for progress
     * messages. Cancelling dismisses the dialog and cancels mUpgradeTask through ActivityUtil.
     */
    private void showDownloadDialog(){  
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);  
        builder.setTitle(R.string.soft_updating);  
        View v = LayoutInflater.from(mContext).inflate(R.layout.softupdate_progress, null);  
        mProgress = (ProgressBar)v.findViewById(R.id.update_progress);  
        builder.setView(v);  
        builder.setNegativeButton(R.string.soft_update_cancel,   
                new DialogInterface.OnClickListener() {  
                    @Override  
                    public void onClick(DialogInterface dialog, int which) {  
                        dialog.dismiss();  
                        cancelUpdate=true;  
						ActivityUtil.cancelTask(mUpgradeTask);
                    }  
                });  
        mDownloadDialog = builder.create();  
        mDownloadDialog.show();  
        downloadApk();  
    }
	private void downloadApk() {  
		mUpgradeTask=new UpgradeTask();  
		mUpgradeTask.execute(0);  
	}
    private void installApk(String strFilePath) {  
        File apkfile = new File(strFilePath);  
        if (!apkfile.exists()) {  
            return;  
        }  
        if (!isSignedAsInstalled(apkfile)) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);  
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");  
        mContext.startActivity(i);  
    }  	
    /**
     * Accepts the archive only if it carries signatures, declares this app's own package name, and
     * has a signature array equal to the installed one. Arrays.equals needs the same count and
     * order, so an extra or reordered signature means rejection.
     */
    private boolean isSignedAsInstalled(File apkfile) {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !mContext.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
	
	/**
	 * Runs after the update prompt is declined, or when this process has already run or logged in.
	 * First-time users (USED_SOFT false) see the guide and everyone else goes home.
	 */
	private void beginRun() {
		boolean bUsed=sp.getBoolean(Constant.USED_SOFT, false);
		Intent intent;
		if(bUsed)
			intent = new Intent(this, ActivityHome.class);
		else
			intent = new Intent(this, ActivityGuide.class);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * Opens home when SKIP_LOGIN is set, when a login succeeded in this process, or when the
	 * password is remembered. Only when all three are false does the login screen open.
	 */
	private void beginRun2() {
		boolean checkstatus=sp.getBoolean(Constant.SKIP_LOGIN, false);
		boolean checks=sp.getBoolean(Constant.RECORD_PASS, false);
		if(checkstatus){
			Intent intent = new Intent(this, ActivityHome.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}else{
			CacheData.getInstance();
			if(CacheData.bLogined){
				Intent intent = new Intent(this, ActivityHome.class);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}else{
				if(checks){
					Intent intent = new Intent(this, ActivityHome.class);
					startActivity(intent);
					finish();
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}else{
					System.out.println("beginrun2Checkstatus"+checkstatus);
					Intent intent = new Intent(this, HealthCloudActivityLogin.class); 
					startActivity(intent);
					finish();
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// Both tasks are cancelled when the screen is destroyed; mUpgradeTask is still null unless
		// a download was started.
		ActivityUtil.cancelTask(mStartTaskTask);
		ActivityUtil.cancelTask(mUpgradeTask);
		super.onDestroy();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);		
	}
	
	/***
	 * 保证一天只升级一次
	 * */
	private boolean isUpdateToday(){
		// A match with the tag saved by record_update makes StartTask skip the version check on
		// this launch.
		String strToday=ActivityUtil.getFileNameTail();
		String strTag=sp.getString(Constant.UPDATE_DAY, "");
		return strToday.equals(strTag);
	}
	/**
	 * Saves the current tag so that later launches with the same tag skip the check. Only
	 * version-check replies, never login replies, lead here.
	 */
	private void record_update(){
		String strToday=ActivityUtil.getFileNameTail();
		String strTag=sp.getString(Constant.UPDATE_DAY, "");
		SharedPreferences.Editor editor=sp.edit();
		editor.putString(Constant.UPDATE_DAY, strToday);
		editor.commit();
	}
	
	/**
	 * Does the launch work in the background and returns a two-slot array: the server reply map in
	 * slot 0 and any MException in slot 1.
	 */
	class StartTask extends AsyncTask<Object, String, Object[]> {
		//提示框显示的最短时间
		private static final int SHOW_TIME_MIN = 3000;

		StartTask() {
			
		}
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Object[] doInBackground(Object... params) {
			// Both slots start null. If the app already ran in this process, the task returns at
			// once with no delay and no network call.
			Object[] objs=new Object[]{null,null};
			CacheData.getInstance();
			if(CacheData.g_bIsRuned){
				return objs;
			}
			// 获取方法开始时的系统时间
			long startTime = System.currentTimeMillis();
			try {
				Map<String, Object> map = null;
				// With a remembered password, a login is attempted unless one already succeeded,
				// in which case slot 0 stays null. Without a remembered password, the version
				// check runs at most once per tag.
				if(mbRecordPass){
					CacheData.getInstance();
					if(CacheData.bLogined==false)
						map = ManageDataParse.Login(mLoginName, mPwd,mstrVer);
					objs[0] = map;
				}else if(!isUpdateToday()){
					map = ManageDataParse.getSoftVer(mstrVer);
					objs[0] = map;
				}
			} catch (MException e) {
				e.printStackTrace();
				objs[1] = e;
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 计算执行该方法的时间
			// 如果执行该方法的时间较短，就让提示框显示最短时间，这样不至于还没看清提示框就消失了
			long loadingTime = System.currentTimeMillis() - startTime;
			// For example, a reply after 1200 ms sleeps 1800 ms more, so the splash lasts 3000 ms;
			// a 4000 ms reply adds no wait.
			if(loadingTime < SHOW_TIME_MIN){
				try {
					Thread.sleep(SHOW_TIME_MIN - loadingTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return objs;
		}
		@Override
		protected void onProgressUpdate(String... values) {
		}
		@Override
		protected void onPostExecute(Object[] result) {
			CacheData.getInstance();
			// An earlier run or login in this process skips all reply handling and goes straight
			// to beginRun.
			if(CacheData.g_bIsRuned){
				beginRun();
				return;
			}
			CacheData.getInstance();
			if(CacheData.bLogined){
				beginRun();
				return;
			}
			if(result != null){
				MException e = (MException) result[1];
				Map<String, Object> map=(Map<String, Object>) result[0];
				if(map != null){
					// RIGHT_CODE marks a successful reply, either a login or a version check.
					if(Constant.RIGHT_CODE.equals(map.get("rsc"))){//1.登录成功，2.没有升级
						UserInfo uInfo=(UserInfo) map.get("uInfo");
						if(uInfo != null){
							MyDeclare.strUserId=uInfo.getstrId();
							MyDeclare.strUserName=uInfo.getstrName();
							MyDeclare.strLoginName=uInfo.getstrLoginName();
							MyDeclare.strLoginID=mLoginName;
							MyDeclare.strPersonID=uInfo.getstrPersonID();
							CacheData.getInstance();
							CacheData.strUserId=uInfo.getstrId();
							CacheData.getInstance();
							CacheData.strLoginID=mLoginName;
							CacheData.getInstance();
							CacheData.strUserName=uInfo.getstrName();
							CacheData.getInstance();
							CacheData.strLoginName=uInfo.getstrLoginName();
							CacheData.getInstance();
							CacheData.strPersonID=uInfo.getstrPersonID();
							CacheData.getInstance();
							CacheData.strLastLoginTime=uInfo.getLastLoginTime();
							CacheData.getInstance();
							CacheData.strSex=uInfo.getSex();
							CacheData.getInstance();
							CacheData.strAge=uInfo.getAge();
							CacheData.getInstance();
							CacheData.bLogined=true;
							
							String strServerVer=(String) map.get("clientver");
							mPackName=(String) map.get("packname");
							// When the server version is newer, the prompt opens and the return
							// stops this method from also navigating, so the chosen button decides
							// what happens next. An ismust value of "must" gives a prompt with
							// only the download button.
							if(ActivityUtil.isUpdate(mstrVer, strServerVer)){
								if(((String) map.get("ismust")).equals("must")){
									
									showNoticeDialog(mContext.getString(R.string.soft_update_title), 
											mContext.getString(R.string.soft_update_must),
											mContext.getString(R.string.soft_update_ok),
											"");
								}else{
									showNoticeDialog(mContext.getString(R.string.soft_update_title), 
											mContext.getString(R.string.soft_update_content),
											mContext.getString(R.string.soft_update_ok),
											mContext.getString(R.string.soft_update_later));
								}
								return;
							}
						}else{						
							String strServerVer=(String) map.get("clientver");
							mPackName=(String) map.get("packname");
							if(ActivityUtil.isUpdate(mstrVer, strServerVer)){
								if(((String) map.get("ismust")).equals("must")){
									record_update();
									showNoticeDialog(mContext.getString(R.string.soft_update_title), 
											mContext.getString(R.string.soft_update_must),
											mContext.getString(R.string.soft_update_ok),
											"");
								}else{
									record_update();
									showNoticeDialog(mContext.getString(R.string.soft_update_title), 
											mContext.getString(R.string.soft_update_content),
											mContext.getString(R.string.soft_update_ok),
											mContext.getString(R.string.soft_update_later));
								}
								return;
							}else{
								record_update();
							}
						}
					}
				}
			}
			// This is reached after a failure, a null reply, or when no update is needed. Users
			// who have used the app go through beginRun2; the rest go to the guide.
			SharedPreferences sp= HealthCloudStartActivity.this.getSharedPreferences("userdata", MODE_PRIVATE);
			sp.edit();
			boolean bUsed=sp.getBoolean(Constant.USED_SOFT, false);
			if(bUsed)
			{
				beginRun2();
				finish();
			}else{
				Intent intent=new Intent();
				intent.setClass(HealthCloudStartActivity.this,ActivityGuide.class);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
			
		}
	}
	
	/**
	 * Downloads the upgrade package named by mPackName and installs it on success; the progress
	 * dialog is dismissed on each path through onPostExecute.
	 */
	class UpgradeTask extends AsyncTask<Object, String, Object[]> {
		UpgradeTask(){
			
		}
		@Override
		protected void onPreExecute() {
		}
		
		@Override
		protected Object[] doInBackground(Object... params) {
			Object[] objs=new Object[2];
			Map<String, Object> map = null;
			try {
				// mHandler is passed along with the package name so progress messages can reach
				// the bar.
				map=ManageDataParse.DownloadUpgradePack(mPackName,mHandler);
				objs[0]=map;
			} catch (MException e) {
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
			if(result == null){
				mDownloadDialog.dismiss(); 
				return;
			}
			MException e = (MException) result[1];
			// A failure reported as an MException shows a dialog built from its code. A reply
			// whose rsc is not RIGHT_CODE, or no reply at all, shows the network error instead.
			if(e != null){
				mDownloadDialog.dismiss(); 
				getExceptionDialog(e.getExceptionCode()).show();
				return;
			}
			Map<String, Object> map=(Map<String, Object>) result[0];
			if(map != null){
				if(Constant.RIGHT_CODE.equals(map.get("rsc"))){
					// localPackPath from the reply is the file handed to installApk, which checks
					// it before launching the installer.
					String strlocalPackPath=(String) map.get("localPackPath");
					installApk(strlocalPackPath);
				}else{
					getDialog(R.string.net_exception).show(); 
				}
			}else{//服务器无响应
				getDialog(R.string.net_exception).show(); 
			}
			mDownloadDialog.dismiss(); 
		}
	}
}
