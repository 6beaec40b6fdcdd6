/*
 * Holds app-wide state in one lazily created instance. Login, user and push-ID fields are static,
 * so they are shared whatever reference reads them. Instance fields hold the blood-pressure list,
 * message and news counters, per-measurement summaries and the list of open activities that exit()
 * finishes.
 */
package com.DrariZo.HealthCloud.util;

import android.app.Activity;
import android.content.Context;

import com.DrariZo.HealthCloud.db.DBHandler;
import com.DrariZo.HealthCloud.db.DBProvider;
import com.DrariZo.HealthCloud.model.BloodInfo;

import java.util.ArrayList;
import java.util.List;

public class CacheData {

	
	private static CacheData cacheData;
	
	public  static boolean g_bIsRuned = false;
	public static boolean g_bBaiduMsg = false;

	public static boolean bLogined = false;
	public static String strLoginName = "";
	public static String strLoginID = "";
	public static String strUserId = "";
	public static String strUserName = "";
	public static String strLastLoginTime = "";
	public static String strPersonID = "";
	public static String strSex = "";
	public static String strAge = "";

	public ArrayList<BloodInfo> XueYaDataList = new ArrayList<BloodInfo>();
	public int cartCount = 0;
	public int msgCount = 0;
	public int newsCount = 0;
	/**
	 * Message and news max IDs start at 1, not 0.
	 */
	public int msgMaxID = 1;
	public int newsMaxID = 1;
	
	public int BloodPresSumMeasureCount = 0;
	public int BloodPresAbnormalNum = 0;
	public String strBloodPresLastTime = "";
	public int BloodO2MeasureCount = 0;
	public int BloodO2AbnormalNum = 0;
	public String strBloodO2LastTime = "";
	public int BloodTangMeasureCount = 0;
	public int BloodTangAbnormalNum = 0;
	public String strBloodTangLastTime = "";
	public int RunCount = 0;
	public int RunAbnormalNum = 0;
	public String strRunLastTime = "";
	
	public static DBProvider mDBProvider = null;
	public static DBHandler mDBHandler = null;

	//百度推送相关内容
	public static String appId_local = "";
	public static String channelId_local = "";
	public static String clientId_local = "";
	

	public Context mContext;
	public String terNo;

	/**
	 * Activities added here are the ones exit() finishes before the process ends.
	 */
	public List<Activity> listActivity = new ArrayList<Activity>();


	private CacheData() {

	}

	/**
	 * Creates the instance on the first call and returns the same object afterwards.
	 */
	public static CacheData getInstance() {
		if (cacheData == null) {
			cacheData = new CacheData();

		}
		return cacheData;
	}

	/**
	 * Resets only the cart and message counts and replaces the activity list with an empty one;
	 * the other counters and all static fields keep their values.
	 */
	public void clearInstance() {
		CacheData.getInstance().cartCount = 0;
		CacheData.getInstance().msgCount = 0;
		CacheData.getInstance().listActivity = null;
		listActivity = new ArrayList<Activity>();
	}

	public void exit() {
		try {
			// Null entries are skipped so that one missing activity does not stop the others from
			// finishing.
			for (Activity activity : listActivity) {
				if (activity != null)
					activity.finish();
			}
		} catch (Exception e) {
			// The process is killed in the finally block, so it ends even if finishing an activity
			// throws.
			e.printStackTrace();
		} finally {
			// 退出当前app
			System.exit(0);
		}
	}
	
}
