/*
 * Hosts four video-section pages behind a bottom tab bar. All four are kept in one container, and
 * the code switches between them by hiding and showing rather than replacing. Fragments and their
 * tab views sit in parallel arrays indexed 0 to 3, and currentTabIndex records the active pair. A
 * tab click uses it to hide the old page, show the new one, move the selected state and set the
 * title. The video page starts visible and selected.
 */
package com.brateza.patient.view.video.activity;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.brateza.patient.R;
import com.brateza.patient.view.activity.BaseActivity;
import com.brateza.patient.view.video.fragment.FragmentMe;
import com.brateza.patient.view.video.fragment.FragmentOnlive;
import com.brateza.patient.view.video.fragment.FragmentSearch;
import com.brateza.patient.view.video.fragment.FragmentVideo;

public class MainActivity extends BaseActivity {

    private static final String TAG = "MainActivity";

    private FragmentVideo fragmentVideo;
    private FragmentOnlive fragmentOnlive;
    private FragmentSearch fragmentSearch;
    private FragmentMe fragmentMe;
    private RelativeLayout re_req;
    private RelativeLayout[] tabLayouts; // 四个底部TAB
    /**
     * tabLayouts and fragments must keep the same order, since a tab's index selects its fragment.
     */
    private Fragment[] fragments; // 四个页面
    /**
     * Starts at 0 to match the video tab that initView selects and shows.
     */
    private int currentTabIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_activity_main);
        initView();
    }

    @SuppressLint("CommitTransaction")
    private void initView() {
        setTitleText("知识讲座");

        fragmentVideo = new FragmentVideo();
        fragmentOnlive = new FragmentOnlive();
        fragmentSearch = new FragmentSearch();
        fragmentMe = new FragmentMe();

        fragments = new Fragment[]{fragmentVideo, fragmentOnlive, fragmentSearch, fragmentMe};

        tabLayouts = new RelativeLayout[4];

        tabLayouts[0] = (RelativeLayout) findViewById(R.id.re_video);
        tabLayouts[1] = (RelativeLayout) findViewById(R.id.re_live);
        tabLayouts[2] = (RelativeLayout) findViewById(R.id.re_search);
        tabLayouts[3] = (RelativeLayout) findViewById(R.id.re_me);

        for (int i = 0; i < tabLayouts.length; i++) {
            tabLayouts[i].setOnClickListener(onTabClickListener);
        }

        tabLayouts[0].setSelected(true);
        // All four pages are added up front in one transaction and three are hidden, so each keeps
        // its view and state while the user switches tabs.
        getFragmentManager().beginTransaction()
                .add(R.id.child_fragment, fragmentVideo)
                .add(R.id.child_fragment, fragmentOnlive)
                .add(R.id.child_fragment, fragmentSearch)
                .add(R.id.child_fragment, fragmentMe)
                .hide(fragmentOnlive)
                .hide(fragmentSearch)
                .hide(fragmentMe)
                .show(fragmentVideo)
                .commit();
    }

    private View.OnClickListener onTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // index stays 0 for any id that matches no case, which falls back to the first tab.
            int index = 0;
            switch (v.getId()) {
                case R.id.re_video:
                    index = 0;
                    setTitleText("知识讲座");
                    break;
                case R.id.re_live:
                    index = 1;
                    setTitleText("在线会议");
                    break;
                case R.id.re_search:
                    index = 2;
                    setTitleText("查找");
                    break;
                case R.id.re_me:
                    index = 3;
                    setTitleText("我的");
                    break;
            }
            // 切换到点击TAB对应Fragment
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            // The old page is hidden using currentTabIndex before that index is updated. Clicking
            // the active tab hides and shows the same fragment in one transaction, so it stays
            // visible.
            ft.hide(fragments[currentTabIndex]);
            // The isAdded check keeps a fragment from being added twice to the container.
            if (!fragments[index].isAdded()) {
                ft.add(R.id.child_fragment, fragments[index]);
            }
            ft.show(fragments[index]).commit();
            // 更新TAB选中状态
            tabLayouts[currentTabIndex].setSelected(false);
            tabLayouts[index].setSelected(true);
            currentTabIndex = index;
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Removes any entry under the support library's fragment-state key from the bundle being
        // saved; the superclass method is not called here.
        if (outState != null) {
            String FRAGMENTS_TAG = "android:support:fragments";
            outState.remove(FRAGMENTS_TAG);
        }
    }
}
