/*
 * Holds the raw list of service headers in header; JSEnServices reaches it through its services
 * field.
 */
package com.eltenia.opiumdrycleaners.entities;

import java.io.Serializable;
import java.util.List;

public class JSEnServiceHeader implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private List header;

	public List getHeader() {
		return header;
	}

	public void setHeader(List header) {
		this.header = header;
	}
}
