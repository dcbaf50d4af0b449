// Stand-in for RongCloud IMKit's io.rong.imkit.fragment.ConversationListFragment: lists the in-memory conversations of
// the types named in its uri's query (latest first, names through the app's UserInfoProvider) and hands a tap to the
// app's ConversationListBehaviorListener, opening the conversation itself when the listener does not take it.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class ConversationListFragment extends ChatRefreshFragment {
    private Uri uri;
    private final List<UIConversation> rows = new ArrayList<>();

    public void setUri(Uri uri) { this.uri = uri; }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = list();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UIConversation c = rows.get(position);
                RongIM.ConversationListBehaviorListener l = RongIM.getConversationListBehaviorListener();
                if (l == null || !l.onConversationClick(getContext(), view, c)) {
                    RongIM.getInstance().startConversation(getContext(), c.getConversationType(),
                            c.getConversationTargetId(), c.getUIConversationTitle());
                }
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                RongIM.ConversationListBehaviorListener l = RongIM.getConversationListBehaviorListener();
                return l != null && l.onConversationLongClick(getContext(), view, rows.get(position));
            }
        });
        return list;
    }

    @Override
    void refresh() {
        Set<Conversation.ConversationType> types = EnumSet.allOf(Conversation.ConversationType.class);
        if (uri != null) {
            types.clear();
            // Only the parameter names are read; the value, which in the library says whether that
            // type is aggregated, is ignored.
            for (String name : uri.getQueryParameterNames()) {
                Conversation.ConversationType t = Conversation.ConversationType.valueOfName(name);
                if (t != null) types.add(t);
            }
        }
        rows.clear();
        adapter.clear();
        for (Message m : RongIMClient.getInstance().getConversations(types)) {
            String title = ConversationFragment.nameOf(m.getTargetId());
            rows.add(new UIConversation(m.getConversationType(), m.getTargetId(), title));
            // Rows show only the title and the last message's text, without the unread counts and
            // times the library's list shows.
            adapter.add(title + "\n" + ConversationFragment.preview(m));
        }
    }
}
