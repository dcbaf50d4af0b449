/*
 * Shows one blood-pressure reading passed in through Intent extras: systolic and diastolic
 * pressure, heart rate, a mood code and a medication code. BloodColor grades each pressure on a
 * 0–5 scale into shared fields. initDate takes the worse of the two grades as num and uses it to
 * pick the label, text colour, dial image and pointer angle, then marks the recorded mood and
 * medication options. intView must run before initDate because initDate writes into the views it
 * finds.
 */
package com.brateza.patient.view.blood;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brateza.patient.R;
import com.brateza.patient.view.activity.BaseActivity;

public class SingleTestRecordActivity extends BaseActivity {
	private RelativeLayout rela_good,rela_general,rela_bad,rela_exist,rela_without;
	private ImageView img_good,img_general,img_bad,img_exist,img_without,imag_blood_pointer,img_blood_round;
	private TextView tv_good,tv_general,tv_bad,tv_exist,tv_without,tv_blood,tv_heart_rate,tv_blood_pressure_state;
	private int Mood=1000;
	private int TakeMedicine=1000;
	/**
	 * blood_state, COLORS and bloodResult are parallel tables indexed by the same grade 0–5, so
	 * all three must keep six entries in the same order.
	 */
	private String[] blood_state={"理想血压","正常血压","正常偏高","轻度高血压","中度高血压","重度高血压"};
	public int[] COLORS = {Color.parseColor("#03ec1d"), Color.parseColor("#03ad16"),Color.parseColor("#f5c401"),Color.parseColor("#f59901"),Color.parseColor("#f35944"),Color.parseColor("#da1b01")};
	/**
	 * Degrees the pointer image turns to for each grade, rotating about its own centre.
	 */
	public float[] bloodResult={25f,67.5f,112.5f,157.5f,202.5f,247.5f};
	/**
	 * high_num and low_num are written by BloodColor; num is the larger of the two and indexes the
	 * three tables.
	 */
	private int hingtBlood,lowBlood,mood,takeMedicine,high_num,low_num,num;
	private String bloodPressureDataId;
	private int heartRate;
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.activity_single_test_record);
	  intView();
	  initDate();
	 }
	 private void initDate() {
		 setTitleText("测量结果");
		 // Missing extras read as 0, which grades as 0 for both pressures.
		 hingtBlood=getIntent().getIntExtra("HeightPressure", 0);
		 lowBlood=getIntent().getIntExtra("LowPressure", 0);
		 heartRate=getIntent().getIntExtra("HeartRate", 0);
		 mood=getIntent().getIntExtra("Mood", 0);
		 takeMedicine=getIntent().getIntExtra("TakeMedicine", 0);
		 bloodPressureDataId=getIntent().getStringExtra("BloodPressureDataId");
		 BloodColor(hingtBlood,lowBlood);
		 // The worse grade wins: for 135/92, high_num is 2 and low_num is 3, so num is 3, giving
		 // blood_state[3], COLORS[3], blood_round4 and a 157.5-degree pointer.
		 if(high_num>low_num){
			 num=high_num;
		 }else{
			 num=low_num;
		 }
		 tv_blood_pressure_state.setTextColor(COLORS[num]);
		 tv_blood_pressure_state.setText(blood_state[num]);
		 // Grade n selects drawable blood_round(n+1); num is always 0–5 here, so exactly one
		 // branch matches.
		 if(num==0){
			 img_blood_round.setImageResource(R.drawable.blood_round1); 
		 }else if(num==1){
			 img_blood_round.setImageResource(R.drawable.blood_round2);
		 }else if(num==2){
			 img_blood_round.setImageResource(R.drawable.blood_round3); 
		 }else if(num==3){
			 img_blood_round.setImageResource(R.drawable.blood_round4); 
		 }else if(num==4){
			 img_blood_round.setImageResource(R.drawable.blood_round5); 
		 }else if(num==5){
			 img_blood_round.setImageResource(R.drawable.blood_round6); 
		 }
		 tv_heart_rate.setText(heartRate+"");
		 tv_blood.setText(hingtBlood+"/"+lowBlood);
		 Log.e("旋转角度","角度大小======"+lowBlood);
		 Log.e("旋转角度","角度大小======"+lowBlood);
	     // The rotation starts from 0 each time, and setFillAfter keeps the pointer at the end
	     // angle instead of letting it snap back when the animation ends.
	     RotateAnimation rotateAnimation = new RotateAnimation(0, bloodResult[num], Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	     rotateAnimation.setFillAfter(true);
	     imag_blood_pointer.startAnimation(rotateAnimation);
	     // Codes outside the handled cases leave the option views as the layout draws them.
	     MoodStatus(mood);
	     TakeMedicineStatus(takeMedicine);
    }
	public void BloodColor(int blood_height,int blood_low){ //根据收缩压和舒张压计算血压等级
		
		// Systolic bands: below 120 is 0, 120–129 is 1, 130–139 is 2, 140–159 is 3, 160–179 is 4,
		// and 180 and above is 5; the bands cover every int, including 0 and negatives, so
		// high_num is always set.
		if(blood_height<120){
			high_num=0;
		}else if(blood_height>=120 && blood_height<=129){
			high_num=1;
		}else if(blood_height>=130 && blood_height<=139){
			high_num=2;
		}else if(blood_height>=140 && blood_height<=159){
			high_num=3;
		}else if(blood_height>=160 && blood_height<=179){
			high_num=4;
		}else if(blood_height>=180){
			
			high_num=5;
		}
		// Diastolic bands: below 80 is 0, 80–84 is 1, 85–89 is 2, 90–99 is 3, 100–109 is 4, and
		// 110 and above is 5; for example, 92 gives 3.
		if(blood_low<80){
			low_num=0;
			
			
		}else if(blood_low>=80 && blood_low<=84){
			low_num=1;
			
			
		}else if(blood_low>=85 && blood_low<=89){
			low_num=2;
			
			
		}else if(blood_low>=90 && blood_low<=99){
			low_num=3;
			
			
		}else if(blood_low>=100 && blood_low<=109){
			low_num=4;
			
			
		}else if(blood_low>=110){
			low_num=5;
			
			
		}
		
	}
	/**
	 * Mood codes 1001, 1002 and 1003 each select one of the three mood options; any other value,
	 * including the default 0, selects none.
	 */
	private void MoodStatus(int mood) {
		switch (mood) {
		case 1001://很好1001
			ClickGood();
			break;
		case 1002://一般1002
			ClickGeneral();
			break;
		case 1003://不好1003
			ClickBad();
			break;
		default:
			break;
		}
	}
	/**
	 * Medication code 1001 highlights the exist option and 1002 the without option; other values
	 * change nothing.
	 */
	private void TakeMedicineStatus(int take_medicine) {
		switch (take_medicine) {
		case 1001://存在
			ClickExist();
			break;
		case 1002://不存在
			ClickWithout();
			break;
		default:
			break;
		}
	}
	private void intView() {
		rela_good = (RelativeLayout) findViewById(R.id.rela_good);
		img_good = (ImageView) findViewById(R.id.img_good);
		tv_good = (TextView) findViewById(R.id.tv_good);
		rela_general = (RelativeLayout) findViewById(R.id.rela_general);
		img_general = (ImageView) findViewById(R.id.img_general);
		tv_general = (TextView) findViewById(R.id.tv_general);
		rela_bad = (RelativeLayout) findViewById(R.id.rela_bad);
		img_bad = (ImageView) findViewById(R.id.img_bad);
		tv_bad = (TextView) findViewById(R.id.tv_bad);
		rela_exist = (RelativeLayout) findViewById(R.id.rela_exist);
		img_exist = (ImageView) findViewById(R.id.img_exist);
		tv_exist = (TextView) findViewById(R.id.tv_exist);
		rela_without = (RelativeLayout) findViewById(R.id.rela_without);
		img_without = (ImageView) findViewById(R.id.img_without);
		tv_without = (TextView) findViewById(R.id.tv_without);
		imag_blood_pointer=(ImageView) findViewById(R.id.imag_blood_pointer);
		tv_heart_rate=(TextView) findViewById(R.id.tv_heart_rate);
		tv_blood=(TextView) findViewById(R.id.tv_blood);
		tv_blood_pressure_state=(TextView) findViewById(R.id.tv_blood_pressure_state);
		img_blood_round=(ImageView) findViewById(R.id.img_blood_round);
	}
	/**
	 * The Click methods are private and called only from the two status methods, so they only
	 * display a stored choice. Each one sets the chosen option's pressed image and highlight
	 * colour and resets its siblings to the normal image and the dimmed colour.
	 */
	private void ClickWithout() {
		img_without.setImageResource(R.drawable.blood_no_presswd);
    	img_exist.setImageResource(R.drawable.blood_yes_normal);
    	
    	tv_without.setTextColor(getResources().getColor(R.color.Blood_high_red));
    	tv_exist.setTextColor(getResources().getColor(R.color.tv_dodge));
		
	}
	private void ClickExist() {
		img_without.setImageResource(R.drawable.blood_no_normal);
    	img_exist.setImageResource(R.drawable.blood_yes_pressed);
    	
    	tv_without.setTextColor(getResources().getColor(R.color.tv_dodge));
    	tv_exist.setTextColor(getResources().getColor(R.color.Blood_chart_yellow));
		
	}
	private void ClickBad() {
		img_good.setImageResource(R.drawable.blood_good_normal);
    	img_general.setImageResource(R.drawable.blood_general_normal);
    	img_bad.setImageResource(R.drawable.blood_no_good_pressed);
    	
    	tv_good.setTextColor(getResources().getColor(R.color.tv_dodge));
    	tv_general.setTextColor(getResources().getColor(R.color.tv_dodge));
    	tv_bad.setTextColor(getResources().getColor(R.color.Blood_chart_yellow));
		
		
	}
	private void ClickGeneral() {
		img_good.setImageResource(R.drawable.blood_good_normal);
    	img_general.setImageResource(R.drawable.blood_general_presssed);
    	img_bad.setImageResource(R.drawable.blood_no_good_normal);
    	
    	tv_good.setTextColor(getResources().getColor(R.color.tv_dodge));
    	tv_general.setTextColor(getResources().getColor(R.color.Blood_chart_yellow));
    	tv_bad.setTextColor(getResources().getColor(R.color.tv_dodge));
		
	}
	private void ClickGood() {
		img_good.setImageResource(R.drawable.blood_good_pressed);
    	img_general.setImageResource(R.drawable.blood_general_normal);
    	img_bad.setImageResource(R.drawable.blood_no_good_normal);
    	
    	tv_good.setTextColor(getResources().getColor(R.color.Blood_chart_yellow));
    	tv_general.setTextColor(getResources().getColor(R.color.tv_dodge));
    	tv_bad.setTextColor(getResources().getColor(R.color.tv_dodge));
    }
}
