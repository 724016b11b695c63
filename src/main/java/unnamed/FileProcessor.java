package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * Handles one file per call and may throw IOException.
 */
public interface FileProcessor {

  /**
   * Process the specified file.
   * @param file the file to process
   * @throws IOException if a problem occurs
   */
  void process(File file) throws IOException;
}
