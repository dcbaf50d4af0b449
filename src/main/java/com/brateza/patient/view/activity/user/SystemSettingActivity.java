/*
 * Settings screen whose rows open the help, feedback and about screens, check for updates, call a
 * hotline or log out. All clicks go to one onClick. The hotline comes from the EnPatient loaded in
 * intDate, which callPhone reads each time it shows its confirm dialog. Logging out clears the
 * login flag, stops push delivery, closes every activity, leaves the RongIM session and restarts
 * at LoginActivity in a fresh task.
 */
package com.brateza.patient.view.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.brateza.patient.R;
import com.brateza.patient.control.tool.ActivityCollector;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.control.tool.UpdateManager;
import com.brateza.patient.model.entity.EnPatient;
import com.brateza.patient.view.MyApplication;
import com.brateza.patient.view.activity.BaseActivity;
import com.brateza.patient.view.activity.my.AboutActivity;
import com.brateza.patient.view.activity.my.FeedbackActivity;
import com.brateza.patient.view.activity.my.HelpActivity;
import com.brateza.patient.view.dialog.DialogFactory;
import com.brateza.patient.view.dialog.DialogTwoButton;

import io.rong.imkit.RongIM;

/*
* 系统设置页面
* 
*/
public class SystemSettingActivity extends BaseActivity implements View.OnClickListener {
    private EnPatient enPatient;
    private TextView tips_tv;
    /**
     * Built on the first callPhone and reused afterwards, together with tips_tv.
     */
    private DialogTwoButton mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_setting);
        intView();
        intDate();
    }

    private void intDate() {
        setTitleText("系统设置");
        // Loaded once when the screen is created; callPhone reads HotLine from it on every call.
        enPatient = LocalDataManager.getInstance().getEnPatient(this);
    }

    private void intView() {
        //帮助
        findViewById(R.id.rela_Help).setOnClickListener(this);
        //意见反馈
        findViewById(R.id.lay_feedback).setOnClickListener(this);
        //联系我们
        findViewById(R.id.rela_phone).setOnClickListener(this);
        //关于我们
        findViewById(R.id.rela_about_us).setOnClickListener(this);
        //退出
        findViewById(R.id.btn_exit).setOnClickListener(this);
        //检测更新
        findViewById(R.id.rela_check_update).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            //帮助
            case R.id.rela_Help:
                intent = new Intent(this, HelpActivity.class);
                startActivity(intent);
                break;
            //意见反馈
            case R.id.lay_feedback:
                intent = new Intent(this, FeedbackActivity.class);
                startActivity(intent);
                break;

            //联系我们
            case R.id.rela_phone:
                callPhone();
                break;
            //关于我们
            case R.id.rela_about_us:
                intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                break;
            //检测更新
            case R.id.rela_check_update:
                checkUpdate();
                break;

            //退出
            case R.id.btn_exit:
                // The steps run in order inside one try. An exception in any of them skips the
                // rest, including opening the login screen, and is discarded.
                try {
                    MyApplication.getInstance().isLogin = false;
                    //停止接收推送
                    JPushInterface.stopPush(getApplicationContext());
                    //关闭所有页面
                    ActivityCollector.getInstance().finishAll();
                    RongIM.getInstance().logout();
                    //与融云服务器断开链接
                    RongIM.getInstance().disconnect();
                    intent = new Intent(this, LoginActivity.class);
                    // NEW_TASK combined with CLEAR_TASK makes LoginActivity the root of a new,
                    // empty task, so Back cannot return to screens of the signed-in session.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                }
                break;

        }
    }

    private void checkUpdate() {
        // A new UpdateManager is created on every tap; none is kept between checks.
        UpdateManager manager = new UpdateManager(this);
        // 检查软件更新
        manager.checkUpdateWithMessage();

    }

    /**
     * 拨打电话dialog
     */
    void callPhone() {
        // The dialog view and its listener are created once. Later calls only refresh the title
        // and the hotline text, then show the dialog again.
        if (mDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text, null);
            tips_tv = (TextView) view.findViewById(R.id.tips_tv);
            mDialog = new DialogTwoButton(this, view, "确定", "取消", new DialogFactory.DialogListener() {
                @Override
                public void click(String string) {
                    // The listener matches buttons by their label, so these strings must stay
                    // identical to the texts given to DialogTwoButton.
                    if (string.equals("确定")) {
                        // ACTION_CALL dials "tel:" plus the hotline directly instead of opening
                        // the dialer, which Android allows only with the CALL_PHONE permission.
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        Uri data = Uri
                                .parse("tel:" + enPatient.HotLine);
                        intent.setData(data);
                        startActivity(intent);
                        mDialog.dismiss();
                    }
                    if (string.equals("取消")) {
                        mDialog.dismiss();
                    }
                }
            });
        }

        mDialog.setTitle("是否要拨打？");
        // Set on every show, so the text follows the enPatient's current HotLine.
        tips_tv.setText(enPatient.HotLine);
        mDialog.show();
    }

}
