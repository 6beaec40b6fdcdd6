/*
 * Plain holder for one message list entry: date, title, type, id and a small picture link, all
 * kept as strings. Setters store any value as given, including null, and getters return null for
 * fields never set.
 */
package com.DrariZo.HealthCloud.model;

public class MsgInfo {
	   private String  date;
	   private String  title;
	   private String  type;
	   private String  id;
	   private String  TinyPicURL;
	   public String getid() {
		return id;
   	}
	   public void setid(String id) {
		   this.id=id;
	   }
	   public String getdate(){
		   return date;
	   }
	   public void setdate(String date){
		   this.date=date;
	   }
	   
	   public String gettitle(){
		   return title;
	   }
	   public void settitle(String title){
		   this.title=title;
	   }
	   
	   public String gettype(){
		   return type;
	   }
	   public void settype(String type){
		   this.type=type;
	   }
	   
	   public String getTinyPicURL(){
		   return TinyPicURL;
	   }
	   public void setTinyPicURL(String TinyPicURL){
		   this.TinyPicURL=TinyPicURL;
	   }
	   
}
