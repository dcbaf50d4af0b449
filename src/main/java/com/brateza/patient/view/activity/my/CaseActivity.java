/*
 * Shows the images in one case bag as a draggable grid and lets the user add, delete, reorder and
 * open them. initData fetches the list for the caseBagId extra on a pool thread, and refreshData
 * binds it to a DragAdapter; the last list item acts as the add button. Adding goes through the
 * camera or the gallery, then the system crop action writes a 480x480 JPEG whose path is held in
 * drr. onActivityResult base64-encodes that file and uploads it with AddCase. The right title
 * button toggles edit mode, and finishing an edit sends the new order with UpdateCase. Every
 * server call runs on MyApp.threadPool and returns its result to the UI thread through the shared
 * commEntity field.
 */
package com.brateza.patient.view.activity.my;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.mobile.util.Bimp;
import com.mobile.util.JSONHelper;
import com.mobile.util.ToastHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.ActivityCollector;
import com.brateza.patient.control.tool.CommUtils;
import com.brateza.patient.control.tool.Options;
import com.brateza.patient.model.bz.BzCase;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnCase;
import com.brateza.patient.view.activity.BaseActivity;
import com.brateza.patient.view.activity.PageBrowserActivity;
import com.brateza.patient.view.dialog.DialogFactory;
import com.brateza.patient.view.dialog.DialogOneButton;
import com.brateza.patient.view.dialog.DialogTwoButton;
import com.brateza.patient.view.widget.ActionSheetDialog;
import com.brateza.patient.view.widget.draggridview.DragAdapter;
import com.brateza.patient.view.widget.draggridview.DragGridView;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @ClassName: CaseActivity
 * @Description: 个人病例
 */
public class CaseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes for startActivityForResult; they must differ so that onActivityResult can tell
     * camera, gallery and crop results apart.
     */
    private static final int TAKE_PICTURE = 0;
    private static final int CUT_PHOTO_REQUEST_CODE = 0x02;
    private static final int RESULT_LOAD_IMAGE = 0x01;
    private DragGridView m_DragGridView;
    // 记录是否正在编辑
    private boolean m_isEditing;
    //病例包id
    private String m_caseBagId;

    private DragAdapter adapter;

    // 照片的Uri
    private Uri photoUri;

    //病例List<EnCase>
    private List<EnCase> caseList;

    private CommEntity commEntity;

    private DialogTwoButton mDialog;

    private DialogOneButton mOneDialog;

    private TextView content_text;

    /**
     * Holds the path the crop step writes to. imageChoose clears it and startPhotoZoom adds one
     * entry, so the crop result is read at index 0.
     */
    public List<String> drr = new ArrayList<String>();

    private float dp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output Uri, because the activity can be recreated while the camera
        // app is in front, and the TAKE_PICTURE result still needs it.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Inflated into the base layout's layout_content container instead of being set with
        // setContentView.
        View v = LayoutInflater.from(this).inflate(R.layout.activity_case, null);
        ViewGroup layout = (ViewGroup) findViewById(R.id.layout_content);
        layout.addView(v, lp);
        // Paired with removeActivity in onDestroy.
        ActivityCollector.getInstance().addActivity(this);
        initView();
        initData();
    }

    private void initView() {
        setTitleText("个人病例");

        m_DragGridView = (DragGridView) findViewById(R.id.dragGridView);

        m_DragGridView.setImageClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each cell carries its list position as a string tag.
                int position = Integer.valueOf(v.getTag().toString());
                // The last item of caseList is the add button, so real images sit at indices 0 to
                // size-2.
                if (position == caseList.size() - 1) // 最后是添加按钮
                {
                    AddCasePraper();
                } else {
                    showProgressDialog();
                    MyApp.threadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the pool thread because loadImageSync blocks; it loads the
                            // first images before the browser opens.
                            prepareImage();
                            dismissProgressDialog();
                            List<String> list = new ArrayList<String>();
                            // Stops before the last item so that the add button is not sent as an
                            // image.
                            for (int i = 0; i < caseList.size() - 1; i++) {
                                EnCase en = caseList.get(i);
                                list.add(en.Image);
                            }
                            int[] location = {0, 0};
                            RelativeLayout head_layout = (RelativeLayout) findViewById(R.id.head_layout);
                            try {
                                // If this throws, location stays 0,0 and the height passed below
                                // is just the title bar's own height.
                                head_layout.getLocationOnScreen(location);
                            } catch (Exception e) {
                            }
                            Intent intent = new Intent(getApplicationContext(), PageBrowserActivity.class);
                            intent.putExtra("images", (Serializable) list);
                            // Bottom edge of the title bar on screen; for example, a bar at y 50
                            // with height 96 gives 146.
                            intent.putExtra("height", location[1] + head_layout.getHeight());
                            startActivity(intent);
                        }
                    });
                }
            }
        });

        // Starts outside edit mode; onClick flips this flag and the title text together.
        m_isEditing = false;
        setRightText("编辑", this);

    }

    private void initData() {
        m_caseBagId = getIntent().getStringExtra("caseBagId");
        GetListCase(m_caseBagId);
    }

    private void refreshData() {
        // The adapter wraps the same caseList instance, so AddCase and DeleteCase change the list
        // and then only call notifyDataSetChanged.
        adapter = new DragAdapter(this, caseList);
        adapter.setDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the delete icon is tapped and used after the user
                // confirms.
                final int position = Integer.valueOf(v.getTag().toString());
                View view = LayoutInflater.from(CaseActivity.this).inflate(R.layout.alert_dialog_text, null);
                mDialog = new DialogTwoButton(CaseActivity.this, view, "确定", "取消", new DialogFactory.DialogListener() {
                    @Override
                    public void click(String str) {
                        // Compared against the button labels passed above, so the labels and these
                        // strings must match.
                        if (str.equals("确定")) {
                            DeleteCase(position);
                            mDialog.dismiss();
                        }
                        if (str.equals("取消")) {
                            mDialog.dismiss();
                        }

                    }
                });
                mDialog.setTitle("是否要删除");
                mDialog.show();

            }
        });
        m_DragGridView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // Finishing an edit sends the current order to the server; starting one only
                // changes the mode and shows a hint dialog.
                if (m_isEditing) {//完成编辑
                    m_isEditing = false;
                    m_DragGridView.endEdit();
                    setRightText("编辑", this);
                    //更新病例
                    UpdateCase();
                } else {//编辑
                    m_isEditing = true;
                    m_DragGridView.beginEdit();
                    setRightText("完成", this);
                    View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text, null);
                    content_text = (TextView) view.findViewById(R.id.tips_tv);
                    mOneDialog = new DialogOneButton(this, view, "我知道了", new DialogFactory.DialogListener() {
                        @Override
                        public void click(String str) {
                            if (str.equals("我知道了")) {
                                mOneDialog.dismiss();
                            }
                        }
                    });
                    content_text.setText("在编辑状态下，您可以【删除】或者【编辑】病历图片");
                    mOneDialog.show();
                }
                break;
            default:
                break;
        }
    }

    //添加病例
    public void AddCasePraper() {
        new ActionSheetDialog(this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                imageChoose(1);
                            }
                        })
                .addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                imageChoose(2);
                            }
                        })
                .show();

    }

    public void imageChoose(int selectItem) {
        // Cleared so the next crop path lands at index 0.
        drr.clear();
        switch (selectItem) {
            case 1:
                photo();
                break;
            case 2:
                Intent pickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pickIntent, RESULT_LOAD_IMAGE);
                break;
            default:
                break;
        }
    }

    public void photo() {
        try {
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String sdcardPathDir = CommUtils.SDPATH2;
            File fileDir = new File(sdcardPathDir);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            // Named by the current milliseconds so that repeated shots get distinct files.
            File file = new File(sdcardPathDir + System.currentTimeMillis() + ".JPEG");
            // 指定调用相机拍照后照片的储存路径
            if (file != null) {
                // Kept in a field so that onActivityResult can pass it to the crop step for
                // TAKE_PICTURE.
                photoUri = Uri.fromFile(file);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(openCameraIntent, TAKE_PICTURE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            String base64HeadImage = "";
            switch (requestCode) {
                // 相机
                case TAKE_PICTURE:
                    // Camera and gallery both lead to the same crop step, which comes back with
                    // CUT_PHOTO_REQUEST_CODE.
                    startPhotoZoom(photoUri);
                    break;
                // 相册
                case RESULT_LOAD_IMAGE:
                    if (data != null) {
                        final Uri uri = data.getData();
                        if (uri != null) {
                            startPhotoZoom(uri);
                        }
                    }
                    break;
                // 相机、相册
                case CUT_PHOTO_REQUEST_CODE:
                    if (resultCode == RESULT_OK && data != null) {
                        // drr.get(0) is the crop output path recorded in startPhotoZoom.
                        Bitmap bitmap = Bimp.getLoacalBitmap(drr.get(0));
                        //添加画框,两个参数为像素
                        Bimp.createFramedPhoto(480, 480, bitmap, (int)(1.6f * dp));
                        // The cropped file is base64-encoded and uploaded to the current case bag.
                        base64HeadImage = CommUtils.imgToBase64(drr.get(0));
                        AddCase(m_caseBagId, base64HeadImage);
                    }
                    break;
            }
        }
    }

    // 正式编辑图片
    private void startPhotoZoom(Uri uri) {
        try {
            // 新建日期格式，可以根据自己的要求进行定义
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            // A 14-digit timestamp names the crop output file.
            String address = sDateFormat.format(new Date());
            if (!CommUtils.isFileExist("")) {
                CommUtils.createSDDir("");
            }
            // Recorded before the crop starts so that onActivityResult knows where the crop wrote
            // its output.
            drr.add(CommUtils.SDPATH + address + ".JPEG");
            Uri imageUri = Uri.parse("file://" + CommUtils.SDPATH + address + ".JPEG");
            // 调用系统中自带的图片剪裁
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            // 输出图片大小
            intent.putExtra("outputX", 480);
            intent.putExtra("outputY", 480);
            // The crop writes to imageUri, the same path just added to drr.
            intent.putExtra("output", imageUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(intent, CUT_PHOTO_REQUEST_CODE);
        } catch (IOException | ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void prepareImage() {
        if (caseList != null || caseList.size() - 1 > 0) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
            DisplayImageOptions options = Options.getDefaultListOptions();
            // Loads one image, or two when there are more than two real images; for example, 4
            // items (3 images plus the add button) gives 2, loading indices 0 and 1.
            int loadCount = 1;
            if (caseList.size() - 1 > 2) {
                loadCount = 2;
            }
            for (int index = 0; index < loadCount; index++) {
                imageLoader.loadImageSync(caseList.get(index).Image, options);
            }
        }
    }

    //获取病例列表
    private void GetListCase(final String caseBagId) {
        if (BaseHelper.hasInternet(CaseActivity.this)) {
            showProgressDialog();
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // Written on the pool thread and read in the runOnUiThread block; a null
                    // result leaves the grid unbound.
                    caseList = BzCase.GetListCase(caseBagId);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            if (caseList != null) {
                                refreshData();
                            }
                        }
                    });
                }
            });
        } else {
            dismissProgressDialog();
        }
    }

    //添加病例
    private void AddCase(final String caseBagId, final String imageData) {
        if (BaseHelper.hasInternet(CaseActivity.this)) {
            showProgressDialog();
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    commEntity = BzCase.AddCase(caseBagId, imageData);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            if (commEntity != null) {
                                if ("0000".equals(commEntity.resultCode)) {//添加成功
                                    EnCase entity = (EnCase) JSONHelper.deserialize(EnCase.class, commEntity.resultData);
                                    // Inserted before the last item so the add button stays at the
                                    // end; for example, with 3 images plus the add button the new
                                    // image lands at index 3.
                                    caseList.add(caseList.size() - 1, entity);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    ToastHelper.displayToastShort(getApplicationContext(), commEntity.resultMsg);
                                }
                            } else {
                                ToastHelper.displayToastShort(getApplicationContext(), "增加失败");
                            }
                        }
                    });
                }
            });
        } else {
            dismissProgressDialog();
        }
    }

    //删除病例
    private void DeleteCase(final int position) {
        // Read before the network call, so the id sent matches the item that was tapped.
        final EnCase entity = caseList.get(position);
        if (BaseHelper.hasInternet(CaseActivity.this)) {
            showProgressDialog();
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    commEntity = BzCase.DeleteCase(entity.CaseId);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            if (commEntity != null) {
                                if (commEntity.resultCode.equals("0000")) {//删除成功
                                    // The item is removed locally only after the server reports
                                    // 0000.
                                    caseList.remove(position);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    ToastHelper.displayToastShort(getApplicationContext(), commEntity.resultMsg);
                                }
                            } else {
                                ToastHelper.displayToastShort(getApplicationContext(), "删除失败");
                            }
                        }
                    });
                }
            });
        } else {
            dismissProgressDialog();
        }

    }

    // 更新病例
    private void UpdateCase() {
        final List<EnCase> list = new ArrayList<>();
        for (int i = 0; i < caseList.size(); i++) {
            EnCase en = caseList.get(i);
            // Items with a null or empty CaseId are skipped, but SortCode is the index in the full
            // list; for example, if items 0 and 2 are kept and item 1 is skipped, they get
            // SortCode 0 and 2.
            if (en.CaseId != null && en.CaseId.length() > 0) {
                en.SortCode = i;
                list.add(en);
            }
        }
        // Nothing is sent when offline or when no item has an id.
        if (BaseHelper.hasInternet(CaseActivity.this) && list.size() > 0) {
            showProgressDialog();
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    commEntity = BzCase.UpdateCase(list);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            if (commEntity != null) {
                                if (commEntity.resultCode.equals("0000")) {
                                    ToastHelper.displayToastShort(getApplicationContext(), "更新成功");
                                } else {
                                    ToastHelper.displayToastShort(getApplicationContext(), commEntity.resultMsg);
                                }
                            } else {
                                ToastHelper.displayToastShort(getApplicationContext(), "更新失败");
                            }
                        }
                    });
                }
            });
        } else {
            dismissProgressDialog();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved here so that onCreate can restore the camera Uri after the activity is recreated.
        outState.putParcelable("photoUri", photoUri);
    }

    @Override
    protected void onDestroy() {
        ActivityCollector.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
