// Part of the RongCloud IMKit fragment stand-ins (ConversationFragment, ConversationListFragment): a fragment that
// redraws itself from the in-memory chat whenever a conversation gets a message while it is shown.
package io.rong.imkit.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import io.rong.imlib.RongIMClient;

abstract class ChatRefreshFragment extends Fragment {
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    ArrayAdapter<String> adapter;

    abstract void refresh();

    /** The IMKit resource id of this name (rc_list, rc_content, ...), declared in the app's resources. */
    static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /** A list (rc_list) of text rows (rc_content) shown through adapter. */
    ListView list() {
        final Context context = getContext();
        ListView list = new ListView(context);
        list.setId(id(context, "rc_list"));
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new ArrayList<String>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                row.setId(id(context, "rc_content"));
                return row;
            }
        };
        list.setAdapter(adapter);
        return list;
    }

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
