/*
 * A device settings screen with a single row, which opens a picker for the recording length. Like
 * EquipmenSettingtActivity, it reads and writes the length through PrefUitls.getCheckTime and
 * saveCheckTime. onCreate binds the views, initDate sets the title and fills the label from the
 * stored seconds, and tapping the row opens timeDialog, which saves the chosen seconds and shows
 * the chosen label.
 */
package com.brateza.patient.view.blood;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brateza.patient.R;
import com.brateza.patient.control.adapter.chat.PrefUitls;
import com.brateza.patient.view.activity.BaseActivity;

public class ManagementActivity extends BaseActivity {

	private RelativeLayout rela_change_time;
	private TextView tv_time_long;
	/**
	 * This array is matched by index with checktime, so the two arrays must keep the same length
	 * and order.
	 */
	String[] items = new String[] { "10秒", "20秒", "30秒", "不限（5秒到五分钟之间）" };
	int[] checktime = new int[] { 10, 20, 30, 300 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_management);
		tv_time_long = (TextView) findViewById(R.id.tv_time_long);
		rela_change_time = (RelativeLayout) findViewById(R.id.rela_change_time);
		// This is called only after tv_time_long has been found, because initDate writes the label
		// text.
		initDate();
		rela_change_time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				timeDialog(items);
			}
		});
	}

	private void initDate() {
		setTitleText("设备设置");
		int checkTime = PrefUitls.getCheckTime(this);
		// The label shows stored seconds with a "秒" suffix. For example, a stored value of 30
		// shows "30秒".
		tv_time_long.setText(checkTime + "秒");
	}

	private void timeDialog(final String[] items) {
		AlertDialog alertDialog = new AlertDialog.Builder(
				ManagementActivity.this,3)
				.setTitle("请选择记录时间")
				.setInverseBackgroundForced(true)
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The tapped index picks the seconds to store. Choosing the last,
						// unlimited label saves 300.
						PrefUitls.saveCheckTime(ManagementActivity.this,checktime[which]);
						tv_time_long.setText(items[which]);
						Toast.makeText(ManagementActivity.this,items[which], Toast.LENGTH_SHORT).show();
					}
				}).create();
		alertDialog.show();
	}
}
