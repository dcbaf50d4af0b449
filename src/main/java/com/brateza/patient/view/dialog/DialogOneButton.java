/*
 * Builds a centred dialog from the alert_dialog layout with the cancel button hidden, the caller's
 * view placed in its content area and a title taken from a string resource. setTitle can later
 * replace that title and returns the dialog for chaining.
 */
package com.brateza.patient.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brateza.patient.R;

/**
 * One-button twin of DialogTwoButton: the caller's view sits in alert_dialog's content_layout and
 * the button passes its label to the listener, which dismisses the dialog.
 */
public class DialogOneButton extends Dialog {

    private TextView titleTextView;

    public DialogOneButton(Context context, View view, final String ok_str, final DialogFactory.DialogListener dialogListener) {
        super(context, R.style.MyDialog);
        View parent = LayoutInflater.from(context).inflate(R.layout.alert_dialog, null);
        titleTextView = (TextView) parent.findViewById(R.id.title_text);
        // Only the confirm button stays, so every close goes through the listener or the back key.
        parent.findViewById(R.id.cancel_button).setVisibility(View.GONE);
        Button confirm = (Button) parent.findViewById(R.id.confirm_button);
        confirm.setText(ok_str);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.click(ok_str);
            }
        });
        ((LinearLayout) parent.findViewById(R.id.content_layout)).addView(view,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(parent);
        // A String argument picks this class's setTitle overload, so the text lands in the
        // layout's title_text view rather than the window title.
        setTitle(context.getString(R.string.dialog_default_title));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Integer division runs first: on a 1080-pixel-wide screen 1080 / 11 = 98, then * 10 = 980
        // pixels.
        lp.width = context.getResources().getDisplayMetrics().widthPixels / 11 * 10;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        // Like DialogTwoButton: the back key closes it, a tap outside does not.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Returns this so a caller can chain it right after the constructor.
     */
    public DialogOneButton setTitle(String str) {
        titleTextView.setText(str);
        return this;
    }
}
