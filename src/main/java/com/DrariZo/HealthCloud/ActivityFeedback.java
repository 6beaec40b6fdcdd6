/*
 * Feedback screen. The send button checks the typed text is not empty, then runs LoginTask, which
 * posts it off the main thread through ManageDataParse.SendFeedBack with the person id from
 * MyDeclare. The task hands back a two-slot array, and onPostExecute picks a dialog from it. The
 * progress bar and send button are toggled around each send, and a successful send locks the input
 * and the button.
 */
package com.DrariZo.HealthCloud;

import android.content.Context;
import android.content.Intent;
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
import com.DrariZo.HealthCloud.util.ActivityUtil;
import com.DrariZo.HealthCloud.util.CacheData;
import com.DrariZo.HealthCloud.util.Constant;
import com.DrariZo.HealthCloud.util.MException;

import java.util.Map;

public class ActivityFeedback extends FatherActivity {
	Button ButtonLogin;
	ProgressBar mProgressLogin;
	private EditText mEditTextcontent;

	private String userid;
	private String feedcontent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);

		mProgressLogin = (ProgressBar) findViewById(R.id.refresh_progressbar);

		// Hidden until a send starts; onPreExecute shows it and every exit path of onPostExecute
		// hides it again.
		mProgressLogin.setVisibility(View.INVISIBLE);

		mEditTextcontent = (EditText) findViewById(R.id.feedback_content);

		ButtonLogin = (Button) findViewById(R.id.button_send);
		ButtonLogin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Drops taps within a second of the last accepted one, so a double tap cannot
				// start two tasks.
				if (isFastDoubleClick()) {
					return;
				}
				if (InputValidate()) {

					// A new task object is made each time because an AsyncTask runs only once; the
					// field keeps the latest one so onDestroy can cancel it.
					feedbackTask = new LoginTask();
					feedbackTask.execute(0);
				}
			}
		});

		ImageButton imageButton_menu = (ImageButton) findViewById(R.id.btn_menu);
		imageButton_menu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Goes back by starting ActivityMenu fresh and closing this screen, not just by
				// finishing.
				Intent intent = new Intent(ActivityFeedback.this, ActivityMenu.class);
				ActivityFeedback.this.finish();
				startActivity(intent);
				overridePendingTransition(R.anim.push_return_in, R.anim.push_return_out);
			}
		});
	}

	private LoginTask feedbackTask;

	@Override
	protected void onDestroy() {
		// Passes the latest send to ActivityUtil.cancelTask before teardown; the field is still
		// null if nothing was sent.
		ActivityUtil.cancelTask(feedbackTask);
		super.onDestroy();
	}

	class LoginTask extends AsyncTask<Object, String, Object[]> {
		@Override
		protected void onPreExecute() {
			mProgressLogin.setVisibility(View.VISIBLE);
			ButtonLogin.setEnabled(false);
		}

		@Override
		protected Object[] doInBackground(Object... params) {
			// Slot 0 holds the response map and slot 1 the MException; at most one is set, and
			// onPostExecute checks slot 1 first.
			Object[] objs = new Object[2];
			try {
				Map<String, Object> map = ManageDataParse.SendFeedBack(MyDeclare.strPersonID, feedcontent);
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
			ButtonLogin.setEnabled(true);

			// doInBackground as written always returns an array, so this guard only hides the
			// progress bar and stops.
			if (result == null) {
				mProgressLogin.setVisibility(View.INVISIBLE);
				return;
			}
			MException e = (MException) result[1];
			if (e != null) {
				getExceptionDialog(e.getExceptionCode()).show();
				mProgressLogin.setVisibility(View.INVISIBLE);
				return;
			}
			Map<String, Object> map = (Map<String, Object>) result[0];
			if (map != null) {
				// The rsc value picks the dialog. Success clears and disables the input and keeps
				// the button off. ERR_PWD and SERV_EXCEPTION each get their own message, and any
				// other code, like a null map, is shown as a network problem.
				if (Constant.RIGHT_CODE.equals(map.get("rsc"))) {
					getDialog(R.string.feed_success).show();
					mEditTextcontent.setText("");
					mEditTextcontent.setEnabled(false);
					ButtonLogin.setEnabled(false);

				} else if (Constant.ERR_PWD.equals(map.get("rsc"))) {
					getDialog(R.string.feed_error).show();
				} else if (Constant.SERV_EXCEPTION.equals(map.get("rsc"))) {
					getDialog(R.string.operate_fail).show();
				} else {
					getDialog(R.string.net_exception).show();
				}
			} else {
				getDialog(R.string.net_exception).show();
			}
			mProgressLogin.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Copies the input into feedcontent, which doInBackground reads later, and rejects empty text
	 * with a hint dialog; text of only spaces still passes.
	 */
	private boolean InputValidate() {
		CacheData cache = CacheData.getInstance();
		userid = cache.strUserId;

		feedcontent = mEditTextcontent.getText().toString();

		if (feedcontent.equals("")) {
			getDialog(R.string.hintfeedcontent).show();
			return false;
		}

		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEditTextcontent.getWindowToken(), 0);
		mEditTextcontent.clearFocus();
		return false;
	}

	/**
	 * Static, so the one-second window is shared by every instance of this screen within the
	 * process.
	 */
	private static long mlastClickTime;

	/**
	 * Only accepted clicks move the timestamp. Example: after a click accepted at 5000 ms, a tap
	 * at 5600 gives 600 and is dropped. A tap at 6000 gives 1000, which is not below 1000, so it
	 * is accepted and becomes the new mark.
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
