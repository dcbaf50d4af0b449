/*
 * Lets the user assemble a prescription request from a chosen doctor, a typed diagnosis and a list
 * of medicines, then submit it. The doctor and each medicine come back from chooser screens
 * through onActivityResult under request codes 10014 and 10013. Chosen medicines are held in
 * medicineList and shown through AddPrescriptionAdapter, whose row callbacks open a medicine's
 * details or remove it. Confirm validates the fields and sends them on MyApp.threadPool. The
 * result toast and close happen back on the UI thread, and the worker reads the shared doctorId,
 * patientId, diagnosis and medicineList fields as onClick left them.
 */
package com.brateza.patient.view.activity.prescription;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.mobile.util.ToastHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.prescription.AddPrescriptionAdapter;
import com.brateza.patient.control.tool.ActivityCollector;
import com.brateza.patient.control.tool.CommUtils;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.bz.BzPrescription;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnDoctor;
import com.brateza.patient.model.entity.EnMedicine;
import com.brateza.patient.model.entity.EnTempletMedicine;
import com.brateza.patient.model.other.EnQrCode;

import java.util.ArrayList;
import java.util.List;

/**发起处方界面
 * @Title: AddPrescriptionActivity.java
 */

public class AddPrescriptionActivity extends Activity implements OnClickListener{

    /**页面各UI组件*/
	private TextView tv_left, tv_right, doctor_name_tv;
	private ImageView img_left;
	private ProgressDialog mProgress;
	private RelativeLayout choose_medicine_layout;
	private Button btn_confirm;
	private ListView mListView;
	private EditText description_et;
	
	/**用户编号，诊断结果，医生姓名，医生编号*/
	private String patientId = "", diagnosis = "", doctorName = "", doctorId = "";
	
	/**本地药库保存的药物列表*/
	private List<EnMedicine>  localMedicineList;
	
	/**选择的药物列表*/
	private List<EnTempletMedicine>  medicineList;
	
	/**服务请求结果*/
	private CommEntity commEntity;

	/**二维码信息，解析二维码信息的实体类*/
	private EnQrCode enQrCode;
	
    /**专家信息实体类*/
	private EnDoctor enDoctor;
	
	/**页面适配器*/
	private AddPrescriptionAdapter mAdapter;
	/**
	 * Filled in initData and handed to every adapter built in onActivityResult.
	 */
	private int screenWidth;
	
	
	/**
	 * 页面跳转过度效果
	 */
    protected static enum BackDirection {
        /**
         * mBackDirection is private and only set at its declaration, so finish always plays the
         * BACK_RIGHT pair.
         */
        BACK_LEFT, BACK_RIGHT, BACK_UP, BACK_DOWN
    };

    /**
     * 页面跳转过度效果标识
     */
    private BackDirection mBackDirection = BackDirection.BACK_RIGHT;

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The visibility read first is written back at the end, so the net system UI flags match
        // their starting value while the status bar background is drawn in textBlue.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  
            View decorView = getWindow().getDecorView();  
            if (decorView != null) {  
                int vis = decorView.getSystemUiVisibility();  
                 Window window = getWindow();    
                 getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);  
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);  
                window.setStatusBarColor(getResources().getColor(R.color.textBlue));  
                decorView.setSystemUiVisibility(vis);  
            }  
        } 
        setContentView(R.layout.activity_add_prescription);
		// Registered here and unregistered in onDestroy, so the collector holds this screen only
		// while it lives.
		ActivityCollector.getInstance().addActivity(this);
		
        initView();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        initListener();
        // initData has to run after initView because it writes doctor_name_tv.
        initData();
	}
	
	/**初始化UI组件名称*/
	private void initView()
	{
		choose_medicine_layout = (RelativeLayout) findViewById(R.id.choose_medicine_layout);
		
		tv_left = (TextView) findViewById(R.id.tv_left);
		img_left = (ImageView) findViewById(R.id.img_left);
		tv_right = (TextView) findViewById(R.id.tv_right);
		doctor_name_tv = (TextView) findViewById(R.id.doctor_name_tv);
		btn_confirm = (Button) findViewById(R.id.confirm_btn);
		mListView = (ListView) findViewById(R.id.my_listview);
		description_et = (EditText) findViewById(R.id.description_et);
	}
	
	/**初始化UI组件监听*/
	private void initListener()
	{
		tv_left.setOnClickListener(this);
		img_left.setOnClickListener(this);
		tv_right.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		findViewById(R.id.doctor_layout).setOnClickListener(this);
		choose_medicine_layout.setOnClickListener(this);
		findViewById(R.id.myLayout).setOnClickListener(this);
	}
	
	/**初始化页面数据*/
	private void initData()
	{
		screenWidth = CommUtils.getScreenWidth(getApplicationContext());
		
		// 取出传递过来的医生信息
		enDoctor = (EnDoctor) getIntent().getSerializableExtra("enDoctor");
		
		// 取出本地保存的药品清单
		localMedicineList = (List<EnMedicine>) (LocalDataManager.LoadLocalEntityList(getApplicationContext(), 
				EnMedicine.class, "medicineList", LocalDataManager.getUserName(getApplicationContext())));
		// Starts empty rather than null so the size check on confirm never sees null when no
		// medicine was chosen.
		medicineList = new ArrayList<EnTempletMedicine>();
		
		// 获取用户编号
		patientId = LocalDataManager.getPatientId(getApplicationContext());
		
		// 如果传递了医生信息，则显示医生信息
		if (enDoctor != null) {
			doctorId = enDoctor.DoctorId;
			// The nickname wins when it is non-empty; otherwise the user name is shown.
			doctor_name_tv.setText(!TextUtils.isEmpty(enDoctor.NickName) ? enDoctor.NickName : enDoctor.UserName);
		}
	}
	
	/**
	 * 发起处方
	 */
	private void AddPrescription () {
		// With no connection it returns at once, so no dialog is shown and no request is sent.
		if (!BaseHelper.hasInternet(this)) {
			return;
		}

		showProgressDialog();
		// The network call runs off the UI thread and reads the fields confirm has just set; only
		// the UI updates are posted back with runOnUiThread.
		MyApp.threadPool.execute(new Runnable() {
			
			@Override
			public void run() {
				commEntity = BzPrescription.AddPrescription(doctorId, patientId, diagnosis, medicineList);
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						dismissProgressDialog();
						// Only result code "0000" counts as success. A null entity or any other
						// code shows the failure toast and keeps the screen open, so the user can
						// retry.
						if (commEntity != null && "0000".equals(commEntity.resultCode)) {
							ToastHelper.displayToastShort(AddPrescriptionActivity.this, "申请处方成功");
							finish();
						}else {
							ToastHelper.displayToastShort(AddPrescriptionActivity.this, "申请处方失败");
						}
					}
				});
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent mData) {
		
		switch (requestCode) {
			// Doctor chooser result: the id and name extras replace the current doctor, and the
			// name is shown.
			case 10014 :
				if (resultCode == RESULT_OK) {
					doctorId = mData.getStringExtra("id");
					doctorName = mData.getStringExtra("name");
					doctor_name_tv.setText(doctorName);
				}
				break;
			// Medicine chooser result: each return appends one entry with count 1. Picking the
			// same medicine twice gives two separate rows.
			case 10013 : 
				if (resultCode == RESULT_OK) {
					String medicineId = mData.getStringExtra("medicineId");
					String medicineName = mData.getStringExtra("medicineName");
					EnTempletMedicine medicine = new EnTempletMedicine();
					medicine.setCount(1);
					medicine.setMedicineId(medicineId);
					medicine.setName(medicineName);
					if (medicineList == null) {
						medicineList = new ArrayList<EnTempletMedicine>();
					}
					medicineList.add(medicine);
					// The chooser has just stored the medicine list the details are looked up in.
					localMedicineList = (List<EnMedicine>) (LocalDataManager.LoadLocalEntityList(getApplicationContext(),
							EnMedicine.class, "medicineList", LocalDataManager.getUserName(getApplicationContext())));
					// A new adapter is built over the same list on every addition, wired to the
					// row listener below.
					mAdapter = new AddPrescriptionAdapter(this, medicineList, screenWidth, listener);
					mListView.setAdapter(mAdapter);
					mAdapter.notifyDataSetChanged();	
				}
				break;
			default :
				break;
		}
	}
	
	/**
	 * Records the position of the last row tapped.
	 */
	public  int currIndex=0;
	
	/**
	 * 监听处方单列表中的点击事件（查看药品详情、删除药品）
	 */
	private  AddPrescriptionAdapter.MedicineClick listener = new  AddPrescriptionAdapter.MedicineClick() {
		
		@Override
		public void positionclick(int type,int position) {
			currIndex=position;
			// The list is re-read from the adapter first so the position indexes the same data the
			// rows show.
			medicineList = mAdapter.getDataList();
			if (medicineList == null || medicineList.size() <= 0) {
				return;
			}
			if (type == 0) {
				// 点击进入药品详情界面
				EnTempletMedicine medicine = medicineList.get(position);
				EnMedicine medicine2 = null;
				// A linear scan keeps the last local entry whose MedicineId matches. With no
				// match, no screen opens.
				for (int i = 0; i < localMedicineList.size(); i++) {
					EnMedicine enMedicine = localMedicineList.get(i);
					if (medicine.MedicineId.equals(enMedicine.MedicineId)) {
						medicine2 = enMedicine;
					}
				}
				if (medicine2 != null) {
					Intent intent = new Intent(AddPrescriptionActivity.this, MedicineInfoActivity.class);
					intent.putExtra("medicine", medicine2);
					startActivity(intent);
				}
			}else if(1 == type){
				// The row is removed from the shared list, then the adapter redraws; confirm later
				// reads the same list back.
				medicineList.remove(position);
				mAdapter.updateListView(medicineList);
			}
		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myLayout:
			hideSoftInputFromWindow(v);
			break;
		case  R.id.img_left:
			finish();
			break;
		case  R.id.tv_left:
			finish();
			break;
		case  R.id.confirm_btn:
			// Confirm checks the doctor first, then the diagnosis, then the medicines, showing a
			// toast for the first one missing; only when all pass does it submit.
			diagnosis = description_et.getText().toString();
			doctorName = doctor_name_tv.getText().toString();
			if (mAdapter != null) {
				medicineList = mAdapter.getDataList();
			}
			// Fails only when both the shown name and doctorId are empty. A doctor passed in with
			// a NickName fills both, so it passes.
			if (TextUtils.isEmpty(doctorName) && TextUtils.isEmpty(doctorId)) {
				ToastHelper.displayToastShort(this, "医生不能为空");
			}else if (TextUtils.isEmpty(diagnosis)) {
				ToastHelper.displayToastShort(this, "诊断结果不能为空");
			}else if (medicineList.size() == 0){
				ToastHelper.displayToastShort(this, "药品不能为空");
			}else {
				hideSoftInputFromWindow(v);
				AddPrescription();
			}
			break;
		case R.id.doctor_layout:
			hideSoftInputFromWindow(v);
			Intent intent = new Intent(this, ChooseContactsActivity.class);
			startActivityForResult(intent, 10014);
			break;
		case R.id.choose_medicine_layout:
			hideSoftInputFromWindow(v);
			Intent intent2 = new Intent(this, ChooseMedicineActivity.class);
			startActivityForResult(intent2, 10013);
			break;

		default:
			break;
		}	
	} 
	
	/** 隐藏输入键盘*/
	public void hideSoftInputFromWindow(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
		// The soft keyboard is hidden through the window token of the clicked view.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0); 
	}
	
	@Override
	protected void onDestroy() {
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}

	@Override
    public void finish() {
        // The exit animation is set after super.finish so it applies to this closing.
        super.finish();
        backAnimation();
    }
	
	/**页面跳转动画*/
	private void backAnimation() {
        if (mBackDirection == BackDirection.BACK_LEFT) {
            overridePendingTransition(
                    R.anim.slide_right_in, R.anim.slide_left_out);
        } else if (mBackDirection == BackDirection.BACK_RIGHT) {
            overridePendingTransition(
                    R.anim.slide_left_in, R.anim.slide_right_out);
        } else if (mBackDirection == BackDirection.BACK_UP) {
            overridePendingTransition(
                    R.anim.slide_down_in, R.anim.slide_up_out);
        } else if (mBackDirection == BackDirection.BACK_DOWN) {
            overridePendingTransition(
                    R.anim.slide_up_in, R.anim.slide_down_out);
        }
    }
	
	/**
	 * Cancelling the progress dialog closes the screen; the submission task already running is not
	 * stopped by it.
	 */
	private DialogInterface.OnCancelListener mProgressOnCancel = new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {
            finish();
        }
    };
	
    /**加载数据进度提示框*/
    public void showProgressDialog(String keyWord) {
        // Built once on first use and reused; it is cancelable by back but not by touching
        // outside.
        if (mProgress == null) {
            mProgress = new ProgressDialog(this);
            mProgress.setCancelable(true);
            mProgress.setCanceledOnTouchOutside(false);
            mProgress.setOnCancelListener(mProgressOnCancel);
        }
        mProgress.show();
        // The message is set after show, on the reused dialog.
        mProgress.setMessage(keyWord);
    }

    /**加载数据进度提示框*/
    public void showProgressDialog() {
        showProgressDialog(getResources().getString(R.string.load_ing));
    }
    
    /** dismiss ProgressDialog*/
    public void dismissProgressDialog() {
        // Dismisses only a dialog that exists and is showing, so calling it twice is harmless.
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }

}
