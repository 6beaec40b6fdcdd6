/*
 * Lets a logged-in user change a password. The change button first checks login state and rapid
 * repeat clicks, then InputValidate reads the three fields into mLoginName and mPwd. Only if
 * validation passes does it start ExeTask, which calls ManageDataParse.AlterPass off the main
 * thread with MyDeclare.strPersonID and those two values. The task hands back a two-slot array
 * holding either the response map or the MException, and onPostExecute picks a dialog from it. On
 * the success code it stores the new password in the "userdata" preferences and disables the form
 * so it cannot be sent again.
 */
package com.DrariZo.HealthCloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.DrariZo.HealthCloud.biz.ManageDataParse;
import com.DrariZo.HealthCloud.util.Constant;
import com.DrariZo.HealthCloud.util.MException;

import java.util.Map;

/**
 * 
 *	描述：用户修改密码
 */
public class ActivityAlterPass extends FatherActivity {
	ProgressBar mProgressLogin;
	private EditText mEditTextLoginName;
    /** 密码 */
    private EditText mEditTextPwd;
    private EditText mEditTextPwdRepeat;
    private ExeTask mTask;
    private String mLoginName;
    private String mPwd;
    /**
     * Static, so one last-accepted click time is shared by every instance of this screen; onCreate
     * resets it to 0 so the first click always passes.
     */
    private static long mlastClickTime;
    private SharedPreferences sp;
    Button mButtonRegister;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alter_pass);
		// Private preferences file that RecordUserData later writes the new password into under
		// Constant.PASS.
		sp = this.getSharedPreferences("userdata", Activity.MODE_PRIVATE);
		mlastClickTime = 0;
		mEditTextLoginName = (EditText) findViewById(R.id.reg_rol_content_1);
		mEditTextPwd = (EditText) findViewById(R.id.reg_rol_content_2);
		mEditTextPwdRepeat = (EditText) findViewById(R.id.reg_rol_content_3);
		mProgressLogin = (ProgressBar)findViewById(R.id.refresh_progressbar);
        mProgressLogin.setVisibility(View.INVISIBLE);

		//返回
		ImageButton return_relat = (ImageButton) findViewById(R.id.btn_menu);
		return_relat.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(ActivityAlterPass.this, ActivityMenu.class);
				  finish();
				 startActivity( intent);

				 overridePendingTransition(R.anim.push_return_in, R.anim.push_return_out);
			}
		});
		
		//修改按钮
		mButtonRegister = (Button) findViewById(R.id.Button_register);
		mButtonRegister.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				//UI层验证
	        	if (isLogined(true) && !isFastDoubleClick()) {
	        		if (InputValidate()){
	        			mTask = new ExeTask();
	    		        mTask.execute(0);
	        		} 
	        	}
			}
		});
	} 
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		//隐藏软键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEditTextLoginName.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(mEditTextPwd.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(mEditTextPwdRepeat.getWindowToken(), 0);
		mEditTextLoginName.clearFocus();
		mEditTextPwd.clearFocus();
		mEditTextPwdRepeat.clearFocus();
		
		// Returning false leaves the touch unconsumed; the handler only hides the keyboard and
		// clears focus from all three fields.
		return false;
	}
	
	/**
	 * Stops at the first failing rule and shows one dialog: an empty login name or an empty
	 * password shows hintPass, and a mismatch between the two password fields shows hintPass2.
	 * Comparison is exact, so surrounding spaces count.
	 */
	private boolean InputValidate(){
		boolean flagReturn = false;
		mLoginName = mEditTextLoginName.getText().toString();
		mPwd = mEditTextPwd.getText().toString();
		String pwdRepeat = mEditTextPwdRepeat.getText().toString();
		
		if(mLoginName.equals("")){
			getDialog(R.string.hintPass).show();
		}else if(mPwd.equals("")){
			getDialog(R.string.hintPass).show();
		}else if(!mPwd.equals(pwdRepeat)){
			getDialog(R.string.hintPass2).show();
		}else{
			flagReturn = true;
		}
		return flagReturn;
	}
	
	/**
     * 防止快速点击
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - mlastClickTime;
        // Example: a click 400 ms after the last accepted one gives timeD 400 and is rejected
        // without moving the stamp, while one 1500 ms later is accepted and becomes the new stamp.
        // A difference of 0 or below also counts as accepted.
        if ( 0 < timeD && timeD < 1000) {
            return true;
        }   
        mlastClickTime = time;
        return false;
    }
    
	/**
     * 记录信息
     */
    private void RecordUserData()
    {		
    	SharedPreferences.Editor editor = sp.edit();
		editor.putString(Constant.PASS, mPwd);
		
		// commit writes synchronously, so the stored password is in place before the success
		// dialog is shown.
		editor.commit();
    }
    
  //修改密码异步线程
    class ExeTask extends AsyncTask<Object, String, Object[]> {

        protected void onPreExecute()    {
            //显示进度状态
            mProgressLogin.setVisibility(View.VISIBLE);
        }

        protected Object[] doInBackground( Object... params )  {
            // Slot 0 receives the response map and slot 1 the MException; only one is filled, and
            // onPostExecute checks slot 1 first.
            Object[] objs = new Object[2];
            try {
                //提取数据
                Map<String, Object> map = ManageDataParse.AlterPass(MyDeclare.strPersonID, mLoginName, mPwd);
                objs[0] = map; 
            } catch (MException e) {
            	e.printStackTrace();
            	objs[1] = e;
            }
            return objs;
        }

        protected void onProgressUpdate( String... progress ) {
           
        }   

        @SuppressWarnings("unchecked")
        protected void onPostExecute( Object[] result ) {
        	//隐藏进度状态
        	mProgressLogin.setVisibility(View.INVISIBLE);
        	
             if( result != null ) {
            	 MException e = (MException)result[1];
            	 if(e != null){
            		 getExceptionDialog(e.getExceptionCode()).show();
            		 return;
            	 }
            	 //工作异常处理			 							        		 					        		
                 Map<String, Object> map = (Map<String, Object>)result[0];
                 if(map == null)
                	 getDialog(R.string.net_exception).show();
                 else{
                	 if(Constant.RIGHT_CODE.equals( map.get( "rsc" ))){
                		 RecordUserData();
                        getDialog(R.string.pass_update_success).show(); 
                        
                         mButtonRegister.setEnabled(false);
                         mEditTextLoginName.setEnabled(false);
                         mEditTextPwd.setEnabled(false);
                         mEditTextPwdRepeat.setEnabled(false);
                 	}
                 	else if(Constant.SERV_EXCEPTION.equals( map.get( "rsc" ))){
                 		getDialog(R.string.pass_update_error).show();
                 	}
                 	else{
                 		// Any other result code is expected to carry errtype and strErr, and the
                 		// server's strErr text is shown as the dialog message.
                 		String strErrType = (String)map.get("errtype");
                        String strErr = (String)map.get("strErr");
                        if(strErrType.equals("2")){
                       	 	
                            getDialogStr(strErr).show();
                        }
                        else{
                       	 getDialogStr(strErr).show();
                        }
                 	}
                 }
             }
         }
        
    }
}
