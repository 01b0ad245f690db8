/*
 * Runs the refer-a-friend screen. On create it loads config and master data. If recommendations
 * are "off", it hides the contact and code-entry sections; otherwise, until a "ref_entered" value
 * is stored, it asks for a referral code. Either answer starts a background request to the
 * referral endpoint. The reply is saved as "REF_ID" only when none is stored, and the screen then
 * shows the stored code. The share buttons put that code into the email and SMS templates or open
 * a web share page in a dialog. The enter-code button is hidden once "ref_entered" is "1".
 */
package com.eltenia.opiumdrycleaners.screens;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;

import com.eltenia.opiumdrycleaners.R;
import com.eltenia.opiumdrycleaners.adapter.VoucherInfoAdapter;
import com.eltenia.opiumdrycleaners.dataparser.BuSalonApp;
import com.eltenia.opiumdrycleaners.entities.MasterDataInstance;
import com.eltenia.opiumdrycleaners.entities.MasterManageDataVouchers;
import com.eltenia.opiumdrycleaners.network.GlobalConfigManager;
import com.eltenia.opiumdrycleaners.network.HttpNetServices;
import com.eltenia.opiumdrycleaners.utilities.Logger;
import com.eltenia.opiumdrycleaners.utilities.SwitchManager;

public class AcRecommendFriend extends Activity implements View.OnClickListener {

     /**
      * Set in onCreate to the latest created screen; the background task's completion updates the
      * screen through this field, not through its own friend reference.
      */
     static AcRecommendFriend Instance;
       public static String meesageNumber = "";
       private TextView txvUniqueCode;
   	private TextView txvTitle;
       private LinearLayout llLine;

   	/*Voucher related stuff*/
       private static ProgressBar progressBarLoading;
       private static ListView listViewVoucher;
       private static MasterManageDataVouchers MasterListVoucher;
    private static VoucherInfoAdapter voucherAdapter;
    private static Dialog dialogVoucher;
    private static ImageView imgCloseIcon;
    Activity mParentActivity;

       /*End Voucher Related stuff*/


       private boolean hideRec =false;
	private Context mContext;
	MasterDataInstance objData;
	GlobalConfigManager config;
       public static EditText edtContact;
	EditText edtReffCode;

       /**
        * Holds the screen and a context so the request can read the screen's objData, config and
        * strReffCode from the worker thread; execute() starts the request.
        */
       public class ProcessRefId{
       	final AcRecommendFriend friend;
       	private final Context context;
       public ProcessRefId(AcRecommendFriend f, Context ctx){
       	friend = f;
           	context = ctx;
       }

       public void execute() {
           new ShowItems(this).execute((Void)null);
       }
		public class ShowItems extends AsyncTask<Void, Void, Message> {
		              final ProcessRefId process;
		              public ShowItems(ProcessRefId processRefId){
		            	  process = processRefId;
		              }
		              protected Message doInBackground(Void... params) {
		            	  Message msg = new Message();
		            	  try{
		            		// The query carries appid from master data and instanceid from config,
		            		// plus refferedby only when a code was entered, URL-encoded as UTF-8,
		            		// so a code "ab c" adds "&refferedby=ab+c".
		            		String tmp = "https://api.appmc2.net/getreferralcode.aspx?appid="+process.friend.objData.getAppID();
		            	tmp = tmp+"&instanceid="+process.friend.config.getString("INSTANCE_ID", "");

				if (!process.friend.strReffCode.equals("")) {
					tmp = tmp + "&refferedby=" + URLEncoder.encode(process.friend.strReffCode, "UTF-8");
				}

		            		String result = HttpNetServices.executeHttpGet(tmp);
				// the code counts as entered once the server has it
				if (!process.friend.strReffCode.equals(""))
					process.friend.config.saveString("ref_entered", "1");
		            		// Only the first received code is kept: when REF_ID already holds a
		            		// non-empty value, the new result is not stored.
		            		if(process.friend.config.getString("REF_ID", "").equalsIgnoreCase("")){
		            			process.friend.config.remove("REF_ID");
		            			process.friend.config.saveString("REF_ID", result);
		            		}
		            		// Stays 0 if any step above throws, so onPostExecute neither shows the
		            		// toast nor refreshes the displayed code.
		            		msg.what = 1;
		            	  } catch(Exception e) {
							Logger.error("Exception refId");
						}
		            	  return msg;
		              }
		              protected void onPostExecute(Message msg) {
		            	  if (msg.what == 1){
		            		  Toast.makeText(process.friend.getApplicationContext(), "Referral code received", Toast.LENGTH_SHORT).show();
		            		  // Goes through the static Instance, so the most recently created
		            		  // screen is the one refreshed.
		            		  AcRecommendFriend.Instance.doneGettingRef();
		            	  }
		              }
		      }
   	}

       /**
        * Opens a dark dialog on the parent activity holding a WebView that loads the web share
        * page for the given service, passing the stored APP_ID and INSTANCE_ID.
        */
       private void WebShare(String SHARE_TYPE) {
           AlertDialog.Builder alert = new AlertDialog.Builder(
                   this.getParent(), android.app.AlertDialog.THEME_DEVICE_DEFAULT_DARK);

           // Reporting itself as a text editor lets the page's input fields bring up the soft
           // keyboard inside the dialog.
           WebView wv = new WebView(alert.getContext()) {
               @Override
               public boolean onCheckIsTextEditor() {
                   return true;
               }
           };

           wv.getSettings().setJavaScriptEnabled(true); // enable javascript
           wv.loadUrl("https://api.appmc2.net/webshare.aspx?svc=" + SHARE_TYPE + "&appid=" + config.getString("APP_ID", "") + "&instanceid=" + config.getString("INSTANCE_ID", ""));

           // Followed links load in the same WebView, so navigation stays inside the dialog; load
           // errors appear as a long toast.
           wv.setWebViewClient(new WebViewClient(){
               @Override
               public boolean shouldOverrideUrlLoading(WebView view, String url)
               {
                   view.loadUrl(url);

                   return true;
               }

               @Override
               public void onReceivedError(WebView view, int errorCode,
                                           String description, String failingUrl) {
                   Toast.makeText(
                           view.getContext(),
                           "Your Internet Connection May not be active Or " + description,
                           Toast.LENGTH_LONG).show();

               }

           });

           alert.setView(wv);

           alert.setNegativeButton("Close",
                   new DialogInterface.OnClickListener() {
                       public void onClick(DialogInterface dialog, int id) {
                           dialog.dismiss();
                       }
                   });
           alert.show();
       }

	   Button rfB;

		String strReffCode = "";

	/**
	 * Submit with non-empty text stores the trimmed code, hides the enter-code button and starts
	 * the request; empty text does nothing. "No Code" saves ref_entered as "-1" and still requests
	 * a code, without refferedby.
	 */
	private void dialogEnterRefferalCode() {
		AlertDialog.Builder alert = new AlertDialog.Builder(mParentActivity, android.app.AlertDialog.THEME_DEVICE_DEFAULT_DARK);
		alert.setTitle("Do you have a referral code?");
		alert.setMessage("You may have been referred by someone with a code.\n\n Enter the code you were given here:");
		final EditText editText = new EditText(this);
		alert.setView(editText);
		alert.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				String value = editText.getText().toString();
				// Length is checked before trimming, so input of only spaces passes, becomes ""
				// and is sent like "No Code" except that ref_entered is not saved.
				if (value != null && value.length() > 0) {
					strReffCode = value.trim();
					rfB.setVisibility(View.GONE);
					new ProcessRefId(AcRecommendFriend.this,mParentActivity).execute();
				}
			}
		});
		alert.setNegativeButton("No Code", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which){
				config.saveString("ref_entered", "-1");
				new ProcessRefId(AcRecommendFriend.this,mParentActivity).execute();
			}
		});

		alert.show();
	}

       /**
        * Replaces each "refid" in the SMS template with the stored REF_ID (or with "" if none is
        * stored) and opens the messaging app through an smsto: intent with no recipient.
        */
       private void dialogSendMessage() {
           String recomendSms = "";
           recomendSms = objData.getObjReferral().getSms();
           String strreffcode = config.getString("REF_ID", "");

           recomendSms = recomendSms.replace("refid", strreffcode);
           Uri uri = Uri.parse("smsto:");
           Intent it = new Intent(Intent.ACTION_SENDTO, uri);
           it.putExtra("sms_body", recomendSms);
           startActivity(it);
       }

	/**
	 * Shows the stored REF_ID rather than the server reply, so once a code is stored, later
	 * replies do not change the display.
	 */
	final void doneGettingRef(){
		//I want to just reuse the string that was stored!
           txvUniqueCode.setText(config.getString("REF_ID", ""));
	}

       private  void updateAppearance(){
       }

       /**
        * Starts the voucher list as a child of the tab group; the parent activity must be a
        * TabGroupActivity for the cast.
        */
       private void performGetVouchersInfo() {
           Intent it = new Intent(this, AcVoucherList.class);
           it.putExtra("showback", true);
           ((TabGroupActivity) mParentActivity).startChildActivity("AcVoucherList", it);
       }

	@Override
	public void onClick(View v) {
		// The share texts are built only when master data and its referral section exist;
		// otherwise only Back works and every other button shows an error toast.
		String urlLink = config.getString("REF_ID","");
		String subject = "";
		String htmllink = "";
		if (objData!= null  && objData.getObjReferral() != null){

			if(objData!=null){
				subject = objData.getObjReferral().getEmail().getMessage();
				// The email template replaces "refid" while the Facebook text replaces "{refid}";
				// with REF_ID "X1", the email text "Use refid" becomes "Use X1".
				subject = subject.replace("refid", urlLink);
				htmllink	= objData.getObjReferral().getFacebook().getMessage();
				htmllink = htmllink.replace("{refid}", urlLink);
			}

			Logger.error(htmllink);
		switch (v.getId()) {

			case R.id.btn_Back:
				finish();
				break;
			case R.id.btn_RecoEmail:
				 Intent sendMail = new Intent(Intent.ACTION_SEND);
				 sendMail.setType("text/plain");
				 sendMail.putExtra(Intent.EXTRA_SUBJECT, objData.getObjReferral().getEmail().getSubject());
				 sendMail.putExtra(Intent.EXTRA_TEXT,subject);
				 mContext.startActivity(Intent.createChooser(sendMail, "Send mail..."));

				break;

			case R.id.btn_facebook:
		        WebShare("facebook");
				break;

			case R.id.btn_RecoSMS:
				dialogSendMessage();
				break;
			case R.id.btn_twitter:
				WebShare("twitter");
				break;
			case R.id.btn_EnterCode:
				dialogEnterRefferalCode();
				break;
			case R.id.btn_VoucherInfo:
				performGetVouchersInfo();
				break;

			default:
				break;
			}

		}
		else if (v.getId() == R.id.btn_Back)
			finish();
		else
			Toast.makeText(mContext,"There was a problem!",Toast.LENGTH_SHORT).show();

		}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_refer_friend);
      
       // Needed before any request finishes, because ShowItems.onPostExecute updates the screen
       // through this field.
       Instance = this;
       
       findViewById(R.id.btn_Menu).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               AcTabMenu.slidingMenu.toggle();
           }
       });
       
       findViewById(R.id.btn_Home).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               AcTabMenu.tabHost.setCurrentTab(0);
               AcTabMenu.activeButton(0);
           }
       });
       
       // The mnu_sha switch shows the menu bar and hides Back, but the home_buttons switch shows
       // Back again, so Back is visible whenever home_buttons is on.
       if (SwitchManager.GetSwitch("mnu_sha")){
          findViewById(R.id.layout_Menu).setVisibility(View.VISIBLE);
       }else{
          findViewById(R.id.layout_Menu).setVisibility(View.GONE);
       }
       if (SwitchManager.GetSwitch("mnu_sha")){
          findViewById(R.id.btn_Back).setVisibility(View.GONE);
       }
       
       if (SwitchManager.GetSwitch("home_buttons")){
          findViewById(R.id.btn_Back).setVisibility(View.VISIBLE);
       }
   
   	rfB = (Button) findViewById(R.id.btn_EnterCode);
		mContext = this;
		// The tab group host; the referral dialog, web share dialog and voucher navigation are all
		// attached to it.
		mParentActivity = this.getParent();
		findViewById(R.id.btn_Back).setOnClickListener(this);
	       	findViewById(R.id.btn_RecoEmail).setOnClickListener(this);
			findViewById(R.id.btn_facebook).setOnClickListener(this);
			findViewById(R.id.btn_RecoSMS).setOnClickListener(this);
			findViewById(R.id.btn_twitter).setOnClickListener(this);
			findViewById(R.id.btn_VoucherInfo).setOnClickListener(this);

			rfB = (Button) findViewById(R.id.btn_EnterCode);
	    rfB.setOnClickListener(this);
		llLine = (LinearLayout) findViewById(R.id.layout_Line);

		if(!SwitchManager.GetSwitch("a_share_on_twitter")){
			findViewById(R.id.layout_twitter).setVisibility(View.GONE);
		}

		txvUniqueCode = (TextView)findViewById(R.id.txv_UniqueCode);
	       txvTitle = (TextView)findViewById(R.id.txv_Title);

		// Config must exist before master data is loaded, since its GET_DATA_FROM_XML flag picks
		// the data source.
		config = new GlobalConfigManager(this);
		objData = BuSalonApp.getMasterData(config.getBoolean("GET_DATA_FROM_XML", false));

		if(objData.getRecommend().equalsIgnoreCase("off")){
			updateAppearance();
			findViewById(R.id.layout_contact).setVisibility(View.GONE);
			findViewById(R.id.layout_btn_Enter_Code).setVisibility(View.GONE);
		}else{

			// Until a dialog choice stores ref_entered, the prompt reappears on every creation;
			// once it is stored, the saved code is shown directly.
			if (config.getString("ref_entered","").length() == 0 )
				dialogEnterRefferalCode();
			else
                   txvUniqueCode.setText(config.getString("REF_ID", ""));
               if(objData != null && objData.getObjReferral() != null)
                   txvTitle.setText(objData.getObjReferral().getSpecialoffer());

		}

	       Logger.info("Acr Crt ref_ent = " + config.getString("ref_entered",""));
		// hideRec becomes true only when ref_entered is "1", meaning a code was submitted and the
		// server reply arrived.
		if (hideRec == false)
			if (config.getString("ref_entered","").equalsIgnoreCase("1") )
				hideRec = true;

		if (hideRec == true){
			Logger.info("Hiding btn");
			findViewById(R.id.btn_EnterCode).setVisibility(View.GONE);
			llLine.setVisibility(View.GONE);
		}
	}

	   @Override
       public void onResume() {
		   super.onResume();
   		if (hideRec == true){
   			Logger.info("Hiding btn");
   			findViewById(R.id.btn_EnterCode).setVisibility(View.GONE);
			llLine.setVisibility(View.GONE);
		   }
   	}

}
