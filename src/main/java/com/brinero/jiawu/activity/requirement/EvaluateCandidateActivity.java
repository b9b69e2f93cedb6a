/*
 * Collects a rating category, three star scores and a text comment for a requirement, then submits
 * them in the background. onCreate reads requirementGuid, pendingGuid, evaluateStatus and userGuid
 * from the intent. It also wires the three RatingBars and the RadioGroup to listener objects built
 * with this activity. confirmEvaluate shows a loading window and calls collectRatings on the UI
 * thread to turn the bar values into integers and read the comment. It then queues
 * EvaluateSubmitTask on the shared pool. buildEvaluation packs those fields into a Settlement, so
 * the scores it sees are the ones collectRatings stored last.
 */
package com.brinero.jiawu.activity.requirement;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RatingBar;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.data.rating.EvaluationService;
import com.brinero.jiawu.dto.member.Settlement;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.LoadingWindow;

import java.util.Date;

public class EvaluateCandidateActivity extends GestureActivity {
    //维修单号
    String requirementGuid;
    //关联用户
    String pendingGuid;
    //评价服务
    EvaluationService evaluateService;
    //当前用户
    String userGuid;
    //是否已评价
    int evaluateStatus;

    // -- 评级 ---------分割线
    // 评价等级
    private RadioGroup ratingGroup;
    // 服务质量
    private RatingBar qualityBar;
    // 服务态度
    private RatingBar attitudeBar;
    // 服务速度
    private RatingBar speedBar;
    // 评价信息
    private EditText evaluateText;
    
    
    String comment;
    
    /**
     * Not assigned by buildEvaluation, which returns its own new object.
     */
    Settlement evaluation;
    
    int qualityScore = 0;
    int attitudeScore = 0;
    int speedScore = 0;
    /**
     * Defaults to 0; buildEvaluation stores it through setRefundCount.
     */
    int evaluateType=0;
    String draft="";

    Handler handler = new EvaluateHandler(this);



    private void bindRatingListener() {
        // 保洁公司评价标签
        ratingGroup.setOnCheckedChangeListener(new RatingChoiceListener(this));
    }

    /**
     * 初始化
     * */
    private void bindViews() {
        ratingGroup = (RadioGroup) findViewById(R.id.rg_eva);
        qualityBar = (RatingBar) findViewById(R.id.rb_quality);
        qualityBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
        attitudeBar = (RatingBar) findViewById(R.id.rb_attitude);
        attitudeBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
        speedBar = (RatingBar) findViewById(R.id.rb_speed);
        speedBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
        evaluateText = (EditText) findViewById(R.id.edt_evaluate_text);
    }


    final Settlement buildEvaluation() {
    	// A new object is built on every call; this local shadows the evaluation field, which is
    	// left unchanged.
    	Settlement evaluation = new Settlement();
        evaluation.setSettleNo(requirementGuid); // 订单
        evaluation.setRefundCount(evaluateType);// 评价方式
        evaluation.setPayMethod(comment); // 评论内容
        evaluation.setPaidAmount(attitudeScore); // 服务态度分
        evaluation.setTotalAmount(qualityScore); // 服务质量分
        evaluation.setRefundAmount(speedScore); // 服务速度分
        // Stamped when the evaluation is built at submit time, not when the screen opened.
        evaluation.setFinishTime(new Date());
        return evaluation;
    }

    public void collectRatings() {
        // 获得评论内容
        comment = evaluateText.getText().toString();
        float qualityScoreF = qualityBar.getRating();
        float attitudeScoreF = attitudeBar.getRating();
        float speedScoreF = speedBar.getRating();
        
        // Exact halves round up and other fractions truncate. For example, 3.5 % 1.0 is 0.5, so
        // the score becomes (int) 4.0 = 4; 3.0 gives 3, and 2.7 gives 2.
        if(qualityScoreF%1.0f==0.5){
			qualityScore = (int) (qualityScoreF+0.5);
		}else{
			qualityScore = (int) qualityScoreF;
		}
        
        if(attitudeScoreF%1.0f==0.5){
        	attitudeScore = (int) (attitudeScoreF+0.5);
		}else{
			attitudeScore = (int) attitudeScoreF;
		}
        
        if(speedScoreF%1.0f==0.5){
			speedScore = (int) (speedScoreF+0.5);
		}else{
			speedScore = (int) speedScoreF;
		}



        Log.e("f quality attitude speed", qualityBar.getRating() + " " + attitudeBar.getRating() + speedBar.getRating());

    }

    /**
     * 返回上一个页面
     * @param view
     */
    public void cancel(View view) {
        finish();
    }
    
    /**
     * 提交评星，并评论
     * 
     * */
    public void confirmEvaluate(View view) {
    	// The loading window is shown before the work is queued; onDestroy dismisses it, so
    	// leaving the screen does not leave it on display.
    	LoadingWindow.showLoading(EvaluateCandidateActivity.this);
    	collectRatings();
        ThreadPoolManager.getInstance().execute(new EvaluateSubmitTask(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_evaluate_candidate);

        // 获得传递过来的维修单Id
        Intent intent = getIntent();
        requirementGuid =intent.getStringExtra("requirementGuid");
        pendingGuid = intent.getStringExtra("pendingGuid");

        // Defaults to 0 when the extra is absent.
        evaluateStatus = intent.getIntExtra("evaluateStatus", 0);

        // 评价服务初始化
        evaluateService = new EvaluationService(EvaluateCandidateActivity.this);
        // 当前用户id
        userGuid = getIntent().getStringExtra("userGuid");

        // bindViews must come first, because ratingGroup is only assigned there and
        // bindRatingListener dereferences it.
        bindViews();
        bindRatingListener();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the loading window opened by confirmEvaluate when the screen goes away.
        LoadingWindow.dismissLoading(EvaluateCandidateActivity.this);
    }

}
