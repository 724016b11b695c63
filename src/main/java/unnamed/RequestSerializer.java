/*
 * Turns RequestData2 into bytes and exposes the ByteResult body factory.
 */
package unnamed;

public interface RequestSerializer {

    ByteResult getBodyFactory();

    byte[] serialize(RequestData2 requestData, boolean isReturnUnModified) throws Exception;

}
