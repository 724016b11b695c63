/*
 * Supplies the two listeners a LAN server needs: one builds data snapshots and one handles client
 * actions.
 */
package com.dianping.horai.utils.multilogin;

import com.dianping.horai.utils.lannet.business.OnDataListener;
import com.dianping.horai.utils.lannet.business.OnServerHandleActionListener;

public interface IMultiLoginConfig {

    OnDataListener getOnDataListener();

    OnServerHandleActionListener getOnServerHandleActionListener();


}
