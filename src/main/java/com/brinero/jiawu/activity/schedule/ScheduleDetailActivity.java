/*
 * Shows a schedule entry read-only, or lets the user write one with inline images and an attached
 * voice note. With openType 1 it loads a serialized ScheduleInfo from the intent and displays it;
 * otherwise it edits a blank ScheduleInfo. Image file names are kept '&'-joined in the place field
 * and also sit as plain text inside the note, where ImageSpans draw the pictures over them;
 * imagePaths mirrors that list while editing. The voice note lives in owner as "path#length". The
 * title-right label doubles as the mode: "编辑" switches to editing, and "完成" saves through a task
 * on the shared thread pool.
 */
package com.brinero.jiawu.activity.schedule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.dto.schedule.ScheduleInfo;
import com.brinero.jiawu.history.HistoryService;
import com.brinero.jiawu.overall.conf.Constants;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.helper.VoiceHelper;
import com.brinero.jiawu.overall.util.DateUtil;
import com.brinero.jiawu.overall.util.DensityUtil;
import com.brinero.jiawu.overall.util.ToastUtil;
import com.brinero.jiawu.overall.view.ConfirmDialog;
import com.brinero.jiawu.overall.view.DateTimePopup;
import com.brinero.jiawu.overall.view.VoiceRecordPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述：日程详情界面
 */
public class ScheduleDetailActivity extends GestureActivity {

	ScheduleInfo schedule;

	HistoryService scheduleManager;

	//输入法
	InputMethodManager inputMethodManager;

	//time
	DateTimePopup datePopup;
	PopupWindow datePopupWindow;

	private Date today;
	private Calendar calendar;

	int openType;

	private int screenWidth;
	private int screenHeight;

	private TextView dayText,dateText,finishDateText;
	private EditText contentEdit;  //日程内容
	ToggleButton finishToggle;

	RelativeLayout titleRightLayout;
	private TextView titleRightText;
	private LinearLayout bottomLayout1, bottomLayout2;
	View shadowView;
	private TextView noticeTag,finishTag,cancelTag;
	RelativeLayout titleLayout,rootLayout;

	//弹出框
	ConfirmDialog finishDialog, cancelDialog;

	/**
	 * One params object reused by every layout switch, each of which sets 50dp top and bottom
	 * margins on the scroll view.
	 */
	private RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

	//添加语音图文显示信息布局
	private VoiceHelper audioHelper;
	private TextView contentText;
	private RelativeLayout voiceLayout;
	private TextView animView;
	static AnimationDrawable voiceAnimation;

	private TextView voiceLongText;
	private TextView voiceCancelText;
	ScrollView contentScroll;

	private VoiceRecordPopup voicePopup;

	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0.
	 */
	private String[] weekdayNames = {"星期日","星期一","星期二","星期三","星期四","星期五","星期六"}; 

	Handler handler =new ResultHandler(this,this);

	/**
	 * Raw list of the image file names currently in the note; buildImagePattern and
	 * onActivityResult fill it, and syncImagePaths prunes it.
	 */
	private List imagePaths=new ArrayList();

	/**
	 * 解析图片名称，初始化正则表达式 
	 */
	private Pattern buildImagePattern(String imageNames){

		// Each name is also appended to imagePaths, so calling this again adds duplicates. The
		// names are quoted and joined as alternatives, then the trailing '|' is replaced by ')':
		// "small1.png&big1.png" becomes (\Qsmall1.png\E|\Qbig1.png\E).
		String[] split = imageNames.split("&");
		final  int StringBuilderSize=split.length*8;
		StringBuilder patternBuilder=new StringBuilder(StringBuilderSize);
		patternBuilder.append('(');
		for(String s:split){
			imagePaths.add(s);
			patternBuilder.append(Pattern.quote(s));
			patternBuilder.append('|');
		}
		patternBuilder.replace(patternBuilder.length()-1, patternBuilder.length(), ")");

		Log.e("patternString", patternBuilder.toString()+"");
		return Pattern.compile(patternBuilder.toString());

	} 

	private void initVoicePopup() {
		voicePopup = new VoiceRecordPopup(this, rootLayout);
		voicePopup.setResultListener(new DetailTextListener(this));
		voicePopup.setOnDismissListener(new PopupHideListener(this));
	}

	private void initDialogs() {
		finishDialog =new ConfirmDialog(this, 
				"确认完成后将不再在其他日期内看到该记事");
		finishDialog.setLeftClickListener(new SaveClickListener(this));

		cancelDialog=new ConfirmDialog(this,
				"取消办结改记事？");
		cancelDialog.setLeftClickListener(new CancelClickListener(this));

	}

	/**
	 * Only openType 1 replaces the blank ScheduleInfo made in onCreate; any other value, including
	 * a missing extra read as 0, keeps it.
	 */
	private void readIntent(){
		Intent intent=getIntent();
		openType=intent.getIntExtra("openType",0);
		if(openType==1){
			schedule=(ScheduleInfo) intent.getSerializableExtra("schedule");
		}
	}

	private void initData(){
		today=new Date();
		// getMonth is zero-based, hence the +1, so March 5 gives "3/5".
		String dateStr=(today.getMonth()+1)+"/"+(today.getDate());
		dateText.setText(dateStr);
		calendar.setTime(today);
		int weekday=calendar.get(Calendar.DAY_OF_WEEK)-1;
		dayText.setText(weekdayNames[weekday]);
		// Runs in both modes and calls audioHelper, so onCreate must create the helper before
		// initData.
		showVoiceLength();
		// In view mode the button reads "编辑", which rightFuction treats as the cue to switch to
		// editing.
		if(openType==1){
			updateBottomBar();
			titleRightText.setText("编辑");
			voiceCancelText.setVisibility(View.GONE);
			showDetail();
		}else{
			int marginSize=DensityUtil.dpToPx(this, 50);
			scrollParams.setMargins(0, marginSize, 0,marginSize);
			contentScroll.setLayoutParams(scrollParams);
			bottomLayout1.setVisibility(View.VISIBLE);
			bottomLayout2.setVisibility(View.GONE);
			finishToggle.setChecked(false);
			titleRightText.setText("完成");
			voiceCancelText.setVisibility(View.VISIBLE);
		}
	}
	private void updateBottomBar(){
		bottomLayout1.setVisibility(View.GONE);
		// The second bottom bar and its 50dp margins appear only when a planned completion time
		// exists and status is 1; the first bar is always hidden in view mode.
		if(schedule.getCompleteTime()!=null&&schedule.getStatus()==1){
			bottomLayout2.setVisibility(View.VISIBLE);
			int marginSize=DensityUtil.dpToPx(this, 50);
			scrollParams.setMargins(0, marginSize, 0,marginSize);
			contentScroll.setLayoutParams(scrollParams);
		}else{
			bottomLayout2.setVisibility(View.GONE);
		}
	}


	private void bindViews(){

		rootLayout=(RelativeLayout) findViewById(R.id.parent);
		bottomLayout1=(LinearLayout) findViewById(R.id.rt_bottom1);
		bottomLayout2=(LinearLayout) findViewById(R.id.rt_bottom2);
		shadowView=(View)findViewById(R.id.shadow);

		dayText=(TextView)findViewById(R.id.tv_day_schedule);
		dateText=(TextView)findViewById(R.id.tv_date_schedule);

		contentEdit = (EditText)findViewById(R.id.edt_sch_content);

		finishDateText=(TextView)findViewById(R.id.tv_finish_date);
		titleRightText=(TextView)findViewById(R.id.tv_sch_title_right);
		titleRightLayout=(RelativeLayout)findViewById(R.id.rlay_app_title_right);

		noticeTag=(TextView)findViewById(R.id.tag_notice);
		finishTag=(TextView)findViewById(R.id.tag_finish);
		cancelTag=(TextView)findViewById(R.id.tag_cancel);

		titleLayout=(RelativeLayout)findViewById(R.id.rly_schdule_title);

		// Receives schedule, so readIntent must have run first or the popup would hold the blank
		// instance.
		datePopup = new DateTimePopup(this, finishDateText, schedule);
		datePopupWindow = datePopup.getPopupWindow();

		finishToggle=(ToggleButton)findViewById(R.id.tb_finish_date);

		//添加语音图文显示信息布局 
		contentText=(TextView)findViewById(R.id.txt_content);
		contentScroll=(ScrollView)findViewById(R.id.scro_view);
		voiceLayout=(RelativeLayout)findViewById(R.id.rly_voice);
		voiceLongText=(TextView)findViewById(R.id.tv_voice_long);
		voiceCancelText=(TextView)findViewById(R.id.tv_voice_cancel);
		animView=(TextView)findViewById(R.id.anim);
		//使用TextView代替ImageView播放动画  
		animView.setBackgroundResource(R.anim.play_voice_from);
		// voiceAnimation is static, so it holds the animation of the most recently created
		// instance.
		voiceAnimation=(AnimationDrawable)animView.getBackground();

		//PopupWindow监听
		datePopupWindow.setOnDismissListener(new ReminderDismissListener(this));
		finishToggle.setOnCheckedChangeListener(new ReminderCheckListener(this));
	}

	final void showVoiceLength(){
		//语音显示
		if(schedule.getOwner()!=null&&!"".equals(schedule.getOwner())){
			voiceLayout.setVisibility(View.VISIBLE);
			// owner must contain '#'. The part after it is shown followed by a double quote, and
			// the part before it is the file path, which starts playing at once.
			String length=schedule.getOwner().split("#")[1];
			voiceLongText.setText(length+"\"");
			audioHelper.startPlaying(schedule.getOwner().split("#")[0]);
		}else{
			voiceLayout.setVisibility(View.GONE);
		}
	}

	final void saveSchedule(){
		if(hasContentToSave()){
			ThreadPoolManager t =ThreadPoolManager.getInstance();
			t.execute(new SaveScheduleTask(this));
		}else{
			// rightFuction disabled the button before calling here; when there is nothing to save
			// it is re-enabled so the user can try again.
			titleRightLayout.setClickable(true);
		}
	}
	
	private boolean hasContentToSave(){
		boolean canSave = false;  //是否能保存日程内容
		String inputText = contentEdit.getText().toString();
		// Copies non-empty typed text into note as a side effect, even if saving is later skipped.
		if(inputText!=null&&!inputText.equals("")){
			schedule.setNote(inputText);
			canSave = true;
		}
		if(schedule.getOwner()!=null&&!schedule.getOwner().equals("")){
			canSave = true;
		}
		// place is tested before syncImagePaths rewrites it, so the decision sees the image list
		// as it stood before this save.
		if(schedule.getPlace()!=null&&!schedule.getPlace().equals("")){
			canSave = true;
		}
		syncImagePaths();
		return canSave;
	}

	private void showDetail() {

		contentEdit.setEnabled(false);
		// View mode disables editing and keeps the keyboard hidden.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		if (schedule!=null) {

			// The literal string "null" is treated like an empty place.
			if (schedule.getPlace()!=null&&!"null".equals(schedule.getPlace())&&!"".equals(schedule.getPlace())) {
				Pattern imageNamePattern=buildImagePattern(schedule.getPlace());
				Matcher matcher =imageNamePattern.matcher(schedule.getNote());
				SpannableStringBuilder ssb = new SpannableStringBuilder(schedule.getNote());
				// Each match of an image name in the note gets a span that draws the decoded file
				// in place of the name.
				while (matcher.find()) {
					Bitmap bitmap=BitmapFactory.decodeFile(Constants.imageDir+"/"+matcher.group());
					Drawable drawable=new BitmapDrawable(bitmap);
					// With screenHeight 1080 and a 320x240 image, scale is 810/320 = 2.53, so the
					// height becomes 607 and the right edge 864, with the left edge inset by 10dp.
					float scale=(float) ((screenHeight*0.75)/drawable.getIntrinsicWidth());
					int width = (int) (screenHeight*0.8);
					int height= (int) (drawable.getIntrinsicHeight()*scale);
					drawable.setBounds(DensityUtil.dpToPxWithContext(getApplicationContext(), 10), 0, width, height); 
					ImageSpan span= new ImageSpan(drawable);
					ssb.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				SpannableString s = new SpannableString(ssb);
				contentEdit.setText(s);
				contentEdit.setSelection(s.length());
			}else{
				contentEdit.setText(schedule.getNote());
			}
			//计划办结时间
			if(schedule.getCompleteTime()!=null){
				finishDateText.setText("计划办结时间："+
						DateUtil.formatDate(schedule.getCompleteTime(),
								10));

				// A non-zero color shows the notice tag; status 2 and status 3 show the cancel and
				// finish tags.
				if(schedule.getColor()!=0){
					noticeTag.setVisibility(View.VISIBLE);
				}else{
					noticeTag.setVisibility(View.GONE);
				}
				if(schedule.getStatus()==2){
					cancelTag.setVisibility(View.VISIBLE);
				}else{
					cancelTag.setVisibility(View.GONE);
				}

				if(schedule.getStatus()==3){
					finishTag.setVisibility(View.VISIBLE);
				}else{
					finishTag.setVisibility(View.GONE);
				}

			}else{
				// With no planned completion time, the title row is hidden and the toggle reset.
				titleLayout.setVisibility(View.GONE);
				finishToggle.setChecked(false);
			}
			//图片
			new Thread(new ImageLoadTask(this)).start();
		}
	}

	/**
	 * Request code 1 must match the branch in onActivityResult that inserts the image.
	 */
	public void Graphic(View v){

		Intent itent= new Intent(getApplicationContext(),GraphicActivity.class);
		startActivityForResult(itent, 1);

	}

	/**
	 * Turns view mode into edit mode: the first bottom bar returns, the text becomes editable, and
	 * the label becomes "完成" so the next tap saves.
	 */
	public void resetEditState(){
		bottomLayout1.setVisibility(View.VISIBLE);
		bottomLayout2.setVisibility(View.GONE);

		int marginSize=DensityUtil.dpToPx(this, 50);
		scrollParams.setMargins(0, marginSize, 0,marginSize);
		contentScroll.setLayoutParams(scrollParams);
		
		contentEdit.setEnabled(true);
		titleRightText.setText("完成");
		voiceCancelText.setVisibility(View.VISIBLE);

		contentText.setVisibility(View.GONE);
		contentText.setVisibility(View.GONE);
	}

	/**
	 * 同步图片
	 */
	public void syncImagePaths() {

		// Drops names no longer found in the text. count is stepped back after each removal so the
		// element shifted into that slot is also checked. With [a, b] and text holding only b,
		// place becomes "b".
		String input = contentEdit.getText().toString();
		// An empty list returns before setPlace, leaving place unchanged.
		if(imagePaths==null||imagePaths.size()<=0)return;
		for(int count = 0;count<imagePaths.size();count++){

			if( input.indexOf((String)imagePaths.get(count))==-1){
				imagePaths.remove(count);
				count--;
			}
		}

		StringBuffer imageName=new StringBuffer("");

		if(imagePaths!=null&&imagePaths.size()>0){

			for(int count = 0;count<imagePaths.size();count++){
				imageName.append((String)imagePaths.get(count)+"&");
			}
			// Removes the trailing '&' added after the last name.
			imageName.deleteCharAt(imageName.lastIndexOf("&"));
		}
		schedule.setPlace(imageName.toString());

	}


	//===================================================事件处理====================================


	public void cancel(View v){
		finish();
	}

	public void cancelSch(View v){
		cancelDialog.showDialog();

	}
	public void cancelVoice(View v){
		// Clearing owner means the voice no longer counts in hasContentToSave.
		schedule.setOwner("");
		voicePopup.resetState();
		voiceLayout.setVisibility(View.GONE);
	}

	public void finishSch(View v){
		finishDialog.showDialog();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		//插入图片
		if (requestCode==1&&resultCode==RESULT_OK) {
			// The result holds "small&big", and index 1 keeps the 320 thumbnail name. That name is
			// added to imagePaths and appended to the note as text under an ImageSpan, so the
			// saved note carries the name that showDetail later matches.
			Bundle bundle = data.getExtras();
			String fileUri =bundle.getString("uri");
			fileUri=fileUri.split("&")[1];
			imagePaths.add(fileUri);
			Bitmap bitmap = BitmapFactory.decodeFile(Constants.imageDir+"/"+fileUri);
			ImageSpan span = new ImageSpan(getApplicationContext(), bitmap);
			SpannableString imageFile = new SpannableString(fileUri);
			imageFile.setSpan(span, 0, imageFile.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			contentEdit.append(imageFile);
		}

	}




	//===================================================生命体====================================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schedule_detail);

		inputMethodManager=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

		// The blank schedule must exist before readIntent may replace it, and calendar,
		// audioHelper and the screen size before initData uses them. bindViews precedes initData
		// because initData fills its views.
		schedule=new ScheduleInfo();
		calendar=Calendar.getInstance();
		//语音工具类
		audioHelper=new VoiceHelper(this,handler);
		Display display= getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getWidth();

		readIntent();
		bindViews();
		initData();
		initDialogs();
		initVoicePopup();

		scheduleManager=new HistoryService(this);

	}


	//播放语言
	public void playVoice(View v){
		// An empty owner yields an empty path, which fails the existence check and shows the
		// toast.
		String voicePath=schedule.getOwner().split("#")[0];

		//判断语音文件是否存在
		boolean isVoiceFileExist=new File(voicePath).exists(); 
		if(isVoiceFileExist){
			audioHelper.startPlaying(voicePath);

			voiceAnimation.start();
		}else{
			ToastUtil.show(this, "语音不知道跑哪了~");
		}
	}
	
	public void rightFuction(View v){
		String buttonText=titleRightText.getText().toString();
		// The label is the mode flag; the button is disabled first so repeated taps cannot start a
		// second save.
		if(buttonText.equals("完成")){
			titleRightLayout.setClickable(false);
			saveSchedule();
		}else{
			//编辑
			resetEditState();
		}
	}

	public void toVoice(View v){
		// Hides the keyboard before showing the voice popup at the bottom; the title-right button
		// stays hidden while the popup is open.
		if(inputMethodManager.isActive()){
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		voicePopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
		voicePopup.setFocusable(true);
		titleRightLayout.setVisibility(View.GONE);
	}

	public void toggle(View v){

		// Changing the checked state notifies the ReminderCheckListener set in bindViews, just as
		// a direct tap would.
		if(finishToggle.isChecked()){
			finishToggle.setChecked(false);
		}else{
			finishToggle.setChecked(true);
		}
	}

}
