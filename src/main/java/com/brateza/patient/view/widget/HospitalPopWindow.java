/*
 * Bottom popup with a wheel for choosing one hospital by full name. The constructor inflates the
 * same layout that DepartmentPopWindow uses, fills the wheel in list order and preselects the
 * hospital whose id matches the one given. The left button only closes the popup. The right button
 * closes it and then posts the chosen wheel index to the caller's Handler under the caller's what
 * code.
 */
package com.brateza.patient.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brateza.patient.R;
import com.brateza.patient.control.adapter.wheelview.ArrayWheelAdapter;
import com.brateza.patient.model.entity.EnHospital;
import com.brateza.patient.view.widget.wheelview.WheelView;

import java.util.List;

public class HospitalPopWindow extends PopupWindow {
    private WheelView wheelView;
    private LayoutInflater mInflater;
    private View mView;
    private TextView tv_left, tv_right;
    private Context context;
    private List<EnHospital> hospitalList;
    /**
     * What code for the result message, so the caller's Handler can tell this reply apart.
     */
    private int msgWhat = 0;
    private String hospitalId = "";
    private int currIndex = 0;
    protected String[] mDatas;
    private Handler mHandler;

    public HospitalPopWindow(Context context, List<EnHospital> hospitalList,
                             String hospitalId, Handler mHandler, int msgWhat) {
        this.context = context;
        this.hospitalList = hospitalList;
        this.hospitalId = hospitalId;
        this.mHandler = mHandler;
        this.msgWhat = msgWhat;
        initWindow();
    }

    private void initWindow() {
        mInflater = LayoutInflater.from(context);
        mView = mInflater.inflate(R.layout.wheel_select_department, null);
        wheelView = (WheelView) mView.findViewById(R.id.department);
        tv_left = (TextView) mView.findViewById(R.id.tv_left);
        tv_right = (TextView) mView.findViewById(R.id.tv_right);
        initWheel();
    }

    /**
     * currIndex keeps the last entry whose HospitalId equals hospitalId and stays 0 when none
     * does. Example: a match at the second entry gives currIndex 1.
     */
    private void initWheel() {
        int len = hospitalList.size();
        mDatas = new String[len];
        for (int i = 0; i < len; i++) {
            mDatas[i] = hospitalList.get(i).FullName;
            if (hospitalId.equals(hospitalList.get(i).HospitalId)) {
                currIndex = i;
            }
        }
        wheelView.setViewAdapter(new ArrayWheelAdapter<String>(context, mDatas));
        wheelView.setCurrentItem(currIndex);
        wheelView.setVisibleItems(7);
        setContentView(mView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 白色背景
        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        this.setBackgroundDrawable(dw);
        // 动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // Focusable so the popup receives input focus while open.
        setFocusable(true);
        // 两个按钮事件实现
        tv_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The message carries the boxed wheel index rather than a HospitalId; it indexes
                // hospitalList because mDatas mirrors its order.
                Message msg = mHandler.obtainMessage();
                msg.what = msgWhat;
                msg.obj = wheelView.getCurrentItem();
                // The popup is closed before the message is queued, so the Handler sees it already
                // dismissed.
                dismiss();
                msg.sendToTarget();
            }
        });
    }

}
