/*
 * Shared state for ISimpleXmlParser implementations: type codes, flags for which section is open,
 * an item index, and the latest and key text seen.
 */
package com.eltenia.opiumdrycleaners.dataparser;

import java.util.ArrayList;

public abstract class DataBaseParser implements ISimpleXmlParser{


	protected final int UNTYPED	= -1;
	protected final int TYPE1	= 1;
	protected final int TYPE2	= 2;
	protected final int TYPE3	= 3;
	protected final int TYPE4	= 4;
	protected final int TYPE5	= 5;

	protected int itemIndex		= 0;
	protected String data		= "";
	protected String previousData	="";

	protected boolean onKeyTag	= true;
	protected int keyTagType	= UNTYPED;
	
	protected boolean isIdItem	= true;
	
	protected boolean isPriceItem = true;

	protected boolean isOnReferral	= false;
	protected boolean isOnInfo		= false;
	protected boolean isOnEmailObj	= false;
	protected boolean isOnFacebookObj = false;


	/**
	 * Copies the elements in order, casting each to String. A non-String element throws
	 * ClassCastException, and a null list throws NullPointerException.
	 */
	public static String[] getStringArray(ArrayList pArray)
	{
		int val			= pArray.size();

		String[] array	= new String[val];

		for (int i=0; i<val; i++)
		{
			array[i]	= (String) pArray.get(i);
		}

		return array;
	}

	public void tagText(String tagText)
	{
		this.data		= tagText;
		// While onKeyTag is true, the text is also kept in previousData, so it survives later
		// text. For example, key text "A" followed by "B" after onKeyTag turns false leaves data
		// "B" and previousData "A".
		if (this.onKeyTag)
		{
			this.previousData	= this.data;
		}
	}


}
