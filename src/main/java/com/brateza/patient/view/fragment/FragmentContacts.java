/*
 * Shows the patient's doctor contacts as a searchable list sorted and indexed by pinyin. On first
 * view creation, if the device is online, it fetches the doctors in the background and registers
 * them as chat contacts. It then caches them and builds sorted SortModel rows on the UI thread.
 * The search box filters those rows, the side letter bar jumps to a letter's first row, and
 * tapping a row opens that doctor's details. A popup offers adding a doctor directly or by
 * scanning a code, and every screen opened here uses request code 10005, the same code the handler
 * answers by reloading the list.
 */
package com.brateza.patient.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.doctor.DoctorSortAdapter;
import com.brateza.patient.control.tool.CharacterParser;
import com.brateza.patient.control.tool.CommUtils;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.control.tool.zxing.CaptureActivity;
import com.brateza.patient.model.bz.BzChat;
import com.brateza.patient.model.bz.BzCommon;
import com.brateza.patient.model.bz.BzPatient;
import com.brateza.patient.model.entity.EnDepartment;
import com.brateza.patient.model.entity.EnDoctor;
import com.brateza.patient.model.entity.EnPatient;
import com.brateza.patient.model.other.PinyinComparator;
import com.brateza.patient.model.other.SortModel;
import com.brateza.patient.view.activity.MainActivity;
import com.brateza.patient.view.activity.doctor.AddDoctorActivity;
import com.brateza.patient.view.activity.doctor.DoctorDetailActivity;
import com.brateza.patient.view.widget.ClearEditText;
import com.brateza.patient.view.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.x;

/**
 * 医生列表主页面
 *
 */
@SuppressLint("InflateParams")
public class FragmentContacts extends Fragment implements View.OnClickListener {

    /**
     * Holds the last value passed to onHiddenChanged.
     */
    private boolean hidden;
    private ListView sortListView;
    private SideBar sideBar;
    private TextView dialog;
    private DoctorSortAdapter adapter;
    private ClearEditText mClearEditText;
    private View patientView;
    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * Display rows built from doctorList and kept sorted by pinyinComparator; filterData searches
     * this list.
     */
    private List<SortModel> SourceDateList;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;
    /**
     * Raw doctors from the last successful fetch, assigned on a background thread; refreshData
     * caches it and row clicks look doctors up in it by id.
     */
    private List<EnDoctor> doctorList;
    /**
     * Loaded from local storage on a background thread; PatientId drives the fetches and UserName
     * keys the local caches.
     */
    private EnPatient enPatient;
    /**
     * Kept by the fragment instance across view recreation, so initData starts the network fetch
     * only on the first onCreateView.
     */
    private boolean onStartFlag = false;
    // 弹出添加界面
    private PopupWindow mPopWindow;
    private List<EnDepartment> departmentList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so layout params on the layout's root element are not
        // applied.
        patientView = inflater.inflate(R.layout.fragment_contacts, null);
        // Order matters: listeners need the views found first, and initData may start a fetch
        // whose result is shown in sortListView.
        findControls();
        initListener();
        initData();
        return patientView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
        }
    }

    private void findControls() {
        sideBar = (SideBar) patientView.findViewById(R.id.sidrbar);
        dialog = (TextView) patientView.findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        sortListView = (ListView) patientView.findViewById(R.id.country_lvcountry);
        mClearEditText = (ClearEditText) patientView.findViewById(R.id.filter_edit);
    }

    private void initListener() {
        sideBar.setOnTouchingLetterChangedListener(LetterChangedListener);
        sortListView.setOnItemClickListener(myOnItemListener);
        mClearEditText.addTextChangedListener(myTextChangedListener);
    }

    private void initData() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        if (!onStartFlag) {
            getListDoctor();
        }
        onStartFlag = true;
    }

    /**
     * Caches the list under the patient's user name, then maps each doctor to a SortModel, sorts
     * by pinyin and installs a new adapter. A cache failure is logged and does not stop the
     * display; any other failure is logged and leaves the previous adapter showing.
     */
    private void refreshData() {
        try {
            //缓存医生列表
            try {
                LocalDataManager.SaveLocalEntityList(getActivity(), doctorList, "doctorList", enPatient.UserName);
            } catch (Exception e) {
                Log.e("FragmentContacts", "save doctorList failed", e);
            }
            // A null doctorList throws inside filledData, which the outer catch logs.
            SourceDateList = filledData(doctorList);

            // 根据a-z进行排序源数据
            Collections.sort(SourceDateList, pinyinComparator);
            adapter = new DoctorSortAdapter(getActivity(), SourceDateList);
            // The new adapter shows the full list; text already in the search box is not reapplied
            // until it changes again.
            sortListView.setAdapter(adapter);
        } catch (Exception e) {
            Log.e("FragmentContacts", "refresh doctorList failed", e);

        }

    }

    private List<SortModel> filledData(List<EnDoctor> dataList) {
        List<SortModel> mSortList = new ArrayList<SortModel>();

        // An empty doctor list gives an empty row list.
        for (int i = 0; i < dataList.size(); i++) {
            SortModel sortModel = new SortModel();
            EnDoctor doctor = dataList.get(i);
            // Example: a doctor with remark "Dr Li" and nickname "Li" is listed as "Dr Li"; with
            // both empty, UserName is used.
            String name;
            //设置名称，如果DoctorRemark不为空则取DoctorRemark
            if (!TextUtils.isEmpty(doctor.DoctorRemark)) {
                name = doctor.DoctorRemark;
            } else {
                //没有备注的话，如果有昵称显示昵称，否则取UserName
                if (TextUtils.isEmpty(doctor.NickName)) {
                    name = doctor.UserName;
                } else {
                    name = doctor.NickName;
                }

            }
            sortModel.setName(name);
            // This id is what onItemClick matches against DoctorId to find the full EnDoctor.
            sortModel.setId(doctor.DoctorId);
            sortModel.setDepartmentName(doctor.DepartmentName);
            sortModel.setHospitalName(doctor.HospitalName);
            sortModel.setHeadImg(doctor.HeadImg);

            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(name);
            // The sort letter is the first pinyin character, uppercased. For example, "zhang"
            // gives "Z", and a name starting with "3" gives "#". An empty pinyin gives "#".
            String sortString = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;

    }

    /**
     * 查询数据监听
     */
    private TextWatcher myTextChangedListener = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Before the first load SourceDateList and adapter are null, so filtering throws and
            // the exception is swallowed here.
            try {
                // 根据输入框输入值的改变来过滤搜索
                filterData(s.toString());
            } catch (Exception e) {

            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr 输入框中的值
     */
    private void filterData(String filterStr) {
        List<SortModel> filterDateList = new ArrayList<SortModel>();

        if (TextUtils.isEmpty(filterStr)) {
            // An empty filter reuses SourceDateList itself rather than a copy, so the sort below
            // reorders the source list in place.
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : SourceDateList) {
                String name = sortModel.getName();
                // Case-sensitive match: the text appears anywhere in the shown name, or the name's
                // pinyin starts with it. For example, "zh" matches a name whose pinyin begins with
                // "zhang".
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // Replaces the rows of the existing adapter rather than creating a new one.
        adapter.updateListView(filterDateList);
    }

    /**
     * 获取医生列表
     */
    public void getListDoctor() {
        // When offline nothing is fetched and the list already shown stays as it is.
        if (BaseHelper.hasInternet(getActivity())) {
            final Activity activity = getActivity();
            x.task().run(new Runnable() {
                @Override
                public void run() {
                    // Runs on an xUtils background task, so disk and network work stay off the UI
                    // thread.
                    enPatient = LocalDataManager.getInstance().getEnPatient(activity);
                    Log.e("enPatientxinxi","enPatient==="+enPatient.PatientId);
                    doctorList = BzPatient.GetListDoctor(enPatient.PatientId);
                    // Chat contacts are written in a second background task before the UI refresh
                    // is scheduled.
                    x.task().run(new Runnable() {
                        @Override
                        public void run() {
                            // A failed fetch that returns null skips both the chat-contact update
                            // and the refresh.
                            if (doctorList != null) {
                                BzChat.getInstance().insertChatContact(doctorList);
                                // post runs refreshData on the UI thread, which is required
                                // because it touches sortListView.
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
    }

    /**
     * 获取科室列表
     */
    public void getListDepartment() {
        if (getActivity() != null && BaseHelper.hasInternet(getActivity())) {
            final Activity activity = getActivity();
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // Reuses the patient loaded by getListDoctor when one is already present.
                    if (null == enPatient) {
                        enPatient = LocalDataManager.getInstance().getEnPatient(activity);
                        Log.e("患者信息", "asdas" + enPatient.getPatientId());
                    }
                    departmentList = BzCommon.BaseGetDepartment(enPatient.PatientId);
                    // The department list is saved under the patient's user name with the key
                    // "departmentList"; a null result is not saved.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (departmentList != null) {
                                LocalDataManager.SaveLocalEntityList(activity, departmentList, "departmentList", enPatient.UserName);
                            }

                        }
                    });
                }
            });
        }
    }

    /**
     * 侧边字母栏触摸监听
     */
    private SideBar.OnTouchingLetterChangedListener LetterChangedListener = new SideBar.OnTouchingLetterChangedListener() {

        @Override
        public void onTouchingLetterChanged(String s) {
            // Before the first load there is no adapter, so touches on the letter bar are ignored.
            if (adapter == null) {
                return;
            }
            // 该字母首次出现的位置
            int position = adapter.getPositionForSection(s.charAt(0));
            // -1 means no row starts with that letter, so the list is not moved.
            if (position != -1) {
                sortListView.setSelection(position);
            }

        }
    };

    /**
     * Listview的OnItem监听
     */
    private AdapterView.OnItemClickListener myOnItemListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            SortModel sortModel = (SortModel) adapter.getItem(position);
            Intent intent = new Intent(getActivity(), DoctorDetailActivity.class);
            EnDoctor enDoctor = null;
            // The loop does not stop early, so the last doctor with a matching id wins; if none
            // matches, a null extra is sent.
            for (int i = 0; i < doctorList.size(); i++) {
                if (sortModel.getId().equals(doctorList.get(i).DoctorId)) {
                    enDoctor = doctorList.get(i);
                }
            }
            intent.putExtra("enDoctor", enDoctor);
            // 跳转医生详情页面
            getActivity().startActivityForResult(intent, 10005);
        }
    };
    /**
     * Handles messages on the thread that created the fragment; a message whose what is 10005
     * reloads the doctor list.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Same number as the request code used when opening the detail, add and scan
                // screens.
                case 10005:
                    getListDoctor();
                    break;
                default:
                    break;
            }
        }
    };


    public Handler getHandler() {
        return handler;
    }

    /**
     * Replacing the handler means 10005 messages sent to the new one no longer trigger
     * getListDoctor here unless it does so itself.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The flag is read back in onActivityCreated from the saved state.
        if (MainActivity.isConflict) {
            outState.putBoolean("isConflict", true);
        }
    }

    public void showSweepPopup(View v) {
        // The popup and its listeners are built once and reused on later calls.
        if (mPopWindow == null) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View popupView = inflater.inflate(R.layout.pop_view, null);
            popupView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    boolean handled = false;
                    // The back key closes the popup and is always consumed while the popup view
                    // has focus, even if the popup was already closed.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (mPopWindow != null && mPopWindow.isShowing()) {
                            mPopWindow.dismiss();
                        }
                        handled = true;
                    }
                    return handled;
                }
            });

            // Fixed size of 100 by 80 dp converted to pixels; the final true makes the popup
            // focusable.
            mPopWindow = new PopupWindow(popupView, CommUtils.Dip2Px(getActivity(), 100), CommUtils.Dip2Px(getActivity(), 80), true);
            mPopWindow.setAnimationStyle(R.style.Popup_right);
            popupView.findViewById(R.id.directly_add_layout).setOnClickListener(this);
            popupView.findViewById(R.id.sweep_layout).setOnClickListener(this);

        }
        // These flags and the background are reapplied on every show; the background drawable is
        // what lets outside touches dismiss the popup.
        mPopWindow.setFocusable(true);
        mPopWindow.setTouchable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_drag_content));
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int x = location[0];
        // Top edge of the popup sits at the bottom of the tapped view. For example, a view at
        // screen y 50 with height 48 gives y = 98.
        int y = location[1] + v.getHeight();
        // Anchored to the contacts view's right edge with no horizontal offset, so the tapped
        // view's x position is not used.
        mPopWindow.showAtLocation((View) this.getView().findViewById(R.id.contacts_view), Gravity.RIGHT | Gravity.TOP, 0, y);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.directly_add_layout:
                // Acts only while the popup is showing; it is closed before the add screen opens.
                if (mPopWindow != null && mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                    Intent intent1 = new Intent(getActivity(), AddDoctorActivity.class);
                    getActivity().startActivityForResult(intent1, 10005);
                }
                break;
            case R.id.sweep_layout:
                // Same rule as the direct-add item: close the popup, then open the scanner with
                // request code 10005.
                if (mPopWindow != null && mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    getActivity().startActivityForResult(intent, 10005);
                }
                break;
            default:
                break;
        }
    }
}
