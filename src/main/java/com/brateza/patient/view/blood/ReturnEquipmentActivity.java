/*
 * Lets the user return a rented device by entering the courier company and tracking number,
 * attaching one or two photos, and submitting the return. On creation, a background request
 * fetches the courier list. The handler turns that list into matching name and code arrays, which
 * feed the company popup. Each photo comes from the camera or gallery and then goes through a crop
 * activity, so drr, imageId and imageName must stay in step across the activity results.
 * Confirming the return uploads every photo on the thread pool, builds their public URLs, calls
 * the return service, and shows a success dialog on the UI thread.
 */
package com.brateza.patient.view.blood;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.app.MyApp;
import com.mobile.app.SysContext;
import com.mobile.util.BaseHelper;
import com.mobile.util.Bimp;
import com.mobile.util.JSONHelper;
import com.mobile.util.ToastHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.CommUtils;
import com.brateza.patient.control.tool.DataTime;
import com.brateza.patient.model.bz.BzBlood;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.view.activity.BaseActivity;
import com.brateza.patient.view.blood.entiy.EnSeardhLogistic;
import com.brateza.patient.view.diagnostic.EnECG.EnEcg;
import com.brateza.patient.view.diagnostic.OrderManagementActivity;
import com.brateza.patient.view.dialog.DialogFactory;
import com.brateza.patient.view.dialog.DialogOneButton;
import com.brateza.patient.view.dialog.DialogTwoButton;
import com.brateza.patient.view.widget.ActionSheetDialog;

import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 功能：血压计归还界面
 */

public class ReturnEquipmentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Header labels showing the order start time, today's date, and the days left or overdue.
     */
    private TextView tv_start_time,tv_currdate,tv_user_date;
    private Button btn_return;
    private GridView grid_list;
    private BloodImageAdapt bloodImageAdapt;
    private RelativeLayout rela_company,rel_image1,rel_image2,rel_logistics_single_number;
    private CommEntity commEntity;
    /**
     * Courier list parsed from the server response; handleMessage copies it into item and
     * itemVlua.
     */
    private List<EnSeardhLogistic> enSeardhLogistic;
    private CompanyAdapet companyAdapet;
    private EnEcg enEcg;
    private PopupWindow popupWindow;
    /**
     * Courier code sent as BackShipperCode; it is set only when a row is picked in the company
     * popup, never by typing in edi_company.
     */
    private String vlua;
    private EditText edi_company,edi_tracking_number;
    private DialogTwoButton mLineUpDialog;
    private DialogOneButton dialogOneButton;
    /**
     * Courier display names and their codes, filled at the same index, so item[i] and itemVlua[i]
     * describe one courier; both stay null until the list has loaded.
     */
    private String [] item;
    private String [] itemVlua;
    /**
     * Public URLs of the first and second uploaded photos, passed to the return service; image2 is
     * empty when only one photo is sent.
     */
    private String image1;
    private String image2;
    /**
     * Set by uploadFile when any upload throws; it is reset before the upload loop and read once
     * the loop ends, so a single failed photo blocks the whole submission.
     */
    private volatile boolean uploadFailed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output Uri, so a capture result can still be found if the activity
        // was recreated while the camera app was in front.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
        setContentView(R.layout.activity_return_equipment);
        // Starts the courier fetch before the views exist; its result only reaches item through
        // the handler, so an early popup simply shows no list.
        SearchLogistic();
        intView();
        intDate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photoUri", photoUri);
    }

    private void intView() {
        tv_start_time = (TextView)findViewById(R.id.tv_start_time);
        btn_return = (Button)findViewById(R.id.btn_return);
        grid_list = (GridView)findViewById(R.id.grid_list);
        tv_currdate = (TextView)findViewById(R.id.tv_currdate);
        tv_user_date = (TextView)findViewById(R.id.tv_user_date);
        edi_company = (EditText)findViewById(R.id.edi_company);
        edi_tracking_number = (EditText)findViewById(R.id.edi_tracking_number);

        rela_company = (RelativeLayout)findViewById(R.id.rela_company);
        rel_logistics_single_number = (RelativeLayout)findViewById(R.id.rel_logistics_single_number);
        btn_return.setOnClickListener(this);
        rela_company.setOnClickListener(this);
        edi_company.setOnClickListener(this);

        rel_logistics_single_number.setOnClickListener(this);
    }

    private void intDate() {
        setTitleText("设备租用订单");
        // The order passed in by the caller supplies the start time, the reset time and the order
        // id; the code assumes the extra is present.
        enEcg = (EnEcg) getIntent().getSerializableExtra("enEcg");
        tv_start_time.setText("起始时间：" + enEcg.FetchTime);
        bloodImageAdapt = new BloodImageAdapt(this, imageId, mListener);
        grid_list.setAdapter(bloodImageAdapt);
        grid_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // Positions at or past the number of stored photos open the photo source sheet,
                // while taps on existing photos do nothing here; imageId is initialised at
                // declaration, so the null test never fires.
                if (imageId == null || position >= imageId.size()) {
                    AddCasePraper();
                }
            }
        });
        datetime();
    }
    /**
     * Shows the current date and how many whole days remain until the order's reset time, or how
     * many days it is overdue.
     */
    private void datetime(){
        String resetTime=enEcg.getResetTime();
        String currentDate= DataTime.getCurrentDate();
        tv_currdate.setText("当前时间："+currentDate);
        long  resettime=DataTime.getStringToDate(resetTime);
        long  currentdate=DataTime.getStringToDate(currentDate);
        // The difference is divided by 86,400,000, treating it as milliseconds; Java long division
        // truncates toward zero, so 2.7 days left shows 2, and 0.5 days overdue gives 0 and is
        // shown as 0 days remaining rather than overdue.
        long  userdate=(resettime-currentdate)/(24*60*60*1000);
        if (userdate>=0){
            tv_user_date.setText("剩余"+userdate+"天可使用");
        }else{
            // Negated so that, for example, a reset time 3 days past shows an overdue length of 3
            // instead of -3.
            long  userdate2=(-userdate);
            tv_user_date.setText("超出时长"+userdate2+"天");
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_company://快递公司

                // Both the company row and the company field open the same courier popup, anchored
                // under the tapped view.
                showWindow(v);
                break;
            case  R.id.edi_company:
                showWindow(v);
                break;
            case R.id.btn_return://确认归还

                // Returning first asks for confirmation; validation and upload happen only after
                // the user confirms.
                isCancleOrder();
                break;
        }
    }


    /**
     * Offers camera or gallery; both choices end in startPhotoZoom, whose crop result adds the
     * photo to the grid.
     */
    public void AddCasePraper() {
        new ActionSheetDialog(this)
                .builder()
                .setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem("拍照",
                        ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                imageChoose(1);
                            }
                        })
                .addSheetItem("从手机相册选择",
                        ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                imageChoose(2);

                            }
                        }).show();
    }

    public void imageChoose(int selectItem) {
        // drr is emptied so that startPhotoZoom's add leaves exactly one path, which the crop
        // result then reads as drr.get(0).
        drr.clear();
        switch (selectItem) {
            case 1: // 拍照

                photo();
                break;
            case 2: // 从相册中选择

                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, RESULT_LOAD_IMAGE);
                break;
            default:
                break;
        }

    }

    // 拍照
    public void photo() {
        try {
            Intent openCameraIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            String SDPATH2 = CommUtils.SDPATH2;
            File file1 = new File(SDPATH2);
            if (!file1.exists()) {
                file1.mkdirs();
            }
            // The capture file is named by the current millisecond time, so each shot gets its own
            // file in SDPATH2.
            File file = new File(SDPATH2 + System.currentTimeMillis() + ".JPEG");
            if (file != null) {

                // Kept in a field because the camera writes to EXTRA_OUTPUT and onActivityResult
                // must know that location.
                photoUri = Uri.fromFile(file);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(openCameraIntent, TAKE_PICTURE);
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Request codes that let onActivityResult tell camera, gallery and crop results apart.
     */
    private static final int TAKE_PICTURE = 0;
    private static final int RESULT_LOAD_IMAGE = 1;

    private static final int CUT_PHOTO_REQUEST_CODE = 2;
    private Uri photoUri;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            Bitmap bitmap;
            switch (requestCode) {
                case TAKE_PICTURE: // 相机
                    // The camera result is read from photoUri rather than from the returned
                    // intent, since the image was written to the Uri given as EXTRA_OUTPUT.
                    Uri uri = photoUri;
                    startPhotoZoom(uri);
                    break;

                case RESULT_LOAD_IMAGE: // 相册
                    if (data != null) {
                        uri = data.getData();
                        if (uri != null){
                            startPhotoZoom(uri);
                        }

                    }
                    break;
                case CUT_PHOTO_REQUEST_CODE:
                    if (resultCode == RESULT_OK && data != null) {
                        // drr.get(0) is the crop output path that startPhotoZoom added; it is the
                        // path shown and later uploaded.
                        bitmap=Bimp.getLoacalBitmap(drr.get(0));
                        bitmap=Bimp.createFramedPhoto(480,480,bitmap, (int) (1.6f * dp));
                        CommUtils.imgToBase64(drr.get(0));
                        // imageId holds file paths and imageName holds the timestamp names, at the
                        // same index; deletion and upload both rely on the two lists staying
                        // aligned.
                        imageId.add(drr.get(0));
                        imageName.add(address);
                        bloodImageAdapt.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }
    
    private String address;
    /**
     * drr holds the pending crop output path; imageId and imageName hold the accepted photos'
     * paths and names.
     */
    public List<String> drr = new ArrayList<String>();
    public List<String> imageId = new ArrayList<String>();
    public List<String> imageName =new ArrayList<>();
    public BloodImageAdapt.MyClickListener mListener = new BloodImageAdapt.MyClickListener() {
        @Override
        public void myOnClick(int position, View v) {

            // Removes the tapped photo from both parallel lists, name first and then path, so
            // later uploads pair the right file with the right name.
            String str =imageName.get(position);

            imageName.remove(str);
            String str1 = imageId.get(position);
            imageId.remove(str1);
            bloodImageAdapt.notifyDataSetChanged();
        }
    };
    private float dp;

    private void startPhotoZoom(Uri uri) {
        try {
            //保存经过裁剪的图

            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
             // A 14-digit timestamp, to the second, names the cropped file; it also becomes the
             // upload filename and part of the image URL sent with the return.
             address = sDateFormat.format(new Date());
            if (!CommUtils.isFileExist("")) {
                CommUtils.createSDDir("");
            }
            // The output path is recorded before the crop starts; the crop result handler reads it
            // back as drr.get(0).
            drr.add(CommUtils.SDPATH + address + ".JPEG");
            String cutName = address + ".JPEG";
            Uri imageUri = Uri.parse("file://" + CommUtils.SDPATH + cutName);

            //创建intent 设置uri类型和类型
            Intent intent = new Intent("com.android.camera.action.CROP");
            // The crop activity writes a 480 by 480 JPEG to imageUri; if no app handles the crop
            // action, ActivityNotFoundException is caught and nothing is added.
            intent.setDataAndType(uri, "image/*");
            //设置输出
            intent.putExtra("crop", "true");
            intent.putExtra("outputX", 480);
            intent.putExtra("outputY", 480);
            intent.putExtra("output", imageUri);//指定图片输出地址
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());//输出图片格式
            startActivityForResult(intent, CUT_PHOTO_REQUEST_CODE);
        } catch (IOException | ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Posts one file as multipart form data to the SaveFile endpoint, under part name file1 with
     * the given name plus .JPEG. It runs on a worker thread and reports failure only through
     * uploadFailed.
     */
    private void uploadFile(String imageId, String name) {
        String fileName = name + ".JPEG";
        File file = new File(imageId);
        String end = "\r\n";
        String twoHyphens = "--";
        String boundary = "*****";
        HttpURLConnection con = null;
        DataOutputStream ds = null;
        FileInputStream fStream = null;
        InputStream is = null;
        try {
            URL url = new URL(SysContext.getServerURL() + "/ECGChat/SaveFile");
            con = (HttpURLConnection) url.openConnection();
            /** 允许Input、Output，不使用Cache */
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            /** 设置传送的method = POST */
            con.setRequestMethod("POST");
            /** setRequestProperty */
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("Charset", "UTF-8");
            // The boundary set here must match the one written around the file part below, or the
            // server cannot split the body.
            con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            con.setRequestProperty("Content-Length", "file.length()");
            ds = new DataOutputStream(con.getOutputStream());
            // The body is an opening boundary line, a Content-Disposition header, a blank line,
            // the raw file bytes read in 1024-byte chunks, then a closing boundary ending in two
            // hyphens.
            ds.writeBytes(twoHyphens + boundary + end);
            ds.writeBytes("Content-Disposition: form-data; " + "name=\"file1\";filename=\"" + fileName + "\"" + end);
            ds.writeBytes(end);
            /** 取得文件的FileInputStream */
            fStream = new FileInputStream(file);
            /** 设置每次写入1024bytes */
            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];
            int length = -1;
            /** 从文件读取数据至缓冲区 */
            while ((length = fStream.read(buffer)) != -1) {
                /** 将资料写入DataOutputStream中 */
                ds.write(buffer, 0, length);
            }
            Log.e("上传录音", "uploadFile: " + ds);
            ds.writeBytes(end);
            ds.writeBytes(twoHyphens + boundary + twoHyphens + end);
            /** close streams */
            fStream.close();
            ds.flush();
            /** 取得Response内容 */
            is = con.getInputStream();
            // The response is read byte by byte and cast to char only to log it; its content does
            // not affect success, which depends only on no exception being thrown.
            int ch;
            StringBuffer b = new StringBuffer();
            while ((ch = is.read()) != -1) {
                b.append((char) ch);
            }
            Log.e("上传成功", "uploadFile: " + b);
            {
                /** 关闭DataOutputStream */
                ds.close();
                return;
            }
        } catch (Exception e) {
            // Any exception, from connecting to reading the response, marks the batch failed, and
            // the loop in isCancleOrder still goes on to the remaining photos.
            uploadFailed = true;
            Log.e("上传失败", "uploadFile: " + e);
        } finally {
            // Streams and the connection are released on every path; closeQuietly skips nulls left
            // by an early failure.
            closeQuietly(fStream);
            closeQuietly(ds);
            closeQuietly(is);
            if (con != null) {
                con.disconnect();
            }
        }
    }
    /**
     * Closes a stream if present and ignores close errors, so cleanup in finally cannot hide the
     * original outcome.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
    /**
     * Shows the courier list in a focusable popup aligned to the right edge, with its top at the
     * bottom of the clicked view, and dims the activity window while it is open.
     */
    private void showWindow(View parent) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.list_popu_company, null);
        ListView lv_appointment = (ListView) view.findViewById(R.id.list_companyinfo);
        //设置ListView的内容

        if (item != null) {
            // Until the courier list arrives, item is null and the previous adapter, or none at
            // all, is kept, so the popup shows an empty list.
            companyAdapet = new CompanyAdapet(this, item);
        }
        lv_appointment.setAdapter(companyAdapet);
        //设置弹窗的width、height
        popupWindow = new PopupWindow(view, CommUtils.Dip2Px(this,150), CommUtils.Dip2Px(this,300),  true);
        //设置进出动画
        popupWindow.setAnimationStyle(R.style.Popup_right);
        //设置为可点击
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        //设置点击屏幕其它地方弹出框消失
        popupWindow.setOutsideTouchable(true);
        //设置背景
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_drag_content));
        //设置好参数之后再show
        //根据坐标弹出
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        int x = location[0];
        // Only the vertical position is used: the popup's top is placed at the bottom edge of the
        // clicked view.
        int y = location[1] + parent.getHeight();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the whole activity window to half opacity; the dismiss listener below restores it
        // to 1.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);

        popupWindow.showAtLocation((View) findViewById(R.id.edi_company),
                Gravity.RIGHT|Gravity.TOP, 0, y);
        //监听弹窗隐藏，回复透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        //监听listview的点击
        lv_appointment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (popupWindow != null) {
                    //隐藏弹窗
                    popupWindow.dismiss();
                    // The shown name and the code sent to the server come from the same index,
                    // which keeps the field and vlua consistent.
                    edi_company.setText(item[position]);
                    vlua  = itemVlua[position];
                }
            }
        });
    }
    /**
     * Fetches the courier list on the thread pool when a network is available; with no network, or
     * any result code other than 0000, item stays null.
     */
    public void SearchLogistic() {
        if (BaseHelper.hasInternet(this)) {// true 网络可用
            MyApp.threadPool.execute(new Runnable() {

                @Override
                public void run() {
                    commEntity = BzBlood.SearchLogisticShipperCode();
                    if (commEntity.resultCode.equals("0000")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Parsing runs on the UI thread before posting message 100, so the
                                // handler always sees the list already assigned.
                                enSeardhLogistic=JSONHelper.deserializeArray(EnSeardhLogistic.class, commEntity.resultData);
                                handler.sendEmptyMessage(100);
                            }
                        });

                    }
                }
            });
        }
    }
    /**
     * Submits the return with the order id, tracking number, courier code and the two image URLs,
     * then shows the success dialog or a failure toast on the UI thread.
     */
    public void sureResetBloodPressure(final String orderid,final  String BackLogisticsCode,final String BackShipperCode,
                                       final String BackImage1,final String BackImage2) {
        if (BaseHelper.hasInternet(this)) {// true 网络可用

            MyApp.threadPool.execute(new Runnable() {

                @Override
                public void run() {
                    commEntity = BzBlood.sureResetBloodPressure(orderid,BackLogisticsCode,BackShipperCode,BackImage1,BackImage2);
                    // The response is copied into a final local so the UI runnable checks this
                    // call's result, not whatever commEntity holds by then.
                    final CommEntity result = commEntity;

                   runOnUiThread(new Runnable() {
                       @Override
                       public void run() {
                           // Success means a non-null result with code 0000; anything else,
                           // including a null response, shows the retry toast.
                           if (result != null && "0000".equals(result.resultCode)) {
                               SuccssReturn();
                           } else {
                               ToastHelper.displayToastShort(ReturnEquipmentActivity.this, "归还失败，请稍后重试");
                           }
                       }
                   });
                }
            });
        }
    }


    /**
     * Created during activity construction on the main thread, so handleMessage runs there and can
     * safely assign the arrays the popup reads.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
               case 100:
                   // Both arrays are sized from the same list and filled in one loop, which keeps
                   // names and codes paired by index.
                   item=new String[enSeardhLogistic.size()];
                   itemVlua=new String[enSeardhLogistic.size()];
                   for (int i=0;i<enSeardhLogistic.size();i++){
                        EnSeardhLogistic enSeardhLogistic = ReturnEquipmentActivity.this.enSeardhLogistic.get(i);
                       item[i]=enSeardhLogistic.getText();
                       itemVlua[i] = enSeardhLogistic.getValue();

                   }
                    break;
            }

        }
    };
    /**
     * Shows a one-button dialog confirming the return; its button opens the order management
     * screen and then dismisses the dialog.
     */
    private void SuccssReturn() {
        View  view1 = LayoutInflater.from(this).inflate( R.layout.alert_dialog_text, null);
        TextView lineup_content_text = (TextView)view1.findViewById(R.id.tips_tv);
        dialogOneButton = new DialogOneButton(this, view1, "朕知道了",
                new DialogFactory.DialogListener() {
                    @Override
                    public void click(String message) {
                        if (message.equals("朕知道了")) {
                            Intent      intent=new Intent(ReturnEquipmentActivity.this, OrderManagementActivity.class);
                            startActivity(intent);
                            dialogOneButton.dismiss();

                        }
                    }
                });
        dialogOneButton.setTitle("归还成功");
        lineup_content_text.setText("我们收到设备后将在3个工作日内将押金返还到您的安康账户");
        dialogOneButton.show();
    }
    /**
     * Asks the user to confirm the return; on confirmation it validates the courier fields and
     * photos, then uploads and submits.
     */
    private void isCancleOrder() {
        View  view1 = LayoutInflater.from(this).inflate(   R.layout.alert_dialog_text, null);
         TextView  lineup_content_text = (TextView) view1
                 .findViewById(R.id.tips_tv);
         mLineUpDialog = new DialogTwoButton(this, view1,
                "确定", "取消", new DialogFactory.DialogListener() {
            @Override
            public void click(String message) {
                if (message.equals("确定")) {
                    final String mDesc = edi_tracking_number.getText().toString();
                    final String mDesc1 = edi_company.getText().toString();
                    // Both the tracking number and the company text must be non-empty before any
                    // photo check or upload happens.
                    if (!mDesc.equals("") && !mDesc1.equals("")&&mDesc != null&& mDesc1 != null) {

                        if (imageId.size() == 0) {
                            ToastHelper.displayToastShort(ReturnEquipmentActivity.this, "请上传当前设备及配件照片，照片缺失可能导致归还失败");
                        } else {
                            // Snapshots of both lists are taken so that deleting a photo on the UI
                            // thread during the upload cannot change what the worker iterates or
                            // how names pair with files.
                            final List<String> ids = new ArrayList<String>(imageId);
                            final List<String> names = new ArrayList<String>(imageName);
                            MyApp.threadPool.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // Uploads run one after another on a single worker, so the
                                    // flag reflects every photo in this batch.
                                    uploadFailed = false;
                                    for (int i=0;i<ids.size();i++){
                                        String image = ids.get(i);
                                        String name = names.get(i);
                                        uploadFile(image,name);
                                    }
                                    final boolean failed = uploadFailed;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (failed) {
                                                ToastHelper.displayToastShort(ReturnEquipmentActivity.this, "照片上传失败，请重试");
                                                return;
                                            }
                                            // With one photo, only image1 is set; with two, both
                                            // are set; with more than two, neither branch runs and
                                            // the fields keep whatever they held before.
                                            if (ids.size()==1){
                                                // A server URL that ends in /api has that suffix
                                                // replaced by /upload/, then the name and .JPEG are
                                                // appended. A URL without that ending is left
                                                // unchanged and the name is appended straight to it.
                                                image1=SysContext.getServerURL().replaceAll("/api$", "/upload/")+names.get(0)+".JPEG";
                                                image2 = "";
                                            }else if (ids.size()==2){
                                                image1=SysContext.getServerURL().replaceAll("/api$", "/upload/")+names.get(0)+".JPEG";
                                                image2=SysContext.getServerURL().replaceAll("/api$", "/upload/")+names.get(1)+".JPEG";

                                            }
                                            Log.e("传图片", "image1===" + image1);

                                            String BackLogisticsCode=edi_tracking_number.getText().toString();
                                            // The tracking number is read again here rather than
                                            // reused from mDesc, so edits made during the upload
                                            // are what get sent.
                                            sureResetBloodPressure(enEcg.getOrderId(),BackLogisticsCode,vlua,image1,image2);
                                        }
                                    });
                                }
                            });

                        }


                    } else {
                        ToastHelper.displayToastShort(ReturnEquipmentActivity.this, "物流信息不能为空");
                    }

                    // The confirm dialog closes once the check has run, whether validation failed
                    // or the upload has started.
                    mLineUpDialog.dismiss();
                }
                if (message.equals("取消")){
                    mLineUpDialog.dismiss();
                }
            }
        });
         mLineUpDialog.setTitle("安康提示");
         lineup_content_text.setText("是否确认归还设备");
         mLineUpDialog.show();

             }
}
