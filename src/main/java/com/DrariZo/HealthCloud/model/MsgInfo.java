package com.DrariZo.HealthCloud.model;

/**
 * No defaults and no null filtering here. Unset fields read back as null, unlike FeedBack and
 * UserInfo.
 */
public class MsgInfo {
	   private String  date;
	   private String  title;
	   private String  type;
	   private String  id;
	   private String  TinyPicURL;
	   public String getid() {
		return id;
   	}
	   public void setid(String par) {
		   this.id=par;
	   }
	   public String getdate(){
		   return date;
	   }
	   public void setdate(String par){
		   this.date=par;
	   }
	   
	   public String gettitle(){
		   return title;
	   }
	   public void settitle(String par){
		   this.title=par;
	   }
	   
	   public String gettype(){
		   return type;
	   }
	   public void settype(String par){
		   this.type=par;
	   }
	   
	   public String getTinyPicURL(){
		   return TinyPicURL;
	   }
	   public void setTinyPicURL(String par){
		   this.TinyPicURL=par;
	   }
	   
}
