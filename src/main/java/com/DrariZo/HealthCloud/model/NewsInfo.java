package com.DrariZo.HealthCloud.model;

import android.content.ContentValues;

public class NewsInfo {
    private String id;
    private String title;
    private String summary;
    private String strURL;
    private String SmallPicURL;
    private String TinyPicURL;
    private String SmallPicPath;
    private String TinyPicPath;
    private String CreateTime;
    private int type;
    private int IsTop;
    private int isHot;
    private String imgUrl;
    private String newsType;

    /**
     * Keys must match the news table columns exactly, including the TynyPicURL spelling. type,
     * isHot and IsTop are ints, so unset ones are stored as 0, not NULL. The page link goes into
     * url and the picture (imgUrl) into SmallPicURL. SmallPicPath and TinyPicPath are never
     * written and exist only in memory. Author, Content and other columns not put here stay NULL
     * on insert.
     */
    public ContentValues getValues() {
        ContentValues values = new ContentValues();
        values.put("ID", id);
        values.put("Title", title);
        values.put("Summary", summary);
        values.put("TynyPicURL", TinyPicURL);
        values.put("InputTime", CreateTime);
        values.put("Type", type);
        values.put("IsHot", isHot);
        values.put("IsTop", IsTop);
        values.put("url", strURL);
        values.put("SmallPicURL", imgUrl);
        values.put("newsType", newsType);
        return values;
    }

    public String getid() {
        return id;
    }

    public void setid(String par) {
        this.id = par;
    }

    public String gettitle() {
        return title;
    }

    public void settitle(String par) {
        this.title = par;
    }

    public String getsummary() {
        return summary;
    }

    public void setsummary(String par) {
        this.summary = par;
    }

    public String getstrURL() {
        return strURL;
    }

    public void setstrURL(String par) {
        this.strURL = par;
    }

    public String getSmallPicURL() {
        return SmallPicURL;
    }

    public void setSmallPicURL(String par) {
        this.SmallPicURL = par;
    }

    public String getTinyPicURL() {
        return TinyPicURL;
    }

    public void setTinyPicURL(String par) {
        this.TinyPicURL = par;
    }

    public String getSmallPicPath() {
        return SmallPicPath;
    }

    public void setSmallPicPath(String par) {
        this.SmallPicPath = par;
    }

    public String getTinyPicPath() {
        return TinyPicPath;
    }

    public void setTinyPicPath(String par) {
        this.TinyPicPath = par;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String par) {
        this.CreateTime = par;
    }

    public int gettype() {
        return type;
    }

    public void settype(int par) {
        this.type = par;
    }

    public int getIsTop() {
        return IsTop;
    }

    public void setIsTop(int par) {
        this.IsTop = par;
    }

    public int getisHot() {
        return isHot;
    }

    public void setisHot(int par) {
        this.isHot = par;
    }


    public String getimgUrl() {
        return imgUrl;
    }

    public void setimgUrl(String par) {
        this.imgUrl = par;
    }

    public String getnewsType() {
        return newsType;
    }

    public void setnewsType(String par) {
        this.newsType = par;
    }
}
