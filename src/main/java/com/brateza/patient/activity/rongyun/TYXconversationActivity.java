/*
 * Hosts a one-to-one RongIM chat with a doctor, whose id and title arrive as the targetId and
 * title query parameters of the launching Intent's data URI. onCreate styles the status bar.
 * initView then reads the URI and the saved isRight flag, which hides the input bar when it is 1.
 * intDate finds the matching doctor in the patient's stored list, and Push reconnects to RongIM
 * when the screen is not opened from a rong push link and the client is disconnected. Leaving
 * during an active call asks for confirmation first.
 */
package com.brateza.patient.activity.rongyun;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.chat.PrefUitls;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.bz.BzPatient;
import com.brateza.patient.model.entity.EnDoctor;
import com.brateza.patient.model.entity.EnPatient;
import com.brateza.patient.view.activity.MainActivity;
import com.brateza.patient.view.activity.circle.GiftChooseActivity;
import com.brateza.patient.view.activity.doctor.DoctorDetailActivity;
import com.brateza.patient.view.activity.user.LoginActivity;

import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallSession;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.List;

public class TYXconversationActivity extends FragmentActivity implements View.OnClickListener {
    private TextView mTitle;
    private ImageView back_iv;
    private RelativeLayout isTv_shuru;
    private Button btnToChat;
    private Intent intent;
    private EnPatient enPatient ;
    private String userName;
    private List<EnDoctor> doctorList ;
    /**
     * Conversation target id from the launch URI; set in initView and used by intDate,
     * getDoctorInfo and the gift button.
     */
    private String doctorId;
    /**
     * Matched from the local list in intDate; it stays null when no entry matches and is passed
     * unchanged to the doctor detail screen.
     */
    private EnDoctor enDoctor;
    private Button btn_gift;
    private int isRight;//为1时隐藏输入栏
    /**
     * Title from the URI, or the nickname fetched later by getDoctorInfo.
     */
    private String name ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices keep the
        // default status bar.
        if (Build.VERSION.SDK_INT>=23){
            View decorView = getWindow().getDecorView();
            if (decorView != null) {
                int vis = decorView.getSystemUiVisibility();
                Window window = getWindow();
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.textBlue));
                // ORs the light-status-bar flag into the visibility read before, keeping the
                // earlier flags that the call above had replaced.
                decorView.setSystemUiVisibility(vis | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }

        }
        setContentView(R.layout.activity_tyx_conversation);
        // Runs before initView, so this logs the field's default value 0.
        Log.e("聊天挡板", "isRight: " + isRight );
        initView();
        // Must follow initView, which sets the doctorId that intDate compares against.
        intDate();
        Push();
    }

    private void intDate() {
        enPatient = LocalDataManager.getInstance().getEnPatient(this);
        LocalDataManager.getInstance();
        // Loads the doctor list stored under "doctorList" for the logged-in patient's user name.
        doctorList = LocalDataManager.LoadLocalEntityList(this, EnDoctor.class, "doctorList", enPatient.UserName);
        Log.e("聊天挡板", "intDate: " +doctorList);
        // The last matching entry wins; with no match, enDoctor keeps its previous value, which is
        // null on first creation.
        for (int i = 0; i < doctorList.size(); i++) {
            if (doctorId.equals(doctorList.get(i).DoctorId)) {
                Log.e("聊天挡板", "intDate:doctorList " +doctorList.get(i).DoctorId);
                Log.e("聊天挡板", "intDate:doctorId " +doctorId);
                enDoctor = doctorList.get(i);
            }
        }

    }

    private void initView() {
        // Read first because it decides the input bar's visibility below; it is saved as 1 before
        // leaving for the doctor detail and as 0 when a chat is opened from the conversation list.
        isRight = PrefUitls.getIsRight(this);
        mTitle = (TextView) findViewById(R.id.title_tv);
        back_iv = (ImageView) findViewById(R.id.back_iv);
        isTv_shuru = (RelativeLayout) findViewById(R.id.tv_shuru);
        btnToChat = (Button) findViewById(R.id.btn_to_chat);
        btn_gift = (Button) findViewById(R.id.btn_gift);
        btn_gift.setOnClickListener(this);
        btnToChat.setOnClickListener(this);
        back_iv.setOnClickListener(this);

        // RongIM launches this screen with a URI carrying targetId and title as query parameters.
        doctorId = getIntent().getData().getQueryParameter("targetId");
        name = getIntent().getData().getQueryParameter("title");


        // With no title, the raw id is shown until getDoctorInfo replaces it with the doctor's
        // nickname.
        if (!TextUtils.isEmpty(name)) {
            mTitle.setText(name);
        }else{
            mTitle.setText(doctorId);
            getDoctorInfo() ;

        }



        Log.e("聊天挡板11111", "isRight: " + isRight );
        Log.e("聊天挡板11111", "isRight: " + isRight );
        Log.e("聊天挡板11111", "isRight: " + isRight );
        Log.e("聊天挡板11111", "isRight: " + isRight );
        // Only the exact value 1 hides the input bar; any other value, including the default 0,
        // shows it.
        if(isRight == 1){
            isTv_shuru.setVisibility(View.GONE);
        }else {
            isTv_shuru.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back_iv:
                // A live RongCallClient session means a call is in progress, so leaving needs
                // confirmation.
                if(RongCallClient.getInstance() != null && RongCallClient.getInstance().getCallSession() != null){
                    dialog();
                }else{
                    finish();
                }

                break;
            case R.id.btn_to_chat:
                //跳转到医生详情
                PrefUitls.saveIsRight(this,1);
                // Because 1 was saved first, the next chat screen created hides its input bar;
                // this screen finishes after starting the detail screen.
                intent = new Intent(TYXconversationActivity.this, DoctorDetailActivity.class);
                intent.putExtra("enDoctor", enDoctor);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_gift:
                // Sends the same extras as MyPluginExtend: isChat true and the doctor id taken
                // from the URI.
                Intent intent = new Intent(TYXconversationActivity.this, GiftChooseActivity.class);
                intent.putExtra("isChat",true);
                //这个点击是来自会话界面
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("DoctorId", doctorId);
                startActivity(intent);
                break;
        }
    }

    /**
     * Confirming hangs up the current session, if one still exists, and finishes the screen;
     * cancelling leaves both the call and the screen as they are.
     */
    private void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("正在通话");
        builder.setMessage("点击确定将结束通话");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Checked again because the call may have ended while the dialog was open.
                if (RongCallClient.getInstance() != null && RongCallClient.getInstance().getCallSession() != null) {

                    RongCallSession callSession = RongCallClient.getInstance().getCallSession();

                    RongCallClient.getInstance().hangUpCall(callSession.getCallId());
                }
                 finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();

    }

    //直接按物理键
    @Override
    public void onBackPressed() {

        // Same check as the back icon, so the hardware back key also asks before ending a call.
        if(RongCallClient.getInstance() != null && RongCallClient.getInstance().getCallSession() != null){
            dialog();
        }else{
            finish();
        }
    }


    /**
     * Skipped without network. The fetch runs on the app's shared thread pool, and the title
     * change is posted back with runOnUiThread because views may only be changed on the UI thread.
     * A null result leaves the id as the title.
     */
    private void getDoctorInfo() {

        if (BaseHelper.hasInternet(this)) {
            MyApp.threadPool.execute(new Runnable() {

                @Override
                public void run() {

                    final EnDoctor enDoctor = BzPatient.GetDoctorInfo(doctorId);
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (enDoctor != null) {
                                name = enDoctor.NickName ;
                                mTitle.setText(name);
                            }
                        }
                    });
                }
            });
        }
    }



    private void Push() {
        Intent intent = getIntent();

        // Links with the rong scheme and a push parameter skip the reconnect check; any other
        // launch calls enterActivity when RongIM reports DISCONNECTED.
        if (intent.getData().getScheme().equals("rong") && intent.getData().getQueryParameter("push") != null) {

            if (intent.getData().getQueryParameter("push").equals("true")) {
            }
        } else {
            if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED)) {
                enterActivity();
            }
        }
    }


    /**
     * Every path through here ends this screen: it either starts login and finishes, or
     * reconnect's callback does so.
     */
    private void enterActivity() {
        String s = LocalDataManager.getRongCloudToken(getApplicationContext());
        Log.e("收到 push 消息后", "TYXconversationListActivity==========");
        // An empty stored token (the stored default) means none, so the user is sent to log in.
        if (s.equals("")) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            reconnect(s);
        }
    }

    /**
     * Every outcome finishes this screen: a rejected token or an error sends the user to login,
     * and success opens MainActivity rather than returning to the chat.
     */
    private void reconnect(String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                startActivity(new Intent(TYXconversationActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onSuccess(String s) {
                startActivity(new Intent(TYXconversationActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                startActivity(new Intent(TYXconversationActivity.this, LoginActivity.class));
                finish();
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the flag, but the input bar's visibility is set only in initView, so a changed
        // value is applied only when the screen is next created.
        isRight = PrefUitls.getIsRight(this);
        // Paired with onPageEnd in onPause so Baidu Mobstat times each visible stretch of the
        // online consultation page (在线咨询).
        StatService.onPageStart(this, "在线咨询");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "在线咨询");
    }
}
