package com.eltenia.opiumdrycleaners.funcInfo;

import com.eltenia.opiumdrycleaners.entities.EnDay;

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
		return 2;
	}
	
}
