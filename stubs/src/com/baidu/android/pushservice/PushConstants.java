// Stand-in for the Baidu push SDK (not served by any registry): only what HealthCloud calls.
package com.baidu.android.pushservice;

public class PushConstants {
	public static final int LOGIN_TYPE_API_KEY = 0;
}
