/*
 * Wraps one EnDay; FuncInfoAdapter shows its trimmed day name and its sessions joined as
 * open-close ranges, using the INFO_TYPE3 code.
 */
package com.eltenia.opiumdrycleaners.funcInfo;

import com.eltenia.opiumdrycleaners.entities.EnDay;
import com.eltenia.opiumdrycleaners.screens.Constants;

public class EnSessionInfo implements IObjectInfo{
	private EnDay mDay;
	
	public EnDay getmDay() {
		return mDay;
	}

	public void setmDay(EnDay mDay) {
		this.mDay = mDay;
	}

	public EnSessionInfo(){
	}

	@Override
	public int typeOfResult() {
		return Constants.INFO_TYPE3;
	}
	
}
