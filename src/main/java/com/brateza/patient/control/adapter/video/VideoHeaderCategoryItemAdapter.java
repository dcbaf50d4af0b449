package com.brateza.patient.control.adapter.video;

import android.content.Context;

import com.brateza.patient.model.entity.EnVideoCategory;

import java.util.List;

/**
 * Category grid of the video home: the first nine categories, and when there are that many, a
 * tenth cell "more" (position 9) that leads to the screen of all categories.
 */
public class VideoHeaderCategoryItemAdapter extends VideoCategoryItemAdapter {

	private static final int MAX_CELLS = 9;

	public VideoHeaderCategoryItemAdapter(Context context, List<EnVideoCategory> dataList) {
		super(context, dataList);
	}

	@Override
	public int getCount() {
		int n = super.getCount();
		return n < MAX_CELLS ? n : MAX_CELLS + 1;
	}

	@Override
	public EnVideoCategory getItem(int position) {
		return position < MAX_CELLS ? super.getItem(position) : null;
	}
}
