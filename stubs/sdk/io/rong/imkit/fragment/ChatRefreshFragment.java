// Part of the RongCloud IMKit fragment stand-ins (ConversationFragment, ConversationListFragment): a fragment that
// redraws itself from the in-memory chat whenever a conversation gets a message while it is shown.
package io.rong.imkit.fragment;

import android.support.v4.app.Fragment;

import io.rong.imlib.RongIMClient;

abstract class ChatRefreshFragment extends Fragment {
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    abstract void refresh();

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.getInstance().addChangeListener(refresh);
        refresh();
    }

    @Override
    public void onPause() {
        RongIMClient.getInstance().removeChangeListener(refresh);
        super.onPause();
    }
}
