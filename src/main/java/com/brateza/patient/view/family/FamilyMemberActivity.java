/*
 * Lists the current patient's family members. They are loaded with BzBlood.getFamilInfo when the
 * screen is created and again on every resume, so edits made in the detail screen show on return.
 * The "type" extra picks the mode: 0 opens a tapped member in FamilyPersonalInformationActivity,
 * while 1 returns the tapped member as the activity result, with the patient's own profile
 * appended as a last row. A swipe delete asks for confirmation, calls BzBlood.delFamilInfo and
 * removes the row from the list the adapter shares.
 */
package com.brateza.patient.view.family;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.mobile.util.BaseHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.CommUtils;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.bz.BzBlood;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnPatient;
import com.brateza.patient.view.MyApplication;
import com.brateza.patient.view.activity.BaseActivity;
import com.brateza.patient.view.blood.StartMeasuringBloodActivity;
import com.brateza.patient.view.dialog.DialogFactory;
import com.brateza.patient.view.dialog.DialogTwoButton;
import com.brateza.patient.view.widget.swipe.SwipeMenu;
import com.brateza.patient.view.widget.swipe.SwipeMenuCreator;
import com.brateza.patient.view.widget.swipe.SwipeMenuItem;
import com.brateza.patient.view.widget.swipe.SwipeMenuListView;

import java.util.List;

import zrc.widget.ZrcListView;

/**
 * 家庭成员列表
 */

public class FamilyMemberActivity extends BaseActivity {

    private SwipeMenuListView list_family;
    private Button btn_add_family;

    private List<EnFamily> familInfoList;
    private String patientId;
    private CommEntity commEntity;
    private EnPatient enPatient;
    private DialogTwoButton mDialog;
    private FamilyAdapet familyAdapet;
    /**
     * SHOW_FAMILY_MEMBERS and SWITCHING_FAMILY_MEMBERS are values of the type extra, while
     * ADD_FAMILY and UPDATE_FAMILY are sent as updateStype; the two pairs share numbers but are
     * compared in separate places.
     */
    private static final int SHOW_FAMILY_MEMBERS = 0;//查看家庭成员
    private static final int SWITCHING_FAMILY_MEMBERS = 1;//切换家庭成员
    private static final int ADD_FAMILY = 0;//新增家庭成员
    private static final int UPDATE_FAMILY = 1;//修改家庭成员
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_member);
        // initView must run first, because initDate loads data and refresh needs list_family
        // already found.
        initView();
        initDate();
    }

    private void initDate() {
        setTitleText("家庭成员");
        patientId = MyApplication.getInstance().getPatientId();
        enPatient = LocalDataManager.getInstance().getEnPatient(this);
        // A missing extra defaults to 0, the view-and-edit mode.
        type = getIntent().getIntExtra("type", 0);
        getFamilyinfo(patientId);
    }

    private void initView() {
        btn_add_family = (Button) findViewById(R.id.btn_add_family);
        list_family = (SwipeMenuListView) findViewById(R.id.list_family);
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Each row gets a single red delete item 90 dp wide, so it arrives as menu index 0 in
            // the click handler below.
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(FamilyMemberActivity.this);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
                // set item width
                deleteItem.setWidth(CommUtils.Dip2Px(FamilyMemberActivity.this, 90));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        list_family.setMenuCreator(creator);
        list_family.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        try {
                            View view = LayoutInflater.from(FamilyMemberActivity.this).inflate(R.layout.alert_dialog_text, null);
                            // The listener compares the received label with the same literals
                            // passed here as ok_str and can_str, so changing a label means
                            // changing those checks too.
                            mDialog = new DialogTwoButton(FamilyMemberActivity.this, view, "确定", "取消", new DialogFactory.DialogListener() {
                                @Override
                                public void click(String str) {
                                    if (str.equals("确定")) {
                                        EnFamily enFamily = familInfoList.get(position);
                                        // The patient's own entry added in switching mode has no
                                        // FamilInfoId, so confirming its deletion only closes the
                                        // dialog and the row stays.
                                        if (enFamily.getFamilInfoId() != null) {
                                            DelFamilInfo(enFamily.getFamilInfoId(),position);
                                        }
                                        mDialog.dismiss();
                                    }
                                    if (str.equals("取消")) {
                                        mDialog.dismiss();
                                    }
                                }
                            });
                            mDialog.setTitle("是否要删除");
                            mDialog.show();
                        } catch (Exception e) {
                            // the delete confirmation is simply not shown
                        }

                        break;
                }
            }
        });


        list_family.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id) {
                EnFamily enFamily = familInfoList.get(position);
                if (type == SHOW_FAMILY_MEMBERS) {
                    Intent intent = new Intent(FamilyMemberActivity.this, FamilyPersonalInformationActivity.class);
                    intent.putExtra("updateStype", UPDATE_FAMILY);
                    intent.putExtra("enFamily", enFamily);
                    startActivity(intent);
                } else if (type == SWITCHING_FAMILY_MEMBERS) {
                    Intent intent = new Intent(FamilyMemberActivity.this, StartMeasuringBloodActivity.class);
                    intent.putExtra("updateStype", UPDATE_FAMILY);
                    intent.putExtra("enFamily", enFamily);
                    // The chosen member is handed back as the result under the enFamily extra, and
                    // the screen closes.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        btn_add_family.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new, empty member is sent with ADD_FAMILY, so all its fields start null or 0.
                EnFamily enFamily = new EnFamily();
                Intent intent = new Intent(FamilyMemberActivity.this, FamilyPersonalInformationActivity.class);
                intent.putExtra("updateStype", ADD_FAMILY);
                intent.putExtra("enFamily", enFamily);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here picks up additions and edits made in the detail screen; on first start it
        // runs right after the load in initDate.
        getFamilyinfo(patientId);
    }

    private void refresh() {
        // A fresh adapter is built over the current list each time, because getFamilyinfo
        // reassigns familInfoList and an adapter holding the old reference would show stale rows.
        familyAdapet = new FamilyAdapet(this, familInfoList);
        list_family.setAdapter(familyAdapet);
    }

    /**
     * 获取家庭成员信息
     */
    public void getFamilyinfo(String pantientId) {
        // Without a connection nothing changes and the list keeps its previous contents.
        if (BaseHelper.hasInternet(this)) {
            // The fetch runs on the calling thread; only the list change and adapter update are
            // posted to the UI thread.
            familInfoList = BzBlood.getFamilInfo(pantientId);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (type == SWITCHING_FAMILY_MEMBERS) {
                        // The self entry is rebuilt from the locally stored patient each time and
                        // added to the end of the freshly fetched list. It has no history fields,
                        // so its hint shows.
                        EnFamily enFamily = new EnFamily();
                        enFamily.setAge(enPatient.getAge());
                        enFamily.setSex(enPatient.getSex());
                        enFamily.setName(enPatient.getNickName());
                        familInfoList.add(enFamily);
                    }
                    refresh();
                }
            });
        }
    }

    /**
     * 删除家庭成员
     */
    public void DelFamilInfo(String familId, final int position) {
        // The row is removed after the call returns, and because the adapter holds this same list,
        // notifyDataSetChanged is enough to redraw. position must still point at the member that
        // was confirmed.
        if (BaseHelper.hasInternet(this)) {
            commEntity = BzBlood.delFamilInfo(familId);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    familInfoList.remove(position);
                    familyAdapet.notifyDataSetChanged();
                }
            });
        }
    }
}
