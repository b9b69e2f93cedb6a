// Stand-in for the JPush SDK's base activity: a plain Activity (push statistics are not kept).
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
