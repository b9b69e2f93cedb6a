/*
 * Opens MessagePrivateActivity for one shop when its chat button is tapped, reading the
 * MemberRecord by stored position from the adapter's shops list at click time. The extras are
 * always built, but the activity starts only when the record's getType() is 1. For any other type
 * the click does nothing visible.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brinero.jiawu.activity.message.MessagePrivateActivity;
import com.brinero.jiawu.dto.member.MemberRecord;

class ShopChatClickListener implements View.OnClickListener {
  private final int position;
  final ShopAdapter adapter;

  ShopChatClickListener(ShopAdapter adapter, int position){
    this.adapter = adapter;
    this.position = position;
  }
  
  @Override
  public void onClick(View v) {
    Intent intent = new Intent(adapter.context, MessagePrivateActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("guid", ((MemberRecord) this.adapter.shops.get(position)).getUserGuid());
    bundle.putString("name", ((MemberRecord) this.adapter.shops.get(position)).getName());
    bundle.putString("rname", ((MemberRecord) this.adapter.shops.get(position)).getIntermediaryName());
    bundle.putString("image", ((MemberRecord) this.adapter.shops.get(position)).getPhoto());
    bundle.putInt("type", 1);
    intent.putExtras(bundle);
    if (((MemberRecord) this.adapter.shops.get(position)).getType() == 1) {
    	adapter.context.startActivity(intent);
    }
  }
}
