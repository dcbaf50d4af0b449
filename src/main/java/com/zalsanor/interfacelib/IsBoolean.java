/*
 * Static helpers for the UI: a click debouncer, a network check, simple one-button dialogs and
 * text logging through CreatFiles. Debounce state lives in the static lastClickTime and in
 * WECardioData.gClickString, so every caller in the process shares one window. The logging helpers
 * build a new CreatFiles on each call and catch every exception, so a failed write does not reach
 * the caller.
 */
package com.zalsanor.interfacelib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class IsBoolean {
	/**
	 * Time in milliseconds of the last isFastDoubleClick call, whether accepted or not; because it
	 * starts at 0, the first call passes when its source matches the stored one.
	 */
	private static long lastClickTime = 0;
	static boolean mbool = false;
    private static boolean mCbClick = false;
    /**
     * Shared dialog handle; disShowProgress cancels it, and nothing in this class assigns it, so
     * it stays null until other code sets it.
     */
    protected static AlertDialog dlg = null;

    /**
     * 检测是否能够继续点击 连续点击只有一个能够点中
     *
     * @return true: 允许点击;false: 快速点击，不允许
     */
    public static boolean isFastDoubleClick(String src) {
        long time = System.currentTimeMillis();
        // A click passes when more than 500 ms have gone by or when src differs from the last
        // source. For example, two taps on one src at 1000 and 1300 ms give true then false, while
        // a tap on another src at 1300 gives true; a gap of exactly 500 counts as fast.
        if (time - lastClickTime > 500 || !WECardioData.gClickString.equals(src)) {
            Log.d("","1");
            lastClickTime = time;
            WECardioData.gClickString = src;
            return true;
        } else {
            // The rejected branch also moves lastClickTime forward, so taps on one source every
            // 300 ms keep failing until a gap longer than 500 ms occurs.
            lastClickTime = time;
            WECardioData.gClickString = src;
            return false;
        }
    }

    public static boolean isECGStartClick(){
        // Returns the shared WECardioData flag as it is; nothing in this class sets it.
        return WECardioData.gECGStart;
    }

    /**
     * 检测仪器型号
     * @param context
     * @return
     */
    public boolean isVersionContorl(Context context) {
        if (WECardioData.gVersion == 17) {
        }
        return false;
    }
    /**
     * 检测仪器型号能够使用
     * @return
     */
    public boolean isVersionSelect() {
        return false;
    }

    public static void ontry(String text) {
        try {
            // Same steps as ontry1 with the name fixed to WeCardio: CreateText1 runs before print
            // on the same instance.
            CreatFiles cs = new CreatFiles();
            cs.CreateText1("WeCardio");
            cs.print(text);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public static void ontry2(String text) {
        try {
            // Pairs CreateText2 with print2 under the name SPO2H, while ontry and ontry1 pair
            // CreateText1 with print.
            CreatFiles cs = new CreatFiles();
            cs.CreateText2("SPO2H");
            cs.print2(text);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public static void ontry1(String text, String name) {
        try {
            CreatFiles cs = new CreatFiles();
            cs.CreateText1(name);
            cs.print(text);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 检测版本<4.2提示
     * @param context
     */
    public static void isBluetooth(final Context context) {
        // Shows the Android 4.2 notice without checking the version itself; the title and button
        // use the escaped strings below, and the button only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("System version below Android4.2");
        builder.setTitle("\ufffd\ufffd\u02be");
        builder.setPositiveButton("\u0237\ufffd\ufffd", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 消息提示
     * @param context
     */
    public static void NetShowDialog(Context context,String i){

        // Shows the caller's text under a Message title; OK only dismisses, and nothing else runs
        // on close.
        new AlertDialog.Builder(context).setTitle("Message").setMessage(i)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                    }
                }).show();

    }

    /**
     * 无网络提示
     * @param context
     */
    public static void NetShowDialog(Context context){

        // Fixed NO NETWORK text; the caller decides when to show it, usually after isNetConnect
        // returns false.
        new AlertDialog.Builder(context).setTitle("NO NETWORK").setMessage("Cannot be used")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                    }
                }).show();

    }

    /**
     * 检测无网络
     * @param context
     * @return
     */
    public static boolean isNetConnect(Context context) {
        try {
            // Reports online only when the service exists, an active network exists, it is
            // connected and its state is CONNECTED; a missing service, no active network or any
            // exception gives false.
            ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } catch (Exception ex) {
            Log.v("error", ex.toString());
        }
        return false;
    }

    /**
     * to stop dialog
     */
    public static void disShowProgress() {
        // Cancels the shared dialog only when one is set, and ignores any exception from cancel,
        // so calling this when no dialog is showing is harmless.
        try {
            if (dlg != null)
                dlg.cancel();
        } catch (Exception e) {
        }

    }

}
