package com.DrariZo.HealthCloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;

import com.DrariZo.HealthCloud.util.CacheData;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTest {

	/** Starts the launcher and returns the class of the screen it opens. */
	private String startAndRoute() throws Exception {
		HealthCloudStartActivity start = Robolectric.setupActivity(HealthCloudStartActivity.class);
		ShadowActivity shadow = shadowOf(start);
		waitFor(() -> shadow.peekNextStartedActivity() != null);
		return shadow.getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void firstRunOpensTheGuide() throws Exception {
		assertEquals(ActivityGuide.class.getName(), startAndRoute());
	}

	@Test
	public void laterRunOpensLoginOrLogsInWithTheRememberedPassword() throws Exception {
		prefs().edit().putBoolean("used_HealthCloud_app", true).commit();
		assertEquals(HealthCloudActivityLogin.class.getName(), startAndRoute());

		prefs().edit().putBoolean("checkstatus_pwd", true).putString("username", "zhangsan")
				.putString("password", "123456").putString("peseid", "310104198511202625").commit();
		assertEquals(ActivityHome.class.getName(), startAndRoute());
		assertTrue(CacheData.bLogined);
		assertEquals("张三", CacheData.strUserName);
		assertEquals("110101199003074514", CacheData.strPersonID);
		assertEquals("110101199003074514", MyDeclare.strPersonID);
	}

	@Test
	public void updateFromStartIsInstalledOnlyWhenSignedAsTheApp() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.DrariZo.HealthCloud").versionCode = 0;
		HealthCloudStartActivity start = Robolectric.setupActivity(HealthCloudStartActivity.class);
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals(text(R.string.soft_update_content), dialogMessage());
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		Dialog download = ShadowDialog.getLatestDialog();
		File pack = new File(Environment.getExternalStorageDirectory(), "HealthCloud/HealthCloud.apk");
		waitFor(() -> !download.isShowing());
		assertTrue(pack.length() > 0);
		// the stand-in package is not signed as the app, so no install starts
		assertNull(shadowOf(start).getNextStartedActivity());
	}
}
