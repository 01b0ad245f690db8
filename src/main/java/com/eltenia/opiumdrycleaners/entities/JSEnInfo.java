/*
 * Gson-mapped venue contact data: telephone, website, email, facebook and googleplus strings, plus
 * nested extrainfo and location objects.
 */
package com.eltenia.opiumdrycleaners.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JSEnInfo implements Serializable {
	private static final long serialVersionUID = 498870698535604616L;

	@SerializedName("telephone")
	private String telephone;
	/**
	 * Unannotated fields take their JSON keys from their names, here extrainfo and location.
	 */
	private JSEnExtraInfo extrainfo;
	@SerializedName("website")
	private String website;
	@SerializedName("email")
	private String email;
	@SerializedName("facebook")
	private String facebook;
	/**
	 * The JSON key is the all-lowercase googleplus, and the getter and setter follow that
	 * spelling.
	 */
	@SerializedName("googleplus")
	private String googleplus;
	private JSEnLocation location;

	public String getEmail() {
		return email;
	}

	public JSEnExtraInfo getExtrainfo() {
		return extrainfo;
	}

	public String getFacebook() {
		return facebook;
	}

	public String getGoogleplus() {
		return googleplus;
	}

	public JSEnLocation getLocation() {
		return location;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getWebsite() {
		return website;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setExtrainfo(JSEnExtraInfo extrainfo) {
		this.extrainfo = extrainfo;
	}

	public void setFacebook(String facebook) {
		this.facebook = facebook;
	}

	public void setGoogleplus(String googleplus) {
		this.googleplus = googleplus;
	}

	public void setLocation(JSEnLocation location) {
		this.location = location;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setWebsite(String website) {
		this.website = website;
	}
}
