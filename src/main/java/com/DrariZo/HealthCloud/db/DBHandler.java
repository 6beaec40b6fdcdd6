/*
 * Moves news records between NewsInfo objects and the content provider held in
 * CacheData.mDBProvider, addressed by DBProvider.NEWS_URI. SaveNews inserts each record's values
 * one at a time. getNewsList queries by news type and sort order and rebuilds NewsInfo objects
 * column by column. Each method wraps any failure in MException, each with its own code.
 */
package com.DrariZo.HealthCloud.db;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.DrariZo.HealthCloud.model.NewsInfo;
import com.DrariZo.HealthCloud.util.CacheData;
import com.DrariZo.HealthCloud.util.MException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBHandler {

	Context mContext;
	public DBHandler(Context cn) {
		this.mContext = cn;
	}

	/**
	 * save新闻数据到数据库中
	 * @param newsList
	 * @return
	 * @throws MException
	 */
	public boolean SaveNews(List<NewsInfo> newsList) throws MException {
		// A null list is reported as false rather than as an exception; an empty list inserts
		// nothing and returns true.
		if (newsList ==null) return false;

		try{
			int count = newsList.size();
			for(int i=0; i<count; i++) {
				NewsInfo newsInfo = newsList.get(i);
				CacheData.getInstance();
				// Each record's getValues() becomes one insert, with no batch or transaction, so n
				// records mean n provider calls.
				CacheData.mDBProvider.insert(DBProvider.NEWS_URI, newsInfo.getValues());
			}
		} catch(Exception e) {
			e.printStackTrace();
			// Any failure becomes EXCEPTION_DB; rows inserted before it stay, as the loop has
			// no rollback.
			throw new MException(MException.EXCEPTION_DB);
		}
		return true;
	}
	
	/**
	 * check新闻数据
	 * @param newstype
	 * @param orders
	 * @return
	 * @throws MException
	 */
	public Map<String, Object> getNewsList(String newstype, String orders) throws MException {		
		// The map holds the key list only when at least one row came back; an empty result returns
		// an empty map, so callers must test for the key rather than for an empty list.
		Map<String, Object> map = new HashMap<String, Object>();
		try{
			Uri newsUri = DBProvider.NEWS_URI;
			System.out.println(newsUri+"=newsUri");
			// The news type goes in only as a selection argument, with a null selection, so the
			// provider's query decides how it filters rows.
			String[] selectionArgs = new String[] {newstype};
			CacheData.getInstance();
			// orders is passed as the sort order, so it sets the sequence of newsList.
			Cursor newsCursor = CacheData.mDBProvider.query(newsUri, null, null,selectionArgs, orders);
			List<NewsInfo> newsList = new ArrayList<NewsInfo>();
			boolean bHave=false;
			System.out.println(newsUri+"=newsUri");
			System.out.println(newsCursor.getCount()+"获取到的几行数据"+newsCursor.getColumnCount());
			while(newsCursor.moveToNext()){
				newsCursor.getString(newsCursor.getColumnIndex("ID"));
				NewsInfo newsInfo = new NewsInfo();
				newsInfo.settitle(newsCursor.getString(newsCursor.getColumnIndex("Title")));
				newsInfo.setsummary(newsCursor.getString(newsCursor.getColumnIndex("Summary")));
				// Column names must match the provider's schema exactly, including the spelling
				// TynyPicURL.
				newsInfo.setTinyPicURL(newsCursor.getString(newsCursor.getColumnIndex("TynyPicURL")));
				newsInfo.setid(newsCursor.getString(newsCursor.getColumnIndex("ID")));
				newsInfo.setstrURL(newsCursor.getString(newsCursor.getColumnIndex("url")));
				// SmallPicURL feeds two fields: imgUrl, which the news adapter loads as the
				// thumbnail, and SmallPicURL.
				newsInfo.setimgUrl(newsCursor.getString(newsCursor.getColumnIndex("SmallPicURL")));
				newsInfo.setSmallPicURL(newsCursor.getString(newsCursor.getColumnIndex("SmallPicURL")));
				newsInfo.settype(newsCursor.getInt(newsCursor.getColumnIndex("Type")));
				newsInfo.setIsTop(newsCursor.getInt(newsCursor.getColumnIndex("IsTop")));
				newsInfo.setnewsType(newsCursor.getString(newsCursor.getColumnIndex("newsType")));
				
				System.out.println(newsInfo.gettitle()+newsInfo.getSmallPicPath()+newsInfo.getSmallPicPath()+"获取到的图片地址和资源");
				newsList.add(newsInfo);
				bHave=true;
			}
			// The cursor is closed once all rows are copied, before the list goes into the map.
			newsCursor.close();
			if (bHave) {
				map.put("list", newsList);
			}
		} catch(Exception e) {
			e.printStackTrace();
			// Any failure, including a null cursor, becomes EXCEPTION_NET.
			throw new MException(MException.EXCEPTION_NET);
		}
		return map;
	}
	
	

	
	
}
