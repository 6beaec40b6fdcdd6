/*
 * Fills news list rows from NewsInfo records, setting the title and summary at configurable font
 * sizes and a square thumbnail whose side comes from the constructor. getView reuses the recycled
 * row it is handed and rewrites its text, sizes and image for each item. changeOrderList swaps in
 * a new list and asks the view to redraw.
 */
package com.DrariZo.HealthCloud.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.DrariZo.HealthCloud.R;
import com.DrariZo.HealthCloud.model.NewsInfo;
import com.DrariZo.HealthCloud.util.FileUtil;

import java.util.ArrayList;

public class NewsInfoListAdapter extends BaseAdapter {

	private static final String TAG = "OrderListAdapter";

	private LayoutInflater mInflater;

	private ArrayList<NewsInfo> mNewsList;

	private Context mContext;

	private int mNewsListHeight; 
	
	private int mNewsTitleFontSize;
	
	private int mNewsSumFontSize;

	{
		// These defaults apply with the single-argument constructor; the four-argument constructor
		// overwrites both.
		mNewsTitleFontSize = 20;
		mNewsSumFontSize = 15;
	}
	
	public NewsInfoListAdapter(ArrayList<NewsInfo> contentList,
			Context context, int nNewsListHeight, int NewsTitleFontSize) {
		mNewsList = contentList;
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mNewsListHeight = nNewsListHeight;
		mNewsTitleFontSize = NewsTitleFontSize;
		// Summary text is five sizes below the title but never below 12: a title of 20 gives 15,
		// and a title of 15 gives 12 rather than 10.
		mNewsSumFontSize = NewsTitleFontSize - 5;
		if(mNewsSumFontSize < 12)
			mNewsSumFontSize = 12;
	}

	/**
	 * Leaves the list null and mNewsListHeight 0, so rows shown after changeOrderList get a
	 * thumbnail sized 0 by 0.
	 */
	public NewsInfoListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
	}

	public int getCount() {
		return mNewsList != null ? mNewsList.size() : 0;
	}

	public Object getItem(int position) {
		return mNewsList != null ? mNewsList.get(position) : null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.news_item, null);
		}

		NewsInfo newsInfo = (NewsInfo) getItem(position);

		TextView text_title = (TextView) convertView.findViewById(R.id.news_title);
		TextView text_summary = (TextView) convertView.findViewById(R.id.news_summary);
		ImageView image_left = (ImageView) convertView.findViewById(R.id.hotnew_imageview_small);

		if (newsInfo != null) {
			text_title.setText(newsInfo.gettitle());
			text_title.setTextSize(mNewsTitleFontSize);
			// Two ideographic spaces indent the first line of the summary.
			text_summary.setText("　　" + newsInfo.getsummary());
			text_summary.setTextSize(mNewsSumFontSize);
			// The bitmap is fetched again for each row drawn; a null result clears the image view,
			// so a recycled row does not keep the previous item's picture.
			Bitmap image = FileUtil.returnBitMap(newsInfo.getimgUrl(), "");
			if (image != null) {
				image_left.setImageBitmap(image);
			} else {
				image_left.setImageDrawable(null);
			}
			// Width and height both take mNewsListHeight, which keeps the thumbnail square.
			image_left.getLayoutParams().height = mNewsListHeight;
			image_left.getLayoutParams().width = mNewsListHeight;
		}
		return convertView;
	}

	public void changeOrderList(ArrayList newList) {
		mNewsList = newList;
		this.notifyDataSetChanged();
	}
}
