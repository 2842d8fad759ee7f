/*
 * Empty base fragment on the support-library Fragment, adding no behaviour.
 */
package com.zennomex.im.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment  {
}
