/*
 * A CStruct public-key entry holding a RID, an index, a key of up to 248 bytes with its length
 * byte, and an expiry date; setPubKey and getPubKey keep the key and cKeyLen in step.
 */
package com.landicorp.android.eptapi.emv.data;

import com.landicorp.android.eptapi.utils.CStruct;
import com.landicorp.android.eptapi.utils.ByteUtils;

public class GMPublicKeyInfo extends CStruct {
	private byte[] cRid = new byte[5];
	private byte cIndex;
	private byte cKeyLen;
	private byte[] tPubKey = new byte[248];
	private byte[] cExpDate = new byte[4];

	public byte[] getRid() {
		return cRid;
	}

	public void setRid(byte[] cRid) {
		setBytes(this.cRid, cRid);
	}

	public byte getIndex() {
		return cIndex;
	}

	public void setIndex(byte cIndex) {
		this.cIndex = cIndex;
	}

	public byte[] getPubKey() {
		// The mask reads the length as unsigned: a 200-byte key is stored as (byte)200, which is
		// -56, and 0xFF brings it back to 200.
		return ByteUtils.copyOfRange(tPubKey, 0, cKeyLen & 0xFF);
	}

	public void setPubKey(byte[] tPubKey) {
		setBytes(this.tPubKey, tPubKey);
		// The length is set from the input array, not from the buffer, so getPubKey returns
		// exactly the bytes that were given.
		cKeyLen = (byte)(tPubKey.length & 0xFF);
	}

	public byte[] getExpiredDate() {
		return cExpDate;
	}

	public void setExpiredDate(byte[] cExpDate) {
		setBytes(this.cExpDate, cExpDate);
	}

	@Override
	protected String[] getDeclaredMemberNames() {
		return new String[]{"cRid" , "cIndex" , "cKeyLen" , "tPubKey" , "cExpDate"};
	}
	
	@Override
	public GMPublicKeyInfo clone() {
		GMPublicKeyInfo c = null;
		try {
			c = (GMPublicKeyInfo) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return c;
	}
}
