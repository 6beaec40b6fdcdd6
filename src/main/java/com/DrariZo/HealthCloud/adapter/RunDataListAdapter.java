/*
 * Fills list rows from RunInfo records, showing a run count, the kaLuLi value, the run minutes and
 * the record time in the run_item layout. The list comes from the constructor or from
 * changeOrderList, which replaces it and triggers a redraw; a null list shows no rows.
 */
package com.DrariZo.HealthCloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.DrariZo.HealthCloud.R;
import com.DrariZo.HealthCloud.model.RunInfo;

import java.util.ArrayList;

public class RunDataListAdapter extends BaseAdapter {

	private static final String TAG = "RunDataListAdapter";

	private LayoutInflater mInflater;

	private ArrayList<RunInfo> mDataList;

	private Context mContext;

	public RunDataListAdapter(ArrayList<RunInfo> contentList,
			Context context) {
		mDataList = contentList;
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	public RunDataListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
	}

	public int getCount() {
		return mDataList != null ? mDataList.size() : 0;
	}

	public Object getItem(int position) {
		return mDataList != null ? mDataList.get(position) : null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.run_item, null);
			convertView = null;
		}
		RunInfo dataInfo = (RunInfo) getItem(position);
		// A new run_item row is inflated for every position regardless of convertView, so each row
		// starts from the layout's defaults.
		convertView = mInflater.inflate(R.layout.run_item, null);
		
		if (dataInfo != null) {
			TextView text_date = (TextView) convertView
					.findViewById(R.id.record_date);
			TextView text_number_1 = (TextView) convertView
					.findViewById(R.id.rol_1_number);
			TextView text_number_2 = (TextView) convertView
					.findViewById(R.id.rol_2_number);
			TextView text_number_3 = (TextView) convertView
					.findViewById(R.id.rol_3_number);
			
			// Columns 1 to 3 hold the run count, kaLuLi and run minutes, matching the rol_1 to
			// rol_3 ids of the layout.
			text_number_1.setText(String.valueOf(dataInfo.getrunAllCount()));
			text_number_2.setText(String.valueOf(dataInfo.getkaLuLi()));
			text_number_3.setText(String.valueOf(dataInfo.getrunMinute()));
			text_date.setText(String.valueOf(dataInfo.getTime()));
		}
		return convertView;
	}
	

	/**
	 * Replaces the list reference and notifies observers so the rows are rebuilt; null leaves the
	 * list empty.
	 */
	public void changeOrderList(ArrayList list) {
		mDataList = list;
		this.notifyDataSetChanged();
	}
}
