package com.brateza.patient.view.blood;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brateza.patient.R;
import com.brateza.patient.view.activity.BaseActivity;

/**
 * 物流信息：打开快递查询页（DeliveRemark）
 */
public class LogisticsInformationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_information);
        setTitleText("物流信息");
        WebView web = (WebView) findViewById(R.id.web_logistics);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("DeliveRemark");
        if (url != null) {
            web.loadUrl(url);
        }
    }
}
