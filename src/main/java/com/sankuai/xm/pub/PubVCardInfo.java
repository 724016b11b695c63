package com.sankuai.xm.pub;

/**
 * Describes a shared card; uid is the sending or receiving account.
 */
public class PubVCardInfo
{
	/**
	 * 名片发送者/接收者账号
	 */
	public long uid;

	/**
	 * 名片名字
	 */
	public String name;

	/**
	 * 名片账号
	 */
	public String account;		// 帐号

	/**
	 * 名片类型
	 */
	public short type;

	/**
	 * 名片子类型
	 */
	public short subtype;
}
