// Stand-in for the zrc pull-to-refresh list (zrc.widget.ZrcListView): a ListView. refresh() (or a tap on the
// header) calls the refresh listener; once load-more is on, reaching the last row (or tapping the footer) calls
// the load-more listener. Header and footer show the state the screen sets. Item clicks report adapter positions
// (header rows not counted); rows scrolling in play the item animations.
package zrc.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;

public class ZrcListView extends ListView {
    public interface OnItemClickListener {
        void onItemClick(ZrcListView parent, View view, int position, long id);
    }

    public interface OnStartListener {
        void onStart();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SimpleHeader header;
    private SimpleFooter footer;
    private OnStartListener refreshListener;
    private OnStartListener loadMoreListener;
    private boolean loadMoreOn;
    private boolean loadingMore;
    private int animTopIn;
    private int animBottomIn;
    private int shownFirst = -1;
    private int shownLast = -1;

    public ZrcListView(Context context) {
        super(context);
    }

    public ZrcListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(final OnItemClickListener l) {
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int p = position - getHeaderViewsCount();
                if (p >= 0 && p < getCount() - getHeaderViewsCount() - getFooterViewsCount()) {
                    l.onItemClick(ZrcListView.this, view, p, id);
                }
            }
        });
    }

    public void setOnRefreshStartListener(OnStartListener l) {
        refreshListener = l;
    }

    public void setOnLoadMoreStartListener(OnStartListener l) {
        loadMoreListener = l;
    }

    /**
     * The header is a plain list header row, so a refresh starts only from refresh() or a tap on
     * it, whereas the zrc list starts one when the list is pulled down.
     */
    public void setHeadable(SimpleHeader h) {
        if (header != null) {
            removeHeaderView(header);
        }
        header = h;
        h.setText("下拉刷新");
        h.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        addHeaderView(h, null, false);
    }

    public void setFootable(SimpleFooter f) {
        if (footer != null) {
            removeFooterView(footer);
        }
        footer = f;
        f.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadMoreOn && !loadingMore) {
                    loadMore();
                }
            }
        });
        addFooterView(f, null, false);
        showFooter();
    }

    public void setItemAnimForTopIn(int anim) {
        animTopIn = anim;
    }

    public void setItemAnimForBottomIn(int anim) {
        animBottomIn = anim;
    }

    public void refresh() {
        loadingMore = false;
        headerText("正在刷新...");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (refreshListener != null) {
                    refreshListener.onStart();
                }
            }
        });
    }

    public void setRefreshSuccess(String msg) {
        headerText(msg);
    }

    public void setRefreshFail(String msg) {
        headerText(msg);
    }

    public void startLoadMore() {
        loadMoreOn = true;
        loadingMore = false;
        showFooter();
    }

    public void stopLoadMore() {
        loadMoreOn = false;
        loadingMore = false;
        showFooter();
    }

    public void setLoadMoreSuccess() {
        loadingMore = false;
        showFooter();
    }

    private void loadMore() {
        loadingMore = true;
        showFooter();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loadMoreListener != null) {
                    loadMoreListener.onStart();
                }
            }
        });
    }

    private void headerText(String text) {
        if (header != null) {
            header.setText(text);
        }
    }

    private void showFooter() {
        if (footer != null) {
            footer.setText(!loadMoreOn ? "没有更多了" : loadingMore ? "正在加载..." : "加载更多");
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int first = getFirstVisiblePosition();
        int last = getLastVisiblePosition();
        if (shownLast >= 0) {
            for (int i = first; i <= last; i++) {
                int anim = i < shownFirst ? animTopIn : i > shownLast ? animBottomIn : 0;
                if (anim != 0) {
                    getChildAt(i - first).startAnimation(AnimationUtils.loadAnimation(getContext(), anim));
                }
            }
        }
        shownFirst = first;
        shownLast = last;
        int rows = getCount() - getHeaderViewsCount() - getFooterViewsCount();
        if (loadMoreOn && !loadingMore && rows > 0 && last >= getCount() - 1 - getFooterViewsCount()) {
            loadMore();
        }
    }
}
