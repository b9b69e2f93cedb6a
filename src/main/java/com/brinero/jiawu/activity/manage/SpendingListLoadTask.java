/*
 * Fetches one page into the list's newItems in the background, then sends 4 when records were
 * returned or 5 when the loader returned null.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Message;

import com.brinero.jiawu.overall.conf.Apps;

class SpendingListLoadTask
  implements Runnable
{
  final ManageUserRechargeSpendingList list;
  private final int pageIndex;
  private final int pageSize;

  SpendingListLoadTask(ManageUserRechargeSpendingList paramManageUserRechargeSpendingList, int paramInt1, int paramInt2)
  {
    this.list = paramManageUserRechargeSpendingList;
    this.pageIndex = paramInt1;
    this.pageSize = paramInt2;
  }

  public void run()
  {
    this.list.newItems = this.list.loader.loadProducts(Apps.avatarUrl, this.pageIndex, this.pageSize);
    Message localMessage = new Message();
    // Codes 4 and 5 differ from RechargeListLoadTask's 1 and 3, so the handler can tell which
    // field was filled.
    if (this.list.newItems != null)
      localMessage.what = 4;
    else
      localMessage.what = 5;
    this.list.handler.sendMessage(localMessage);
  }
}
