/*
 * Key and integer pair, both kept as strings and defaulting to empty; clearData returns an
 * instance to that empty state so QRCodeDataParser can reuse one scratch pair.
 */
package com.eltenia.opiumdrycleaners.entities;

public class EnQRCode {
	private String key;
	private String integer;

	public EnQRCode() {
		this.key = "";
		this.integer = "";
	}

	/**
	 * Stores the given strings unchanged, null included.
	 */
	public EnQRCode(String key, String fInteger) {
		this.key = key;
		this.integer = fInteger;
	}

	public void clearData() {
		this.key = "";
		this.integer = "";
	}

	public String getInteger() {
		return this.integer;
	}

	public String getKey() {
		return this.key;
	}

	public void setInteger(String fInteger) {
		this.integer = fInteger;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
