/*
 * Holds one note as fourteen String fields, filled either through setters or through one of four
 * positional constructors that each set a different subset. Because every constructor parameter is
 * a String, Java picks the overload by argument count alone, so callers must pass values in the
 * exact slot order of the chosen constructor; swapped dates or times compile without warning.
 * Fields that a constructor does not assign stay null until a setter runs.
 */
package ralsadex.bean;

public class NoteBean {
    private String track_id;
    private String client_auto_id; 
    private String note_Title;
    private String note_Date;
    private String note_Time;
    private String note_Details;
    private String note_status;
    private String schedule_note_date;
    private String schedule_note_time; 
    private String user_id;
    private String note_activity_id;
    private String sink_flag;
    /**
     * admin_id and updated_flag are assigned by no constructor; only setAdmin_id and
     * setUpdated_flag give them a value.
     */
    private String admin_id;
    private String updated_flag;

    public NoteBean() {
    }

    /**
     * Sets nine fields but leaves track_id, both schedule fields, admin_id and updated_flag null.
     * The activity_id parameter lands in note_activity_id.
     */
    public NoteBean(String client_auto_id, String note_Date, String note_Time, String note_status, 
                String sink_flag, String activity_id, String user_id, String note_Title, String note_Details) {

            this.client_auto_id = client_auto_id;
            this.note_Date = note_Date;
            this.note_Time = note_Time;
            this.note_status = note_status;
            this.sink_flag = sink_flag;
            this.note_activity_id = activity_id;
            this.user_id = user_id;
            this.note_Title = note_Title;
            this.note_Details = note_Details;
    }
            
    /**
     * Takes the same arguments as the nine-parameter form with the two schedule values inserted
     * after note_Time. An 11-argument call such as (id, d, t, sd, st, status, flag, act, user,
     * title, details) puts sd and st into the schedule fields.
     */
    public NoteBean(String client_auto_id, String note_Date, String note_Time,String schedule_note_date, 
            String schedule_note_time,String note_status, 
            String sink_flag, String activity_id, String user_id, String note_Title, String note_Details) {
        
        this.client_auto_id = client_auto_id;
        this.note_Date = note_Date;
        this.note_Time = note_Time;
        this.schedule_note_date = schedule_note_date;
        this.schedule_note_time = schedule_note_time;
        this.note_status = note_status;
        this.sink_flag = sink_flag;
        this.note_activity_id = activity_id;
        this.user_id = user_id;
        this.note_Title = note_Title;
        this.note_Details = note_Details;
    }
    
    /**
     * Differs from the nine-parameter form in meaning, not just length. Slots two and three fill
     * schedule_note_date and schedule_note_time rather than note_Date and note_Time, the value
     * named active goes into note_status, and note_Details is not set. Dropping the last argument
     * from a nine-argument call therefore moves its dates into the schedule fields.
     */
    public NoteBean(String client_auto_id, String schedule_note_date, String schedule_note_time, String active, 
                    String sink_flag, String activity_id, String user_id, String note_Title) {
        this.client_auto_id = client_auto_id;
        this.schedule_note_date = schedule_note_date;
        this.schedule_note_time = schedule_note_time;
        this.note_status = active;
        this.sink_flag = sink_flag;
        this.note_activity_id = activity_id;
        this.user_id = user_id;
        this.note_Title = note_Title;
    }
    /**
     * This is the only constructor that sets track_id. It leaves note_status, note_activity_id,
     * user_id and the schedule fields null, and its order puts track_id, title and details before
     * the dates.
     */
    public NoteBean(String track_id, String note_Title, String note_Details,String note_Date, String note_Time,
                    String client_auto_id,String sink_flag) {
        this.track_id = track_id;
        this.sink_flag = sink_flag;
        this.note_Title = note_Title;
        this.note_Details = note_Details;
        this.note_Date = note_Date;
        this.note_Time = note_Time;
        this.client_auto_id = client_auto_id;  
    }

    public String getAdmin_id() {
        return admin_id;
    }

    public String getClient_auto_id() {
        return client_auto_id;
    }

    public String getNote_Date() {
        return note_Date;
    }

    public String getNote_Details() {
        return note_Details;
    }

    public String getNote_Time() {
        return note_Time;
    }

    public String getNote_Title() {
        return note_Title;
    }

    public String getNote_activity_id() {
        return note_activity_id;
    }

    public String getNote_status() {
        return note_status;
    }

    public String getSchedule_note_date() {
        return schedule_note_date;
    }

    public String getSchedule_note_time() {
        return schedule_note_time;
    }

    public String getSink_flag() {
        return sink_flag;
    }

    public String getTrack_id() {
        return track_id;
    }

    public String getUpdated_flag() {
        return updated_flag;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAdmin_id(String admin_id) {
        this.admin_id = admin_id;
    }

    public void setClient_auto_id(String client_auto_id) {
        this.client_auto_id = client_auto_id;
    }

    public void setNote_Date(String note_Date) {
        this.note_Date = note_Date;
    }

    public void setNote_Details(String note_Details) {
        this.note_Details = note_Details;
    }

    public void setNote_Time(String note_Time) {
        this.note_Time = note_Time;
    }

    public void setNote_Title(String note_Title) {
        this.note_Title = note_Title;
    }

    public void setNote_activity_id(String note_activity_id) {
        this.note_activity_id = note_activity_id;
    }

    public void setNote_status(String note_status) {
        this.note_status = note_status;
    }

    public void setSchedule_note_date(String schedule_note_date) {
        this.schedule_note_date = schedule_note_date;
    }

    public void setSchedule_note_time(String schedule_note_time) {
        this.schedule_note_time = schedule_note_time;
    }

    public void setSink_flag(String sink_flag) {
        this.sink_flag = sink_flag;
    }

    public void setTrack_id(String track_id) {
        this.track_id = track_id;
    }

    public void setUpdated_flag(String updated_flag) {
        this.updated_flag = updated_flag;
    }

    public void setUser_id(String user_id) {     
        this.user_id = user_id;
    }
}
