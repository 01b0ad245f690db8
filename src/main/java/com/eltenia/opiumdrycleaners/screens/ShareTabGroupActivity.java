/*
 * Tab container that opens AcRecommendFriend as its first child; SHARE_TAB is not a fixed ID, so
 * it gets a timestamp suffix.
 */
package com.eltenia.opiumdrycleaners.screens;

import android.content.Intent;
import android.os.Bundle;

public class ShareTabGroupActivity extends TabGroupActivity {

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startChildActivity("SHARE_TAB", new Intent(ShareTabGroupActivity.this,
				AcRecommendFriend.class));
    }
}
