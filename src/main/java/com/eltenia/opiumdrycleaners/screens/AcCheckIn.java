/*
 * Runs the loyalty check-in card inside a TabGroupActivity parent. Between 1 and 20 boxes are
 * shown, one per required check-in, and they are ticked from the total count kept in
 * GlobalConfigManager under "QR_CHECKIN_COUNT". A scanned or typed code is checked by CheckQrCode.
 * setCheckInBox then applies the optional once-per-day rule, increments the stored total and ticks
 * total modulo checkInsRequired boxes. A completed card goes to ProcessPostCheckIn and
 * PostCheckInShowItems, which read this class's static config and nNumberOfCheckIns and call back
 * into its static dialogs and performGetVouchersInfo. A post that is never confirmed keeps its URL
 * under "checkinurl", and onResume then offers to send it again.
 */
package com.eltenia.opiumdrycleaners.screens;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.eltenia.opiumdrycleaners.R;
import com.eltenia.opiumdrycleaners.adapter.VoucherInfoAdapter;
import com.eltenia.opiumdrycleaners.dataparser.ApDataParams;
import com.eltenia.opiumdrycleaners.dataparser.BuSalonApp;
import com.eltenia.opiumdrycleaners.entities.MasterDataInstance;
import com.eltenia.opiumdrycleaners.entities.MasterManageDataVouchers;
import com.eltenia.opiumdrycleaners.network.GlobalConfigManager;
import com.eltenia.opiumdrycleaners.network.HttpNetServices;
import com.eltenia.opiumdrycleaners.utilities.CheckQrCode;
import com.eltenia.opiumdrycleaners.utilities.Logger;
import com.eltenia.opiumdrycleaners.utilities.SwitchManager;
import com.eltenia.opiumdrycleaners.utilities.UtilitySystem;

import java.util.ArrayList;
import java.util.List;

// Check in QR code screen happens here
public class AcCheckIn extends Activity implements OnClickListener{
	
	private				Activity				mActivity;
	private	static		MasterDataInstance      objData;
	public 	static 		Context        			baseContext;
	/**
	 * Parent activity context used by the dialogs built here. It is static so the background task
	 * callbacks can show dialogs through it, which means onCreate must have run first.
	 */
	static				Context					mContext;
	private				TextView          		txvTitle;
	private	static  	Dialog         			dialogVoucher;
	/**
	 * Static reference to the most recently created screen, set first thing in onCreate.
	 */
	public static 		AcCheckIn      			Instance;			
	private				String					checkInTerms;
	
	/**
	 * The voucher adapter, list and progress bar are read by GetVoucherShowItems when its download
	 * finishes.
	 */
	static 				VoucherInfoAdapter   	voucherAdapter;
	static 				ListView  				listViewVoucher;
	static  			ProgressBar				progressBarLoading;
    /**
     * Shared preference store created in onCreate. PostCheckInShowItems and GetVoucherShowItems
     * read it statically, so neither can run before this screen has been created.
     */
    static 				GlobalConfigManager     config;
    
    /**
     * The 20 box images in layout order; index i stands for check-in i+1 of the current card.
     */
    private static		List<ImageView>			imgCheckIns;   
    private static 		ImageView        		imgCheck1;
    private static 		ImageView			    imgCheck2;
    private static 		ImageView			    imgCheck3;
    private static 		ImageView			    imgCheck4;
    private static 		ImageView			    imgCheck5;
    private static 		ImageView			    imgCheck6;
    private static 		ImageView			    imgCheck7;
    private static 		ImageView			    imgCheck8;
    private static 		ImageView			    imgCheck9;
    private static 		ImageView			    imgCheck10;
    
    private static 		ImageView			    imgCheck11;
    private static 		ImageView			    imgCheck12;
    private static 		ImageView			    imgCheck13;
    private static 		ImageView			    imgCheck14;
    private static 		ImageView			    imgCheck15;
    private static 		ImageView			    imgCheck16;
    private static 		ImageView			    imgCheck17;
    private static 		ImageView			    imgCheck18;
    private static 		ImageView			    imgCheck19;
    private static 		ImageView			    imgCheck20;
	private static      ImageView			    imgCloseIcon;
    
    private	static		MasterManageDataVouchers				MasterListVoucher;
    /**
     * Total check-in count, copied by commitNewVoucher just before a post and read by
     * PostCheckInShowItems when it builds the check-in URL.
     */
    static 				int								nNumberOfCheckIns;
    
    /**
     * Boxes per card, taken from master data. It is used both as the modulus and as the number of
     * visible boxes, so it must be between 1 and 20.
     */
    private static		int							checkInsRequired;
    
    /*** Register a check in with the server ****/
    public static void RegisterCheckin(){
    	// When offline, nothing is sent and nothing is queued, so that check-in is never
    	// registered. This needs baseContext and config from onCreate.
    	if (UtilitySystem.isConnectedNetwork(baseContext)) {
    		// The GET runs on its own thread because Android rejects network calls on the main
    		// thread. Its response is ignored, and any exception is only printed.
    		new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						String appId 	   = config.getString("APP_ID", "");
						String iId		   = config.getString("INSTANCE_ID","");
						Logger.info("REGISTER CHECKIN instanceid:" + iId);
						String strUrl      = "http://api.checkin-service.example/register.aspx?action=checkin&"
								+ "appid="  + appId
								+ "&instanceid=" + iId
								+ "&device=android";
						HttpNetServices.executeHttpGet(strUrl);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
			}).start();
   	}
    	
    }
    
    /**
     * Show voucher
     */
    final void performGetVouchersInfo() {
        // Called by PostCheckInShowItems once the server accepts a completed card; it pushes the
        // voucher list onto the parent tab group with the "showback" flag set.
        Intent intent = new Intent(this,AcVoucherList.class);
        intent.putExtra("showback", true);
        ((TabGroupActivity)getParent()).startChildActivity("AcVoucherList",intent);
    }
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// Instance and baseContext are set before anything else so static helpers such as
		// RegisterCheckin can use them as soon as onCreate has run.
		Instance 	       = this;
		baseContext        = getBaseContext( );
    	mActivity  		   = getParent();
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.ac_checkin);

    	findViewById(R.id.imgShowMenu).setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {
    			AcTabMenu.slidingMenu.toggle();
    		}
    	});
    	findViewById(R.id.imgHome).setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {
    			AcTabMenu.tabHost.setCurrentTab(0);
    			AcTabMenu.activeButton(0);
    		}
    	});
    	/** Switch hides the header bar */
    	if(SwitchManager.GetSwitch("tab_loy")){
    		findViewById(R.id.layoutHeader).setVisibility(View.GONE);
    	}
    	/*** Switch show home button ***/
    	if(SwitchManager.GetSwitch("home_buttons")){
    		findViewById(R.id.btn_chkinHome).setVisibility(View.VISIBLE);
    	}else {
    		findViewById(R.id.btn_chkinHome).setVisibility(View.GONE);
		}
    	mContext 	       = this.getParent(); 
    	// config must exist before master data is loaded, because its GET_DATA_FROM_XML flag
    	// chooses where BuSalonApp reads the data from.
    	config             = new GlobalConfigManager(this);
    	boolean bFromXML   = config.getBoolean("GET_DATA_FROM_XML", false);
    	objData 		   = BuSalonApp.getMasterData(bFromXML);
    	new ApDataParams().getQRCodes(this);
    	// this specify title for check in
    	txvTitle =	(TextView) findViewById(R.id.txvTitle);
    	if (objData.getCheckinText() != null && objData.getCheckinText().length() > 0) {
    		txvTitle.setText(objData.getCheckinText());
    	}else {
    		txvTitle.setText("Check-In");
    	}
    	// Check in required
    	checkInsRequired = objData.getCheckInsRequired();
    	checkInTerms     = objData.getCheckinTerms();
    	init( );
    	// Needs both config and the box list built in init.
    	showCheckedInBoxes(); /***** specify how many circles are checked in check in page ****/
    }
    
    @Override
	protected void onResume() {
    	// The boxes are redrawn from the stored count every time the screen comes back.
    	showCheckedInBoxes();
		super.onResume();
		// A non-empty "checkinurl" means a completed card was posted but never answered with 1, so
		// the user is offered a resend.
		if(! config.getString("checkinurl", "").equalsIgnoreCase("")){
    		showRegetVouchers();
    		
    	}
		
	}
    
    protected void init(){
    	findViewById(R.id.btn_chkinHome).setOnClickListener(this);
        findViewById(R.id.btnScan).setOnClickListener(this);
        findViewById(R.id.btnManualCheckIn).setOnClickListener(this);
        findViewById(R.id.btnViewRewards).setOnClickListener(this);
        findViewById(R.id.btnTerms).setOnClickListener(this);
         
        imgCheck1 	  = (ImageView) findViewById(R.id.imgCheck1);
        imgCheck2 	  = (ImageView) findViewById(R.id.imgCheck2);
        imgCheck3 	  = (ImageView) findViewById(R.id.imgCheck3);
        imgCheck4 	  = (ImageView) findViewById(R.id.imgCheck4);
        imgCheck5 	  = (ImageView) findViewById(R.id.imgCheck5);
        imgCheck6 	  = (ImageView) findViewById(R.id.imgCheck6);
        imgCheck7 	  = (ImageView) findViewById(R.id.imgCheck7);
        imgCheck8 	  = (ImageView) findViewById(R.id.imgCheck8);
        imgCheck9 	  = (ImageView) findViewById(R.id.imgCheck9);
        imgCheck10    = (ImageView) findViewById(R.id.imgCheck10);
        
        imgCheck11 	  = (ImageView) findViewById(R.id.imgCheck11);
        imgCheck12 	  = (ImageView) findViewById(R.id.imgCheck12);
        imgCheck13 	  = (ImageView) findViewById(R.id.imgCheck13);
        imgCheck14 	  = (ImageView) findViewById(R.id.imgCheck14);
        imgCheck15 	  = (ImageView) findViewById(R.id.imgCheck15);
        imgCheck16 	  = (ImageView) findViewById(R.id.imgCheck16);
        imgCheck17 	  = (ImageView) findViewById(R.id.imgCheck17);
        imgCheck18 	  = (ImageView) findViewById(R.id.imgCheck18);
        imgCheck19 	  = (ImageView) findViewById(R.id.imgCheck19);
        imgCheck20 	  = (ImageView) findViewById(R.id.imgCheck20);
        
        imgCheckIns = new ArrayList<ImageView>(20);
        
        imgCheckIns.add(imgCheck1);
        imgCheckIns.add(imgCheck2);
        imgCheckIns.add(imgCheck3);
        imgCheckIns.add(imgCheck4);
        imgCheckIns.add(imgCheck5);
        imgCheckIns.add(imgCheck6);
        imgCheckIns.add(imgCheck7);
        imgCheckIns.add(imgCheck8);
        imgCheckIns.add(imgCheck9);
        imgCheckIns.add(imgCheck10);
        
        imgCheckIns.add(imgCheck11);
        imgCheckIns.add(imgCheck12);
        imgCheckIns.add(imgCheck13);
        imgCheckIns.add(imgCheck14);
        imgCheckIns.add(imgCheck15);
        imgCheckIns.add(imgCheck16);
        imgCheckIns.add(imgCheck17);
        imgCheckIns.add(imgCheck18);
        imgCheckIns.add(imgCheck19);
        imgCheckIns.add(imgCheck20);
        /** Hide every check in box first ****/
        for(ImageView imgCheck : imgCheckIns ){
        	imgCheck.setVisibility(View.GONE);
        }
        /** Show as many boxes as check ins required ****/
        for (int i = 0; i < checkInsRequired; i++){
        	imgCheckIns.get(i).setVisibility(View.VISIBLE);
        }
    }
  
    @Override
    public void onClick(View v) {
    	// This cast fails unless the screen is hosted in a TabGroupActivity.
    	TabGroupActivity parent = (TabGroupActivity) getParent();
        switch (v.getId()) {
        	case R.id.btnScan:
                // The scan is started on the parent with Constants.SCAN_QR_CODE, so its result
                // goes to the parent, not to this activity. The intent is limited to this app's
                // own package.
                Intent intentScan = new Intent("com.google.zxing.client.android.SCAN");
                intentScan.setPackage("com.eltenia.opiumdrycleaners");
                parent.startActivityForResult(intentScan, Constants.SCAN_QR_CODE);
                break;
        	case R.id.btnManualCheckIn:
        		showDialogCheckinCode();
        		break;
        	case R.id.btnViewRewards: 
        		{
        			Intent intent = new Intent(this,AcVoucherList.class);
        			intent.putExtra("showback", true);
        		    parent.startChildActivity("AcVoucherList",intent);
        		}
        		break;
        	// this show the terms
        	case R.id.btnTerms:
        		{
        			AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        			alertDialog.setTitle("Terms Apply");
        			// checkInTerms is read from master data in onCreate.
        			alertDialog.setMessage(checkInTerms);
        			alertDialog.setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
        				public void onClick(DialogInterface dialog, int which) {
        					dialog.dismiss();
        				}
        			});
        			alertDialog.show();
        		}
        		break;
        	case R.id.btn_chkinHome:
        		finish();
        		break;
        	default:
        		break;
        }
	}
    
	/**
	 * The scan path and the typed path run the same check: CheckQrCode returns a status and
	 * setCheckInBox acts on it.
	 */
	public void checkInWithQRCodeScan(String code) {
        int isValid = CheckQrCode.checkInWithQRCodeResult(code);
        setCheckInBox(isValid);
        Logger.error("checkInWithQRCodeScan Valid or Not :: " +isValid);
    }
    
	/*** Get check in user put into textfield ****/
    public void checkInWithEnterCode(String code){
    	int isValid = CheckQrCode.checkInWithQRCodeResult(code);
        setCheckInBox(isValid);
        Logger.error("checkInWithEnterCode Valid or Not :: " +isValid);
    }
       
    private void showCheckedInBoxes(){
    	// This local shadows the static nNumberOfCheckIns, which is left untouched here.
    	int nNumberOfCheckIns = config.getInt("QR_CHECKIN_COUNT", 0);
    	/**** Get number of check in for show circle circle in checkin page **/
    	int nCheckIns = nNumberOfCheckIns % checkInsRequired;
    	/** Change check in box when card plus one ***/
    	changeCheckinBox(nCheckIns);

    }
    
	/**** Post the completed check in card to get a voucher **/
    private void commitNewVoucher(){
    	// This copy must be made before execute, because the background task reads the static
    	// field when it builds the URL. setCheckInBox has already saved a count that includes this
    	// check-in.
    	nNumberOfCheckIns = config.getInt("QR_CHECKIN_COUNT", 0);
        new ProcessPostCheckIn(this, mContext).execute();
    }
	    
    private static void resetAllCheckInBoxes(){
    	// Resets all 20 boxes to the empty image, hidden ones included.
    	for(ImageView imgCheck : imgCheckIns ){
            imgCheck.setImageResource(R.drawable.check_box_fill_without_check_mark);
        }
    }
    
    private static void changeCheckinBox(int nCheckInCount){
    	resetAllCheckInBoxes();
    	// nCheckInCount is a remainder of checkInsRequired, so it stays below the number of
    	// visible boxes.
    	for (int i = 0; i < nCheckInCount; i++){
    		imgCheckIns.get(i).setImageResource(R.drawable.checkin);
        }
    }
    
	/**** Apply the result of a scanned or entered code ****/
    private void setCheckInBox(int isValid) {
        // Any status other than Constants.QRCODE_VALID is reported as an invalid code.
        if (isValid == Constants.QRCODE_VALID) {
        	/** Valid code ***/
        	int nDayOfYear = CheckQrCode.getDayOfYear();
        	boolean isBlock =  SwitchManager.GetSwitch("loyalty_once_daily");
        	/*** Once daily switch blocks a second check in on the same day ****/
        	if (nDayOfYear == config.getInt("LAST_CHECK_IN", 0) && isBlock) {
        		showDialogCheckInCode("Already checked in today, check in is only permitted once per day.");
        	}else {
        		/*** Remember the day of this check in ****/
       			   config.saveInt("LAST_CHECK_IN", nDayOfYear);
       			   int nNumberOfCheckIns = config.getInt("QR_CHECKIN_COUNT", 0) + 1;
       	        	// Position within the current card
       	    	   int nCheckIns = nNumberOfCheckIns % checkInsRequired;
       	    	   /** Change check in box when card plus one ***/
       	    	   changeCheckinBox(nCheckIns);
       	    	   // save total number of check ins
       	    	   config.saveInt("QR_CHECKIN_COUNT", nNumberOfCheckIns);
       	    	   
       	    	   // A completed card is posted to claim a voucher instead of being registered as
       	    	   // a single check-in.
       	    	   if (nCheckIns == 0) {
       	    		   Toast.makeText(this.getApplicationContext(), "Thank you! We are validating your reward..", Toast.LENGTH_SHORT).show();
       	    		   resetAllCheckInBoxes();
					   commitNewVoucher();
       	    	   }else {
       	    		   /** Register check in with the server *****/
       	    		    RegisterCheckin();
       	    		  	showDialogCheckInCode("You just checked in!");
				   }
        	}
        } else {
        	showDialogCheckInCode("This code is not valid!");
        }
    }
    
	/*** Shown when the check in could not be posted ****/
    static void showCheckInFailToGetVoucher() {
        // Shown by PostCheckInShowItems when the request or its parsing threw. The saved
        // "checkinurl" is kept, so onResume offers the resend.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        alertDialog.setTitle("Could not validate");
        alertDialog.setMessage("Your check-ins could not be validated - please check you have an internet connection - we will try to validate your checkin again when you next return to this page.");
        alertDialog.setCancelable(false);
		alertDialog.setPositiveButton("OK", null);
		alertDialog.create().show();
    }
    
    /*** Shown when the server rejects the check in ****/
    static void showCheckServerIssue() {
        // Shown when the server replies -1; the saved URL is also kept in that case.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        alertDialog.setTitle("An error occurred");
        alertDialog.setMessage("Your check-ins were sent, but could not be validated. Please contact us.");
        alertDialog.setCancelable(false);
		alertDialog.setPositiveButton("OK", null);
		alertDialog.create().show();
    }
    
    /**
     * Plain message dialog, separate from showDialogCheckinCode, which asks for input.
     */
    private static void showDialogCheckInCode(String msg){
   		AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
		alertDialog.setTitle("Check In");
		alertDialog.setMessage(msg);
		alertDialog.setCancelable(true);
		alertDialog.setPositiveButton("OK", null);
		alertDialog.create().show();
   	}
    
    /*** Ask the user to type a check in code ****/
    private void showDialogCheckinCode(){
    	AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
		alertDialog.setTitle("Enter Code");
		alertDialog.setMessage("Enter code to check in manually");
		// Whatever is typed, empty text included, is passed to CheckQrCode unchanged.
		final EditText txvCheckinCode = new EditText(this);
		alertDialog.setView(txvCheckinCode);	
		// Button ok checks in with the typed code
		alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int whichButton) {
			  String strCheckInCode = txvCheckinCode.getText().toString();
	    		checkInWithEnterCode(strCheckInCode);
	    		UtilitySystem.forceHideKeyboard(mContext, txvCheckinCode);
		  }
		});
		// Button cancel only closes the dialog
		alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			// Nothing to do here; AlertDialog buttons dismiss the dialog themselves.
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alertDialog.show();
    }
    
    private void showRegetVouchers(){
    	AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
		alertDialog.setTitle("Unclaimed check in found.");
        alertDialog.setMessage("We will now attempt to validate. An internet connection is needed.");
        alertDialog.setCancelable(true);
		alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// PostCheckInShowItems reuses the saved URL, so the resend carries the
					// check-in count of the original post. Cancelling the dialog leaves the URL
					// saved for the next resume.
					new ProcessPostCheckIn(AcCheckIn.this, mContext).execute();
				}
		});
		
		alertDialog.create().show();
    	
    }
         
}
