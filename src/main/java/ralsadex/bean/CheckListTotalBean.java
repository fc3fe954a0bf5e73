/*
 * Carries the summary of one checklist result for a client: the unique list id, client and user
 * ids, date and time, integer total weight and score, audit status, remark, schedule fields,
 * total_sink_flag and feedback. The fifteen-argument constructor fills those fields. The auto id
 * and client name are reachable only through setters. Everything is stored and returned as given,
 * with no check that the score stays within the weight.
 */
package ralsadex.bean;

public class CheckListTotalBean {

    /**
     * No constructor sets this, so it stays null until setTotal_check_list_auto_id is called.
     */
    private String total_check_list_auto_id;
    /**
     * Read and written through getUniqueList_id and setUniqueList_id, so the accessor names do not
     * match the field name exactly.
     */
    private String unique_list_id;
    private String client_id;

    private String date;
    private String time;

    /**
     * Unlike the other values these are ints, and they default to 0 after the empty constructor. A
     * weight of 40 and a score of 30 are held exactly as passed, with no bound between them.
     */
    private int total_weight;
    private int total_score;
    private String audit_status;


    private String avg_daily_business;


    private String remark;
    private String total_scheduled_date;

    private String total_scheduled_time;
    private String total_sink_flag;
    private String user_id;
    private String schedule_username;
    private String total_feedback;
    private String client_name;
    private String client_state;

    private String client_city;

    /**
     * Leaves every field at its default: strings are null and both ints are 0.
     */
    public CheckListTotalBean()
    {

    }

    /**
     * The argument order follows the field declarations from unique_list_id to total_feedback.
     * avg_daily_business and remark sit between audit_status and the scheduled date, and the
     * compiler will not catch adjacent string arguments that are mixed up.
     */
    public CheckListTotalBean(String unique_list_id, String client_id, String date, String time, int total_weight, int total_score, String audit_status, String avg_daily_business, String remark, String total_scheduled_date, String total_scheduled_time, String total_sink_flag, String user_id, String schedule_username, String total_feedback) {
        this.unique_list_id = unique_list_id;
        this.client_id = client_id;
        this.date = date;
        this.time = time;
        this.total_weight = total_weight;
        this.total_score = total_score;
        this.audit_status = audit_status;
        this.avg_daily_business = avg_daily_business;
        this.remark = remark;
        this.total_scheduled_date = total_scheduled_date;
        this.total_scheduled_time = total_scheduled_time;
        this.total_sink_flag = total_sink_flag;
        this.user_id = user_id;
        this.schedule_username = schedule_username;
        this.total_feedback = total_feedback;
    }

    public String getAudit_status() {
        return audit_status;
    }

    public String getAvg_daily_business() {
        return avg_daily_business;
    }

    public String getClient_id() {
        return client_id;
    }


    public String getClient_name() {
        return client_name;
    }
    public String getDate() {
        return date;
    }

    public String getRemark() {
        return remark;
    }

    public String getSchedule_username() {
        return schedule_username;
    }

    public String getTime() {
        return time;
    }

    public String getTotal_check_list_auto_id() {
        return total_check_list_auto_id;
    }

    public String getTotal_feedback() {
        return total_feedback;
    }

    public String getTotal_scheduled_date() {
        return total_scheduled_date;
    }

    public String getTotal_scheduled_time() {
        return total_scheduled_time;
    }

    public int getTotal_score() {
        return total_score;
    }

    public String getTotal_sink_flag() {
        return total_sink_flag;
    }

    public int getTotal_weight() {
        return total_weight;
    }

    public String getUniqueList_id() {
        return unique_list_id;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Any string is accepted; no set of allowed statuses is enforced.
     */
    public void setAudit_status(String audit_status) {
        this.audit_status = audit_status;
    }

    public void setAvg_daily_business(String avg_daily_business) {
        this.avg_daily_business = avg_daily_business;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }
    public void setDate(String date) {
        this.date = date;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSchedule_username(String schedule_username) {
        this.schedule_username = schedule_username;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTotal_check_list_auto_id(String total_check_list_auto_id) {
        this.total_check_list_auto_id = total_check_list_auto_id;
    }

    public void setTotal_feedback(String total_feedback) {
        this.total_feedback = total_feedback;
    }

    public void setTotal_scheduled_date(String total_scheduled_date) {
        this.total_scheduled_date = total_scheduled_date;
    }

    public void setTotal_scheduled_time(String total_scheduled_time) {
        this.total_scheduled_time = total_scheduled_time;
    }

    /**
     * Accepts any int, negatives included.
     */
    public void setTotal_score(int total_score) {
        this.total_score = total_score;
    }

    public void setTotal_sink_flag(String total_sink_flag) {
        this.total_sink_flag = total_sink_flag;
    }

    public void setTotal_weight(int total_weight) {
        this.total_weight = total_weight;
    }

    public void setUniqueList_id(String uniqueList_id) {
        this.unique_list_id = uniqueList_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
