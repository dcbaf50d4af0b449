// Stand-in for RongCloud IMKit's io.rong.imkit.fragment.ConversationFragment: the messages of the conversation named
// by the activity's rong:// uri (…/conversation/<type>?targetId=..), an input bar that sends typed text, and the
// plugin panel of the registered extension modules. Views are built in code.
package io.rong.imkit.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

public class ConversationFragment extends ChatRefreshFragment {
    private Conversation.ConversationType type;
    private String targetId;
    private RongExtension extension;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri data = getActivity().getIntent().getData();
        targetId = data == null ? null : data.getQueryParameter("targetId");
        type = data == null ? null : Conversation.ConversationType.valueOfName(data.getLastPathSegment());
        if (type == null) type = Conversation.ConversationType.PRIVATE;
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = list();
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        extension = new RongExtension(this, type, targetId);
        extension.send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = extension.input.getText().toString();
                if (text.trim().length() == 0) return;
                RongIM.getInstance().sendMessage(Message.obtain(targetId, type, TextMessage.obtain(text)), null, null,
                        new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(Message message) { }

                            @Override
                            public void onSuccess(Message message) { }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                if (getContext() != null) Toast.makeText(getContext(), "发送失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                extension.input.setText("");
            }
        });
        root.addView(extension);
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (IPluginModule plugin : extension.getPlugins()) plugin.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each row is a plain "name: text" string, and the whole list is rebuilt on any conversation's
     * change; the library draws each message in its own message view.
     */
    @Override
    void refresh() {
        adapter.clear();
        String me = RongIMClient.getInstance().getCurrentUserId();
        for (Message m : RongIMClient.getInstance().getMessages(type, targetId)) {
            String who = m.getSenderUserId() != null && m.getSenderUserId().equals(me) ? "我" : nameOf(m.getSenderUserId());
            adapter.add(who + ": " + preview(m));
        }
    }

    static String nameOf(String userId) {
        UserInfo info = userId == null ? null : RongIM.getInstance().getUserInfo(userId);
        return info != null && info.getName() != null ? info.getName() : userId;
    }

    static String preview(Message m) {
        if (m.getContent() instanceof TextMessage) return ((TextMessage) m.getContent()).getContent();
        return m.getContent() instanceof ImageMessage ? "[图片]" : "";
    }
}
