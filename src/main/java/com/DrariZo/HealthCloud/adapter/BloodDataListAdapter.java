/*
 * Fills list rows from BloodInfo records, choosing one of three column sets by the type passed to
 * the constructor. getView picks the values to show and uses the Get...ImageId helpers to map each
 * record's integer state codes to drawable resources. The list comes either from the constructor
 * or later from changeOrderList, which swaps it in and tells the attached view to redraw. Until a
 * list is set, getCount reports zero.
 */
package com.DrariZo.HealthCloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.DrariZo.HealthCloud.R;
import com.DrariZo.HealthCloud.model.BloodInfo;

import java.util.ArrayList;

public class BloodDataListAdapter extends BaseAdapter {

	private static final String TAG = "BloodDataListAdapter";

	private LayoutInflater mInflater;

	private ArrayList<BloodInfo> mDataList;

	private Context mContext;

	/**
	 * Chooses the row layout in getView, either 1, 2 or 3; any other value leaves the inflated
	 * row's texts and images as the layout defines them.
	 */
	private int mType;
	
	public BloodDataListAdapter(ArrayList<BloodInfo> contentList,
			Context context, int nType) {
		mDataList = contentList;
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mType = nType;
	}

	/**
	 * Leaves mDataList null and mType 0, so nothing is shown until changeOrderList supplies data,
	 * and even then rows keep layout defaults because no type branch matches 0.
	 */
	public BloodDataListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
	}

	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows.
		return mDataList != null ? mDataList.size() : 0;
	}

	public Object getItem(int position) {
		return mDataList != null ? mDataList.get(position) : null;
	}

	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell items apart.
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.blood_item, null);
			convertView = null;
		}
		BloodInfo dataInfo = (BloodInfo) getItem(position);
		// A fresh blood_item row is inflated on every call whatever convertView held, so view
		// state set for an earlier position never carries over, such as the buttons type 3 makes
		// INVISIBLE.
		convertView = mInflater.inflate(R.layout.blood_item, null);

		if (dataInfo != null) {
			TextView text_date = (TextView) convertView
					.findViewById(R.id.record_date);
			TextView text_number_1 = (TextView) convertView
					.findViewById(R.id.rol_1_number);
			TextView text_number_2 = (TextView) convertView
					.findViewById(R.id.rol_2_number);
			TextView text_number_3 = (TextView) convertView
					.findViewById(R.id.rol_3_number);
			ImageButton imageButton_1 = (ImageButton) convertView.findViewById(R.id.rol_1_image);
			ImageButton imageButton_2 = (ImageButton) convertView.findViewById(R.id.rol_2_image);
			ImageButton imageButton_3 = (ImageButton) convertView.findViewById(R.id.rol_3_image);
			// Type 1 shows GaoYa, DiYa and Heart, each with an icon derived from its own state
			// code.
			if(1 == mType){
				text_number_1.setText(String.valueOf(dataInfo.getGaoYa()));
				text_number_2.setText(String.valueOf(dataInfo.getDiYa()));
				text_number_3.setText(String.valueOf(dataInfo.getHeart()));
				text_date.setText(String.valueOf(dataInfo.getTime()));
				imageButton_1.setImageDrawable(mContext.getResources().getDrawable(GetGaoYaImageId(dataInfo)));
				imageButton_2.setImageDrawable(mContext.getResources().getDrawable(GetDiYaImageId(dataInfo)));
				imageButton_3.setImageDrawable(mContext.getResources().getDrawable(GetHeartImageId(dataInfo)));
			}else if(2 == mType){
				// Type 2 shows the GaoYa value in the first column with a percent sign appended,
				// so 98 shows as "98%". Its icon comes from GetXueYangImageId, while the middle
				// icon is fixed.
				text_number_1.setText(String.valueOf(dataInfo.getGaoYa())+"%");
				text_number_2.setText(String.valueOf(dataInfo.getDiYa()));
				text_number_3.setText(String.valueOf(dataInfo.getHeart()));
				text_date.setText(String.valueOf(dataInfo.getTime()));
				imageButton_1.setImageDrawable(mContext.getResources().getDrawable(GetXueYangImageId(dataInfo)));
				imageButton_2.setImageDrawable(mContext.getResources().getDrawable(R.drawable.normal_xueya));
				imageButton_3.setImageDrawable(mContext.getResources().getDrawable(GetHeartImageId(dataInfo)));
			}else if(3 == mType){
				// Type 3 shows a single XueTang value; the other two columns are blanked and their
				// buttons hidden.
				text_number_1.setText(String.valueOf(dataInfo.getXueTang()));
				text_number_2.setText("");
				text_number_3.setText("");
				text_date.setText(String.valueOf(dataInfo.getTime()));
				imageButton_1.setImageDrawable(mContext.getResources().getDrawable(GetXueTangImageId(dataInfo)));
				imageButton_2.setVisibility(View.INVISIBLE);
				imageButton_3.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}


	/**
	 * Replaces the backing list with the given reference and notifies observers so the list view
	 * rebuilds its rows; passing null empties the list.
	 */
	public void changeOrderList(ArrayList list) {
		mDataList = list;
		this.notifyDataSetChanged();
	}
	
	
	
	/**
	 * Maps GaoYa state codes 1 to 6 to six distinct drawables; 0, a negative code or any code
	 * above 6 falls back to normal_xueya. For example, state 4 yields zhengchang.
	 */
	int GetGaoYaImageId(BloodInfo dataInfo){
		{
			return 1 == dataInfo.getGaoYaState() ? R.drawable.gao_hengao
					: 2 == dataInfo.getGaoYaState() ? R.drawable.gao_zhengchang
					: 3 == dataInfo.getGaoYaState() ? R.drawable.green_up
					: 4 == dataInfo.getGaoYaState() ? R.drawable.zhengchang
					: 5 == dataInfo.getGaoYaState() ? R.drawable.green_down
					: 6 == dataInfo.getGaoYaState() ? R.drawable.di_zhengchang
					: R.drawable.normal_xueya;
		}
	}
	
	/**
	 * Uses the same table as GetGaoYaImageId for codes 1 to 6, plus code 7 mapped to di_hendi;
	 * other codes fall back to normal_xueya.
	 */
	int GetDiYaImageId(BloodInfo dataInfo){
		{
			return 1 == dataInfo.getDiYaState() ? R.drawable.gao_hengao
					: 2 == dataInfo.getDiYaState() ? R.drawable.gao_zhengchang
					: 3 == dataInfo.getDiYaState() ? R.drawable.green_up
					: 4 == dataInfo.getDiYaState() ? R.drawable.zhengchang
					: 5 == dataInfo.getDiYaState() ? R.drawable.green_down
					: 6 == dataInfo.getDiYaState() ? R.drawable.di_zhengchang
					: 7 == dataInfo.getDiYaState() ? R.drawable.di_hendi
					: R.drawable.normal_xueya;
		}
	}
	
	int GetHeartImageId(BloodInfo dataInfo){
		{
			// Only state 1 gives red_heart; every other code, including 0, gives green_heart.
			return 1 == dataInfo.getHeartState() ? R.drawable.red_heart:R.drawable.green_heart;
		}
	}
	
	int GetXueYangImageId(BloodInfo dataInfo){
		{
			// Keyed on the GaoYa state code, the same field whose value the type 2 row displays: 1
			// gives red_down, 2 gives blue_down, and anything else gives normal_xueya.
			return 1 == dataInfo.getGaoYaState() ? R.drawable.red_down
					: 2 == dataInfo.getGaoYaState() ? R.drawable.blue_down
					: R.drawable.normal_xueya;
					
		}
	}
	
	int GetXueTangImageId(BloodInfo dataInfo){
		{
			// Also keyed on the GaoYa state code: 1 gives red_up, 2 gives green_up and 4 gives
			// red_down; 3 and all other codes fall back to normal_xueya.
			return 1 == dataInfo.getGaoYaState() ? R.drawable.red_up
					: 2 == dataInfo.getGaoYaState() ? R.drawable.green_up
					: 4 == dataInfo.getGaoYaState() ? R.drawable.red_down
					: R.drawable.normal_xueya;
		}
	}
}
