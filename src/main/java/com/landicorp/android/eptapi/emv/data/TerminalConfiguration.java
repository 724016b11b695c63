/*
 * Holds one terminal's EMV settings as a CStruct record made of single-byte flags and fixed-length
 * byte arrays. Single bytes are read and written directly. Array setters pass the caller's data to
 * setBytes together with the existing field array, and never reassign the field, so each array
 * keeps its declared length. getDeclaredMemberNames names every field in declaration order,
 * including tHashVal and tRFU, which have no accessors. clone gives the copy its own array
 * objects.
 */
package com.landicorp.android.eptapi.emv.data;

import com.landicorp.android.eptapi.utils.CStruct;

/**
 * The fields add up to 56 bytes: 1 + 3 + 5 for the type and capabilities, 22 single-byte flags
 * from cSupPSESelect through cSupTDOLFlg, then 3 + 20 + 2 for cPOSEntryMode, tHashVal and tRFU.
 */
public class TerminalConfiguration extends CStruct {
    /**
     * A raw byte, stored by setTmType exactly as given, with no range check.
     */
    byte                        cTmType;                  //终端类型		1
    /**
     * Fixed 3-byte buffer. setTmCap writes into it through setBytes and never replaces it, so the
     * array object and its length stay the same.
     */
    byte[]                        tTmCap              = new byte[3];          //终端性能		3
    byte[]                        tTmCapAd               = new byte[5];          //终端附加性能 	5
    /**
     * From here through cSupTDOLFlg, each member is one flag byte with a plain getter and setter.
     * The setters store whatever byte they receive and check no value.
     */
    byte                        cSupPSESelect;                 //支持模式		1
    byte                        cSupAppConfirm ;                //强制确认标志		1
    byte                        cSupAppDispOrder ;              //应用选择排列标志	1
    byte                        cSupMulLang ;                 //交易支持多语言 	1
    byte                        cSupIssCertCheck ;              //发卡行公钥证书有效性检验标志	1
    byte                        cSupDDOLFlg ;                 //动态数据授权请求数据是否存在 	1
    byte                        cSupBypassPIN ;                //是否允许绕过脱机 PIN 输入	1
    byte                        cSupFlrLmtCheck ;               //检查应用的标志位标志	1
    byte                        cSupRndOnlineSlt ;              //脱机终端风险管理中随机联机处理标志	1
    byte                        cSupVeloCheck ;                //是否支持做 velocity 检查	1
    byte                        cSupTransLog ;                 //是否支持脱机交易记录	1
    byte                        cSupExcptCheck ;                //交易流程中是否进行黑名单检查	1
    byte                        cTmRmCheckFlg ;                //终端是否要求做带数字签名的黑名单检查	1
    byte                        cSupTmActionCode ;               //是否支持终端行为代码判断	 1
    byte                        cSupForceOnline ;               //是否支持强制联机	1
    byte                        cSupForceAccept ;               //是否支持强制接受	1
    byte                        cSupAdvice ;                  //是否支持脱机交易通知	1
    byte                        cSupIssVoiceRef ;               //是否支持发卡行语音参考	1
    byte                        cSupCardVoiceRef ;              //是否支持持卡人语音参考	1
    byte                        cSupBatchCollect ;               //是否支持脱机交易公钥证书集中批量公钥证书功能 	1
    byte                        cSupOnlineCollect ;             //是否支持联机交易公钥证书集中批量公钥证书功能 	1
    byte                        cSupTDOLFlg ;                 //是否支持圈存数据获取
    /**
     * Despite the c prefix used for the single-byte flags, this is a 3-byte array, handled like
     * tTmCap.
     */
    byte[]                        cPOSEntryMode=new byte[3];               //终端读取卡数据模式		3
    //这里长度为20字节
    byte[] 						tHashVal =new byte[20];
    /**
     * Two bytes with no accessor, the last name in getDeclaredMemberNames, and separately cloned
     * like tHashVal.
     */
    byte[]						tRFU		=new byte[2];

    /**
     * 终端类型
     * @return
     */
    public byte getTmType() {
        return cTmType;
    }

    /**
     * 设置终端类型
     * @param cTmType
     */
    public void setTmType(byte cTmType) {
        this.cTmType = cTmType;
    }

    /**
     * 终端性能
     * @return
     */
    public byte[] getTmCap() {
        // Returns the field array itself, not a copy, so writing into the result changes this
        // configuration. The same holds for every array getter here.
        return tTmCap;
    }

    /**
     * 设置终端性能
     * @param tTmCap
     */
    public void setTmCap(byte[] tTmCap) {
        // The existing 3-byte field is passed as the target and is not reassigned, so the array
        // object stays in place whatever length the argument has.
        setBytes(this.tTmCap, tTmCap);
    }

    /**
     * 终端能力
     * @return
     */
    public byte[] getTmCapAd() {
        // Returns the live 5-byte array, so edits to it land directly in this object.
        return tTmCapAd;
    }

    /**
     * 设置终端能力
     * @param tTmCapAd
     */
    public void setTmCapAd(byte[] tTmCapAd) {
        // Same pattern as setTmCap: the 5-byte field stays the same object and only the data
        // handed to setBytes changes.
        setBytes(this.tTmCapAd, tTmCapAd);
    }

    /**
     * 是否支持“1PAY.SAY.DDF01”选择方式
     * @return
     */
    public byte getSupPSESelect() {
        return cSupPSESelect;
    }

    /**
     * 支持“1PAY.SAY.DDF01”选择方式
     * @param cSupPSESelect
     */
    public void setSupPSESelect(byte cSupPSESelect) {
        this.cSupPSESelect = cSupPSESelect;
    }

    /**
     * 是否支持“强制确认”功能
     * @return
     */
    public byte getSupAppConfirm() {
        return cSupAppConfirm;
    }

    /**
     * 设置是否支持“强制确认”功能
     * @param cSupAppConfirm
     */
    public void setSupAppConfirm(byte cSupAppConfirm) {
        this.cSupAppConfirm = cSupAppConfirm;
    }

    /**
     * 是否支持应用选择，1则应用选择列表显示应用使用优先顺序
     * @return
     */
    public byte getSupAppDispOrder() {
        return cSupAppDispOrder;
    }

    /**
     * 设置是否支持应用选择，1则应用选择列表显示应用使用优先顺序
     * @param cSupAppDispOrder
     */
    public void setSupAppDispOrder(byte cSupAppDispOrder) {
        this.cSupAppDispOrder = cSupAppDispOrder;
    }

    /**
     * 是否支持多语言功能 1，支持该功能时，每当应用被选择后，如果发卡行代码表索引的应用不为0，
     * 则开始该应用的交易前，用发卡行索引找到对应的语言优先配置标识，优先更换到相应的语言优先配置
     * @return
     */
    public byte getSupMulLang() {
        return cSupMulLang;
    }

    /**
     * 设置是否支持多语言功能
     * @param cSupMulLang
     */
    public void setSupMulLang(byte cSupMulLang) {
        this.cSupMulLang = cSupMulLang;
    }

    /**
     * 是否验证发卡行公钥证书的有效性
     * @return
     */
    public byte getSupIssCertCheck() {
        return cSupIssCertCheck;
    }

    /**
     * 设置是否验证发卡行公钥证书的有效性
     * @param cSupIssCertCheck
     */
    public void setSupIssCertCheck(byte cSupIssCertCheck) {
        this.cSupIssCertCheck = cSupIssCertCheck;
    }

    /**
     * 动态数据授权请求数据是否存在标志
     * @return
     */
    public byte getSupDDOLFlag() {
        return cSupDDOLFlg;
    }

    /**
     * 设置动态数据授权请求数据是否存在标志
     * @param cSupDDOLFlg
     */
    public void setSupDDOLFlag(byte cSupDDOLFlg) {
        this.cSupDDOLFlg = cSupDDOLFlg;
    }

    /**
     * 是否允许绕过pin输入
     * @return
     */
    public byte getSupBypassPIN() {
        return cSupBypassPIN;
    }

    /**
     * 是否允许绕过pin输入
     * @param cSupBypassPIN
     */
    public void setSupBypassPIN(byte cSupBypassPIN) {
        this.cSupBypassPIN = cSupBypassPIN;
    }

    /**
     * 检查应用的标志位
     * @return
     */
    public byte getSupFlrLmtCheck() {
        return cSupFlrLmtCheck;
    }

    /**
     * 检查应用的标志位
     * @param cSupFlrLmtCheck
     */
    public void setSupFlrLmtCheck(byte cSupFlrLmtCheck) {
        this.cSupFlrLmtCheck = cSupFlrLmtCheck;
    }

    /**
     *脱机终端风险管理中随机联机处理标志
     * @return
     */
    public byte getSupRndOnlineSlt() {
        return cSupRndOnlineSlt;
    }

    /**
     * 设置脱机终端风险管理中随机联机处理标志
     * @param cSupRndOnlineSlt
     */
    public void setSupRndOnlineSlt(byte cSupRndOnlineSlt) {
        this.cSupRndOnlineSlt = cSupRndOnlineSlt;
    }

    /**
     * 是否支持做 velocity 检查
     * @return
     */
    public byte getSupVeloCheck() {
        return cSupVeloCheck;
    }

    /**
     * 设置是否支持做 velocity 检查
     * @param cSupVeloCheck
     */
    public void setSupVeloCheck(byte cSupVeloCheck) {
        this.cSupVeloCheck = cSupVeloCheck;
    }

    /**
     * 是否支持交易记录存储
     * @return
     */
    public byte getSupTransLog() {
        return cSupTransLog;
    }

    /**
     * 是否支持交易记录存储
     * @param cSupTransLog
     */
    public void setSupTransLog(byte cSupTransLog) {
        this.cSupTransLog = cSupTransLog;
    }

    /**
     * 交易流程中是否进行黑名单检查
     * @return
     */
    public byte getSupExcptCheck() {
        return cSupExcptCheck;
    }

    /**
     *交易流程中是否进行黑名单检查
     * @param cSupExcptCheck
     */
    public void setSupExcptCheck(byte cSupExcptCheck) {
        this.cSupExcptCheck = cSupExcptCheck;
    }

    /**
     *终端是否要求做带数字签名的黑名单检查
     * @return
     */
    public byte getTmRmCheckFlag() {
        return cTmRmCheckFlg;
    }

    /**
     * 设置终端是否要求做带数字签名的黑名单检查
     * @param cTmRmCheckFlg
     */
    public void setTmRmCheckFlag(byte cTmRmCheckFlg) {
        this.cTmRmCheckFlg = cTmRmCheckFlg;
    }

    /**
     * 是否支持终端行为代码判断
     * @return
     */
    public byte getSupTmActionCode() {
        return cSupTmActionCode;
    }

    /**
     * 设置是否支持终端行为代码判断
     * @param cSupTmActionCode
     */
    public void setSupTmActionCode(byte cSupTmActionCode) {
        this.cSupTmActionCode = cSupTmActionCode;
    }

    /**
     * 是否支持强制联机
     * @return
     */
    public byte getSupForceOnline() {
        return cSupForceOnline;
    }

    /**
     * 是否支持强制联机
     * @param cSupForceOnline
     */
    public void setSupForceOnline(byte cSupForceOnline) {
        this.cSupForceOnline = cSupForceOnline;
    }

    /**
     * 是否支持强制接受
     * @return
     */
    public byte getSupForceAccept() {
        return cSupForceAccept;
    }

    /**
     * 是否支持强制接受
     * @param cSupForceAccept
     */
    public void setSupForceAccept(byte cSupForceAccept) {
        this.cSupForceAccept = cSupForceAccept;
    }

    /**
     * 是否支持脱机交易通知
     * @return
     */
    public byte getSupAdvice() {
        return cSupAdvice;
    }

    /**
     * 是否支持脱机交易通知
     * @param cSupAdvice
     */
    public void setSupAdvice(byte cSupAdvice) {
        this.cSupAdvice = cSupAdvice;
    }

    /**
     * 是否支持发卡行语音参考
     * @return
     */
    public byte getSupIssVoiceRef() {
        return cSupIssVoiceRef;
    }

    /**
     * 是否支持发卡行语音参考
     * @param cSupIssVoiceRef
     */
    public void setSupIssVoiceRef(byte cSupIssVoiceRef) {
        this.cSupIssVoiceRef = cSupIssVoiceRef;
    }

    /**
     * 是否支持持卡人语音参考
     * @return
     */
    public byte getSupCardVoiceRef() {
        return cSupCardVoiceRef;
    }

    /**
     * 是否支持持卡人语音参考
     * @param cSupCardVoiceRef
     */
    public void setSupCardVoiceRef(byte cSupCardVoiceRef) {
        this.cSupCardVoiceRef = cSupCardVoiceRef;
    }

    /**
     * 是否支持脱机交易公钥证书集中批量公钥证书功能
     * @return
     */
    public byte getSupBatchCollect() {
        return cSupBatchCollect;
    }

    /**
     * 是否支持脱机交易公钥证书集中批量公钥证书功能
     * @param cSupBatchCollect
     */
    public void setSupBatchCollect(byte cSupBatchCollect) {
        this.cSupBatchCollect = cSupBatchCollect;
    }

    /**
     * 是否支持联机交易公钥证书集中批量公钥证书功能
     * @return
     */
    public byte getSupOnlineCollect() {
        return cSupOnlineCollect;
    }

    /**
     * 是否支持联机交易公钥证书集中批量公钥证书功能
     * @param cSupOnlineCollect
     */
    public void setSupOnlineCollect(byte cSupOnlineCollect) {
        this.cSupOnlineCollect = cSupOnlineCollect;
    }

    /**
     * 是否支持圈存数据获取
     * @return
     */
    public byte getSupTDOLFlag() {
        return cSupTDOLFlg;
    }

    /**
     * 设置是否支持圈存数据获取
     * @param cSupTDOLFlg
     */
    public void setSupTDOLFlag(byte cSupTDOLFlg) {
        this.cSupTDOLFlg = cSupTDOLFlg;
    }

    /**
     * 终端读取卡数据模式
     * @return
     */
    public byte[] getPOSEntryMode() {
        // Returns the live 3-byte array, not a copy.
        return cPOSEntryMode;
    }

    /**
     * 终端读取卡数据模式
     * @param cPOSEntryMode
     */
    public void setPOSEntryMode(byte[] cPOSEntryMode) {
        // The existing 3-byte array is the target of setBytes and is never swapped for the
        // argument.
        setBytes(this.cPOSEntryMode, cPOSEntryMode);
    }

    /**
     * Lists the fields by name in the same order as their declarations, tHashVal and tRFU
     * included. Because these are plain strings the compiler does not check, adding, removing,
     * renaming or reordering a field needs the matching change here.
     */
    @Override
    protected String[] getDeclaredMemberNames() {
        return new String[]{
                "cTmType",
                "tTmCap",
                "tTmCapAd",
                "cSupPSESelect",
                "cSupAppConfirm",
                "cSupAppDispOrder",
                "cSupMulLang",
                "cSupIssCertCheck",
                "cSupDDOLFlg",
                "cSupBypassPIN",
                "cSupFlrLmtCheck",
                "cSupRndOnlineSlt",
                "cSupVeloCheck",
                "cSupTransLog",
                "cSupExcptCheck",
                "cTmRmCheckFlg",
                "cSupTmActionCode",
                "cSupForceOnline",
                "cSupForceAccept",
                "cSupAdvice",
                "cSupIssVoiceRef",
                "cSupCardVoiceRef",
                "cSupBatchCollect",
                "cSupOnlineCollect",
                "cSupTDOLFlg",
                "cPOSEntryMode",
                "tHashVal",
                "tRFU"
        };
    }

    /**
     * Narrows Object's clone to this type, so callers get a TerminalConfiguration without a cast,
     * or null if cloning fails.
     */
    @Override
    public TerminalConfiguration clone() {
        // Starts as null, so if super.clone throws CloneNotSupportedException, the stack trace is
        // printed and null is returned.
        TerminalConfiguration object = null;
        try {
            object = (TerminalConfiguration) super.clone();
            // Each of the five array fields is then replaced by a clone of this object's array. As
            // a result, the copy and the original end up holding different array objects for
            // tTmCap, tTmCapAd, cPOSEntryMode, tHashVal and tRFU.
            object.tTmCap = tTmCap.clone();
            object.tTmCapAd = tTmCapAd.clone();
            object.cPOSEntryMode = cPOSEntryMode.clone();
            object.tHashVal = tHashVal.clone();
            object.tRFU = tRFU.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return object;
    }
}
