/*
 * Renders each blood-pressure reading as one list row: an optional day header, the time part of
 * createDate, a colored dot and the "high/low" text. BloodColor maps each of the two values into a
 * band from 0 to 5, and getView colors the dot with the higher of the two bands, taken from
 * COLORS. BloodColor stores its results in the fields high_num and low_num, which getView reads
 * right after the call, so that call must come before the comparison.
 */
package com.brateza.patient.view.blood;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brateza.patient.R;
import com.brateza.patient.view.blood.entiy.DataArrayBean;

import java.util.List;

//所有数据的适配器
public class BloodAllDateAdapet extends BaseAdapter {
    private Context context;//当前环境
    /**
     * Band results from BloodColor, each from 0 to 5, overwritten for every row drawn.
     */
    private int high_num;
    private int low_num;
   private int num;
    /**
     * Indexed by band, so the order must go from 0 (best) to 5 (worst).
     */
    public int[] COLORS = new int[]{
            Color.parseColor("#03ec1d"),/*绿色*/
            Color.parseColor("#03ad16"),/* 深绿色*/
            Color.parseColor("#f5c401"),/*黄色*/
            Color.parseColor("#f59901"),/*橘黄色*/
            Color.parseColor("#f35944"),/*浅红色*/
            Color.parseColor("#da1b01"),/*深红色*/
    };
    private List<DataArrayBean> bloodAllDate;
    private final LayoutInflater from;

    public BloodAllDateAdapet(Context context, List<DataArrayBean> bloodAllDate) {
        this.context = context;
        this.bloodAllDate = bloodAllDate;
        /*加载布局填充器*/
        from = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives an empty view rather than an exception.
        return bloodAllDate == null ? 0 : bloodAllDate.size();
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
        ViewHolder holder=null;
        // Inflates and looks up child views only for a new row. Recycled rows reuse the ViewHolder
        // stored in the tag.
        if(convertView==null){
            convertView = from.inflate(R.layout.list_blood_all_date, null);
            holder=new ViewHolder();
            holder.tv_DateString= (TextView) convertView.findViewById(R.id.tv_DateString);
            holder.tv_blood_date= (TextView) convertView.findViewById(R.id.tv_blood_date);
            holder.tv_blood_color= (TextView) convertView.findViewById(R.id.tv_blood_color);
            holder.tv_blood_pressure= (TextView) convertView.findViewById(R.id.tv_blood_pressure);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        DataArrayBean dataArrayBean = bloodAllDate.get(position);
        /*判断改天不是第一个数据，不显示时间轴*/
        if(dataArrayBean.getDateString()==null|| dataArrayBean.getDateString().equals("")){
            holder.tv_DateString.setVisibility(View.GONE);
        }else{
            holder.tv_DateString.setVisibility(View.VISIBLE);
            holder.tv_DateString.setText(dataArrayBean.getDateString());
        }
        // The date is split on spaces and the second token is shown. A createDate with no space
        // would throw ArrayIndexOutOfBoundsException.
        String[] strs = dataArrayBean.getCreateDate().split(" ");
        holder.tv_blood_date.setText(strs[1]);
        /*圆形背景色*/
        GradientDrawable background = (GradientDrawable) holder.tv_blood_color.getBackground().mutate();
        BloodColor(dataArrayBean.getHeightPressure(),dataArrayBean.getLowPressure());
        // The worse band wins. For 135/92, the high band is 2 and the low band is 3, so num is 3
        // and the dot uses COLORS[3].
        if(high_num>low_num){
            num=high_num;
        }else{
            num=low_num;
        }
        background.setColor(COLORS[num]);

        holder.tv_blood_pressure.setText(dataArrayBean.getHeightPressure()+"/"+dataArrayBean.getLowPressure());


        return convertView;
    }

    /**
     * 判断血压颜色规则
     */
    public void BloodColor(int high,int low){
        // Both chains cover every int, so each call sets both fields. For high: below 120 is 0,
        // 120–129 is 1, 130–139 is 2, 140–159 is 3, 160–179 is 4 and 180 or above is 5.
        if(high<120){

            high_num=0;//绿色
        }else if(high>=120&&high<=129){
            high_num=1;//深绿色
        }else if(high>=130&&high<=139){
            high_num=2;//黄色
        }else if(high>=140&&high<=159){
            high_num=3;//橘黄色
        }else if(high>=160&&high<=179){
            high_num=4;//浅红色
        }else if(high>=180){
            high_num=5;//深红色
        }
        // For low: below 80 is 0, 80–84 is 1, 85–89 is 2, 90–99 is 3, 100–109 is 4 and 110 or
        // above is 5.
        if(low<80){
            low_num =0;//绿色
        }else if(low>=80&&low<=84){
            low_num =1;//深绿色
        }else if(low>=85&&low<=89){
            low_num =2;//黄色
        }else if(low>=90&&low<=99){
            low_num =3;//橘黄色
        }else if(low>=100&&low<=109){
            low_num =4;//浅红色
        }else if(low>=110){
            low_num =5;//深红色
        }
    }




    class ViewHolder{
       TextView tv_DateString;
        TextView tv_blood_date;
        TextView tv_blood_color;
        TextView tv_blood_pressure;
    }
}
