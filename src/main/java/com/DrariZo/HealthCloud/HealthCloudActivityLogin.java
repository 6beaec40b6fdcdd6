/*
 * Runs the login screen. It checks the typed name and password, sends them with the app's version
 * code in a background LoginTask, and copies the returned user fields into the MyDeclare statics
 * and the CacheData singleton. It then saves the remembered name and password preferences, and
 * either continues with beginRun or offers an upgrade. An upgrade runs a second background task,
 * UpgradeTask, which downloads a package (reporting progress through mHandler) and opens the
 * installer. The tasks depend on shared fields set in order: mstrVer in onCreate, mLoginName/mPwd
 * in InputValidate, and mPackName from the login response.
 */
package com.DrariZo.HealthCloud;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.DrariZo.HealthCloud.biz.ManageDataParse;
import com.DrariZo.HealthCloud.model.UserInfo;
import com.DrariZo.HealthCloud.util.ActivityUtil;
import com.DrariZo.HealthCloud.util.CacheData;
import com.DrariZo.HealthCloud.util.Constant;
import com.DrariZo.HealthCloud.util.CustomDialog;
import com.DrariZo.HealthCloud.util.MException;

import java.io.File;
import java.security.MessageDigest;
import java.util.Map;

public class HealthCloudActivityLogin extends FatherActivity {
	private static final String TAG = "ActivityLogin";
	private Context mContext;
	Button ButtonLogin;
	private boolean mIsShowSkip = true;
	private CheckBox mSkipItem;
	private CheckBox msaveLoginNameItem;
	private CheckBox mAutoLoginItem;
	private CheckBox mShowPwdItem;
	private Dialog mDownloadDialog;
	private ProgressDialog mprog_dialog;
	/**
	 * Static handle to the live screen, set in onCreate; onDestroy clears it only if it still
	 * points to this instance, so an older instance being destroyed never clears a newer one.
	 */
	public static HealthCloudActivityLogin minstance = null;

	// 上次点击登录按钮的时间
	private static long mlastClickTime;

	// sharepreferences存取共享数据
	private SharedPreferences sp;

	/**
	 * Read from the "target_ui" extra (default 0); beginRun treats 1 as "just finish and return to
	 * the caller" and any other value as "open ActivityHome".
	 */
	private int mTargetUi;
	ProgressBar mProgress;
	ProgressBar mProgressLogin;
	// 升级
	private boolean cancelUpdate = false;
	private int progress;
	/**
	 * Created on the thread that builds the activity, so DOWNLOAD_PROGRESS messages sent from
	 * UpgradeTask's background download are handled on that thread; arg1 carries the bar value.
	 * mProgress is assigned in showDownloadDialog before the download starts.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constant.DOWNLOAD_PROGRESS:
				mProgress.setProgress(msg.arg1);
				break;
			default:
				break;
			}
		}
	};
	// 下载apk包路径
	String mPackName;
	/**
	 * Decimal versionCode of this app, e.g. versionCode 12 gives "12"; it stays "" if the package
	 * lookup in onCreate fails, and is both sent with the login and compared with the server's
	 * "clientver".
	 */
	String mstrVer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		mContext = this;
		minstance = this;
		Intent intent = getIntent();
		mTargetUi = intent.getIntExtra("target_ui", 0);
		mIsShowSkip = intent.getBooleanExtra("isShowSkip", true);
		mProgressLogin = (ProgressBar) findViewById(R.id.refresh_progressbar);
		mProgressLogin.setVisibility(View.INVISIBLE);

		// sp and the three checkboxes must be set before init_ui, which reads the saved flags and
		// sets the boxes from them.
		sp = this.getSharedPreferences("userdata", MODE_PRIVATE);

		msaveLoginNameItem = (CheckBox) findViewById(R.id.login_checkBox2);
		mAutoLoginItem = (CheckBox) findViewById(R.id.login_checkBox3);
		mShowPwdItem = (CheckBox) findViewById(R.id.login_checkBox1);

		// Resetting the static timestamp means the first tap on a fresh screen gives a large time
		// difference and is never treated as a double click.
		mlastClickTime = 0;
		init_ui();

		try {

			mstrVer = "";

			// Looks up this app's own package by its fixed name; NameNotFoundException is
			// swallowed, leaving mstrVer as "".
			int nVer = mContext.getPackageManager().getPackageInfo(
					"com.DrariZo.HealthCloud", 0).versionCode;
			mstrVer = String.format("%d", nVer);
		} catch (PackageManager.NameNotFoundException e) {
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	protected void onDestroy() {
		// Both tasks are handed to ActivityUtil.cancelTask before teardown, since their
		// onPostExecute methods touch this activity's views and dialogs.
		ActivityUtil.cancelTask(mLoginTask);
		ActivityUtil.cancelTask(mUpgradeTask);
		if (minstance == this)
			minstance = null;
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so the save folder under external storage is recreated if it was
		// removed; the result of mkdirs is not checked.
		String strPath = Environment.getExternalStorageDirectory().toString();
		strPath += Constant.SAVE_FILES_PATH;
		File directory = new File(strPath);
		if (!directory.exists()) {
			directory.mkdirs();
		}
	}

	public void setBar() {

	}

	/**
	 * Binds views, restores the remembered name and password, and then attaches listeners. The
	 * boxes are set with setChecked before any listener exists, so restoring them fires none of
	 * the clearing handlers below.
	 */
	private void init_ui() {
		ImageButton ButtonReturn = (ImageButton) this
				.findViewById(R.id.btn_menu);
		RelativeLayout return_relat = (RelativeLayout) this
				.findViewById(R.id.return_ralat);
		ButtonReturn.setOnClickListener(new View.OnClickListener() {
			// 用户点击左上角返回按钮 关闭当前页面
			@Override
			public void onClick(View v) {

				finish();
				overridePendingTransition(R.anim.push_return_in,
						R.anim.push_return_out);
			}
		});
		mEditTextLoginName = (EditText) findViewById(R.id.login_rol_content_1);
		mEditTextPwd = (EditText) findViewById(R.id.login_rol_content_2);

		Button ButtonReg = (Button) this.findViewById(R.id.button_register);
		ButtonReg.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(HealthCloudActivityLogin.this,
						ActivityRegister.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});

		ButtonLogin = (Button) this.findViewById(R.id.Button_login);
		ButtonLogin.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// 防止用户快速点击
				if (isFastDoubleClick()) {
					return;
				}

				// A new LoginTask is built on each accepted tap because an AsyncTask instance can
				// run only once; InputValidate has just captured mLoginName and mPwd for it to
				// read.
				if (InputValidate()) {
					mLoginTask = new LoginTask();
					mLoginTask.execute(0);
				}
			}
		});

		// The saved login name is shown only when the RECORD_NAME flag is true; otherwise the
		// field is emptied.
		boolean checkstatus = sp.getBoolean(Constant.RECORD_NAME, false);
		if (checkstatus) {
			msaveLoginNameItem.setChecked(true);

			String realUsername = sp.getString(Constant.LOGIN_NAME, "");
			if (realUsername.equals("") || realUsername == null) {

			} else {
				mEditTextLoginName.setText(realUsername);
			}
		} else {
			msaveLoginNameItem.setChecked(false);
			mEditTextLoginName.setText("");
		}
		boolean checkstatus_pwd = sp.getBoolean(Constant.RECORD_PASS, false);
		if (checkstatus_pwd) {
			mAutoLoginItem.setChecked(true);
			String realPassword = sp.getString(Constant.PASS, "");
			if (realPassword.equals("") && realPassword == null) {

			} else {
				mEditTextPwd.setText(realPassword);
			}
		} else {
			mAutoLoginItem.setChecked(false);
			mEditTextPwd.setText("");
		}

		// Only unchecking acts here: it clears RECORD_NAME at once and empties the field. Checking
		// writes nothing; the flag becomes true only in RecordUserData after a successful login.
		msaveLoginNameItem
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						SharedPreferences.Editor editor = sp.edit();
						if (!msaveLoginNameItem.isChecked()) {
							editor.putBoolean(Constant.RECORD_NAME, false);
							editor.commit();
							mEditTextLoginName.setText("");
						}

					}
				});

		// Same pattern for the password: unchecking clears RECORD_PASS and the field, while
		// checking waits for RecordUserData.
		mAutoLoginItem
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						SharedPreferences.Editor editor = sp.edit();
						if (!mAutoLoginItem.isChecked()) {
							editor.putBoolean(Constant.RECORD_PASS, false);
							editor.commit();
							mEditTextPwd.setText("");

						}

					}
				});

		mShowPwdItem
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						sp.edit();
						// Switches between visible and masked password input. setInputType can
						// move the cursor, so it is put back at the end of the current text in
						// both branches.
						if (mShowPwdItem.isChecked()) {

							mEditTextPwd.setInputType(InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
							Editable etable = mEditTextPwd.getText();
							Selection.setSelection(etable, etable.length());

						} else {
							mEditTextPwd.setInputType(InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_VARIATION_PASSWORD);
							Editable etable = mEditTextPwd.getText();
							Selection.setSelection(etable, etable.length());
						}

					}
				});

		// mIsShowSkip defaults to true, and in that case the top-left return button and its
		// container are hidden and disabled, leaving register and login as the ways forward.
		if (this.mIsShowSkip) {
			ButtonReturn.setVisibility(View.INVISIBLE);
			ButtonReturn.setEnabled(false);
			return_relat.setVisibility(View.INVISIBLE);
			return_relat.setEnabled(false);
		} else {
			ButtonReturn.setVisibility(View.VISIBLE);
		}
	}

	// 点击空白处时收起软键盘并清除输入框焦点
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Hides the keyboard for both fields and drops their focus; returning false leaves the
		// touch unconsumed.
		InputMethodManager imm;
		imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEditTextLoginName.getWindowToken(), 0);

		imm.hideSoftInputFromWindow(mEditTextPwd.getWindowToken(), 0);
		mEditTextLoginName.clearFocus();
		mEditTextPwd.clearFocus();

		return false;
	}

	@Override
	protected AlertDialog getExceptionDialog(int exceptionType) {
		String message = "";
		// Picks a fixed message from the MException code; any code not listed, including unknown
		// ones, falls through to the generic network message in the last branch.
		if (exceptionType == MException.NOT_SD_CARD) {
			message = "未安装SD卡?";
		} else if (exceptionType == MException.NOT_ENOUGHT_SPACE) {
			message = "SD卡存储空间不足20M";
		} else if (exceptionType == MException.EXCEPTION_JSON_PARSE) {
			message = "数据获取失败";
		} else if (exceptionType == MException.EXCEPTION_NET_SOCKET_EXCEPTION) {
			message = "网络连接异常";
		} else if (exceptionType == MException.EXCEPTION_NET_TIMEOUT) {
			message = "网络连接超时";
		} else {
			message = "网络异常";
		}
		return new AlertDialog.Builder(this)
				.setTitle(ActivityUtil.getStr(this, R.string.notice))
				.setMessage(message)
				.setPositiveButton(
						ActivityUtil.getStr(this, R.string.confirm),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).create();
	}

	@Override
	protected Dialog getDialog(int resid) {
		// Builds a CustomDialog whose message comes from the given string resource; both buttons
		// only dismiss it.
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(getString(resid));
		builder.setTitle(ActivityUtil.getStr(this, R.string.notice));
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		builder.setNegativeButton(null,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		return builder.create();
	}

	private EditText mEditTextLoginName;
	private EditText mEditTextPwd;
	/**
	 * Snapshot of the fields taken by InputValidate on the UI thread, read later by LoginTask's
	 * background work and by RecordUserData.
	 */
	private String mLoginName;
	private String mPwd;

	private LoginTask mLoginTask;
	private UpgradeTask mUpgradeTask;

	// 登陆
	class LoginTask extends AsyncTask<Object, String, Object[]> {

		@Override
		protected void onPreExecute() {

			mProgressLogin.setVisibility(View.VISIBLE);
			ButtonLogin.setEnabled(false);
		}

		@Override
		protected Object[] doInBackground(Object... params) {
			// Slot 0 holds the response map and slot 1 any MException; onPostExecute checks slot 1
			// first, so an exception wins even if slot 0 were set.
			Object[] objs = new Object[2];
			try {

				Map<String, Object> map = ManageDataParse.Login(mLoginName,
						mPwd, mstrVer);
				objs[0] = map;

				// 上传百度信息
				String strAppID;
				strAppID = CacheData.getInstance().appId_local;
				// The extra upload runs only when a local app id is cached and
				// MyDeclare.strLoginID is non-empty; strLoginID is read before this task's
				// onPostExecute assigns it, so it holds whatever it held when the task started.
				if (!strAppID.equals("") && !MyDeclare.strLoginID.equals("")) {
					String strChanelID, strClientID;
					strChanelID = CacheData.getInstance().channelId_local;
					strClientID = CacheData.getInstance().clientId_local;

					boolean bISSuc = ManageDataParse.UpBaiduInfo(strChanelID,
							strClientID, MyDeclare.strUserId);
					if (bISSuc) {
						// CacheData's g_bBaiduMsg flag is set only when UpBaiduInfo reports
						// success; a failure leaves it unchanged.
						CacheData.getInstance().g_bBaiduMsg = true;
					}
				}

			} catch (MException e) {
				e.printStackTrace();
				objs[1] = e;
			}

			return objs;
		}

		@Override
		protected void onProgressUpdate(String... values) {

		}

		@Override
		protected void onPostExecute(Object[] result) {
			// The login button is re-enabled on every outcome, undoing onPreExecute.
			ButtonLogin.setEnabled(true);
			if (result == null) {
				mProgressLogin.setVisibility(View.INVISIBLE);
			} else {

				MException e = (MException) result[1];
				if (e != null) {
					HealthCloudActivityLogin.this.getExceptionDialog(
							e.getExceptionCode()).show();
					mProgressLogin.setVisibility(View.INVISIBLE);
				} else {
					@SuppressWarnings("unchecked")
					Map<String, Object> map = (Map<String, Object>) result[0];
					if (map == null) {
						HealthCloudActivityLogin.this.getDialog(
								R.string.net_exception).show();

					} else if (Constant.RIGHT_CODE.equals(map.get("rsc"))) {
						UserInfo uInfo = (UserInfo) map.get("uInfo");
						if (uInfo == null) {
							// 操作失败

							HealthCloudActivityLogin.this.getDialog(
									R.string.operate_fail).show();
						} else {
							// 登陆成功
							MyDeclare.strUserId = uInfo.getstrLoginID();
							// MyDeclare.strUserId above takes the login id, while MyDeclare.strID,
							// CacheData.strUserId and the saved "strUserId" preference take
							// getstrId().
							MyDeclare.strUserName = uInfo.getstrName();
							MyDeclare.strLoginName = uInfo.getstrLoginName();
							MyDeclare.strLoginID = uInfo.getstrLoginID();
							MyDeclare.strPersonID = uInfo.getstrPersonID();

							MyDeclare.strID = uInfo.getstrId();

							CacheData.getInstance().strUserId = uInfo
									.getstrId();
							sp = getSharedPreferences("userdata", MODE_PRIVATE);
							SharedPreferences.Editor ed = sp.edit();
							ed.putString("strUserId", uInfo.getstrId());

							ed.commit();

							ed.putString("peseid", uInfo.getstrPersonID());

							ed.commit();

							CacheData.getInstance().strLoginID = uInfo
									.getstrLoginID();
							CacheData.getInstance().strUserName = uInfo
									.getstrName();

							CacheData.getInstance().strPersonID = uInfo
									.getstrPersonID();

							CacheData.getInstance().strLoginName = uInfo
									.getstrLoginName();

							CacheData.getInstance().strLastLoginTime = uInfo
									.getLastLoginTime();
							CacheData.getInstance().strSex = uInfo
									.getSex();
							CacheData.getInstance().strAge = uInfo
									.getAge();

							// Marks the session as logged in for other screens reading CacheData,
							// before the remembered credentials are saved.
							CacheData.getInstance().bLogined = true;

							// 记录最后一次登陆用户数据
							RecordUserData();

							// 判断版本更新
							String strServerVer = (String) map.get("clientver");
							// 获取更新包路径
							mPackName = (String) map.get("packname");
							// Both the upgrade and non-upgrade paths return early, skipping the
							// progress-bar hide at the end. In the upgrade case the spinner stays
							// visible while the notice dialog waits, and in the other case
							// beginRun leaves the screen.
							if (ActivityUtil.isUpdate(mstrVer, strServerVer))
							{
								// 0.升级必须要跟新可是不更新，不能执行
								String ismust = (String) map.get("ismust");
								// A "must" upgrade passes "" as the second label, so the notice
								// offers only the download; otherwise the later button continues
								// with beginRun.
								if (ismust.equals("must")) {
									showNoticeDialog(
											mContext.getString(R.string.soft_update_title),
											mContext.getString(R.string.soft_update_must),
											mContext.getString(R.string.soft_update_ok),
											"");
								} else {
									showNoticeDialog(
											mContext.getString(R.string.soft_update_title),
											mContext.getString(R.string.soft_update_content),
											mContext.getString(R.string.soft_update_ok),
											mContext.getString(R.string.soft_update_later));
								}
								return;
							} else {
								beginRun();
								return;
							}

						}
					} else if (Constant.ERR_PWD.equals(map.get("rsc"))) {
						HealthCloudActivityLogin.this.getDialog(
								R.string.loginError).show();
					} else if (Constant.SERV_EXCEPTION.equals(map.get("rsc"))) {
						HealthCloudActivityLogin.this.getDialog(
								R.string.operate_fail).show();
					} else {
						HealthCloudActivityLogin.this.getDialog(
								R.string.net_exception).show();
					}

					// Reached only by the failure branches, which stay on this screen and so hide
					// the spinner.
					mProgressLogin.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	/**
	 * 显示更新通知
	 */
	private void showNoticeDialog(String strTitle, String strContent,
			String strBtn1, String strBtn2) {
		// 构造对话框

		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle(strTitle); // 标题
		builder.setMessage(strContent); // 内容
		// 更新
		builder.setPositiveButton(strBtn1,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss(); // 关闭对话框
						// 显示下载对话框
						showDownloadDialog();
					}
				});
		// The later button is added only when a second label was given; without it the only way
		// out of the dialog is the update button, which starts the download.
		if ("" != strBtn2) {
			// 稍后更新
			builder.setNegativeButton(strBtn2,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							beginRun();
						}
					});
		}
		Dialog noticeDialog = builder.create();
		noticeDialog.show(); // 显示对话框
	}

	/**
	 * Captures both fields into mLoginName/mPwd and reports only the first problem, checking the
	 * name before the password. Only the exact empty string fails, so e.g. a single space passes.
	 */
	private boolean InputValidate() {
		boolean bFlag = false;
		mLoginName = mEditTextLoginName.getText().toString();
		mPwd = mEditTextPwd.getText().toString();

		if (mLoginName.equals("")) {

			HealthCloudActivityLogin.this.getDialog(R.string.hintUserName)
					.show();
		} else if (mPwd.equals("")) {
			HealthCloudActivityLogin.this.getDialog(R.string.hintPass).show();

		} else {
			bFlag = true;
		}

		return bFlag;
	}

	/**
	 * Called only after a successful login. For each checkbox it writes the flag together with the
	 * value, and an unchecked box stores "" so a previously remembered name or password is
	 * overwritten.
	 */
	private void RecordUserData() {
		// 记录用户名
		SharedPreferences.Editor editor = sp.edit();
		if (msaveLoginNameItem.isChecked()) {
			editor.putBoolean(Constant.RECORD_NAME, true);

			editor.putString(Constant.LOGIN_NAME, mLoginName);
			editor.commit();
		} else {
			editor.putBoolean(Constant.RECORD_NAME, false);
			editor.putString(Constant.LOGIN_NAME, "");
			editor.commit();
		}

		// 记录密码
		if (mAutoLoginItem.isChecked()) {
			editor.putBoolean(Constant.RECORD_PASS, true);
			editor.putString(Constant.PASS, mPwd);
			editor.commit();
		} else {
			editor.putBoolean(Constant.RECORD_PASS, false);
			editor.putString(Constant.PASS, "");
			editor.commit();
		}

	}

	/**
	 * Returns "" if the MD5 algorithm cannot be obtained. Otherwise each char is cast to a byte,
	 * keeping only its low 8 bits, so the digest equals the MD5 of the text's bytes only for chars
	 * up to 0xFF.
	 */
	public static String md5(String str) {
		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		char[] charArray = str.toCharArray();
		byte[] byteArray = new byte[charArray.length];
		int i;
		for (i = 0; i < charArray.length; i++) {
			byteArray[i] = (byte) charArray[i];
		}

		byte[] md5Bytes = md5.digest(byteArray);
		StringBuffer hexValue = new StringBuffer();
		for (i = 0; i < md5Bytes.length; i++) {
			// Masking turns the signed byte into 0..255 (byte -1 becomes 255, or "ff"), and values
			// under 16 get a leading zero (10 becomes "0a"), so the result is always 32 hex chars.
			int val = ((int) md5Bytes[i]) & 0xff;
			if (val < 16) {
				hexValue.append("0");
			}
			hexValue.append(Integer.toHexString(val));
		}
		return hexValue.toString();
	}

	// 安装apk包
	private void installApk(String strFilePath) {
		File apkfile = new File(strFilePath);
		if (!apkfile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		mContext.startActivity(i);

	}

	private void beginRun() {
		// Target 1 only closes this screen. Otherwise the home screen is opened with "refresh" set
		// to 1 after finish() has been called on this one, so back navigation does not return to
		// the login.
		if (1 == mTargetUi) {
			finish();
		} else {

			Intent intent = new Intent(HealthCloudActivityLogin.this,
					ActivityHome.class);
			intent.putExtra("refresh", 1);
			finish();
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}

	/**
	 * 显示下载进度对话框
	 */
	private void showDownloadDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.soft_updating);
		// 给下载对话框增加进度条
		final LayoutInflater inflater = LayoutInflater.from(mContext);
		View v = inflater.inflate(R.layout.softupdate_progress, null);
		// mProgress is assigned from the inflated layout here, before downloadApk starts, so the
		// progress messages handled by mHandler have a bar to update.
		mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
		builder.setView(v);
		// 取消更新
		builder.setNegativeButton(R.string.soft_update_cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// 设置取消状态
						cancelUpdate = true;
						ActivityUtil.cancelTask(mUpgradeTask);

					}
				});
		mDownloadDialog = builder.create();
		mDownloadDialog.show();
		// 下载文件
		downloadApk();

	}

	// 下载apk包
	private void downloadApk() {
		// A fresh UpgradeTask is built each time because an AsyncTask instance can execute only
		// once.
		mUpgradeTask = new UpgradeTask();
		mUpgradeTask.execute(0);
	}

	// 升级
	class UpgradeTask extends AsyncTask<Object, String, Object[]> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Object[] doInBackground(Object... params) {
			Object[] objs = new Object[2];
			try {
				// Downloads from mPackName, taken from the login response's "packname", and passes
				// mHandler so progress reaches the dialog's bar.
				Map<String, Object> map = ManageDataParse.DownloadUpgradePack(
						mPackName, mHandler);
				objs[0] = map;

			} catch (MException e) {
				e.printStackTrace();
				objs[1] = e;
			}
			return objs;
		}

		@Override
		protected void onProgressUpdate(String... values) {

		}

		@Override
		protected void onPostExecute(Object[] result) {
			// The download dialog is dismissed on every outcome: here, in the exception branch,
			// and after the map is handled.
			if (result == null) {
				mDownloadDialog.dismiss();

			} else {
				MException e = (MException) result[1];
				if (e != null) {
					mDownloadDialog.dismiss();
					HealthCloudActivityLogin.this.getExceptionDialog(
							e.getExceptionCode()).show();
				} else {
					@SuppressWarnings("unchecked")
					Map<String, Object> map = (Map<String, Object>) result[0];
					if (map == null) {
						HealthCloudActivityLogin.this.getDialog(
								R.string.net_exception).show();

					} else if (Constant.RIGHT_CODE.equals(map.get("rsc"))) {

						// A RIGHT_CODE response carries the saved file's path under
						// "localPackPath", which installApk checks for existence before launching.
						String strlocalPackPath = (String) map
								.get("localPackPath");

						// 进入安装模块
						installApk(strlocalPackPath);

					} else {
						HealthCloudActivityLogin.this.getDialog(
								R.string.net_exception).show();
					}

					mDownloadDialog.dismiss();
				}

			}
		}
	}

	/**
	 * A tap counts as a double click only when 0 < difference < 1000 ms. Rejected taps do not move
	 * the stored time, so the window runs from the last accepted tap: accepted at 5000 ms, a tap
	 * at 5600 gives 600 and is rejected, and a tap at 6100 gives 1100 and is accepted. A clock
	 * that goes backwards gives a difference of 0 or less, and that tap is accepted.
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - mlastClickTime;
		if (0 < timeD && timeD < 1000) {
			return true;
		}
		mlastClickTime = time;
		return false;
	}
}
