/*
 * Tab group that opens AcGallery as its first child screen, registered under the GALLERY_TAB id.
 */
package com.eltenia.opiumdrycleaners.screens;

import android.content.Intent;
import android.os.Bundle;

public class GalleryGroupActivity extends TabGroupActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	
		startChildActivity(Constants.GALLERY_TAB, new Intent(this, AcGallery.class));
	}
}
