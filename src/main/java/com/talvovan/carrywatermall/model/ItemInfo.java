/*
 * A plain bean for one item row; the text fields start null and the count starts at 0, and there
 * is no validation or derived value.
 */
package com.talvovan.carrywatermall.model;

/** One call order row of the order records. */
public class ItemInfo {
	private String itemId;
	private String itemTitle;
	private String itemDescription;
	private String itemImage;
	/**
	 * The price is stored as text, so this class does no arithmetic or rounding on it.
	 */
	private String itemPrice;
	/**
	 * A plain int that defaults to 0 until set.
	 */
	private int itemCount;
	private String itemUnit;
	private String itemCover;

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getItemTitle() {
		return itemTitle;
	}

	public void setItemTitle(String itemTitle) {
		this.itemTitle = itemTitle;
	}

	public String getItemDescription() {
		return itemDescription;
	}

	public void setItemDescription(String itemDescription) {
		this.itemDescription = itemDescription;
	}

	public String getItemImage() {
		return itemImage;
	}

	public void setItemImage(String itemImage) {
		this.itemImage = itemImage;
	}

	public String getItemPrice() {
		return itemPrice;
	}

	public void setItemPrice(String itemPrice) {
		this.itemPrice = itemPrice;
	}

	public int getItemCount() {
		return itemCount;
	}

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

	public String getItemUnit() {
		return itemUnit;
	}

	public void setItemUnit(String itemUnit) {
		this.itemUnit = itemUnit;
	}

	public String getItemCover() {
		return itemCover;
	}

	public void setItemCover(String itemCover) {
		this.itemCover = itemCover;
	}
}
