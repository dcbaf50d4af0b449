/*
 * Shows one ECG device rental order, passed in as a serialized EnEcg extra, and adapts the page to
 * the order's state code 0 to 4. onCreate binds the views, loads the patient and order, and starts
 * a background check for an order the patient has not yet returned. It then fills the texts and
 * wires the two buttons. The main button's action follows the same state code: pay, cancel, call
 * the hotline, or order again. The check result in hasUnResetOrder decides whether paying or
 * reordering may go ahead. The renew button asks the server how many days can be added, then
 * either confirms a renewal or opens a fresh renewal order.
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
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.DataTime;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.bz.BzEcg;
import com.brateza.patient.model.da.DaSumbitOrder;
import com.brateza.patient.model.entity.EcgEntity;
import com.brateza.patient.model.entity.EnPatient;
import com.brateza.patient.view.activity.BaseActivity;
import com.brateza.patient.view.diagnostic.EnECG.EnEcg;
import com.brateza.patient.view.diagnostic.EnECG.enEcgHas;
import com.brateza.patient.view.diagnostic.PaymentActivity;
import com.brateza.patient.view.diagnostic.SubmitOrderActivity;
import com.brateza.patient.view.dialog.DialogFactory;
import com.brateza.patient.view.dialog.DialogOneButton;
import com.brateza.patient.view.dialog.DialogTwoButton;

/**
 * Reads enEcg in onCreate, so every handler below assumes the "enEcg" extra was supplied.
 */
public class EcgOrderDeitailActivity extends BaseActivity {

    /**
     * These codes match the values of enEcg.getState() that intLiscent branches on: 0 unpaid, 1
     * paid, 2 picked up, 3 finished, 4 cancelled. The click switch uses them as case labels, which
     * only compiles because they are constant finals.
     */
    public final int IMMEDIATE = 0;
    private final int CANCEL = 1;
    private final int RETURNED = 3;
    private final int AGAIN = 4;
    private final int CONTACT = 2;
    private static final String TAG = "心电订单详情";
    private TextView tv_state, tv_remain, tv_link_man, tv_link_phone, tv_fetch_time, tv_reset_time;
    private TextView tv_startime, tv_order_number, tv_creattime, tv_paytime, tv_payServer;
    private Button btn_contact_service, btn_isRenew;
    private EnPatient enPatient;
    /**
     * Created by DownTime and started only for unpaid orders, so it stays null in the other
     * states; onDestroy checks for that.
     */
    private CountDownTimer timeCheck;
    private EnEcg enEcg;
    /**
     * Null until the background query in getHasUnResetOrder finishes. Each gated click treats null
     * as not known yet, and only starts another query.
     */
    private enEcgHas hasUnResetOrder;
    /**
     * Taken from the "EcgPrice" extra, defaulting to 49 when absent, and forwarded as "Price" to
     * SubmitOrderActivity.
     */
    private int ecgPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecg_order_deitail);
        // The order matters: views must be bound before intLiscent writes to them, and intDate
        // must set enPatient and enEcg before intLiscent reads them.
        intUI();
        intDate();
        intLiscent();
    }

    private void intUI() {
        setTitleText("订单详情");
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_remain = (TextView) findViewById(R.id.tv_remain);
        tv_link_man = (TextView) findViewById(R.id.tv_link_man);
        tv_link_phone = (TextView) findViewById(R.id.tv_link_phone);
        tv_fetch_time = (TextView) findViewById(R.id.tv_fetch_time);
        tv_reset_time = (TextView) findViewById(R.id.tv_reset_time);
        tv_startime = (TextView) findViewById(R.id.tv_startime);
        tv_order_number = (TextView) findViewById(R.id.tv_Order_number);
        tv_creattime = (TextView) findViewById(R.id.tv_creattime);
        tv_paytime = (TextView) findViewById(R.id.tv_paytime);
        tv_payServer = (TextView) findViewById(R.id.tv_PayServer);
        btn_contact_service = (Button) findViewById(R.id.btn_contact_service);
        btn_isRenew = (Button) findViewById(R.id.btn_isRenew);
    }

    private void intDate() {
        // enPatient supplies both the patient id for the order check and the hotline number used
        // by callPhone.
        enPatient = LocalDataManager.getInstance().getEnPatient(this);
        enEcg = (EnEcg) getIntent().getSerializableExtra("enEcg");
        ecgPrice = getIntent().getIntExtra("EcgPrice", 49);
        // Starts the check early so the click handlers usually find a result; it only runs when a
        // connection is present.
        getHasUnResetOrder(enPatient.getPatientId());
        Log.e(TAG, "物流地址" + enEcg.getContactAddress());

    }

    private void intLiscent() {

        tv_link_man.setText("联系人:" + enEcg.ContactName);
        tv_link_phone.setText(enEcg.ContactPhone);

        // For an unpaid order, the countdown length is one hour less one second, minus the time
        // since creation. Created 10 minutes ago, sub is 600000 ms, so DownTime(3599 - 600) counts
        // 2999 seconds. Past the hour the length is not positive, and CountDownTimer.start goes
        // straight to onFinish, showing the timeout text.
        if (enEcg.getState() == 0) {
            tv_state.setText("设备未支付");
            btn_contact_service.setText("立即支付");
            long stringToDate = DataTime.getStringToDate(enEcg.getCreateDate());
            String currentDate = DataTime.getCurrentDate();
            long sub = DataTime.getStringToDate(currentDate) - stringToDate;
            DownTime(3599 - sub / 1000);
            btn_isRenew.setVisibility(View.GONE);
            // Started here only after DownTime has assigned timeCheck; calling start before
            // DownTime would hit a null field.
            timeCheck.start();
        } else if (enEcg.getState() == 1) {
            tv_state.setText("设备已支付");
            btn_contact_service.setText("取消订单");
            tv_remain.setVisibility(View.VISIBLE);
            tv_remain.setText("请于" + enEcg.getFetchTime() + "前联系业务员取货");
            tv_paytime.setVisibility(View.VISIBLE);
            tv_remain.setVisibility(View.VISIBLE);
            tv_startime.setVisibility(View.GONE);
            btn_isRenew.setVisibility(View.GONE);
        } else if (enEcg.getState() == 2) {
            tv_state.setText("设备已取机");
            btn_contact_service.setText("联系客服");
            tv_remain.setVisibility(View.VISIBLE);
            // The difference is the date parsed from SalesmanId minus the reset date, in
            // milliseconds. A positive difference means the reset date has passed, and only then
            // is renewal offered.
            String SalesmanId = enEcg.SalesmanId;
            String resetTime = enEcg.getResetTime();
            long frist_date = DataTime.getStringToDate(SalesmanId);
            long two_date = DataTime.getStringToDate(resetTime);
            long time = frist_date - two_date;
            Log.e("时间差显示", "时间差l===" + time);
            if (time > 0) {
                btn_isRenew.setVisibility(View.VISIBLE);
            } else {
                btn_isRenew.setVisibility(View.GONE);
            }
            // Integer division truncates toward zero. Time of 2.5 days gives day 2, shown as used
            // 2 days over. Half a day gives day 0 and, since time is not negative, 0 days
            // remaining. Minus 1.5 days gives day -1, shown as -(-1)+1 = 2 days remaining.
            long day = time / (1000 * 60 * 60 * 24);
            if (day > 0) {
                tv_remain.setText("已超期使用" + day + "天");
            } else if (time >= 0) {
                tv_remain.setText("剩余" + day + "天使用时间");
            } else {
                tv_remain.setText("剩余" + (-day + 1) + "天使用时间");
            }
            tv_paytime.setVisibility(View.VISIBLE);
            tv_startime.setVisibility(View.VISIBLE);
        } else if (enEcg.getState() == 3) {
            tv_state.setText("订单已完结");
            btn_contact_service.setText("再次使用");
            tv_remain.setVisibility(View.GONE);
            tv_startime.setVisibility(View.VISIBLE);
            btn_isRenew.setVisibility(View.GONE);
        } else if (enEcg.getState() == 4) {
            tv_state.setText("设备已取消");
            btn_contact_service.setText("再次使用");
            tv_remain.setVisibility(View.GONE);
            btn_isRenew.setVisibility(View.GONE);
            tv_startime.setVisibility(View.GONE);
            tv_paytime.setVisibility(View.GONE);
        }
        tv_fetch_time.setText("取机时间：" + enEcg.getFetchTime());
        tv_reset_time.setText("还机时间：" + enEcg.getResetTime());
        // ".00" is appended as text, so PayCountCost 49 and Deposit 300 display as
        // ￥49.00(押金300.00).
        tv_payServer.setText("￥" + enEcg.getPayCountCost() + ".00" + "(押金" + enEcg.getDeposit() + ".00)");
        tv_order_number.setText("订单编号：" + enEcg.getOrderCode());
        tv_creattime.setText("创建时间：" + enEcg.getCreateDate());
        // These texts are set in every state; visibility decided above controls which of them the
        // user actually sees.
        tv_paytime.setText("支付时间：" + enEcg.getPayDate());
        tv_startime.setText("发货时间：" + enEcg.getStartTime());

        btn_contact_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the state at click time, using the same codes as the display branches, so
                // the button label and the action stay in step.
                switch (enEcg.getState()) {
                    //立即支付
                    case IMMEDIATE:
                        //点击前进行判断，如果患者有未完结的订单，不允许支付，会弹出提示框提示
                        if (hasUnResetOrder == null) {
                            // With no answer yet, the click only re-queries and does nothing
                            // visible; the user has to tap again after the result arrives.
                            getHasUnResetOrder(enPatient.getPatientId());
                        } else if (hasUnResetOrder.Data == 1) {
                            // Data of 1 marks an order still in use, so the page refuses to
                            // proceed and shows the blocking notice instead.
                            enterDialog();
                        } else {
                            // Passes the existing order's id and creation date, so the payment
                            // page settles this order instead of creating a new one.
                            Intent intent = new Intent(EcgOrderDeitailActivity.this, PaymentActivity.class);
                            intent.putExtra("paynum", enEcg.PayCountCost);
                            intent.putExtra("payServer", enEcg.PayServerCost);
                            intent.putExtra("deviceName", enEcg.DeviceName);
                            intent.putExtra("Deposit", "" + enEcg.Deposit);
                            intent.putExtra("orderId", enEcg.OrderId);
                            intent.putExtra("CreateDate", enEcg.CreateDate);
                            intent.putExtra("DeviceId", enEcg.DeviceId);
                            startActivity(intent);
                        }
                        break;
                    //取消订单
                    case CANCEL:
                        //判断是否取消订单
                        isCancleOrder(enEcg);
                        break;
                    //联系客服
                    case CONTACT:
                        callPhone();
                        break;
                    //再次使用
                    case RETURNED:
                        //点击前进行判断，如果患者有未完结的订单，不允许下单，会弹出提示框提示
                        if (hasUnResetOrder == null) {
                            getHasUnResetOrder(enPatient.getPatientId());
                        } else if (hasUnResetOrder.Data == 1) {
                            enterDialog();
                        } else {
                            // Starts a new order from this one's device and prices; IsRenew 0
                            // tells SubmitOrderActivity this is a fresh order rather than a
                            // renewal.
                            Intent intent2 = new Intent(EcgOrderDeitailActivity.this, SubmitOrderActivity.class);
                            intent2.putExtra("paynum", enEcg.PayCountCost);
                            intent2.putExtra("payServer", enEcg.PayServerCost);
                            intent2.putExtra("DeviceName", enEcg.DeviceName);
                            intent2.putExtra("DeviceId", enEcg.DeviceId);
                            Log.e("", "myOnClick: 设备名称=============" + enEcg.DeviceName);
                            intent2.putExtra("Deposit", "" + enEcg.Deposit);
                            intent2.putExtra("orderId", enEcg.OrderId);
                            intent2.putExtra("Price", ecgPrice);
                            intent2.putExtra("IsRenew", 0);
                            Log.e(TAG, "myOnClick:+paynum " + enEcg.PayCountCost);
                            Log.e(TAG, "myOnClick:+payServer " + enEcg.PayServerCost);
                            startActivity(intent2);
                        }
                        break;
                    // Same as the finished-order path but for cancelled orders: the same gate and
                    // the same fresh order with IsRenew 0.
                    case AGAIN:
                        //点击前进行判断，如果患者有未完结的订单，不允许下单，会弹出提示框提示
                        if (hasUnResetOrder == null) {
                            getHasUnResetOrder(enPatient.getPatientId());
                        } else if (hasUnResetOrder.Data == 1) {
                            enterDialog();
                        } else {
                            Intent intent3 = new Intent(EcgOrderDeitailActivity.this, SubmitOrderActivity.class);
                            intent3.putExtra("Price", ecgPrice);
                            intent3.putExtra("DeviceId", enEcg.DeviceId);
                            intent3.putExtra("paynum", enEcg.PayCountCost);
                            intent3.putExtra("payServer", enEcg.PayServerCost);
                            intent3.putExtra("DeviceName", enEcg.DeviceName);
                            intent3.putExtra("Deposit", "" + enEcg.Deposit);
                            intent3.putExtra("orderId", enEcg.OrderId);
                            //0为重新添加
                            intent3.putExtra("IsRenew", 0);
                            Log.e(TAG, "myOnClick:+paynum " + enEcg.PayCountCost);
                            Log.e(TAG, "myOnClick:+payServer " + enEcg.PayServerCost);
                            startActivity(intent3);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        btn_isRenew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recomputes the same difference used when the page was built; the button is
                // visible only when it was positive, and the guard repeats that rule before
                // querying the server.
                String SalesmanId = enEcg.SalesmanId;
                String resetTime = enEcg.getResetTime();
                long frist_date = DataTime.getStringToDate(SalesmanId);
                long two_date = DataTime.getStringToDate(resetTime);
                long time = frist_date - two_date;
                Log.e("时间差", "时间差l===" + time);
                if (time > 0) {
                    Log.e("时间差多少", "时间差l===" + time);
                    GetSurplusDay(enEcg);
                }
            }
        });
    }

    //倒计时显示
    private void coudownTime(long millisUntilFinished) {
        // Converts milliseconds to whole seconds, then splits them. Here d holds minutes, not
        // days. At 2999 s, d is 49 (below 60), so h stays 0 and s is 2999 % 60 = 59, giving
        // 00：49：59. At 3725 s, d is 62, so h is 1, d becomes 2 and s is 3725 - 3600 - 120 = 5,
        // giving 01：02：05.
        int time = (int) (millisUntilFinished / 1000);
        int h = 0;
        int d = time / 60;
        int s;
        if (d < 60) {
            s = time % 60;
        } else {
            h = d / 60;
            d = d % 60;
            s = time - h * 3600 - d * 60;
        }
        String sh, sm, ss;
        // Each part is zero-padded to two digits so the display keeps a fixed width.
        if (h < 10) {
            sh = "0" + h;
        } else {
            sh = "" + h;
        }
        if (d < 10) {
            sm = "0" + d;
        } else {
            sm = "" + d;
        }
        if (s < 10) {
            ss = "0" + s;
        } else {
            ss = "" + s;
        }
        tv_remain.setText("剩余支付时间： " + sh + "：" + sm + "：" + ss);
    }

    //设置倒计时时间以及倒计时结束的监听
    public void DownTime(long ss) {
        // Ticks once per second over ss seconds. Each tick rewrites tv_remain, and the finish
        // callback replaces it with the timeout text; the server order is not touched here.
        timeCheck = new CountDownTimer(ss * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                coudownTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                tv_remain.setText("订单超时，已取消");
            }
        };
    }

    /**
     * Confirming sets the order to state 4 with zero damages and an empty bill number. It then
     * re-runs the unreturned-order check so later clicks see fresh data.
     */
    private void isCancleOrder(final EnEcg enEcg) {

        View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text, null);
        TextView lineup_content_text = view.findViewById(R.id.tips_tv);
        // The listener matches on the button labels, so the strings passed here must equal those
        // compared in click.
        mLineUpDialog = new DialogTwoButton(this, view, "确定", "取消", new DialogFactory.DialogListener() {
            @Override
            public void click(String text) {
                if (text.equals("确定")) {
                    changeState(enEcg.OrderId, 4, 0, "");
                    Log.e(TAG, "click: 取消" + enEcg.OrderId);
                    Log.e(TAG, "click: 取消4");
                    getHasUnResetOrder(enPatient.getPatientId());
                    mLineUpDialog.dismiss();
                }
                if (text.equals("取消")) {
                    mLineUpDialog.dismiss();
                }
            }
        });
        mLineUpDialog.setTitle("取消订单");
        lineup_content_text.setText("确认取消该订单？");
        mLineUpDialog.show();

    }

    //查询是否有使用中订单是否可以下单
    public void getHasUnResetOrder(final String patienrId) {
        // Without a connection nothing is queried and hasUnResetOrder keeps its previous value,
        // possibly null.
        if (BaseHelper.hasInternet(EcgOrderDeitailActivity.this)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // The field is written from a pool thread and read later on the UI thread by
                    // the click handlers; no UI refresh follows.
                    hasUnResetOrder = BzEcg.getHasUnResetOrder(patienrId);
                }
            });
        }
    }

    /**
     * mDialog is the dialog last shown by callPhone, isDeliveryGoods or isRenewal.
     */
    DialogTwoButton mDialog;
    private DialogTwoButton mLineUpDialog;
    /**
     * Shared message view, reassigned each time callPhone, isDeliveryGoods or isRenewal builds a
     * dialog; it must be set before the matching setText call.
     */
    private TextView tips_tv;

    void callPhone() {
        {
            View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text, null);
            tips_tv = (TextView) view.findViewById(R.id.tips_tv);
            // The listener dismisses whatever mDialog holds at click time, which is this dialog as
            // long as no other shared dialog was built in the meantime.
            mDialog = new DialogTwoButton(this, view, "确定", "取消", new DialogFactory.DialogListener() {
                @Override
                public void click(String text) {
                    if (text.equals("确定")) {
                        // ACTION_CALL places the call directly rather than opening the dialer,
                        // which on Android requires the CALL_PHONE permission.
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + enPatient.HotLine);
                        intent.setData(data);
                        startActivity(intent);
                        mDialog.dismiss();
                    }
                    if (text.equals("取消")) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        mDialog.setTitle("是否要拨打？");
        // Shows the hotline as the dialog message so the user sees the number before confirming.
        tips_tv.setText(enPatient.HotLine);
        mDialog.show();
    }

    //是否确认收货
    void isDeliveryGoods() {
        {
            View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text, null);
            tips_tv = (TextView) view.findViewById(R.id.tips_tv);
            // Both buttons only dismiss the dialog; confirming sends nothing to the server.
            mDialog = new DialogTwoButton(this, view, "确定", "取消", new DialogFactory.DialogListener() {
                @Override
                public void click(String text) {
                    if (text.equals("确定")) {
                        mDialog.dismiss();
                    }
                    if (text.equals("取消")) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        mDialog.setTitle("天医心提示");
        tips_tv.setText("是否确认收货");
        mDialog.show();
    }

    private DialogOneButton dialogOneButton;

    //提示已有使用中的设备，不能再次下单
    private void enterDialog() {
        // Shown whenever the unreturned-order check reports Data 1; its single button only closes
        // it.
        View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text, null);
        TextView lineup_content_text = view.findViewById(R.id.tips_tv);
        dialogOneButton = new DialogOneButton(this, view, "朕知道了", new DialogFactory.DialogListener() {
            @Override
            public void click(String text) {
                if (text.equals("朕知道了")) {
                    dialogOneButton.dismiss();
                }
            }
        });
        dialogOneButton.setTitle("天医心提示");
        lineup_content_text.setText("您已有一台远程心电监测设备正在使用中，不能重复申请");
        dialogOneButton.show();
    }

    //改变订单状态
    private void changeState(final String orderId, final int state, final int damages, final String billNum) {
        // Sends the state change from a pool thread when online. The result is not read, and the
        // page texts are not rebuilt.
        if (BaseHelper.hasInternet(EcgOrderDeitailActivity.this)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    DaSumbitOrder.ChangeState(orderId, state, damages, billNum);
                }
            });
        }
    }

    //点击续订判断是否可以续订设备
    private void GetSurplusDay(final EnEcg enEcg) {
        // Fetches the renewable day count off the UI thread, then hops back with runOnUiThread
        // because both branches touch views or start activities.
        if (BaseHelper.hasInternet(EcgOrderDeitailActivity.this)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    final EcgEntity surplusDay = BzEcg.getSurplusDay(enEcg.getOrderId());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // resultData is compared as the string "0". Any other value is shown
                            // verbatim as the day count in the renewal dialog.
                            if (!surplusDay.resultData.equals("0")) {
                                //可延期天数不为零时，弹框询问是否续订
                                isRenewal(surplusDay.resultData, enEcg.getOrderId());
                            } else {
                                //可延期天数为零时，准备重新下单的参数
                                Intent intent = new Intent(EcgOrderDeitailActivity.this, SubmitOrderActivity.class);
                                intent.putExtra("Price", ecgPrice);
                                intent.putExtra("DeviceId", enEcg.DeviceId);
                                intent.putExtra("paynum", enEcg.PayCountCost);
                                intent.putExtra("payServer", enEcg.PayServerCost);
                                intent.putExtra("DeviceName", enEcg.DeviceName);
                                intent.putExtra("Deposit", "" + enEcg.Deposit);
                                // Renewal orders carry the old id under "OldorderId" with IsRenew
                                // 1. Fresh orders use "orderId" with IsRenew 0.
                                intent.putExtra("OldorderId", enEcg.OrderId);
                                //1为续订
                                intent.putExtra("IsRenew", 1);
                                startActivity(intent);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 是否续订设备
     */
    public void isRenewal(final String day, final String orderId) {
        {
            View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text, null);
            tips_tv = (TextView) view.findViewById(R.id.tips_tv);
            mDialog = new DialogTwoButton(this, view, "确定", "取消", new DialogFactory.DialogListener() {
                @Override
                public void click(String text) {
                    if (text.equals("确定")) {
                        // Sends the renewal for the order id given, then closes the dialog at once
                        // without waiting for the request.
                        OrderRenew(orderId);
                        mDialog.dismiss();
                    }
                    if (text.equals("取消")) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        mDialog.setTitle("续订设备");
        tips_tv.setText("可延期" + day + "天，是否续订");

        mDialog.show();
    }

    //续订设备
    private void OrderRenew(final String orderId) {
        // Runs the renewal request on the thread pool only when a connection is present.
        if (BaseHelper.hasInternet(EcgOrderDeitailActivity.this)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    BzEcg.OrderRenew(orderId);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            });
        }
    }




    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are reported under the same page name, so each resume pairs with the
        // next pause.
        StatService.onPageStart(this, "心电订单详情");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "心电订单详情");
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from writing to tv_remain after the activity is gone; for
        // orders other than unpaid ones the timer was never created.
        if (timeCheck != null) {
            timeCheck.cancel();
        }
        super.onDestroy();
    }
}
