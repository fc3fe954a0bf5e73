/*
 * Holds one attendance record as five strings (the in and out date and time, plus a status) and an
 * int id. Values enter through the constructor or setters and leave through getters unchanged. No
 * parsing, validation or ordering of the in and out values is done here.
 */
package ralsadex.bean;

public class AttendanceModel {
    private  String attendanceInDate;
    private  String attendanceInTime;
    private  String attendanceOutDate;
    private  String attendanceOutTime;
    private  String attendanceStatus;
    /**
     * The constructor does not take this, so it stays 0 until setId is called.
     */
    private int id;

    /**
     * Arguments are stored as given, nulls included. The order is in-date, in-time, out-date,
     * out-time, then status, and swapping two of these strings still compiles.
     */
    public AttendanceModel(String attendanceInDate, String attendanceInTime, String attendanceOutDate, String attendanceOutTime, String attendanceStatus) {
        this.attendanceInDate = attendanceInDate;
        this.attendanceInTime = attendanceInTime;
        this.attendanceOutDate = attendanceOutDate;
        this.attendanceOutTime = attendanceOutTime;
        this.attendanceStatus = attendanceStatus;
    }


    public String getAttendanceInDate() {
        return attendanceInDate;
    }

    public String getAttendanceInTime() {
        return attendanceInTime;
    }

    public String getAttendanceOutDate() {
        return attendanceOutDate;
    }

    public String getAttendanceOutTime() {
        return attendanceOutTime;
    }

    public String getAttendanceStatus() {
        return attendanceStatus;
    }

    public int getId() {
        return id;
    }

    public void setAttendanceInDate(String attendanceInDate) {
        this.attendanceInDate = attendanceInDate;
    }

    public void setAttendanceInTime(String attendanceInTime) {
        this.attendanceInTime = attendanceInTime;
    }

    public void setAttendanceOutDate(String attendanceOutDate) {
        this.attendanceOutDate = attendanceOutDate;
    }

    public void setAttendanceOutTime(String attendanceOutTime) {
        this.attendanceOutTime = attendanceOutTime;
    }

    public void setAttendanceStatus(String attendanceStatus) {
        this.attendanceStatus = attendanceStatus;
    }

    public void setId(int id) {
        this.id = id;
    }
}
