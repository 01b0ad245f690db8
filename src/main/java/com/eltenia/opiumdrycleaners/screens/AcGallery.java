/*
 * Shows a web photo gallery inside a WebView and switches to an offline message when there is no
 * network. onCreate builds the gallery URL from the stored instance id and the app id, wires the
 * header buttons to the shared tab menu, assigns the WebView and calls init. It then either starts
 * loading the page or shows the offline text. A loading panel covers the WebView until
 * onPageFinished swaps the two, and onResume retries the load once the offline text is showing and
 * the network is back.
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
import com.eltenia.opiumdrycleaners.entities.MasterDataInstance;
import com.eltenia.opiumdrycleaners.network.GlobalConfigManager;
import com.eltenia.opiumdrycleaners.utilities.Logger;
import com.eltenia.opiumdrycleaners.utilities.SwitchManager;
import com.eltenia.opiumdrycleaners.utilities.UtilitySystem;

public class AcGallery extends Activity {

	private WebView webviewGallery;
	private String url = "";
	LinearLayout layoutWebview, layoutLoading;
	
	private ProgressBar progressBar;
	private TextView txvConnection;

	/**
	 * Registered on the WebView under the script name "JSInterface"; getTitleWebpage stores the
	 * given title and returns it unchanged.
	 */
	public class JSInterface {
		private String titleOfWeb;
		private WebView mAppView;

		public JSInterface(WebView mAppView) {
			this.mAppView = mAppView;
		}

		public String getTitleWebpage(String title) {
			titleOfWeb = title;
			return titleOfWeb;
		}
	}

	/**
	 * Must run after webviewGallery is assigned, since every WebView call here dereferences it.
	 */
	protected void init() {
		layoutLoading = (LinearLayout) this.findViewById(R.id.layoutLoading);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		txvConnection = (TextView) findViewById(R.id.txvConnection);
		
		layoutWebview = (LinearLayout) findViewById(R.id.layoutWebview);
		webviewGallery.getSettings().setJavaScriptEnabled(true);
		webviewGallery.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		webviewGallery.getSettings().setGeolocationEnabled(true);

		webviewGallery.addJavascriptInterface(new JSInterface(webviewGallery), "JSInterface");
		webviewGallery.getSettings().setSavePassword(false);
		webviewGallery.getSettings().setDomStorageEnabled(true);
		webviewGallery.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				// Runs after every finished load, including gallery links opened in place, so the
				// loading panel never comes back after the first page.
				layoutLoading.setVisibility(View.GONE);
				layoutWebview.setVisibility(View.VISIBLE);
			}
			
			// Only the gallery's own pages open here, where their script reaches JSInterface
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("https://photos.example/"))
					view.loadUrl(url);
				else
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				return true;
			}
		});

		webviewGallery.setWebChromeClient(new WebChromeClient() {

			// Progress is ignored, so the progress bar only spins as an indicator until
			// onPageFinished hides the panel.
			@Override
			public void onProgressChanged(WebView view, final int progress) {
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		Logger.info("Back - acgallery");
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ac_gallery);

		findViewById(R.id.act_main_menu_button).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AcTabMenu.slidingMenu.toggle();
			}
		});
		
		this.findViewById(R.id.act_main_formulario_button).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AcTabMenu.tabHost.setCurrentTab(0);
				AcTabMenu.activeButton(0);
			}
		});
		// When the "tab_gal" switch is on, the gallery button is hidden from this header.
		if (SwitchManager.GetSwitch("tab_gal")) {
			this.findViewById(R.id.act_main_galeria_button).setVisibility(View.GONE);
		}

		// If no INSTANCE_ID is stored, the query carries "instanceid=empty".
		url = "https://photos.example/gallery.aspx?instanceid=" + new GlobalConfigManager(AcGallery.this).getString("INSTANCE_ID", "empty")+"&appid="+MasterDataInstance.getMasterDataInstance().getAppID();
		
		this.webviewGallery = (WebView) this.findViewById(R.id.webviewGallery);
		this.init();

		// Both branches show the loading panel; offline, the spinner gives way to the connection
		// text, which onResume checks later.
		if (UtilitySystem.isConnectedNetwork(AcGallery.this)) {
			layoutLoading.setVisibility(View.VISIBLE);
			layoutWebview.setVisibility(View.GONE);
			showWebView();
		} else {
			layoutLoading.setVisibility(View.VISIBLE);
			layoutWebview.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			txvConnection.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Online with the text hidden, nothing runs, so a page already shown or loading is not
		// reloaded on each resume.
		if (UtilitySystem.isConnectedNetwork(AcGallery.this)) {
			// Retry loading once the connection is back after the offline message was shown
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
			// Going offline hides even a loaded page behind the message, so the next online resume
			// reloads it.
			layoutLoading.setVisibility(View.VISIBLE);
			layoutWebview.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			txvConnection.setVisibility(View.VISIBLE);
		}
	}

	protected void showWebView() {
		if (webviewGallery != null) {
			webviewGallery.loadUrl(url);
		}
	}
}
