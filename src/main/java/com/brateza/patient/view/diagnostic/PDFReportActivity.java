/*
 * Shows an ECG report PDF from external storage and lets the patient send it to a doctor. The send
 * button opens a confirm dialog. On confirm, the report is submitted on a worker thread with a
 * title chosen by type, the intent's message, an image URL built from the "currentDate" extra, and
 * the doctor and patient ids. A "0000" result code starts a fetch of existing report dates. The
 * handler then opens the check-record screen with those dates. Other methods build a full-size and
 * thumbnail image message from a downloaded jpeg and send it to the doctor over the IM client.
 */
package com.brateza.patient.view.diagnostic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.DataTime;
import com.brateza.patient.control.tool.LocalDataManager;
import com.brateza.patient.model.bz.BzEcg;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnDoctor;
import com.brateza.patient.model.entity.EnPatient;
import com.brateza.patient.view.MyApplication;
import com.brateza.patient.view.activity.BaseActivity;
import com.brateza.patient.view.diagnostic.DownLoadFile.FileDownLoader;
import com.brateza.patient.view.dialog.DialogFactory;
import com.brateza.patient.view.dialog.DialogTwoButton;
import com.zalsanor.pdfview.PDFView;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PDFReportActivity extends BaseActivity {

	private PDFView mPdfView;
	private DialogTwoButton mLineUpDialog;
	private Button rightbtn;
	private EnDoctor enDoctor;
	private EnPatient enPatient;

	/**
	 * 报告类型，决定发送标题
	 */
	private int type = 0;
	private String message;
	private String title;
	private List<String> dates;
	private String patientId;
	private com.brateza.patient.model.entity.EcgEntity ecgEntity;
	
	private String path;
	private String mFileUrl;
	/**
	 * Page to open the PDF on; it starts at 1 and is reset to 1 only when display is asked to jump
	 * to the first page.
	 */
	private Integer mPageNumber = 1;
	private int btnState = 0;
	/**
	 * Holds the name of the last file that display actually found and loaded; it stays empty if
	 * none existed.
	 */
	private String mAssetFileName = "";
	private String ImagePath;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pdfreport);

		// intUI must run first: it looks up mPdfView, which display uses, and rightbtn, which
		// intDate gives its click listener.
		intUI();

		this.mFileUrl = "ECG_Report.pdf";

		display(this.mFileUrl, false);
		setTitleText("心电报告");
		intDate();
	}

	@Override
	protected void onResume() {
		super.onResume();
		btnState = 0;
	}

	private void intDate() {
		enDoctor = (EnDoctor) getIntent().getSerializableExtra("EnDoctor");
		enPatient = LocalDataManager.getInstance().getEnPatient(this);
		type = getIntent().getIntExtra("type", 0);
		message = getIntent().getStringExtra("Message");
		// The "currentDate" extra names the report image on the server; it becomes the base name
		// of the jpeg URL sent with the report.
		ImagePath=getIntent().getStringExtra("currentDate");
		patientId = MyApplication.getInstance().getPatientId();

		rightbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final View lineup_content_view = LayoutInflater.from(
						PDFReportActivity.this).inflate(
						R.layout.alert_dialog_text, null);

				final TextView lineup_content_text = (TextView) lineup_content_view
						.findViewById(R.id.tips_tv);

				mLineUpDialog = new DialogTwoButton(PDFReportActivity.this,
						lineup_content_view, "确定", "取消",
						new DialogFactory.DialogListener() {

							@Override
							public void click(String text) {

								// The dialog reports which button was pressed by its label, so
								// these comparisons must match the labels passed to
								// DialogTwoButton above.
								if (text.equals("确定")) {

									// Only types 1, 3 and 5 set a title; any other type keeps the
									// earlier title, which is null on the first send.
									if (type == 1)
										title = "心律失常检查";
									else if (type == 3)
										title = "心肌缺血评估";
									else if (type == 5)
										title = "心脏负荷检查";

									String imgpath = "http://reports.example/pdfImage/"
											+ ImagePath + ".jpeg";
									// Submission runs on the thread pool; the dialog is dismissed
									// at once without waiting for the result.
									CommitDiagnosticMeet(title, message,
											imgpath,
											enDoctor.DoctorId, patientId);
									mLineUpDialog.dismiss();
								}
								if (text.equals("取消")) {
									mLineUpDialog.dismiss();
								}
							}
						});
				mLineUpDialog.setTitle("系统提示");

				lineup_content_text.setText("是否向医生发送报告");

				mLineUpDialog.show();

			}
		});

	}

	private void intUI() {

		mPdfView = (PDFView) findViewById(R.id.pdfView);

		rightbtn = (Button) findViewById(R.id.rightbtn);
		rightbtn.setVisibility(View.VISIBLE);
		rightbtn.setText("发送");
		
		// Queues message 100 on the main-thread handler, so the report image download starts after
		// onCreate finishes, not inline during layout setup.
		handler.sendEmptyMessage(100);
	}

	public void GetExistsDates(final String pantientId) {
		if (BaseHelper.hasInternet(this)) {

			MyApp.threadPool.execute(new Runnable() {
				public void run() {
					// Runs on a pool thread; dates is handed to the UI only through message 200,
					// which reads this field on the main thread.
					dates = BzEcg.GetExistsDates(pantientId);
					handler.sendEmptyMessage(200);
				}
			});

		}
	}
	/**
	 * Created as a field while the activity is built on the main thread, so handleMessage runs on
	 * the UI thread even when messages come from pool threads.
	 */
	Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				FileDownLoader.downLoad("http://reports.example/pdfImage/pdf.jpeg", "pdf.jpeg");
				break;

			case 200:
				Intent intent = new Intent(PDFReportActivity.this,
						Ecg_Check_RecordActivity.class);
				// The cast relies on BzEcg.GetExistsDates returning an ArrayList, since
				// putStringArrayListExtra needs that type.
				intent.putStringArrayListExtra("dates", (ArrayList<String>) dates);
				intent.putExtra("headImg", enPatient.getHeadImg());
				intent.putExtra("patientName", enPatient.getNickName()+"");
				startActivity(intent);
				break;

			default:
				break;
			}
		};
	};
	

	private void display(String assetFileName, boolean jumpToFirstPage) {
		if (assetFileName == null)
			return;

		if (jumpToFirstPage) {
			mPageNumber = 1;
		}
		// The file is looked up directly under the external storage root; if it is absent, nothing
		// loads and the view stays empty without an error.
		File file = new File(Environment.getExternalStorageDirectory().toString() +"/"+ assetFileName);
		if (file.exists()) {
			mAssetFileName = assetFileName;
			mPdfView.fromFile(file).defaultPage(mPageNumber).load();
		}

	}

	private ImageMessage acquireImage() {
		
		InputStream is = null;
		FileOutputStream fos = null;
		FileOutputStream fos1 = null;
		BufferedOutputStream bos = null;
		BufferedOutputStream bos1 = null;
		ImageMessage imgMsg = null;

		File imageFile = new File(getCacheDir(), "source.jpg");
		File thumbFile = new File(getCacheDir(), "thumb.jpg");
		File file = new File(Environment.getExternalStorageDirectory(), "pdf.jpeg");
		try {
			is = new FileInputStream(file);
			Bitmap sourceBitmap = BitmapFactory.decodeStream(is);

			imageFile.createNewFile();
			fos = new FileOutputStream(imageFile);
			bos = new BufferedOutputStream(fos);
			sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

			// 缩放到 240x240 以内作为缩略图
			Matrix matrix = new Matrix();
			// CENTER keeps the aspect ratio while fitting into 240x240. For example, a 480x960
			// source scales by 0.25 to give a 120x240 thumbnail.
			matrix.setRectToRect(new RectF(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight()), new RectF(0, 0, 240, 240), Matrix.ScaleToFit.CENTER);
			Bitmap thumb = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);

			thumbFile.createNewFile();
			fos1 = new FileOutputStream(thumbFile);
			bos1 = new BufferedOutputStream(fos1);

			thumb.compress(Bitmap.CompressFormat.JPEG, 60, bos1);

			// If any step above throws IOException, imgMsg stays null, so callers must handle a
			// null result.
			imgMsg = ImageMessage.obtain(Uri.fromFile(thumbFile), Uri.fromFile(imageFile));

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// Each buffered stream is closed before its file stream, so the buffer is flushed to
			// disk before the underlying file closes.
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (bos1 != null) {
				try {
					bos1.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (fos1 != null) {
				try {
					fos1.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		return imgMsg;
	}
	public void CommitChat() {
		if (BaseHelper.hasInternet(this)) {

			MyApp.threadPool.execute(new Runnable() {
				public void run() {
					BzEcg.commitChat(patientId, enDoctor.DoctorId,
							enDoctor.NickName, DataTime.getCurrentDate());
				}
			});

		}
	}

	public void CommitDiagnosticMeet(final String Title, final String Message,
			final String ImagePath, final String DoctorId, final String PatientId) {
		if (BaseHelper.hasInternet(this)) {

			MyApp.threadPool.execute(new Runnable() {
				public void run() {
					CommEntity enConmit = BzEcg.commitDiagnosticMeet(Title,
							Message, ImagePath, DoctorId, PatientId);

					Log.e("发送报告", "fason=发送成功==" + enConmit.resultCode);
					Log.e("发送报告", "fason=发送成功==" + enConmit.resultData);
					 // This runs on a pool thread, so GetExistsDates queues yet another pool task,
					 // and only its handler message reaches the UI.
					 if (enConmit.resultCode.equals("0000"))
					 GetExistsDates(patientId);
				}
			});

		}
	}

	public void CommitDiagnose() {
		if (BaseHelper.hasInternet(this)) {

			MyApp.threadPool.execute(new Runnable() {
				public void run() {
					// The current date is passed twice, so both date arguments of commitDiagnose
					// get the same value.
					BzEcg.commitDiagnose(patientId, enDoctor.DoctorId,
							DataTime.getCurrentDate(), DataTime.getCurrentDate());
				}
			});

		}
	}

	private void sendImageMessage(ImageMessage imgMessage) {
		// The image goes to a private conversation whose target id is the doctor's DoctorId; the
		// callbacks below only log progress or show a toast.
		RongIMClient.getInstance().sendImageMessage(Conversation.ConversationType.PRIVATE,
				enDoctor.DoctorId, imgMessage, null, null,

				new RongIMClient.SendImageMessageCallback() {

					@Override
					public void onAttached(io.rong.imlib.model.Message message) {

						Log.d("", "发送的图片消息已保存至本地数据库中");
						// 该消息已保存到本地数据库

					}

					@Override
					public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {

						Log.d("", "发送消息失败，错误码: " + errorCode.getValue() + "\n");
					}

					@Override
					public void onSuccess(io.rong.imlib.model.Message message) {

						if (message.getContent() instanceof ImageMessage) {
							Log.d("",
									"成功发送图片消息, Uri --> "
											+ ((ImageMessage) message
													.getContent()).getThumUri()
											+ "\n");

							// A duration of 1 equals Toast.LENGTH_LONG. The toast is shown only
							// when the sent content is an ImageMessage.
							Toast.makeText(PDFReportActivity.this, "提交成功", 1)
									.show();
							
						}
					}

					@Override
					public void onProgress(io.rong.imlib.model.Message message, int progress) {

					}
				});
	}

}
