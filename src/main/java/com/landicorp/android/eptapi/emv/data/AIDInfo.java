package com.landicorp.android.eptapi.emv.data;

import com.landicorp.android.eptapi.utils.CStruct;
import com.landicorp.android.eptapi.utils.ByteUtils;

/**
 * AID信息。
 * 
 */
public class AIDInfo extends CStruct {
	private byte aidLen;
	private byte[] aidName = new byte[16];
	private byte flag;
	private byte[] tRFU = new byte[2];
	
	/**
	 * 获得AID名称。
	 * 
	 * @return 返回AID名称
	 */
	public byte[] getAidName() {
		// Returns a copy of the first aidLen bytes only, leaving out the unused tail of the
		// 16-byte buffer.
		return ByteUtils.copyOfRange(aidName, 0, aidLen);
	}
	
	/**
	 * 设置AID名称。
	 * 
	 * @param aidName 
	 *        AID名称
	 */
	public void setAidName(byte[] aidName) {
		// The length comes from aidName.length and is narrowed to a byte.
		this.aidLen = (byte)aidName.length;
		setBytes(this.aidName, aidName);
	}

	/**
	 * 获取标志位。
	 *
	 * @return 返回标志位
	 */
	public byte getFlag() {
		return flag;
	}

	/**
	 * 设置标志位。
	 *
	 * @param flag 标志位
	 */
	public void setFlag(byte flag) {
		this.flag = flag;
	}

	@Override
	protected String[] getDeclaredMemberNames() {
		return new String[] {"aidLen" , "aidName" , "flag" , "tRFU"};
	}

	@Override
	public AIDInfo clone() {
		// If cloning fails, the stack trace is printed and null is returned.
		AIDInfo c = null;
		try {
			c = (AIDInfo) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return c;
	}
}
