/*
 * Shows one device order passed in as a serialized "enEcg" extra, with its deposit, shipping and
 * return, and drives its next step from the order's numeric state. onCreate binds views, loads the
 * patient and the order, and starts background queries; intLiscent then picks which rows and
 * button label to show for states 0 to 6 and may start a logistics lookup or a payment countdown.
 * Network calls run on MyApp.threadPool, store their results in fields, and post view updates back
 * with runOnUiThread. onClick later reads those fields, mainly enEcg's state and isBookBlood, to
 * choose between the payment, reorder, return, confirm-receipt and phone-call flows.
 */
package com.brateza.patient.view.blood;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.mobile.util.JSONHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.chat.PrefUitls;
import com.brateza.patient.control.tool.DataTime;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.bz.BzBlood;
import com.brateza.patient.model.bz.BzEcg;
import com.brateza.patient.model.da.DaSumbitOrder;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnPatient;
import com.brateza.patient.view.activity.BaseActivity;
import com.brateza.patient.view.blood.entiy.EnBloodConmit;
import com.brateza.patient.view.blood.entiy.EnDeliveryGoods;
import com.brateza.patient.view.blood.entiy.EnOrderLogistics;
import com.brateza.patient.view.diagnostic.EnECG.EnEcg;
import com.brateza.patient.view.diagnostic.EnECG.enEcgHas;
import com.brateza.patient.view.diagnostic.PaymentActivity;
import com.brateza.patient.view.dialog.DialogFactory;
import com.brateza.patient.view.dialog.DialogOneButton;
import com.brateza.patient.view.dialog.DialogTwoButton;

/**
 * Registered as the click listener for the three buttons and the logistics row, so onClick
 * switches on the view id.
 */
public class BloodOrderDetailActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "血压订单详情，BloodOrderDetailActivity";
    private Button  btn_contact_service, btn_linkcommon, btn_test;
    private TextView tv_remain, tv_state, tv_consignee, tv_contentphone, tv_link_adress, tv_payServer, tv_order_number, tv_creattime, tv_paytime, tv_return_adress, tv_delivery_time, tips_tv;
    private RelativeLayout rel_show_result, rela_consignee;
    /**
     * Latest logistics record, assigned by OrderLogistics on a pool thread and read by the
     * runnable it then posts to the UI thread.
     */
    private EnOrderLogistics orderLogistics;
    /**
     * Tracking page address built in OrderLogistics from the shipper and tracking codes and passed
     * to LogisticsInformationActivity when the logistics row is tapped; it stays null until that
     * lookup has finished.
     */
    private String deliveRemark;
    /**
     * The order on screen; set from the intent extra in intDate and replaced by GetModel, and read
     * by intLiscent and onClick to choose branches.
     */
    private  EnEcg enEcg;
    private EnPatient enPatient;
    /**
     * Server answer on whether the patient may place a new order, filled in by canBookBloodOrder
     * off the UI thread; null until the first request returns, and unchanged when there is no
     * network.
     */
    private  EnBloodConmit isBookBlood;
    /**
     * Payment countdown for unpaid orders, created by DownTime and cancelled in onDestroy.
     */
    private CountDownTimer timeCheck;
    private DialogOneButton dialogOneButton;
    /**
     * Filled by getHasUnResetOrder for the current patient.
     */
    private enEcgHas hasUnResetOrder;
    /**
     * Flag read from PrefUitls in intDate; when true, a reorder from a cancelled order passes a
     * deposit of 1 instead of the old order's deposit.
     */
    private boolean isactivity;
    /**
     * Deposit chosen in onClick for the reorder flow and sent as text in the "Deposit" extra.
     */
    private int bloodDeposit;
    /**
     * The order of calls matters: intUI must bind the views before intLiscent writes to them, and
     * intDate must set enEcg and enPatient before intLiscent reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_order_detail);
        setTitleText("订单详情");
        intUI();
        intDate();
        intLiscent();
    }

    /**
     * Loads the preference flag, the logged-in patient and the order extra, then starts the
     * booking check and the company address lookup, which both finish later on a pool thread. The
     * log line dereferences enEcg, so the activity needs the "enEcg" extra.
     */
    private void intDate() {
        isactivity = PrefUitls.isActivity(this);
        enPatient = LocalDataManager.getInstance().getEnPatient(this);
        enEcg = (EnEcg) getIntent().getSerializableExtra("enEcg");
        canBookBloodOrder();
        getCompanyInfo();
        Log.e("订单详情", "物流地址" + enEcg.getContactAddress());

    }

    /**
     * Repeats the booking check on each resume so isBookBlood is fetched again after returning
     * from another screen; also marks the page start for statistics, paired with onPageEnd in
     * onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "血压订单详情");
        canBookBloodOrder();
    }

    /**
     * Binds the views and registers this activity on the three buttons and the logistics row;
     * tips_tv is bound later, inside the dialog builders.
     */
    private void intUI() {
        rel_show_result = (RelativeLayout) findViewById(R.id.rel_show_result);
        rela_consignee = (RelativeLayout) findViewById(R.id.rela_consignee);
        tv_remain = (TextView) findViewById(R.id.tv_remain);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_consignee = (TextView) findViewById(R.id.tv_consignee);
        tv_contentphone = (TextView) findViewById(R.id.tv_contentphone);
        tv_link_adress = (TextView) findViewById(R.id.tv_link_adress);
        tv_payServer = (TextView) findViewById(R.id.tv_PayServer);
        tv_order_number = (TextView) findViewById(R.id.tv_Order_number);
        tv_creattime = (TextView) findViewById(R.id.tv_creattime);
        tv_paytime = (TextView) findViewById(R.id.tv_paytime);
        tv_return_adress = (TextView) findViewById(R.id.tv_return_adress);
        tv_delivery_time = (TextView) findViewById(R.id.tv_delivery_time);
        btn_contact_service = (Button) findViewById(R.id.btn_contact_service);
        btn_linkcommon = (Button) findViewById(R.id.btn_linkcommon);
        btn_test = (Button) findViewById(R.id.btn_test);
        btn_test.setOnClickListener(this);
        btn_contact_service.setOnClickListener(this);
        btn_linkcommon.setOnClickListener(this);
        rel_show_result.setOnClickListener(this);
    }

    /**
     * Starts the background unreset-order check, then maps the state code to the visible rows, the
     * status label and the action button text. A code outside 0 to 6 matches no branch, so the
     * layout's defaults stay while the shared text at the end is still filled in.
     */
    private void intLiscent() {
        Log.e("订单详情", "订单状态" + enEcg.getState());
        getHasUnResetOrder(enPatient.getPatientId());
        if (enEcg.getState() == 0) {//未支付
            tv_state.setText("未支付");
            rela_consignee.setVisibility(View.VISIBLE);
            rel_show_result.setVisibility(View.GONE);
            tv_paytime.setVisibility(View.GONE);
            tv_delivery_time.setVisibility(View.GONE);
            btn_linkcommon.setText("立即支付");
            // Unpaid orders get just under an hour to pay: the remaining seconds are 3599 minus
            // the seconds since creation. For an order created 10 minutes ago timeDiff is 600000
            // ms, so time is 3599 - 600 = 2999 s. The current time is turned into text and parsed
            // back so it goes through the same DataTime parsing as createDate.
            long createDateMillis = DataTime.getStringToDate(enEcg.getCreateDate());
            String currentDate = DataTime.getCurrentDate();
            long timeDiff = DataTime.getStringToDate(currentDate) - createDateMillis;
            long time = 3599 - timeDiff / 1000;
            // DownTime only builds the timer, so start must follow or no tick is shown; once more
            // than 3599 s have passed, time is zero or negative and the timer finishes at once,
            // showing the timeout text.
            DownTime(time);
            timeCheck.start();
        } else if (enEcg.getState() == 1) {//已支付
            // Paid orders wait for shipment with the action button hidden, so support is reached
            // through btn_contact_service.
            tv_state.setText("订单已支付，等待客服发货");
            btn_linkcommon.setVisibility(View.GONE);
            tv_remain.setVisibility(View.GONE);
            tv_paytime.setVisibility(View.VISIBLE);
            tv_delivery_time.setVisibility(View.GONE);
            rela_consignee.setVisibility(View.VISIBLE);
            rel_show_result.setVisibility(View.GONE);

        } else if (enEcg.getState() == 2) {//设备已取机
            // States 2 and 5 pass 5 to OrderLogistics to show the outbound shipment, and states 3
            // and 6 pass 6 for the return shipment; the delivery-time row is shown now and filled
            // when that lookup returns.
            OrderLogistics(enEcg.OrderId, 5);
            tv_state.setText("设备已取机");
            btn_linkcommon.setText("设备归还");
            btn_linkcommon.setVisibility(View.VISIBLE);
            tv_remain.setVisibility(View.GONE);
            tv_paytime.setVisibility(View.VISIBLE);
            tv_delivery_time.setVisibility(View.VISIBLE);
            rela_consignee.setVisibility(View.VISIBLE);
            rel_show_result.setVisibility(View.GONE);

        } else if (enEcg.getState() == 3) {//已完结
            OrderLogistics(enEcg.OrderId, 6);
            tv_state.setText("订单已完结");
            btn_linkcommon.setVisibility(View.GONE);
            rela_consignee.setVisibility(View.VISIBLE);
            rel_show_result.setVisibility(View.GONE);
            tv_delivery_time.setVisibility(View.VISIBLE);
            tv_remain.setVisibility(View.GONE);

        } else if (enEcg.getState() == 4) {//已取消
            // Cancelled orders hide the consignee and logistics rows and offer 再次使用, which onClick
            // turns into a new order built from this one.
            tv_state.setText("设备已取消");
            btn_linkcommon.setText("再次使用");
            btn_linkcommon.setVisibility(View.VISIBLE);
            rela_consignee.setVisibility(View.GONE);
            rel_show_result.setVisibility(View.GONE);
            tv_remain.setVisibility(View.GONE);
            tv_delivery_time.setVisibility(View.GONE);
            tv_paytime.setVisibility(View.GONE);

        } else if (enEcg.getState() == 5) {//已发货，待确认收货
            tv_state.setText("设备已发货");
            btn_linkcommon.setText("确认收货");
            // Shipped orders show tv_remain, later filled with the auto-confirm day count, and the
            // logistics row that opens tracking.
            OrderLogistics(enEcg.OrderId, 5);
            tv_remain.setVisibility(View.VISIBLE);
            btn_linkcommon.setVisibility(View.VISIBLE);
            tv_paytime.setVisibility(View.VISIBLE);
            tv_delivery_time.setVisibility(View.VISIBLE);
            rela_consignee.setVisibility(View.VISIBLE);
            rel_show_result.setVisibility(View.VISIBLE);
        } else if (enEcg.getState() == 6) {//设备已寄回
            tv_state.setText(" 设备已寄回");
            OrderLogistics(enEcg.OrderId, 6);
            btn_linkcommon.setVisibility(View.GONE);
            rela_consignee.setVisibility(View.VISIBLE);
            rel_show_result.setVisibility(View.VISIBLE);
            tv_paytime.setVisibility(View.VISIBLE);
            tv_delivery_time.setVisibility(View.VISIBLE);
        }
        // Runs after every branch, so these texts are written even where their rows are hidden.
        tv_consignee.setText("收货人：" + enEcg.getContactName());
        tv_contentphone.setText("" + enEcg.getContactPhone());
        tv_link_adress.setText("收货地址：" + enEcg.getContactAddress());
        // The text ".00" is appended after each amount; for a cost of 25 and a deposit of 100 the
        // row reads "￥25.00(押金100.00)".
        tv_payServer.setText("￥" + enEcg.getPayCountCost() + ".00(押金" + enEcg.getDeposit() + ".00)");
        tv_order_number.setText("订单编号：" + enEcg.getOrderCode());
        tv_creattime.setText("创建时间：" + enEcg.getCreateDate());
        tv_paytime.setText("支付时间：" + enEcg.getPayDate());
    }


    public void sureOrder() {

    }

    /**
     * Turns the milliseconds left into an hh：mm：ss label with full-width colons, truncating to
     * whole seconds. Under 60 minutes hour stays 0; for 3725000 ms time is 3725 s and minute 62,
     * so hour is 1, minute 2 and sec 3725 - 3600 - 120 = 5.
     */
    private void coudownTime(long second) {
        long time = second / 1000;
        int hour = 0, minute, sec;
        minute = (int) (time / 60);
        if (minute < 60) {
            sec = (int) (time % 60);
        } else {
            hour = (int) (minute / 60);
            minute = (int) (minute % 60);
            sec = (int) (time - hour * 3600 - minute * 60);
        }
        String mhour = "", mMinute = "", msecond = "";

        // Each part is padded to two digits: the example above shows "01：02：05", and 2999000 ms
        // shows "00：49：59".
        if (hour < 10) {
            mhour = "0" + hour;
        } else {
            mhour = "" + hour;
        }
        if (minute < 10) {
            mMinute = "0" + minute;
        } else {
            mMinute = "" + minute;
        }
        if (sec < 10) {
            msecond = "0" + sec;
        } else {
            msecond = "" + sec;
        }
        tv_remain.setText("剩余支付时间： " + mhour + "：" + mMinute + "：" + msecond);
    }

    /**
     * Fetches the order's logistics record on a pool thread, then on the UI thread fills the time
     * row, deliveRemark and tv_remain. State 5 uses the outbound shipper and tracking codes and
     * state 6 the return ones; any other value fetches the record but changes no views. With no
     * network nothing runs and the rows keep their earlier text.
     */
    public void OrderLogistics(final String orderId, final int state) {
        if (BaseHelper.hasInternet(this)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    orderLogistics = BzBlood.getOrderLogistics(orderId);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (state == 5) {
                                tv_delivery_time.setText("发货时间：" + orderLogistics.getDeliveTime());
                                deliveRemark = orderLogistics.getDeliveRemark();
                                deliveRemark = "https://m.kuaidi100.com/index_all.html?type=" + orderLogistics.getDeliverShipperCode() + "&postid=" + orderLogistics.getDeliverLogisticsCode() + "&callbackurl=";
                                Log.e("物流地址", "getDeliveRemark:" + deliveRemark);
                                //判断是否还剩有自动确认天数
                                String currentDate = DataTime.getCurrentDate();
                                long stringToDateConfirm = DataTime.getStringToDate(currentDate);
                                long stringToDate = DataTime.getStringToDate(orderLogistics.getDeliveTime());
                                // Days left before automatic confirmation are 20 minus whole days
                                // since the ship time, and integer division drops partial days:
                                // shipped 3 days and 5 hours ago gives 20 - 3 = 17, shown as
                                // "剩余17天自动确定".
                                long day = 20 - ((stringToDateConfirm - stringToDate) / (1000 * 60 * 60 * 24));
                                tv_remain.setText("剩余" + day + "天自动确定");
                            } else if (state == 6) {
                                tv_delivery_time.setText("寄回时间：" + orderLogistics.getBackDate());
                                deliveRemark = orderLogistics.getBackRemark();
                                deliveRemark = "https://m.kuaidi100.com/index_all.html?type=" + orderLogistics.getBackShipperCode() + "&postid=" + orderLogistics.getBackLogisticsCode() + "&callbackurl=";
                                Log.e("物流地址", "getBackRemark:" + deliveRemark);
                                //判断是否还剩有自动确认天数
                                String currentDate = DataTime.getCurrentDate();
                                long stringToDateConfirm = DataTime.getStringToDate(currentDate);
                                long stringToDate = DataTime.getStringToDate(orderLogistics.getDeliveTime());
                                long day = 20 - ((stringToDateConfirm - stringToDate) / (1000 * 60 * 60 * 24));
                                tv_remain.setText("剩余" + day + "天自动确定");
                            }
                        }
                    });
                }
            });
        }
    }


    /**
     * Builds, without starting, a timer of time seconds that passes the remaining milliseconds to
     * coudownTime once a second; the caller starts timeCheck.
     */
    public void DownTime(long time) {
        timeCheck = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                coudownTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Only the label changes when the time runs out; the order's state and the action
                // button stay as they were.
                tv_remain.setText("订单超时，已取消");
            }
        };
    }

    /**
     * Stores the server's answer in isBookBlood without touching any view, so onClick sees the
     * value on the next tap. It is called from intDate, from onResume, and from onClick while the
     * value is still null.
     */
    public void canBookBloodOrder() {
        if (BaseHelper.hasInternet(this)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    isBookBlood = BzEcg.canPlaceAnOrderByBloodPressure(enPatient.getPatientId());

                }
            });
        }
    }

    /**
     * Shared by callPhone and isDeliveryGoods; their listeners dismiss through this field, so it
     * refers to whichever dialog was built last.
     */
    DialogTwoButton mDialog;

    /**
     * Shows a confirm dialog with the number in tips_tv; 确定 starts ACTION_CALL, which dials
     * directly and so needs the call-phone permission.
     */
    void callPhone() {
        // Each action builds its own dialog, so its listener runs the action asked for.
            View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text, null);
            tips_tv = (TextView) view.findViewById(R.id.tips_tv);
            mDialog = new DialogTwoButton(this, view, "确定", "取消",
                    new DialogFactory.DialogListener() {
                        @Override
                        public void click(String str) {
                            // The listener matches the same label strings passed to
                            // DialogTwoButton, so renaming a button means changing both.
                            if (str.equals("确定")) {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                Uri data = Uri.parse("tel:055500000000");
                                intent.setData(data);
                                startActivity(intent);
                                mDialog.dismiss();
                            }
                            if (str.equals("取消")) {
                                mDialog.dismiss();
                            }
                        }
                    });
        mDialog.setTitle("是否要拨打？");
        tips_tv.setText("055500000000");
        mDialog.show();
    }

    /**
     * 确认收货
     */
    void isDeliveryGoods() {
            // Confirm-receipt dialog for shipped orders; 确定 runs DeliveryGoods, which closes this
            // screen once the server replies with a result.
            View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text, null);
            tips_tv = (TextView) view.findViewById(R.id.tips_tv);
            mDialog = new DialogTwoButton(this, view, "确定", "取消",
                    new DialogFactory.DialogListener() {
                        @Override
                        public void click(String str) {
                            if (str.equals("确定")) {
                                Log.e("确认收货", "收货");
                                Log.e("确认收货", "收货");
                                DeliveryGoods(enEcg.OrderId);
                                mDialog.dismiss();
                            }
                            if (str.equals("取消")) {
                                mDialog.dismiss();
                            }
                        }
                    });
        mDialog.setTitle("示例提示");
        tips_tv.setText("是否确认收货");
        mDialog.show();
    }

    /**
     * One-button notice shown when the booking check returns 0, saying a device is already in use;
     * its button only dismisses it.
     */
    private void enterDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text, null);
        TextView lineup_content_text = (TextView) view.findViewById(R.id.tips_tv);
        dialogOneButton = new DialogOneButton(this, view, "朕知道了",
                new DialogFactory.DialogListener() {
                    @Override
                    public void click(String str) {
                        if (str.equals("朕知道了")) {
                            dialogOneButton.dismiss();
                        }
                    }
                });
        dialogOneButton.setTitle("示例提示");
        lineup_content_text.setText("您已有一台远程心电监测设备正在使用中，不能重复申请");
        dialogOneButton.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Passes deliveRemark, which is still null if OrderLogistics has not finished or never
            // ran for this state.
            case R.id.rel_show_result:
                Intent intent = new Intent(this, LogisticsInformationActivity.class);
                intent.putExtra("DeliveRemark", deliveRemark);
                Log.e("物流地址", "deliveRemark:" + deliveRemark);
                startActivity(intent);
                break;
            // Confirms receipt directly, without the dialog that btn_linkcommon shows in state 5.
            case R.id.btn_test:
                DeliveryGoods(enEcg.OrderId);
                break;
            case R.id.btn_contact_service://联系客服
                callPhone();
                break;
            case R.id.btn_linkcommon:
                // isBookBlood is null until canBookBloodOrder has finished; a tap before then asks
                // again. resultData must be numeric text.
                Integer isBook = isBookBlood == null ? null : Integer.valueOf(isBookBlood.getResultData());
                // States 0 and 4 depend on isBook: null starts a new check and the tap does
                // nothing else, 0 shows the in-use notice, and any other number continues. States
                // 1 and 3 hide this button in intLiscent, yet their cases still fall back to
                // calling support.
                switch (enEcg.getState()) {
                    case 0://未支付
                        if (isBook == null) {
                            canBookBloodOrder();
                            return;
                        }
                        if (isBook == 0) {
                            enterDialog();
                            return;
                        }
                        // Hands the unpaid order's amounts, ids and creation date to
                        // PaymentActivity, with the deposit sent as text.
                        Intent intent1 = new Intent(this, PaymentActivity.class);
                        intent1.putExtra("paynum", enEcg.PayCountCost);
                        intent1.putExtra("payServer", enEcg.PayServerCost);
                        intent1.putExtra("deviceName", enEcg.DeviceName);
                        intent1.putExtra("Deposit", "" + enEcg.Deposit);
                        intent1.putExtra("orderId", enEcg.OrderId);
                        intent1.putExtra("CreateDate", enEcg.CreateDate);
                        intent1.putExtra("DeviceId", enEcg.DeviceId);
                        Log.e(TAG, "myOnClick:+Deposit " + enEcg.Deposit);
                        Log.e(TAG, "myOnClick:+payServer " + enEcg.PayServerCost);
                        startActivity(intent1);
                        break;
                    case 1://已支付
                        Log.e("已发货", "state===" + enEcg.getState());
                        callPhone();
                        break;
                    // States 2 and 6 both open ReturnEquipmentActivity with the whole order as a
                    // serializable extra.
                    case 2://设备已取机
                        Intent intent2 = new Intent(this, ReturnEquipmentActivity.class);
                        intent2.putExtra("enEcg", enEcg);
                        startActivity(intent2);
                        break;
                    case 3://已完结
                        Log.e("已发货", "state===" + enEcg.getState());
                        callPhone();
                        break;
                    case 4://再次使用
                        if (isBook == null) {
                            canBookBloodOrder();
                            return;
                        }
                        if (isBook == 0) {
                            enterDialog();
                            return;
                        }
                        // For a reorder the deposit is 1 when the preference flag is set and
                        // otherwise the old order's deposit, so an order with deposit 200 and the
                        // flag false sends "200"; Price is fixed at 25 regardless of the old
                        // order.
                        if (isactivity) {
                            bloodDeposit = 1;
                        } else {
                            bloodDeposit = enEcg.Deposit;
                        }
                        Intent intent4 = new Intent(this, SubmitBloodOrderActivity.class);
                        intent4.putExtra("Price", 25);
                        intent4.putExtra("DeviceId", enEcg.DeviceId);
                        intent4.putExtra("paynum", enEcg.PayCountCost);
                        intent4.putExtra("payServer", enEcg.PayServerCost);
                        intent4.putExtra("DeviceName", enEcg.DeviceName);
                        intent4.putExtra("Deposit", "" + bloodDeposit);
                        intent4.putExtra("orderId", enEcg.OrderId);
                        Log.e(TAG, "myOnClick:+paynum " + enEcg.PayCountCost);
                        Log.e(TAG, "myOnClick:+payServer " + enEcg.PayServerCost);
                        startActivity(intent4);
                        break;
                    case 5://确认收货
                        Log.e("已发货", "state===" + enEcg.getState());
                        isDeliveryGoods();
                        break;
                    case 6://设备已寄回
                        Intent intent6 = new Intent(this, ReturnEquipmentActivity.class);
                        intent6.putExtra("enEcg", enEcg);
                        startActivity(intent6);
                        break;
                }
                break;
        }
    }

    /**
     * Stores whether the patient has an unreset order in hasUnResetOrder; intLiscent starts this
     * each time it runs.
     */
    public void getHasUnResetOrder(final String patienrId) {
        if (BaseHelper.hasInternet(this)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    hasUnResetOrder = BzEcg.getHasUnResetOrder(patienrId);

                }
            });
        }
    }

    /**
     * Sends a state change with a damages amount and bill number on a pool thread; the call's
     * return value is not read and no view is refreshed.
     */
    private void changeState(final String orderId, final int state, final int damages, final String billNum) {
        if (BaseHelper.hasInternet(this)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    DaSumbitOrder.ChangeState(orderId, state, damages, billNum);

                }
            });
        }
    }

    /**
     * Confirms receipt on the server; a non-null reply closes this screen, while a null reply or
     * no network leaves it open with no message.
     */
    private void DeliveryGoods(final String orderId) {
        if (BaseHelper.hasInternet(this)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {

                    final EnDeliveryGoods enDeliveryGoods = BzBlood.sureDeliveryGoods(orderId);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (enDeliveryGoods != null) {
                                finish();
                            }
                        }
                    });

                }
            });
        }
    }

    /**
     * Loads the company info on a pool thread and shows its address as the return address.
     */
    private void getCompanyInfo() {
        if (BaseHelper.hasInternet(this)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    final CommEntity commEntity = BzBlood.GetCompanyInfo();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // resultData is JSON text that JSONHelper turns into a CompanyInfo on
                            // the UI thread.
                            CompanyInfo companyInfo = (CompanyInfo) JSONHelper.deserialize(CompanyInfo.class, commEntity.resultData);
                            tv_return_adress.setText(companyInfo.getAddresss());
                        }
                    });

                }
            });
        }
    }

    /**
     * Re-fetches the order by id, replaces enEcg, and reruns intLiscent on the UI thread so the
     * labels, rows and logistics lookups follow the new state.
     */
    private void GetModel(final String orderId) {
        if (BaseHelper.hasInternet(this)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    enEcg = BzBlood.getModel(orderId);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            intLiscent();
                        }
                    });

                }
            });
        }
    }
    /**
     * Ends the statistics page started in onResume; both calls use the same page name so they pair
     * up.
     */
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "血压订单详情");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick calls from writing to tv_remain after the activity is
        // gone; timeCheck is null when the order was not unpaid on display.
        if (timeCheck != null) {
            timeCheck.cancel();
        }
    }
}
