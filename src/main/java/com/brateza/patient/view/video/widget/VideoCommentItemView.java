/*
 * A row for one comment on an on-demand video. setContent stores the hosting activity, the user
 * id, the list adapter and the comment, then shows the avatar, name, Base64-decoded text, time,
 * like and reply counts, and a delete control on the viewer's own comments. Taps are routed by
 * view id. Delete asks for confirmation in a two-button dialog and then calls the adapter, the
 * like control adds or removes a like through the adapter, and the reply control opens the comment
 * in the hosting VideoPlayActivity. setContent must run before any tap.
 */
package com.brateza.patient.view.video.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.video.VideoCommentItemAdapter;
import com.brateza.patient.control.tool.CommUtils;
import com.brateza.patient.control.tool.Options;
import com.brateza.patient.model.entity.EnVideoDemandComment;
import com.brateza.patient.view.dialog.DialogFactory;
import com.brateza.patient.view.dialog.DialogTwoButton;
import com.brateza.patient.view.video.activity.VideoPlayActivity;
import com.brateza.patient.view.widget.CircleImageView;

public class VideoCommentItemView extends RelativeLayout implements
        View.OnClickListener {
    private static final String TAG = "VideoCommentItemView";

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Set to the user list options and applied to the avatar.
     */
    private DisplayImageOptions options;
    private RelativeLayout contain_relay;
    private CircleImageView head_iv;
    private TextView un_tv;
    private TextView time_tv;
    private TextView delete_tv;
    private TextView content_tv;
    private TextView collect_tv;
    private TextView comments_tv;

    private EnVideoDemandComment enComment;
    private Context mContext;
    private Activity mActivity;

    private String userId;
    /**
     * The adapter that owns the list; delete and like changes go through it rather than being made
     * in this view.
     */
    private VideoCommentItemAdapter mAdapter;

    public VideoCommentItemView(Context context) {
        super(context);
        this.mContext = context;
        this.options = Options.getUserListOptions();

        init();
    }

    public VideoCommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.options = Options.getUserListOptions();

        init();
    }

    public VideoCommentItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        this.options = Options.getUserListOptions();

        init();
    }

    private void init() {
        // attachToRoot is true, so lookups go through the returned view, which holds the layout's
        // children.
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.video_video_detail_item_view, this, true);

        contain_relay = (RelativeLayout) view.findViewById(R.id.contain_relay);
        head_iv = (CircleImageView) view.findViewById(R.id.head_iv);
        un_tv = (TextView) view.findViewById(R.id.un_tv);
        time_tv = (TextView) view.findViewById(R.id.time_tv);
        delete_tv = (TextView) view.findViewById(R.id.delete_tv);
        content_tv = (TextView) view.findViewById(R.id.content_tv);
        collect_tv = (TextView) view.findViewById(R.id.collect_tv);
        comments_tv = (TextView) view.findViewById(R.id.comments_tv);

        initListener();
    }

    private void initListener() {
        // The container, delete, like and reply views all share this view as their click listener.
        contain_relay.setOnClickListener(this);

        delete_tv.setOnClickListener(this);
        collect_tv.setOnClickListener(this);
        comments_tv.setOnClickListener(this);

    }

    /**
     * Returns false for every action, so touches pass on, and the row acts only through its
     * children's listeners.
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
     * Kept in a field because the dialog's own listener must dismiss it, which works only once
     * this field is assigned.
     */
    private DialogTwoButton mDialog;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_tv:
                // The dialog body is a separate layout, and its tips_tv receives the question text
                // before show.
                View view = LayoutInflater.from(mActivity).inflate(
                        R.layout.alert_dialog_text, null);
                final TextView content_text = (TextView) view
                        .findViewById(R.id.tips_tv);

                // click receives the label of the pressed button: the first label confirms and the
                // second cancels.
                mDialog = new DialogTwoButton(mActivity, view, "确定", "取消",
                        new DialogFactory.DialogListener() {
                            @Override
                            public void click(String str) {
                                // Only the confirm label deletes. Both labels close the dialog,
                                // and any other string leaves it open.
                                if (str.equals("确定")) {
                                    mAdapter.deleteDemandComment(enComment);
                                    mDialog.dismiss();
                                }
                                if (str.equals("取消")) {
                                    mDialog.dismiss();
                                }
                            }
                        });
                mDialog.setTitle("提示");
                content_text.setText("是否要删除？");
                mDialog.show();
                break;
            case R.id.collect_tv:
                // IsLike 0 means not yet liked, so a tap adds a like; any other value removes it.
                if (enComment.IsLike == 0) {
                    mAdapter.addDemandCommentLike(enComment);
                } else {
                    mAdapter.deleteDemandCommentLike(enComment);
                }
                break;
            case R.id.comments_tv:
                // The cast requires the row to be hosted by VideoPlayActivity, which shows the
                // replies to this comment.
                VideoPlayActivity activity = (VideoPlayActivity) mActivity;
                activity.showCommentDetail(enComment);
                break;
        }
    }

    public void setContent(Activity activity, String userId,
                           VideoCommentItemAdapter adapter,
                           EnVideoDemandComment enComment) {
        this.enComment = enComment;
        mActivity = activity;
        this.mAdapter = adapter;
        this.userId = userId;
        // The avatar loads asynchronously into the circular image view.
        imageLoader.displayImage(enComment.UserImage, head_iv, options);
        un_tv.setText(enComment.UserName);
        un_tv.setText(enComment.UserName);
        String comment = "";
        try {
            // The comment is stored Base64-encoded, and the decoded bytes become a String in the
            // platform default charset. If decoding fails, the error is logged and the shown text
            // stays blank.
            comment = new String(Base64.decode(enComment.Comment.getBytes(), Base64.DEFAULT));
        } catch (Exception e) {
            Log.e(TAG, "Base64.decode Error" + e.getStackTrace());
        }

        content_tv.setText(comment);

        // The time is set only when CreateDate has text; CommUtils.isDiffTime turns it into the
        // displayed string.
        if (!TextUtils.isEmpty(enComment.CreateDate)) {
            time_tv.setText(CommUtils.isDiffTime(enComment.CreateDate));
        }
        // Delete shows only on the viewer's own comment. INVISIBLE rather than GONE keeps its
        // space, so the row layout does not shift.
        if (enComment.UserId.equals(userId)) {
            delete_tv.setVisibility(View.VISIBLE);
        } else {
            delete_tv.setVisibility(View.INVISIBLE);
        }
        // Counts are written only when above zero; otherwise the text from the layout stays.
        if (enComment.LikeNumber > 0) {
            collect_tv.setText(enComment.LikeNumber + "");
        }
        // A liked comment shows the selected icon to the left of the like count.
        if (enComment.IsLike == 1) {
            Drawable drawable = getResources().getDrawable(
                    R.drawable.collect_secected);
            // setBounds is needed because setCompoundDrawables draws with the drawable's current
            // bounds, unlike the variant that uses intrinsic bounds.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            collect_tv.setCompoundDrawables(drawable, null, null, null);

        }
        // The reply count follows the same rule: it is written only when above zero.
        if (enComment.AnswerNumber > 0) {
            comments_tv.setText(enComment.AnswerNumber + "");
        }

    }
}
