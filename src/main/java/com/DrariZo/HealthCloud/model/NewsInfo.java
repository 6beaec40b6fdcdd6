/*
 * Holds one news item with its links, local picture paths, time and flags, and converts it into a
 * ContentValues row for the news table that ProductDatabase creates. Callers fill it through the
 * setters and then pass the result of getValues to a database insert or update. The setters store
 * values as given, with no checks.
 */
package com.DrariZo.HealthCloud.model;

import android.content.ContentValues;

public class NewsInfo {
    /**
     * Goes into the ID column, declared integer PRIMARY KEY, so SQLite accepts it only as integer
     * text; a null id makes SQLite assign the next row id on insert.
     */
    private String id;
    private String title;
    private String summary;
    private String strURL;
    /**
     * getValues never writes this field; the column of the same name is filled from imgUrl, so the
     * two values can differ.
     */
    private String SmallPicURL;
    private String TinyPicURL;
    private String SmallPicPath;
    private String TinyPicPath;
    /**
     * Stored in the InputTime column, not in a column named CreateTime.
     */
    private String CreateTime;
    private int type;
    private int IsTop;
    private int isHot;
    private String imgUrl;
    /**
     * Stored as text in the newsType column, unlike type, which is an int in the Type column.
     */
    private String newsType;

    /**
     * Keys must match the news table columns exactly, including the TynyPicURL spelling. type,
     * isHot and IsTop are ints, so unset ones are stored as 0, not NULL. The page link goes into
     * url and the picture (imgUrl) into SmallPicURL. SmallPicPath and TinyPicPath are never
     * written and exist only in memory. Author, Content and other columns not put here stay NULL
     * on insert.
     */
    public ContentValues getValues() {
        // A new ContentValues is built on each call, so changing the returned map does not affect
        // this object.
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

    public void setid(String id) {
        this.id = id;
    }

    public String gettitle() {
        return title;
    }

    public void settitle(String title) {
        this.title = title;
    }

    public String getsummary() {
        return summary;
    }

    public void setsummary(String summary) {
        this.summary = summary;
    }

    public String getstrURL() {
        return strURL;
    }

    public void setstrURL(String strURL) {
        this.strURL = strURL;
    }

    public String getSmallPicURL() {
        return SmallPicURL;
    }

    public void setSmallPicURL(String SmallPicURL) {
        this.SmallPicURL = SmallPicURL;
    }

    public String getTinyPicURL() {
        return TinyPicURL;
    }

    public void setTinyPicURL(String TinyPicURL) {
        this.TinyPicURL = TinyPicURL;
    }

    public String getSmallPicPath() {
        return SmallPicPath;
    }

    public void setSmallPicPath(String SmallPicPath) {
        this.SmallPicPath = SmallPicPath;
    }

    public String getTinyPicPath() {
        return TinyPicPath;
    }

    public void setTinyPicPath(String TinyPicPath) {
        this.TinyPicPath = TinyPicPath;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public int gettype() {
        return type;
    }

    public void settype(int type) {
        this.type = type;
    }

    public int getIsTop() {
        return IsTop;
    }

    public void setIsTop(int IsTop) {
        this.IsTop = IsTop;
    }

    public int getisHot() {
        return isHot;
    }

    public void setisHot(int isHot) {
        this.isHot = isHot;
    }


    public String getimgUrl() {
        return imgUrl;
    }

    public void setimgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getnewsType() {
        return newsType;
    }

    public void setnewsType(String newsType) {
        this.newsType = newsType;
    }
}
