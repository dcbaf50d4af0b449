/*
 * Lets the user pick the ECG recording duration and open the help center. The current duration is
 * read from PrefUitls when the screen is built, and choosing from the dialog saves the matching
 * number of seconds and updates the label. Taps on both rows go to the activity's onClick, which
 * dispatches by view id.
 */
package com.brateza.patient.view.diagnostic;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brateza.patient.R;
import com.brateza.patient.control.adapter.chat.PrefUitls;
import com.brateza.patient.view.activity.BaseActivity;

public class EcgSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Parallel to checktime: the label at an index describes the seconds stored at the same index,
     * so both arrays must keep the same length and order.
     */
    String[] items = {"10秒", "20秒", "30秒", "不限（5秒到五分钟之间）"};
    /**
     * Saved values are seconds; the last choice stores 300.
     */
    int[] checktime={10,20,30,300};
    private RelativeLayout rela_change_time;
    private TextView tv_time_long;
    private CheckBox ch_box_isSend;
    private RelativeLayout rela_help_center;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecg_setting);
        intUI();
    }

    private void intUI() {
        setTitleText("设备设置");
        rela_change_time = (RelativeLayout)findViewById(R.id.rela_change_time);
        tv_time_long = (TextView) findViewById(R.id.tv_time_long);
        ch_box_isSend = (CheckBox)findViewById(R.id.ch_box_isSend);
        //帮助中心
        rela_help_center = (RelativeLayout) findViewById(R.id.rela_help_center);
        rela_help_center.setOnClickListener(this);

        //测量时间
        initDate();
        rela_change_time.setOnClickListener(this);
        ch_box_isSend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });

    }

    private void initDate() {
        int checkTime = PrefUitls.getCheckTime(this);
        // Shows the stored seconds with a suffix, so after reopening, the last option appears as
        // 300秒 rather than its dialog label.
        tv_time_long.setText(checkTime +"秒");
    }

    private void timeDialog(final String[] items) {
        AlertDialog.Builder ymBuilder = new AlertDialog.Builder(
                this, AlertDialog.THEME_HOLO_LIGHT);
        ymBuilder.setTitle("请选择记录时间");
        ymBuilder.setInverseBackgroundForced(true);

        //    设置一个下拉的列表选择项
        ymBuilder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // which is the tapped index; choosing the third item saves 30 and shows items[2].
                PrefUitls.saveCheckTime(EcgSettingActivity.this,checktime[which]);
                tv_time_long.setText(items[which]);

            }
        });
        AlertDialog ymDialog = ymBuilder.create();
        ymDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rela_change_time:
                timeDialog(items); // 选择时间
                break;
            case R.id.rela_help_center://帮助中心
                Intent intent=new Intent(this,HelpCenterActivity.class);
                startActivity(intent);
                break;

        }
    }
}
