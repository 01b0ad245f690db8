package com.eltenia.opiumdrycleaners.screens;

import android.content.DialogInterface;

class AcHome$7 implements
        android.content.DialogInterface.OnClickListener {
    final AcHome home;

    AcHome$7(AcHome acHome) {
        home = acHome;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
