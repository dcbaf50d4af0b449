/*
 * Shows one advertising image chosen by position from an ENadvertising list. The entry is picked
 * in the constructor and its ImageLink is loaded into the ImageView through Universal Image
 * Loader, using Options.getListOptions. The ScrollView consumes every touch, so the user cannot
 * scroll it. With the no-argument constructor the list and entry stay null, and no image is
 * loaded.
 */
package com.brateza.patient.view.activity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.Options;
import com.brateza.patient.view.activity.SplashActivity;

import java.util.List;

public class Guider1Fragment extends Fragment {

    private int position;
    private SplashActivity activity;
    private SplashActivity context;
    private ENadvertising eNadvertising;
    private List<ENadvertising> eNadvertisingsList;
    private View inflate;
    private ImageLoader       imageLoader;
    private DisplayImageOptions options;
    private ImageView img_guide;
    private ScrollView scrol;
    private Button    btn_into_app;

    /**
     * The list must be non-null and position within its size, or the lookup below throws before
     * the fragment is ever shown.
     */
    public Guider1Fragment(int position, SplashActivity context, List<ENadvertising> eNadvertisingsList) {
        this.position = position;
        this.context = context;
        this.eNadvertisingsList=eNadvertisingsList;
        // The entry is resolved once here, so later changes to the list do not change which image
        // this fragment shows.
        eNadvertising=eNadvertisingsList.get(position);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        inflate = inflater.inflate(R.layout.fragment_guider1, container, false);
        activity = (SplashActivity) getActivity();
         /*初始化圖片*/
        imageLoader = ImageLoader.getInstance();
        // Runs each time the view is created, configuring the shared ImageLoader with the default
        // configuration for the activity.
        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        options = Options.getListOptions();
        initUi();
        return inflate ;
    }

    private void initUi() {
        img_guide = (ImageView) inflate.findViewById(R.id.img_guide);
        scrol = (ScrollView) inflate.findViewById(R.id.scrol);
        // Returning true consumes every touch event, so the ScrollView never scrolls or passes
        // touches on.
        scrol.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Guards the no-argument constructor, where the list is null. With the other constructor
        // the list already held the entry at position, so this check passes.
        if(eNadvertisingsList!=null && eNadvertisingsList.size()>0){
            imageLoader.displayImage(eNadvertising.getImageLink(), img_guide, options);
        }

    }

    /**
     * Leaves every field null; a fragment built this way shows the layout without loading an
     * image.
     */
    public Guider1Fragment() {

    }

}
