package unnamed;

import com.dianping.nvtunnelkit.conn.ConnectionConfig;

import java.io.IOException;
import java.net.SocketAddress;
import java.nio.ByteBuffer;

import org.json.JSONObject;

/**
 * 通道连接接口
 */
public interface TunnelConnection {

    /**
     * Callbacks that a connection delivers to the listener attached through setListener.
     */
    interface ConnectionListener2{
        // 连接状态改变通知
        void onConnectionChanged(boolean connected);

        // 获取连接信息
        ConnectionConfig getConnectionConfig();

        // 错误通知
        void onError(Throwable e);

        void onMessage(String s);

        void onStatus(int value);
    }

    /**
     * Opens a connection to the given address under identifier id and may throw IOException.
     */
    void connect(long id, SocketAddress socketAddress) throws IOException;
    /**
     * 设置连接监听器
     *
     * @param listener 连接监听器
     */
    void setListener(ConnectionListener2 listener);

    /**
     * 向指定地址发送数据
     *
     * @param id 标识
     * @param address 目标地址
     * @param buffer 待发送的缓冲区
     */
    void sendTo(long id, SocketAddress address, ByteBuffer buffer) throws IOException;

    /**
     * 写入数据
     * @param buffer 待发送的缓冲区
     * @return 写入结果
     * @throws IOException
     */
    int write(ByteBuffer buffer) throws IOException;

    /**
     * 读取数据
     * @param buffer 接收缓冲区
     * @param length 长度
     * @return 读取结果
     * @throws IOException
     */
    int readBuffer(ByteBuffer buffer, int length) throws IOException;

    /**
     * 获取描述信息
     * @return 描述信息
     */
    String getDescription();
    /**
     * 是否连接成功
     * @return 是否连接成功
     */
    boolean isConnected();

    /***
     * 转换为json对象
     */
    JSONObject toJson();
    /**
     * 关闭连接
     */
    void close() throws IOException;

    void setMode(int mode);

    String describeCode(int code);
}
