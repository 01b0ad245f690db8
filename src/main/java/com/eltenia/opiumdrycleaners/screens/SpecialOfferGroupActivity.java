/*
 * Tab container that opens AcSpecialOffer as its first child under the fixed ID
 * SPECIALTY_OFFER_TAB.
 */
package com.eltenia.opiumdrycleaners.screens;

import android.content.Intent;
import android.os.Bundle;

public class SpecialOfferGroupActivity extends TabGroupActivity {

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startChildActivity("SPECIALTY_OFFER_TAB", new Intent(SpecialOfferGroupActivity.this,
				AcSpecialOffer.class));
    }
}
