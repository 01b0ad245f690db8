/*
 * Lists the items of one service menu. It reads the header name from the "bundle_name" extra and
 * picks the first master-data menu header whose trimmed name matches it, ignoring case. Tapping a
 * row opens the item detail screen inside the tab group, passing the row's item text and the
 * header name.
 */
package com.eltenia.opiumdrycleaners.screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltenia.opiumdrycleaners.R;
import com.eltenia.opiumdrycleaners.adapter.MenuDetailAdapter;
import com.eltenia.opiumdrycleaners.dataparser.BuSalonApp;
import com.eltenia.opiumdrycleaners.entities.EnMenuHeader;
import com.eltenia.opiumdrycleaners.entities.MasterDataInstance;
import com.eltenia.opiumdrycleaners.network.GlobalConfigManager;

public class AcServiceDetail extends Activity {
	private ListView listView;
	GlobalConfigManager config;
	private EnMenuHeader mMenuHeader = null;
	MasterDataInstance objData;
	private ImageView btnBackToMenu;
	private TextView header;
	Activity mParentActivity;
	String headerName="";
	View.OnClickListener onBtnBackClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	View.OnClickListener onItemClick = new View.OnClickListener(){
		@Override
		public void onClick(View view) {

			String item="";
			// Reads the text from the tapped row's txv_Item view, so the item is identified by its
			// visible label.
			TextView textView = (TextView)view.findViewById(R.id.txv_Item);
			item = textView.getText().toString();

			Intent itemDetail = new Intent(AcServiceDetail.this, AcItemDetail.class);
			Bundle bundle = new Bundle();
			bundle.putString("bundle_detail", item);
			bundle.putString("bundle_name", headerName);
			itemDetail.putExtras(bundle);
			((TabGroupActivity) getParent()).startChildActivity("AcItemDetail", itemDetail);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_service_detail);
		mParentActivity = this.getParent();

		// Built on the parent tab activity instead of this child activity.
		config = new GlobalConfigManager(mParentActivity);
		objData =  BuSalonApp.getMasterData(config.getBoolean("GET_DATA_FROM_XML", false));

		listView = (ListView)findViewById(R.id.lvMenu_Item);
		header = (TextView)findViewById(R.id.txv_DetailHeader);
		btnBackToMenu = (ImageView)findViewById(R.id.btn_BackToMenu);

		Bundle b = getIntent().getExtras();
		if(b != null){
			// Trimmed on both sides and compared ignoring case, so " Shirts " matches a header
			// named "shirts".
			headerName = b.getString("bundle_name", "").trim();
			for(int i=0; i<objData.getListMenu().size(); i++){
				EnMenuHeader t = objData.getListMenu().get(i);
				if(t.getName().trim().equalsIgnoreCase(headerName)){
					mMenuHeader = t;
					break;
				}
			}
		}
		// With no extras or no match, a fresh EnMenuHeader is used, so the name and item-list
		// calls below have an object to read.
		if (mMenuHeader == null) mMenuHeader = new EnMenuHeader();

		btnBackToMenu.setOnClickListener(onBtnBackClick);

		header.setText(mMenuHeader.getName());

		MenuDetailAdapter adapter = new MenuDetailAdapter(this, mMenuHeader.getListMenuItem());
		adapter.setLayoutOnClick(onItemClick);
		listView.setAdapter(adapter);
	}
}
