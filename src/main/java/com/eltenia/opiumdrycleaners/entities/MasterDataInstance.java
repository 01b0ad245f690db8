/*
 * Holds one process-wide set of app configuration values (names, currency, lists of days, menu
 * headers, orders, locations, and many string switches and labels) behind a lazily created static
 * instance. Callers have three ways in: getMasterDataInstance returns the current instance,
 * getMasterDataInstanceToParse starts over, and getMasterFromNetMaster fills the instance from a
 * NetMasterDataInstance by overwriting every field. Every field is a plain get/set pair except the
 * envelope, whose setter also passes the new value to SwitchManager.Initialise, so each envelope
 * change re-runs that call. All callers share one object until a factory replaces it, so each sees
 * the others' writes.
 */
package com.eltenia.opiumdrycleaners.entities;

import com.eltenia.opiumdrycleaners.utilities.SwitchManager;

import java.util.ArrayList;
import java.util.List;

public class MasterDataInstance {


    /**
     * The single shared instance. It has the same name as the class, so inside the static methods
     * MasterDataInstance means this field, not the type. It stays null until the first factory
     * call.
     */
    private static MasterDataInstance MasterDataInstance = null;
    private String appName = "";
    private String appVersion = "";
    private String appDate = "";
    private String currency = "";
    private String appID = "";
    private String envelope = "";
    /**
     * Defaults to "on", while NetMasterDataInstance defaults its qrtab to "".
     * getMasterFromNetMaster copies the Net value, so this default only lasts until that copy.
     */
    private String qrtab = "on";
    private EnInfo objInfo = new EnInfo();
    private List listDays = new ArrayList();
    private List listMenu = new ArrayList();
    private List listOrder;
    private EnReferrals objReferral;
    /**
     * Defaults to 6 here and in NetMasterDataInstance, so copying from a Net instance whose count
     * was never set still leaves 6.
     */
    private int     checkinsrequired = 6;
    private String multipersonbooking = "";
    private String    allowitembooking = "";
    private String    requireaddress = "";
    private String    deliveryorcollection = "";
    private String    alwaysshowlocation     = "";
    private String    overrideoffers = "";
    private String    recommend = "";
    private String    bookingdivert = "";
    private String    webtablabel = "";
    private String overridemenulabel = "";
    private String overridebookinglabel = "";
    private String showaddress = "";
    private String showhours = "";
    private String checkintext = "";
    /**
     * Set by the constructor rather than here. getMasterFromNetMaster overwrites it, and
     * NetMasterDataInstance leaves its own checkinterms null unless set, so the default text
     * becomes null after copying from such an instance.
     */
    private String checkinterms;
    private List listMultiLocations;

    /**
     * Private, so new instances come only from the static factories. It sets the order and
     * multi-location lists to empty lists and the three tab statuses to off, off and on. listOrder
     * would otherwise be null, since its declaration has no initializer.
     */
    private MasterDataInstance() {
        this.setListOrder(new ArrayList());
        this.checkinterms = "For full terms and conditions please contact us.";
        this.listMultiLocations = new ArrayList();
        this.qrScannerStatus = "off";
        this.galleryTabStatus = "off";
        this.bookingTabStatus = "on";
    }

    /**
     * Creates the shared instance on the first call and returns that same object afterwards, until
     * getMasterDataInstanceToParse replaces it.
     */
    public static MasterDataInstance getMasterDataInstance(){
        if( MasterDataInstance == null ){

            MasterDataInstance = new MasterDataInstance();
        }
        return MasterDataInstance;
    }

    /**
     * Always replaces the shared instance with a fresh default one, discarding every earlier
     * value. References obtained before this call still point to the old object and no longer see
     * updates made through the factories.
     */
    public static MasterDataInstance getMasterDataInstanceToParse() {
        MasterDataInstance = new MasterDataInstance();
        return MasterDataInstance;
    }


    /**
     * Copies every field of net into the shared instance and returns it, creating the instance
     * first if needed. net must not be null, since its getters are called directly.
     */
    public static MasterDataInstance getMasterFromNetMaster(NetMasterDataInstance net) {

        if( MasterDataInstance == null ){

            MasterDataInstance = getMasterDataInstance();
        }
        // Lists and objects are assigned by reference, so afterwards the master and net share the
        // same List, EnInfo and EnReferrals objects. Adding to a list through one shows through
        // the other.
        MasterDataInstance.setAppName(net.getAppName());
        MasterDataInstance.setAppDate(net.getAppDate());
        MasterDataInstance.setCurrency(net.getCurrency());
        MasterDataInstance.setAppID(net.getAppID());
        MasterDataInstance.setAppVersion(net.getAppVersion());
        MasterDataInstance.setObjInfo(net.getObjInfo());
        MasterDataInstance.setListDays(net.getListDays());
        MasterDataInstance.setListMenu(net.getListMenu());
        MasterDataInstance.setListOrder(net.getListOrder());
        MasterDataInstance.setObjReferral(net.getObjReferral());
        MasterDataInstance.setMultipersonbooking(net.getMultipersonbooking());
        MasterDataInstance.setAllowitembooking(net.getAllowitembooking());
        MasterDataInstance.setRequireaddress(net.getRequireaddress());
        MasterDataInstance.setDeliveryorcollection(net.getDeliveryorcollection());
        MasterDataInstance.setAlwaysshowlocation(net.getAlwaysshowlocation());
        MasterDataInstance.setOverrideoffers(net.getOverrideoffers());
        MasterDataInstance.setRecommend(net.getRecommend());
        MasterDataInstance.setBookingdivert(net.getBookingdivert());
        MasterDataInstance.setListMultiLocations(net.getListMultiLocations());
        MasterDataInstance.setCheckInText(net.getCheckinText());
        MasterDataInstance.setQrScannerStatus(net.getQrScannerStatus());
        MasterDataInstance.setGalleryTabStatus(net.getGalleryTabStatus());
        MasterDataInstance.setBookingTabStatus(net.getBookingTabStatus());
        MasterDataInstance.setWebTabLabel(net.getWebTabLabel());
        MasterDataInstance.setCheckInsRequired(net.getCheckInsRequired());
        MasterDataInstance.setCheckinTerms(net.getCheckinTerms());
        // setEnvelope calls SwitchManager.Initialise. At that moment the fields copied above are
        // already updated, while showaddress, showhours, qrtab and the two override labels still
        // hold their earlier values.
        MasterDataInstance.setEnvelope(net.getEnvelope());
        MasterDataInstance.setShowAddress(net.getShowAddress());
        MasterDataInstance.setShowHours(net.getShowHours());
        MasterDataInstance.setQrTab(net.getQrTab());
        MasterDataInstance.setOverrideMenuLabel(net.getOverrideMenuLabel());
        MasterDataInstance.setBookingLabel(net.getBookingLabel());
        return MasterDataInstance;
    }

    /**
     * Declared after the factories but given values in the constructor. Until the constructor body
     * runs they are null, because they have no initializers.
     */
    private String qrScannerStatus;
    private String galleryTabStatus;
    private String bookingTabStatus;


    public String getAllowitembooking() {
        return allowitembooking;
    }

    public String getAlwaysshowlocation() {
        return alwaysshowlocation;
    }

    public String getAppDate() {
        return appDate;
    }

    public String getAppID() {
        return appID;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    /**
     * Reads overridebookinglabel, the field written by setBookingLabel.
     */
    public String getBookingLabel() {
        return overridebookinglabel;
    }
    public String getBookingTabStatus(){return this.bookingTabStatus;}

    public String getBookingdivert() {
        return bookingdivert;
    }

    public int getCheckInsRequired() {
        return checkinsrequired;
    }

    public String getCheckinTerms() {
        return checkinterms;
    }

    public String getCheckinText() {
        return checkintext;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDeliveryorcollection() {
        return deliveryorcollection;
    }
    public String getEnvelope() {
        return envelope;
    }
    public String getGalleryTabStatus(){return this.galleryTabStatus;}

    public List getListDays() {
        return listDays;
    }

    /**
     * The fields are raw Lists, so the setter does not check the element type; a wrong element
     * only fails when it is read as EnMenuHeader.
     */
    public List<EnMenuHeader> getListMenu() {
        return listMenu;
    }

    public List<EnMultiLocation> getListMultiLocations() {
        return listMultiLocations;
    }

    public List<EnOrder> getListOrder() {
        return listOrder;
    }
    public String getMultipersonbooking() {
        return multipersonbooking;
    }

    public EnInfo getObjInfo() {
        return objInfo;
    }

    public EnReferrals getObjReferral() {
        return objReferral;
    }
    public String getOverrideMenuLabel(){return this.overridemenulabel;}

    public String getOverrideoffers() {
        return overrideoffers;
    }
    public String getQrScannerStatus(){return this.qrScannerStatus;}
    public String getQrTab() {
        return qrtab;
    }


    public String getRecommend() {
        return recommend;
    }

    public String getRequireaddress() {
        return requireaddress;
    }
    public String getShowAddress() {
        return showaddress;
    }
    public String getShowHours() {
        return showhours;
    }

    public String getWebTabLabel() {  return webtablabel;     }


    public void setAllowitembooking(String allowitembooking) {
        this.allowitembooking = allowitembooking;
    }
    public void setAlwaysshowlocation(String alwaysshowlocation) {
        this.alwaysshowlocation = alwaysshowlocation;
    }
    public void setAppDate(String appDate) {
        this.appDate = appDate;
    }
    public void setAppID(String appID) {
        this.appID = appID;
    }
    public void setAppName(String appName) {
        this.appName = appName;
    }
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
    public void setBookingLabel(String overridebookinglabel){this.overridebookinglabel = overridebookinglabel;}
    public void setBookingTabStatus(String bookingTabStatus){ this.bookingTabStatus = bookingTabStatus;}
    public void setBookingdivert(String bookingdivert) {
        this.bookingdivert = bookingdivert;
    }
    public void setCheckInText(String checkin) {
        this.checkintext = checkin;
    }
    public void setCheckInsRequired(int checkinsrequired) {
        this.checkinsrequired = checkinsrequired;
    }
    public void setCheckinTerms(String terms) {
        this.checkinterms = terms;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
    public void setDeliveryorcollection(String deliveryorcollection) {
        this.deliveryorcollection = deliveryorcollection;
    }
    /**
     * Besides storing the value, each call passes it to SwitchManager.Initialise. Set the envelope
     * through this method rather than by writing the field, so that the call always follows a
     * change.
     */
    public void setEnvelope(String envelope) {
        this.envelope = envelope;
        SwitchManager.Initialise(this.envelope);
    }
    public void setGalleryTabStatus(String galleryTabStatus){ this.galleryTabStatus = galleryTabStatus;}

    public void setListDays(List listDays) {
        this.listDays = listDays;
    }

    public void setListMenu(List listMenu) {
        this.listMenu = listMenu;
    }

    public void setListMultiLocations(List listMultiLocations) {
        this.listMultiLocations = listMultiLocations;
    }

    /**
     * The constructor also uses this to start with an empty list. Passing null here makes
     * getListOrder return null.
     */
    public void setListOrder(List listOrder) {
        this.listOrder = listOrder;
    }

    public void setMultipersonbooking(String multipersonbooking) {
        this.multipersonbooking = multipersonbooking;
    }

    public void setObjInfo(EnInfo objInfo) {
        this.objInfo = objInfo;
    }

    public void setObjReferral(EnReferrals objReferral) {
        this.objReferral = objReferral;
    }

    public void setOverrideMenuLabel(String overridemenulabel){this.overridemenulabel = overridemenulabel;}
    public void setOverrideoffers(String overrideoffers) {
        this.overrideoffers = overrideoffers;
    }
    public void setQrScannerStatus(String qrScannerStatus){ this.qrScannerStatus = qrScannerStatus;}
    public void setQrTab(String qrtab) {
        this.qrtab = qrtab;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }
    public void setRequireaddress(String requireaddress) {
        this.requireaddress = requireaddress;
    }
    public void setShowAddress(String showaddress) {
        this.showaddress = showaddress;
    }
    public void setShowHours(String showhours) {
        this.showhours = showhours;
    }

    public void setWebTabLabel(String label) {
        this.webtablabel = label;
    }

}
