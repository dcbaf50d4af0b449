/*
 * Bottom popup with a wheel for picking one department from a given list. The constructor inflates
 * the layout and fills the wheel with department names, preselecting the entry whose id matches
 * the one passed in. Cancel only dismisses. Confirm dismisses and then sends the caller's Handler
 * a message with the given what code and the selected wheel index.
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
import com.brateza.patient.model.entity.EnDepartment;
import com.brateza.patient.view.widget.wheelview.WheelView;

import java.util.List;

public class DepartmentPopWindow extends PopupWindow {
    private WheelView departmentView;
    private LayoutInflater mInflater;
    private View mView;
    private TextView tv_left, tv_right;
    private Context context;
    private List<EnDepartment> departmentList;
    /**
     * Message code chosen by the caller, so one Handler can tell this popup's reply from others.
     */
    private int msgWhat = 0;
    private String departmentId = "";
    private int currIndex = 0;
    protected String[] mDatas;
    private Handler mHandler;

    public DepartmentPopWindow(Context context, List<EnDepartment> departmentList,
                               String departmentId, Handler mHandler, int msgWhat) {
        this.context = context;
        this.departmentList = departmentList;
        this.departmentId = departmentId;
        this.mHandler = mHandler;
        this.msgWhat = msgWhat;
        initWindow();
    }

    private void initWindow() {
        mInflater = LayoutInflater.from(context);
        mView = mInflater.inflate(R.layout.wheel_select_department, null);
        departmentView = (WheelView) mView.findViewById(R.id.department);
        tv_left = (TextView) mView.findViewById(R.id.tv_left);
        tv_right = (TextView) mView.findViewById(R.id.tv_right);
        initWheel();
    }

    /**
     * If several entries share the id, the last one wins; if none match, the wheel starts at index
     * 0. Example: a departmentId equal to the third entry's DepartmentId gives currIndex 2.
     */
    private void initWheel() {
        int len = departmentList.size();
        mDatas = new String[len];
        for (int i = 0; i < len; i++) {
            mDatas[i] = departmentList.get(i).DepartmentName;
            if (departmentId.equals(departmentList.get(i).DepartmentId)) {
                currIndex = i;
            }
        }
        departmentView.setViewAdapter(new ArrayWheelAdapter<String>(context, mDatas));
        departmentView.setCurrentItem(currIndex);
        departmentView.setVisibleItems(7);
        setContentView(mView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 白色背景
        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        this.setBackgroundDrawable(dw);
        // 动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // Focusable so the popup takes input focus while it is shown.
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
                // msg.obj is the boxed wheel index, which maps back to departmentList because
                // mDatas was built in list order; the receiver has to look up the department
                // itself.
                Message msg = mHandler.obtainMessage();
                msg.what = msgWhat;
                msg.obj = departmentView.getCurrentItem();
                // Dismissing before sending means the popup is already closed when the Handler
                // processes the message.
                dismiss();
                msg.sendToTarget();
            }
        });
    }

}
