/*
 * Caches one list row's subviews so FuncInfoAdapter looks them up once at inflation and reuses
 * them on every rebind. The fields form four groups, one per section, and showHideLayout shows one
 * group at a time.
 */
package com.eltenia.opiumdrycleaners.funcInfo;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {

    final FuncInfoAdapter adapter;

    // group 1
    TextView txvInfoLeft;
    LinearLayout layoutGeneralInfo;
    ImageView imgInfo;

    // group 2
    LinearLayout layoutSection;
    TextView txvSection;

    // group 3
    LinearLayout layoutSession;
    TextView txvWeekday;
    TextView txvSessionTime;

    // group 4
    LinearLayout layoutExtraInfo;
    TextView txvExtraTitle;
    TextView txvExtraDescription;

    ViewHolder(FuncInfoAdapter adapter) {
        this.adapter = adapter;
    }

}
