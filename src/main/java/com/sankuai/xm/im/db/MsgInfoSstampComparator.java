/*
 * Orders MsgInfo objects by sstamp, with the larger first; compare never uses the stored table.
 */
package com.sankuai.xm.im.db;

import com.sankuai.xm.im.data.MsgInfo;

import java.util.Comparator;

class MsgInfoSstampComparator implements Comparator<MsgInfo>
{
	final DBService.ITable grpMsgTable;

	MsgInfoSstampComparator(DBService.ITable grpMsgTable)
	{
		this.grpMsgTable = grpMsgTable;
	}

	// 自定义接口，定义排序规则
	public int compare(MsgInfo arg0, MsgInfo arg1)
	{    
		// For example, a0=3 and a1=7 return 1, which places arg1 before arg0.
		long a0 = arg0.sstamp;
		long a1 = arg1.sstamp;

		// 按sstamp从大到小排序
		if (a0 < a1)
			return 1;
		else if (a0 == a1)
			return 0;
		else
			return -1;
	}
}
