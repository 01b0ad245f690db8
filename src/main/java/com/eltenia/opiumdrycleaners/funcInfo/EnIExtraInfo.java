/*
 * Wraps an EnExtraInfo; FuncInfoAdapter trims and shows its title and description, and uses the
 * INFO_TYPE4 code to cast back to this class.
 */
package com.eltenia.opiumdrycleaners.funcInfo;

import com.eltenia.opiumdrycleaners.entities.EnExtraInfo;
import com.eltenia.opiumdrycleaners.screens.Constants;

public class EnIExtraInfo implements IObjectInfo{

	private EnExtraInfo extraInfo;
	
	public EnExtraInfo getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(EnExtraInfo extraInfo) {
		this.extraInfo = extraInfo;
	}

	@Override
	public int typeOfResult() {
		return Constants.INFO_TYPE4;
	}

}
