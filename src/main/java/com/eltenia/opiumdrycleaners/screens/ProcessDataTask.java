/*
 * Pairs the home screen with a context, and on execute starts a ProcessDataShowItems task that
 * receives this object.
 */
package com.eltenia.opiumdrycleaners.screens;

import android.content.Context;

class ProcessDataTask {
    final AcHome home;
    private final Context context;

    public ProcessDataTask(AcHome acHome,
                              Context context) {
        home = acHome;
        this.context = context;
    }

    final void execute() {
        new ProcessDataShowItems(this).execute(new Void[]{null});
    }

}
