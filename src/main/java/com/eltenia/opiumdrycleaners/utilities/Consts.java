/*
 * Alert texts for the booking details form's required name, email and telephone fields.
 */
package com.eltenia.opiumdrycleaners.utilities;

public class Consts {

	// booking details form
	public static final String ALERT_ENTER_NAME = "Please enter your name";
	public static final String ALERT_ENTER_EMAIL = "Please enter your email";
	public static final String ALERT_ENTER_TELEPHONE = "Please enter your telephone number";
}
