/*
 * Tab container that opens AcWebTab as its first child; WEB_TAB gets a timestamp suffix because it
 * is not a fixed ID.
 */
package com.eltenia.opiumdrycleaners.screens;

import android.content.Intent;
import android.os.Bundle;

public class WebTabGroupActivity extends TabGroupActivity {

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startChildActivity("WEB_TAB", new Intent(WebTabGroupActivity.this,
				AcWebTab.class));
    }
}
