/*
 * List adapter for one date's diagnostic records. getCount reports zero for a null list. Each row
 * is inflated from ecg_diagnostic_list and filled by its DiagnosticItemView from the record at
 * that position, together with the patient's name, head image and this adapter.
 */
package com.brateza.patient.view.diagnostic;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brateza.patient.R;
import com.brateza.patient.view.diagnostic.EnECG.enDiagnosticMeet;

import java.util.List;

public class DiagnosticAdapiet extends BaseAdapter {

    private List<enDiagnosticMeet> DiagnosticMeetList;
    private Context context;

    private LayoutInflater inflater = null;
    private String patientName;
    private String patientId;
    private String headImg;
    /**
     * Stays true for every row, as nothing in this adapter changes it.
     */
    private boolean isFirst = true;

    public DiagnosticAdapiet(Context context, List<enDiagnosticMeet> DiagnosticMeetList, String patientId, String patientName, String HeadImg) {
        this.context = context;
        this.DiagnosticMeetList = DiagnosticMeetList;
        this.patientName = patientName;
        this.patientId = patientId;
        this.headImg = HeadImg;
        Log.e("记录", "DiagnosticMeetList====" + DiagnosticMeetList);
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {

        return DiagnosticMeetList == null ? 0 : DiagnosticMeetList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View inflate = inflater.inflate(R.layout.ecg_diagnostic_list, null);
        DiagnosticItemView diagnostic_item = (DiagnosticItemView) inflate.findViewById(R.id.diagnostic_item);

        // The list is non-null whenever rows are requested, because getCount returns zero for
        // null.
        enDiagnosticMeet enDiagnosticMeet = DiagnosticMeetList.get(position);

        // Passes this adapter so the item view can refer back to the list it belongs to.
        diagnostic_item.setDiagnostic(context, enDiagnosticMeet, this, headImg, patientName, isFirst);
        return inflate;
    }
}
