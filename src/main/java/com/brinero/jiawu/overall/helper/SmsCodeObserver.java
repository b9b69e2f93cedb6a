/*
 * Whenever observed content changes, finds the newest inbox SMS from the last 24 hours whose body
 * contains a fixed keyword. It strips every non-digit from that body and writes the result into
 * the given EditText. The Handler passed to the constructor decides which thread onChange runs on.
 */
package com.brinero.jiawu.overall.helper;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 验证码辅助工具。
 * 
 */

public class SmsCodeObserver extends ContentObserver
{

	private Activity activity = null;

	private String lastCode = "";

	private EditText codeInput = null;

	public SmsCodeObserver(Activity activity, Handler handler, EditText codeInput)
	{
		super(handler);
		this.activity = activity;
		this.codeInput = codeInput;
	}

	@Override
	public void onChange(boolean selfChange)
	{
		super.onChange(selfChange);

		// The cutoff is now minus 86,400,000 ms, which is 24 hours.
		long MIN_DATE = new Date().getTime() - (24 * 60 * 60 * 1000);
		// Newest messages come first, and only the first row is used.
		Cursor cursor = activity.managedQuery(Uri.parse("content://sms/inbox"), new String[] { "_id", "address", "body", "date" }, "body like ? and date >?", new String[] { "%星河保洁%", String.valueOf(MIN_DATE) }, "date desc");
		if (cursor != null)
		{
			cursor.moveToFirst();

			if (cursor.moveToFirst())
			{
				String smsBody = cursor.getString(cursor.getColumnIndex("body"));

				// Every digit in the body is kept and joined together. For example, "code 1234,
				// valid 5 minutes" gives "12345".
				Pattern pattern = Pattern.compile("[^0-9]");
				Matcher matcher = pattern.matcher(smsBody.toString());
				String number = matcher.replaceAll("").trim().toString();
				lastCode = number;
				codeInput.setText(lastCode);
			}
		}
	}

}
