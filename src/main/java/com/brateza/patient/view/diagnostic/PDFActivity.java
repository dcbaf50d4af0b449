/*
 * Displays a PDF report from external storage and, when the send button is tapped, runs the
 * patient through a chain of server checks before offering to forward ECG data to a doctor. Each
 * check calls a BzEcg lookup on a background thread, stores the result in a field, and acts on it
 * on the UI thread through runOnUiThread or the handler's message codes. The order is unreset
 * order, then expiry, then doctor binding, then delivery status or the advice list. A negative
 * result at a step opens another screen or dialog instead of continuing.
 */
package com.brateza.patient.view.diagnostic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.chat.PrefUitls;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.bz.BzEcg;
import com.brateza.patient.model.entity.EnDoctor;
import com.brateza.patient.model.entity.EnPatient;
import com.brateza.patient.view.activity.BaseActivity;
import com.brateza.patient.view.diagnostic.EnECG.EnDoctorAdvice;
import com.brateza.patient.view.diagnostic.EnECG.enEcgHas;
import com.brateza.patient.view.dialog.DialogFactory;
import com.brateza.patient.view.dialog.DialogOneButton;
import com.brateza.patient.view.dialog.DialogTwoButton;
import com.zalsanor.pdfview.PDFView;

import java.io.File;
import java.util.List;

import org.xutils.x;

/**
 *  查看报告
 */
public class PDFActivity extends BaseActivity {
    private PDFView mPdfView;
    /**
     * Page handed to the PDF view as its default page; display resets it to 1 only when asked to
     * jump to the first page.
     */
    private Integer mPageNumber = 1;
    private String mAssetFileName = "";
    private String mFileUrl;

    private Button rightbtn;
    private DialogTwoButton mLineUpDialog;
    private DialogOneButton mLineUpDialog1;
    /**
     * Result of the unreset-order lookup; its Data value of 1 lets the send chain continue to the
     * expiry check.
     */
    private enEcgHas hasUnResetOrder;

    private EnDoctor  bindInfo;//绑定医生信息

    private EnPatient enPatient;
    /**
     * ECG bytes taken from the launching intent and passed on unchanged to CheckDiagActivity; null
     * if the extra was absent.
     */
    private byte[] toArraybytes;//ecg数据
    /**
     * Type from the launching intent, defaulting to 0, forwarded with the ECG bytes.
     */
    private int type;
    /**
     * Delivery lookup result, written on a pool thread and read on the UI thread when the handler
     * gets message 100.
     */
    private enEcgHas hasDeliverOrder;
    private enEcgHas orderIsExpire;
    /**
     * Advice list filled on a pool thread; the handler's 200 and 400 cases read it afterwards.
     */
    private List<EnDoctorAdvice> doctorAdvice;
    /**
     * Shared intent field reused by several navigation branches; each branch overwrites it before
     * starting an activity.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);

        // Calls this class's no-argument findViewById, which binds mPdfView and rightbtn; it must
        // come before display and intlistcent, which use those views.
        findViewById();

        // This fixed name is resolved under the external storage root, e.g. <root>/torvovik.pdf.
        mFileUrl = "torvovik.pdf";//获取文件

        // Passing false keeps mPageNumber at its initial value of 1.
        display(mFileUrl, false);
        // Loads enPatient, which the send button's listener reads when it starts the check chain.
        intData();
        intlistcent();
    }

    private void intlistcent() {
        rightbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Starts the chain of checks with the locally stored patient's id.
                    getHasUnResetOrder(enPatient.getPatientId());
            }
        });
    }

    /**
     * Asks whether to send the report; confirming opens CheckDiagActivity with the ECG bytes and
     * type.
     */
    private void isSendReport() {
        View view1 = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text, null);
        TextView lineup_content_text = (TextView) view1.findViewById(R.id.tips_tv);
        mLineUpDialog =  new DialogTwoButton(PDFActivity.this, view1, "确定", "取消", new DialogFactory.DialogListener() {
            @Override
            public void click(String button) {
                // The listener receives the pressed button's label, so these comparisons must
                // match the labels given to the constructor exactly.
                if (button.equals("确定")) {
                    Intent intent = new Intent(PDFActivity.this, CheckDiagActivity.class);
                    intent.putExtra("toArraybyte", toArraybytes);
                    intent.putExtra("type", type);
                    startActivity(intent);
                    mLineUpDialog.dismiss();
                }
                if (button.equals("取消")) {
                    mLineUpDialog.dismiss();
                }
            }
        });
        mLineUpDialog.setTitle("天医心提示");
        lineup_content_text.setText("是否向医生发送报告");
        mLineUpDialog.show();
    }

    private void intData() {
        toArraybytes = getIntent().getByteArrayExtra("toArraybyte");
        type = getIntent().getIntExtra("type", 0);
        enPatient = LocalDataManager.getInstance().getEnPatient(this);
    }

    public void findViewById() {
        setTitleText("体检报告");
        mPdfView = (PDFView) findViewById(R.id.pdfView);
        rightbtn = (Button) findViewById(R.id.rightbtn);
        rightbtn.setVisibility(View.VISIBLE);
        rightbtn.setText("发送");
    }

    /**
     * Loads the named file from the external storage root into the PDF view, if that file exists.
     */
    private void display(String assetFileName, boolean jumpToFirstPage) {
        if (assetFileName != null) {
            if (jumpToFirstPage) {
                mPageNumber = 1;
            }
            //从外部存储读取pdf文件
            File file = new File(Environment.getExternalStorageDirectory().toString() + "/" + assetFileName);
            // If the file is missing, nothing is loaded and no message is shown.
            if (file.exists()) {
                mAssetFileName = assetFileName;
                mPdfView.fromFile(file)
                        .defaultPage(mPageNumber)
                        .load();
            }
        }
    }

    /**
     * 发送报告
     */
    public void getHasUnResetOrder(final String patienrId) {
        // Without internet access the method returns silently, so tapping send has no visible
        // effect.
        if (BaseHelper.hasInternet(this)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // Blocking lookup on a pool thread; the field is read only inside the
                    // UI-thread runnable posted after it.
                    hasUnResetOrder = BzEcg.getHasUnResetOrder(patienrId);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Data 1 continues to the expiry check; any other value opens
                            // NoOrderActivity.
                            if (hasUnResetOrder.Data == 1) {
                                getOrderIsExpire(patienrId);
                            } else {
                                intent = new Intent(PDFActivity.this, NoOrderActivity.class);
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
     * 根据patientId判断用户订单是否过期 ( 0  是没有过期，否则已经过期 )
     */
    public void getOrderIsExpire(final String patienrId) {
        if (BaseHelper.hasInternet(this)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    orderIsExpire = BzEcg.getOrderIsExpire(patienrId);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only Data 0 continues to the doctor check; any other value, for
                            // example 1, opens UnderbalanceActivity.
                            if (orderIsExpire.Data == 0) {//没有过期
                                getDoctor(patienrId);//判断是否绑定 dr
                            } else {
                                intent = new Intent(PDFActivity.this, UnderbalanceActivity.class);
                                startActivity(intent);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 获取绑定的医生信息
     */
    public void getDoctor(final String patientId) {
        if (BaseHelper.hasInternet(this)) {
            // Runs on the xUtils task runner rather than MyApp's pool, but still switches back
            // with runOnUiThread before reading bindInfo.
            x.task().run(new Runnable() {
                @Override
                public void run() {
                    bindInfo = BzEcg.getBindInfo(patientId);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A non-empty doctor id leads to the delivery check; an empty id
                            // records that no doctor is bound and fetches the advice list.
                            if (!TextUtils.isEmpty(bindInfo.getDoctorId())) {
                                getHasDeliverOrder(patientId);
                            } else {
                                if (!TextUtils.isEmpty(bindInfo.getDoctorId())) {
                                    Log.e("绑定医生了吗", "有==");
                                    PrefUitls.saveIsBindDoctor(PDFActivity.this, true);//设置存储绑定医生
                                    getListDepartment(enPatient.getPhone(), 1);
                                } else {
                                    PrefUitls.saveIsBindDoctor(PDFActivity.this, false);
                                    Log.e("绑定医生了吗", "没有==");
                                }
                                // Reached whenever the doctor id is empty, and requests advice
                                // with mode 0, which the handler routes by advice count.
                                getListDepartment(enPatient.getPhone(), 0);
                            }

                        }
                    });

                }
            });
        }
    }

    /**
     * 查询患者的运单状态，结果交给 handler 处理
     */
    public void getHasDeliverOrder(final String pantientId) {
        if (BaseHelper.hasInternet(this)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    hasDeliverOrder = BzEcg.getHasDeliverOrder(pantientId);
                    // Hands the result to the handler's message 100, so the follow-up dialog is
                    // built on the UI thread.
                    handler.sendEmptyMessage(100);
                }
            });
        }

    }

    /**
     * 获取用户的医嘱列表
     */
    public void getListDepartment(final String usePhone, final int i) {
        if (BaseHelper.hasInternet(this)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    doctorAdvice = BzEcg.getDoctorAdvice(usePhone, "%");
                    // Mode 0 posts message 200, which chooses a screen by advice count; any other
                    // mode posts 400, which opens advice from the bound doctor.
                    if (i == 0) {
                        handler.sendEmptyMessage(200);
                    } else {
                        handler.sendEmptyMessage(400);
                    }
                    Log.e("医嘱信息", "doctorAdvice = " + doctorAdvice);
                }
            });
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so it binds to the main looper
     * and handleMessage runs on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    // Data 1 offers to send the report; any other value shows the prompt that the
                    // device has not been collected.
                    if (hasDeliverOrder.Data == 1) {
                        isSendReport();
                    } else {
                        isComplete();
                    }
                    break;

                case 200:
                    // Routes by count: 0 items opens NoAdviceActivity, 3 items opens
                    // LookDoctorAdviceActivity, and exactly 1 passes that item to
                    // CheckAdviceActivity.
                    if (doctorAdvice.size() < 1) {//没有医嘱
                        intent = new Intent(PDFActivity.this, NoAdviceActivity.class);
                        startActivity(intent);
                    } else if (doctorAdvice.size() > 1) {//多条医嘱
                        intent = new Intent(PDFActivity.this, LookDoctorAdviceActivity.class);
                        startActivity(intent);
                    } else if (doctorAdvice.size() == 1) {
                        EnDoctorAdvice enDoctorAdvice = doctorAdvice.get(0);
                        Intent intent = new Intent(PDFActivity.this, CheckAdviceActivity.class);
                        intent.putExtra("enDoctorAdvice", enDoctorAdvice);
                        startActivity(intent);
                    }
                    break;
                case 400://跳转到当前绑定医生的医嘱
                    // Starts CheckAdviceActivity once for each advice item whose doctor id equals
                    // the bound doctor's id, so two matches start two screens and none starts
                    // nothing.
                    for (int i = 0; i <  doctorAdvice.size(); i++) {
                            EnDoctorAdvice enDoctorAdvice = doctorAdvice.get(i);
                        Log.e("已绑定医嘱", "enDoctorAdvice====" + enDoctorAdvice.getDoctorId());
                        Log.e("已绑定医嘱", "bindInfo.getDoctorId()====" + bindInfo.getDoctorId());
                            if(enDoctorAdvice.getDoctorId().equals(bindInfo.getDoctorId())){
                                Log.e("已绑定医嘱", "直接跳医嘱界面");
                                Intent intent = new Intent(PDFActivity.this, CheckAdviceActivity.class);
                                intent.putExtra("enDoctorAdvice", enDoctorAdvice);
                                startActivity(intent);
                            }
                    }

                    break;
            }

        }
    };



    /**
     * Shows a one-button notice that the device has not been collected; pressing the button only
     * dismisses it.
     */
    private void isComplete() {//提示未取机
        View view1 = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text, null);
        TextView lineup_content_text = (TextView) view1.findViewById(R.id.tips_tv);
        mLineUpDialog1 = new DialogOneButton(PDFActivity.this, view1, "朕知道了", new DialogFactory.DialogListener() {
            @Override
            public void click(String button) {
                if (button.equals("朕知道了")) {
                    mLineUpDialog1.dismiss();
                }
            }
        });
        mLineUpDialog1.setTitle("天医心提示");
        lineup_content_text.setText("您还未取机，请联系客服取机");
        mLineUpDialog1.show();
    }

}
