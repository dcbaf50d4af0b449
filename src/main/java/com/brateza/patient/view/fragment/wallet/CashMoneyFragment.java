/*
 * Lets the patient recharge the wallet through WeChat pay and request a withdrawal to a bound bank
 * card. For recharge, the flags btn1 to btn6 record which of five preset amounts or the custom
 * amount is chosen, isSelected repaints the buttons from them, and CalculatMoney turns the choice
 * into a whole amount. WeiXinPayOrder requests an order for that amount on the shared thread pool,
 * then copies the reply into the reused PayReq and sends it after a delay. For withdrawal, the
 * typed amount is checked against the cached balance, copied with the host-supplied bank info into
 * EnCash, confirmed in a dialog and submitted. On success the cached balance is lowered and a
 * dialog sends message 10028 to the host's handler.
 */
package com.brateza.patient.view.fragment.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.mobile.util.JSONHelper;
import com.mobile.util.ToastHelper;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.chat.PrefUitls;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.bz.BzFinance;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnBankInfo;
import com.brateza.patient.model.entity.EnCash;
import com.brateza.patient.model.entity.EnPatient;
import com.brateza.patient.model.entity.EnWxPlay;
import com.brateza.patient.view.MyApplication;
import com.brateza.patient.view.dialog.DialogFactory;
import com.brateza.patient.view.dialog.DialogOneButton;
import com.brateza.patient.view.dialog.DialogTwoButton;

public class CashMoneyFragment extends Fragment implements View.OnClickListener {
    private View layout;
    /**
     * Cached balance read in intDate. It is the upper limit for a withdrawal and is lowered after
     * each successful one.
     */
    private double Amount;// 可提现金额


    private Button btn_miney1;// 192元
    private Button btn_miney2;// 504元
    private Button btn_miney3;// 100元
    private Button btn_miney4;// 50元
    private Button btn_miney5;// 30元

    private Button btn_miney6;// 其他金额

    private Button btn_replen;// 充值金额
    private Button btn_apply_money;
    private EditText edi_money6;
    private TextView tv_tixian;
    // 提现 //
    private Button btn_cash;//提现
    private EditText edi_cash;//提现输入框


    /**
     * After any onClick at most one of these is true. Tapping a preset toggles its own flag, and
     * every tap clears all the others.
     */
    private boolean btn1 = false;
    private boolean btn2 = false;
    private boolean btn3 = false;
    private boolean btn4 = false;
    private boolean btn5 = false;
    private boolean btn6 = false;


    private EnWxPlay enWxPlay;
    private IWXAPI msgApi;// 微信
    /**
     * Created once in onCreateView and refilled from each order reply before it is sent.
     */
    PayReq req;
    private InputMethodManager imm;
    private String PatientId = "";

    private RelativeLayout rel_btn_money6;
    private RelativeLayout rel_money6;

    private EnPatient enPatient;
    /**
     * Text of edi_cash captured on the apply tap. The confirmation text and the balance
     * subtraction after success both use this copy, not the field's later contents.
     */
    private String cash_money;

    private TextView content_text;
    /**
     * One EnCash made in intDate and reused, so each submission overwrites the fields of the
     * previous one.
     */
    private EnCash enCash;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_cash_money, container, false);
        // The API object is created here, but the app is registered only in sendPayReq, just
        // before each send.
        msgApi = WXAPIFactory.createWXAPI(getContext(), null);
        req = new PayReq();

        // PatientId stays "" without arguments. It becomes null if the bundle lacks the key. It is
        // sent with every recharge order.
        Bundle bundle = getArguments();
        if (bundle != null) {
            PatientId = bundle.getString("PatientId");
        }
        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // intDate writes a hint to edi_cash, so it must run after initView has found the views.
        initView();
        intDate();
    }


    private void intDate() {
        enPatient = LocalDataManager.getInstance().getEnPatient(getActivity());
        Amount = enPatient.Amount;
        // The hint shows the balance as concatenated, e.g. a balance of 80.0 gives "￥80.0元".
        edi_cash.setHint("￥" + Amount + "元");
        enCash = new EnCash();
    }


    /**
     * 初始化View
     */
    private void initView() {


        btn_miney1 = (Button) layout.findViewById(R.id.btn_miney1);// 192元
        btn_miney2 = (Button) layout.findViewById(R.id.btn_miney2);// 504元
        btn_miney3 = (Button) layout.findViewById(R.id.btn_miney3);// 100元
        btn_miney4 = (Button) layout.findViewById(R.id.btn_miney4);// 50元
        btn_miney5 = (Button) layout.findViewById(R.id.btn_miney5);// 30元
        btn_miney6 = (Button) layout.findViewById(R.id.btn_miney6);// 其他金额按钮

        edi_money6 = (EditText) layout.findViewById(R.id.edi_money6);//其他金额输入框
        tv_tixian = (TextView) layout.findViewById(R.id.tv_tixian);//提现提示
        rel_money6 = (RelativeLayout) layout.findViewById(R.id.rel_money6);//其他金额隐藏部分
        rel_btn_money6 = (RelativeLayout) layout.findViewById(R.id.rel_btn_money6);//自定义金额部分


        edi_cash = (EditText) layout.findViewById(R.id.edi_cash);
        btn_replen = (Button) layout.findViewById(R.id.btn_replen);// 充值按钮
        btn_apply_money = (Button) layout.findViewById(R.id.btn_apply_money);//申请按钮


        /**
         * html标签使用
         */

        String positiveHtml = "<p >提现" + "<font color=\"#fb3838\"> (成功" + "申请后，将在7个工作日内打入您的绑定银行卡内)</font> </p> ";

        // Html.fromHtml turns the font tag into a colored span, so the notice after the first word
        // appears in red.
        CharSequence charSequence = Html.fromHtml(positiveHtml);
        tv_tixian.setText(charSequence);
        tv_tixian.setMovementMethod(LinkMovementMethod.getInstance());


        btn_miney1.setOnClickListener(this);
        btn_miney2.setOnClickListener(this);
        btn_miney3.setOnClickListener(this);
        btn_miney4.setOnClickListener(this);
        btn_miney5.setOnClickListener(this);
        btn_miney6.setOnClickListener(this);


        btn_replen.setOnClickListener(this);
        btn_apply_money.setOnClickListener(this);

    }

    /**
     * 按钮是否被选中 点击后会出现选中效果
     */
    public void isSelected() {
        // The input manager is fetched on each call from the custom-amount field's context.
        Context context = edi_money6.getContext();
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Each preset is repainted every time, so a deselected button drops its highlight.
        // Selected ones get btn_bg_money with white text, the rest btn_bg_money1 with blue text.
        if (btn1 == true) {
            btn_miney1.setBackgroundResource(R.drawable.btn_bg_money);
            btn_miney1.setTextColor(Color.WHITE);
            // Only the first preset writes money here. CalculatMoney sets it again from the flags
            // when recharge is tapped.
            money = 192;
        } else {
            btn_miney1.setBackgroundResource(R.drawable.btn_bg_money1);
            btn_miney1.setTextColor(getResources().getColor(R.color.textBlue));
        }
        if (btn2 == true) {
            btn_miney2.setBackgroundResource(R.drawable.btn_bg_money);
            btn_miney2.setTextColor(Color.WHITE);
        } else {
            btn_miney2.setBackgroundResource(R.drawable.btn_bg_money1);
            btn_miney2.setTextColor(getResources().getColor(R.color.textBlue));
        }
        if (btn3 == true) {
            btn_miney3.setBackgroundResource(R.drawable.btn_bg_money);
            btn_miney3.setTextColor(Color.WHITE);
        } else {
            btn_miney3.setBackgroundResource(R.drawable.btn_bg_money1);
            btn_miney3.setTextColor(getResources().getColor(R.color.textBlue));
        }
        if (btn4 == true) {
            btn_miney4.setBackgroundResource(R.drawable.btn_bg_money);
            btn_miney4.setTextColor(Color.WHITE);
        } else {
            btn_miney4.setBackgroundResource(R.drawable.btn_bg_money1);
            btn_miney4.setTextColor(getResources().getColor(R.color.textBlue));
        }
        if (btn5 == true) {
            btn_miney5.setBackgroundResource(R.drawable.btn_bg_money);
            btn_miney5.setTextColor(Color.WHITE);
        } else {
            btn_miney5.setBackgroundResource(R.drawable.btn_bg_money1);
            btn_miney5.setTextColor(getResources().getColor(R.color.textBlue));
        }
        // Choosing the custom amount swaps the button row for the input row, focuses the field and
        // toggles the keyboard. Leaving it clears the field, so an old custom amount is not kept.
        if (btn6 == true) {

            rel_btn_money6.setVisibility(View.GONE);
            rel_money6.setVisibility(View.VISIBLE);

            edi_money6.setFocusable(true);
            edi_money6.requestFocus();
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        } else {
            edi_money6.setText("");
            rel_btn_money6.setVisibility(View.VISIBLE);
            rel_money6.setVisibility(View.GONE);

            imm.hideSoftInputFromWindow(edi_money6.getWindowToken(), 0);
        }
    }

    /**
     * Whole recharge amount. It is set by CalculatMoney before each order and is 0 when nothing
     * valid is chosen.
     */
    private int money;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_miney1:// 192元
                // Tapping a selected preset again deselects it. A recharge tap then finds no
                // selection and shows the invalid-amount toast.
                if (btn1 == true) {
                    btn1 = false;
                } else {
                    btn1 = true;
                }
                btn2 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                btn6 = false;
                rel_money6.setVisibility(View.GONE);
                rel_btn_money6.setVisibility(View.VISIBLE);
                isSelected();
                break;
            case R.id.btn_miney2:// 504元
                if (btn2 == true) {
                    btn2 = false;
                } else {
                    btn2 = true;
                }
                btn1 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                btn6 = false;
                isSelected();
                break;
            case R.id.btn_miney3:// 100元
                if (btn3 == true) {
                    btn3 = false;
                } else {
                    btn3 = true;
                }
                btn2 = false;
                btn1 = false;
                btn4 = false;
                btn5 = false;
                btn6 = false;
                isSelected();
                break;
            case R.id.btn_miney4:// 50元
                if (btn4 == true) {
                    btn4 = false;
                } else {
                    btn4 = true;
                }
                btn2 = false;
                btn3 = false;
                btn1 = false;
                btn5 = false;
                btn6 = false;
                isSelected();
                break;
            case R.id.btn_miney5:// 30元
                if (btn5 == true) {
                    btn5 = false;
                } else {
                    btn5 = true;
                }
                btn2 = false;
                btn3 = false;
                btn4 = false;
                btn1 = false;
                btn6 = false;
                isSelected();
                break;
            case R.id.btn_miney6:// 其他
                // Unlike the presets, the custom button only selects. It is left by tapping a
                // preset.
                btn6 = true;
                btn2 = false;
                btn3 = false;
                btn4 = false;
                btn1 = false;
                btn5 = false;
                isSelected();
                break;


            case R.id.btn_replen://充值
                CalculatMoney();

                // The amount is sent multiplied by 100. For example, custom input "25" gives money
                // 25 and an order for 2500, and preset 192 gives 19200.
                if (Float.valueOf(money) > 0) {
                    // 微信支付
                    WeiXinPayOrder(money * 100);
                } else {
                    // The custom field is cleared so the invalid entry is not shown again.
                    edi_money6.setText("");
                    Toast.makeText(getActivity(), "请输入正确的金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case R.id.btn_apply_money://提现
                cash_money = edi_cash.getText().toString();
                // The apply branch runs only while flag is false. flag changes only through
                // isShowTips.
                if (!flag) {
                    // Province and city are joined with a space here and split again below. For
                    // example, "A" and "B" give "A B", then addrs[0] is "A" and addrs[1] is "B".
                    String address = "" + enBankInfo.Province + " " + enBankInfo.City;
                    enCash.RealName = enBankInfo.RealName;
                    enCash.Account = enBankInfo.Account;
                    enCash.BankName = enBankInfo.BankName;

                    // Checks run in this order: empty, more than the balance, then zero. With a
                    // balance of 50, "60" is refused by the second check and "0.00" by the third.
                    if (TextUtils.isEmpty(cash_money)) {
                        ToastHelper.displayToastShort(getActivity(), "提现金额不能为空");
                    } else if (!TextUtils.isEmpty(cash_money) && Double.valueOf(cash_money) > Amount) {
                        ToastHelper.displayToastShort(getActivity(), "提现金额不能大于账户余额");
                    } else if (Double.valueOf(cash_money) == 0) {
                        ToastHelper.displayToastShort(getActivity(), "请输入大于0.00元的金额");
                    } else {

                        enCash.DrawMoney = Double.valueOf(cash_money);
                        enCash.UserId = MyApplication.getInstance().getPatientId();
                        enCash.UserType = 2;

                        if (!TextUtils.isEmpty(address)) {
                            try {
                                String[] addrs = address.split(" ");
                                enCash.BankProvince = addrs[0];
                                enCash.BankCity = addrs[1];
                            } catch (Exception e) {

                            }
                        }
                        // Nothing is sent yet. Submission happens only when the dialog's confirm
                        // button is pressed.
                        showCashTipView(enCash);
                    }


                }


                break;
            default:
                break;

        }

    }

    /**
     * 计算充值金额
     */
    private void CalculatMoney() {
        if (btn6 == true) {
            String MinusMoney6 = edi_money6.getText().toString();

            try {
                money = Integer.valueOf(MinusMoney6);
            } catch (NumberFormatException e) {
                // 输入为空或不是整数时按无效金额处理
                money = 0;
            }
        } else {
            if (btn1 == true) {
                money = 192;
            } else if (btn2 == true) {
                money = 504;
            } else if (btn3 == true) {
                money = 100;
            } else if (btn4 == true) {
                money = 50;
            } else if (btn5 == true) {
                money = 30;
            } else {
                money = 0;
            }
        }
    }

    private DialogTwoButton mDialog;

    /**
     * 提现dialog弹出框
     */

    public void showCashTipView(final EnCash enCash) {
        // The dialog is built once. Its listener keeps the enCash from the first call, and the
        // shown callers always pass the same field object, so its current values are submitted.
        if (mDialog == null) {

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.alert_dialog_text, null);
            content_text = ((TextView) view.findViewById(R.id.tips_tv));
            mDialog = new DialogTwoButton(getActivity(), view, "确定", "取消", new DialogFactory.DialogListener() {

                @Override
                public void click(String text) {
                    if (text.equals("确定")) {

                        UserDrawWith(enCash);
                        mDialog.dismiss();

                    }
                    if (text.equals("取消")) {
                        mDialog.dismiss();
                        return;
                    }

                }
            });
        }
        // The text is set on every show because the dialog is reused while cash_money changes.
        content_text.setText("是否提现：" + cash_money + "元?");
        mDialog.setTitle("提示");
        mDialog.show();
    }

    private DialogOneButton mOneDialog;


    /**
     * Success dialog after a withdrawal. Its confirm sends 10028 to the handler from setHandler,
     * so the host must set one.
     */
    public void CashTips() {
        if (mOneDialog == null) {

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.alert_dialog_text, null);

            content_text = ((TextView) view.findViewById(R.id.tips_tv));
            mOneDialog = new DialogOneButton(getActivity(), view, "确定", new DialogFactory.DialogListener() {

                @Override
                public void click(String text) {
                    if (text.equals("确定")) {
                        handler.sendEmptyMessage(10028);
                        mOneDialog.dismiss();
                    }
                }
            });
        }
        content_text.setText("提交成功，您将在3个工作日内收到申请款项！");
        mOneDialog.setTitle("天医心提示");
        mOneDialog.show();
    }

    /**
     * 请求充值订单orderNo
     */
    private void WeiXinPayOrder(final int money) {
        // Without a connection no request is made and no message is shown.
        if (BaseHelper.hasInternet(getActivity())) {
            MyApp.threadPool.execute(new Runnable() {

                @Override
                public void run() {
                    // The request runs on the shared pool and its reply is handled on the UI
                    // thread. commEntity is local to this request.
                    final CommEntity commEntity = BzFinance.WeiXinPayOrder(money, PatientId);
                    final Activity activity = getActivity();
                    // If the fragment has been detached by the time the reply arrives, the reply
                    // is dropped.
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            if (commEntity != null) {
                                // Only code "0000" with non-empty data starts the payment. Any
                                // other reply is ignored without a message.
                                if ("0000".equals(commEntity.resultCode) && !TextUtils.isEmpty(commEntity.resultData)) {
                                    enWxPlay = (EnWxPlay) JSONHelper.deserialize(EnWxPlay.class, commEntity.resultData);

                                    // These signed fields from the server are copied into the
                                    // shared req that sendPayReq later sends.
                                    req.appId = enWxPlay.appId;
                                    req.partnerId = enWxPlay.partnerId;
                                    req.prepayId = enWxPlay.prepayId;
                                    req.packageValue = enWxPlay.packageValue;
                                    req.nonceStr = enWxPlay.nonceStr;
                                    req.timeStamp = enWxPlay.timeStamp;
                                    req.sign = enWxPlay.sign;

                                    Log.e("微信支付appid", " req.appId=====" + enWxPlay.appId);
                                    Log.e("微信支付appid", " req.packageValue=====" + enWxPlay.packageValue);
                                    Log.e("微信支付签名", "enWxPlay.nonceStr======nonceStr=====" + enWxPlay.nonceStr);
                                    Log.e("微信支付签名", "enWxPlay.timeStamp======timeStamp=====" + enWxPlay.timeStamp);
                                    sendPayReq();
                                }
                            }
                        }
                    });
                }

            });
        }
    }


    /**
     * 用户提现
     */
    private void UserDrawWith(final EnCash enCash) {
        // Without a connection nothing is submitted, and the confirmation dialog has already
        // closed.
        if (BaseHelper.hasInternet(getActivity())) {
            MyApp.threadPool.execute(new Runnable() {

                @Override
                public void run() {
                    // The request runs on the shared pool and its reply is handled on the UI
                    // thread, through a commEntity local to this request.
                    final CommEntity commEntity = BzFinance.UserDrawWith(enCash);
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            if (commEntity != null) {

                                // On success the cached balance is lowered by the entered amount
                                // and saved, e.g. 100 minus 30 stores 70. The Amount field of this
                                // fragment is lowered too.
                                if (commEntity.resultCode.equals("0000")) {

                                    Amount = Amount - Double.valueOf(cash_money);
                                    enPatient.setAmount(Amount);
                                    LocalDataManager.setEnPatient(getActivity(), enPatient);
                                    CashTips();
                                } else {
                                    // A refused request shows the server's message. A null reply
                                    // shows a generic failure toast.
                                    ToastHelper.displayToastShort(getActivity(), commEntity.resultMsg);
                                }
                            } else {
                                ToastHelper.displayToastShort(getActivity(), "提交失败");
                            }
                        }
                    });
                }
            });
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            default:
                break;
        }
    }

    /**
     * 调起微信应用
     */
    private void sendPayReq() {
        // The app is registered and the pay state 1 is saved before each launch. sendReq is posted
        // 3000 ms later on the thread that calls this method, which is the UI thread in
        // WeiXinPayOrder.
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        PrefUitls.savePayState(getActivity(), 1);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                msgApi.sendReq(req);
            }
        }, 3000);
    }

    /**
     * Set only by isShowTips. While true, the apply tap does nothing.
     */
    private boolean flag;

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Supplied by the host through setHandler. CashTips uses it to send 10028.
     */
    private Handler handler;


    public void setBankInfo(EnBankInfo enBankInfo) {
        this.enBankInfo = enBankInfo;
    }

    public void isShowTips(boolean flag) {
        // Here the flag is only stored. No view changes with it.
        this.flag = flag;
        if (flag) {
        }
    }

    /**
     * Set by the host through setBankInfo. It is read on the apply tap, so it must be set before
     * withdrawal is used.
     */
    private EnBankInfo enBankInfo;


}
