package com.DrariZo.HealthCloud.util;

/**
 * 一些静态的变量
 * 
 */
public class AppConstants {



	/**所有项目*/
	public static final int STATE_ALL = 0;
	/**某些项目异常*/
	public static final int STATE_SOME = 1;
	/**所有正常*/
	public static final int STATE_BEST = 2;

	

}
