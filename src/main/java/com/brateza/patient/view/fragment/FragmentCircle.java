/*
 * Loads the doctors' posts on a pool thread and shows them through a list adapter. The swipe
 * gesture, refresh() and the handler all lead to the same reload, which fetches the first page and
 * hands it to the adapter on the UI thread. setmActivity must be called before the view is
 * created, because the adapter, the network check and the UI-thread hop all use that activity.
 */
package com.brateza.patient.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.circle.CircleAdapter;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.bz.BzCircle;
import com.brateza.patient.model.entity.EnCircle;

import java.util.List;

/**
 * The doctor feed tab (医生动态): the latest posts of the patient's doctors, newest first, one
 * CircleItemView each. Pulling down, refresh() and message 10007 (a post's details or gift
 * screen returned RESULT_OK) load it again.
 */
public class FragmentCircle extends Fragment {
    private static final int PAGE_SIZE = 20;
    private Activity mActivity;
    private SwipeRefreshLayout refreshLayout;
    private CircleAdapter adapter;

    /**
     * Bound to the thread that creates the fragment; other screens post 10007 here, and any other
     * message is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10007) {
                refresh();
            }
        }
    };

    public void setmActivity(Activity activity) {
        mActivity = activity;
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle, container, false);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        // The adapter starts with no list, so rows appear only after refresh() has run.
        adapter = new CircleAdapter(mActivity, LocalDataManager.getPatientId(mActivity), null);
        ((ListView) view.findViewById(R.id.circle_listview)).setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        return view;
    }

    /** Loads the first page of the feed again (nothing happens before the view exists; offline it only stops the spinner). */
    public void refresh() {
        // Before onCreateView the adapter is null and refreshLayout may be null too, hence the
        // separate check before stopping the spinner.
        if (adapter == null || !BaseHelper.hasInternet(mActivity)) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            return;
        }
        refreshLayout.setRefreshing(true);
        MyApp.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Always offset 0 and PAGE_SIZE rows: each reload asks for the newest 20 posts,
                // not a further page.
                final List<EnCircle> list = BzCircle.getListDoctorCircleMessage(LocalDataManager.getPatientId(mActivity), 0, PAGE_SIZE);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                        // A null result leaves the rows already shown untouched; the spinner stops
                        // either way.
                        if (list != null) {
                            adapter.updateListView(list);
                        }
                    }
                });
            }
        });
    }
}
