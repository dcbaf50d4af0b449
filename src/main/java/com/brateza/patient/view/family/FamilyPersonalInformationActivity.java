/*
 * Edits one family member's details and saves them to the server, adding a new member or updating
 * an existing one depending on the updateStype extra. onCreate binds the views, then iniDate
 * copies the passed EnFamily into them, then the row listeners are attached. Sex and age are
 * picked through an action sheet and a date dialog that write into the shared sex and age fields
 * and enFamily. The three free-text histories are edited in UpdateFamilyInfoActivity and come back
 * through onActivityResult, keyed by request code. Saving copies relation, name and sex into
 * enFamily, checks that all four visible boxes are filled, then sends the add or update request,
 * and saved() decides from the CommEntity reply whether the screen closes.
 */
package com.brateza.patient.view.family;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.util.BaseHelper;
import com.mobile.util.ToastHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.DataTime;
import com.brateza.patient.model.bz.BzBlood;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.view.MyApplication;
import com.brateza.patient.view.activity.BaseActivity;
import com.brateza.patient.view.dialog.DialogFactory;
import com.brateza.patient.view.dialog.DialogOneButton;
import com.brateza.patient.view.widget.ActionSheetDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 编辑家庭详细信息
 */
public class FamilyPersonalInformationActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Reply from the last add or update request, read by saved(); null before any request has run.
     */
    private CommEntity commEntity ;
    private DialogOneButton dialogOneButton ;
    /** 关系 */
    private RelativeLayout rel_relation;
    private EditText edi_relation;
    private RelativeLayout nick_name_layout;
    private EditText edi_nick_name;
    private RelativeLayout rela_age_layout;
    private EditText edi_age;
    private RelativeLayout rela_allergy_layout;
    private TextView tv_allergy;
    private RelativeLayout rela_genetic_history_layout;
    private TextView tv_genetic_history;
    private RelativeLayout rela_in_taking_layout;
    private TextView tv_in_taking;
    private TextView tv_right   ;
    private String patientId ;

    /**
     * Sex code kept for saving, 0 for 男 and 1 for 女; it starts as the passed member's sex and
     * reaches enFamily only on save.
     */
    private int sex;
    private RelativeLayout rela_sex;
    private EditText edi_sex;
    /**
     * Whole years from the last date picked; it is also pushed into enFamily when the date is set.
     */
    private int age;
    private long timeInMillis;
    /**
     * Request codes for UpdateFamilyInfoActivity; onActivityResult uses them to tell which history
     * field the returned text belongs to.
     */
    private static final int ALLERGY        = 0 ;
    private static final int GENETIC_HISTORY= 1 ;
    private static final int IN_TAKING      = 2 ;

    private static final int ADD_FAMILY     =  0 ;   //新增家庭
    private static final int UPDATE_FAMILY  = 1  ;   //修改家庭

    /**
     * Read with a default of 0, so a missing extra means add mode.
     */
    private int updateStype     ;   //更新模式
    /**
     * Must arrive as the enFamily extra, because iniDate dereferences it without a null check; it
     * is the object sent on save.
     */
    private EnFamily enFamily   ;   //单一模型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_personal_information);
        // Views must be looked up before iniDate fills them, or its setText calls would hit null
        // fields.
        iniView();
        iniDate();
        initLisence();
    }

    private void iniDate(){
        setTitleText("个人信息");
        updateStype = getIntent().getIntExtra("updateStype", 0) ;
        patientId = MyApplication.getInstance().getPatientId() ;
        enFamily = (EnFamily) getIntent().getSerializableExtra("enFamily")  ;
        sex = enFamily.getSex()             ;
        Log.e("家庭Id", "familyId===" + enFamily.getFamilInfoId());
        // Ties the member to the current patient before anything is sent.
        enFamily.setPatientId(patientId)    ;
        // Null values become empty text, so a member without them fails the save check until they
        // are filled in.
        edi_relation.setText(enFamily.getAppellation()==null?"":enFamily.getAppellation());
        edi_nick_name.setText(enFamily.getName()==null?"":enFamily.getName());
        // Only in add mode do taps on the sex and age boxes themselves open the pickers, and only
        // while the box has focus.
        if( updateStype == ADD_FAMILY){  //新增家庭
            edi_sex.setOnClickListener(new View.OnClickListener() {   //选择性别
                @Override
                public void onClick(View v) {
                    if(v.hasFocus()){
                        ChooseSex() ;
                    }
                }
            });

            edi_age.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(v.hasFocus()){               //选择年龄
                        dataDialo(edi_age) ;
                    }
                }
            });

        } else if(updateStype == UPDATE_FAMILY){    //修改家庭
            // In update mode the stored age and sex are shown as they are, so the save check
            // passes without picking them again.
            edi_age.setText(enFamily.getAge()+"");
            edi_sex.setText((enFamily.getSex() == 0)?"男":"女");
        }

        // Missing histories display as 无 but stay null in enFamily until edited.
        tv_allergy          .setText(enFamily.getAllergy()==null?"无":enFamily.getAllergy());
        tv_genetic_history  .setText(enFamily.getHeredopathia()==null?"无":enFamily.getHeredopathia());
        Log.e("","");
        tv_in_taking        .setText(enFamily.getMedicalHistory()==null?"无":enFamily.getMedicalHistory());

    }

    /**
     * Each of the two entries passes its sex code to imageChoose, which updates both the field and
     * the box.
     */
    private void ChooseSex(){
        new ActionSheetDialog(this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("男", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        imageChoose(0);
                    }
                })
                .addSheetItem("女", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        imageChoose(1);
                    }

                }).show();
    }

    private void initLisence(){
        // rel_relation and nick_name_layout have no case in onClick, so taps on them fall to
        // default and do nothing; their EditTexts are edited directly.
        rel_relation        .setOnClickListener(this);
        nick_name_layout    .setOnClickListener(this);
        rela_age_layout     .setOnClickListener(this);
        rela_sex            .setOnClickListener(this);
        rela_allergy_layout .setOnClickListener(this);
        rela_genetic_history_layout.setOnClickListener(this);
        rela_in_taking_layout.setOnClickListener(this);
    }

    private void iniView(){
        rel_relation        = (RelativeLayout) findViewById(R.id.rel_relation);         //关系视图
        edi_relation        = (EditText) findViewById(R.id.nick_relation_tv);           //关系
        nick_name_layout    = (RelativeLayout) findViewById(R.id.nick_name_layout);     //昵称
        edi_nick_name       = (EditText) findViewById(R.id.edi_nick_name);              //昵称

        rela_age_layout     = (RelativeLayout) findViewById(R.id.rela_age_layout);      //选择年龄 视图
        edi_age             = (EditText) findViewById(R.id.edi_age);                    //年龄
        // TYPE_NULL blocks keyboard input, so age changes only through the date dialog.
        edi_age.setInputType(InputType.TYPE_NULL); //设置不能输入

        rela_sex            = (RelativeLayout) findViewById(R.id.rela_sex);             //选择性别 视图
        edi_sex             = (EditText) findViewById(R.id.edi_sex);                    //选择性别
        // Likewise sex changes only through the action sheet.
        edi_sex.setInputType(InputType.TYPE_NULL); //设置不能输入

        rela_allergy_layout = (RelativeLayout) findViewById(R.id.rela_allergy_layout);  //是否过敏 视图
        tv_allergy          = (TextView) findViewById(R.id.tv_allergy);                 //附加是否过敏

        rela_genetic_history_layout = (RelativeLayout) findViewById(R.id.rela_genetic_history_layout);  //是否有遗传病历 视图
        tv_genetic_history  = (TextView) findViewById(R.id.tv_genetic_history);         //附加是否有遗传病历

        rela_in_taking_layout= (RelativeLayout) findViewById(R.id.rela_in_taking_layout);
        tv_in_taking        = (TextView) findViewById(R.id.tv_in_taking);

        // onClick expects the save text to report as R.id.tv_right.
        setRightText("保存", this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_right: { //提交数据
                String relation = edi_relation.getText().toString() ;
                String name     = edi_nick_name.getText().toString();
                String age      = edi_age.getText().toString();
                String tv_sex   = edi_sex.getText().toString();
                // These three are copied before validation, so they stay in enFamily even when the
                // check fails; age is not copied here because enFamily already holds it from the
                // date dialog or the intent.
                enFamily.setAppellation(relation);
                enFamily.setName(name);
                enFamily.setSex(sex);

                // A blank box shows the completion dialog and nothing is sent.
                if( relation.equals("") || name.equals("") ||age.equals("")||tv_sex.equals("")){
                    enterDialog();
                } else {
                    if(updateStype == ADD_FAMILY){      //新增家庭
                        // The screen closes only once the server has saved the member.
                        CommitFamilInfo(enFamily);
                    } else if( updateStype == UPDATE_FAMILY){   //更新家庭
                        UpdateFamilInfo(enFamily);
                    }
                }
            } break;
            // Unlike the box listeners, the row taps open the pickers in both modes.
            case R.id.rela_age_layout: //选择年龄
                dataDialo(edi_age);
                break;
            case R.id.rela_sex:   //选择性别
                ChooseSex();
                break;
            case R.id.rela_allergy_layout:   //过敏

                // The editor gets the current value and a title; its result comes back through
                // onActivityResult under this request code.
                Intent allergy = new Intent(FamilyPersonalInformationActivity.this, UpdateFamilyInfoActivity.class) ;
                allergy.putExtra("UpdateInfo", enFamily.getAllergy()) ;
                allergy.putExtra("UpdateInfoTitle", "药物过敏") ;
                startActivityForResult(allergy, ALLERGY);
                break;
            case R.id.rela_genetic_history_layout: //遗传病史

                Intent genetic = new Intent(FamilyPersonalInformationActivity.this, UpdateFamilyInfoActivity.class) ;
                genetic.putExtra("UpdateInfo", enFamily.getHeredopathia()) ;
                genetic.putExtra("UpdateInfoTitle", "遗传病史") ;
                startActivityForResult(genetic, GENETIC_HISTORY);
                break;
            case R.id.rela_in_taking_layout: //是否服药
                Intent in_taking = new Intent(FamilyPersonalInformationActivity.this, UpdateFamilyInfoActivity.class) ;
                in_taking.putExtra("UpdateInfo", enFamily.getMedicalHistory()) ;
                in_taking.putExtra("UpdateInfoTitle", "在服药物") ;
                startActivityForResult(in_taking, IN_TAKING);

                break;
            default:
                break;
        }
    }

    /** 选择性别 */
    public void imageChoose(int i) {
        // Codes other than 0 and 1 change nothing.
        switch (i) {
            case 0: //男
                sex = 0 ;
                edi_sex.setText("男")   ;
                break;
            case 1: //女
                sex = 1 ;
                edi_sex.setText("女") ;
                break;

            default:
                break;
        }
    }
    /**时间对话框*/
    private void dataDialo(final TextView tv_birth ) {
        // The dialog opens on today's date, and the same Calendar is reused for the picked date,
        // so it keeps the current time of day.
        final Calendar calendar =Calendar.getInstance();

        DatePickerDialog dialog=new DatePickerDialog(this,
                3,
                new DatePickerDialog.OnDateSetListener(){
                    @Override
                    public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                        calendar.set(year, month, dayOfMonth);
                        DateFormat.format("yyy/MM/dd", calendar);
                        timeInMillis = calendar.getTimeInMillis();
                        String currentDate = DataTime.getCurrentDate() ;
                        // Now is taken from DataTime's string and parsed back to milliseconds; if
                        // it cannot be parsed, getStringToDate falls back to about the current
                        // time.
                        long  stringToDate = getStringToDate(currentDate);
                        long l = stringToDate - timeInMillis;

                        // The divisions run on long values, so the fraction is dropped before the
                        // result becomes a double: 400 days is 34560000000 ms, and
                        // /365/24/3600/1000 gives 94684931, 3945205, 1095, then 1. Leap days are
                        // ignored.
                        double years = l/365/24/3600/1000   ;

                        // A picked date less than a year ahead already truncates to 0; one 400
                        // days ahead gives -1, which is clamped to 0 here.
                        if ( years < 0 ){
                            age  = 0 ;
                        }
                        else{
                            age = (int) years ;
                        }
                        // Age goes into enFamily here, since the save handler does not copy it
                        // from the box.
                        enFamily.setAge(age);
                        tv_birth.setText(age+"");

                            Log.e("年龄", "几岁了==stringToDate==" + stringToDate);
                            Log.e("年龄", "几岁了==timeInMillis==" + timeInMillis);
                            Log.e("年龄", "几岁了==l==" + l);
                            Log.e("年龄", "几岁了====" + years);

                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * 转化成时间戳
     */
    public static long  getStringToDate(String time){
        // Expects year-month-day hour:minute:second; on a parse failure the stack trace is printed
        // and the Date built just before, roughly the current time, is returned.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        try{
            date = sf.parse(time);
        } catch(ParseException e){
            e.printStackTrace();
        }
        return date.getTime();
    }


    /**
     * 转化成时间
     */
    public static String getDateToString(long time) {
        // Keeps only the four-digit year of the given millisecond time.
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy");
        return sf.format(d);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String date1 ;
        // With no result intent, the stored field is kept. resultCode is not consulted.
        if(data == null){
            return ;
        } else {
            // Every finish path of UpdateFamilyInfoActivity puts a date extra; the back paths
            // return the original value, so the field is rewritten with what it already held.
            date1 = data.getExtras().getString("date");
        }

        // The request code alone picks the field; the returned text overwrites both enFamily and
        // its label.
        switch (requestCode){
            case ALLERGY :  //是否过敏
                Log.e("第几按钮","有无药物过敏"+requestCode);
                Log.e("第几按钮", "有无药物过敏" + date1);
                enFamily.setAllergy(date1);
                tv_allergy.setText(""+date1);
                break;

            case GENETIC_HISTORY :  //有无遗传
                Log.e("第几按钮","有无遗传病史"+requestCode);
                Log.e("第几按钮", "有无遗传病史" + date1);
                enFamily.setHeredopathia(date1);
                tv_genetic_history.setText(""+date1);
                break;

            case IN_TAKING :        //是否服药
                Log.e("第几按钮","是否服药"+requestCode);
                Log.e("第几按钮", "是否服药" + date1);
                enFamily.setMedicalHistory(date1);
                tv_in_taking.setText(""+date1);
                break;
            default:
                break;
        }

    }

    //提交数据到后台
    public void CommitFamilInfo(final EnFamily enFamily) {
        // When offline, nothing is sent and the screen stays open. The request runs on the
        // calling thread.
        if (BaseHelper.hasInternet(this)) {
            // The reply goes into the shared field for saved() to read; when reached from onClick
            // on the UI thread, runOnUiThread runs saved() at once.
            commEntity = BzBlood.CommitFamilInfo(enFamily);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    saved();
                }
            });
        } else {
            ToastHelper.displayToastShort(this, "请检查网络！");
        }
    }

    //更新数据到后台
    public void UpdateFamilInfo(final EnFamily enFamily) {
        if (BaseHelper.hasInternet(this)) {
            // Same flow as CommitFamilInfo with the update request; offline, nothing is sent and
            // the screen stays open.
            commEntity = BzBlood.UpdateFamilInfo(enFamily);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    saved();
                }
            });
        } else {
            ToastHelper.displayToastShort(this, "请检查网络！");
        }
    }

    // Closes the screen when the server took the member; otherwise says why and keeps the edits.
    private void saved() {
        // Success means a non-null reply whose resultCode is exactly 0000; any other code shows
        // the server's resultMsg.
        if (commEntity != null && "0000".equals(commEntity.resultCode)) {
            finish();
        } else {
            ToastHelper.displayToastShort(this, commEntity == null ? "保存失败" : commEntity.resultMsg);
        }
    }

    /**
     * Shown when a required box is blank; the dialog is held in a field so its own listener can
     * dismiss it.
     */
    private void enterDialog() {
        View view = LayoutInflater.from(FamilyPersonalInformationActivity.this).inflate(R.layout.alert_dialog_text, null);
        TextView lineup_content_text = (TextView) view.findViewById(R.id.tips_tv);
        dialogOneButton = new DialogOneButton(FamilyPersonalInformationActivity.this, view, "朕知道了", new DialogFactory.DialogListener() {
            @Override
            public void click(String str) {
                // Dismisses only when the clicked label equals the button text.
                if (str.equals("朕知道了")) {
                    dialogOneButton.dismiss();
                }
            }
        });
        dialogOneButton.setTitle("天医心提示");
        lineup_content_text.setText("请将信息填写完整");
        dialogOneButton.show();
    }
}
