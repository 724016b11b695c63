package com.landicorp.android.eptapi.emv.data;

import com.landicorp.android.eptapi.utils.CStruct;
import com.landicorp.android.eptapi.utils.ByteUtils;

/**
 * 初始化应用信息。
 * 
 */
public class AppInitData extends CStruct {
	private byte[] tTmID = new byte[8];
	private byte[] tMerchantID = new byte[15];
	private short wMCHLOCLen;
	private byte[] tMCHNAMELOC = new byte[256];
	private byte tTmTransCateCode;
	private byte[] tAppVerNo = new byte[2];
	private byte cTmRmCheckFlg;
	private byte[] tTAC_Denial = new byte[5];
	private byte[] tTAC_Online = new byte[5];
	private byte[] tTAC_Default = new byte[5];
	private byte cLenTDOL;
	private byte[] tTDOL = new byte[252];
	private byte cLenDDOL;
	private byte[] tDDOL = new byte[252];
	private byte[] tFloorLmt = new byte[11];
	private byte[] tLmt = new byte[11];
	private byte[] tPercent = new byte[3];
	private byte[] tMaxPercent = new byte[3];
	
	@Override
	protected String[] getDeclaredMemberNames() {
		// Names follow field declaration order; keep them in step with the fields.
		return new String[] { "tTmID", "tMerchantID", "wMCHLOCLen", "tMCHNAMELOC", "tTmTransCateCode", "tAppVerNo",
				"cTmRmCheckFlg", "tTAC_Denial", "tTAC_Online", "tTAC_Default", "cLenTDOL", "tTDOL", "cLenDDOL",
				"tDDOL", "tFloorLmt", "tLmt", "tPercent", "tMaxPercent" };
	}
	
	/**
	 * 获得终端识别号。
	 * 
	 * @return 返回终端识别号
	 */
	public byte[] getTerminalID() {
		// Returns the internal array itself, not a copy, so changes made by the caller alter this
		// struct. The other raw array getters below behave the same way; getTDOL and getDDOL are
		// the exceptions.
		return tTmID;
	}

	/**
	 * 设置终端识别号。
	 * 
	 * @param tTmID 
	 *        终端识别号
	 */
	public void setTerminalID(byte[] tTmID) {
		setBytes(this.tTmID, tTmID);
	}

	/**
	 * 获得商户识别号。
	 * 
	 * @return 返回商户识别号
	 */
	public byte[] getMerchantID() {
		return tMerchantID;
	}

	/**
	 * 设置商户识别号。
	 * 
	 * @param tMerchantID
	 * 		商户识别号
	 */
	public void setMerchantID(byte[] tMerchantID) {
		setBytes(this.tMerchantID, tMerchantID);
	}

	/**
	 * 获得商户名称和地址。
	 * 
	 * @return 返回商户名称和地址
	 */
	public String getMerchantNameAndLocation() {
		// The text is read through getString; wMCHLOCLen is not consulted here.
		return getString(tMCHNAMELOC);
	}

	/**
	 * 设置商户名称和地址。
	 * 
	 * @param tMCHNAMELOC 
	 *        商户名称和地址
	 */
	public void setMerchantNameAndLocation(byte[] tMCHNAMELOC) {
		// The length is read before copying and cast to short; pass at most 256 bytes to match the
		// buffer. A null argument throws NullPointerException here, before anything is copied.
		this.wMCHLOCLen = (short)tMCHNAMELOC.length;
		setBytes(this.tMCHNAMELOC, tMCHNAMELOC);
	}

	/**
	 * 获得交易类别码。
	 * 
	 * @return 返回交易类别码
	 */
	public byte getTransactionCategoryCode() {
		return tTmTransCateCode;
	}

	/**
	 * 设置交易类别码。
	 * 
	 * @param tTmTransCateCode
	 *        交易类别码
	 */
	public void setTransactionCategoryCode(byte tTmTransCateCode) {
		this.tTmTransCateCode = tTmTransCateCode;
	}

	/**
	 * 获得应用版本。
	 * 
	 * @return 返回应用版本
	 */
	public byte[] getAppVersion() {
		return tAppVerNo;
	}

	/**
	 * 设置应用版本。
	 * 
	 * @param tAppVerNo
	 *        应用版本
	 */
	public void setAppVersion(byte[] tAppVerNo) {
		setBytes(this.tAppVerNo, tAppVerNo);
	}

	/**
	 * 获得是否支持风险管理的参数。
	 * 
	 * @return 返回是否支持风险管理的参数
	 */
	public byte getRiskManageCheckFlag() {
		return cTmRmCheckFlg;
	}

	/**
	 * 设置是否支持风险管理的参数。
	 * 
	 * @param cTmRmCheckFlg
	 *        是否支持风险管理的参数
	 */
	public void setRiskManageCheckFlag(byte cTmRmCheckFlg) {
		this.cTmRmCheckFlg = cTmRmCheckFlg;
	}

	/**
	 * 获得拒绝行为代码。
	 * 
	 * @return 返回拒绝行为代码
	 */
	public byte[] getTACDenial() {
		return tTAC_Denial;
	}

	/**
	 * 设置拒绝行为代码。
	 * 
	 * @param tTAC_Denial
	 *        拒绝行为代码
	 */
	public void setTACDenial(byte[] tTAC_Denial) {
		setBytes(this.tTAC_Denial, tTAC_Denial);
	}

	/**
	 * 获得联机行为代码。
	 * 
	 * @return 返回联机行为代码
	 */
	public byte[] getTACOnline() {
		return tTAC_Online;
	}

	/**
	 * 设置联机行为代码。
	 * 
	 * @param tTAC_Online
	 *        联机行为代码
	 */
	public void setTACOnline(byte[] tTAC_Online) {
		setBytes(this.tTAC_Online, tTAC_Online);
	}

	/**
	 * 获得缺省行为代码。
	 * 
	 * @return 返回缺省行为代码
	 */
	public byte[] getTACDefault() {
		return tTAC_Default;
	}

	/**
	 * 设置缺省行为代码。
	 * 
	 * @param tTAC_Default
	 *        缺省行为代码
	 */
	public void setTACDefault(byte[] tTAC_Default) {
		setBytes(this.tTAC_Default, tTAC_Default);
	}

	/**
	 * 获得TDOL。
	 * 
	 * @return 返回TDOL
	 */
	public byte[] getTDOL() {
		// Returns a copy of the first cLenTDOL bytes, unlike the raw getters.
		return ByteUtils.copyOfRange(tTDOL, 0, cLenTDOL & 0xFF);
	}

	/**
	 * 设置TDOL。
	 * 
	 * @param tTDOL 
	 *        TDOL
	 */
	public void setTDOL(byte[] tTDOL) {
		// Only the low 8 bits of the length are kept, so a length of 256 would store 0. The buffer
		// holds 252 bytes, so inputs should stay within that.
		this.cLenTDOL = (byte) (tTDOL.length & 0xFF);
		setBytes(this.tTDOL, tTDOL);
	}

	/**
	 * 获得终端最低限额。
	 * 
	 * @return 返回终端最低限额
	 */
	public byte[] getFloorLimit() {
		return tFloorLmt;
	}

	/**
	 * 设置终端最低限额。
	 * 
	 * @param tFloorLmt
	 *        终端最低限额
	 */

	public void setFloorLimit(byte[] tFloorLmt) {
		setBytes(this.tFloorLmt, tFloorLmt);
	}

	/**
	 * 获得DDOL。
	 * 
	 * @return 返回DDOL
	 */
	public byte[] getDDOL() {
		// Returns a copy limited to cLenDDOL bytes.
		return ByteUtils.copyOfRange(tDDOL, 0, cLenDDOL & 0xFF);
	}

	/**
	 * 设置DDOL。
	 * 
	 * @param tDDOL 
	 *        DDOL
	 */
	public void setDDOL(byte[] tDDOL) {
		// Same one-byte length rule as setTDOL, with a 252-byte buffer.
		this.cLenDDOL = (byte) (tDDOL.length & 0xFF);
		setBytes(this.tDDOL, tDDOL);
	}

	/**
	 * 获得限额。
	 * 
	 * @return 返回限额
	 */
	public byte[] getLmt() {
		return tLmt;
	}

	/**
	 * 设置限额。
	 * 
	 * @param tLmt
	 * 		限额
	 */

	public void setLmt(byte[] tLmt) {
		setBytes(this.tLmt, tLmt);
	}

	/**
	 * 获得目标百分比。
	 * 
	 * @return 返回目标百分比
	 */
	public byte[] getPercent() {
		return tPercent;
	}

	/**
	 * 设置目标百分比。
	 * 
	 * @param tPercent
	 *        目标百分比
	 */
	public void setPercent(byte[] tPercent) {
		setBytes(this.tPercent, tPercent);
	}

	/**
	 * 获得最大目标百分比。
	 * 
	 * @return 返回最大目标百分比
	 */
	public byte[] getMaxPercent() {
		return tMaxPercent;
	}

	/**
	 * 设置最大目标百分比。
	 * 
	 * @param tMaxPercent
	 *        最大目标百分比
	 */
	public void setMaxPercent(byte[] tMaxPercent) {
		setBytes(this.tMaxPercent, tMaxPercent);
	}
	
	@Override
	public AppInitData clone() {
		AppInitData c = null;
		try {
			// Returns null after printing the trace if cloning fails.
			c = (AppInitData) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return c;
	}
}
