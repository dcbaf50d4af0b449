/*
 * Plays an on-demand video and shows its paged comment list, with a slide-in panel for one
 * comment's replies, likes and reply box. onCreate wires views, then listeners, then data, because
 * initData fills header widgets created in initView and the listeners need both list views; it
 * then logs a play record. Every network call runs on MyApp.threadPool and comes back to the UI
 * thread through runOnUiThread or handler messages 100 and 101, which merge a fetched page into
 * dataList or answerDataList. Playback is set up again on each resume, seeks once to the position
 * saved for this patient and keeps saving the position as it changes; pause stops it and destroy
 * releases it.
 */
package com.brateza.patient.view.video.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.mobile.util.JSONHelper;
import com.mobile.util.ToastHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.video.VideoCommentAnswerItemAdapter;
import com.brateza.patient.control.adapter.video.VideoCommentItemAdapter;
import com.brateza.patient.control.tool.ActivityCollector;
import com.brateza.patient.control.tool.CommUtils;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.control.tool.Options;
import com.brateza.patient.model.bz.BzPatient;
import com.brateza.patient.model.bz.BzVideo;
import com.brateza.patient.model.bz.BzVideoPlay;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnPatient;
import com.brateza.patient.model.entity.EnVideoDemand;
import com.brateza.patient.model.entity.EnVideoDemandAnswer;
import com.brateza.patient.model.entity.EnVideoDemandComment;
import com.brateza.patient.view.dialog.DialogTwoButton;
import com.brateza.patient.view.widget.CircleImageView;
import com.ucloud.player.widget.v2.UVideoView;
import com.tordarex.uvoddemo.ucloud.ui.UPlayer;

import java.util.ArrayList;
import java.util.List;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

/**
 * 视频播放
 *
 */
public class VideoPlayActivity extends Activity implements UVideoView.Callback , View.OnClickListener  {

    /**
     * What value posted to uiHandler from onResume, so that initPlayer runs on a later pass of the
     * message loop rather than inside onResume itself.
     */
    private static final int MSG_INIT_PLAY = 0;
    /**
     * Values stored under tag_edit_text_type on the reply box: TAG_COMMENT sends the reply to the
     * open comment's author, TAG_ANSWER to the author of a tapped reply.
     */
    private static int TAG_COMMENT = 0;
    private static int TAG_ANSWER = 1;

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private View headView;

    /**
     * Comments shown in the main list; refresh clears it, each fetched page is appended, and its
     * size is the offset for the next page.
     */
    private List<EnVideoDemandComment> dataList;
    /**
     * Latest page fetched on the worker thread and read by handler message 100; null means the
     * request failed, an empty list means there are no more items.
     */
    private List<EnVideoDemandComment> commentList;
    private ZrcListView listView;
    /**
     * Comment whose replies panel is open; getListAnswer pages by its id and addCommentAnswer adds
     * to its AnswerNumber.
     */
    private EnVideoDemandComment enComment;
    private VideoCommentItemAdapter mAdapter;
    private VideoCommentAnswerItemAdapter mAnswerAdapter;
    /**
     * Records whether the pending fetch was a refresh or a load-more, so the handler calls the
     * matching completion method on the list view.
     */
    private boolean myRefresh ;
    private boolean myRefreshAnswer ;
    private LayoutInflater layoutInflater;
    private EnVideoDemand enDemand;
    private String patientId;
    private EnPatient enPatient;
    private DisplayImageOptions options;
    /**
     * Paging window for comments: offset is the index of the first item to ask for and limit the
     * page size, so with 10 comments loaded the next request asks for items 10 to 19.
     */
    private int offset = 0;
    private int limit = 10;
    private int offsetAnswer = 0;
    private int limitAnswer = 10;

    private CircleImageView head_iv;

    private TextView un_tv;

    private TextView time_tv;

    private TextView name_tv;

    private TextView description_tv;

    private CircleImageView my_head_iv;

    private EditText send_text;

    private TextView send_btn;

    /**
     * Set after a refresh brings at least one comment and cleared by refresh; loadMore does
     * nothing while it is false.
     */
    private boolean isContinue = false;
    private TextView content_text;

    UPlayer mPlayer;
    /**
     * Last position passed to pCallback, so a repeated position is not stored again.
     */
    private int oldPosition= 0;

    UVideoView.DefinitionType defaultDefinition;
    List<UVideoView.DefinitionType> definitions;
    /**
     * Set on the first event 1 and never cleared, so the saved position is sought at most once per
     * activity instance.
     */
    private boolean firstPlay = false;
    /**
     * Saved playback position for this video and patient, read in initPlayer and used by onEvent.
     */
    private int seek = 0;

    /**
     * Replaced by the video's own Url in initData, before onResume first sets up the player.
     */
    private String mUri = "http://mediademo.ufile.ucloud.com.cn/ucloud_promo_140s.mp4";

    /**
     * Created on the UI thread, so its messages are handled there.
     */
    private Handler uiHandler = new UiHandler();

    private DialogTwoButton dlg;

    Button add_doctor_btn;


    /**
     * Receives playback positions from the player and stores each new one as this patient's
     * progress for the video, which getVideoProgress later returns as the resume point.
     */
    private UPlayer.PositionCallback pCallback = new UPlayer.PositionCallback() {
        @Override
        public void onPosition(int position) {
            if (oldPosition != position) {
                oldPosition = position;

                if((position % 5000) < 5000){
                    BzVideoPlay.getInstance().insertVideoProgress(enDemand.VideoDemandId,patientId,position);
                }
            }
        }
    };
    /**
     * Registered in initView and unregistered in onDestroy; on a connectivity change it shows a
     * long toast when no network is active.
     */
    private BroadcastReceiver mNetworkStateListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager.getActiveNetworkInfo();
                // A null active network means the device has no connection at all.
                if (info == null) {
                    Toast.makeText(context, getString(R.string.error_current_network_disconnected), Toast.LENGTH_LONG).show();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_activity_video_play);
        // Adds this activity to the shared activity list; onDestroy removes it again.
        ActivityCollector.getInstance().addActivity(this);
        // Keeps the screen on while this activity is showing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Order matters: initData writes into header views created here and initListener needs
        // both list views; addPlayRecord reads enDemand, which initData sets.
        initView();
        initListener();
        initData();
        addPlayRecord();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Looks up views, builds the comment header and registers the network receiver; the replies
     * panel header is inflated later, in initData.
     */
    private void initView() {
        layoutInflater = LayoutInflater.from(this);
        listView = (ZrcListView) findViewById(R.id.zListView);
        answerListView = (ZrcListView) findViewById(R.id.zAnswerListView);
        answer_rl = (RelativeLayout) findViewById(R.id.answer_rl);
        headView = initHeadView();
        answer_send_ll = (LinearLayout) findViewById(R.id.answer_send_ll);
        answer_send_text = (EditText) findViewById(R.id.answer_send_text);
        answer_send_btn = (TextView) findViewById(R.id.answer_send_btn);
        answer_send_btn.setOnClickListener(this);

        // The player widget from the layout; it is only configured later, in initPlayer.
        mPlayer = (UPlayer) findViewById(R.id.video_main_view);

        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Paired with the unregisterReceiver call in onDestroy.
        this.registerReceiver(mNetworkStateListener, filter);
    }

    /**
     * Reads the video from the intent extra "enDemand", which must be present since its fields are
     * read at once, fills the header, sets up both pull-to-refresh lists and starts the first
     * comment load.
     */
    private void initData() {
        dataList = new ArrayList<>();
        options = Options.getUserListOptions();
        enDemand = (EnVideoDemand) getIntent().getSerializableExtra("enDemand");

        LocalDataManager.getInstance();
        // Patient id from local storage; every request below sends it as the acting user.
        patientId = LocalDataManager.getPatientId(this);

        enPatient =  LocalDataManager.getInstance().getEnPatient(this);

        // The player is set up in onResume after this, so it plays the video's own address.
        mUri = enDemand.Url;

        imageLoader.displayImage(enDemand.UserImage, head_iv, options);
        un_tv.setText(enDemand.UserName);
        time_tv.setText("点播量：" + enDemand.PlayNumber);
        name_tv.setText(enDemand.Name);
        description_tv.setText("简介：" + enDemand.Description );
        imageLoader.displayImage(enPatient.HeadImg, my_head_iv,options);

        // Hides the add-doctor button when the video has no speaker id; Speaker must not be null
        // here.
        if(enDemand.Speaker.isEmpty()){
            add_doctor_btn.setVisibility(View.GONE);
        }

        // This header shows the comment being answered; setAnswerHeadContent fills it when a
        // comment is opened.
        answerListView.addHeaderView(initAnswerHeadView());

        listView.addHeaderView(headView);

        SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(0xff0066aa);
        header.setCircleColor(0xff33bbee);
        listView.setHeadable(header);
        // 设置加载更多的样式（可选）
        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(0xff33bbee);
        listView.setFootable(footer);
        listView.setItemAnimForTopIn(R.anim.topitem_in);
        listView.setItemAnimForBottomIn(R.anim.bottomitem_in);
        // mAdapter is null on first create, so the adapter is bound here to dataList, the same
        // list that later pages are appended to.
        if (mAdapter == null) {


            mAdapter = new VideoCommentItemAdapter(this, patientId, dataList);
            listView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
        // Fires the refresh listener, which calls refresh() and loads the first page.
        listView.refresh();

        answerListView.setHeadable(header);
        answerListView.setFootable(footer);
        answerListView.setItemAnimForTopIn(R.anim.topitem_in);
        answerListView.setItemAnimForBottomIn(R.anim.bottomitem_in);
        // answerDataList is not yet created here; showCommentDetail makes a fresh list and handler
        // message 101 passes it to this adapter through updateListView.
        if (mAnswerAdapter == null) {


            mAnswerAdapter = new VideoCommentAnswerItemAdapter(this, patientId, answerDataList);
            answerListView.setAdapter(mAnswerAdapter);
            mAnswerAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Inflates the main list header with the video details, the patient's own avatar, the comment
     * box and the add-doctor button, keeping the widgets in fields for initData.
     */
    private View initHeadView() {
        View head_view = layoutInflater.inflate(R.layout.video_video_detail_header,null);
        head_iv = (CircleImageView) head_view.findViewById(R.id.head_iv);
        un_tv = (TextView) head_view.findViewById(R.id.un_tv);
        time_tv = (TextView) head_view.findViewById(R.id.time_tv);
        name_tv = (TextView) head_view.findViewById(R.id.name_tv);

        description_tv = (TextView) head_view.findViewById(R.id.description_tv);

        my_head_iv = (CircleImageView) head_view.findViewById(R.id.my_head_iv);
        send_text = (EditText) head_view.findViewById(R.id.send_text);
        send_btn = (TextView) head_view.findViewById(R.id.send_btn);

        add_doctor_btn = (Button) head_view.findViewById(R.id.add_doctor_btn);
        add_doctor_btn.setOnClickListener(this);
        send_btn.setOnClickListener(this);


        return head_view;
    }
    TextView head_close_tv;
    ImageView head_head_iv;
    TextView head_un_tv;
    TextView head_time_tv;
    TextView head_content_tv;
    TextView head_collect_tv;
    TextView head_comments_tv;
    RelativeLayout answer_rl;
    LinearLayout answer_send_ll;
    EditText answer_send_text;
    TextView answer_send_btn;
    private ZrcListView answerListView;
    private List<EnVideoDemandAnswer> answerList;
    private List<EnVideoDemandAnswer> answerDataList;
    /**
     * Inflates the replies panel header; its like and comments views get their comment as a tag
     * from setAnswerHeadContent, which onClick reads back.
     */
    private View initAnswerHeadView() {
        View head_view = layoutInflater.inflate(R.layout.video_video_answer_header,null);
        head_close_tv = (TextView) head_view.findViewById(R.id.close_tv);
        head_head_iv = (ImageView) head_view.findViewById(R.id.head_iv);
        head_un_tv = (TextView) head_view.findViewById(R.id.un_tv);
        head_time_tv = (TextView) head_view.findViewById(R.id.time_tv);
        TextView head_delete_tv = (TextView) head_view.findViewById(R.id.delete_tv);
        head_content_tv = (TextView) head_view.findViewById(R.id.content_tv);
        head_collect_tv = (TextView) head_view.findViewById(R.id.collect_tv);
        head_comments_tv = (TextView) head_view.findViewById(R.id.comments_tv);
        head_close_tv.setOnClickListener(this);

        head_comments_tv.setOnClickListener(this);
        head_collect_tv.setOnClickListener(this);

        return head_view;
    }
    /**
     * Shows one comment in the replies header and points the reply box at that comment's author.
     * The comment text is stored Base64-encoded and decoded to a String here. The like view's icon
     * and label follow IsLike, where 1 means liked. Both action views are tagged with the comment
     * so onClick knows which one to act on. It is called again after each like change to redraw.
     */
    private void setAnswerHeadContent(EnVideoDemandComment enComment){

        imageLoader.displayImage(enComment.UserImage, head_head_iv,options);
        answer_send_text.setHint("回复：" + enComment.UserName);
        answer_send_text.setTag(R.id.tag_edit_text_comment,enComment);
        answer_send_text.setTag(R.id.tag_edit_text_type,TAG_COMMENT);
        head_un_tv.setText(enComment.UserName);
        head_time_tv.setText(CommUtils.isDiffTime(enComment.CreateDate));
        head_content_tv.setText(new String(Base64.decode(enComment.Comment.getBytes(), Base64.DEFAULT)));
        if(enComment.IsLike ==1){
            Drawable drawable= getResources().getDrawable(R.drawable.collect_secected);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            head_collect_tv.setCompoundDrawables(drawable, null, null, null);
            head_collect_tv.setText("取消点赞");

        }else{
            Drawable drawable= getResources().getDrawable(R.drawable.collect);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            head_collect_tv.setCompoundDrawables(drawable, null, null, null);
            head_collect_tv.setText("点赞");

        }

        head_collect_tv.setTag(enComment);
        head_comments_tv.setTag(enComment);
    }
    /**
     * Pulling down on either list refreshes from the start; reaching its end loads the next page.
     */
    private void initListener() {
        listView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                refresh();
            }
        });
        listView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                loadMore();
            }
        });

        answerListView.setOnItemClickListener(answerItemListener);
        answerListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                refeshAnswer();
            }
        });
        answerListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                loadMoreAnswer();
            }
        });
    }
    /**
     * Tapping a reply points the reply box at that reply's author: the type tag becomes TAG_ANSWER
     * and the reply is stored, while the comment tag stays on the open comment. Any exception,
     * such as a position outside the list, is caught and ignored.
     */
    private ZrcListView.OnItemClickListener answerItemListener = new ZrcListView.OnItemClickListener() {

        @Override
        public void onItemClick(ZrcListView parent,View view,int position, long id) {

            try{

                if(answerDataList.size()>0){
                    EnVideoDemandAnswer answer = (EnVideoDemandAnswer)answerDataList.get(position);

                    answer_send_text.setHint("回复："+ answer.UserName);
                    answer_send_text.setTag(R.id.tag_edit_text_type,TAG_ANSWER);
                    answer_send_text.setTag(R.id.tag_edit_text_answer,answer);
                    answer_send_text.beginBatchEdit();
                }

            }catch (Exception e){
            }
        }
    };
    /**
     * Registers this activity for player events and positions, sets the path from mUri and reads
     * the saved seek position; the number arguments are passed as the player expects. It runs on
     * every resume through uiHandler.
     */
    private void initPlayer() {
        if (mPlayer != null) {
            mPlayer.init(this);
            mPlayer.registerCallback(this);
            mPlayer.registerPositionCallback(pCallback);
            mPlayer.setRatio(0);
            mPlayer.setDecoder(1);
            mPlayer.setVideoPath(mUri);

            mPlayer.setScreenOriention(4);
            seek = getVideoProgress();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this,"视频详情");
        //if video playing but onPause call, then stop video
        if (mPlayer.isInPlaybackState()) {
            mPlayer.stop(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this,"视频详情");
        if (mPlayer != null) {
            // Posts the setup instead of calling initPlayer directly, so it runs after onResume
            // returns.
            uiHandler.sendEmptyMessage(MSG_INIT_PLAY);

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {

        super.onStart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first leaves fullscreen and consumes the key; otherwise it stops the player and
        // finishes the activity, and the key still goes on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mPlayer.isFullscreen()) {
                mPlayer.toggleScreenStyle();
                return true;
            }
            mPlayer.stop(true);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Player event callback: only code 1 is handled, and only its first arrival seeks to the
     * position read in initPlayer.
     */
    @Override
    public void onEvent(int what, String message) {
        switch (what) {
            case 1:
                if (!firstPlay) {
                    firstPlay = true;
                    //seek start time
                    mPlayer.seekTo(seek);

                }
                break;
            default:
                break;
        }
    }

    private int getVideoProgress(){
        // Reads the saved position of this video for this patient.
        return BzVideoPlay.getInstance().getVideoProgressSeek(enDemand.VideoDemandId,patientId);
    }
    @Override
    public void onClick(View v) {

        // One handler for every clickable view, chosen by view id.
        switch (v.getId()){
            case R.id.send_btn:
                String content = send_text.getText().toString();
                // Empty text is ignored; otherwise the comment is sent, and the box is cleared and
                // the keyboard hidden before the reply arrives.
                if(!TextUtils.isEmpty(content)){

                    addDemandComment(content);

                    send_text.setText("");
                    hideSoftInputFromWindow(v);
                }

                break;

            case R.id.collect_tv:

                // The tag was set by setAnswerHeadContent, so this is the comment shown in the
                // replies header; IsLike 1 means the like is removed.
                EnVideoDemandComment enDemand = (EnVideoDemandComment)v.getTag();
                if(enDemand.IsLike ==1){
                    deleteDemandCommentLike(enDemand);
                }else{
                    addDemandCommentLike(enDemand);

                }

                break;
            case R.id.comments_tv:

                // Points the reply box back at the comment's author, which undoes any earlier tap
                // on a reply.
                EnVideoDemandComment enComment = (EnVideoDemandComment)v.getTag();
                answer_send_text.setHint("回复：" + enComment.UserName);
                answer_send_text.setTag(R.id.tag_edit_text_comment,enComment);
                answer_send_text.setTag(R.id.tag_edit_text_type,TAG_COMMENT);
                answer_send_text.beginBatchEdit();


                break;
            case R.id.answer_send_btn:
                String answerContent = answer_send_text.getText().toString();
                if(!TextUtils.isEmpty(answerContent)){

                    // The reply always belongs to the open comment's thread; only the addressee
                    // depends on the type tag.
                    EnVideoDemandComment enComment1 = (EnVideoDemandComment)answer_send_text.getTag(R.id.tag_edit_text_comment);

                    // The tag holds a boxed Integer, which is turned to text and parsed back to
                    // compare with TAG_COMMENT.
                    int type = Integer.valueOf(answer_send_text.getTag(R.id.tag_edit_text_type).toString());
                    if(type == TAG_COMMENT){
                        // The patient is the sender, with user type 2, and the comment's author is
                        // the addressee.
                        addCommentAnswer(enComment1.VideoDemandId,enComment1.VideoDemandCommentId,patientId,2,enComment1.UserId,enComment1.UserType,answerContent);

                    }else{
                        EnVideoDemandAnswer enAnswer = (EnVideoDemandAnswer)answer_send_text.getTag(R.id.tag_edit_text_answer);
                        addCommentAnswer(enComment1.VideoDemandId,enComment1.VideoDemandCommentId,patientId,2,enAnswer.UserId,enAnswer.UserType,answerContent);
                    }

                    // Resets the box to reply to the comment, so the next send goes to its author
                    // unless another reply is tapped.
                    answer_send_text.setText("");
                    answer_send_text.setTag(R.id.tag_edit_text_type,TAG_COMMENT);
                    answer_send_text.setHint("回复：" + enComment1.UserName);
                    hideSoftInputFromWindow(v);

                }

                break;

            case R.id.close_tv:
                hideCommentDetail();
                break;
            case R.id.add_doctor_btn: {
                // Uses the field enDemand, not the local of the same name in the like case, and
                // passes the speaker id and the patient's UserName.
                AddDoctor(this.enDemand.Speaker,enPatient.UserName);
            }

            break;
            default:
                break;

        }


    }
    /**
     * Restarts paging from zero; isContinue stays false until the first page arrives, which blocks
     * load-more in the meantime.
     */
    public void refresh() {

        if(dataList!=null){
            dataList.clear();
        }
        offset= 0;
        isContinue = false;
        getListDemandComment(true);
    }
    private void loadMore() {
        // Does nothing until a refresh has returned at least one comment.
        if(isContinue) {
            getListDemandComment(false);
        }
    }
    /**
     * Same as refresh but for replies, and with no guard, so loadMoreAnswer always fetches.
     */
    private void refeshAnswer() {

        if(answerDataList!=null){
            answerDataList.clear();
        }
        offsetAnswer= 0;
        getListAnswer(true);
    }
    private void loadMoreAnswer() {
        getListAnswer(false);
    }
    /**
     * Runs player setup on the UI thread when MSG_INIT_PLAY arrives.
     */
    private class UiHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INIT_PLAY:

                    initPlayer();

                    break;
                default:
                    break;
            }
        }

    }
    /**
     * Opens the replies panel for a comment: it creates an empty answer list, fills the header,
     * shows the panel, then refreshes to load the first page.
     */
    public void showCommentDetail(EnVideoDemandComment enComment){
        this.enComment = enComment;
        answerDataList = new ArrayList<EnVideoDemandAnswer>();
        setAnswerHeadContent(enComment);

        answer_rl.setVisibility(View.VISIBLE);
        answerListView.refresh();
    }
    public void hideCommentDetail(){
        // Only hides the panel; the loaded replies and enComment stay until another comment is
        // opened.
        answer_rl.setVisibility(View.GONE);
    }

    /**
     * 获得评论列表数据
     */
    public void getListDemandComment(final boolean isRefresh) {
        myRefresh = isRefresh;
        if (BaseHelper.hasInternet(this)) {

            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {

                    // The offset is taken from the list size on the worker thread, so with 20
                    // comments loaded a load-more asks for items from index 20.
                    if (isRefresh) {
                        offset = 0;
                    } else {
                        if (dataList != null) {
                            offset = dataList.size();
                        }
                    }
                    // The result goes into commentList, and message 100 hands it to the UI thread,
                    // where the handler merges it.
                    commentList = BzVideo.getListDemandComment(patientId,enDemand.VideoDemandId,offset, limit);
                    handler.sendEmptyMessage(100);
                }
            });

        } else if (isRefresh) {
            // Offline, the pending refresh ends as a failure or the load-more is stopped, so the
            // loading indicator does not keep spinning.
            listView.setRefreshFail("加载失败");
        } else {
            listView.stopLoadMore();
        }
    }
    /**
     * Sends a new comment in the background; with no connection nothing is sent and nothing is
     * shown. On result code "0000" the returned resultData is parsed into a comment and put at the
     * top of the list.
     */
    public void addDemandComment(final String content) {

        if (BaseHelper.hasInternet(this)) {

            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {


                    final CommEntity commEntity = BzVideo.addDemandComment(enDemand.VideoDemandId,patientId,2,content);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (commEntity != null && "0000".equals(commEntity.resultCode)) {

                                ToastHelper.displayToastShort(VideoPlayActivity.this, "评论成功");
                                EnVideoDemandComment entitiy = (EnVideoDemandComment)JSONHelper.deserialize(EnVideoDemandComment.class,commEntity.resultData);
                                dataList.add(0,entitiy);
                                mAdapter.updateListView(dataList);

                            } else {
                                ToastHelper.displayToastShort(VideoPlayActivity.this, "评论失败");
                            }
                        }
                    });

                }
            });

        }
    }
    /**
     * Loads one page of replies for enComment into answerList and posts message 101; the flag and
     * offset work as in getListDemandComment.
     */
    public void getListAnswer(final boolean isRefresh) {
        myRefreshAnswer = isRefresh;
        if (BaseHelper.hasInternet(this)) {

            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {

                    if (isRefresh) {
                        offsetAnswer = 0;
                    } else {
                        if (answerDataList != null) {
                            offsetAnswer = answerDataList.size();
                        }
                    }
                    answerList = BzVideo.getListAnswer(patientId,enComment.VideoDemandCommentId,offsetAnswer, limitAnswer);
                    handler.sendEmptyMessage(101);
                }
            });

        } else if (isRefresh) {
            answerListView.setRefreshFail("加载失败");
        } else {
            answerListView.stopLoadMore();
        }
    }
    /**
     * Posts a reply; on success the parsed reply goes to the top of the replies, the open
     * comment's AnswerNumber goes up by one, and the main list is redrawn so the new count shows.
     */
    public void addCommentAnswer(final String demandId,final String commentId,final String userId,final int userType,final String toUserId,final int toUserType,final String content) {

        if (BaseHelper.hasInternet(this)) {

            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {


                    final CommEntity commEntity = BzVideo.addAnswer(demandId,  commentId, userId,  userType,  toUserId,  toUserType,  content);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (commEntity != null && "0000".equals(commEntity.resultCode)) {

                                ToastHelper.displayToastShort(VideoPlayActivity.this, "回答成功");
                                EnVideoDemandAnswer entitiy = (EnVideoDemandAnswer)JSONHelper.deserialize(EnVideoDemandAnswer.class,commEntity.resultData);
                                answerDataList.add(0,entitiy);
                                mAnswerAdapter.updateListView(answerDataList);
                                enComment.AnswerNumber++;
                                mAdapter.updateListView(dataList);

                            } else {
                                ToastHelper.displayToastShort(VideoPlayActivity.this, "回答失败");
                            }
                        }
                    });

                }
            });

        }
    }
    /**
     * Likes a comment in the background; on success it marks the comment liked, adds one to
     * LikeNumber, and redraws the replies header and the main list.
     */
    public void addDemandCommentLike(final EnVideoDemandComment entity) {

        if (BaseHelper.hasInternet(this)) {

            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {

                    CommEntity commEntity = BzVideo.addDemandCommentLike(patientId, entity.VideoDemandCommentId);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (commEntity != null && "0000".equals(commEntity.resultCode)) {
                                    entity.IsLike = 1;
                                    entity.LikeNumber = entity.LikeNumber + 1;
                                    setAnswerHeadContent(entity);

                                    mAdapter.updateListView(dataList);
                            } else {
                                ToastHelper.displayToastShort(VideoPlayActivity.this, "点赞失败");
                            }
                        }
                    });

                }
            });

        }
    }
    /**
     * The reverse of addDemandCommentLike: on success it clears IsLike and takes one from
     * LikeNumber.
     */
    public void deleteDemandCommentLike(final EnVideoDemandComment entity) {

        if (BaseHelper.hasInternet(this)) {

            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {

                    CommEntity commEntity =  BzVideo.deleteDemandCommentLike(patientId, entity.VideoDemandCommentId);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (commEntity != null && "0000".equals(commEntity.resultCode)) {
                                    entity.IsLike = 0;
                                    entity.LikeNumber = entity.LikeNumber - 1;
                                    setAnswerHeadContent(entity);

                                    mAdapter.updateListView(dataList);
                            } else {
                                ToastHelper.displayToastShort(VideoPlayActivity.this, "取消点赞失败");
                            }
                        }
                    });

                }
            });

        }
    }
    /**
     * Logs one play of this video for the patient on each onCreate; only a failure is shown to the
     * user.
     */
    public void addPlayRecord(){
        if (BaseHelper.hasInternet(this)) {

            MyApp.threadPool.execute(new Runnable() {
                @Override
                public void run() {

                    final CommEntity commEntity = BzVideo.addPlayRecord(enDemand.VideoDemandId, patientId,2);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {



                            if (commEntity == null || !"0000".equals(commEntity.resultCode)) {
                                ToastHelper.displayToastShort(VideoPlayActivity.this, "添加播放记录失败");
                            }
                        }
                    });

                }
            });

        }
    }
    /**
     * Adds the video's speaker to the patient's contacts. The button is disabled while the request
     * runs and enabled again only on failure, so after success it stays disabled; on failure the
     * server's message is shown when there is one.
     */
    private void AddDoctor(final String docotrId,final String patientPhone) {
        if (BaseHelper.hasInternet(this)) {
            add_doctor_btn.setEnabled(false);
            MyApp.threadPool.execute(new Runnable() {

                @Override
                public void run() {
                    final CommEntity commEntity = BzPatient.SetUserRelationship(docotrId, patientPhone);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (commEntity != null && "0000".equals(commEntity.resultCode)) {

                                if (add_doctor_btn != null) {

                                    ToastHelper.displayToastShort(VideoPlayActivity.this, "您已添加主讲医师至通讯录，可随时发起健康咨询");
                                }
                            } else {
                                if (commEntity != null) {
                                    ToastHelper.displayToastShort(VideoPlayActivity.this, commEntity.resultMsg);
                                }
                                add_doctor_btn.setEnabled(true);
                            }
                        }
                    });

                }
            });

        }
    }

    public void hideSoftInputFromWindow(View v){
        // Hides the keyboard using the window token of the clicked view.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
    /**
     * Takes page results from the worker threads on the UI thread: 100 for comments, 101 for
     * replies. A non-empty page is appended, then the refresh ends and load-more is switched on,
     * or the load-more ends. An empty page stops load-more, or on a refresh still reports success.
     * A null page reports failure. Exceptions are caught and dropped.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 发送消息完成后触发
            switch (msg.what) {
                case 100:
                    try {

                        if (commentList != null) {
                            if (commentList.size() > 0) {
                                // dataList is the list the adapter was built on, so appending and
                                // then calling updateListView shows the new rows.
                                dataList.addAll(commentList);
                                if (mAdapter == null) {
                                    mAdapter = new VideoCommentItemAdapter(VideoPlayActivity.this, patientId, dataList);
                                    listView.setAdapter(mAdapter);
                                    mAdapter.notifyDataSetChanged();
                                }else{
                                    mAdapter.updateListView(dataList);
                                }
                                if (myRefresh) {
                                    listView.setRefreshSuccess("加载成功"); // 通知加载成功
                                    listView.startLoadMore(); // 开启LoadingMore功能
                                    // Lets loadMore fetch from now on.
                                    isContinue = true;
                                } else {

                                    listView.setLoadMoreSuccess();
                                }
                            } else {
                                if (!myRefresh) {

                                    listView.stopLoadMore();
                                } else {
                                    listView.setRefreshSuccess("加载成功");
                                }
                            }
                        } else if (myRefresh) {
                            listView.setRefreshFail("加载失败");
                        } else {
                            listView.stopLoadMore();
                        }
                    } catch (Exception e) {
                    }
                    break;
                case 101:
                    try {

                        if (answerList != null) {
                            if (answerList.size() > 0) {
                                answerDataList.addAll(answerList);
                                if (mAnswerAdapter == null) {
                                    mAnswerAdapter = new VideoCommentAnswerItemAdapter(VideoPlayActivity.this, patientId, answerDataList);
                                    answerListView.setAdapter(mAnswerAdapter);
                                    mAnswerAdapter.notifyDataSetChanged();
                                }else{
                                    mAnswerAdapter.updateListView(answerDataList);
                                }
                                if (myRefreshAnswer) {
                                    answerListView.setRefreshSuccess("加载成功"); // 通知加载成功
                                    answerListView.startLoadMore(); // 开启LoadingMore功能

                                } else {

                                    answerListView.setLoadMoreSuccess();
                                }
                            } else {
                                if (!myRefreshAnswer) {

                                    answerListView.stopLoadMore();
                                } else {
                                    // An empty first page still hands the empty list to the
                                    // adapter, so replies from a comment opened before are not
                                    // left on screen.
                                    answerDataList.clear();
                                    mAnswerAdapter.updateListView(answerDataList);
                                    answerListView.setRefreshSuccess("加载成功");
                                }
                            }
                        } else if (myRefreshAnswer) {
                            answerListView.setRefreshFail("加载失败");
                        } else {
                            answerListView.stopLoadMore();
                        }
                    } catch (Exception e) {
                    }
                    break;
                default:
                    break;
            }

        }
    };
    @Override
    protected void onDestroy() {
        // Releases the player and unregisters the receiver that initView registered.
        ActivityCollector.getInstance().removeActivity(this);
        super.onDestroy();
        mPlayer.release();
        this.unregisterReceiver(mNetworkStateListener);
    }
}
