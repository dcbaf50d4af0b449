package com.brateza.patient.view.fragment;

import android.support.v4.app.Fragment;

/** The medicine tab MainActivity creates but never shows. */
public class FragmentMedicine extends Fragment {
}
