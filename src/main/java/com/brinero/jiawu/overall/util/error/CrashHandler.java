/*
 * Records an uncaught exception to a text file and then ends the process. init stores the context
 * and installs the single instance as the default uncaught-exception handler for all threads. When
 * any thread dies with an uncaught throwable, uncaughtException writes package, version and device
 * fields from DeviceInfo, the logged-in user's order number if there is one, the exception text,
 * the date and the full stack trace into a file under Constants.crashDir, then calls
 * System.exit(1). init has to run before a crash, because the user lookup uses the context it
 * stores.
 */
package com.brinero.jiawu.overall.util.error;

import android.content.Context;

import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.conf.Constants;
import com.brinero.jiawu.overall.util.DateUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;
    private Context context;

    private CrashHandler() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }

        return instance;
    }

    /**
     * The context is kept so that uncaughtException can build a UserRepository when a crash
     * happens.
     */
    public void init(Context context) {
        this.context = context;
        // 设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Date date = new Date();
        // The stack trace goes into an in-memory string first, so it can be appended after the
        // header lines once the file is open.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        ex.printStackTrace(pw);
        try {
            File directory = new File(Constants.crashDir);
            if (!directory.exists()) {
                // This also creates any missing parent directories. If creation fails, opening the
                // FileWriter below throws and the catch block handles it.
                directory.mkdirs();
            }
            // Null when nobody is logged in.
            OrderRecord user = new UserRepository(context).getCurrentUser();

            // File name is the date formatted with pattern 14, a space, then the order number, for
            // example "<date> 123.txt" ("<date>.txt" with nobody logged in); two crashes with the
            // same formatted date and number overwrite one file.
            String path = Constants.crashDir + File.separator +
                    DateUtil.format(date, 14) + (user == null ? "" : " " + user.getOrderNo()) + ".txt";
            BufferedWriter bw = new BufferedWriter(new FileWriter(path));
            bw.write("Package: " + DeviceInfo.packageName + "\n");
            bw.write("Version: " + DeviceInfo.versionName + "\n");
            bw.write("Android: " + DeviceInfo.androidVersion + "\n");
            // The order number is written under the PhoneNumber label. The line is left out when
            // nobody is logged in.
            if (user != null)
                bw.write("PhoneNumber: " + user.getOrderNo() + "\n");
            bw.write("Manufacturer: " + DeviceInfo.manufacturer + "\n");
            bw.write("Model: " + DeviceInfo.model + "\n");
            bw.write("Exception: " + ex.toString() + "\n");
            bw.write("Date: " + date + "\n");
            bw.write("\n");
            bw.write(sw.toString());
            bw.flush();
            bw.close();
        } catch (Exception other) {
            other.printStackTrace();
        }

        // The exit happens whether or not the file was written, and it ends the process with
        // status 1.
        System.exit(1);
    }
}
