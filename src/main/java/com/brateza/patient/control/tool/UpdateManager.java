package com.brateza.patient.control.tool;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.mobile.util.JSONHelper;
import com.mobile.util.ToastHelper;
import com.brateza.patient.model.bz.BzCommon;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnUpdate;

/**
 * Update check: asks /Common/GetLastVersion for the latest Android patient app and compares its
 * VersionCode with this app's. A newer one is offered in a dialog ("立即更新" opens its download
 * URL); checkUpdateWithMessage also tells the user when the app is up to date or the check failed.
 */
public class UpdateManager {
    /** appType of this app (the Android patient app) in /Common/GetLastVersion. */
    public static final int APP_TYPE = 2;

    private Context context;
    private Handler handler = new Handler(Looper.getMainLooper());

    public UpdateManager(Context context) {
        this.context = context;
    }

    public void checkUpdate() {
        check(false);
    }

    public void checkUpdateWithMessage() {
        check(true);
    }

    /** True when the server's version is newer than the installed one. */
    public static boolean isNewer(EnUpdate update, int versionCode) {
        return update != null && update.VersionCode > versionCode;
    }

    private void check(final boolean withMessage) {
        if (!BaseHelper.hasInternet(context)) {
            if (withMessage) ToastHelper.displayToastShort(context, "请检查网络！");
            return;
        }
        MyApp.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                CommEntity comm = BzCommon.getLastVersion(APP_TYPE);
                final EnUpdate update = comm != null && "0000".equals(comm.resultCode)
                        ? JSONHelper.deserialize(EnUpdate.class, comm.resultData) : null;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (update == null) {
                            if (withMessage) ToastHelper.displayToastShort(context, "检查更新失败");
                        } else if (isNewer(update, getVersionCode())) {
                            showUpdateDialog(update);
                        } else if (withMessage) {
                            ToastHelper.displayToastShort(context, "已是最新版本");
                        }
                    }
                });
            }
        });
    }

    private int getVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private void showUpdateDialog(final EnUpdate update) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + update.VersionName)
                .setMessage(update.Comment == null ? "" : update.Comment)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(update.Url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
