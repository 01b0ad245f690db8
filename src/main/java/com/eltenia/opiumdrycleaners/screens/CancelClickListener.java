/*
 * Dialog click listener that holds the AcHome screen it was made for; its onClick has an empty
 * body.
 */
package com.eltenia.opiumdrycleaners.screens;

import android.content.DialogInterface;

class CancelClickListener implements
        android.content.DialogInterface.OnClickListener {
    final AcHome home;

    CancelClickListener(AcHome acHome) {
        home = acHome;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
