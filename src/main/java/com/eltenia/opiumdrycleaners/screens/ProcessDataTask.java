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
        AcHome$ProcessData$ShowItems items = new AcHome$ProcessData$ShowItems(
                this);
        items.execute(new Void[]{(Void) null});
    }

}
