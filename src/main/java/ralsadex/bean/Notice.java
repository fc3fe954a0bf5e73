/*
 * Holds one notice as eight String fields, set either all at once through the eight-argument
 * constructor or one by one through setters, with getters returning them unchanged. The
 * TimeInterpolator import is used only in the signature of a constructor that assigns nothing.
 */
package ralsadex.bean;

import android.animation.TimeInterpolator;

/**
 * Notice record of plain String fields; noticeId is the identifier field.
 */
public class Notice {

    private String noticeId;
    private String adminId;
    private String noticeTitle;
    private String noticeDetails;
    private String noticeDate;
    private String noticeTime;
    private String user_id;
    /**
     * noticeType is free text; no set of allowed values is checked here.
     */
    private String noticeType;

    /**
     * Leaves every field null.
     */
    public Notice() {

    }

    // Ignores its arguments; all fields stay unset.
    public Notice(String text, int from, int to, TimeInterpolator interpolator) {

    }

    /**
     * Parameters follow the field declaration order. Since all eight are Strings, passing
     * noticeDate and noticeTime in swapped positions compiles and silently stores each in the
     * other's field.
     */
    public Notice(String noticeId, String adminId, String noticeTitle, String noticeDetails, String noticeDate, String noticeTime, String user_id, String noticeType) {

        this.noticeId = noticeId;
        this.adminId = adminId;
        this.noticeTitle = noticeTitle;
        this.noticeDetails = noticeDetails;
        this.noticeDate = noticeDate;
        this.noticeTime = noticeTime;
        this.user_id = user_id;
        this.noticeType = noticeType;

    }

    public String getAdminId() {
        return adminId;
    }

    public String getNoticeDate() {
        return noticeDate;
    }

    public String getNoticeDetails() {
        return noticeDetails;
    }

    public String getNoticeTime() {
        return noticeTime;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getNoticeType() {
        return noticeType;
    }
  
    public String getNoticeId() {
        return noticeId;
    }

    /**
     * Returns null for a Notice built with either of the first two constructors unless setUser_id
     * ran afterwards.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setAdminId(String adminId) {
        this.adminId = adminId;
    }

    public void setNoticeDate(String noticeDate) {
        this.noticeDate = noticeDate;
    }

    public void setNoticeDetails(String noticeDetails) {
        this.noticeDetails = noticeDetails;
    }

    public void setNoticeTime(String noticeTime) {
        this.noticeTime = noticeTime;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

}
