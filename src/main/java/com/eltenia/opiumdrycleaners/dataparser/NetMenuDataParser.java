/*
 * Builds the app's master data from a SAX stream of XML. startElement creates a fresh working
 * object when a container tag opens, such as day, session, header, item, option, extrainfo,
 * location, multilocation, info or referrals. endElement reads the trimmed text in sb and writes
 * it into the current working object or straight onto MasterData. On a container's closing tag,
 * endElement attaches the working object to its parent and usually drops the reference. Tags that
 * share a name across containers, such as name, description, id, price, facebook, email and
 * message, are routed by flags that the two callbacks set and clear between them. startDocument
 * must run first, because it creates sb and fetches the MasterData instance that endElement fills.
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
import com.eltenia.opiumdrycleaners.entities.NetMasterDataInstance;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Working objects and routing flags live in fields that persist between callbacks; startDocument
 * renews only sb and MasterData, so every flag starts a new document with the value the last one
 * left.
 */
public class NetMenuDataParser extends BaseDataParser {

	/* Variables to pull off the data */
	public NetMasterDataInstance MasterData;

	String item = null;

	// store list of Day retrieved
	List mListDay = null;
	/**
	 * Day being filled: created on <day>, receives each finished session on </session>, and is
	 * added to mListDay and set to null on </day>.
	 */
	EnDay mEnDay = null;
	/**
	 * Session being filled by </open> and </close>; it is added to the current day and set to null
	 * on </session>.
	 */
	EnSession mEnSession = null;

	/**
	 * Created on <info>; website, telephone, twitter, googleplus, location and extrainfo closing
	 * tags all write to it, so those tags must come after an <info> has opened or the call meets
	 * null.
	 */
	EnInfo mEnInfo = null;
	EnLocation mEnLocation = null;
	EnExtraInfo mExtraInfo = null;

	/**
	 * Header, item and option form a chain: options are added to the current item, items to the
	 * current header, and headers to MasterData's menu list.
	 */
	EnMenuHeader mMenuHeader = null;
	EnMenuItem mMenuItem = null;
	EnMenuItemOption mMenuOptionItem = null;

	/**
	 * Referral object, with its email and facebook sub-objects; each sub-object is created only
	 * when its tag opens while isOnReferral is true.
	 */
	EnReferrals mReferral = null;
	EnReferralsEmail mRefEmail = null;
	EnReferralsFacebook mRefFacebook = null;
	
	/**
	 * The entry being filled between <multilocation> and </multilocation>, and the list those
	 * entries are added to.
	 */
	EnMultiLocation enMultiLocation = null;
	List listMultiLocations = null;

	// reuse index for different element in the same branch
	int itemIndex = 0;

	/* Type tag constants */
	protected final int UNTYPED = -1;
	protected final int TYPE1 = 1;// Day
	protected final int TYPE2 = 2;// MenuHeader
	protected final int TYPE3 = 3;// MenuItem
	protected final int TYPE4 = 4;// MenuItemOption
	protected final int TYPE5 = 5;// MultiLocation
	
	protected String previousData = "";
	/**
	 * Chooses the target of a closing description: true sends it to mExtraInfo, false to
	 * mMenuItem. <day> and <extrainfo> set it true; <item> and the closing tags of day, extrainfo
	 * and item set it false.
	 */
	protected boolean onKeyTag = true;
	protected int keyTagType = UNTYPED;// type tag // 1 for day.. 2 for
										// menuHeader.. 3 for menuItem.. 4 for
										// menuItemOption .. 5 for multiLocation
	protected boolean isIdItem = true;
	/**
	 * isIdItem and isPriceItem start true and are cleared by <option>, so the first </id> and
	 * first </price> after an option opens go to mMenuOptionItem. Each closing id or price sets
	 * its flag back to true, so any later id or price goes to mMenuItem.
	 */
	protected boolean isPriceItem = true;
	/**
	 * True between <referrals> and </referrals>; decides whether facebook and email open
	 * sub-objects and whether their closing tags attach them to mReferral.
	 */
	protected boolean isOnReferral = false;
	/**
	 * True between <info> and </info>; facebook and email text is stored on mEnInfo only while it
	 * holds.
	 */
	protected boolean isOnInfo = false;
	/**
	 * Set when email opens inside referrals and cleared on </email>; guards the subject and
	 * message setters of mRefEmail.
	 */
	protected boolean isOnEmailObj = false;
	/**
	 * Set when facebook opens inside referrals and cleared on </facebook>; guards message, link
	 * and picture for mRefFacebook.
	 */
	protected boolean isOnFacebookObj = false;

	/*
	 * This function is called when the document begins to be parsed, this is
	 * where we initialize resources and variables that are used later on
	 */
	@Override
	public void startDocument() {
		// sb is created here, so any endElement before startDocument would meet a null builder.
		sb = new StringBuilder();

		// All parsed values go into the instance this returns; headers are appended to its
		// existing menu list, while days and multilocations replace its lists through setters.
		MasterData = NetMasterDataInstance.getMasterDataInstanceToParse();

	}

	/*
	 * This function is called when the document ends being parsed, any objects
	 * that need closing or any final items should be called here
	 */
	@Override
	public void endDocument() {

	}

	/*
	 * This function is called when a push tag is encountered (i.e. <blah>)
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {

		if (localName.equalsIgnoreCase("appname"))
			itemIndex++;

		if (localName.equalsIgnoreCase("envelope"))
			itemIndex++;

		if (localName.equalsIgnoreCase("booking"))
			itemIndex++;

		if (localName.equalsIgnoreCase("qr"))
			itemIndex++;

		if (localName.equalsIgnoreCase("gallery"))
			itemIndex++;

		if (localName.equalsIgnoreCase("appversion"))
			itemIndex++;

		if (localName.equalsIgnoreCase("appdate"))
			itemIndex++;

		if (localName.equalsIgnoreCase("appid"))

			itemIndex++;

		if (localName.equalsIgnoreCase("currency"))
			itemIndex++;

		if (localName.equalsIgnoreCase("multipersonbooking"))
			itemIndex++;

		if (localName.equalsIgnoreCase("allowitembooking"))
			itemIndex++;

		if (localName.equalsIgnoreCase("requireaddress"))
			itemIndex++;

		if (localName.equalsIgnoreCase("deliveryorcollection"))
			itemIndex++;

		if (localName.equalsIgnoreCase("alwaysshowlocation"))
			itemIndex++;

		if (localName.equalsIgnoreCase("overrideoffers"))
			itemIndex++;

		if (localName.equalsIgnoreCase("webtaburl"))
			itemIndex++;

		if (localName.equalsIgnoreCase("overridebookinglabel"))
			itemIndex++;

		if (localName.equalsIgnoreCase("overridemenulabel"))
			itemIndex++;

		if (localName.equalsIgnoreCase("recommend"))
			itemIndex++;

		if (localName.equalsIgnoreCase("bookingdivert"))
			itemIndex++;

		if (localName.equalsIgnoreCase("checkintext"))
			itemIndex++;

		if (localName.equalsIgnoreCase("checkinterms"))
			itemIndex++;

		if (localName.equalsIgnoreCase("checkinsrequired"))
			itemIndex++;

		// Fresh list for the entries; each </multilocation> adds to it, so entries must sit inside
		// this container.
		if (localName.equalsIgnoreCase("multilocations")) {
			listMultiLocations = new ArrayList<EnMultiLocation>();
			itemIndex = 0;
		}
		
		// TYPE5 routes the next </name> here; mlat, mlong and mappid must close after this opens
		// and before </multilocation> sets the entry to null.
		if (localName.equalsIgnoreCase("multilocation")) {
			keyTagType = TYPE5;
			enMultiLocation = new EnMultiLocation();
			itemIndex = 0;
		}
		
		if (localName.equalsIgnoreCase("mlat"))
			itemIndex++;

		if (localName.equalsIgnoreCase("mlong"))
			itemIndex++;

		if (localName.equalsIgnoreCase("mappid"))
			itemIndex++;
		
		// Fresh day list, handed to MasterData on </hours>; each </day> appends to it.
		if (localName.equalsIgnoreCase("hours")) {
			mListDay = new ArrayList<EnDay>();
			itemIndex = 0;
		}

		// TYPE1 sends the day's first </name> to mEnDay.
		if (localName.equalsIgnoreCase("day")) {
			keyTagType = TYPE1;
			mEnDay = new EnDay();
			onKeyTag = true;
			itemIndex = 0;
		}

		if (localName.equalsIgnoreCase("name"))
			itemIndex++;

		// Replaces any earlier session object; the previous one was already copied on its
		// </session>.
		if (localName.equalsIgnoreCase("session")) {
			mEnSession = new EnSession();
			itemIndex = 0;
		}

		// open, info and referrals form one else-if chain, so at most one of these branches runs
		// per tag.
		if (localName.equalsIgnoreCase("open"))
			itemIndex++;
		else if (localName.equalsIgnoreCase("info")) {
			mEnInfo = new EnInfo();
			itemIndex = 0;
			isOnInfo = true;
		}

		else if (localName.equalsIgnoreCase("referrals")) {
			mReferral = new EnReferrals();
			itemIndex = 0;
			isOnReferral = true;
		}

		if (localName.equalsIgnoreCase("website"))
			itemIndex++;

		if (localName.equalsIgnoreCase("telephone"))
			itemIndex++;

		if (localName.equalsIgnoreCase("showhours"))
			itemIndex++;

		if (localName.equalsIgnoreCase("showaddress"))
			itemIndex++;

		if (localName.equalsIgnoreCase("qrtab"))
			itemIndex++;

		// Inside referrals, a new EnReferralsFacebook is started and isOnFacebookObj is set, so
		// the following message, link and picture fill it. Outside referrals, only the closing tag
		// acts, storing the text on mEnInfo while isOnInfo is true.
		if (localName.equalsIgnoreCase("facebook")) {

			// make sure this is in {referral}{facebook} object
			// otherwise, we assume this facebook belong to {info} object
			itemIndex++;
			if (isOnReferral) {
				mRefFacebook = new EnReferralsFacebook();
				isOnFacebookObj = true;
			}
		}
		if (localName.equalsIgnoreCase("twitter"))
			itemIndex++;

		if (localName.equalsIgnoreCase("googleplus"))
			itemIndex++;

		// Same split as facebook: inside referrals this opens an email sub-object whose subject
		// and message are read next.
		if (localName.equalsIgnoreCase("email")) {

			// make sure this is in {referral}{email} object
			// otherwise, we assume this email belong to {info} object
			itemIndex++;
			if (isOnReferral) {
				mRefEmail = new EnReferralsEmail();
				isOnEmailObj = true;
			}

		}

		// New location object; it is stored on mEnInfo at </location>, and street through long
		// write into it.
		if (localName.equalsIgnoreCase("location")) {
			mEnLocation = new EnLocation();
			itemIndex = 0;
		}
		if (localName.equalsIgnoreCase("street"))
			itemIndex++;

		if (localName.equalsIgnoreCase("city"))
			itemIndex++;

		if (localName.equalsIgnoreCase("state"))
			itemIndex++;

		if (localName.equalsIgnoreCase("zip_code"))
			itemIndex++;

		if (localName.equalsIgnoreCase("lat"))
			itemIndex++;

		if (localName.equalsIgnoreCase("long"))
			itemIndex++;

		// Setting onKeyTag true makes a description inside this block go to mExtraInfo rather than
		// to a menu item.
		if (localName.equalsIgnoreCase("extrainfo")) {
			onKeyTag = true;
			mExtraInfo = new EnExtraInfo();
			itemIndex = 0;
		}
		if (localName.equalsIgnoreCase("title"))
			itemIndex++;

		if (localName.equalsIgnoreCase("description"))
			itemIndex++;

		// TYPE2 makes the header's first </name> set the header name; because </name> resets the
		// type, each item must set its own.
		if (localName.equalsIgnoreCase("header")) {
			mMenuHeader = new EnMenuHeader();
			keyTagType = TYPE2;
			itemIndex = 0;
		}

		// onKeyTag false routes this item's description to mMenuItem, and TYPE3 routes its name.
		if (localName.equalsIgnoreCase("item")) {
			itemIndex = 0;
			onKeyTag = false;
			mMenuItem = new EnMenuItem();
			keyTagType = TYPE3;
		}

		if (localName.equalsIgnoreCase("id"))
			itemIndex++;

		if (localName.equalsIgnoreCase("price"))
			itemIndex++;

		if (localName.equalsIgnoreCase("image"))
			itemIndex++;

		if (localName.equalsIgnoreCase("thumbimage"))
			itemIndex++;

		// Clearing isIdItem and isPriceItem sends the option's own id and price to
		// mMenuOptionItem; TYPE4 does the same for its name.
		if (localName.equalsIgnoreCase("option")) {
			itemIndex = 0;
			isIdItem = false;
			isPriceItem = false;
			keyTagType = TYPE4;
			mMenuOptionItem = new EnMenuItemOption();
		}

		if (localName.equalsIgnoreCase("specialoffer"))
			itemIndex++;

		if (localName.equalsIgnoreCase("sms"))
			itemIndex++;

		if (localName.equalsIgnoreCase("subject"))
			itemIndex++;

		if (localName.equalsIgnoreCase("message"))
			itemIndex++;

		if (localName.equalsIgnoreCase("link"))
			itemIndex++;

		if (localName.equalsIgnoreCase("picture"))
			itemIndex++;

		// else if it is just the top level, such as TOP object
		// we assume it's just the starting object, and don't reset itemIndex
		if (localName.equalsIgnoreCase(""))
			itemIndex++;
		else
			// set 'itemIndex' back to zero
			itemIndex = 0;

	}// End of function

	/*
	 * This function is called when a popping tag is encountered (i.e. </blah>)
	 */
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);

		// When MasterData is null, every closing tag is ignored and sb is not cleared either, so
		// text keeps accumulating across elements.
		if (MasterData != null) {

			// recording data to all different class
			if (localName.equalsIgnoreCase("appname"))
				MasterData.setAppName(sb.toString().trim());

			if (localName.equalsIgnoreCase("booking"))
				MasterData.setBookingTabStatus(sb.toString().trim());

			if (localName.equalsIgnoreCase("qr"))
				MasterData.setQrScannerStatus(sb.toString().trim());

			if (localName.equalsIgnoreCase("gallery"))
				MasterData.setGalleryTabStatus(sb.toString().trim());

			if (localName.equalsIgnoreCase("appversion"))
				MasterData.setAppVersion(sb.toString().trim());

			if (localName.equalsIgnoreCase("envelope"))
				MasterData.setEnvelope(sb.toString().trim());

			if (localName.equalsIgnoreCase("appdate"))
				MasterData.setAppDate(sb.toString().trim());

			if (localName.equalsIgnoreCase("appid"))
				MasterData.setAppID(sb.toString().trim());

			if (localName.equalsIgnoreCase("currency"))
				MasterData.setCurrency(sb.toString().trim());

			if (localName.equalsIgnoreCase("multipersonbooking"))
				MasterData.setMultipersonbooking(sb.toString().trim());

			if (localName.equalsIgnoreCase("allowitembooking"))
				MasterData.setAllowitembooking(sb.toString().trim());

			if (localName.equalsIgnoreCase("requireaddress"))
				MasterData.setRequireaddress(sb.toString().trim());

			if (localName.equalsIgnoreCase("deliveryorcollection"))
				MasterData.setDeliveryorcollection(sb.toString().trim());

			if (localName.equalsIgnoreCase("alwaysshowlocation"))
				MasterData.setAlwaysshowlocation(sb.toString().trim());

			if (localName.equalsIgnoreCase("overrideoffers"))
				MasterData.setOverrideoffers(sb.toString().trim());

			if (localName.equalsIgnoreCase("webtab"))
				MasterData.setWebTabLabel(sb.toString().trim());

			if (localName.equalsIgnoreCase("overridebookinglabel"))
				MasterData.setBookingLabel(sb.toString().trim());

			if (localName.equalsIgnoreCase("overridemenulabel"))
				MasterData.setOverrideMenuLabel(sb.toString().trim());

			if (localName.equalsIgnoreCase("recommend"))
				MasterData.setRecommend(sb.toString().trim());

			if (localName.equalsIgnoreCase("bookingdivert"))
				MasterData.setBookingdivert(sb.toString().trim());

			if (localName.equalsIgnoreCase("checkintext"))
				MasterData.setCheckInText(sb.toString().trim());

			if (localName.equalsIgnoreCase("showhours"))
				MasterData.setShowHours(sb.toString().trim());

			if (localName.equalsIgnoreCase("showaddress"))
				MasterData.setShowAddress(sb.toString().trim());

			if (localName.equalsIgnoreCase("qrtab"))
				MasterData.setQrTab(sb.toString().trim());

			if (localName.equalsIgnoreCase("checkinterms"))
				MasterData.setCheckinTerms(sb.toString().trim());

			// Only all-digit text is stored: "3" gives 3, while "", "-1" or "2.5" leave the setter
			// uncalled. A digit run above Integer.MAX_VALUE, such as "3000000000", still matches
			// and makes parseInt throw NumberFormatException.
			if (localName.equalsIgnoreCase("checkinsrequired")) {
				String checkIns = sb.toString().trim();
				if(checkIns.matches("\\d+"))
				MasterData.setCheckInsRequired(Integer.parseInt(checkIns));
			}
			
			//multilocation -- mLat, mLong, Name, mAppID
			if (localName.equalsIgnoreCase("multilocations")) {
				// Stores the list reference itself; later </multilocation> tags would still add to
				// this same object.
				MasterData.setListMultiLocations(listMultiLocations);
			}
			
			// Adds a new entry built from the working one, nulls the working one, and resets the
			// type so a later </name> is not routed to it.
			if (localName.equalsIgnoreCase("multilocation")) {
				EnMultiLocation item = new EnMultiLocation(enMultiLocation);
				listMultiLocations.add(item);
				enMultiLocation = null;
				keyTagType = UNTYPED;
			}
			// mlat, mlong and mappid assume enMultiLocation is non-null, which holds only inside
			// <multilocation>.
			if (localName.equalsIgnoreCase("mlat"))
				enMultiLocation.setmLat(sb.toString().trim());

			if (localName.equalsIgnoreCase("mlong"))
				enMultiLocation.setmLong(sb.toString().trim());

			if (localName.equalsIgnoreCase("mappid")) 
				enMultiLocation.setMappid(sb.toString().trim());
			
			// keyTagType picks the owner of the name and is reset after one use. With
			// <item><name>A</name><name>B</name>, only A is stored; an UNTYPED name matches no
			// branch and is dropped.
			if (localName.equalsIgnoreCase("name")){
				if(TYPE1==keyTagType)//day
				mEnDay.setDayName(sb.toString().trim());
				
				else if(TYPE2==keyTagType)//menuHeader
				mMenuHeader.setName(sb.toString().trim());
				else if(TYPE3==keyTagType)//menuItem
				mMenuItem.setName(sb.toString().trim());
				else if(TYPE4==keyTagType)//menuItemOption
				mMenuOptionItem.setName(sb.toString().trim());
				else if(TYPE5==keyTagType)//multi location 
				enMultiLocation.setName(sb.toString().trim());

				keyTagType = UNTYPED;//reset
			}
			// Hands over the list filled by each </day> since <hours>.
			if (localName.equalsIgnoreCase("hours"))
				MasterData.setListDays(mListDay);

			// open and close write into the current session, so they must appear inside <session>.
			if (localName.equalsIgnoreCase("open"))
				mEnSession.setOpen(sb.toString().trim());
			if (localName.equalsIgnoreCase("close"))
				mEnSession.setClose(sb.toString().trim());

			// A session closing with no current day gets a new EnDay to hold it; that day reaches
			// mListDay only if a </day> follows.
			if (localName.equalsIgnoreCase("session")) {
				if (mEnDay == null)
					mEnDay = new EnDay();

				EnSession item = new EnSession(mEnSession);
				mEnDay.getListSession().add(item);
				mEnSession = null;
			}
			// Besides filing the day, this clears onKeyTag and keyTagType so later tags are not
			// routed to the finished day.
			if (localName.equalsIgnoreCase("day")) {
				EnDay item = new EnDay(mEnDay);
				mListDay.add(item);
				mEnDay = null;
				onKeyTag = false;
				//restore types
				keyTagType = UNTYPED;
			} else if (localName.equalsIgnoreCase("info")) {
				// store object's Web Site information
				MasterData.setObjInfo(mEnInfo);
				itemIndex = 0;
				isOnInfo = false;
			} else if (localName.equalsIgnoreCase("referrals")) {
				// store object's Referral information
				MasterData.setObjReferral(mReferral);
				itemIndex = 0;
				isOnReferral = false;
			}

			/** process all enInfo Object properties **/
			if (localName.equalsIgnoreCase("website"))// info.website
				mEnInfo.setWebsite(sb.toString().trim());
			if (localName.equalsIgnoreCase("telephone"))// info.telephone
				mEnInfo.setTelephone(sb.toString().trim());

			// Both checks pass when facebook sits in referrals nested within info. The sub-object
			// is attached only here, after its message, link and picture have been read.
			if (localName.equalsIgnoreCase("facebook")) {
				if (isOnInfo)// info.facebook
					mEnInfo.setFacebook(sb.toString().trim());
				if (isOnReferral) {
					// set Referral.facebook's properties after reading them
					// here.
					mReferral.setFacebook(this.mRefFacebook);
					isOnFacebookObj = false;
				}
			}
			if (localName.equalsIgnoreCase("twitter"))// info.twitter
				mEnInfo.setTwitter(sb.toString().trim());

			if (localName.equalsIgnoreCase("googleplus"))// info.googleplus
				mEnInfo.setGooglePlus(sb.toString().trim());

			// As with facebook, the email sub-object is attached on its own closing tag, once
			// subject and message are in it.
			if (localName.equalsIgnoreCase("email")) {
				if (isOnInfo)// info.email
					mEnInfo.setEmail(sb.toString().trim());
				if (isOnReferral) {
					// set Referral.email's properties after reading them here
					mReferral.setEmail(mRefEmail);
					isOnEmailObj = false;
				}
			}
			// Stores the mEnLocation reference, so its fields are the ones set by the street to
			// long tags read before this.
			if (localName.equalsIgnoreCase("location")) {
				// info.location
				mEnInfo.setObjLocation(mEnLocation);
			}
			/** process all enLocation Object properties **/
			if (localName.equalsIgnoreCase("street"))// info.location.street
				mEnLocation.setStreet(sb.toString().trim());

			if (localName.equalsIgnoreCase("city"))// info.location.city
				mEnLocation.setCity(sb.toString().trim());

			if (localName.equalsIgnoreCase("state"))// info.location.state
				mEnLocation.setState(sb.toString().trim());

			if (localName.equalsIgnoreCase("zip_code"))// info.location.zip_code
				mEnLocation.setZipCode(sb.toString().trim());

			if (localName.equalsIgnoreCase("lat"))// info.location.lat
				mEnLocation.setLatitude(sb.toString().trim());

			if (localName.equalsIgnoreCase("long"))// info.location.long
				mEnLocation.setLongtitude(sb.toString().trim());

			/** Process extra information data **/
			if (localName.equalsIgnoreCase("extrainfo")) {
				// Clears onKeyTag so descriptions after this block go to the menu item. The entry
				// is added to mEnInfo's extra-info list and the working object is set to null.
				onKeyTag = false;
				EnExtraInfo item = new EnExtraInfo(mExtraInfo);
				mEnInfo.getListExtraInfo().add(item);
				mExtraInfo = null;
			}
			// title has no other owner, so a title outside extrainfo meets a null mExtraInfo.
			if (localName.equalsIgnoreCase("title"))
				mExtraInfo.setTitle(sb.toString().trim());
			// <extrainfo><title>T</title><description>D</description></extrainfo> stores D on
			// mExtraInfo; inside <item>, onKeyTag is false, so D goes to mMenuItem.
			if (localName.equalsIgnoreCase("description")){
				if(onKeyTag)
				// extra_info[].description
				mExtraInfo.setDescription(sb.toString().trim());
				else
					// description for item in menu
					mMenuItem.setDescription(sb.toString().trim());
			}
			  
			if (localName.equalsIgnoreCase("info")) {

				MasterData.setObjInfo(mEnInfo);

			}
			/** Process Menu Information Data**/

			if (localName.equalsIgnoreCase("item")) {
				// Clears both routing flags before adding the item to the current header, which
				// must still be open.
				onKeyTag = false;
				//restore types
				keyTagType = UNTYPED;
				EnMenuItem item = new EnMenuItem(mMenuItem);
				mMenuHeader.getListMenuItem().add(item);
				mMenuItem = null;
			}

			// Example: <item><id>7</id><option><id>9</id></option></item> gives 7 to the item and
			// 9 to the option, and the flag is true again afterwards.
			if (localName.equalsIgnoreCase("id")) {
				if (isIdItem)
					mMenuItem.setId(sb.toString().trim());
				else
					mMenuOptionItem.setId(sb.toString().trim());
				isIdItem = true;
			}

			// Same routing as id: after <option>, the first </price> belongs to the option.
			if (localName.equalsIgnoreCase("price")) {
				if (isPriceItem)
					mMenuItem.setPrice(sb.toString().trim());
				else
					mMenuOptionItem.setPrice(sb.toString().trim());
				isPriceItem = true;
			}

			// image and thumbimage always go to mMenuItem, even when they appear inside an option.
			if (localName.equalsIgnoreCase("image"))
				mMenuItem.setImage(sb.toString().trim());

			if (localName.equalsIgnoreCase("thumbimage"))
				mMenuItem.setThumbImage(sb.toString().trim());

			// Adds the option to the current item, so options must be nested in an item that has
			// not closed yet.
			if (localName.equalsIgnoreCase("option")) {
				EnMenuItemOption item = new EnMenuItemOption(mMenuOptionItem);
				mMenuItem.getListItemOption().add(item);
				mMenuOptionItem = null;
			}

			// Appends to the list returned by getListMenu, then drops the working header.
			if (localName.equalsIgnoreCase("header")) {
				EnMenuHeader item = new EnMenuHeader(mMenuHeader);
				MasterData.getListMenu().add(item);
				mMenuHeader = null;
			}

			/** process all referral properties **/
			if (localName.equalsIgnoreCase("specialoffer"))
				mReferral.setSpecialoffer(sb.toString().trim());

			// specialoffer and sms write to mReferral, so they must appear inside <referrals>.
			if (localName.equalsIgnoreCase("sms"))
				mReferral.setSms(sb.toString().trim());

			/** process all emailRef properties **/
			if (localName.equalsIgnoreCase("subject") && isOnEmailObj)
				mRefEmail.setSubject(sb.toString().trim());

			// message fills both sub-objects when both flags are set, which happens if one is
			// opened inside the other before it closes.
			if (localName.equalsIgnoreCase("message")) {
				if (isOnEmailObj)
					mRefEmail.setMessage(sb.toString().trim());
				if (isOnFacebookObj)
					mRefFacebook.setMessage(sb.toString().trim());
			}

			/** process all facebookRef properties **/
			if (localName.equalsIgnoreCase("link") && isOnFacebookObj)
				mRefFacebook.setLink(sb.toString().trim());

			// link and picture are kept only while a referral facebook object is open; otherwise
			// their text is discarded.
			if (localName.equalsIgnoreCase("picture") && isOnFacebookObj)
				mRefFacebook.setPicture(sb.toString().trim());

			/* Reset the string builder */
			sb.setLength(0);
		}
	}// End of function

}
