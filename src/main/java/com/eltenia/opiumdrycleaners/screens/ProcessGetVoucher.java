/*
 * Holds a context and starts a GetVoucherShowItems task that treats this object as its owner.
 */
package com.eltenia.opiumdrycleaners.screens;

import android.content.Context;

/*** Get vouchers ****/
class ProcessGetVoucher {

    private final Context context;
    
    public ProcessGetVoucher(Context context) {
        this.context = context;
    }
    
    private void execute() {
        new GetVoucherShowItems(this).execute(new Void[] { null });
    }
}
