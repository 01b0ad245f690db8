/*
 * Mutable contact holder for two phone numbers and their descriptions, email, web and social
 * links, a location and a raw list of extra info entries; it has only getters and setters.
 */
package com.eltenia.opiumdrycleaners.entities;

import java.util.ArrayList;
import java.util.List;

public class EnInfo {
	private String telephone;
	private String telephone2;
	private String telehone1desc;
	private String telephone2desc;
	private String email;
	private String website;
	private String facebook;
	private String twitter;
	private String googlePlus;
	private EnLocation objLocation;
	private List listExtraInfo;

	/**
	 * Only telephone, location and the extra info list get non-null defaults; every other string
	 * stays null until set, so readers of email, website or the social links must allow null.
	 */
	public EnInfo() {
		this.telephone = "";
		this.objLocation = new EnLocation();
		this.listExtraInfo = new ArrayList();
	}

	public String getEmail() {
		return this.email;
	}

	public String getFacebook() {
		return this.facebook;
	}

	public String getGooglePlus() {
		return this.googlePlus;
	}

	/**
	 * Returns the live list, so adding to the result changes this object.
	 */
	public List getListExtraInfo() {
		return this.listExtraInfo;
	}

	public EnLocation getObjLocation() {
		return this.objLocation;
	}

	public String getTelehone1desc() {
		return this.telehone1desc;
	}

	public String getTelephone() {
		return this.telephone;
	}

	public String getTelephone2() {
		return this.telephone2;
	}

	public String getTelephone2desc() {
		return this.telephone2desc;
	}

	public String getTwitter() {
		return this.twitter;
	}

	public String getWebsite() {
		return this.website;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFacebook(String facebook) {
		this.facebook = facebook;
	}

	public void setGooglePlus(String googlePlus) {
		this.googlePlus = googlePlus;
	}

	/**
	 * Replaces the reference rather than copying entries, so this object and the caller share the
	 * list.
	 */
	public void setListExtraInfo(List listExtraInfo) {
		this.listExtraInfo = listExtraInfo;
	}

	/**
	 * Stores the given location as is; passing null drops the default EnLocation made by the
	 * constructor.
	 */
	public void setObjLocation(EnLocation objLocation) {
		this.objLocation = objLocation;
	}

	public void setTelehone1desc(String telehone1desc) {
		this.telehone1desc = telehone1desc;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setTelephone2(String telephone2) {
		this.telephone2 = telephone2;
	}

	public void setTelephone2desc(String telephone2desc) {
		this.telephone2desc = telephone2desc;
	}

	public void setTwitter(String twitter) {
		this.twitter = twitter;
	}

	public void setWebsite(String website) {
		this.website = website;
	}
}
