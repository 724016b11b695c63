/*
 * Holds EMV level-2 configuration types: one EMVL2 object created eagerly behind a private
 * constructor, and the nested QPBOCData. QPBOCData gathers an enabled flag, a card type string,
 * and lists of PublicKeyInfo and AppParam entries. AppParam is a CStruct made of fixed-size byte
 * buffers, ints and single bytes, which are filled only through its setters. The variable-length
 * items (AID, DDOL, TDOL) each pair a buffer with a length field, and their setters update both
 * together.
 */
package com.landicorp.android.eptapi.emv;

import com.landicorp.android.eptapi.emv.data.PublicKeyInfo;
import com.landicorp.android.eptapi.utils.CStruct;

import java.util.ArrayList;
import java.util.List;

/**
 * EMV Level2相关模块。
 * 
 */
public class EMVL2 {
	
	/**
	 * Created when the class loads, and the constructor is private, so no other EMVL2 can be built
	 * outside this class.
	 */
	private static EMVL2 instance = new EMVL2();
	
	private EMVL2() {
		
	}
	
	public static class QPBOCData {
		/**
		 * A new QPBOCData starts enabled, with card type "USERCARD" and two empty lists rather
		 * than null ones.
		 */
		private boolean enabled = true;
		private String cardType = "USERCARD";
		private List<PublicKeyInfo> publicKeys = new ArrayList<PublicKeyInfo>();
		private List<AppParam> appParams = new ArrayList<AppParam>();

		public static class AppParam extends CStruct {
			/**
			 * The buffer sizes set how much each field can hold: 16 bytes for the AID and 252 for
			 * each DOL.
			 */
			private byte[] aid = new byte[16];
			private int aidLen;
			private byte partSelect;
			private byte[] ddol = new byte[252];
			private int ddolLen;
			private byte[] tdol = new byte[252];
			private int tdolLen;
			private byte tmType;
			private byte tmCap;
			private byte[] tmCapAd = new byte[3];
			private byte[] appVerNo = new byte[2];
			private int lmt;
			private byte[] percent = new byte[3];
			private byte[] maxPercent = new byte[3];
			private byte[] tac_Denial = new byte[5];
			private byte[] tac_Online = new byte[5];
			private byte[] tac_Default = new byte[5];
			private int floorLmt;
			private byte ecflag;
			private int ecLimt;
			private int rfFloorLmt;
			private int rfLimt;
			private int rfCVMLimt;
			private byte forceOnline;
			private byte[] flag9F66 = new byte[4];// 可以设置到9F66

			@Override
			protected String[] getDeclaredMemberNames() {
				// These strings must match the field identifiers exactly, and they follow the
				// declaration order; a field that is added or renamed must be changed here too.
				return new String[] { "aid", "aidLen", "partSelect", "ddol", "ddolLen", "tdol", "tdolLen", "tmType",
						"tmCap", "tmCapAd", "appVerNo", "lmt", "percent", "maxPercent", "tac_Denial", "tac_Online",
						"tac_Default", "floorLmt", "ecflag", "ecLimt", "rfFloorLmt", "rfLimt", "rfCVMLimt",
						"forceOnline", "flag9F66" };
			}

			/**
			 * 设置aid。
			 * 
			 * @param data
			 *            AID
			 */
			public void setAid(byte[] data) {
				setBytes(this.aid, data);
				// aidLen records the caller's array length, not the buffer size: a 7-byte AID
				// gives aidLen 7, while the buffer stays 16 bytes.
				this.aidLen = data.length;
			}

			/**
			 * 设置部分选择标志。
			 * 
			 * @param data
			 *            部分选择标志
			 */
			public void setPartSelect(byte data) {
				this.partSelect = data;
			}

			/**
			 * 设置DDOL。
			 * 
			 * @param data
			 *            DDOL
			 */
			public void setDdol(byte[] data) {
				setBytes(this.ddol, data);
				// ddolLen comes from the input array: a 9-byte DDOL sets ddolLen to 9 inside the
				// 252-byte buffer, and setTdol keeps tdolLen the same way.
				this.ddolLen = data.length;
			}


			/**
			 * 设置TDOL。
			 * 
			 * @param data
			 *            TDOL
			 */
			public void setTdol(byte[] data) {
				setBytes(this.tdol, data);
				this.tdolLen = data.length;
			}

			/**
			 * 设置终端类型。
			 * 
			 * @param data
			 *            终端类型
			 */
			public void setTmType(byte data) {
				this.tmType = data;
			}


			/**
			 * 设置终端能力。
			 * 
			 * @param data
			 *            终端能力
			 */
			public void setTmCap(byte data) {
				this.tmCap = data;
			}


			/**
			 * 设置终端能力扩展。
			 * 
			 * @param data
			 *            终端能力扩展
			 */
			public void setTmCapAd(byte[] data) {
				// tmCapAd has no length field, so its width is fixed at 3 bytes; likewise appVerNo
				// is 2 bytes, percent and maxPercent are 3, and each TAC buffer is 5.
				setBytes(this.tmCapAd, data);
			}


			/**
			 * 设置APP版本号。
			 * 
			 * @param data
			 *            APP版本号
			 */
			public void setAppVerNo(byte[] data) {
				setBytes(this.appVerNo, data);
			}


			/**
			 * 设置限额。
			 * 
			 * @param data
			 *            限额
			 */
			public void setLmt(int data) {
				this.lmt = data;
			}

			/**
			 * 设置百分比阈值。
			 * 
			 * @param data
			 *            百分比阈值
			 */
			public void setPercent(byte[] data) {
				setBytes(this.percent,data);
			}

			/**
			 * 设置最大目标百分比阈值。
			 * 
			 * @param data
			 *            最大目标百分比阈值
			 */
			public void setMaxPercent(byte[] data) {
				setBytes(this.maxPercent,data);
			}

			/**
			 * 设置拒绝行为码。
			 * 
			 * @param data
			 *            拒绝行为码
			 */
			public void setTac_Denial(byte[] data) {
				setBytes(this.tac_Denial,data);
			}


			/**
			 * 设置联机行为码。
			 * 
			 * @param data
			 *            联机行为码
			 */
			public void setTac_Online(byte[] data) {
				setBytes(this.tac_Online,data);
			}

			/**
			 * 设置缺省行为码。
			 * 
			 * @param data
			 *            缺省行为码
			 */
			public void setTac_Default(byte[] data) {
				setBytes(this.tac_Default,data);
			}

			/**
			 * 设置终端最小限额。
			 * 
			 * @param data
			 *            终端最小限额
			 */
			public void setFloorLmt(int data) {
				this.floorLmt = data;
			}

			/**
			 * 设置脱机最大标志。
			 * 
			 * @param data
			 *            脱机最大标志
			 */
			public void setEcflag(byte data) {
				this.ecflag = data;
			}

			/**
			 * 设置脱机最大值。
			 * 
			 * @param data
			 *            脱机最大值
			 */
			public void setEcLimt(int data) {
				this.ecLimt = data;
			}

			/**
			 * 设置Rf终端最小限额。
			 * 
			 * @param data
			 *            Rf终端最小限额
			 */
			public void setRfFloorLmt(int data) {
				this.rfFloorLmt = data;
			}

			/**
			 * 设置Rf终端交易限额。
			 * 
			 * @param data
			 *            Rf终端交易限额
			 */
			public void setRfLimt(int data) {
				this.rfLimt = data;
			}

			/**
			 * 设置Rf终端CVM 限额。
			 * 
			 * @param data
			 *            Rf终端CVM 限额
			 */
			public void setRfCVMLimt(int data) {
				this.rfCVMLimt = data;
			}

			/**
			 * 设置是否强制联机。
			 * 
			 * @param enabled
			 *            是否强制联机
			 */
			public void setForceOnline(boolean enabled) {
				// The field is a byte, so true is stored as 1 and false as 0.
				if (enabled) {
					this.forceOnline = 1;
				} else {
					this.forceOnline = 0;
				}
			}

			/**
			 * 设置9F66标志。
			 * 
			 * @param data
			 *            9F66标志
			 */
			public void setFlagFor9F66(byte[] data) {
				// flag9F66 has no length field, so its width is the fixed 4-byte buffer.
				setBytes(this.flag9F66, data);
			}

		}
	}
	
}
