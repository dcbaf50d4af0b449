/*
 * A list row for a live session. setContent stores the hosting activity, the user id and the item,
 * then fills in the speaker, title, booking count, price and cover image. A tap on the container
 * opens OnliveDetailActivity for result with that item and user id, started from the activity's
 * showing page. setContent must run before any tap, since onClick uses the stored activity and
 * item.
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
import com.brateza.patient.model.entity.EnVideoOnlive;
import com.brateza.patient.view.video.activity.OnliveDetailActivity;

public class OnliveItemView extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "OnliveItemView";

    protected ImageLoader imageLoader;
    private DisplayImageOptions options;
    private RelativeLayout contain_relay;
    private ImageView image_iv;
    private TextView name_tv;
    private TextView title_tv;
    private TextView number_tv;
    private TextView money_tv;

    private EnVideoOnlive onlive;
    private Context mContext;
    private Activity mActivity;

    private String userId;

    /**
     * All three constructors do the same setup, with image options from Options.getListOptions,
     * and set the loader before init inflates the row.
     */
    public OnliveItemView(Context context) {
        super(context);
        this.mContext = context;
        this.options = Options.getListOptions();
        this.imageLoader = ImageLoader.getInstance();
        init();
    }

    public OnliveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.options = Options.getListOptions();
        this.imageLoader = ImageLoader.getInstance();
        init();
    }

    public OnliveItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        this.options = Options.getListOptions();
        this.imageLoader = ImageLoader.getInstance();
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.video_onlive_item_view, this, true);
        contain_relay = (RelativeLayout) view.findViewById(R.id.contain_relay);

        image_iv = (ImageView) view.findViewById(R.id.image_iv);

        name_tv = (TextView) view.findViewById(R.id.name_tv);
        title_tv = (TextView) view.findViewById(R.id.title_tv);
        money_tv = (TextView) view.findViewById(R.id.money_tv);
        number_tv = (TextView) view.findViewById(R.id.number_tv);

        initListener();
    }

    private void initListener() {
        // Only the container listens for taps; the image and texts have no listeners of their own.
        contain_relay.setOnClickListener(this);

    }

    /**
     * Returns false for every action, so the row itself never consumes a touch, and taps reach the
     * listener on contain_relay.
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
     * NewApi is suppressed because getFragments on the platform FragmentManager exists only from
     * API level 26.
     */
    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contain_relay:
                Fragment fragment = null;
                // Keeps the last fragment in the list that is not hidden, so when several are
                // showing, the last one wins.
                for (Fragment f : mActivity.getFragmentManager().getFragments())
                    if (!f.isHidden()) fragment = f;
                Intent intentAct = new Intent(mActivity,
                        OnliveDetailActivity.class);
                intentAct.putExtra("enVideoOnlive", onlive);
                intentAct.putExtra("userId", userId);
                // Starting through the showing page delivers the result to that fragment's
                // onActivityResult under request code 10026, the code FragmentOnlive handles.
                fragment.startActivityForResult(intentAct, 10026);
                break;
        }
    }

    public void setContent(Activity activity, String userId,
                           EnVideoOnlive onlive) {
        this.onlive = onlive;
        mActivity = activity;
        this.userId = userId;

        name_tv.setText(onlive.SpeakerName);
        title_tv.setText(onlive.Title);
        // The counts are concatenated with an empty string so that setText gets text rather than a
        // number.
        number_tv.setText(onlive.BookingNumber + "");
        money_tv.setText(onlive.Money + "");

        // The cover loads asynchronously into image_iv with the list options.
        imageLoader.displayImage(onlive.Image, image_iv, options);

    }

}
