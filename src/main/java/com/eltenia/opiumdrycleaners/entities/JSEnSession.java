/*
 * Holds the raw session list in session; JSEnDayItem reaches it through its own session field.
 */
package com.eltenia.opiumdrycleaners.entities;

import java.io.Serializable;
import java.util.List;

public class JSEnSession implements Serializable {
	private static final long serialVersionUID = 1L;

	private List session;

	public List getSession() {
		return session;
	}

	public void setSession(List session) {
		this.session = session;
	}
}
