package unnamed;

/**
 * A single-method callback that receives a ChatMessage and a MessageSendListener.
 */
public interface ResultCallback52 {
    void onResult(ChatMessage chatMessage, MessageSendListener messageSendListener);
}
