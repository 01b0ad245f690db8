/*
 * Venue node of the Gson-mapped tree: a name plus info, services, hours and referrals sub-objects,
 * reached from JSEnAppItem.getVenue().
 */
package com.eltenia.opiumdrycleaners.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JSEnVenue implements Serializable {

	private static final long serialVersionUID = 1L;
	
	@SerializedName("name")
	private String name;
	/**
	 * Unannotated fields take the JSON keys info, services, hours and referrals from their names.
	 */
	private JSEnInfo info;
	private JSEnServices services;
	private JSEnHours hours;
	private JSEnReferrals referrals;

	public JSEnHours getHours() {
		return hours;
	}

	public JSEnInfo getInfo() {
		return info;
	}

	public String getName() {
		return name;
	}

	public JSEnReferrals getReferrals() {
		return referrals;
	}

	public JSEnServices getServices() {
		return services;
	}

	public void setHours(JSEnHours hours) {
		this.hours = hours;
	}

	public void setInfo(JSEnInfo info) {
		this.info = info;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setReferrals(JSEnReferrals referrals) {
		this.referrals = referrals;
	}

	public void setServices(JSEnServices services) {
		this.services = services;
	}
}
