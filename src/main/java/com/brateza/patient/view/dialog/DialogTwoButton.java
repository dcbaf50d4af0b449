/*
 * Builds a themed dialog that frames a caller-supplied view with a title, a confirm button and a
 * cancel button. Each tap is reported to a DialogFactory.DialogListener as that button's label.
 * The constructor stores the labels and listener and calls the overridden setContentView to
 * inflate and wire the frame. It then sets a default title from resources, since setTitle needs
 * the title view found in that frame. Neither button dismisses the dialog by itself; the listener
 * decides, as FamilyMemberActivity does by comparing the label it receives.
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

public class DialogTwoButton extends Dialog {

    private TextView titleTextView;
    private Button confirm_button, cancel_button;
    private String ok_str = "", can_str = "";
    private DialogFactory.DialogListener dialogListener;
    private Context context;

    /**
     * The listener tells the buttons apart only by string, so ok_str and can_str should differ;
     * equal labels would give it the same value for both taps.
     */
    public DialogTwoButton(Context context, View view, String ok_str, String can_str, DialogFactory.DialogListener dialogListener) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.ok_str = ok_str;
        this.can_str = can_str;
        this.dialogListener = dialogListener;
        setContentView(view);
        setTitle(context.getString(R.string.dialog_default_title));
    }

    /**
     * Returns this so further calls can be chained after setting the title.
     */
    public DialogTwoButton setTitle(String str) {
        titleTextView.setText(str);
        return this;
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void setContentView(View chilview) {
        View viewparent = LayoutInflater.from(context).inflate(R.layout.alert_dialog, null);
        LinearLayout contentLayout = (LinearLayout) viewparent.findViewById(R.id.content_layout);

        titleTextView = (TextView) viewparent.findViewById(R.id.title_text);
        confirm_button = (Button) viewparent.findViewById(R.id.confirm_button);
        confirm_button.setText(ok_str);

        cancel_button = (Button) viewparent.findViewById(R.id.cancel_button);
        cancel_button.setText(can_str);

        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.click(can_str);
            }
        });

        confirm_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.click(ok_str);
            }
        });

        // Unlike the single-button dialog, the content fills the height as well as the width of
        // its slot.
        LinearLayout.LayoutParams pareams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        contentLayout.addView(chilview, pareams);
        super.setContentView(viewparent);
        setdialogwidth(context);
    }

    private void setdialogwidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Ten elevenths of the display width, centred; a 720-pixel display gives 720 / 11 = 65,
        // then 650.
        lp.width = display.getWidth() / 11 * 10;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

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
