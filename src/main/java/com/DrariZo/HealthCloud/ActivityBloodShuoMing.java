/*
 * Shows the detail screen for one blood-pressure reading. onCreate reads the date, the high and
 * low values and a state code for each from Intent extras. init_ui then turns those fields into
 * labels, colours, advice text and tag images, so the extras must be read before it runs. Each
 * value goes through the same steps: a formatted mmHg label, coloured green for states 3 to 5 and
 * red otherwise, advice text from getXueYaDes, and a drawable from GetGaoYaImageId or
 * GetDiYaImageId.
 */
package com.DrariZo.HealthCloud;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class ActivityBloodShuoMing extends FatherActivity {
	
	
	String mCrtDate ;//记录日期
	int mgaoya ;//高压
	int mgaoya_state ;//高压状态
	int mdiya ;//低压
	int mdiya_state ;//低压状态
	int mType ;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blood_shuoming);		

		Intent intent = getIntent();    
		// Int extras that are missing fall back to 0. That state matches no branch below, so the
		// value shows in red with the default advice text and the normal_xueya image.
		mCrtDate = intent.getStringExtra("date");
		mgaoya = intent.getIntExtra("gaoya",0);
		mgaoya_state = intent.getIntExtra("gaoya_state",0);
		mdiya = intent.getIntExtra("diya",0);
		mdiya_state= intent.getIntExtra("diya_state",0);
		mType = intent.getIntExtra("type",0);
		init_ui();
	}	
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		finish();
	}
	

	
	private void init_ui() {
		
		//====返回按钮=====
		ImageButton imageButton_menu = (ImageButton) findViewById(R.id.btn_menu);
		imageButton_menu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {	
				// Closes this screen with the return animation; overridePendingTransition has to
				// come right after finish to apply to this exit.
				ActivityBloodShuoMing.this.finish();				
				overridePendingTransition(R.anim.push_return_in, R.anim.push_return_out);
			}
		});
			
			
		TextView t_date = (TextView)findViewById(R.id.top_title_date);
		//设置日期
		t_date.setText(mCrtDate);
		
		
		// %d prints the plain integer, so 120 becomes "120 mmHg(毫米汞柱)".
		String strGaoya = String.format("%d mmHg(毫米汞柱)" ,mgaoya);
		TextView t_Gaoya = (TextView)findViewById(R.id.top_title_gaoya_num);
		t_Gaoya.setText(strGaoya);
		// States 3, 4 and 5 share green; every other state, including 0 from a missing extra,
		// falls through to red.
		if(3 == mgaoya_state)
			t_Gaoya.setTextColor(getResources().getColor(R.color.green));
		else if(4 == mgaoya_state)
			t_Gaoya.setTextColor(getResources().getColor(R.color.green));
		else if(5 == mgaoya_state)
			t_Gaoya.setTextColor(getResources().getColor(R.color.green));
		else
			t_Gaoya.setTextColor(getResources().getColor(R.color.xueya_red));	
		
		SpannableString strdes = getXueYaDes(mgaoya_state);
		TextView t1 = (TextView)findViewById(R.id.gaoya_shuoming);
		t1.setText(strdes);
		
		ImageButton imageButton_1 = (ImageButton) findViewById(R.id.btn_tag_gaoya);
		// GetGaoYaImageId has no case for state 7, so a high value in state 7 shows the default
		// image, while the low value below gets its own image.
		imageButton_1.setImageDrawable(getResources().getDrawable(GetGaoYaImageId(mgaoya_state)));
		
		
		String strDiya = String.format("%d mmHg(毫米汞柱)" ,mdiya);
		TextView t_Diya = (TextView)findViewById(R.id.top_title_diya_num);
		t_Diya.setText(strDiya);
		// Same colour rule as the high value.
		if(3 == mdiya_state)
			t_Diya.setTextColor(getResources().getColor(R.color.green));
		else if(4 == mdiya_state)
			t_Diya.setTextColor(getResources().getColor(R.color.green));
		else if(5 == mdiya_state)
			t_Diya.setTextColor(getResources().getColor(R.color.green));
		else
			t_Diya.setTextColor(getResources().getColor(R.color.xueya_red));
		
		SpannableString strDiYades = getXueYaDes(mdiya_state);
		TextView t2 = (TextView)findViewById(R.id.diya_shuoming);
		t2.setText(strDiYades);
		
		ImageButton imageButton_2 = (ImageButton) findViewById(R.id.btn_tag_diya);
		imageButton_2.setImageDrawable(getResources().getDrawable(GetDiYaImageId(mdiya_state)));		
	}
	
	
	
	/**
	 * Builds the advice line for a state code and colours only the state phrase. Every string
	 * starts with the same 9-character prefix "建议: 您的血压为", counting the space after the colon, so
	 * each span starts at index 9 and ends after the phrase. For type 1, 9 to 14 covers the five
	 * characters "重度高血压"; for type 2, 9 to 12 covers "高血压". Types 3 to 5 use green and the others
	 * red, matching init_ui.
	 */
	private SpannableString getXueYaDes(int type)
	{
		SpannableString reStr ;

		if(1 == type)
		{
			reStr =new SpannableString("建议: 您的血压为重度高血压,建议您注意饮食调节,以低盐,低动物脂肪饮食为宜,并避免进富含胆固醇的食物,并找专业医师咨询。");
		    // SPAN_EXCLUSIVE_EXCLUSIVE only fixes the range here, since the string is never edited
		    // after this.
		    reStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.xueya_red)), 9, 14,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 			
		}
		else if(2 == type)
		{
			reStr =new SpannableString("建议: 您的血压为高血压,建议您注意饮食调节,以低盐,低动物脂肪饮食为宜,并避免进富含胆固醇的食物,并找专业医师咨询。");
			reStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.xueya_red)), 9, 12,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		else if(3 == type)
		{
			reStr =new SpannableString("建议: 您的血压为正常偏高,建议您低盐低脂清淡饮食，多食水果蔬菜，每日食盐摄入量不超过6克，进行体育锻炼，保持良好心态。");
			reStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green)), 9, 13,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		else if(4 == type){
			reStr =new SpannableString("建议: 您的血压为正常血压,请继续保持,平时要坚持健身运动。");
			reStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green)), 9, 13,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
			
		else if(5 == type){
			reStr =new SpannableString("建议: 您的血压为最适当血压,请继续保持。");
			reStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green)), 9, 14,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
			
		else if( 6 == type){
			reStr =new SpannableString("建议: 您的血压为低血压,建议您去医院做系统的检查，以便明确导致低血压的原因，再做合理的治疗。");
			reStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.xueya_red)), 9, 12,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		else if(7 == type){
			reStr =new SpannableString("建议: 您的血压为重度低血压,建议您去医院做系统的检查，以便明确导致低血压的原因，再做合理的治疗。");
			reStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.xueya_red)), 9, 14,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		else
		{
			reStr =new SpannableString("建议: 您的血压为正常血压,请继续保持,平时要坚持健身运动。");
		}
			
		return reStr;
	}
	
	/**
	 * Maps a state to a drawable id. nRet starts at normal_xueya, so code 4, code 7 and any
	 * unmatched code keep that default.
	 */
	private int GetGaoYaImageId(int type)
	{
		int nRet = R.drawable.normal_xueya  ;
		if(1 == type)
		{
			nRet = R.drawable.gao_hengao ;
		}
		else if(2 == type)
			nRet = R.drawable.gao_zhengchang ;
		else if(3 == type)
			nRet = R.drawable.green_up ;
		else if(4 == type)
			nRet = nRet ;
		else if(5 == type)
			nRet = R.drawable.green_down ;
		else if(6 == type)
			nRet = R.drawable.di_zhengchang ;
		
		return nRet ;
	}
	
	/**
	 * Same mapping as GetGaoYaImageId, plus state 7, which gets di_hendi.
	 */
	private int GetDiYaImageId(int type)
	{
		int nRet = R.drawable.normal_xueya  ;
		if(1 == type)
		{
			nRet = R.drawable.gao_hengao ;
		}
		else if(2 == type)
			nRet = R.drawable.gao_zhengchang ;
		else if(3 == type)
			nRet = R.drawable.green_up ;
		else if(4 == type)
			nRet = nRet ;
		else if(5 == type)
			nRet = R.drawable.green_down ;
		else if(6 == type)
			nRet = R.drawable.di_zhengchang ;
		else if(7 == type)
			nRet = R.drawable.di_hendi ;
		
		return nRet ;
	}
	
	private int GetXueYaImageId(int type)
	{
		int nRet = R.drawable.normal_xueya  ;
		if(1 == type)
		{
			nRet = R.drawable.red_up ;
		}
		else if(2 == type)
			nRet = R.drawable.blue_up ;
		else if(4 == type)
			nRet = R.drawable.red_down ;
		
		
		return nRet ;
	}
	
	
}
