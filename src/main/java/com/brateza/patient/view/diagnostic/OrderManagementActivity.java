/*
 * Shows the patient's orders in a list with pull-to-refresh and paged load-more, and turns a tap
 * on an order's button into the next step for that order's State: pay, cancel, return, reorder,
 * confirm delivery, call the hotline or renew. Every network call runs on MyApp.threadPool. List
 * pages come back through the handler as message 100. Other results are posted back with
 * runOnUiThread, or are written straight into fields such as hasUnResetOrder, isBookBlood and
 * bloodDiviceInfo. The button listener reads those fields. Prices and the activity flag are cached
 * in PrefUitls, read on start and replaced when the device lookups finish.
 */
package com.brateza.patient.view.diagnostic;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.mobile.util.JSONHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.chat.PrefUitls;
import com.brateza.patient.control.tool.DataTime;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.bz.BzActivity;
import com.brateza.patient.model.bz.BzBlood;
import com.brateza.patient.model.bz.BzEcg;
import com.brateza.patient.model.bz.BzFinance;
import com.brateza.patient.model.da.DaSumbitOrder;
import com.brateza.patient.model.entity.EnPatient;
import com.brateza.patient.view.activity.BaseActivity;
import com.brateza.patient.view.activity.activity.EnIsActivity;
import com.brateza.patient.view.blood.BloodOrderDetailActivity;
import com.brateza.patient.view.blood.EcgOrderDeitailActivity;
import com.brateza.patient.view.blood.EquipmentChooseActivity;
import com.brateza.patient.view.blood.ReturnEquipmentActivity;
import com.brateza.patient.view.blood.SubmitBloodOrderActivity;
import com.brateza.patient.view.blood.entiy.EnBloodConmit;
import com.brateza.patient.view.diagnostic.EnECG.EnEcg;
import com.brateza.patient.view.diagnostic.EnECG.EnEquipment;
import com.brateza.patient.view.diagnostic.EnECG.EnSubmitOrder;
import com.brateza.patient.view.diagnostic.EnECG.enEcgHas;
import com.brateza.patient.view.dialog.DialogFactory;
import com.brateza.patient.view.dialog.DialogOneButton;
import com.brateza.patient.view.dialog.DialogTwoButton;

import java.util.ArrayList;
import java.util.List;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

//我的订单页面
public class OrderManagementActivity extends BaseActivity implements
        View.OnClickListener {
    private static final String TAG = "OrderManagementActivity";
    /**
     * Every order loaded so far, in display order. The adapter is built on this same list, so
     * clearing or appending here changes what the list view shows after the next notify or update.
     */
    private List<EnEcg> dataList;
    /**
     * The page most recently delivered to the handler. getEcg also reads it on load-more to decide
     * how to compute the next offset.
     */
    private List<EnEcg> listByUserOder;
    private ImageView iv_right;
    private TextView tv_left, tv_right, tips_tv;
    private TextView tv_title;
    private EcgListAdapter mAdapter;
    private ZrcListView list_orde;
    private Button rightbtn, bin_use_device;
    private boolean isactivity;
    /**
     * Page position passed to BzEcg.getListByUserOder. refresh resets it to 0, and getEcg
     * recomputes it from dataList's size before each load-more request.
     */
    private int offset = 0;
    /**
     * Page size. The same value is sent to the server and used to derive offset from the number of
     * items already held.
     */
    private int limit = 7;

    /**
     * Lets loadMore run. It is false after a refresh starts and only becomes true once a refresh
     * returns a non-empty page.
     */
    private boolean isContinue = false;
    public final int IMMEDIATE = 0;
    private final int CANCEL = 1;
    private final int RETURNED = 3;
    private final int AGAIN = 4;
    private final int CONTACT = 2;
    /**
     * Answer from getHasUnResetOrder. Data == 1 blocks a new request for the second device type.
     * It stays null until the background lookup finishes.
     */
    private enEcgHas hasUnResetOrder;
    private boolean myRefresh;
    private String patientId;
    private Intent intent;
    /**
     * Answer from canBookBloodOrder. Its result data parsed as 1 allows a new order for the first
     * device type. It stays null until the lookup finishes.
     */
    private EnBloodConmit isBookBlood;
    /**
     * Runs on the main thread. Only what 100 does anything: it carries a page of orders in obj,
     * and arg1 is 1 for a refresh and 0 for load-more. The 0 sent by getCheckWxPayResult reaches
     * the default branch and is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    // Overwrites the flag set in getEcg with the one carried by the message, so
                    // the reply is handled by the kind of request that produced it.
                    myRefresh = msg.arg1 == 1;
                    listByUserOder = (List<EnEcg>) msg.obj;
                    try {
                        Log.e("listByUserOder", "订单数据=====" + listByUserOder.size());
                        // A refresh that returns nothing shows the failure text and the empty
                        // layout instead of the list.
                        if (myRefresh && (listByUserOder == null || listByUserOder.size() == 0)) {
                            list_orde.setRefreshFail("加载失败");
                            list_orde.setEmptyView(findViewById(R.id.layout_empty));
                        } else if (listByUserOder.size() > 0) {
                            if (myRefresh) {
                                dataList.clear();
                            }
                            dataList.addAll(listByUserOder);
                            // The adapter is normally created in inDate. This branch only builds
                            // it if it is still missing when the first page arrives.
                            if (mAdapter == null) {
                                mAdapter = new EcgListAdapter(
                                        OrderManagementActivity.this, patientId,
                                        dataList, mListener);
                                list_orde.setAdapter(mAdapter);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mAdapter.updateListView(dataList);
                            }
                            // After a successful refresh, load-more is switched on and started at
                            // once, so a second page is requested right behind the first.
                            if (myRefresh) {
                                list_orde.setRefreshSuccess("加载成功");
                                list_orde.startLoadMore();
                                isContinue = true;
                            } else {
                                list_orde.setLoadMoreSuccess();
                            }
                        } else {
                            // Empty page on load-more means there is nothing further to fetch, so
                            // the footer is stopped. An empty refresh was already handled above.
                            Log.e("停止加载更多", "订单数据=====");
                            if (!myRefresh) {
                                list_orde.stopLoadMore();
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while applying the page, including a null page, is only
                        // logged. The header or footer is then closed so the spinner does not
                        // hang.
                        Log.e(TAG, "handleMessage: 订单加载失败", e);
                        if (myRefresh) {
                            list_orde.setRefreshFail("加载失败");
                        } else {
                            list_orde.stopLoadMore();
                        }
                    }
                    break;
                default:
                    break;
            }

        }

        ;
    };
    /**
     * 条目点击事件
     */
    private ZrcListView.OnItemClickListener itemListener = new ZrcListView.OnItemClickListener() {
        @Override
        public void onItemClick(ZrcListView parent, View view, int position,
                                long id) {
            // Opens a detail screen for the tapped row. The screen depends on which of two fixed
            // DeviceId values the order has, and any other DeviceId does nothing. Each screen gets
            // the order plus the unit price last cached for that device type.
            EnEcg enEcg = dataList.get(position);
            if (enEcg.DeviceId.equals("3ff9cdff-5d79-4163-b664-a6f2bc3f2605")) {
                intent = new Intent(OrderManagementActivity.this,
                        BloodOrderDetailActivity.class);
                intent.putExtra("enEcg", enEcg);
                intent.putExtra("bloodPrice", bloodPrice);
                Log.e(TAG, "myOnClick:+paynum " + enEcg.PayCountCost);
                Log.e(TAG, "myOnClick:+payServer " + enEcg.PayServerCost);
                startActivity(intent);
            } else if (enEcg.DeviceId.equals("42b71764-ff6a-4532-b93d-f960ab0f5721")) {
                intent = new Intent(OrderManagementActivity.this,
                        EcgOrderDeitailActivity.class);
                intent.putExtra("enEcg", enEcg);
                intent.putExtra("EcgPrice", ecgPrice);
                Log.e(TAG, "myOnClick:+paynum " + enEcg.PayCountCost);
                Log.e(TAG, "myOnClick:+payServer " + enEcg.PayServerCost);
                startActivity(intent);
            }
        }
    };
    /**
     * item点击事件
     */
    public EcgListAdapter.MyClickListener mListener = new EcgListAdapter.MyClickListener() {

        @Override
        public void myOnClick(int position, View v) {
            // States 0, 3 and 4 need isBookBlood and hasUnResetOrder. If either is missing, or the
            // booking answer is empty, the tap only starts both lookups and returns, so the user
            // has to tap again once they have finished.
            EnEcg enEcg = dataList.get(position);
            if ((enEcg.State == 0 || enEcg.State == 3 || enEcg.State == 4)
                    && (isBookBlood == null || TextUtils.isEmpty(isBookBlood.getResultData())
                    || hasUnResetOrder == null)) {
                getHasUnResetOrder(patientId);
                canBookBloodOrder();
                return;
            }
            // Cases handled here: 0 goes to payment, 1 cancels, 2 returns the device or calls the
            // hotline, 3 and 4 reorder, 5 confirms receipt and 6 calls the hotline. Any other
            // State does nothing.
            switch (enEcg.State) {
                case 0:
                    if (enEcg.DeviceId.equals("3ff9cdff-5d79-4163-b664-a6f2bc3f2605")) {
                        // The booking answer is text. Only the value 1 lets the payment screen
                        // open; anything else shows the dialog saying a device of this kind is
                        // already in use.
                        int i = Integer.valueOf(isBookBlood.getResultData());
                        Log.e(TAG, "myOnClick:+isBook====" + i);
                        if (i == 1) {
                            Intent intent = new Intent(OrderManagementActivity.this,
                                    PaymentActivity.class);
                            intent.putExtra("paynum", enEcg.PayCountCost);
                            intent.putExtra("payServer", enEcg.PayServerCost);
                            intent.putExtra("deviceName", enEcg.DeviceName);
                            intent.putExtra("Deposit", enEcg.Deposit + "");
                            intent.putExtra("orderId", enEcg.OrderId);
                            intent.putExtra("CreateDate", enEcg.CreateDate);
                            intent.putExtra("DeviceId", enEcg.DeviceId);
                            startActivity(intent);
                        } else {
                            enterBloodDialog();
                        }
                    } else if (enEcg.DeviceId.equals("42b71764-ff6a-4532-b93d-f960ab0f5721")) {
                        // For the second device type the check is the reverse: Data == 1 means an
                        // unreturned device already exists, so payment is refused.
                        if (hasUnResetOrder.Data == 1) {
                            enterDialog();
                        } else {
                            Intent intent = new Intent(OrderManagementActivity.this,
                                    PaymentActivity.class);
                            intent.putExtra("paynum", enEcg.PayCountCost);
                            intent.putExtra("payServer", enEcg.PayServerCost);
                            intent.putExtra("deviceName", enEcg.DeviceName);
                            intent.putExtra("Deposit", enEcg.Deposit + "");
                            intent.putExtra("orderId", enEcg.OrderId);
                            intent.putExtra("CreateDate", enEcg.CreateDate);
                            intent.putExtra("DeviceId", enEcg.DeviceId);
                            Log.e(TAG, "myOnClick:+Deposit " + enEcg.Deposit);
                            Log.e(TAG, "myOnClick:+payServer " + enEcg.PayServerCost);
                            startActivity(intent);
                        }
                    }
                    break;
                case 1:
                    // Asks for confirmation and then sends the order to state 4. The success
                    // dialog appears only if the server replies with state 4.
                    isCancleOrder(enEcg);
                    break;
                case 2:
                    // State 2 opens the return screen for the first device type. The second device
                    // type gets the hotline call dialog instead.
                    if (enEcg.DeviceId.equals("3ff9cdff-5d79-4163-b664-a6f2bc3f2605")) {
                        Intent intent = new Intent(OrderManagementActivity.this,
                                ReturnEquipmentActivity.class);
                        intent.putExtra("enEcg", enEcg);
                        startActivity(intent);
                    } else if (enEcg.DeviceId.equals("42b71764-ff6a-4532-b93d-f960ab0f5721")) {
                        callPhone();
                    }
                    break;
                case 3:
                    // Reorder for the first device type. The new order is built on
                    // SubmitBloodOrderActivity using this order's costs and id, and the deposit is
                    // chosen below.
                    if (enEcg.DeviceId.equals("3ff9cdff-5d79-4163-b664-a6f2bc3f2605")) {
                        Intent intent = new Intent(OrderManagementActivity.this,
                                SubmitBloodOrderActivity.class);
                        int i = Integer.valueOf(isBookBlood.getResultData());
                        Log.e(TAG, "myOnClick:+isBook====" + i);
                        if (i == 1) {
                            // The order's own deposit is always replaced. With the activity flag
                            // set it becomes 1, otherwise it is the Deposit from bloodDiviceInfo.
                            // For example, isactivity false and a device deposit of 300 sends
                            // "300". bloodDiviceInfo is only set after getBloodDivice returns.
                            int bloodD = enEcg.Deposit;
                            if (isactivity) {
                                bloodD = 1;
                            } else {
                                bloodD = bloodDiviceInfo.Deposit;
                            }
                            Log.e(TAG, "bloodDeposit====" + bloodD);
                            intent.putExtra("Price", bloodPrice);
                            intent.putExtra("DeviceId", enEcg.DeviceId);
                            intent.putExtra("paynum", enEcg.PayCountCost);
                            intent.putExtra("payServer", enEcg.PayServerCost);
                            intent.putExtra("DeviceName", enEcg.DeviceName);
                            intent.putExtra("Deposit", bloodD + "");
                            intent.putExtra("orderId", enEcg.OrderId);
                            Log.e(TAG, "myOnClick:+OrderId " + enEcg.OrderId);
                            Log.e(TAG, "myOnClick:+payServer " + enEcg.PayServerCost);
                            startActivity(intent);
                        } else {
                            enterBloodDialog();
                        }
                    } else if (enEcg.DeviceId.equals("42b71764-ff6a-4532-b93d-f960ab0f5721")) {
                        if (hasUnResetOrder.Data == 1) {
                            enterDialog();
                        } else {
                            // Reorder for the second device type. IsRenew 0 marks it as a new
                            // order, unlike isNodayReNew, which sends 1 along with OldorderId.
                            Intent intent = new Intent(OrderManagementActivity.this,
                                    SubmitOrderActivity.class);
                            intent.putExtra("Price", ecgPrice);
                            intent.putExtra("DeviceId", enEcg.DeviceId);
                            intent.putExtra("paynum", enEcg.PayCountCost);
                            intent.putExtra("payServer", enEcg.PayServerCost);
                            intent.putExtra("DeviceName", enEcg.DeviceName);
                            intent.putExtra("Deposit", enEcg.Deposit + "");
                            intent.putExtra("orderId", enEcg.OrderId);
                            intent.putExtra("IsRenew", 0);
                            Log.e(TAG, "myOnClick:+paynum " + enEcg.PayCountCost);
                            Log.e(TAG, "myOnClick:+payServer " + enEcg.PayServerCost);
                            startActivity(intent);
                        }
                    }
                    break;
                // State 5 asks the user to confirm that the goods were received, then reports this
                // to the server and reloads the list.
                case 5:
                    isDeliveryGoods(enEcg);

                    break;
                case 6:
                    callPhone();

                    break;
                case 4: {
                    // State 4 repeats the State 3 reorder logic for both device types, including
                    // the deposit override for the first type and the unreturned-device check for
                    // the second.
                    Log.e(TAG, "myOnClick:+enEcg.DeviceId " + enEcg.DeviceId);
                    Log.e(TAG, "myOnClick:+isBook====" + isBookBlood.getResultData());
                    if (enEcg.DeviceId.equals("3ff9cdff-5d79-4163-b664-a6f2bc3f2605")) {
                        Intent intent = new Intent(OrderManagementActivity.this,
                                SubmitBloodOrderActivity.class);
                        int i = Integer.valueOf(isBookBlood.getResultData());
                        Log.e(TAG, "myOnClick:+isBook====" + i);
                        if (i == 1) {
                            int bloodD = enEcg.Deposit;
                            Log.e(TAG, "isactivity====" + isactivity);
                            if (isactivity) {
                                bloodD = 1;
                            } else {
                                bloodD = bloodDiviceInfo.Deposit;
                            }
                            intent.putExtra("Price", bloodPrice);
                            intent.putExtra("DeviceId", enEcg.DeviceId);
                            intent.putExtra("paynum", enEcg.PayCountCost);
                            intent.putExtra("payServer", enEcg.PayServerCost);
                            intent.putExtra("DeviceName", enEcg.DeviceName);
                            intent.putExtra("Deposit", bloodD + "");
                            intent.putExtra("orderId", enEcg.OrderId);
                            Log.e(TAG, "myOnClick:+OrderId " + enEcg.OrderId);
                            Log.e(TAG, "myOnClick:+payServer " + enEcg.PayServerCost);
                            startActivity(intent);
                        } else {
                            enterBloodDialog();
                        }
                    } else if (enEcg.DeviceId.equals("42b71764-ff6a-4532-b93d-f960ab0f5721")) {
                        if (hasUnResetOrder.Data == 1) {
                            enterDialog();
                        } else {
                            Intent intent = new Intent(OrderManagementActivity.this,
                                    SubmitOrderActivity.class);
                            intent.putExtra("Price", ecgPrice);
                            intent.putExtra("DeviceId", enEcg.DeviceId);
                            intent.putExtra("paynum", enEcg.PayCountCost);
                            intent.putExtra("payServer", enEcg.PayServerCost);
                            intent.putExtra("DeviceName", enEcg.DeviceName);
                            intent.putExtra("Deposit", enEcg.Deposit + "");
                            intent.putExtra("orderId", enEcg.OrderId);
                            intent.putExtra("IsRenew", 0);
                            Log.e(TAG, "myOnClick:+paynum " + enEcg.PayCountCost);
                            Log.e(TAG, "myOnClick:+payServer " + enEcg.PayServerCost);
                            startActivity(intent);
                        }
                    }
                }
                default:
                    break;
            }
        }

        //续订监听
        @Override
        public void RenewOnClick(int position, View v) {
            // Renewal is offered only when SalesmanId, parsed as a date-time, is later than
            // getResetTime(). For example, if the two parse to 2000 and 1000 ms, the difference is
            // 1000 and GetSurplusDay runs. Equal or earlier times do nothing.
            EnEcg enEcg = dataList.get(position);
            String s1 = enEcg.SalesmanId;
            String s2 = enEcg.getResetTime();
            long time1 = DataTime.getStringToDate(s1);
            long time2 = DataTime.getStringToDate(s2);

            if (time1 - time2 > 0) {
                GetSurplusDay(enEcg);
            }

        }


    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Start-up order: device prices are fetched in the background, the cached prices are read
        // now, any paid order is reported, and then views, listeners and data are set up. The
        // cached prices are the ones saved on an earlier run until the fetches finish.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_management);
        getBloodDivice();
        getEcgDivice();
        PrefUitls.getIsPayState(this);
        bloodPrice = PrefUitls.getBloodPrice(this);
        ecgPrice = PrefUitls.getECGPrice(this);
        String orderId = PrefUitls.getOrderId(this);
        String BillNum = PrefUitls.getBillNum(this);
        // When this screen is opened after payment, the stored order id and bill number are sent
        // with state 1.
        boolean isPayOrder = getIntent().getBooleanExtra("isPayOrder", false);
        if (isPayOrder) {
            changeState(orderId, 1, 0, BillNum);
        }
        // initUi must run first, because initListener and inDate use the views it looks up.
        initUi();
        initListener();
        inDate();
    }
    //检查活动列表
    private void getEnjoyActivity_get(final String patientId) {
        // Finds whether the patient has an activity. With none, or no id, the flag is cleared both
        // in memory and in preferences. Otherwise isShara decides the flag.
        if (BaseHelper.hasInternet(this)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    final EnIsActivity enIsActivity = BzActivity.getEnjoyActivity_get(patientId);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (enIsActivity == null || TextUtils.isEmpty(enIsActivity.getActivityId())) {
                                Log.e("活动1111111", "enIsActivity.getActivityId()=="
                                        + (enIsActivity == null ? null : enIsActivity.getActivityId()));
                                PrefUitls.saveIsActivity(OrderManagementActivity.this, false);
                                isactivity = false;
                            } else {
                                isShara(patientId, enIsActivity.getActivityId());

                            }
                        }
                    });

                }
            });
        }
    }
    //是否分享过
    private void isShara(final String patientId, final String ActivityId) {
        if (BaseHelper.hasInternet(this)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // Asks whether the patient has shared the given activity. The result text is
                    // parsed as an integer: 0 clears the activity flag and 1 sets it. Any other
                    // number leaves the flag unchanged.
                    final EcgEntity ecgEntity = BzActivity.IsShared(patientId, ActivityId);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String resultData = ecgEntity.resultData;
                            isShare = Integer.valueOf(resultData);
                            Log.e("是否分享过了", "isShara==" + isShare);
                            if (isShare == 0) {
                                PrefUitls.saveIsActivity(OrderManagementActivity.this, false);
                                isactivity = false;
                                Log.e("是否活动", "isactivity==" + isactivity);
                            } else if (isShare == 1) {
                                PrefUitls.saveIsActivity(OrderManagementActivity.this, true);
                                isactivity = true;
                                Log.e("是否活动", "isactivity==" + isactivity);
                            }
                        }
                    });
                }
            });
        }

    }

    //获取血压单价
    public void getBloodDivice() {
        // Fetches the first device type's details. It keeps them in bloodDiviceInfo for the
        // deposit used when reordering, and stores price and deposit in preferences before reading
        // bloodPrice back from them.
        if (BaseHelper.hasInternet(this)) {
            //开启线程去进行网络请求
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    final com.brateza.patient.model.entity.EcgEntity ecgEntity = BzBlood.getDeviceInfo();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String resultData = ecgEntity.resultData;
                            bloodDiviceInfo = (EnEquipment) JSONHelper.deserialize(EnEquipment.class, resultData);
                            PrefUitls.saveBloodPrice(OrderManagementActivity.this, bloodDiviceInfo.Price);
                            PrefUitls.saveBloodDeposit(OrderManagementActivity.this, bloodDiviceInfo.Deposit);
                            Log.e("押金", "bloodDiviceInfo.Price==" + bloodDiviceInfo.Price);
                            bloodPrice = PrefUitls.getBloodPrice(OrderManagementActivity.this);
                            int deposit = PrefUitls.getBloodDeposit(OrderManagementActivity.this);
                            Log.e("押金", "Deposit==" + deposit);
                        }
                    });


                }
            });
        }

    }

    //获取心电单价
    public void getEcgDivice() {
        if (BaseHelper.hasInternet(this)) {
            //开启线程去进行网络请求
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    final com.brateza.patient.model.entity.EcgEntity ecgEntity = BzEcg.getDeviceInfo();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only a non-empty reply replaces the cached price for the second
                            // device type. Otherwise the value read in onCreate stays.
                            if (!TextUtils.isEmpty(ecgEntity.resultData)) {
                                String resultData = ecgEntity.resultData;
                                ecgDiviceInfo = (EnEquipment) JSONHelper.deserialize(EnEquipment.class, resultData);
                                PrefUitls.saveECGPrice(OrderManagementActivity.this, ecgDiviceInfo.Price);
                                ecgPrice = PrefUitls.getECGPrice(OrderManagementActivity.this);
                            }

                        }
                    });


                }
            });
        }

    }

    private void inDate() {
        // enPatient must be loaded here because onResume and callPhone read it later.
        enPatient = LocalDataManager.getInstance().getEnPatient(this);
        getEnjoyActivity_get(enPatient.PatientId);
        // Takes the cached activity flag straight away. The lookup started on the line above can
        // replace it when it finishes.
        isactivity = PrefUitls.isActivity(this);
        Log.e("血压单价", "bloodDiviceInfo==" + bloodPrice);
        Log.e("心电单价", "ecgDiviceInfo==" + ecgPrice);
        setTitleText("我的订单");
        // dataList is created before the first refresh, because the handler and getEcg add to and
        // clear it.
        dataList = new ArrayList<EnEcg>();
        patientId = LocalDataManager.getPatientId(this);
        getHasUnResetOrder(patientId);
        canBookBloodOrder();
        tv_right.setVisibility(View.GONE);
        rightbtn.setText("申请设备");
        rightbtn.setVisibility(View.VISIBLE);
        SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(0xff0066aa);
        header.setCircleColor(0xff33bbee);
        list_orde.setHeadable(header);
        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(0xff33bbee);
        list_orde.setFootable(footer);
        list_orde.setItemAnimForTopIn(R.anim.topitem_in);
        list_orde.setItemAnimForBottomIn(R.anim.bottomitem_in);
        // Starting the header refresh calls the refresh-start listener, which runs refresh() and
        // loads the first page.
        list_orde.refresh();
        if (mAdapter == null) {
            mAdapter = new EcgListAdapter(this, patientId, dataList, mListener);
            list_orde.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads the list and both booking checks, so changes made on
        // screens opened from here show up.
        StatService.onPageStart(this, "我的订单");
        list_orde.refresh();
        getHasUnResetOrder(patientId);
        canBookBloodOrder();
        getEnjoyActivity_get(enPatient.PatientId);
    }

    /**
     * Asks the server for a WeChat pay result, then sends message 0, which the handler ignores.
     */
    public void getCheckWxPayResult(final String billNumber) {
        if (BaseHelper.hasInternet(this)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    BzFinance.CheckWxPayResult(billNumber);
                    handler.sendEmptyMessage(0);
                }
            });
        }
    }

    private void initUi() {
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        rightbtn = (Button) findViewById(R.id.rightbtn);
        bin_use_device = (Button) findViewById(R.id.bin_use_device);
        list_orde = (ZrcListView) findViewById(R.id.list_orde);
        rightbtn.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        bin_use_device.setOnClickListener(this);
    }

    private void initListener() {
        // The two list callbacks connect pull-to-refresh to refresh() and the footer to
        // loadMore().
        list_orde.setOnItemClickListener(itemListener);
        list_orde.setOnRefreshStartListener(new ZrcListView.OnStartListener() {

            @Override
            public void onStart() {
                refresh();
            }
        });
        list_orde.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                loadMore();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both buttons open the same device selection screen to request a new device.
            case R.id.rightbtn:
                intent = new Intent(this, EquipmentChooseActivity.class);
                startActivity(intent);
                break;

            case R.id.bin_use_device:
                intent = new Intent(this, EquipmentChooseActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    public void getEcg(final boolean isRefresh) {
        // Remembers whether this is a refresh. The handler later takes the flag from the message
        // instead.
        myRefresh = isRefresh;
        if (BaseHelper.hasInternet(this)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    if (isRefresh) {
                        // The refresh path resets offset to 0 and clears dataList on the worker
                        // thread, then requests the first page.
                        offset = 0;
                        dataList.clear();
                        List<EnEcg> list = BzEcg.getListByUserOder(patientId,
                                offset, limit);
                        Log.e("订单记录", "listByUserOder================" + list);

                        handler.obtainMessage(100, 1, 0, list).sendToTarget();
                    } else if (dataList != null) {
                        // offset is derived from the number of items already held. If the last
                        // page was short, 12 items with limit 7 give 12/7+1 = 2. If it was full,
                        // 14 items give 14/7 = 2, and counter i is incremented.
                        if (listByUserOder.size() < limit) {
                            offset = (dataList.size() / limit) + 1;
                        } else {
                            i++;
                            Log.e("登录次数", "i==" + i);
                            offset = dataList.size() / limit;
                        }
                        List<EnEcg> list = BzEcg.getListByUserOder(patientId,
                                offset, limit);
                        Log.e("订单记录", "listByUserOder================" + list);
                        handler.obtainMessage(100, 0, 0, list).sendToTarget();
                    }
                }
            });
        }
    }

    /**
     * 刷新
     */
    public void refresh() {
        // Clears the rows and turns off load-more, so a footer request cannot run until the new
        // first page has arrived. Both booking checks are reloaded as well.
        if (dataList != null) {
            dataList.clear();
        }
        offset = 0;
        isContinue = false;
        getEcg(true);
        getHasUnResetOrder(patientId);
        canBookBloodOrder();

    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Ignored until a successful refresh has set isContinue.
        if (isContinue) {
            getEcg(false);
        }
    }

    /**
     * 取消订单
     *
     * @param enEcg
     */
    private void isCancleOrder(final EnEcg enEcg) {
        // Two-button confirmation. Choosing 确定 requests state 4 for this order and reloads both
        // booking checks. Both buttons close the dialog.
        View view = LayoutInflater.from(this).inflate(
                R.layout.alert_dialog_text, null);
        TextView lineup_content_text = (TextView) view
                .findViewById(R.id.tips_tv);
        mLineUpDialog = new DialogTwoButton(this, view, "确定", "取消",
                new DialogFactory.DialogListener() {
                    @Override
                    public void click(String str) {
                        if (str.equals("确定")) {
                            changeState(enEcg.OrderId, 4, 0);
                            Log.e(TAG, "click: 取消" + enEcg.OrderId);
                            Log.e(TAG, "click: 取消4");
                            canBookBloodOrder();
                            getHasUnResetOrder(patientId);
                            mLineUpDialog.dismiss();
                        }
                        if (str.equals("取消")) {
                            mLineUpDialog.dismiss();
                        }
                    }
                });
        mLineUpDialog.setTitle("取消订单");
        lineup_content_text.setText("确认取消该订单？");

        mLineUpDialog.show();
    }

    /**
     * Receipt confirmation. DeliveryGoods reloads the list again once the server has answered, so
     * a refresh here and a later one both run.
     */
    private void isDeliveryGoods(final EnEcg enEcg) {
        View view = LayoutInflater.from(this).inflate(
                R.layout.alert_dialog_text, null);
        TextView lineup_content_text = (TextView) view
                .findViewById(R.id.tips_tv);
        mLineUpDialog = new DialogTwoButton(this, view, "确定", "取消",
                new DialogFactory.DialogListener() {

                    @Override
                    public void click(String str) {
                        if (str.equals("确定")) {
                            DeliveryGoods(enEcg.OrderId);
                            list_orde.refresh();
                            mLineUpDialog.dismiss();
                        }
                        if (str.equals("取消")) {
                            mLineUpDialog.dismiss();
                        }
                    }
                });
        mLineUpDialog.setTitle("天医心提示");
        lineup_content_text.setText("是否确认收货");

        mLineUpDialog.show();
    }

    /**
     * Request with an empty bill number. Only a reply whose State is 4 triggers the success
     * dialog. Any other reply produces no message.
     */
    private void changeState(final String orderId, final int state,
                             final int damages) {

        if (BaseHelper.hasInternet(this)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    final EnSubmitOrder enSubmitOrder = DaSumbitOrder.ChangeState(orderId,
                            state, damages, "");
                    if (enSubmitOrder.State == 4) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SuccssCancleOrder();

                            }
                        });

                    }

                }
            });
        }

    }

    /**
     * 续订
     *
     * @param enEcg
     */
    private void GetSurplusDay(final EnEcg enEcg) {
        // Asks the server how many days the order can still be extended. A reply of "0" leads to a
        // paid renewal through isNodayReNew; any other value is offered as an extension in
        // isRenewal.
        if (BaseHelper.hasInternet(this)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    final com.brateza.patient.model.entity.EcgEntity SurplusDay = BzEcg.getSurplusDay(enEcg
                            .getOrderId());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!SurplusDay.resultData.equals("0")) {
                                isRenewal(SurplusDay.resultData,
                                        enEcg.getOrderId());
                            } else {
                                isNodayReNew(enEcg);

                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Shared by isNodayReNew, callPhone and isRenewal. Each one replaces it with its own dialog,
     * so only the newest of them can be dismissed through this field.
     */
    DialogTwoButton mDialog;

    /**
     * Offers a new paid order for the same device. IsRenew 1 and OldorderId tell
     * SubmitOrderActivity that it replaces the old order.
     */
    void isNodayReNew(final EnEcg enEcg) {
        {
            View view = LayoutInflater.from(OrderManagementActivity.this)
                    .inflate(R.layout.alert_dialog_text, null);
            tips_tv = (TextView) view.findViewById(R.id.tips_tv);
            mDialog = new DialogTwoButton(OrderManagementActivity.this, view,
                    "确定", "取消", new DialogFactory.DialogListener() {
                @Override
                public void click(String str) {
                    if (str.equals("确定")) {
                        intent = new Intent(OrderManagementActivity.this,
                                SubmitOrderActivity.class);
                        intent.putExtra("Price", ecgPrice);
                        Log.e("订单id", "enEcg.DeviceId()+===" + enEcg.DeviceId);
                        intent.putExtra("DeviceId", enEcg.DeviceId);
                        intent.putExtra("paynum", enEcg.PayCountCost);
                        intent.putExtra("payServer", enEcg.PayServerCost);
                        intent.putExtra("DeviceName", enEcg.DeviceName);
                        intent.putExtra("Deposit", enEcg.Deposit + "");
                        intent.putExtra("OldorderId", enEcg.OrderId);
                        intent.putExtra("IsRenew", 1);
                        startActivity(intent);
                        mDialog.dismiss();
                    }
                    if (str.equals("取消")) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        mDialog.setTitle("续订设备");
        tips_tv.setText("无可延长天数，选择续费");
        mDialog.show();
    }

    ;

    /**
     * Confirms before dialling the patient's HotLine. Intent.ACTION_CALL dials straight away and
     * needs the CALL_PHONE permission.
     */
    void callPhone() {
        {
            View view = LayoutInflater.from(OrderManagementActivity.this)
                    .inflate(R.layout.alert_dialog_text, null);
            tips_tv = (TextView) view.findViewById(R.id.tips_tv);
            mDialog = new DialogTwoButton(OrderManagementActivity.this, view,
                    "确定", "取消", new DialogFactory.DialogListener() {
                @Override
                public void click(String str) {
                    if (str.equals("确定")) {
                        //用intent启动拨打电话
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + enPatient.HotLine);
                        intent.setData(data);
                        startActivity(intent);
                        mDialog.dismiss();
                    }
                    if (str.equals("取消")) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        mDialog.setTitle("是否要拨打？");
        tips_tv.setText(enPatient.HotLine);
        mDialog.show();
    }

    ;

    /**
     * Shows the number of days the server allows and, on 确定, asks the server to renew the order.
     * The list is then reloaded.
     */
    public void isRenewal(final String day, final String orderId) {
        {
            View view = LayoutInflater.from(OrderManagementActivity.this)
                    .inflate(R.layout.alert_dialog_text, null);
            tips_tv = (TextView) view.findViewById(R.id.tips_tv);
            mDialog = new DialogTwoButton(OrderManagementActivity.this, view,
                    "确定", "取消", new DialogFactory.DialogListener() {
                @Override
                public void click(String str) {
                    if (str.equals("确定")) {
                        Log.e("续费", "续费成工==" + orderId);
                        OrderRenew(orderId);
                        mDialog.dismiss();
                    }
                    if (str.equals("取消")) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        mDialog.setTitle("续订设备");
        tips_tv.setText("可延期" + day + "天，是否续订");
        mDialog.show();

    }

    ;

    /**
     * 是否有未归还记录
     */
    public void getHasUnResetOrder(final String patienrId) {
        // Stores the answer in hasUnResetOrder from the worker thread. Nothing is notified, so
        // readers see it only after the call has finished.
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
     * 是否可下血压订单
     */
    public void canBookBloodOrder() {
        // Stores the answer in isBookBlood from the worker thread, with no callback. The button
        // listener sends the user back here while it is still null.
        if (BaseHelper.hasInternet(this)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    isBookBlood = BzEcg.canPlaceAnOrderByBloodPressure(patientId);
                }
            });
        }
    }

    private DialogOneButton dialogOneButton;
    /**
     * Set by getBloodDivice. Its Deposit is used when reordering the first device type without the
     * activity flag.
     */
    private EnEquipment bloodDiviceInfo;
    private EnPatient enPatient;
    /**
     * Counts load-more requests made after a full page. It is only logged.
     */
    int i = 1;
    int bloodDeposit;
    private EnEquipment ecgDiviceInfo;
    private int isShare;
    private int bloodPrice;
    private int ecgPrice;
    private DialogTwoButton mLineUpDialog;

    /**
     * Shown when an unreturned device of the second type blocks a new order.
     */
    private void enterDialog() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.alert_dialog_text, null);
        TextView lineup_content_text = (TextView) view
                .findViewById(R.id.tips_tv);
        dialogOneButton = new DialogOneButton(this, view, "朕知道了",
                new DialogFactory.DialogListener() {
                    @Override
                    public void click(String str) {
                        if (str.equals("朕知道了")) {
                            dialogOneButton.dismiss();
                        }
                    }
                });
        dialogOneButton.setTitle("天医心提示");
        lineup_content_text.setText("您已有一台远程心电监测设备正在使用中，不能重复申请");
        dialogOneButton.show();

    }

    /**
     * Shown when the booking check refuses a new order for the first device type.
     */
    private void enterBloodDialog() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.alert_dialog_text, null);
        TextView lineup_content_text = (TextView) view
                .findViewById(R.id.tips_tv);
        dialogOneButton = new DialogOneButton(this, view, "朕知道了",
                new DialogFactory.DialogListener() {
                    @Override
                    public void click(String str) {
                        if (str.equals("朕知道了")) {
                            dialogOneButton.dismiss();

                        }
                    }
                });
        dialogOneButton.setTitle("天医心提示");
        lineup_content_text.setText("您已有一台智能远程共享血压仪设备正在使用中，不能重复申请");
        dialogOneButton.show();

    }

    /**
     * Shown after a cancellation confirmed by the server. Acknowledging it reloads the list.
     */
    private void SuccssCancleOrder() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.alert_dialog_text, null);
        TextView lineup_content_text = (TextView) view
                .findViewById(R.id.tips_tv);
        dialogOneButton = new DialogOneButton(this, view, "朕知道了",
                new DialogFactory.DialogListener() {
                    @Override
                    public void click(String str) {
                        if (str.equals("朕知道了")) {
                            list_orde.refresh();
                            dialogOneButton.dismiss();

                        }
                    }
                });
        dialogOneButton.setTitle("成功取消订单");
        lineup_content_text.setText("相应费用已退回至您的天医心账户");
        dialogOneButton.show();

    }

    /**
     * Sends the state change with a bill number and ignores the reply. onCreate uses it after
     * payment.
     */
    private void changeState(final String orderId, final int state,
                             final int damages, final String billNum) {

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
     * 确认收货
     */
    private void DeliveryGoods(final String orderId) {

        // Reports receipt of the order. Once the call has finished, the list is reloaded on the
        // main thread.
        if (BaseHelper.hasInternet(this)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {

                    BzBlood.sureDeliveryGoods(orderId);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            list_orde.refresh();

                        }
                    });

                }
            });
        }
    }

    /**
     * Asks the server to extend the order, then reloads the list on the main thread, whatever the
     * result.
     */
    private void OrderRenew(final String orderId) {

        if (BaseHelper.hasInternet(this)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {

                    Log.e("续费", "续费成工==" + orderId);
                    BzEcg.OrderRenew(orderId);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            list_orde.refresh();

                        }
                    });

                }
            });
        }
    }
	  /**
	   * Ends the page statistics that onResume started.
	   */
	  @Override
	protected void onPause() {
		super.onPause();
		StatService.onPageEnd(this, "我的订单");
	  }
}
