/*
 * The wheels form a cascade: the chosen province is the key into the cities map, and the chosen
 * city is the key into the districts map. Each change rebuilds the lists below it with their first
 * item selected. Missing keys or maps give empty lists, and a null districts map hides the third
 * wheel and drops the third name. Confirm reads the current positions through getArea and posts
 * the result, while cancel only closes the popup.
 */
package com.brateza.patient.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.brateza.patient.R;
import com.brateza.patient.control.adapter.wheelview.ArrayWheelAdapter;
import com.brateza.patient.view.widget.wheelview.OnWheelChangedListener;
import com.brateza.patient.view.widget.wheelview.WheelView;

import java.util.Arrays;
import java.util.Map;

/**
 * Bottom popup with province, city and district wheels (names as built by BaseAreaActivity from
 * CityDB). It opens on the names in the current text ("province city district") and on confirm
 * sends message 10016 to the handler with obj = the chosen names joined by single spaces.
 */
public class SelectAreaPopWindow extends PopupWindow implements OnWheelChangedListener {
    public static final int MSG_AREA = 10016;
    private final WheelView provinceView, cityView, districtView;
    private final String[] provinces;
    private final Map<String, String[]> cities, districts;

    public SelectAreaPopWindow(Context context, String[] provinces, Map<String, String[]> cities,
                               Map<String, String[]> districts, Map<String, String> ids, String current,
                               final Handler handler) {
        // A null province array becomes empty, so the adapter and lookups always have an array to
        // read.
        this.provinces = provinces == null ? new String[0] : provinces;
        this.cities = cities;
        this.districts = districts;
        View view = LayoutInflater.from(context).inflate(R.layout.wheel_select_area, null);
        provinceView = (WheelView) view.findViewById(R.id.id_province);
        cityView = (WheelView) view.findViewById(R.id.id_city);
        districtView = (WheelView) view.findViewById(R.id.id_district);
        if (districts == null) districtView.setVisibility(View.GONE);
        // Splitting on single spaces: "P C D" gives the names [P, C, D], which pick the positions
        // at levels 0, 1 and 2.
        String[] names = current == null ? new String[0] : current.trim().split(" ");
        provinceView.setViewAdapter(new ArrayWheelAdapter<String>(context, this.provinces));
        provinceView.setCurrentItem(indexOf(this.provinces, names, 0));
        updateCities(names);
        // Listeners are attached after the initial positions are set, so those positions do not
        // pass through onChanged, which would reset the lower wheels to their first items.
        for (WheelView w : new WheelView[]{provinceView, cityView, districtView}) {
            w.setVisibleItems(5);
            w.addChangingListener(this);
        }
        view.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is built from the positions at the moment of the tap and sent after
                // the popup closes.
                Message msg = handler.obtainMessage(MSG_AREA, getArea());
                dismiss();
                msg.sendToTarget();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setAnimationStyle(R.style.AnimBottom);
        setFocusable(true);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Empty names make the lower wheels start on their first item after a province or city
        // change.
        if (wheel == provinceView) updateCities(new String[0]);
        else if (wheel == cityView) updateDistricts(new String[0]);
    }

    private void updateCities(String[] names) {
        String[] list = listOf(cities, selected(provinceView, provinces));
        cityView.setViewAdapter(new ArrayWheelAdapter<String>(provinceView.getContext(), list));
        cityView.setCurrentItem(indexOf(list, names, 1));
        updateDistricts(names);
    }

    private void updateDistricts(String[] names) {
        if (districts == null) return;
        // The city list is recomputed from the province wheel, since only the city wheel's
        // position is kept.
        String[] list = listOf(districts, selected(cityView, listOf(cities, selected(provinceView, provinces))));
        districtView.setViewAdapter(new ArrayWheelAdapter<String>(cityView.getContext(), list));
        districtView.setCurrentItem(indexOf(list, names, 2));
    }

    private String getArea() {
        String[] cityList = listOf(cities, selected(provinceView, provinces));
        String area = selected(provinceView, provinces) + " " + selected(cityView, cityList);
        // Without districts the result has two names; with an empty city list the city part is
        // empty, so the text ends in a space.
        return districts == null ? area : area + " " + selected(districtView, listOf(districts, selected(cityView, cityList)));
    }

    private static String[] listOf(Map<String, String[]> map, String key) {
        String[] list = map == null ? null : map.get(key);
        return list == null ? new String[0] : list;
    }

    private static String selected(WheelView wheel, String[] list) {
        int i = wheel.getCurrentItem();
        // A position past the end, as with an empty list, yields an empty name.
        return i < list.length ? list[i] : "";
    }

    private static int indexOf(String[] list, String[] names, int level) {
        // A level beyond the given names, or a name not in the list (indexOf -1), gives position
        // 0.
        return names.length > level ? Math.max(0, Arrays.asList(list).indexOf(names[level])) : 0;
    }
}
