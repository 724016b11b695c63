package dianping.com.nvlinker.stub;

/**
 * Receives the shark pushes of one command: each push's payload, or the error the push channel
 * reports for the command.
 */
public interface ISharkPushReceiver {

    void onReceive(String cmd, byte[] data);

    void onError(String cmd, int errorType, String errorMsg);
}
