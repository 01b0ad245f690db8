package com.eltenia.opiumdrycleaners.host;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;

// Host: lets the framework's own TabActivity run, with its LocalActivityManager
@Implements(TabActivity.class)
public class ShadowFrameworkTabActivity extends ShadowActivityGroup {
}
