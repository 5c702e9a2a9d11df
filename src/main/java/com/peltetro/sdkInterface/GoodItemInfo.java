/*
 * Carries one purchase order from the Lua side into the Java payment code as eighteen plain String
 * fields, with no parsing or validation of its own. Numbers such as the amount and the product
 * position stay text until whatever reads them converts them, so bad input fails there rather than
 * here.
 */
package com.peltetro.sdkInterface;

/**
 * One order as Lua hands it to buy.
 */
public class GoodItemInfo {

	private String appOrderId;
	private String notifyUri;
	private String productId;
	private String productName;
	private String gameUserName;
	private String productDes;
	/**
	 * Whole units as text. PurchaseTest shows "6" reaching the platform as 600.0 and "1" as 100.0,
	 * while "6.5" makes buy throw NumberFormatException before anything is sent.
	 */
	private String moneyAmount;
	private String throughCargo;
	private String gamePid;
	private String sign;
	private String sign_type;
	private String createTime;
	private String accessKey;
	private String transNo;
	private String kid;
	/**
	 * Together with productBag and productLay this ends up in the platform's extra value, as
	 * {"pos":"3","bag":"1","lay":"2"} for inputs 3, 1 and 2; the buy overload without these three
	 * sends {}.
	 */
	private String productPos;
	private String productBag;
	private String productLay;

	public String getAppOrderId() {
		return appOrderId;
	}

	public void setAppOrderId(String appOrderId) {
		this.appOrderId = appOrderId;
	}

	public void setNotifyUri(String notifyUri) {
		this.notifyUri = notifyUri;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setGameUserName(String gameUserName) {
		this.gameUserName = gameUserName;
	}

	public void setProductDes(String productDes) {
		this.productDes = productDes;
	}

	public String getMoneyAmount() {
		return moneyAmount;
	}

	public void setMoneyAmount(String moneyAmount) {
		this.moneyAmount = moneyAmount;
	}

	public void setThroughCargo(String throughCargo) {
		this.throughCargo = throughCargo;
	}

	public void setGamePid(String gamePid) {
		this.gamePid = gamePid;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setSign_type(String sign_type) {
		this.sign_type = sign_type;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setAccessKey(String accessKey) {
		this.accessKey = accessKey;
	}

	public void setTransNo(String transNo) {
		this.transNo = transNo;
	}

	public void setKid(String kid) {
		this.kid = kid;
	}

	public String getProductPos() {
		return productPos;
	}

	public void setProductPos(String productPos) {
		this.productPos = productPos;
	}

	public String getProductBag() {
		return productBag;
	}

	public void setProductBag(String productBag) {
		this.productBag = productBag;
	}

	public String getProductLay() {
		return productLay;
	}

	public void setProductLay(String productLay) {
		this.productLay = productLay;
	}
}
