/*
 * A plain bean for one product row; the prices are kept as text and every field starts null, with
 * no checks or derived values.
 */
package com.talvovan.carrywatermall.model;

/** One product of the water list. */
public class WaterItem {
	private String waterId;
	private String waterName;
	/**
	 * Both prices are kept as text, just as they were set, and are null until set.
	 */
	private String waterPrice;
	private String waterImage;
	private String discountPrice;
	private String pictureUrl;
	/**
	 * Only stored here; this class does nothing with the station id.
	 */
	private String stationId;

	public String getWaterId() {
		return waterId;
	}

	public void setWaterId(String waterId) {
		this.waterId = waterId;
	}

	public String getWaterName() {
		return waterName;
	}

	public void setWaterName(String waterName) {
		this.waterName = waterName;
	}

	public String getWaterPrice() {
		return waterPrice;
	}

	public void setWaterPrice(String waterPrice) {
		this.waterPrice = waterPrice;
	}

	public void setWaterImage(String waterImage) {
		this.waterImage = waterImage;
	}

	public String getDiscountPrice() {
		return discountPrice;
	}

	public void setDiscountPrice(String discountPrice) {
		this.discountPrice = discountPrice;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public String getStationId() {
		return stationId;
	}

	public void setStationId(String stationId) {
		this.stationId = stationId;
	}
}
