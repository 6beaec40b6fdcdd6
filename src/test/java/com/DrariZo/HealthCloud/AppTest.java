/*
 * Base class for Robolectric tests that run the app against a local web API server on port 80,
 * started once per class from stubs/server/webapi. Before each test it swaps in a one-thread
 * executor for AsyncTasks and clears CacheData's singleton and its static fields, and MyDeclare's,
 * by hand and through reflection. After each test it waits until every queued task and the main
 * looper are done. Helpers read dialogs and preferences, type into fields, log in through the real
 * login screen, open the news cache as home does, and catch System.exit.
 */
package com.DrariZo.HealthCloud;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.DrariZo.HealthCloud.db.DBHandler;
import com.DrariZo.HealthCloud.db.DBProvider;
import com.DrariZo.HealthCloud.util.CacheData;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import webapi.ApiServer;

/**
 * Base of the app's tests: the web API stand-in runs on 127.0.0.1:80 (the hosts file in surefire's
 * argLine points the app's server names there) and each test starts with a fresh app state.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@BeforeClass
	public static void startServer() throws Exception {
		ApiServer.start(80, Paths.get("stubs/server/webapi"));
	}

	/** Stops the web API stand-in, as when the network drops; startServer brings it back. */
	static void stopServer() throws Exception {
		// Reflection reaches ApiServer's private static server field. stop(0) closes the server
		// without waiting for open exchanges, and the field is then cleared.
		Field server = ApiServer.class.getDeclaredField("server");
		server.setAccessible(true);
		((HttpServer) server.get(null)).stop(0);
		server.set(null, null);
	}

	/** Runs the app's AsyncTasks one at a time, as Android does, so a test can wait for them all. */
	private ThreadPoolExecutor tasks;

	@Before
	public void resetAppState() throws Exception {
		// A new executor for each test keeps earlier tests' task counts out of the comparison in
		// finishTasks.
		tasks = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		// Clearing the private singleton field drops the CacheData instance, and its listActivity,
		// that an earlier test left behind.
		Field instance = CacheData.class.getDeclaredField("cacheData");
		instance.setAccessible(true);
		instance.set(null, null);
		// Static login and push fields outlive a test in the same JVM, so each one is reset to
		// false or the empty string.
		CacheData.g_bIsRuned = CacheData.g_bBaiduMsg = CacheData.bLogined = false;
		CacheData.strLoginName = CacheData.strLoginID = CacheData.strUserId = CacheData.strUserName = "";
		CacheData.strPersonID = CacheData.strLastLoginTime = CacheData.strSex = CacheData.strAge = "";
		CacheData.appId_local = CacheData.channelId_local = CacheData.clientId_local = "";
		CacheData.mDBProvider = null;
		CacheData.mDBHandler = null;
		MyDeclare.strUserId = MyDeclare.strLoginID = MyDeclare.strPersonID = MyDeclare.strLoginName = "";
	}

	/** Lets the tasks a test started end while its app state is still there. */
	@After
	public void finishTasks() throws InterruptedException {
		// Both checks are needed. A task finished in the background may still have posted its
		// result to the main looper, and that must run before the next test resets the state.
		waitFor(() -> tasks.getCompletedTaskCount() == tasks.getTaskCount()
				&& shadowOf(Looper.getMainLooper()).isIdle());
		tasks.shutdown();
	}

	/** Runs the main looper until the condition holds: AsyncTasks work on real threads. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Allows twenty seconds in all, polled every 20 ms. Idling the looper each round lets
		// callbacks posted from worker threads run.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("userdata", Context.MODE_PRIVATE);
	}

	/** The message of the dialog shown last: the app's CustomDialog or an AlertDialog. */
	static String dialogMessage() {
		// The CustomDialog layout has an R.id.message view. When it is absent, the dialog is taken
		// to be an AlertDialog and read through its shadow.
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView message = dialog.findViewById(R.id.message);
		return message != null ? message.getText().toString()
				: shadowOf((AlertDialog) dialog).getMessage().toString();
	}

	static String text(int resid) {
		return RuntimeEnvironment.getApplication().getString(resid);
	}

	static void type(android.app.Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Types a name and password into a new login screen and taps login. */
	static HealthCloudActivityLogin submitLogin(Intent intent, String name, String password) {
		HealthCloudActivityLogin login = Robolectric.buildActivity(HealthCloudActivityLogin.class, intent).setup().get();
		type(login, R.id.login_rol_content_1, name);
		type(login, R.id.login_rol_content_2, password);
		login.findViewById(R.id.Button_login).performClick();
		return login;
	}

	/** Logs in through the login screen, as a user would. */
	static void logIn(String name, String password) throws InterruptedException {
		submitLogin(new Intent(), name, password);
		// Returns only after the login task's result sets CacheData.bLogined. Otherwise waitFor
		// fails the test when its time runs out.
		waitFor(() -> CacheData.bLogined);
	}

	/** Opens the news cache as home does. */
	static void openNewsCache() {
		CacheData.mDBProvider = new DBProvider(RuntimeEnvironment.getApplication());
		CacheData.mDBProvider.open();
		CacheData.mDBHandler = new DBHandler(RuntimeEnvironment.getApplication());
	}

	/** Runs an action that ends the app with System.exit and returns the exit code. */
	@SuppressWarnings("removal")
	static int exitCode(Runnable action) {
		// A SecurityException subclass thrown from checkExit makes System.exit unwind back here
		// instead of ending the test JVM, and it carries the exit status.
		class Exit extends SecurityException {
			final int status;

			Exit(int status) {
				this.status = status;
			}
		}
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			// Every other permission is allowed, so the action runs as it would under no manager.
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new Exit(status);
			}
		});
		try {
			action.run();
			throw new AssertionError("the app did not exit");
		} catch (Exit e) {
			return e.status;
		} finally {
			// The previous manager is restored even when the action throws something else.
			System.setSecurityManager(before);
		}
	}
}
