/*
 * Encodes a sequence-numbered payload to a string and exposes encoder settings.
 */
package unnamed;

public interface DataEncoder {

  public ByteResult getSettings();

  public String encode(
      int sequence,
      boolean hasSegKey,
      byte[] payload)
      throws Exception;
}
