/*
 * Declares no fields; it is only a Serializable type with a fixed serialVersionUID.
 */
package com.eltenia.opiumdrycleaners.entities;

import java.io.Serializable;

public class JSEnExtraInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
