package unnamed;

import java.io.OutputStream;

public interface StreamSerializer<T> {

  /**
   * Write a given <T> data to output stream.
   */
  boolean serialize(T data, OutputStream out);

  /**
   * Identifier of this serializer, set by each implementation.
   */
  String getId();

}
