/*
 * Wraps a Dialog with a title, editable text, a remaining-count label and send/cancel buttons for
 * posting to Weibo. The constructor inflates and wires everything; ContentTextWatcher then
 * recomputes the count with countChars on each edit and toggles send, while the caller supplies
 * the send action through setSendClickListener. contentEdit, sendButton and countView are
 * package-visible because the watcher writes to them directly.
 */
package com.brinero.jiawu.overall.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brinero.jiawu.R;

public class WeiboShareDialog {


    private View dialogView;
    private Dialog dialog;
    private Window window;
    private TextView titleView;
    EditText contentEdit;
    private Button cancelButton;
    Button sendButton;
    TextView countView;

    /**
     * Limit in countChars units used by updateCount; set to 140 in initView, while
     * ContentTextWatcher checks its own literal 140.
     */
    private int maxLength;

	public WeiboShareDialog(Context context){
		initView(context);
	}

    // ASCII characters count as half a character, everything else as one
    public static long countChars(CharSequence s) {

        double count = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c <= 0 || c >= 127) {
                count++;
            } else {
                count += 0.5;
            }
        }
        // Halves add up in a double and are rounded half up, e.g. "ab" plus two CJK characters is
        // 0.5+0.5+1+1 = 3, one letter alone gives 0.5 and rounds to 1, empty text gives 0.
        return Math.round(count);
    }
    
    private void bindTextWatcher() {
    	contentEdit.addTextChangedListener(new ContentTextWatcher(this));
    }
    
  

	private void bindCancelButton() {
		cancelButton.setOnClickListener(new DismissClickListener(this));
	}
	
	
	 public void setMaxLength(int length) {
	        this.maxLength = length;
	    }

    /**
     * Each call inflates a new layout and Dialog and replaces every view field with the new ones.
     */
    public void initView(final Context context) {



        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_share_info, null);
        titleView = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
        contentEdit = (EditText) dialogView.findViewById(R.id.tv_dialog_context);
        countView = (TextView) dialogView.findViewById(R.id.tv_text_count);
        sendButton = (Button) dialogView.findViewById(R.id.btn_L);
        cancelButton = (Button) dialogView.findViewById(R.id.btn_R);
        dialog = new Dialog(context, R.style.dialog);
        window = dialog.getWindow();
        
        // Offsets of 0 leave the window where its gravity places it.
        window.getAttributes().x = 0;
        window.getAttributes().y = 0;
        
        dialog.setContentView(dialogView);

        // A touch outside the dialog cancels it.
        dialog.setCanceledOnTouchOutside(true);

        titleView.setText("新浪微博");
        
        setMaxLength(140);
        
        bindCancelButton();
        // The watcher is attached last, after the views exist; a later setContent triggers it, so
        // the count reflects the prefilled text.
        bindTextWatcher();
        
    }
    
    public void setSendClickListener(final View.OnClickListener listener){
    	sendButton.setOnClickListener(listener);
    }
    
    public void setContent(String text){
    	contentEdit.setText(text);
    }

    public boolean hasContentFocus(){
    	return contentEdit.hasFocus();
    }
    
    public String getContent(){
 		String text = contentEdit.getText().toString();

    	return text;
    }

    public void show(){
		dialog.show();
    }
    
    public void dismiss(){
		dialog.dismiss();
    }
    
    /**
     * Shows maxLength minus the countChars total, negative when over, e.g. 140 with 150 units
     * gives -10, though the watcher then replaces it with its over-limit text.
     */
    public void updateCount(){
    	countView.setText(new StringBuilder(String.valueOf(maxLength
                - countChars(contentEdit.getText()))).toString());
    }
}
