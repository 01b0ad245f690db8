package com.eltenia.opiumdrycleaners.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

// Host: lets the framework's own TabHost.TabSpec run
@Implements(TabHost.TabSpec.class)
public class ShadowFrameworkTabSpec {
}
