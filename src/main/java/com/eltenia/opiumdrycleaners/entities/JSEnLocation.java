/*
 * Location with a nested address and with latitude and longitude kept as strings.
 */
package com.eltenia.opiumdrycleaners.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JSEnLocation implements Serializable {
	private static final long serialVersionUID = 8379724289603854753L;
	
	private JSEnAddress address;
	/**
	 * long is a Java keyword, so the JSON member long is mapped onto longStr.
	 */
	@SerializedName("long")
	private String longStr;
	@SerializedName("lat")
	private String lat;

	public JSEnAddress getAddress() {
		return address;
	}

	public String getLat() {
		return lat;
	}

	public String getLongStr() {
		return longStr;
	}

	public void setAddress(JSEnAddress address) {
		this.address = address;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}
	
	public void setLongStr(String longStr) {
		this.longStr = longStr;
	}
}
