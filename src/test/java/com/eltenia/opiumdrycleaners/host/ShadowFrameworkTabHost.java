package com.eltenia.opiumdrycleaners.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

// Host: lets the framework's own TabHost run, so that a tab starts its activity
@Implements(TabHost.class)
public class ShadowFrameworkTabHost extends ShadowViewGroup {
}
