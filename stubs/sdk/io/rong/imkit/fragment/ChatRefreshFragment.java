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

    abstract void refresh();

    /** A list of text rows, with the ids IMKit's layouts give them (its resources merge into the app's). */
    ArrayAdapter<String> textList(ListView list, String listId) {
        final Context c = getContext();
        list.setId(c.getResources().getIdentifier(listId, "id", c.getPackageName()));
        ArrayAdapter<String> a = new ArrayAdapter<String>(c, android.R.layout.simple_list_item_1, new ArrayList<String>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                row.setId(c.getResources().getIdentifier("rc_item_text", "id", c.getPackageName()));
                return row;
            }
        };
        list.setAdapter(a);
        return a;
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
