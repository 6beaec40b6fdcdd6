/*
 * Base activity for the app's screens. Each instance adds itself to CacheData's shared
 * listActivity on create and removes itself on destroy, so that list holds the screens still
 * alive. Subclasses call getDialog or getDialogStr for a notice with one confirm button.
 * getExceptionDialog turns an MException code into a user message, and isLogined guards actions
 * that need a login.
 */
package com.DrariZo.HealthCloud;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.DrariZo.HealthCloud.util.ActivityUtil;
import com.DrariZo.HealthCloud.util.CacheData;
import com.DrariZo.HealthCloud.util.CustomDialog;
import com.DrariZo.HealthCloud.util.MException;

/**
 * 各界面的父类：提示框、登录检查，并登记到 CacheData 以便退出程序时统一关闭
 */
public class FatherActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the removal in onDestroy. Without either one, the shared list would keep
		// screens that are already destroyed.
		CacheData.getInstance().listActivity.add(this);
	}

	@Override
	protected void onDestroy() {
		CacheData.getInstance().listActivity.remove(this);
		super.onDestroy();
	}

	/**
	 * resid is a string resource id. It is resolved here and the text goes to getDialogStr.
	 */
	protected Dialog getDialog(int resid) {
		return getDialogStr(getString(resid));
	}

	protected Dialog getDialogStr(String strMessage) {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle(ActivityUtil.getStr(this, R.string.notice));
		builder.setMessage(strMessage);
		builder.setPositiveButton(ActivityUtil.getStr(this, R.string.confirm),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		return builder.create();
	}

	/**
	 * Codes other than the five listed fall to the generic network-error text. The confirm button
	 * has a null listener, so an AlertDialog tap only dismisses it.
	 */
	protected AlertDialog getExceptionDialog(int exceptionType) {
		String message;
		switch (exceptionType) {
		case MException.NOT_SD_CARD:
			message = "未安装SD卡?";
			break;
		case MException.NOT_ENOUGHT_SPACE:
			message = "SD卡存储空间不足20M";
			break;
		case MException.EXCEPTION_JSON_PARSE:
			message = "数据获取失败";
			break;
		case MException.EXCEPTION_NET_SOCKET_EXCEPTION:
			message = "网络连接异常";
			break;
		case MException.EXCEPTION_NET_TIMEOUT:
			message = "网络连接超时";
			break;
		default:
			message = "网络异常";
		}
		return new AlertDialog.Builder(this)
				.setTitle(ActivityUtil.getStr(this, R.string.notice))
				.setMessage(message)
				.setPositiveButton(ActivityUtil.getStr(this, R.string.confirm), null)
				.create();
	}

	/**
	 * 未登录时打开登录界面，登录成功后回到当前界面；bNotice 为 true 时先提示请先登录
	 */
	public boolean isLogined(boolean bNotice) {
		if (CacheData.bLogined) {
			return true;
		}
		if (bNotice) {
			Toast.makeText(this, R.string.login_first, Toast.LENGTH_SHORT).show();
		}
		// Starts the login screen with target_ui 1 and the skip option hidden. The caller gets
		// false at once, before any login has happened.
		Intent intent = new Intent(this, HealthCloudActivityLogin.class);
		intent.putExtra("target_ui", 1);
		intent.putExtra("isShowSkip", false);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		return false;
	}

	public void NoteDebug(String strTitle) {
		Log.d(getClass().getSimpleName(), strTitle);
	}
}
