/*
 * Carries the check-in screen into PostCheckInShowItems, which stores the server's reply in
 * nResponeCode and reads it back in onPostExecute.
 */
package com.eltenia.opiumdrycleaners.screens;

import android.content.Context;

/*** post check in get cupon ****/
class ProcessPostCheckIn {

    final AcCheckIn screen;
    private final Context context;
    int nResponeCode ;
    public ProcessPostCheckIn(AcCheckIn mScreen, Context context) {
        this.screen = mScreen;
        this.context = context;
        
    }
    final void execute() {
        new PostCheckInShowItems(this).execute(new Void[] { null });
    }
}
