/*
 * Describes one candidate application: AID, label, preferred name, language preference and kernel
 * ID are each a buffer paired with a one-byte length. Flags and values for the preferred name ID
 * and the issuer code table index are stored alongside them. Each variable-length setter writes
 * both the buffer and its length, and each matching getter trims by that length, so change these
 * pairs only through their setters. getDeclaredMemberNames keeps each length directly before its
 * buffer, matching the declaration order.
 */
package com.landicorp.android.eptapi.emv.process.data;

import com.landicorp.android.eptapi.utils.CStruct;
import com.landicorp.android.eptapi.utils.ByteUtils;

/**
 * 候选应用信息。
 */
public class CandidateAIDInfo extends CStruct {

    /**
     * 应用标识。
     */
    byte ucAIDLen;

    byte[] auAID = new byte[16];

    /**
     * 应用标签。
     */
    byte ucLabelLen;

    byte[] auAppLabel = new byte[16];

    /**
     * 应用优先名字。
     */
    byte ucAPNLen;

    byte[] auAPN = new byte[16];

    /**
     * 应用优先名称ID标识。
     */
    byte ucAPIDFlag;

    /**
     * 应用优先名称ID。
     */
    byte ucAPID;

    /**
     * 语言偏好。
     */
    byte ucLangPrefLen;

    byte[] auLangPref = new byte[8];

    /**
     * 发卡行代码表索引标识。
     */
    byte ucIssCTIndexFlag;

    /**
     * 发行行代码表索引。
     */
    byte ucIssCTIndex;

    /**
     * 内核标识。
     */
    byte ucKernelIDLen;

    byte[] auKernelID = new byte[8];

    @Override
    protected String[] getDeclaredMemberNames() {
        return new String[]{"ucAIDLen", "auAID", "ucLabelLen", "auAppLabel", "ucAPNLen", "auAPN",
                "ucAPIDFlag", "ucAPID", "ucLangPrefLen", "auLangPref",
                "ucIssCTIndexFlag", "ucIssCTIndex", "ucKernelIDLen", "auKernelID"
        };
    }

    /**
     * Uses ucAIDLen as the range end within the 16-byte buffer; a 7-byte AID set through setAID
     * records 7 and gives the range 0 to 7.
     */
    public byte[] getAID() {
        return ByteUtils.copyOfRange(auAID, 0, ucAIDLen);
    }

    /**
     * The length comes from the caller's array, not from the 16-byte buffer, and null counts as 0.
     */
    public void setAID(byte[] auAID) {
        setBytes(this.auAID, auAID);
        this.ucAIDLen = (byte) ((auAID == null) ? 0 : auAID.length);
    }

    public byte[] getAppLabel() {
        return ByteUtils.copyOfRange(auAppLabel, 0, ucLabelLen);
    }

    public void setAppLabel(byte[] auAppLabel) {
        setBytes(this.auAppLabel, auAppLabel);
        this.ucLabelLen = (byte) ((auAppLabel == null) ? 0 : auAppLabel.length);
    }

    public byte[] getAPN() {
        return ByteUtils.copyOfRange(auAPN, 0, ucAPNLen);
    }

    public void setAPN(byte[] auAPN) {
        setBytes(this.auAPN, auAPN);
        this.ucAPNLen = (byte) ((auAPN == null) ? 0 : auAPN.length);
    }

    /**
     * Plain byte accessors. The flag is stored separately from ucAPID, and neither setter changes
     * the other.
     */
    public byte getAPIDFlag() {
        return ucAPIDFlag;
    }

    public void setAPIDFlag(byte ucAPIDFlag) {
        this.ucAPIDFlag = ucAPIDFlag;
    }

    public byte getAPID() {
        return ucAPID;
    }

    public void setAPID(byte ucAPID) {
        this.ucAPID = ucAPID;
    }

    /**
     * The language preference buffer holds 8 bytes, and its trimmed view follows ucLangPrefLen in
     * the same way as the AID.
     */
    public byte[] getLangPref() {
        return ByteUtils.copyOfRange(auLangPref, 0, ucLangPrefLen);
    }

    public void setLangPref(byte[] auLangPref) {
        setBytes(this.auLangPref, auLangPref);
        this.ucLangPrefLen = (byte) ((auLangPref == null) ? 0 : auLangPref.length);
    }

    public byte getIssCTIndexFlag() {
        return ucIssCTIndexFlag;
    }

    public void setIssCTIndexFlag(byte ucIssCTIndexFlag) {
        this.ucIssCTIndexFlag = ucIssCTIndexFlag;
    }

    public byte getIssCTIndex() {
        return ucIssCTIndex;
    }

    public void setIssCTIndex(byte ucIssCTIndex) {
        this.ucIssCTIndex = ucIssCTIndex;
    }

    /**
     * Here the kernel ID is variable-length, unlike the single-byte kernel ID in the final
     * selection result.
     */
    public byte[] getKernelID() {
        return ByteUtils.copyOfRange(auKernelID, 0, ucKernelIDLen);
    }

    public void setKernelID(byte[] auKernelID) {
        setBytes(this.auKernelID, auKernelID);
        this.ucKernelIDLen = (byte) ((auKernelID == null) ? 0 : auKernelID.length);
    }

    private static final long serialVersionUID = 1L;

}
