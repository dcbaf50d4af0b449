/*
 * Builds a themed dialog that places a caller-supplied view between a title and a single action
 * button. Each button tap is reported to a DialogFactory.DialogListener along with the button's
 * label. The constructor stores its arguments and then calls the overridden setContentView. That
 * method inflates the frame, wires the button and sizes the window. setTitle works only after
 * this, because it writes to the title view found in that frame. Tapping the button does not
 * dismiss the dialog, so the listener has to do it.
 */
package com.brateza.patient.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brateza.patient.R;

public class ActivityDialog extends Dialog {

    private Context context;
    private View view;
    private String str;
    private TextView tv_content;
    private Button btn_activity;
    private TextView tv_dialog_title;
    private DialogFactory.DialogListener dialogListener;

    /**
     * Fields must be assigned before setContentView runs, because it reads context, str and
     * dialogListener.
     */
    public ActivityDialog(Context context, View view, String str, DialogFactory.DialogListener dialogListener) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.view = view;
        this.str = str;
        this.dialogListener = dialogListener;
        setContentView(view);
    }


    public void setTitle(String str) {
        tv_dialog_title.setText(str);
    }

    public void setContentView(View chilview) {
        View viewparent = LayoutInflater.from(context).inflate(R.layout.activity_dialog_activity, null);
        //取消按钮 不显示 只显示中间按钮
        viewparent.findViewById(R.id.cancel_layout).setVisibility(View.GONE);

        LinearLayout contentLayout = (LinearLayout) viewparent.findViewById(R.id.content_layout);
        tv_dialog_title = (TextView) viewparent.findViewById(R.id.tv_dialog_title);
        btn_activity = (Button) viewparent.findViewById(R.id.btn_activity);
        // The same str is both the button label and the value handed to the listener on a tap.
        btn_activity.setText(str);
        btn_activity.setVisibility(View.VISIBLE);
        btn_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.click(str);
            }
        });
        LinearLayout.LayoutParams pareams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLayout.addView(chilview, pareams);
        super.setContentView(viewparent);
        setdialogwidth(context);
    }

    private void setdialogwidth(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Integer division comes first, so a 1080-pixel-wide display gives 1080 / 11 = 98, then 98
        // * 10 = 980 pixels.
        lp.width = display.getWidth() / 11 * 10;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

        // Outside touches and default back handling cannot cancel the dialog. The key listener
        // below dismisses it on back instead, and returns false for other keys so normal handling
        // continues.
        setCancelable(false);
        setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    return true;
                }

                return false;
            }
        });
    }
}
