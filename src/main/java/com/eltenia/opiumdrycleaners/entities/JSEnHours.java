/*
 * Holds one JSEnDay in the field day, so the day list sits one level below this object.
 */
package com.eltenia.opiumdrycleaners.entities;

import java.io.Serializable;

public class JSEnHours implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private JSEnDay day;

	public JSEnDay getDay() {
		return day;
	}

	public void setDay(JSEnDay day) {
		this.day = day;
	}
}
