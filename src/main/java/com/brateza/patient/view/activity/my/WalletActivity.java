/*
 * Shows the signed-in patient's wallet: a balance line plus three tabs that swap between fragments
 * in one container. onCreate builds the views and fragments, then the listeners, then loads the
 * cached patient record. Each onResume fetches the balance on a worker thread, then shows and
 * saves it on the UI thread. Fragments reach back in two ways: through the FragmentInteraction
 * callbacks, which pass bank card details to the cash fragment, and through a Handler whose
 * messages can switch to the bank card tab or close the screen. Closing plays an exit slide chosen
 * by mBackDirection.
 */
package com.brateza.patient.view.activity.my;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.ActivityCollector;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.bz.BzFinance;
import com.brateza.patient.model.entity.EnAmount;
import com.brateza.patient.model.entity.EnBankInfo;
import com.brateza.patient.model.entity.EnPatient;
import com.brateza.patient.view.fragment.wallet.AddBankCardFragment;
import com.brateza.patient.view.fragment.wallet.BankCardFragment;
import com.brateza.patient.view.fragment.wallet.CashFragment;
import com.brateza.patient.view.fragment.wallet.CashMoneyFragment;
import com.brateza.patient.view.fragment.wallet.DetailsFragment;
import com.brateza.patient.view.fragment.wallet.MoneyDetailFragment;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class WalletActivity extends FragmentActivity implements View.OnClickListener, AddBankCardFragment.FragmentInteraction {
    private RelativeLayout back_layout;
    private EnAmount enAmount;
    private EnPatient enPatient;
    private TextView tv_balabce_num;
    private TextView tip_tv;
    private TextView top_cash_tv, top_details_tv, top_bankcard_tv;
    /**
     * Tab headers in the same order as fragments, so one index selects both a header and its
     * fragment.
     */
    private RelativeLayout[] tabLayouts;
    /**
     * Tab fragments by index: 0 cash, 1 detail list, 2 bank card; changeView indexes into it with
     * currentTabIndex.
     */
    private Fragment[] fragments;

    private CashMoneyFragment cashMoneyFragment;
    private MoneyDetailFragment moneyDetailFragment;
    private DetailsFragment detailsFragment;
    private CashFragment cashFragment;
    private BankCardFragment bankCardFragment;
    private AddBankCardFragment addBankCardFragment;
    /**
     * Starts at 0, which matches the cash fragment shown in initFragment and the header selected
     * in initListener.
     */
    private int currentTabIndex;
    private String PatientId = "";
    private float lay_detail, lay_top_up, line, lay_blank;
    /**
     * Inactive tab icons; the three fields below are the active ones, and onClick gives each tab
     * one of the pair.
     */
    private Drawable img_cash, img_detail, img_bank_card;
    private Drawable img_cash_in, img_detail_in, img_bank_card_in;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Android M and above the status bar is colored with R.color.textBlue before the layout
        // is inflated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            if (decorView != null) {
                int vis = decorView.getSystemUiVisibility();
                final Window window = getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                window.addFlags(0x80000000);
                window.setStatusBarColor(getResources().getColor(R.color.textBlue));
                decorView.setSystemUiVisibility(vis);
            }
        }
        // The layout must be set before initView, because every findViewById below depends on it.
        setContentView(R.layout.activity_wallet);
        // Registered with the shared activity list here and removed again in onDestroy.
        ActivityCollector.getInstance().addActivity(this);
        // initView must run before initListener, since tabLayouts is only filled inside
        // initFragment.
        initView();
        initListener();
        initData();
    }

    private void initListener() {
        back_layout.setOnClickListener(this);
        tabLayouts[0].setOnClickListener(this);
        tabLayouts[1].setOnClickListener(this);
        tabLayouts[2].setOnClickListener(this);
        tabLayouts[0].setSelected(true);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // GetUserAmount writes the new balance into this record, so it must be loaded before the
        // first onResume.
        enPatient = LocalDataManager.getInstance().getEnPatient(WalletActivity.this);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Read before initFragment, which puts it into the fragment argument bundle.
        PatientId = LocalDataManager.getPatientId(WalletActivity.this);
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        tip_tv = (TextView) findViewById(R.id.tip_tv);
        top_cash_tv = (TextView) findViewById(R.id.top_cash_tv);
        top_details_tv = (TextView) findViewById(R.id.top_details_tv);
        top_bankcard_tv = (TextView) findViewById(R.id.top_bankcard_tv);
        tv_balabce_num = (TextView) findViewById(R.id.tv_balabce_num);
        initFragment();
        img_cash = (this.getResources().getDrawable(R.drawable.img_cash_off));
        img_detail = (this.getResources().getDrawable(R.drawable.img_detail_off));
        img_bank_card = (this.getResources().getDrawable(R.drawable.img_bank_card_off));


        img_cash_in = (this.getResources().getDrawable(R.drawable.img_cash_in));
        img_detail_in = (this.getResources().getDrawable(R.drawable.img_detail_in));
        img_bank_card_in = (this.getResources().getDrawable(R.drawable.img_bank_card_in));

        // setCompoundDrawables draws nothing unless bounds are set; (0,10,102,102) gives a 102x92
        // icon shifted 10px down.
        img_cash_in.setBounds(0, 10, 102, 102);
        top_cash_tv.setCompoundDrawables(null, img_cash_in, null, null);
        top_cash_tv.setTextColor(Color.WHITE);
        tv_balabce_num.setTextColor(Color.WHITE);



        // The detail icons use a 90x90 box, (0,10,90,100), instead of the 102-wide box of the
        // other two tabs.
        img_detail.setBounds(0, 10, 90, 100);
        top_details_tv.setCompoundDrawables(null, img_detail, null, null);
        top_details_tv.setTextColor(getResources().getColor(R.color.Translucent_text));
        img_bank_card.setBounds(0, 10, 102, 102);
        top_bankcard_tv.setCompoundDrawables(null, img_bank_card, null, null);
        top_bankcard_tv.setTextColor(getResources().getColor(R.color.Translucent_text));
        overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_left_out);
    }

    /**
     * Builds the fragments and tab headers, then shows the cash tab. The three tab fragments are
     * reused from the fragment manager when it has restored them, and created otherwise.
     */
    private void initFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("PatientId", PatientId);
        detailsFragment = new DetailsFragment();
        // After recreation the fragment manager has already restored the three tab fragments.
        moneyDetailFragment = (MoneyDetailFragment) getSupportFragmentManager().findFragmentByTag("moneyDetail");
        cashMoneyFragment = (CashMoneyFragment) getSupportFragmentManager().findFragmentByTag("cashMoney");
        addBankCardFragment = (AddBankCardFragment) getSupportFragmentManager().findFragmentByTag("addBankCard");
        // Counts as restored only when all three tags are found; if any is missing, fresh
        // instances are built and added.
        boolean restored = moneyDetailFragment != null && cashMoneyFragment != null && addBankCardFragment != null;
        cashFragment = new CashFragment();
        bankCardFragment = new BankCardFragment();
        // Only new instances get the PatientId bundle; restored fragments are left alone.
        if (!restored) {
            moneyDetailFragment = new MoneyDetailFragment();
            cashMoneyFragment = new CashMoneyFragment();
            addBankCardFragment = new AddBankCardFragment();
            cashMoneyFragment.setArguments(bundle);
            moneyDetailFragment.setArguments(bundle);
            addBankCardFragment.setArguments(bundle);
        }
        detailsFragment.setArguments(bundle);
        cashFragment.setArguments(bundle);
        // The handler belongs to this activity instance, so it is handed over on both the new and
        // the restored path.
        cashMoneyFragment.setHandler(handler);
        fragments = new Fragment[]{cashMoneyFragment, moneyDetailFragment, addBankCardFragment};
        tabLayouts = new RelativeLayout[3];
        tabLayouts[0] = (RelativeLayout) findViewById(R.id.re_cash);
        tabLayouts[1] = (RelativeLayout) findViewById(R.id.re_details);
        tabLayouts[2] = (RelativeLayout) findViewById(R.id.re_bankcard);
        FragmentTransaction initTrx = getSupportFragmentManager().beginTransaction();
        // Tags are attached only on first add; that is what lets findFragmentByTag locate them
        // after recreation.
        if (!restored) {
            initTrx.add(R.id.fragment_container, cashMoneyFragment, "cashMoney")
                    .add(R.id.fragment_container, moneyDetailFragment, "moneyDetail")
                    .add(R.id.fragment_container, addBankCardFragment, "addBankCard");
        }
        // Runs on both paths, so the screen always opens on the cash tab with the other two
        // hidden.
        initTrx.hide(moneyDetailFragment).hide(addBankCardFragment).show(cashMoneyFragment).commit();
    }

    @Override
    public void onClick(View v) {
        lay_detail = tabLayouts[0].getX();
        lay_top_up = tabLayouts[1].getX();
        line = lay_top_up - lay_detail;
        // Each tab case restyles all three headers, active icon and white text for the chosen one,
        // so no earlier state needs undoing. The balance text follows the cash tab's color.
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                hideSoftInputFromWindow(v);
                break;
            case R.id.re_cash:
                img_cash_in.setBounds(0, 10, 102, 102);
                top_cash_tv.setCompoundDrawables(null, img_cash_in, null, null);
                top_cash_tv.setTextColor(Color.WHITE);
                tv_balabce_num.setTextColor(Color.WHITE);

                img_detail.setBounds(0, 10, 90, 100);
                top_details_tv.setCompoundDrawables(null, img_detail, null, null);
                top_details_tv.setTextColor(getResources().getColor(R.color.Translucent_text));
                img_bank_card.setBounds(0, 10, 102, 102);
                top_bankcard_tv.setCompoundDrawables(null, img_bank_card, null, null);
                top_bankcard_tv.setTextColor(getResources().getColor(R.color.Translucent_text));
                changeView(0);
                hideSoftInputFromWindow(v);
                break;
            case R.id.re_details:
                img_cash.setBounds(0, 10, 102, 102);
                top_cash_tv.setCompoundDrawables(null, img_cash, null, null);
                top_cash_tv.setTextColor(getResources().getColor(R.color.Translucent_text));
                tv_balabce_num.setTextColor(getResources().getColor(R.color.Translucent_text));

                img_detail_in.setBounds(0, 10, 90, 100);
                top_details_tv.setCompoundDrawables(null, img_detail_in, null, null);
                top_details_tv.setTextColor(Color.WHITE);
                img_bank_card.setBounds(0, 10, 102, 102);
                top_bankcard_tv.setCompoundDrawables(null, img_bank_card, null, null);
                top_bankcard_tv.setTextColor(getResources().getColor(R.color.Translucent_text));
                changeView(1);
                hideSoftInputFromWindow(v);
                break;
            case R.id.re_bankcard:
                img_cash.setBounds(0, 10, 102, 102);
                top_cash_tv.setCompoundDrawables(null, img_cash, null, null);
                top_cash_tv.setTextColor(getResources().getColor(R.color.Translucent_text));
                tv_balabce_num.setTextColor(getResources().getColor(R.color.Translucent_text));

                img_detail.setBounds(0, 10, 90, 100);
                top_details_tv.setCompoundDrawables(null, img_detail, null, null);
                top_details_tv.setTextColor(getResources().getColor(R.color.Translucent_text));
                top_bankcard_tv.setTextColor(getResources().getColor(R.color.Translucent_text));

                img_bank_card_in.setBounds(0, 10, 102, 102);
                top_bankcard_tv.setCompoundDrawables(null, img_bank_card_in, null, null);
                top_bankcard_tv.setTextColor(Color.WHITE);
                changeView(2);
                hideSoftInputFromWindow(v);

                break;


        }

    }

    /**
     * 切换界面
     * @param index
     */
    private void changeView(int index) {
        // When the index differs, one transaction hides the current fragment, adds the target if
        // it is not yet added, and shows it. Example: from 0 to 2, it hides cashMoneyFragment and
        // shows addBankCardFragment. If the index is the same, no transaction runs, and only the
        // selected flags are reset.
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fragment_container, fragments[index]);
            }
            trx.show(fragments[index]).commit();
        }
        tabLayouts[currentTabIndex].setSelected(false);
        tabLayouts[index].setSelected(true);
        currentTabIndex = index;
    }

    @Override
    public void onDestroy() {
        ActivityCollector.getInstance().removeActivity(this);
        super.onDestroy();
    }
    @Override
    public void finish() {
        // The pending transition is overridden after super.finish so that the exit slide replaces
        // the default one.
        super.finish();
        backAnimation();
    }

    private void backAnimation() {
        // Picks the enter/exit animation pair from mBackDirection; any value other than the four
        // listed leaves the default transition.
        if (mBackDirection == BackDirection.BACK_LEFT)
            overridePendingTransition(R.anim.slide_right_in,
                    R.anim.slide_left_out);
        else if (mBackDirection == BackDirection.BACK_RIGHT)
            overridePendingTransition(R.anim.slide_left_in,
                    R.anim.slide_right_out);
        else if (mBackDirection == BackDirection.BACK_UP)
            overridePendingTransition(R.anim.slide_down_in,
                    R.anim.slide_up_out);
        else if (mBackDirection == BackDirection.BACK_DOWN)
            overridePendingTransition(R.anim.slide_up_in,
                    R.anim.slide_down_out);
    }

    /**
     * Default exit slides the previous screen in from the left and this one out to the right.
     */
    private BackDirection mBackDirection = BackDirection.BACK_RIGHT;

    protected void setBackDirection(BackDirection backDirection) {
        mBackDirection = backDirection;
    }

    public void hideSoftInputFromWindow(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        // Uses the clicked view's window token; flag 0 requests no special hide behavior.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    @Override
    public void NoBankCard(boolean flag) {
       cashMoneyFragment.isShowTips(flag);
    }

    @Override
    public void setBankInfo(EnBankInfo mBankInfo) {
        cashMoneyFragment.setBankInfo(mBankInfo);
    }

    /**
     * Created on the UI thread, so messages from fragments run there. Code 10025 clicks the bank
     * card header, so it takes the normal onClick path; 10028 closes the screen with the exit
     * slide.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
               case 10025:
                   tabLayouts[2].performClick();
               break;
               case 10028:
                   finish();
               break;
               default:
               break;
         }
       }
    };

    //获取用户账户余额
   public void GetUserAmount() {
      // Does nothing without a network connection; the balance text then keeps its previous value.
      if ((this != null) && BaseHelper.hasInternet(this)) {
         MyApp.threadPool.execute(new Runnable() {
         public void run() {
         // The network call runs on the shared thread pool, and the field it fills is read later
         // by the posted UI runnable.
         enAmount = BzFinance.GetUserAmount(PatientId);
         if (WalletActivity.this != null) {
             // Views may only be changed on the main thread, so the display and save steps are
             // posted there.
             runOnUiThread(new Runnable() {
             public void run() {
                 // Only resultCode "0000" updates the balance. An exception while saving it is
                 // logged; the new amount is still shown.
                 if (enAmount != null && "0000".equals(enAmount.resultCode)) {
                     tv_balabce_num.setText("￥"+enAmount.Amount);
                     try {
                         enPatient.Amount = enAmount.Amount;
                         LocalDataManager.getInstance();
                         // Persists the patient with the new amount.
                         LocalDataManager.saveLocalEnPatient(WalletActivity.this, enPatient, enPatient.UserName);
                     } catch (Exception e) {
                         Log.e("WalletActivity", "saving patient amount failed", e);
             }
         }
       }
     });
         }
     }
   });
   }
  }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10103 with RESULT_OK is handled; other codes and results are ignored.
        switch (requestCode) {
            //提现成功请求码
            case 10103:
                if(resultCode==Activity.RESULT_OK){
                   //刷新提现后数据
                   cashFragment.refreshData();
                }
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the balance is re-fetched after returning from another screen.
        GetUserAmount();
        // The same page name is passed in onPause, which pairs the start and end of each visit.
        StatService.onPageStart(this, "钱包");
    }
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "钱包");
    }

    /**
     * Exit animation choices read by backAnimation; setBackDirection is the only setter.
     */
    protected enum BackDirection {
        BACK_LEFT,
        BACK_RIGHT,
        BACK_UP,
        BACK_DOWN

    }

}
