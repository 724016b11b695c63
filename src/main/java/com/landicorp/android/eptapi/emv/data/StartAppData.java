package com.landicorp.android.eptapi.emv.data;

import com.landicorp.android.eptapi.utils.CStruct;

/**
 * 启动应用交易数据。
 * 
 */
public class StartAppData extends CStruct {
	/**
	 * Amounts are plain Java ints, so they are signed and capped at 2,147,483,647 in whatever unit
	 * the caller uses.
	 */
	private int lAmntAuth;
	private int lAmntOther;
	private byte cTransType;
	/**
	 * Date and time are fixed 3-byte fields and the trace is 4 bytes. The setters pass the
	 * existing buffer to setBytes instead of replacing the field.
	 */
	private byte[] tDate = new byte[3];
	private byte[] tTime = new byte[3];
	private byte[] tTrace = new byte[4];
	private byte cRFU;
	
	@Override
	protected String[] getDeclaredMemberNames() {
		// Names follow field declaration order, including the trailing cRFU byte that no accessor
		// touches.
		return new String[] {"lAmntAuth" , "lAmntOther" , "cTransType" , "tDate" , "tTime" , "tTrace" , "cRFU"};
	}

	/**
	 * 获得授权金额。
	 * 
	 * @return 返回授权金额
	 */
	public int getAuthAmount() {
		return lAmntAuth;
	}

	/**
	 * 设置授权金额。
	 * 
	 * @param lAmntAuth
	 *        授权金额
	 */
	public void setAuthAmount(int lAmntAuth) {
		this.lAmntAuth = lAmntAuth;
	}

	/**
	 * 获得其它金额。
	 * 
	 * @return 返回其它金额
	 */
	public int getOtherAmount() {
		return lAmntOther;
	}

	/**
	 * 设置其它金额。
	 * 
	 * @param lAmntOther
	 *        其它金额
	 */
	public void setOtherAmount(int lAmntOther) {
		this.lAmntOther = lAmntOther;
	}

	/**
	 * 获得交易类型。
	 * 
	 * @return 返回交易类型
	 */
	public byte getTransType() {
		return cTransType;
	}

	/**
	 * 设置交易类型。
	 * 
	 * @param cTransType
	 *        交易类型
	 */
	public void setTransType(byte cTransType) {
		this.cTransType = cTransType;
	}

	/**
	 * 获得交易日期。
	 * 
	 * @return 返回交易日期
	 */
	public byte[] getDate() {
		// Returns the internal array, so changes made by the caller alter this struct; the same
		// holds for getTime and getTrace.
		return tDate;
	}

	/**
	 * 设置交易日期。
	 * 
	 * @param tDate
	 *        交易日期
	 */
	public void setDate(byte[] tDate) {
		setBytes(this.tDate, tDate);
	}

	/**
	 * 获得交易时间。
	 * 
	 * @return 返回交易时间
	 */
	public byte[] getTime() {
		return tTime;
	}

	/**
	 * 设置交易时间。
	 * 
	 * @param tTime
	 *        交易时间
	 */
	public void setTime(byte[] tTime) {
		setBytes(this.tTime, tTime);
	}

	/**
	 * 获得流水号。
	 * 
	 * @return 返回流水号
	 */
	public byte[] getTrace() {
		return tTrace;
	}

	/**
	 * 设置流水号。
	 * 
	 * @param tTrace
	 *        流水号
	 */
	public void setTrace(byte[] tTrace) {
		setBytes(this.tTrace, tTrace);
	}

	@Override
	public StartAppData clone() {
		StartAppData c = null;
		try {
			// Returns null after printing the trace if cloning fails.
			c = (StartAppData) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return c;
	}
}
