/*
 * Displays one circle post: a caller binds an EnCircle through either setEnCircle overload, which
 * fills in the author, time, text, favourite icon, an image grid and an optional gift list. The
 * bound post, host activity and patient id are kept in fields that the click handler reads later.
 * The five-argument overload also keeps the row position and a removal callback. Favouriting and
 * unfavouriting run a BzCircle request on MyApp.threadPool and apply the result on the activity's
 * UI thread. The gift and comment areas open other screens for a result with request code 10007.
 */
package com.brateza.patient.view.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.mobile.util.ToastHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.CirclePhotoAdapter;
import com.brateza.patient.control.adapter.NineGridAdapter;
import com.brateza.patient.control.adapter.circle.CircleGiftAdapter;
import com.brateza.patient.control.adapter.circle.CollectCircleAdapter;
import com.brateza.patient.control.tool.Options;
import com.brateza.patient.control.tool.TimeUtil;
import com.brateza.patient.model.bz.BzCircle;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnCircle;
import com.brateza.patient.model.other.ImageMobel;
import com.brateza.patient.view.activity.ImageBrowserActivity;
import com.brateza.patient.view.activity.circle.CircleDetailsActivity;
import com.brateza.patient.view.activity.circle.GiftChooseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 圈子列表项的自定义布局
 *
 */
@SuppressLint("NewApi")
public class CircleItemView extends RelativeLayout implements View.OnClickListener {
    private final static String TAG = "CircleItemView";

    /**
     * Shared loader singleton; avatar loads use the options that each constructor takes from
     * Options.getDoctorListOptions().
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private Context mContext;
    private Activity mActivity;
    /**
     * Only the five-argument setEnCircle sets this; when it is non-null, a successful unfavourite
     * removes the row through it instead of updating the icon.
     */
    private CollectCircleAdapter.CircleClick listener;
    /**
     * Row index handed to listener when an unfavourite succeeds; it stays -1 unless the
     * five-argument setEnCircle sets it.
     */
    private int position = -1;
    public NineGridlayout ivMore;
    private NineGridAdapter adapter;
    private CircleImageView head_iv;
    RelativeLayout head_layout, collect_layout, thank_layout,
            comments_layout;
    TextView publish_time, un_tv, collect_tv, thank_tv;
    ImageView official_iv;
    TextView comments_tv;
    ExpandableTextView circle_content_tv;
    public ListViewForScrollView giftListView;
    private CircleGiftAdapter circleGiftAdapter;
    /**
     * Post currently bound; onClick and both favourite requests read it, so setEnCircle must run
     * before any click is handled.
     */
    private EnCircle circle;
    private CommEntity commEntity;
    /**
     * Sent with each favourite request; it is empty until setEnCircle supplies one.
     */
    private String patientId = "";

    public CircleItemView(Context context) {
        super(context);
        mContext = context;
        options = Options.getDoctorListOptions();
        init();
    }

    public CircleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        options = Options.getDoctorListOptions();
        init();
    }

    public CircleItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        options = Options.getDoctorListOptions();
        init();
    }

    /**
     * 初始化所有控件
     */
    private void init() {
        // With attachToRoot true, the layout's views become children of this view, and the
        // returned view is this one, so every lookup below searches them.
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.circle_item_view, this, true);
        head_layout = (RelativeLayout) view.findViewById(R.id.head_layout);
        collect_layout = (RelativeLayout) view.findViewById(R.id.collect_layout);
        thank_layout = (RelativeLayout) view.findViewById(R.id.thank_layout);
        comments_layout = (RelativeLayout) view.findViewById(R.id.comments_layout);
        circle_content_tv = (ExpandableTextView) view.findViewById(R.id.circle_content_tv);
        un_tv = (TextView) view.findViewById(R.id.un_tv);
        publish_time = (TextView) view.findViewById(R.id.time_tv);
        collect_tv = (TextView) view.findViewById(R.id.collect_tv);
        thank_tv = (TextView) view.findViewById(R.id.thank_tv);
        comments_tv = (TextView) view.findViewById(R.id.comments_tv);
        head_iv = (CircleImageView) view.findViewById(R.id.head_iv);
        // The background stays behind whatever avatar image the loader later sets.
        head_iv.setBackgroundResource(R.drawable.pic01);
        ivMore = (NineGridlayout) view.findViewById(R.id.iv_ngrid_layout);
        giftListView = (ListViewForScrollView) view.findViewById(R.id.gift_listview);

        initListener();
    }


    /**
     * head_iv clicks reach onClick but fall into its default branch; only the three layouts have
     * cases there.
     */
    private void initListener() {
        head_iv.setOnClickListener(this);
        collect_layout.setOnClickListener(this);
        thank_layout.setOnClickListener(this);
        comments_layout.setOnClickListener(this);
    }

    public void initValue() {
    }

    /**
     * 不消费任何触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            default:
                break;
        }
        // Returning false means this layout never claims a gesture itself, so touches its children
        // do not take are passed on to the parent view.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collect_layout:
                // The action follows the bound post's current flag: a favourited post is
                // unfavourited, otherwise it is favourited. The flag changes only once the request
                // succeeds.
                if (circle.getIsCollection()) {
                    DelCollectionCircleMessage();
                } else {
                    CollectCircleMessage();
                }

                break;
            case R.id.thank_layout:
                // Sends the post author's UserId as DoctorId, along with the post id, to the gift
                // picker.
                Intent intent1 = new Intent(mActivity,
                        GiftChooseActivity.class);
                intent1.putExtra("DoctorId", circle.UserId);
                intent1.putExtra("CircleMessageId", circle.CircleMessageId);
                mActivity.startActivityForResult(intent1, 10007);
                break;
            case R.id.comments_layout:
                Intent intent2 = new Intent(mActivity, CircleDetailsActivity.class);

                intent2.putExtra("enCircle", circle);

                // Uses the same request code 10007 as the gift screen, so the host activity gets
                // both results under one code.
                mActivity.startActivityForResult(intent2, 10007);
                break;
            default:
                break;
        }
    }

    /**
     * Binds a post without a row position or removal callback, leaving position and listener as
     * they were (-1 and null on a new view). On such a view, an unfavourite just resets the icon
     * and the flag.
     */
    public void setEnCircle(Activity activity, String patientId, EnCircle circle) {
        this.circle = circle;
        mActivity = activity;
        this.patientId = patientId;
        try {
            // Any failure while setting the content is logged, and the text is cleared.
            circle_content_tv.setText(circle.getContentData());
        } catch (Exception e) {
            e.printStackTrace();
            circle_content_tv.setText("");
        }
        un_tv.setText(circle.UserName);
        publish_time.setText(TimeUtil.isDiffTime(circle.CreateDate));
        imageLoader.displayImage(circle.HeadImg, head_iv, options);
        // The icon shows the flag at bind time; the favourite callbacks later swap it only while
        // this view still shows the same post.
        if (circle.getIsCollection()) {
            collect_tv.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.collect_secected),
                    null, null, null);
        } else {
            collect_tv.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.circle_collecttion),
                    null, null, null);
        }
        // ImageData is a comma-separated path list, optionally wrapped in one pair of square
        // brackets. Example: "[a.jpg,b.jpg]" loses its leading "[" and then its trailing "]",
        // splits into two entries and yields two 250x250 ImageMobel items. "[]" becomes "", whose
        // split gives one empty entry that is skipped, so the grid is hidden.
        if (!TextUtils.isEmpty(circle.getImageData())) {
            String imgPaths = circle.getImageData();
            if (imgPaths.substring(0, 1).equals("[")) {
                imgPaths = imgPaths.substring(1, imgPaths.length());
            }
            // The length check covers input that was just "[", which is empty after the first
            // strip.
            if (imgPaths.length() > 0 && imgPaths.substring(imgPaths.length() - 1, imgPaths.length())
                    .equals("]")) {
                imgPaths = imgPaths.substring(0, imgPaths.length() - 1);
            }
            final List<ImageMobel> image = new ArrayList<ImageMobel>();
            String[] ImageDatas = imgPaths.split(",");
            for (int i = 0; i < ImageDatas.length; i++) {
                // Skips empty pieces left by leading, trailing or doubled commas; the other
                // entries are kept untrimmed.
                if (ImageDatas[i].isEmpty()) {
                    continue;
                }
                ImageMobel item = new ImageMobel(ImageDatas[i].toString(), 250, 250);
                image.add(item);
            }
            handlerOneImage(image);
            ivMore.setVisibility(image.isEmpty() ? View.GONE : View.VISIBLE);
        } else {
            ivMore.setVisibility(View.GONE);
        }

        // A non-null gift list, even an empty one, gets a new adapter and a visible list; null
        // hides the list.
        if (circle.GiftList != null) {
            circleGiftAdapter = new CircleGiftAdapter(activity, circle.GiftList);
            giftListView.setAdapter(circleGiftAdapter);
            circleGiftAdapter.notifyDataSetChanged();
            giftListView.setVisibility(View.VISIBLE);
        } else {
            giftListView.setVisibility(View.GONE);
        }
    }

    /**
     * Same binding as the three-argument overload, and it also records the row position and
     * removal callback used when an unfavourite succeeds.
     */
    public void setEnCircle(Activity activity, String patientId, EnCircle circle, int position, CollectCircleAdapter.CircleClick listener) {
        this.circle = circle;
        mActivity = activity;
        this.patientId = patientId;
        this.position = position;
        this.listener = listener;
        try {
            circle_content_tv.setText(circle.getContentData());
        } catch (Exception e) {
            e.printStackTrace();
            circle_content_tv.setText("");
        }
        un_tv.setText(circle.UserName);
        publish_time.setText(TimeUtil.isDiffTime(circle.CreateDate));
        imageLoader.displayImage(circle.HeadImg, head_iv, options);
        if (circle.getIsCollection()) {
            collect_tv.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.collect_secected),
                    null, null, null);
        } else {
            collect_tv.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.circle_collecttion),
                    null, null, null);
        }
        // Parsed exactly as in the other overload, so "[]" again leaves an empty list and a hidden
        // grid.
        if (!TextUtils.isEmpty(circle.getImageData())) {
            String imgPaths = circle.getImageData();
            if (imgPaths.substring(0, 1).equals("[")) {
                imgPaths = imgPaths.substring(1, imgPaths.length());
            }
            if (imgPaths.length() > 0 && imgPaths.substring(imgPaths.length() - 1, imgPaths.length())
                    .equals("]")) {
                imgPaths = imgPaths.substring(0, imgPaths.length() - 1);
            }
            final List<ImageMobel> image = new ArrayList<ImageMobel>();
            String[] ImageDatas = imgPaths.split(",");
            for (int i = 0; i < ImageDatas.length; i++) {
                if (ImageDatas[i].isEmpty()) {
                    continue;
                }
                ImageMobel item = new ImageMobel(ImageDatas[i].toString(), 250, 250);
                image.add(item);
            }
            handlerOneImage(image);
            ivMore.setVisibility(image.isEmpty() ? View.GONE : View.VISIBLE);
        } else {
            ivMore.setVisibility(View.GONE);
        }

        if (circle.GiftList != null) {
            circleGiftAdapter = new CircleGiftAdapter(activity, circle.GiftList);
            giftListView.setAdapter(circleGiftAdapter);
            circleGiftAdapter.notifyDataSetChanged();
            giftListView.setVisibility(View.VISIBLE);
        } else {
            giftListView.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the grid adapter on every bind. A tapped cell opens ImageBrowserActivity with the
     * full list and the tapped index, started from the view's own context rather than mActivity.
     */
    private void handlerOneImage(final List<ImageMobel> image) {
        adapter = new CirclePhotoAdapter(mContext, image);
        ivMore.setAdapter(adapter);
        ivMore.setOnItemClickListerner(new NineGridlayout.OnItemClickListerner() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(mContext, ImageBrowserActivity.class);
                intent.putExtra("images", (Serializable) image);
                intent.putExtra("position", position);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Does nothing when BaseHelper reports no connection, not even a toast.
     */
    private void CollectCircleMessage() {
        if (BaseHelper.hasInternet(mActivity)) {
            // Snapshot of the post at click time. If the view is bound to another post before the
            // reply arrives, the new post's icon is left alone, but the original post's flag is
            // still set.
            final EnCircle target = circle;
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // Runs on the pool thread; UI work is posted back through runOnUiThread.
                    final CommEntity commEntity = BzCircle.CollectCircleMessage(patientId,
                            target.CircleMessageId);
                    mActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            // Success means a non-null reply whose resultCode is "0000". A null
                            // reply or any other code shows the failure toast and leaves the flag
                            // unchanged.
                            if (commEntity != null && "0000".equals(commEntity.resultCode)) {
                                ToastHelper.displayToastShort(mActivity, "收藏成功");
                                if (circle == target) {
                                    collect_tv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.collect_secected),
                                            null, null, null);
                                }
                                target.setIsCollection(true);
                            } else {
                                ToastHelper.displayToastShort(mActivity, "收藏失败");
                            }
                        }
                    });
                }
            });
        }
    }

    private void DelCollectionCircleMessage() {
        if (BaseHelper.hasInternet(mActivity)) {
            final EnCircle target = circle;
            // The listener and position are captured with the post, so the removal targets the row
            // that was clicked even if this view is bound again in the meantime.
            final CollectCircleAdapter.CircleClick targetListener = listener;
            final int targetPosition = position;
            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    final CommEntity commEntity = BzCircle.DelCollectionCircleMessage(patientId, target.CircleMessageId);
                    mActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            if (commEntity != null && "0000".equals(commEntity.resultCode)) {
                                ToastHelper.displayToastShort(mActivity, "取消收藏成功");
                                // With a callback (five-argument bind), the row is removed through
                                // it and neither the icon nor the flag changes. Without one, the
                                // icon and flag are reset, mirroring the favourite path.
                                if (targetListener != null) {
                                    targetListener.remove(targetPosition);
                                } else {
                                    if (circle == target) {
                                        collect_tv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.circle_collecttion),
                                                null, null, null);
                                    }
                                    target.setIsCollection(false);
                                }
                            } else {
                                ToastHelper.displayToastShort(mActivity, "取消失败");
                            }
                        }
                    });
                }
            });
        }
    }
}
