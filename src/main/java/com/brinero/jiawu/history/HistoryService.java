/*
 * Forwards schedule inserts, deletes and replacements, plus schedule and date queries, to
 * ScheduleDao and copies the DAO's error text into message. Mutators copy it after the DAO call.
 * The list methods copy it before the query runs.
 */
package com.brinero.jiawu.history;

import android.content.Context;

import com.brinero.jiawu.dao.schedule.ScheduleDao;
import com.brinero.jiawu.dto.schedule.ScheduleInfo;

import java.util.Date;
import java.util.List;

public class HistoryService {

	private int errorCode = -1;
	private String message;
	private ScheduleDao historyDao;

	public HistoryService(Context context) {
		historyDao = new ScheduleDao(context);
		message = "";
	}

	public long saveSchedule(ScheduleInfo schedule) {
		// Returns the DAO's long unchanged and records its error text after the call.
		long ftrLmt = historyDao.insertSchedule(schedule);
		message = historyDao.getErrorMessage();
		return ftrLmt;
	}

	public long deleteSchedule(String key) {
		long ftrLmt = historyDao.deleteSchedule(key);
		message = historyDao.getErrorMessage();
		return ftrLmt;
	}

	public List listHistory() {
		// The error text is read before the query runs, so message holds what the DAO recorded on
		// its previous call, not this one.
		message = historyDao.getErrorMessage();
		return historyDao.getAllDates();
	}

	public List listHistorySince(Date date) {
		// Same order as listHistory: message reflects the DAO's state before this date query.
		message = historyDao.getErrorMessage();
		return historyDao.getSchListByDate(date);
	}

	public long replaceSchedule(ScheduleInfo schedule) {
		long ftrLmt = historyDao.replaceSchedule(schedule);
		message = historyDao.getErrorMessage();
		return ftrLmt;
	}

}
