/*
 * Collects a patient's nickname, sex, birthday and area, and submits them as a profile update.
 * onCreate loads the cached EnPatient and the province, city and district data, then finds the
 * views and registers this activity as their click listener. Each control writes straight onto
 * enPatient: the sex buttons, the date picker (which also works out the age) and the area popup,
 * which hands its text back through mHandler. The submit button sends the profile to the
 * WECardioData proxy and then to the server on the shared thread pool. After a success reply, the
 * same enPatient is cached locally and the activity finishes with RESULT_OK.
 */
package com.brateza.patient.view.diagnostic;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.DataTime;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.da.DaUserChangeInfo;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnPatient;
import com.brateza.patient.view.activity.BaseAreaActivity;
import com.brateza.patient.view.dialog.DialogFactory;
import com.brateza.patient.view.dialog.DialogOneButton;
import com.brateza.patient.view.widget.SelectAreaPopWindow;
import com.zalsanor.interfacelib.WECardioData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PersonalInformationActivity extends BaseAreaActivity implements View.OnClickListener{
    private EditText edi_name, edi_medicine;
    private Button btn_man, btn_female, btn_into_service;
    /**
     * 表示当前选择的是男还是女
     */
    private int sex = 0;
    private RelativeLayout rela_birth, rela_adress;
    private TextView tv_birth, tv_adress;
    /**
     * Window attributes are kept here so the area popup can dim the window; the dismiss listener
     * fetches them again to undo the dimming.
     */
    private WindowManager.LayoutParams lp;
    private String userName;
    /**
     * All edits on this screen go onto this one object, which is later both sent and cached, so it
     * must be loaded before any click handler runs.
     */
    private EnPatient enPatient;
    private CommEntity commEntity;
    /**
     * Birthday in epoch milliseconds, set only by the date picker; it stays 0 until a date is
     * picked.
     */
    private long timeInMillis;
    private DialogOneButton dialogOneButton;


    /**
     * initData runs before intView because it needs no views, while intlsient must come after
     * intView, since it registers listeners on the views that intView looks up.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_information);
        initData();
        //加载控件
        intView();
        //设置监听
        intlsient();
    }

    //初始化数据
    private void initData() {
        //拿到从本地存储的用户名
        userName = LocalDataManager.getUserName(getApplicationContext());
        enPatient = LocalDataManager.getInstance().getEnPatient(this);
        //省市区三级联动
        initProvinceDatas();
        //窗口属性，弹出地区选择时用来调整透明度
        lp = getWindow().getAttributes();
        //头布局的修改
        setTitleText("个人信息");
    }

    //控件的点击事件
    private void intlsient() {
        btn_man.setOnClickListener(this);
        btn_female.setOnClickListener(this);
        btn_into_service.setOnClickListener(this);
        rela_birth.setOnClickListener(this);
        rela_adress.setOnClickListener(this);
    }

    //加载控件
    private void intView() {
        edi_name = (EditText) findViewById(R.id.edi_name);
        edi_medicine = (EditText) findViewById(R.id.edi_medicine);
        btn_man = (Button) findViewById(R.id.btn_man);
        btn_female = (Button) findViewById(R.id.btn_female);
        btn_into_service = (Button) findViewById(R.id.btn_into_service);
        rela_birth = (RelativeLayout) findViewById(R.id.rela_birth);
        tv_birth = (TextView) findViewById(R.id.tv_birth);
        rela_adress = (RelativeLayout) findViewById(R.id.rela_adress);
        tv_adress = (TextView) findViewById(R.id.tv_adress);

    }

    /**
     * 用户提交信息修改信息
     */
    private void UserChangeInfo(final EnPatient enPatient) {
        // Without a connection nothing is sent and no message is shown, so the screen just stays
        // open.
        if (BaseHelper.hasInternet(this)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // This runs on the pool thread. The result is read back on the UI thread
                    // through a local copy owned by this request.
                    final CommEntity commEntity = DaUserChangeInfo.UserChangeInfo(enPatient);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (commEntity != null) {
                                if ("0000".equals(commEntity.resultCode)) {
                                    //本地缓存一个病人的信息
                                    LocalDataManager.setEnPatient(PersonalInformationActivity.this, enPatient);
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    Toast.makeText(PersonalInformationActivity.this, commEntity.resultMsg, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(PersonalInformationActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });
        }
    }

    //自定义时间选择器
    private void dataDialo(final TextView tv_birth) {
        // The same Calendar seeds the picker with today's date and then receives the picked date,
        // so afterwards it holds the birthday.
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The hour and minute are kept from when the dialog opened, so timeInMillis is the
                // birthday at that time of day, not at midnight.
                calendar.set(year, monthOfYear, dayOfMonth);
                CharSequence format = DateFormat.format("yyy/MM/dd", calendar);
                 timeInMillis = calendar.getTimeInMillis();
                tv_birth.setText(format + "");
                //获取系统当前时间
                String time = DataTime.getCurrentDate();
                // The current date comes back as text and is parsed back to milliseconds so that
                // it can be loaded into a Calendar below.
                long stringToDate = getStringToDate(time);
                long l = stringToDate  - timeInMillis;
                // Whole calendar years between the birthday and the current date, less one if this
                // year's birthday has not yet been reached.
                Calendar now = Calendar.getInstance();
                now.setTimeInMillis(stringToDate);
                // Age in whole years is the difference in years, minus one if this year's birthday
                // has not come yet. For example, with a birthday in June and the current date in
                // March, the years differing by 24, the month test is true and the age becomes 23.
                long l1 = now.get(Calendar.YEAR) - calendar.get(Calendar.YEAR);
                if (now.get(Calendar.MONTH) < calendar.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) < calendar.get(Calendar.DAY_OF_MONTH))) {
                    l1--;
                }
                int i = (int) l1;
                Log.e("年龄","几岁了==stringToDate=="+stringToDate);
                Log.e("年龄","几岁了==timeInMillis=="+timeInMillis);
                Log.e("年龄","几岁了==l=="+l);
                Log.e("年龄","几岁了===="+l1);
                // The age is written to enPatient right away, but it only reaches the server when
                // the submit button is pressed.
                enPatient.setAge(i);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }


    //将字符串转为时间戳
    public static long getStringToDate(String dateString) {

        // The input must match this pattern, for example "yyyy-MM-dd HH:mm:ss" text such as a date
        // followed by 08:30:00; any other shape falls into the catch.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date date = new Date();

        try {

            date = sf.parse(dateString);

        } catch (ParseException e) {

            e.printStackTrace();

        }

        // If parsing failed, date still holds the moment of the call, so the result is the current
        // time instead of an error.
        return date.getTime();

    }

    //将时间戳转为字符串
    public static String getDateToString(long time) {

        Date d = new Date(time);

        // Only the four-digit year of the timestamp is returned, in the device's default time
        // zone.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy");

        return sf.format(d);

    }

    /**
     * The handler is made while the activity is being built, so it runs its messages on the UI
     * thread and may touch tv_adress.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {

                // Only messages whose what is 10016 are handled, and their obj must be a String,
                // or the cast fails.
                case 10016:
                    String adress = (String) msg.obj;
                    tv_adress.setText(adress);

                    break;

                default:
                    break;
            }
        }

        ;
    };


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_female:
                //女
                enPatient.setSex(1);
                // Each sex button highlights itself and resets the other one, so only one button
                // ever looks selected.
                btn_female.setBackgroundResource(R.drawable.ecg_btn_bg1);
                btn_female.setTextColor(getResources().getColor(R.color.textBlue));
                btn_man.setBackgroundResource(R.drawable.btn_personal);
                btn_man.setTextColor(getResources().getColor(R.color.tv_dodge));
                break;
            case R.id.btn_man:
                //男
                enPatient.setSex(0);
                btn_man.setBackgroundResource(R.drawable.ecg_btn_bg1);
                btn_man.setTextColor(getResources().getColor(R.color.textBlue));
                btn_female.setBackgroundResource(R.drawable.btn_personal);
                btn_female.setTextColor(getResources().getColor(R.color.tv_dodge));
                break;
            case R.id.rela_birth:
                //选择生日
                dataDialo(tv_birth);
                break;
            case R.id.rela_adress:
                //选择所在地区
                String name = tv_adress.getText().toString();
                // The area lists filled in by initProvinceDatas and mHandler are passed in; the
                // handler only updates tv_adress when it gets a 10016 message.
                SelectAreaPopWindow provinceAndCity = new SelectAreaPopWindow(PersonalInformationActivity.this, mProvinceDatas, mCitisDatasMap, mDistrictDatasMap, mIdDatasMap, "", mHandler);
                // The window is dimmed to half opacity while the popup shows, and the dismiss
                // listener below puts it back to full opacity.
                lp.alpha = 0.5f;
                getWindow().setAttributes(lp);
                provinceAndCity.showAtLocation((View) findViewById(R.id.root), Gravity.BOTTOM, 0, 0);
                provinceAndCity.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                    }
                });
                break;
            case R.id.btn_into_service:
                //进入服务
                String nikeName = edi_name.getText().toString();
                // Nickname and address are stored on enPatient before the check, so they are set
                // even when the check fails and the reminder dialog is shown.
                enPatient.setNickName(nikeName);
                String birth = tv_birth.getText()+ "";
                String adress = tv_adress.getText()+ "";
                enPatient.setAddress(adress);
             // The birthday is sent in seconds: a timeInMillis of 946684800000 becomes 946684800.
             int birthday = (int) (timeInMillis / 1000);
                // Submission needs a non-empty birthday label and a non-empty address label; the
                // nickname may be empty.
                if(!birth.equals("") && !adress.equals("")){
                    Log.e("填信息","填好了"+birth);
                    Log.e("填信息","填好了"+adress);
                    // The stored sex is mapped for the proxy: 0 (the man button) is sent as 2, and
                    // anything else is sent as 1.
                    int gender =enPatient.Sex;
                    if (gender == 0) {
                        gender =2;
                    }else {
                        gender =1;
                    }
                    try {
                        // If the nickname is empty, the user name is sent in its place.
                        WECardioData.gPatientServiceProxy.userModify(TextUtils.isEmpty(enPatient.NickName) ? enPatient.UserName : enPatient.NickName," ",gender,birthday,"email");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Any exception from the proxy call is caught above, so the server update
                    // still runs even if that call fails.
                    UserChangeInfo(enPatient);
                }else {
                    //弹出一个对话框提示用户填信息
                    enterDialog();
                }
                break;
            default:
                break;
        }
    }
    /**
     * 填写信息
     */
    private void enterDialog () {
        // The text view is found in the inflated layout before the dialog exists, so its text can
        // be set before show.
        View note_layout = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text, null);
        TextView lineup_content_text = (TextView) note_layout.findViewById(R.id.tips_tv);
        // The listener dismisses the dialog only when the label it is given matches the button
        // label passed here.
        dialogOneButton = new DialogOneButton(this, note_layout, "朕知道了", new DialogFactory.DialogListener() {
            @Override
            public void click(String str) {
                if (str.equals("朕知道了")) {
                    dialogOneButton.dismiss();
                }

            }
        });
        dialogOneButton.setTitle("天医心提示");
        lineup_content_text.setText("为了提供更好的服务，请协助完成信息的填写");
        dialogOneButton.show();
    }
}
