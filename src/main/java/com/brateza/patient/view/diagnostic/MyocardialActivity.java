/*
 * Runs a timed ECG recording session over Bluetooth. It waits up to 30 s for the device, then
 * records in 15-second rounds, drawing each 20-byte packet on a running ECG view and keeping every
 * packet in receivedPackets. Data arrives as what-88 messages on mHandler; the first packet of a
 * round cancels the wait timer, sets isCoundown and starts timeCheck, whose ticks drive the
 * circular progress chart. After rounds one to five the user gets the next image and note and
 * presses continue to restart streaming and the wait. After the sixth round SubmitDate joins all
 * packets, builds the PDF input, stores the check date and opens PDFActivity, while the keyguard
 * stays disabled until onDestroy.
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
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import java.io.ByteArrayInputStream;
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

public class MyocardialActivity extends BaseActivity{
    private RelativeLayout lay_no_linkecg;
    private RelativeLayout relativeLayout;
    private TextView tv_countdown,tv_note,tv_note1;
    private RelativeLayout rela_is_linkecg;
    private RelativeLayout lay_wait_linkecg;
    private TextView tv_head,tv_head1;
    private ECGRuningView ecg;
    private CircleChartView circle_view;
    private RelativeLayout lay_first_linkecg;
    private Button btn_continul_check,button4;
    private ImageView img_wait_checking, img_wait_check;
    private RelativeLayout back_layout;
    private bluetooth blue = new bluetooth();
    /**
     * Every packet from every round is appended here and never cleared, so the final data covers
     * all six recordings; a packet's length is not checked before it is stored.
     */
    private List<byte[]> receivedPackets = new ArrayList<byte[]>();
    private List<byte[]> blueDate = new ArrayList<byte[]>();
    private ECGRuningViewListener mECGRuningViewListener = new ECGRuningViewListener();
    private float gridsize;
    private TimerTask timerTask;
    private Timer ecGtimer;
    private TimerTask ecGtimerTask;
    private byte[] db;
    private Intent intent;
    private int x;
    private int y;
    private int type;//检查类型
    private TextView countdown;
    private int second = 30;
    private int checkTime;
    private int progress = 30;
    private int num = 0;
    /**
     * Counts continue clicks; it indexes imgId and NoteArray (0 to 4) for the next prompt, and
     * timeCheck submits once it reaches 5.
     */
    private int checkNum = 0;
    private String[] NoteArray;
    /**
     * True while a 15-second recording round runs; while false, the next data packet starts a new
     * round.
     */
    private boolean isCoundown = false;
    private String file_no;

    //Array of images.
    int[] imgId = {R.drawable.img_myocardial1, R.drawable.img_myocardial2, R.drawable.img_myocardial3, R.drawable.img_myocardial4, R.drawable.img_myocardial5};//将所有的图片的id放到数组里面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myocardial);
        //解锁
        disableKeyguard();
        intData();
        intUI();
        setBluetooth();
        // Starts the 30-second wait for the device; if no data packet arrives before it ends,
        // timer.onFinish closes the screen.
        timer.start();
    }

    private KeyguardManager.KeyguardLock mKeyguardLock;

    /**
     * 解锁
     */
    private void disableKeyguard() {
        // The lock is disabled here and re-enabled in onDestroy.
        KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        mKeyguardLock = mKeyguardManager.newKeyguardLock("Lock");
        mKeyguardLock.disableKeyguard();
    }

    private void intData() {
        setTitleText("心肌缺血评估");
        // Both extras have defaults: checkTime falls back to 30 and type to 0, and with type 0
        // savaCheckTime stores nothing.
        checkTime = getIntent().getIntExtra("checkTime", 30);
        type = getIntent().getIntExtra("type", 0);
        NoteArray = getResources().getStringArray(R.array.tv_note);
        Log.e("检查时间", "checkTime: " + checkTime);
        Log.e("检查类型", "intData: " + type);
        progress = checkTime;
    }

    private void intUI() {
        lay_no_linkecg = (RelativeLayout) findViewById(R.id.lay_no_linkecg);
        relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        rela_is_linkecg = (RelativeLayout) findViewById(R.id.rela_is_linkecg);
        lay_wait_linkecg = (RelativeLayout) findViewById(R.id.lay_wait_linkecg);
        lay_first_linkecg = (RelativeLayout) findViewById(R.id.lay_first_linkecg);
        tv_head = (TextView) findViewById(R.id.tv_head);
        tv_head1 = (TextView) findViewById(R.id.tv_head1);
        String html = "<p>右手夹住心电检测仪 <font color=\"#D84C29\">侧边金属片</font> 放在图中位置，若灯不亮，用水稍微打湿接触皮肤\n" +
                "</p>\n ";
        CharSequence charSequence = Html.fromHtml(html);
        tv_head.setText(charSequence);
        tv_head.setMovementMethod(LinkMovementMethod.getInstance());
        // The same spanned text, with its coloured phrase, is shown in both header views.
        tv_head1.setText(charSequence);
        tv_head1.setMovementMethod(LinkMovementMethod.getInstance());
        circle_view = (CircleChartView) findViewById(R.id.circle_view);
        btn_continul_check = (Button) findViewById(R.id.btn_continul_check);
        img_wait_checking = (ImageView) findViewById(R.id.img_wait_checking);
        img_wait_check = (ImageView) findViewById(R.id.img_wait_check);
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        tv_note = (TextView) findViewById(R.id.tv_note);
        tv_note1 = (TextView) findViewById(R.id.tv_note1);
        tv_countdown = (TextView) findViewById(R.id.tv_countdown);
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving by the back area does the same teardown as the back key: displayData on
                // the device helper, the chart listener dropped and the recording timer cancelled
                // before finishing.
                blue.displayData();
                mECGRuningViewListener = null;
                timeCheck.cancel();
                finish();
            }
        });
        btn_continul_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the next round: shows the connection layout with the prompt for the
                // current checkNum, restarts streaming and the 30 s wait, and clears isCoundown so
                // the next packet begins recording. checkNum rises only after use, so the first
                // click shows image and note 0, the same ones onFinish just showed.
                lay_wait_linkecg.setVisibility(View.GONE);
                lay_no_linkecg.setVisibility(View.VISIBLE);
                rela_is_linkecg.setVisibility(View.GONE);
                img_wait_checking.setImageResource(imgId[checkNum]);
                tv_note.setText(NoteArray[checkNum]);
                tv_note1.setText(NoteArray[checkNum]);
                blue.StartECG();
                progress = 15;//二次心电图显示时间为15秒
                timer.start();
                isCoundown = false;
                checkNum += 1;
            }
        });
        countdown = (TextView) findViewById(R.id.tv_countdown1);
        //手机分辨率
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // ECG控件的高
        x = metric.widthPixels;
        y = metric.heightPixels - 50;
        relativeLayout.setMinimumHeight(x);
        relativeLayout.setMinimumWidth(y);
        gridsize = StringUtils.getFloatRetention(
                (metric.widthPixels - StringUtils.dip2px(this, 20.0F)) / 100.0F);
        ecg = (ECGRuningView) findViewById(R.id.eCGRuningView1);
        // The listener passed here is the one mHandler later feeds with packet data.
        StringUtils.setViewInit(ecg, "I",
                20, mECGRuningViewListener, this, x, y, gridsize, 10,
                10, 20, 20, 1800, 10);
    }

    private void setBluetooth() {
        blue.setmContext(this);
        // The context, this handler and the three UUIDs, including the standard Client
        // Characteristic Configuration descriptor 0x2902, are all set before StartECG is called.
        blue.setmHandler(mHandler);
        blue.setCCC(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
        blue.setHRP_SERVICE(UUID.fromString("0000ffb1-0000-1000-8000-00805f9b34fb"));
        blue.setHEART_RATE_MEASUREMENT_CHARAC(UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb"));
        blue.StartECG();
    }

    // 接收蓝牙心电数据
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {

        private byte[] packet;

        @Override
        public void handleMessage(android.os.Message msg) {

            // Only what 88 carries ECG data; 99 is accepted and ignored, and any other code
            // returns before the log lines.
            switch (msg.what) {
                case 88:

                    // The first packet of a round switches from waiting to recording: the 30 s
                    // wait timer stops and the 15 s timeCheck begins.
                    if (!isCoundown) {
                        isCoundown = true;
                        timer.cancel();
                        timeCheck.start();
                        lay_first_linkecg.setVisibility(View.GONE);
                        lay_wait_linkecg.setVisibility(View.GONE);
                        rela_is_linkecg.setVisibility(View.VISIBLE);
                        lay_no_linkecg.setVisibility(View.GONE);
                    }
                    packet = msg.getData().getByteArray(
                            "com.siso.ble.hrpservice.bslval");
                    Log.e("蓝牙数据", "handleMessage: " + packet.length);
                    // Only 20-byte packets are drawn, yet every packet is stored below; SubmitDate
                    // and CreatePDF later copy at most 20 bytes of each into a 20-byte slot.
                    if (packet.length == 20) {
                        mECGRuningViewListener.setData(
                                StringUtils.ECGLineDataInit(packet, 2, 1800), 200);
                    } else {
                        Log.e("蓝牙数据", "handleMessage: skipped " + packet.length);
                    }

                    receivedPackets.add(packet);

                    if (progress == checkTime){

                    }
                    break;
                case 99:
                    break;
                default:
                    return;
            }
            Log.i("返回蓝牙的名称", "用户来识别蓝牙设备");
            Log.i("返回蓝牙的名称", "用户来识别蓝牙设备");
        }

    };

    /**
     * Connection wait: counts down 30 s in one-second steps on both countdown labels and closes
     * the screen if it runs out.
     */
    CountDownTimer timer = new CountDownTimer(30000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            countdown.setText("剩余" + millisUntilFinished / 1000 + "秒,请先开启蓝牙，等待连接...");
            tv_countdown.setText("剩余" + millisUntilFinished / 1000 + "秒,请先开启蓝牙，等待连接...");
            Log.e("CountDown", millisUntilFinished / 1000 + "");
        }

        @Override
        public void onFinish() {
            finish();
        }
    };

    CountDownTimer timeCheck = new CountDownTimer(15000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // millisUntilFinished / 150 is the remaining percent of 15000 ms, so percent is the
            // elapsed share: at 7500 ms left v = 50 and percent = 50; at 1500 ms left v = 10,
            // percent = 90 and s = 1.
            long v = millisUntilFinished / 150;
            int s = (int) (millisUntilFinished / 1000);
            int percent = (int) (100 - v);
            circle_view.setPercentage(percent,s);
            circle_view.chartRender();
            circle_view.invalidate();
            // At s == 1 a runnable posted one second later draws the full 100% and 0 s.
            if (s == 1)
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("CountDown", 0 + "");
                        circle_view.setPercentage(100,0);
                        circle_view.chartRender();
                        circle_view.invalidate();//重新绘制

                    }
                }, 1000);

        }

        @Override
        public void onFinish() {
            Log.e("开始测心肌", "handleMessage: ");
            Log.e("开始测心肌", "handleMessage: ");
            Log.e("开始测心肌", "handleMessage: ");
            try {
                Thread.sleep(100);
                // checkNum decides the branch: after rounds one to five (checkNum 0 to 4) the next
                // prompt waits for the user; after the sixth (checkNum 5) the data is submitted
                // and the screen closes.
                if (checkNum >= 5) {
                    SubmitDate();
                }
                if (checkNum < 5) {
                    Log.e("检测次数", "onFinish: " + checkNum);
                    tv_note.setText(NoteArray[checkNum]);
                    tv_note1.setText(NoteArray[checkNum]);
                    lay_wait_linkecg.setVisibility(View.VISIBLE);
                    img_wait_check.setImageResource(imgId[checkNum]);
                    rela_is_linkecg.setVisibility(View.GONE);
                    lay_no_linkecg.setVisibility(View.GONE);
                    blue.displayData();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Filled by datatoInt1 and passed to StratSendPDF: mListData gets one IntModel per 16-bit
     * sample, appended without clearing, and mBaseValue[0] the middle-value base, staying 0 when
     * none is set.
     */
    int[] mBaseValue = new int[1];
    List<IntModel> mListData = new ArrayList<>();

    /**
     * 提交数据
     *
     * @throws InterruptedException
     */
    private void SubmitDate() throws InterruptedException {
        Log.e("保存文件", "handleMessage: ");
        Log.e("保存文件", "handleMessage: ");
        Log.e("保存文件", "handleMessage: ");
        ToArraybyte toArraybyte = new ToArraybyte();
        // Each packet gets a fixed 20-byte slot: 3 packets give 60 bytes, and a shorter packet
        // leaves the rest of its slot zero. With no packets the array is empty and still goes to
        // PDFActivity.
        byte[] db=new byte[receivedPackets.size() * 20];
        if (receivedPackets != null && receivedPackets.size() > 0) {
            for (int i = 0; i < receivedPackets.size(); i++) {
                System.arraycopy(receivedPackets.get(i), 0, db, i * 20, Math.min(receivedPackets.get(i).length, 20));
            }
            toArraybyte.setDb(db);
        }
        // CreatePDF builds the same byte layout again on its own instead of using db.
        CreatePDF();
        //保存日期
        savaCheckTime();
        blue.displayData();
        Thread.sleep(500);
        Intent intent = new Intent(this, PDFActivity.class);
        // The joined raw bytes go to PDFActivity under key toArraybyte, with type 3.
        intent.putExtra("toArraybyte", db);
        intent.putExtra("type", 3);
        startActivity(intent);
        finish();

    }

    /**
     * Stores today's date in one of three preferences chosen by the type extra: 1, 3 and 5 map to
     * saveCheckTime1, 2 and 3; any other type stores nothing.
     */
    public void savaCheckTime() {
        String date = DataTime.getCurrentDate();
        if (type == 1) {
            PrefUitls.saveCheckTime1(this, date);
        } else if (type == 3) {
            PrefUitls.saveCheckTime2(this, date);
        } else if (type == 5) {
            PrefUitls.saveCheckTime3(this, date);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Recording pauses while the screen is not visible; onRestart may resume it.
        timeCheck.cancel();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarts only if a round was running; CountDownTimer.start begins again from the full 15
        // s, and packets already received stay in receivedPackets.
        if (isCoundown && rela_is_linkecg.getVisibility() == View.VISIBLE) {
            timeCheck.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mECGRuningViewListener = null;
        blue.displayData();
        timeCheck.cancel();
        timer.cancel();
        // Pairs with disableKeyguard in onCreate, so the lock screen returns when this screen is
        // destroyed.
        mKeyguardLock.reenableKeyguard();

    }

    public void CreatePDF() {
        try {
            // Uses the same 20-byte-slot layout as SubmitDate; with no packets datatoInt1 is
            // skipped and StratSendPDF gets the list and base value as they stand. Any exception,
            // including from the PDF step, is caught and dropped.
            if (receivedPackets != null && receivedPackets.size() > 0) {
                byte[] db = new byte[receivedPackets.size() * 20];
                for (int i = 0; i < receivedPackets.size(); i++) {
                    System.arraycopy(receivedPackets.get(i), 0, db, i * 20, Math.min(receivedPackets.get(i).length, 20));

                }
                datatoInt1(db);
            }
            Second savefile = new Second();
            savefile.StratSendPDF(mListData, mBaseValue, 3300, 1);

        } catch (Exception e) {
            e.getMessage();
        }
    }


    /**
     * Splits the buffer into 16-bit little-endian samples: a 40-byte buffer yields 20 samples.
     * Each sample goes both to mListData and to a sorted copy. The sorted copy gives mBaseValue,
     * the integer average of the entries at size/2 - 1 and size/2. With 20 samples these are
     * indices 9 and 10.
     */
    public void datatoInt1(byte[] mData) {
        try {
            if (mData != null && mData.length > 0) {
                int[] mSaveValue;
                IntModel entity;
                List<IntModel> data = new ArrayList<>();
                int len = mData.length / 2;
                for (int j = 0; j < len; j++) {
                    mSaveValue = new int[1];
                    mSaveValue[0] = btoint(mData[j * 2], mData[j * 2 + 1]);
                    entity = new IntModel(mSaveValue);
                    mListData.add(entity);
                    data.add(entity);
                }
                // Orders IntModels by their first value, ascending, so the entries read below are
                // the middle values.
                Comparator comp = new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        IntModel p1 = (IntModel) o1;
                        IntModel p2 = (IntModel) o2;
                        if (p1.getData()[0] < p2.getData()[0])
                            return -1;
                        else if (p1.getData()[0] == p2.getData()[0])
                            return 0;
                        else if (p1.getData()[0] > p2.getData()[0])
                            return 1;
                        return 0;
                    }
                };
                Collections.sort(data, comp);
                // With fewer than two samples the first index is out of range. The catch then
                // leaves mBaseValue unchanged, 0 by default.
                mBaseValue[0] = data.get(data.size() / 2 - 1).getData()[0] + data.get(data.size() / 2).getData()[0];
                // Integer division truncates: middle samples 101 and 104 give 205 / 2 = 102.
                mBaseValue[0] /= 2;
            }
        } catch (Exception e) {
        }
    }


    /**
     * Joins two bytes into an unsigned 16-bit value, low byte first; the masks stop sign
     * extension. lo = 0x34, hi = 0x12 gives 0x1234 = 4660, and lo = hi = -1 gives 65535.
     */
    public int btoint(byte lo, byte hi) {
        return ((hi & 0XFF) << 8) + (lo & 0XFF);
    }


    public void toBytArry() {
        if (receivedPackets != null && receivedPackets.size() > 0) {
            byte[] db = new byte[receivedPackets.size() * 20];
            // Copies full 20-byte slots for all but the last two packets, so those two slots stay
            // zero; each copied packet must hold at least 20 bytes or arraycopy throws. With one
            // or two packets the stream carries only zeros.
            for (int i = 0; i < receivedPackets.size() - 2; i++) {
                System.arraycopy(receivedPackets.get(i), 0, db, i * 20, 20);

            }
            InputStream input1 = new ByteArrayInputStream(db);
            Log.e("转换二进制流", "toBytArry: " + input1);
            getRegister(input1);
        }
    }

    public void getRegister(final InputStream fileInputStream) {
        // Shows the progress dialog, queues the upload on the shared pool when online and
        // dismisses the dialog right after queuing, without waiting; offline, nothing is uploaded.
        showProgressDialog();
        if (BaseHelper.hasInternet(this)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.e("传送文件", "能传吗====================== ");
                        ResultModel<FileUploadResult> ui = WECardioData.gPatientServiceProxy.fileUpload(fileInputStream);
                        Log.e("传送文件", "run:getCode " + ui.getCode());
                        Log.e("传送文件", "run:getMsg " + ui.getMsg());
                        Log.e("传送文件", "run:getData " + ui.getData().getFile_no());
                        // On success the server's file number is kept in file_no, written from the
                        // pool thread.
                        file_no = ui.getData().getFile_no();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        dismissProgressDialog();
    }


    public void toKeepFile() {
        ObjectOutputStream outputStream = null;
        FileOutputStream fileStream = null;
        try {
            byte[] aa=new byte[receivedPackets.size() * 20];
            int num = 0;
            if (receivedPackets != null && receivedPackets.size() > 0) {
                // Packs the bytes of all but the last two packets back to back, with no per-packet
                // padding; bytes past the packed length stay zero.
                for (int i = 0; i < receivedPackets.size() - 2; i++) {
                    byte[] kk=receivedPackets.get(i);
                    for (int j = 0; j < kk.length; j++) {
                        aa[num] = kk[j];
                        num++;
                    }
                }
            }

            Log.e("aa数组数据", "toKeepFile: " + receivedPackets.size());
            Log.e("aa数组数据", "toKeepFile: " + aa);
            // Writes the array as a serialized Java object, not raw bytes, to a file named
            // fileName at the external storage root, replacing any earlier one.
            File file = new File(Environment.getExternalStorageDirectory(), "fileName");
            String filename = file.toString();
            fileStream = new FileOutputStream(filename);
            outputStream = new ObjectOutputStream(fileStream);
            outputStream.writeObject(aa);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the object stream first, then the file stream; each close has its own catch,
            // so one failure does not skip the other.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileStream != null) {
                try {
                    fileStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key gets the same teardown as the back area; every key, back included, returns
        // false without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            blue.displayData();
            mECGRuningViewListener = null;
            timeCheck.cancel();
            finish();
        }
        return false;
    }

}
