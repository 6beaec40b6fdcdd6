package com.DrariZo.HealthCloud.model;

/**
 * Fields start as empty strings. Setters ignore null and the literal text "null" and keep the
 * previous value, so getters never return null.
 */
public class FeedBack {
	private  String UserID="";
	private  String CreateTime="";
	private  String ID="";
	private  String FeedContent="";
    
	
	public String getUserID() {
		return UserID;
	}
	public void  setUserID(String par) {
		if(par != null && !par.equals("null"))
			this.UserID=par;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String par) {
		if(par != null && !par.equals("null"))
			this.CreateTime=par;
	}
	public String getFeedContent() {
		return FeedContent;
	}
	public void setFeedContent(String par) {
		if(par != null && !par.equals("null"))
			this.FeedContent=par;
	}
	
}
