/*
 * Lets the patient pick a gift from a list fetched from the server and send it to a doctor,
 * optionally tied to a circle message. onCreate reads the intent extras and the stored patient,
 * then loads the gift list on MyApp.threadPool and shows it back on the UI thread. Tapping an item
 * opens a confirm dialog, and confirming sends the gift on a worker thread. On success the gift
 * price is taken off the locally stored balance and the activity finishes with RESULT_OK, adding
 * the gift id and name when opened from chat.
 */
package com.brateza.patient.view.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.circle.GiftAdapter;
import com.brateza.patient.control.tool.ActivityCollector;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.bz.BzChat;
import com.brateza.patient.model.bz.BzMutual;
import com.brateza.patient.model.da.DaGiftList;
import com.brateza.patient.model.entity.ChatGift;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnPatient;
import com.brateza.patient.view.activity.BaseActivity;
import com.brateza.patient.view.dialog.DialogFactory;
import com.brateza.patient.view.dialog.DialogTwoButton;

import java.util.List;

/**
 * @Description:聊天室选择礼物界面
 */

public class GiftChooseActivity extends BaseActivity {
    private ListView listview;
    private List<ChatGift> giftList;
    private static String PatientId;
    private static String DoctorId;
    private String CircleMessageId;
    private boolean isChat = false;
    private DialogTwoButton mDialog; // 显示文本对话框
    private TextView content_text; // 提示内容显示框
    /**
     * Kept as a field so the single dialog listener always sends the gift tapped most recently.
     */
    private ChatGift selectedGift; // 当前待赠送的礼物
    private GiftAdapter giftAdapter;
    private CommEntity commEntity;
    private EnPatient enPatient;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_choose);
        // Registered here and removed in onDestroy, so ActivityCollector only holds live
        // instances.
        ActivityCollector.getInstance().addActivity(this);
        initView();
        initData();
    }

    private void initView() {
        listview=(ListView)findViewById(R.id.listview);
    }
    private void initData() {

        setTitleText(R.string.choose_gift);
        // isChat decides whether the result Intent carries gift extras. CircleMessageId decides
        // which send request overload is used.
        isChat = getIntent().getBooleanExtra("isChat",false);
        DoctorId = getIntent().getStringExtra("DoctorId");
        CircleMessageId=getIntent().getStringExtra("CircleMessageId");
        enPatient= LocalDataManager.getInstance().getEnPatient(this);
        // PatientId comes from the locally stored patient, not from the intent.
        PatientId = enPatient.PatientId;
        GetGiftList(PatientId);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                try {
                    // The clicked position indexes giftList directly, since the adapter is built
                    // from that same list in the same order.
                    ChatGift giftInfo = giftList.get(arg2);
                    showTipView(giftInfo);
                }catch (Exception e){

                }

            }
        });
    }

    /**
     * 刷新礼物列表
     */
    private void refreshData() {
        // An empty list leaves the ListView without an adapter and nothing is cached through
        // BzChat.
        if (giftList.size() <= 0)
            return;
        giftAdapter = new GiftAdapter(this, giftList);
        listview.setAdapter(giftAdapter);
        giftAdapter.notifyDataSetChanged();
        // The freshly fetched list is also passed to BzChat, after it is shown.
        BzChat.getInstance().insertChatGift(giftList);
    }
    /**
     * @Description:获取礼物列表请求服务端
     */
    private void GetGiftList(final String patientId) {
        // Without a connection no request is made and no message is shown. The progress dialog is
        // only dismissed.
        if (!BaseHelper.hasInternet(this)) {
            dismissProgressDialog();
        } else {
            showProgressDialog();
            MyApp.threadPool.execute(new Runnable() {

                @Override
                public void run() {
                    // giftList is written on the worker thread and read only inside the
                    // runOnUiThread callback that follows.
                    giftList = DaGiftList.GetGiftList(patientId);
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            dismissProgressDialog();
                            // A null result leaves the screen empty; the progress dialog is
                            // dismissed either way.
                            if (giftList != null) {
                                refreshData();
                            }

                        }
                    });

                }
            });
        }
    }

    /**
     * @Description:送礼物请求
     */
    private void GiveGiftToDoctor(final ChatGift info) {
        if (!BaseHelper.hasInternet(this)) {
            dismissProgressDialog();
        } else {
            showProgressDialog();
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // With no CircleMessageId (null or empty) the three-argument request is used.
                    // Otherwise the message id is sent first, ahead of the gift, doctor and
                    // patient ids.
                    if (TextUtils.isEmpty(CircleMessageId)){
                        commEntity= DaGiftList.GiveGiftToDoctor(info.GiftId, DoctorId, PatientId);
                    }else {
                        commEntity = DaGiftList.GiveGiftToDoctor(CircleMessageId,info.GiftId,DoctorId, PatientId);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            if (commEntity != null) {
                                // Only result code "0000" counts as success; any other code shows
                                // the server's resultMsg instead.
                                if(commEntity.resultCode.equals("0000")){
                                    // The price is subtracted from the cached balance and saved,
                                    // with no reload from the server. For example, a balance of
                                    // 100.0 and a price of 12.5 leaves 87.5.
                                    enPatient.Amount -= Double.valueOf(info.Price);
                                    LocalDataManager.setAmount(GiftChooseActivity.this, enPatient.Amount);
                                    Toast.makeText(GiftChooseActivity.this, "赠送礼物成功", Toast.LENGTH_SHORT).show();
                                    // Chat callers get giftId and giftName back in the result
                                    // Intent, while other callers get RESULT_OK alone.
                                    if(isChat){
                                        Intent intent = new Intent();
                                        intent.putExtra("giftId",info.GiftId);
                                        intent.putExtra("giftName",info.FullName);
                                        setResult(RESULT_OK,intent);
                                    }else{
                                        setResult(RESULT_OK);
                                    }
                                    finish();
                                }else{
                                    Toast.makeText(GiftChooseActivity.this, commEntity.resultMsg, Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                Toast.makeText(GiftChooseActivity.this, "送礼物失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });
        }
    }
    /**
     * @Description:显示提示
     */
    public void showTipView(final ChatGift info) {
        selectedGift = info;
        // The dialog and its text view are inflated once and reused for later taps.
        if(mDialog==null){
            View contentViews = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text, null);
            content_text = (TextView) contentViews.findViewById(R.id.tips_tv);
            mDialog = new DialogTwoButton(this, contentViews, "确定", "取消", new DialogFactory.DialogListener() {
                @Override
                public void click(String str) {
                    // The labels are matched against the exact button texts passed to the
                    // DialogTwoButton constructor above.
                    if (str.equals("确定")) {
                        GiveGiftToDoctor(selectedGift);
                        mDialog.dismiss();
                    }
                    if (str.equals("取消")) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        // The text is set on every call, so the reused dialog shows the gift just tapped with its
        // price.
        content_text.setText("感谢医生，送他" + info.FullName + "（价值￥" + info.Price + "）");
        mDialog.setTitle("提示");
        mDialog.show();
    }

    private void addChatInfo(final String giftId){
        MyApp.threadPool.execute(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
    /**
     * 记录聊天室操作到服务器
     */
    private void RecordChatInfo(final String giftId,final String Time){
        // Offline, the record is silently skipped. The fixed "3" and the empty strings are passed
        // as they stand to BzMutual.RecordChatInfo.
        if (BaseHelper.hasInternet(this)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    BzMutual.RecordChatInfo(DoctorId,enPatient.PatientId, "3","", Time, "",giftId);
                }
            });
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.getInstance().removeActivity(this);
    }
}
