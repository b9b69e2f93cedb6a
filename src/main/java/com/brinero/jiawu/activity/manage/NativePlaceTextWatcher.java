/*
 * Re-checks the native-place field on each edit and enables the release control only while the
 * text passes CommonUtils.matchesPatternC.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.ToastUtil;

class NativePlaceTextWatcher
  implements TextWatcher
{
  final ManageUserDetailActivity activity;

  NativePlaceTextWatcher(ManageUserDetailActivity paramManageUserDetailActivity)
  {
    this.activity = paramManageUserDetailActivity;
  }

  public void afterTextChanged(Editable paramEditable)
  {
  }

  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    // The full registerView text is checked, not just the changed characters.
    boolean bool = CommonUtils.matchesPatternC(this.activity.registerView.getText().toString());
    if (!bool)
    {
      // Each failing edit shows the real native-place prompt and disables clicks. NameTextWatcher
      // writes the same releaseLayout flag, so a later valid name edit can turn clicks back on.
      Context localContext = this.activity.getApplicationContext();
      ToastUtil.show(localContext, "请输入真实的籍贯！");
      this.activity.releaseLayout.setClickable(false);
      return;
    }
    this.activity.releaseLayout.setClickable(true);
  }
}
