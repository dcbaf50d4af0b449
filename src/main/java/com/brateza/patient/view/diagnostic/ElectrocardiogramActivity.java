/*
 * Runs a timed ECG check over Bluetooth LE and hands the recording on for a PDF report. onCreate
 * keeps the screen on, lifts the keyguard, reads the check length and type from the intent, sets
 * up the live trace view, starts the Bluetooth stream and starts a 30-second wait for a
 * connection. mHandler gets each packet: a 20-byte packet is drawn and kept in ecgDataList, and
 * the first packet of any kind switches from the connection wait to the check countdown. When the
 * countdown ends, SubmitDate drops the first 30 packets, decodes the rest into 16-bit samples with
 * a median baseline, stores the check date for the check type and opens PDFActivity with the
 * trimmed bytes. The back button, the back key, onStop and onDestroy all stop the stream and
 * cancel the countdown.
 */
package com.brateza.patient.view.diagnostic;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvovik.pdf.IntModel;
import com.torvovik.pdf.Second;
import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.chat.PrefUitls;
import com.brateza.patient.control.tool.DataTime;
import com.brateza.patient.view.activity.BaseActivity;
import com.brateza.patient.view.widget.CircleChartView;
import com.zalsanor.bluesdk.bluetooth;
import com.zalsanor.ecgrunview.ECGRuningView;
import com.zalsanor.ecgrunview.ECGRuningViewListener;
import com.zalsanor.ecgrunview.StringUtils;
import com.zalsanor.interfacelib.FileUploadResult;
import com.zalsanor.interfacelib.ResultModel;
import com.zalsanor.interfacelib.WECardioData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class ElectrocardiogramActivity extends BaseActivity {

    private RelativeLayout lay_no_linkecg;
    private bluetooth blue = new bluetooth();
    /**
     * Only 20-byte packets are added here, in arrival order, so a packet at index i starts at byte
     * i * 20 of a joined array.
     */
    private List<byte[]> ecgDataList = new ArrayList<>();
    private List<byte[]> blueDate = new ArrayList<>();
    // 心电图控件
    private ECGRuningView ecg;
    private RelativeLayout relativeLayout;
    // 接口
    private ECGRuningViewListener mECGRuningViewListener = new ECGRuningViewListener();
    /**
     * view 宽高
     */
    private int viewWidth;
    private int viewHeight;
    // 每小格的像素数
    private float gridsize;
    private RelativeLayout back_layout;
    private CircleChartView circle_view;
    private RelativeLayout rela_is_linkecg;
    private TextView countdown;
    private int second = 30;
    private int progress = 30;
    private TimerTask timerTask;
    private Button btn;
    private Button button4;
    private int num = 0;

    private int type;
    private int checkTime;
    private CountDownTimer timeCheck;
    private String checkTime3;
    private String file_no;
    private Intent intent;
    /**
     * Set by disableKeyguard and given back in onDestroy; it stays null if onCreate never reached
     * that call.
     */
    private KeyguardManager.KeyguardLock mKL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_electrocardiogram);
        disableKeyguard();
        // The order matters: intData creates timeCheck, which mHandler and the exit paths cancel
        // or start, and intUI assigns countdown before timer.start() makes onTick write to it.
        intData();
        intUI();
        setBluetooth();
        timer.start();
    }

    private void disableKeyguard() {
        KeyguardManager mKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        mKL = mKM.newKeyguardLock("Lock");
        mKL.disableKeyguard();
    }

    private void intData() {
        setTitleText("心律失常检查");

        // The check length is in seconds and defaults to 30; coutDown turns it into milliseconds.
        checkTime = getIntent().getIntExtra("checkTime",30);
        type = getIntent().getIntExtra("type", 0);

        if (type == 1) {
            setTitleText("心律失常检查");
        } else {
            setTitleText("心脏负荷检查");
        }
        Log.e("检查时间","checkTime: "+checkTime);
        Log.e("检查类型","intData: "+type);

        coutDown(checkTime);
    }


    private void intUI() {

        lay_no_linkecg = (RelativeLayout) findViewById(R.id.lay_no_linkecg);
        relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        rela_is_linkecg = (RelativeLayout) findViewById(R.id.rela_is_linkecg);
        circle_view = (CircleChartView) findViewById(R.id.circle_view);
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        btn = (Button) findViewById(R.id.button2);
        button4 = (Button) findViewById(R.id.button4);

        // The listener is set to null so that any packet still queued in mHandler is stored but no
        // longer drawn.
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blue.displayData();
                mECGRuningViewListener = null;
                timeCheck.cancel();
                finish();
            }
        });

        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        countdown = (TextView) findViewById(R.id.tv_countdown);
        DisplayMetrics metric = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metric);
        viewWidth = metric.widthPixels;
        viewHeight = metric.heightPixels - 50;
        relativeLayout.setMinimumHeight(viewWidth);
        relativeLayout.setMinimumWidth(viewHeight);
        // The screen width, less 20 dp, is split into 100 small grid cells. Example: 1080 px wide
        // at density 3 gives (1080 - 60) / 100 = 10.2 px per cell before getFloatRetention.
        gridsize = StringUtils.getFloatRetention((metric.widthPixels - StringUtils.dip2px(this, 20)) / 100f);

        ecg = (ECGRuningView) findViewById(R.id.eCGRuningView1);
        StringUtils.setViewInit(ecg, "I", 20, mECGRuningViewListener, this, viewWidth,
                viewHeight, gridsize,
                10, 10, 20, 20, 1800, 10);

    }

    /////////////////蓝牙UI变化控制/////////////////////////////////////
    ///////////////////////心电图画图//////////////////////////////////////////
    private byte[] dataBytes;
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        private byte[] receivedBytes;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 88: {
                    receivedBytes = msg.getData().getByteArray("com.siso.ble.hrpservice.bslval");//蓝牙发送过来的byte数组 len 20
                    // Packets of any other length are neither drawn nor stored, and they stop all
                    // drawing after them by clearing the listener.
                    if (receivedBytes.length == 20) {
                        if (mECGRuningViewListener != null) {
                            mECGRuningViewListener.setData(StringUtils.ECGLineDataInit(receivedBytes, 2, 1800), 200);
                        }
                        ecgDataList.add(receivedBytes);
                    } else {
                        mECGRuningViewListener = null;
                    }

                    // Only the first packet gets here with the flag false. It stops the 30-second
                    // connection wait, starts the check countdown and shows the live panel in
                    // place of the waiting panel.
                    if (isCoundown == false) {
                        isCoundown = true;
                        timer.cancel();
                        timeCheck.start();
                        rela_is_linkecg.setVisibility(View.VISIBLE);
                        lay_no_linkecg.setVisibility(View.GONE);
                    }
                }
                case 99:
                    Log.i("返回蓝牙的名称", "用户来识别蓝牙设备");
                    Log.i("返回蓝牙的名称", "用户来识别蓝牙设备");
                    break;
            }
        }
    };

    private TimerTask ecGtimerTask;
    private Timer ecGtimer;
    CountDownTimer timer;


    private boolean isCoundown = false;
    private boolean isCoundown1 = true;

    {
        // Built in an instance initializer, so it exists before onCreate calls start. It gives the
        // device 30 seconds to send its first packet; if none comes, onFinish closes the screen.
        timer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countdown.setText("剩余" + (millisUntilFinished / 1000) + "秒,请先开启蓝牙，等待连接...");
                Log.e("CountDown", millisUntilFinished / 1000 + "");

            }

            @Override
            public void onFinish() {
                finish();
            }
        };
    }

    private void setBluetooth() {
        blue.setmContext(this);
        blue.setmHandler(mHandler);
        // 0x2902 is the standard Client Characteristic Configuration descriptor. The service and
        // characteristic UUIDs name the device's ECG stream, and its packets come back through
        // mHandler as message 88.
        blue.setCCC(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
        blue.setHRP_SERVICE(UUID.fromString("0000ffb1-0000-1000-8000-00805f9b34fb"));
        blue.setHEART_RATE_MEASUREMENT_CHARAC(UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb"));
        blue.StartECG();
    }


    /**
     * One-element array holding the median baseline from datatoInt1. It is passed with mListData
     * to Second.StratSendPDF.
     */
    int mBaseValue[] = new int[1];
    /**
     * Decoded samples. datatoInt1 appends and never clears, so each call adds to the samples
     * already here.
     */
    List<IntModel> mListData = new ArrayList<IntModel>();
    /**
     * 保存检测时间
     */
    public void savaCheckTime() {
        String date = DataTime.getCurrentDate();
        Log.e("类型", "savaCheckTime: " + date);
        // Types 1, 3 and 5 each have their own saved date; any other type saves nothing, but slot
        // 3 is still read back.
        if (type == 1) {
            PrefUitls.saveCheckTime1(ElectrocardiogramActivity.this, date);
        } else if (type == 3) {
            PrefUitls.saveCheckTime2(ElectrocardiogramActivity.this, date);
        } else if (type == 5) {
            PrefUitls.saveCheckTime3(ElectrocardiogramActivity.this, date);
        }
        checkTime3 = PrefUitls.getCheckTime3(ElectrocardiogramActivity.this);
        Log.e("类型", "savaCheckTime: " + checkTime3);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mKL != null) {
            mKL.reenableKeyguard();
        }
        mECGRuningViewListener = null;
        blue.displayData();
        timeCheck.cancel();
    }

    @Override
    protected void onStop() {
        super.onStop();
        timeCheck.cancel();
        mECGRuningViewListener = null;
        blue.displayData();
    }

    /**
     * generate PDF
     */
    public void CreatePDF() {
        try {
            if (ecgDataList != null && ecgDataList.size() > 0) {
                // The first 30 packets (30 * 20 = 600 bytes) are dropped. Example: 50 packets give
                // a 400-byte array, and packets 30 to 49 go to offsets 0 to 380. With 30 packets
                // or fewer the array is empty and datatoInt1 adds no samples.
                byte[] db = new byte[Math.max(0, 20 * ecgDataList.size()-600)];
                for (int i = 0; i < ecgDataList.size(); i++) {
                    if (i >= 30){
                        System.arraycopy(ecgDataList.get(i), 0, db, (i-30) * 20, 20);
                    }
                }
                datatoInt1(db);
            }
            Second savefile = new Second();
            // The PDF is generated from the samples and baseline even when no samples were added.
            savefile.StratSendPDF(mListData, mBaseValue, (int) 3300, 1);

        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * 把字节数据转换为采样值，并计算中位数作为基线值
     */
    public void datatoInt1(byte mData[]) {

        try {
            if (mData != null && mData.length > 0) { // 判断是否有数据
                List<IntModel> data = new ArrayList<IntModel>();
                // The bytes are read as little-endian 16-bit pairs, so n bytes give n / 2 samples.
                // Each sample goes both to mListData, in time order, and to data, which is then
                // sorted to find the median.
                for (int j = 0; j < mData.length / 2; j++) {
                    int[] mSaveValue = new int[]{btoint(mData[j * 2], mData[j * 2 + 1])};
                    IntModel model = new IntModel(mSaveValue);
                    mListData.add(model);
                    data.add(model);
                }
                Comparator comp = new Comparator() {
                    public int compare(Object o1, Object o2) {
                        int result = 0;
                        IntModel p1 = (IntModel) o1;
                        IntModel p2 = (IntModel) o2;
                        if (p1.getData()[0] < p2.getData()[0])
                            result = -1;
                        else if (p1.getData()[0] == p2.getData()[0])
                            result = 0;

                        else if (p1.getData()[0] > p2.getData()[0])
                            result = 1;
                        return result;

                    }
                };
                Collections.sort(data, comp);
                // This averages the sorted entries at n/2-1 and n/2, with integer division.
                // Example: [1,2,3,4,5,6] gives (3+4)/2 = 3. With one sample the index is out of
                // range, the exception is caught and mBaseValue keeps its old value.
                mBaseValue[0] = (data.get(data.size() / 2 - 1).getData()[0] + data.get(data.size() / 2).getData()[0]) / 2;//数组中位数

            }

        } catch (Exception e) {
        }

    }

    /**
     * 两个字节按低位在前合成一个无符号整数
     */
    public int btoint(byte b1, byte b2) {

        // Both bytes are masked, so the result is unsigned, from 0 to 65535. Example: b1 = 0x34,
        // b2 = 0x12 gives 0x1234 = 4660, and b1 = (byte) 0xFF adds 255, not -1.
        return (b2 & 0xff) << 8 | (b1 & 0xff);
    }

    public void coutDown(long checkTime) {
        timeCheck = new CountDownTimer(checkTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // The remaining fraction as a percentage is millisUntilFinished / (checkTime *
                // 1000) * 100, which is millisUntilFinished / checkTime / 10. Example: with 30 s
                // and 15000 ms left, 15000 / 30 / 10 = 50, so 50 percent is shown as done.
                long pre = (millisUntilFinished / checkTime) / 10;//为了更好精准显示百分比
                int seconds = (int) (millisUntilFinished / 1000);
                int precet = (int) (100 - pre);
                circle_view.setPercentage(precet, seconds);
                circle_view.chartRender();
                circle_view.invalidate();
                // The tick at 1 s remaining schedules a redraw at 100 percent and 0 seconds one
                // second later, so the ring is shown full.
                if (seconds == 1) {
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            Log.e("CountDown", "0");
                            circle_view.setPercentage(100, 0);
                            circle_view.chartRender();
                            circle_view.invalidate();

                        }
                    }, 1000);
                }
                Log.e("CountDown", seconds + "");
                Log.e("checkTime", checkTime + "");

            }

            @Override
            public void onFinish() {
                Log.e("开始测心肌", "handleMessage: ");
                Log.e("开始测心肌", "handleMessage: ");
                Log.e("开始测心肌", "handleMessage: ");
                try {
                    // The screen pauses one second before it hides both panels, stops the stream
                    // and submits the data.
                    Thread.sleep(1000);
                    rela_is_linkecg.setVisibility(View.GONE);
                    lay_no_linkecg.setVisibility(View.GONE);
                    blue.displayData();
                    SubmitDate();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        };

    }

    /**
     * When there is internet, the stream is uploaded on the shared thread pool, and the returned
     * file number is stored in file_no once the upload finishes. When there is no internet,
     * nothing is uploaded.
     */
    public void getRegister(InputStream fileInputStream) {
        showProgressDialog();
        if (BaseHelper.hasInternet(this)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.e("传送文件", "能传吗====================== ");
                        ResultModel<FileUploadResult> result = WECardioData.gPatientServiceProxy.fileUpload(fileInputStream);
                        Log.e("传送文件", "run:getCode " + result.getCode());
                        Log.e("传送文件", "run:getMsg " + result.getMsg());
                        Log.e("传送文件", "run:getData " + result.getData().getFile_no());
                        file_no = result.getData().getFile_no();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        dismissProgressDialog();
    }

    /**
     * 主要处理逻辑
     */
    private void SubmitDate() {
        Log.e("保存文件", "handleMessage: ");
        Log.e("保存文件", "handleMessage: ");
        Log.e("保存文件", "handleMessage: ");

        ToArraybyte toArraybyte = new ToArraybyte();
        // The same trimming as in CreatePDF: packets from index 30 on, joined 20 bytes each. The
        // array is built before the check, so it is always sent, even when it is empty.
        byte[] db = new byte[Math.max(0, 20 * ecgDataList.size()-600)];
        if (ecgDataList != null && ecgDataList.size() > 0) {
            for (int i = 0; i < ecgDataList.size(); i++) {
                if (i >= 30){
                    System.arraycopy(ecgDataList.get(i), 0, db, (i-30)* 20, 20);
                }
            }
            toArraybyte.setDb(db);
        }
        // CreatePDF runs before savaCheckTime and before PDFActivity opens, and this screen closes
        // itself afterwards.
        CreatePDF();
        savaCheckTime();
        blue.displayData();
        Intent intent = new Intent(this,PDFActivity.class);
        intent.putExtra("toArraybyte",db);
        intent.putExtra("type",type);
        startActivity(intent);
        finish();
    }

    /**
     * 写入文件
     */
    public void toKeepFile() {
        byte[] data;
        FileOutputStream out = null;//创建一个文件输出流用于输出到文件
        ObjectOutputStream objOut = null;//创建一个对象输出流用于把对象写入文件中
        try {
            // The array is sized for every packet, but the loop copies all but the last two, so
            // the last 40 bytes stay zero.
            data = new byte[20 * ecgDataList.size()];
            if (ecgDataList != null && ecgDataList.size() > 0) {
                int num = 0;
                for (int i = 0; i < ecgDataList.size() - 2; i++) {
                    byte[] db = ecgDataList.get(i);

                    for (int j = 0; j < db.length; j++) {
                        data[num] = db[j];
                        num++;
                    }
                }
            }
            Log.e("aa数组数据","toKeepFile: " + ecgDataList.size());
            Log.e("aa数组数据","toKeepFile: " + data);
            // The whole array is written as one serialized Java object to a file named "fileName"
            // at the root of external storage, and that file is overwritten each time.
            File file = new File(Environment.getExternalStorageDirectory(),
                    "fileName");//输出到指定路径
            out = new FileOutputStream(file.toString());
            objOut = new ObjectOutputStream(out);
            objOut.writeObject(data);//写入data对象
        } catch (Exception e) {
            e.printStackTrace();
        } finally { //关闭对象输出流和文件输出流
            if (objOut != null) {
                try {
                    objOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key does the same teardown as the on-screen back button. The method returns
        // false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            blue.displayData();
            mECGRuningViewListener = null;
            timeCheck.cancel();
            finish();
        }

        return false;
    }

    private static Boolean isExit = false;

    private void exitBy2Click() {
        Timer tExit = null;
        if (isExit == false) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 2000);

        } else {
            blue.displayData();
            mECGRuningViewListener = null;
            timeCheck.cancel();
            finish();

        }
    }

}
