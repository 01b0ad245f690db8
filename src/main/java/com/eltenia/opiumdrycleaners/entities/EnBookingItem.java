/*
 * Carries a booking reply as status, message and request id, each starting empty; only the request
 * id can be read back through a getter.
 */
package com.eltenia.opiumdrycleaners.entities;

public class EnBookingItem {
	private String status;
	private String message;
	private String requestId;

	public EnBookingItem() {
		this.status = "";
		this.message = "";
		this.requestId = "";
	}

	public String getRequestId() {
		return this.requestId;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
