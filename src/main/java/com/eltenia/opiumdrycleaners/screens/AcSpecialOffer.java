/*
 * Shows the offers web page for this app id and instance id in a WebView added to the tab's
 * layout. A loading panel shows until the page finishes, and then the web panel replaces it. When
 * offline, a status text replaces the progress bar. onResume reloads after a connection returns
 * and hides the page again whenever the device is offline.
 */
package com.eltenia.opiumdrycleaners.screens;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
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

// The Offers tab: the offers page for this app and instance
public class AcSpecialOffer extends Activity {

	private WebView webviewOffer;

	LinearLayout layoutLoading;
	LinearLayout layoutWebview;

	private ProgressBar progressBar;
	private TextView txvConnection;
	private String url = "";

	@Override
	public void onBackPressed() {
		// Logs the press, then keeps the default back behaviour.
		Logger.info("Back - acspecoffers");
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_webtab);

		findViewById(R.id.btnBar).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AcTabMenu.slidingMenu.toggle();
			}
		});
		findViewById(R.id.icHome).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AcTabMenu.tabHost.setCurrentTab(0);
				AcTabMenu.activeButton(0);
			}
		});
		// When the "tab_offs" switch is on, the hamishness view is removed from the layout.
		if (SwitchManager.GetSwitch("tab_offs")) {
			findViewById(R.id.hamishness).setVisibility(View.GONE);
		}

		GlobalConfigManager config = new GlobalConfigManager(this);
		MasterDataInstance objData = BuSalonApp.getMasterData(config.getBoolean(Constants.GET_DATA_FROM_XML, false));
		// App id 12 and instance id ab give "...specialoffers.aspx?appid=12&instanceid=ab".
		// Neither value is URL-encoded, and a missing instance id leaves instanceid empty.
		url = "http://api.appservice.example/specialoffers.aspx?appid=" + objData.getAppID()
				+ "&instanceid=" + config.getString(Constants.INSTANCE_ID, "");

		layoutLoading = (LinearLayout) findViewById(R.id.linearload);
		layoutWebview = (LinearLayout) findViewById(R.id.linearwebview);
		progressBar = (ProgressBar) findViewById(R.id.progres);
		txvConnection = (TextView) findViewById(R.id.status);

		// Created with the parent activity as its context and given the container's layout params
		// before being added.
		webviewOffer = new WebView(getParent());
		webviewOffer.setLayoutParams(layoutWebview.getLayoutParams());
		layoutWebview.addView(webviewOffer);
		webviewOffer.getSettings().setJavaScriptEnabled(true);
		webviewOffer.setWebViewClient(new WebViewClient() {
			// Runs after every finished load, including links followed inside the view.
			public void onPageFinished(WebView view, String url) {
				layoutLoading.setVisibility(View.GONE);
				layoutWebview.setVisibility(View.VISIBLE);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		layoutLoading.setVisibility(View.VISIBLE);
		layoutWebview.setVisibility(View.GONE);
		if (UtilitySystem.isConnectedNetwork(this)) {
			webviewOffer.loadUrl(url);
		} else {
			// Offline at start, so no load is attempted; the status text stays until onResume sees
			// a connection.
			progressBar.setVisibility(View.GONE);
			txvConnection.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (UtilitySystem.isConnectedNetwork(this)) {
			// load once the connection is back after the offline message was shown
			if (txvConnection.getVisibility() == View.VISIBLE) {
				progressBar.setVisibility(View.VISIBLE);
				txvConnection.setVisibility(View.GONE);
				webviewOffer.loadUrl(url);
			}
		} else {
			// Offline now: the loading panel with the status text covers any page already loaded,
			// and the connected branch above reloads the page once the connection returns.
			layoutLoading.setVisibility(View.VISIBLE);
			layoutWebview.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			txvConnection.setVisibility(View.VISIBLE);
		}
	}
}
