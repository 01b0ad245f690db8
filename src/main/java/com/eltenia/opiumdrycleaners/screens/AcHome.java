/*
 * Home screen activity, hosted inside a tab group parent. It loads the app's master data either
 * from bundled data on first run or from previously saved network data, and keeps the version, app
 * id, chosen location and a generated instance id in GlobalConfigManager preferences. It then
 * shows or hides the home buttons and the static AcTabMenu widgets according to that data and
 * SwitchManager flags. Picking a location in the dialog saves that location's map id and starts
 * UpdateLocationTask. Registration and call reports run on background threads, and only while a
 * network is connected.
 */
package com.eltenia.opiumdrycleaners.screens;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.eltenia.opiumdrycleaners.R;
import com.eltenia.opiumdrycleaners.adapter.ChooseLocationAdapter;
import com.eltenia.opiumdrycleaners.dataparser.ApDataParams;
import com.eltenia.opiumdrycleaners.dataparser.BuSalonApp;
import com.eltenia.opiumdrycleaners.dataparser.DataParse;
import com.eltenia.opiumdrycleaners.entities.EnMultiLocation;
import com.eltenia.opiumdrycleaners.entities.MasterDataInstance;
import com.eltenia.opiumdrycleaners.entities.NetMasterDataInstance;
import com.eltenia.opiumdrycleaners.network.GlobalConfigManager;
import com.eltenia.opiumdrycleaners.network.HttpNetServices;
import com.eltenia.opiumdrycleaners.screens.AcTabMenu.SideMenuRowItem;
import com.eltenia.opiumdrycleaners.utilities.GeofenceManager;
import com.eltenia.opiumdrycleaners.utilities.Logger;
import com.eltenia.opiumdrycleaners.utilities.SwitchManager;
import com.eltenia.opiumdrycleaners.utilities.UtilitySystem;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * onCreate must run before any other method here, because it assigns config, objData,
 * mParentActivity, the layout fields and the static instance that the rest of the class
 * dereferences.
 */
public class AcHome extends Activity implements View.OnClickListener {

	/**
	 * Key-value preference store created in onCreate. String keys such as APP_ID, INSTANCE_ID and
	 * CHOOSED_LOCATION are shared between this class and the tasks it starts.
	 */
	GlobalConfigManager config;
	private ListView listviewLocation; // list view for location
	private ChooseLocationAdapter locationAdapter; // adapter for list view
	Dialog locationDlg; // dialog for location
	/**
	 * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
	 * the first press always shows the toast.
	 */
	long lastPress;
	Context context;
	// Variables for GCM.
	GoogleCloudMessaging gcm;
	String regid;
	// GCM sender ID.
	String SENDER_ID = "YOUR_GCM_SENDER_ID";
	static final String TAG = "GCM";
	TextView mDisplay;
	AtomicInteger msgId = new AtomicInteger();

	private FrameLayout layoutCall, layoutInfo, layoutRecommend, layoutScanner,
			layoutCall2, layoutLocation, layoutBurger;

	static boolean hasRegistered = false;

	/**
	 * Current location id. onCreate sets it from CHOOSED_LOCATION, or from APP_ID when no location
	 * is saved, and it is reassigned before each UpdateLocationTask is started.
	 */
	String mapId = "";
	/**
	 * Parent activity returned by getParent() in onCreate. Dialogs and tasks are built on it
	 * rather than on this child activity.
	 */
	Activity mParentActivity;
	private GeofenceManager _geofenceManager;
	/**
	 * Set to the most recently created AcHome in onCreate, and null until then.
	 */
	private static AcHome _instance;
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	private static final String PROPERTY_APP_VERSION = "appVersion";
	public static final String PROPERTY_REG_ID = "registration_id";
	public static final String EXTRA_MESSAGE = "message";

	/**
	 * Returns null if no AcHome has been created yet.
	 */
	public static AcHome GetInstance() {

		return _instance;
	}

	/**
	 * Static so it can be called without an activity. It uses the application context only for the
	 * connectivity check. The GET request runs on its own thread, and any exception there is
	 * printed and dropped, so callers never learn whether the report succeeded.
	 */
	public  static  void RegisterInfo(final String appId, final String instanceId, final int registerId, final String registerInformation) {
		try {
			if (UtilitySystem
					.isConnectedNetwork(SalonApplication.getAppContext())) {

				new Thread(new Runnable() {
					public void run() {
						try {
							Logger.info("REGISTER INFO instanceid:"
									+ instanceId);
							String gcmutl ="http://api.appbuilder.example/register.aspx?action=info&appid="+appId+"&instanceid="+instanceId+"&device=android&data="+registerInformation;

							HttpNetServices
									.executeHttpGet(gcmutl);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				}).start();
			}
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Master data that most methods dereference. It stays null until onCreate assigns it, and it
	 * is replaced when askUpdateIfHas reloads.
	 */
	MasterDataInstance objData;

	/**
	 * Parses the stored and network version strings as floats, using -1 for an empty string. When
	 * ysn is true, it reloads only if the stored version is lower; for example stored "1.2" and
	 * network "1.3" gives 1.2 < 1.3, so it updates. When ysn is false, it reloads unconditionally.
	 * A reload sets GET_DATA_FROM_XML, records the new version and app id, rebuilds objData and
	 * reapplies the appearance. A non-numeric version string makes Float.parseFloat throw.
	 */
	final void askUpdateIfHas(boolean ysn) {
		String cversion_temp = config
				.getString("CURRENT_APP_VERSION", "-1");
		float cversion = -1;
		if (cversion_temp.length() > 0) {
			cversion = Float.parseFloat(cversion_temp);
		}
		String nversion_temp = NetMasterDataInstance.getMasterDataInstance()
				.getAppVersion();
		float nversion = -1;
		if (nversion_temp.length() > 0) {
			nversion = Float
					.parseFloat(nversion_temp);
		}

		Logger.error(cversion_temp + " < CURRENT VERSION**NEW VERSION > "
				+ nversion_temp);

		if (ysn) {
			Logger.error("askUpdateIfHas : true");
			if (cversion < nversion) {
				config
						.saveBoolean(
								"GET_DATA_FROM_XML", true);
				config.remove("CURRENT_APP_VERSION");

				config.saveString(
						"CURRENT_APP_VERSION",
						NetMasterDataInstance.getMasterDataInstance()
								.getAppVersion());

				config.remove("APP_ID");
				config.saveString("APP_ID",
						NetMasterDataInstance.getMasterDataInstance().getAppID());
				// GET_DATA_FROM_XML was just saved as true, so objData is rebuilt from the source
				// selected by that flag.
				objData =BuSalonApp.instance.getMasterData(config.getBoolean("GET_DATA_FROM_XML", false));
				updateAppearance();
			}

		} else {
			Logger.error("askUpdateIfHas : false");
			config.saveBoolean("GET_DATA_FROM_XML", true);
			config.remove("CURRENT_APP_VERSION");

			config.saveString("CURRENT_APP_VERSION", NetMasterDataInstance
					.getMasterDataInstance().getAppVersion());

			config.remove("APP_ID");
			config.saveString("APP_ID",
					NetMasterDataInstance.getMasterDataInstance().getAppID());
			objData =BuSalonApp.instance.getMasterData(config.getBoolean("GET_DATA_FROM_XML", false));
			updateAppearance();
		}

	}

	/**
	 * Returns true only when Integer.parseInt succeeds. For example "12" gives true, while "1.5",
	 * "" or null give false, because parseInt throws NumberFormatException for all three.
	 */
	boolean tryParseInt(String value) {
		try {
			Integer.parseInt(value);
			return true;
		} catch (NumberFormatException nfe) {
			return false;
		}
	}

	/**
	 * Builds a dark-themed confirmation dialog on the parent activity, titled with the app name.
	 * What Dial and Cancel actually do is left to DialClickListener, which receives the phone
	 * number, and to CancelClickListener.
	 */
	private void callPhoneDialog() {
		final String telephone = objData.getObjInfo().getTelephone();

		final String shopName = objData.getAppName();

		AlertDialog.Builder builder = new AlertDialog.Builder(mParentActivity,
				AlertDialog.THEME_DEVICE_DEFAULT_DARK);

		builder.setTitle("Call " + shopName + "?");

		DialogInterface.OnClickListener callListener = new DialClickListener(this, telephone);

		DialogInterface.OnClickListener cancelListener = new CancelClickListener(this);

		builder.setPositiveButton("Dial", callListener);
		builder.setNegativeButton("Cancel", cancelListener);

		builder.show();

	}

	/**
	 * Shows the picker only when there are two or more locations. With always-show set to "on" it
	 * appears every time; otherwise it appears only while no CHOOSED_LOCATION is saved. With zero
	 * or one location, no dialog is shown.
	 */
	private void checkForMultiLocation() {
		if (!objData.getListMultiLocations().isEmpty()) {
			if (objData.getListMultiLocations().size() != 1) {

				if (objData.getAlwaysshowlocation().equalsIgnoreCase("on"))
					showLocationPopup();
				else {
					if (config.getString(
							"CHOOSED_LOCATION", "")
							.length() <= 0)
						this.showLocationPopup();
				}
			}
		}
	}

	/**
	 * Returns the installed package's versionCode. A NameNotFoundException is rethrown as an
	 * unchecked RuntimeException.
	 */
	private static int getAppVersion(Context context) {
		try {
			return context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
	 * Case-insensitive match on location name that returns the first match's map id. It returns ""
	 * when the list is null or no name matches.
	 */
	final String getMapId(String mpid) {

		List<EnMultiLocation> multi = objData.getListMultiLocations();

		if (multi != null) {
			for (int i = 0; i < multi.size(); i++) {
				if (multi.get(i).getName().equalsIgnoreCase(mpid)) {
					return multi.get(i).getMappid();
				}
			}

		}
		return "";

	}

	/**
	 * Looks up the id of a raw resource by name. getIdentifier returns 0 when nothing matches, and
	 * that case is turned into IllegalArgumentException.
	 */
	public static int getResourceString(String name, Context context) {
		int nameResourceID = context.getResources().getIdentifier(name, "raw",
				context.getApplicationInfo().packageName);
		if (nameResourceID == 0) {
			throw new IllegalArgumentException(
					"No resource string found with name " + name);
		}
		return nameResourceID;
	}

	/**
	 * Builds a new dialog on every call, replacing locationDlg and listviewLocation. Outside
	 * touches do not close it, so it is dismissed only from the item click handlers. Row clicks go
	 * to onItemClick.
	 */
	private void showLocationPopup() {

		locationDlg = new Dialog(mParentActivity);
		locationDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		locationDlg.setCanceledOnTouchOutside(false);
		locationDlg.setContentView(R.layout.ac_choose_location);

		listviewLocation = (ListView) locationDlg
				.findViewById(R.id.listviewLocation);

		locationAdapter = new ChooseLocationAdapter(mParentActivity, objData
				.getListMultiLocations());
		locationAdapter.setOnLayoutClick(onItemClick);
		listviewLocation.setAdapter(locationAdapter);

		locationDlg.show();
	}

	/**
	 * Called from onCreate, from onResume and after a location pick, so registration is attempted
	 * repeatedly. The work itself is in RegisterInstanceTask on a new thread.
	 */
	public void RegisterInstance() {
		if (UtilitySystem.isConnectedNetwork(this)) {

			Thread t = new Thread(new RegisterInstanceTask(this));
			t.start();
		}
	}
	/**
	 * Random UUID that onCreate stores once as INSTANCE_ID.
	 */
	public String generateUUID(){
		return UUID.randomUUID().toString();

	}

	/**
	 * Reads APP_ID and INSTANCE_ID on the background thread at send time, so it reports whatever
	 * ids are saved then. Failures are printed and swallowed.
	 */
	public void RegisterCall() {
		if (UtilitySystem.isConnectedNetwork(this)) {

			new Thread(new Runnable() {
				public void run() {
					try {
						String appId = config.getString("APP_ID", "");
						String instanceId = config
								.getString("INSTANCE_ID", "");

						Logger.info("REGISTER CALL instanceid:"
								+ instanceId);
						String gcmutl ="http://api.appbuilder.example/register.aspx?action=call&appid="+appId+"&instanceid="+instanceId+"&device=android";

						HttpNetServices
								.executeHttpGet(gcmutl);
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				}
			}).start();
		}

	}

	/**
	 * Steps are order-dependent: later switch checks overwrite visibilities set earlier. For
	 * example, the tab_req check sets layoutBookings after bookEnable already did, and
	 * home_buttons off hides the home buttons whatever the data said. Apart from the background
	 * colours, nothing changes while objData is null.
	 */
	@SuppressWarnings("deprecation")
	private void updateAppearance() {
		boolean loyEnable;
		boolean vouEnable;
		boolean webEnable;
		boolean bookEnable;
		boolean galEnable;

		// Unless the switch is on, the four home buttons get transparent backgrounds.
		if (!SwitchManager.GetSwitch("a_home_show_black_btns")) {
			layoutCall.setBackgroundColor(Color.TRANSPARENT);
			layoutInfo.setBackgroundColor(Color.TRANSPARENT);
			layoutRecommend.setBackgroundColor(Color.TRANSPARENT);
			layoutScanner.setBackgroundColor(Color.TRANSPARENT);

		}

		if (objData != null) {
			// A status counts as enabled when its text contains "on".
			if (objData.getQrScannerStatus().contains("on"))
				loyEnable = true;
			else
				loyEnable = false;
			if (objData != null) {
				if (objData.getRecommend().contains("on"))
					vouEnable = true;
				else
					vouEnable = false;
			} else {
				vouEnable = true;
			}
			if (objData.getGalleryTabStatus().contains("on"))
				galEnable = true;
			else
				galEnable = false;
			if (objData.getBookingTabStatus().contains("on"))
				bookEnable = true;
			else
				bookEnable = false;

			if (objData.getWebTabLabel().length() > 0)
				webEnable = true;
			else
				webEnable = false;
			// With no telephone number, the home call button is hidden.
			if (objData.getObjInfo().getTelephone().length() < 1)
				layoutCall.setVisibility(View.GONE);

			// With the QR tab "off", the loyalty tab is hidden and the scanner button appears on
			// the home screen only if loyalty is enabled. Otherwise the home scanner stays hidden
			// and the loyalty tab is hidden only when loyalty is disabled.
			if (objData.getQrTab().equalsIgnoreCase("off")) {
				AcTabMenu.layoutLoyalty.setVisibility(View.GONE);

				if (loyEnable)
					layoutScanner.setVisibility(View.VISIBLE);
				else
					layoutScanner.setVisibility(View.GONE);

			} else {
				layoutScanner.setVisibility(View.GONE);
				if (loyEnable == false)
					AcTabMenu.layoutLoyalty.setVisibility(View.GONE);
			}

			// These AcTabMenu widgets are static and are null-checked before use.
			if (AcTabMenu.layoutBookings != null) {
				if (bookEnable) {
					AcTabMenu.layoutBookings.setVisibility(View.VISIBLE);
					if (!objData.getBookingLabel().equalsIgnoreCase(""))
						AcTabMenu.bookingLabel.setText(objData.getBookingLabel());
				} else
					AcTabMenu.layoutBookings.setVisibility(View.GONE);
			}
			if (AcTabMenu.layoutGallery != null) {
				if (galEnable)
					AcTabMenu.layoutGallery.setVisibility(View.VISIBLE);
				else
					AcTabMenu.layoutGallery.setVisibility(View.GONE);
			}
			if (AcTabMenu.layoutWebTab != null) {
				if (webEnable) {
					AcTabMenu.layoutWebTab.setVisibility(View.VISIBLE);
					AcTabMenu.webTabLabel.setText(objData.getWebTabLabel());
				} else
					AcTabMenu.layoutWebTab.setVisibility(View.GONE);
			}
			if (!objData.getOverrideMenuLabel().equalsIgnoreCase(""))
				AcTabMenu.menuLabel.setText(objData.getOverrideMenuLabel());
			// Any value other than "off" is used as the offers label text; "off" falls back to
			// "Offers".
			if (!objData.getOverrideoffers().equalsIgnoreCase("off"))
				AcTabMenu.offerLabel.setText(objData.getOverrideoffers());
			else
				AcTabMenu.offerLabel.setText("Offers");

			((SideMenuRowItem) AcTabMenu.adapter.getItem(0)).SetVisibility(View.VISIBLE);
            // Side menu rows are addressed by fixed adapter index from 0 to 10. Row 0 is always
            // shown, and each mnu_ switch only ever makes its row visible. Rows 8 and 10
            // additionally need home_buttons to be off.
            if (SwitchManager.GetSwitch("mnu_svc"))
            {
                ((SideMenuRowItem) AcTabMenu.adapter.getItem(1)).SetVisibility(View.VISIBLE);
            }
            if (SwitchManager.GetSwitch("mnu_offs"))
            {
                ((SideMenuRowItem) AcTabMenu.adapter.getItem(2)).SetVisibility(View.VISIBLE);
            }
            if (SwitchManager.GetSwitch("mnu_req"))
            {
                ((SideMenuRowItem) AcTabMenu.adapter.getItem(3)).SetVisibility(View.VISIBLE);
            }
            if (SwitchManager.GetSwitch("mnu_gal"))
            {
                ((SideMenuRowItem) AcTabMenu.adapter.getItem(4)).SetVisibility(View.VISIBLE);
            }
            if (SwitchManager.GetSwitch("mnu_web"))
            {
                ((SideMenuRowItem) AcTabMenu.adapter.getItem(5)).SetVisibility(View.VISIBLE);
            }
            if (SwitchManager.GetSwitch("mnu_loy"))
            {
                ((SideMenuRowItem) AcTabMenu.adapter.getItem(6)).SetVisibility(View.VISIBLE);
            }
            if (SwitchManager.GetSwitch("mnu_vou"))
            {
                ((SideMenuRowItem) AcTabMenu.adapter.getItem(7)).SetVisibility(View.VISIBLE);
            }
            if (SwitchManager.GetSwitch("mnu_inf") && !SwitchManager.GetSwitch("home_buttons"))
            {
                ((SideMenuRowItem) AcTabMenu.adapter.getItem(8)).SetVisibility(View.VISIBLE);
            }
            if (SwitchManager.GetSwitch("mnu_hist"))
            {
                ((SideMenuRowItem) AcTabMenu.adapter.getItem(9)).SetVisibility(View.VISIBLE);
            }
            if (SwitchManager.GetSwitch("mnu_sha") && !SwitchManager.GetSwitch("home_buttons"))
            {
                ((SideMenuRowItem) AcTabMenu.adapter.getItem(10)).SetVisibility(View.VISIBLE);
            }
            // Each tab_ switch shows its tab-bar layout and hides the matching side menu row
            // again, so a section visible in the tab bar is removed from the menu.
            if (SwitchManager.GetSwitch("tab_svc"))
            {
                AcTabMenu.layoutSevices.setVisibility(View.VISIBLE);
                ((SideMenuRowItem) AcTabMenu.adapter.getItem(1)).SetVisibility(View.GONE);
            }
            else
                AcTabMenu.layoutSevices.setVisibility(View.GONE);
            if (SwitchManager.GetSwitch("tab_offs"))
            {
                AcTabMenu.layoutOffers.setVisibility(View.VISIBLE);
                ((SideMenuRowItem) AcTabMenu.adapter.getItem(2)).SetVisibility(View.GONE);
            }
            else
                AcTabMenu.layoutOffers.setVisibility(View.GONE);
            if (SwitchManager.GetSwitch("tab_req"))
            {
                AcTabMenu.layoutBookings.setVisibility(View.VISIBLE);
                ((SideMenuRowItem) AcTabMenu.adapter.getItem(3)).SetVisibility(View.GONE);
            }
            else
                AcTabMenu.layoutBookings.setVisibility(View.GONE);
            if (SwitchManager.GetSwitch("tab_gal"))
            {
                AcTabMenu.layoutGallery.setVisibility(View.VISIBLE);
                ((SideMenuRowItem) AcTabMenu.adapter.getItem(4)).SetVisibility(View.GONE);
            }
            else
                AcTabMenu.layoutGallery.setVisibility(View.GONE);
            if (SwitchManager.GetSwitch("tab_web"))
            {
                AcTabMenu.layoutWebTab.setVisibility(View.VISIBLE);
                ((SideMenuRowItem) AcTabMenu.adapter.getItem(5)).SetVisibility(View.GONE);
            }
            else
                AcTabMenu.layoutWebTab.setVisibility(View.GONE);
            if (SwitchManager.GetSwitch("tab_loy"))
            {
                AcTabMenu.layoutLoyalty.setVisibility(View.VISIBLE);
                ((SideMenuRowItem) AcTabMenu.adapter.getItem(6)).SetVisibility(View.GONE);
            }
            else
                AcTabMenu.layoutLoyalty.setVisibility(View.GONE);
            // With home_buttons off, all four home buttons are hidden, overriding the data-driven
            // choices above.
            if (!SwitchManager.GetSwitch("home_buttons"))
            {
                layoutCall.setVisibility(View.GONE);
                layoutRecommend.setVisibility(View.GONE);
                layoutInfo.setVisibility(View.GONE);
                layoutScanner.setVisibility(View.GONE);
            }
            if (SwitchManager.GetSwitch("tabbar"))
            {
                AcTabMenu.layoutBar.setVisibility(View.VISIBLE);
            }
            else
                AcTabMenu.layoutBar.setVisibility(View.GONE);
            if (SwitchManager.GetSwitch("home_navbar_clear"))
            {
                layoutBurger.setBackgroundColor(Color.TRANSPARENT);
                layoutCall2.setBackgroundColor(Color.TRANSPARENT);
                layoutLocation.setBackgroundColor(Color.TRANSPARENT);
            }
            if (SwitchManager.GetSwitch("home_navbar_call"))
            {
                layoutCall2.setVisibility(View.VISIBLE);
            }
            else
                layoutCall2.setVisibility(View.GONE);
            // home_navbar_loc is checked after this, so it decides layoutLocation's final
            // visibility even when the navbar is switched off.
            if (SwitchManager.GetSwitch("home_navbar_off"))
            {
                layoutBurger.setVisibility(View.GONE);
                layoutCall2.setVisibility(View.GONE);
                layoutLocation.setVisibility(View.GONE);
            }
            if (SwitchManager.GetSwitch("home_navbar_loc"))
            {
                layoutLocation.setVisibility(View.VISIBLE);
            }
            else
                layoutLocation.setVisibility(View.GONE);
            // The value is a "$"-separated list of entries, each split on "#". The first part
            // becomes the tag of side menu row 10+i, and the second part is saved as webtab<i>_id,
            // with i starting at 1. For example "A#5$B#7" gives row 11 tag "A" with webtab1_id
            // "5", and row 12 tag "B" with webtab2_id "7". Each entry needs a "#" part, or
            // tabData[1] throws.
            if (SwitchManager.ContainsKey("webtabs"))
            {
                String[] tabs = SwitchManager.GetValue("webtabs").split("\\$");
                int i = 0;
                for (String tab : tabs)
                {
                    String[] tabData = tab.split("\\#");
                    i++;
                    ((SideMenuRowItem) AcTabMenu.adapter.getItem(10 + i)).SetVisibility(View.VISIBLE);
                    ((SideMenuRowItem) AcTabMenu.adapter.getItem(10 + i)).tag = tabData[0];
                    config.saveString("webtab" + i + "_id", tabData[1]);
                }
            }
            // UiRefreshTask is posted to the UI thread after all the visibility changes are made.
            runOnUiThread(new UiRefreshTask(this));
		}

	}

	/**
	 * Exits only when two presses come within 5000 ms. For example, a press at 10000 shows the
	 * toast, and a press at 13000 has a difference of 3000 and exits. A press at 16000 instead
	 * would show the toast again and restart the window.
	 */
	@Override
	public void onBackPressed() {

		long press = System.currentTimeMillis();
		if (press - lastPress > 5000) {
			Toast.makeText(getBaseContext(), "Press back again to exit", Toast.LENGTH_LONG).show();
			lastPress = press;
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Navigation goes through the parent, which is cast to TabGroupActivity, so child screens open
	 * inside the same tab group.
	 */
	public void onClick(View v) {

		TabGroupActivity parentActivity = (TabGroupActivity) getParent();
		switch (v.getId()) {
		case R.id.btRecomendFriend:

			Intent i = new Intent(this, AcRecommendFriend.class);
              parentActivity.startChildActivity("AcInfo", i);
			break;

		case R.id.btnCheckIn:
			i = new Intent(this, AcCheckIn.class);
               parentActivity.startChildActivity("AcCheckIn", i);
			break;

		case R.id.buttonCall:
		case R.id.btnCall2:
			// The call is reported as soon as the dialog opens, whatever the user then chooses.
			callPhoneDialog();
			RegisterCall();
			break;
		case R.id.btninfo:
			Intent j = new Intent(this, AcInfo.class);
              parentActivity.startChildActivity("AcInfo", j);
			break;

		case R.id.btnLocation:
			showLocationPopup();
			break;
		case R.id.btnhomeMenu:
			AcTabMenu.slidingMenu.toggle();
			break;
		default:
			break;
		
		}
	}

	/**
	 * The clicked row's tag holds its list index as a string. A map id without "|", or any pick
	 * while always-show is off, saves the id, starts an update and closes the dialog. With
	 * always-show on and a "|" id, index 0 behaves the same way, while other indexes open
	 * AcLocationInfo and leave the dialog open.
	 */
	View.OnClickListener onItemClick = new View.OnClickListener() {
		public void onClick(View v) {

			if (objData.getListMultiLocations().get(Integer.parseInt(v.getTag().toString())).getMappid().contains("|")) {

				if (!objData.getAlwaysshowlocation().equalsIgnoreCase("on")) {
					config
							.saveString(
									"CHOOSED_LOCATION",
									objData.getListMultiLocations().get(
											Integer.parseInt(v.getTag()
													.toString())).getMappid());

					// mapId is read back from config, so it equals exactly what was saved.
					mapId = config
							.getString("CHOOSED_LOCATION", "");

					new UpdateLocationTask(AcHome.this, mParentActivity)
							.execute();

					locationDlg.dismiss();

				} else {
					if (Integer.parseInt(v.getTag().toString()) == 0) {
						config
								.saveString(
										"CHOOSED_LOCATION",
										objData.getListMultiLocations().get(
												Integer.parseInt(v.getTag()
														.toString()))
												.getMappid());

						mapId = config
								.getString("CHOOSED_LOCATION", "");

						new UpdateLocationTask(AcHome.this, mParentActivity)
								.execute();
						locationDlg.dismiss();
					} else if (objData.getListMultiLocations()
							.get(Integer.parseInt(v.getTag().toString()))
							.getMappid().contains("|")) {
						// Passes the list index so the info screen can find the location. The
						// choice returns later through CHOOSED_LOCATION_FROM_INFO in onResume.
						Intent objInfoIntent = new Intent(AcHome.this,
								AcLocationInfo.class);
						objInfoIntent.putExtra("index",
								Integer.parseInt(v.getTag().toString()));
						startActivity(objInfoIntent);
					} else {
						config
								.saveString(
										"CHOOSED_LOCATION",
										objData
												.getListMultiLocations()
												.get(
														Integer
																.parseInt(v
																		.getTag()
																		.toString()))
												.getMappid());

						mapId = config
								.getString("CHOOSED_LOCATION", "");

						new UpdateLocationTask(AcHome.this, mParentActivity)
								.execute();

						locationDlg.dismiss();
					}
				}
			} else {
				config
						.saveString(
								"CHOOSED_LOCATION",
								objData
										.getListMultiLocations()
										.get(
												Integer
														.parseInt(v.getTag()
																.toString()))
										.getMappid());

				mapId = config
						.getString("CHOOSED_LOCATION", "");

				new UpdateLocationTask(AcHome.this, mParentActivity).execute();

				locationDlg.dismiss();

			}

		}
	};

	/**
	 * Order matters: views and config must exist before the data is loaded, and objData must be
	 * set before checkForMultiLocation and updateAppearance use it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_home);
		_instance = this;
		findViewById(R.id.btninfo).setOnClickListener(this);
		findViewById(R.id.btRecomendFriend).setOnClickListener(this);
		findViewById(R.id.buttonCall).setOnClickListener(this);
		findViewById(R.id.btnCheckIn).setOnClickListener(this);
		findViewById(R.id.btnhomeMenu).setOnClickListener(this);
		findViewById(R.id.btnCall2).setOnClickListener(this);
		findViewById(R.id.btnLocation).setOnClickListener(this);
		layoutCall2 = (FrameLayout) findViewById(R.id.layoutCall2);
		layoutLocation = (FrameLayout) findViewById(R.id.layoutLocation);
		layoutScanner = (FrameLayout) findViewById(R.id.layoutScanner);
		layoutCall = (FrameLayout) findViewById(R.id.layoutCall);
		layoutInfo = (FrameLayout) findViewById(R.id.layoutInfo);
		layoutRecommend = (FrameLayout) findViewById(R.id.layoutRecommend);
		layoutBurger = (FrameLayout) findViewById(R.id.layoutBurger);
		config = new GlobalConfigManager(this);

		mParentActivity = getParent();
		context = getApplicationContext();

		ImageView imgSplash = (ImageView) findViewById(R.id.splash);
		// The splash image takes its size from the static AcTabMenu hh and hw values.
		imgSplash.getLayoutParams().height = AcTabMenu.hh;
		imgSplash.getLayoutParams().width = AcTabMenu.hw;

		// First run, with the flag false, loads the whole app's data through ApDataParams and
		// records the version and app id from MasterDataInstance.
		if (config.getBoolean("GET_DATA_FROM_XML", false) == false) {
			new ApDataParams().getDataForWholeApp(this);
			config.remove("CURRENT_APP_VERSION");

			config.saveString("CURRENT_APP_VERSION",
					MasterDataInstance.getMasterDataInstance().getAppVersion());

			config.remove("APP_ID");
			config.saveString("APP_ID", MasterDataInstance
					.getMasterDataInstance().getAppID());
		} else {
			try {
				// Later runs parse the data saved under DATA_FROM_SHARE_PREFER. The version and
				// app id are overwritten only when the network values are non-null and non-empty.
				// Any exception is printed and loading continues.
				String data_from_share_prefer = config.getString("DATA_FROM_SHARE_PREFER", "");
				DataParse.instance.getMemberList(data_from_share_prefer);

				if (NetMasterDataInstance
						.getMasterDataInstance().getAppVersion() != null
						&& NetMasterDataInstance
								.getMasterDataInstance().getAppVersion().length() > 0) {
					config.remove("CURRENT_APP_VERSION");
					config.saveString("CURRENT_APP_VERSION", NetMasterDataInstance
							.getMasterDataInstance().getAppVersion());
				}

				if (NetMasterDataInstance
						.getMasterDataInstance().getAppID() != null
						&& NetMasterDataInstance
								.getMasterDataInstance().getAppID().length() > 0) {
					config.remove("APP_ID");
					config.saveString("APP_ID",
							NetMasterDataInstance
									.getMasterDataInstance().getAppID());
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The GET_DATA_FROM_XML flag selects which source getMasterData uses.
		objData = BuSalonApp.instance.getMasterData(config.getBoolean("GET_DATA_FROM_XML", false));

		// Without a saved location, the app id stands in as the map id.
		if (config.getString("CHOOSED_LOCATION",
				"").length() <= 0) {
			mapId = config.getString("APP_ID", "");
			Logger.info("not select location yet " + mapId);
		} else {
			mapId = config.getString("CHOOSED_LOCATION", "");
			Logger.info("selected location " + mapId);
		}

		Logger.info("InstanceID: " + config.getString("INSTANCE_ID", ""));
		// An instance id is generated only when none is stored, so it persists across launches.
		if ("" == config.getString("INSTANCE_ID", "")){
			//Generate UUID
			String uuid = generateUUID();
			config.remove("INSTANCE_ID");
			config.saveString("INSTANCE_ID", uuid);
		}
		// ProcessRefIdTask starts on every create, ProcessDataTask only when connected, and both
		// are started before the appearance is first applied.
		new ProcessRefIdTask(this, mParentActivity).execute();
        checkForMultiLocation();
		if (UtilitySystem.isConnectedNetwork(this))
		     new ProcessDataTask(this, this).execute();


        _geofenceManager = GeofenceManager.GetInstance();

		_geofenceManager.Initialise();

		updateAppearance();
		//Register instanceid stuff
		RegisterInstance();
	}

	/**
	 * The hardware menu key toggles the sliding menu and consumes the event.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			AcTabMenu.slidingMenu.toggle();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.error("onResume AcHome");

		if (config != null) {
			// Handoff from the location info screen. A non-empty value becomes mapId and triggers
			// an update. The value is then cleared so it is applied once, and it is saved as
			// CHOOSED_LOCATION.
			if (config.getString("CHOOSED_LOCATION_FROM_INFO", "").length() > 0) {
				Logger.error("onResume AcHome UpdateLocation");
				mapId = config.getString("CHOOSED_LOCATION_FROM_INFO", "");
				new UpdateLocationTask(AcHome.this, mParentActivity).execute();
				config
						.saveString(
								"CHOOSED_LOCATION_FROM_INFO",
								"");
				config
						.saveString(
								"CHOOSED_LOCATION",
								mapId);
			}
		}

		// Registration is attempted on every resume.
		RegisterInstance();
	}

	/**
	 * Resolves the location from the row's name text through getMapId. The id is saved as both
	 * CHOOSED_LOCATION and APP_ID, and local data is applied at once with UpdateFromLocalXML. Only
	 * when online with a non-empty id does it also run the network update. An unmatched name saves
	 * "".
	 */
	static class ChooseLocationClickListener implements
			View.OnClickListener {
		final AcHome home;

		ChooseLocationClickListener(AcHome acHome) {
			home = acHome;
		}

		public void onClick(View view) {
			TextView textview = (TextView) view
					.findViewById(R.id.name);
			String location = textview.getText().toString();

			home.mapId = home.getMapId(location);
			Logger.error("location: " + location + " - mapId: " + home.mapId);
			home.config.saveString("CHOOSED_LOCATION", home.mapId);
			home.config.saveString("APP_ID", home.mapId);

			UpdateLocationTask updateLocation = new UpdateLocationTask(home,
					home.mParentActivity);
			updateLocation.UpdateFromLocalXML();
			home.RegisterInstance();

			// The new id is also written to the static AcInfo.newAppId before the network update
			// runs.
			AcInfo.newAppId = home.mapId;
			if (UtilitySystem.isConnectedNetwork(home.mParentActivity)) {
				if (home.mapId.length() > 0) {
					updateLocation = new UpdateLocationTask(home,
							home.mParentActivity);
					updateLocation.execute();
				}
			}

			home.locationDlg.cancel();
		}
	}
}
