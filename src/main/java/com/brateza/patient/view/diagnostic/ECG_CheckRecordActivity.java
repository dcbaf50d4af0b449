/*
 * Shows the current patient's ECG chat records and opens a private chat for the tapped one.
 * onCreate binds the views, then fetches records for the patient id from MyApplication on MyApp's
 * thread pool. The worker stores the list in chatList and posts message 100, and the handler on
 * the main thread then either builds the adapter or shows the empty layout. onItemClick reads the
 * same chatList by position, so it relies on the list having been loaded before the adapter was
 * attached.
 */
package com.brateza.patient.view.diagnostic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.chat.PrefUitls;
import com.brateza.patient.model.bz.BzEcg;
import com.brateza.patient.view.MyApplication;
import com.brateza.patient.view.activity.BaseActivity;
import com.brateza.patient.view.diagnostic.EnECG.EnEcgChat;

import io.rong.imkit.RongIM;

import java.util.List;

public class ECG_CheckRecordActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView list_chat_record;
    private ImageButton btn_now_check;
    private List<EnEcgChat> chatList;
    private String patientId;
    /**
     * Created during construction on the main thread, so it is tied to the main looper and updates
     * the list there rather than on the pool thread that fetched the data.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 100 is the only code handled and is posted once per completed fetch; the saved
                // right flag is reset to 0 before binding.
                case 100:
                    PrefUitls.saveIsRight(ECG_CheckRecordActivity.this, 0);
                    // An empty result gets the layout_empty view instead of an adapter, so item
                    // clicks are only wired when there is at least one record.
                    if (chatList.size() != 0) {
                        ECG_ChatAdapite ecg_chatAdapite = new ECG_ChatAdapite(ECG_CheckRecordActivity.this, chatList);
                        list_chat_record.setAdapter(ecg_chatAdapite);
                        list_chat_record.setOnItemClickListener(ECG_CheckRecordActivity.this);
                    } else {
                        list_chat_record.setEmptyView(findViewById(R.id.layout_empty));
                    }
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecg__check_record);
        initUI();
        initData();
    }

    private void initData() {
        setTitleText("检查记录");
        patientId = MyApplication.getInstance().getPatientId();
        // Without network getChatRecordList does nothing, so no message arrives and the list gets
        // neither an adapter nor an empty view.
        getChatRecordList(patientId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only logs; chatList may still be null here because the fetch runs asynchronously after
        // onCreate.
        Log.e("报告数据发送者id", "run:chatList 0");
        Log.e("报告数据", "run:chatList " + chatList);
    }

    private void initUI() {
        list_chat_record = (ListView) findViewById(R.id.list_chat_record);
        btn_now_check = (ImageButton) findViewById(R.id.btn_now_check);
        btn_now_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ECG_CheckRecordActivity.this, MedicalActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * @param userId 请使用网络
     */
    public void getChatRecordList(final String userId) {
        if (BaseHelper.hasInternet(this)) {
            // BzEcg.getChat runs off the main thread and its result is handed back through the
            // handler, so this worker never touches views.
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    chatList = BzEcg.getChat(userId);
                    handler.sendEmptyMessage(100);
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position maps straight into chatList because the adapter was built from this very list.
        EnEcgChat enEcgChat = chatList.get(position);

        // The chat starts with the record's receive id and nickname only when a RongIM instance
        // exists; otherwise the tap does nothing.
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().startPrivateChat(this, enEcgChat.getECG_ReceiveId(), enEcgChat.getNickName());
        }
    }

}
