/*
 * Turns chat messages and timestamps into short display strings. describeMessage picks preview
 * text from the message type, then applies a status override. formatMessageTime shortens a
 * formatted date depending on how close it is to the current date. Both methods are static and
 * keep no state. If PatchProxy reports support for a call, its dispatched result is returned
 * instead of running the body.
 */
package unnamed;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.message.bean.EmotionMessage;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.imui.common.processors.MarkupParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ChatMessageUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(-5501937370065759921L);
    }
    /**
     * Null messages and unlisted types give an empty string. Type 1 gives the markup-parsed text
     * and type 11 the emotion's name, each only when the object is the matching subclass; the
     * other listed types give fixed bracketed labels.
     */
    public static CharSequence describeMessage(IMMessage message){
        if (PatchProxy.isSupport(new Object[]{message}, null, changeQuickRedirect, 10540842)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{message}, null, changeQuickRedirect, 10540842);
        }
        CharSequence obj = "";
        if (message != null) {
            switch (message.getMsgType()) {
                case 1:
                    if (message instanceof TextMessage) {
                        TextMessage msg = (TextMessage) message;
                        obj = new MarkupParser().parse(msg.getText());
                    }
                    break;
                case 4:
                    obj = "[图片]";
                    break;
                case 2:
                    obj = "[语音]";
                    break;
                case 10:
                    obj = "[名片]";
                    break;
                case 9:
                    obj = "[位置]";
                    break;
                case 5:
                    obj = "[日历事件]";
                    break;
                case 8:
                    obj = "[文件]";
                    break;
                case 11:
                    if (message instanceof EmotionMessage) {
                        EmotionMessage msg = (EmotionMessage) message;
                        obj = msg.getName();
                    }
                    break;
                case 6:
                    obj = "[网页链接]";
                    break;
            }
            //发送失败的消息统一显示为发送失败
            if (message.getMsgStatus() == 4) {
                // Checked after the switch, so status 4 replaces any type-based text, including
                // text for unlisted types.
                obj = "[发送失败]";
            }
        }
        return obj;
    }


//    消息时间的显示格式
    public static String formatMessageTime(long timeStamp) {
        if (PatchProxy.isSupport(new Object[]{timeStamp}, null, changeQuickRedirect, 1344880)) {
            return (String) PatchProxy.accessDispatch(new Object[]{timeStamp}, null, changeQuickRedirect, 1344880);
        }
        // The full timestamp is formatted once in the default time zone, and the branches below
        // cut it down. API 24 and up use the display-category locale.
        SimpleDateFormat dtFormat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault(Locale.Category.DISPLAY))
                : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        Date msgDate = new Date(timeStamp);
        Date nowDate = new Date(System.currentTimeMillis());
        String result = dtFormat.format(msgDate);
        // A different year keeps only the date part before the space, e.g. "2021-11-02 09:30"
        // gives "2021-11-02".
        if(msgDate.getYear() != nowDate.getYear()){
            result = result.substring(0,result.indexOf(" "));
        }else if(msgDate.getMonth()== nowDate.getMonth()&&msgDate.getDate()==nowDate.getDate()){//当天
            // Same year, month and day keeps only the time after the space, e.g. "14:07".
            result = result.substring(result.indexOf(" ")+1);
        }else {
            // Same year but another day keeps the fixed offsets 5–7 and 8–10 of the yyyy-MM-dd
            // text, so "2024-03-05 14:07" gives "03-05".
            result = result.substring(5, 7) + "-" + result.substring(8, 10);
        }
        return result;
    }


}
