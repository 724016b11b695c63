/*
 * Callback taking a ChatMessage together with a MessageSendListener.
 */
package unnamed;

public interface TaskCallback3 {
    void handle(ChatMessage chatMessage, MessageSendListener listener);

}
