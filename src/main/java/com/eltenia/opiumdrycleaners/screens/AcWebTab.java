/*
 * Shows a web page from the app platform inside a tab. onCreate chooses the tab id and the layout
 * switches, then builds the page URL from the app id, the optional tab id and the instance id.
 * init creates the WebView in code, enabling JavaScript, geolocation and DOM storage and attaching
 * the JSInterface bridge. A loading panel covers the page until onPageFinished; when the device is
 * offline a connection message replaces the spinner, and onResume reloads only while that message
 * is showing.
 */
package com.eltenia.opiumdrycleaners.screens;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eltenia.opiumdrycleaners.R;
import com.eltenia.opiumdrycleaners.dataparser.BuSalonApp;
import com.eltenia.opiumdrycleaners.entities.MasterDataInstance;
import com.eltenia.opiumdrycleaners.network.GlobalConfigManager;
import com.eltenia.opiumdrycleaners.utilities.Logger;
import com.eltenia.opiumdrycleaners.utilities.SwitchManager;
import com.eltenia.opiumdrycleaners.utilities.UtilitySystem;

public class AcWebTab extends Activity implements View.OnClickListener
{
	// Variables
	private GlobalConfigManager config;
	private MasterDataInstance objData;
	private WebView webviewOffer;

	// Layouts
	LinearLayout layoutLoading;
	LinearLayout layoutWebview;
	
	// Loading view
	private ProgressBar progressBar;
	private TextView txvConnection;
	/**
	 * Stays empty until onCreate builds it; showWebView loads whatever this field holds at that
	 * point.
	 */
	private String url = "";

	protected void init() {
		LinearLayout layout = (LinearLayout) findViewById(R.id.linearwebview);
		
		// The WebView is made in code, using the parent activity as its context, and is added to
		// the linearwebview container, taking that container's layout params.
		webviewOffer = new WebView(getParent());
		
		webviewOffer.setLayoutParams(layout.getLayoutParams());
		
		layout.addView(webviewOffer);	
		
		layoutLoading = (LinearLayout) findViewById(R.id.linearload);
		progressBar = (ProgressBar) findViewById(R.id.progres);
		txvConnection = (TextView) findViewById(R.id.status);
		// This is the same container the WebView was added to, so changing its visibility shows or
		// hides the page.
		layoutWebview = (LinearLayout) findViewById(R.id.linearwebview);

		webviewOffer.getSettings().setJavaScriptEnabled(true);
		webviewOffer.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		webviewOffer.getSettings().setGeolocationEnabled(true);

		// Expose the JSInterface object to the page's JavaScript
		webviewOffer.addJavascriptInterface(new JSInterface(this, webviewOffer),
				"JSInterface");

		// Prevent browser save password of webview
		webviewOffer.getSettings().setSavePassword(false);
		webviewOffer.getSettings().setDomStorageEnabled(true);

		webviewOffer.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				// Once any page finishes loading, the loading panel gives way to the page
				// container.
				layoutLoading.setVisibility(View.GONE);
				layoutWebview.setVisibility(View.VISIBLE);
			}

			// Only the platform's own pages open here, where their script reaches JSInterface
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("https://api.appservice.example/"))
					view.loadUrl(url);
				else
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				// Returning true in both branches means the WebView never performs the original
				// navigation itself; each URL is either reloaded here or handed to another app.
				return true;
			}
		});

		webviewOffer.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
			}
		});
	}

	// Object made available to JavaScript in the web page
	public static class JSInterface {
		final AcWebTab activity;
		private WebView mAppView;
		private String titleOfWeb;

		/**
		 * Instantiate the interface and set the context
		 */
		public JSInterface(AcWebTab c, WebView appView) {
			activity = c;
			mAppView = appView;
		}

		/**
		 * Store the title passed from the web page and return it
		 */
		public String getTitleWebpage(String title) {
			titleOfWeb = title;

			return titleOfWeb;
		}
	}

	@Override
	public void onBackPressed() {
		Logger.info("Back - acspecoffers");
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ac_webtab);
		
		findViewById(R.id.btnBar).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				AcTabMenu.slidingMenu.toggle();
			}
		});
		
		findViewById(R.id.icHome).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				AcTabMenu.tabHost.setCurrentTab(0);
				AcTabMenu.activeButton(0);
			}
		});

		// The activity is being created.
		config = new GlobalConfigManager(this);
		boolean getFromXml = config.getBoolean(Constants.GET_DATA_FROM_XML,
				false);
		objData = BuSalonApp.getMasterData(getFromXml);

		String tabID = "";
		
		// A webtabid of -1, or none at all, means no tab id is given. Example: webtabid 3 reads
		// the config key "webtab3_id" and appends "&tabid=" followed by that value. Without an id,
		// the two switches instead decide whether the hamishness view is hidden and the bottom pad
		// is shown.
		if(this.getParent().getIntent().getIntExtra("webtabid", -1) != -1) {
			tabID = "&tabid=" +
					config.getString("webtab" + this.getParent().getIntent().getIntExtra("webtabid", -1) + "_id", "");
		} else {
			if (SwitchManager.GetSwitch("tab_web")) {
				findViewById(R.id.hamishness).setVisibility(View.GONE);
			}
			
			if (SwitchManager.GetSwitch("a_webtab_bottom_pad")) {
				findViewById(R.id.bottomPad).setVisibility(View.VISIBLE);
			}	
		}
		
		// With no tab id, tabID is empty, so the query is simply appid followed by instanceid.
		url = "https://api.appservice.example/webtab.aspx?" +
				"appid=" + objData.getAppID()
				+ tabID + "&instanceid="
				+ config.getString(Constants.INSTANCE_ID,"");
		
		// Init data
		init();

		
		
		// Load data
		// Show progress loading
		// Check internet connect

		if (UtilitySystem.isConnectedNetwork(this)) {
			// layoutLoading and the other views are first assigned in init, so this check must
			// come after init runs.
			layoutLoading.setVisibility(View.VISIBLE);
			layoutWebview.setVisibility(View.GONE);
			showWebView();
		}

		else {
			layoutLoading.setVisibility(View.VISIBLE);
			layoutWebview.setVisibility(View.GONE);
			// When offline, the loading panel stays up with the spinner hidden and the status text
			// shown; onResume treats the visible status text as the sign that the load never
			// happened.
			progressBar.setVisibility(View.GONE);
			txvConnection.setVisibility(View.VISIBLE);
		}

	
	}

	@Override
	protected void onPause() {
		// The activity is about to be paused.
		super.onPause();
	}

	@Override
	protected void onResume() {
		// The activity has become visible (it is now "resumed").
		super.onResume();
		// Check connect to internet

		if (UtilitySystem.isConnectedNetwork(this)) {

			// A reload happens only after an offline start, so resuming never reloads a page that
			// has already been shown.
			if (txvConnection.getVisibility() == View.VISIBLE) {
				
				Logger.error("VISIBLE");
				layoutLoading.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.VISIBLE);
				txvConnection.setVisibility(View.GONE);
				layoutWebview.setVisibility(View.GONE);
				showWebView();
			}
			
		}

		else {
			layoutLoading.setVisibility(View.VISIBLE);
			layoutWebview.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			txvConnection.setVisibility(View.VISIBLE);
		}

	}

	protected void showWebView() {
		// Guards against a call before init has created the WebView.
		if (webviewOffer != null) {
			webviewOffer.loadUrl(url);
		}
		
	}
}
