/*
 * Shows a bottom popup over half the screen with a doctor–patient diagnostic chat history for one
 * date, and the popup shows itself from its constructor. The constructor starts a background fetch
 * on the shared thread pool. The fetched list and doctor record are handed to the main-thread
 * handler through message codes: 100 for the first load, 200 for later loads, 300 to open doctor
 * details. While the popup is open the host activity window is dimmed, and the dim is lifted
 * shortly after dismissal. Tapping a voice entry plays its file and animates that row.
 */
package com.brateza.patient.view.diagnostic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.brateza.patient.R;
import com.brateza.patient.model.bz.BzEcg;
import com.brateza.patient.model.entity.EnDoctor;
import com.brateza.patient.view.activity.circle.GiftChooseActivity;
import com.brateza.patient.view.activity.doctor.DoctorDetailActivity;
import com.brateza.patient.view.diagnostic.DownLoadFile.MediaManager;
import com.brateza.patient.view.diagnostic.EnECG.EnDiagnosticChat;

import java.util.List;

import zrc.widget.ZrcListView;

/**
 * The popup is also the click listener for its own close, chat and gift controls.
 */
public class CheckChatPopuWindow extends PopupWindow implements View.OnClickListener {
    private final Button btn_gift;
    private final Button btn_doctor_chat;
    private final TextView send_btn;
    private final ZrcListView listView;
    private RelativeLayout rela_isSound, rela_istext;
    public boolean isSound = false;
    private String date;
    private String doctorId;
    private String doctorName;
    private String patientId;
    private List<EnDiagnosticChat> diagnosticChatList;
    private BottomPopuAdapter popuSFAdapter;
    /**
     * Stays false until the first chat load completes. That load posts message 100, which binds
     * the adapter and item listener, and any later load posts 200 instead.
     */
    private boolean refresh = false;
    private ImageView img_dimss;
    private Activity context, activity;
    private View viewanim;
    private EnDoctor enDoctor;
    /**
     * Created while the popup is constructed, so it runs on that thread's looper. Pool threads
     * write the shared fields first and then send a message, so the handler reads the fresh
     * values.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    popuSFAdapter = new BottomPopuAdapter(context,
                            diagnosticChatList);
                    listView.setAdapter(popuSFAdapter);
                    listView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
                        @Override
                        public void onItemClick(ZrcListView zrcListView, View view, int i, long l) {
                            // The tapped position indexes straight into the fetched list.
                            final EnDiagnosticChat enDiagnosticChat = diagnosticChatList.get(i);
                            // Only entries of Type 2 react to taps, by playing the sound at their
                            // FilePath.
                            if (enDiagnosticChat.Type == 2) {
                                // Resets the row that was animating before, so only one row shows
                                // the playing animation at a time.
                                if (viewanim != null) {
                                    viewanim.setBackgroundResource(R.drawable.adj);
                                    viewanim = null;
                                }

                                viewanim = view.findViewById(R.id.id_recorder_anim);
                                viewanim.setBackgroundResource(R.drawable.play);
                                AnimationDrawable drawable = (AnimationDrawable) viewanim.getBackground();
                                drawable.start();
                                // When playback finishes, the row currently held in viewanim
                                // returns to the idle background.
                                MediaManager.playSound(enDiagnosticChat.FilePath, new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        viewanim.setBackgroundResource(R.drawable.adj);
                                    }
                                });
                            }

                        }
                    });
                    break;
                case 200:
                    popuSFAdapter = new BottomPopuAdapter(context,
                            diagnosticChatList);
                    listView.setAdapter(popuSFAdapter);
                    popuSFAdapter.notifyDataSetChanged();
                    Log.e("开始刷新", "也不知道刷新没");
                    // Jumps to the newest entry. For example, with 5 entries it selects position
                    // 4.
                    listView.setSelection(diagnosticChatList.size() - 1);
                    break;
                case 300:
                    // enDoctor was assigned on the pool thread just before message 300 was sent.
                    Intent intent=new Intent(context,DoctorDetailActivity.class);
                    intent.putExtra("enDoctor",enDoctor);
                    context.startActivity(intent);
            }
        }
    };
    private DisplayMetrics dm;
    private int mScreenHeight;

    /**
     * Loading starts before the views are inflated. When the popup is built on the main thread,
     * the handler cannot act until the constructor returns, so listView is already assigned by
     * then.
     */
    public CheckChatPopuWindow(Activity context, String date, String doctorId, String patientId, String doctorName) {
        super(context);
        this.context = context;
        this.date = date;
        this.doctorId = doctorId;
        this.patientId = patientId;
        this.doctorName = doctorName;
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        DiagnosticChatList();
        dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm); //得到屏幕高度
        mScreenHeight = dm.heightPixels;
        // The popup takes half the display height. For example, 1920 px gives a 960 px window.
        mScreenHeight = mScreenHeight / 2;
        activity = context;
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.ecg_popuwindow, null);
        img_dimss = (ImageView) view.findViewById(R.id.img_dimss);
        btn_doctor_chat = (Button) view.findViewById(R.id.btn_doctor_chat);
        btn_gift = (Button) view.findViewById(R.id.btn_gift);
        btn_doctor_chat.setOnClickListener(this);
        btn_gift.setOnClickListener(this);
        send_btn = (TextView) view.findViewById(R.id.send_btn);
        setContentView(view);//为窗口设置布局
        this.setHeight(mScreenHeight);//设置窗口的高度和宽度
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        RelativeLayout rela_window = (RelativeLayout) view.findViewById(R.id.review);
        img_dimss.setOnClickListener(this);
        // An empty listener makes the container clickable, so taps on it are consumed and do
        // nothing.
        rela_window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        listView = (ZrcListView) view.findViewById(R.id.list);
        setFocusable(true);
        // 点击屏幕的其他出使窗口消失
        setOutsideTouchable(true);
        // A non-null background is set alongside outside-touchable, so touches outside the popup
        // can dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.Animation);
        // The popup is shown immediately, anchored bottom-centre of the activity's decor view, so
        // callers only need to construct it.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        //设置背景半透明
        backgroundAlpha(0.65f, activity);
        // Full opacity is restored 290 ms after dismissal, on a new handler bound to the thread
        // that dismisses the popup.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                new Handler().postDelayed(new Runnable() {// 0.29s后恢复
                    public void run() {
                        backgroundAlpha(1f, activity);
                    }
                }, 290);
            }
        });
    }

    /**
     * Without internet nothing is fetched and no message is sent, so no adapter is ever attached
     * and the list stays empty.
     */
    private void DiagnosticChatList() {
        if (BaseHelper.hasInternet(context)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    com.ucloud.common.logger.Log.e("医生id222", "doctor==" + doctorId);
                    com.ucloud.common.logger.Log.e("患者id222", "patientId==" + patientId);
                    com.ucloud.common.logger.Log.e("日期", "date==" + date);
                    diagnosticChatList = BzEcg.getDiagnosticChat(date, doctorId, patientId);
                    com.ucloud.common.logger.Log.e("聊天记录", "diagnosticChatList==" + diagnosticChatList);
                    // The flag is read and set on the pool thread. Only the first completed load
                    // takes the 100 path.
                    if (!refresh) {
                        refresh = true;
                        handler.sendEmptyMessage(100);
                    } else {
                        handler.sendEmptyMessage(200);
                    }
                }
            });
        }
    }

    /**
     * Fetches the doctor record off the main thread, then asks the handler to open the detail
     * screen. Without internet, nothing happens.
     */
    private void getDoctor(final String doctorId) {
        if (BaseHelper.hasInternet(context)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    enDoctor = BzEcg.ECGGetDoctor(doctorId);
                    handler.sendEmptyMessage(300);
                }
            });
        }
    }

    //设置屏幕透明度
    public void backgroundAlpha(float bgAlpha, Activity activity) {
        // Changes the alpha of the whole activity window. 0.65 dims it behind the popup and 1
        // restores it.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_dimss:
                dismiss();
                break;
            // The popup closes at once, and the doctor page opens later, when the background fetch
            // posts message 300.
            case R.id.btn_doctor_chat:
                getDoctor(doctorId);
                dismiss();
                break;
            case R.id.btn_gift:
                // Opens the gift picker in chat mode for this doctor, passing the doctor id under
                // the key DoctorId.
                Intent intent=new Intent(context, GiftChooseActivity.class);
                intent.putExtra("isChat",true);
                // The new-task flag is added before the activity is started from the stored
                // context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("DoctorId",doctorId);
                context.startActivity(intent);
                dismiss();
        }
    }
}
