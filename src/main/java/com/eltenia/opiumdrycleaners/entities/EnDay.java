/*
 * Holds a day name and a raw list of sessions, with a copy constructor that gives the copy its own
 * list holding the same session objects.
 */
package com.eltenia.opiumdrycleaners.entities;

import java.util.ArrayList;
import java.util.List;

public class EnDay {
	private String dayName;
	private List listSession = new ArrayList();

	public EnDay() {
		this.dayName = "";
	}

	/**
	 * Changing the copy's list leaves the source list alone, but both lists hold the same session
	 * elements.
	 */
	public EnDay(EnDay day) {
		this.dayName = day.dayName;
		this.listSession.addAll(day.getListSession());
	}

	public String getDayName() {
		return this.dayName;
	}

	public List getListSession() {
		return this.listSession;
	}

	public void setDayName(String dayName) {
		this.dayName = dayName;
	}

	/**
	 * Replaces the list reference, so this day then shares the caller's list.
	 */
	public void setListSession(List listSession) {
		this.listSession = listSession;
	}
}
