/*
 * Drives HealthCloudActivityLogin under Robolectric and checks what a login leaves behind: the
 * next started activity, the CacheData session fields and the stored prefs. The result arrives
 * asynchronously, so after each click the tests poll with waitFor for a started activity, a
 * re-enabled button or a finishing activity, and only then assert. Version checks are covered
 * through the update dialog after login and directly through ActivityUtil.isUpdate.
 */
package com.DrariZo.HealthCloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;

import com.DrariZo.HealthCloud.util.ActivityUtil;
import com.DrariZo.HealthCloud.util.CacheData;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends AppTest {

	@Test
	public void rightPasswordLogsInRemembersAndOpensHome() throws Exception {
		// Boxes 2 and 3 are checked before submitting, and the test then expects the username, the
		// password and checkstatus_pwd to be stored in prefs.
		HealthCloudActivityLogin login = Robolectric.setupActivity(HealthCloudActivityLogin.class);
		((CheckBox) login.findViewById(R.id.login_checkBox2)).setChecked(true);
		((CheckBox) login.findViewById(R.id.login_checkBox3)).setChecked(true);
		type(login, R.id.login_rol_content_1, "zhangsan");
		type(login, R.id.login_rol_content_2, "123456");
		login.findViewById(R.id.Button_login).performClick();
		ShadowActivity shadow = shadowOf(login);
		// peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
		// line can still take it.
		waitFor(() -> shadow.peekNextStartedActivity() != null);
		assertEquals(ActivityHome.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		assertTrue(CacheData.bLogined);
		assertEquals("张三", CacheData.strUserName);
		assertEquals("110101199003074514", CacheData.strPersonID);
		assertEquals("zhangsan", prefs().getString("username", ""));
		assertEquals("123456", prefs().getString("password", ""));
		assertTrue(prefs().getBoolean("checkstatus_pwd", false));
	}

	@Test
	public void emptyFieldsAndWrongPasswordAreRefused() throws Exception {
		// An empty field is refused with its own hint dialog, checked separately for the name and
		// for the password.
		submitLogin(new Intent(), "", "123456");
		assertEquals(text(R.string.hintUserName), dialogMessage());
		submitLogin(new Intent(), "zhangsan", "");
		assertEquals(text(R.string.hintPass), dialogMessage());
		HealthCloudActivityLogin login = submitLogin(new Intent(), "zhangsan", "wrong");
		// The button is enabled again once the server's answer is handled, which marks the moment
		// the error dialog can be read.
		waitFor(() -> login.findViewById(R.id.Button_login).isEnabled());
		assertEquals(text(R.string.loginError), dialogMessage());
		assertFalse(CacheData.bLogined);
	}

	@Test
	public void loginForACallerReturnsToIt() throws Exception {
		// With target_ui 1 the login was requested by another screen, so a success finishes this
		// activity and starts nothing.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthCloudActivityLogin.class)
				.putExtra("target_ui", 1);
		HealthCloudActivityLogin login = submitLogin(intent, "lisi", "654321");
		waitFor(login::isFinishing);
		assertEquals(null, shadowOf(login).getNextStartedActivity());
		assertTrue(CacheData.bLogined);
	}

	@Test
	public void showPasswordShowsIt() {
		HealthCloudActivityLogin login = Robolectric.setupActivity(HealthCloudActivityLogin.class);
		EditText pwd = login.findViewById(R.id.login_rol_content_2);
		((CheckBox) login.findViewById(R.id.login_checkBox1)).setChecked(true);
		// Checking box 1 switches the input to a visible password and unchecking it masks it
		// again.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType());
		((CheckBox) login.findViewById(R.id.login_checkBox1)).setChecked(false);
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType());
	}

	@Test
	public void newerServerVersionIsDownloadedAndInstalled() throws Exception {
		// With the installed versionCode at 0, any server version counts as newer, so the login
		// offers an update.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.DrariZo.HealthCloud").versionCode = 0;
		HealthCloudActivityLogin login = submitLogin(new Intent(), "zhangsan", "123456");
		waitFor(() -> CacheData.bLogined && ShadowDialog.getLatestDialog() != null);
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals(text(R.string.soft_update_content), dialogMessage());
		assertTrue(offer.findViewById(R.id.negativeButton).isShown());
		offer.findViewById(R.id.positiveButton).performClick();
		ShadowActivity shadow = shadowOf(login);
		waitFor(() -> shadow.peekNextStartedActivity() != null);
		Intent install = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File pack = new File(Environment.getExternalStorageDirectory(), "HealthCloud/HealthCloud.apk");
		assertEquals("file://" + pack.getPath(), install.getData().toString());
		assertTrue(pack.length() > 0);
	}

	@Test
	public void onlyANewerNumericVersionIsAnUpdate() {
		// The versions are compared as numbers, so "10" is newer than "9" although it sorts lower
		// as text; equal, older or empty versions are never an update.
		assertTrue(ActivityUtil.isUpdate("9", "10"));
		assertFalse(ActivityUtil.isUpdate("10", "10"));
		assertFalse(ActivityUtil.isUpdate("10", "9"));
		assertFalse(ActivityUtil.isUpdate("", "10"));
	}
}
