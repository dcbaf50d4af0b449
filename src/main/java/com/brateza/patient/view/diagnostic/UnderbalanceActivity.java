/*
 * Shows a page titled for viewing medical orders, with a contact button. Tapping the button opens
 * a confirm/cancel dialog that shows a fixed phone number, and confirming starts a direct call to
 * that number.
 */
package com.brateza.patient.view.diagnostic;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brateza.patient.R;
import com.brateza.patient.view.activity.BaseActivity;
import com.brateza.patient.view.dialog.DialogFactory;
import com.brateza.patient.view.dialog.DialogTwoButton;

public class UnderbalanceActivity extends BaseActivity{
    private TextView tips_tv;
    DialogTwoButton mDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_underbalance);
        setTitleText("查看医嘱");
        findViewById(R.id.btn_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone();
            }
        });



    }
    void callPhone(){
        // The dialog and tips_tv are built together once and then reused, so tips_tv is non-null
        // whenever the text is set below.
        if (mDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text,
                    null);
            tips_tv = (TextView) view.findViewById(R.id.tips_tv);
            mDialog = new DialogTwoButton(this, view, "确定", "取消",
                    new DialogFactory.DialogListener() {
                        @Override
                        public void click(String str) {
                            if (str.equals("确定")) {
                                // ACTION_CALL places the call directly without the dialer screen,
                                // so the app needs the CALL_PHONE permission on Android.
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                Uri data = Uri.parse("tel:" + "0000-5550101");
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
        // The dialog text is set again before each show.
        tips_tv.setText("0000-5550101");
        mDialog.show();
    }
}
