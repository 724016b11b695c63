/*
 * Maps an integer error code to a fixed message string for card-terminal hardware failures through
 * one static lookup. The codes fall into blocks by their first three digits, 101 through 113, as
 * the block comments inside the switch mark. Any code with no case gets one shared fallback
 * string. Before the switch runs, the method offers the call to the patch proxy, and a patched
 * result replaces the whole lookup.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 描述: 错误码与错误信息映射
 */
public class CardErrorMessages {
    /**
     * The patch redirect shared by every patch check in this class. While no patch is installed,
     * PatchProxy.isSupport reports no support, and getErrorMessage runs the switch below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1757486169293673855L);
    }

    /**
     * 返回指定错误码对应的错误信息
     */
    public static String getErrorMessage(int errCode) {
        // 热修复补丁分发
        Object[] args = {new Integer(errCode)};
        // The code is boxed into a one-element argument array so the patch proxy can forward it.
        // The null target passed below matches a static method, which has no receiver.
        ChangeQuickRedirect redirect = CardErrorMessages.changeQuickRedirect;
        // The number 12751378 identifies this method to the patch proxy. If a patch claims it, the
        // switch is skipped entirely.
        if (PatchProxy.isSupport(args, null, redirect, 12751378)) {
            // The patched result is cast to String, so a patch that returns some other type fails
            // here with a ClassCastException.
            return (String) PatchProxy.accessDispatch(args, null, redirect, 12751378);
        }
        // Every case returns at once, so there is no fall-through, and the order in which cases
        // are listed has no effect on matching. Java forbids duplicate case labels, so each code
        // maps to exactly one string. Different codes can still share identical text: 102017,
        // 103002, 106002, 108002 and 110002 all return the same literal.
        switch (errCode) {
            /**
             * 101xxx系列错误
             * 表示硬件 SDK 服务的错误信息
             */
            case 101005:
                // Block 101 lists its codes from 101005 down to 101001. It has no 999 case, unlike
                // every later block.
                return "\u67e5\u8be2\u786c\u4ef6SDK\u670d\u52a1\u5f02\u5e38";
            case 101004:
                return "\u786c\u4ef6SDK\u670d\u52a1\u5c1a\u672a\u7ed1\u5b9a";
            case 101003:
                return "\u786c\u4ef6SDK\u670d\u52a1\u7ed1\u5b9a\u5f02\u5e38";
            case 101002:
                return "\u786c\u4ef6SDK\u670d\u52a1\u672a\u627e\u5230";
            case 101001:
                return "\u786c\u4ef6SDK\u670d\u52a1\u5f02\u5e38";

            /**
             * 102xxx系列错误
             * 表示 EMV 的错误信息
             * */
            case 102999:
                // Blocks 102 through 113 each contain a case ending in 999. Here it precedes the
                // block's numbered codes 102001 onward.
                return "\u83b7\u53d6EMV\u8bbe\u5907\u5b9e\u4f8b\u5f02\u5e38";

            // The numbered EMV codes run without gaps from 102001 to 102025. Codes such as 102026
            // or 102100 have no case and reach the default message.
            case 102001:
                return "EMV\u5de5\u4f5c\u7ebf\u7a0b\u5fd9";
            case 102002:
                return "\u5361\u7247\u4e0e\u7ec8\u7aefAID\u4e0d\u5339\u914d\uff0c\u65e0\u5019\u9009\u5e94\u7528";
            case 102003:
                return "\u975e\u63a5\u5c0f\u989d\u652f\u4ed8\uff0c\u672a\u8bbe\u7f6e\u4ea4\u6613\u516c\u94a5\uff0c\u4ea4\u6613\u7ec8\u6b62";
            case 102004:
                return "\u5361\u7247\u5e94\u7528\u8fc7\u671f\uff0c\u4ea4\u6613\u7ec8\u6b62";
            case 102005:
                return "\u975e\u63a5\u5feb\u901f\u652f\u4ed8\uff0c\u53d1\u751f\u95ea\u5361\uff0c\u4ea4\u6613\u7ec8\u6b62";
            case 102006:
                return "STOP\u4fe1\u53f7\u8bf7\u6c42\u7ec8\u6b62\uff0c\u4ea4\u6613\u4e3b\u52a8\u9000\u51fa";
            case 102007:
                return "\u5361\u7247\u901a\u8baf\u9519\u8bef";
            case 102008:
                return "\u5361\u7247\u4e0d\u5141\u8bb8\u670d\u52a1";
            case 102009:
                // The returned text carries the raw card status word in parentheses. For example,
                // getErrorMessage(102009) yields a string ending in "(SW=6A81)", and 102010 yields
                // one ending in "(SW=6283)".
                return "\u5361\u7247\u9501\u5b9a (SW=6A81)";
            case 102010:
                return "\u5e94\u7528\u9501\u5b9a (SW=6283)";
            case 102011:
                return "\u4ea4\u6613\u91d1\u989d\u8d85\u8fc7\u975e\u63a5\u9650\u989d";
            case 102012:
                return "APDU\u6267\u884c\u5931\u8d25";
            case 102013:
                return "APDU\u72b6\u6001\u7801\u9519\u8bef";
            case 102014:
                return "\u5176\u4ed6\u9519\u8bef\uff0c\u4ea4\u6613\u7ec8\u6b62";
            case 102015:
                return "\u64cd\u4f5c\u7801\u4e0d\u5b58\u5728";
            case 102016:
                return "DOL\u7c7b\u578b\u9519\u8bef";
            case 102017:
                return "\u53c2\u6570\u9519\u8bef";
            case 102018:
                return "EMV\u6d41\u7a0b\u672a\u542f\u52a8";
            case 102019:
                return "\u4ea4\u6613\u6682\u4e0d\u652f\u6301";
            case 102020:
                return "\u4ea4\u6613\u62d2\u7edd";
            case 102021:
                return "EMV\u5f00\u542f\u6d41\u7a0b\u5f02\u5e38";
            case 102022:
                return "EMV\u68c0\u5361\u5f02\u5e38";
            case 102023:
                return "EMV\u5bfc\u5165\u8054\u673a\u4ea4\u6613\u7ed3\u679c\u5f02\u5e38";
            case 102024:
                return "EMV\u9009\u62e9\u5361\u7247\u5e94\u7528\u5f02\u5e38";
            case 102025:
                return "\u7ec8\u7aefAID\u5217\u8868\u4e3a\u7a7a";
            // A separate sub-range starts at 102101 and covers only 102101, 102102 and 102103, one
            // code per card-entry method.
            case 102101:
                return "\u5237\u5361\u9519\u8bef";
            case 102102:
                return "\u63d2\u5361\u9519\u8bef";
            case 102103:
                return "\u6325\u5361\u9519\u8bef";

                /**
                 * 103xxx系列错误
                 * 表示IC 卡设备的错误信息
                 */
            case 103999:
                // 103999 and 103001 return byte-for-byte identical literals, so a caller cannot
                // tell these two codes apart from the message alone.
                return "\u83b7\u53d6IC\u5361\u8bbe\u5907\u5b9e\u4f8b\u5f02\u5e38";
            // The numbered IC-card codes run from 103001 to 103008. Several of them reuse texts
            // found in other blocks, for example 103004 and 108004 share one string.
            case 103001:
                return "\u83b7\u53d6IC\u5361\u8bbe\u5907\u5b9e\u4f8b\u5f02\u5e38";
            case 103002:
                return "\u53c2\u6570\u9519\u8bef";
            case 103003:
                return "\u5361\u7c7b\u578b\u9519\u8bef";
            case 103004:
                return "\u8d85\u65f6";
            case 103005:
                return "\u5361\u7247\u56de\u9001ATR\u9519\u8bef";
            case 103006:
                return "\u672a\u4e0a\u7535";
            case 103007:
                // This message spells out the ISO 7816 status-word check directly: it is returned
                // when the card's SW1 byte is not 0x90 or its SW2 byte is not 0x00.
                return "SW1 != 0x90 \u6216\u8005SW2 != 0x00";
            case 103008:
                return "\u4e0a\u7535\u5931\u8d25";

            /**
             * 104xxx系列错误
             * 表示实体 LED 灯的错误信息
             */
            case 104999:
                // Block 104 defines only its 999 code. Any other 104xxx value, such as 104001,
                // returns the default message.
                return "\u83b7\u53d6LED\u8bbe\u5907\u5b9e\u4f8b\u5f02\u5e38";

            /**
             * 105xxx系列错误
             * 表示磁条卡设备的错误信息
             */
            case 105999:
                return "\u83b7\u53d6\u78c1\u6761\u5361\u8bbe\u5907\u5b9e\u4f8b\u5f02\u5e38";
            // Within block 105 the cases are listed as 105003 before 105001. This ordering is
            // harmless, because a switch matches by value and not by position.
            case 105003:
                return "\u9700\u8981\u91cd\u8bd5";
            case 105001:
                return "\u78c1\u6761\u5361\u8bbe\u5907\u5176\u4ed6\u9519\u8bef";
            case 105002:
                return "\u7a7a\u5361";
            case 105004:
                return "\u78c1\u9053\u6216\u6570\u636e\u6821\u9a8c\u4e0d\u901a\u8fc7";

                 /**
                 * 106xxx系列错误
                 * 表示密码键盘和安全密钥的错误信息
                 */
                 case 106999:
                return "\u83b7\u53d6\u5bc6\u7801\u952e\u76d8\u8bbe\u5907\u5b9e\u4f8b\u5f02\u5e38";
            // The numbered codes in block 106 run from 106001 to 106020 with no gaps between them.
            case 106001:
                return "\u5176\u4ed6\u9519\u8bef";
            case 106002:
                return "\u53c2\u6570\u9519\u8bef";
            case 106003:
                return "\u8d85\u51fa\u5bc6\u94a5\u7684\u4f7f\u7528\u7528\u9014";
            case 106004:
                return "\u8bbe\u5907\u5fd9";
            case 106005:
                return "\u78c1\u9053\u52a0\u5bc6\u6570\u636e\u64cd\u4f5c\u9891\u7e41\uff08\u9632\u7a77\u4e3e\uff09";
            case 106006:
                return "\u7a7a\u95f4\u4e0d\u8db3";
            case 106007:
                return "\u6ca1\u6709\u6307\u5b9a\u7684\u5bc6\u94a5\u5206\u533a";
            case 106008:
                return "\u65e0\u6307\u5b9a\u5bc6\u94a5";
            case 106009:
                return "\u5f53\u524d\u4e0b\u88c5\u7684\u5bc6\u94a5\u4e0e\u8bbe\u5907\u4e2d\u5df2\u5b58\u5728\u7684\u5bc6\u94a5\u76f8\u540c\uff0c\u7981\u6b62\u4e0b\u88c5";
            case 106010:
                return "\u8f93\u5bc6\u8d85\u65f6";
            case 106011:
                return "\u5f53\u524d\u5bc6\u7801\u952e\u76d8\u7248\u672c\u4e0d\u652f\u6301";
            case 106012:
                return "\u4e0b\u88c5\u4e3b\u5bc6\u94a5\u9519\u8bef";
            case 106013:
                return "\u4e0b\u88c5\u5de5\u4f5c\u5bc6\u94a5\u9519\u8bef";
            case 106014:
                return "\u4e0b\u88c5TEK\u9519\u8bef";
            case 106015:
                return "\u8bbe\u5907\u4e0d\u652f\u6301TUSN";
            case 106016:
                return "\u8ba1\u7b97MAC\u5f02\u5e38";
            case 106017:
                return "\u52a0\u5bc6\u78c1\u9053\u6570\u636e\u5f02\u5e38";
            case 106018:
                return "\u83b7\u53d6TUSN\u5f02\u5e38";
            case 106019:
                return "\u83b7\u53d6\u8054\u673aPIN\u5f02\u5e38";
            case 106020:
                return "\u8131\u673aPIN\u9a8c\u8bc1\u5f02\u5e38";

                /**
                 * 107xxx系列错误
                 * 表示打印机的错误信息
                 */
            case 107999:
                return "\u83b7\u53d6IC\u5361\u8bbe\u5907\u5b9e\u4f8b\u5f02\u5e38";
            // The printer block has numbered codes 107001 to 107009. Its 999 case reuses the same
            // literal as 103999.
            case 107001:
                return "\u7535\u91cf\u8fc7\u4f4e";
            case 107002:
                return "\u5361\u7eb8";
            case 107003:
                return "\u7f3a\u7eb8";
            case 107004:
                return "\u786c\u4ef6\u9519\u8bef";
            case 107005:
                return "\u6253\u5370\u673a\u8fc7\u70ed";
            case 107006:
                return "\u7f13\u51b2\u6a21\u5f0f\u4e0b\u6240\u64cd\u4f5c\u7684\u4f4d\u7f6e\u8d85\u51fa\u8303\u56f4";
            case 107007:
                return "\u6253\u5370\u673a\u6b63\u5728\u5de5\u4f5c";
            case 107008:
                return "\u5176\u4ed6\u9519\u8bef";
            case 107009:
                return "\u5f85\u6253\u5370\u6570\u636e\u5f02\u5e38";

            /**
             * 108xxx系列错误
             * 表示非接射频的错误信息
             */
            case 108999:
                return "\u83b7\u53d6\u78c1\u6761\u5361\u8bbe\u5907\u5b9e\u4f8b\u5f02\u5e38";
            // The numbered codes in block 108 mirror the layout of block 103 for the lower
            // numbers. 108002 to 108005 return the same literals as 103002 to 103005.
            case 108001:
                return "\u5176\u4ed6\u9519\u8bef";
            case 108002:
                return "\u53c2\u6570\u9519\u8bef";
            case 108003:
                return "\u5361\u7c7b\u578b\u9519\u8bef";
            case 108004:
                return "\u8d85\u65f6";
            case 108005:
                return "\u5361\u7247\u56de\u9001ATR\u9519\u8bef";
            case 108006:
                return "\u672a\u6fc0\u6d3b";
            case 108007:
                return "\u5361\u7247\u8fd4\u56de\u6570\u636e\u4e0d\u7b26\u5408\u89c4\u8303";
            case 108008:
                return "\u6fc0\u6d3b\u5931\u8d25";
            case 108009:
                return "\u611f\u5e94\u533a\u5b58\u5728\u591a\u5f20\u5361";

            /**
             * 109xxx系列错误
             * 表示扫码摄像头的错误信息
             */
            case 109999:
                return "\u83b7\u53d6IC\u5361\u8bbe\u5907\u5b9e\u4f8b\u5f02\u5e38";
            case 109001:
                return "\u5df2\u7ecf\u521d\u59cb\u5316";
            case 109002:
                return "\u521d\u59cb\u5316\u626b\u7801\u6a21\u7ec4\u5931\u8d25";
            case 109003:
                return "\u521d\u59cb\u5316\u89e3\u7801\u5e93\u5931\u8d25";
            case 109004:
                return "\u89e3\u7801\u5931\u8d25";
            case 109005:
                return "License\u8ba4\u8bc1\u5931\u8d25";
            case 109006:
                return "\u6253\u5f00\u6444\u50cf\u5934\u5931\u8d25";

            /**
             * 110xxx系列错误
             */
            case 110999:
                return "\u83b7\u53d6IC\u5361\u8bbe\u5907\u5b9e\u4f8b\u5f02\u5e38";
            case 110001:
                return "\u5176\u4ed6\u9519\u8bef";
            case 110002:
                return "\u53c2\u6570\u9519\u8bef";
            case 110003:
                return "\u8d85\u65f6";
            case 110004:
                return "\u8bbe\u5907\u4e0d\u5b58\u5728\u6216\u65e0\u6cd5\u4f7f\u7528";

            /**
             * 111xxx系列错误
             * 表示解码器的错误信息
             */
            case 111999:
                // Block 111 contains only its 999 code. Any other 111xxx value falls through to
                // the default message.
                return "\u83b7\u53d6\u89e3\u7801\u5668\u8bbe\u5907\u5b9e\u4f8b\u5f02\u5e38";

            /**
             * 113xxx系列错误
             * 表示蜂鸣器的错误信息
             */
            case 113999:
                // The 113 block is listed before the 112 block. Listing order changes nothing,
                // because each case is matched on its exact value.
                return "\u83b7\u53d6\u8702\u9e23\u5668\u8bbe\u5907\u5b9e\u4f8b\u5f02\u5e38";

            /**
             * 112xxx系列错误
             * 表示系统设备的错误信息
             */
            case 112999:
                return "\u83b7\u53d6\u7cfb\u7edf\u8bbe\u5907\u5b9e\u4f8b\u5f02\u5e38";

            // This branch handles every code not listed above, including 0, negative numbers,
            // unlisted codes inside a known block, and unknown prefixes. The method therefore
            // never returns null unless a patch does.
            default:
                return "\u672a\u77e5\u9519\u8bef";

        }
    }

}
