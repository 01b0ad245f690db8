/*
 * Wrapper for the services level; its single field holds the JSEnServiceHeader.
 */
package com.eltenia.opiumdrycleaners.entities;

import java.io.Serializable;

public class JSEnServices implements Serializable {
	private static final long serialVersionUID = 1L;

	private JSEnServiceHeader services;

	public JSEnServiceHeader getServices() {
		return services;
	}

	public void setServices(JSEnServiceHeader services) {
		this.services = services;
	}

}
