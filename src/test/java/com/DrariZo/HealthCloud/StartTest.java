package com.DrariZo.HealthCloud;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class StartTest extends AppTest {

	@Test
	public void firstRunOpensTheGuide() throws Exception {
		HealthCloudStartActivity start = Robolectric.setupActivity(HealthCloudStartActivity.class);
		ShadowActivity shadow = shadowOf(start);
		waitFor(() -> shadow.peekNextStartedActivity() != null);
		Intent next = shadow.getNextStartedActivity();
		assertEquals(ActivityGuide.class.getName(), next.getComponent().getClassName());
	}
}
