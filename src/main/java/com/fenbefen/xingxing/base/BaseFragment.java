package com.fenbefen.xingxing.base;

import android.support.v4.app.Fragment;

/**
 * The base of the app's page fragments. Each page inflates, binds and tracks itself; this class
 * only gives them one common support-library parent.
 */
public class BaseFragment extends Fragment {
}
