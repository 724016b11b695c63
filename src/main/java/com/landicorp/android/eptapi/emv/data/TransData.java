/*
 * Carries per-transaction values as a CStruct record. Most values are a fixed-length byte array
 * preceded by its own flag byte. Two variable-length values sit in fixed buffers, each with a
 * separate length byte. Flag and value setters store independently, so setting a value leaves its
 * flag as it was. For the two variable-length values, the setters record the argument's length
 * before calling setBytes, and the getters return ByteUtils.copyOfRange over the recorded length
 * rather than the whole buffer.
 */
package com.landicorp.android.eptapi.emv.data;

import com.landicorp.android.eptapi.utils.ByteUtils;
import com.landicorp.android.eptapi.utils.CStruct;

/**
 * The fields total 176 bytes, including the 60-byte and 32-byte buffers and their two length
 * bytes.
 */
public class TransData extends CStruct {
    byte[] 		tExpDate 		=new byte[4];				//pack							//有效期
    /**
     * Each cFlg byte sits just before the value it pairs with, both in the declarations and in
     * getDeclaredMemberNames. No setter in this class changes a flag as a side effect.
     */
    byte 		cFlgCID;								//pack
    byte		cCID;									//pack
    byte 		cFlgAC;									//pack
    byte[]		tAC 			=new byte[8];					//pack
    byte 		cFlgTVR;								//pack
    byte[]		tTVR 			=new byte[5];					//pack
    byte 		cFlgTSI;								//pack
    byte[]		tTSI 			=new byte[2];					//pack
    byte 		cFlgTrack2;								//pack
    /**
     * At 19 bytes this is the largest fixed array apart from the two variable-length buffers.
     */
    byte[]		tTrack2 		=new byte[19];				//pack
    byte 		cFlgATC;								//pack
    byte[]		tATC		 	=new byte[2];					//pack
    byte 		cFlgAIP;								//pack
    byte[]		tAIP		 	=new byte[2];					//pack
    byte		cFlgAUC;								//pack
    byte[]		tAUC		 	=new byte[2];					//pack
    byte 		cFlgCVMR;								//pack
    byte[]		tCVMR		 	=new byte[3];					//pack							//持卡人验证方法结果
    byte 		cFlgIAC_Denial;							//pack
    byte[]		tIAC_Denial 	=new byte[5];					//pack
    byte 		cFlgIAC_Online;							//pack
    byte[]		tIAC_Online 	=new byte[5];					//pack
    byte 		cFlgIAC_Default;						//pack
    byte[]		tIAC_Default 	=new byte[5];					//pack
    /**
     * A 60-byte buffer. getIssSrptRslt returns only the range up to cNumIssSrptRslt, not the whole
     * array.
     */
    byte[]		tIssSrptRslt 	=new byte[60];				//发卡行交易结果			//最大长度是60个字节
    /**
     * A Java byte is signed, so any recorded length above 127 reads back as a negative number. In
     * getDeclaredMemberNames, this byte comes after its buffer.
     */
    byte		cNumIssSrptRslt;						//发卡行交易结果的长度			//最大长度是60个字节
    byte[]		tUnpreNumber 	=new byte[4];					//pack UnpreNumber
    byte[]		tARC		 	=new byte[2];					//pack
    byte 		cFlgSign;								//是否进行持卡人验证临时标志
    /**
     * Comes before its buffer, the reverse of the cNumIssSrptRslt pair. That order is repeated in
     * getDeclaredMemberNames.
     */
    byte		cLenIssAppDt; //发卡行应用数据长度
    byte[]		tIssAppDt 		=new byte[32];				//发卡行应用数据

    /**
     * 有效期
     * @return
     */
    public byte[] getExpDate() {
        // Returns the live 4-byte array, not a copy. Every fixed-size array getter in this class
        // does the same.
        return tExpDate;
    }

    /**
     * 设置有效期
     * @param tExpDate
     */
    public void setExpDate(byte[] tExpDate) {
        // Writes through setBytes into the existing 4-byte field. The field itself is never
        // reassigned, so its length is fixed.
        setBytes(this.tExpDate, tExpDate);
    }

    /**
     * 密文
     * @return
     */
    public byte getCIDFlag() {
        return cFlgCID;
    }

    /**
     * 密文
     * @param cFlgCID
     */
    public void setCIDFlag(byte cFlgCID) {
        this.cFlgCID = cFlgCID;
    }

    /**
     * 密文
     * @return
     */
    public byte getCID() {
        return cCID;
    }

    /**
     * 密文
     * @param cCID
     */
    public void setCID(byte cCID) {
        this.cCID = cCID;
    }

    /**
     * AC标志
     * @return
     */
    public byte getACFlag() {
        return cFlgAC;
    }

    /**
     * 密文
     * @param cFlgAC
     */
    public void setACFlag(byte cFlgAC) {
        this.cFlgAC = cFlgAC;
    }

    /**
     * 密文
     * @return
     */
    public byte[] getAC() {
        return tAC;
    }

    /**
     * 密文
     * @param tAC
     */
    public void setAC(byte[] tAC) {
        // Keeps the 8-byte field as the target. cFlgAC is not touched and must be set through
        // setACFlag.
        setBytes(this.tAC, tAC);
    }

    /**
     * 终端验证结果
     * @return
     */
    public byte getTVRFlag() {
        return cFlgTVR;
    }

    /**
     * 终端验证结果
     * @param cFlgTVR
     */
    public void setTVRFlag(byte cFlgTVR) {
        this.cFlgTVR = cFlgTVR;
    }

    /**
     * 终端验证结果
     * @return
     */
    public byte[] getTVR() {
        return tTVR;
    }

    /**
     * 终端验证结果
     * @param tTVR
     */
    public void setTVR(byte[] tTVR) {
        setBytes(this.tTVR, tTVR);
    }

    /**
     * 交易状态信息标识
     * @return
     */
    public byte getTSIFlag() {
        return cFlgTSI;
    }

    /**
     * 交易状态信息标识
     * @param cFlgTSI
     */
    public void setTSIFlag(byte cFlgTSI) {
        this.cFlgTSI = cFlgTSI;
    }

    /**
     * 交易状态信息
     * @return
     */
    public byte[] getTSI() {
        return tTSI;
    }

    /**
     * 交易状态信息
     * @param tTSI
     */
    public void setTSI(byte[] tTSI) {
        setBytes(this.tTSI, tTSI);
    }

    /**
     * 是否第二磁道数据
     * @return
     */
    public byte getTrack2Flag() {
        return cFlgTrack2;
    }

    /**
     * 是否第二磁道数据
     * @param cFlgTrack2
     */
    public void setTrack2Flag(byte cFlgTrack2) {
        this.cFlgTrack2 = cFlgTrack2;
    }

    /**
     * 第二磁道数据
     * @return
     */
    public byte[] getTrack2() {
        return tTrack2;
    }

    /**
     * 第二磁道数据
     * @param tTrack2
     */
    public void setTrack2(byte[] tTrack2) {
        setBytes(this.tTrack2, tTrack2);
    }

    /**
     * 是否交易计数器
     * @return
     */
    public byte getATCFlag() {
        return cFlgATC;
    }

    /**
     * 是否交易计数器
     * @param cFlgATC
     */
    public void setATCFlag(byte cFlgATC) {
        this.cFlgATC = cFlgATC;
    }

    /**
     * 交易计数器
     * @return
     */
    public byte[] getATC() {
        return tATC;
    }

    /**
     * 交易计数器
     * @param tATC
     */
    public void setATC(byte[] tATC) {
        setBytes(this.tATC, tATC);
    }

    /**
     * 是否应用交互特征
     * @return
     */
    public byte getAIPFlag() {
        return cFlgAIP;
    }

    /**
     * 是否应用交互特征
     * @param cFlgAIP
     */
    public void setAIPFlag(byte cFlgAIP) {
        this.cFlgAIP = cFlgAIP;
    }

    /**
     *  应用交互特征
     * @return
     */
    public byte[] getAIP() {
        return tAIP;
    }

    /**
     *  应用交互特征
     * @param tAIP
     */
    public void setAIP(byte[] tAIP) {
        setBytes(this.tAIP, tAIP);
    }

    /**
     *  是否应用使用控制
     * @return
     */
    public byte getAUCFlag() {
        return cFlgAUC;
    }

    /**
     *  是否应用使用控制
     * @param cFlgAUC
     */
    public void setAUCFlag(byte cFlgAUC) {
        this.cFlgAUC = cFlgAUC;
    }

    /**
     *   应用使用控制
     * @return
     */
    public byte[] getAUC() {
        return tAUC;
    }

    /**
     *   应用使用控制
     * @param tAUC
     */
    public void setAUC(byte[] tAUC) {
        setBytes(this.tAUC, tAUC);
    }

    /**
     *  是否cvm结果
     * @return
     */
    public byte getCVMRFlag() {
        return cFlgCVMR;
    }

    /**
     *  是否cvm结果
     * @param cFlgCVMR
     */
    public void setCVMRFlag(byte cFlgCVMR) {
        this.cFlgCVMR = cFlgCVMR;
    }

    /**
     *   cvm结果
     * @return
     */
    public byte[] getCVMR() {
        return tCVMR;
    }

    /**
     *   cvm结果
     * @param tCVMR
     */
    public void setCVMR(byte[] tCVMR) {
        setBytes(this.tCVMR, tCVMR);
    }

    /**
     *  是否 IAC-拒绝
     * @return
     */
    public byte getIACDenialFlag() {
        return cFlgIAC_Denial;
    }

    /**
     *  是否 IAC-拒绝
     * @param cFlgIAC_Denial
     */
    public void setIACDenialFlag(byte cFlgIAC_Denial) {
        this.cFlgIAC_Denial = cFlgIAC_Denial;
    }

    /**
     *   IAC-拒绝
     * @return
     */
    public byte[] getIACDenial() {
        return tIAC_Denial;
    }

    /**
     *   IAC-拒绝
     * @param tIAC_Denial
     */
    public void setIACDenial(byte[] tIAC_Denial) {
        setBytes(this.tIAC_Denial, tIAC_Denial);
    }

    /**
     * 是否 IAC-联机
     * @return
     */
    public byte getIACOnlineFlag() {
        return cFlgIAC_Online;
    }

    /**
     * 是否 IAC-联机
     * @param cFlgIAC_Online
     */
    public void setIACOnlineFlag(byte cFlgIAC_Online) {
        this.cFlgIAC_Online = cFlgIAC_Online;
    }

    /**
     *  IAC-联机
     * @return
     */
    public byte[] getIACOnline() {
        return tIAC_Online;
    }

    /**
     *   IAC-联机
     * @param tIAC_Online
     */
    public void setIACOnline(byte[] tIAC_Online) {
        setBytes(this.tIAC_Online, tIAC_Online);
    }

    /**
     * 是否 IAC-缺省
     * @return
     */
    public byte getIACDefaultFlag() {
        return cFlgIAC_Default;
    }

    /**
     * 是否 IAC-缺省
     * @param cFlgIAC_Default
     */
    public void setIACDefaultFlag(byte cFlgIAC_Default) {
        this.cFlgIAC_Default = cFlgIAC_Default;
    }

    /**
     *IAC-缺省
     * @return
     */
    public byte[] getIACDefault() {
        return tIAC_Default;
    }

    /**
     * IAC-缺省
     * @param tIAC_Default
     */
    public void setIACDefault(byte[] tIAC_Default) {
        setBytes(this.tIAC_Default, tIAC_Default);
    }

    /**
     * 获取发卡行交易结果
     * @return
     */
    public byte[] getIssSrptRslt() {
        // Passes 0 and cNumIssSrptRslt, widened to int, to ByteUtils.copyOfRange. Before any
        // setIssSrptRslt call, the length byte is still 0.
        return ByteUtils.copyOfRange(tIssSrptRslt, 0, cNumIssSrptRslt);
    }

    /**
     *发卡行交易结果 最大长度是60个字节
     * @param tIssSrptRslt
     */
    public void setIssSrptRslt(byte[] tIssSrptRslt) {
        // The length comes from the argument, not from the 60-byte buffer, masked to 8 bits and
        // narrowed to byte. For example, 40 stores 40, 200 stores -56 and 256 stores 0. A null
        // argument throws NullPointerException here before anything changes, and the length is
        // written before setBytes runs.
        this.cNumIssSrptRslt = (byte)(tIssSrptRslt.length & 0xff);
        setBytes(this.tIssSrptRslt, tIssSrptRslt);
    }

    /**
     * 发卡行交易结果的长度 最大长度是60个字节
     * @return
     */
    public byte getNumIssSrptRslt() {
        // Returns the raw signed byte. Mask it with 0xff to read it as a value from 0 to 255.
        return cNumIssSrptRslt;
    }

    /**
     * 不可预知数
     * @return
     */
    public byte[] getUnpreNumber() {
        return tUnpreNumber;
    }

    /**
     * 不可预知数
     * @param tUnpreNumber
     */
    public void setUnpreNumber(byte[] tUnpreNumber) {
        setBytes(this.tUnpreNumber, tUnpreNumber);
    }

    /**
     * 应答码
     * @return
     */
    public byte[] getARC() {
        return tARC;
    }

    /**
     * 应答码
     * @param tARC
     */
    public void setARC(byte[] tARC) {
        setBytes(this.tARC, tARC);
    }

    /**
     * 脱机是否IC卡数据签名
     * @return
     */
    public byte getSignFlag() {
        return cFlgSign;
    }

    /**
     * 脱机是否IC卡数据签名
     * @param cFlgSign
     */
    public void setSignFlag(byte cFlgSign) {
        this.cFlgSign = cFlgSign;
    }

    /**
     *返回发卡行应用数据,根据cLenIssAppDt,得到实际数据
     * @return
     */
    public byte[] getIssAppDt() {
        // The range end is cLenIssAppDt widened to int, so a stored -56 is passed as -56. With no
        // prior setIssAppDt call, it is 0.
        return ByteUtils.copyOfRange(this.tIssAppDt, 0, this.cLenIssAppDt);
    }

    /**
     *设置发卡行应用数据,同时cLenIssAppDt = tIssAppDt.length & 0xff
     * @param tIssAppDt
     */
    public void setIssAppDt(byte[] tIssAppDt) {
        // Same rule as setIssSrptRslt: 32 bytes in gives a length of 32, and the stored length
        // follows the argument's length whatever the 32-byte buffer's size. A null argument fails
        // here first.
        this.cLenIssAppDt = (byte)(tIssAppDt.length & 0xff);
        setBytes(this.tIssAppDt, tIssAppDt);
    }

    /**
     * Names every field in declaration order, with each length byte next to its buffer in the
     * positions described above. These strings are not checked by the compiler.
     */
    @Override
    protected String[] getDeclaredMemberNames() {
        return new String[]
                {
                        "tExpDate",
                        "cFlgCID",
                        "cCID",
                        "cFlgAC",
                        "tAC",
                        "cFlgTVR",
                        "tTVR",
                        "cFlgTSI",
                        "tTSI",
                        "cFlgTrack2",
                        "tTrack2",
                        "cFlgATC",
                        "tATC",
                        "cFlgAIP",
                        "tAIP",
                        "cFlgAUC",
                        "tAUC",
                        "cFlgCVMR",
                        "tCVMR",
                        "cFlgIAC_Denial",
                        "tIAC_Denial",
                        "cFlgIAC_Online",
                        "tIAC_Online",
                        "cFlgIAC_Default",
                        "tIAC_Default",
                        "tIssSrptRslt",
                        "cNumIssSrptRslt",
                        "tUnpreNumber",
                        "tARC",
                        "cFlgSign",
                        "cLenIssAppDt",
                        "tIssAppDt",
                };
    }


    @Override
    public TransData clone() {
        // Stays null if super.clone throws CloneNotSupportedException. The trace is printed and
        // null is returned.
        TransData object = null;
        try {
            object = (TransData) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return object;
    }
}
