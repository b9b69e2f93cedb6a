/*
 * Shows a payment prompt after an order, with a countdown, and forwards the order to payment.
 * onCreate reads the extras and starts a PaymentCountDownTimer bound to this activity, and
 * onDestroy cancels it. toPay sums price times count over productPriceList and opens
 * PaymentActivity with type 0.
 */
package com.brinero.jiawu.activity.requirement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.activity.main.PaymentActivity;
import com.brinero.jiawu.dto.member.MemberPayment;

import java.util.ArrayList;

public class ProductSuccessToPayActivity extends GestureActivity {
    private ArrayList productPriceList;
    private String requirementStage;
    private PaymentCountDownTimer countDownTimer;
    private String reqGuid;
    TextView timeView;

    private void readIntentExtras() {
        Intent intent = getIntent();
        requirementStage = intent.getStringExtra("requirementStage");
        productPriceList = (ArrayList) intent.getSerializableExtra("productPriceList");
        reqGuid = intent.getStringExtra("reqGuid");
    }

    public void cancel(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_success_to_pay);

        timeView = (TextView) findViewById(R.id.tv_time);

        readIntentExtras();

        // 60 * 60 * 24 * 1000 = 86,400,000 ms, a 24-hour countdown that ticks every 1000 ms.
        countDownTimer = new PaymentCountDownTimer(this, 60 * 60 * 24 * 1000, 1000);
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before super.onDestroy, so it does not keep ticking against a
        // destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /* 点击前往支付按钮 */
    public void toPay(View view) {
        MemberPayment price;
        Intent newIntent = new Intent();
        int money = 0;
        // With entries of 20 x 3, money becomes 60 and is sent as "60". A null list sends a single
        // space as the amount instead.
        if (productPriceList != null) {
            for (int i = 0; i < productPriceList.size(); i++) {
                price = (MemberPayment) productPriceList.get(i);
                int buyNum = price.getCount();
                money += price.getPrice() * buyNum;
            }
            newIntent.putExtra("money", money+"");
        } else {
            newIntent.putExtra("money", " ");
        }
        newIntent.putExtra("requirementStage", requirementStage);// 当前需求的状态
        newIntent.putExtra("type", 0);
        // reqGuid is concatenated with an empty string, so a missing guid arrives as the text
        // "null".
        newIntent.putExtra("guid", reqGuid + "");
        newIntent.putExtra("reqType", 4);
        newIntent.setClass(getApplicationContext(), PaymentActivity.class);// 跳转按钮进入待支付页面
        startActivity(newIntent);
        finish();
    }
}
