/*
 * Lets the patient either donate part of the locally stored balance to a charity organization or
 * pick a channel for a deposit. The mode is fixed by the intent's "type" extra. onCreate builds
 * the views, then initData reads the stored patient balance and either fetches the charity list on
 * a worker thread or fills two fixed channel entries. The list adapter and the click handler share
 * CharityOrganizationId as the current selection, where an empty string means nothing is chosen.
 * In donation mode, pressing next checks the amount against the balance and shows a confirmation
 * dialog. Confirming sends the donation; on success the detail screen opens and the stored balance
 * is lowered.
 */
package com.brateza.patient.view.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.mobile.util.ToastHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.ActivityCollector;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.da.DaCharity;
import com.brateza.patient.model.da.DaDonate;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnPatient;
import com.brateza.patient.model.my.MyCharity;
import com.brateza.patient.view.activity.BaseActivity;
import com.brateza.patient.view.dialog.DialogFactory;
import com.brateza.patient.view.dialog.DialogTwoButton;

import java.util.ArrayList;
import java.util.List;

public class DonateActivity extends BaseActivity implements OnClickListener {

    private EditText editText;
    private Button next;

    private String type;
    /**
     * Balance read from the stored patient in initData. Both the limit checks in onClick and the
     * new stored balance after a donation are computed from it.
     */
    private double Amount;
    private ListView listView;
    private CharityAdapter charityAdapter;
    private String money;
    private DialogTwoButton mDialog;
    private TextView content_text;
    private EnPatient enPatient;
    private List<MyCharity> charityList;
    /**
     * Id of the selected list entry, shared by the adapter and onClick. It starts empty, and
     * refreshData preselects the first entry.
     */
    private String CharityOrganizationId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donate);
        // Registered here and removed in onDestroy, so the collector holds this instance only
        // while it is alive.
        ActivityCollector.getInstance().addActivity(this);
        initView();
        initData();
    }

    private void initView() {
        editText = (EditText) findViewById(R.id.editText);
        next = (Button) findViewById(R.id.next);
        next.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.listView);
    }

    private void initData() {
        enPatient = LocalDataManager.getInstance().getEnPatient(
                getApplicationContext());
        Amount = enPatient.Amount;
        // The launching intent must carry "type", since equals is called on it and a missing extra
        // throws. "donate" selects donation mode; any other value selects deposit mode.
        type = this.getIntent().getStringExtra("type");
        charityList = new ArrayList<MyCharity>();
        if (type.equals("donate")) {
            editText.setHint(String.format(getResources().getString(
                    R.string.balance_now), Amount));
            setTitleText(R.string.donate);
            // Donation mode starts from "0.00" with the caret at the end. The watcher is attached
            // after setText, so this initial text is not reformatted by it.
            String x = "0.00";
            editText.setText(x);
            editText.setSelection(x.length());
            editText.addTextChangedListener(new EditChangedListener());
            // The charity list arrives asynchronously; until it does, the list view has no adapter
            // in donation mode.
            GetListCharityOrganization();
        } else {
            editText.setHint("请输入金额");
            setTitleText(R.string.deposit);
            // Deposit mode shows two fixed entries built locally, with no network request.
            MyCharity charity1 = new MyCharity();
            charity1.setName("连连支付");
            charity1.setCharityOrganizationId("llzf");
            MyCharity charity2 = new MyCharity();
            charity2.setName("微信钱包");
            charity2.setCharityOrganizationId("wx");
            charityList.add(charity1);
            charityList.add(charity2);
            charityAdapter = new CharityAdapter(charityList);
            refreshData();
        }

    }

    private void refreshData() {
        // Preselects the first entry so its mark shows without a tap. An empty list leaves the
        // current selection unchanged.
        if (charityList.size() > 0) {
            MyCharity charity = charityList.get(0);
            CharityOrganizationId = charityList.get(0)
                    .getCharityOrganizationId();
        }
        // A new adapter is built on every refresh, so its image list starts empty each time.
        charityAdapter = new CharityAdapter(charityList);
        listView.setAdapter(charityAdapter);
    }

    class CharityAdapter extends BaseAdapter {

        /**
         * Every mark image handed out by getView, so a tap can hide all of them before showing
         * one.
         */
        private List<ImageView> imageList;
        private List<MyCharity> charityList;

        public CharityAdapter(List<MyCharity> charityList) {
            this.charityList = charityList;
            imageList = new ArrayList<ImageView>();
        }

        @Override
        public int getCount() {
            return charityList.size();
        }

        @Override
        public Object getItem(int position) {
            return charityList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final MyCharity charity = charityList.get(position);
            // convertView is not reused and a fresh row is inflated on each call, so every call
            // adds another image to imageList, including repeat calls for the same position.
            convertView = LayoutInflater.from(DonateActivity.this).inflate(
                    R.layout.activity_choose_subject_item, null);
            final ImageView img = (ImageView) convertView
                    .findViewById(R.id.img);
            TextView tv = (TextView) convertView.findViewById(R.id.tv);
            tv.setText(charity.getName());
            imageList.add(img);
            // Only the row whose id matches the current selection is made visible here.
            if (CharityOrganizationId
                    .equals(charity.getCharityOrganizationId())) {
                img.setVisibility(View.VISIBLE);
            }
            convertView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Hides every mark first, so at most one stays visible after the tap.
                    for (int j = 0; j < imageList.size(); j++) {
                        imageList.get(j).setVisibility(View.INVISIBLE);
                    }

                    // Tapping the selected row turns it off and leaves the id empty; tapping
                    // another row moves the selection there. In donation mode an empty id makes
                    // next reject the request.
                    if (CharityOrganizationId.equals(charity
                            .getCharityOrganizationId())) {
                        img.setVisibility(View.INVISIBLE);
                        CharityOrganizationId = "";
                    } else {
                        img.setVisibility(View.VISIBLE);
                        CharityOrganizationId = charity
                                .getCharityOrganizationId();
                    }

                }
            });
            return convertView;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                // Read once here so showTipView and AddDonation use the same amount that was
                // checked.
                money = editText.getText().toString();
                // Only donation mode requires a selected entry before going on.
                if (CharityOrganizationId.equals("") && type.equals("donate")) {
                    ToastHelper.displayToastShort(DonateActivity.this,
                            "未选择慈善机构");
                    return;
                }
                if (money.equals("")) {
                    ToastHelper.displayToastShort(DonateActivity.this, "未填写金额");
                    return;
                }

                // Double.valueOf parses the raw text. In donation mode the watcher keeps it in a
                // digits-point-two-digits form such as "12.50".
                if (!type.equals("donate") && (Double.valueOf(money)) > Amount) {
                    ToastHelper.displayToastShort(DonateActivity.this, "余额不足");
                    return;
                }

                // Donation mode refuses amounts above the balance and exactly zero. With a balance
                // of 20.00, "25.00" and "0.00" are refused, while "5.00" reaches the confirmation
                // dialog.
                if (type.equals("donate")) {
                    if ((Double.valueOf(money)) > Amount) {
                        ToastHelper.displayToastShort(DonateActivity.this,
                                "余额不足");
                        return;
                    } else if (Double.valueOf(money) == 0) {
                        ToastHelper.displayToastShort(DonateActivity.this,
                                "请输入大于0.00元的金额");
                        return;
                    }
                    showTipView();
                }
                break;
        }

    }

    /**
     * Runs the request on the shared pool and touches views only inside runOnUiThread. When
     * offline, nothing is fetched and no message is shown.
     */
    private void GetListCharityOrganization() {
        if (BaseHelper.hasInternet(this)) {
            MyApp.threadPool.execute(new Runnable() {

                @Override
                public void run() {
                    // Overwrites the shared list field from the worker thread. A null result is
                    // not passed to refreshData, so no adapter is set.
                    charityList = DaCharity.GetListCharityOrganization(LocalDataManager
                            .getPatientId(DonateActivity.this));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (charityList != null) {
                                refreshData();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Sends the amount and the selected id. It is called only from the dialog's confirm branch,
     * after onClick has checked both.
     */
    private void AddDonation() {
        if (BaseHelper.hasInternet(this)) {
            MyApp.threadPool.execute(new Runnable() {

                @Override
                public void run() {
                    final CommEntity commEntity = DaDonate.AddDonation(
                            LocalDataManager.getPatientId(DonateActivity.this),
                            money, CharityOrganizationId);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (commEntity != null) {
                                // Only result code "0000" takes the success path. Any other code
                                // shows the server's message and keeps the screen open.
                                if (commEntity.resultCode.equals("0000")) {
                                    DonateActivity.this.startActivity(new Intent(
                                            DonateActivity.this,
                                            DonateDetailActivity.class).putExtra(
                                            "money", money));
                                    // The stored balance is reduced locally rather than fetched
                                    // again. For example, a balance of 100.00 with money "30.50"
                                    // stores 69.5. RESULT_OK is then set for the caller before the
                                    // screen closes.
                                    LocalDataManager.setAmount(
                                            DonateActivity.this, Amount
                                                    - Double.valueOf(money));
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    ToastHelper.displayToastShort(DonateActivity.this, commEntity.resultMsg);
                                }
                            } else {
                                ToastHelper.displayToastShort(DonateActivity.this,
                                        "捐赠失败");
                            }
                        }
                    });

                }
            });
        }
    }

    public void showTipView() {
        // The dialog and its text view are built once and reused; later calls only update the
        // message.
        if (mDialog == null) {
            View view = LayoutInflater.from(this).inflate(
                    R.layout.alert_dialog_text, null);
            content_text = (TextView) view.findViewById(R.id.tips_tv);
            mDialog = new DialogTwoButton(this, view, "确定", "取消",
                    new DialogFactory.DialogListener() {

                        @Override
                        public void click(String text) {
                            // The strings compared here are the same button labels passed to the
                            // constructor, so each button reaches its own branch.
                            if (text.equals("确定")) {
                                AddDonation();
                                mDialog.dismiss();
                            }
                            if (text.equals("取消")) {
                                mDialog.dismiss();
                            }
                        }
                    });
        }

        // Shows the amount read in onClick, so money must be set before this runs.
        content_text.setText("是否捐赠：" + money + "元?");
        mDialog.setTitle("提示");
        mDialog.show();
    }

    /**
     * Keeps the input formatted as an amount with two decimal places.
     */
    class EditChangedListener implements TextWatcher {

        private boolean isChanged = false;

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // setText below re-enters afterTextChanged. The flag makes that nested call return, so
            // the formatting does not recurse.
            if (isChanged) {
                return;
            }
            String str = s.toString();

            isChanged = true;
            String cuttedStr = str;
            // Drops every '.', e.g. typing 5 after "0.00" gives "0.005" and then "0005".
            for (int i = str.length() - 1; i >= 0; i--) {
                char c = str.charAt(i);
                if ('.' == c) {
                    cuttedStr = str.replace(".", "");
                    break;
                }
            }

            // Strips leading zeros but keeps at least three digits, so the integer part keeps one
            // digit. For "0005", NUM is 4; at i=1 the second zero reaches NUM-3, zeroIndex becomes
            // 1, and the result is "005". For "12345", i=0 is non-zero, so nothing is cut.
            int NUM = cuttedStr.length();
            int zeroIndex = -1;
            for (int i = 0; i < NUM - 2; i++) {
                if (cuttedStr.charAt(i) != '0') {
                    zeroIndex = i;
                    break;
                } else if (i == NUM - 3) {
                    zeroIndex = i;
                    break;
                }
            }
            if (zeroIndex != -1) {
                cuttedStr = cuttedStr.substring(zeroIndex);
            }

            // Pads short input. Deleting the last digit of "0.05" leaves "00", which is padded to
            // "000".
            while (cuttedStr.length() < 3) {
                cuttedStr = "0" + cuttedStr;
            }

            // Inserts the point before the last two digits, so "005" becomes "0.05" and "12345"
            // becomes "123.45".
            cuttedStr = cuttedStr.substring(0, cuttedStr.length() - 2) + "."
                    + cuttedStr.substring(cuttedStr.length() - 2);

            editText.setText(cuttedStr);
            // Keeps the caret at the end so each typed digit shifts in from the right.
            editText.setSelection(editText.length());
            isChanged = false;

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // When the result for this request code is OK, RESULT_OK is passed on to this screen's
            // caller; the screen itself is not finished here.
            case 10103:
                if (resultCode == RESULT_OK) {
                    this.setResult(RESULT_OK);
                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        ActivityCollector.getInstance().removeActivity(this);
        super.onDestroy();
    }

}
