/*
 * Lets the patient pick a doctor from a searchable, pinyin-sorted list and returns the choice to
 * the caller. onCreate wires the views and listeners, then getListDoctor fetches doctors on a
 * background task and posts refreshData, which turns them into SortModel rows and installs the
 * adapter. Typing in the search box re-filters those rows through filterData. Tapping a row looks
 * the doctor up by id, starts CheckRelationship, and finishes with result code 20 carrying the
 * doctor; when no relationship exists, SetUserRelationship adds one and, on success, a handler
 * message runs getDoctorList to store the patient's doctor list locally. The doctor lists,
 * enPatient and commEntity are fields written on background threads and read on the UI thread.
 */
package com.brateza.patient.view.diagnostic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.mobile.util.ToastHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.doctor.DoctorSortAdapter;
import com.brateza.patient.control.tool.CharacterParser;
import com.brateza.patient.control.tool.CommUtils;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.control.tool.zxing.CaptureActivity;
import com.brateza.patient.model.bz.BzChat;
import com.brateza.patient.model.bz.BzCommon;
import com.brateza.patient.model.bz.BzEcg;
import com.brateza.patient.model.bz.BzPatient;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnDepartment;
import com.brateza.patient.model.entity.EnDoctor;
import com.brateza.patient.model.entity.EnPatient;
import com.brateza.patient.model.other.PinyinComparator;
import com.brateza.patient.model.other.SortModel;
import com.brateza.patient.view.MyApplication;
import com.brateza.patient.view.activity.BaseActivity;
import com.brateza.patient.view.activity.MainActivity;
import com.brateza.patient.view.activity.doctor.AddDoctorActivity;
import com.brateza.patient.view.widget.ClearEditText;
import com.brateza.patient.view.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.x;

public class DoctorActivity extends BaseActivity implements View.OnClickListener {
    private CommEntity commEntity;
    private EnPatient enPatient;
    private View patientView;
    private PopupWindow mPopWindow;
    /**
     * Doctors shown in the picker, loaded from BzEcg.GetListDoctor; tapped rows are matched back
     * to this list by DoctorId.
     */
    private List<EnDoctor> doctorList;
    /**
     * The patient's own doctors from BzPatient.GetListDoctor; this list is not displayed and is
     * only saved locally by getDoctorList.
     */
    private List<EnDoctor> doctorList1;
    private List<EnDepartment> departmentList;
    private boolean onStartFlag = false;

	/*
     * 数据展示相关部分
	 */

    // 联系人列表
    private ListView sortListView;
    // 显示拼音类目
    private SideBar sideBar;
    // 搜索框
    private ClearEditText mClearEditText;
    private DoctorSortAdapter adapter;
    private CharacterParser characterParser;
    /**
     * Unfiltered, sorted rows built from doctorList; filterData always starts from this list, so
     * an earlier search never narrows a later one.
     */
    private List<SortModel> SourceDateList;
    private PinyinComparator pinyinComparator;
    private boolean isFrient;

    private boolean hidden;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor);
        // Order matters: the listeners need the views found first, and the fetch started by
        // initData later posts refreshData, which sets the adapter on sortListView.
        findControls();
        initListener();
        initData();
    }

    private void findControls() {
        sortListView =  (ListView) findViewById(R.id.country_lvcountry);
        mClearEditText =  (ClearEditText) findViewById(R.id.filter_edit);
    }

    private void initListener() {

		/*
         * ListView的事件监听
		 */
        sortListView.setOnItemClickListener(myOnItemListener);
		/*
         * 输入字符改变文字响应过滤事件
		 */
        mClearEditText.addTextChangedListener(myTextChangedListener);
    }

    private void initData() {
        setTitleText("选择医生");
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        // onStartFlag limits the network fetch to the first time initData runs.
        if (!onStartFlag) {
            getListDoctor();
        }
        onStartFlag = true;
    }

    /**
     * Rebuilds the rows from doctorList, sorts them by pinyin and installs a fresh adapter; any
     * exception thrown while doing so is swallowed and leaves the list as it was.
     */
    private void refreshData() {
        try {
            SourceDateList = filledData(doctorList);
			/*
			 * 对数据进行排序
			 */
            Collections.sort(SourceDateList, pinyinComparator);
            adapter = new DoctorSortAdapter(this, SourceDateList);
            sortListView.setAdapter(adapter);
        } catch (Exception e) {
        }
    }

    public void reFreshDoctorList() {

    }

    /**
     * Jumps the list to the first row whose sort letter matches the touched side-bar letter;
     * getPositionForSection gives -1 when no row has that letter, and then the list does not move.
     */
    private SideBar.OnTouchingLetterChangedListener LetterChangedListener = new SideBar.OnTouchingLetterChangedListener() {

        @Override
        public void onTouchingLetterChanged(String s) {
			/*
			 * 该字母首次出现的位置
			 */
            int position = adapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                sortListView.setSelection(position);
            }
        }
    };

    private AdapterView.OnItemClickListener myOnItemListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, View view,
                                int position, long id) {
            // The adapter item carries only the id, so the full EnDoctor is found by scanning
            // doctorList; the scan does not stop at a match, so with duplicate ids the last one
            // wins.
            SortModel sortModel = (SortModel) adapter.getItem(position);
            Intent intent = new Intent();
            EnDoctor enDoctor = null;
            for (int i = 0; i < doctorList.size(); i++) {
                if (sortModel.getId().equals(doctorList.get(i).DoctorId)) {
                    enDoctor = doctorList.get(i);
                }
            }
            // The relationship check runs asynchronously, while the result is set and finish is
            // called right below, so the check and any follow-up add complete after the picker has
            // started closing.
            CheckRelationship(enDoctor.DoctorId);
            Log.e("返回的数据", "onActivityResult: "+enDoctor.getNickName() );
            intent.putExtra("enDoctor",enDoctor);
            intent.putExtra("enDoctorName",enDoctor.getNickName());
            // Result code 20 with the EnDoctor and its nick name is what the activity that started
            // this one receives.
            setResult(20,intent);
            finish();
        }
    };

    private TextWatcher myTextChangedListener = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            try {
                // Every keystroke re-filters; an exception, such as one thrown before the list has
                // loaded, is swallowed so typing does not crash.
                filterData(s.toString());
            } catch (Exception e) {
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 为ListView填充数据
     */
    private List<SortModel> filledData(List<EnDoctor> dataList) {

        List<SortModel> mSortList = new ArrayList<SortModel>();

        for (int i = 0; i < dataList.size(); i++) {
            SortModel sortModel = new SortModel();
            EnDoctor doctor = dataList.get(i);
            String name;
            // Name preference is a non-empty DoctorRemark, else UserName when NickName is empty,
            // else NickName; e.g. with remark and nick both empty and a user name set, the row
            // shows the user name.
            if (!TextUtils.isEmpty(doctor.DoctorRemark)) {
                name = doctor.DoctorRemark;
            } else if (TextUtils.isEmpty(doctor.NickName)) {
                name = doctor.UserName;
            } else {
                name = doctor.NickName;
            }
            sortModel.setName(name);
            sortModel.setId(doctor.DoctorId);
            sortModel.setDepartmentName(doctor.DepartmentName);
            sortModel.setHospitalName(doctor.HospitalName);
            sortModel.setHeadImg(doctor.HeadImg);
            Log.e("医生头像", "filledData: "+doctor.HeadImg );
			/*
			 * 汉字转换成拼音
			 */
            String pinyin = characterParser.getSelling(name);
            // The sort letter is the first pinyin character in upper case. A pinyin starting with
            // "zh" gives "Z", and a leading digit gives "#". An empty pinyin gives "#".
            String sortString = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();

			/*
			 * 正则表达式，判断首字母是否是英文字母
			 */
            if (sortString.matches("[A-Z]")) {
                // Every row ends up in one of 27 groups, a letter A to Z or #.
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;

    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        List<SortModel> filterDateList = new ArrayList<SortModel>();
        // An empty filter reuses the full source list itself rather than a copy, so the sort below
        // reorders SourceDateList in place.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : SourceDateList) {
                String name = sortModel.getName();
                // A row matches if its name contains the text or its pinyin starts with it; both
                // checks are case-sensitive, so what getSelling returns decides whether letter
                // case in the search matters.
                if (name.indexOf(filterStr.toString()) != -1
                        || characterParser.getSelling(name).startsWith(
                        filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);
    }

    /**
     * Asks the server to link this patient to the doctor. Without internet the dialog is closed
     * and nothing else happens; on result code "0000" a message to handler triggers a refresh of
     * the stored doctor list, any other code just finishes, and a null result shows a failure
     * toast and finishes.
     */
    private void SetUserRelationship(final String doctorId) {
        showProgressDialog("添加医生中");
        if (!BaseHelper.hasInternet(DoctorActivity.this)) {
            dismissProgressDialog();
            return;
        }
        // The local patient read and the network call run on the shared pool; the outcome is
        // handled back on the UI thread because it touches the dialog and shows toasts.
        MyApp.threadPool.execute(new Runnable() {

            @Override
            public void run() {
                enPatient = LocalDataManager.getInstance().getEnPatient(
                        getApplicationContext());
                final CommEntity result = BzPatient.SetUserRelationship(doctorId,
                        enPatient.UserName);
                commEntity = result;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        if (null != result) {
                            if ("0000".equals(result.resultCode)) {
// 添加或同意添加之后执行
                                handler.sendEmptyMessage(100);
                            } else {
                                finish();
                            }
                        } else {
                            ToastHelper.displayToastLong(DoctorActivity.this, "添加医生失败");
                            finish();
                        }
                    }
                });
            }
        });
    }

    /**
     * Any message, whatever its what value, triggers getDoctorList; in this activity only
     * SetUserRelationship sends one, with what 100.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getDoctorList();
        }

    };

    /**
     * Loads both doctor lists off the UI thread; without internet it returns early and the list
     * stays empty. enPatient is read from local storage the first time it is needed.
     */
    public void getListDoctor() {
        if (!BaseHelper.hasInternet(DoctorActivity.this)) {
            return;
        }
        x.task().run(new Runnable() {

            @Override
            public void run() {
                if (enPatient == null) {
                    enPatient = LocalDataManager.getInstance().getEnPatient(
                            DoctorActivity.this);
                }
                // doctorList feeds the picker and the chat contacts, while doctorList1 holds the
                // patient-specific list.
                doctorList = BzEcg.GetListDoctor();
                doctorList1 = BzPatient.GetListDoctor(enPatient.PatientId);

                x.task().run(new Runnable() {
                    @Override
                    public void run() {
                        if (null != doctorList) {
                            BzChat.getInstance().insertChatContact(doctorList);
                            // refreshData touches the ListView, so it is posted to the UI thread,
                            // and only when the picker list actually loaded.
                            x.task().post(new Runnable() {
                                @Override
                                public void run() {
                                    refreshData();
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Re-fetches only the patient's own doctors and saves them under the key "doctorList" for the
     * patient's user name. The save is gated on doctorList, not doctorList1, so it happens only if
     * the picker list was loaded before.
     */
    public void getDoctorList() {
        if (!BaseHelper.hasInternet(DoctorActivity.this)) {
            return;
        }
        x.task().run(new Runnable() {

            @Override
            public void run() {
                if (enPatient == null) {
                    enPatient = LocalDataManager.getInstance().getEnPatient(
                            DoctorActivity.this);
                }
                doctorList1 = BzPatient.GetListDoctor(enPatient.PatientId);

                x.task().run(new Runnable() {
                    @Override
                    public void run() {
                        if (null != doctorList) {
                            BzChat.getInstance().insertChatContact(doctorList);
                            x.task().post(new Runnable() {
                                @Override
                                public void run() {
                                    LocalDataManager.SaveLocalEntityList(
                                            DoctorActivity.this, doctorList1,
                                            "doctorList", enPatient.UserName);
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Asks whether the doctor and the current patient are already linked, and adds the link when
     * they are not. A null result leaves isFrient at its previous value, which starts false, so a
     * failed check on a fresh screen still leads to SetUserRelationship.
     */
    private void CheckRelationship(final String DoctorId) {

        showProgressDialog();
        if (!BaseHelper.hasInternet(DoctorActivity.this)) {
            dismissProgressDialog();
            return;
        }
        MyApp.threadPool.execute(new Runnable() {

            @Override
            public void run() {
                final CommEntity result = BzPatient.CheckRelationship(DoctorId,
                        MyApplication.getInstance().getPatientId());
                commEntity = result;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        if (null != result) {
                            // Only result code "0000" counts as already linked; any other code
                            // triggers the add below.
                            if (result.resultCode.equals("0000")) {

                                isFrient = true;
                            } else {
                                isFrient = false;
                            }
                        }
                        if (!isFrient) {
                            SetUserRelationship(DoctorId);
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches the patient's departments and stores them locally under "departmentList"; nothing is
     * shown on screen.
     */
    public void getListDepartment() {
        if (!BaseHelper.hasInternet(DoctorActivity.this)) {
            return;
        }
        MyApp.threadPool.execute(new Runnable() {

            @Override
            public void run() {
                if (enPatient == null) {
                    enPatient = LocalDataManager.getInstance().getEnPatient(
                            DoctorActivity.this);
                }
                departmentList = BzCommon.BaseGetDepartment(enPatient.PatientId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != departmentList) {
                            LocalDataManager.SaveLocalEntityList(
                                    DoctorActivity.this, departmentList,
                                    "departmentList", enPatient.UserName);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The flag is written only while a conflict is active, so otherwise the saved bundle has
        // no such key.
        if (MainActivity.isConflict) {
            outState.putBoolean("isConflict", true);
        }
    }



    /**
     * Shows the add-doctor menu with its direct-add and scan entries. The popup is built once and
     * reused; later calls only reset its flags and background before showing it.
     */
    public void showSweepPopup(View v) {
        if (mPopWindow == null) {
            View popupView = getLayoutInflater().inflate(R.layout.pop_view,
                    null);
            popupView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Back while the popup has focus closes it and is consumed, so the key does
                    // not also close the activity.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (mPopWindow != null && mPopWindow.isShowing()) {
                            mPopWindow.dismiss();
                        }
                        return true;
                        }
                    return false;
                }
            });
            // Size is 100 by 80 dp converted to pixels; the final true makes the popup focusable
            // so it receives the back key.
            mPopWindow = new PopupWindow(popupView,
                    CommUtils.Dip2Px(this, 100), CommUtils.Dip2Px(this, 80),
                    true);
            mPopWindow.setAnimationStyle(R.style.Popup_right);

            popupView.findViewById(R.id.directly_add_layout)
                    .setOnClickListener(this);
            popupView.findViewById(R.id.sweep_layout).setOnClickListener(this);
        }
        mPopWindow.setFocusable(true);
        mPopWindow.setTouchable(true);
        mPopWindow.setOutsideTouchable(true);

        mPopWindow.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.bg_drag_content));

        int[] location = new int[2];
        v.getLocationOnScreen(location);// 获得view在屏幕中的位置
        int x = location[0];// 宽方向上的位置 也就是距左边的距离(左上角)
        // The vertical offset is the bottom edge of v on screen, e.g. v at y 200 with height 48
        // places the popup at 248, aligned to the right edge of contacts_view's window.
        int y = location[1] + v.getHeight();// 高方向上的位置，也就是距顶部的距离(为View的左下角)

        mPopWindow.showAtLocation((View) findViewById(R.id.contacts_view),
                Gravity.TOP | Gravity.RIGHT, 0, y);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.directly_add_layout:

                // Each menu entry acts only while the popup is showing; it closes the popup first
                // and then launches its screen with request code 10005.
                if (mPopWindow != null && mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                    intent = new Intent(this, AddDoctorActivity.class);
                    startActivityForResult(intent, 10005);
                }
                break;
            case R.id.sweep_layout:
                if (mPopWindow != null && mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                    intent = new Intent(this, CaptureActivity.class);
                    startActivityForResult(intent, 10005);
                }
                break;
        }
    }
}
