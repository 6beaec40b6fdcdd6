/*
 * Tests of the health data screens, each run after logging in through the login screen. They cover
 * the summary page with its saved and server counts, the blood pressure, oxygen and sugar lists
 * with paging and charts, the explanation screen's colours and icons, and the step list. Tests
 * that check a state before the server answers install a PausedExecutorService, so tasks run only
 * on runNext or runAll. The others poll with waitFor on the shared executor.
 */
package com.DrariZo.HealthCloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.DrariZo.HealthCloud.util.CacheData;

import org.achartengine.GraphicalView;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class HealthDataTest extends AppTest {

	@Before
	public void logInAsZhangsan() throws Exception {
		// Runs before each test, so every screen here opens for a logged-in user.
		logIn("zhangsan", "123456");
	}

	private static int rows(ListView list) {
		// The adapter counts the loading footer, so it is subtracted to get the number of data
		// rows.
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	private static String cell(ListView list, int row, int id) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	private static GraphicalView chart(android.app.Activity activity) {
		// The chart is expected to be the first child of rel_middle.
		return (GraphicalView) ((ViewGroup) activity.findViewById(R.id.rel_middle)).getChildAt(0);
	}

	private static <T extends android.app.Activity> T open(Class<T> type, int dataType) {
		return Robolectric.buildActivity(type, new Intent().putExtra("type", dataType)).setup().get();
	}

	@Test
	public void healthDataKeepsTheCountsAndItsTilesOpen() throws Exception {
		// The saved counts go into preferences first, so the screen can be checked showing them
		// before its server task runs.
		prefs().edit().putInt("USER_TEST_COUNT_SUM_XUEYA", 7).putInt("USER_TEST_COUNT_ABNORMAL_XUEYA", 2)
				.putString("USER_TEST_COUNT_DATE_XUEYA", "2026-01-02 03:04").commit();
		// Installed before the activity exists, so the task started in onCreate is queued and not
		// run.
		PausedExecutorService tasks = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		HealthCloudActivity data = Robolectric.setupActivity(HealthCloudActivity.class);
		TextView bloodCounts = data.findViewById(R.id.testinfo_xueya_num);
		assertEquals("共7次 异常2次\n2026-01-02 03:04", bloodCounts.getText().toString());
		// Runs the single queued task, the count request. Idling then delivers its result, which
		// replaces the text and is written to preferences and CacheData.
		tasks.runNext();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("共35次 异常11次\n2026-12-07 13:58", bloodCounts.getText().toString());
		assertEquals("共5次\n2026-12-05 21:00", ((TextView) data.findViewById(R.id.testinfo_run_num)).getText().toString());
		assertEquals(35, CacheData.getInstance().BloodPresSumMeasureCount);
		assertEquals(11, prefs().getInt("USER_TEST_COUNT_ABNORMAL_XUEYA", 0));
		assertEquals("2026-12-07 13:58", prefs().getString("USER_TEST_COUNT_DATE_XUEYA", ""));
		assertEquals(5, prefs().getInt("USER_TEST_COUNT_SUM_RUN", 0));

		// Blood pressure opens with type 1 and steps opens ActivityRun. The fourth tile only shows
		// a toast.
		data.findViewById(R.id.testinfo_rol2).performClick();
		Intent blood = shadowOf(data).getNextStartedActivity();
		assertEquals(ActivityBloodPressure.class.getName(), blood.getComponent().getClassName());
		assertEquals(1, blood.getIntExtra("type", 0));
		data.findViewById(R.id.testinfo_rol3).performClick();
		assertEquals(ActivityRun.class.getName(), shadowOf(data).getNextStartedActivity().getComponent().getClassName());
		data.findViewById(R.id.testinfo_rol4).performClick();
		assertEquals("此功能正在开发中,敬请期待...", ShadowToast.getTextOfLatestToast());
	}

	private static int heart(ListView list, int row) {
		View cell = list.getAdapter().getView(row, null, list).findViewById(R.id.rol_3_image);
		// getCreatedFromResId tells which drawable resource the ImageButton was given.
		return shadowOf(((ImageButton) cell).getDrawable()).getCreatedFromResId();
	}

	/** Scrolls to the end of the list and lets the page load that this starts end. */
	private static void scrollToTheEnd(ActivityBloodPressure bp, ListView list, PausedExecutorService tasks) {
		// Selecting the last row and then reporting SCROLL_STATE_IDLE to the screen's own listener
		// is what starts the next page load.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		bp.mOnScrollListener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		tasks.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void bloodPressurePagesChartsAndOpensTheExplanation() throws Exception {
		PausedExecutorService tasks = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		ActivityBloodPressure bp = open(ActivityBloodPressure.class, 1);
		ListView list = bp.findViewById(R.id.blood_list);
		assertEquals(1, list.getFooterViewsCount()); // the loading footer, once
		tasks.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		// The first page holds 30 rows, and the chart has one point per row in each of its two
		// series.
		assertEquals(30, rows(list));
		assertEquals("35", ((TextView) bp.findViewById(R.id.measureCount)).getText().toString());
		assertEquals("11", ((TextView) bp.findViewById(R.id.exceptionCount)).getText().toString());
		assertEquals("最近一次：88/58 mmHg  脉搏 70 次/分", ((TextView) bp.findViewById(R.id.top_title_zuijin)).getText().toString());
		assertEquals("2026-12-07 13:58", cell(list, 0, R.id.record_date));
		assertEquals(R.drawable.green_heart, heart(list, 0)); // 70 a minute, with a low diastolic
		assertEquals(R.drawable.red_heart, heart(list, 3)); // 104 a minute
		assertEquals(2, chart(bp).getDataset().getSeriesCount());
		assertEquals(30, chart(bp).getDataset().getSeriesAt(0).getItemCount());

		// With the server stopped, the next page load fails and the list stays at 30 rows. After
		// the restart, the second scroll must ask for that same page, bringing the total to 35,
		// the measure count.
		stopServer();
		scrollToTheEnd(bp, list, tasks);
		startServer();
		scrollToTheEnd(bp, list, tasks); // the page that failed is asked for again
		assertEquals(35, rows(list));

		// Row 0's date and systolic value are passed to the explanation screen as extras.
		shadowOf(list).performItemClick(0);
		Intent explain = shadowOf(bp).getNextStartedActivity();
		assertEquals(ActivityBloodShuoMing.class.getName(), explain.getComponent().getClassName());
		assertEquals("2026-12-07 13:58", explain.getStringExtra("date"));
		assertEquals(Integer.parseInt(cell(list, 0, R.id.rol_1_number)), explain.getIntExtra("gaoya", 0));
	}

	@Test
	public void bloodOxygenAndSugarShowTheirOwnListsAndCharts() throws Exception {
		// Types 2 and 3 reuse ActivityBloodPressure. waitFor is used because the shared executor
		// runs tasks on a real thread.
		ActivityBloodPressure oxygen = open(ActivityBloodPressure.class, 2);
		ListView list = oxygen.findViewById(R.id.blood_list);
		waitFor(() -> rows(list) == 3);
		assertEquals("88%", cell(list, 0, R.id.rol_1_number));
		assertEquals("血氧详细信息", ((TextView) oxygen.findViewById(R.id.top_title)).getText().toString());

		ActivityBloodPressure sugar = open(ActivityBloodPressure.class, 3);
		ListView sugarList = sugar.findViewById(R.id.blood_list);
		waitFor(() -> rows(sugarList) == 3);
		assertEquals("7.9", cell(sugarList, 0, R.id.rol_1_number));
		// Sugar rows hide the second image, and the sugar chart has one series where blood
		// pressure has two.
		assertEquals(View.INVISIBLE, sugarList.getAdapter().getView(0, null, sugarList).findViewById(R.id.rol_2_image).getVisibility());
		assertEquals(1, chart(sugar).getDataset().getSeriesCount());
	}

	private ActivityBloodShuoMing explain(int gaoya, int gaoyaState, int diya, int diyaState) {
		Intent intent = new Intent().putExtra("date", "2026-12-07 13:58").putExtra("gaoya", gaoya)
				.putExtra("gaoya_state", gaoyaState).putExtra("diya", diya).putExtra("diya_state", diyaState);
		return Robolectric.buildActivity(ActivityBloodShuoMing.class, intent).setup().get();
	}

	private static int image(android.app.Activity activity, int id) {
		return shadowOf(((ImageButton) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void explanationShowsEachReadingWithItsState() {
		// States 2 for systolic and 6 for diastolic are expected to give red text, the high and
		// low advice texts, and the normal-range icons.
		ActivityBloodShuoMing high = explain(150, 2, 58, 6);
		assertEquals("2026-12-07 13:58", ((TextView) high.findViewById(R.id.top_title_date)).getText().toString());
		TextView sbp = high.findViewById(R.id.top_title_gaoya_num);
		assertEquals("150 mmHg(毫米汞柱)", sbp.getText().toString());
		assertEquals(high.getResources().getColor(R.color.xueya_red), sbp.getCurrentTextColor());
		assertTrue(((TextView) high.findViewById(R.id.gaoya_shuoming)).getText().toString().startsWith("建议: 您的血压为高血压"));
		assertTrue(((TextView) high.findViewById(R.id.diya_shuoming)).getText().toString().startsWith("建议: 您的血压为低血压"));
		assertEquals(R.drawable.gao_zhengchang, image(high, R.id.btn_tag_gaoya));
		assertEquals(R.drawable.di_zhengchang, image(high, R.id.btn_tag_diya));

		// States 5 and 7 are expected to give green text with the green_down and di_hendi icons.
		ActivityBloodShuoMing normal = explain(118, 5, 49, 7);
		assertEquals(normal.getResources().getColor(R.color.green),
				((TextView) normal.findViewById(R.id.top_title_gaoya_num)).getCurrentTextColor());
		assertEquals(R.drawable.green_down, image(normal, R.id.btn_tag_gaoya));
		assertEquals(R.drawable.di_hendi, image(normal, R.id.btn_tag_diya));
	}

	@Test
	public void stepsShowTheirListAndChart() throws Exception {
		ActivityRun run = Robolectric.setupActivity(ActivityRun.class);
		ListView list = run.findViewById(R.id.run_list);
		// Five step rows. Row 0's three cells show the step count and two further numbers as plain
		// text.
		waitFor(() -> rows(list) == 5);
		assertEquals("9100", cell(list, 0, R.id.rol_1_number));
		assertEquals("344", cell(list, 0, R.id.rol_2_number));
		assertEquals("81", cell(list, 0, R.id.rol_3_number));
		assertEquals(5, chart(run).getDataset().getSeriesAt(0).getItemCount());
	}
}
