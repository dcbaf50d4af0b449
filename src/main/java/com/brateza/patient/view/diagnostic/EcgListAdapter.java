/*
 * Binds a patient's device rental orders, EnEcg items, into list_ecg rows and routes taps on each
 * row's state and renew labels to a caller-supplied MyClickListener. Each row shows order number,
 * payment status, fetch and reset times, device count and price. The state label text, image and
 * renew visibility depend on which of two fixed DeviceId values the item has. Both state and
 * btnstate are indexed by the item's State, so State must be 0 to 6. Rows are recycled, and every
 * branch sets the renew visibility and image explicitly so values from an earlier row do not carry
 * over.
 */
package com.brateza.patient.view.diagnostic;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.DataTime;
import com.brateza.patient.control.tool.Options;
import com.brateza.patient.control.tool.TimeUtil;
import com.brateza.patient.view.diagnostic.EnECG.EnEcg;

import java.util.List;

public class EcgListAdapter extends BaseAdapter {
    private String patientId;
    private LayoutInflater inflater = null;

    private Context comtext;
    private DisplayImageOptions options;
    ImageLoader imageLoader;
    private List<EnEcg> dataList;
    private EnEcg enEcg;
    /**
     * Seven status labels, one per State value 0 to 6, shown in tv_payment_status.
     */
    private final String[] state;
    /**
     * Seven button labels in the same State order, shown on tv_State; entries 3 and 4 share the
     * same text.
     */
    private final String[] btnstate;
    private final MyClickListener listener;

    public EcgListAdapter(Context comtext, String patientId, List<EnEcg> dataList, MyClickListener
            listener) {
        this.comtext = comtext;
        this.patientId = patientId;
        this.dataList = dataList;
        this.listener = listener;
        inflater = LayoutInflater.from(comtext);
        state = new String[]{"未支付", " 已支付", "已取机", "已归还", "已取消", "已发货", "已寄回"};
        btnstate = new String[]{"立即支付", " 取消使用", "联系客服", "再次使用", "再次使用", "确认收货", "联系客服"};
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(comtext));
        options = Options.getDefaultListOptions();
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    //刷新操作
    public void updateListView(List<EnEcg> dataList) {
        this.dataList = dataList;
        this.notifyDataSetChanged();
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
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_ecg, null);
            holder = new ViewHolder();
            holder.img_equ_head = (ImageView) convertView.findViewById(R.id.img_equ_head);
            holder.tv_order_number = (TextView) convertView.findViewById(R.id.tv_order_number);
            holder.tv_payment_status = (TextView) convertView.findViewById(R.id.tv_payment_status);
            holder.tv_fetch_time = (TextView) convertView.findViewById(R.id.tv_fetch_time);
            holder.tv_ResetTime = (TextView) convertView.findViewById(R.id.tv_ResetTime);
            holder.tv_DeviceCount = (TextView) convertView.findViewById(R.id.tv_DeviceCount);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
            holder.tv_State = (TextView) convertView.findViewById(R.id.tv_State);
            holder.tv_isRenew = (TextView) convertView.findViewById(R.id.tv_isRenew);
            holder.tv_DeviceName = (TextView) convertView.findViewById(R.id.tv_DeviceName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        enEcg = dataList.get(position);
        //显示图片
        if (enEcg.DeviceId.equals("3ff9cdff-5d79-4163-b664-a6f2bc3f2605")) {
            holder.tv_DeviceName.setText(enEcg.DeviceName);
            holder.img_equ_head.setImageResource(R.drawable.blood_equitment);
            holder.tv_State.setText(btnstate[enEcg.State]);
            //血压可没有续订
            holder.tv_isRenew.setVisibility(View.GONE);
            if (enEcg.State == 2) {
                holder.tv_State.setText("归还设备");
            }
        } else if (enEcg.DeviceId.equals("42b71764-ff6a-4532-b93d-f960ab0f5721")) {
            holder.tv_DeviceName.setText(enEcg.DeviceName);
            holder.img_equ_head.setImageResource(R.drawable.ecg_head);
            holder.tv_State.setText(btnstate[enEcg.State]);

            //第一次单签时间晚于还机时间时可续订
            String salesmanId = enEcg.SalesmanId;//第一次单签的时间
            String resetTime = enEcg.getResetTime();//还机时间
            long salesmanId_date = DataTime.getStringToDate(salesmanId);
            long resetTime_date = DataTime.getStringToDate(resetTime);

            // l is the difference of the two parsed times. For example, parsed values 5000 and
            // 3000 give l = 2000, which with State 2 shows the renew label, while equal values
            // give 0 and hide it.
            long l = salesmanId_date - resetTime_date;

            Log.e("单签时间", "salesmanId_date===" + salesmanId_date);
            Log.e("单签时间", "salesmanId_date===" + salesmanId);
            Log.e("状态", "State===" + enEcg.State);
            Log.e("还机时间", "resetTime_date===" + resetTime_date);
            Log.e("还机时间", "resetTime_date===" + resetTime);


            Log.e("时间差", "l===" + l);


            if (enEcg.State == 2 && l > 0) {
                Log.e("时间差", "l===" + l);
                holder.tv_isRenew.setVisibility(View.VISIBLE);
                holder.tv_isRenew.setText("续订设备");
            } else {
                holder.tv_isRenew.setVisibility(View.GONE);
            }
        } else {
            holder.tv_DeviceName.setText(enEcg.DeviceName);
            // Any other device clears the image so a recycled row does not keep the previous row's
            // picture.
            holder.img_equ_head.setImageDrawable(null);
            holder.tv_State.setText(btnstate[enEcg.State]);
            holder.tv_isRenew.setVisibility(View.GONE);
        }

        holder.tv_order_number.setText(enEcg.OrderCode);//单号
        holder.tv_payment_status.setText(state[enEcg.State]);//状态
        holder.tv_fetch_time.setText(TimeUtil.stringFormat(enEcg.FetchTime));//取机时间
        holder.tv_ResetTime.setText(TimeUtil.stringFormat(enEcg.ResetTime));//归还时间
        holder.tv_DeviceCount.setText(enEcg.DeviceCount + "");//设备数量
        // The text .00 is appended after each raw value, so integer values 99 and 500 display as
        // ￥99.00 and (押金￥500.00).
        holder.tv_price.setText("￥" + enEcg.PayCountCost + ".00(押金￥" + enEcg.Deposit + ".00)");//设备价格

        if (enEcg.DeviceName == null) {
            Log.e("心电设备名称是空的", "他妈的真是空的" + position);
            Log.e("心电设备名称是空的", "他妈的真是空的");
        } else {
            Log.e("心电设备名称是空的", "没显示" + enEcg.DeviceName);

        }
        //绑定监听事件
        holder.tv_State.setOnClickListener(listener);
        holder.tv_isRenew.setOnClickListener(listener);
        // The position tag is rewritten on every bind, so a recycled label reports its current
        // row, not the one it was first created for.
        holder.tv_State.setTag(position);
        holder.tv_isRenew.setTag(position);


        return convertView;
    }

    /**
     * One instance serves both labels of every row. onClick picks the callback by the clicked
     * view's id and passes the Integer tag set in getView as the position.
     */
    public static abstract class MyClickListener implements View.OnClickListener {
        public abstract void myOnClick(int position, View v);
        public abstract void RenewOnClick(int position, View v);

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_State:
                    myOnClick((Integer) v.getTag(), v);
                    break;
                case R.id.tv_isRenew:
                    RenewOnClick((Integer) v.getTag(), v);

                    break;
                // Views with other ids are ignored, so attaching this listener to anything else
                // does nothing.
                default:
                    break;
            }
        }
    }

    class ViewHolder {
        ImageView img_equ_head;
        TextView tv_order_number, tv_DeviceName, tv_isRenew, tv_State, tv_payment_status, tv_fetch_time, tv_ResetTime, tv_DeviceCount, tv_price;
    }
}
