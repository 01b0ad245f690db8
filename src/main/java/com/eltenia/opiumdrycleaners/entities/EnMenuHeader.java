/*
 * Menu header made of a name and a raw list of menu items that can travel through an Android
 * Parcel. writeToParcel and the private Parcel constructor must write and read the same fields in
 * the same order.
 */
package com.eltenia.opiumdrycleaners.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class EnMenuHeader implements Parcelable {
	private String name;
	private List listMenuItem;

	public EnMenuHeader() {
		this.name = "";
		this.listMenuItem = new ArrayList();
	}

	/**
	 * Copies into a new list, so the copy's list is independent, but its items are the same
	 * objects.
	 */
	public EnMenuHeader(EnMenuHeader header) {
		this.listMenuItem = new ArrayList();
		this.name = header.getName();
		this.listMenuItem.addAll(header.getListMenuItem());
	}

	private EnMenuHeader(Parcel in) {
		this.listMenuItem = new ArrayList();
		this.name = in.readString();
		// Reads with EnMenuItem's class loader so that list entries of that type can be rebuilt.
		in.readList(this.listMenuItem, EnMenuItem.class.getClassLoader());
	}

	/**
	 * The Android framework uses this to rebuild instances and arrays from a Parcel.
	 */
	public static final Parcelable.Creator<EnMenuHeader> CREATOR = new Parcelable.Creator<EnMenuHeader>() {
		public EnMenuHeader createFromParcel(Parcel in) {
			return new EnMenuHeader(in);
		}

		public EnMenuHeader[] newArray(int size) {
			return new EnMenuHeader[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	public List getListMenuItem() {
		return this.listMenuItem;
	}

	public String getName() {
		return this.name;
	}

	public void setListMenuItem(List listMenuItem) {
		this.listMenuItem = listMenuItem;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.name);
		// The name is written before the list; swapping this order breaks the reading constructor.
		dest.writeList(this.listMenuItem);
	}

}
