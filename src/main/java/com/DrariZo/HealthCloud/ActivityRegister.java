/*
 * Registration screen: it collects login name, password (entered twice), name, phone, ID number
 * and sex, and checks them on the UI thread before any network call. A click that passes the
 * throttle and InputValidate starts an ExeTask. The task calls ManageDataParse.Register in the
 * background. On the success code it copies the returned user id and typed values into MyDeclare
 * and CacheData, stores the login name and password in the "userdata" preferences, and clears the
 * form. InputValidate copies the field text into member strings that the task later reads, so it
 * must run before the task starts.
 */
package com.DrariZo.HealthCloud;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.DrariZo.HealthCloud.biz.ManageDataParse;
import com.DrariZo.HealthCloud.util.CacheData;
import com.DrariZo.HealthCloud.util.Constant;
import com.DrariZo.HealthCloud.util.MException;
import com.DrariZo.HealthCloud.util.VerifyPersonID;

import java.util.Map;

public class ActivityRegister extends FatherActivity
{
	/**
	 * Points at the most recent registration task; each accepted click creates a fresh one,
	 * because an AsyncTask instance runs only once.
	 */
	private ExeTask mTask;

	private EditText mEditTextLoginName;
	private EditText mEditTextPwd, mEditTextPwdRepeat, mEditTextName, mEditPhone, mEditPersonID;
	private String mLoginName;// Login name
	/**
	 * These are snapshots taken by InputValidate and read later by ExeTask on both the background
	 * and UI threads; editing the views after the click does not change them.
	 */
	private String mPwd, mName, mPersonID, mPhone;
	/**
	 * Only the spinner listener sets this, so it stays null until a selection event has fired.
	 */
	private String mStrSex;
	ProgressBar mProgressLogin;
	private Spinner m_Spinner;
	private ArrayAdapter<String> adapter;
	// 直接在内存中定义一个数组，作为Spinner选项的数据
	private static final String[] m_Countries = { "男", "女" };
	private SharedPreferences sp;
	/**
	 * Static, so it is shared by every instance of this screen; it holds the time in milliseconds
	 * of the last accepted register click.
	 */
	private static long mlastClickTime;

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);// Set view
		sp = getSharedPreferences("userdata", Context.MODE_PRIVATE);
		// With 0 the first click gives a huge difference, so it is never treated as a double
		// click.
		mlastClickTime = 0;
		mEditTextLoginName = (EditText) findViewById(R.id.reg_rol_content_1);
		mEditTextPwd = (EditText) findViewById(R.id.reg_rol_content_2);
		mEditTextPwdRepeat = (EditText) findViewById(R.id.reg_rol_content_3);
		mEditTextName = (EditText) findViewById(R.id.reg_rol_content_4);
		mEditPhone = (EditText) findViewById(R.id.reg_rol_content_5);
		mEditPersonID = (EditText) findViewById(R.id.reg_rol_personid_6);

		mProgressLogin = (ProgressBar) findViewById(R.id.refresh_progressbar);
		mProgressLogin.setVisibility(View.INVISIBLE);

		// sex
		m_Spinner = (Spinner) findViewById(R.id.SpinSpinner_sex);

		// 将可选内容与ArrayAdapter连接起来
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, m_Countries);

		// 设置下拉列表的风格
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// 将adapter 添加到m_Spinner中
		m_Spinner.setAdapter(adapter);

		// 添加Spinner事件监听
		m_Spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				// The same array backs the adapter, so the position indexes it directly.
				mStrSex = m_Countries[arg2];
				arg0.setVisibility(View.VISIBLE);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0)
			{
			}
		});

		TextView tv = (TextView) findViewById(R.id.reg_rol_name_ptl);
		tv.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
			}
		});

		// menu button
		ImageButton imageButton_menu = (ImageButton) findViewById(R.id.btn_menu);
		imageButton_menu.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();

				overridePendingTransition(R.anim.push_return_in, R.anim.push_return_out);
			}
		});

		Button ButtonRegister;
		ButtonRegister = (Button) findViewById(R.id.Button_register);
		ButtonRegister.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Throttling comes before validation, so a second tap within one second is dropped
				// silently, with no repeated dialog.
				if (!isFastDoubleClick())
				{
					if (InputValidate())
					{
						mTask = new ExeTask();
						// The argument is ignored; doInBackground reads the member strings
						// instead.
						mTask.execute(0);
					}
				}

			}
		});

	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		//隐藏软键盘
		InputMethodManager imm =
				(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

			// Hides the keyboard for the login name, password, repeat and name fields only;
			// returning false leaves the touch unconsumed.
			imm.hideSoftInputFromWindow(mEditTextLoginName.getWindowToken(), 0);
		
			imm.hideSoftInputFromWindow(mEditTextPwd.getWindowToken(), 0);
		
			imm.hideSoftInputFromWindow(mEditTextPwdRepeat.getWindowToken(), 0);
		
			imm.hideSoftInputFromWindow(mEditTextName.getWindowToken(), 0);
			mEditTextLoginName.clearFocus();
			mEditTextPwd.clearFocus();
			mEditTextPwdRepeat.clearFocus();
			mEditTextName.clearFocus();

		return false;
	}

	// input validate
	private boolean InputValidate()
	{

		String strRepeatPwd;
		boolean bRet;
		// The checks run in a fixed order and stop at the first failure, so each click shows at
		// most one hint dialog.
		bRet = true;

		// 初始化文本
		mLoginName = mEditTextLoginName.getText().toString();
		mPwd = mEditTextPwd.getText().toString();
		mName = mEditTextName.getText().toString();
		mPhone = mEditPhone.getText().toString();
		mPersonID = mEditPersonID.getText().toString();
		strRepeatPwd = mEditTextPwdRepeat.getText().toString();

		// Check if the user name is empty
		if (mLoginName.equals(""))
		{
			getDialog(R.string.hintUserName).show();

			bRet = false;

		}
		// Check password blank
		else if (mPwd.equals(""))
		{
			getDialog(R.string.hintPass).show();

			bRet = false;

		}
		else if (!mPwd.equals(strRepeatPwd))
		{
			getDialog(R.string.hintPass2).show();

			bRet = false;

		}
		else if (mName.equals(""))
		{
			getDialog(R.string.hintUserName2).show();

			bRet = false;

		}
		else if (mPersonID.equals(""))
		{
			getDialog(R.string.hintPersonID).show();

			bRet = false;

		}
		else if (!(VerifyPersonID.verify(mPersonID)))
		{
			getDialog(R.string.hinttruePersonID).show();

			bRet = false;

		}
		else if (mPhone.equals(""))
		{
			getDialog(R.string.hintPhone).show();

			bRet = false;

		}
		// Sex is not checked here and may still be null when the task sends it.
		return bRet;

	}

	/**
	 * Example: last accepted at 10,000 ms and a tap at 10,600 gives 600, so it returns true and
	 * keeps 10,000. A tap at 11,200 gives 1,200, so it is accepted and the stored time moves. A
	 * difference of zero or less also counts as accepted.
	 */
	public static boolean isFastDoubleClick()
	{
		long time = System.currentTimeMillis();
		long timeD = time - mlastClickTime;
		if (0 < timeD && timeD < 1000)
		{
			return true;
		}
		mlastClickTime = time;
		return false;
	}

	/**
	 * Commits the login-name flag and value first, then the password flag and value through the
	 * same editor with a second synchronous commit.
	 */
	private void RecordUserData(){
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(Constant.RECORD_NAME, true);
		editor.putString(Constant.LOGIN_NAME, mLoginName);
		editor.commit();

		editor.putBoolean(Constant.RECORD_PASS, true);
		editor.putString(Constant.PASS, mPwd);
		editor.commit();
	}
	
	
	// execute registration
	class ExeTask extends AsyncTask<Object, String, Object[]>
	{
		protected void onPreExecute()
		{

			// 显示进度条
			mProgressLogin.setVisibility(View.VISIBLE);

		}

		protected Object[] doInBackground(Object... params)
		{
			// Slot 0 holds the result map and slot 1 the MException; exactly one of them is
			// filled.
			Object[] objs = new Object[2];

			try
			{
				Map<String, Object> mapResults;

				mapResults = ManageDataParse.Register(mLoginName, mPwd, mName, mPhone, mPersonID, mStrSex);

				objs[0] = mapResults;
			}
			catch (MException e)
			{
				e.printStackTrace();
				objs[1] = e;

			}

			return objs;
		}

		protected void onProgressUpdate(String... values)
		{ // android UI thread
		}

		@SuppressWarnings("unchecked")
		protected void onPostExecute(Object[] result)
		{
			Map<String, Object> mapResults;
			// 隐藏进度条
			mProgressLogin.setVisibility(View.INVISIBLE);

			if (result == null)
			{

			}
			else
			{
				// determine whether to throw an exception
				MException e = (MException) result[1];
				// An exception takes priority; the map is looked at only when none was recorded.
				if (e != null)
				{
					getExceptionDialog(e.getExceptionCode()).show();
				}

				else
				{
					mapResults = (Map<String, Object>) result[0];
					if (mapResults != null)
					{
						// On success the returned "userid" becomes both the user id and the login
						// id.
						if (Constant.RIGHT_CODE.equals(mapResults.get("rsc")))
						{
							MyDeclare.strUserId = (String) mapResults.get("userid");
							MyDeclare.strUserName = mName;
							MyDeclare.strPersonID = mPersonID;
							MyDeclare.strLoginName = mLoginName;
							MyDeclare.strLoginID = (String) mapResults.get("userid");
							
							// CacheData receives the same values as MyDeclare, with the login id
							// taken from the user id.
							CacheData.getInstance().strUserId = MyDeclare.strUserId;
							CacheData.getInstance().strLoginID = MyDeclare.strUserId;
							CacheData.getInstance().strUserName = MyDeclare.strUserName;
							CacheData.getInstance().strLoginName = MyDeclare.strLoginName;
							CacheData.getInstance().strPersonID = MyDeclare.strPersonID;
							
							//Record user name and password
							RecordUserData();


							// Pop up registration success prompt box
							getDialogStr("恭喜您！注册成功！").show();

							// Clearing the views does not touch the member strings, which keep the
							// submitted values.
							mEditTextLoginName.setText("");
							mEditTextPwd.setText("");
							mEditTextPwdRepeat.setText("");
							mEditTextName.setText("");

							mEditPhone.setText("");
							mEditPersonID.setText("");

						}
						else if (Constant.SERV_EXCEPTION.equals(mapResults.get("rsc")))
						{
							getDialog(R.string.operate_fail).show();
						}
						// if not registered successfully
						else
						{
							String strErrType;
							String strErr;

							// Both an errtype of "2" and any other errtype show the server's
							// strErr text; only a missing errtype falls back to the fixed
							// network-error message.
							strErrType = (String) mapResults.get("errtype");
							strErr = (String) mapResults.get("strErr");
							if (strErrType != null)
							{
								if (strErrType.equals("2"))
								{
									getDialogStr(strErr).show();

								}
								else
								{
									getDialogStr(strErr).show();
								}
							}
							else
							{
								strErr = "网络错误.";
								getDialogStr(strErr).show();
							}

						}
					}
					else
					{
						// A null map with no exception is reported as a network exception.
						getDialog(R.string.net_exception).show();
					}
				}
			}

		}
	}

}
