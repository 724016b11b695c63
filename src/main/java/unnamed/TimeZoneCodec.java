package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.TimeZone;

/**
 * 时区编解码器
 */
public class TimeZoneCodec implements ObjectSerializer, Deserializer2 {
    /**
     * 时区编解码器实例
     */
    public static final TimeZoneCodec INSTANCE = new TimeZoneCodec();

    /**
     * 序列化时区
     *
     * @param serializer 序列化器
     * @param object     对象
     * @param fieldName  字段名称
     * @param fieldType  字段类型
     */
    @Override
    public void write(JsonSerializer3 serializer, Object object, Object fieldName, Type fieldType) throws IOException {
        // A null time zone writes null. Otherwise only the zone ID is written, for example
        // "Asia/Shanghai".
        if (object == null) {
            // 如果对象为空，进行空值处理
            serializer.writeNull();
            return;
        }
        TimeZone timeZone = (TimeZone) object;
        // 输出时区
        serializer.write(timeZone.getID());
    }

    /**
     * 反序列化方法：将JSON字符串解析为TimeZone对象
     *
     * @param parser    解析器，用于读取JSON数据
     * @param type      目标类型（此处未使用，假设已知类型为TimeZone）
     * @param fieldName 字段名称（未使用，因为这里只是直接将整个JSON字符串解析为TimeZone）
     * @return 返回解析后的TimeZone对象，解析出的值为null时返回null
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T deserialize(JsonParser2 parser, Type type, Object fieldName) {
        // 从解析器中获取值，即TimeZone的标识符
        Object objVal = parser.parse();

        // 如果标识符为null，直接返回null
        if (objVal == null) {
            return null;
        }

        // 将标识符转换为TimeZone对象，并进行类型转换后返回
        // 使用TimeZone.getTimeZone方法根据给定的标识符获取时区对象
        return (T) TimeZone.getTimeZone((String) objVal);
    }


    /**
     * @return 固定返回4
     */
    @Override
    public int getVersion() {
        return 4;
    }
}
