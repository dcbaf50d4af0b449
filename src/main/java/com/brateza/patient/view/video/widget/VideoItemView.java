/*
 * A list row for an on-demand video. setEnDemand stores the hosting activity, the user id and the
 * video, then fills in the uploader name, title, play count, price and cover image. A tap on the
 * container opens VideoDetailActivity with the video and user id. When the host is exactly
 * VideoCategoryActivity it is a plain start; otherwise it is a start for result from the
 * activity's showing page. setEnDemand must run before any tap.
 */
package com.brateza.patient.view.video.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.Options;
import com.brateza.patient.model.entity.EnVideoDemand;
import com.brateza.patient.view.video.activity.VideoCategoryActivity;
import com.brateza.patient.view.video.activity.VideoDetailActivity;

public class VideoItemView extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "VideoItemView";

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private RelativeLayout contain_relay;
    private ImageView image_iv;
    private TextView name_tv;
    private TextView title_tv;
    private TextView number_tv;
    private TextView money_tv;

    private EnVideoDemand demand;
    private Context mContext;
    private Activity mActivity;

    private String userId;

    /**
     * A row built in code uses the user list image options, while the two constructors used from
     * XML below use the default list options.
     */
    public VideoItemView(Context context) {
        super(context);
        this.mContext = context;
        this.options = Options.getUserListOptions();

        init();
    }

    public VideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.options = Options.getDefaultListOptions();

        init();
    }

    public VideoItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        this.options = Options.getDefaultListOptions();

        init();
    }

    private void init() {
        // attachToRoot is true, so the layout's views become children of this row.
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.video_video_item_view, this, true);

        contain_relay = (RelativeLayout) view.findViewById(R.id.contain_relay);

        image_iv = (ImageView) view.findViewById(R.id.image_iv);

        name_tv = (TextView) view.findViewById(R.id.name_tv);
        title_tv = (TextView) view.findViewById(R.id.title_tv);
        number_tv = (TextView) view.findViewById(R.id.number_tv);
        money_tv = (TextView) view.findViewById(R.id.money_tv);

        initListener();
    }

    private void initListener() {
        contain_relay.setOnClickListener(this);

    }

    /**
     * Returns false for every action, so taps reach only the container's listener.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                break;
            case MotionEvent.ACTION_MOVE:

                break;
            case MotionEvent.ACTION_UP:

                break;
        }
        return false;
    }

    /**
     * NewApi is suppressed for getFragments on the platform FragmentManager, which exists only
     * from API level 26.
     */
    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contain_relay:
                Intent intentAct = null;
                // This is an exact class match, so a subclass of VideoCategoryActivity takes the
                // fragment branch.
                if (mActivity.getClass() == VideoCategoryActivity.class) {
                    intentAct = new Intent(mActivity, VideoDetailActivity.class);
                    intentAct.putExtra("enDemand", demand);
                    intentAct.putExtra("userId", userId);
                    // No result is requested here, so the category screen gets no callback when
                    // the detail closes.
                    mActivity.startActivity(intentAct);
                } else {
                    // Elsewhere the detail is started from the showing page of R.id.child_fragment,
                    // so its onActivityResult gets request code 10027.
                    Fragment fragment = null;
                    // The last fragment in the list that is not hidden is taken as the showing
                    // page.
                    for (Fragment f : mActivity.getFragmentManager().getFragments())
                        if (!f.isHidden()) fragment = f;
                    intentAct = new Intent(mActivity, VideoDetailActivity.class);
                    intentAct.putExtra("enDemand", demand);
                    intentAct.putExtra("userId", userId);
                    fragment.startActivityForResult(intentAct, 10027);
                }
                break;
        }
    }

    public void setEnDemand(Activity activity, String userId,
                            EnVideoDemand demand) {
        this.demand = demand;
        mActivity = activity;
        this.userId = userId;
        name_tv.setText(demand.UserName);
        title_tv.setText(demand.Name);
        number_tv.setText(demand.PlayNumber);
        // The price is concatenated with an empty string so that setText gets text, not a number.
        money_tv.setText(demand.Money + "");
        // The cover loads asynchronously with the options the constructor chose.
        imageLoader.displayImage(demand.Image, image_iv, options);

    }

}
