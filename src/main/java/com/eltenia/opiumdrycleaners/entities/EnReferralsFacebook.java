/*
 * Holds the message, link and picture of a referral post, each starting empty; only the message
 * has a getter.
 */
package com.eltenia.opiumdrycleaners.entities;

public class EnReferralsFacebook {
	private String message;
	private String link;
	private String picture;

	public EnReferralsFacebook() {
		this.message = "";
		this.link = "";
		this.picture = "";
	}

	public String getMessage() {
		return this.message;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}
}
