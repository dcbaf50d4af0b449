/*
 * Works as the launch screen, choosing between a four-page guide on first run and an advertising
 * carousel after that, then moving on by automatic login. On later runs the carousel list is
 * fetched on a pool thread. The handler then builds the pager and starts a countdown whose length
 * depends on the number of images, and when it ends it calls GotoLogin. Pressing the skip button
 * calls GotoLogin too. GotoLogin reads the saved user name, password and RongIM token on a pool
 * thread. It opens LoginActivity when any of them is unusable; otherwise it connects RongIM, which
 * leads to MainActivity or LoginActivity. loginStarted makes sure login is started only once, and
 * stops a late handler message from rebuilding the screen.
 */
package com.brateza.patient.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.chat.PrefUitls;
import com.brateza.patient.control.db.XUtil3;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.bz.BzCommon;
import com.brateza.patient.view.activity.user.ENadvertising;
import com.brateza.patient.view.activity.user.GuideFragment;
import com.brateza.patient.view.activity.user.Guider1Fragment;
import com.brateza.patient.view.activity.user.LoginActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.File;
import java.util.List;

public class SplashActivity extends FragmentActivity {

    /**
     * Used both as the countdown tick interval and as the worker's wait before it picks the next
     * screen, in milliseconds.
     */
    private static final int sleepTime = 1000;
    private FragmentPagerAdapter mAdapter;
    private ViewPager pager;
    private String name = "";
    private String pwd = "";
    private String token = "";
    private CountDownTimer timer;
    private Button btn_toMain;
    /**
     * Set to true once, by the first GotoLogin that has internet. After that, later GotoLogin
     * calls and handler messages do nothing.
     */
    private boolean loginStarted = false;
    private static final int LOCAD = 0;
    private static final int WEB = 1;
    private List<ENadvertising> eNadvertisings = null;
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs on the
     * UI thread even though the message is sent from a pool thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (loginStarted) return;
            int imgNum = eNadvertisings == null ? 0 : eNadvertisings.size();
            // One second plus two per image: 3 images give (1+3*2)*1000 = 7000 ms, and a null or
            // empty list gives 1000 ms.
            long adverticeTime = (long) ((1 + imgNum * 2) * 1000);
            toMainTime(adverticeTime);
            // toMainTime has just assigned timer, so it is not null here.
            timer.start();
            // The carousel adapter is built only after the fetched list is known, so its page
            // count matches the images.
            intView();

        }
    };

    @Override
    protected void onCreate(Bundle arg0) {
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        super.onCreate(arg0);
        // Not being the task root means other activities already sit below it in the task, so the
        // splash closes at once instead of running startup again.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        pager = (ViewPager) findViewById(R.id.viewPager);
        btn_toMain = (Button) findViewById(R.id.btn_toMain);
        btn_toMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skipping stops the countdown, which would otherwise open the next screen again.
                if (timer != null) timer.cancel();
                // GotoLogin does nothing without internet, so offline the button only stops the
                // countdown.
                GotoLogin();
            }
        });
        initFile();
        //判断是否第一次登录
        boolean first = PrefUitls.isFirst(SplashActivity.this);
        Log.e("\u7b2c\u4e00\u6b21\u767b\u5f55", "\u662f\u5426\u7b2c\u4e00\u6b21\u767b\u5f55first==" + first);
        // When isFirst returns false, the code treats this as the first run and stores true, so
        // later launches take the carousel branch.
        if (!first) {
            //第一次
            PrefUitls.saveIsFirst(SplashActivity.this, true);
            //隐藏登录
            btn_toMain.setVisibility(View.GONE);
            initUI();
        } else {
            //已登陆过
            btn_toMain.setVisibility(View.VISIBLE);
            // Without internet nothing is fetched, no message is sent and no countdown starts.
            FindCarouselImage();
        }
    }

    public void toMainTime(long time) {
        // Ticks every sleepTime (1000 ms). onFinish starts login and, if login was started, finishes
        // this activity after 5000 ms, even if the login path has already finished it.
        timer = new CountDownTimer(time, sleepTime) {
            public void onTick(long millisUntilFinished) {
                Log.e("CountDown", millisUntilFinished / 1000 + "");
            }

            public void onFinish() {
                GotoLogin();
                timer.cancel();
                if (loginStarted) new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SplashActivity.this.finish();
                    }
                }, 5000);
            }
        };
    }

    /**
     * 初始化视图
     */
    private void intView() {
        // Hands the fetched list to the adapter, which makes one page per image.
        mAdapter = new Guide1Adapter(getSupportFragmentManager(), this, eNadvertisings);
        pager.setAdapter(mAdapter);
        pageChange();
    }

    private void GotoLogin() {
        // loginStarted is set before the background task is queued, so the button and the timer,
        // both on the UI thread, cannot queue two login tasks.
        if (!loginStarted && BaseHelper.hasInternet(this)) {
            loginStarted = true;
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // The values are stored in fields because toMainActivity later reads name,
                    // after the RongIM callback.
                    name = LocalDataManager.getUserName(getApplicationContext());
                    pwd = LocalDataManager.getPassword(getApplicationContext());
                    token = LocalDataManager.getRongCloudToken(getApplicationContext());
                    long start = System.currentTimeMillis();
                    long costTime = System.currentTimeMillis() - start;
                    //等待sleepTime时长
                    if (sleepTime - costTime > 0) {
                        try {
                            Thread.sleep(sleepTime - costTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // A name of "0", or an empty password or token, goes straight to
                    // LoginActivity; any other case tries the stored token.
                    if ("0".equals(name) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(token)) {
                    /* 跳转到登录界面*/
                        toLoginActivity();
                    } else {
                        loginRongCloud(token);
                    }
                }
            });
        }
    }


    /**
     * 初始化方法
     */
    private void initUI() {
        // Always shows the fixed four-page guide, with no timer and no carousel data.
        mAdapter = new GuideAdapter(getSupportFragmentManager(), this);
        pager.setAdapter(mAdapter);
        pageChange();
    }

    private void pageChange() {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * 判断融云token是否有效，并进行登录
     *
     * @param token 注册或登录后得到的token值
     */
    private void loginRongCloud(String token) {
        // The connect result picks the destination: success opens MainActivity, while a rejected
        // token or any error opens LoginActivity.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {

            // Token 错误。token过期或者不正确。
            @Override
            public void onTokenIncorrect() {
                Log.e("connect", "onTokenIncorrect");
                toLoginActivity();
            }

            @Override
            public void onSuccess(String s) {
                toMainActivity();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("connect", "onError errorcode:" + errorCode.getValue());
                toLoginActivity();
            }
        });
    }

    private void toMainActivity() {
        // Sets XUtil3's database name to the user name before MainActivity opens, and passes the
        // same name as the "UserName" extra.
        XUtil3.setDB_NAME(name);
        startActivity(new Intent(SplashActivity.this, MainActivity.class).putExtra("UserName", name));
        // Finishing here means the back button from the next screen does not return to the splash.
        SplashActivity.this.finish();
    }

    private void toLoginActivity() {
        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
        SplashActivity.this.finish();
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    private String getVersion() {
        String versionName;
        PackageManager pm = getPackageManager();
        try {
            PackageInfo packinfo = pm.getPackageInfo(getPackageName(), 0);
            versionName = packinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // When the package lookup fails, a fixed fallback string is returned instead of
            // throwing.
            versionName = "\u7248\u672c\u53f7\u9519\u8bef";
        }
        return versionName;
    }

    @SuppressLint("SdCardPath")
    public void initFile() {
        // mkdirs also creates any missing parent folders; its boolean result is not checked.
        File file = new File("/sdcard/TYX");
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 轮播图片
     */
    private void FindCarouselImage() {
        if (BaseHelper.hasInternet(this)) {
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // A network call made on a pool thread. The list may be null, and both the
                    // handler and Guide1Adapter.getCount handle that.
                    eNadvertisings = BzCommon.FindCarouselImage("1");
                    // handleMessage does not look at the message code, so 100 carries no meaning
                    // there.
                    handler.sendEmptyMessage(100);
                }
            });

        }
    }

    /**
     * Serves a fixed count of four guide pages, each a new GuideFragment built from its position,
     * this activity and type.
     */
    private static class GuideAdapter extends FragmentPagerAdapter {
        private SplashActivity context;
        private int type;
        private List<ENadvertising> eNadvertisings;

        private GuideAdapter(FragmentManager fm, SplashActivity context) {
            super(fm);
            this.context = context;
            this.type = type;
            this.eNadvertisings = eNadvertisings;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when no fragment exists yet for that
            // position, so each page is created once while the adapter keeps it.
            return new GuideFragment(position, context, type);
        }

        @Override
        public int getCount() {
            return 4;
        }
    }

    /**
     * Serves one Guider1Fragment per carousel image, each given the whole list and its own
     * position.
     */
    private static class Guide1Adapter extends FragmentPagerAdapter {
        private SplashActivity context;
        private int type;
        private List<ENadvertising> eNadvertisings;

        private Guide1Adapter(FragmentManager fm, SplashActivity context, List<ENadvertising> eNadvertisings) {

            super(fm);
            this.context = context;
            this.eNadvertisings = eNadvertisings;
            this.type = type;

        }

        @Override
        public Fragment getItem(int position) {
            // getItem is reached only when getCount is above zero, so the list is non-null here.
            Log.e("\u542f\u52a8\u9875", "\u6709\u51e0\u5f20" + eNadvertisings.size());
            Log.e("\u542f\u52a8\u9875", "\u6709\u51e0\u5f20" + eNadvertisings.size());
            return new Guider1Fragment(position, context, eNadvertisings);
        }

        @Override
        public int getCount() {
            // A null list yields zero pages, so getItem is never called with a null list.
            return eNadvertisings == null ? 0 : eNadvertisings.size();
        }
    }
}
