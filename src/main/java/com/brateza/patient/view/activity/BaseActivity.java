package com.brateza.patient.view.activity;

/**
 * 基础页面，标题栏、内容区和加载提示框见 BaseFragmentActivity
 */
public class BaseActivity extends BaseFragmentActivity {
}
