/*
 * Voucher record with five public string fields and no methods; each field starts as null.
 */
package com.eltenia.opiumdrycleaners.entities;

public class EnVoucher {
	public String creation_date;
	public String expiration_date;
	public String redeemed;
	public String title;
	public String voucher_code;
}
