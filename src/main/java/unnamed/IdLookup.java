package unnamed;

/**
 * IdLookup maps a group and an index to a channel key or id.
 */
public class IdLookup {
  /**
   * getChannelKey returns the channel key for the given group and index. An unknown group
   * returns "", and any index other than 0 or 1 returns the group's last key.
   */
  public static String getChannelKey(int group, int index) {
    if (group == 1) {
      if (index == 0) {
        return "c_urq7mieh";
      } else if (index == 1) {
        return "c_fas57u0t";
      } else {
        return "c_r9unl5q4";
      }
    } else if (group == 2) {
      if (index == 0) {
        return "c_zcfttpbk";
      } else if (index == 1) {
        return "c_f67equv8";
      } else {
        return "c_pgewb66i";
      }
    } else {
      return "";
    }
  }

  /**
   * Uses the same branching as getChannelKey, so each id pairs with the key at the same group and
   * index. An unknown group gives "", and an index other than 0 or 1 gives the group's last id.
   */
  public static String getChannelId(int group, int index) {
    if (group == 1) {
      if (index == 0) {
        return "40629561";
      } else if (index == 1) {
        return "40629565";
      } else {
        return "40629573";
      }
    } else if (group == 2) {
      if (index == 0) {
        return "40629587";
      } else if (index == 1) {
        return "40629592";
      } else {
        return "40629595";
      }
    } else {
      return "";
    }
  }
}
