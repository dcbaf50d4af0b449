/*
 * Drives a blood-pressure measurement screen that talks to a Bluetooth LE cuff through a bound
 * BluetoothLeService. The service reports its progress as broadcasts. The receiver registered in
 * onResume turns each action into a numbered Message, and handler applies it on the main thread,
 * updating the Bluetooth icon, the progress dialogs and the isConnect flag. Pressing the start
 * button while connected starts a Timer that, every 500 ms, asks handler to write a command to the
 * device until the first data message arrives. dealDate tells interim readings, final results and
 * error reports apart by the length of the hex text, animates the dial, uploads one final result
 * per measurement and opens the result screen on success.
 */
package com.brateza.patient.view.blood;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.liangmayong.text2speech.Text2Speech;
import com.mobile.util.BaseHelper;
import com.mobile.util.JSONHelper;
import com.mobile.util.ToastHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.chat.PrefUitls;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.bz.BzBlood;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnPatient;
import com.brateza.patient.view.MyApplication;
import com.brateza.patient.view.activity.BaseActivity;
import com.brateza.patient.view.blood.bluetooth.BluetoothLeService;
import com.brateza.patient.view.blood.bluetooth.Logutil;
import com.brateza.patient.view.blood.bluetooth.Utils;
import com.brateza.patient.view.blood.entiy.EnBloodPressureData;
import com.brateza.patient.view.family.EnFamily;
import com.brateza.patient.view.family.FamilyMemberActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 开始测量界面
 */

public class StartMeasuringBloodActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shows the interim pressure while measuring and the final high/low pair afterwards; it is
     * reset to --/-- on start and on error.
     */
    private TextView tv_low_blood;
    private ImageView imag_blood_pointer; //指针,旋转
    private TextView tv_situation;
    private TextView tv_connection_help;//连接帮助
    private TextView tv_heart_rate;
    private Button btn_begin_check;//开始测量
    private TextView tv_choose_people;//选择人
    private TextView tv_current_testing;//当前检测人
    /**
     * Its background switches between the still rate_1 image and the heart_rate AnimationDrawable,
     * which starts on the first interim reading.
     */
    private View blood_hert_rate_anim;
    private ImageView img_blood_round; //背景图，随着指针扭转的时候，背景逐渐被替换
    private ImageButton btn_right;//标题右边的连接图标

    /**
     * Also the start angle in degrees of each pointer rotation, because a reading is used directly
     * as an angle; with before at 60 and a reading of 90, the pointer turns from 60 to 90 degrees.
     */
    private int before = 0; //上一轮血压的值
    private BluetoothLeService mBluetoothLeService;
    /**
     * One record is reused for every measurement: the familInfoId set by onActivityResult stays on
     * it, and each final frame overwrites patientId and the three values before upload.
     */
    private EnBloodPressureData enBloodPressureData = new EnBloodPressureData();
    /**
     * A new Timer is made on each start press, because a cancelled java.util.Timer cannot be
     * scheduled again.
     */
    private Timer timer;
    private StartMeasuringBloodActivity context;
    private ProgressDialog mProgress;
    private String patientId;
    private EnPatient enPatient;
    private String familInfoId;//亲人ID
    private EnFamily enFamily;//当前检测人
    /**
     * Cleared when a final frame is uploaded and set again only by the start button, so repeated
     * final frames from the device cause one upload per measurement.
     */
    private boolean isTest = true;//判断是否可以提交数据
    /**
     * Lets the first interim frame of a measurement start the heart animation without restarting
     * it on later frames.
     */
    private boolean isAnim = true; //是否要播放心率动画
    /**
     * Set only by the connected message and cleared only by the connection-failure message; while
     * it is false, the start button only shows a toast.
     */
    private boolean isConnect = false;//是否真的连接
    private boolean isBack=true;//判断程序处于前台还是后台

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //一直保持屏幕点亮
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_start_measuring_blood);
        // initView must run before initDate, since initDate writes into tv_current_testing.
        initView();
        initDate();

        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
                .getDefaultAdapter();

        // 判断蓝牙是否打开
        if (!mBluetoothAdapter.isEnabled()) {

            // With Bluetooth off, this asks the system to turn it on and skips the search dialog
            // here; the dialog is still shown once the service connects.
            Intent enabler = new Intent(
                    BluetoothAdapter.ACTION_REQUEST_ENABLE);
            enabler.putExtra(
                    BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION,
                    300);
            startActivity(enabler);
        } else {
            showProgressDialog("请保证开启血压仪和手机蓝牙功能","设备搜索中...");
        }
        Log.e("是否开启蓝牙搜索","-------mServiceConnection----"+mServiceConnection);
        // Binding is asynchronous: mBluetoothLeService stays null until
        // mServiceConnection.onServiceConnected runs, so the log just below prints null.
        Intent gattServiceIntent = new Intent(this,BluetoothLeService.class);
        // 绑定服务,服务不存在时自动创建
        isBound = bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
        Log.e("服务开启","--------bindService----"+isBound);
        Logutil.e("蓝牙设备名称===11111" + mBluetoothLeService);
    }

    /**
     * Holds the boolean returned by bindService.
     */
    private boolean isBound ;

    /**
     * Creates one ProgressDialog on first use and reuses it, so later calls only replace the title
     * and message. Back cancels it, which finishes the activity, while touches outside are
     * ignored.
     */
    public void showProgressDialog(String keyWord,String messfage) {

        if (mProgress == null) {
            mProgress = new ProgressDialog(this,5);
            mProgress.setCancelable(true);
            mProgress.setCanceledOnTouchOutside(false);
            mProgress.setOnCancelListener(mProgressOnCancel);
        }
        mProgress.setTitle(keyWord);
        mProgress.setMessage(messfage);
        mProgress.show();
    }

    /**
     * Only a cancel reaches this listener; dismiss calls from the handler close the dialog without
     * finishing the activity.
     */
    private DialogInterface.OnCancelListener mProgressOnCancel = new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {
            finish();
        }
    };

    /**
     * Does nothing when the dialog was never created or is already hidden, so every handler branch
     * can call it without checking.
     */
    public void dismissProgressDialogM() {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }

    /**
     * The tested person defaults to the logged-in patient; onActivityResult may later switch the
     * label to a family member.
     */
    private void initDate() {
        patientId = MyApplication.getInstance().getPatientId();
        enPatient = LocalDataManager.getInstance().getEnPatient(this);

        tv_current_testing.setText("当前检测人：" + enPatient.getNickName());
    }

    private void initView() {

        setTitleText("血压测量");

        tv_low_blood = (TextView) findViewById(R.id.tv_low_blood);
        imag_blood_pointer = (ImageView) findViewById(R.id.imag_blood_pointer);
        tv_situation = (TextView) findViewById(R.id.tv_situation);
        tv_connection_help = (TextView) findViewById(R.id.tv_connection_help);
        tv_heart_rate = (TextView) findViewById(R.id.tv_heart_rate);
        btn_begin_check = (Button) findViewById(R.id.btn_begin_check);
        tv_choose_people = (TextView) findViewById(R.id.tv_choose_people);
        tv_current_testing = (TextView) findViewById(R.id.tv_current_testing);
        blood_hert_rate_anim = findViewById(R.id.blood_hert_rate_anim);
        img_blood_round = (ImageView) findViewById(R.id.img_blood_round);

        btn_right = (ImageButton) findViewById(R.id.btn_right);
        // The title bar's right button serves as the connection icon; handler switches it between
        // the ima_booth_no and ima_booth_in images.
        btn_right.setVisibility(View.VISIBLE);
        // 蓝牙图标默认为未连接状态
        btn_right.setImageResource(R.drawable.ima_booth_no);


        // Only these three views react to taps here; the connection icon has no listener.
        tv_choose_people.setOnClickListener(this);
        btn_begin_check.setOnClickListener(this);
        tv_connection_help.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_choose_people://选择检测人
                Intent intent = new Intent(StartMeasuringBloodActivity.this,
                        FamilyMemberActivity.class);
                // Request code 0 and extra type 1 go to the family picker, and the chosen member
                // comes back through onActivityResult.
                intent.putExtra("type", 1);
                startActivityForResult(intent, 0);

                break;
            case R.id.tv_connection_help://连接帮助
                Intent intent1 = new Intent(this, HelpBoolActivity.class);
                startActivity(intent1);

                break;
            case R.id.btn_begin_check://开始测量
                StatService.onEvent(this, "tyx-star_blood_cheeck", "点击【开始检测】");
                // Both flags are armed again for the new measurement, allowing one more upload and
                // one more start of the heart animation.
                isTest = true;
                isAnim = true;
                if (isConnect) {

                    btn_begin_check.setBackgroundResource(R.drawable.btn_submit_bg_off);
                    btn_begin_check.setText("准备开始测量");
                    tv_situation.setText("请保证蓝牙开启");
                    // Cancels any earlier poll before starting a new one, so repeated presses
                    // never leave two timers sending commands.
                    if (timer != null) {
                        Log.e("时间计时是否存在", "time==111==" + timer);
                        timer.cancel();
                    }
                    // The timer runs on its own thread, so it only posts message 100 and handler
                    // does the device write on the main thread; a delay of 0 and a period of 500
                    // ms send the first command at once and repeat it until cancelled.
                    timer = new Timer();
                    TimerTask tt = new TimerTask() {

                        @Override
                        public void run() {
                            handler.sendEmptyMessage(100);
                        }
                    };
                    timer.schedule(tt, 0, 500);
                    tv_low_blood.setText("--/--");
                    tv_heart_rate.setText("--");
                    // Stops the heart image, then rotates the pointer from the last shown angle
                    // back to 0; setFillAfter keeps it at 0 after the animation ends.
                    blood_hert_rate_anim.setBackgroundResource(R.drawable.rate_1);
                    // 初始化旋转动画从哪个位置到哪个位置
                    RotateAnimation rotateAnimation = new RotateAnimation(before, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                    // 设置动画后的状态
                    rotateAnimation.setFillAfter(true);
                    // 播放动画
                    imag_blood_pointer.startAnimation(rotateAnimation);
                } else {
                    ToastHelper.displayToastShort(StartMeasuringBloodActivity.this, "请先开启血压设备");
                }
                break;

            default:
                break;
        }

    }

    /**
     * 选择检测人返回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned Intent counts as a choice, whatever the request and result codes are; the
        // member's id is written to the shared record so that the next upload belongs to that
        // member.
        if (data != null && !data.equals("")) {
            enFamily = (EnFamily) data.getExtras().getSerializable("enFamily");
            familInfoId = enFamily.getFamilInfoId();
            enBloodPressureData.setFamilInfoId(familInfoId);
            tv_current_testing.setText("当前检测人：" + enFamily.getName());
        }
    }
    // 通过接口提交数据
    public void commitBloodPressureData(EnBloodPressureData enBloodPressureData) {
        Log.e("血压测试数据", "BloodPressureData===" + enBloodPressureData.getHeightPressure());
        Log.e("血压测试数据", "BloodPressureData===" + enBloodPressureData.getLowPressure());
        Log.e("血压测试数据", "BloodPressureData===" + enBloodPressureData.getHeartRate());
        // Shows the inherited progress dialog; both the success path and the failure path close it
        // together with mProgress.
        showProgressDialog();
        if (BaseHelper.hasInternet(this)) {
            CommEntity commEntity = BzBlood.commitBloodPressureData(enBloodPressureData);
            if (commEntity != null) {
                Log.e("血压测试数据上传", "commEntity===" + commEntity);
                if (commEntity.resultCode.equals("0000")) {
                    // The result screen gets the values from the server's reply, not from the
                    // frame just parsed.
                    EnBloodPressureData BloodPressureData = (EnBloodPressureData) JSONHelper.deserialize(EnBloodPressureData.class, commEntity.resultData);
                    //跳转到测量结果页面
                    Intent intent = new Intent(StartMeasuringBloodActivity.this, MeasuringResultActivity.class);
                    intent.putExtra("HingtBlood", BloodPressureData.getHeightPressure());
                    intent.putExtra("LowBlood", BloodPressureData.getLowPressure());
                    intent.putExtra("HeartRate", BloodPressureData.getHeartRate());
                    intent.putExtra("BloodPressureDataId", BloodPressureData.getBloodPressureDataId());
                    startActivity(intent);

                    blood_hert_rate_anim.setBackgroundResource(R.drawable.rate_1);
                    dismissProgressDialogM();
                    dismissProgressDialog();
                    return;
                }
            }
        }
        dismissProgressDialogM();
        dismissProgressDialog();
        ToastHelper.displayToastShort(StartMeasuringBloodActivity.this, "测量数据上传失败");
    }

    /**
     * Created with the activity on the main thread, so receiver callbacks and timer ticks both
     * reach the views here on that thread. The what codes are the ones assigned in receiver, plus
     * 100 from the polling timer.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: // 连接失败  STATE_DISCONNECTED
                    String status_dis = (String) msg.obj;
                    btn_right.setImageResource(R.drawable.ima_booth_no);
                    dismissProgressDialogM();
                    dismissProgressDialog();
                    ToastHelper.displayToastShort(StartMeasuringBloodActivity.this, "连接失败");
                    // Passes the service the same device name it got at bind time, then shows the
                    // help link and turns the start button on again so the user can retry.
                    mBluetoothLeService.isconnet();
                    mBluetoothLeService.setName("FSRKB_BT-002");
                    isConnect = false;
                    Log.e("蓝牙连接转狂", "STATE_DISCONNECTED===" + status_dis);
                    tv_connection_help.setVisibility(View.VISIBLE);
                    CanEnable();
                    break;
                case 17: // 设备连接中  STATE_CONNECTING
                    String status_con = (String) msg.obj;
                    dismissProgressDialogM();
                    dismissProgressDialog();
                    // Replaces the search dialog with the inherited one-text dialog while the link
                    // is being set up.
                    showProgressDialog("设备连接中...");

                    Log.e("蓝牙连接转狂", "STATE_CONNECTING===" + status_con);
                    break;

                case 34: // 设备已连接 STATE_CONNECTED

                    btn_right.setImageResource(R.drawable.ima_booth_in);
                    dismissProgressDialogM();

                    dismissProgressDialog();
                    String status_connected = (String) msg.obj;
                    // The only place that enables measuring; the start button checks this flag.
                    isConnect = true;
                    mBluetoothLeService.isconnet();
                    Log.e("蓝牙连接转狂", "STATE_CONNECTED===" + status_connected);
                    break;
                case 51: // 设备连接断开  STATE_DISCONNECTING

                    // Stops polling on disconnect; isConnect is left unchanged in this branch.
                    if (timer != null) {

                        timer.cancel();
                    }
                    mBluetoothLeService.isconnet();
                    mBluetoothLeService.setName("FSRKB_BT-002");
                    btn_right.setImageResource(R.drawable.ima_booth_no);
                    String status_discon = (String) msg.obj;
                    dismissProgressDialogM();
                    dismissProgressDialog();
                    Log.e("蓝牙连接转狂", "STATE_DISCONNECTING===" + status_discon);
                    break;
                case 68:// 搜索到设备
                    // The payload is comma separated, and only its first field is logged.
                    String[] device = ((String) msg.obj).split(",");
                    Log.e("蓝牙连接转狂", "STATE_SEARCHDEVICE===" + device[0]);
                    break;

                case 85:// 写设备成功!
                    String write_succeed = (String) msg.obj;
                    dismissProgressDialogM();

                    dismissProgressDialog();
                    Log.e("蓝牙连接转狂", "STATE_WRITEDATA===" + write_succeed);
                    break;
                case 100://向设备发送指令
                    // Arrives every 500 ms from the timer started in onClick; Utils turns the
                    // eight hex characters into four command bytes.
                    mBluetoothLeService.sendLight(Utils.hexStringToBytes("ffa0ffa0"));
                    break;
                case 102://打开Notify成功
                    String notify = (String) msg.obj;
                    Log.e("蓝牙连接转狂", "STATE_NOTIFY===" + notify);
                    break;
                case 119:// 接收到数据，开始处理数据
                    mBluetoothLeService.isconnet();
                    String status_extradata = (String) msg.obj;
                    Log.e("旋转角度", "角度大小======" + status_extradata);
                    // Any data frame stops the command poll before the frame is parsed.
                    if (timer != null) {
                        timer.cancel();
                    }
                    dealDate(status_extradata);
                    break;
                case 136:// 搜索中
                    String fail = (String) msg.obj;
                    Log.e("蓝牙连接转狂", "STATE_SEARCHING======" + fail);
                    break;
                case 153:// 搜索失败
                    String searchFail = (String) msg.obj;
                    dismissProgressDialogM();

                    dismissProgressDialog();
                    Log.e("蓝牙连接转狂", "STATE_SEARCHFAIL======" + searchFail);
                    break;
            }
        }
    };


    /**
     * Frames are hex text told apart by length alone: 14 characters is an interim reading, 20 is a
     * final result and 12 is an error, while other lengths change nothing. Each value is one byte
     * written as two hex digits.
     */
    private void dealDate(String status_extradata) {
        if (status_extradata.length() == 14) {
            // The person picker stays locked until a final or error frame arrives.
            tv_choose_people.setClickable(false);
            if (isAnim) {
                isAnim = false;
                blood_hert_rate_anim.setBackgroundResource(R.drawable.heart_rate);
                AnimationDrawable localAnimationDrawable = (AnimationDrawable) blood_hert_rate_anim.getBackground();
                localAnimationDrawable.start();
            }
            // Characters 12 and 13 hold the interim pressure; for example, a frame ending in 5A
            // gives 90.
            int UnitLow = Integer.parseInt(status_extradata.substring(12, 14),
                    16);
            tv_low_blood.setText("" + UnitLow);
            // Locks the start button while readings come in; a final or error frame unlocks it
            // through CanEnable.
            Unabled();
            Log.e("旋转角度", "角度大小======" + UnitLow);

            Log.e("旋转角度", "角度大小======" + UnitLow);
            // The value picks one of six background images in bands of 45, so 90 falls in (45, 90]
            // and shows blood_round2, while 0 matches no band and keeps the current image. The
            // pointer then turns from before to the value and before is updated, so frames of 60
            // then 90 turn it from 60 to 90.
            if (UnitLow > 0 && UnitLow <= 45) {
                img_blood_round.setImageResource(R.drawable.blood_round1);
            } else if (UnitLow > 45 && UnitLow <= 90) {
                img_blood_round.setImageResource(R.drawable.blood_round2);
            } else if (UnitLow > 90 && UnitLow <= 135) {
                img_blood_round.setImageResource(R.drawable.blood_round3);
            } else if (UnitLow > 135 && UnitLow <= 180) {
                img_blood_round.setImageResource(R.drawable.blood_round4);
            } else if (UnitLow > 180 && UnitLow <= 225) {
                img_blood_round.setImageResource(R.drawable.blood_round5);
            } else if (UnitLow > 225) {
                img_blood_round.setImageResource(R.drawable.blood_round6);
            }
            // 初始化旋转动画从哪个位置到哪个位置
            RotateAnimation rotateAnimation = new RotateAnimation(
                    before, UnitLow,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            // 设置动画后的状态
            rotateAnimation.setFillAfter(true);
            // 播放动画
            imag_blood_pointer.startAnimation(rotateAnimation);
            // 给记录赋值
            before = UnitLow;
        }
        if (status_extradata.length() == 20) {
            tv_choose_people.setClickable(true);
            blood_hert_rate_anim.setBackgroundResource(R.drawable.rate_1);

            Log.e("接口掉用次数", "num");
            // Final frame layout: high pressure at characters 12-13, low at 16-17 and heart rate
            // at 18-19, with 14-15 not read. For example, 78, 50 and 48 at those places give
            // 120/80 and a rate of 72.
            int HingtBlood = Integer.parseInt(status_extradata.substring(12, 14), 16);
            int LowBlood = Integer.parseInt(status_extradata.substring(16, 18), 16);
            int HeartRate = Integer.parseInt(status_extradata.substring(18, 20), 16);
            enBloodPressureData.setLowPressure(LowBlood);
            enBloodPressureData.setPatientId(patientId);
            enBloodPressureData.setHeightPressure(HingtBlood);
            enBloodPressureData.setHeartRate(HeartRate);
            // Later copies of the final frame do not upload again until the start button re-arms
            // isTest.
            if (isTest) {
                isTest = false;
                commitBloodPressureData(enBloodPressureData);
            }
            // The screen shows the device's values even when the upload fails.
            CanEnable();
            tv_low_blood.setText(HingtBlood + "/" + LowBlood);
            tv_heart_rate.setText("" + HeartRate);
        }

        if (status_extradata.length() == 12) {
            tv_choose_people.setClickable(true);
            blood_hert_rate_anim.setBackgroundResource(R.drawable.rate_1);
            // Speaks the error prompt only when the voice preference is on.
            boolean vioce = PrefUitls.isVioce(this);
            Log.e("是否语音", "角度大小======" + vioce);
            if (vioce) {
                Text2Speech.speech(this, "测量错误，请重新测量", true);
            }
            String ERROR = null;
            // The error code is the last single hex digit, at character 11; the codes from 1 to 7
            // each get a reason text below.
            int error = Integer.parseInt(status_extradata.substring(11, 12), 16);
            tv_connection_help.setVisibility(View.VISIBLE);
            CanEnable();
            tv_low_blood.setText("--/--");
            tv_heart_rate.setText("--");
            // 根据设备返回的错误码显示错误原因
            switch (error) {
                case 1:
                    ERROR = "7S内打气不上30mmHg(气袋没绑好)";
                    break;
                case 2:
                    ERROR = "气袋压力超过295mmHg超压保护";
                    break;
                case 3:
                    ERROR = "测量不到有效的脉搏";
                    break;
                case 4:
                    ERROR = "干预过多（测量中移动、说话等）";
                    break;
                case 5:
                    ERROR = "测量结果数值有误";
                    break;
                case 6:
                    ERROR = "電池低電壓";
                    break;
                case 7:
                    ERROR = "EEPROM有误";
                    break;
            }
            tv_situation.setText("测量错误:" + ERROR);
        }
    }

    /**
     * Restores the start button after a final frame, an error frame or a connection failure;
     * Unabled is its counterpart during interim readings.
     */
    private void CanEnable() {
        btn_begin_check.setBackgroundResource(R.drawable.btn_submit_bg);
        btn_begin_check.setText("开始测量");
        btn_begin_check.setEnabled(true);
    }

    private void Unabled() {
        btn_begin_check.setBackgroundResource(R.drawable.btn_submit_bg_off);
        btn_begin_check.setText("正在测量...");
        btn_begin_check.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "血压-开始监测");
        isBack =true;
        // Registered on every resume and unregistered in onPause, so broadcasts become messages
        // only while the screen is in front.
        registerReceiver(receiver, makeGattUpdateIntentFilter());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Maps each service broadcast to a handler code, carrying the String extra stored under the
     * same key as the action. Only a matched action sends the obtained message.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            Message msg = handler.obtainMessage();
            String s ;
            if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                s = intent.getStringExtra("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
                msg.what = 34;
                msg.obj = s;
                handler.sendMessage(msg);
            } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED"
                    .equals(action)) {
                s = intent
                        .getStringExtra("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
                msg.what = 0;
                msg.obj = s;
                handler.sendMessage(msg);
            } else if ("com.example.bluetooth.le.ACTION_GATT_CONNECTING"
                    .equals(action)) {
                s = intent
                        .getStringExtra("com.example.bluetooth.le.ACTION_GATT_CONNECTING");
                msg.what = 17;
                msg.obj = s;
                handler.sendMessage(msg);
            } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTING"
                    .equals(action)) {
                s = intent
                        .getStringExtra("com.example.bluetooth.le.ACTION_GATT_DISCONNECTING");
                msg.what = 51;
                msg.obj = s;
                handler.sendMessage(msg);
            } else if ("com.example.bluetooth.le.EXTRA_DATA".equals(action)) {
                s = intent
                        .getStringExtra("com.example.bluetooth.le.EXTRA_DATA");
                msg.what = 119;
                msg.obj = s;
                handler.sendMessage(msg);
            } else if ("search_device".equals(action)) {
                s = intent.getStringExtra("search_device");
                msg.what = 68;
                msg.obj = s;
                handler.sendMessage(msg);
            } else if ("write_succeed".equals(action)) {
                s = intent.getStringExtra("write_succeed");
                msg.what = 85;
                msg.obj = s;
                handler.sendMessage(msg);
            } else if ("com.example.bluetooth.le.ACTION_NOTIFY".equals(action)) {
                s = intent.getStringExtra("com.example.bluetooth.le.ACTION_NOTIFY");
                msg.what = 102;
                msg.obj = s;
                handler.sendMessage(msg);
            } else if ("com.example.bluetooth.le.ACTION_SEARCHING".equals(action)) {
                s = intent.getStringExtra("com.example.bluetooth.le.ACTION_SEARCHING");
                msg.what = 136;
                msg.obj = s;
                handler.sendMessage(msg);
            } else if ("com.example.bluetooth.le.ACTION_SEARCHFAIL".equals(action)) {
                s = intent.getStringExtra("com.example.bluetooth.le.ACTION_SEARCHFAIL");
                msg.what = 153;
                msg.obj = s;
                handler.sendMessage(msg);
            }


        }
    };

    /**
     * 绑定service
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // Runs once binding completes; if initialize fails the screen closes, otherwise the
            // search dialog is shown and the device name is passed to setName.
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
            if (!mBluetoothLeService.initialize()) {
                finish();
            } else {
                Logutil.e("蓝牙设备名称===" + mBluetoothLeService);
                showProgressDialog("请保证开启血压仪和手机蓝牙功能","设备搜索中...");
                mBluetoothLeService.setName("FSRKB_BT-002");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // After this, the field is null again; onStop checks for that before using it.
            mBluetoothLeService = null;
        }
    };


    /**
     * Every action that receiver handles must be listed here, or those broadcasts never reach it.
     */
    private IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTING");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTING");
        intentFilter
                .addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.example.bluetooth.le.EXTRA_DATA");
        intentFilter.addAction("search_device");
        intentFilter.addAction("write_succeed");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_NOTIFY");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_SEARCHING");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_SEARCHFAIL");
        return intentFilter;
    }

    /**
     * Builds a weight text from the byte at characters 4-5 and the byte at characters 6-7.
     */
    private String extracted(String status_extradata) {
        int WeightH = 0;
        int WeightL = 0;
        float weightKg = 0;
        try {
            WeightH = Integer.parseInt(status_extradata.substring(4, 6), 16);
            WeightL = Integer.parseInt(status_extradata.substring(6, 8), 16);
        }catch (Exception e){
            e.printStackTrace();
        }
        // The low six bits of the first byte form the high part, so 01 and F4 give (1<<8)+244 =
        // 500, which is 50.0Kg. If parsing fails, any value already parsed is kept and the rest
        // stay zero.
        weightKg = (float) ((((WeightH &0x3F)<<8) +WeightL)/10.0);
        return weightKg + "Kg";
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling a Timer that is already cancelled has no effect, so onPause and onStop may
        // both cancel it.
        if (timer != null) {
            timer.cancel();
        }
        // The service is there only once its connection callback has arrived.
        if (mBluetoothLeService != null) {
            mBluetoothLeService.isconnet();
        }
        Log.e("离开这页面", "停止搜索");
    }

    @Override
    protected void onPause() {
        super.onPause();
        isBack =false;
        StatService.onPageEnd(this, " 血压-开始监测");
        Log.e("时间计时是否存在", "time==wai2222==" + timer);
        if (timer != null) {
            Log.e("时间计时是否存在", "time==111==" + timer);
            timer.cancel();
        }
        // Pairs with registerReceiver in onResume; unregistering a receiver that is not registered
        // throws, so the two calls must stay in these matching lifecycle methods.
        unregisterReceiver(receiver);
    }
}
