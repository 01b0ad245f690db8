/*
 * Common row type; its typeOfResult code tells FuncInfoAdapter which subclass and section apply.
 */
package com.eltenia.opiumdrycleaners.funcInfo;

public interface IObjectInfo {
	int typeOfResult();

}
