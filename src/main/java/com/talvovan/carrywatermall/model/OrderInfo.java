/*
 * An order bean that also serves as one shared current order, managed like DeliveryInfo's:
 * getInstance creates it lazily, setInstance replaces it and clearInstance drops it.
 * SubmitOrderCallback clears it and fills a fresh one after a successful submit. Four fields are
 * public, and the rest go through getters and setters.
 */
package com.talvovan.carrywatermall.model;

/** A buy order (a shared current one, plus list rows). */
public class OrderInfo {
	/**
	 * The current order; it is separate from objects made with new for list rows unless one is
	 * installed with setInstance.
	 */
	private static OrderInfo instance;

	/**
	 * These four are public fields without accessors and are read and written directly.
	 */
	public String packageName;
	public String consignee;
	public String consigneePhone;
	public String region;

	private String orderNo;
	/**
	 * Kept as text; SubmitOrderCallback stores String.valueOf of the form's sum here.
	 */
	private String sum;
	private String itemName;
	private String orderDate;
	/**
	 * Kept as text; SubmitOrderCallback sets "1" for a just-submitted order.
	 */
	private String orderStatus;
	private String stationName;
	private String brand;
	private String invoiceTitle;
	private String remark;
	/**
	 * Filled from the reply's surplus field by SubmitOrderCallback.
	 */
	private int surplus;
	/**
	 * Plain ints, so they are 0 until set.
	 */
	private int bucketNum;
	private int pmNum;

	public static OrderInfo getInstance() {
		if (instance == null) {
			instance = new OrderInfo();
		}
		return instance;
	}

	/**
	 * Replaces the shared order; passing null has the same effect as clearInstance.
	 */
	public static void setInstance(OrderInfo info) {
		instance = info;
	}

	public static void clearInstance() {
		instance = null;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getSum() {
		return sum;
	}

	public void setSum(String sum) {
		this.sum = sum;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getStationName() {
		return stationName;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getInvoiceTitle() {
		return invoiceTitle;
	}

	public void setInvoiceTitle(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getSurplus() {
		return surplus;
	}

	public void setSurplus(int surplus) {
		this.surplus = surplus;
	}

	public int getBucketNum() {
		return bucketNum;
	}

	public void setBucketNum(int bucketNum) {
		this.bucketNum = bucketNum;
	}

	public int getPmNum() {
		return pmNum;
	}

	public void setPmNum(int pmNum) {
		this.pmNum = pmNum;
	}
}
