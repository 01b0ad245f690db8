/*
 * Holds one appointment request as four strings: request id, status, date and time.
 * AcAppointmentHistoy reads the date, time and status from each parsed item to build its list
 * rows.
 */
package com.eltenia.opiumdrycleaners.entities;

public class EnAppointmentItem {
	private String requestId;
	private String status;
	private String date;
	private String time;

	/**
	 * Fields start empty rather than null, so a row built from an unset item shows blanks instead
	 * of "null".
	 */
	public EnAppointmentItem() {
		this.requestId = "";
		this.status = "";
		this.date = "";
		this.time = "";
	}

	public String getDate() {
		return this.date;
	}

	public String getRequestId() {
		return this.requestId;
	}

	public String getStatus() {
		return this.status;
	}

	public String getTime() {
		return this.time;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
