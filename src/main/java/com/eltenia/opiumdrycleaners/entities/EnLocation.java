/*
 * Holds a postal address and a coordinate pair as strings that start empty. AcInfo joins the four
 * address parts into one line and puts the coordinates into a geo: map link.
 */
package com.eltenia.opiumdrycleaners.entities;

public class EnLocation {
	private String street;
	private String city;
	private String state;
	private String zipCode;
	/**
	 * Kept as text and copied unchanged into AcInfo's map URI: "51.5" and "-0.12" give
	 * "geo:51.5,-0.12".
	 */
	private String latitude;
	private String longtitude;

	/**
	 * The empty defaults matter because AcInfo.getAddress calls length() on each address part and
	 * skips the empty ones.
	 */
	public EnLocation() {
		this.street = "";
		this.city = "";
		this.state = "";
		this.zipCode = "";
		this.latitude = "";
		this.longtitude = "";
	}

	public String getCity() {
		return this.city;
	}

	public String getLatitude() {
		return this.latitude;
	}

	public String getLongtitude() {
		return this.longtitude;
	}

	public String getState() {
		return this.state;
	}

	public String getStreet() {
		return this.street;
	}

	public String getZipCode() {
		return this.zipCode;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongtitude(String longtitude) {
		this.longtitude = longtitude;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
}
