package com.eltenia.opiumdrycleaners.host;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

// Host: a child activity's parent is the one that LocalActivityManager set, and a child that
// finishes is handed to its parent as the framework does (Robolectric only marks it finished)
@Implements(Activity.class)
public class ShadowChildActivity extends ShadowActivity {

	@RealObject
	private Activity realActivity;

	@Implementation
	protected Activity getParent() {
		// Read directly so getParent gives the group that LocalActivityManager attached.
		return ReflectionHelpers.getField(realActivity, "mParent");
	}

	@Implementation
	protected void finish() {
		Activity parent = getParent();
		// A child finishes through its parent's finishFromChild; a top-level activity finishes
		// normally.
		if (parent != null)
			parent.finishFromChild(realActivity);
		else
			super.finish();
	}
}
