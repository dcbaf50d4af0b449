/*
 * Lets a patient attach symptoms to ECG bytes passed in by the launching intent, uploads them, and
 * opens the resulting report. On creation it queries the bound doctor on a background task, and
 * the handler fills the doctor views when message 200 arrives. A submission joins the toggled
 * symptom labels with the typed text, uploads the bytes, adds a record for the returned file
 * number, downloads and converts the report, and then message 100 starts PDFReportActivity. A
 * 20-second CountDownTimer runs beside the upload and swaps the form for a failure layout unless
 * message 100 cancels it first. isUploading and btnState stop extra taps from starting a second
 * upload.
 */
package com.brateza.patient.view.diagnostic;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.chat.PrefUitls;
import com.brateza.patient.control.tool.DataTime;
import com.brateza.patient.control.tool.Options;
import com.brateza.patient.model.bz.BzEcg;
import com.brateza.patient.model.entity.EcgEntity;
import com.brateza.patient.model.entity.EnDoctor;
import com.brateza.patient.view.MyApplication;
import com.brateza.patient.view.activity.BaseActivity;
import com.brateza.patient.view.diagnostic.DownLoadFile.FileDownLoader;
import com.brateza.patient.view.widget.CircleImageView;
import com.zalsanor.interfacelib.FileUploadResult;
import com.zalsanor.interfacelib.RecordAddResult;
import com.zalsanor.interfacelib.ResultModel;
import com.zalsanor.interfacelib.WECardioData;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.x;

public class CheckDiagActivity extends BaseActivity implements View.OnClickListener {


    private Button btn_submit_report;
    private ScrollView scrollView;

    private List<byte[]> bluetoothData;
    private int status;
    /**
     * Read from the intent's type extra, with 0 when it is absent. It is sent unchanged to
     * recordAdd and to the report screen.
     */
    private int type;
    private Button btn_reSubmir;
    private LinearLayout lay_submit_fail;
    private String patientId;
    /**
     * Written on the worker thread from the fileUpload result. It names the uploaded file in the
     * recordAdd call that follows.
     */
    private String file_no;
    private String enDoctorID;
    /**
     * Set by the background doctor query. Both handler cases read it on the main thread, and it
     * stays null until that query returns a doctor.
     */
    private EnDoctor doctorInfo;
    private TextView tv_department;
    private TextView tv_hospital;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    private CircleImageView icon_head;
    private TextView tv_doctor_name;
    /**
     * ECG bytes from the launching intent. Every submission, including a retry, streams this same
     * array.
     */
    private byte[] toArraybytes;
    private Button btn_look_report;
    /**
     * Report location returned by recordAdd. The download and pdfConvertToImage both read it.
     */
    private String file_report;
    /**
     * Used only in onActivityResult, where it decides the submit button's background.
     */
    private EnDoctor enDoctor;
    /**
     * Timestamp set in pdfToImag. The handler forwards it to the report screen.
     */
    private String currentDate;
    /**
     * Symptom text from the latest SubmitRcord call. It is passed to the report screen under the
     * "Message" extra.
     */
    private String message;
    private EditText edi_symptom;
    private CheckBox box;


    private ResultModel<RecordAddResult> recordAddResult;
    private ResultModel<FileUploadResult> fileUploadResult;


    private Button box1_headache;
    private Button box2_Shortness;
    private Button box3_chest_tightness;
    private Button box4_chest_pain;
    /**
     * Toggled by the four symptom buttons in onClick and read only when SubmitRcord builds the
     * text.
     */
    private boolean isHeadache=false;
    private boolean isShortness=false;
    private boolean isChest=false;
    private boolean isChestPain=false;
    private int btnState=0;
    private int btnState1=0;
    // True from the start of an upload until its report opens or it fails; a retry tapped meanwhile does nothing.
    private volatile boolean isUploading=false;

    private StringBuffer sb=new StringBuffer();
    private StringBuffer sb1=new StringBuffer();
    private List<CheckBox> checkBoxs =new ArrayList<>();


    /**
     * Views are bound before intData starts the doctor query, whose result message fills some of
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_diag);
        intUI();
        intData();

    }

    /**
     * Clearing btnState re-enables the submit button whenever the screen resumes, such as on
     * return from the report screen that a submission opened.
     */
    @Override
    protected void onResume() {
        super.onResume();
        btnState=0;
        btnState1=0;

    }

    /**
     * The intent must carry the toArraybyte extra, because its length is logged here and the array
     * feeds every upload.
     */
    private void intData() {


        toArraybytes = getIntent().getByteArrayExtra("toArraybyte");
        type = getIntent().getIntExtra("type", 0);
        patientId = MyApplication.getInstance().getPatientId();
        imageLoader = ImageLoader.getInstance();
        options = Options.getUserListOptions();
        getDoctor(patientId);
        Log.e("文件data", "intData: " + toArraybytes.length);

    }

    /**
     * Binds the views and wires the clicks. The symptom buttons, retry and look-report go to this
     * activity's onClick, while submit has its own listener guarded by btnState.
     */
    private void intUI() {
        setTitleText("提交诊断");
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        tv_doctor_name = (TextView) findViewById(R.id.tv_doctor_name);
        icon_head = (CircleImageView) findViewById(R.id.icon_head);
        tv_department = (TextView) findViewById(R.id.tv_department);
        tv_hospital = (TextView) findViewById(R.id.tv_hospital);
        lay_submit_fail = (LinearLayout) findViewById(R.id.lay_submit_fail);


        box1_headache = (Button) findViewById(R.id.checkBox1);
        box2_Shortness = (Button) findViewById(R.id.checkBox2);
        box3_chest_tightness = (Button) findViewById(R.id.checkBox3);
        box4_chest_pain = (Button) findViewById(R.id.checkBox4);
        edi_symptom = (EditText) findViewById(R.id.edi_symptom);

        btn_submit_report = (Button) findViewById(R.id.btn_submit_report);
        btn_reSubmir = (Button) findViewById(R.id.btn_reSnbmit);
        btn_look_report = (Button) findViewById(R.id.btn_look_report);
        btn_look_report.setOnClickListener(this);


        box1_headache.setOnClickListener(this);
        box2_Shortness.setOnClickListener(this);
        box3_chest_tightness.setOnClickListener(this);
        box4_chest_pain.setOnClickListener(this);

        btn_reSubmir.setOnClickListener(this);
        btn_submit_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Only the first tap submits. Later taps do nothing until onResume resets btnState
                // to 0. The retry button skips this guard and submits only when no upload is running.
                if(btnState==0) {
                    btnState = 1;

                    SubmitRcord();
                }
            }
        });
    }

    /**
     * Builds the symptom text and then either starts the upload or, with no network, shows the
     * failure layout at once. The offline branch never calls getRegister, so no timer is started.
     */
    private void SubmitRcord() {

        //如果是否选中，就获取这个按钮上的内容

        // sb is a field, cleared here so a retry sends the symptoms once. Labels are joined with
        // no separator and the typed text follows. For example, headache and chest pain checked
        // with "dizzy" typed gives "头痛胸痛dizzy".
        sb.setLength(0);
        if (isHeadache) {
            sb.append("头痛");
        }
        if (isShortness) {
            sb.append("气短");
        }
        if (isChest) {
            sb.append("胸闷/心慌");
        }
        if (isChestPain) {
            sb.append("胸痛");
        }
        sb.append(edi_symptom.getText());

        message = sb.toString();
        showProgressDialog();
        if (BaseHelper.hasInternet(this)) {

            // A fresh stream over the same bytes is made for each attempt, so a retry starts from
            // the first byte rather than where an earlier read stopped.
            InputStream input1 = new ByteArrayInputStream(toArraybytes);
            getRegister(input1,message);

        } else {
            dismissProgressDialog();
            setTitleText("提交失败");
            scrollView.setVisibility(View.GONE);
            lay_submit_fail.setVisibility(View.VISIBLE);

            Toast.makeText(this, "提交失败，请检查网络", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs the query on an xUtils background task and posts message 200 so the views are filled on
     * the handler's thread. Without network nothing is queried or posted, and the doctor views
     * keep their layout content.
     */
    public void getDoctor(final String patientId) {

        if (BaseHelper.hasInternet(this)) {

            x.task().run(new Runnable() {

                @Override
                public void run() {

                    doctorInfo = BzEcg.getBindInfo(patientId);

                    handler.sendEmptyMessage(200);

                }
            });
        }

    }

    /**
     * Each symptom button flips its flag and swaps between the on drawable with white text and the
     * off drawable with the off text colour. For example, two taps on headache leave isHeadache
     * false and the button as it started.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            //重新提交
            case R.id.btn_reSnbmit:
                if (!isUploading) {
                    SubmitRcord();
                }

                break;
            case R.id.checkBox1:
                if(!isHeadache) {
                    isHeadache = true;
                    box1_headache.setBackgroundResource(R.drawable.check_symptoms_on);
                    box1_headache.setTextColor(Color.WHITE);
                }
                else {

                    box1_headache.setBackgroundResource(R.drawable.check_symptoms_off);
                    box1_headache.setTextColor(0xFF36A9CE);
                    isHeadache = false;
                }

                break;
            case R.id.checkBox2:
                if(!isShortness) {
                    box2_Shortness.setBackgroundResource(R.drawable.check_symptoms_on);
                    box2_Shortness.setTextColor(Color.WHITE);
                    isShortness = true;
                }
                else {

                    box2_Shortness.setBackgroundResource(R.drawable.check_symptoms_off);
                    isShortness = false;
                    box2_Shortness.setTextColor(0xFF36A9CE);
                }
                break;
            case R.id.checkBox3:
                if(!isChest) {
                    box3_chest_tightness.setTextColor(Color.WHITE);
                    box3_chest_tightness.setBackgroundResource(R.drawable.check_symptoms_on);
                    isChest = true;
                }
                else {
                    box3_chest_tightness.setBackgroundResource(R.drawable.check_symptoms_off);
                    isChest = false;
                    box3_chest_tightness.setTextColor(0xFF36A9CE);
                }
                break;
            case R.id.checkBox4:
                if(!isChestPain) {
                    box4_chest_pain.setTextColor(Color.WHITE);
                    box4_chest_pain.setBackgroundResource(R.drawable.check_symptoms_on);
                    isChestPain = true;
                }
                else {
                    box4_chest_pain.setBackgroundResource(R.drawable.check_symptoms_off);
                    isChestPain = false;
                    box4_chest_pain.setTextColor(0xFF36A9CE);
                }
                break;

        }
    }



    /**
     * Only result code 20 is handled, and then data must be non-null. The returned doctor changes
     * only the submit button's background, because the report screen receives doctorInfo rather
     * than enDoctor.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        if (20 == resultCode) {
            String enDoctorName = data.getExtras().getString("enDoctorName");
            enDoctor = (EnDoctor) data.getSerializableExtra("enDoctor");
            Log.e("返回的数据", "onActivityResult: " + enDoctorName);


            if (enDoctor != null) {
                btn_submit_report.setBackgroundResource(R.drawable.btn_submit_bg);
            }

        }


        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs the chain on MyApp.threadPool. fileUpload gives file_no, recordAdd turns that into a
     * report location, and the location is saved and downloaded.
     */
    public void getRegister(final InputStream fileInputStream,final String symptoms) {
        showProgressDialog();
        // The 20-second timer starts before the upload thread runs and is cancelled only when
        // message 100 arrives. Any exception in the worker is just printed and clears isUploading
        // but sends no message, so a failed upload or record call shows up only when the timer's
        // onFinish swaps in the failure layout.
        timer.start();
        // Without network the timer still runs and later shows the failure layout, and isUploading
        // is left unchanged.
        if (BaseHelper.hasInternet(this)) {
            isUploading = true;
            MyApp.threadPool.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        Log.e("传送文件","能传吗====================== ");
                        fileUploadResult = WECardioData.gPatientServiceProxy.fileUpload(fileInputStream);

                        Log.e("传送文件", "run:getCode " + fileUploadResult.getCode());
                        Log.e("传送文件", "run:getMsg " + fileUploadResult.getMsg());
                        Log.e("传送文件", "run:getData " + file_no);

                        file_no =  fileUploadResult.getData().getFile_no();

                        // The current date string is converted by DataTime, divided by 1000, and
                        // cast to int for recordAdd. A quotient above Integer.MAX_VALUE would wrap
                        // on the cast.
                        String submitdate = DataTime.getCurrentDate();
                        long stringToDate = DataTime.getStringToDate(submitdate) / 1000;
                        int date = (int) (stringToDate);

                        Log.e("创建时间", "run:submitdate " + submitdate);
                        Log.e("创建时间", "run:stringToDate " + stringToDate);
                        Log.e("创建时间", "run:date " + date);
                        Log.e("创建时间", "run:file_on " + file_no);


                        recordAddResult = WECardioData.gPatientServiceProxy.recordAdd(file_no, type, date,symptoms);


                        Log.e("添加记录", "run:getCode " + recordAddResult.getCode());
                        Log.e("添加记录", "run:getMsg " + recordAddResult.getMsg());
                        Log.e("添加记录", "run:getData.getFile_report " + recordAddResult.getData().getFile_report());

                        file_report = recordAddResult.getData().getFile_report();

                        // This saved copy, not the file_report field, is what the handler later
                        // sends to the report screen.
                        PrefUitls.savePDFuri(CheckDiagActivity.this,recordAddResult.getData().getFile_report());

                        // The conversion step, which then opens the report, starts once the
                        // report's download has ended.
                        FileDownLoader.downLoad(file_report, "ECG_Report.pdf", new Runnable() {
                            @Override
                            public void run() {
                                pdfToImag();
                            }
                        });


                    } catch (Exception e) {
                        e.printStackTrace();
                        isUploading = false;
                    }
                }
            });
        }
    }

    /**
     * Called from the download callback. The conversion result is only logged, so message 100 is
     * posted even when ecgEntity is null. Without network nothing is posted, and the timer reports
     * the failure.
     */
    public void pdfToImag() {
        if (BaseHelper.hasInternet(this)) {


            MyApp.threadPool.execute(new Runnable() {

                @Override
                public void run() {
                    // The same timestamp goes to pdfConvertToImage and, through the handler, to
                    // the report screen, so both refer to one value.
                    currentDate = getCurrentDate();

                    Log.e("file_report", "file_report: "+ file_report );

                    EcgEntity ecgEntity = BzEcg.pdfConvertToImage(file_report, currentDate);

                    Log.e("file_report", "currentDate: " + (ecgEntity == null ? null : ecgEntity.resultData));

                    handler.sendEmptyMessage(100);


                }
            });
        }
    }

    /**
     * Formats the current time as 14 digits: a four-digit year, then two digits each for month,
     * day, 24-hour hour, minute and second, in the default time zone. Each call makes its own
     * formatter, so the worker threads share no formatter instance.
     */
    public static String getCurrentDate(){
        Date d = new Date();
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sf.format(d);
    }

    CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            box = (CheckBox) buttonView;
            if (isChecked) {
                sb.append(box.getText() + ",");
                Toast.makeText(CheckDiagActivity.this, "获取的值:" + isChecked + "xxxxx" + box.getText(), Toast.LENGTH_LONG).show();
            }

        }
    };


    /**
     * Created as a field while the activity is built on the main thread. Messages posted from
     * worker threads therefore run on the main thread, where views and the timer are touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 100:
                    /*
                     * 跳转
                     */
                    Log.e("报告地址", "run:getData.getFile_report " + file_report);
                    // doctorInfo is passed as it stands, which is null if the doctor query failed
                    // or had not yet returned.
                    Intent intent = new Intent(CheckDiagActivity.this, PDFReportActivity.class);
                    intent.putExtra("EnDoctor", doctorInfo);


                    String pdFuri = PrefUitls.getPDFuri(CheckDiagActivity.this);

                    intent.putExtra("file_report", pdFuri);
                    intent.putExtra("type", type);
                    intent.putExtra("Message", message);
                    intent.putExtra("currentDate", currentDate);

                    Log.e("pdf地址PrefUitls", "run: " + pdFuri);
                    startActivity(intent);

                    // Cancelling here stops onFinish from replacing the form after the report has
                    // opened. Clearing isUploading lets the retry button work again.
                    timer.cancel();
                    dismissProgressDialog();
                    isUploading = false;
                    break;

                case 200:
                    // A failed query leaves doctorInfo null and the doctor's views empty.
                    if (doctorInfo == null) {
                        break;
                    }
                    tv_doctor_name.setText("" + doctorInfo.getNickName());
                    imageLoader.displayImage(doctorInfo.getHeadImg(), icon_head, options);
                    tv_department.setText("" + doctorInfo.getDepartmentName());
                    tv_hospital.setText("" + doctorInfo.getHospitalName());

                    break;
            }
        }
    };

    // Submission is treated as failed if no report arrives within 20 seconds
    CountDownTimer timer = new CountDownTimer(20000, 1000) {
        // Ticks come every second but do nothing; only onFinish acts.
        @Override
        public void onTick(long millisUntilFinished) {

        }

        // This shows the same failure layout as the offline branch of SubmitRcord. It also fires
        // while a worker is still running, and then isUploading stays true, so retry is ignored
        // and a late message 100 still opens the report.
        @Override
        public void onFinish() {
            dismissProgressDialog();
            setTitleText("提交失败");
            scrollView.setVisibility(View.GONE);
            lay_submit_fail.setVisibility(View.VISIBLE);
            Toast.makeText(CheckDiagActivity.this, "提交失败，请检查网络", Toast.LENGTH_LONG).show();
        }
    };


}
