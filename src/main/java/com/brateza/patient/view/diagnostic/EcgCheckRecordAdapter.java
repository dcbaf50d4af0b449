/*
 * Binds RecordModel check records into list_check_record_items rows showing check time, diagnosis
 * type, condition and findings. The list is held by reference and replaced wholesale through
 * updateListView, which calls notifyDataSetChanged to redraw. getView reuses recycled rows via
 * ViewHolder tags, converts the tested seconds to a date string and parses the JSON ext field for
 * the findings text.
 */
package com.brateza.patient.view.diagnostic;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mobile.util.JSONHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.DataTime;
import com.zalsanor.interfacelib.RecordModel;

import java.util.List;

public class EcgCheckRecordAdapter extends BaseAdapter {

    private LayoutInflater inflater=null;

    private Context comtext;
    /**
     * This array is indexed by getType() / 2, so types 1, 3 and 5 map to 0, 1 and 2.
     */
    private String[] Diagnosis_type = new String[]{"心律失常检查","心肌缺血评估","心脏负荷检查"};
    /**
     * A null list is treated as empty by getCount, so getView is not asked for rows in that case.
     */
    private List<RecordModel> dataList;
    /**
     * Reassigned on every getView call, so it only holds the last row bound, not a selected item.
     */
    private RecordModel recordModel;

    public   EcgCheckRecordAdapter(Context comtext,List<RecordModel> dataList){
        this.comtext=comtext;
        this.dataList=dataList;
        inflater= LayoutInflater.from(comtext);
    }

    //刷新操作
    public void updateListView(List<RecordModel> dataList){
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList==null?0:dataList.size();
    }

    /**
     * getItem and getItemId give null and 0 for every position, so click handlers must look items
     * up in dataList themselves.
     */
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
       ViewHolder holder=null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_check_record_items, null);
            holder=new ViewHolder();
            holder.tv_check_time=(TextView)convertView.findViewById(R.id.tv_check_time);
            holder.tv_type=(TextView)convertView.findViewById(R.id.tv_type);
            holder.tv_ext=(TextView)convertView.findViewById(R.id.tv_ext);
            holder.tv_condition = (TextView)convertView.findViewById(R.id.tv_condition);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //绑定数据
        recordModel = dataList.get(position);
        int tested = recordModel.getTested();
        // tested is multiplied as a long: 1500000000 seconds becomes 1500000000000 milliseconds,
        // which would overflow if multiplied as an int.
        long l = tested * 1000L;
        String dateToString = DataTime.getDateToString(l);

        holder.tv_check_time.setText(dateToString);
        // getType() must be 0 to 5 for the index to stay within the three labels.
        holder.tv_type.setText(Diagnosis_type[recordModel.getType() / 2]);
        holder.tv_condition.setText(recordModel.getCondition());
        // The ext string is parsed as JSON into EcgRecordExt and only its findings field is shown.
        EcgRecordExt ecgRecordExt = JSONHelper.deserialize(EcgRecordExt.class, recordModel.getExt());
        holder.tv_ext.setText(ecgRecordExt.findings);

        Log.e("心电设备名称是空的","tested"+tested);
        Log.e("心电设备名称是空的","他妈的真是空的"+"date"+recordModel.getExt());
        Log.e("心电设备名称是空的","他妈的真是空的"+"recordModel.getExt()"+recordModel.getFile_url());
        Log.e("心电设备名称是空的","他妈的真是空的"+"recordModel.getExt()"+recordModel.getFile_report());

        return convertView;
    }

    class ViewHolder{
        TextView tv_check_time,tv_type,tv_ext,tv_condition;

    }

}
