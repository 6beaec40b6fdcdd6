/*
 * Settings screen that sends each row to another screen. The header button closes it with the
 * return animation. setEntry wires the remaining rows: some open at once, some only after a login
 * check, and all slide in with the left-push animation. The quit button passes control to the
 * shared CacheData instance.
 */
package com.DrariZo.HealthCloud;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.DrariZo.HealthCloud.util.CacheData;

/**
 * 设置中心
 */
public class ActivityMenu extends FatherActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adtivity_menu);

		findViewById(R.id.btn_menu).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_return_in, R.anim.push_return_out);
			}
		});
		// The personal centre row opens without a login check. The next three rows need one.
		setEntry(R.id.menu_ral_1, ActivityPerCenter.class, 0, false);
		setEntry(R.id.menu_ral_2, ActivityAlterPerInfo.class, 0, true);
		setEntry(R.id.menu_ral_2_1, ActivityAlterPass.class, 0, true);
		setEntry(R.id.menu_ral_2_3, ActivityFeedback.class, 0, true);
		// 帮助中心
		setEntry(R.id.menu_ral_2_4, ActivityHotNewsViewPager.class, 2, false);

		findViewById(R.id.button_quit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CacheData.getInstance().exit();
			}
		});
	}

	/**
	 * docType 不为 0 时传给资讯界面；bLogin 为 true 的界面代用户操作，未登录时先登录
	 */
	private void setEntry(int viewId, final Class<?> target, final int docType, final boolean bLogin) {
		findViewById(viewId).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// isLogined has already started the login screen, and shown a toast because true
				// is passed, so this tap never opens the target.
				if (bLogin && !isLogined(true)) {
					return;
				}
				Intent intent = new Intent(ActivityMenu.this, target);
				if (docType != 0) {
					intent.putExtra("docType", docType);
				}
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
	}
}
