/*
 * Shows one circle post, passed in the intent as a serialized EnCircle: its author, text, images
 * and gift list go in a list header, and its comments go in the list body. initView must run
 * before initListener and initData, because both use the header and the widgets it looks up.
 * Loading comments, posting a comment, and collecting or uncollecting each run on MyApp.threadPool
 * and post their result back through runOnUiThread. When BaseHelper reports no internet, each of
 * these does nothing and shows no message. A successful collect change swaps the icon, updates the
 * flag on enCircle and sets RESULT_OK for the caller.
 */
package com.brateza.patient.view.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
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
import com.brateza.patient.control.adapter.circle.CircleCommentAdapter;
import com.brateza.patient.control.adapter.circle.CircleGiftAdapter;
import com.brateza.patient.control.tool.ActivityCollector;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.control.tool.Options;
import com.brateza.patient.model.bz.BzCircle;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnCircle;
import com.brateza.patient.model.entity.EnCircleComment;
import com.brateza.patient.model.other.ImageMobel;
import com.brateza.patient.view.activity.BaseActivity;
import com.brateza.patient.view.activity.ImageBrowserActivity;
import com.brateza.patient.view.widget.CircleImageView;
import com.brateza.patient.view.widget.ListViewForScrollView;
import com.brateza.patient.view.widget.NineGridlayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CircleDetailsActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Set in initView before initHeadView inflates the header with it.
	 */
	private LayoutInflater layoutInflater;
	private ListView myListview;
	private EditText send_text;
	private TextView send_btn;
	private View headView;

	public ListViewForScrollView giftListView;
	public NineGridlayout ivMore;
	private CircleCommentAdapter mAdapter;

	private CircleImageView head_iv;
	private RelativeLayout collect_layout, thank_layout, comments_layout;
	private TextView circle_content_tv, un_tv, collect_tv, time_tv;

	/**
	 * Read once in initData. DelCollectionCircleMessage uses this copy, while posting and
	 * collecting read the id again from LocalDataManager.
	 */
	private String PatientId;
	private EnCircle enCircle;
	private CommEntity commEntity;
	/**
	 * Written on the pool thread and read in the UI runnable that follows; null means the fetch
	 * returned nothing.
	 */
	private List<EnCircleComment> commenList;
	private CircleGiftAdapter circleGiftAdapter;
	private boolean isMy = false;

	private NineGridAdapter adapter;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_details);
		ActivityCollector.getInstance().addActivity(this);
		initView();
		initListener();
		initData();
	}

	private void initView() {
		layoutInflater = LayoutInflater.from(this);
		myListview = (ListView) findViewById(R.id.my_listview);
		send_text = (EditText) findViewById(R.id.send_text);
		send_btn = (TextView) findViewById(R.id.send_btn);
		headView = initHeadView();
	}

	public View initHeadView() {
		// Inflated with no parent so the ListView supplies layout params when the view is added as
		// a header.
		View head_view = layoutInflater.inflate(
				R.layout.activity_circle_details_head, null);
		head_iv = (CircleImageView) head_view.findViewById(R.id.head_iv);
		collect_layout = (RelativeLayout) head_view
				.findViewById(R.id.collect_layout);
		thank_layout = (RelativeLayout) head_view
				.findViewById(R.id.thank_layout);
		comments_layout = (RelativeLayout) head_view
				.findViewById(R.id.comments_layout);
		circle_content_tv = (TextView) head_view
				.findViewById(R.id.circle_content_tv);
		un_tv = (TextView) head_view.findViewById(R.id.un_tv);
		collect_tv = (TextView) head_view.findViewById(R.id.collect_tv);
		time_tv = (TextView) head_view.findViewById(R.id.time_tv);
		ivMore = (NineGridlayout) head_view.findViewById(R.id.iv_ngrid_layout);
		giftListView = (ListViewForScrollView) head_view
				.findViewById(R.id.gift_listview);
		return head_view;
	}

	private void initData() {
		setTitleText("动态详情");
		options = Options.getDoctorListOptions();
		// Callers must put an EnCircle under the "enCircle" key, because the lines below read its
		// fields without a null check.
		enCircle = (EnCircle) getIntent().getSerializableExtra("enCircle");
		PatientId = LocalDataManager.getPatientId(getApplicationContext());

		// If reading the content fails, the error is swallowed and the text view keeps its layout
		// text.
		try {
			circle_content_tv.setText(enCircle.getContentData());
		} catch (Exception e) {
		}
		un_tv.setText(enCircle.UserName);
		time_tv.setText(enCircle.CreateDate);
		// The same two drawables are swapped again after a successful collect or uncollect, so the
		// icon follows the flag on enCircle.
		if (enCircle.getIsCollection()) {
			collect_tv.setCompoundDrawablesWithIntrinsicBounds(getResources()
					.getDrawable(R.drawable.collect_secected), null, null, null);
		} else {
			collect_tv.setCompoundDrawablesWithIntrinsicBounds(getResources()
					.getDrawable(R.drawable.circle_collecttion), null, null,
					null);
		}
		imageLoader.displayImage(enCircle.HeadImg, head_iv, options);
		// The header is added before setAdapter; older platforms throw if addHeaderView comes
		// after an adapter is set.
		myListview.addHeaderView(headView);
		// Starts with an empty adapter until refreshData installs one with comments.
		mAdapter = new CircleCommentAdapter(this, null);
		myListview.setAdapter(mAdapter);

		// Image data is a comma-separated list that may be wrapped in brackets. For example,
		// "[a.jpg,b.jpg]" becomes "a.jpg,b.jpg" and then two ImageMobel items.
		if (!TextUtils.isEmpty(enCircle.getImageData())) {
			String imgPaths = enCircle.getImageData();
			if (imgPaths.substring(0, 1).equals("[")) {
				imgPaths = imgPaths.substring(1, imgPaths.length());
			}

			if (imgPaths.substring(imgPaths.length() - 1, imgPaths.length())
					.equals("]")) {
				imgPaths = imgPaths.substring(0, imgPaths.length() - 1);
			}

			final List<ImageMobel> image = new ArrayList<ImageMobel>();
			String[] ImageDatas = imgPaths.split(",");
			for (int i = 0; i < ImageDatas.length; i++) {
				// Each path gets a fixed 250 by 250 size, whatever the real image dimensions are.
				ImageMobel item = new ImageMobel(ImageDatas[i].toString(), 250,
						250);
				image.add(item);
			}
			handlerOneImage(image);
			// For "[]" both brackets are stripped, leaving "". The split still yields one empty
			// item, but the grid is hidden because the remaining string is empty.
			ivMore.setVisibility(imgPaths.isEmpty() ? View.GONE : View.VISIBLE);
		} else {
			ivMore.setVisibility(View.GONE);
		}

		// Only a null gift list hides the list; an empty list is still shown.
		if (enCircle.GiftList != null) {
			circleGiftAdapter = new CircleGiftAdapter(this, enCircle.GiftList);
			giftListView.setAdapter(circleGiftAdapter);
			circleGiftAdapter.notifyDataSetChanged();
			giftListView.setVisibility(View.VISIBLE);
		} else {
			giftListView.setVisibility(View.GONE);
		}
		getListDoctorCircleMessage();
	}

	private void initListener() {
		send_btn.setOnClickListener(this);
		collect_layout.setOnClickListener(this);
		thank_layout.setOnClickListener(this);
		comments_layout.setOnClickListener(this);
		findViewById(R.id.listviewLayout).setOnClickListener(this);
		// circleLayout lives inside the header, so it is looked up on headView rather than on the
		// activity.
		headView.findViewById(R.id.circleLayout).setOnClickListener(this);
	}

	/**
	 * Tapping a grid cell opens ImageBrowserActivity with the whole image list and the tapped
	 * index. The list is an ArrayList, so the Serializable cast holds.
	 */
	private void handlerOneImage(final List<ImageMobel> image) {
		adapter = new CirclePhotoAdapter(this, image);
		ivMore.setAdapter(adapter);
		ivMore.setOnItemClickListerner(new NineGridlayout.OnItemClickListerner() {
			@Override
			public void onItemClick(View view, int position) {
				Intent intent = new Intent(CircleDetailsActivity.this,
						ImageBrowserActivity.class);
				intent.putExtra("images", (Serializable) image);
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});
	}

	private void getListDoctorCircleMessage() {
		if (BaseHelper.hasInternet(this)) {
			MyApp.threadPool.execute(new Runnable() {
				@Override
				public void run() {
					// This network call runs off the UI thread. Its result is stored in the field
					// so the UI runnable can read it.
					commenList = BzCircle
							.getListCircleComment(enCircle.CircleMessageId);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// A null result leaves the current adapter and its comments in place.
							if (commenList != null) {
								refreshData();
							}
						}
					});
				}
			});
		}
	}

	/**
	 * After a successful post, the whole comment list is fetched again rather than the new comment
	 * being inserted locally.
	 */
	private void AddCircleComment(final String content) {
		if (BaseHelper.hasInternet(this)) {
			MyApp.threadPool.execute(new Runnable() {
				@Override
				public void run() {
					final CommEntity commEntity = BzCircle.AddCircleComment(LocalDataManager
							.getPatientId(getApplicationContext()),
							enCircle.CircleMessageId, content);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Only resultCode "0000" counts as success; a null reply or any other
							// code shows the failure toast.
							if (commEntity != null
									&& "0000".equals(commEntity.resultCode)) {
								ToastHelper
										.displayToastShort(
												CircleDetailsActivity.this,
												"评论成功");
								getListDoctorCircleMessage();
							} else {
								ToastHelper
										.displayToastShort(
												CircleDetailsActivity.this,
												"评论失败");
							}
						}
					});
				}
			});
		}
	}

	private void refreshData() {
		// An empty list keeps whatever adapter is showing; a non-empty one replaces it with a new
		// adapter built from the list.
		if (commenList.size() > 0) {
			mAdapter = new CircleCommentAdapter(this, commenList);
			myListview.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myLayout:
		case R.id.circleLayout:
			hideSoftInputFromWindow(v);
			break;
		case R.id.send_btn:
			// Empty text is ignored. Otherwise the field is cleared as soon as the request is
			// handed off, before the server's answer is known.
			String content = send_text.getText().toString();
			if (!TextUtils.isEmpty(content)) {
				AddCircleComment(content);
				send_text.setText("");
				hideSoftInputFromWindow(v);
			}
			break;
		case R.id.listviewLayout:
			hideSoftInputFromWindow(v);
			break;
		case R.id.collect_layout:
			// Whether to collect or uncollect is chosen from the flag on enCircle, which changes
			// only after a successful server reply.
			if (enCircle.getIsCollection()) {
				DelCollectionCircleMessage();
			} else {
				CollectCircleMessage();
			}
			break;
		case R.id.thank_layout:
			// The gift screen receives the post author's UserId as DoctorId and the post id, under
			// request code 10007.
			Intent intent = new Intent(this, GiftChooseActivity.class);
			intent.putExtra("DoctorId", enCircle.UserId);
			intent.putExtra("CircleMessageId", enCircle.CircleMessageId);
			startActivityForResult(intent, 10007);
			break;
		case R.id.comments_layout:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result from the gift screen under 10007 arrives here, but nothing is refreshed.
		switch (requestCode) {
		case 10007:
			break;
		}

	}

	/** --------------------------------------------------- 收藏/删除收藏 */

	private void CollectCircleMessage() {
		// The patient id is read fresh from LocalDataManager on the pool thread, not taken from
		// the cached PatientId.
		if (BaseHelper.hasInternet(this)) {
			MyApp.threadPool.execute(new Runnable() {
				@Override
				public void run() {
					final CommEntity commEntity = BzCircle.CollectCircleMessage(LocalDataManager
							.getPatientId(getApplicationContext()),
							enCircle.CircleMessageId);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (commEntity != null
									&& "0000".equals(commEntity.resultCode)) {
								ToastHelper.displayToastShort(
										CircleDetailsActivity.this, "收藏成功");
								collect_tv
										.setCompoundDrawablesWithIntrinsicBounds(
												getResources()
														.getDrawable(
																R.drawable.collect_secected),
												null, null, null);
								enCircle.setIsCollection(true);
								// RESULT_OK tells the calling screen that the collect state of
								// this post changed.
								setResult(RESULT_OK);
							} else {
								ToastHelper.displayToastShort(
										CircleDetailsActivity.this, "收藏失败");
							}
						}
					});
				}
			});
		}
	}

	private void DelCollectionCircleMessage() {
		if (BaseHelper.hasInternet(this)) {
			MyApp.threadPool.execute(new Runnable() {
				@Override
				public void run() {
					// Uses the PatientId cached in initData.
					final CommEntity commEntity = BzCircle.DelCollectionCircleMessage(
							PatientId, enCircle.CircleMessageId);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (commEntity != null
									&& "0000".equals(commEntity.resultCode)) {
								// Set before the icon and flag change, so the caller sees
								// RESULT_OK after any successful uncollect.
								setResult(RESULT_OK);
								ToastHelper.displayToastShort(
										CircleDetailsActivity.this, "取消收藏成功");
								collect_tv
										.setCompoundDrawablesWithIntrinsicBounds(
												getResources()
														.getDrawable(
																R.drawable.circle_collecttion),
												null, null, null);
								enCircle.setIsCollection(false);
							} else {
								ToastHelper.displayToastShort(
										CircleDetailsActivity.this, "取消失败");
							}
						}
					});
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		// The activity is removed from the collector before super.onDestroy so a later finishAll
		// does not reach this finished screen.
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
