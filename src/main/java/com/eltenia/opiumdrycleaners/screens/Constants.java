/*
 * Shared keys and codes for the screens: preference keys read through GlobalConfigManager, child
 * ids passed to startChildActivity by the tab groups, QR result codes, and names for booking and
 * bundle extras. Values are plain strings or small ints, and many string keys equal their own
 * constant names.
 */
package com.eltenia.opiumdrycleaners.screens;

public interface Constants {
	
	 // global configuration
	 public static final String INSTANCE_ID = "INSTANCE_ID";
	 public static final String REF_ID = "REF_ID";
	 public static final String APP_ID = "APP_ID";
	 public static final String CURRENT_APP_VERSION = "CURRENT_APP_VERSION";
	 /**
	  * Both shown screens read this flag with a default of false before asking BuSalonApp for
	  * master data.
	  */
	 public static final String GET_DATA_FROM_XML = "GET_DATA_FROM_XML";
	 public static final String CHOOSED_LOCATION = "CHOOSED_LOCATION";
	 public static final String DATA_FROM_SHARE_PREFER = "DATA_FROM_SHARE_PREFER";
	 public static final String CHOOSED_LOCATION_FROM_INFO = "CHOOSED_LOCATION_FROM_INFO";	 
	 public static final String EMPTY_STRING = "";
	 
	 //notification information
	 public static final String NOTIFICATION_MESSAGE = "NOTIFICATION_MESSAGE";

	 // Util values
	 public static final String ON = "on";
	 public static final String OFF = "off";

	// QR code 
	public static final String QR_CHECKIN_COUNT = "QR_CHECKIN_COUNT";
	/**
	 * Values repeat across groups (SCAN_QR_CODE and QRCODE_INVALID are both 2), so an int here is
	 * only distinct within its own group.
	 */
	public static final int SCAN_QR_CODE = 2;
	public static final int QRCODE_VALID = 1;
	public static final int QRCODE_INVALID = 2;
	
	// Main tab names
	public final static String LOYALTY_TAB = "LOYALTY_TAB";
	/**
	 * These ids name child screens in the tab groups; the history and info groups pass their own
	 * literal ids instead.
	 */
	public final static String SERVICE_TAB = "SERVICE_TAB";
	public final static String SPECIALTY_OFFER_TAB = "SPECIALTY_OFFER_TAB";
	public final static String WEB_TAB = "WEB_TAB";
	public final static String BUNDLE_ITEM_NAME = "bundle_name";
	public final static String BUNDLE_ITEM_DETAIL_NAME = "bundle_detail";
	public final static String HOME_TAB = "HOME_TAB";
	public final static String GALLERY_TAB = "GALLERY_TAB";
	
	// pick contact number
	public final static int PICK_CONTACT = 1;
	
	// booking keys
	public final static String BOOKING_NUMBER = "BOOKING_NUMBER";
	public final static String BOOKING_ADDRESS = "BOOKING_ADDRESS";
	public final static String BOOKING_TEL = "BOOKING_TEL";
	public final static String BOOKING_NAME = "BOOKING_NAME";
	public final static String BOOKING_EMAIL = "BOOKING_EMAIL";
	public final static String BOOKING_ITEM = "BOOKING_ITEM"; 
	
	// tab information services
		public final static String BOOKING_TAB = "BOOKING_TAB";
		/**
		 * The four info types are numbered from zero, 0 through 3.
		 */
		public final static int INFO_TYPE1 = 0;
		public final static int INFO_TYPE2 = 1;
		public final static int INFO_TYPE3 = 2;
		public final static int INFO_TYPE4 = 3;
		
	// booking keys
	public final static String BOOKING_PEOPLE_NUMBER = "BOOKING_PEOPLE_NUMBER";
}
