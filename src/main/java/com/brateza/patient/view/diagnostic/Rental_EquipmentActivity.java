/*
 * Shows the remote ECG device for rent and starts an order for it. onCreate looks up the views,
 * starts a background fetch of the device info, and starts a second background fetch of whether
 * the patient has an unreturned device order. When the device info arrives, a message with what
 * 100 on the UI-thread handler fills in the labels, saves the daily price and attaches the click
 * listener. Clicking either shows a "device already in use" dialog or opens SubmitOrderActivity
 * with the device details.
 */
package com.brateza.patient.view.diagnostic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.mobile.util.JSONHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.chat.PrefUitls;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.control.tool.Options;
import com.brateza.patient.model.bz.BzEcg;
import com.brateza.patient.model.entity.EnPatient;
import com.brateza.patient.view.MyApplication;
import com.brateza.patient.view.activity.BaseActivity;
import com.brateza.patient.view.diagnostic.EnECG.EnEquipment;
import com.brateza.patient.view.diagnostic.EnECG.enEcgHas;
import com.brateza.patient.view.dialog.DialogFactory;
import com.brateza.patient.view.dialog.DialogOneButton;

public class Rental_EquipmentActivity extends BaseActivity {
    private TextView tv_DeviceName, tv_deposit, tv_unit_price;
    /**
     * ecgEntity is written on a pool thread and read by the handler after message 100 is posted.
     */
    private com.brateza.patient.model.entity.EcgEntity ecgEntity,ecgEntity1;
    private ImageView image_head;
    private EnEquipment deviceInfo;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    protected DisplayImageOptions options = Options.getUserListOptions();
    private Button btn_immediate_use;
    private EnPatient enPatient;
    /**
     * This is set on a pool thread with no message afterwards, so it can still be null when the
     * button is clicked.
     */
    private enEcgHas hasUnResetOrder;
    private DialogOneButton dialogOneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rental__equipment);
        initUi();
        getEcg();
        intDate();
    }

    private void intDate() {
        // Callers pass isbtn as 1 to show the device without the apply button.
        int isbtn = getIntent().getIntExtra("isbtn", 0);
        String patientId = MyApplication.getInstance().getPatientId();
        enPatient = LocalDataManager.getInstance().getEnPatient(this);
        getHasUnResetOrder(patientId);
        if (isbtn == 1) {
            btn_immediate_use.setVisibility(View.GONE);
        }


    }

    private void initUi() {
        setTitleText("申请设备");
        tv_DeviceName = (TextView) findViewById(R.id.tv_DeviceName);
        image_head = (ImageView) findViewById(R.id.Image_head);
        tv_deposit = (TextView) findViewById(R.id.tv_deposit);
        tv_unit_price = (TextView) findViewById(R.id.tv_unit_price);
        btn_immediate_use = (Button) findViewById(R.id.btn_immediate_use);
    }

    public void getEcg() {
        if (BaseHelper.hasInternet(this)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // Only a non-null resultData sends the message, so without a reply payload the
                    // labels stay blank and the button gets no listener.
                    ecgEntity = BzEcg.getDeviceInfo();
                    if (ecgEntity.resultData != null) {
                        handler.sendEmptyMessage(100);
                    }

                }
            });
        }
    }
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    String resultData = ecgEntity.resultData;
                    deviceInfo = (EnEquipment) JSONHelper.deserialize(EnEquipment.class, resultData);
                    // The daily price is saved to preferences before the labels are filled, so
                    // other screens can read it after this reply.
                    PrefUitls.saveECGPrice(Rental_EquipmentActivity.this,deviceInfo.Price);
                    tv_DeviceName.setText("远程心电监测仪");
                    // Amounts are shown as whole numbers with ".00" appended: a Deposit of 500
                    // shows as "押金：￥500.00".
                    tv_deposit.setText("押金：￥" + deviceInfo.Deposit + ".00");
                    tv_unit_price.setText("￥" + deviceInfo.Price + ".00/天");
                    Log.e("设备头像", "设备头像地址" + deviceInfo.Image);
                    com.ucloud.common.logger.Log.e("押金","Derpoist"+deviceInfo.Deposit);
                    Log.e("跳转提交订单", "tiao到SubmitOrderActivity");
                        // The listener is attached only once the device info has arrived, so taps
                        // before that do nothing.
                        btn_immediate_use.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.e("跳转提交订单", "tiao到SubmitOrderActivity");
                                // If the order check has not finished yet, it is started again and
                                // this tap is dropped; the user has to tap again.
                                if (hasUnResetOrder == null) {
                                    getHasUnResetOrder(MyApplication.getInstance().getPatientId());
                                    return;
                                }
                                // Data equal to 1 blocks a new order and shows the dialog instead;
                                // any other value goes on to the order screen.
                                if (hasUnResetOrder.Data==1){
                                    enterDialog();
                                }else {

                                Intent intent = new Intent(Rental_EquipmentActivity.this, SubmitOrderActivity.class);
                                intent.putExtra("DeviceName", deviceInfo.DeviceName);
                                intent.putExtra("Deposit", "" + deviceInfo.Deposit);
                                intent.putExtra("Price", deviceInfo.Price);
                                intent.putExtra("DeviceId", deviceInfo.DeviceId);
                                // IsRenew 0 marks this as a new rental rather than a renewal.
                                intent.putExtra("IsRenew", 0);
                                startActivity(intent);
                            }}
                        });
                    break;
                }
        }
    };
    public void getHasUnResetOrder(final String patienrId) {
        if (BaseHelper.hasInternet(this)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // Fails silently without a connection, and the field keeps its old value.
                    hasUnResetOrder = BzEcg.getHasUnResetOrder(patienrId);
                }
            });
        }
    }

    /**
     *返回一个提示，告知用户已经有一套设备
     */
    private void enterDialog() {
        View note_layout = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text, null);
        TextView lineup_content_text = (TextView) note_layout.findViewById(R.id.tips_tv);
        // As in the other screens, the dialog closes itself only when the clicked label equals the
        // button label passed here.
        dialogOneButton = new DialogOneButton(this, note_layout, "朕知道了", new DialogFactory.DialogListener() {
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

}
