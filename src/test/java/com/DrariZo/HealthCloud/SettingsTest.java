/*
 * Walks the menu, personal centre, personal info, password change and feedback screens, checking
 * the intents they start, the prefs and CacheData fields they change, and what the server stores.
 * Logged-out menu clicks are checked before CacheData.bLogined is set, since until then those
 * entries route to the login screen with target_ui 1. Server-side effects are read back through
 * ManageDataParse, and the password test restores the old password at its end so the account still
 * logs in elsewhere.
 */
package com.DrariZo.HealthCloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.DrariZo.HealthCloud.biz.ManageDataParse;
import com.DrariZo.HealthCloud.model.NewsInfo;
import com.DrariZo.HealthCloud.model.UserInfo;
import com.DrariZo.HealthCloud.util.CacheData;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends AppTest {

	private static String field(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void menuEntriesOpenTheirScreensAndQuitEndsTheApp() {
		ActivityMenu menu = Robolectric.setupActivity(ActivityMenu.class);
		// While logged out, these three entries open the login screen marked with target_ui 1
		// instead of their own screens.
		for (int id : new int[] { R.id.menu_ral_2, R.id.menu_ral_2_1, R.id.menu_ral_2_3 }) {
			menu.findViewById(id).performClick();
			Intent login = shadowOf(menu).getNextStartedActivity();
			assertEquals(HealthCloudActivityLogin.class.getName(), login.getComponent().getClassName());
			assertEquals(1, login.getIntExtra("target_ui", 0));
		}
		// Setting the flag directly makes each entry open its own screen.
		CacheData.bLogined = true;
		Object[][] entries = { { R.id.menu_ral_1, ActivityPerCenter.class }, { R.id.menu_ral_2, ActivityAlterPerInfo.class },
				{ R.id.menu_ral_2_1, ActivityAlterPass.class }, { R.id.menu_ral_2_3, ActivityFeedback.class },
				{ R.id.menu_ral_2_4, ActivityHotNewsViewPager.class } };
		for (Object[] entry : entries) {
			menu.findViewById((Integer) entry[0]).performClick();
			Intent next = shadowOf(menu).getNextStartedActivity();
			assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
		}
		// The hot news entry also passes docType 2 to its screen.
		menu.findViewById(R.id.menu_ral_2_4).performClick();
		assertEquals(2, shadowOf(menu).getNextStartedActivity().getIntExtra("docType", 0));

		// A second activity is opened so the test shows that quitting finishes every open
		// activity, not only the menu, and exits with code 0.
		ActivityPerCenter center = Robolectric.setupActivity(ActivityPerCenter.class);
		assertEquals(0, exitCode(() -> menu.findViewById(R.id.button_quit).performClick()));
		assertTrue(menu.isFinishing());
		assertTrue(center.isFinishing());
	}

	@Test
	public void personalCentreLogsOutClearsAndResets() throws Exception {
		HealthCloudActivityLogin login = Robolectric.setupActivity(HealthCloudActivityLogin.class);
		((android.widget.CheckBox) login.findViewById(R.id.login_checkBox3)).setChecked(true);
		login.finish();
		logIn("zhangsan", "123456");
		openNewsCache();
		NewsInfo news = new NewsInfo();
		news.setid("1");
		news.setnewsType("sjhb");
		CacheData.mDBHandler.SaveNews(Arrays.asList(news));
		// Prefs are seeded with non-default values, so each centre entry below can be seen
		// resetting its own keys.
		prefs().edit().putBoolean("used_HealthCloud_app", true).putBoolean("checkstatus_pwd", true)
				.putString("password", "123456").putInt("HealthCloud_lastMsgID", 7).commit();

		ActivityPerCenter center = Robolectric.setupActivity(ActivityPerCenter.class);
		// per_ral_3 clears the saved password and checkstatus_pwd and resets HealthCloud_lastMsgID
		// to 1, not 0.
		center.findViewById(R.id.per_ral_3).performClick();
		assertEquals(text(R.string.operate_success), dialogMessage());
		assertEquals("", prefs().getString("password", null));
		assertFalse(prefs().getBoolean("checkstatus_pwd", true));
		assertEquals(1, prefs().getInt("HealthCloud_lastMsgID", 0));

		// per_ral_4 clears used_HealthCloud_app and empties the news cache, so the saved row no
		// longer comes back.
		center.findViewById(R.id.per_ral_4).performClick();
		assertFalse(prefs().getBoolean("used_HealthCloud_app", true));
		assertNull(CacheData.mDBHandler.getNewsList("sjhb", "3").get("list"));

		// per_ral_11 logs out: it clears the login flag and user id, opens the login screen and
		// finishes the centre.
		center.findViewById(R.id.per_ral_11).performClick();
		assertFalse(CacheData.bLogined);
		assertEquals("", CacheData.strUserId);
		assertEquals(HealthCloudActivityLogin.class.getName(),
				shadowOf(center).getNextStartedActivity().getComponent().getClassName());
		assertTrue(center.isFinishing());
	}

	@Test
	public void personalInfoLoadsPicksABirthdayAndSaves() throws Exception {
		logIn("lisi", "654321");
		ActivityAlterPerInfo info = Robolectric.setupActivity(ActivityAlterPerInfo.class);
		// The user's data loads asynchronously, so the test waits until the login name field is
		// filled.
		waitFor(() -> field(info, R.id.info_text_1).length() > 0);
		assertEquals("lisi", field(info, R.id.info_text_1));
		assertEquals("李四", field(info, R.id.reg_rol_content_2));
		assertEquals(1, ((Spinner) info.findViewById(R.id.SpinSpinner01)).getSelectedItemPosition());
		assertEquals("上海市徐汇区", field(info, R.id.reg_rol_content_6));

		info.findViewById(R.id.text_birth).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months start at 0, so month 10 here is shown as 11 in "1985-11-21".
		picker.updateDate(1985, 10, 21);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1985-11-21", field(info, R.id.text_birth));
		type(info, R.id.reg_rol_content_7, "13911112222");
		info.findViewById(R.id.Button_register).performClick();
		waitFor(() -> text(R.string.operate_success).equals(dialogMessage()));

		// Reading the user back by person ID confirms the new phone and birthday were stored on
		// the server, with the sex unchanged.
		UserInfo saved = (UserInfo) ManageDataParse.getUserInfo("310104198511202625").get("UserInfo");
		assertEquals("13911112222", saved.getPhone());
		assertEquals("1985-11-21", saved.getBirth());
		assertEquals("女", saved.getSex());

		// Once logged out, the save button opens the login screen with target_ui 1 instead of
		// sending anything.
		CacheData.bLogined = false;
		ActivityAlterPerInfo loggedOut = Robolectric.setupActivity(ActivityAlterPerInfo.class);
		loggedOut.findViewById(R.id.Button_register).performClick();
		Intent login = shadowOf(loggedOut).getNextStartedActivity();
		assertEquals(HealthCloudActivityLogin.class.getName(), login.getComponent().getClassName());
		assertEquals(1, login.getIntExtra("target_ui", 0));
	}

	private ActivityAlterPass changePassword(String old, String pwd, String repeat) {
		ActivityAlterPass pass = Robolectric.setupActivity(ActivityAlterPass.class);
		type(pass, R.id.reg_rol_content_1, old);
		type(pass, R.id.reg_rol_content_2, pwd);
		type(pass, R.id.reg_rol_content_3, repeat);
		pass.findViewById(R.id.Button_register).performClick();
		return pass;
	}

	@Test
	public void changePasswordChecksTheFormAndTheOldPassword() throws Exception {
		logIn("wangwu", "111111");
		changePassword("111111", "", "");
		assertEquals(text(R.string.hintPass), dialogMessage());
		changePassword("111111", "222222", "333333");
		assertEquals(text(R.string.hintPass2), dialogMessage());
		// The old password is checked by the server, so its error message is awaited rather than
		// read at once.
		changePassword("000000", "222222", "222222");
		waitFor(() -> "原密码错误".equals(dialogMessage()));

		ActivityAlterPass pass = changePassword("111111", "222222", "222222");
		waitFor(() -> text(R.string.pass_update_success).equals(dialogMessage()));
		assertEquals("222222", prefs().getString("password", ""));
		// After a successful change the button and the new-password field are disabled.
		assertFalse(pass.findViewById(R.id.Button_register).isEnabled());
		assertFalse(pass.findViewById(R.id.reg_rol_content_2).isEnabled());
		assertEquals("1001", ManageDataParse.Login("wangwu", "222222", "1").get("rsc"));
		// The old password is restored so that other tests logging in as this user still succeed.
		ManageDataParse.AlterPass("440305197806153332", "222222", "111111");
	}

	@Test
	public void feedbackIsSentAndTheFormLocks() throws Exception {
		logIn("zhangsan", "123456");
		ActivityFeedback feedback = Robolectric.setupActivity(ActivityFeedback.class);
		feedback.findViewById(R.id.button_send).performClick();
		assertEquals(text(R.string.hintfeedcontent), dialogMessage());

		Thread.sleep(1000); // a second tap within a second is dropped
		type(feedback, R.id.feedback_content, "希望增加体重记录");
		feedback.findViewById(R.id.button_send).performClick();
		// After the feedback is sent, the text is cleared and both the text field and the send
		// button are disabled.
		waitFor(() -> text(R.string.feed_success).equals(dialogMessage()));
		EditText content = feedback.findViewById(R.id.feedback_content);
		assertEquals("", content.getText().toString());
		assertFalse(content.isEnabled());
		assertFalse(feedback.findViewById(R.id.button_send).isEnabled());
	}
}
