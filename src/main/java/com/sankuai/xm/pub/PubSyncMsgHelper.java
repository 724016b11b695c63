/*
 * Turns public-account messages returned by a sync into stored, displayed ones. pullSyncMsg
 * schedules a SyncPubMsgTask, and onSyncMsg takes a synced list: it acks messages already in the
 * message table, gives new ones a status, a flag and local file paths, then queues their batch
 * insert, chat-list updates and the receive callback on PubWorker. updateChatList keeps the newest
 * message per account and peer before queuing the chat-list writes and the listener notification.
 * mPubMgr, given at construction, supplies the folders, ack, download and listener.
 */
package com.sankuai.xm.pub;

import com.sankuai.xm.login.LoginMyInfo;
import com.sankuai.xm.protobase.utils.AsyncExecutor;
import com.sankuai.xm.pub.data.PubMsgInfo;
import com.sankuai.xm.pub.db.DBService;
import com.sankuai.xm.pub.db.task.DBBatchAddMsgTask;
import com.sankuai.xm.pub.db.task.DBUpdateChatlistByOffLineMsgTask;
import com.sankuai.xm.pub.http.task.SyncPubMsgTask;
import com.sankuai.xm.pub.task.CBOnRecvMessageTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PubSyncMsgHelper
{
	PubMgr mPubMgr = null;

	public PubSyncMsgHelper(PubMgr pubMgr)
	{
		mPubMgr = pubMgr;
	}

	/**
	 * Reads the app id and cookie from the login state on each call, and hands counter to the task
	 * unchanged; the task runs only after the 3000 delay given to postDelay.
	 */
	public void pullSyncMsg(long counter)
    {
		short appId = LoginMyInfo.getInstance().getAppId();
		String cookie = LoginMyInfo.getInstance().getCookie();

		SyncPubMsgTask task = new SyncPubMsgTask(mPubMgr, counter, appId, 1, 0, 0, 200, cookie);
        AsyncExecutor.getInstance().postDelay(task, 3000);
    }

	//同步回来的消息数据
    public void onSyncMsg(ArrayList<PubMsgInfo> msgList)
	{
		ArrayList<PubMsgInfo> msgListAdd = new ArrayList<PubMsgInfo>();

		// ack的消息
		ArrayList<Long> msgListAck = new ArrayList<Long>();

		// A message whose uuid is already in the message table is not stored again; only its msgId
		// is collected for the ack.
		for (PubMsgInfo info : msgList)
		{
			// 查询消息是否存在
			PubMsgInfo msg = DBService.getInstance().getMsgTable().getMsg(info.msgUuid);
			if (msg == null)
			{
				msgListAdd.add(info);
			}
			else
			{
				msgListAck.add(info.msgId);
			}
		}

		// ack消息
		if (!msgListAck.isEmpty())
		{
			mPubMgr.ackSyncPubMsgs(msgListAck, false);
		}

		for (PubMsgInfo info : msgListAdd)
		{
			// Every new message gets the same fileStatus and flag before its path is rewritten;
			// the msgtype 8 case sets fileStatus again to the same value.
			info.fileStatus = 11;
			info.flag = 4095;
			
			// Local names come from the uuid's last path part, so a uuid of "a/b/x" with msgtype 4
			// gives x.jpg, x_thumbnail.jpg and x_normal.jpg under the image folder.
			String uuid = baseName(info.msgUuid);

	        // Messages of any other msgtype keep their content unchanged.
	        switch (info.msgtype)
	        {
		        case 4:
		            String filename = "" + uuid + ".jpg";
		            info.content = mPubMgr.getImgFolder() + filename;

		            info.reserve_string1 = mPubMgr.getImgFolder() + uuid + "_thumbnail.jpg";
		            info.reserve_string2 = mPubMgr.getImgFolder() + uuid + "_normal.jpg";
		            break;

		        case 2:
		            String filename2 = "" + uuid + ".amr";
		            info.content = mPubMgr.getVmFolder() + filename2;
		            break;

		        case 8:
		            info.fileStatus = 11;
		            // Prefixes the base name with the stamp, so sstamp 1700 and content_reserve1
		            // "d/r.pdf" give the file folder plus "1700-r.pdf".
		            info.content = mPubMgr.getFileFolder() + Long.toString(info.sstamp)+ "-" + baseName(info.content_reserve1);
		            break;
	        }
		}

		// 处理msgListAdd里的数据
		if (!msgListAdd.isEmpty())
		{
			// The insert is queued on PubWorker and marked as coming from a sync ack; the
			// chat-list and callback work below is queued after it rather than waiting for it.
			DBBatchAddMsgTask cbTask = new DBBatchAddMsgTask(msgListAdd, mPubMgr, true);
			// 指示消息来自ack
			cbTask.setIsSyncMsgAck(true);
			PubWorker.getInstance().post(cbTask);
		}

		// 更新chatlist信息
		updateChatList(msgListAdd);

		// 回调上层接口新消息到来
		ArrayList<PubMessage> list = new ArrayList<PubMessage>();
		for (PubMsgInfo i : msgListAdd)
		{
			PubMessage m = PubMsgHelper.msgInfo2IMMessage(i);
			list.add(m);
		}

        CBOnRecvMessageTask task = new CBOnRecvMessageTask(mPubMgr, list);
        PubWorker.getInstance().post(task);

		// Downloads happen only when PubMgr has auto-download on, and only for the new messages.
		if (mPubMgr.getAutoDownload())
		{
			mPubMgr.download(msgListAdd);
		}
	}

	/**
	 * Returns the last path part, so "a/b/c.jpg" gives "c.jpg"; null is returned as null.
	 */
	private static String baseName(String name)
	{
		return name == null ? null : new File(name).getName();
	}

	public void updateChatList(ArrayList<PubMsgInfo> list)
	{
		// A null or empty list queues no chat-list work and no listener call.
		if (list == null || list.isEmpty())
		{
			return;
		}

		// pubUid:peerUid:[msgInfo]
		final HashMap<Long, HashMap<Long, SyncMsg>> mapTable = new HashMap<Long, HashMap<Long, SyncMsg>>();

		for (PubMsgInfo info : list)
		{
			long pubUid = info.pubUid;
			long peerUid = info.peerUid;

			// Groups messages by pubUid, then peerUid, so each pair gets exactly one chat-list
			// update.
			if (mapTable.containsKey(pubUid) && mapTable.get(pubUid).containsKey(peerUid))
			{
				SyncMsg sMsg = mapTable.get(pubUid).get(peerUid);
				// Keeps the message with the larger sstamp; on equal stamps the first one seen
				// stays, so stamps 5 then 7 keep the second, 5 then 5 keep the first.
				if (sMsg.info.sstamp < info.sstamp)
				{
					sMsg.info = null;
					sMsg.info = info;
				}
				// Unread is always zero here, so chat-list updates from a sync add no unread
				// count.
				sMsg.unread = 0;
			}
			else
			{
				SyncMsg sMsg = new SyncMsg();
				sMsg.pubUid = info.pubUid;
				sMsg.peerUid = info.peerUid;
				sMsg.info = info;
				sMsg.unread = 0;

				HashMap<Long, SyncMsg> peerMap = mapTable.get(pubUid);
				if (peerMap == null)
				{
					peerMap = new HashMap<Long, SyncMsg>();
					mapTable.put(pubUid, peerMap);
				}
	            peerMap.put(peerUid, sMsg);
			}
		}

		// pubUid:[peerUid]
		final HashMap<Long, Set<Long>> chatListTable = new HashMap<Long, Set<Long>>();

		// update chatlist table
		for (Map.Entry<Long, HashMap<Long, SyncMsg>> pub : mapTable.entrySet())
		{
			HashMap<Long, SyncMsg> peerTable = pub.getValue();
			Set<Long> peerSet = peerTable.keySet();
			// The key set is a view of peerTable, which is not changed after this point, so the
			// runnable sees exactly these peers.
			chatListTable.put(pub.getKey(), peerSet);

			for (Map.Entry<Long, SyncMsg> peer: peerTable.entrySet())
			{
				SyncMsg sMsg = peer.getValue();
				// One update task per pair, carrying that pair's newest message.
				DBUpdateChatlistByOffLineMsgTask cbTask = new DBUpdateChatlistByOffLineMsgTask(sMsg.info, sMsg.unread);
				PubWorker.getInstance().post(cbTask);
			}
		}

		// Posted after all the update tasks; it builds PubChatList entries for just the synced
		// pairs and passes them to the SDK listener.
		Runnable task = new Runnable() {

            @Override
            public void run()
            {
                ArrayList<PubChatList> chatlistArray = mPubMgr.getChatLists(chatListTable);
                // 回调chatlist 的数据
                mPubMgr.getSDK().getListener().onChatListChange(chatlistArray);
            }
        };

		PubWorker.getInstance().post(task);
	}

	/**
	 * Per-pair accumulator used only inside updateChatList.
	 */
	class SyncMsg
	{
		public long pubUid = 0;			// 公共账户
		public long peerUid = 0; 		// 用户or群
		public int unread = 0;			// 未读数量
		public PubMsgInfo info = null;
	}
}
