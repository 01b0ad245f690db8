/*
 * Dialog button handler that starts a phone call to the stored number through the home screen's
 * parent activity and then dismisses the dialog.
 */
package com.eltenia.opiumdrycleaners.screens;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DialClickListener implements
        android.content.DialogInterface.OnClickListener {
    final AcHome home;
    final String telephone;

    DialClickListener(AcHome acHome, String telephone) {
        home = acHome;
        this.telephone = telephone;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        // ACTION_CALL dials without a further prompt, so the app needs the call-phone permission
        // for this to start.
        Intent intent = new Intent(Intent.ACTION_CALL,
                Uri.parse("tel:" + telephone));
        home.mParentActivity.startActivity(intent);
        dialoginterface.dismiss();
    }
}
