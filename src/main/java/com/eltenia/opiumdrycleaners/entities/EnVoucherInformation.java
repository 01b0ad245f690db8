/*
 * Description and count pair, with the count kept as a string and both defaulting to empty
 * strings; clearData restores that state so one instance can be refilled.
 */
package com.eltenia.opiumdrycleaners.entities;

public class EnVoucherInformation {
	private String description;
	private String strCount;

	public EnVoucherInformation() {
		this.description = "";
		this.strCount = "";
	}

	/**
	 * Stores both values unchanged, null included.
	 */
	public EnVoucherInformation(String description, String strCount) {
		this.description = description;
		this.strCount = strCount;
	}

	public void clearData() {
		this.description = "";
		this.strCount = "";
	}

	public String getDescription() {
		return this.description;
	}

	public String getStrCount() {
		return this.strCount;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setStrCount(String strCount) {
		this.strCount = strCount;
	}
}
