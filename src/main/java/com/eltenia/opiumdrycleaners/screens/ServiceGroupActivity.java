/*
 * Tab container that, after the base group setup, opens AcServices as its first child under the
 * fixed ID SERVICE_TAB.
 */
package com.eltenia.opiumdrycleaners.screens;

import android.content.Intent;
import android.os.Bundle;

public class ServiceGroupActivity extends TabGroupActivity {

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startChildActivity("SERVICE_TAB", new Intent(ServiceGroupActivity.this,
				AcServices.class));
    }
}
