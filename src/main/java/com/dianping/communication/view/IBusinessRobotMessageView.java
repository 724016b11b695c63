/*
 * Declares one callback that hands a robot message list, its view id, title, and back and transfer
 * options to a view.
 */
package com.dianping.communication.view;

import com.dianping.parrot.kit.album.entity.RobotMessageModel;

import java.util.List;

public interface IBusinessRobotMessageView {
    void freshRobotMessage(List<RobotMessageModel> list, String viewId, String title, boolean canBack, String backTitle, boolean isTransfer, String transText);
}
