/*
 * A serializable menu item whose text fields all start as empty strings and whose option list
 * starts empty. The copy constructor copies each field and gives the copy its own option list that
 * holds the same option objects. Adding or removing options on one item leaves the other
 * unchanged, but a change made to a shared option object shows in both items.
 */
package com.eltenia.opiumdrycleaners.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EnMenuItem implements Serializable {
	private String id;
	private String name;
	private String price;
	private String description;
	private String image;
	private String thumbImage;
	private List listItemOption;

	public EnMenuItem() {
		this.id = "";
		this.name = "";
		this.price = "";
		this.description = "";
		this.image = "";
		this.thumbImage = "";
		this.listItemOption = new ArrayList();
	}

	public EnMenuItem(EnMenuItem item) {
		this.id = item.getId();
		this.name = item.getName();
		this.price = item.getPrice();
		this.description = item.getDescription();
		this.image = item.getImage();
		this.thumbImage = item.thumbImage;
		this.listItemOption = new ArrayList();
		this.listItemOption.addAll(item.getListItemOption());
	}

	public String getDescription() {
		return this.description;
	}

	public String getId() {
		return this.id;
	}

	public String getImage() {
		return this.image;
	}

	/**
	 * Returns the live list, so a caller that adds to it changes this item directly.
	 */
	public List getListItemOption() {
		return this.listItemOption;
	}

	public String getName() {
		return this.name;
	}

	public String getPrice() {
		return this.price;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setThumbImage(String thumbImage) {
		this.thumbImage = thumbImage;
	}
}
