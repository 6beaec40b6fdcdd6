/*
 * Holds one feedback entry as strings that start empty. Each setter ignores null and the literal
 * text "null" and keeps the previous value, so the getters never return null.
 */
package com.DrariZo.HealthCloud.model;

public class FeedBack {
	private  String UserID="";
	private  String CreateTime="";
	private  String ID="";
	private  String FeedContent="";
    
	
	public String getUserID() {
		return UserID;
	}
	public void  setUserID(String UserID) {
		if(UserID != null && !UserID.equals("null"))
			this.UserID=UserID;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String CreateTime) {
		if(CreateTime != null && !CreateTime.equals("null"))
			this.CreateTime=CreateTime;
	}
	public String getFeedContent() {
		return FeedContent;
	}
	public void setFeedContent(String FeedContent) {
		if(FeedContent != null && !FeedContent.equals("null"))
			this.FeedContent=FeedContent;
	}
	
}
