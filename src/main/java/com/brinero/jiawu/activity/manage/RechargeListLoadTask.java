/*
 * Fetches one page of records into the list's items in the background, then sends 1 when items
 * were returned or 3 when the loader returned null.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Message;

import com.brinero.jiawu.overall.conf.Apps;

class RechargeListLoadTask
  implements Runnable
{
  final ManageUserRechargeSpendingList list;
  private final int pageIndex;
  private final int pageSize;

  RechargeListLoadTask(ManageUserRechargeSpendingList paramManageUserRechargeSpendingList, int paramInt1, int paramInt2)
  {
    this.list = paramManageUserRechargeSpendingList;
    this.pageIndex = paramInt1;
    this.pageSize = paramInt2;
  }

  public void run()
  {
    // items is replaced, not appended, and it is written before the message so the handler reads
    // the new value.
    this.list.items = this.list.loader.loadProducts(Apps.avatarUrl, this.pageIndex, this.pageSize);
    Message localMessage = new Message();
    if (this.list.items != null)
      localMessage.what = 1;
    else
      localMessage.what = 3;
    this.list.handler.sendMessage(localMessage);
  }
}
