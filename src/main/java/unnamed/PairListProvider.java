/*
 * Supplies a list of pairs, each binding a string to an ActionHandler.
 */
package unnamed;

import android.util.Pair;

import java.util.List;

public interface PairListProvider {
  List<Pair<String, ActionHandler>> getEntries();
}
