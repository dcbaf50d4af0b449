/*
 * Shows one doctor's advice, passed in the intent as a serialized EnDoctorAdvice, and lets the
 * patient confirm it. onCreate reads the bind flag, then builds the views and fills them, and
 * starts a background query for an unreset order. The query writes the shared field
 * hasUnResetOrder on a pool thread and signals the main-thread handler, which restyles the confirm
 * button. On a tap, that result decides the next step: a bind prompt that commits the
 * doctor-patient binding and closes the screen on success, or a jump to NoOrderActivity.
 */
package com.brateza.patient.view.diagnostic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.chat.PrefUitls;
import com.brateza.patient.control.tool.Options;
import com.brateza.patient.model.bz.BzEcg;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.view.MyApplication;
import com.brateza.patient.view.activity.BaseActivity;
import com.brateza.patient.view.diagnostic.EnECG.EnDoctorAdvice;
import com.brateza.patient.view.diagnostic.EnECG.enEcgHas;
import com.brateza.patient.view.dialog.DialogFactory;
import com.brateza.patient.view.dialog.DialogOneButton;
import com.brateza.patient.view.widget.CircleImageView;

public class CheckDoctorAdviceActivity extends BaseActivity {

    private CircleImageView icon_head;
    private TextView tv_doctor_name, tv_department, tv_date_time, tv_arrhythmia_advice, tv_myocardial_advice, tv_cardiac_advice;
    private EnDoctorAdvice enDoctorAdvice;
    private Button btn_confirm;
    private boolean isbindDoctor;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private DialogOneButton mLineUpDialog;
    private String patientId;
    private enEcgHas hasUnResetOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_doctor_advice);
        // Read before intView, which picks the confirm button's drawable from this flag.
        isbindDoctor = PrefUitls.isBindDoctor(CheckDoctorAdviceActivity.this);
        Log.e("绑定医生了吗", "isbindDoctor" + isbindDoctor);
        Log.e("绑定医生了吗", "isbindDoctor" + isbindDoctor);
        Log.e("绑定医生了吗", "isbindDoctor" + isbindDoctor);
        Log.e("绑定医生了吗", "isbindDoctor" + isbindDoctor);
        intView();
        // Runs after intView because setView writes into the views found there.
        intDate();
    }

    private void intView() {
        icon_head = (CircleImageView) findViewById(R.id.icon_advice_head);
        tv_doctor_name = (TextView) findViewById(R.id.tv_advice_docto_name);
        tv_department = (TextView) findViewById(R.id.tv_advice_department);
        tv_date_time = (TextView) findViewById(R.id.tv_advice_date_time);
        tv_arrhythmia_advice = (TextView) findViewById(R.id.tv_advice_arrhythmia_advice);
        tv_myocardial_advice = (TextView) findViewById(R.id.tv_advice_myocardial_advice);
        tv_cardiac_advice = (TextView) findViewById(R.id.tv_advice_cardiac_advice);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        if (!isbindDoctor) {
            btn_confirm.setBackgroundResource(R.drawable.btn_regeister_select);
        } else {
            btn_confirm.setBackgroundResource(R.drawable.btn_submit_bg_off);
        }
    }

    private void intDate() {
        setTitleText("查看医嘱");
        // The extra is required: the log line and setView both dereference it without a null
        // check.
        enDoctorAdvice = (EnDoctorAdvice) getIntent().getSerializableExtra("enDoctorAdvice");
        Log.e("医嘱信息", "enDoctorAdvice+" + enDoctorAdvice.getCreateDate());
        Log.e("医嘱信息", "enDoctorAdvice+" + enDoctorAdvice.getCreateDate());
        imageLoader = ImageLoader.getInstance();
        options = Options.getUserListOptions();
        patientId = MyApplication.getInstance().getPatientId();
        // The query is asynchronous, so setView and any early tap can run while hasUnResetOrder is
        // still null.
        getHasUnResetOrder(patientId);
        setView();
    }

    private void setView() {
        // With no image URL the head view keeps whatever its layout gives it.
        if (!TextUtils.isEmpty(enDoctorAdvice.getDoctorImage())) {
            imageLoader.displayImage(enDoctorAdvice.getDoctorImage(), icon_head, options);

        }
        tv_doctor_name.setText(enDoctorAdvice.getDoctorName());
        // With section "Cardiology" and hospital "City" this shows "(Cardiology) City". An empty
        // section blanks the whole line, hospital name included.
        tv_department.setText(TextUtils.isEmpty(enDoctorAdvice.getDoctorSection()) ? "" : "(" + enDoctorAdvice.getDoctorSection() + ") " + enDoctorAdvice.getHospitalName());
        // String concatenation renders a null date as the text "null" rather than throwing.
        tv_date_time.setText("" + enDoctorAdvice.getCreateDate());
        tv_arrhythmia_advice.setText(enDoctorAdvice.getHeartRhythm());
        tv_myocardial_advice.setText(enDoctorAdvice.getMyocardium());
        tv_cardiac_advice.setText(enDoctorAdvice.getCardiacLoad());
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before the query has answered only restarts the query and does nothing
                // else, so the patient must tap again.
                if (hasUnResetOrder == null) {
                    getHasUnResetOrder(patientId);
                    return;
                }
                // Data of 1 with a doctor already bound does nothing on tap.
                if (hasUnResetOrder.Data == 1) {
                    if (!isbindDoctor)
                        enterDialog();
                } else {

                    Intent intent = new Intent(CheckDoctorAdviceActivity.this, NoOrderActivity.class);
                    // The extra isbtn is set to 0 for NoOrderActivity.
                    intent.putExtra("isbtn", 0);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Created while the activity is constructed on the main thread, so messages are handled there
     * and may touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any Data other than 1 gets the "off" drawable whatever the bind state. A failed
            // query leaves the button as it is.
            if (hasUnResetOrder == null) {
                return;
            }
            if (hasUnResetOrder.Data == 1) {
                if (!isbindDoctor) {
                    btn_confirm.setBackgroundResource(R.drawable.btn_regeister_select);
                } else {
                    btn_confirm.setBackgroundResource(R.drawable.btn_submit_bg_off);
                }
            } else {
                btn_confirm.setBackgroundResource(R.drawable.btn_submit_bg_off);
            }

        }
    };

    public void getHasUnResetOrder(final String patienrId) {
        // Without a connection nothing is sent and hasUnResetOrder keeps its old value, so a null
        // result makes every later tap retry.
        if (BaseHelper.hasInternet(this)) {

            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // Written on the pool thread and read by the handler and the click listener on
                    // the main thread; message 100 marks that the write is done.
                    hasUnResetOrder = BzEcg.getHasUnResetOrder(patienrId);
                    handler.sendEmptyMessage(100);
                }
            });
        }
    }

    private int click = 0;

    /**
     * 确认绑定医生提醒
     */
    private void enterDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text, null);
        TextView lineup_content_text = (TextView) view.findViewById(R.id.tips_tv);
        // The listener receives the button label, so the check in click must match this exact
        // text.
        mLineUpDialog = new DialogOneButton(this, view, "朕知道了",
                new DialogFactory.DialogListener() {
                    @Override
                    public void click(String str) {

                        if (str.equals("朕知道了")) {
                            // The bind request is queued on a pool thread. The activity finishes
                            // once the server has bound the doctor.
                            CommitBindInfo(enDoctorAdvice.getDoctorId(), patientId);
                            // The dialog closes at once, before the bind request has answered.
                            mLineUpDialog.dismiss();
                        }
                    }
                });
        mLineUpDialog.setTitle("天医心提示");
        lineup_content_text.setText("已确认医嘱");
        mLineUpDialog.show();
    }

    /**
     * 确认建立医患关系
     */

    public void CommitBindInfo(final String DoctorId, final String PatientId) {
        // The screen closes only on a successful bind. A failed call, or no connection, leaves it
        // open with a toast so the patient can confirm again.
        if (BaseHelper.hasInternet(this)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // Runs on the pool thread; only a non-null result whose resultCode equals
                    // "0000" counts as success.
                    final CommEntity commEntity = BzEcg.CommitBindInfo(DoctorId, PatientId);
                    // finish and Toast go through runOnUiThread because the request ends on a pool
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (commEntity != null && "0000".equals(commEntity.resultCode)) {
                                finish();
                            } else {
                                Toast.makeText(CheckDoctorAdviceActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });
        } else {
            Toast.makeText(this, "提交失败，请检查网络", Toast.LENGTH_SHORT).show();
        }
    }
}
