/*
 * Checks a scanned code against the comma-separated list stored under the vcs switch, and reports
 * the current day of the year.
 */
package com.eltenia.opiumdrycleaners.utilities;

import com.eltenia.opiumdrycleaners.screens.Constants;

import java.util.Calendar;

public class CheckQrCode {
	public static int checkInWithQRCodeResult(String barcode){
	 		int retval = 0;
	 		// Only the scanned code is lowercased and trimmed; list entries are compared as
	 		// stored, so an entry such as " abc" with a leading space never matches.
	 		String _barcode = barcode.toLowerCase().trim();
	 			if(SwitchManager.ContainsKey("vcs")){
	 				String[] codes =  SwitchManager.GetValue("vcs").split(",");
	 				for(String code : codes ){
	 					if(_barcode.equals(code)){
	 						retval = Constants.QRCODE_VALID;
	 						break;
	 					}
	 				}
	 			}
	 			if(retval==0){
	 				retval = Constants.QRCODE_INVALID;
	 			}
	 		return retval;
	 	}
	 	
	 	public static int getDayOfYear(){
	 			 		
	 		Calendar calendar = Calendar.getInstance();
	 	    int day = calendar.get(Calendar.DAY_OF_YEAR);
	 	    Logger.error("day of year ::: " + day);
	 		return day;
	 	}
}
