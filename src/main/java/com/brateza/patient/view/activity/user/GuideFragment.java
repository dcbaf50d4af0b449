/*
 * Shows one page of a fixed four-image guide. The position passed to a constructor picks the page
 * background from image. Only the page at index 3 shows a button; it opens LoginActivity and
 * finishes the hosting SplashActivity. The three constructors differ in what they keep: all store
 * the position, only two store the context, and only one stores the advertising list.
 */
package com.brateza.patient.view.activity.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.brateza.patient.R;
import com.brateza.patient.view.activity.SplashActivity;

import java.util.List;

public class GuideFragment extends Fragment {
    private int position;
    private SplashActivity activity;
    private SplashActivity context;
    private View layout;
    private Button btn_into_app;
    private RelativeLayout lay_guide;
    private List<ENadvertising>  eNadvertisings;


    /**
     * Only position is stored; context and the list are not kept by this constructor.
     */
    public GuideFragment(int position, SplashActivity context,List<ENadvertising>  eNadvertisings, int type) {
        this.position = position;
    }

    @SuppressLint("ValidFragment")
    public GuideFragment(int position, SplashActivity context, int type) {
        this.position = position;
        this.context = context;

    }

    public GuideFragment(int position, SplashActivity context, List<ENadvertising>  eNadvertisings) {
        this.position = position;
        this.context = context;
        this.eNadvertisings=eNadvertisings;

    }
    /**
     * Indexed by position, so valid positions are 0 to 3; any other value throws
     * ArrayIndexOutOfBoundsException in initUi.
     */
    private int[] image= {R.drawable.guide_1,R.drawable.guide_2,R.drawable.guide_3,R.drawable.guide_4};
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_guide, container, false);
        // The host activity is cast to SplashActivity, so this fragment only works when
        // SplashActivity hosts it.
        activity = (SplashActivity) getActivity();
        initUi();
        return layout;
    }

    private void initUi() {
        lay_guide = (RelativeLayout) layout.findViewById(R.id.lay_guide);
        lay_guide.setBackgroundResource(image[position]);
        btn_into_app = (Button) lay_guide.findViewById(R.id.btn_into_app);
        // Index 3 is the last of the four images. On the other pages the button keeps whatever
        // visibility the layout gives it.
        if (position == 3) {
            btn_into_app.setVisibility(View.VISIBLE);
            btn_into_app.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Intent is built from the context passed to the constructor, while finish
                    // is called on the activity taken from getActivity.
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    activity.finish();
                }
            });
        }
    }

}
