/*
 * Lists the customer's open vouchers and runs a two-minute countdown while one of them is being
 * redeemed. onCreate wires the navigation buttons, reads the XML flag through GlobalConfigManager,
 * builds the static VoucherMgr and binds VoucherListAdapter to the list. Each onResume starts
 * ProcessGetVoucher, whose AsyncTask calls VoucherMgr.RefreshVouchers off the UI thread and
 * reports the result code in a toast. A row's redeem button goes through btnRedeemClick, a confirm
 * dialog and redeemVoucher. The static fields Instance, VoucherMgr, mUIUpdater and timeRemaining
 * are shared by the timer runnable, the nested task and the lifecycle methods.
 */
package com.eltenia.opiumdrycleaners.screens;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltenia.opiumdrycleaners.R;
import com.eltenia.opiumdrycleaners.adapter.VoucherListAdapter;
import com.eltenia.opiumdrycleaners.dataparser.BuSalonApp;
import com.eltenia.opiumdrycleaners.entities.EnVoucher;
import com.eltenia.opiumdrycleaners.entities.MasterDataInstance;
import com.eltenia.opiumdrycleaners.network.GlobalConfigManager;
import com.eltenia.opiumdrycleaners.utilities.UIUpdater;
import com.eltenia.opiumdrycleaners.utilities.VoucherManager;

public class AcVoucherList extends Activity{

	private ImageView btnBackToMenu;
	MasterDataInstance objData;
	protected static GlobalConfigManager config;
	/**
	 * Points at the most recently created screen; the countdown runnable ends the redeem through
	 * it rather than through an outer-instance reference.
	 */
	public static AcVoucherList Instance;
    
	VoucherListAdapter voucherAdapter;
    
    /**
     * Static so the static nested ShowItems task can call it without an activity reference; each
     * onCreate replaces it with a new manager built on the current config.
     */
    public static VoucherManager VoucherMgr;
    
    Activity mParentActivity;
    private ListView listView;
    private LinearLayout redeemScreen;
    private TextView txvRedeemDesc;
    private TextView txvRedeemValidator;
    
    
	/*
	 * Inherited events
	 */
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Set before anything else in onCreate, so a countdown that is already ticking calls
		// DoneRedeeming on this screen and not on an older one.
		Instance = this;
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ac_voucher_list);
		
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
		
		
		// This screen runs as a child of a tab group, so the parent activity supplies the config
		// context and the dialog window.
		mParentActivity = this.getParent();
		
		// Register for tap events
		btnBackToMenu = (ImageView) findViewById(R.id.btnBack);
		btnBackToMenu.setOnClickListener(onBtnBackClick);
		
		// The extra defaults to false when absent: in that case the back button is hidden and the
		// hamishness view stays visible.
		boolean isShowBack = getIntent().getBooleanExtra("showback", false);

		if (isShowBack == true)
		{
			btnBackToMenu.setVisibility(View.VISIBLE);
			findViewById(R.id.hamishness).setVisibility(View.GONE);
		}
		else
			btnBackToMenu.setVisibility(View.GONE);

		// The config must exist before the XML flag is read and before VoucherMgr is built from
		// it.
		config = new GlobalConfigManager(mParentActivity);		
		
		boolean getFromXml = config.getBoolean(Constants.GET_DATA_FROM_XML, false);
		
		objData = BuSalonApp.getMasterData(getFromXml);
		
		listView = (ListView) findViewById(R.id.lvRedeemVouchers);
		txvRedeemDesc = (TextView) findViewById(R.id.txvRedeemDesc);
		txvRedeemValidator = (TextView) findViewById(R.id.txvRedeemValidator);
		redeemScreen = (LinearLayout) findViewById(R.id.Redeem);
		
        VoucherMgr = new VoucherManager(config);
        
        voucherAdapter = new VoucherListAdapter(this);
        
        listView.setAdapter(voucherAdapter);
        
        // The screen starts with the list visible and the redeem panel hidden; onResume later
        // checks this panel's visibility to decide whether to resume the countdown.
        redeemScreen.setVisibility(View.GONE);
    }
	
	@Override
	protected void onPause()
	{
		// The field is null until the first redeem, hence the check; stopping the updates keeps
		// the countdown from ticking while the screen is paused.
		if (mUIUpdater != null)
			mUIUpdater.stopUpdates();
		
		super.onPause();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// the redeem countdown stopped in onPause goes on where it was
		if (mUIUpdater != null && redeemScreen.getVisibility() == View.VISIBLE)
			mUIUpdater.startUpdates();
		
		// The refresh runs on every resume, including the first one after onCreate.
		new ProcessGetVoucher(this, mParentActivity).execute();
	}
	
	
	
	/*
	 * Own methods
	 */
	
	protected void redeemVoucher(EnVoucher voucher)
	{
		// Gives a budget of 120 one-second ticks, matching the two minutes promised in the confirm
		// dialog. Worked example: ticks 1 to 119 each decrement and toast (119, 118, … 1); tick
		// 120 finds 1 left and closes the panel, so the panel stays about 120 seconds.
		timeRemaining = 120;
		txvRedeemDesc.setText(voucher.title);
		txvRedeemValidator.setText("Validator: " + voucher.voucher_code);
    	
    	// The voucher is closed in the manager before the panel appears, so it counts as used even
    	// if the countdown is later interrupted.
    	VoucherMgr.CloseVoucher(voucher, getBaseContext());
    	
    	listView.setVisibility(View.GONE);
    	redeemScreen.setVisibility(View.VISIBLE);
    	
    	 mUIUpdater = new UIUpdater(
    		    new Runnable() {
    		         @Override
    		         public void run() {
    		        	 if (timeRemaining <= 1)
    		        	 {
    		        		 // After the panel is hidden the updater is stopped, so no further
    		        		 // ticks run once the count is spent.
    		        		 Instance.DoneRedeeming();
    		        		 mUIUpdater.stopUpdates();
    		        	 }
    		        	 else
    		        	 {
    		        		 timeRemaining--;

    		        		 Toast.makeText(getApplicationContext(), "Seconds Remaining: " + timeRemaining, Toast.LENGTH_SHORT).show();
    		        	 }
    		         }
    		    },	    		    
    		    1000, timeRemaining);
    	 mUIUpdater.startUpdates(); 
	}
	
	public void DoneRedeeming()
	{
		listView.setVisibility(View.VISIBLE);
		redeemScreen.setVisibility(View.GONE);
	}
	
	public void btnRedeemClick(View sender)
	{
		// Precondition: the button's direct parent must be the list row, because its position
		// indexes into GetOpenVouchers, and that list must be in the same order as the adapter's
		// rows.
		int position = listView.getPositionForView((View)sender.getParent());
		
		// Final so the YES listener below can capture the chosen voucher.
		final EnVoucher voucher = VoucherMgr.GetOpenVouchers().get(position);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(mParentActivity, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
		
		builder.setTitle("Important");
		
		builder.setMessage("When you redeem this reward you will have 2 minutes to show the reward to the business.\n\nAre you sure you want to redeem now?");
		builder.setPositiveButton("YES", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which) 
				{
					redeemVoucher(voucher);
				}
			});
			
		builder.setNegativeButton("NO", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which) 
				{
					// Choosing NO only closes the dialog; the voucher stays open and no countdown
					// starts.
					dialog.cancel();
				}
			});
			
		builder.show();
	}
	
	/*
	 * Events 
	 */
	
	// Events for Back button
	View.OnClickListener onBtnBackClick = new View.OnClickListener() {

		public void onClick(View v) {
			// Leaving through back also stops any running countdown, so ticks never outlive the
			// screen this way.
			finish();
			if(mUIUpdater != null)
				mUIUpdater.stopUpdates();
		}
	};
	
	
	
	/*
	 * Async class -> used to update the UI
	 */
	static UIUpdater mUIUpdater;
	/**
	 * The updater and the remaining seconds are static so the anonymous runnable and the lifecycle
	 * methods share one countdown.
	 */
	static int timeRemaining;
	
	/**
	 * Holds the activity and context for one refresh; execute hands itself to ShowItems, which
	 * reaches the activity through this holder.
	 */
	static class ProcessGetVoucher {
	    private ProgressDialog Dialog;
	    private final Context context;
	    final AcVoucherList activity;

	    public ProcessGetVoucher(AcVoucherList sender, Context context) {
	        this.activity = sender;
	        // Precondition: the activity must be hosted inside a TabGroupActivity, otherwise this
	        // cast throws.
	        this.Dialog = new ProgressDialog((TabGroupActivity)activity.getParent(), AlertDialog.THEME_DEVICE_DEFAULT_DARK);
	        this.context = context;
	    }

	    final void execute() {
	        new ShowItems(this).execute(new Void[] { null });
	    }

	    public static class ShowItems extends AsyncTask<Void, Exception, Message>
	    {
	        final ProcessGetVoucher process;

	        public ShowItems(ProcessGetVoucher process) {
	            super();
	            this.process = process;
			}

			@Override
	        protected Message doInBackground(Void... params) 
			{  
	            Message msg = new Message();
	            
	            // RefreshVouchers runs on the background thread, and its int result is passed
	            // through msg.what to onPostExecute.
	            msg.what = VoucherMgr.RefreshVouchers();
	            
	            return msg;
	        }

	        @Override
	        protected void onPreExecute()
	        {
	        	Toast.makeText(process.activity.getApplicationContext(), "Checking for new rewards..", Toast.LENGTH_SHORT).show();  
	        }

	        @Override
	        protected void onPostExecute(Message

	            result)
	        {
	        	// Code 1 means new rewards, so the adapter is told to redraw; 2 means nothing new;
	        	// any other value is reported as a connection error.
	        	if (result.what == 1) {
					process.activity.voucherAdapter.notifyDataSetChanged();

					Toast.makeText(process.activity.getApplicationContext(), "You have a new reward!", Toast.LENGTH_LONG).show();
				}
				else if(result.what == 2) {
					Toast.makeText(process.activity.getApplicationContext(), "No new rewards.", Toast.LENGTH_SHORT).show();
				}
				else {
					Toast.makeText(process.activity.getApplicationContext(), "Error checking for rewards - do you have internet access?", Toast.LENGTH_SHORT).show();  
				}
			}
		}
	}
}
