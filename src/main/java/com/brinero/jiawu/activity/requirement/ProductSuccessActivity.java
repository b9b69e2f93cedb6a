/*
 * Confirms a placed product order and routes the user onward. onCreate binds the notice views,
 * then reads the order extras, and only then picks the notice, because the choice reads
 * productPriceList. The type of the first price entry decides everything: type 0 asks for payment,
 * while any other type shows a plain confirmation. toPay then opens PaymentActivity with the
 * summed total for type 0, or MainActivity with notify 3 otherwise.
 */
package com.brinero.jiawu.activity.requirement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.activity.main.MainActivity;
import com.brinero.jiawu.activity.main.PaymentActivity;
import com.brinero.jiawu.dto.member.MemberPayment;

import java.util.ArrayList;

public class ProductSuccessActivity extends GestureActivity {
    private String requirementStage;
    private ArrayList productPriceList;
    private String reqGuid;
    private RelativeLayout noticeItem;
    private TextView noticeSubView;
    private Button confirmButton;
    private String reqNum;
    private String workGuid;
    private TextView noticeView;

    /**
     * Only entry 0 is inspected, so the list must hold at least one MemberPayment. A non-zero type
     * relabels the button, rewrites both notices and hides the extra notice row.
     */
    private void showStatusNotice() {
        MemberPayment price = (MemberPayment) productPriceList.get(0);
        if (price.getType() != 0) {
            confirmButton.setText("确定");
            noticeView.setText("下单成功");
            noticeSubView.setText("我们将尽快为您确认服务信息");
            noticeItem.setVisibility(View.GONE);
        } else {
            noticeView.setText("下单成功，请您尽快支付呦");
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        requirementStage = intent.getStringExtra("requirementStage");
        productPriceList = (ArrayList) intent.getSerializableExtra("productPriceList");
        reqGuid = intent.getStringExtra("reqGuid");
        reqNum = intent.getStringExtra("reqNum");
        workGuid = intent.getStringExtra("workGuid");
    }

    public void cancel(View view) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_success);

        confirmButton = (Button) findViewById(R.id.btn_confirm);
        noticeView = (TextView) findViewById(R.id.tv_notice);
        noticeSubView = (TextView) findViewById(R.id.tv_notice2);
        noticeItem = (RelativeLayout) findViewById(R.id.notice_item1);

        readIntentExtras();
        showStatusNotice();
    }

    /* 点击前往支付按钮 */
    public void toPay(View view) {
        MemberPayment price;
        Intent newIntent = new Intent();
        newIntent.putExtra("requirementStage", requirementStage);// 当前需求的状态
        // 跳转的界面需要带入价格字符串和所对应的价格类型
        price = (MemberPayment) productPriceList.get(0);
        if (price.getType() == 0) {
            newIntent.putExtra("type", 0);
            int money = 0;
            if (productPriceList != null) {
                for (int i = 0; i < productPriceList.size(); i++) {
                    price = (MemberPayment) productPriceList.get(i);
                    int buyNum = price.getCount();
                    money += price.getPrice() * buyNum;
                }
            }
            newIntent.putExtra("money", money+"");
            // 支付时需要的流水号
            newIntent.putExtra("reqNum", reqNum);
            newIntent.putExtra("guid", reqGuid + "");
            newIntent.putExtra("workGuid", workGuid);
            // This screen always sends reqType 4 along with the order number, guid and workGuid.
            newIntent.putExtra("reqType", 4);
            newIntent.setClass(getApplicationContext(), PaymentActivity.class);// 跳转按钮进入待支付页面
        } else {
            // Orders that need no payment go back to MainActivity with notify 3, and this screen
            // closes either way.
            newIntent.putExtra("notify", 3);
            newIntent.setClass(getApplicationContext(), MainActivity.class);
        }
        startActivity(newIntent);
        finish();
    }
}
