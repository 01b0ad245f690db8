/*
 * Wraps one JSEnItemService in item; JSEnServiceHeaderItem keeps this wrapper in its items field.
 */
package com.eltenia.opiumdrycleaners.entities;

import java.io.Serializable;

public class JSEnItemMaster implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private JSEnItemService item;
	
	public JSEnItemService getItem() {
		return item;
	}
	
	public void setItem(JSEnItemService item) {
		this.item = item;
	}
}
