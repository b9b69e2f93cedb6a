/*
 * PopupWindow for recording, replaying and returning one voice clip. The constructor creates the
 * VoiceHelper with a RecordTimerHandler and a 20-minute RecordTimer that ticks each second, then
 * builds the views. All four clickable views are routed to a single VoiceClickListener. The
 * package-private fields hold the state that VoiceClickListener, VoiceDismissListener, RecordTimer
 * and RecordTimerHandler read and write: recordState, timing, file name and path, and the views
 * they update.
 */
package com.brinero.jiawu.overall.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.overall.helper.VoiceHelper;

public class VoiceRecordPopup extends PopupWindow {

	private View contentView;
	Context context;
	private TextView cancelButton;// 取消
	private TextView confirmButton;// 确定
	Button restartButton;// 重新录制按钮
	TextView timeText;//Record time
	ImageView micImage;//Voice pictures
	TextView noticeText;//Record button tip text
	// Time
	long startTime = 0;
	long duration = 0;
	int recordState = 1;//Current state 1 - > unrecorded state 2 - general recording state 3 - already recorded state
	/**
	 * Holds the file path, '#' and whole seconds once a recording is kept; it starts as null.
	 */
	String recordedPath; // Recorded voice path
	VoiceHelper recorder;
	/**
	 * Created during field initialisation, before the constructor body runs, so it already exists
	 * when VoiceHelper receives it.
	 */
	private Handler handler = new RecordTimerHandler(this); // Used to handle timer control messages
	RecordTimer timer;
	String voiceName;
	OnVoiceResultListener resultListener;
	public VoiceRecordPopup(Context context, View parent) {
		super();
		this.context = context;
		recorder = new VoiceHelper(context, handler);

		// Long 20 minutes -- Call onTick 1 second after -- countDownInterval
		timer = new RecordTimer(this, 20 * 60 * 1000, 1 * 1000);
		// initViews must run before any click or resetState, because both use the views it looks
		// up.
		initViews();
		onInit();
	}

	private void onInit() 
	{

	}

	private void initViews() {
		contentView = View.inflate(context,
				R.layout.popupwindow_sch_voice, null);
		setFocusable(true);// This popup window can be established Focus
		setBackgroundDrawable(new BitmapDrawable());
		setAnimationStyle(R.style.popup_window_animation);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setOutsideTouchable(false);//Set up can not cancel popups with external tap screen
		setContentView(contentView);
		
		cancelButton = (TextView) contentView
				.findViewById(R.id.btn_voice_cancel);
		
		confirmButton = (TextView) contentView
				.findViewById(R.id.btn_voice_sure);
		
		micImage = (ImageView) contentView.findViewById(R.id.img_sch_voice);
		timeText = (TextView) contentView.findViewById(R.id.voice_time);
		restartButton = (Button) contentView.findViewById(R.id.btn_restart);
		noticeText = (TextView) contentView.findViewById(R.id.voice_notice);
		// Restart stays hidden until a recording of at least one second is kept.
		restartButton.setVisibility(View.GONE);
		// One listener serves all four views and picks its action by view id.
		VoiceClickListener voiceClickListener = new VoiceClickListener(this);
		cancelButton.setOnClickListener(voiceClickListener);
		confirmButton.setOnClickListener(voiceClickListener);
		micImage.setOnClickListener(voiceClickListener);
		restartButton.setOnClickListener(voiceClickListener);
	}
	
	/**
	 * Returns to state 1 and its idle UI; recordedPath, voiceName and the timer are left as they
	 * are.
	 */
	public void resetState() {
		recordState = 1;
		micImage.setImageResource(R.drawable.begin_voice);
		restartButton.setVisibility(View.GONE);
		timeText.setText("");
		noticeText.setText("点击开始录音");
	}

	/**
	 * A null argument is ignored, which keeps any earlier listener; VoiceClickListener calls
	 * resultListener directly, so set it before confirm or restart can be tapped.
	 */
	public void setResultListener(OnVoiceResultListener resultListener) {
		if (resultListener != null) {
			this.resultListener = resultListener;
		}
	}

	/**
	 * The argument is not used: whatever is passed, a VoiceDismissListener for this popup is
	 * installed, so dismissing during recording stops the recorder and resets the popup.
	 */
	@Override
	public void setOnDismissListener(OnDismissListener l) {
		super.setOnDismissListener(new VoiceDismissListener(this));
	}
}
