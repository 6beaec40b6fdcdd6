/*
 * Shows the personal-center screen, where each row runs one account or data action. One row logs
 * out by blanking the user identity in MyDeclare and CacheData, opening the login activity and
 * closing this one. Two rows reset values in the private "userdata" preferences. The second of
 * these also drops and recreates the local database tables. The back button closes the screen with
 * a return animation.
 */
package com.DrariZo.HealthCloud;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.DrariZo.HealthCloud.util.CacheData;
import com.DrariZo.HealthCloud.util.Constant;

public class ActivityPerCenter extends FatherActivity {
	private static final String TAG = "ActivityPerCenter";

	private SharedPreferences sp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_per_center);
		// Both reset handlers write to this same preferences file, which is opened once here.
		sp = getSharedPreferences("userdata", MODE_PRIVATE);

		init_ui();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.finish();
	}

	@Override
	public void NoteDebug(String strTitle) {
		Toast.makeText(this, strTitle, Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	public void setBar() {
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/*
	 * 初始化界面
	 */
	private void init_ui() {

		ImageButton imageButton_menu = (ImageButton) findViewById(R.id.btn_menu);
		imageButton_menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_return_in,
						R.anim.push_return_out);
			}
		});

		RelativeLayout Relat_1 = (RelativeLayout) findViewById(R.id.per_ral_1);
		Relat_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		RelativeLayout Relat_11 = (RelativeLayout) findViewById(R.id.per_ral_11);
		Relat_11.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 退出前先把用户id figurename 清空
				MyDeclare.strUserId = "";
				MyDeclare.strUserName = "";
				MyDeclare.strLoginName = "";
				// getInstance is called before each static write, and its return value is not
				// used.
				CacheData.getInstance(); 
				CacheData.strUserId = "";
				CacheData.getInstance(); 
				CacheData.strUserName = "";
				CacheData.getInstance(); 
				CacheData.strLoginName = "";
				CacheData.getInstance(); 
				CacheData.bLogined = false;

				// The login screen is started before finish(), so closing this activity does not
				// leave the user without a screen.
				Intent intent = new Intent(ActivityPerCenter.this,
						HealthCloudActivityLogin.class);
				startActivity(intent);
				ActivityPerCenter.this.finish();

				overridePendingTransition(R.anim.push_return_in,
						R.anim.push_return_out);
			}
		});
		RelativeLayout Relat_3 = (RelativeLayout) findViewById(R.id.per_ral_3);
		Relat_3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// One editor is reused, and commit() runs after every put, so each value is
				// written synchronously before the next one is set.
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean(Constant.RECORD_NAME, false);
				editor.commit();
				editor.putBoolean(Constant.RECORD_PASS, false);
				editor.commit();
				editor.putString(Constant.LOGIN_NAME, "");
				editor.commit();
				editor.putString(Constant.PASS, "");
				editor.commit();
				// Both stored max-ids go back to 1, not 0.
				editor.putInt(Constant.MSG_MAX_ID, 1);
				editor.commit();
				editor.putInt(Constant.NEWS_MAX_ID, 1);
				editor.commit();
				// Three id strings and the update day are blanked, alongside the remembered name
				// and password, which are cleared with their remember flags set to false.
				editor.putString(Constant.BAIDU_APP_ID, "");
				editor.commit();
				editor.putString(Constant.BAIDU_CHANNEL_ID, "");
				editor.commit();
				editor.putString(Constant.BAIDU_USER_ID, "");
				editor.commit();
				editor.putString(Constant.UPDATE_DAY, "");
				editor.commit();
				getDialog(R.string.operate_success).show();

			}
		});
		RelativeLayout Relat_4 = (RelativeLayout) findViewById(R.id.per_ral_4);
		Relat_4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences.Editor editor = sp.edit();
				// Only the skip-login and used-soft flags and the update day are reset here, and
				// stored login details are kept.
				editor.putBoolean(Constant.SKIP_LOGIN, false);
				editor.commit();
				editor.putBoolean(Constant.USED_SOFT, false);
				editor.commit();

				editor.putString(Constant.UPDATE_DAY, "");
				editor.commit();
				
				CacheData.getInstance(); 
				// This removes all cached tables, including the news that ActivityHotNewsViewPager
				// reads through mDBHandler.
				CacheData.mDBProvider.dropAndRecreateTables();
				getDialog(R.string.operate_success).show();
			}
		});
	}
}
