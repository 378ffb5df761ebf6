package com.dorneza.app.ui.base.fragment;

import androidx.fragment.app.Fragment;

/**
 * Root of the app's fragments.
 */
public abstract class BFragment extends Fragment {
}
