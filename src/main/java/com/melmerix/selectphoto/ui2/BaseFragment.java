/*
 * Base for the picker fragments, holding the root view that subclasses inflate in onCreateView.
 */
package com.melmerix.selectphoto.ui2;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {

	protected View rootView;

}
