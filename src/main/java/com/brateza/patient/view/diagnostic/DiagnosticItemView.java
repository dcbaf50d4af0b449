/*
 * Renders one diagnostic entry as a row. The layout ecg_diagnostic_item is inflated into this
 * view, and setDiagnostic fills it from an enDiagnosticMeet record: title, message, avatar,
 * patient name, a time-of-day label and a grid of one or two ECG images. Tapping a grid cell opens
 * ImageBrowserActivity on that image list at the tapped position. setDiagnostic must be called
 * after construction, because init only looks up the views. The static date helpers parse the
 * record's CreateDate and reformat it to hours and minutes.
 */
package com.brateza.patient.view.diagnostic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.Options;
import com.brateza.patient.model.other.ImageMobel;
import com.brateza.patient.view.activity.ImageBrowserActivity;
import com.brateza.patient.view.blood.EcgPhotoAdatet;
import com.brateza.patient.view.diagnostic.EnECG.enDiagnosticMeet;
import com.brateza.patient.view.widget.CircleImageView;
import com.brateza.patient.view.widget.ExpandableTextView;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("NewApi")
public class DiagnosticItemView extends RelativeLayout implements
        View.OnClickListener {
    private static final String TAG = "CircleItemView";
    private  DiagnosticAdapiet mAdapter;
    private  Context  context;
    private Context mActivity;
    private DiagnosticAdapiet diagnosticAdapiet;
    private enDiagnosticMeet enDiagnosticMeet;
    private String headImg;
    private String patientName;
    private boolean isFirst;


    //标题
    private TextView tv_diagnostic_title;
    //时间
    private TextView tv_check_time;
    //发表者姓名
    private TextView tv_patient_name;
    //诊断的症状
    private TextView tv_diagnostic_diagnostic;
    //头像
    private CircleImageView head_iv;


    private ImageView official_iv;

    private TextView publish_time;


    public GridView ivMore;
    private ExpandableTextView circle_content_tv;
    RelativeLayout head_layout,comments_layout,forwarding_layout;
    private EcgPhotoAdatet ecgPhotoAdatet;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private String myUserId = "";
    private String doctorName = "";
    private Context mContext;

    private DisplayImageOptions options;

    public DiagnosticItemView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public DiagnosticItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Options come from the shared user-list settings and are used when the avatar is
        // displayed in setDiagnostic.
        options = Options.getUserListOptions();
        init();
    }

    public DiagnosticItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        options = Options.getUserListOptions();
        init();
    }

    private void init() {
        // Inflating with attachToRoot true adds the layout as children of this view, so the
        // returned view is this and the lookups below search the inflated children.
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.ecg_diagnostic_item, this, true);
        tv_diagnostic_title = (TextView) view.findViewById(R.id.tv_diagnostic_title);
        tv_check_time = (TextView) view.findViewById(R.id.tv_check_time);
        tv_patient_name = (TextView) view.findViewById(R.id.tv_patient_name);
        tv_diagnostic_diagnostic = (TextView) view.findViewById(R.id.tv_diagnostic_diagnostic);
        head_iv = (CircleImageView) view.findViewById(R.id.head_iv);
        ivMore = (GridView) view.findViewById(R.id.iv_ngrid_layout);
    }

    public void initValue() {
    }

    public CircleImageView getHead_iv() {
        return head_iv;
    }

    /**
     * Returning false for every action means this view never consumes touches; after an unconsumed
     * ACTION_DOWN the rest of the gesture is not delivered here, so taps go to the parent and to
     * child views instead.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 显示图片列表，点击后进入图片浏览
     *
     */
    private void handlerOneImage(final List<ImageMobel> image) {
        // A new adapter is built on every call, so rebinding a recycled row replaces the previous
        // images instead of adding to them.
        ecgPhotoAdatet = new EcgPhotoAdatet(mContext, image);
        ivMore.setAdapter(ecgPhotoAdatet);
        ivMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The whole list, not just the tapped item, is passed so the browser can page
                // through every image starting at position; the Serializable cast relies on the
                // list being an ArrayList, as setDiagnostic builds it.
                Intent intent = new Intent(mContext,
                        ImageBrowserActivity.class);
                intent.putExtra("images", (Serializable) image);
                intent.putExtra("position", position);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Binds one record to the row. context and diagnosticAdapiet are only stored here; the views
     * are filled straight from the record and from the headImg and patientName arguments.
     */
    public void setDiagnostic(Context context, enDiagnosticMeet enDiagnosticMeet,DiagnosticAdapiet diagnosticAdapiet,String headImg,String patientName,boolean isFirst) {
        this.context = context;
        this.enDiagnosticMeet = enDiagnosticMeet;
        this.diagnosticAdapiet = diagnosticAdapiet;
        // Only the stored field gets the fixed base-address prefix; the avatar load below uses the
        // headImg argument as passed.
        this.headImg = "http://www.patient-portal.example/" + headImg;
        this.patientName = patientName;
        this.isFirst = isFirst;

        // Null or empty titles become an empty string, so a recycled row never keeps the previous
        // record's title.
        tv_diagnostic_title.setText(TextUtils.isEmpty(enDiagnosticMeet.Title) ? "" : enDiagnosticMeet.Title);

        if (null == enDiagnosticMeet.Message) {

            tv_diagnostic_diagnostic.setText("");
        } else {
            // Concatenating with the empty string turns whatever Message holds into its string
            // form.
            tv_diagnostic_diagnostic.setText("" + enDiagnosticMeet.Message);
        }
        imageLoader.displayImage(headImg, head_iv, options);
        //发表者姓名
        tv_patient_name.setText(patientName);
        // CreateDate is read as yyyy-MM-dd HH:mm:ss and only the time of day is shown, e.g. a
        // stored time part of 14:05:30 displays as 14:05.
        long time = getStringToDate(enDiagnosticMeet.CreateDate);
        String stringTime = getDateToString(time);
        tv_check_time.setText(stringTime);
        final String imgPhth = enDiagnosticMeet.ImagePath;
        // The grid always gets the first image, even when ImagePath is empty, and gets a second
        // one only when ImagePath2 is non-empty, so it holds one or two cells.
        List<ImageMobel> image = new ArrayList<ImageMobel>();
        ImageMobel item = new ImageMobel(imgPhth, 250, 500);
        image.add(item);
        if (!TextUtils.isEmpty(enDiagnosticMeet.ImagePath2)) {
            ImageMobel item2 = new ImageMobel(enDiagnosticMeet.ImagePath2, 250, 500);
            image.add(item2);
        }
        handlerOneImage(image);
        ivMore.setVisibility(View.VISIBLE);

    }

    /**
     * Parses in the device's default time zone; if the text does not match the pattern, the
     * ParseException is printed and the current time from the initial new Date() is returned
     * instead.
     */
    public static long getStringToDate(String dateString) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        try{
            date = dateFormat.parse(dateString);
        } catch(ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * Formats milliseconds as 24-hour HH:mm in the default time zone and drops the date, so
     * entries from different days at the same minute look identical.
     */
    public static String getDateToString(long time)
    {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
        return sf.format(d);
    }
}
