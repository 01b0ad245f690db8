/*
 * Referral settings made of an SMS text, a special offer, and email and Facebook sub-objects. With
 * no constructor, all four fields are null until their setters run.
 */
package com.eltenia.opiumdrycleaners.entities;

public class EnReferrals {
	private String sms;
	private String specialoffer;
	private EnReferralsEmail email;
	private EnReferralsFacebook facebook;

	/**
	 * Returns null unless setEmail has been called.
	 */
	public EnReferralsEmail getEmail() {
		return this.email;
	}

	public EnReferralsFacebook getFacebook() {
		return this.facebook;
	}

	public String getSms() {
		return this.sms;
	}

	public String getSpecialoffer() {
		return this.specialoffer;
	}

	public void setEmail(EnReferralsEmail email) {
		this.email = email;
	}

	public void setFacebook(EnReferralsFacebook facebook) {
		this.facebook = facebook;
	}

	public void setSms(String sms) {
		this.sms = sms;
	}

	public void setSpecialoffer(String specialoffer) {
		this.specialoffer = specialoffer;
	}
}
