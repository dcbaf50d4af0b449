/*
 * Shows a grid of video categories supplied by the caller and forwards a tapped category to
 * VideoCategoryActivity. The category list, classifyId and title are read from the launching
 * intent and passed on unchanged, together with the tapped position. The activity registers itself
 * with ActivityCollector on create and unregisters on destroy.
 */
package com.brateza.patient.view.video.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.brateza.patient.R;
import com.brateza.patient.control.adapter.video.VideoCategoryItemAdapter;
import com.brateza.patient.control.tool.ActivityCollector;
import com.brateza.patient.model.entity.EnVideoCategory;
import com.brateza.patient.view.activity.BaseActivity;

import java.io.Serializable;
import java.util.List;

public class CategoryActivity extends BaseActivity {

    private String classifyId;

    private List<EnVideoCategory> cateList;
    private VideoCategoryItemAdapter adapter;

    private GridView gridView;

    private String title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_activity_category);
        ActivityCollector.getInstance().addActivity(this);
        initView();
        initData();
    }


    private void initView() {
        setTitleText("视频分类");
        gridView = findViewById(R.id.gridview);
    }

    private void initData() {
        // The caller must put the list as a Serializable extra under cateList; the cast is
        // unchecked.
        cateList = (List<EnVideoCategory>) getIntent().getSerializableExtra("cateList");
        classifyId = getIntent().getStringExtra("classifyId");
        title = getIntent().getStringExtra("title");

        if (adapter == null) {
            adapter = new VideoCategoryItemAdapter(this, cateList);
        }
        gridView.setAdapter(adapter);
        // A colour drawable of 0 is fully transparent, so it replaces the default selector and
        // taps show no highlight.
        gridView.setSelector(new ColorDrawable(0));
        gridView.setOnItemClickListener(categoryItemClickListener);
    }

    public AdapterView.OnItemClickListener categoryItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
            Intent intent = new Intent(CategoryActivity.this, VideoCategoryActivity.class);
            intent.putExtra("cateList", (Serializable) cateList);
            // The next screen receives the whole list plus the tapped index rather than the single
            // category.
            intent.putExtra("position", position);
            intent.putExtra("classifyId", classifyId);
            intent.putExtra("title", title);
            startActivity(intent);
        }
    };

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so the collector stops holding this instance.
        ActivityCollector.getInstance().removeActivity(this);
        super.onDestroy();
    }

}
