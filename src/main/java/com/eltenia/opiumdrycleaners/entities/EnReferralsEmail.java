/*
 * Holds the subject and message of a referral email, both empty until set.
 */
package com.eltenia.opiumdrycleaners.entities;

public class EnReferralsEmail {
	private String subject;
	private String message;

	public EnReferralsEmail() {
		this.subject = "";
		this.message = "";
	}

	public String getMessage() {
		return this.message;
	}

	public String getSubject() {
		return this.subject;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}
}
