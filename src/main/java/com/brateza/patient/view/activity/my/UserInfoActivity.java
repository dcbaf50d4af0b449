/*
 * Shows a patient profile read from LocalDataManager and lets the user change it. Tapping a field
 * row opens UpdateUserInfoActivity, and when that returns with request code 0x2711 the record is
 * reread and refreshData repaints every label. Tapping the avatar row offers the camera or the
 * gallery. Either source goes to the system crop activity, whose 480x480 output is shown,
 * Base64-encoded and uploaded on a thread pool. On a success code the new image address is saved
 * into the local record and pushed to the RongIM user cache. The camera target URI and the crop
 * output path are kept in fields that tie the three result callbacks together.
 */
package com.brateza.patient.view.activity.my;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.mobile.util.Bimp;
import com.mobile.util.JSONHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.chat.PrefUitls;
import com.brateza.patient.control.tool.ActivityCollector;
import com.brateza.patient.control.tool.CommUtils;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.control.tool.Options;
import com.brateza.patient.model.bz.BzPatient;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnHeadImg;
import com.brateza.patient.model.entity.EnPatient;
import com.brateza.patient.view.activity.BaseActivity;
import com.brateza.patient.view.activity.user.UpdateUserInfoActivity;
import com.brateza.patient.view.widget.ActionSheetDialog;
import com.brateza.patient.view.widget.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes for startActivityForResult: 1 for the gallery pick, 2 for the crop and 0 for
     * the camera. onActivityResult switches on these values.
     */
    private static final int RESULT_LOAD_IMAGE = 0x1;
    private static final int CUT_PHOTO_REQUEST_CODE = 0x2;
    private static final int SELECTIMG_SEARCH = 0x3;
    private static final int TAKE_PICTURE = 0x0;

    private CircleImageView head_iv;
    private TextView nick_name_tv, age_tv, sex_tv, marital_tv, phone_tv, bloodtype_tv,
            address_tv, occupation_tv, medicalhistory_tv, allergichistory_tv,
            genetichistory_tv,remark_tv;

    private String[] maritalItems, bloodtypeItems;

    protected ImageLoader imageLoader;
    private DisplayImageOptions options;

    /**
     * Profile being shown. It is replaced from LocalDataManager in initData and after each edit,
     * and its HeadImg is overwritten after a successful upload.
     */
    private EnPatient enPatient;

    private String tempPhotoPath;
    private String path = "";

    private float dp;

    /**
     * Camera output file. It is kept in the saved instance state because the activity can be
     * recreated while the camera app is in front, and the TAKE_PICTURE result needs it to start
     * the crop.
     */
    private Uri photoUri;

    /**
     * Crop output paths: imageChoose clears the list, startPhotoZoom appends the target file, and
     * the crop result reads index 0. Within one pick-and-crop cycle, index 0 is that cycle's file.
     */
    public List<String> drr = new ArrayList<String>();
    /**
     * Server reply to the avatar upload, written on the worker thread and read in the UI-thread
     * runnable that follows.
     */
    private CommEntity commEntity;
    private EnHeadImg enHeadImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target before the views are built, so a result delivered after
        // recreation can still start the crop.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
        // The layout must be set before initView looks up views. initData must run after both,
        // because refreshData writes into those views.
        setContentView(R.layout.activity_user_info);
        // Registered with ActivityCollector here and removed again in onDestroy.
        ActivityCollector.getInstance().addActivity(this);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        head_iv = (CircleImageView) findViewById(R.id.head_iv);
        nick_name_tv = (TextView) findViewById(R.id.nick_name_tv);
        age_tv = (TextView) findViewById(R.id.age_tv);
        sex_tv = (TextView) findViewById(R.id.sex_tv);
        marital_tv = (TextView) findViewById(R.id.marital_tv);
        phone_tv = (TextView) findViewById(R.id.phone_tv);
        address_tv = (TextView) findViewById(R.id.address_tv);
        occupation_tv = (TextView) findViewById(R.id.occupation_tv);
        bloodtype_tv = (TextView) findViewById(R.id.bloodtype_tv);
        medicalhistory_tv = (TextView) findViewById(R.id.medicalhistory_tv);
        allergichistory_tv = (TextView) findViewById(R.id.allergichistory_tv);
        genetichistory_tv = (TextView) findViewById(R.id.genetichistory_tv);
        remark_tv = (TextView) findViewById(R.id.remark_tv);
    }

    private void initListener() {
        findViewById(R.id.head_iv_layout).setOnClickListener(this);
        findViewById(R.id.nick_name_layout).setOnClickListener(this);
        findViewById(R.id.age_layout).setOnClickListener(this);
        findViewById(R.id.sex_layout).setOnClickListener(this);
        findViewById(R.id.marital_layout).setOnClickListener(this);
        findViewById(R.id.address_layout).setOnClickListener(this);
        findViewById(R.id.occupation_layout).setOnClickListener(this);
        findViewById(R.id.bloodtype_layout).setOnClickListener(this);
        findViewById(R.id.medicalhistory_layout).setOnClickListener(this);
        findViewById(R.id.genetichistory_layout).setOnClickListener(this);
        findViewById(R.id.allergichistory_layout).setOnClickListener(this);
        findViewById(R.id.remark_layout).setOnClickListener(this);
        findViewById(R.id.qrcode_layout).setOnClickListener(this);
        findViewById(R.id.update_pwd_layout).setOnClickListener(this);
    }


    private void initData() {
        setTitleText(R.string.setting_personal_info);

        imageLoader = ImageLoader.getInstance();

        //初始化ImageLoader
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));

        options = Options.getUserListOptions();

        maritalItems = getResources().getStringArray(R.array.marital_array);
        bloodtypeItems = getResources().getStringArray(R.array.bloodtype_array);

        // The stored patient is used without a null check, so LocalDataManager must already hold
        // one when this screen opens.
        enPatient = LocalDataManager.getInstance().getEnPatient(this);
        // The avatar is loaded and copied to PrefUitls only when the record has an image address;
        // otherwise head_iv is left untouched.
        if (enPatient.HeadImg != null) {
            imageLoader.displayImage(enPatient.HeadImg, head_iv, options);
            //save enPatient headImg
            PrefUitls.savePatientHeadImg(this, enPatient.HeadImg);
        }
        // refreshData reads maritalItems and bloodtypeItems, so it must run after they are loaded.
        refreshData();
    }

    private void refreshData() {
        // Falls back to UserName when NickName is null or empty. The text fields below show 未填写 in
        // the same case.
        nick_name_tv.setText(TextUtils.isEmpty(enPatient.NickName) ? enPatient.UserName : enPatient.NickName);
        age_tv.setText(enPatient.Age + "岁");
        // Sex 0 shows 男; any other value shows 女.
        sex_tv.setText(enPatient.Sex == 0 ? "男" : "女");
        phone_tv.setText(enPatient.Phone);
        address_tv.setText(TextUtils.isEmpty(enPatient.Address) ? "未填写" : enPatient.Address);
        occupation_tv.setText(TextUtils.isEmpty(enPatient.Occupation) ? "未填写" : enPatient.Occupation);
        medicalhistory_tv.setText(TextUtils.isEmpty(enPatient.MedicalHistory) ? "未填写" : enPatient.MedicalHistory);
        allergichistory_tv.setText(TextUtils.isEmpty(enPatient.AllergicHistory) ? "未填写" : enPatient.AllergicHistory);
        genetichistory_tv.setText(TextUtils.isEmpty(enPatient.GeneticHistory) ? "未填写" : enPatient.GeneticHistory);
        remark_tv.setText(TextUtils.isEmpty(enPatient.Remark) ? "未填写" : enPatient.Remark);

        // Marital and BloodType are indexes into the resource arrays. For example, Marital 1 shows
        // maritalItems[1], while a negative or too-large value matches no index and leaves the
        // previous text.
        for (int i = 0; i < maritalItems.length; i++) {
            if (i == enPatient.Marital) {
                marital_tv.setText(maritalItems[i]);
            }
        }
        for (int i = 0; i < bloodtypeItems.length; i++) {
            if (i == enPatient.BloodType) {
                bloodtype_tv.setText(bloodtypeItems[i]);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Builds a two-item sheet: item one calls imageChoose(1) for the camera and item two
            // calls imageChoose(2) for the gallery.
            case R.id.head_iv_layout:
                ActionSheetDialog dialog = new ActionSheetDialog(this).builder().setCancelable(true)
                        .setCanceledOnTouchOutside(true);
                dialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                imageChoose(1);
                            }
                        }).addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                imageChoose(2);
                            }
                        }).show();
                break;
            // Each field row opens the shared editor with a display title and a type key naming
            // the field to edit.
            case R.id.nick_name_layout:
                goActivity("昵称", "name");
                break;
            case R.id.age_layout:
                goActivity("年龄", "age");
                break;
            case R.id.sex_layout:
                goActivity("性别", "sex");
                break;
            case R.id.marital_layout:
                goActivity("婚姻", "marital");
                break;
            case R.id.phone_layout:
                goActivity("手机", "phone");
                break;
            case R.id.address_layout:
                goActivity("地址", "address");
                break;
            case R.id.occupation_layout:
                goActivity("职业", "occupation");
                break;
            case R.id.bloodtype_layout:
                goActivity("血型", "bloodtype");
                break;
            case R.id.medicalhistory_layout:
                goActivity("病史", "medical");
                break;
            case R.id.genetichistory_layout:
                goActivity("遗传病史", "genetic");
                break;
            case R.id.allergichistory_layout:
                goActivity("过敏史", "allergic");
                break;
            case R.id.remark_layout:
                goActivity("个人说明", "remark");
                break;
            // The QR code and password screens are started without a result, so returning from
            // them does not refresh the profile.
            case R.id.qrcode_layout:
                Intent intent = new Intent(this,MyQrCodeActivity.class);
                startActivity(intent);
                break;
            case R.id.update_pwd_layout:
                //个人修改密码界面
                Intent updatePwd = new Intent(this,ModifyPasswordActivity.class);
                startActivity(updatePwd);


                break;
        }

    }


    /**
     * Request code 0x2711 (10001) is the value onActivityResult matches to reload the patient
     * after an edit.
     */
    private void goActivity(String title, String type) {
        Intent intent = new Intent(this, UpdateUserInfoActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        startActivityForResult(intent, 0x2711);
    }

    /**
     * 选择头像来源：1 拍照，2 从相册选择
     */
    public void imageChoose(int selectItem) {


        // Clearing here keeps the next crop path at index 0 of drr.
        drr.clear();
        Intent intent;
        switch (selectItem) {
            // RESULT_LOAD_IMAGE equals 1, so selectItem 1 (the 拍照 item) runs photo(). selectItem 2
            // opens the gallery with request code 1, which onActivityResult handles under the same
            // constant. Other values do nothing.
            case RESULT_LOAD_IMAGE:
                photo();
                break;
            case 2:
                intent = new Intent(
                        Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    public void photo() {
        try {
            Intent openCameraIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);

            // Creates the SDPATH2 directory if needed. The camera app writes straight into a file
            // named with the current millisecond count plus .JPEG.
            final String sdcardPathDir = CommUtils.SDPATH2;
            File fileDir = new File(sdcardPathDir);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            File file = new File(sdcardPathDir + System.currentTimeMillis() + ".JPEG");
            if (file != null) {
                path = file.getPath();
                // The TAKE_PICTURE branch ignores the returned intent and crops the file at this
                // URI instead.
                photoUri = Uri.fromFile(file);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(openCameraIntent, TAKE_PICTURE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {

        // Cancelled or failed results are ignored for every request code, so a cancelled edit does
        // not refresh the profile either.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CUT_PHOTO_REQUEST_CODE:
                    //裁剪图片
                    if (resultCode == -1) {
                        if (data != null) {
                            // Reads the crop output from the path startPhotoZoom stored, not from
                            // the returned intent. data only has to be non-null for this branch to
                            // run.
                            Bitmap bitmap = Bimp.getLoacalBitmap(drr.get(0));

                            // Redraws the bitmap into a 480x480 frame before showing it. The
                            // upload below encodes the file on disk, not this framed bitmap.
                            bitmap = Bimp.createFramedPhoto(480, 480, bitmap, (int) (dp * 1.6f));

                            head_iv.setImageBitmap(bitmap);

                            String imgBase64Str = CommUtils.imgToBase64(drr.get(0));
                            UserChangePhoto(imgBase64Str);
                        }
                    }
                    break;
                // The camera wrote to photoUri, which onCreate restores if the activity was
                // recreated.
                case TAKE_PICTURE:
                    startPhotoZoom(photoUri);
                    break;
                case RESULT_LOAD_IMAGE:
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            startPhotoZoom(uri);
                        }
                    }
                    break;
                // The result intent is not read here; the profile is reloaded from
                // LocalDataManager and redrawn.
                case 0x2711:
                    enPatient = LocalDataManager.getInstance().getEnPatient(this);
                    refreshData();
                    break;
                default:
                    break;
            }
        }
    }

    private void startPhotoZoom(Uri uri) {
        try {
            // The crop file is named with the 14-digit yyyyMMddHHmmss time, so two crops within
            // the same second reuse one name.
            SimpleDateFormat sDateFormat = new SimpleDateFormat(
                    "yyyyMMddHHmmss");
            String address = sDateFormat.format(new Date());
            // 确保存储目录存在
            if (!CommUtils.isFileExist("")) {
                CommUtils.createSDDir("");
            }

            // The target path is recorded before the crop is launched, so the
            // CUT_PHOTO_REQUEST_CODE branch can read it from drr.
            drr.add(CommUtils.SDPATH + address + ".JPEG");
            //crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
            Uri imageUri = Uri.parse("file://" + CommUtils.SDPATH + address + ".JPEG");

            // Uses the system crop action. If no app handles it, ActivityNotFoundException is
            // caught and only printed, and the path stays in drr.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");

            intent.putExtra("crop", "true");
            // outputX,outputY 是剪裁图片的宽高
            intent.putExtra("outputX", 480);
            intent.putExtra("outputY", 480);

            intent.putExtra("output", imageUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

            startActivityForResult(intent, CUT_PHOTO_REQUEST_CODE);
        } catch (IOException | ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }


    private void UserChangePhoto(final String HeadImg) {

        // Without a network connection the upload is skipped silently, although head_iv already
        // shows the new crop.
        if (BaseHelper.hasInternet(this)) {
            // The network call runs on the shared thread pool, and its result is handled back on
            // the UI thread.
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    //修改头像
                    commEntity = BzPatient.UserChangePhoto(enPatient.PatientId, HeadImg);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (commEntity != null) {
                                // "0000" is the success code. resultData is then parsed as an
                                // EnHeadImg carrying the stored image address.
                                if ("0000".equals(commEntity.resultCode)) {
                                    enHeadImg = (EnHeadImg) JSONHelper.deserialize(EnHeadImg.class, commEntity.resultData);
                                    // An empty address leaves the local record and the display
                                    // unchanged, with no message.
                                    if (!TextUtils.isEmpty(enHeadImg.HeadImg)) {
                                        enPatient.HeadImg = enHeadImg.HeadImg;
                                        // Saves the updated record under UserName, reloads head_iv
                                        // from the server address and updates RongIM's cached user
                                        // info with the id, nickname and new avatar.
                                        LocalDataManager.getInstance().saveLocalEnPatient(getApplicationContext(),enPatient,enPatient.UserName);
                                        imageLoader.displayImage(enHeadImg.HeadImg, head_iv, options);
                                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(enPatient.PatientId,enPatient.NickName, Uri.parse(enPatient.HeadImg)));
                                    }
                                } else {
                                    // Non-success replies show the server's resultMsg; a null
                                    // reply shows a generic failure toast.
                                    Toast.makeText(UserInfoActivity.this, commEntity.resultMsg, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(UserInfoActivity.this, "修改头像失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the camera target so onCreate can restore it after recreation.
        outState.putParcelable("photoUri", photoUri);
    }

    @Override
    protected void onDestroy() {
        ActivityCollector.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
