/*
 * Mutable holder for three strings (bizacctid, login, bizlogintoken), each read and written
 * through a plain getter and setter with no checks, so every field stays null until its setter is
 * called.
 */
package com.sankuai.meituan.merchant.model;

/**
 * Silences unused-declaration warnings for the accessors below.
 */
@SuppressWarnings("UnusedDeclaration")
public class Register {
	
	private String bizacctid;
	private String login;
	private String bizlogintoken;
	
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
}
