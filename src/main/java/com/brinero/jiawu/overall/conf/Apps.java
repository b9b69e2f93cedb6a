/*
 * Application subclass whose onCreate sets up process-wide state once per process. It initialises
 * AppInitializer and the crash handler, starts a location request on a LocationHelper kept for
 * getDataManager, and copies the saved city, province and their indexes from preferences into
 * static fields. It then opens and closes the database once. The public static fields are shared
 * state that other classes read and write directly. The ready, busy and needRefresh flags are
 * volatile, so a write on one thread is seen by reads on others.
 */
package com.brinero.jiawu.overall.conf;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.brinero.jiawu.R;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.helper.FamilyDbHelper;
import com.brinero.jiawu.overall.helper.LocationHelper;
import com.brinero.jiawu.overall.helper.PrefsHelper;
import com.brinero.jiawu.overall.util.error.AppInitializer;
import com.brinero.jiawu.overall.util.error.CrashHandler;

import java.util.List;

/**
 * 应用全局类
 */
public class Apps extends Application {

    /**
     * 系统停止标志(false-停止,true-启动)
     */
    private static volatile boolean ready = true;

    public static List messages = null;
    public static List receivedMessages = null;
    public static List contacts = null;
    /**
     * 当前用户所在城市
     */
    public static String city = null;
    public static int provinceIndex = 0;
    public static String province = null;
    public static int cityIndex = 0;
    public static String nickname = null;
    public static String avatarUrl = null;
    public static OrderRecord profile;
    /**
     * 系统忙标志(false-空闲,true-忙碌)
     */
    private static volatile boolean busy = false;

    public static double latitude = 0;
    public static double longitude = 0;
    public static int lastSelectedPosition = -1;
    public static String currentAddress = "";
    /**
     * 定位所得城市
     */
    public static String location_city = null;
    private static volatile boolean needRefresh = false;
    private LocationHelper dataManager;

    public static void setReady(boolean flag) {
        ready = flag;
    }

    public static void setBusy(boolean flag) {
        busy = flag;
    }

    public static boolean isBusy() {
        return busy;
    }

    public static void setNeedRefresh(boolean flag) {
        needRefresh = flag;
    }

    /**
     * Asking for a writable database makes the helper create or upgrade the schema if needed. Both
     * handles are closed in finally whether or not that succeeded, and any failure is only
     * printed.
     */
    private void checkDatabase() {

        FamilyDbHelper dbHelper = null;
        SQLiteDatabase db = null;
        try {
            dbHelper = FamilyDbHelper.getInstance(this);
            db = dbHelper.getWritableDatabase();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (db != null && db.isOpen())
                db.close();
            if (dbHelper != null)
                dbHelper.close();
        }
    }

    public LocationHelper getDataManager() {
        return dataManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        AppInitializer.init(this);

        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);

        // Kept in a field so later callers of getDataManager get the same helper that was asked
        // for a location here.
        dataManager = new LocationHelper(this);
        dataManager.requestLocation();

        PrefsHelper prefs = new PrefsHelper(this);
        // Saved preference values win; the string resources only supply defaults when nothing was
        // stored under the key.
        city = prefs.getString("city", this.getResources().getString(R.string.default_city_value));
        province = prefs.getString("province", this.getResources().getString(R.string.default_province_value));
        provinceIndex = prefs.getInt("provinceIndex", 0);
        cityIndex = prefs.getInt("cityIndex", 0);

        checkDatabase();
    }
}
