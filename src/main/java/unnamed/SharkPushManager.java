/*
 * Singleton that registers command strings with the shark push client and routes each received
 * payload, by its command, to ImMessageDispatcher. Message payloads carrying an id also fire the
 * listener, which feeds an RxJava stream built in the constructor that passes ApiCacheManager's
 * data source to requestSender at most once per two-second window. The command fields are read
 * when a payload arrives, so set them before matching payloads come in.
 */
package unnamed;

import android.text.TextUtils;
import unnamed.SharkPushManager.Listener;

import com.dianping.models.ImMessageData;
import com.dianping.networklog.Logan;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class SharkPushManager {
    private static final String TAG;

    static {
        com.meituan.android.paladin.a.c(-1912741236532132715L);
        TAG = SharkPushManager.class.getSimpleName();
    }

    /**
     * Each set*Command call overwrites this, so it holds only the id from the latest registration.
     */
    private int registerId;

    Listener listener;

    /**
     * On subscribe, installs a listener that emits one item per trigger while still subscribed;
     * this is the source the constructor throttles.
     */
    private class ThrottledSender implements Observable.OnSubscribe<Void> {

        @Override
        public void call(final Subscriber<? super Void> subscriber) {
            final Listener listener = new Listener() {
                @Override
                public void onTrigger() {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(null);
                    }
                }
            };
            setListener(listener);
        }
    }

    ChatMessageSender requestSender;

    private String pushCommand;

    private String chatCommand;

    private String textCommand;

    private String rawCommand;

    private SharkPushManager() {
        requestSender = new ImChatApiImpl();
        // throttleLast keeps only the last trigger of each 2000 ms window: triggers at 0.1 s, 0.5
        // s and 1.8 s give one dispatchRequest near 2 s, on RxJava's default computation
        // scheduler.
        Observable.create(new ThrottledSender())
                .throttleLast(2000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void v) {
                        dispatchRequest();
                    }
                });
    }

    private void dispatchRequest(){
        // Nothing is sent while ApiCacheManager has no data source.
        BusinessCardCallback cardCallback = ApiCacheManager.getInstance().getDataSource();
        if (cardCallback != null){
            requestSender.resendMessage(cardCallback);
        }
    }

    /**
     * Each set*Command stores its command for routing and registers a new PushReceiver; all
     * receivers share this manager's fields.
     */
    public void setRawCommand(String cmd) {
        rawCommand = cmd;
        PushReceiver receiver = new PushReceiver();
        Logan.w("SharkPusher register cmd:" + cmd, 3);
        registerId = com.dianping.sharkpush.a.g(cmd, receiver);
    }

    public void setTextCommand(String textCmd) {
        textCommand = textCmd;
        PushReceiver receiver = new PushReceiver();
        Logan.w("SharkPusher register cmd:" + textCmd, 3);
        registerId = com.dianping.sharkpush.a.g(textCmd, receiver);
    }

    public void setPushCommand(String cmd) {
        pushCommand = cmd;
        PushReceiver receiver = new PushReceiver();
        Logan.w("SharkPusher register cmd:" + cmd, 3);
        registerId = com.dianping.sharkpush.a.g(cmd, receiver);
    }


    public void setChatCommand(String cmd){
        chatCommand = cmd;
        PushReceiver receiver = new PushReceiver();
        Logan.w("SharkPusher register cmd:" + cmd, 3);
        registerId = com.dianping.sharkpush.a.g(cmd, receiver);
    }

    private class PushReceiver implements com.dianping.sharkpush.c.a {

        @Override
        public void onReceive(String type, byte[] data) {
            String string = new String(data);
            if (TextUtils.isEmpty(string)) {
                return;
            }
            Logan.w("SharkPusher received msg:" + string, 3);

            // A command never set stays null and equals(null) is false, so its branch never
            // matches; if push and chat commands are equal, the push branch wins.
            if (type.equals(pushCommand) || type.equals(chatCommand)) {
                ImMessageData message = ImMessageParser.parseMessage(string);
                // Payloads without a message id are dropped before the listener fires, so they
                // never count toward the throttled request.
                if (TextUtils.isEmpty(message.messageIdStr)){
                    return;
                }
                if (listener != null) {

                    listener.onTrigger();
                }
                if (type.equals(pushCommand)) {
                    ImMessageDispatcher.getInstance().notifyReceive(message);
                } else if (type.equals(chatCommand)) {
                    ImMessageDispatcher.getInstance().notifyRefresh(message);
                }


            } else if (type.equals(textCommand)) {
                // Text and raw commands pass the string on without parsing it.
                ImMessageDispatcher.getInstance().notifyRead(string);
            } else if (type.equals(rawCommand)) {
                ImMessageDispatcher.getInstance().notifyStateSync(string);
            }
        }

        @Override
        public void onError(String type, int code, String msg) {
            if (type.equals(chatCommand) || type.equals(pushCommand)) {
                // Errors on the message commands are not handled further.
            }
        }
    }

    private static class InstanceHolder {
        private static SharkPushManager instance = new SharkPushManager();

        public static SharkPushManager getInstance() {
            return instance;
        }
    }

    public static SharkPushManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Only one listener is kept; a later call replaces the one the throttled stream installed.
     */
    void setListener(Listener listener) {
        this.listener = listener;
    }

    interface Listener{
        void onTrigger();
    }

}
