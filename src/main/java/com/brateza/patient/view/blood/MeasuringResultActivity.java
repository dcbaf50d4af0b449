/*
 * Shows the result of one blood pressure reading passed in through the launching Intent. The
 * systolic and diastolic values are each graded into six levels, and the worse of the two picks
 * the dial image, label, colour and pointer angle; the reading can also be read aloud. The user
 * then tags the reading with a mood and a medication state. Those codes are sent through BzBlood
 * on the shared thread pool, either when the history button is pressed (the history screen then
 * opens) or whenever the activity stops. A share dialog shown on creation offers a WeChat share
 * through the Umeng share board, and the analysis button fetches an analysis and opens its screen.
 */
package com.brateza.patient.view.blood;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.liangmayong.text2speech.Text2Speech;
import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.mobile.util.ToastHelper;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.chat.PrefUitls;
import com.brateza.patient.model.bz.BzBlood;
import com.brateza.patient.view.MyApplication;
import com.brateza.patient.view.activity.BaseActivity;
import com.brateza.patient.view.blood.entiy.DataArrayBean;
import com.brateza.patient.view.blood.entiy.EnAnalysisResult;
import com.brateza.patient.view.blood.entiy.EnBloodAllDate;
import com.brateza.patient.view.blood.entiy.EnBloodPressureData;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

public class MeasuringResultActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rela_good;
    private ImageView img_good;
    private TextView tv_good;
    private RelativeLayout rela_general;
    private ImageView img_general;
    private TextView tv_general;
    private RelativeLayout rela_bad;
    private ImageView img_bad;
    private TextView tv_bad;
    private RelativeLayout rela_exist;
    private ImageView img_exist;
    private TextView tv_exist;
    private RelativeLayout rela_without;
    private ImageView img_without;
    private TextView tv_without;
    private ImageView imag_blood_pointer;
    private TextView tv_heart_rate;
    private TextView tv_blood;
    private Button btn_histary;
    private Button btn_annlysis;
    private ImageView img_blood_round;
    private TextView tv_blood_pressure_state;
    private String bloodPressureDataId;
    private String patientId;
    /**
     * Mood code sent with the reading. It stays 1000 until the user picks a row, then becomes 1001
     * for rela_good, 1002 for rela_general or 1003 for rela_bad, as set in onClick. It keeps the
     * last choice, which is what onStop sends.
     */
    private int Mood = 1000;
    /**
     * Medication code in the same scheme: 1000 while untouched, 1001 after rela_exist, 1002 after
     * rela_without.
     */
    private int TakeMedicine = 1000;
    /**
     * Filled only by the one-argument setUpdateBloodPressureData, which clears it first so that
     * repeated calls do not pile up entries.
     */
    private List<DataArrayBean> BloodAllDate = new ArrayList<>();
    private int hingtBlood;
    private int lowBlood;
    private int heartRate;
    /**
     * Labels indexed by the combined level num, which runs from 0 to 5. COLORS and bloodResult use
     * the same index, so all three arrays must keep six entries in matching order.
     */
    private String[] blood_state = {"理想血压", "正常血压", "正常偏高", "轻度高血压", "中度高血压", "重度高血压"};
    public int[] COLORS = new int[]{Color.parseColor("#03ec1d"),
            Color.parseColor("#03ad16"),
            Color.parseColor("#f5c401"),
            Color.parseColor("#f59901"),
            Color.parseColor("#f35944"),
            Color.parseColor("#da1b01")};
    /**
     * Rotation in degrees for the dial pointer at each level, used as the end angle of the
     * animation in initDate.
     */
    public float[] bloodResult = new float[]{25f, 67.5f, 112.5f, 157.5f, 202.5f, 247.5f};
    /**
     * Level 0 to 5 for the systolic value, set by BloodColor. low_num holds the diastolic level
     * and num the larger of the two.
     */
    private int high_num;
    /**
     * Created in onCreate before share can ever run; share reads it to check whether the WeChat
     * client is installed.
     */
    private IWXAPI wxapi;
    private int low_num;
    private int num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_measuring_result);
        // The share dialog appears before the views are bound. Its buttons only act on later
        // clicks, and by then wxapi has been set.
        ActivityDialog();
        //微信注册
        wxapi = WXAPIFactory.createWXAPI(this, null);
        wxapi.registerApp("WX_APP_ID_PLACEHOLDER");
        // initView must run before initDate and initLisence, because both use the bound views.
        initView();
        initDate();
        initLisence();
    }

    /**
     * Builds a dialog from a custom layout: Cancel just dismisses it, and the star button calls
     * share() and then dismisses it. The content view is set after show() because AlertDialog
     * installs its own layout when it is first shown, which would replace a layout set earlier.
     */
    public void ActivityDialog() {
        final LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_dialog_shara, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(layout);
        final Button btnCancel = (Button) layout.findViewById(R.id.btn_cancel);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        final Button btnOK = (Button) layout.findViewById(R.id.btn_star);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share();
                dialog.dismiss();
            }
        });
    }

    public void share() {
        Log.e("蓝牙分享", "qianming");
        //判断是否安装微信客户端
        if (!wxapi.isWXAppInstalled()) {
            ToastHelper.displayToastShort(this, "您还未安装微信客户端");
            return;
        }
        String url = null;
        url = "http://v.xiumi.us/board/v5/3p4u4/65631767";
        int wxshareDrawable = R.drawable.wx_shara;
        UMImage image = new UMImage(this, BitmapFactory.decodeResource(getResources(), wxshareDrawable));
        // The share board lists only WeChat chat and WeChat Moments as targets. The listener
        // reports success, failure or cancellation with a toast.
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE};
        ShareAction shareAction = new ShareAction(this);
        shareAction.setDisplayList(displaylist)
                .withText("只需3步，即可获得超低价共享资格")
                .withTitle("天医心·智能共享血压仪火爆预约")
                .withTargetUrl(url)
                .withMedia(image)
                .setListenerList(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Toast.makeText(MeasuringResultActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Toast.makeText(MeasuringResultActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Toast.makeText(MeasuringResultActivity.this, "用户取消分享", Toast.LENGTH_SHORT).show();
                    }
                })
                .open();
    }

    private void initDate() {
        setTitleText("测量结果");
        patientId = MyApplication.getInstance().getPatientId();
        // A missing extra defaults to 0, which BloodColor grades as level 0.
        hingtBlood = getIntent().getIntExtra("HingtBlood", 0);
        lowBlood = getIntent().getIntExtra("LowBlood", 0);
        heartRate = getIntent().getIntExtra("HeartRate", 0);
        //根据血压高值和低值来画颜色等级
        BloodColor(hingtBlood, lowBlood);
        // Worked example: a reading of 135/82 gives high_num 2 and low_num 1. The larger value, 2,
        // wins, so the dial shows blood_round3, the label reads 正常偏高 in COLORS[2] and the pointer
        // turns to 112.5 degrees.
        if (high_num > low_num) {
            num = high_num;
        } else {
            num = low_num;
        }
        // BloodColor always yields a level from 0 to 5, so exactly one branch matches and the
        // array lookups below stay in range.
        if (num == 0) {
            img_blood_round.setImageResource(R.drawable.blood_round1);
        } else if (num == 1) {
            img_blood_round.setImageResource(R.drawable.blood_round2);
        } else if (num == 2) {
            img_blood_round.setImageResource(R.drawable.blood_round3);
        } else if (num == 3) {
            img_blood_round.setImageResource(R.drawable.blood_round4);
        } else if (num == 4) {
            img_blood_round.setImageResource(R.drawable.blood_round5);
        } else if (num == 5) {
            img_blood_round.setImageResource(R.drawable.blood_round6);
        }
        tv_blood_pressure_state.setTextColor(COLORS[num]);
        tv_blood_pressure_state.setText(blood_state[num]);
        String speechResult = "高压" + hingtBlood + "," + "低压" + lowBlood + "," + "心率" + heartRate;
        // The spoken text is built for every reading but is only spoken when the voice preference
        // read by PrefUitls is on.
        boolean vioce = PrefUitls.isVioce(this);
        Log.e("是否语音", "角度大小======" + vioce);
        if (vioce) {
            Text2Speech.speech(this, speechResult, true);
        }
        bloodPressureDataId = getIntent().getStringExtra("BloodPressureDataId");
        tv_heart_rate.setText("" + heartRate);
        tv_blood.setText(hingtBlood + "/" + lowBlood);
        Log.e("旋转角度", "角度大小======" + lowBlood);
        // Rotates around the centre of the pointer image, from 0 to the angle in bloodResult for
        // this level.
        RotateAnimation rotateAnimation = new RotateAnimation(0, bloodResult[num], Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);//设置旋转效果
        rotateAnimation.setFillAfter(true);//设置结束后停留在动画的结束位置
        imag_blood_pointer.startAnimation(rotateAnimation);

    }

    /**
     * Grades each value into six bands whose ranges cover every int with no gaps, so both fields
     * are always set. The systolic bands are below 120, 120-129, 130-139, 140-159, 160-179, and
     * 180 and up. The diastolic bands are below 80, 80-84, 85-89, 90-99, 100-109, and 110 and up.
     * The results go to high_num and low_num instead of being returned, so initDate must call this
     * before reading them.
     */
    public void BloodColor(int high, int low) {
        if (high < 120) {
            high_num = 0;
        } else if (high >= 120 && high <= 129) {
            high_num = 1;
        } else if (high >= 130 && high <= 139) {
            high_num = 2;
        } else if (high >= 140 && high <= 159) {
            high_num = 3;
        } else if (high >= 160 && high <= 179) {
            high_num = 4;
        } else if (high >= 180) {
            high_num = 5;
        }

        if (low < 80) {
            low_num = 0;
        } else if (low >= 80 && low <= 84) {
            low_num = 1;
        } else if (low >= 85 && low <= 89) {
            low_num = 2;
        } else if (low >= 90 && low <= 99) {
            low_num = 3;
        } else if (low >= 100 && low <= 109) {
            low_num = 4;
        } else if (low >= 110) {
            low_num = 5;
        }
    }


    private void initView() {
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

        imag_blood_pointer = (ImageView) findViewById(R.id.imag_blood_pointer);
        tv_heart_rate = (TextView) findViewById(R.id.tv_heart_rate);
        tv_blood = (TextView) findViewById(R.id.tv_blood);

        img_blood_round = (ImageView) findViewById(R.id.img_blood_round);
        tv_blood_pressure_state = (TextView) findViewById(R.id.tv_blood_pressure_state);

        btn_histary = (Button) findViewById(R.id.btn_histary);
        btn_annlysis = (Button) findViewById(R.id.btn_annlysis);

    }

    /**
     * Every selectable row and both buttons route to this activity's onClick.
     */
    private void initLisence() {
        rela_good.setOnClickListener(this);
        rela_general.setOnClickListener(this);
        rela_bad.setOnClickListener(this);
        rela_exist.setOnClickListener(this);
        rela_without.setOnClickListener(this);

        btn_histary.setOnClickListener(this);
        btn_annlysis.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A row click only records a code and restyles the rows. Nothing is sent until the history
        // button is pressed or onStop runs.
        switch (view.getId()) {
            case R.id.rela_good:
                Mood = 1001;
                ClickGood();
                break;
            case R.id.rela_general:
                Mood = 1002;
                ClickGeneral();
                break;
            case R.id.rela_bad:
                Mood = 1003;
                ClickBad();
                break;
            case R.id.rela_exist:
                TakeMedicine = 1001;
                ClickExist();
                break;
            case R.id.rela_without:
                TakeMedicine = 1002;
                ClickWithout();
                break;
            case R.id.btn_histary:
                // click 1 tells the update to open the history screen once a non-null response
                // comes back.
                setUpdateBloodPressureData(bloodPressureDataId, Mood, TakeMedicine, 1);
                break;
            case R.id.btn_annlysis:
                getAnalysisResult(patientId);
                break;
        }
    }

    /**
     * Returns without any feedback when there is no connection. The fetch runs on the shared
     * thread pool and the result is handed back to the UI thread. The analysis screen opens only
     * for a non-null result, which is passed as the AnalysisResult extra.
     */
    public void getAnalysisResult(final String patienrId) {
        if (BaseHelper.hasInternet(this)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    final EnAnalysisResult dataResult = BzBlood.getDataResult(patienrId);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dataResult != null && !dataResult.equals("")) {
                                Intent intent = new Intent(MeasuringResultActivity.this, AnalysisResultActivity.class);
                                intent.putExtra("AnalysisResult", dataResult);
                                startActivity(intent);
                            }
                        }
                    });
                }
            });
        }
    }

    //是否服药：未服药、已服药
    private void ClickWithout() {
        // Highlights the without row and resets the exist row, so only one medication row looks
        // selected at a time.
        img_without.setImageResource(R.drawable.blood_no_presswd);
        img_exist.setImageResource(R.drawable.blood_yes_normal);
        tv_without.setTextColor(getResources().getColor(R.color.Blood_high_red));
        tv_exist.setTextColor(getResources().getColor(R.color.tv_dodge));

    }

    /**
     * Mirror of ClickWithout: marks the exist row in yellow and greys the other.
     */
    private void ClickExist() {
        img_without.setImageResource(R.drawable.blood_no_normal);
        img_exist.setImageResource(R.drawable.blood_yes_pressed);
        tv_without.setTextColor(getResources().getColor(R.color.tv_dodge));
        tv_exist.setTextColor(getResources().getColor(R.color.Blood_chart_yellow));
    }

    //主观评分：不满意、一般、满意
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

    /**
     * Sends the mood and medication codes for the reading on the thread pool, showing a progress
     * dialog until the result is back on the UI thread. When the response is non-null and click is
     * non-zero, the history screen opens; with click 0, as from onStop, it only saves. Without a
     * connection nothing is sent and no dialog is shown.
     */
    public void setUpdateBloodPressureData(final String BloodPressureDataId, final int Mood, final int TakeMedicine, final int click) {
        if (BaseHelper.hasInternet(this)) {
            showProgressDialog();
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    final EnBloodPressureData enBloodPressureData = BzBlood.setUpdateBloodPressureData(BloodPressureDataId, Mood, TakeMedicine);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            if (enBloodPressureData != null) {
                                if (click != 0) {
                                    Intent intent = new Intent(MeasuringResultActivity.this, BloodAllDateActivity.class);
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                }
            });

        }
    }

    /**
     * Fetches all readings for the patient on the calling thread, then, on the UI thread, flattens
     * the per-day groups into BloodAllDate and opens the history screen. Each group's date string
     * is copied onto its first entry only. Example: group A with 2 entries and group B with 1 give
     * three entries, with A's date on the first and B's date on the third.
     */
    public void setUpdateBloodPressureData(String patientId) {
        if (BaseHelper.hasInternet(this)) {
            final List<EnBloodAllDate> bloodPressureData = BzBlood.getBloodPressureData(patientId);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("所有血压数据", "shuju===" + String.valueOf(bloodPressureData));
                    BloodAllDate.clear();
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
                    Intent intent = new Intent(MeasuringResultActivity.this, BloodAllDateActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs each time the screen leaves view, including after opening the history or analysis
        // screen. It saves the current codes with click 0, so no further screen is started.
        setUpdateBloodPressureData(bloodPressureDataId, Mood, TakeMedicine, 0);
    }
}
