/*
 * Shows one doctor's advice from the intent: the doctor's details and, for heart rate, myocardium
 * and cardiac function, the time slots and situations in which to measure. The advice's
 * heart-rhythm string holds three '#'-separated nine-character flag strings, and each TableLayOut
 * method turns one of them into label cells. Two background queries run on the thread pool and
 * report to the main-thread handler. The status query sends message 100, and its result gates the
 * confirm button; the doctor query sends message 300, which opens the doctor screen. Confirming
 * binds the doctor, stores the flag and closes the screen.
 */
package com.brateza.patient.view.diagnostic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.chat.PrefUitls;
import com.brateza.patient.control.tool.Options;
import com.brateza.patient.model.bz.BzEcg;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnDoctor;
import com.brateza.patient.view.MyApplication;
import com.brateza.patient.view.activity.BaseActivity;
import com.brateza.patient.view.activity.doctor.DoctorDetailActivity;
import com.brateza.patient.view.diagnostic.EnECG.EnDoctorAdvice;
import com.brateza.patient.view.diagnostic.EnECG.EnEcgCheckAdvice;
import com.brateza.patient.view.diagnostic.EnECG.enEcgHas;
import com.brateza.patient.view.dialog.DialogFactory;
import com.brateza.patient.view.dialog.DialogOneButton;
import com.brateza.patient.view.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CheckAdviceActivity extends BaseActivity {
	private ImageLoader imageLoader;// 照片动态显示
	private DisplayImageOptions options;// 照片动态显示
	private CircleImageView icon_head;// 医生头像
	private TextView tv_doctor_name;// 医生姓名
	private TextView tv_department;// 所在医院科室
	private RelativeLayout rela_doctor;//医生信息框
	private TextView tv_date_time;// 发送时间
	private LinearLayout lay_hear_rate;// 心率出现的图层
	private LinearLayout lay_myocardial;// 心肌出现的图层
	private LinearLayout lay_cardiac;// 心功能出现的图层

	private TextView tv_hear_rate_null;// 没有手动事件提取
	private TextView tv_myocardial_null;// 没有手动事件提取
	private TextView tv_cardiac_null;// 没有手动事件提取
	
	private Button btn_confirm;// 确认医嘱
	private String patientId;//患者id
	private String state1,state2,state3;
	private EnDoctor enDoctor;// 定义医生实例
	private boolean isbindDoctor;//是否绑定医生
	private DialogOneButton mLineUpDialog;
	private TableLayout table,table1,table2,tab_senario,tab_senario1,tab_senario2;
	 private View view;
	    /**
	     * WC and FP hold the values of ViewGroup.LayoutParams WRAP_CONTENT (-2) and MATCH_PARENT
	     * (-1), so each table row is added at full width and content height.
	     */
	    private final int WC = -2;
	    private final int FP = -1;
	    /**
	     * getHasUnResetOrder writes this on a pool thread, and the handler and the confirm button
	     * read it on the main thread. It stays null until the query returns, and also when there
	     * was no connection, so until then the button does nothing.
	     */
	    private enEcgHas hasUnResetOrder;
	    private int click = 0;
	    private EnDoctorAdvice enDoctorAdvice;
	    private ArrayList<EnEcgCheckAdvice> enEcgCheckAdvicesList;//存放子集
		/**
		 * Index b of datetime names the slot flagged by character b of a state string (0–4). Index
		 * a of senario names the situation flagged by character a + 5 (5–8).
		 */
		private String[] datetime = new String[] { "08:00-10:00", "10:00-12:00", "13:00-15:00","15:00-17:00","19:00-21:00" };
		private String[] senario = new String[] { "起床", "三餐饭后", "睡觉前","运动后" };
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_check_advice);
			// The flag is read before intView, which colors the confirm button from it.
			isbindDoctor = PrefUitls.isBindDoctor(this);//判断是否绑定医生
			enEcgCheckAdvicesList = new ArrayList<EnEcgCheckAdvice>();
			intView();
			intDate();
		}

		/**
		 * 用户界面停留事件调用
		 */
		@Override
		protected void onResume() {
			super.onResume();
			// The flag is refreshed on each return to the screen so the confirm click checks the
			// current stored value. The button color is not repainted here.
			isbindDoctor = PrefUitls.isBindDoctor(this);
			StatService.onPageStart(this, "心电设备-查看医嘱");
		}

		/**
		 * 初始化所有控件
		 */
		private void intView() {
			icon_head = (CircleImageView) findViewById(R.id.icon_advice_head);
			tv_doctor_name = (TextView) findViewById(R.id.tv_advice_docto_name);
			tv_department = (TextView) findViewById(R.id.tv_advice_department);
			rela_doctor = (RelativeLayout) findViewById(R.id.rela_doctor);
			tv_date_time = (TextView) findViewById(R.id.tv_advice_date_time);

			lay_hear_rate = (LinearLayout) findViewById(R.id.lay_hear_rate);
			lay_myocardial = (LinearLayout) findViewById(R.id.lay_myocardial);
			lay_cardiac = (LinearLayout) findViewById(R.id.lay_cardiac);
			//时间段
			table = (TableLayout) findViewById(R.id.tab_hear_rate);
			table1 = (TableLayout) findViewById(R.id.tab_myocardial);
			table2 = (TableLayout) findViewById(R.id.tab_cardiac);
			//场景段
			tab_senario = (TableLayout) findViewById(R.id.tab_hear_senario);
			tab_senario1 = (TableLayout) findViewById(R.id.tab_myocardial_senario);
			tab_senario2 = (TableLayout) findViewById(R.id.tab_cardiac_senario);
	
			 
			tv_hear_rate_null = (TextView)findViewById(R.id.tv_hear_rate_null);// 没有手动事件提取
			tv_myocardial_null = (TextView) findViewById(R.id.tv_myocardial_null);// 没有手动事件提取
			tv_cardiac_null = (TextView) findViewById(R.id.tv_cardiac_null);

			btn_confirm = (Button) findViewById(R.id.btn_confirm);
			Log.e("医嘱信息","isbindDoctor+"+isbindDoctor);
			// This initial color comes from the stored flag only; the handler repaints the button
			// once the status query answers.
			if (!isbindDoctor) {
				btn_confirm.setBackgroundResource(R.color.textBlue);
			}else {
				btn_confirm.setBackgroundResource(R.color.tv_dodge);
			}
		}

		/**
		 * 初始化数据
		 */
		private void intDate() {
			// The patient id feeds the status query that follows. The query runs in the
			// background, and its result arrives later through message 100.
			patientId = MyApplication.getInstance().getPatientId();// 获取患者ID
			
			//通过查询医嘱状态判断是否可以确认医嘱！
			getHasUnResetOrder(patientId);
			setTitleText("查看医嘱");
			// The advice comes from the intent extra "enDoctorAdvice" and is used for the rest of
			// the screen; without it the next line fails.
			enDoctorAdvice = (EnDoctorAdvice) getIntent().getSerializableExtra(
					"enDoctorAdvice");
			// For example, "101000100#000000000#111110000" gives state1 to state3. The string must
			// split into at least three parts of at least nine characters each, or the indexing
			// here or the substring calls in the TableLayOut methods throw.
			String[] arr = (enDoctorAdvice.getHeartRhythm()).split("#");
			state1 = arr[0];
			state2 = arr[1];
			state3 = arr[2];
			
			/**
			 * 根据数据动态分布心率控件状态
			 */
				TableLayOut1();
			/**
			 * 根据数据动态分布心肌控件状态
			 */
				TableLayOut2();
			/**
			 * 根据数据动态分布心功能控件状态
			 */
				TableLayOut3();
				//点击医生头像获取医生信息
				rela_doctor.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						getDoctor(enDoctorAdvice.getDoctorId());//通过点击医生获取医生实体
					}
				});
			// The loader and options must be set before setView, which uses both for the avatar.
			imageLoader = ImageLoader.getInstance();
			options = Options.getUserListOptions();
			setView();
		}

		private void setView() {
			if (!TextUtils.isEmpty(enDoctorAdvice.getDoctorImage())) {
				imageLoader.displayImage(
						enDoctorAdvice.getDoctorImage(), icon_head,options);
			}
			tv_doctor_name.setText(enDoctorAdvice.getDoctorName());// 获取医生姓名
			// The department line reads "(section) hospital", so section A and hospital B give
			// "(A) B". When the section is empty the whole line is empty, hospital name included.
			tv_department.setText(TextUtils.isEmpty(enDoctorAdvice.getDoctorSection()) ? "" : "("+enDoctorAdvice.getDoctorSection()+") " + enDoctorAdvice.getHospitalName());

			tv_date_time.setText("该医嘱于"+enDoctorAdvice.getCreateDate()+"发送");

			btn_confirm.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A tap acts only when the status query returned Data 1 and no doctor is
					// bound. In every other case, including before the query returns, it does
					// nothing.
					if (hasUnResetOrder != null && hasUnResetOrder.Data == 1) {
						if (!isbindDoctor) {//未绑定
							enterDialog();
						}
					}

				}
			});
		}

		/**
		 * 后台获取是否已确认医嘱！
		 */
		public void getHasUnResetOrder(final String patienrId){
			// Without a connection no query runs and hasUnResetOrder stays null, so the confirm
			// button never opens the dialog.
			if (BaseHelper.hasInternet(CheckAdviceActivity.this)) {
				MyApp.threadPool.execute(new Runnable() {

					@Override
					public void run() {
						hasUnResetOrder = BzEcg.getHasUnResetOrder(patienrId);
						// The result reaches the main thread as message 100, because the button
						// may only be changed there.
						handler.sendEmptyMessage(100);
					}
				});
			}
		}
		/**
		 * 点击是否确认医嘱并弹出对话框
		 */
		private void enterDialog() {
			LayoutInflater localLayoutInflater = LayoutInflater
					.from(CheckAdviceActivity.this);
			View localView = localLayoutInflater.inflate(
					R.layout.alert_dialog_text, null);
			TextView lineup_content_text = (TextView) localView
					.findViewById(R.id.tips_tv);

			// This is reached only from the confirm button, so the bind uses the advice's doctor
			// id and the patient id read in intDate.
			mLineUpDialog = new DialogOneButton(CheckAdviceActivity.this,
					localView, "朕知道了", new DialogFactory.DialogListener() {

						@Override
						public void click(String param) {
							// Only this exact button label triggers the bind. The bind request
							// runs on the pool; the screen finishes once the server has bound
							// the doctor.
							if (param.equals("朕知道了")) {
								
								CommitBindInfo(enDoctorAdvice.getDoctorId(), patientId);
								mLineUpDialog.dismiss();

							}
						}

					});
			mLineUpDialog.setTitle("康宁提示");
			lineup_content_text.setText("已确认医嘱");
			mLineUpDialog.show();

		}
		
		/**
		 * 后台绑定医生
		 */
		public void CommitBindInfo(final String DoctorId, final String PatientId){
			// Only a successful bind is saved and closes the screen. A failed call, or no
			// connection, leaves it open with a toast so the patient can confirm again.
			if (BaseHelper.hasInternet(CheckAdviceActivity.this)) {
				MyApp.threadPool.execute(new Runnable() {

					@Override
					public void run() {

						// This call blocks the pool thread. Its outcome is applied on the UI
						// thread through runOnUiThread, not through the handler.
						final CommEntity commEntity = BzEcg.CommitBindInfo(DoctorId, PatientId);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// "0000" in resultCode is the only value treated as success; a
								// null entity counts as a failure.
								if (commEntity != null && "0000".equals(commEntity.resultCode)) {
									PrefUitls.saveIsBindDoctor(CheckAdviceActivity.this, true);
									CheckAdviceActivity.this.finish();
								} else {
									Toast.makeText(CheckAdviceActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
								}
							}
						});
						
					}
				});
			} else {
				Toast.makeText(CheckAdviceActivity.this, "提交失败，请检查网络", Toast.LENGTH_SHORT).show();
			}
		}
		/**
		 * 点击医生信息，请求获取医生数据
		 */
		private void getDoctor(final String doctorId) {
			// Without a connection a tap on the doctor block does nothing. Otherwise the fetched
			// doctor goes into enDoctor, and message 300 opens the detail screen with it on the
			// main thread.
			if (BaseHelper.hasInternet(CheckAdviceActivity.this)) {
				MyApp.threadPool.execute(new Runnable() {
					
					@Override
					public void run() {
						enDoctor = BzEcg.ECGGetDoctor(doctorId);
						
						handler.sendEmptyMessage(300);// 跳转到医生信息界面
					}
					
				});
			}
		}
		/**
		 * 一级控件动态分布控件 state1
		 */
		private void TableLayOut1(){
			// The first five characters flag time slots and the last four flag situations. For
			// example, state1 "101000100" gives timestring "10100" (slots 08:00-10:00 and
			// 13:00-15:00) and substring "0100" (situation 三餐饭后).
			String timestring = state1.substring(0, 5);
			String substring = state1.substring(5, 9);
			List<String> senarioStae;
			
			// charsState1[x] - 48 == 1 holds only for the character '1'; any other character
			// leaves that slot or situation out.
			char[] charsState1 = state1.toCharArray();
				
				table.setStretchAllColumns(true);
				// 设置 Table 为可扩展的（假如只有 3列，但是若设置了这个参数，那么系统将按照比例分配好余下的一行）
				Log.e("拼接状态字符串state1", "state=" + state1);
				//if判断时间是否为空，若为空就不拼接，反之拼接出存在的时间段

				if (state1.equals("000000000")) {
					lay_hear_rate.setVisibility(View.GONE);
					tv_hear_rate_null.setVisibility(View.VISIBLE);
				} else {
					tv_hear_rate_null.setVisibility(View.GONE);
					lay_hear_rate.setVisibility(View.VISIBLE);
				// With no slot flagged the time table is hidden, but the section stays visible so
				// the situations can still show.
				if (timestring.equals("00000")) {
					table.setVisibility(View.GONE);
				} else {
					table.setVisibility(View.VISIBLE);
					// 循环控制生成 3 行
					
					List<String> time = new ArrayList<String>();
					time.clear();
					for (int b = 0; b < 5; b++) {
						if (charsState1[b]- 48 == 1) {
							
							time.add(datetime[b]);
							
						}
					}
					int i = 0;
					// Three rows of up to two cells each are always added, six cells in all, which
					// is enough for the five slots. With the example's two slots, row 0 holds both
					// and rows 1 and 2 are added empty.
					for (int row = 0; row < 3; row++) {
						TableRow tableRow = new TableRow(CheckAdviceActivity.this);
						// 循环控制生成 2列
						
							for (int col = 0; col < 2; col++) {
								if (i < time.size()) {
									Log.e("拼接状态字符串", "state=" + time.get(i));
									
									TextView tv = new TextView(CheckAdviceActivity.this);
									tv.setGravity(Gravity.LEFT);
									tv.setPadding(20, 20, 20, 20);// 控件内部的四个边分别的边距——左上右下
									tv.setText(time.get(i));
									tv.setTextColor(getResources().getColor(R.color.tv_dodge));
									tableRow.addView(tv);
									i++;
								}
								

						}

						// Rows are appended to whatever the table already holds; the method runs
						// once, from intDate.
						table.addView(tableRow, new TableLayout.LayoutParams(FP, WC));
					}
				}
				//二级控件场景布局
				tab_senario.setStretchAllColumns(true);
				if(substring.equals("0000")){
					tab_senario.setVisibility(View.GONE);
				}else{
					tab_senario.setVisibility(View.VISIBLE);
					senarioStae = new ArrayList<String>();
					senarioStae.clear();
					// Situation flags sit at characters 5 to 8, so index a + 5 picks the flag for
					// senario[a].
					for (int a = 0; a < 4; a++) {
						if (charsState1[a + 5] - 48 == 1) {
							senarioStae.add(senario[a]);
						}
					}
					int k = 0;
					for (int row = 0; row < 3; row++) {
						TableRow tableRow = new TableRow(CheckAdviceActivity.this);
						// 循环控制生成 2列
						
							for (int col = 0; col < 2; col++) {
								if (k < senarioStae.size()) {
									TextView tv = new TextView(CheckAdviceActivity.this);
									tv.setText(senarioStae.get(k));
									tv.setTextColor(getResources().getColor(R.color.tv_dodge));
									tv.setGravity(Gravity.LEFT);
									tv.setPadding(20, 20, 20, 20);
									tableRow.addView(tv);
								}
								// k advances for every cell, filled or not, so once it passes the
								// list size the remaining cells stay empty.
								k++;
							}
						tab_senario.addView(tableRow, new TableLayout.LayoutParams(FP, WC));
					}
				}
				
			}
		}
		/**
		 * 心肌的分布控件状态
		 */
		private void TableLayOut2() {
			// 截取字符串，前5位为时间段状态，后4位为场景状态
			String timestring = state2.substring(0, 5);
			// The layout rules match TableLayOut1, driven here by state2 for the myocardium
			// section.
			String substring = state2.substring(5, 9);
			List<String> senarioStae;
			char[] charsState2 = state2.toCharArray();
			table1.setStretchAllColumns(true);

			if (state2.equals("000000000")) {
				tv_myocardial_null.setVisibility(View.VISIBLE);
				lay_myocardial.setVisibility(View.GONE);
			} else {
				tv_myocardial_null.setVisibility(View.GONE);
				lay_myocardial.setVisibility(View.VISIBLE);
				if (timestring.equals("00000")) {
					table1.setVisibility(View.GONE);
				} else {
					table1.setVisibility(View.VISIBLE);
					int i = 0;
					List<String> time = new ArrayList<String>();
					time.clear();
					for (int b = 0; b < 5; b++) {
						if (charsState2[b] - 48 == 1) {
							time.add(datetime[b]);
							}
					}
					Log.e("拼接状态字符串", state2);
					for (int row = 0; row < 3; row++) {
						TableRow tableRow = new TableRow(
								CheckAdviceActivity.this);
						// 循环控制生成 2列
						for (int col = 0; col < 2; col++) {
							if (i < time.size()) {
								TextView tv = new TextView(
										CheckAdviceActivity.this);
								tv.setText(time.get(i));
								tv.setTextColor(getResources().getColor(R.color.tv_dodge));
								tv.setGravity(Gravity.LEFT);
								tv.setPadding(20, 20, 20, 20);
								tableRow.addView(tv);
							}
							i++;

						}
						table1.addView(tableRow, new TableLayout.LayoutParams(FP,
								WC));
					}
				}
				//二级控件场景布局
				tab_senario1.setStretchAllColumns(true);
				if(substring.equals("0000")){
					tab_senario1.setVisibility(View.GONE);
				}else{
					tab_senario1.setVisibility(View.VISIBLE);
					senarioStae = new ArrayList<String>();
					senarioStae.clear();
					for (int a = 0; a < 4; a++) {
						if (charsState2[a + 5] - 48 == 1) {
							senarioStae.add(senario[a]);
						}
					}
					int k = 0;
					for (int row = 0; row < 3; row++) {
						TableRow tableRow = new TableRow(CheckAdviceActivity.this);
						// 循环控制生成 2列
						
							for (int col = 0; col < 2; col++) {
								if (k < senarioStae.size()) {
									TextView tv = new TextView(CheckAdviceActivity.this);
									tv.setText(senarioStae.get(k));
									tv.setTextColor(getResources().getColor(R.color.tv_dodge));
									tv.setGravity(Gravity.LEFT);
									tv.setPadding(20, 20, 20, 20);
									tableRow.addView(tv);
								}
								k++;
							}
						tab_senario1.addView(tableRow, new TableLayout.LayoutParams(FP, WC));
					}
				}
				
				}
		}

		/**
		 * 心功能控件状态
		 */
		private void TableLayOut3() {
			// 截取字符串，前5位为时间段状态，后4位为场景状态
			String timestring = state3.substring(0, 5);
			// The layout rules match TableLayOut1, driven here by state3 for the cardiac-function
			// section.
			String substring = state3.substring(5, 9);
			List<String> senarioStae;
			Log.e("拼接状态字符串", substring);
			char[] charsState3 = state3.toCharArray();
			table2.setStretchAllColumns(true);

			if (state3.equals("000000000")) {
				tv_cardiac_null.setVisibility(View.VISIBLE);
				lay_cardiac.setVisibility(View.GONE);
			} else {
				tv_cardiac_null.setVisibility(View.GONE);
				lay_cardiac.setVisibility(View.VISIBLE);
				if (timestring.equals("00000")) {
					table2.setVisibility(View.GONE);
				} else {
					table2.setVisibility(View.VISIBLE);
					int i = 0;
					List<String> time = new ArrayList<String>();
					time.clear();
					for (int b = 0; b < 5; b++) {
						if (charsState3[b] - 48 == 1) {
							time.add(datetime[b]);
							}
					}
					Log.e("拼接状态字符串", state3);
					for (int row = 0; row < 3; row++) {
						TableRow tableRow = new TableRow(
								CheckAdviceActivity.this);
						// 循环控制生成 2列
						for (int col = 0; col < 2; col++) {
							if (i < time.size()) {
								TextView tv = new TextView(
										CheckAdviceActivity.this);
								tv.setText(time.get(i));
								tv.setTextColor(getResources().getColor(R.color.tv_dodge));
								tv.setGravity(Gravity.LEFT);
								tv.setPadding(20, 20, 20, 20);
								tableRow.addView(tv);
							}
							i++;

						}

						table2.addView(tableRow, new TableLayout.LayoutParams(FP,
								WC));
					}
				 }
				//二级控件场景布局
						tab_senario2.setStretchAllColumns(true);
						if(substring.equals("0000")){
							tab_senario2.setVisibility(View.GONE);
						}else{
							tab_senario2.setVisibility(View.VISIBLE);
							senarioStae = new ArrayList<String>();
							senarioStae.clear();
							for (int a = 0; a < 4; a++) {
								if (charsState3[a + 5] - 48 == 1) {
									senarioStae.add(senario[a]);
								}
							}
							int k = 0;
							for (int row = 0; row < 3; row++) {
								TableRow tableRow = new TableRow(CheckAdviceActivity.this);
								// 循环控制生成 2列
								
									for (int col = 0; col < 2; col++) {
										if (k < senarioStae.size()) {
											TextView tv = new TextView(CheckAdviceActivity.this);
											tv.setText(senarioStae.get(k));
											tv.setTextColor(getResources().getColor(R.color.tv_dodge));
											tv.setGravity(Gravity.LEFT);
											tv.setPadding(20, 20, 20, 20);
											tableRow.addView(tv);
										}
										k++;
									}
								tab_senario2.addView(tableRow, new TableLayout.LayoutParams(FP, WC));
							}
						}
				
			}
		}
		

		@Override
		protected void onPause() {
			super.onPause();
			// This ends the page started in onResume, and the page name must match the one passed
			// to onPageStart.
			StatService.onPageEnd(this, "心电设备-查看医嘱");
		}

		/**
		 * 处理后台请求结果
		 */
		Handler handler = new Handler() {

			// The handler is created during field initialization on the main thread, so its
			// no-argument constructor binds it to the main looper. Messages sent from pool threads
			// are therefore handled on the main thread.
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				
				case 100:// 医嘱确认状态返回

					// Data 1 with no bound doctor is the only case that paints the button
					// textBlue; every other status gets tv_dodge. A failed query leaves the
					// button as it is.
					if (hasUnResetOrder == null) {
						break;
					}
					if (hasUnResetOrder.Data == 1) {
						
							if (!isbindDoctor) {
								btn_confirm.setBackgroundResource(R.color.textBlue);
							}else{
								btn_confirm.setBackgroundResource(R.color.tv_dodge);
							}
					}else{
						btn_confirm.setBackgroundResource(R.color.tv_dodge);
					}
					break;
				// The pool thread sets enDoctor before it sends this message, and enDoctor is
				// passed on as the extra "enDoctor".
				case 300:// 跳到医生详情界面
					Intent intent=new Intent(CheckAdviceActivity.this,DoctorDetailActivity.class);
					intent.putExtra("enDoctor", enDoctor);
					startActivity(intent);
					break;
				default:
					break;
				}
			}

		};
}
