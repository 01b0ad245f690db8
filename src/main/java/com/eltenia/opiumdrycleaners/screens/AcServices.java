/*
 * Lists each menu header name from the master data as a plain text row. Tapping a row opens
 * AcServiceDetail inside the parent tab group, with that header's name in the intent. onCreate
 * sets objData before the list can be tapped, because the click handler reads it.
 */
package com.eltenia.opiumdrycleaners.screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.eltenia.opiumdrycleaners.R;
import com.eltenia.opiumdrycleaners.dataparser.BuSalonApp;
import com.eltenia.opiumdrycleaners.entities.EnMenuHeader;
import com.eltenia.opiumdrycleaners.entities.MasterDataInstance;
import com.eltenia.opiumdrycleaners.network.GlobalConfigManager;

import java.util.ArrayList;
import java.util.List;

// The Services tab: the menu headers; a header opens its items
public class AcServices extends Activity {

	MasterDataInstance objData;
	private ListView listView;

	/**
	 * The tapped position indexes getListMenu directly. This works because the text rows were
	 * built from that list in the same order.
	 */
	AdapterView.OnItemClickListener onHeaderClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView parent, View view, int position, long id) {
			Intent intent = new Intent(AcServices.this, AcServiceDetail.class);
			// Only the name is passed, under BUNDLE_ITEM_NAME. The cast of getParent needs this
			// activity to be hosted by a TabGroupActivity; otherwise it throws ClassCastException.
			intent.putExtra(Constants.BUNDLE_ITEM_NAME, objData.getListMenu().get(position).getName());
			((TabGroupActivity) getParent()).startChildActivity("AcServiceDetail", intent);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_services);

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

		GlobalConfigManager config = new GlobalConfigManager(this);
		objData = BuSalonApp.getMasterData(config.getBoolean(Constants.GET_DATA_FROM_XML, false));

		List<String> headers = new ArrayList<String>();
		// The order of headers here fixes the position mapping that onHeaderClick uses.
		for (EnMenuHeader header : objData.getListMenu())
			headers.add(header.getName());

		listView = (ListView) findViewById(R.id.lvMenu);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, headers));
		listView.setOnItemClickListener(onHeaderClick);
	}
}
