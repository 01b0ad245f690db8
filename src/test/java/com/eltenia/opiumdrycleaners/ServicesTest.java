/*
 * Exercises the services catalogue reached from the tab bar: the header list, the items of a
 * header, an item's detail and options, back navigation, and adding items to the request order.
 * Further tests look up a header by a padded name or with no name, and round-trip a header through
 * a Parcel. Others check how published switches for booking divert, item booking and the booking
 * button change what Add does. publishChelsea takes pairs of published text, each first value
 * turned into the second, before launchUpdated starts the app.
 */
package com.eltenia.opiumdrycleaners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;

import com.eltenia.opiumdrycleaners.entities.EnMenuHeader;
import com.eltenia.opiumdrycleaners.entities.EnMenuItem;
import com.eltenia.opiumdrycleaners.entities.EnMenuItemOption;
import com.eltenia.opiumdrycleaners.entities.EnOrder;
import com.eltenia.opiumdrycleaners.screens.AcBookings;
import com.eltenia.opiumdrycleaners.screens.AcItemDetail;
import com.eltenia.opiumdrycleaners.screens.AcServiceDetail;
import com.eltenia.opiumdrycleaners.screens.AcServices;
import com.eltenia.opiumdrycleaners.screens.AcTabMenu;
import com.eltenia.opiumdrycleaners.screens.TabGroupActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

// Browse the services and add items to a request
public class ServicesTest extends AppTestBase {

	@Test
	public void browseHeadersItemsAndAnItemsDetailThenBack() throws Exception {
		AcTabMenu menu = launchUpdated();
		menu.findViewById(R.id.butCheck).performClick();
		ListView headers = (ListView) current(AcServices.class).findViewById(R.id.lvMenu);
		// There are three headers, with Laundry second; the click on row 0 then opens Dry
		// Cleaning.
		assertEquals(3, headers.getAdapter().getCount());
		assertEquals("Laundry", headers.getAdapter().getItem(1));

		headers.performItemClick(null, 0, 0);
		AcServiceDetail detail = current(AcServiceDetail.class);
		assertEquals("Dry Cleaning", text(detail, R.id.txv_DetailHeader));
		ListView items = (ListView) detail.findViewById(R.id.lvMenu_Item);
		// Dry Cleaning holds three items, with Shirt first and Wedding Dress third.
		assertEquals(3, items.getAdapter().getCount());
		assertEquals("Wedding Dress", text(items.getAdapter().getView(2, null, items), R.id.txv_Item));

		clickRow(items, 0);
		AcItemDetail item = current(AcItemDetail.class);
		assertEquals("Shirt", text(item, R.id.txvItemName));
		assertEquals("Price: £3.50", text(item, R.id.txvItemPrice));
		assertEquals("Cleaned and pressed, returned on a hanger.", text(item, R.id.txvItemDescription));
		ListView options = (ListView) item.findViewById(R.id.option_list);
		// The shirt offers two options, the second being Starched at £0.75.
		assertEquals(2, options.getAdapter().getCount());
		View starched = options.getAdapter().getView(1, null, options);
		assertEquals("Starched", text(starched, R.id.btnOption));
		assertEquals("£0.75", text(starched, R.id.txvOptionPrice));

		// The item's back button returns to the very same detail instance, and the detail's own
		// back returns to the header list.
		item.findViewById(R.id.nav_bar_back).performClick();
		assertEquals(detail, current());
		detail.findViewById(R.id.btn_BackToMenu).performClick();
		current(AcServices.class);
	}

	@Test
	public void aHeaderNameWithSpacesFindsItsItemsAndNoNameOpensAnEmptyList() throws Exception {
		AcTabMenu menu = launchUpdated();
		menu.findViewById(R.id.butCheck).performClick();
		// Children are started through the tab group directly, so the intent extra can be chosen
		// by hand.
		TabGroupActivity group = (TabGroupActivity) current(AcServices.class).getParent();
		// The name is padded with spaces yet still finds Dry Cleaning and its three items.
		group.startChildActivity("Spaced", new Intent(group, AcServiceDetail.class).putExtra("bundle_name", " Dry Cleaning "));
		AcServiceDetail detail = current(AcServiceDetail.class);
		assertEquals("Dry Cleaning", text(detail, R.id.txv_DetailHeader));
		assertEquals(3, ((ListView) detail.findViewById(R.id.lvMenu_Item)).getAdapter().getCount());

		// Without a bundle_name extra, the detail opens on an empty item list.
		group.startChildActivity("Unnamed", new Intent(group, AcServiceDetail.class).putExtra("other", ""));
		assertEquals(0, ((ListView) current(AcServiceDetail.class).findViewById(R.id.lvMenu_Item)).getAdapter().getCount());
	}

	@Test
	public void aMenuHeaderCanBeSentInABundleAndReadBack() throws Exception {
		launch();
		EnMenuHeader sent = data().getListMenu().get(0);
		Bundle bundle = new Bundle();
		bundle.putParcelable("header", sent);
		// The bundle is written to a Parcel and read back with the position reset to 0 in between.
		// Passing the entity's class loader lets readBundle find the Parcelable class.
		Parcel parcel = Parcel.obtain();
		bundle.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		EnMenuHeader read = parcel.readBundle(EnMenuHeader.class.getClassLoader()).getParcelable("header");
		parcel.recycle();
		// The round trip must keep the header name, its item count and the first item's name.
		assertEquals(sent.getName(), read.getName());
		assertEquals(sent.getListMenuItem().size(), read.getListMenuItem().size());
		assertEquals(((EnMenuItem) sent.getListMenuItem().get(0)).getName(), ((EnMenuItem) read.getListMenuItem().get(0)).getName());
	}

	@Test
	public void addPutsItemsInTheRequestAndUnpricedItemsNeedOneOption() throws Exception {
		AcTabMenu menu = launchUpdated();
		AcItemDetail shirt = openItem(0, 0);
		assertEquals("Add to Request", text(shirt, R.id.btnAdd));
		shirt.findViewById(R.id.btnAdd).performClick();
		assertEquals("Added", ShadowToast.getTextOfLatestToast());
		// Adding switches to tab 3, the bookings screen, with the shirt as the order's first row.
		assertEquals(3, menu.getTabHost().getCurrentTab());
		ListView ordered = (ListView) current(AcBookings.class).findViewById(R.id.list_total_order);
		assertEquals("Shirt", text(ordered.getAdapter().getView(0, null, ordered), R.id.txv_total_order_name));

		AcItemDetail dress = openItem(0, 2);
		// The wedding dress has no price shown, so adding it with no option chosen is refused with
		// an alert and the order keeps one entry.
		assertFalse(visible(dress, R.id.txvItemPrice));
		dress.findViewById(R.id.btnAdd).performClick();
		assertEquals("No Selected Options", title(latestAlert()));
		assertEquals(1, data().getListOrder().size());

		// one option at a time
		ListView options = (ListView) dress.findViewById(R.id.option_list);
		// Clicking option 0 and then option 1 leaves only option 1 checked.
		clickRow(options, 0);
		clickRow(options, 1);
		List<EnMenuItemOption> choices = options.getAdapter() == null ? null : optionsOf(options);
		assertFalse(choices.get(0).isChecked());
		assertTrue(choices.get(1).isChecked());

		// With one option chosen, the dress is added carrying only that option, Clean and
		// Preserve.
		dress.findViewById(R.id.btnAdd).performClick();
		List<EnOrder> order = data().getListOrder();
		assertEquals(2, order.size());
		assertEquals("Wedding Dress", order.get(1).getName());
		assertEquals(1, order.get(1).getListOption().size());
		assertEquals("Clean and Preserve", ((EnMenuItemOption) order.get(1).getListOption().get(0)).getName());
	}

	@Test
	public void bookingDivertAsksToVisitTheWebsite() throws Exception {
		// The divert switch becomes a booking address, so Add asks to visit the website instead of
		// ordering.
		publishChelsea("<bookingdivert>off</bookingdivert>",
				"<bookingdivert>http://www.opiumdrycleaners.example/book</bookingdivert>");
		launchUpdated();
		openItem(0, 0).findViewById(R.id.btnAdd).performClick();
		AlertDialog dialog = latestAlert();
		assertEquals("Visit website to book?", message(dialog).toString());
		// Confirming opens that address in a view intent, and nothing is added to the order.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent website = nextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, website.getAction());
		assertEquals("http://www.opiumdrycleaners.example/book", website.getDataString());
		assertTrue(data().getListOrder().isEmpty());
	}

	@Test
	public void withoutItemBookingAddPutsACustomerRequest() throws Exception {
		// With item booking off, Add on an item puts a Customer Request in the order and still
		// switches to tab 3.
		publishChelsea("<allowitembooking>on</allowitembooking>", "<allowitembooking>off</allowitembooking>");
		AcTabMenu menu = launchUpdated();
		openItem(1, 0).findViewById(R.id.btnAdd).performClick();
		assertEquals("Customer Request", data().getListOrder().get(0).getName());
		assertEquals(3, menu.getTabHost().getCurrentTab());
	}

	@Test
	public void withBookingOffThereIsNoAddButtonAndWithoutTheSwitchItIsPlainAdd() throws Exception {
		// Booking off hides Add, and dropping the add-to-request label leaves the button with its
		// plain text Add.
		publishChelsea("<booking>on</booking>", "<booking>off</booking>", ",\"so_add_to_request\":\"Add to Request\"", "");
		launchUpdated();
		AcItemDetail item = openItem(0, 0);
		assertFalse(visible(item, R.id.btnAdd));
		assertEquals("Add", text(item, R.id.btnAdd));
	}

	@SuppressWarnings("unchecked")
	private static List<EnMenuItemOption> optionsOf(ListView options) {
		List<EnMenuItemOption> list = new ArrayList<EnMenuItemOption>();
		for (int i = 0; i < options.getAdapter().getCount(); i++)
			list.add((EnMenuItemOption) options.getAdapter().getItem(i));
		return list;
	}

}
