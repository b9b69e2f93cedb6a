/*
 * Serializable calendar entry: title, note, place and owner text, int priority, reminder, status
 * and color, and start, end and completion times as Date objects. Text fields start empty and ints
 * start at 0 through field initializers. The constructor then takes both start and end from
 * DateUtil.now() and leaves completeTime null. Setters and getters pass Date references through
 * unchanged, so a Date handed in or out is shared with the caller.
 */
package com.brinero.jiawu.dto.schedule;

import com.brinero.jiawu.overall.util.DateUtil;

import java.io.Serializable;
import java.util.Date;

public class ScheduleInfo implements Serializable {
    private String title = "";
    private String note = "";
    private String place = "";
    private String owner = "";
    /**
     * priority, reminder, status and color are ints stored without any range check; all start at
     * 0.
     */
    private int priority = 0;
    private int reminder = 0;
    private int status = 0;
    private int color = 0;
    private Date startTime;
    private Date endTime;
    /**
     * Null on a new entry; getCompleteTime returns null until setCompleteTime stores a Date.
     */
    private Date completeTime;
    /** The reminder choice of DateTimePopup (getRemindMode); kept with the note while it is edited, not stored. */
    private int remindOffset = 0;

    public ScheduleInfo() {
        // Has the same effect as the field default of null.
        this.completeTime = null;
        // start and end initially share the same Date instance
        this.endTime = this.startTime = DateUtil.now();
    }

    public String getTitle() {
        return title;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Replaces only startTime; after this call start and end no longer refer to the same Date
     * object.
     */
    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public String getNote() {
        return note;
    }

    public void setReminder(int reminder) {
        this.reminder = reminder;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Replaces only endTime, ending the sharing with startTime; nothing checks that end is not
     * before start.
     */
    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getPlace() {
        return place;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setCompleteTime(Date completeTime) {
        this.completeTime = completeTime;
    }

    public String getOwner() {
        return owner;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public int getPriority() {
        return priority;
    }

    public int getReminder() {
        return reminder;
    }

    public int getStatus() {
        return status;
    }

    public int getColor() {
        return color;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public Date getCompleteTime() {
        return completeTime;
    }

    public void setRemindOffset(int remindOffset) {
        this.remindOffset = remindOffset;
    }
}
