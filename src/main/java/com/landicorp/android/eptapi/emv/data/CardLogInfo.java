/*
 * A CStruct record for a card transaction log: the AID with its length, a log SFI, a record count
 * and a lock byte, read through getters only.
 */
package com.landicorp.android.eptapi.emv.data;

import com.landicorp.android.eptapi.utils.CStruct;
import com.landicorp.android.eptapi.utils.ByteUtils;

/**
 * 卡片交易日志信息。
 * 
 */
public class CardLogInfo extends CStruct {
	private static final long serialVersionUID = 1L;
	byte[] tAid = new byte[16];
	byte cLenAID;
	byte cLogFSI;
	byte cLogNum;
	byte cAppIsLock;

	@Override
	protected String[] getDeclaredMemberNames() {
		return new String[] {"tAid" , "cLenAID" , "cLogFSI" , "cLogNum" , "cAppIsLock"};
	}

	/**
	 * 获取卡AID。
	 *
	 * @return 返回卡AID
	 */
	public byte[] getAID(){
		// cLenAID sets how many leading bytes of the 16-byte tAid buffer are returned.
		return ByteUtils.copyOfRange(tAid, 0, cLenAID);
	}

	/**
	 * 获取SFI。
	 *
	 * @return 返回SFI
	 */
	public byte getSFI(){
		return cLogFSI;
	}

	/**
	 * 获取日志记录数。
	 *
	 * @return 返回日志记录数
	 */
	public int getLogNum() {
		return cLogNum;
	}

	/**
	 * 获取应用是否锁定。
	 *
	 * @return 返回应用是否锁定
	 */
	public boolean isAppLocked() {
		// Only the exact value 1 counts as locked; 0, 2 or any other byte gives false.
		return cAppIsLock == 1;
	}
}
