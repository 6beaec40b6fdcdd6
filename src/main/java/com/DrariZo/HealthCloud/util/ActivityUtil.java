/*
 * Static helpers used by the screens. They cancel AsyncTasks, format the current time, read string
 * resources, compare version numbers and check external storage.
 */
package com.DrariZo.HealthCloud.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ActivityUtil {

	/** SD卡至少要有的剩余空间，20M */
	private static final long MIN_FREE_SPACE = 20L * 1024 * 1024;

	/**
	 * 取消还在运行的任务，task 可以为 null
	 */
	public static void cancelTask(AsyncTask<?, ?, ?> task) {
		// A FINISHED task is left alone. cancel(true) also interrupts the background thread if it
		// is running.
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}
	}

	public static String getCurrentTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * 当天日期，例如 20261216
	 */
	public static String getFileNameTail() {
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}

	public static String getStr(Context context, int resid) {
		return context.getResources().getString(resid);
	}

	/**
	 * 服务器版本号大于本地版本号时需要升级；版本号不是数字时不升级
	 */
	public static boolean isUpdate(String strLocalVer, String strServerVer) {
		try {
			// Compares both strings as whole integers: local "9" and server "10" give true. A null
			// or non-integer string such as "1.2" lands in the catch and gives false.
			return Integer.parseInt(strServerVer.trim()) > Integer.parseInt(strLocalVer.trim());
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean validSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isSpaceEnough() {
		// The limit is 20 × 1024 × 1024 = 20971520 bytes, and exactly that much counts as enough.
		return Environment.getExternalStorageDirectory().getUsableSpace() >= MIN_FREE_SPACE;
	}
}
