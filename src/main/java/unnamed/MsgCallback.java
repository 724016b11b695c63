/*
 * Callback contract through which a received SimpleMsg is handed to a listener.
 */
package unnamed;

import com.dianping.model.SimpleMsg;

public interface MsgCallback {

  void onMsgReceived(SimpleMsg smsg);
}
