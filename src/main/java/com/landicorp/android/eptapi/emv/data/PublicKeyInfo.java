package com.landicorp.android.eptapi.emv.data;

import com.landicorp.android.eptapi.utils.CStruct;
import com.landicorp.android.eptapi.utils.ByteUtils;

/**
 * 公钥相关信息。
 * 
 */
public class PublicKeyInfo extends CStruct {
	/**
	 * The modulus holds up to 248 bytes and the exponent up to 3, each with a one-byte length. The
	 * hash is a fixed 20 bytes.
	 */
	private byte[] cRid = new byte[5];
	private byte cIndex;
	private byte cModLen;
	private byte[] cMod = new byte[248];
	private byte cExpLen;
	private byte[] cExp = new byte[3];
	private byte[] cExpDate = new byte[4];
	private byte cHashFlg;
	private byte[] cHash = new byte[20];
	
	/**
	 * 获得公钥Rid。
	 * 
	 * @return 返回公钥Rid
	 */
	public byte[] getRid() {
		return cRid;
	}

	/**
	 * 设置公钥Rid。
	 * 
	 * @param cRid
	 *        公钥Rid
	 */
	public void setRid(byte[] cRid) {
		setBytes(this.cRid, cRid);
	}

	/**
	 * 获得公钥索引。
	 * 
	 * @return 返回公钥索引
	 */
	public byte getIndex() {
		return cIndex;
	}

	/**
	 * 设置公钥索引。
	 * 
	 * @param cIndex
	 *        公钥索引
	 */
	public void setIndex(byte cIndex) {
		this.cIndex = cIndex;
	}

	/**
	 * 获得公钥模。
	 * 
	 * @return 返回公钥模
	 */
	public byte[] getMod() {
		// 长度按无符号字节处理，模长可超过127
		return ByteUtils.copyOfRange(cMod, 0, cModLen & 0xFF);
	}

	/**
	 * 设置公钥模。
	 * 
	 * @param cMod
	 *          公钥模
	 */
	public void setMod(byte[] cMod) {
		setBytes(this.cMod, cMod);
		// Masking keeps the low 8 bits. A 248-byte modulus stores 0xF8, which is -8 as a signed
		// byte, and getMod turns it back into 248 with & 0xFF.
		this.cModLen = (byte) (cMod.length & 0xFF);
	}

	/**
	 * 获得公钥指数。
	 * 
	 * @return 返回公钥指数
	 */
	public byte[] getExp() {
		// The exponent buffer is only 3 bytes, so for exponents that fit, the length stays well
		// below 128 and needs no unsigned mask.
		return ByteUtils.copyOfRange(cExp, 0, cExpLen);
	}

	/**
	 * 设置公钥指数。
	 * 
	 * @param cExp
	 *        公钥指数
	 */
	public void setExp(byte[] cExp) {
		setBytes(this.cExp, cExp);
		// Same one-byte length rule as setMod; pass at most 3 bytes.
		this.cExpLen = (byte) (cExp.length & 0xFF);
	}

	/**
	 * 获得过期日期。
	 * 
	 * @return 返回过期日期
	 */
	public byte[] getExpiredDate() {
		return cExpDate;
	}

	/**
	 * 设置过期日期。
	 * 
	 * @param cExpDate 
	 *        过期日期
	 */
	public void setExpiredDate(byte[] cExpDate) {
		setBytes(this.cExpDate, cExpDate);
	}

	/**
	 * 获得哈希算法标志。
	 * @return 返回哈希算法标志
	 */
	public byte getHashFlag() {
		return cHashFlg;
	}

	/**
	 * 设置哈希算法标志。
	 * 
	 * @param cHashFlag
	 *        哈希算法标志
	 */
	public void setHashFlag(byte cHashFlag) {
		this.cHashFlg = cHashFlag;
	}

	/**
	 * 获得哈希校验值。
	 * 
	 * @return 返回哈希校验值
	 */
	public byte[] getHash() {
		// Returns the internal array, not a copy.
		return cHash;
	}

	/**
	 * 设置哈希校验值。
	 * 
	 * @param cHash 
	 *        哈希校验值
	 */
	public void setHash(byte[] cHash) {
		setBytes(this.cHash, cHash);
	}

	@Override
	protected String[] getDeclaredMemberNames() {
		return new String[] { "cRid", "cIndex", "cModLen", "cMod", "cExpLen", "cExp", "cExpDate", "cHashFlg", "cHash" };
	}
	
	@Override
	public PublicKeyInfo clone() {
		PublicKeyInfo c = null;
		try {
			// Returns null after printing the trace if cloning fails.
			c = (PublicKeyInfo) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return c;
	}

}
