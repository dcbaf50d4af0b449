/*
 * Full-screen image pager built in code, with no layout file. onCreate reads the image list from
 * the Intent, makes a black ViewPager with a white "n/total" label at the bottom, and opens at the
 * requested page. The adapter makes one ImageView per page, and the image loader fills it
 * asynchronously. A tap on any page closes the screen, and the label follows each page change.
 */
package com.brateza.patient.view.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brateza.patient.R;
import com.brateza.patient.control.tool.Options;
import com.brateza.patient.model.other.ImageMobel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * 全屏浏览图片：extra "images"（List&lt;ImageMobel&gt;）左右滑动，从 extra "position" 开始，
 * 点击图片关闭。
 */
public class ImageBrowserActivity extends Activity {

	private List<ImageMobel> images;
	private TextView indexView;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		images = (List<ImageMobel>) getIntent().getSerializableExtra("images");
		// Initialises the loader only if the application has not done so already; calling init
		// twice is avoided.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		}
		ViewPager pager = new ViewPager(this);
		// ViewPager needs a view id to save and restore its page across recreation.
		pager.setId(R.id.image_pager);
		pager.setBackgroundColor(Color.BLACK);
		pager.setAdapter(new ImagePagerAdapter());
		indexView = new TextView(this);
		indexView.setId(R.id.image_index);
		indexView.setTextColor(Color.WHITE);
		FrameLayout root = new FrameLayout(this);
		root.addView(pager);
		root.addView(indexView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		setContentView(root);
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
		// ViewPager clamps an out-of-range position into 0..count-1.
		pager.setCurrentItem(getIntent().getIntExtra("position", 0));
		// Called directly because the label must be set even when no page-change event fires for
		// the first page.
		showIndex(pager.getCurrentItem());
	}

	private void showIndex(int position) {
		// One-based for display; for example page index 2 of 5 shows "3/5".
		indexView.setText((position + 1) + "/" + images.size());
	}

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return images == null ? 0 : images.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its own ImageView, returned from instantiateItem.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView view = new ImageView(ImageBrowserActivity.this);
			view.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// Tapping any page closes the whole browser.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			// Loads asynchronously into the view with the shared list display options.
			ImageLoader.getInstance().displayImage(images.get(position).url, view, Options.getDefaultListOptions());
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the page view; nothing else is kept per page.
			container.removeView((View) object);
		}
	}
}
