/*
 * A serializable option of a menu item, with text fields that default to empty strings and a
 * checked flag that defaults to false. The copy constructor copies all five fields, including the
 * checked state, so a copy can then be ticked or unticked separately from its source.
 */
package com.eltenia.opiumdrycleaners.entities;

import java.io.Serializable;

public class EnMenuItemOption implements Serializable {
	private String id;
	private String name;
	private String price;
	private String time;
	private boolean checked;

	public EnMenuItemOption() {
		this.id = "";
		this.name = "";
		this.price = "";
		this.time = "";
	}

	public EnMenuItemOption(EnMenuItemOption option) {
		this.id = option.getId();
		this.name = option.getName();
		this.price = option.getPrice();
		this.time = option.time;
		this.checked = option.isChecked();
	}

	public String getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	public String getPrice() {
		return this.price;
	}

	public boolean isChecked() {
		return this.checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
