/*
 * A settings screen for the device that shows the stored recording length and lets the user change
 * it in a picker dialog. It also toggles a voice preference and opens the help, QR-code and
 * management screens. onCreate inflates the layout and calls intUI, which binds the views, sets
 * the listeners and restores both stored values through PrefUitls. initDate refreshes the duration
 * label from the stored seconds. Picking an option in timeDialog saves it and updates the label
 * straight away.
 */
package com.brateza.patient.view.blood;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brateza.patient.R;
import com.brateza.patient.control.adapter.chat.PrefUitls;
import com.brateza.patient.view.activity.BaseActivity;

public class EquipmenSettingtActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout rela_change_time;
	private RelativeLayout rela_weiChat;
	private RelativeLayout rela_management;
	private RelativeLayout rela_help_center;

	private TextView tv_time_long;
	private CheckBox ch_box_isSend;
	/**
	 * The labels in this array are shown in the dialog, and each one is matched by position with
	 * the seconds in checktime. For example, choosing "20秒" (index 1) stores 20, and choosing the
	 * last label stores 300.
	 */
	String[] items = new String[] { "10秒", "20秒", "30秒", "不限（5秒到五分钟之间）" };
	/**
	 * This array must stay the same length and order as items, because timeDialog reads both
	 * arrays with the same index.
	 */
	int[] checktime = new int[] { 10, 20, 30, 300 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_equipment);
		intUI();
		initDate();
	}

	private void intUI() {
		setTitleText("设置");
		rela_change_time = (RelativeLayout) findViewById(R.id.rela_change_time);
		rela_weiChat = (RelativeLayout) findViewById(R.id.rela_weiChat);
		tv_time_long = (TextView) findViewById(R.id.tv_time_long);
		ch_box_isSend = (CheckBox) findViewById(R.id.ch_box_isSend);
		rela_management = (RelativeLayout) findViewById(R.id.rela_management);
		rela_management.setOnClickListener(this);
		rela_help_center = (RelativeLayout) findViewById(R.id.rela_help_center);
		rela_help_center.setOnClickListener(this);
		// initDate must run after tv_time_long has been bound, or setText would be called on null.
		// onCreate calls it again after intUI returns.
		initDate();
		rela_change_time.setOnClickListener(this);
		rela_weiChat.setOnClickListener(this);
		// The stored value is applied before the listener is attached, so this first setChecked
		// does not write the preference back.
		boolean isVioce = PrefUitls.isVioce(this);
		ch_box_isSend.setChecked(isVioce);
		ch_box_isSend
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							PrefUitls.saveIsVoice(EquipmenSettingtActivity.this,
									true);
						} else {
							PrefUitls.saveIsVoice(EquipmenSettingtActivity.this,
									false);
						}
					}
				});
	}

	private void initDate() {
		int checkTime = PrefUitls.getCheckTime(EquipmenSettingtActivity.this);
		// The label is built from the stored number of seconds. After the last option is saved,
		// this shows "300秒" rather than the dialog's label text.
		tv_time_long.setText(checkTime + "秒");
	}

	private void timeDialog(final String[] items) {
		AlertDialog alertDialog = new AlertDialog.Builder(
				EquipmenSettingtActivity.this,3)
				.setTitle("请选择记录时间")
				.setInverseBackgroundForced(true)
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The tapped row index selects the matching stored seconds from checktime.
						PrefUitls.saveCheckTime(EquipmenSettingtActivity.this,
								checktime[which]);
						// The label shows the dialog text, not the number, until initDate runs
						// again.
						tv_time_long.setText(items[which]);
						Toast.makeText(EquipmenSettingtActivity.this,
								items[which], Toast.LENGTH_SHORT).show();
					}
				}).create();
		alertDialog.show();
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.rela_help_center:
			intent = new Intent(EquipmenSettingtActivity.this,
					HelpChooseActivity.class);
			break;
		case R.id.rela_weiChat:
			intent = new Intent(EquipmenSettingtActivity.this,
					WeiChatQRCodeActivity.class);
			break;
		case R.id.rela_change_time:
			timeDialog(items);
			break;
		case R.id.rela_management:
			intent = new Intent(EquipmenSettingtActivity.this,
					ManagementActivity.class);
			break;
		default:
			break;
		}
		// views without a target screen (rela_change_time shows timeDialog) leave intent null
		if (intent != null) {
			startActivity(intent);
		}
	}

}
