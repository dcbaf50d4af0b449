/*
 * Edits one free-text history value for FamilyPersonalInformationActivity and hands it back as the
 * date extra of the result. The starting text and title arrive as UpdateInfo and UpdateInfoTitle
 * extras. EditChangedListener keeps a remaining-characters counter and trims input beyond 140. The
 * save button returns the edited text, while the back row and the back key return the original
 * value, so backing out leaves the caller's field unchanged; each path sets RESULT_OK and
 * finishes.
 */
package com.brateza.patient.view.family;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.app.SysContext;
import com.mobile.util.ToastHelper;
import com.brateza.patient.R;
import com.brateza.patient.view.activity.BaseActivity;

/**
 * 更新家庭成员信息
 */
public class UpdateFamilyInfoActivity extends BaseActivity implements View.OnClickListener{
	private EditText moreEdittext;
	private TextView numTv;
	private Button btn_bao;
	/**
	 * Original value from the caller, returned unchanged on back.
	 */
	private String updateInfo ;
	private String updateInfoTitle ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_family_info);
		initView();
		initdate();
	}
	private void initdate(){

		updateInfoTitle = getIntent().getStringExtra("UpdateInfoTitle") ;
		updateInfo      = getIntent().getStringExtra("UpdateInfo") ;
		setTitleText(updateInfoTitle);
		moreEdittext.setText(updateInfo);

		back_layout = (RelativeLayout) findViewById(R.id.back_layout);

	}
	private void initView(){
		numTv = (TextView) findViewById(R.id.num_tv);
		moreEdittext = (EditText) findViewById(R.id.more_edittext);
		moreEdittext.addTextChangedListener(new EditChangedListener());
		btn_bao   = (Button) findViewById(R.id.btn_bao);
		btn_bao.setOnClickListener(this);
		back_layout.setOnClickListener(this);
	}
	class EditChangedListener implements TextWatcher {
		private CharSequence temp;//监听前的文本  
		private int editStart;//光标开始位置  
		private int editEnd;//光标结束位置  
		/**
		 * Shared by the counter and the trim.
		 */
		private final int charMaxNum = 140;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			if(SysContext.debugger){
				Log.i("beforeTextChanged", "输入文本之前的状态");
			}
			// Kept so afterTextChanged can compare its length with the limit.
			temp = s;
		}

		@Override  
		public void onTextChanged(CharSequence s, int start, int before, int count) {    
			if(SysContext.debugger){
				Log.i("onTextChanged", "输入文字中的状态，count是一次性输入字符数");
			}
			// Shows characters left: 130 typed gives 10/140; after a trim the setText call runs
			// this again and the counter returns to 0/140.
			numTv.setText((charMaxNum-s.length())+"/"+charMaxNum);

		}

		@Override
		public void afterTextChanged(Editable s) {
			if(SysContext.debugger){
				Log.i("afterTextChanged", "输入文字后的状态");
			}
			/** 得到光标开始和结束位置 ,超过最大数后记录刚超出的数字索引进行控制 */
			editStart = moreEdittext.getSelectionStart();
			editEnd = moreEdittext.getSelectionEnd();
			if (temp.length() > charMaxNum) {
				Toast.makeText(getApplicationContext(), "你输入的字数已经超过了限制！", Toast.LENGTH_LONG).show();
				// This removes the excess characters just before the cursor, e.g.
				// with 141 characters and the cursor at 141 it deletes index 140.
				int excess = s.length() - charMaxNum;
				// With the cursor mid-text the typed character is the one removed: 141 characters,
				// cursor at 5, excess 1, so from is 4 and index 4 goes; with cursor 3 and excess
				// 5, from clamps to 0 and indices 0 to 4 go.
				int from = Math.max(0, editStart - excess);
				s.delete(from, from + excess);
				int tempSelection = from;
				// setText runs the watcher again; after the excess is removed the text is
				// back within the limit, so this branch does not repeat.
				moreEdittext.setText(s);
				moreEdittext.setSelection(tempSelection);	//恢复光标位置
			}
		}


	}


	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.back_layout :
				Intent intent = new Intent(UpdateFamilyInfoActivity.this, FamilyPersonalInformationActivity.class);
				// Backing out returns the original text, not the edits.
				intent.putExtra("date", updateInfo);
				setResult(RESULT_OK, intent);
				finish();
				break;
			case R.id.btn_bao:
				if(moreEdittext.getText().toString() != null ){
					Intent intent1 = new Intent(UpdateFamilyInfoActivity.this, FamilyPersonalInformationActivity.class);
					// Returns whatever the box holds, including empty text.
					intent1.putExtra("date", moreEdittext.getText().toString());
					setResult(RESULT_OK, intent1);
					finish();
				} else {
					ToastHelper.displayToastShort(UpdateFamilyInfoActivity.this, updateInfoTitle + "不能为空");
				}
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back press is handled; returning true keeps the base class from handling
		// it as well.
		if( keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 ) {
			Intent intent = new Intent(UpdateFamilyInfoActivity.this, FamilyPersonalInformationActivity.class);
			intent.putExtra("date", updateInfo);
			setResult(RESULT_OK, intent);
			finish();

			return true;
		}
		return super.onKeyDown(keyCode, event);

	}
}
