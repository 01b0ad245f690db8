/*
 * Holds one titled piece of extra information; AcInfo wraps each such item in an EnIExtraInfo row
 * under its "Information" section.
 */
package com.eltenia.opiumdrycleaners.entities;

public class EnExtraInfo {
	private String title;
	private String description;

	public EnExtraInfo() {
		this.title = "";
		this.description = "";
	}

	/**
	 * Copies both fields from another item; passing null throws NullPointerException.
	 */
	public EnExtraInfo(EnExtraInfo extraInfo) {
		this.title = extraInfo.getTitle();
		this.description = extraInfo.getDescription();
	}

	public String getDescription() {
		return this.description;
	}

	public String getTitle() {
		return this.title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
