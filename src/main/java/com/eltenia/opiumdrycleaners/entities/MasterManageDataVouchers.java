/*
 * Keeps one lazily created, process-wide holder for a raw voucher list, which callers read and
 * replace through its getter and setter.
 */
package com.eltenia.opiumdrycleaners.entities;

import java.util.ArrayList;
import java.util.List;

public class MasterManageDataVouchers {


    private static MasterManageDataVouchers MasterListVouchers = null;

    private List listVouchers = new ArrayList();

    private MasterManageDataVouchers() {



    }
    // Single shared instance, created on first use
    public static MasterManageDataVouchers getMasterList(){

        if( MasterListVouchers == null ){

            MasterListVouchers = new MasterManageDataVouchers();
        }
        return MasterListVouchers;
    }

    public List getListVouchers() {
        return listVouchers;
    }

    /**
     * Replaces the list reference, so callers still holding the old list no longer see the one
     * held here.
     */
    public void setListVouchers(List listVouchers) {
        this.listVouchers = listVouchers;
    }
}
