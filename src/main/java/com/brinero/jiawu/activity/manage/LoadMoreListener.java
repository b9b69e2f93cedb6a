/*
 * Triggers the next page fetch for the recharge and spending list, unless the list has flagged
 * that no more data exists.
 */
package com.brinero.jiawu.activity.manage;

import com.brinero.jiawu.overall.view.OnActionListener;

class LoadMoreListener
  implements OnActionListener
{
  final ManageUserRechargeSpendingList list;

  LoadMoreListener(ManageUserRechargeSpendingList paramManageUserRechargeSpendingList)
  {
    this.list = paramManageUserRechargeSpendingList;
  }

  @Override
  public void onAction()
  {
    if (!this.list.noMoreData)
    {
      ManageUserRechargeSpendingList localManageUserRechargeSpendingList = this.list;
      // Post-increment: with listType 2, fetchRecords gets 2 and listType becomes 3.
      int j = this.list.listType;
      this.list.listType = (j + 1);
      localManageUserRechargeSpendingList.fetchRecords(j, this.list.pageSize);
    }
  }
}
