package com.dianping.photo.picker;

import android.support.v4.app.Fragment;

/**
 * One page of the photo pager. The page types that the pager is given extend it and are built by
 * PhotoFragmentFactory from their photo (and thumbnail and index); categoryTag names the kind of
 * page they were built for.
 */
public class ScreenSlidePageFragment extends Fragment {

    public String categoryTag;
}
