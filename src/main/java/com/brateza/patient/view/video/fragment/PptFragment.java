/*
 * Shows the slides of a live session in a ViewPager that pages endlessly in both directions.
 * onActivityCreated first looks up the views, then getListPPT fetches the slide list for the
 * session's VideoLiveId on the shared thread pool and hands it to initData on the UI thread.
 * initData builds a fixed array of ImageViews, loads a slide image into each, and installs
 * MyAdapter, which maps any pager position onto that array by modulo. After that, onPageSelected
 * and the previous and next buttons keep the page counter in step with the pager.
 */
package com.brateza.patient.view.video.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.app.MyApp;
import com.mobile.util.BaseHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.Options;
import com.brateza.patient.model.bz.BzVideo;
import com.brateza.patient.model.entity.EnVideoOnlive;
import com.brateza.patient.model.entity.EnVideoOnlivePpt;

import java.util.List;

/**
 * ValidFragment is suppressed because of the constructor that takes EnVideoOnlive. The framework
 * recreates fragments through the empty constructor, so the live item is kept in the arguments,
 * which the framework restores with the fragment.
 */
@SuppressLint("ValidFragment")
public class PptFragment extends Fragment implements ViewPager.OnPageChangeListener,
        View.OnClickListener {
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Set in initView, so it is ready before initData loads any image.
     */
    private DisplayImageOptions options;

    private ViewPager viewPager;
    /**
     * The views the adapter reuses: pager position p always shows mImageViews[p % length]. The
     * array is built once in initData and stays null until the slide list arrives.
     */
    private ImageView[] mImageViews;
    private Button pre_page_btn;
    private Button next_page_btn;
    private TextView cur_page_tv;
    private TextView total_page_tv;

    /**
     * Written on a pool thread in getListPPT and read on the UI thread by initData and
     * onPageSelected; stays null until the fetch returns.
     */
    private List<EnVideoOnlivePpt> dataList;

    /**
     * Kept so the pool thread in getListPPT can post its result back with runOnUiThread.
     */
    private Activity mActivity;
    private EnVideoOnlive enVideoOnlive;

    public PptFragment() {
    }

    /**
     * The live item arrives only through this constructor, in the arguments; onCreate reads it back,
     * and getListPPT reads its VideoLiveId.
     */
    public PptFragment(EnVideoOnlive enVideoOnlive) {
        Bundle args = new Bundle();
        args.putSerializable("enVideoOnlive", enVideoOnlive);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getListPPT needs the VideoLiveId of this restored item.
        enVideoOnlive = (EnVideoOnlive) getArguments().getSerializable("enVideoOnlive");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the framework adds the returned view to container itself.
        View chatView = inflater.inflate(
                R.layout.video_activity_onlive_room_tab_ppt, container, false);
        mActivity = getActivity();
        return chatView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
        // initView must run before getListPPT, because initData, called once the fetch returns,
        // writes to the pager, buttons and counters that initView looks up.
        initView();
        getListPPT();
    }

    private void initView() {
        options = Options.getDefaultListOptions();

        viewPager = (ViewPager) getView().findViewById(R.id.viewPager);

        pre_page_btn = (Button) getView().findViewById(R.id.pre_page_btn);
        next_page_btn = (Button) getView().findViewById(R.id.next_page_btn);

        cur_page_tv = (TextView) getView().findViewById(R.id.cur_page_tv);
        total_page_tv = (TextView) getView().findViewById(R.id.total_page_tv);
    }

    private void initData() {
        // The counters come from the list size, so three slides show 1 and 3, and an empty list
        // shows 0 and 0.
        if (dataList.size() > 0) {
            cur_page_tv.setText("1");
        } else {
            cur_page_tv.setText("0");
        }
        total_page_tv.setText(dataList.size() + "");

        // The buttons are wired only here, after the data arrives, so taps before that do nothing.
        pre_page_btn.setOnClickListener(this);
        next_page_btn.setOnClickListener(this);

        // With one, two or three slides, the pages are repeated to fill four or six views so the endless
        // pager can cycle: a page being added and the page being dropped never share a view
        EnVideoOnlivePpt ppt;
        ImageView imageView;
        if (dataList.size() > 0) {
            if (dataList.size() == 1) {
                // One slide: four copies of the same image.
                mImageViews = new ImageView[4];
                ppt = dataList.get(0);
                for (int i = 0; i < 4; i++) {
                    imageView = new ImageView(getContext());
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageLoader.displayImage(ppt.FilePath, imageView,
                            options);
                    mImageViews[i] = imageView;
                }
            } else if (dataList.size() < 4) {
                // Two or three slides: twice the size, so four or six views.
                mImageViews = new ImageView[dataList.size() * 2];
                for (int i = 0; i < mImageViews.length; i++) {
                    // View i shows slide i % size, so with two slides views 0, 1, 2 and 3 show
                    // slides 0, 1, 0 and 1.
                    ppt = dataList.get(i % dataList.size());
                    imageView = new ImageView(getContext());
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageLoader.displayImage(ppt.FilePath, imageView,
                            options);
                    mImageViews[i] = imageView;
                }
            } else {
                // Four or more slides: one view per slide, which is already enough for the pager
                // to recycle.
                mImageViews = new ImageView[dataList.size()];
                for (int i = 0; i < dataList.size(); i++) {
                    ppt = dataList.get(i);

                    imageView = new ImageView(getContext());
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageLoader.displayImage(ppt.FilePath, imageView,
                            options);
                    mImageViews[i] = imageView;
                }
            }

            // The adapter and listener are installed only when at least one slide exists; with
            // none, the pager stays empty.
            viewPager.setAdapter(new MyAdapter());
            viewPager.setOnPageChangeListener(this);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {

        // Maps the pager position to a 1-based slide number for the counter.
        if (dataList.size() == 1) {
            cur_page_tv.setText("1");
        } else if (dataList.size() < 4) {
            // The view count is twice the size, so position % size names the same slide the view
            // shows. With three slides, position 7 uses view 1, which shows slide 1 and is
            // displayed as 2.
            cur_page_tv.setText((position % dataList.size() + 1) + "");
        } else {
            // Here length equals the size, so with five slides position 12 shows slide 2,
            // displayed as 3.
            cur_page_tv.setText((position % mImageViews.length + 1) + "");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pre_page_btn:
                // Moves the pager one position either way; onPageSelected then updates the
                // counter.
                int index = viewPager.getCurrentItem();
                viewPager.setCurrentItem((index - 1));
                break;
            case R.id.next_page_btn:
                index = viewPager.getCurrentItem();
                viewPager.setCurrentItem((index + 1));
                break;
        }
    }

    public class MyAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            // An effectively endless count lets the user keep paging, and every position is folded
            // into mImageViews by modulo.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the view itself as the page key, so an identity comparison
            // is enough.
            return arg0 == arg1;
        }

        /**
         * Worked example with four views: when the pager holds positions 4, 5 and 6 and settles on
         * 6, it adds position 7 (view 3) and drops position 4 (view 0). The view removed here is
         * therefore not the one just added.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mImageViews[position
                    % mImageViews.length]);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // An exception from addView, for example because the view still has a parent, is
            // ignored, and the same view is returned anyway.
            try {
                ((ViewPager) container).addView(mImageViews[position
                        % mImageViews.length], 0);
            } catch (Exception e) {

            }
            return mImageViews[position % mImageViews.length];
        }

    }

    public void getListPPT() {
        // Nothing is fetched when the fragment is detached or the device is offline, so the
        // counters stay unset.
        if (getActivity() == null || !BaseHelper.hasInternet(getActivity())) {
            return;
        }
        // The network call runs on the app's shared pool. The result is applied on the UI thread
        // because initData touches views.
        MyApp.threadPool.execute(new Runnable() {

            @Override
            public void run() {
                // The fetched list replaces dataList as a whole.
                dataList = BzVideo.getListPPT(enVideoOnlive.VideoLiveId);
                mActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // A null result, or a page left before it arrived, leaves the pager and
                        // counters unset.
                        if (dataList != null && getActivity() != null) {
                            initData();
                        }
                    }
                });
            }
        });
    }
}
