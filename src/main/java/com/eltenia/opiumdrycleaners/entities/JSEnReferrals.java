/*
 * Gson-mapped referral settings: sms and specialoffer strings plus email and facebook sub-objects
 * of type JSEnEmail and JSEnFacebook.
 */
package com.eltenia.opiumdrycleaners.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JSEnReferrals implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("sms")
	private String sms;
	@SerializedName("specialoffer")
	private String specialoffer;
	/**
	 * Unannotated, so the keys email and facebook come from the field names.
	 */
	private JSEnEmail email;
	private JSEnFacebook facebook;

	public JSEnEmail getEmail() {
		return email;
	}

	public JSEnFacebook getFacebook() {
		return facebook;
	}

	public String getSms() {
		return sms;
	}

	public String getSpecialoffer() {
		return specialoffer;
	}

	public void setEmail(JSEnEmail email) {
		this.email = email;
	}

	public void setFacebook(JSEnFacebook facebook) {
		this.facebook = facebook;
	}

	public void setSms(String sms) {
		this.sms = sms;
	}

	public void setSpecialoffer(String specialoffer) {
		this.specialoffer = specialoffer;
	}
}
