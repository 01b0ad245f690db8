/*
 * Named service header whose items field holds a JSEnItemMaster, which in turn holds one
 * JSEnItemService.
 */
package com.eltenia.opiumdrycleaners.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JSEnServiceHeaderItem implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	@SerializedName("name")
	private String name;
	/**
	 * Unannotated, so the JSON key items comes from the field name.
	 */
	private JSEnItemMaster items;

	public JSEnItemMaster getItems() {
		return items;
	}

	public String getName() {
		return name;
	}

	public void setItems(JSEnItemMaster items) {
		this.items = items;
	}

	public void setName(String name) {
		this.name = name;
	}
}
