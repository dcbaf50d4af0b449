/*
 * One page of diagnostic records for a single date, taken from the date list at the page's
 * position. The constructor stores its inputs in the arguments bundle, and onCreate reads them
 * back into fields. onCreateView inflates the list and starts a background load through
 * BzEcg.GetDiagnosticMeet. The pool thread writes the shared field getDiagnosticMeetlist and
 * signals the main-thread handler, which binds DiagnosticAdapiet to the list. If records exist,
 * the handler also passes the first record's doctor to the host activity, which must be an
 * Ecg_Check_RecordActivity.
 */
package com.brateza.patient.view.diagnostic;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.brateza.patient.R;
import com.brateza.patient.model.bz.BzEcg;
import com.brateza.patient.view.diagnostic.EnECG.enDiagnosticMeet;

import java.util.ArrayList;
import java.util.List;

public class CheckRecordFragment extends Fragment {


    private int position;
    private List<String> dates2;
    private String headImg;
    private String patientName;
    private View inflate;
    private ListView list_diagnostic;
    private String patientid;
    private List<enDiagnosticMeet> getDiagnosticMeetlist;
    private String doctorId;

    /**
     * The system uses this public no-argument constructor to rebuild the fragment, then restores
     * its fields from the saved arguments.
     */
    public CheckRecordFragment() {
    }

    /**
     * position must be a valid index into dates2, since the background load calls
     * dates2.get(position). The values are kept in the arguments, so a page rebuilt by the system
     * gets them back in onCreate.
     */
    public CheckRecordFragment(int position, List<String> dates2, String patientId, String patientName, String headImg) {
        super();
        Bundle args = new Bundle();
        args.putInt("position", position);
        // Copied into an ArrayList because putStringArrayList accepts only that type.
        args.putStringArrayList("dates2", new ArrayList<String>(dates2));
        args.putString("patientName", patientName);
        args.putString("headImg", headImg);
        args.putString("patientId", patientId);
        setArguments(args);
        this.doctorId = doctorId;
        Log.e("页码", "d第几页====" + patientId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null here, so the fragment has to be created through the
        // five-argument constructor or recreated by the system from its saved state.
        position = getArguments().getInt("position");
        dates2 = getArguments().getStringArrayList("dates2");
        patientName = getArguments().getString("patientName");
        headImg = getArguments().getString("headImg");
        patientid = getArguments().getString("patientId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        inflate = inflater.inflate(R.layout.fragment_check_record, container, false);
        intView();
        // The load restarts every time the view is recreated, for example when a pager brings the
        // page back.
        getExistsDates();


        return inflate;
    }

    private void intView() {

        list_diagnostic = (ListView) inflate.findViewById(R.id.list_diagnostic);
    }


    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A page left before its load ended shows nothing.
            if (getActivity() == null) {
                return;
            }
            // The adapter is set even when the list is null or empty; it then reports zero rows.
            list_diagnostic.setAdapter(new DiagnosticAdapiet((Activity) getContext(), getDiagnosticMeetlist, patientid, patientName, headImg));
            // No records for this date: nothing to take the doctor from
            if (getDiagnosticMeetlist == null || getDiagnosticMeetlist.isEmpty()) {
                return;
            }
            enDiagnosticMeet enDiagnosticMeet = getDiagnosticMeetlist.get(0);
            // The cast fails if the host is any other activity.
            Ecg_Check_RecordActivity ecg_check_recordActivity = (Ecg_Check_RecordActivity) getActivity();
            ecg_check_recordActivity.setDoctor(enDiagnosticMeet.DoctorId, enDiagnosticMeet.getDoctorName());
            Log.e("医生Id", "enDiagnosticMeet.DoctorId===" + enDiagnosticMeet.DoctorId);
        }
    };

    private void getExistsDates() {
        // Without a connection no load runs and the list gets no adapter.
        if (BaseHelper.hasInternet(getContext())) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    Log.e("诊断记录", "getDiagnosticMeetlist=patientid===" + patientid);
                    Log.e("诊断记录", "getDiagnosticMeetlist=doctorId===" + doctorId);
                    Log.e("诊断记录", "getDiagnosticMeetlist=dates2===" + dates2.get(position));
                    // Written on the pool thread and read by the handler; message 100 tells it the
                    // write is done.
                    getDiagnosticMeetlist = BzEcg.GetDiagnosticMeet(patientid, dates2.get(position));
                    com.ucloud.common.logger.Log.e("诊断记录","getDiagnosticMeetlist====" + getDiagnosticMeetlist);
                    handler.sendEmptyMessage(100);
                }
            });
        }

    }

    @Override
    public void onStop() {
        super.onStop();

    }
}
