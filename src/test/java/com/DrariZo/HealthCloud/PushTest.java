/*
 * Checks how push-service broadcasts are handled: bind answers fill the CacheData push ids, and
 * message or notification-click broadcasts start ActivityHome with the payload copied into extras.
 * push addresses each broadcast to this app's package and then drains the main looper, so the
 * receivers have run before the asserts. One test shows that opening ActivityHome while logged in
 * ends with the bind reported for the user.
 */
package com.DrariZo.HealthCloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.DrariZo.HealthCloud.util.CacheData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushTest extends AppTest {

	private static void push(Intent intent) {
		// setPackage limits the broadcast to this app's receivers, and idling the main looper
		// delivers it before the method returns.
		RuntimeEnvironment.getApplication().sendBroadcast(intent.setPackage("com.DrariZo.HealthCloud"));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void homeStartsPushWorkAndTheBindIsReportedForTheUser() throws Exception {
		logIn("zhangsan", "123456");
		Robolectric.setupActivity(ActivityHome.class);
		// Idled so the work posted during the home screen's startup runs before the push ids are
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(CacheData.appId_local.isEmpty());
		assertFalse(CacheData.channelId_local.isEmpty());
		assertTrue(CacheData.g_bBaiduMsg);
	}

	@Test
	public void bindAnswerWhenLoggedOutKeepsTheIdsOnly() {
		// The bind answer arrives as bytes of JSON, and the ids are taken from response_params.
		String content = "{\"response_params\":{\"appid\":\"42\",\"channel_id\":\"c7\",\"user_id\":\"u9\"}}";
		push(new Intent("com.baidu.android.pushservice.action.RECEIVE").putExtra("method", "method_bind")
				.putExtra("content", content.getBytes()));
		assertEquals("42", CacheData.appId_local);
		assertEquals("c7", CacheData.channelId_local);
		assertEquals("u9", CacheData.clientId_local);
		// Without a logged-in user the ids are stored but g_bBaiduMsg stays false, unlike the
		// logged-in case above.
		assertFalse(CacheData.g_bBaiduMsg);
	}

	@Test
	public void messageAndNotificationClickOpenHome() {
		Application app = RuntimeEnvironment.getApplication();
		// The message string is passed on unchanged as the "message" extra of the home intent.
		push(new Intent("com.baidu.android.pushservice.action.MESSAGE").putExtra("message_string", "{\"a\":1}"));
		Intent message = shadowOf(app).getNextStartedActivity();
		assertEquals(ActivityHome.class.getName(), message.getComponent().getClassName());
		assertEquals("{\"a\":1}", message.getStringExtra("message"));

		push(new Intent("com.baidu.android.pushservice.action.notification.CLICK")
				.putExtra("notification_title", "体检提醒").putExtra("notification_content", "明天上午体检"));
		Intent click = shadowOf(app).getNextStartedActivity();
		assertEquals(ActivityHome.class.getName(), click.getComponent().getClassName());
		assertEquals("体检提醒", click.getStringExtra("notification_title"));
		assertEquals("明天上午体检", click.getStringExtra("notification_content"));
	}
}
