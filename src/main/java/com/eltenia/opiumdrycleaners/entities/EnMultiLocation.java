/*
 * Named location with a map id and with latitude and longitude kept as strings; all four fields
 * default to empty strings and the copy constructor copies each one.
 */
package com.eltenia.opiumdrycleaners.entities;

public class EnMultiLocation {
	private String name;
	private String mappid;
	/**
	 * Latitude is kept as text and not parsed here.
	 */
	private String mLat;
	private String mLong;

	public EnMultiLocation() {
		this.name = "";
		this.mLat = "";
		this.mLong = "";
		this.mappid = "";
	}

	/**
	 * Strings are immutable and change only through setters, so copying the four references gives
	 * an independent copy.
	 */
	public EnMultiLocation(EnMultiLocation location) {
		this.name = location.getName();
		this.mLat = location.getmLat();
		this.mLong = location.getmLong();
		this.mappid = location.getMappid();
	}

	public String getMappid() {
		return this.mappid;
	}

	public String getName() {
		return this.name;
	}

	public String getmLat() {
		return this.mLat;
	}

	public String getmLong() {
		return this.mLong;
	}

	public void setMappid(String mappid) {
		this.mappid = mappid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setmLat(String mLat) {
		this.mLat = mLat;
	}

	public void setmLong(String mLong) {
		this.mLong = mLong;
	}
}
