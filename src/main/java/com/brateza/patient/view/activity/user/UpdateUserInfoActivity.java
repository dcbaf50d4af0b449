/*
 * Edits one field of the locally stored patient profile, chosen by the "type" intent extra, and
 * uploads the change. initData loads the EnPatient from LocalDataManager and shows one of three
 * input modes: a single-line field, a radio list backed by items and states, or a multi-line field
 * with a 100-character counter. The right-hand "保存" button calls onClick, which checks the input,
 * writes it into enPatient, works out a birth timestamp from the age via toData, then starts two
 * background uploads. Only the UserChangeInfo result decides the outcome: on result code "0000"
 * the edited patient is saved locally and the activity finishes with RESULT_OK.
 */
package com.brateza.patient.view.activity.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.app.MyApp;
import com.mobile.app.SysContext;
import com.mobile.util.BaseHelper;
import com.mobile.util.ToastHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.common.RadioListViewRightAdapter;
import com.brateza.patient.control.tool.ActivityCollector;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.da.DaUserChangeInfo;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnPatient;
import com.brateza.patient.view.activity.BaseActivity;
import com.brateza.patient.view.widget.ClearEditText;
import com.zalsanor.interfacelib.ResultModel;
import com.zalsanor.interfacelib.WECardioData;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 修改用户基本信息
 */
public class UpdateUserInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created only for the radio types (sex, marital, bloodtype) in initRadioListData; stays null
     * for every other type.
     */
    private RadioListViewRightAdapter adapter;
    private ClearEditText clearEdittext;
    private EditText moreEdittext;
    private ListView listView;
    private LinearLayout clearLayout, radioLayout, editLayout;
    /**
     * Maps each radio item label to whether it is selected. Because the key is the label text, two
     * identical labels in one array would share a single entry.
     */
    private HashMap<String, Boolean> states = new HashMap<String, Boolean>();
    private String title = "";
    /**
     * Chooses both the input mode in initData and the field that onClick writes. An unrecognised
     * value shows no input mode and still triggers the uploads on save.
     */
    private String type = "";
    private String result = "";
    /**
     * Labels from the string array for the current radio type; a label's position is the integer
     * stored in Sex, Marital or BloodType.
     */
    private String[] items;
    private EnPatient enPatient;
    private TextView numTv;
    /**
     * Written on a pool thread by UserChangeInfo and read afterwards inside runOnUiThread, so the
     * UI callback sees the response of that upload.
     */
    private CommEntity commEntity;
    /**
     * Static, so it is shared by every instance. Holds seconds since the epoch and is set only by
     * toData; if toData throws, the previous value (0 at first) is sent.
     */
    private static long dateToStamp;
    /**
     * The three init steps must run in this order: initData and initListener use the views that
     * initView looks up. The activity is registered with ActivityCollector here and removed in
     * onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_userinfo);
        ActivityCollector.getInstance().addActivity(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        numTv = (TextView) findViewById(R.id.num_tv);
        clearEdittext = (ClearEditText) findViewById(R.id.clear_edittext);
        moreEdittext = (EditText) findViewById(R.id.more_edittext);
        listView = (ListView) findViewById(R.id.radio_listview);
        clearLayout = (LinearLayout) findViewById(R.id.clear_layout);
        radioLayout = (LinearLayout) findViewById(R.id.radio_layout);
        editLayout = (LinearLayout) findViewById(R.id.more_layout);
    }

    private void initListener() {
        setRightText("保存", this);
        moreEdittext.addTextChangedListener(new EditChangedListener());
    }

    private void initData() {
        // Both extras are expected to be supplied by the caller. A null type matches no branch
        // below, because every comparison calls equals on the constant.
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        setTitleText(title);
        // This object is edited in place by onClick and is persisted only after the server accepts
        // it.
        enPatient = LocalDataManager.getInstance().getEnPatient(this);
        if ("name".equals(type)) {
            clearEdittext.setText(enPatient.NickName);
        } else if ("age".equals(type)) {
            clearEdittext.setText(enPatient.Age+"");
            // Together with the number input type, this limits age input to at most three
            // characters, which keeps the Integer.valueOf call in onClick within a small range.
            clearEdittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            clearEdittext.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if ("occupation".equals(type)) {
            clearEdittext.setText(enPatient.Occupation);
        } else if ("sex".equals(type)) {
            items = getResources().getStringArray(R.array.sex_array);
            initRadioListData();
        } else if ("marital".equals(type)) {
            items = getResources().getStringArray(R.array.marital_array);
            initRadioListData();
        } else if ("bloodtype".equals(type)) {
            items = getResources().getStringArray(R.array.bloodtype_array);
            initRadioListData();
        } else if ("address".equals(type)) {
            // The four free-text types (address and the three histories, plus remark) hide the
            // single-line layout and use the multi-line field. That field's watcher keeps its
            // length near 100.
            moreEdittext.setText(enPatient.Address);
            clearLayout.setVisibility(View.GONE);
            editLayout.setVisibility(View.VISIBLE);
        } else if ("medical".equals(type)) {
            moreEdittext.setText(enPatient.MedicalHistory);
            clearLayout.setVisibility(View.GONE);
            editLayout.setVisibility(View.VISIBLE);
        } else if ("genetic".equals(type)) {
            moreEdittext.setText(enPatient.GeneticHistory);
            clearLayout.setVisibility(View.GONE);
            editLayout.setVisibility(View.VISIBLE);
        } else if ("allergic".equals(type)) {
            moreEdittext.setText(enPatient.AllergicHistory);
            clearLayout.setVisibility(View.GONE);
            editLayout.setVisibility(View.VISIBLE);
        } else if ("remark".equals(type)) {
            moreEdittext.setText(enPatient.Remark);
            clearLayout.setVisibility(View.GONE);
            editLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Marks only the item whose index equals the stored value. For example, with marital and
     * Marital == 1, the entry for items[1] is true and currIndex becomes 1. If the stored value is
     * outside the array, nothing is marked and currIndex stays 0.
     */
    private void initRadioListData() {
        clearLayout.setVisibility(View.GONE);
        int len = items.length;
        for (int i = 0; i < len; i++) {
            if ("sex".equals(type)) {
                states.put(items[i], enPatient.Sex == i);
            } else if ("marital".equals(type)) {
                states.put(items[i], enPatient.Marital == i);
            } else if ("bloodtype".equals(type)) {
                states.put(items[i], enPatient.BloodType == i);
            }
            // Safe to unbox, because this method runs only for the three radio types, and each of
            // them has just put an entry for items[i].
            if (states.get(items[i])) currIndex = i;
        }
        adapter = new RadioListViewRightAdapter(this, items, states,listener);
        // The listener passed to the adapter updates currIndex whenever a row is tapped.
        listView.setAdapter(adapter);
        radioLayout.setVisibility(View.VISIBLE);
    }
    private void ChangePatientRemark(){
        if (BaseHelper.hasInternet(this)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (commEntity != null) {
                                if (!"0000".equals(commEntity.resultCode)) {
                                    ToastHelper.displayToastShort(UpdateUserInfoActivity.this, commEntity.resultMsg);
                                }
                            } else {
                                ToastHelper.displayToastShort(UpdateUserInfoActivity.this, "修改"+title+"失败");
                            }
                        }
                    });
                }
            });
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // Both fields are read no matter which one is visible; each branch uses only the
                // field that matches its type.
                String inputStr1 = clearEdittext.getText().toString();
                String inputStr2 = moreEdittext.getText().toString();
                if ("name".equals(type)) {
                    if (!TextUtils.isEmpty(inputStr1)) {
                        enPatient.NickName=inputStr1;
                    } else {
                        ToastHelper.displayToastShort(this, "昵称不能为空");
                        return;
                    }
                } else if ("age".equals(type)) {
                    if (!TextUtils.isEmpty(inputStr1)) {
                        // Checked for emptiness only. The three-character limit from initData
                        // bounds the value, so "120" becomes 120.
                        enPatient.Age=Integer.valueOf(inputStr1);
                    } else {
                        ToastHelper.displayToastShort(this, "年龄不能为空");
                        return;

                    }
                } else if ("occupation".equals(type)) {
                    if (!TextUtils.isEmpty(inputStr1)) {
                        enPatient.Occupation=inputStr1;
                    } else {
                        ToastHelper.displayToastShort(this, "职业不能为空");
                        return;

                    }
                } else if ("sex".equals(type)) {
                    // currIndex starts at the stored value the list shows (initRadioListData); a tap
                    // on a row sets it. It is an index into items.
                    enPatient.Sex=currIndex;
                } else if ("marital".equals(type)) {
                    enPatient.Marital=currIndex;
                } else if ("bloodtype".equals(type)) {
                    enPatient.BloodType=currIndex;
                } else if ("address".equals(type)) {
                    // Address and remark accept empty text, unlike the three history fields.
                    enPatient.Address=inputStr2;
                } else if ("medical".equals(type)) {
                    if (!TextUtils.isEmpty(inputStr2)) {
                        enPatient.MedicalHistory=inputStr2;
                    } else {
                        ToastHelper.displayToastShort(this, "病史不能为空");
                        return;
                    }
                } else if ("genetic".equals(type)) {
                    if (!TextUtils.isEmpty(inputStr2)) {
                        enPatient.GeneticHistory=inputStr2;
                    } else {
                        ToastHelper.displayToastShort(this, "遗传病史不能为空");
                        return;
                    }
                } else if ("allergic".equals(type)) {
                    if (!TextUtils.isEmpty(inputStr2)) {
                        enPatient.AllergicHistory=inputStr2;
                    } else {
                        ToastHelper.displayToastShort(this, "药物过敏史不能为空");
                        return;
                    }
                } else if ("remark".equals(type)) {
                    enPatient.Remark=inputStr2;
                }
                // Runs for every type, not only age, so each save also recomputes the birth
                // timestamp sent to the second service.
                try {
                    toData(enPatient.Age);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Narrows the seconds value to int. Values before 1970 come out negative.
                Integer tmgstamp=(int)(long)dateToStamp;
                // Both uploads run independently on the thread pool. Neither does anything without
                // network access, and no message is shown in that case.
                UserChangeInfo(enPatient);
                ECGUserChangeInfo(enPatient,tmgstamp);
                break;
            default:
                break;
        }
    }

    private void ECGUserChangeInfo(final EnPatient enPatient, final int tmgstamp) {
        if (BaseHelper.hasInternet(this)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The return value is only logged. Any exception in this block is caught
                        // below, so a failure here also skips userModify.
                        ResultModel<Object> objectResultModel = WECardioData.gPatientServiceProxy.modifyLanguage(1001);
                        Log.e("修改账号", "objectResultModel: "+objectResultModel.getCode());
                        Log.e("修改账号", "objectResultModel: "+objectResultModel.getMsg());
                        Log.e("修改账号", "objectResultModel: "+objectResultModel.getData());
                        // Maps the local Sex index to the value this service receives: Sex 0 sends
                        // 2, and any other index sends 1.
                        int sex=1;
                        if (enPatient.Sex==0){
                            sex=2;
                        }
                        ResultModel<Object> userModifyResult =
                                WECardioData.gPatientServiceProxy.userModify(TextUtils.isEmpty(enPatient.NickName) ? enPatient.UserName : enPatient.NickName,
                                        " ", sex, tmgstamp,
                                        "email");
                        Log.e("修改账号", "run: "+userModifyResult.getCode());
                        Log.e("修改账号", "run: "+userModifyResult.getMsg());
                        Log.e("修改账号", "run: "+userModifyResult.getData());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
    /**
     * 根据年龄推算出生日期，并将其时间戳存入 dateToStamp
     * @param par 年龄
     * @throws ParseException
     */
    private static void toData( int par) throws ParseException {
        // The pattern has two spaces between date and time. dateToStamp parses this same text with
        // a one-space pattern.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        // 当前时间加一个月零三小时，再减去年龄
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.HOUR, 3);
        // For example, age 30 gives the current time plus one month and three hours, moved back
        // thirty years.
        calendar.add(Calendar.YEAR, -par);
        //按yyyy-MM-dd  HH:mm:ss格式装换成String类型
        String ds=df.format(calendar.getTime()).toString();
        Log.e("年龄多大", "toData: "+ds );
        System.out.println("减去年的日期" + ds);
        dateToStamp = dateToStamp(ds);
    }
    private void UserChangeInfo(final EnPatient enPatient) {
        if (BaseHelper.hasInternet(this)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // Runs on a pool thread; the result is handed to the UI thread through the
                    // commEntity field.
                    commEntity = DaUserChangeInfo.UserChangeInfo(enPatient);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (commEntity != null) {
                                if ("0000".equals(commEntity.resultCode)) {
                                    // The edited patient is saved locally only after the server
                                    // returns "0000". On failure the in-memory edits remain, and
                                    // the activity stays open.
                                    LocalDataManager.setEnPatient(UpdateUserInfoActivity.this, enPatient);
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    Toast.makeText(UpdateUserInfoActivity.this, commEntity.resultMsg, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(UpdateUserInfoActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });
        }
    }
    /**
     * 将时间转换为时间戳
     * @param s
     * @return
     * @throws ParseException
     */
    public static long dateToStamp(String s) throws ParseException{
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = simpleDateFormat.parse(s);
        // Converts milliseconds to seconds, so a parsed time of 1,000,000,000,000 ms returns
        // 1,000,000,000.
        long ts = date.getTime()/1000;
        System.out.println("时间戳"+ts/1000);
        System.out.println("时间戳"+ts);
        res = String.valueOf(ts);
        return ts;
    }
    /**
     * Selected radio index. It starts at 0, is seeded from stored data by initRadioListData, and
     * is updated by the adapter callback below.
     */
    public int currIndex = 0;
    private RadioListViewRightAdapter.RadioClick listener = new RadioListViewRightAdapter.RadioClick() {
        @Override
        public void positionclick(int position) {
            currIndex = position;
        }
    };
    /**
     * 字数监听
     */
    class EditChangedListener implements TextWatcher {
        private CharSequence temp;//监听前的文本
        private int editStart;//光标开始位置
        private int editEnd;//光标结束位置
        /**
         * Also used by onTextChanged to show the remaining count. For example, 30 characters
         * display "70/100".
         */
        private final int charMaxNum = 100;//定义允许输入的最大字符数

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
            if (SysContext.debugger) {
                Log.i("beforeTextChanged", "输入文本之前的状态");
            }
            // Keeps the CharSequence passed in here; afterTextChanged compares its length against
            // charMaxNum.
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            if (SysContext.debugger) {
                Log.i("onTextChanged", "输入文字中的状态，count是一次性输入字符数");
            }
            numTv.setText(charMaxNum-s.length()+"/100");
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (SysContext.debugger) {
                Log.i("afterTextChanged", "输入文字后的状态");
            }
            /** 得到光标开始和结束位置 ,超过最大数后记录刚超出的数字索引进行控制 */
            editStart = moreEdittext.getSelectionStart();
            editEnd = moreEdittext.getSelectionEnd();
            if (temp.length() > charMaxNum){
                Toast.makeText(getApplicationContext(), "你输入的字数已经超过了限制！",
                        Toast.LENGTH_LONG).show();
                // Removes the range from just before the selection start up to the selection end,
                // then sets the text again and restores the cursor to the old start position.
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                moreEdittext.setText(s);
                moreEdittext.setSelection(tempSelection);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in onCreate, so ActivityCollector does not keep a
        // finished activity.
        ActivityCollector.getInstance().removeActivity(this);
    }
}
