/*
 * Holds a raw list of options in the field option.
 */
package com.eltenia.opiumdrycleaners.entities;

import java.io.Serializable;
import java.util.List;

public class JSEnOption implements Serializable{
	private static final long serialVersionUID = -6994624276021628562L;
	
	/**
	 * Raw List declares no element type, so readers must cast each entry.
	 */
	private List option;

	public List getOption() {
		return option;
	}

	public void setOption(List option) {
		this.option = option;
	}
}
