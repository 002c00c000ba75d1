package com.talvovan.carrywatermall.model;

/** One product of the water list. */
public class WaterItem {
	private String waterId;
	private String waterName;
	private String waterPrice;
	private String waterImage;
	private String waterUnit;
	private String waterSpec;
	private String waterIntro;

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

	public String getWaterUnit() {
		return waterUnit;
	}

	public void setWaterUnit(String waterUnit) {
		this.waterUnit = waterUnit;
	}

	public String getWaterSpec() {
		return waterSpec;
	}

	public void setWaterSpec(String waterSpec) {
		this.waterSpec = waterSpec;
	}

	public String getWaterIntro() {
		return waterIntro;
	}

	public void setWaterIntro(String waterIntro) {
		this.waterIntro = waterIntro;
	}
}
