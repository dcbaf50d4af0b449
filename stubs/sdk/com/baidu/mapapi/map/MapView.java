// Stand-in for the Baidu map SDK's map view (com.baidu.mapapi.map.MapView): draws no map. It lays its
// BaiduMap's markers out as icons and the info window as its view, at their projected points; a tap on a marker
// or the info window calls its listener, a tap elsewhere calls the map click listener with the tapped point.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Here this only makes the view visible again, whereas the SDK's onResume resumes map
     * rendering, which this stub does not have.
     */
    public void onResume() {
        setVisibility(VISIBLE);
    }

    /**
     * Hides the view here, whereas the SDK's onPause pauses map rendering.
     */
    public void onPause() {
        setVisibility(INVISIBLE);
    }

    public void onDestroy() {
        removeAllViews();
    }

    void show(List<Overlay> overlays, final InfoWindow window) {
        removeAllViews();
        for (Overlay o : overlays) {
            if (!(o instanceof Marker)) {
                continue;
            }
            final Marker m = (Marker) o;
            ImageView icon = new ImageView(getContext());
            if (m.icon != null && m.icon.resId != 0) {
                icon.setImageResource(m.icon.resId);
            }
            icon.setContentDescription(m.getTitle());
            icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (map.markerClickListener != null) {
                        map.markerClickListener.onMarkerClick(m);
                    }
                }
            });
            place(icon, m.position, 0);
        }
        if (window != null && window.view != null) {
            if (window.view.getParent() != null) {
                ((ViewGroup) window.view.getParent()).removeView(window.view);
            }
            window.view.setOnClickListener(window.listener == null ? null : new OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.listener.onInfoWindowClick();
                }
            });
            place(window.view, window.position, window.yOffset);
        }
    }

    private void place(final View child, final LatLng ll, final int yOffset) {
        addView(child, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        child.post(new Runnable() {
            @Override
            public void run() {
                if (ll == null) {
                    return;
                }
                Point p = map.getProjection().toScreenLocation(ll);
                child.setTranslationX(p.x - child.getWidth() / 2f);
                child.setTranslationY(p.y + yOffset - child.getHeight());
            }
        });
    }

    /**
     * The map never pans or zooms here, and every finger lift counts as a map click, even at the
     * end of a drag, unlike the SDK's map, which moves with drag and pinch gestures.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && map.mapClickListener != null) {
            map.mapClickListener.onMapClick(map.getProjection()
                    .fromScreenLocation(new Point((int) event.getX(), (int) event.getY())));
        }
        return true;
    }
}
