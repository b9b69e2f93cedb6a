/*
 * Splash screen that stores two preference values, then runs itself on the shared thread pool to
 * open the database and create the app's storage directories, and finally sends one result code to
 * its WelcomeHandler. Code 50 means both steps passed, 51 means the database failed and 52 means
 * the directories failed.
 */
package com.brinero.jiawu.activity.main;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import com.brinero.jiawu.R;
import com.brinero.jiawu.overall.conf.Constants;
import com.brinero.jiawu.overall.helper.FamilyDbHelper;
import com.brinero.jiawu.overall.helper.PrefsHelper;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;

import java.io.File;

public class WelcomeActivity extends Activity implements Runnable
{
	private Bitmap logoBitmap;
	private Handler handler = new WelcomeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_welcome);
		
		final PrefsHelper appPrefs = new PrefsHelper(this);
		appPrefs.putString("Welcome", "1");
		appPrefs.putString("family.db", "");
		
		// run executes on a pool thread, so the disk and database work stays off the UI thread,
		// and results come back only through the handler.
		ThreadPoolManager.getInstance().execute(this);
	}

	@Override
	public void onDestroy()
	{
		if (logoBitmap != null && !logoBitmap.isRecycled())
		{
			logoBitmap.recycle();
			logoBitmap = null;
		}
		super.onDestroy();
	}

	@Override
	public void run()
	{
		Message msg = new Message();
		msg.what = 50;
		
		boolean openSuccess = checkDatabase();
		if (!openSuccess)
		{
			msg.what = 51;
		}
		
		// A directory failure overwrites a database failure: if both steps fail, the handler
		// receives 52, not 51.
		boolean createSuccess = createAppDirectories();
		if (!createSuccess)
		{
			msg.what = 52;
		}
		
		handler.sendMessage(msg);
	}

	/**
	 * Opens the database for writing as a check, and any exception gives false. The database and
	 * the helper are both closed in finally, whether or not opening worked.
	 */
	private boolean checkDatabase()
	{
		boolean success = true;
		FamilyDbHelper dbHelper = null;
		SQLiteDatabase database = null;
		try
		{
			dbHelper = FamilyDbHelper.getInstance(this);
			database = dbHelper.getWritableDatabase();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			success = false;
		}
		finally
		{
			if (database != null && database.isOpen())
			{
				database.close();
			}
			if (dbHelper != null)
			{
				dbHelper.close();
			}
		}

		return success;
	}	
	
	private boolean createAppDirectories()
	{
		boolean success = false;
		
		String[] dirs = { Constants.storageDir, Constants.cacheDir, Constants.downloadDir, Constants.imageDir };
		String state = Environment.getExternalStorageState();
		// If external storage is not mounted, no directory is attempted and the result is false.
		if ("mounted".equals(state))
		{
			for (String dir : dirs)
			{
				File file = new File(dir);
				if (!file.exists())
				{
					// success is reassigned on every pass, so the returned value is the outcome
					// for the last entry, imageDir; for example, storageDir failing and imageDir
					// succeeding gives true.
					success = file.mkdirs();
				}
				else
				{
					success = true;
				}
			}
		}

		return success;
	}	
	
}
