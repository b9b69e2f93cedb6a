package com.brinero.jiawu.activity;

import android.app.Activity;

/**
 * Base of the screens that need nothing beyond a plain Activity.
 */
public class BaseActivity extends Activity {
}
