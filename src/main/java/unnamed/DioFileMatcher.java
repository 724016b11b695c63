/*
 * Declares a test that reports whether two DioFile values match.
 */
package unnamed;

import com.meituan.dio.easy.DioFile;

public interface DioFileMatcher {

  boolean matches(DioFile file1, DioFile file2);
}
