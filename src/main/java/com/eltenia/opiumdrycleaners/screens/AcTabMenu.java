/*
 * Builds the app's main screen: a TabHost of fifteen activity tabs, a bottom bar of seven tab
 * buttons, and a right-side sliding menu with one row per entry in menus. Tab-bar clicks go
 * through onClick, which calls activeButton to highlight the matching label and then switches
 * tabHost. Side-menu clicks go through onItemClick, which closes the menu and opens the row's tab.
 * Most state sits in static fields filled by onCreate, so activeButton and other static users work
 * only after onCreate has run. onCreate also keeps any push "payload" extra in pushD and makes
 * sure an INSTANCE_ID is stored through GlobalConfigManager.
 */
package com.eltenia.opiumdrycleaners.screens;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.eltenia.opiumdrycleaners.R;
import com.eltenia.opiumdrycleaners.network.GlobalConfigManager;
import com.eltenia.opiumdrycleaners.utilities.Logger;
import com.eltenia.opiumdrycleaners.utilities.SwitchManager;

import java.util.UUID;

/**
 * Registers itself as the click listener for every tab-bar layout and icon wired up in onCreate.
 */
public class AcTabMenu extends TabActivity implements View.OnClickListener {

	public static TextView menuLabel;
	public static TextView offerLabel;
	public static TextView bookingLabel;
	public static TextView webTabLabel;
	public static Button buttonFilmAllCinema;
	public static Button buttonTrovaCinema;
	public static TabHost tabHost = null;
	public static SlidingMenu slidingMenu = null;
	public static SideMenuRowAdaptor adapter = null;
	public static AcTabMenu instance = null;
	public static Context myContext = null;
	/**
	 * Set only when the launching intent carries a non-null "payload" extra; because the field is
	 * static, it otherwise keeps any earlier value.
	 */
	public static String pushD = null;
	public static int hw = 0, hh = 0;
	public static Activity myActivity = null;

	public static LinearLayout layoutBookings, layoutGallery, layoutHome,
			layoutSevices, layoutOffers, layoutWebTab, layoutBar,
			layoutLoyalty;

	/**
	 * Holds the seven tab-bar labels, where slot i belongs to tab i; activeButton walks every
	 * slot, so onCreate must fill all seven before it is called.
	 */
	private static TextView[] txtTabArray = new TextView[7];
	/**
	 * Opens the tab for a tapped side-menu row. For example, tapping "Loyalty" (menuIndex 6)
	 * closes the menu, shows tab 6, then hides the bar and clears every highlight through
	 * activeButton(-1); only Home (0) brings the bar back and highlights its label.
	 */
	View.OnClickListener onItemClick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			// The row item comes from the view tag that SideMenuRowAdaptor.getView sets, so this
			// needs views built by that adapter.
			int menuIndex = ((SideMenuRowItem) (view.getTag())).menuIndex;

			slidingMenu.toggle();

			AcTabMenu.tabHost.setCurrentTab(menuIndex);

			if (menuIndex != 0)
				activeButton(-1);
			else
				activeButton(0);

		}
	};

	/**
	 * Side-menu titles, where index i is both the row's menuIndex and the tab index; the order
	 * must match the addTab calls in onCreate and the icon switch in resetAdaptor.
	 */
	public static String[] menus = new String[] { "Home", "Services", "Offers",
			"Requests", "Gallery", "Web", "Loyalty", "Vouchers", "Info",
			"History", "Share", "Web2", "Web3", "Web4", "Web5" };

	private ListView listView;

	/**
	 * Returns the first position in menus whose entry matches menu, scanning in order; it throws a
	 * checked Exception when nothing matches, so callers must handle it.
	 */
	private static int GetMenuIndex(String menu) throws Exception {
		for (int i = 0; i < menus.length; i++) {

			if (menus[i] == menu) {
				return i;
			}
		}

		throw new Exception("No menu item found");

	}

	/**
	 * With index -1 this hides the bar and leaves no label highlighted. With 0 to 6 it paints that
	 * label white, and shows the bar only when the "tabbar" switch is on; otherwise the bar's
	 * visibility stays as it was.
	 */
	public static void activeButton(int index) {

		if (index == -1)
			layoutBar.setVisibility(View.GONE);
		else if (SwitchManager.GetSwitch("tabbar"))
			layoutBar.setVisibility(View.VISIBLE);

		for (int i = 0; i < txtTabArray.length; i++) {

			// Every label is cleared first, so at most one label stays white after the loop.
			txtTabArray[i].setBackgroundColor(Color.TRANSPARENT);

			if (i == index)
				txtTabArray[i].setBackgroundColor(Color.WHITE);
		}

	}

	/**
	 * Turns a random UUID into 32 uppercase hex characters by dropping its four hyphens from the
	 * 36-character text form; the value is logged before it is returned.
	 */
	public String generateUUID() {
		UUID uuid = UUID.randomUUID();
		String myRandom = uuid.toString();
		myRandom = myRandom.replaceAll("[-]", "");
		Logger.info("Random UUID String = " + myRandom.toUpperCase());
		return myRandom.toUpperCase();
	}

	@Override
	public void onBackPressed() {
		Logger.info("Back - TABVIEW");
		super.onBackPressed();
	};

	@Override
	public void onClick(View v) {

		// Each tab-bar layout and its icon share a case. Bookings maps to tab 3 and rooms to tab
		// 4, which matches the addTab order rather than the order of the cases. Ids not listed do
		// nothing.
		switch (v.getId()) {

		case R.id.butHome:
		case R.id.btn_home_icon:

			activeButton(0);
			AcTabMenu.tabHost.setCurrentTab(0);
			break;

		case R.id.butCheck:
		case R.id.btn_services_icon:

			activeButton(1);
			AcTabMenu.tabHost.setCurrentTab(1);
			break;

		case R.id.butRequest:
		case R.id.btn_special_icon:

			activeButton(2);
			AcTabMenu.tabHost.setCurrentTab(2);
			break;

		case R.id.rooms:
		case R.id.btn_gallery_icon:

			activeButton(4);
			AcTabMenu.tabHost.setCurrentTab(4);
			break;

		case R.id.bookings:
		case R.id.btn_booking_icon:

			activeButton(3);
			AcTabMenu.tabHost.setCurrentTab(3);
			break;

		case R.id.butWebTab:
		case R.id.btn_webtab_icon:

			activeButton(5);
			AcTabMenu.tabHost.setCurrentTab(5);
			break;

		case R.id.butLoyalty:
		case R.id.btn_loyalty_icon:

			activeButton(6);
			AcTabMenu.tabHost.setCurrentTab(6);
			break;
		}

	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.tabview);

		// These static references are set before any other setup, so code that reaches for
		// instance, myContext or myActivity gets this activity.
		instance = this;

		AcTabMenu.myContext = this;
		AcTabMenu.myActivity = this;

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			String value = extras.getString("payload");
			if (value != null) {
				Log.w("detectPushNotificationMessage",
						"notificationData =" + value);

				pushD = value;

			}

		}

		// configure the SlidingMenu
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(SlidingMenu.RIGHT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		slidingMenu.setMenu(R.layout.side_menu_layout);

		// The list is looked up inside the menu view set just above, not in the activity content,
		// so setMenu has to come first.
		listView = (ListView) slidingMenu.getMenu().findViewById(
				R.id.sideListView);

		// The adapter must exist before resetAdaptor runs, because resetAdaptor adds rows to this
		// static field. Every row starts hidden until SetVisibility shows it.
		adapter = new SideMenuRowAdaptor(this);

		resetAdaptor();

		// The row listener is set before setAdapter, so rows drawn by getView already carry it.
		adapter.setOnLayoutClick(onItemClick);

		listView.setAdapter(adapter);

		// Labels are stored in tab-index order: Home, services, requests, event, room, web tab,
		// loyalty.
		txtTabArray[0] = (TextView) findViewById(R.id.labHome);
		txtTabArray[1] = (TextView) findViewById(R.id.labCheck);
		txtTabArray[2] = (TextView) findViewById(R.id.labRequest);
		txtTabArray[3] = (TextView) findViewById(R.id.labEvent);
		txtTabArray[4] = (TextView) findViewById(R.id.labRoom);
		txtTabArray[5] = (TextView) findViewById(R.id.labelWebTab);
		txtTabArray[6] = (TextView) findViewById(R.id.labLoyalty);

		findViewById(R.id.butHome).setOnClickListener(this);
		findViewById(R.id.butCheck).setOnClickListener(this);
		findViewById(R.id.butRequest).setOnClickListener(this);
		findViewById(R.id.butWebTab).setOnClickListener(this);
		findViewById(R.id.butLoyalty).setOnClickListener(this);

		layoutBookings = (LinearLayout) findViewById(R.id.bookings);
		layoutBar = (LinearLayout) findViewById(R.id.tabsBar);
		// Together with the calls above and the icon calls below, every layout and icon id handled
		// in onClick gets this listener.
		layoutBookings.setOnClickListener(this);

		layoutGallery = (LinearLayout) findViewById(R.id.rooms);
		layoutGallery.setOnClickListener(this);

		layoutHome = (LinearLayout) findViewById(R.id.butHome);
		layoutSevices = (LinearLayout) findViewById(R.id.butCheck);
		layoutOffers = (LinearLayout) findViewById(R.id.butRequest);
		layoutWebTab = (LinearLayout) findViewById(R.id.butWebTab);
		layoutLoyalty = (LinearLayout) findViewById(R.id.butLoyalty);

		webTabLabel = (TextView) findViewById(R.id.txv_webtab_tabbutton);
		menuLabel = (TextView) findViewById(R.id.txv_services_tabbutton);
		offerLabel = (TextView) findViewById(R.id.txv_offers_tabbutton);
		bookingLabel = (TextView) findViewById(R.id.txv_booking_tabbutton);

		findViewById(R.id.btn_home_icon).setOnClickListener(this);
		findViewById(R.id.btn_services_icon).setOnClickListener(this);
		findViewById(R.id.btn_special_icon).setOnClickListener(this);
		findViewById(R.id.btn_booking_icon).setOnClickListener(this);
		findViewById(R.id.btn_gallery_icon).setOnClickListener(this);
		findViewById(R.id.btn_webtab_icon).setOnClickListener(this);
		findViewById(R.id.btn_loyalty_icon).setOnClickListener(this);

		tabHost = (TabHost) findViewById(android.R.id.tabhost); // The activity
																// TabHost
		TabHost.TabSpec spec; // Reusable TabSpec for each tab
		Intent intent; // Reusable Intent for each tab

		Resources res = getResources(); // Resource object to get Drawables

		// Tabs are added in the same order as menus, so tab i shows the screen for menus[i]; every
		// setCurrentTab call relies on that order.
		intent = new Intent().setClass(this, HomeGroupActivity.class);
		spec = tabHost
				.newTabSpec("Home")
				.setIndicator("Home", res.getDrawable(R.drawable.icon_refresh))
				.setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent().setClass(this, ServiceGroupActivity.class);
		spec = tabHost
				.newTabSpec("ServiceGroupActivity")
				.setIndicator("ServiceGroupActivity",
						res.getDrawable(R.drawable.icon_refresh))
				.setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent().setClass(this, SpecialOfferGroupActivity.class);
		spec = tabHost
				.newTabSpec("SpecialOfferGroupActivity")
				.setIndicator("SpecialOfferGroupActivity",
						res.getDrawable(R.drawable.icon_refresh))
				.setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent().setClass(this, BookingsGroupActivity.class);
		spec = tabHost
				.newTabSpec("BookingsGroupActivity")
				.setIndicator("BookingsGroupActivity",
						res.getDrawable(R.drawable.icon_refresh))
				.setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent().setClass(this, GalleryGroupActivity.class);
		spec = tabHost
				.newTabSpec("GalleryGroupActivity")
				.setIndicator("GalleryGroupActivity",
						res.getDrawable(R.drawable.icon_refresh))
				.setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent().setClass(this, WebTabGroupActivity.class);
		spec = tabHost
				.newTabSpec("WebTabGroupActivity")
				.setIndicator("WebTabGroupActivity",
						res.getDrawable(R.drawable.icon_refresh))
				.setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent().setClass(this, LoyaltyTabGroupActivity.class);
		spec = tabHost
				.newTabSpec("LoyaltyTabGroupActivity")
				.setIndicator("LoyaltyTabGroupActivity",
						res.getDrawable(R.drawable.icon_refresh))
				.setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent().setClass(this, VouchersTabGroupActivity.class);
		spec = tabHost
				.newTabSpec("VouchersTabGroupActivity")
				.setIndicator("VouchersTabGroupActivity",
						res.getDrawable(R.drawable.icon_refresh))
				.setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent().setClass(this, InfoTabGroupActivity.class);
		spec = tabHost
				.newTabSpec("InfoTabGroupActivity")
				.setIndicator("InfoTabGroupActivity",
						res.getDrawable(R.drawable.icon_refresh))
				.setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent().setClass(this, HistoryTabGroupActivity.class);
		spec = tabHost
				.newTabSpec("HistoryTabGroupActivity")
				.setIndicator("HistoryTabGroupActivity",
						res.getDrawable(R.drawable.icon_refresh))
				.setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent().setClass(this, ShareTabGroupActivity.class);
		spec = tabHost
				.newTabSpec("ShareTabGroupActivity")
				.setIndicator("ShareTabGroupActivity",
						res.getDrawable(R.drawable.icon_refresh))
				.setContent(intent);
		tabHost.addTab(spec);

		// WebTab 2
		intent = new Intent().setClass(this, WebTabGroupActivity.class);
		// Tabs 11 to 14 launch WebTabGroupActivity with a "webtabid" extra of 1 to 4. Tab 5
		// launches the same activity with no extra, so apart from its tab tag the extra is what
		// tells each of these launches apart from tab 5.
		intent.putExtra("webtabid", 1);
		spec = tabHost
				.newTabSpec("WebTabGroupActivity2")
				.setIndicator("WebTabGroupActivity2",
						res.getDrawable(R.drawable.icon_refresh))
				.setContent(intent);
		tabHost.addTab(spec);

		// WebTab 3
		intent = new Intent().setClass(this, WebTabGroupActivity.class);
		intent.putExtra("webtabid", 2);
		spec = tabHost
				.newTabSpec("WebTabGroupActivity3")
				.setIndicator("WebTabGroupActivity3",
						res.getDrawable(R.drawable.icon_refresh))
				.setContent(intent);
		tabHost.addTab(spec);

		// webtabGroup4
		intent = new Intent().setClass(this, WebTabGroupActivity.class);
		intent.putExtra("webtabid", 3);
		spec = tabHost
				.newTabSpec("WebTabGroupActivity4")
				.setIndicator("WebTabGroupActivity4",
						res.getDrawable(R.drawable.icon_refresh))
				.setContent(intent);
		tabHost.addTab(spec);

		// webtabGroup5
		intent = new Intent().setClass(this, WebTabGroupActivity.class);
		intent.putExtra("webtabid", 4);
		spec = tabHost
				.newTabSpec("WebTabGroupActivity5")
				.setIndicator("WebTabGroupActivity5",
						res.getDrawable(R.drawable.icon_refresh))
				.setContent(intent);
		tabHost.addTab(spec);

		// Create a per-install instance id on first launch
		GlobalConfigManager cm = new GlobalConfigManager(this);

		// Logs the stored id, or an empty string when none is saved yet.
		Logger.info("InstanceID: "
				+ cm.getString("INSTANCE_ID", ""));

		if ("" == cm
				.getString("INSTANCE_ID", "")) {

			// A fresh id is made only in this branch and is then saved under INSTANCE_ID,
			// replacing any earlier entry.
			String randomID = generateUUID();

			cm.remove("INSTANCE_ID");
			cm.saveString("INSTANCE_ID", randomID);
		}

		// Clears the background of each indicator view, one per added tab, so fifteen in all.
		for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++)

			tabHost.getTabWidget().getChildAt(i)
					.setBackgroundColor(Color.TRANSPARENT);

		getTabHost().setCurrentTab(0);

	}

	/**
	 * Adds one row per menus entry, using its index as menuIndex. The adapter is never cleared, so
	 * a second call adds every row again.
	 */
	public void resetAdaptor() {

		for (int i = 0; i < menus.length; i++) {

			int rowIcon = 0;

			// Picks the icon by position; for example, i = 7 ("Vouchers") gets icon_pdf. The
			// default case only applies if menus grows past fifteen entries.
			switch (i) {
			case 0:
				rowIcon = R.drawable.icon_home;
				break;
			case 1:
				rowIcon = R.drawable.icon_grid;
				break;
			case 2:
				rowIcon = R.drawable.icon_specialoffer;
				break;
			case 3:
				rowIcon = R.drawable.icon_bookings;
				break;
			case 4:
				rowIcon = R.drawable.icon_gallery;
				break;
			case 5:
				rowIcon = R.drawable.icon_web;
				break;
			case 6:
				rowIcon = R.drawable.icon_loyalty;
				break;
			case 7:
				rowIcon = R.drawable.icon_pdf;
				break;
			case 8:
				rowIcon = R.drawable.icon_info;
				break;
			case 9:
				rowIcon = R.drawable.icon_faq;
				break;
			case 10:
				rowIcon = R.drawable.icon_share;
				break;
			case 11:
				rowIcon = R.drawable.icon_web2;
				break;
			case 12:
				rowIcon = R.drawable.icon_web3;
				break;
			case 13:
				rowIcon = R.drawable.icon_web4;
				break;
			case 14:
				rowIcon = R.drawable.icon_web5;
				break;
			default:
				rowIcon = R.drawable.icon_web;

			}

			adapter.add(new SideMenuRowItem(menus[i], rowIcon, i));
		}

	}

	/**
	 * A raw ArrayAdapter built with resource id 0, so it cannot draw rows itself; getView inflates
	 * its own row layouts and attaches the listener given to setOnLayoutClick.
	 */
	public class SideMenuRowAdaptor extends ArrayAdapter {

		private View.OnClickListener onLayoutClick = null;

		public SideMenuRowAdaptor(Context context) {

			super(context, 0);

		}

		public View.OnClickListener getOnLayoutClick() {
			return onLayoutClick;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Hidden rows get a separate layout with no listener and no tag, so tapping them never
			// reaches onItemClick.
			if (((SideMenuRowItem) getItem(position)).isHidden) {

				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.side_menu_hidden_row, parent, false);

				return convertView;

			}

			// A fresh row is inflated on every call; the passed-in convertView is never reused.
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.side_menu_row, parent, false);

			ImageView imgView = (ImageView) convertView
					.findViewById(R.id.ivSideRow);

			imgView.setImageResource(((SideMenuRowItem) getItem(position)).iconRes);

			TextView txtView = (TextView) convertView
					.findViewById(R.id.sideListViewTitle);

			txtView.setText(((SideMenuRowItem) getItem(position)).tag);

			// adding layout for visibility hidden or show

			LinearLayout layout = (LinearLayout) convertView;

			if (((SideMenuRowItem) getItem(position)).isHidden) {
				layout.setVisibility(View.GONE);
			} else {
				layout.setVisibility(View.VISIBLE);
			}

			// If no listener has been set yet, this passes null and the row does nothing when
			// tapped.
			layout.setOnClickListener(onLayoutClick);

			// Tag value with current listview item tag.

			convertView.setTag(getItem(position));

			return convertView;
		}

		public void setOnLayoutClick(View.OnClickListener onLayoutClick) {

			this.onLayoutClick = onLayoutClick;
		}

	}

	/**
	 * One side-menu row: tag is the title shown, iconRes the drawable, and menuIndex the tab that
	 * onItemClick opens.
	 */
	public class SideMenuRowItem {

		public int iconRes;
		public int menuIndex;
		public String tag;
		public boolean isHidden;
		public LinearLayout layout;

		public SideMenuRowItem(String tag, int iconRes, int menuIndex) {

			// Rows start hidden, so getView draws the hidden-row layout until SetVisibility is
			// called with something other than View.GONE.
			isHidden = true;
			this.tag = tag;
			this.iconRes = iconRes;
			this.menuIndex = menuIndex;
		}

		/**
		 * Updates layout when one is attached and records the state. Only View.GONE counts as
		 * hidden; VISIBLE and INVISIBLE both mark the row as shown.
		 */
		public void SetVisibility(int visible) {

			if (layout != null)
			{
				layout.setVisibility(visible);
			}

			if (visible == View.GONE)
			{
				isHidden = true;
			}
			else
			{
				isHidden = false;
			}

		}

	}

}
