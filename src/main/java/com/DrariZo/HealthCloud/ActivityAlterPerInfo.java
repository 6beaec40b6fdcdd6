/*
 * Edits the logged-in user's profile. onCreate wires up the fields and immediately starts ExeTask,
 * which loads the profile through ManageDataParse.getUserInfo and fills the form from the returned
 * UserInfo. The shared mUserInfo collects edits from two sources. The date picker stores the birth
 * date as soon as one is chosen. InputValidate copies the MyDeclare identity values, plus the
 * name, email, phone and selected sex, when the save button is pressed. ExeTaskSet then sends
 * mUserInfo through ManageDataParse.SetUserInfo and reports the outcome in a dialog, and each task
 * drives its own progress bar so loading and saving show separately.
 */
package com.DrariZo.HealthCloud;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.DrariZo.HealthCloud.biz.ManageDataParse;
import com.DrariZo.HealthCloud.model.UserInfo;
import com.DrariZo.HealthCloud.util.Constant;
import com.DrariZo.HealthCloud.util.MException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

public class ActivityAlterPerInfo extends FatherActivity {
	Calendar mCalendar; 
	private ExeTaskSet mTaskSet;
	private ExeTask mTask;
	ProgressBar mProgressTask;
	ProgressBar mProgressLogin;
	private EditText mEditText_2;
	private EditText mEditText_3;
	private EditText mEditText_4;
	private EditText mEditText_5;
	private EditText mEditText_6;
	private EditText mEditText_7;
	private EditText mEditText_8;
	private Spinner m_Spinner;
	/**
	 * Sex text last chosen in the spinner, taken from m_Countries by position in onItemSelected
	 * and read by InputValidate.
	 */
	private String mStrSex;
	private ArrayAdapter<String> adapter;
	/**
	 * Spinner choices; their order matters because the loaded profile selects index 0 or 1 by
	 * matching these exact strings.
	 */
	private static final String[] m_Countries =
		{"男","女"};
	private static long mlastClickTime;
	/**
	 * One instance edited in place by the date picker and InputValidate, then sent as a whole by
	 * ExeTaskSet; its birth value is set only in the date picker callback.
	 */
	private UserInfo mUserInfo = new UserInfo();
	Button mButtonRegister;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alter_perinfo);
		//日历
		mCalendar = Calendar.getInstance(); 
		mlastClickTime = 0;
		//名字
		mEditText_2 = (EditText) findViewById(R.id.reg_rol_content_2); 
		//邮箱
		mEditText_6 = (EditText) findViewById(R.id.reg_rol_content_6); 
		//手机号
		mEditText_7 = (EditText) findViewById(R.id.reg_rol_content_7); 
		
		//提交进度条
		mProgressLogin = (ProgressBar)findViewById(R.id.refresh_progressbar2);
        mProgressLogin.setVisibility(View.INVISIBLE);
        //获取信息进度条
        mProgressTask = (ProgressBar)findViewById(R.id.refresh_progressbar);
        mProgressTask.setVisibility(View.INVISIBLE);
        //性别
        m_Spinner = (Spinner) findViewById(R.id.SpinSpinner01);   
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, m_Countries);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_Spinner.setAdapter(adapter);
    	m_Spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
    		@Override
    		public void onItemSelected(AdapterView<?> parent, View view,
    				int position, long id) {
    			// The position indexes m_Countries directly, which is valid because the adapter
    			// was built from that same array.
    			mStrSex = m_Countries[position];
    			parent.setVisibility(View.VISIBLE);
    		}
    		@Override
    		public void onNothingSelected(AdapterView<?> parent) {
    		} 	
    	});   	
    	//出生日期
    	TextView tdata = (TextView) findViewById(R.id.text_birth);
	    tdata.setOnClickListener(new View.OnClickListener() 
	    {
	    	@Override
		    public void onClick(View v)
		    {
	            new DatePickerDialog(ActivityAlterPerInfo.this, new DatePickerDialog.OnDateSetListener()
		    		{
		    			@Override
		    			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)				
		    			{
		    				//获得日期
		    				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		    		        Calendar c = Calendar.getInstance();
		    		        // monthOfYear is zero-based like Calendar.MONTH, so it goes straight
		    		        // into set; for example year 1990, month 4, day 9 formats as
		    		        // 1990-05-09.
		    		        c.set(year, monthOfYear, dayOfMonth);

		    		        String date = simpleDateFormat.format(c.getTime());
		    		        //显示日期
		    		        TextView birthView = (TextView) findViewById(R.id.text_birth);
		    		        birthView.setText(date);
		    		        
		    		        mUserInfo.setBirth( date );
		    				
		    			}
		    		}, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH)).show();
		    }
	    });
	    //退出
	    ImageButton imageButton_menu = (ImageButton) findViewById( R.id.btn_menu);
        imageButton_menu.setOnClickListener(new View.OnClickListener() 
		{
	    	@Override
			public void onClick(View v) 
	    	{
	    		// Back only finishes this screen, returning to whatever activity lies beneath it
	    		// in the task.
	    		finish();
		        overridePendingTransition(R.anim.push_return_in, R.anim.push_return_out);
			}
		});
        //修改
    	mButtonRegister = (Button) findViewById(R.id.Button_register);
		mButtonRegister.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				//UI层验证
	        	if (isLogined(true) && !isFastDoubleClick()) {
	        		if (InputValidate()){
	        			mTaskSet = new ExeTaskSet();
	        	        mTaskSet.execute(0);
	        		} 
	        	}
			}
		});
		
		// The profile load starts as soon as the screen is built, before any user action.
		mTask = new ExeTask();
        mTask.execute(0);
	} 
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		//隐藏软键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEditText_2.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(mEditText_6.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(mEditText_7.getWindowToken(), 0);
		mEditText_2.clearFocus();
		mEditText_6.clearFocus();
		mEditText_7.clearFocus();
		return false;
	}
	
	/**
	 * Performs no checks and always returns true; it only copies values into mUserInfo, so the
	 * save task runs whenever the click gate passes.
	 */
	private boolean InputValidate(){
		mUserInfo.setstrLoginName(MyDeclare.strLoginName);
		mUserInfo.setstrId(MyDeclare.strPersonID);
		EditText editNAme = (EditText)findViewById(R.id.reg_rol_content_2);
		EditText editNAme1 = (EditText)findViewById(R.id.reg_rol_content_6);
		EditText editNAme2 = (EditText)findViewById(R.id.reg_rol_content_7);
		mUserInfo.setstrLoginID(MyDeclare.strLoginID);
		mUserInfo.setEmail( editNAme1.getText().toString());
		mUserInfo.setPhone( editNAme2.getText().toString());
		
		// Any choice other than the first entry is stored as the second.
		if(mStrSex.equals("男"))
			mUserInfo.setSex("男");
		else
			mUserInfo.setSex("女");
		
		mUserInfo.setstrName( editNAme.getText().toString());
		
		return true;
	}
	
	/**
     * 防止快速点击
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - mlastClickTime;
        // The same 1000 ms window as the password screen, but this class keeps its own static
        // stamp, so clicks on one screen do not affect the other.
        if ( 0 < timeD && timeD < 1000) {
            return true;
        }   
        mlastClickTime = time;
        return false;
    }
    
    //获取信息
    class ExeTask extends AsyncTask<Object, String, Object[]> {

        protected void onPreExecute()    {
            //显示进度状态
            mProgressTask.setVisibility(View.VISIBLE);
        }

        protected Object[] doInBackground( Object... params )  {
            // Slot 0 receives the profile map and slot 1 the MException; onPostExecute checks slot
            // 1 first.
            Object[] objs = new Object[2];
            try {
                //提取数据
                Map<String, Object> map = ManageDataParse.getUserInfo(MyDeclare.strPersonID);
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
        	mProgressTask.setVisibility(View.INVISIBLE);
        	
             if( result != null ) {
            	 MException e = (MException)result[1];
            	 if(e != null){
            		 getExceptionDialog(e.getExceptionCode()).show();
            		 return;
            	 }
            	 //工作异常处理			 							        		 					        		
                 Map<String, Object> map = (Map<String, Object>)result[0];
                 if(map != null)
                 {
                 	// The form is filled only for the success code with a non-null UserInfo; any
                 	// other result leaves the fields as they were, without a dialog.
                 	if(Constant.RIGHT_CODE.equals( map.get( "rsc" ))){
                 		UserInfo user = (UserInfo) map.get("UserInfo");
						if (null != user) {
							//登录名
							TextView tv1 = (TextView)findViewById(R.id.info_text_1);
							tv1.setText(user.getstrLoginName());
							//昵称
							EditText editNAme = (EditText)findViewById(R.id.reg_rol_content_2);
							editNAme.setText(user.getstrName());
							//性别
							String strSex = user.getSex();
							// A sex value matching neither choice falls back to the first spinner
							// entry.
							if(strSex.equals("男"))
								m_Spinner.setSelection(0);
							else if(strSex.equals("女"))
								m_Spinner.setSelection(1);
							else
								m_Spinner.setSelection(0);
							//邮箱
							EditText editNAme1 = (EditText)findViewById(R.id.reg_rol_content_6);
							editNAme1.setText(user.getEmail());
							//手机
							EditText editNAme2 = (EditText)findViewById(R.id.reg_rol_content_7);
							editNAme2.setText(user.getPhone());
							//出生日期
							TextView birthView = (TextView) findViewById(R.id.text_birth);
							birthView.setText(user.getBirth());							
							
						}
                 	}
                 }
             }
        }
        
    }
    
    class ExeTaskSet extends AsyncTask<Object, String, Object[]> {

        protected void onPreExecute()    {
            //显示进度状态
            mProgressLogin.setVisibility(View.VISIBLE);
        }

        protected Object[] doInBackground( Object... params )  {
            Object[] objs = new Object[2];
            try {
                //提取数据
            	Map<String, Object> map = ManageDataParse.SetUserInfo(mUserInfo);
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
                 // A null map means no usable response and shows net_exception. The success and
                 // server-exception codes show operate_success and operate_fail.
                 if(map != null){
                	 if(Constant.RIGHT_CODE.equals( map.get( "rsc" ))){
                         getDialog(R.string.operate_success).show();
             		}
                     else if(Constant.SERV_EXCEPTION.equals( map.get( "rsc" ))){
                         getDialog(R.string.operate_fail).show();
             		}
                     else{
                    	 // Any other code is expected to carry errtype and strErr, and the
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
              	else{
                	getDialog(R.string.net_exception).show();
                }
             }
        }
        
    }
}
