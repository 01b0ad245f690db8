/*
 * Order line holding an id, a name, a base price, a paid price, amount, quantity, time and two raw
 * lists: option names as strings and the chosen EnMenuItemOption objects. getJsonObject turns it
 * into a JSON object with a nested options array. isOnOrderList matches orders by name and paid
 * price. The copy constructor and newEnOrder both share the two lists with their source instead of
 * copying them.
 */
package com.eltenia.opiumdrycleaners.entities;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnOrder {
	private String amount;
	private float pricePaid;
	private String id;
	private String name;
	private String quantity;
	private float price;
	private String time;
	private List optionName;
	private List listOption;

	public EnOrder() {
		this.id = "";
		this.name = "";
		this.quantity = "";
		this.pricePaid = 0.00f;
		this.price = 0.00f;
		this.time = "0";
		this.amount = "1";
		this.optionName = new ArrayList();
		this.listOption = new ArrayList();
	}

	/**
	 * Shares optionName and listOption with order, so removing an option through either object
	 * changes both.
	 */
	public EnOrder(EnOrder order) {
		this.id = order.getId();
		this.name = order.getName();
		this.price = order.getBasePrice();
		this.pricePaid = order.getPricePaid();
		this.optionName = order.getOptionName();
		this.listOption = order.getListOption();
		this.amount = order.getAmount();
		this.quantity = order.getQuantity();
		this.time = order.getTime();
	}

	/**
	 * Removes every case-insensitive match; stepping i back after a removal rechecks the element
	 * that shifted into slot i, so for [Starch, starch, Fold] and STARCH the list ends as [Fold].
	 */
	public void clearOption(String option) {
		for (int i = 0; i < this.optionName.size(); i++) {
			if (((String) this.optionName.get(i)).equalsIgnoreCase(option)) {
				this.optionName.remove(i);
				i--;
			}
		}
	}

	public String getAmount() {
		return this.amount;
	}

	public float getBasePrice() {
		return this.price;
	}

	public String getId() {
		return this.id;
	}

	/**
	 * Price is the base price. Time is written as 0 and amount as "1" whatever the fields hold.
	 * Each entry of listOption must be an EnMenuItemOption, or the cast throws ClassCastException.
	 */
	public JSONObject getJsonObject() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		JSONObject option = null;
		jsonObject.put("name", this.name);
		jsonObject.put("id", this.id);
		jsonObject.put("price", this.price);
		jsonObject.put("time", 0);
		JSONArray arOption = new JSONArray();
		// This local list hides the field of the same name; options are built here first and then
		// copied into arOption.
		List listOption = new ArrayList();
		for (int i = 0; i < this.listOption.size(); i++) {
			option = new JSONObject();
			option.put("name", ((EnMenuItemOption) this.listOption.get(i))
					.getName());
			option.put("id", ((EnMenuItemOption) this.listOption.get(i))
					.getId());
			option.put("price", ((EnMenuItemOption) this.listOption.get(i))
					.getPrice());
			option.put("time", "0");
			listOption.add(option);
		}
		for (int j = 0; j < listOption.size(); j++)
			arOption.put(listOption.get(j));
		jsonObject.put("options", arOption);
		jsonObject.put("amount", "1");
		return jsonObject;
	}

	public List getListOption() {
		return this.listOption;
	}

	public String getName() {
		return this.name;
	}

	public List getOptionName() {
		return this.optionName;
	}

	/**
	 * Returns the same field as getBasePrice.
	 */
	public float getPrice() {
		return this.price;
	}

	public float getPricePaid() {
		return this.pricePaid;
	}

	public String getQuantity() {
		return this.quantity;
	}

	public String getTime() {
		return this.time;
	}

	/**
	 * The name comparison ignores case, but pricePaid must be exactly equal as a float, so 2.5 and
	 * 2.50001 do not match.
	 */
	public boolean isOnOrderList(EnOrder order) {
		return (order.getName().equalsIgnoreCase(this.name))
				&& (order.getPricePaid() == this.pricePaid);
	}

	/**
	 * Builds only from the argument and ignores this object. Amount, quantity and time take the
	 * defaults "1", "" and "0" rather than the argument's values. The two lists are shared with
	 * the argument.
	 */
	public EnOrder newEnOrder(EnOrder order) {
		EnOrder eOrder = new EnOrder();
		eOrder.setId(order.getId());
		eOrder.setName(order.getName());
		eOrder.setPrice(order.getBasePrice());
		eOrder.setPricePaid(order.getPricePaid());
		eOrder.setOptionName(order.getOptionName());
		eOrder.setListOption(order.getListOption());
		return eOrder;
	}

	/**
	 * List.remove(Object) drops only the first element equal to option by its equals method and
	 * changes nothing if there is none.
	 */
	public void removeOptionOnList(EnMenuItemOption option) {
		this.listOption.remove(option);
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setBasePrice(float price) {
		this.price = price;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setListOption(List listOption) {
		this.listOption = listOption;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOptionName(List optionName) {
		this.optionName = optionName;
	}

	/**
	 * Sets the same field as setBasePrice.
	 */
	public void setPrice(float price) {
		this.price = price;
	}

	public void setPricePaid(float pricePaid) {
		this.pricePaid = pricePaid;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
