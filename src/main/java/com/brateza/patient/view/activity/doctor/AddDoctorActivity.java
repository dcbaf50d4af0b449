/*
 * Lets a patient look up doctors by area, hospital and department and add one of them to their own
 * doctors. The area, hospital and department popups report each choice back through mHandler as a
 * message code plus payload, and the handler stores the matching id in a field; an empty id means
 * that filter is unset. Each network call checks for a connection, does nothing without one, runs
 * on MyApp.threadPool and applies its result on the UI thread via runOnUiThread. The title-bar
 * query button sends the current ids to the doctor search. Tapping a result is checked against the
 * user's stored doctors, and confirming the dialog creates the relationship and closes the screen
 * with RESULT_OK.
 */
package com.brateza.patient.view.activity.doctor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.mobile.util.ToastHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.doctor.DoctorItemAdapter;
import com.brateza.patient.control.tool.ActivityCollector;
import com.brateza.patient.control.tool.CityDB;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.bz.BzCommon;
import com.brateza.patient.model.bz.BzPatient;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnDepartment;
import com.brateza.patient.model.entity.EnDoctor;
import com.brateza.patient.model.entity.EnHospital;
import com.brateza.patient.model.other.LocalCityInfo;
import com.brateza.patient.view.activity.BaseAreaActivity;
import com.brateza.patient.view.dialog.DialogFactory;
import com.brateza.patient.view.dialog.DialogTwoButton;
import com.brateza.patient.view.widget.DepartmentPopWindow;
import com.brateza.patient.view.widget.HospitalPopWindow;
import com.brateza.patient.view.widget.SelectAreaPopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * The area data it uses (pLsit, mProvinceDatas and the city, district and id maps) and helpers
 * such as initProvinceDatas, setTitleText, setRightText and the progress dialog are inherited from
 * BaseAreaActivity, since none of them are declared here.
 */
public class AddDoctorActivity extends BaseAreaActivity implements
        View.OnClickListener {
    private RelativeLayout address_layout, hospital_layout, department_layout;
    private TextView tv_address, tv_hospital, tv_department, nodata_tv;
    private ImageButton iv_del_address, iv_del_hospital, iv_del_department;
    private SelectAreaPopWindow areaPopWindow;
    private String address;
    /**
     * Each id starts as an empty string, meaning "not filtered", and is passed unchanged to the
     * hospital and doctor queries; the delete buttons reset them to empty.
     */
    private String ProvinceId = "", CityId = "", DistrictId = "", hospitalId = "";
    private HospitalPopWindow hospitalPopWindow;

    /**
     * hospitalList is what the hospital popup shows, and the position in message 10018 indexes
     * into it; localHospitalList holds the last list fetched with no province set, so clearing the
     * address can restore the full list.
     */
    private List<EnHospital> hospitalList, localHospitalList;
    private String patientId = "";
    private ListView mListView;
    private DoctorItemAdapter mAdapter;
    /**
     * Replaced on the worker thread by each doctor query; list item positions index into it.
     */
    private List<EnDoctor> doctorList;
    private List<EnDepartment> departmentList;
    private String departmentId = "";
    private DepartmentPopWindow departmentPopWindow;
    /**
     * A leading entry with an empty DepartmentId is followed by the real departments, so popup
     * position 0 clears the department filter and position n maps to departmentList entry n-1.
     */
    private List<EnDepartment> departmentDataList = new ArrayList<>();
    /**
     * Shared window attributes, captured once in initData; opening a popup dims them to 0.5 and
     * each popup's dismiss listener sets alpha back to 1.
     */
    private WindowManager.LayoutParams lp;
    private DialogTwoButton mDialog;
    /**
     * Doctors already stored locally for this user, loaded once in initData and used only to
     * reject duplicate additions.
     */
    private List<EnDoctor> hasDoctorList;
    private String userName = "";
    private CommEntity commEntity;
    private TextView content_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_doctor);
        // Registers with ActivityCollector; onDestroy removes it again.
        ActivityCollector.getInstance().addActivity(this);

        // initView must run first, because initListener attaches listeners to the views it finds
        // and initData relies on those views and on the window.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        address_layout = (RelativeLayout) findViewById(R.id.address_layout);
        hospital_layout = (RelativeLayout) findViewById(R.id.hospital_layout);
        department_layout = (RelativeLayout) findViewById(R.id.department_layout);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_hospital = (TextView) findViewById(R.id.tv_hospital);
        tv_department = (TextView) findViewById(R.id.tv_department);
        nodata_tv = (TextView) findViewById(R.id.nodata_tv);
        iv_del_address = (ImageButton) findViewById(R.id.iv_del_address);
        iv_del_hospital = (ImageButton) findViewById(R.id.iv_del_hospital);
        iv_del_department = (ImageButton) findViewById(R.id.iv_del_department);
        mListView = (ListView) findViewById(R.id.my_listview);
    }

    private void initListener() {
        address_layout.setOnClickListener(this);
        hospital_layout.setOnClickListener(this);
        department_layout.setOnClickListener(this);
        iv_del_address.setOnClickListener(this);
        iv_del_hospital.setOnClickListener(this);
        iv_del_department.setOnClickListener(this);
        mListView.setOnItemClickListener(myOnItemListener);
        // Clicks arriving with id tv_right are handled in onClick and start the doctor query.
        setRightText("查询", this);
    }

    /**
     * Splits the chosen address on single spaces into province, city and district names and
     * matches each level's FullName to get its code. For example, "P C D" checks "P" against
     * pLsit, then "C" against the cities of P, then "D" against the districts of C. It expects
     * three names, and the first two must match, because the next lookup uses the matched entry's
     * Code. The loops do not stop early, so the last matching entry wins.
     */
    private void getCurrCityData(String address) {
        LocalCityInfo mProvinceInfo = null, mCityInfo = null;
        int i;
        String[] areas = address.split(" ");
        for (i = 0; i < pLsit.size(); i++) {
            LocalCityInfo mProvince = pLsit.get(i);
            if (areas[0].equals(mProvince.FullName)) {
                ProvinceId = mProvince.Code;
                mProvinceInfo = mProvince;
            }
        }
        List<LocalCityInfo> cityList = CityDB.getInstance().getCityLv2(
                mProvinceInfo.Code);
        for (i = 0; i < cityList.size(); i++) {
            LocalCityInfo mCity = cityList.get(i);
            if (areas[1].equals(mCity.FullName)) {
                CityId = mCity.Code;
                mCityInfo = mCity;
            }
        }

        List<LocalCityInfo> districtList = CityDB.getInstance().getCityLv3(
                mCityInfo.Code);
        for (i = 0; i < districtList.size(); i++) {
            LocalCityInfo mDistrict = districtList.get(i);
            if (areas[2].equals(mDistrict.FullName)) {
                DistrictId = mDistrict.Code;
            }
        }
        // Refetches hospitals for the newly resolved area.
        GetListHospital();
    }

    private void initData() {
        setTitleText("添加医生");
        // userName keys every local cache read and written here (doctors, departments, hospitals).
        userName = LocalDataManager.getUserName(getApplicationContext());
        hasDoctorList = LocalDataManager.LoadLocalEntityList(this, EnDoctor.class, "doctorList", userName);
        patientId = LocalDataManager.getPatientId(getApplicationContext());
        initProvinceDatas();
        departmentList = LocalDataManager.LoadLocalEntityList(this, EnDepartment.class, "departmentList", userName);
        // The placeholder entry is added only when a cached list exists; a missing cache leaves
        // departmentDataList empty until getListDepartment fills it.
        if (departmentList != null) {
            EnDepartment enDepartment = new EnDepartment();
            enDepartment.DepartmentId = "";
            enDepartment.DepartmentName = "全部";
            departmentDataList.add(enDepartment);
            departmentDataList.addAll(departmentList);
        }
        // Both a missing cache and an empty cached list trigger a network fetch.
        if (departmentList == null || departmentList.size() == 0) {
            getListDepartment();
        }
        lp = getWindow().getAttributes();
        // The first call has empty area ids, so its reply becomes localHospitalList and is saved
        // as the cached hospital list.
        GetListHospital();
    }

    private void getListDepartment() {
        if (BaseHelper.hasInternet(this)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // Assigns the field directly from the worker thread; the UI-thread block then
                    // reads it.
                    departmentList = BzCommon.BaseGetDepartment(patientId);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (departmentList != null) {
                                LocalDataManager.SaveLocalEntityList(AddDoctorActivity.this, departmentList, "departmentList", userName);
                                // Clearing first prevents a second placeholder: when the cache
                                // held an empty list, initData already added one.
                                departmentDataList.clear();
                                EnDepartment enDepartment = new EnDepartment();
                                enDepartment.DepartmentId = "";
                                enDepartment.DepartmentName = "全部";
                                departmentDataList.add(enDepartment);
                                departmentDataList.addAll(departmentList);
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
            case R.id.address_layout:
                // The current address text goes to the popup along with mHandler; the chosen
                // address comes back as message 10016.
                address = tv_address.getText().toString();
                areaPopWindow = new SelectAreaPopWindow(this, mProvinceDatas,
                        mCitisDatasMap, mDistrictDatasMap, mIdDatasMap, address,
                        mHandler);
                lp.alpha = 0.5f;
                getWindow().setAttributes(lp);
                areaPopWindow.showAtLocation((View) findViewById(R.id.root),
                        Gravity.BOTTOM, 0, 0);
                areaPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getWindow()
                                .getAttributes();
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                    }
                });
                break;
            // A hospital belongs to an area, so clearing the address also clears the hospital and
            // restores the unfiltered hospital list.
            case R.id.iv_del_address:
                ProvinceId = "";
                CityId = "";
                DistrictId = "";
                tv_address.setText("");
                hospitalId = "";
                tv_hospital.setText("");
                hospitalList = localHospitalList;
                iv_del_address.setVisibility(View.INVISIBLE);
                break;

            case R.id.hospital_layout:
                // A null list (no reply yet, a failed fetch, or no connection) makes the tap do
                // nothing; an empty list shows a toast instead.
                if (hospitalList != null) {
                    if (hospitalList.size() > 0) {
                        // Code 10018 tells mHandler that the reply is a hospital position.
                        hospitalPopWindow = new HospitalPopWindow(this,
                                hospitalList, hospitalId, mHandler, 10018);
                        lp.alpha = 0.5f;
                        getWindow().setAttributes(lp);
                        hospitalPopWindow.showAtLocation(
                                (View) findViewById(R.id.root), Gravity.BOTTOM, 0, 0);
                        hospitalPopWindow
                                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        WindowManager.LayoutParams lp = getWindow()
                                                .getAttributes();
                                        lp.alpha = 1f;
                                        getWindow().setAttributes(lp);
                                    }
                                });
                    } else {
                        Toast.makeText(this, "该地区无医院数据", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.iv_del_hospital:
                hospitalId = "";
                tv_hospital.setText("");
                iv_del_hospital.setVisibility(View.INVISIBLE);
                break;
            case R.id.department_layout:
                // departmentDataList is created with the field, so this only guards against a
                // later reassignment; an empty list still opens the popup.
                if (departmentDataList != null) {
                    departmentPopWindow = new DepartmentPopWindow(this,
                            departmentDataList, departmentId, mHandler, 10017);
                    lp.alpha = 0.5f;
                    getWindow().setAttributes(lp);
                    departmentPopWindow.showAtLocation((View) findViewById(R.id.root),
                            Gravity.BOTTOM, 0, 0);
                    departmentPopWindow
                            .setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    WindowManager.LayoutParams lp = getWindow()
                                            .getAttributes();
                                    lp.alpha = 1f;
                                    getWindow().setAttributes(lp);
                                }
                            });
                }
                break;
            case R.id.iv_del_department:
                departmentId = "";
                tv_department.setText("");
                iv_del_department.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_right:
                getListDoctor();
                break;
        }
    }

    private void GetListHospital() {
        if (BaseHelper.hasInternet(this)) {
            // The ids are copied before the request so the query and the later staleness check use
            // the same snapshot.
            final String pId = ProvinceId, cId = CityId, dId = DistrictId;
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    final List<EnHospital> result = BzCommon.GetListHospital(patientId,
                            pId, cId, dId);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only a result for the area that is still selected is offered
                            if (TextUtils.equals(pId, ProvinceId) && TextUtils.equals(cId, CityId)
                                    && TextUtils.equals(dId, DistrictId)) {
                                // A null result is stored too, so the hospital button then does
                                // nothing until a later fetch succeeds.
                                hospitalList = result;
                            }
                            // Only the unfiltered list is cached as the local hospital list
                            if (result != null && TextUtils.isEmpty(pId)) {
                                localHospitalList = result;
                                LocalDataManager
                                        .SaveLocalEntityList(AddDoctorActivity.this, localHospitalList, "hospitalList", userName);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Runs on the main thread; msg.obj is the address String for 10016 and an Integer position for
     * 10017 and 10018.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int postion;
            switch (msg.what) {
                case 10016:
                    String address = (String) msg.obj;
                    tv_address.setText(address);
                    iv_del_address.setVisibility(View.VISIBLE);
                    // The previous hospital may not belong to the new area, so it is cleared
                    // before the area's hospitals are refetched.
                    hospitalId = "";
                    tv_hospital.setText("");
                    getCurrCityData(address);
                    break;
                case 10017:
                    if (departmentDataList != null) {
                        // Position 0 selects the placeholder, so departmentId becomes empty and
                        // the query covers all departments.
                        postion = (int) msg.obj;
                        EnDepartment enDepartment = departmentDataList
                                .get(postion);
                        departmentId = enDepartment.DepartmentId;
                        tv_department.setText(enDepartment.DepartmentName);
                        iv_del_department.setVisibility(View.VISIBLE);
                    }
                    break;
                case 10018:
                    postion = (int) msg.obj;
                    // The position refers to the hospitalList the popup was built from.
                    EnHospital enHospital = hospitalList.get(postion);
                    hospitalId = enHospital.HospitalId;
                    tv_hospital.setText(enHospital.FullName);
                    iv_del_hospital.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    private AdapterView.OnItemClickListener myOnItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A null or empty doctorList ignores the tap.
            if (doctorList != null && doctorList.size() > 0) {
                final EnDoctor info = doctorList.get(position);
                // isHas stays true only when no stored doctor has the same DoctorId, meaning the
                // doctor may be added.
                boolean isHas = true;
                if (hasDoctorList != null && hasDoctorList.size() > 0) {
                    for (int i = 0; i < hasDoctorList.size(); i++) {
                        EnDoctor info2 = hasDoctorList.get(i);
                        if (info2.DoctorId.equals(info.DoctorId)) {
                            isHas = false;
                        }
                    }
                }
                if (isHas) {
                    showAddView(info);
                } else {
                    ToastHelper.displayToastShort(AddDoctorActivity.this, "该医生已存在，不能重复添加！");
                }
            }
        }
    };

    /**
     * Hides the list and the empty-state text while loading. The filter ids are read on the worker
     * thread when the task runs, not when the button is pressed.
     */
    private void getListDoctor() {
        if (BaseHelper.hasInternet(this)) {
            nodata_tv.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
            showProgressDialog();
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    doctorList = BzPatient.GetListDoctorEx(ProvinceId, CityId,
                            DistrictId, patientId, hospitalId, departmentId);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            // A null result and an empty result both show the empty-state text.
                            if (doctorList != null) {
                                if (doctorList.size() > 0) {
                                    // A new adapter is built for each query's list.
                                    mAdapter = new DoctorItemAdapter(
                                            AddDoctorActivity.this, doctorList);
                                    mListView.setAdapter(mAdapter);
                                    mAdapter.notifyDataSetChanged();
                                    nodata_tv.setVisibility(View.GONE);
                                    mListView.setVisibility(View.VISIBLE);
                                } else {
                                    mListView.setVisibility(View.GONE);
                                    nodata_tv.setVisibility(View.VISIBLE);
                                }
                            } else {
                                mListView.setVisibility(View.GONE);
                                nodata_tv.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Sends the doctor id and the stored user name. Result code "0000" counts as success and
     * finishes the screen with RESULT_OK; any other code shows the server's resultMsg, and a null
     * reply shows a generic failure toast.
     */
    private void SetUserRelationship(final EnDoctor enDoctor) {
        if (BaseHelper.hasInternet(this)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    commEntity = BzPatient.SetUserRelationship(enDoctor.DoctorId,
                            LocalDataManager.getUserName(AddDoctorActivity.this));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (commEntity != null) {
                                if ("0000".equals(commEntity.resultCode)) {
                                    ToastHelper.displayToastShort(AddDoctorActivity.this, "添加医生成功");
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    ToastHelper.displayToastShort(AddDoctorActivity.this, commEntity.resultMsg);
                                }
                            } else {
                                ToastHelper.displayToastShort(AddDoctorActivity.this, "添加医生失败");
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * The dialog's listener is created only once, so it reads the doctor from this field, which
     * every showAddView call overwrites; capturing the parameter would keep the first doctor
     * forever.
     */
    private EnDoctor addInfo;

    public void showAddView(final EnDoctor info) {
        // The dialog and its view are built on the first call and then reused. Each call
        // refreshes the doctor to add, the message text and the title.
        addInfo = info;
        if (null == mDialog) {
            View view = LayoutInflater.from(this).inflate(
                    R.layout.alert_dialog_text, null);
            content_text = (TextView) view.findViewById(R.id.tips_tv);
            mDialog = new DialogTwoButton(AddDoctorActivity.this,
                    view, "确定", "取消", new DialogFactory.DialogListener() {
                @Override
                public void click(String buttonText) {
                    // The listener tells the buttons apart by their label text, so these strings
                    // must match the labels given to DialogTwoButton.
                    if (buttonText.equals("确定")) {
                        SetUserRelationship(addInfo);
                        mDialog.dismiss();
                    }
                    if (buttonText.equals("取消")) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        // Shows the doctor's NickName, or UserName when NickName is null or empty.
        content_text.setText("是否添加医生：" + (TextUtils.isEmpty(info.NickName) ? info.UserName : info.NickName));
        mDialog.setTitle("提示");
        mDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onCreate so ActivityCollector no longer holds this finished
        // activity.
        ActivityCollector.getInstance().removeActivity(this);
    }
}
