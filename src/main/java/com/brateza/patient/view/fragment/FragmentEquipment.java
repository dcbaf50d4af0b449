/*
 * Builds the equipment screen of the patient app: each tap either opens a measuring screen after a
 * Bluetooth check or starts a background query whose answer picks the next Activity. Every time
 * the fragment resumes, Login signs the patient into the WECardioData service on a pool thread,
 * registering the phone number first when the account query returns code 0, and stores the token
 * and user id on the shared static proxy. Background queries write their result into a field and
 * then post a numeric code to handler or hop to the UI thread with runOnUiThread, where that field
 * is read and the matching Activity is started. Order checks chain as getHasUnResetOrder,
 * getOrderIsExpire, getDoctor and getHasDeliverOrder, each step running only when the previous
 * answer allows it.
 */
package com.brateza.patient.view.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.chat.PrefUitls;
import com.brateza.patient.control.tool.DataTime;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.bz.BzBlood;
import com.brateza.patient.model.bz.BzEcg;
import com.brateza.patient.model.entity.EnDoctor;
import com.brateza.patient.model.entity.EnPatient;
import com.brateza.patient.view.blood.AnalysisResultActivity;
import com.brateza.patient.view.blood.BloodAllDateActivity;
import com.brateza.patient.view.blood.NoAnalysisResultActivity;
import com.brateza.patient.view.blood.StartMeasuringBloodActivity;
import com.brateza.patient.view.blood.entiy.DataArrayBean;
import com.brateza.patient.view.blood.entiy.EnAnalysisResult;
import com.brateza.patient.view.blood.entiy.EnBloodAllDate;
import com.brateza.patient.view.diagnostic.CheckAdviceActivity;
import com.brateza.patient.view.diagnostic.Ecg_Check_RecordActivity;
import com.brateza.patient.view.diagnostic.EnECG.EnDoctorAdvice;
import com.brateza.patient.view.diagnostic.EnECG.enEcgHas;
import com.brateza.patient.view.diagnostic.LookDoctorAdviceActivity;
import com.brateza.patient.view.diagnostic.MedicalActivity;
import com.brateza.patient.view.diagnostic.NoAdviceActivity;
import com.brateza.patient.view.diagnostic.NoDateActivity;
import com.brateza.patient.view.diagnostic.NoOrderActivity;
import com.brateza.patient.view.diagnostic.PersonalInformationActivity;
import com.brateza.patient.view.diagnostic.UnderbalanceActivity;
import com.brateza.patient.view.dialog.DialogFactory;
import com.brateza.patient.view.dialog.DialogOneButton;
import com.brateza.patient.view.family.FamilyMemberActivity;
import com.zalsanor.interfacelib.LoginResult;
import com.zalsanor.interfacelib.ResultModel;
import com.zalsanor.interfacelib.WECardioData;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xutils.x;

public class FragmentEquipment extends Fragment implements View.OnClickListener {
    private View layOut;
    private Intent intent;
    /**
     * Written by the GetExistsDates worker and read by handler case 300, where null means the
     * patient has no recorded dates.
     */
    private List<String> datas;
    /**
     * Set to 1 or 4 in onClick; getDoctor takes a click argument of its own and branches on
     * whether it equals 4.
     */
    private int click = 1;
    private EnPatient enPatient;
    /**
     * Written on a pool thread by getHasUnResetOrder and read right after on the UI thread; its
     * Data of 1 lets the order check continue.
     */
    private enEcgHas hasUnResetOrder;
    /**
     * Written by getOrderIsExpire; a Data of 0 moves on to getDoctor, any other value opens
     * UnderbalanceActivity.
     */
    private enEcgHas orderIsExpire;
    /**
     * XINDIAN makes setBluetooth open MedicalActivity and XUEYA makes it open
     * StartMeasuringBloodActivity; no other value opens anything.
     */
    private static final int XINDIAN = 0x01;
    private static final int XUEYA = 0x02;
    /**
     * Static, so it is shared by every instance and thread: toData writes it and Login reads it on
     * the next line to get the birth timestamp in seconds.
     */
    private static long dateToStamp;
    private Button btn_test;
    private RelativeLayout star_medical;
    private RelativeLayout check_the_record;
    private RelativeLayout star_blood_cheeck;
    private RelativeLayout rela_analysis_result;
    private RelativeLayout doctor_advice;
    private RelativeLayout check_blood_record;
    private enEcgHas hasDeliverOrder;
    private BluetoothAdapter bluetoothAdapter;
    private EnDoctor bindInfo;
    private ImageView img_equipment;
    private TextView tv_equipment_name;
    private TextView tv_star_cheeck;
    /**
     * Filled by getListDepartment and read by handler cases 200 and 400, which choose among the
     * advice screens by its size and doctor ids.
     */
    private List<EnDoctorAdvice> doctorAdvice;
    private Button btn_ceshi;
    /**
     * Raw per-date blood pressure groups from BzBlood; handler case 500 flattens them into
     * BloodAllDate.
     */
    private List<EnBloodAllDate> bloodPressureData;
    /**
     * Flat list of single readings rebuilt by handler case 500; it is cleared before each rebuild
     * so repeated taps do not stack old readings.
     */
    private List<DataArrayBean> BloodAllDate = new ArrayList<>();
    private RelativeLayout setting_up;
    /**
     * Kept as a field so the dialog's own button listener can reach it and dismiss it.
     */
    private DialogOneButton mLineUpDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layOut = inflater.inflate(R.layout.fragment_equipment, container, false);
        // permitAll lifts the StrictMode thread checks, including the one that rejects network
        // calls on the main thread; the guard keeps the call off API 9 and below.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // setAppid must run before the next line, which copies WECardioData.appId into the proxy;
        // the base URL can be overridden with the patient.ecgcloud system property and otherwise
        // falls back to the built-in default.
        WECardioData.setAppid("APP_ID_PLACEHOLDER");
        WECardioData.gPatientServiceProxy.setAppId(WECardioData.appId);
        WECardioData.gPatientServiceProxy.setBaseUrl(System.getProperty("patient.ecgcloud", "http://cnapp.wecardio.com:808"));
        return layOut;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // intUI calls getView(), so it only works after onCreateView has returned the inflated
        // layout, which holds by the time onActivityCreated runs.
        intUI();
        // Login() runs from onResume, which always follows; a second run here raced it on the shared proxy.
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Runs on every onResume, so each return to this fragment logs in again and rewrites the token
     * and user id on the shared static proxy.
     */
    private void Login() {
        /**
         * 先进行查询用户是否注册过  注册过之后将信息保存
         */
        enPatient = LocalDataManager.getInstance().getEnPatient(getActivity());
        // With no connection nothing is sent and the user sees no message; only a log line is
        // written.
        if (BaseHelper.hasInternet(getActivity())) {
            MyApp.threadPool.execute(new Runnable() {
                private Intent intent;

                @Override
                public void run() {

                    try {
                        // The fetched config is kept in the global WECardioData.gConfigModel,
                        // where other code can read it after this call.
                        WECardioData.gConfigModel =
                                WECardioData.gPatientServiceProxy.getConfig("1", WECardioData.appId);
                        ResultModel<Object> result = WECardioData.gPatientServiceProxy.accountQuery( enPatient.getPhone());
                        Log.e("是否注册过", "13800000000 " + result.getCode());
                        Log.e("是否注册过", "13800000000 " + result.getMsg());
                        Log.e("是否注册过", "13800000000 " + result.getData());
                        // A code of 0 is handled as an unknown phone number: the account is
                        // registered, logged in, then PersonalInformationActivity is opened before
                        // the profile update.
                        if (result.getCode() == 0) {

                            try {
                                WECardioData.gPatientServiceProxy.register(
                                        enPatient.getPhone(), "PASSWORD_PLACEHOLDER",
                                        1);
                                ResultModel<LoginResult> LoginResult =
                                        WECardioData.gPatientServiceProxy.login(
                                               enPatient.getPhone(), "PASSWORD_PLACEHOLDER");
                                Log.e(" d登录账号=====", "run:13800000000 " + LoginResult.getData());
                                Log.e(" d登录账号=====", "run:13800000000 " + LoginResult.getCode());
                                Log.e(" d登录账号=====", "run:13800000000 " + LoginResult.getMsg());
                                // Token and user id go onto the static proxy, so every later proxy
                                // call in the app runs as this patient until the next login
                                // replaces them.
                                WECardioData.gPatientServiceProxy.setToken(LoginResult.getData().getToken());
                                WECardioData.gPatientServiceProxy.setUserId(LoginResult.getData().getUser().getId()+ "");
                                WECardioData.gPatientServiceProxy.modifyLanguage(1001);

                                intent = new Intent(getActivity(), PersonalInformationActivity.class);
                                startActivity(intent);
                                // Sex 0 is sent to the service as 2 and any other value as 1.
                                int Sex = 1;
                                if (enPatient.Sex == 0) {
                                    Sex = 2;
                                }
                                int age = enPatient.Age;
                                // toData throws ParseException when its date text cannot be
                                // parsed; that lands in the catch below and shows the failure
                                // toast.
                                toData(age);
                                int chu = (int) dateToStamp;
                                DataTime.getCurrentDate();
                                // The name sent is NickName, or UserName when NickName is null or
                                // empty; the birth value is the age-shifted time in seconds from
                                // toData.
                                WECardioData.gPatientServiceProxy.userModify(TextUtils.isEmpty(enPatient.NickName) ? enPatient.UserName : enPatient.NickName, " ", Sex, chu, "email");
                            } catch (Exception e) {
                                e.printStackTrace();
                                showLoginFailed();
                            }
                        } else {
                            // Any other code is handled as an existing account: login and profile
                            // update only, with no PersonalInformationActivity.
                            try {
                                ResultModel<LoginResult> LoginResult =
                                        WECardioData.gPatientServiceProxy.login(
                                                enPatient.getPhone(), "PASSWORD_PLACEHOLDER");
                                Log.e(" d登录账号=====", "run:13900000000 " + LoginResult.getData());
                                WECardioData.gPatientServiceProxy.setToken(LoginResult.getData().getToken());
                                WECardioData.gPatientServiceProxy.setUserId(LoginResult.getData().getUser().getId()+ "");
                                WECardioData.gPatientServiceProxy.modifyLanguage(1001);
                                int Sex = 1;
                                if (enPatient.Sex == 0) {
                                    Sex = 2;
                                }
                                int age = enPatient.Age;
                                toData(age);
                                int chu = (int) dateToStamp;
                                DataTime.getCurrentDate();
                                WECardioData.gPatientServiceProxy.userModify(TextUtils.isEmpty(enPatient.NickName) ? enPatient.UserName : enPatient.NickName, " ", Sex, chu, "email");
                            } catch (Exception e) {
                                e.printStackTrace();
                                showLoginFailed();
                            }
                        }
                    } catch (Exception e) {
                        Log.e("钓不到是否注册过", "13900000000 ");
                        e.printStackTrace();
                        showLoginFailed();
                    }
                }
            });
        } else {
            Log.e("ZHUCE不了是否注册过", "13900000000 ");
        }
    }

    /**
     * Callers run on pool threads, so the toast is posted with runOnUiThread; when the fragment is
     * no longer attached getActivity() is null and nothing is shown.
     */
    private void showLoginFailed() {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "登录失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing for the statistics service starts here and is closed by the matching
        // onPageEnd in onPause.
        StatService.onPageStart(getActivity(), "设备");
        Login();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "设备");
    }


    /**
     * Moves the current time by plus one month, plus three hours and minus chu years, then stores
     * it in seconds in the static dateToStamp. For chu 30 the stored moment is thirty years back,
     * one month and three hours after now.
     */
    private static void toData(int chu) throws ParseException {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        Calendar c = Calendar.getInstance();
        //月，在原有基础上 + 1
        c.add(Calendar.MONTH, 1);
        //小时，在原有基础上 + 3
        c.add(Calendar.HOUR, 3);
        //年，在原有基础上减去年龄
        c.add(Calendar.YEAR, -chu);

        String da = df.format(c.getTime()).toString();
        Log.e("年龄多大", "toData: " + da);
        System.out.println("减去年的日期" + da);

        dateToStamp = dateToStamp(da);
    }

    /**
     * Parses s in the default time zone and turns milliseconds into whole seconds, so 1,500,999 ms
     * gives 1500; text that does not fit the pattern throws ParseException.
     */
    public static long dateToStamp(String s) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = simpleDateFormat.parse(s);
        long ts = date.getTime() / 1000;
        System.out.println("时间戳" + ts / 1000);
        System.out.println("时间戳" + ts);
        String.valueOf(ts);
        return ts;
    }

    /**
     * 调取登录查询
     *
     * @param login_key
     * @param password
     * @param app_id
     */
    public void getLogin(final String login_key, final String password, String app_id) {
        // Runs BzEcg.getLogin on the pool and discards what it returns, so nothing on screen
        // changes; without a connection nothing happens.
        if (BaseHelper.hasInternet(getContext())) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    BzEcg.getLogin(login_key, password);
                }
            });
        }
    }


    /**
     * 查询该患者是否有图
     *
     * @param pantientId
     */
    public void GetExistsDates(final String pantientId) {
        if (BaseHelper.hasInternet(getContext())) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // The result is stored before the message is sent, so case 300 always reads
                    // the answer of this query.
                    datas = BzEcg.GetExistsDates(pantientId);
                    handler.sendEmptyMessage(300);
                }
            });
        }
    }

    /**
     * 查询是否有已发货订单
     *
     * @param pantientId
     */
    public void getHasDeliverOrder(final String pantientId) {
        if (BaseHelper.hasInternet(getContext())) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // Message 100 opens the ECG Bluetooth flow; this is the last step of the order
                    // chain, reached from getDoctor only when a doctor is bound.
                    hasDeliverOrder = BzEcg.getHasDeliverOrder(pantientId);
                    handler.sendEmptyMessage(100);

                }
            });
        }
    }

    private void intUI() {
        // Reloads the patient from local storage, since onClick reads enPatient for the patient id
        // and phone.
        enPatient = LocalDataManager.getInstance().getEnPatient(getActivity());
        img_equipment = (ImageView) getView().findViewById(R.id.img_equipment);
        star_medical = (RelativeLayout) getView().findViewById(R.id.star_medical);
        check_the_record = (RelativeLayout) getView().findViewById(R.id.check_the_record);
        doctor_advice = (RelativeLayout) getView().findViewById(R.id.doctor_advice);
        tv_equipment_name = (TextView) getView().findViewById(R.id.tv_equipment_name);
        tv_star_cheeck = (TextView) getView().findViewById(R.id.tv_star_cheeck);
        star_blood_cheeck = (RelativeLayout) getView().findViewById(R.id.star_blood_cheeck);
        check_blood_record = (RelativeLayout) getView().findViewById(R.id.check_blood_record);

        rela_analysis_result = (RelativeLayout) getView().findViewById(R.id.rela_analysis_result);
        btn_test = (Button) getView().findViewById(R.id.btn_test);
        btn_test.setOnClickListener(this);
        star_medical.setOnClickListener(this);
        check_the_record.setOnClickListener(this);
        doctor_advice.setOnClickListener(this);
        star_blood_cheeck.setOnClickListener(this);
        check_blood_record.setOnClickListener(this);
        rela_analysis_result.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Record, advice and analysis taps only start queries; the next screen opens once the
        // answer arrives, and with no connection nothing opens.
        switch (v.getId()) {
            case R.id.btn_test:
                intent = new Intent(getActivity(), FamilyMemberActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.star_medical:
                // The ECG tap goes straight to setBluetooth and does not run the order checks that
                // start at getHasUnResetOrder.
                click = 1;
                Log.e("蓝牙设备", "打开蓝牙");
                setBluetooth(XINDIAN);
                break;
            case R.id.check_the_record:

                GetExistsDates(enPatient.getPatientId());
                break;
            case R.id.doctor_advice:
                // click 4 makes getDoctor pick an advice screen instead of entering the order and
                // delivery check.
                click = 4;
                getDoctor(enPatient.getPatientId(), click);
                break;
            case R.id.star_blood_cheeck:
                setBluetooth(XUEYA);
                break;
            case R.id.check_blood_record: //血压诊断记录
                setUpdateBloodPressureData(enPatient.getPatientId());
                break;
            case R.id.rela_analysis_result: //血压分析结果
                getAnalysisResult(enPatient.getPatientId());
                break;
        }
    }

    /**
     * 获取血压测量的数据
     *
     * @param patientId
     */
    public void setUpdateBloodPressureData(final String patientId) {
        if (BaseHelper.hasInternet(getActivity())) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // Result goes to the bloodPressureData field first; handler case 500 then
                    // reads it.
                    bloodPressureData = BzBlood.getBloodPressureData(patientId);
                    handler.sendEmptyMessage(500);
                }
            });

        }
    }

    /**
     * 查询医嘱信息
     *
     * @param usePhone
     */
    public void getListDepartment(final String usePhone, final int flag) {
        if (BaseHelper.hasInternet(getActivity())) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // Advice is fetched by phone number; flag 0 sends message 200 (picked by list
                    // size) and any other flag sends 400 (picked by the bound doctor).
                    doctorAdvice = BzEcg.getDoctorAdvice(usePhone, "%");
                    if (flag == 0) {
                        handler.sendEmptyMessage(200);
                    } else {
                        handler.sendEmptyMessage(400);
                    }
                    Log.e("医嘱信息", "doctorAdvice = " + String.valueOf(doctorAdvice));
                }
            });
        }
    }

    /**
     * 查询是否绑定了医生
     *
     * @param patientId
     */
    public void getDoctor(final String patientId, final int click) {
        if (BaseHelper.hasInternet(getContext())) {
            // Runs on the xUtils task runner rather than MyApp.threadPool; bindInfo is written
            // there and then read inside runOnUiThread.
            x.task().run(new Runnable() {
                @Override
                public void run() {
                    bindInfo = BzEcg.getBindInfo(patientId);
                    // With click 4 a bound doctor (non-empty doctor id, where TextUtils.isEmpty
                    // counts null as empty) leads to message 400 and otherwise to 200; the bind
                    // state is also saved in preferences.
                    if (click == 4) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(bindInfo.getDoctorId())) {
                                    Log.e("绑定医生了吗", "有==");
                                    getListDepartment(enPatient.getPhone(), 1);
                                    PrefUitls.saveIsBindDoctor(getActivity(), true);
                                } else {
                                    PrefUitls.saveIsBindDoctor(getActivity(), false);
                                    Log.e("绑定医生了吗", "没有==");
                                    getListDepartment(enPatient.getPhone(), 0);
                                }
                            }
                        });
                    } else {
                        // For any other click a bound doctor continues to getHasDeliverOrder,
                        // while an unbound patient has the unbound state saved and gets message
                        // 200.
                        Log.e("绑定医生了吗", "click==" + click);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(bindInfo.getDoctorId())) {
                                    getHasDeliverOrder(patientId);
                                } else {
                                    if (!TextUtils.isEmpty(bindInfo.getDoctorId())) {
                                        Log.e("绑定医生了吗", "有==");
                                        PrefUitls.saveIsBindDoctor(getActivity(), true);
                                        getListDepartment(enPatient.getPhone(), 1);
                                    } else {
                                        PrefUitls.saveIsBindDoctor(getActivity(), false);
                                        Log.e("绑定医生了吗", "没有==");
                                    }
                                    getListDepartment(enPatient.getPhone(), 0);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Receives the codes posted by the workers: 100 opens the ECG Bluetooth flow, 200 and 400
     * advice screens, 300 the ECG dates, 500 the blood pressure list; each case reads the field
     * its worker filled.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    setBluetooth(XINDIAN);
                    break;
                case 200:
                    // Zero items open NoAdviceActivity, more than one open
                    // LookDoctorAdviceActivity, and exactly one is passed to CheckAdviceActivity;
                    // with 3 items the list screen opens.
                    if (doctorAdvice.size() < 1) {
                        intent = new Intent(getActivity(), NoAdviceActivity.class);
                        startActivity(intent);
                    } else {
                        if (doctorAdvice.size() > 1) {
                            intent = new Intent(getActivity(), LookDoctorAdviceActivity.class);
                            startActivity(intent);
                        } else {
                            EnDoctorAdvice enDoctorAdvice = doctorAdvice.get(0);
                            Intent intent = new Intent(getActivity(), CheckAdviceActivity.class);
                            intent.putExtra("enDoctorAdvice", enDoctorAdvice);
                            startActivity(intent);
                        }
                    }
                    break;
                case 300:
                    // The cast below requires BzEcg.GetExistsDates to return an ArrayList, since
                    // the extra API takes only that type; an empty but non-null list still opens
                    // the record screen.
                    if (datas == null) {
                        intent = new Intent(getActivity(), NoDateActivity.class);
                    } else {
                        Log.e("是否有订单", "bindInfo==" + datas.size());
                        intent = new Intent(getActivity(), Ecg_Check_RecordActivity.class);
                        intent.putStringArrayListExtra("dates", (ArrayList<String>) datas);
                        intent.putExtra("headImg", enPatient.getHeadImg());
                        intent.putExtra("patientName", enPatient.getNickName() + "");
                    }
                    startActivity(intent);
                    break;
                case 400:
                    // Only the bound doctor's last advice in the list opens; with none,
                    // NoAdviceActivity opens.
                    boolean adviceFound = false;
                    // Scanning from the end makes the last match win: with items 0 and 2 both from
                    // the bound doctor, item 2 is opened and the loop stops.
                    for (int i = doctorAdvice.size() - 1; i >= 0; i--) {
                        EnDoctorAdvice enDoctorAdvice = doctorAdvice.get(i);
                        Log.e("已绑定医嘱", "enDoctorAdvice====" + enDoctorAdvice.getDoctorId());
                        Log.e("已绑定医嘱", "bindInfo.getDoctorId()====" + bindInfo.getDoctorId());
                        if (enDoctorAdvice.getDoctorId().equals(bindInfo.getDoctorId())) {
                            Log.e("已绑定医嘱", "直接跳医嘱界面");
                            adviceFound = true;
                            Intent intent = new Intent(getActivity(), CheckAdviceActivity.class);
                            intent.putExtra("enDoctorAdvice", enDoctorAdvice);
                            startActivity(intent);
                            break;
                        }
                    }
                    if (!adviceFound) {
                        intent = new Intent(getActivity(), NoAdviceActivity.class);
                        startActivity(intent);
                    }
                    break;
                //查询血压所有数据
                case 500:
                    Log.e("所有血压数据", "shuju===" + String.valueOf(bloodPressureData));
                    if ((bloodPressureData != null) && (bloodPressureData.size() != 0) && !bloodPressureData.equals("")) {
                        BloodAllDate.clear();
                        // Each date group adds its readings in order, and only the first reading
                        // of a group gets the group's date string. Groups of 3 and 2 readings give
                        // 5 entries, with dates on entries 0 and 3.
                        for (int i = 0; i < bloodPressureData.size(); i++) {
                            EnBloodAllDate enBloodAllDate = bloodPressureData.get(i);
                            List<DataArrayBean> dataArray = enBloodAllDate.getDataArray();
                            for (int k = 0; k < dataArray.size(); k++) {
                                DataArrayBean dataArrayBean = dataArray.get(k);
                                if (k == 0) {
                                    dataArrayBean.setDateString(enBloodAllDate.getDateString());

                                }
                                BloodAllDate.add(dataArrayBean);
                            }
                        }
                        intent = new Intent(getActivity(), BloodAllDateActivity.class);
                        startActivity(intent);

                    } else {
                        Intent intent = new Intent(getActivity(), NoAnalysisResultActivity.class);
                        startActivity(intent);
                    }
                    break;

            }
        }
    };


    /**
     * 连接蓝牙
     */
    private void setBluetooth(int stype) {
        // On a device without Bluetooth the tap does nothing and shows nothing.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            // 设备不支持蓝牙
            return;
        }
        // When Bluetooth is off only the system enable request opens; the measuring screen does
        // not, so the user has to tap again after switching it on.
        if (!bluetoothAdapter.isEnabled()) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            intent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
            startActivity(intent);
        } else {
            if (stype == XINDIAN) {
                intent = new Intent(getActivity(), MedicalActivity.class);
                startActivity(intent);
            } else if (stype == XUEYA) {
                intent = new Intent(getActivity(), StartMeasuringBloodActivity.class);
                startActivity(intent);
            }
        }
    }


    private void isComplete() {
        // Inflates the text layout, fills its tips text view after the dialog is built, and shows
        // a one-button dialog titled by the given string.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.alert_dialog_text, null);
        TextView lineup_content_text = (TextView) inflate.findViewById(R.id.tips_tv);
        mLineUpDialog = new DialogOneButton(getActivity(), inflate, "朕知道了", new DialogFactory.DialogListener() {

            @Override
            public void click(String info) {
                // Only a click whose info equals the button label dismisses the dialog.
                if (info.equals("朕知道了")) {
                    mLineUpDialog.dismiss();
                }
            }
        });
        mLineUpDialog.setTitle("天医心提示");
        lineup_content_text.setText("您还未取机，请联系客服取机");
        mLineUpDialog.show();
    }


    /**
     * 查询是否有订单
     *
     * @param patienrId
     */
    public void getHasUnResetOrder(final String patienrId, final int click) {
        if (BaseHelper.hasInternet(getActivity())) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    hasUnResetOrder = BzEcg.getHasUnResetOrder(patienrId);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Data 1 moves on to the expiry check with the same click; any other
                            // value opens NoOrderActivity with isbtn set to 0.
                            if (hasUnResetOrder.Data == 1) {
                                getOrderIsExpire(patienrId, click);
                            } else {
                                intent = new Intent(getActivity(), NoOrderActivity.class);
                                intent.putExtra("isbtn", 0);
                                startActivity(intent);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 验证订单是否过期
     *
     * @param patienrId
     */
    public void getOrderIsExpire(final String patienrId, final int click) {
        if (BaseHelper.hasInternet(getActivity())) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    orderIsExpire = BzEcg.getOrderIsExpire(patienrId);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Data 0 moves on to the doctor check with the same click value; any
                            // other value opens UnderbalanceActivity.
                            if (orderIsExpire.Data == 0) {
                                getDoctor(patienrId, click);
                            } else {
                                intent = new Intent(getActivity(), UnderbalanceActivity.class);
                                startActivity(intent);
                            }
                        }
                    });

                }
            });
        }
    }

    /**
     * 查询血压分析结果
     *
     * @param patienrId
     */
    public void getAnalysisResult(final String patienrId) {
        if (BaseHelper.hasInternet(getActivity())) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    EnAnalysisResult dataResult = BzBlood.getDataResult(patienrId);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null or empty average pressure counts as no result and opens
                            // NoAnalysisResultActivity; otherwise the whole result is passed to
                            // AnalysisResultActivity under the key AnalysisResult.
                            if ((dataResult.getAvgPressure() == null) || dataResult.getAvgPressure().equals("")) {
                                Intent intent = new Intent(getActivity(), NoAnalysisResultActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), AnalysisResultActivity.class);
                                intent.putExtra("AnalysisResult", dataResult);
                                startActivity(intent);
                            }
                        }
                    });
                }
            });
        }
    }


}
