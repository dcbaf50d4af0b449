/*
 * Loads the patient's case bags from the server into a swipeable list, and lets the user open,
 * add, rename, re-image or delete them. Tapping a row opens CaseActivity for that bag. Swiping a
 * row shows edit and delete actions. Adding and editing share one flow: a name dialog, then an
 * action sheet to take a photo, pick one from the gallery, or skip, then a crop step whose JPEG is
 * Base64-encoded and sent. Network calls run on MyApp.threadPool, and their results are applied to
 * caseBagList and the adapter back on the UI thread. photoUri, m_name and m_position carry the
 * flow across the external camera, gallery and crop activities, so they are saved with the
 * instance state.
 */
package com.brateza.patient.view.activity.my;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.mobile.util.Bimp;
import com.mobile.util.JSONHelper;
import com.mobile.util.ToastHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.adapter.my.CaseBagItemAdapter;
import com.brateza.patient.control.tool.ActivityCollector;
import com.brateza.patient.control.tool.CommUtils;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.bz.BzCase;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnCaseBag;
import com.brateza.patient.view.activity.BaseActivity;
import com.brateza.patient.view.dialog.DialogFactory;
import com.brateza.patient.view.dialog.DialogTwoButton;
import com.brateza.patient.view.widget.ActionSheetDialog;
import com.brateza.patient.view.widget.swipe.SwipeMenu;
import com.brateza.patient.view.widget.swipe.SwipeMenuCreator;
import com.brateza.patient.view.widget.swipe.SwipeMenuItem;
import com.brateza.patient.view.widget.swipe.SwipeMenuListView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import zrc.widget.ZrcListView;

public class CaseBagActivity extends BaseActivity implements View.OnClickListener{

	private SwipeMenuListView listview;
	private DialogTwoButton mDialog;
	private CaseBagItemAdapter adapter;

	/**
	 * Rows shown by the adapter; null until a load returns a list. GetListCaseBag replaces it
	 * wholesale, while add, update and delete change it in place, so notifyDataSetChanged is
	 * enough for them.
	 */
	private List<EnCaseBag> caseBagList;
	
	/**
	 * Request codes that onActivityResult tells apart: camera capture, gallery pick, and the crop
	 * step that both of them lead into.
	 */
	private static final int TAKE_PICTURE = 0;
	private static final int RESULT_LOAD_IMAGE = 1;
	private static final int CUT_PHOTO_REQUEST_CODE = 2;
	/**
	 * File URI the camera writes to; the camera branch of onActivityResult reads this field rather
	 * than the result intent, so it must survive recreation.
	 */
	private Uri photoUri;
	private float dp;
	
	private String m_patientId = "";
	private String m_name = "";
	/**
	 * -1 means the name and photo flow adds a new case bag. Any other value is the list index of
	 * the bag being edited. UpdateCaseBag takes its value when the update starts.
	 */
	private int m_position = -1;
	/**
	 * Crop output paths; imageChoose clears it and startPhotoZoom appends one, so after a single
	 * pass index 0 is the file the cropper was told to write.
	 */
	public List<String> drr = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the add/edit flow state if the activity was recreated while the camera, gallery
		// or cropper was in front.
		if (savedInstanceState != null) {
			photoUri = savedInstanceState.getParcelable("photoUri");
			m_name = savedInstanceState.getString("m_name");
			m_position = savedInstanceState.getInt("m_position");
		}
		setContentView(R.layout.activity_case_bag);

		// Registered with ActivityCollector here and removed again in onDestroy.
		ActivityCollector.getInstance().addActivity(this);
		initView();
		initData();
	}

	private void initView() {
		setTitleText("个人病历");

		listview = (SwipeMenuListView) findViewById(R.id.listview);
		// The catch swallows a failed lookup, such as a tap before caseBagList has loaded.
		listview.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
			@Override
			public void onItemClick(ZrcListView parent, View view, int position, long id) {
				try {
					Intent intent = new Intent(CaseBagActivity.this, CaseActivity.class);
					intent.putExtra("caseBagId", caseBagList.get(position).CaseBagId);
					CaseBagActivity.this.startActivity(intent);
				} catch (Exception e) {

				}
			}
		});
		
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			// Every row gets the same two items, edit then delete, each 90 dp wide; this order
			// fixes the index values 0 and 1 that the click listener below switches on.
			@Override
			public void create(SwipeMenu menu) {

				// create "edit" item
				SwipeMenuItem editItem = new SwipeMenuItem(CaseBagActivity.this);
				editItem.setBackground(new ColorDrawable(Color.rgb(0, 122, 255)));
				editItem.setWidth(CommUtils.Dip2Px(CaseBagActivity.this, 90));
				editItem.setTitle("编辑");
				editItem.setTitleSize(18);
				editItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(editItem);
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(CaseBagActivity.this);
				deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
				deleteItem.setWidth(CommUtils.Dip2Px(CaseBagActivity.this, 90));
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(18);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		listview.setMenuCreator(creator);

		// step 2. listener item click event
		listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
				switch (index) {
				case 0:
					// open edit
					try {
						// Setting m_position before the name dialog makes the later steps update
						// this bag instead of adding one.
						m_position = position;
						caseBagFirst(caseBagList.get(position).Name);
					} catch (Exception e) {

					}

					break;
				case 1:
					// open delete
					try {
						LayoutInflater inflater = LayoutInflater.from(CaseBagActivity.this);
						View view = inflater.inflate(R.layout.alert_dialog_text, null);
						
						// The listener matches on button text, so the labels passed here must
						// equal the strings tested in click.
						mDialog = new DialogTwoButton(CaseBagActivity.this, view, "确定", "取消", new DialogFactory.DialogListener() {
							@Override
							public void click(String buttonText) {
								if (buttonText.equals("确定")) {
									// position is the row index captured when the swipe item was
									// tapped; the delete itself runs asynchronously.
									DeleteCaseBag(position);
									mDialog.dismiss();
								}
								if (buttonText.equals("取消")) {
									mDialog.dismiss();
								}
							}
						});

						mDialog.setTitle("是否要删除");
						mDialog.show();
					} catch (Exception e) {

					}
					break;
				}
			}
		});
	}

	private void initData() {
		// The title bar's right-hand text routes to onClick below through the id tv_right.
		setRightText("添加病历", this);
		m_patientId = LocalDataManager.getPatientId(this);
		GetListCaseBag(m_patientId);
	}
	
	private void refreshData() {
		// A fresh adapter is built because caseBagList may be a different list object from the one
		// an earlier adapter holds.
		adapter = new CaseBagItemAdapter(CaseBagActivity.this, caseBagList);
		listview.setAdapter(adapter);
	}

	/**
	 * The list is fetched and assigned on a pool thread, and only the UI-thread callback touches
	 * the adapter. A null result leaves the current rows as they are. Without internet there is no
	 * request and no message.
	 */
	private void GetListCaseBag(final String patientId) {
		if (BaseHelper.hasInternet(this)) {
			showProgressDialog();

			MyApp.threadPool.execute(new Runnable() {
				@Override
				public void run() {
					caseBagList = BzCase.GetListCaseBag(patientId);

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissProgressDialog();
							if (caseBagList != null) {
								refreshData();
							}
						}
					});
				}
			});
		} else {
			// 没有网络情况
			dismissProgressDialog();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_right:
			// Resetting m_position to -1 marks the flow as an add, with an empty name prefilled.
			m_position = -1;
			caseBagFirst("");
			break;
		}
	}

	/**
	 * First step of add/edit: asks for a name, prefilled with the current one when editing. "下一步"
	 * is wired as the negative button and "取消" as the positive one. Blank input shows a toast and
	 * ends the flow. Any other input is kept in m_name for the later steps.
	 */
	private void caseBagFirst(String name) {
		final EditText editText = new EditText(this);
		editText.setText(name);
		AlertDialog.Builder inputDialog = new AlertDialog.Builder(this);
		inputDialog.setTitle("病历名称").setView(editText);
		inputDialog.setPositiveButton("取消", null);
		inputDialog.setNegativeButton("下一步", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String name = editText.getText().toString();
				if (name.length() <= 0) {
					ToastHelper.displayToastShort(getApplicationContext(), "输入名字为空");
				} else {
					m_name = name;
					caseBagSecond();
				}
			}
		}).show();
	}

	private void caseBagSecond() {
		// Second step. Camera and gallery continue through onActivityResult. "暂不选择" sends the
		// stored name with an empty image string at once: it adds when m_position is -1 and
		// updates otherwise.
		new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true).addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				imageChoose(1);
			}
		}).addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				imageChoose(2);
			}
		}).addSheetItem("暂不选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				if (m_position == -1) {
					// 新增
					AddCaseBag(m_patientId, m_name, "");
				} else {
					// 修改
					UpdateCaseBag(m_name, "");
				}
			}
		}).show();
	}

	/**
	 * selectItem 1 launches the camera and 2 the gallery picker; other values do nothing. drr is
	 * cleared first so the coming crop path lands at index 0.
	 */
	public void imageChoose(int selectItem) {
		drr.clear();
		switch (selectItem) {
		case 1:
			photo();
			break;

		case 2:
			Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(i, RESULT_LOAD_IMAGE);
			break;
		}
	}

	public void photo() {
		try {
			Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The capture file is named by the current time in milliseconds under
			// CommUtils.SDPATH2, and its directory is created if missing.
			String sdcardPathDir = CommUtils.SDPATH2;
			File fileDir = new File(sdcardPathDir);
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
			File file = new File(sdcardPathDir + System.currentTimeMillis() + ".JPEG");
			if (file != null) {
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
		// A cancelled or failed result is ignored, so the flow ends without any request.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case TAKE_PICTURE:
				// Both the camera and gallery branches hand their image to the crop activity,
				// which reports back under CUT_PHOTO_REQUEST_CODE.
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
			case CUT_PHOTO_REQUEST_CODE:
				if (resultCode == RESULT_OK && data != null) {
					// The cropped file is read from drr.get(0), where startPhotoZoom told the
					// cropper to write; its Base64 text becomes the image sent to the server.
					Bitmap bitmap = Bimp.getLoacalBitmap(drr.get(0));
					bitmap = Bimp.createFramedPhoto(480, 480, bitmap, (int) (dp * 1.6f));
					String imgBase64Str = CommUtils.imgToBase64(drr.get(0));
					
					if (m_position != -1) {
						// 修改
						UpdateCaseBag(m_name, imgBase64Str);
					} else {
						// 新增
						AddCaseBag(m_patientId, m_name, imgBase64Str);
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Asks the system crop activity to write a 480x480 JPEG of uri to CommUtils.SDPATH plus a
	 * 14-digit yyyyMMddHHmmss timestamp. That path is recorded in drr before launching, so
	 * onActivityResult can find it. If no crop activity exists, the exception is printed and the
	 * flow stops.
	 */
	private void startPhotoZoom(Uri uri) {
		try {
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			String address = sDateFormat.format(new Date());
			if (!CommUtils.isFileExist("")) {
				CommUtils.createSDDir("");
			}
			drr.add(CommUtils.SDPATH + address + ".JPEG");
			Uri imageUri = Uri.parse("file://" + CommUtils.SDPATH + address + ".JPEG");
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("outputX", 480);
			intent.putExtra("outputY", 480);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			startActivityForResult(intent, CUT_PHOTO_REQUEST_CODE);
		} catch (IOException | ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Adds on a pool thread. Result code "0000" means success: resultData is deserialized into the
	 * new bag and appended. Other codes toast the server's message, and a null response toasts a
	 * generic failure. Without internet nothing is sent and nothing is shown.
	 */
	private void AddCaseBag(final String patientId, final String name, final String image) {
		if (BaseHelper.hasInternet(this)) {
			MyApp.threadPool.execute(new Runnable() {
				@Override
				public void run() {
					final CommEntity commEntity = BzCase.AddCaseBag(patientId, name, image);
					
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (commEntity != null) {
								if ("0000".equals(commEntity.resultCode)) {
									EnCaseBag entity = JSONHelper.deserialize(EnCaseBag.class, commEntity.resultData);
									if (caseBagList == null) {
										// the initial list failed to load, so there is no adapter yet
										caseBagList = new ArrayList<EnCaseBag>();
										caseBagList.add(entity);
										refreshData();
									} else {
										caseBagList.add(entity);
										adapter.notifyDataSetChanged();
									}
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
		}
	}
	
	private void UpdateCaseBag(final String name, final String image) {
		if (BaseHelper.hasInternet(this)) {
			final int position = m_position;
			MyApp.threadPool.execute(new Runnable() {
				@Override
				public void run() {
					// The edited index is captured from m_position when the update starts.
					final CommEntity commEntity = BzCase.UpdateCaseBag(caseBagList.get(position).CaseBagId, name, image);
					
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (commEntity != null) {
								if ("0000".equals(commEntity.resultCode)) {
									EnCaseBag entity = JSONHelper.deserialize(EnCaseBag.class, commEntity.resultData);
									// Only Name and Image are copied from the returned bag onto
									// the existing entry, so the row keeps its object and its
									// other fields.
									EnCaseBag tmp = caseBagList.get(position);
									tmp.Name = entity.Name;
									tmp.Image = entity.Image;
									adapter.notifyDataSetChanged();
									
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
		}
	}
	
	/**
	 * Shows the progress dialog while the request runs. The row is removed only on "0000", so any
	 * failure leaves the list unchanged. The same position indexes caseBagList when sending and
	 * when removing.
	 */
	private void DeleteCaseBag(final int position) {
		if (BaseHelper.hasInternet(this)) {
			showProgressDialog();

			MyApp.threadPool.execute(new Runnable() {
				@Override
				public void run() {
					final CommEntity commEntity = BzCase.DeleteCaseBag(caseBagList.get(position).CaseBagId);

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissProgressDialog();
							if (commEntity != null) {
								if ("0000".equals(commEntity.resultCode)) {
									caseBagList.remove(position);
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
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("photoUri", photoUri);
		outState.putString("m_name", m_name);
		outState.putInt("m_position", m_position);
	}

	@Override
	protected void onDestroy() {
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}
	
}
