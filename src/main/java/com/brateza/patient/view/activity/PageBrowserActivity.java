/*
 * Shows the image URIs passed in the "images" extra as pages that turn with a curl effect drawn by
 * the Pager view. Each page is loaded synchronously through ImageLoader, scaled to fit the screen
 * and drawn by PagerFactory onto one of two screen-sized bitmaps: the current page and the next
 * page. The touch listener draws the page being turned to into the next bitmap on finger down. On
 * finger up it either keeps that page or rolls back to the saved one, then updates the "n/total"
 * title and plays a page sound. loadData fetches every image once on a background pool thread.
 */
package com.brateza.patient.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.mobile.app.MyApp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.Options;
import com.brateza.patient.model.other.ImageMobel;
import com.brateza.patient.view.widget.beziercurve.Pager;
import com.brateza.patient.view.widget.beziercurve.PagerFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PageBrowserActivity extends BaseActivity {

    private RelativeLayout layout_main;

    private Pager pager;

    private PagerFactory pagerFactory;

    /**
     * These two screen-sized ARGB_8888 bitmaps are reused for every page. At 1080x1920 each one
     * takes 1080*1920*4 = 8,294,400 bytes.
     */
    private Bitmap mCurPageBitmap, mNextPageBitmap;

    private Canvas mCurPageCanvas, mNextPageCanvas;

    private int screenWidth;

    private int screenHeight;

    private List<String> pages;

    private int pageCount;

    /**
     * The page index that has been committed. It changes only on ACTION_UP, and it is what the
     * title and the right-hand button use.
     */
    private int curIndex;

    protected ImageLoader imageLoader;
    private DisplayImageOptions options;

    /**
     * The last bitmap produced by loadImage. On finger down it is drawn back onto the current
     * canvas so the page being left is the one that curls.
     */
    private Bitmap currentBitmap;


    private SoundPool pool;
    /**
     * The id returned by SoundPool.load. It is played when a gesture ends on a different page.
     */
    private int sourceid = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pagebrowser);
        // Allows at most one stream at a time, on the system stream type.
        pool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        sourceid = pool.load(this, R.raw.openbook, 0);
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        options = Options.getDefaultListOptions();

        // initView must run before loadData, because loadData reads pages, which initView sets
        // from the intent.
        initView();
        loadData();
    }

    @SuppressLint("WrongCall")
    private void initView() {
        // The intent must carry a non-empty list of image URI strings under "images". pageCount
        // and the first loadImage(…, 0) both depend on it.
        pages = (List<String>) getIntent().getSerializableExtra("images");

        getIntent().getIntExtra("height", 0);
        layout_main = (RelativeLayout) findViewById(R.id.layout_main);
        View bv = (View) findViewById(R.id.head_layout);
        bv.setBackgroundColor(Color.BLACK);

        pageCount = pages.size();
        curIndex = 0;
        // The title is 1-based, so a 5-page set opens as "1/5".
        this.setTitleText("1/" + pageCount);
        this.setTitleColor(Color.BLACK);
        // Opens ImageBrowserActivity with a one-item list holding only the current page's URI, and
        // sends curIndex as "position".
        this.setRightText("\u67e5\u770b", new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                List<ImageMobel> list = new ArrayList<ImageMobel>();
                list.add(new ImageMobel(pages.get(curIndex), 200, 260));
                Intent intent = new Intent(PageBrowserActivity.this, ImageBrowserActivity.class);
                intent.putExtra("images", (Serializable) list);
                intent.putExtra("position", curIndex);
                startActivity(intent);
            }
        });

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;


        // The pager is sized from the display metrics, not from its layout's measured size, so the
        // page bitmaps below use the same dimensions.
        pager = new Pager(this, screenWidth, screenHeight);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layout_main.addView(pager, layoutParams);
        mCurPageBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        mNextPageBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        mCurPageCanvas = new Canvas(mCurPageBitmap);
        mNextPageCanvas = new Canvas(mNextPageBitmap);

        pagerFactory = new PagerFactory(getApplicationContext());

        // Both slots point at the current bitmap until the first page is drawn; loadImage then
        // sets the current and next pair.
        pager.setBitmaps(mCurPageBitmap, mCurPageBitmap);

        // Draws page 0 onto the current canvas and records it as currentBitmap, so a page is
        // visible before any touch.
        loadImage(mCurPageCanvas, 0);

        pager.setOnTouchListener(new View.OnTouchListener() {
            // The listener keeps its own currentIndex, which moves on finger down. The activity's
            // curIndex catches up on finger up.
            private int count = pages.size();

            private int currentIndex = 0;

            private int lastIndex = 0;

            // Holds the bitmap and index from before a gesture, so ACTION_UP can restore them when
            // the turn is abandoned.
            private Bitmap lastBitmap = null;

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                boolean ret = false;
                if (v == pager) {
                    if (e.getAction() == MotionEvent.ACTION_DOWN) {
                        // The corner found from the touch point sets the direction that
                        // DragToRight reports for this gesture.
                        pager.calcCornerXY(e.getX(), e.getY());
                        lastBitmap = currentBitmap;
                        lastIndex = currentIndex;
                        // Redraws the page being left onto the current canvas, because the
                        // previous gesture drew its target page onto the next canvas.
                        pagerFactory.onDraw(mCurPageCanvas, currentBitmap);
                        if (pager.DragToRight()) {
                            // On the first page with a right drag, or on the last page with a left
                            // drag, the listener returns false without passing the event to the
                            // pager, so no curl starts. With count 3 and currentIndex 2, the test
                            // 2+1 == 3 ends the gesture.
                            if (currentIndex == 0) {
                                return ret;
                            } else {
                                // Stops any curl still running from the previous gesture before
                                // the bitmaps are redrawn.
                                pager.abortAnimation();
                            }
                            currentIndex--;
                            loadImage(mNextPageCanvas, currentIndex);
                        } else {
                            if ((currentIndex + 1) == count) {
                                return ret;
                            } else {
                                pager.abortAnimation();
                            }
                            currentIndex++;
                            loadImage(mNextPageCanvas, currentIndex);

                        }
                    } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
                        // 移动过程交给 pager 处理
                    } else if (e.getAction() == MotionEvent.ACTION_UP) {
                        // When the pager reports that the drag will not complete the turn, the
                        // index and bitmap saved on finger down are restored.
                        if (!pager.canDragOver()) {
                            currentIndex = lastIndex;
                            currentBitmap = lastBitmap;
                        }
                        // The sound plays only when the committed page differs from the one shown
                        // before the gesture.
                        if (curIndex != currentIndex) {
                            pool.play(sourceid, 1, 1, 0, 0, 1);
                        }
                        curIndex = currentIndex;
                        setTitleText((currentIndex + 1) + "/" + pageCount);
                        setTitleColor(Color.BLACK);
                    }

                    // Every event that reaches this point, including ACTION_MOVE, is passed to the
                    // pager, and its result becomes the listener's result.
                    ret = pager.doTouchEvent(e);
                    return ret;
                }

                return ret;
            }

        });
    }

    private void loadData() {
        // The bitmaps loaded here are discarded. Any later speed-up comes only from whatever
        // caching the display options turn on.
        MyApp.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (pages != null) {
                    for (int i = 0; i < pages.size(); i++) {
                        imageLoader.loadImageSync(pages.get(i), options);
                    }
                }
            }
        });
    }

    @SuppressLint("WrongCall")
    private void loadImage(Canvas canvas, int index) {
        // The image loads synchronously on the calling thread, which during a gesture is the UI
        // thread.
        Bitmap bitmap = getBitmap(pages.get(index));
        currentBitmap = bitmap;
        pagerFactory.onDraw(canvas, bitmap);
        // Always sets the current and next pair. Which page changes depends only on the canvas
        // that was drawn on.
        pager.setBitmaps(mCurPageBitmap, mNextPageBitmap);
        pager.postInvalidate();
    }

    private Bitmap getBitmap(String name) {

        Bitmap bitmap = null;
        // When loading yields null, a blank screen-sized RGB_565 bitmap is returned, so the page
        // shows empty instead of failing.
        Bitmap tempBitmap = imageLoader.loadImageSync(name, options);
        if (tempBitmap == null) {
            return Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.RGB_565);
        }
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;

        int width = tempBitmap.getWidth();
        int height = tempBitmap.getHeight();
        float newwidth = 0;

        // 按屏幕等比缩放
        if ((float) screenWidth / width < (float) screenHeight / height) {
            newwidth = (float) screenWidth / width;
        } else {
            newwidth = (float) screenHeight / height;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(newwidth, newwidth);

        // Filtering is on, so the scaled bitmap is smoothed.
        bitmap = Bitmap.createBitmap(tempBitmap, 0, 0, width, height, matrix, true);
        return bitmap;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the loaded sound. The field is nulled so this block is skipped on any later
        // call.
        if (pool != null) {
            pool.release();
            pool = null;
        }
    }


}
