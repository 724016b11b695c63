/*
 * Holds sign-in response data: login name, account id, a master-account flag, a token, poiid,
 * bizname and a weak-password flag. Accessors store and return values unchanged.
 */
package com.sankuai.meituan.merchant.model;

public class Login {
	private String login;
	private String bizacctid;
	/**
	 * true=主账号 
	 */
	private boolean isMaster;
	private String bizlogintoken;
	private String poiid;
	private String bizname;
	/**
	 * Whether the server found the password weak; carried on to the older platform's sign-in
	 * model (platform.base.net.model.Login), which reads it.
	 */
	private boolean isweakpassword;

	public String getBizacctid() {
		return bizacctid;
	}

	public void setBizacctid(String bizacctid) {
		this.bizacctid = bizacctid;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getBizlogintoken() {
		return bizlogintoken;
	}

	public void setBizlogintoken(String bizlogintoken) {
		this.bizlogintoken = bizlogintoken;
	}

	public boolean isMaster() {
		return isMaster;
	}

	/**
	 * The setter name setMaster pairs with the getter isMaster, so the bean property is master
	 * even though the field is isMaster.
	 */
	public void setMaster(boolean isMaster) {
		this.isMaster = isMaster;
	}

	public String getPoiid() {
		return poiid;
	}

	public void setPoiid(String poiid) {
		this.poiid = poiid;
	}

	public String getBizname() {
		return bizname;
	}

	public void setBizname(String bizname) {
		this.bizname = bizname;
	}

	/**
	 * The only accessor for isweakpassword; the class has no setter for it.
	 */
	public boolean isIsweakpassword() {
		return isweakpassword;
	}

}
