/*
 * Holds global static strings, all starting empty, that screens share; the launch screen fills in
 * the user and person ids and names after restoring or logging in.
 */
package com.DrariZo.HealthCloud;

public class MyDeclare {
	public static String strPhotoFilePath="",strPhotoFileName="";
	public static String strSoundFilePath="",strSoundFileName="";
	public static String strLoginName="";
	public static String strUserId="";
	public static String strUserName="";
	public static String strLoginID="";
	public static String strPersonID="";
	public static String strID="";
	public static String strLatitude="";
	public static String strLongitude="";
	public static String strAdress="";
}
