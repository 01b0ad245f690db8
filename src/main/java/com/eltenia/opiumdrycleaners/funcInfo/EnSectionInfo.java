/*
 * Holds a section name, which is null until set, and reports its kind to IObjectInfo callers as
 * Constants.INFO_TYPE2.
 */
package com.eltenia.opiumdrycleaners.funcInfo;

import com.eltenia.opiumdrycleaners.screens.Constants;

public class EnSectionInfo implements IObjectInfo{
	private String sectionName;

	public EnSectionInfo(){
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	@Override
	public int typeOfResult() {
		return Constants.INFO_TYPE2;
	}
}
