/*
 * Shows the payment screen for one order and drives its payment from start to result. initDate
 * reads the amounts, order id, device id and creation time from the launching Intent, starts a
 * countdown to one hour after creation, and fetches the user's balance. The pay button checks the
 * device id, and for one device may run a server pre-check first, before calling Payment. Payment
 * either charges the balance through the server, offers to pay the shortfall by WeChat, or sends
 * the whole sum to WeChat. A WeChat payment saves the bill number and a pending flag to
 * preferences, and the next onResume checks that bill and shows a result dialog.
 */
package com.brateza.patient.view.diagnostic;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.mobile.util.JSONHelper;
import com.mobile.util.ToastHelper;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.chat.PrefUitls;
import com.brateza.patient.control.tool.DataTime;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.bz.BzActivity;
import com.brateza.patient.model.bz.BzEcg;
import com.brateza.patient.model.bz.BzFinance;
import com.brateza.patient.model.da.DaFinance;
import com.brateza.patient.model.da.DaSumbitOrder;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnAmount;
import com.brateza.patient.model.entity.EnPatient;
import com.brateza.patient.model.entity.EnWxPlay;
import com.brateza.patient.view.MyApplication;
import com.brateza.patient.view.activity.BaseActivity;
import com.brateza.patient.view.activity.activity.ActivityEntity;
import com.brateza.patient.view.blood.BloodEquipmentDeitailActivity;
import com.brateza.patient.view.blood.PayBalance;
import com.brateza.patient.view.diagnostic.EnECG.EnSubmitOrder;
import com.brateza.patient.view.dialog.DialogFactory;
import com.brateza.patient.view.dialog.DialogOneButton;
import com.brateza.patient.view.dialog.DialogTwoButton;

/**
 * The shared field paytype is set by the option rows and by Payment, and the result dialogs read
 * it later. Server calls run on MyApp.threadPool and post back with runOnUiThread before they
 * touch views or dialogs.
 */
public class PaymentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * WeChat pay request; it is created in onCreate after initDate, filled in WeiXinPayOrder from
     * the server reply and sent by sendPayReq.
     */
    PayReq req;
    /**
     * Created in the field initializer with this activity as context; the app id is registered
     * only just before each send in sendPayReq.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
    public static final String TAG = "PaymentActivity支付界面";
    private String patientId;
    private RelativeLayout rel_equipment_detail;
    private Button btn_payment;
    private RelativeLayout rela_balance;
    private RelativeLayout rela_weixin;
    private TextView tv_real_pay;
    private TextView tv_deposit;
    private TextView tv_hour_unit;
    private TextView tv_min_unit;
    private TextView tv_sec_unit;
    private TextView tv_payServerCost;
    private TextView tv_equ_name;
    private EnAmount enAmount;
    private CommEntity commEntity;
    private String deposit;
    private ImageView btn_isChoose;
    private ImageView btn_isChoose1;
    private TextView tv_image_balanceName;
    private boolean isactivity;
    private int btnState = 0;
    private static final int HUNBIAN = 0;//混合支付编号
    private static final int BALANCE = 1;//余额支付编号
    private static final int WEIXIN = 2;//微信支付编号
    /**
     * Starts as BALANCE and is saved to preferences on each pay click. Payment may switch it to
     * HUNBIAN, and costsucess reads it to choose what to report to the server.
     */
    private int paytype = BALANCE;//支付类型编号
    /**
     * Order total in whole units, shown with ".00" appended and multiplied by 100 when a WeChat
     * amount is built, e.g. 200 becomes 20000.
     */
    private int paynum;
    private int payServer;
    private String deviceName;
    private ImageView btn_isBalance;
    private String orderId;
    private PayBalance payBalance;
    private DialogTwoButton dialogtwoButton;
    private DialogOneButton dialogOneButton;
    private EnPatient enPatient;
    private String createDate;
    private CountDownTimer timeCheck;
    private DialogOneButton mLineUpDialog;
    /**
     * Integer form of deposit; on a pay click it is compared with the blood deposit saved in
     * preferences.
     */
    private int Deposit;
    private CommEntity commEntity1;
    /**
     * Bill number of the last WeChat order. It is also kept in preferences, so onResume can check
     * it after the screen comes back.
     */
    private String billNum;
    private String deviceId;
    private EnWxPlay enWxPlay;
    private EnSubmitOrder enSubmitOrder;
    private String order;
    private String creatdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        initUI();
        initDate();
        // Created after initDate; nothing in initDate reads req, and WeiXinPayOrder fills it only
        // after a later click.
        req = new PayReq();

    }

    @Override
    protected void onResume() {
        // Each resume reloads the saved bill number and checks it with the server.
        // getCheckWxPayResult only acts when the saved order-pay flag is set, and Payment or
        // PayHunBian sets that flag just before a WeChat payment.
        super.onResume();
        btnState = 0;
        billNum = PrefUitls.getBillNum(this);
        getCheckWxPayResult(billNum);
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so that onTick and onFinish don't touch views or show the timeout
        // dialog after the screen is gone.
        if (timeCheck != null) {
            timeCheck.cancel();
        }
        super.onDestroy();
    }

    private void initDate() {
        setTitleText("订单支付");
        isactivity = PrefUitls.isActivity(this);
        // The saved pay state is reset to 0 each time the screen opens, so the value read on the
        // next line is the one just stored.
        PrefUitls.savePayState(PaymentActivity.this, 0);
        int isPayState = PrefUitls.getIsPayState(this);
        paynum = getIntent().getIntExtra("paynum", 0);
        payServer = getIntent().getIntExtra("payServer", 0);
        deposit = getIntent().getStringExtra("Deposit");
        // The "Deposit" extra must be an integer string; a missing or non-numeric value throws
        // NumberFormatException here and the screen fails to open.
        Deposit = Integer.valueOf(deposit);
        deviceName = getIntent().getStringExtra("deviceName");
        orderId = getIntent().getStringExtra("orderId");
        // CreateDate
        Log.e("支付情况isPayState", "isPayState===" + isPayState);
        createDate = getIntent().getStringExtra("CreateDate");
        deviceId = getIntent().getStringExtra("DeviceId");
        Log.e("设备id", "initDate: deviceId" + deviceId);
        // Creation time and current time both go through DataTime.getStringToDate, so their
        // difference below is taken on the same scale.
        long stringToDate = DataTime.getStringToDate(createDate);
        String currentDate = DataTime.getCurrentDate();
        long Date = DataTime.getStringToDate(currentDate);
        enPatient = LocalDataManager.getInstance().getEnPatient(this);
        patientId = MyApplication.getInstance().getPatientId();
        Log.e(TAG, "initDate: " + (Date - stringToDate));
        Log.e(TAG, "initDate:当前时间 " + Date);
        Log.e(TAG, "initDate:当前时间 " + currentDate);
        Log.e(TAG, "initDate: 创建时间" + createDate);
        Log.e(TAG, "initDate: 创建时间" + stringToDate);
        // Seconds left = 3599 minus the seconds since creation, taking the difference as
        // milliseconds. Example: created 10 minutes ago gives 600000 / 1000 = 600, so l = 2999 and
        // the clock starts at 00:49:59. After more than an hour l is negative and CountDownTimer
        // finishes at once, which opens the timeout dialog.
        long l = (3599 - ((Date - stringToDate) / 1000));
        // DownTime only builds the timer, so it must run before start on the next line or
        // timeCheck would still be null.
        DownTime(l);
        timeCheck.start();
        // All three amounts are integers, so ".00" is appended rather than formatted.
        tv_deposit.setText("￥" + deposit + ".00");
        tv_payServerCost.setText("￥" + payServer + ".00");
        tv_real_pay.setText("￥" + paynum + ".00");
        tv_equ_name.setText(deviceName);
        // Refreshes enPatient.Amount in the background. A pay click before the reply arrives uses
        // the amount stored locally.
        GetUserAmount();
    }

    private void initUI() {
        tv_hour_unit = (TextView) findViewById(R.id.tv_hour_unit);
        tv_min_unit = (TextView) findViewById(R.id.tv_min_unit);
        tv_sec_unit = (TextView) findViewById(R.id.tv_sec_unit);
        rel_equipment_detail = (RelativeLayout) findViewById(R.id.rel_equipment_detail);
        btn_isChoose = (ImageView) findViewById(R.id.btn_isChoose);
        tv_real_pay = (TextView) findViewById(R.id.tv_real_pay);
        tv_deposit = (TextView) findViewById(R.id.tv_Deposit);
        tv_payServerCost = (TextView) findViewById(R.id.tv_PayServerCost);
        tv_equ_name = (TextView) findViewById(R.id.tv_equ_name);
        btn_payment = (Button) findViewById(R.id.btn_payment);
        tv_image_balanceName = (TextView) findViewById(R.id.tv_Image_BalanceName);
        rela_balance = (RelativeLayout) findViewById(R.id.rela_balance);
        rela_weixin = (RelativeLayout) findViewById(R.id.rela_weixin);
        btn_isBalance = (ImageView) findViewById(R.id.btn_isBalance);
        rel_equipment_detail.setOnClickListener(this);
        btn_payment.setOnClickListener(this);
        rela_balance.setOnClickListener(this);
        rela_weixin.setOnClickListener(this);
    }

    /**
     * Builds, but does not start, a timer of time seconds that ticks once a second. Each tick
     * rewrites the clock labels. At the end it shows a timeout dialog; confirming it reports the
     * order to the server as state 4 with damages 0 and an empty bill number, opens the order list
     * in a new task and closes this screen.
     */
    public void DownTime(long time) {
        timeCheck = new CountDownTimer(time * 1000, 1000) {
            public void onTick(long l) {
                coudownTime(l);
            }

            public void onFinish() {
                // The dialog body is a separate inflated layout whose text view gets the timeout
                // message before show.
                final LayoutInflater inflater = LayoutInflater.from(PaymentActivity.this);
                View outerView = inflater.inflate(R.layout.alert_dialog_text, null);
                TextView lineup_content_text = (TextView) outerView.findViewById(R.id.tips_tv);

                mLineUpDialog = new DialogOneButton(PaymentActivity.this, outerView, "朕知道了",
                        new DialogFactory.DialogListener() {
                            @Override
                            public void click(String tag) {
                                if (tag.equals("朕知道了")) {
                                    changeState(orderId, 4, 0, "");
                                    Intent intent = new Intent(PaymentActivity.this,OrderManagementActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);

                                    mLineUpDialog.dismiss();
                                    finish();
                                }
                            }
                        });
                mLineUpDialog.setTitle("天医心提示");
                lineup_content_text.setText("订单超时，已自动取消");
                mLineUpDialog.show();
            }
        };
    }

    /**
     * Turns the milliseconds left into two-digit hour, minute and second labels, with integer
     * division dropping the part below one second. Example: 3599000 ms gives 3599 s, minute 59,
     * second 59 and hour 0, so "00:59:59". For 3725 s, minute is 62, so the else branch gives hour
     * 1, minute 2 and second 3725 - 3600 - 120 = 5, so "01:02:05".
     */
    private void coudownTime(long l) {
        int checkTimed = (int) (l / 1000);
        int minute = checkTimed / 60;
        int hour = 0, second;
        if (minute < 60) {
            second = checkTimed % 60;
        } else {
            hour = minute / 60;
            minute = minute % 60;
            second = checkTimed - hour * 3600 - minute * 60;
        }
        String mhour;
        String mMinute;
        String msecond;

        // Each part is zero-padded to two digits; values of 10 or more are shown as they are.
        if (hour < 10) {
            mhour = "0" + hour;
        } else {
            mhour = hour + "";
        }
        if (minute < 10) {
            mMinute = "0" + minute;
        } else {
            mMinute = minute + "";
        }
        if (second < 10) {
            msecond = "0" + second;
        } else {
            msecond = second + "";
        }
        tv_hour_unit.setText(mhour);
        tv_min_unit.setText(mMinute);
        tv_sec_unit.setText(msecond);
    }

    /**
     * Sends the state change in the background and ignores the reply. Without internet nothing is
     * sent and the caller is not told.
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
     * Reports a finished payment to the server with the pay type, the balance part and the WeChat
     * bill number. The reply goes into the payBalance field, and BalanceSucess is shown only when
     * that reply is non-null. Payment passes the full total and "no" for a balance-only payment;
     * costsucess passes the balance or 0 together with the real bill number.
     */
    private void PaySuccessChangeState(final String orderId, final int paytype, final double payBalanceCost, final String billNum) {
        if (BaseHelper.hasInternet(this)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    payBalance = BzEcg.PaySuccessChangeState(orderId, paytype, payBalanceCost, billNum);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (payBalance != null && !payBalance.equals("")) {
                                BalanceSucess();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * money is in hundredths. The method shows a progress dialog and asks the server to create a
     * WeChat order tied to this order and patient. Only a "0000" result with non-empty data fills
     * req and goes on to sendPayReq. Any other reply just closes the progress dialog with no
     * message.
     */
    private void WeiXinPayOrder(final int money) {
        if (BaseHelper.hasInternet(this)) {
            showProgressDialog();
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    commEntity = BzFinance.setWeiXinPayOrderByECGOrder(money, patientId, orderId);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            if (commEntity != null && "0000".equals(commEntity.resultCode) && !TextUtils.isEmpty(commEntity.resultData)) {
                                // Each WeChat request field is copied one for one from the
                                // server-signed reply, so req matches what the server signed.
                                enWxPlay = (EnWxPlay) JSONHelper.deserialize(EnWxPlay.class, commEntity.resultData);
                                req.appId = enWxPlay.appId;
                                req.partnerId = enWxPlay.partnerId;
                                req.prepayId = enWxPlay.prepayId;
                                req.packageValue = enWxPlay.packageValue;
                                req.nonceStr = enWxPlay.nonceStr;
                                req.timeStamp = enWxPlay.timeStamp;
                                req.sign = enWxPlay.sign;
                                Log.e("微信支付appid", " req.appId=====" + enWxPlay.appId);
                                Log.e("微信支付appid", " req.prepayId====" + enWxPlay.prepayId);
                                Log.e("微信支付appid", " req.packageValue=====" + enWxPlay.packageValue);
                                Log.e("微信支付签名", "enWxPlay.sign========" + enWxPlay.sign);
                                Log.e("微信支付签名", "enWxPlay.nonceStr======nonceStr=====" + enWxPlay.nonceStr);
                                Log.e("微信支付签名", "enWxPlay.timeStamp======timeStamp=====" + enWxPlay.timeStamp);
                                Log.e("微信支付签名", "enWxPlay.timeStamp======timeStamp=====" + enWxPlay.billNum);
                                // The bill number is persisted before WeChat opens, so onResume
                                // can still read it when the screen comes back.
                                PrefUitls.saveBillNum(PaymentActivity.this, enWxPlay.billNum);
                                billNum = enWxPlay.billNum;
                                sendPayReq();
                            }

                        }
                    });
                }
            });
        }
    }

    /**
     * Registers the app id and, after a 3000 ms delay, sends req. The Handler is bound to the
     * calling thread's looper, which is the UI thread here because WeiXinPayOrder calls this
     * method from runOnUiThread.
     */
    private void sendPayReq() {
        msgApi.registerApp("YOUR_WX_APP_ID");
        Handler mainLooper = new Handler();
        mainLooper.postDelayed(new Runnable() {
            @Override
            public void run() {

                msgApi.sendReq(req);
                dismissProgressDialog();
            }
        }, 3000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Order id and pay type are saved before paying, so that other screens reading
            // preferences see the current order.
            case R.id.btn_payment:
                PrefUitls.saveOrderId(PaymentActivity.this, orderId);
                PrefUitls.savePayPyte(this, paytype);
                int payPyte = PrefUitls.getPayPyte(this);
                Log.e("PaymentActivity=payPyte", "payPyte===" + payPyte);
                // The "DeviceId" extra must be present or this line throws. For the first fixed
                // device id, a deposit equal to the saved blood deposit pays at once. Any other
                // deposit first goes through payBeforeByActivity, which calls Payment only on
                // "Success". The second fixed id pays at once, and any other id does nothing.
                if (deviceId.equals("3ff9cdff-5d79-4163-b664-a6f2bc3f2605")) {
                    int bloodPrice = PrefUitls.getBloodDeposit(this);
                    Log.e("押金", "原件押金===" + bloodPrice);
                    Log.e("押金", "活动押金===" + Deposit);
                    if (Deposit == bloodPrice) {
                        Payment();
                    } else {
                        payBeforeByActivity(orderId);
                    }

                } else if (deviceId.equals("42b71764-ff6a-4532-b93d-f960ab0f5721")) {
                    Payment();
                }
                break;
            case R.id.rel_equipment_detail:
                // Opens the equipment detail screen for the same two fixed device ids, passing
                // isbtn = 1; any other id does nothing.
                if (deviceId.equals("3ff9cdff-5d79-4163-b664-a6f2bc3f2605")) {
                    Intent intent = new Intent(this, BloodEquipmentDeitailActivity.class);
                    intent.putExtra("isbtn", 1);
                    startActivity(intent);
                } else if (deviceId.equals("42b71764-ff6a-4532-b93d-f960ab0f5721")) {
                    Intent intent = new Intent(this, Rental_EquipmentActivity.class);
                    intent.putExtra("isbtn", 1);
                    startActivity(intent);
                }


                break;
            case R.id.rela_balance:
                // Each option row sets paytype and swaps the two check images, so exactly one
                // option shows as chosen.
                paytype = BALANCE;
                btn_isBalance.setImageResource(R.drawable.enter_use);
                btn_isChoose.setImageResource(R.drawable.unter_user);
                break;
            case R.id.rela_weixin:
                paytype = WEIXIN;
                btn_isBalance.setImageResource(R.drawable.unter_user);
                btn_isChoose.setImageResource(R.drawable.enter_use);
                break;
        }
    }

    //支付
    private void Payment() {
        double amount = enPatient.getAmount();
        // v1 is the shortfall after the balance. Example: paynum 200 and balance 150.5 give v1 =
        // 49.5, so paytype becomes HUNBIAN and PayHunBian offers WeChat for 49.5. A balance of 250
        // gives v1 = -50, and the full 200 is reported as paid from the balance with bill number
        // "no".
        double v1 = paynum - amount;
        if (paytype == BALANCE) {
            if (v1 > 0) {
                paytype = HUNBIAN;
                // HUNBIAN is saved too, so the stored pay type matches the one costsucess will
                // read after WeChat returns.
                PrefUitls.savePayPyte(this, paytype);
                PayHunBian(amount, v1);
            } else {
                double v2 = paynum;
                Log.e("是否有付钱的", "orderId" + orderId);
                Log.e("是否有付钱的", "paytype" + paytype);
                Log.e("是否有付钱的", "v2====" + v2);
                Log.e("是否有付钱的", "no");
                PaySuccessChangeState(orderId, paytype, v2, "no");
            }
        } else if (paytype == WEIXIN) {
            // The pending flag makes the next onResume check this bill. The WeChat amount is the
            // whole total in hundredths.
            PrefUitls.saveIsOrderPay(this, true);
            WeiXinPayOrder(paynum * 100);
        }
        Log.e("是否有付钱的", "saveIsOrderPay" + PrefUitls.isIsOrderPay(this));
    }

    //检测订单状态
    public void getCheckWxPayResult(final String billNumber) {
        if (BaseHelper.hasInternet(this)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    commEntity1 = DaFinance.CheckWxPayResult1(billNumber);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            boolean isOrderPay = PrefUitls.isIsOrderPay(PaymentActivity.this);
                            Log.e("你妹的", "enCommEntity" + String.valueOf(commEntity1));
                            Log.e("你妹的", "砸电脑==" + isOrderPay);
                            if (isOrderPay) {
                                if (commEntity1 == null) {
                                    costsucess(billNumber);
                                } else {
                                    if (commEntity1.resultCode.equals("5003")) {
                                        costfail(billNumber);
                                    } else {
                                        costsucess(billNumber);
                                    }
                                }
                                PrefUitls.saveIsOrderPay(PaymentActivity.this, false);
                            } else {
                                Log.e("你妹的", "不需要判断");
                                Log.e("你妹的", "不需要判断");
                                Log.e("你妹的", "不需要判断");
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Shows a success message. On confirm, a mixed payment reports the current balance as the
     * balance part with this bill number, and a WeChat-only payment reports 0. Both then open the
     * order list; a BALANCE paytype reports nothing here.
     */
    private void costsucess(final String billNumber) {
        final LayoutInflater inflater = LayoutInflater.from(PaymentActivity.this);
        View outerView = inflater.inflate(R.layout.alert_dialog_text, null);
        TextView lineup_content_text = (TextView) outerView.findViewById(R.id.tips_tv);

        dialogOneButton = new DialogOneButton(PaymentActivity.this, outerView, "朕知道了",
                new DialogFactory.DialogListener() {
                    @Override
                    public void click(String tag) {
                        if (tag.equals("朕知道了")) {
                            if (paytype == HUNBIAN) {
                                Log.e("支付成功回调", "orderId==" + orderId);
                                Log.e("支付成功回调", "paytype==" + paytype);
                                Log.e("支付成功回调", "billNumber==" + billNumber);
                                PaySuccessChangeState(orderId, paytype, enPatient.getAmount(), billNumber);//传值
                            } else if (paytype == WEIXIN) {
                                Log.e("支付成功回调", "orderId==" + orderId);
                                Log.e("支付成功回调", "paytype==" + paytype);
                                Log.e("支付成功回调", "billNumber==" + billNumber);
                                PaySuccessChangeState(orderId, paytype, 0, billNumber);
                            }
                            Intent intent = new Intent(PaymentActivity.this, OrderManagementActivity.class);
                            startActivity(intent);
                            dialogOneButton.dismiss();
                        }
                    }
                });
        dialogOneButton.setTitle("支付提示");
        lineup_content_text.setText("支付结果：支付成功！");
        dialogOneButton.show();
    }

    /**
     * Shows a failure message and, on confirm, opens the order list without sending any state
     * change for the order.
     */
    private void costfail(final String billNumber) {
        final LayoutInflater inflater = LayoutInflater.from(PaymentActivity.this);
        View outerView = inflater.inflate(R.layout.alert_dialog_text, null);
        TextView lineup_content_text = (TextView) outerView.findViewById(R.id.tips_tv);
        dialogOneButton = new DialogOneButton(PaymentActivity.this, outerView,
                "朕知道了", new DialogFactory.DialogListener() {
            @Override
            public void click(String tag) {
                if (tag.equals("朕知道了")) {
                    Intent intent = new Intent(PaymentActivity.this, OrderManagementActivity.class);
                    startActivity(intent);
                    dialogOneButton.dismiss();
                }
            }
        });
        dialogOneButton.setTitle("支付提示");
        lineup_content_text.setText("支付结果：支付失败！");
        dialogOneButton.show();
    }

    /**
     * Tells the user the balance is short and the rest goes through WeChat. On confirm it sets the
     * pending flag and orders the shortfall in hundredths; Math.round absorbs floating error, e.g.
     * 0.29 * 100 = 28.999999999999996 becomes 29. Cancel puts paytype back to BALANCE, so the next
     * click works out the split again.
     */
    private void PayHunBian(double amount, final double money) {
        final LayoutInflater inflater = LayoutInflater.from(PaymentActivity.this);
        View outerView = inflater.inflate(R.layout.alert_dialog_text, null);
        TextView lineup_content_text = (TextView) outerView.findViewById(R.id.tips_tv);
        dialogtwoButton = new DialogTwoButton(PaymentActivity.this, outerView,
                "确定", "取消", new DialogFactory.DialogListener() {
            @Override
            public void click(String tag) {
                if (tag.equals("确定")) {
                    PrefUitls.saveIsOrderPay(PaymentActivity.this, true);
                    int v2 = (int) Math.round(money * 100);
                    WeiXinPayOrder(v2);
                    dialogtwoButton.dismiss();
                } else if (tag.equals("取消")) {
                    paytype = BALANCE;
                    dialogtwoButton.dismiss();
                }

            }
        });
        dialogtwoButton.setTitle("支付提示");
        // amount is a double concatenated as is, e.g. "150.5", not formatted to two places.
        lineup_content_text.setText("余额（￥" + amount + "）不足以支付，超出部分由微信完成支付");
        dialogtwoButton.show();
    }

    /**
     * Shows the final success message and, on confirm, opens the order list; this screen is not
     * finished here.
     */
    private void BalanceSucess() {
        final LayoutInflater inflater = LayoutInflater.from(PaymentActivity.this);
        View outerView = inflater.inflate(R.layout.alert_dialog_text, null);
        TextView lineup_content_text = (TextView) outerView.findViewById(R.id.tips_tv);
        dialogOneButton = new DialogOneButton(PaymentActivity.this, outerView,
                "朕知道了", new DialogFactory.DialogListener() {
            @Override
            public void click(String tag) {
                if (tag.equals("朕知道了")) {
                    Intent intent = new Intent(PaymentActivity.this, OrderManagementActivity.class);
                    startActivity(intent);
                    dialogOneButton.dismiss();
                }
            }
        });
        dialogOneButton.setTitle("支付提示");
        lineup_content_text.setText("支付结果：支付成功！");
        dialogOneButton.show();
    }

    //请求用户余额
    public void GetUserAmount() {


        if (PaymentActivity.this != null && BaseHelper.hasInternet(this)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // The balance is looked up by the patient id from the locally stored patient,
                    // not by the patientId field.
                    enAmount = BzFinance.GetUserAmount(enPatient.PatientId);
                    if (PaymentActivity.this != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (enAmount != null && "0000".equals(enAmount.resultCode)) {

                                    try {
                                        // On "0000" the new balance replaces the local one and is
                                        // saved under the user name, so Payment and later screens
                                        // read the fresh value. Any exception while saving or
                                        // labelling is swallowed, leaving the old label.
                                        enPatient.Amount = enAmount.Amount;
                                        LocalDataManager.getInstance().saveLocalEnPatient(PaymentActivity.this, enPatient, enPatient.UserName);

                                        tv_image_balanceName.setText("余额(可用余额：￥" + enPatient.Amount + "元)");
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Runs the server pre-check for this order before paying. A null reply does nothing and
     * "Success" goes on to Payment. Four known codes show a short toast: no such activity,
     * activity ended, stock at zero, or the discount already used. Any other code is ignored
     * without a message.
     */
    private void payBeforeByActivity(final String orderId) {

        if (BaseHelper.hasInternet(this)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    final ActivityEntity activityEntity = BzActivity.PayBeforeByActivity(orderId);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (activityEntity == null) {
                                return;
                            }
                            String resultCode = activityEntity.resultCode;
                            if (resultCode.equals("Success")) {
                                Payment();

                            } else if (resultCode.equals("NonExistent")) {
                                ToastHelper.displayToastShort(PaymentActivity.this, "活动不存在");
                            } else if (resultCode.equals("Expire")) {
                                ToastHelper.displayToastShort(PaymentActivity.this, "活动已结束");
                            } else if (resultCode.equals("InventoryZero")) {
                                ToastHelper.displayToastShort(PaymentActivity.this, "库存为零");
                            } else if (resultCode.equals("Enjoyed")) {
                                ToastHelper.displayToastShort(PaymentActivity.this, "您已享受过优惠");
                            }
                        }
                    });

                }
            });
        }
    }
}
