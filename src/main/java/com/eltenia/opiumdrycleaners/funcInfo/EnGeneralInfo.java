/*
 * Holds one general-info row's text, icon and name; FuncInfoAdapter shows the text and icon and
 * matches the name against fixed keys to pick the row's click listener.
 */
package com.eltenia.opiumdrycleaners.funcInfo;

import android.graphics.drawable.Drawable;

import com.eltenia.opiumdrycleaners.screens.Constants;

public class EnGeneralInfo implements IObjectInfo{
	private String info;
	private Drawable drawable;
	private String name;


	public EnGeneralInfo(){
	}

	public Drawable getDrawable() {
		return drawable;
	}

	public String getInfo() {
		return info;
	}

	public String getName() {
		return name;
	}

	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * FuncInfoAdapter uses this code to cast back to this class and show the general-info section.
	 */
	@Override
	public int typeOfResult() {
		return Constants.INFO_TYPE1;
	}
}
