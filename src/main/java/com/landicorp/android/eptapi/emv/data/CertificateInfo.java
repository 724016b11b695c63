/*
 * A CStruct certificate entry made of an index, a 5-byte RID, a 3-byte serial number and a 3-byte
 * reserved block, with getters and setters for all but the reserved block.
 */
package com.landicorp.android.eptapi.emv.data;

import com.landicorp.android.eptapi.utils.CStruct;

/**
 * 证书信息。
 * 
 */
public class CertificateInfo extends CStruct {
	private byte cIndex;
	private byte[] cRid = new byte[5];
	private byte[] cCertSn = new byte[3];
	private byte[] tRFU = new byte[3];
	
	/**
	 * 获得证书的索引。
	 * 
	 * @return 返回证书的索引
	 */
	public byte getIndex() {
		return cIndex;
	}
	
	/**
	 * 设置证书索引。
	 * 
	 * @param cIndex
	 * 			证书索引
	 */
	public void setIndex(byte cIndex) {
		this.cIndex = cIndex;
	}
	
	/**
	 * 获得证书Rid。
	 * 
	 * @return 返回证书Rid
	 */
	public byte[] getRid() {
		// Returns the internal array itself, so writes to the result change this object.
		return cRid;
	}

	/**
	 * 设置证书Rid。
	 * 
	 * @param cRid
	 * 			证书rid
	 */
	public void setRid(byte[] cRid) {
		setBytes(this.cRid, cRid);
	}

	/**
	 * 获得证书序列号。
	 * 
	 * @return 返回证书序列号
	 */
	public byte[] getCertSn() {
		return cCertSn;
	}

	/**
	 * 设置证书序列号。
	 * 
	 * @param cCertSn
	 * 			证书序列号
	 */
	public void setCertSn(byte[] cCertSn) {
		setBytes(this.cCertSn, cCertSn);
	}

	@Override
	protected String[] getDeclaredMemberNames() {
		// tRFU has no accessor, but it is still listed here beside the other fields.
		return new String[] {"cIndex" , "cRid" , "cCertSn" , "tRFU"};
	}

	@Override
	public CertificateInfo clone() {
		CertificateInfo result = null;
		try {
			// If CloneNotSupportedException is thrown, it is printed and the method returns null.
			result = (CertificateInfo) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return result;
	}
}
