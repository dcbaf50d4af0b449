/*
 * Runs the chat tab of a live room through a Rong IM chat room named by the live item's ChatGroup.
 * Once the activity is created it builds the view and message list, registers a receive listener
 * and joins the room; a successful join sends a Type 2 message without text. Tapping the input
 * field opens a bottom popup whose send button wraps the text in an EnChatMessage, turns it
 * through CustomMessage into a TextMessage and sends it to the room. Confirmed sends and received
 * room messages both go through showMessage, which caps the list and updates the list view only
 * while the user is at the bottom. onDestroy quits the room and clears the listener.
 */
package com.brateza.patient.view.video.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mobile.util.ToastHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.video.OnliveRoomChatItemAdapter;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.entity.EnPatient;
import com.brateza.patient.model.entity.EnTencentUser;
import com.brateza.patient.model.entity.EnVideoOnlive;
import com.brateza.patient.model.video.CustomMessage;
import com.brateza.patient.model.video.EnChatMessage;
import com.brateza.patient.model.video.MessageFactory;
import com.ucloud.common.logger.Log;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ChatFragment extends Fragment implements View.OnClickListener {
    private View mBaseView;
    private EnTencentUser enUser;
    private EnPatient enPatient;
    /**
     * Parsed chat messages in arrival order; once it holds more than listSize the oldest is
     * dropped before each add.
     */
    private List<com.brateza.patient.model.video.Message> messageList;
    private OnliveRoomChatItemAdapter mAdapter;
    private Context mContext;
    private Activity mActivity;
    private EditText send_text;
    private EditText mInput;
    private TextView mSendText;
    private PopupWindow mPopWindow;
    private ListView listView;
    /**
     * True while the last row is visible; new messages update the view and scroll only when it is
     * true.
     */
    private boolean autoScrollFlag = true;
    /**
     * The list tops out at 301 entries: at 301 one is removed and one added.
     */
    private int listSize = 300;
    private EnVideoOnlive enVideoOnlive;

    public ChatFragment() {

    }

    // The live item is kept in the arguments, which the framework restores when it recreates the
    // fragment through the empty constructor.
    public ChatFragment(EnVideoOnlive en) {

        Bundle args = new Bundle();
        args.putSerializable("enVideoOnlive", en);
        setArguments(args);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments set by the one-argument constructor.
        enVideoOnlive = (EnVideoOnlive) getArguments().getSerializable("enVideoOnlive");
    }

    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        mActivity = getActivity();
        mActivity = getActivity();
        // The view is inflated once and reused; detaching it from an old parent is needed because
        // Android will not add a view that already has a parent.
        if (mBaseView == null) {
            mBaseView = inflater.inflate(R.layout.video_activity_onlive_room_tab_chat, container, false);
        }
        ViewGroup parent = (ViewGroup) mBaseView.getParent();
        if (parent != null) {
            parent.removeView(mBaseView);
        }
        return mBaseView;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initView needs the inflated view, and joinRoom's success callback reads
        // enPatient, which initData loads.
        initView();
        initData();
        //聊天消息监听
        RongIM.setOnReceiveMessageListener(rongListner);
        joinRoom();
    }

    public void initView() {

        send_text = (EditText) getView().findViewById(R.id.input_et);
        listView = (ListView) getView().findViewById(R.id.zListView);

        // initView runs before initData, so on first creation the adapter is built before
        // messageList is created; the list reaches the adapter through updateListView.
        if (mAdapter == null){
            mAdapter = new OnliveRoomChatItemAdapter(mContext, messageList);
        }
        listView.setAdapter(mAdapter);
        listView.setOnScrollListener(scrollListener);
        send_text.setOnClickListener(this);

    }

    public void initData() {
        messageList = new ArrayList<>();
        enPatient = LocalDataManager.getInstance().getEnPatient(getActivity());

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.input_et:
                // A new popup and its own input field are built on each tap; mInput and mSendText
                // then point at the newest one.
                View mView = mActivity.getLayoutInflater().inflate(R.layout.popup_send_message, null);
                mInput = (EditText) mView.findViewById(R.id.send_text);
                mSendText = (TextView) mView.findViewById(R.id.send_btn);
                mSendText.setOnClickListener(this);
                // Created unfocusable and then made focusable so its input field can take typing.
                mPopWindow = new PopupWindow(mView, WindowManager.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
                mPopWindow.setBackgroundDrawable(new BitmapDrawable());
                mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                mPopWindow.setFocusable(true);
                //显示在底部作为虚拟键盘
                mPopWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                //始终弹出输入法
                InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Toggles the soft keyboard so it opens alongside the popup.
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;

            /* 处理发送事件 */
            case R.id.send_btn:

                // Empty input is ignored, so nothing is sent.
                if (mInput.getText().length() > 0) {
                    sendText();
                }


                break;
        }
    }

    public void hideSoftInputFromWindow(View view) {

        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard tied to the window of the given view.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    //加入聊天室，成功后发送欢迎消息
    private void joinRoom() {

        // Join errors are ignored, so no Type 2 message is sent when joining fails.
        RongIM.getInstance().joinChatRoom(enVideoOnlive.ChatGroup, -1, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                EnChatMessage chatMessage = new EnChatMessage();
                chatMessage.Type = 2;
                chatMessage.Role = 0;
                chatMessage.UserId = enPatient.PatientId;
                chatMessage.UserName = enPatient.NickName;
                chatMessage.UserType = 1;
                chatMessage.UserImage = enPatient.HeadImg;
                CustomMessage customObject = new CustomMessage(chatMessage);
                TextMessage textMessage = TextMessage.obtain(customObject.getMessage());
                sendMessge(textMessage);

            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });

    }

    private void sendMessge(MessageContent msgObject) {

        // The Rong user info uses the patient's UserName as id, NickName as name and HeadImg as
        // portrait, while the chat payload carries PatientId.
        UserInfo usInfo = new UserInfo(enPatient.UserName, enPatient.NickName, Uri.parse(enPatient.HeadImg));
        msgObject.setUserInfo(usInfo);
        // Addressed to the live item's ChatGroup as a chat room conversation.
        io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(enVideoOnlive.ChatGroup, Conversation.ConversationType.CHATROOM, msgObject);
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {

            @Override
            public void onAttached(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                // The sender's own message is shown only after the send is confirmed, so a failed
                // send never appears in the list.
                showMessage(message);
                Log.e("", "");
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {

                // Being muted in the room gets its own toast; every other error gets a generic
                // retry message.
                if (errorCode == RongIMClient.ErrorCode.FORBIDDEN_IN_CHATROOM) {
                    ToastHelper.displayToastShort(mActivity,"你已被管理员禁言");
                } else {
                    ToastHelper.displayToastShort(mActivity,"发送失败,请稍后再试");
                }
            }


        });
    }

    //退群
    private void quitChatRoom() {
        RongIM.getInstance().quitChatRoom(enVideoOnlive.ChatGroup, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });

    }

    // 自定义接收消息结果
    private RongIMClient.OnReceiveMessageListener rongListner = new RongIMClient.OnReceiveMessageListener() {
        // Only chat room messages are shown; all other conversation types are passed over.
        @Override
        public boolean onReceived(final io.rong.imlib.model.Message message, int i) {
            //区分是不是聊天室消息
            if (message.getConversationType() == Conversation.ConversationType.CHATROOM) {
                // The SDK calls this on its own thread; the list the adapter shows is changed on
                // the UI thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showMessage(message);
                    }
                });
            }
            return false;
        }
    };

    //将收到的消息更新到聊天界面
    private void showMessage(io.rong.imlib.model.Message message) {
        // A null message only redraws the adapter without adding anything.
        if (message == null) {
            mAdapter.notifyDataSetChanged();
        } else {
            // Room message content is cast to TextMessage and its text parsed by MessageFactory;
            // text it cannot turn into a message yields null and is skipped.
            TextMessage texeMesage = (TextMessage) message.getContent();
            com.brateza.patient.model.video.Message mMessage = MessageFactory.getMessage(texeMesage.getContent());
            if (mMessage != null) {
                // Only the first message in the list gets setHasTime(null).
                if (messageList.size() == 0) {
                    mMessage.setHasTime(null);
                }
                if (messageList.size() > listSize) {
                    messageList.remove(0);
                }
                messageList.add(mMessage);
                Log.e("需要展示的消息", "mMessage===" + mMessage);
                // When the user has scrolled up the message is stored but not shown until they
                // return to the bottom, where onScroll pushes the list to the adapter.
                if (autoScrollFlag) {
                    handler.sendEmptyMessage(100);
                }
            }
        }
    }

    //发送文本
    private void sendText() {

        EnChatMessage chatMessage = new EnChatMessage();
        chatMessage.Type = 1;
        chatMessage.Role = 0;
        chatMessage.Message = mInput.getText().toString();
        chatMessage.UserId = enPatient.PatientId;
        chatMessage.UserName = enPatient.NickName;
        chatMessage.UserType = 1;
        chatMessage.UserImage = enPatient.HeadImg;
        CustomMessage customObject = new CustomMessage(chatMessage);
        TextMessage textMessage = TextMessage.obtain(customObject.getMessage());
        sendMessge(textMessage);
        mInput.setText("");

    }

    /**
     * Every message this handler processes pushes the whole list to the adapter and scrolls to the
     * last row; runnables posted to it run on the main thread without passing through here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mAdapter.updateListView(messageList);
            listView.setSelection(mAdapter.getCount() - 1);
        }
    };

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // At the bottom when the visible rows reach the end, e.g. first 10 plus 5 visible
            // equals 15 total.
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                if (!autoScrollFlag) {
                    // Returning to the bottom after scrolling up shows messages that arrived
                    // meanwhile.
                    mAdapter.updateListView(messageList);
                }
                autoScrollFlag = true;
            } else {
                autoScrollFlag = false;
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the listener to null removes the receive listener registered in
        // onActivityCreated.
        quitChatRoom();
        RongIM.setOnReceiveMessageListener(null);
    }


}
