/*
 * Chooses the master data source. It returns the local singleton, or for a net merchant a master
 * object built from the network master data through getMasterFromNetMaster.
 */
package com.eltenia.opiumdrycleaners.dataparser;

import com.eltenia.opiumdrycleaners.entities.MasterDataInstance;
import com.eltenia.opiumdrycleaners.entities.NetMasterDataInstance;

public class BuSalonApp {
	
	public static final BuSalonApp instance = new BuSalonApp();

	public static com.eltenia.opiumdrycleaners.entities.MasterDataInstance getMasterData(boolean isNetMerchant)
	{
		
		if(!isNetMerchant)
		    return MasterDataInstance.getMasterDataInstance();
		else
		{
			NetMasterDataInstance netMaster = NetMasterDataInstance.getMasterDataInstance();
			return MasterDataInstance.getMasterFromNetMaster(netMaster);
		}
	}
	
}
