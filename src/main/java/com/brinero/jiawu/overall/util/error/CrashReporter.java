/*
 * Writes a report for a caught exception in the same layout as the crash handler's file, then
 * queues an upload on a thread pool. Unlike the handler, it leaves the process running. report
 * builds the file under Constants.crashDir, and it submits a ReportTask only after the file is
 * closed. That task reads this reporter's context. If anything throws before that point, no upload
 * is queued.
 */
package com.brinero.jiawu.overall.util.error;

import android.content.Context;
import android.text.TextUtils;

import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.conf.Constants;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.DateUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

public class CrashReporter {
    /**
     * This field is package-visible so that ReportTask can read it when it runs on a pool thread.
     */
    Context context;

    public CrashReporter(Context context) {
        this.context = context;
    }

    public void report(Exception ex) {
        Date date = new Date();
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        ex.printStackTrace(pw);
        try {
            File directory = new File(Constants.crashDir);
            if (!directory.exists()) {
                directory.mkdirs();
            }
            // A null user leaves the order number out of the file name, and the file and upload
            // still happen in that case.
            OrderRecord user = new UserRepository(context).getCurrentUser();

            String path = Constants.crashDir + File.separator +
                    DateUtil.format(date, 14) + (user == null ? "" : " " + user.getOrderNo()) + ".txt";
            BufferedWriter bw = new BufferedWriter(new FileWriter(path));
            bw.write("Package: " + DeviceInfo.packageName + "\n");
            bw.write("Version: " + DeviceInfo.versionName + "\n");
            bw.write("Android: " + DeviceInfo.androidVersion + "\n");
            // Unlike the crash handler, this also skips an empty order number, so the PhoneNumber
            // line never has an empty value.
            if (user != null && !TextUtils.isEmpty(user.getOrderNo())) {
                bw.write("PhoneNumber: " + user.getOrderNo() + "\n");
            }
            bw.write("Manufacturer: " + DeviceInfo.manufacturer + "\n");
            bw.write("Model: " + DeviceInfo.model + "\n");
            bw.write("Exception: " + ex.toString() + "\n");
            bw.write("Date: " + date + "\n");
            bw.write("\n");
            bw.write(sw.toString());
            bw.flush();
            bw.close();

            // The task is queued only after close, so the file is complete on disk when the upload
            // starts. If writing throws, this line is skipped.
            ThreadPoolManager.getInstance().execute(new ReportTask(this));
        } catch (Exception other) {
            other.printStackTrace();
        }
    }
}
