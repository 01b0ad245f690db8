/*
 * Builds the app's master configuration from an XML menu feed, one element event at a time.
 * startTag creates a fresh entity when a container element opens (day, session, header, item,
 * option, info, location, extrainfo, referrals, multilocation) and sets the flags that record
 * which container is open. endTag writes the text in data into whichever entity is current, then
 * adds a new object built from each finished entity to its parent list or to MasterData and clears
 * the reference. startDoc must run before any tag, because it fetches the MasterData object that
 * the top-level setters write into. keyTagType, onKeyTag, isOnInfo, isOnReferral and the option
 * flags decide where shared tag names such as name, description, facebook, email, message, id and
 * price are stored.
 */
package com.eltenia.opiumdrycleaners.dataparser;

import com.eltenia.opiumdrycleaners.entities.EnDay;
import com.eltenia.opiumdrycleaners.entities.EnExtraInfo;
import com.eltenia.opiumdrycleaners.entities.EnInfo;
import com.eltenia.opiumdrycleaners.entities.EnLocation;
import com.eltenia.opiumdrycleaners.entities.EnMenuHeader;
import com.eltenia.opiumdrycleaners.entities.EnMenuItem;
import com.eltenia.opiumdrycleaners.entities.EnMenuItemOption;
import com.eltenia.opiumdrycleaners.entities.EnMultiLocation;
import com.eltenia.opiumdrycleaners.entities.EnReferrals;
import com.eltenia.opiumdrycleaners.entities.EnReferralsEmail;
import com.eltenia.opiumdrycleaners.entities.EnReferralsFacebook;
import com.eltenia.opiumdrycleaners.entities.EnSession;
import com.eltenia.opiumdrycleaners.entities.MasterDataInstance;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends DataBaseParser, where data, itemIndex, keyTagType, the TYPE constants and the boolean
 * routing flags used below are declared.
 */
public class MenuDataParser extends DataBaseParser {

	/**
	 * Receives every top-level value and finished list; it is null until startDoc runs, so an end
	 * tag such as appname arriving earlier throws NullPointerException.
	 */
	public MasterDataInstance MasterData;
	String item = null;

	/**
	 * Created when <hours> opens, gets one entry per closed <day>, and is handed to MasterData
	 * when </hours> closes.
	 */
	List mListDay = null;
	/**
	 * Day currently being filled; each closed <session> is appended to its session list.
	 */
	EnDay mEnDay = null;
	/**
	 * Session between <session> and </session>; open and close are stored on it.
	 */
	EnSession mEnSession = null;

	EnInfo mEnInfo = null;
	EnLocation mEnLocation = null;
	EnExtraInfo mExtraInfo = null;

	/**
	 * Header currently open; each closed <item> is appended to its menu item list.
	 */
	EnMenuHeader mMenuHeader = null;

	/**
	 * Item currently open; receives name, description, images, its own id and price, and its
	 * closed options.
	 */
	EnMenuItem mMenuItem = null;
	/**
	 * Option currently open; receives name, time and the first id and price inside <option>.
	 */
	EnMenuItemOption mMenuOptionItem = null;
	
	/**
	 * Referral block built between <referrals> and </referrals>; the email and facebook objects
	 * below are attached to it when they close.
	 */
	EnReferrals mReferral = null;
	EnReferralsEmail mRefEmail = null;
	EnReferralsFacebook mRefFacebook = null;
	

	/**
	 * Multi location currently open; mlat, mlong, mappid and name are stored on it.
	 */
	EnMultiLocation enMultiLocation = null;
	
	/**
	 * Created when <multilocations> opens and handed to MasterData when it closes.
	 */
	List listMultiLocations = null;

	
	
	public MenuDataParser() {
	};

	/**
	 * Copies the list element by element into a String array of the same size, so an empty list
	 * gives an empty array and a non-String element throws ClassCastException.
	 */
	public static String[] getStringArrayTitle(ArrayList arr) {
		String str[] = new String[arr.size()];
		for (int i = 0; i < str.length; i++) {
			str[i] = (String) arr.get(i);
		}
		return str;
	}

	/**
	 * Performs the same cast-and-copy as getStringArrayTitle.
	 */
	public static String[] getStringArraySubtitle(ArrayList arr) {
		String str[] = new String[arr.size()];
		for (int i = 0; i < str.length; i++) {
			str[i] = (String) arr.get(i);
		}
		return str;
	}

	/**
	 * Called as an element closes: every branch whose tag name matches runs in order, reads the
	 * element's text from data, and the method ends by emptying data.
	 */
	@Override
	public void endTag(String localName) {

		if (localName.equalsIgnoreCase("appname")) {
			MasterData.setAppName(data);
		}
		
		if (localName.equalsIgnoreCase("booking")) {
			MasterData.setBookingTabStatus(data);
		}
		
		if (localName.equalsIgnoreCase("qr")) {
			MasterData.setQrScannerStatus(data);
		}
		
		if (localName.equalsIgnoreCase("gallery")) {
			MasterData.setGalleryTabStatus(data);
		}
		
		if (localName.equalsIgnoreCase("appversion")) {
			MasterData.setAppVersion(data);
		}

		if (localName.equalsIgnoreCase("appdate")) {
			MasterData.setAppDate(data);
		}

		if (localName.equalsIgnoreCase("appid")) {
			MasterData.setAppID(data);
		}
		
		if (localName.equalsIgnoreCase("currency")) {
			MasterData.setCurrency(data);
		}
		
		if (localName.equalsIgnoreCase("checkinsrequired")) {
			// Only text made entirely of digits is parsed, so empty, signed or padded values such
			// as " 12" leave the count unchanged; "12" sets 12, while a digit string beyond int
			// range still reaches parseInt and throws NumberFormatException.
			if (data.matches("\\d+"))
			MasterData.setCheckInsRequired(Integer.parseInt(data));
		}
		
		if (localName.equalsIgnoreCase("envelope")) {
			MasterData.setEnvelope(data);
		}
		
		if (localName.equalsIgnoreCase("multipersonbooking")) {
			MasterData.setMultipersonbooking(data);
		}
		
		if (localName.equalsIgnoreCase("checkintext")) {
			MasterData.setCheckInText(data);
		}
		
		if (localName.equalsIgnoreCase("checkinterms")) {
			MasterData.setCheckinTerms(data);
		}
		
		if (localName.equalsIgnoreCase("allowitembooking")) {
			MasterData.setAllowitembooking(data);
		}
		
		if (localName.equalsIgnoreCase("requireaddress")) {
			MasterData.setRequireaddress(data);
		}
		
		if (localName.equalsIgnoreCase("deliveryorcollection")) {
			MasterData.setDeliveryorcollection(data);
		}
		
		if (localName.equalsIgnoreCase("alwaysshowlocation")) {
			MasterData.setAlwaysshowlocation(data);
		}
		
		if (localName.equalsIgnoreCase("overrideoffers")) {
			MasterData.setOverrideoffers(data);
		}
		
		if (localName.equalsIgnoreCase("recommend")) {
			MasterData.setRecommend(data);
		}
		
		if (localName.equalsIgnoreCase("qrtab")) {
			MasterData.setQrTab(data);
		}
		
		if (localName.equalsIgnoreCase("showhours")) {
			MasterData.setShowHours(data);
		}
		
		if (localName.equalsIgnoreCase("showaddress")) {
			MasterData.setShowAddress(data);
		}
		
		if (localName.equalsIgnoreCase("webtab")) {
			MasterData.setWebTabLabel(data);
		}
		
		if (localName.equalsIgnoreCase("overridebookinglabel")) {
			MasterData.setBookingLabel(data);
		}
		
		if (localName.equalsIgnoreCase("overridemenulabel")) {
			MasterData.setOverrideMenuLabel(data);
		}
		
		if (localName.equalsIgnoreCase("webtab")) {
			MasterData.setWebTabLabel(data);
		}
		
		if (localName.equalsIgnoreCase("bookingdivert")) {
			MasterData.setBookingdivert(data);
		}
		
		// The list was created when <multilocations> opened, so MasterData receives every location
		// closed inside this block.
		if (localName.equalsIgnoreCase("multilocations")) {
			MasterData.setListMultiLocations(listMultiLocations);
		}

		// Adds a new object built from the finished location, then clears the reference and
		// keyTagType so a later <name> is not stored on it.
		if (localName.equalsIgnoreCase("multilocation")) {
			
			EnMultiLocation item = new EnMultiLocation(enMultiLocation);
			listMultiLocations.add(item);
			
			
			enMultiLocation = null;
			keyTagType = UNTYPED;

		}

		// These three tags expect an open <multilocation>; anywhere else enMultiLocation is null
		// and the setter throws NullPointerException.
		if (localName.equalsIgnoreCase("mlat")) {
			enMultiLocation.setmLat(data);
		}
		if (localName.equalsIgnoreCase("mlong")) {
			enMultiLocation.setmLong(data);
		}
		if (localName.equalsIgnoreCase("mappid")) {
			enMultiLocation.setMappid(data);
		}

		// keyTagType tells which open element a <name> belongs to:
		// 1 day, 2 menu header, 3 menu item, 4 item option, 5 multi location
		if (localName.equalsIgnoreCase("name")) {

			if (TYPE1 == keyTagType) {
				mEnDay.setDayName(data);
			} else if (TYPE2 == keyTagType) {
				mMenuHeader.setName(data);
			} else if (TYPE3 == keyTagType) {
				mMenuItem.setName(data);
			} else if (TYPE4 == keyTagType) {
				mMenuOptionItem.setName(data);
			} else if (TYPE5 == keyTagType) {
				enMultiLocation.setName(data);
			}

			// Routing is cleared after each name, so only a container that opens later sets it
			// again; e.g. in <header><name>Shirts</name><item><name>Coat</name>, TYPE2 stores
			// Shirts on the header, then <item> sets TYPE3 for Coat.
			keyTagType = UNTYPED;
		}

		if (localName.equalsIgnoreCase("hours")) {
			// Hands over the day list built since <hours> opened.
			MasterData.setListDays(mListDay);
		}
		if (localName.equalsIgnoreCase("open")) {
			// Times are trimmed to drop surrounding whitespace before being stored.
			mEnSession.setOpen(data.trim());
		}
		if (localName.equalsIgnoreCase("close")) {
			mEnSession.setClose(data.trim());
		}
		// A session closed while no day is open still gets a day created lazily; a new object
		// built from the session is appended, then the reference is cleared for the next
		// <session>.
		if (localName.equalsIgnoreCase("session")) {
			if (null == mEnDay) {
				mEnDay = new EnDay();
			}
			EnSession item = new EnSession(mEnSession);
			mEnDay.getListSession().add(item);
			mEnSession = null;
		}
		// Appends the finished day, then clears onKeyTag and keyTagType so a later description or
		// name is not routed to day context.
		if (localName.equalsIgnoreCase("day")) {
			EnDay item = new EnDay(mEnDay);
			mListDay.add(item);
			mEnDay = null;
			onKeyTag = false;
			keyTagType = UNTYPED;
		}else if (localName.equalsIgnoreCase("info")) {
			// Stores the info built since <info> opened and clears isOnInfo, so facebook and email
			// tags after this point are no longer treated as info values.
			MasterData.setObjInfo(mEnInfo);
			itemIndex = 0;
			isOnInfo = false;
		} 
		else if (localName.equalsIgnoreCase("referrals")) {
			// Stores the referral block and clears isOnReferral, so facebook and email tags after
			// this point no longer attach referral objects.
			MasterData.setObjReferral(mReferral);
			itemIndex = 0;
			isOnReferral = false;
		}

		if (localName.equalsIgnoreCase("website")) {
			mEnInfo.setWebsite(data.trim());
		}

		if (localName.equalsIgnoreCase("telephone")) {
			mEnInfo.setTelephone(data);
		}
		
		if (localName.equalsIgnoreCase("telephone_title")) {
			mEnInfo.setTelehone1desc(data);
		}
		
		if (localName.equalsIgnoreCase("telephone2_title")) {
			mEnInfo.setTelephone2desc(data);
		}
		
		
		if (localName.equalsIgnoreCase("telephone2")) {
			mEnInfo.setTelephone2(data);
		}

		// <facebook> is a plain value inside <info> and an object inside <referrals>
		if (localName.equalsIgnoreCase("facebook")) {
			
			// Inside <info> the tag's text is stored; inside <referrals> the object created at the
			// start tag is attached, and isOnFacebookObj is cleared so later message, link and
			// picture tags skip it.
			if(isOnInfo){
				mEnInfo.setFacebook(data);
			}
			
			if(isOnReferral){
				mReferral.setFacebook(mRefFacebook);
				isOnFacebookObj = false;
			}
		}

		if (localName.equalsIgnoreCase("twitter")) {
				mEnInfo.setTwitter(data);
		}

		if (localName.equalsIgnoreCase("googleplus")) {
				mEnInfo.setGooglePlus(data);
		}

		if (localName.equalsIgnoreCase("email")) {
			
			// Handled like facebook: plain text for info, the EnReferralsEmail object for
			// referrals, with isOnEmailObj cleared so later subject and message tags skip it.
			if(isOnInfo){
				mEnInfo.setEmail(data);
			}
			
			if(isOnReferral){
				mReferral.setEmail(mRefEmail);
				isOnEmailObj = false;
			}

		}

		// Attaches the location built since <location> opened; mEnInfo must already exist, so
		// <location> is expected inside <info>.
		if (localName.equalsIgnoreCase("location")) {
			mEnInfo.setObjLocation(mEnLocation);
		}

		if (localName.equalsIgnoreCase("street")) {
			mEnLocation.setStreet(data);
		}
		if (localName.equalsIgnoreCase("city")) {
			mEnLocation.setCity(data);
		}

		if (localName.equalsIgnoreCase("state")) {
			mEnLocation.setState(data);
		}
		if (localName.equalsIgnoreCase("zip_code")) {
			mEnLocation.setZipCode(data);
		}
		if (localName.equalsIgnoreCase("lat")) {
			mEnLocation.setLatitude(data);
		}
		if (localName.equalsIgnoreCase("long")) {
			mEnLocation.setLongtitude(data);
		}

		// onKeyTag is cleared before the extra info is stored, so a description after this point
		// goes to the menu item.
		if (localName.equalsIgnoreCase("extrainfo")) {

			onKeyTag = false;
			EnExtraInfo item = new EnExtraInfo(mExtraInfo);
			mEnInfo.getListExtraInfo().add(item);
			mExtraInfo = null;
		}

		if (localName.equalsIgnoreCase("title")) {
			// A title needs an open <extrainfo>; elsewhere mExtraInfo is null.
			mExtraInfo.setTitle(data);
		}
		// onKeyTag is set when <day> or <extrainfo> opens and cleared when they close and when
		// <item> opens; while it is set, description goes to the extra info.
		if (localName.equalsIgnoreCase("description")) {
			if (onKeyTag)
				mExtraInfo.setDescription(data);
			else
				mMenuItem.setDescription(data);
		}

		if (localName.equalsIgnoreCase("image")) {
			mMenuItem.setImage(data);
		}
		if (localName.equalsIgnoreCase("thumbimage")) {
			mMenuItem.setThumbImage(data);
		}

		if (localName.equalsIgnoreCase("info")) {

			MasterData.setObjInfo(mEnInfo);

		}
		// EnMenuItem

		if (localName.equalsIgnoreCase("item")) {

			onKeyTag = false;
			keyTagType = UNTYPED;

			EnMenuItem item = new EnMenuItem(mMenuItem);

			mMenuHeader.getListMenuItem().add(item);

			mMenuItem = null;
		}

		// inside an <option> the first id/price belongs to the option, later ones to the item
		if (localName.equalsIgnoreCase("id")) {
			if (isIdItem)
				mMenuItem.setId(data);
			else
				mMenuOptionItem.setId(data);

			// Once any id has been stored, later ids go to the item until the next <option> clears
			// the flag; e.g. <option><id>7</id></option><id>3</id> gives the option 7 and the item
			// 3.
			isIdItem = true;
		}

		if (localName.equalsIgnoreCase("price")) {

			if (isPriceItem)
				mMenuItem.setPrice(data);
			else
				mMenuOptionItem.setPrice(data);

			// Same rule as id: <option> clears the flag, the first price goes to the option, and
			// later ones go to the item.
			isPriceItem = true;
		}

		if (localName.equalsIgnoreCase("time")) {
			// A time needs an open <option>; otherwise mMenuOptionItem is null.
			mMenuOptionItem.setTime(data);
		}

		// Appends the finished option to the open item and clears the reference; this requires
		// <option> to sit inside <item>.
		if (localName.equalsIgnoreCase("option")) {

			EnMenuItemOption item = new EnMenuItemOption(mMenuOptionItem);

			mMenuItem.getListItemOption().add(item);

			mMenuOptionItem = null;

		}

		// Each closed header is appended to MasterData's menu list, so headers keep their document
		// order.
		if (localName.equalsIgnoreCase("header")) {
			EnMenuHeader item = new EnMenuHeader(mMenuHeader);
			MasterData.getListMenu().add(item);
			mMenuHeader = null;
		}
		
		if (localName.equalsIgnoreCase("specialoffer")) {
			// These values expect an open <referrals> block, since mReferral is only created
			// there.
			mReferral.setSpecialoffer(data);
		}
		
		if (localName.equalsIgnoreCase("sms")) {
			mReferral.setSms(data);
		}
		
		if (localName.equalsIgnoreCase("subject")) {
			// Subject is stored only while an email object inside <referrals> is open.
			if(isOnEmailObj){
			mRefEmail.setSubject(data);
			}
		}
		
		if (localName.equalsIgnoreCase("message")) {
			// Message is stored on whichever referral object, email or facebook, is currently
			// open, and is dropped if neither is open.
			if(isOnEmailObj){
			mRefEmail.setMessage(data);
			}
			
			if(isOnFacebookObj){
				mRefFacebook.setMessage(data);
				}
		}
		
		if (localName.equalsIgnoreCase("link")) {
			if(isOnFacebookObj){
			mRefFacebook.setLink(data);
			}
		}
		
		if (localName.equalsIgnoreCase("picture")) {
			if(isOnFacebookObj){
			mRefFacebook.setPicture(data);
			}
		}

		// Runs for every end tag, including names no branch handles.
		data = "";
	}

	
	@Override
	public void startDoc() {
		// Must run before any tag events, because every top-level branch in endTag writes through
		// MasterData.
		MasterData = MasterDataInstance.getMasterDataInstanceToParse();
	}

	/**
	 * Called as an element opens; leaf tags bump itemIndex, and container tags create the entity
	 * endTag will fill and set the routing flags.
	 */
	@Override
	public void startTag(String localName) {

		if (localName.equalsIgnoreCase("appname")) {
			itemIndex++;
		}
		
		if (localName.equalsIgnoreCase("booking")) {
			itemIndex++;
		}
		
		if (localName.equalsIgnoreCase("qr")) {
			itemIndex++;
		}
		
		if (localName.equalsIgnoreCase("gallery")) {
			itemIndex++;
		}
		
		if (localName.equalsIgnoreCase("appversion")) {
			itemIndex++;
		}
		if (localName.equalsIgnoreCase("appdate")) {
			itemIndex++;
		}
		if (localName.equalsIgnoreCase("appid")) {
			itemIndex++;
		}
		if (localName.equalsIgnoreCase("showhours")) {
			itemIndex++;
		}
		if (localName.equalsIgnoreCase("showaddress")) {
			itemIndex++;
		}
		if (localName.equalsIgnoreCase("currency")) {
			itemIndex++;
		}
		if (localName.equalsIgnoreCase("multipersonbooking")) {
			itemIndex++;
		}
		if (localName.equalsIgnoreCase("allowitembooking")) {
			itemIndex++;
		}
		if (localName.equalsIgnoreCase("requireaddress")) {
			itemIndex++;
		}
		if (localName.equalsIgnoreCase("deliveryorcollection")) {
			itemIndex++;
		}
		
		if (localName.equalsIgnoreCase("alwaysshowlocation")) {
			itemIndex++;
		}
		
		if (localName.equalsIgnoreCase("overrideoffers")) {
			itemIndex++;
		}
		
		if (localName.equalsIgnoreCase("envelope")) {
			itemIndex++;
		}
		
		if (localName.equalsIgnoreCase("recommend")) {
			itemIndex++;
		}
		
		if (localName.equalsIgnoreCase("bookingdivert")) {
			itemIndex++;
		}
		if (localName.equalsIgnoreCase("multilocations")) {
			// A new list is created each time <multilocations> opens, so a repeated block replaces
			// the earlier list rather than adding to it.
			listMultiLocations = new ArrayList();
			itemIndex = 0;
		}

		if (localName.equalsIgnoreCase("multilocation")) {
			// TYPE5 sends the next <name> to this location.
			keyTagType = TYPE5;
			enMultiLocation = new EnMultiLocation();
			itemIndex = 0;
		}
		if (localName.equalsIgnoreCase("mlat")) {
			itemIndex++;
		}
		if (localName.equalsIgnoreCase("mlong")) {
			itemIndex++;
		}
		if (localName.equalsIgnoreCase("mappid")) {
			itemIndex++;
		}

		if (localName.equalsIgnoreCase("hours")) {
			mListDay = new ArrayList();
			itemIndex = 0;
		}
		if (localName.equalsIgnoreCase("day")) {
			// TYPE1 sends the day's <name> to the day; onKeyTag is also set, which routes any
			// description to extra info until </day>.
			keyTagType = TYPE1;
			mEnDay = new EnDay();
			onKeyTag = true;

			itemIndex = 0;
		}

		if (localName.equalsIgnoreCase("name")) {
			itemIndex++;
		}

		if (localName.equalsIgnoreCase("session")) {
			mEnSession = new EnSession();
			itemIndex = 0;
		}
		// This chain tests open, info and referrals in turn, and these names never overlap, so at
		// most one branch runs.
		if (localName.equalsIgnoreCase("open")) {
			itemIndex++;
		}else if (localName.equalsIgnoreCase("info")) {
			mEnInfo = new EnInfo();
			itemIndex = 0;
			// isOnInfo makes facebook and email end tags store plain info text until </info>.
			isOnInfo = true;
		} 
		else if (localName.equalsIgnoreCase("referrals")) {
			mReferral = new EnReferrals();
			itemIndex = 0;
			// isOnReferral makes facebook and email start tags create referral objects until
			// </referrals>.
			isOnReferral = true;
		}

		if (localName.equalsIgnoreCase("website")) {
			itemIndex++;
		} 
		if (localName.equalsIgnoreCase("qrtab")) {
			itemIndex++;
		} 
		if (localName.equalsIgnoreCase("checkinsrequired")) {
			itemIndex++;
		} 
		if (localName.equalsIgnoreCase("checkinterms")) {
			itemIndex++;
		} 
		if (localName.equalsIgnoreCase("checkintext")) {
			itemIndex++;
		} 
		
		if (localName.equalsIgnoreCase("telephone")) {
			itemIndex++;
		} 
		
		if (localName.equalsIgnoreCase("telephone_title")) {
			itemIndex++;
		} 
		
		if (localName.equalsIgnoreCase("telephone2")) {
			itemIndex++;
		}
		
		if (localName.equalsIgnoreCase("telephone2_title")) {
			itemIndex++;
		} 
		
		
		if (localName.equalsIgnoreCase("facebook")) {
			itemIndex++;
			// A fresh facebook object is made only inside <referrals>; inside <info> this tag is
			// just a text value.
			if(isOnReferral){
			mRefFacebook = new EnReferralsFacebook();
			isOnFacebookObj = true;
			}
		}
		

		if (localName.equalsIgnoreCase("twitter")) {
			itemIndex++;
		}
	
		if (localName.equalsIgnoreCase("googleplus")) {
			itemIndex++;
		}

		
				
		if (localName.equalsIgnoreCase("email")) {
			itemIndex++;
			// A fresh email object is made only inside <referrals>, like facebook.
			if(isOnReferral){
				mRefEmail = new EnReferralsEmail();
				isOnEmailObj = true;
			}
		}

		if (localName.equalsIgnoreCase("location")) {
			mEnLocation = new EnLocation();
			itemIndex = 0;
		}

		if (localName.equalsIgnoreCase("street")) {
			itemIndex++;
		}
		if (localName.equalsIgnoreCase("city")) {
			itemIndex++;
		}

		if (localName.equalsIgnoreCase("state")) {
			itemIndex++;
		}
		
		if (localName.equalsIgnoreCase("webtab")) {
			itemIndex++;
		}
		
		if (localName.equalsIgnoreCase("overridebookinglabel")) {
			itemIndex++;
		}
		
		if (localName.equalsIgnoreCase("overridemenulabel")) {
			itemIndex++;
		}
		
		if (localName.equalsIgnoreCase("zip_code")) {
			itemIndex++;
		}
		
		
		if (localName.equalsIgnoreCase("lat")) {
			itemIndex++;
		}
		if (localName.equalsIgnoreCase("long")) {
			itemIndex++;
		}

		if (localName.equalsIgnoreCase("extrainfo")) {
			// Sets onKeyTag so the description inside this block is stored on the extra info.
			onKeyTag = true;
			mExtraInfo = new EnExtraInfo();
			itemIndex = 0;
		}

		if (localName.equalsIgnoreCase("title")) {
			itemIndex++;
		}

		if (localName.equalsIgnoreCase("description")) {
			itemIndex++;
		}

		if (localName.equalsIgnoreCase("header")) {
			mMenuHeader = new EnMenuHeader();
			// TYPE2 sends the header's own <name> to the header.
			keyTagType = TYPE2;
			itemIndex = 0;

		}

		if (localName.equalsIgnoreCase("item")) {
			itemIndex = 0;
			// Clears onKeyTag so the item's description goes to the item, and TYPE3 sends its name
			// there.
			onKeyTag = false;
			mMenuItem = new EnMenuItem();
			keyTagType = TYPE3;
		}

		if (localName.equalsIgnoreCase("id")) {
			itemIndex++;
		}
		if (localName.equalsIgnoreCase("price")) {
			itemIndex++;
		}

		if (localName.equalsIgnoreCase("image")) {
			itemIndex++;
		}

		if (localName.equalsIgnoreCase("thumbimage")) {
			itemIndex++;
		}

		if (localName.equalsIgnoreCase("time")) {
			itemIndex++;
		}

		if (localName.equalsIgnoreCase("option")) {
			itemIndex = 0;
			// Both flags are cleared so the option's first id and price are stored on the option,
			// and TYPE4 routes its name.
			isIdItem = false;
			isPriceItem = false;
			keyTagType = TYPE4;
			mMenuOptionItem = new EnMenuItemOption();
		}
		
		
		if(localName.equalsIgnoreCase("specialoffer")){
			itemIndex++;
		}
		
		if(localName.equalsIgnoreCase("sms")){
			itemIndex++;
		}
		
		if(localName.equalsIgnoreCase("subject")){
			itemIndex++;
		}
		
		if(localName.equalsIgnoreCase("message")){
			itemIndex++;
		}
		
		if(localName.equalsIgnoreCase("link")){
			itemIndex++;
		}
		
		if(localName.equalsIgnoreCase("picture")){
			itemIndex++;
		}

		// This runs after all branches above, so for any non-empty tag name itemIndex ends at 0
		// whatever they did; only an empty name increments it.
		if (localName.equalsIgnoreCase("")) {
			itemIndex++;
		} else
			itemIndex = 0;

	}

	
}
