// Stand-in for the Baidu push SDK (not served by any registry; the push service is not rebuilt).
// startWork binds this device at once: it answers with the bind broadcast the service sends on a
// phone (action RECEIVE, method_bind, content JSON with response_params appid, channel_id, user_id).
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.Random;

public class PushManager {
	/** Ids of this device for the service: one channel and one user per process. */
	private static final Random RANDOM = new Random();
	private static final String CHANNEL_ID = String.valueOf(Math.abs(RANDOM.nextLong()));
	private static final String USER_ID = String.valueOf(Math.abs(RANDOM.nextLong()));

	public static void startWork(Context context, int loginType, String apiKey) {
		if (apiKey == null || apiKey.length() == 0) {
			return;
		}
		String content = "{\"response_params\":{\"appid\":\"" + Math.abs(apiKey.hashCode())
				+ "\",\"channel_id\":\"" + CHANNEL_ID + "\",\"user_id\":\"" + USER_ID + "\"}}";
		Intent intent = new Intent("com.baidu.android.pushservice.action.RECEIVE");
		intent.setPackage(context.getPackageName());
		intent.putExtra("method", "method_bind");
		intent.putExtra("error_msg", 0);
		intent.putExtra("content", content.getBytes());
		context.sendBroadcast(intent);
	}
}
