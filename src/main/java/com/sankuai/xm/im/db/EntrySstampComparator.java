/*
 * Orders map entries by the sstamp of each MsgInfo value, with the larger sstamp first; compare
 * never reads the stored table.
 */
package com.sankuai.xm.im.db;

import com.sankuai.xm.im.data.MsgInfo;

import java.util.Comparator;
import java.util.Map;

class EntrySstampComparator implements
		Comparator<Map.Entry<String, MsgInfo>>
{
	final DBService.ITable grpMsgTable;

	EntrySstampComparator(DBService.ITable grpMsgTable)
	{
		this.grpMsgTable = grpMsgTable;
	}

	@Override
	public int compare(Map.Entry<String, MsgInfo> arg0,
			Map.Entry<String, MsgInfo> arg1)
	{
		long v0 = arg0.getValue().sstamp;
		long v1 = arg1.getValue().sstamp;

		//按照sstamp降序
		long v = v1-v0;
		int iret = 0;

		// Only the sign of v counts: v0=5 and v1=9 give v=4 and a result of 1, so arg1 sorts
		// first.
		if(v > 0)
			iret = 1;
		else if(v < 0)
			iret = -1;
		else
			iret = 0;

		return iret;
	}
}
