/*
 * Edit form for the patient's bank account: account holder name, account number, bank branch name
 * and a province and city address. initData loads the province, city and district tables from
 * CityDB into arrays and maps, then fetches the current bank info on MyApp.threadPool and fills
 * the form from it. Tapping the address row opens SelectProvinceCityPopWindow, which sends the
 * chosen text back through mHandler. Save checks that no field is empty, splits the address into
 * province and city, and posts the update on the pool; after a "0000" result it fetches the info
 * again. The host activity must implement this class's FragmentInteraction.
 */
package com.brateza.patient.view.fragment.wallet;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.mobile.util.ToastHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.CityDB;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.bz.BzFinance;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnBankInfo;
import com.brateza.patient.model.other.LocalCityInfo;
import com.brateza.patient.view.widget.SelectProvinceCityPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 银行卡
 */
public class BankCardFragment extends Fragment implements View.OnClickListener {

    /**
     * Root of the inflated layout, kept so that initView, initListener and onClick can find child
     * views.
     */
    private View mView;
    private EditText realname_et, account_et, bankname_et;
    private TextView address_tv;
    private Button save_btn;
    /**
     * Built again on every tap on the address row.
     */
    private SelectProvinceCityPopWindow areaPopWindow;
    private CommEntity commEntity;
    private EnBankInfo enBankInfo;
    /**
     * Window attributes of the host activity, captured in initData; the click handler and the
     * popup's dismiss listener both set alpha back to 1.
     */
    private WindowManager.LayoutParams lp;
    /**
     * Level-1 regions read from CityDB under the parent code "0". Both the picker data and the
     * getAddress family read from this list.
     */
    public List<LocalCityInfo> pLsit = new ArrayList<LocalCityInfo>();
    /**
     * Province names in the same order as pLsit, passed to the popup.
     */
    protected String[] mProvinceDatas;
    protected Map<String, String[]> mProvinceDatasMap = new HashMap<String, String[]>();
    /**
     * Province full name mapped to the names of its cities; passed to the popup.
     */
    protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
    /**
     * City full name mapped to its district names. A city name that appears under two provinces
     * keeps only the entry written last.
     */
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
    /**
     * District full name mapped to district code; a repeated name keeps the last code put.
     */
    protected Map<String, String> mIdDatasMap = new HashMap<String, String>();
    /**
     * These four defaults come from the first province, its first city and that city's first
     * district.
     */
    protected String mCurrentProviceName;
    protected String mCurrentCityName;
    protected String mCurrentDistrictName = "";
    protected String mCurrentId = "";
    private String userId = "";

    private FragmentInteraction listterner;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof FragmentInteraction)) {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
        listterner = (FragmentInteraction) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listterner = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_bank_card, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views must be bound before listeners are attached, and both before initData, whose fetch
        // writes into the text fields.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        realname_et = (EditText) mView.findViewById(R.id.realname_et);
        account_et = (EditText) mView.findViewById(R.id.account_et);
        bankname_et = (EditText) mView.findViewById(R.id.bankname_et);
        address_tv = (TextView) mView.findViewById(R.id.address_tv);
        save_btn = (Button) mView.findViewById(R.id.save_btn);

    }

    private void initListener() {
        save_btn.setOnClickListener(this);
        mView.findViewById(R.id.address_layout).setOnClickListener(this);

    }

    private void initData() {
        lp = getActivity().getWindow().getAttributes();
        LocalDataManager.getInstance();
        userId = LocalDataManager.getPatientId(getActivity());
        initProvinceDatas();
        getBankInfo();

    }

    /**
     * Unlike the fetch in AddBankCardFragment, this one toggles no layouts; on a "0000" result it
     * fills the form through RefreshData. It runs once per activity creation and again after each
     * successful update.
     */
    private void getBankInfo(){
        if (BaseHelper.hasInternet(getActivity())) {
            MyApp.threadPool.execute(new Runnable() {

                @Override
                public void run() {
                    // The result goes into the shared enBankInfo field, which the save click later
                    // replaces with a new object.
                    enBankInfo = BzFinance.GetBankInfo(userId);
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // A null listener means the fragment is detached, so neither the host
                            // nor the form is updated.
                            if (listterner == null) {
                                return;
                            }
                            if (enBankInfo != null) {
                                if (enBankInfo.resultCode.equals("0000")) {
                                    listterner.NoBankCard(false);
                                    listterner.setBankInfo(enBankInfo);
                                    RefreshData(enBankInfo);
                                } else {
                                    listterner.NoBankCard(true);
                                }
                            } else {
                                listterner.NoBankCard(true);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * The parameter is final so the worker Runnable can send it; the server reply is stored in
     * commEntity for the UI-thread Runnable.
     */
    private void UpdateBankInfo(final EnBankInfo enBankInfo) {
        if (BaseHelper.hasInternet(getActivity())) {
            MyApp.threadPool.execute(new Runnable() {

                @Override
                public void run() {
                    commEntity = BzFinance.UpdateBankInfo(enBankInfo);
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Guards on the activity because the toasts need a Context, even
                            // though this path never uses listterner.
                            if (getActivity() == null) {
                                return;
                            }
                            if (commEntity != null) {
                                // "0000" shows a success toast and refetches so the form shows
                                // what the server now holds. Any other code shows the server's
                                // resultMsg, and a null reply shows a generic failure toast.
                                if (commEntity.resultCode.equals("0000")) {
                                    ToastHelper.displayToastShort(getActivity(), "更新银行信息成功");
                                    getBankInfo();

                                } else {
                                    ToastHelper.displayToastShort(getActivity(), commEntity.resultMsg);
                                }
                            } else {
                                ToastHelper.displayToastShort(getActivity(), "更新银行信息失败");
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * The address text is built as Province + " " + City, the single-space form that the save path
     * splits again; for example "A" and "B" become "A B".
     */
    private void RefreshData(EnBankInfo enBankInfo) {
        realname_et.setText(enBankInfo.RealName);
        account_et.setText(enBankInfo.Account);
        bankname_et.setText(enBankInfo.BankName);
        address_tv.setText(enBankInfo.Province + " " + enBankInfo.City);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_layout:
                // The keyboard is dismissed before the picker is shown at the bottom of the root
                // view.
                hideSoftInputFromWindow(v);
                try {
                    // The popup gets the province names, the province-to-cities map, the current
                    // address text as its starting point, and mHandler for the reply. Any
                    // exception while building or showing it is swallowed, so the tap then does
                    // nothing.
                    areaPopWindow = new SelectProvinceCityPopWindow(getActivity(), mProvinceDatas, mCitisDatasMap,
                            address_tv.getText().toString(), mHandler);
                    lp.alpha = 1f;
                    getActivity().getWindow().setAttributes(lp);
                    areaPopWindow.showAtLocation((View) mView.findViewById(R.id.root), Gravity.BOTTOM, 0, 0);
                    areaPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        public void onDismiss() {
                            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                            lp.alpha = 1f;
                            getActivity().getWindow().setAttributes(lp);
                        }
                    });
                } catch (Exception e) {

                }
                break;
            case R.id.save_btn:
                // A new object is built on each save, so fields not set here, such as UserId and
                // City, start empty until they are assigned below.
                enBankInfo = new EnBankInfo();

                enBankInfo.RealName = realname_et.getText().toString().trim();
                enBankInfo.Account = account_et.getText().toString().trim();
                String addr = address_tv.getText().toString().trim();
                enBankInfo.BankName = bankname_et.getText().toString().trim();
                // Checks run in the order name, account, address, bank name; the first empty one
                // shows its toast and nothing is sent.
                if (TextUtils.isEmpty(enBankInfo.RealName)) {
                    ToastHelper.displayToastShort(getActivity(), "开户名称不能为空");
                } else if (TextUtils.isEmpty("" + enBankInfo.Account)) {
                    ToastHelper.displayToastShort(getActivity(), "开户银行账号不能为空");
                } else if (TextUtils.isEmpty(addr)) {
                    ToastHelper.displayToastShort(getActivity(), "开户银行所在地不能为空");
                } else if (TextUtils.isEmpty(enBankInfo.BankName)) {
                    ToastHelper.displayToastShort(getActivity(), "开户银行支行名称不能为空");
                } else {
                    enBankInfo.UserId = userId;
                    if (!TextUtils.isEmpty(addr)) {
                        try {
                            // "A B" splits into ["A", "B"]. A one-word address makes str[1] throw,
                            // which is caught, so Province is set, City is left unset and the
                            // update is still sent. Words after the second are ignored.
                            String[] str = addr.split(" ");
                            enBankInfo.Province = str[0];
                            enBankInfo.City = str[1];
                        } catch (Exception e) {

                        }

                    }
                    UpdateBankInfo(enBankInfo);
                }
                break;

        }
    }


    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment. Only
     * what == 10016 is handled, with obj cast to the address String shown in address_tv; other
     * messages are ignored.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10016:
                    String addrString = (String) msg.obj;
                    address_tv.setText(addrString);
                    break;
            }
        }
    };

    /**
     * 加载省市区数据
     */

    protected void initProvinceDatas() {
        // Any exception or error while loading is caught at the end and printed, leaving the
        // arrays and maps as full as they got. A null pLsit passes the first block but then throws
        // at pLsit.size().
        try {
            {
                pLsit = CityDB.getInstance().getCityLv1("0");

                if (null != pLsit && !pLsit.isEmpty()) {
                    // Each pass reads index 0, so however many provinces there are, the defaults
                    // always come from the first province, its first city and that city's first
                    // district.
                    for (int i = 0; i < pLsit.size(); i++) {
                        // 默认显示第一个省的名字
                        mCurrentProviceName = pLsit.get(0).FullName;
                        // 获得该省的所有城市
                        List<LocalCityInfo> cityList = CityDB.getInstance().getCityLv2(pLsit.get(0).Code);
                        if (null != cityList && !cityList.isEmpty()) {
                            // 默认显示第一个城市的下属区域的第一个地区的名字
                            mCurrentCityName = cityList.get(0).FullName;
                            List<LocalCityInfo> districtList = CityDB.getInstance()
                                    .getCityLv3(cityList.get(0).Code);

                            if (!districtList.isEmpty()) {
                                mCurrentDistrictName = districtList.get(0).FullName;
                                mCurrentId = districtList.get(0).Code;
                            }
                        }
                    }
                }
                // 初始化数据，取出存放地址到数组
                mProvinceDatas = new String[pLsit.size()];
                for (int i = 0; i < pLsit.size(); i++) {
                    // 遍历所有省的数据 ，得到省名称
                    mProvinceDatas[i] = pLsit.get(i).FullName;
                    // 遍历省下面的所有市的数据
                    // 获取所有的城市集合
                    List<LocalCityInfo> localCityInfoList = CityDB.getInstance().getCityLv2(pLsit.get(i).Code);
                    // cityNames is indexed in step with localCityInfoList, so cityNames[j] is the
                    // name of the j-th city.
                    String[] cityNames = new String[localCityInfoList.size()];
                    for (int j = 0; j < localCityInfoList.size(); j++) {
                        cityNames[j] = localCityInfoList.get(j).FullName;
                        // 获取下属区域的集合
                        List<LocalCityInfo> districtList = CityDB.getInstance()
                                .getCityLv3(localCityInfoList.get(j).Code);
                        String[] distrinctNameArray = new String[districtList.size()];
                        LocalCityInfo[] distrinctArray = new LocalCityInfo[districtList
                                .size()];

                        for (int k = 0; k < districtList.size(); k++)
                        {
                            LocalCityInfo districtModel = districtList
                                    .get(k);
                            // Each district name is recorded with its code while the name arrays
                            // for its city are being filled.
                            mIdDatasMap.put(districtModel.FullName,
                                    districtModel.Code);
                            distrinctArray[k] = districtModel;
                            distrinctNameArray[k] = districtModel.FullName;
                        }
                        // 区域数据应该为city下的所有区域集合
                        mDistrictDatasMap.put(cityNames[j], distrinctNameArray);
                    }
                    // 市数据--应该为省下的所有城市数据
                    mCitisDatasMap.put(pLsit.get(i).FullName, cityNames);
                }

            }
        } catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Looks up each level by code: the province in pLsit, the city among that province's level-2
     * entries, and the district among the city's level-3 entries. Names are joined with no
     * separator, and a code with no match adds nothing; codes matching P, C and D give "PCD".
     */
    public String getAddress(String ProvinceId, String CityId, String DistrictId) {
        String Address = "";
        for (int i = 0; i < pLsit.size(); i++) {
            LocalCityInfo mProvince = pLsit.get(i);
            if (mProvince.Code.equals(ProvinceId)) {
                Address += mProvince.FullName;
            }
        }

        List<LocalCityInfo> cityList = CityDB.getInstance().getCityLv2(ProvinceId);
        for (int i = 0; i < cityList.size(); i++) {
            LocalCityInfo mCity = cityList.get(i);
            if (mCity.Code.equals(CityId)) {
                Address += mCity.FullName;
            }
        }

        List<LocalCityInfo> districtList = CityDB.getInstance().getCityLv3(CityId);
        for (int i = 0; i < districtList.size(); i++) {
            LocalCityInfo mDistrict = districtList.get(i);
            if (mDistrict.Code.equals(DistrictId)) {
                Address += mDistrict.FullName;
            }
        }
        return Address;
    }

    /**
     * Same lookups as getAddress, but each matched name is followed by a space, so a full match
     * gives "P C D " with a trailing space.
     */
    public String getAddress2(String ProvinceId, String CityId, String DistrictId) {
        String Address = "";
        for (int i = 0; i < pLsit.size(); i++) {
            LocalCityInfo mProvince = pLsit.get(i);
            if (mProvince.Code.equals(ProvinceId)) {
                Address = Address + mProvince.FullName + " ";
            }
        }

        List<LocalCityInfo> cityList = CityDB.getInstance().getCityLv2(ProvinceId);
        for (int i = 0; i < cityList.size(); i++) {
            LocalCityInfo mCity = cityList.get(i);
            if (mCity.Code.equals(CityId)) {
                Address = Address + mCity.FullName + " ";
            }
        }

        List<LocalCityInfo> districtList = CityDB.getInstance().getCityLv3(CityId);
        for (int i = 0; i < districtList.size(); i++) {
            LocalCityInfo mDistrict = districtList.get(i);
            if (mDistrict.Code.equals(DistrictId)) {
                Address = Address + mDistrict.FullName + " ";
            }
        }
        return Address;
    }

    /**
     * Like getAddress2 without the province step: a city and district match gives "C D ", and no
     * match gives "".
     */
    public String getCityDistrict(String ProvinceId, String CityId, String DistrictId) {
        String Address = "";
        List<LocalCityInfo> cityList = CityDB.getInstance().getCityLv2(ProvinceId);
        for (int i = 0; i < cityList.size(); i++) {
            LocalCityInfo mCity = cityList.get(i);
            if (mCity.Code.equals(CityId)) {
                Address = Address + mCity.FullName + " ";
            }
        }

        List<LocalCityInfo> districtList = CityDB.getInstance().getCityLv3(CityId);
        for (int i = 0; i < districtList.size(); i++) {
            LocalCityInfo mDistrict = districtList.get(i);
            if (mDistrict.Code.equals(DistrictId)) {
                Address = Address + mDistrict.FullName + " ";
            }
        }
        return Address;
    }

    /**
     * Returns the matched city name plus a space, or "" when CityId is not among the province's
     * cities.
     */
    public String getCity(String ProvinceId, String CityId) {
        String Address = "";
        List<LocalCityInfo> cityList = CityDB.getInstance().getCityLv2(ProvinceId);
        for (int i = 0; i < cityList.size(); i++) {
            LocalCityInfo mCity = cityList.get(i);
            if (mCity.Code.equals(CityId)) {
                Address = Address + mCity.FullName + " ";
            }
        }
        return Address;
    }

    public void hideSoftInputFromWindow(View v) {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the window token of the tapped view.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Host contract for this fragment. It is a separate type from
     * AddBankCardFragment.FragmentInteraction even though both declare the same two methods.
     */
    public interface FragmentInteraction {
        void setBankInfo(EnBankInfo enBankInfo);

        void NoBankCard(boolean isNoBank);
    }

}
