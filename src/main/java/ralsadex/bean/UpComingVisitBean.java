/*
 * Groups String fields named for meetings, clients, check-ins, addresses, contacts and company
 * details into one mutable record. No constructor is declared, so the implicit one leaves every
 * field null. Each getter and setter pair only returns or replaces its field, without parsing,
 * trimming or validation, so values reach callers in whatever textual form the code that filled
 * the bean used.
 */
package ralsadex.bean;

/**
 * Without equals, hashCode or toString overrides, instances compare by identity and print as the
 * class name with a hash code, so logging one shows none of its fields.
 */
public class UpComingVisitBean {

    /**
     * track_id, user_id, admin_id and client_id are plain text identifiers; nothing here ties them
     * together or checks that they match one another.
     */
    private String track_id;
    private String user_id;
    private String admin_id;
    private String assigned_by;
    private String meeting_title;
    private String meeting_description;
    private String meeting_with;
    private String client_id;
    private String client_name;
    /**
     * The check-in date and time live in two separate fields, so updating one does not touch the
     * other, and callers combine them themselves.
     */
    private String last_check_in;
    private String last_check_in_time;
    private String meeting_feedback;
    /**
     * Coordinates are Strings here, unlike the Double coordinates of LocationBean, so a caller
     * doing distance maths must parse them. Double.parseDouble throws NullPointerException on null
     * and NumberFormatException on text that is not a number.
     */
    private String latitude;
    private String longitude;
    private String address_line;
    private String city;
    private String state;
    private String pincode;
    private String country;
    /**
     * next_meeting_date and next_meeting_date2 are independent fields with separate accessors.
     * Setting one never changes the other, and neither is kept in step with next_meeting_time.
     */
    private String next_meeting_date;
    private String next_meeting_date2;
    private String next_meeting_time;
    private String meeting_contact;
    /**
     * Two contact numbers are stored side by side with no ordering or fallback between them; an
     * empty or null first number does not shift the second into its place.
     */
    private String contact_no1;
    private String contact_no2;
    private String ofc_email_id;
     private String order_date;
    private String order_time;
    private String next_meeting_employee;
    /**
     * meeting_done, cancel_flag and assigned_flag are flag-like values held as text, so checks on
     * them depend on exact string comparison, where case and surrounding spaces matter.
     */
    private String meeting_done;
    private String cancel_flag;
     private String next_action;
    private String web_link;
    /**
     * client_auto_id is a separate field from client_id; neither is ever copied into the other
     * here.
     */
    private String client_auto_id;
    private String assigned_flag;
     /**
      * The remaining fields describe the people and company behind the record; like every other
      * field, they accept null and empty strings unchanged.
      */
     private String full_name;
    private String authority_name;
    private String authority_contact_no;
    private String email_id;
    private String company_category;
    private String company_description;
    private String added_by;

    public String getAdded_by() {
        return added_by;
    }

    public String getAddress_line() {
        return address_line;
    }

    public String getAdmin_id() {
        return admin_id;
    }

    public String getAssigned_by() {
        return assigned_by;
    }

    public String getAssigned_flag() {
        return assigned_flag;
    }

    public String getAuthority_contact_no() {
        return authority_contact_no;
    }

    public String getAuthority_name() {
        return authority_name;
    }

    public String getCancel_flag() {
        return cancel_flag;
    }

    public String getCity() {
        return city;
    }

    public String getClient_auto_id() {
        return client_auto_id;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getClient_name() {
        return client_name;
    }

    public String getCompany_category() {
        return company_category;
    }

    public String getCompany_description() {
        return company_description;
    }

    public String getContact_no1() {
        return contact_no1;
    }

    public String getContact_no2() {
        return contact_no2;
    }

    public String getCountry() {
        return country;
    }

    public String getEmail_id() {
        return email_id;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getLast_check_in() {
        return last_check_in;
    }

    public String getLast_check_in_time() {
        return last_check_in_time;
    }

    /**
     * Returns the stored text as is, so an unset value comes back as null rather than a default
     * such as zero.
     */
    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMeeting_contact() {
        return meeting_contact;
    }

    public String getMeeting_description() {
        return meeting_description;
    }

    public String getMeeting_done() {
        return meeting_done;
    }

    public String getMeeting_feedback() {
        return meeting_feedback;
    }

    public String getMeeting_title() {
        return meeting_title;
    }

    public String getMeeting_with() {
        return meeting_with;
    }

    public String getNext_action() {
        return next_action;
    }

    public String getNext_meeting_date() {
        return next_meeting_date;
    }

    public String getNext_meeting_date2() {
        return next_meeting_date2;
    }

    public String getNext_meeting_employee() {
        return next_meeting_employee;
    }

    public String getNext_meeting_time() {
        return next_meeting_time;
    }

    public String getOfc_email_id() {
        return ofc_email_id;
    }

    public String getOrder_date() {
        return order_date;
    }

    public String getOrder_time() {
        return order_time;
    }

    public String getPincode() {
        return pincode;
    }

    public String getState() {
        return state;
    }

    public String getTrack_id() {
        return track_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getWeb_link() {
        return web_link;
    }

    public void setAdded_by(String added_by) {
        this.added_by = added_by;
    }

    public void setAddress_line(String address_line) {
        this.address_line = address_line;
    }

    public void setAdmin_id(String admin_id) {
        this.admin_id = admin_id;
    }

    public void setAssigned_by(String assigned_by) {
        this.assigned_by = assigned_by;
    }

    public void setAssigned_flag(String assigned_flag) {
        this.assigned_flag = assigned_flag;
    }

    public void setAuthority_contact_no(String authority_contact_no) {
        this.authority_contact_no = authority_contact_no;
    }

    public void setAuthority_name(String authority_name) {
        this.authority_name = authority_name;
    }

    public void setCancel_flag(String cancel_flag) {
        this.cancel_flag = cancel_flag;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setClient_auto_id(String client_auto_id) {
        this.client_auto_id = client_auto_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }

    public void setCompany_category(String company_category) {
        this.company_category = company_category;
    }

    public void setCompany_description(String company_description) {
        this.company_description = company_description;
    }

    public void setContact_no1(String contact_no1) {
        this.contact_no1 = contact_no1;
    }

    public void setContact_no2(String contact_no2) {
        this.contact_no2 = contact_no2;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEmail_id(String email_id) {
        this.email_id = email_id;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public void setLast_check_in(String last_check_in) {
        this.last_check_in = last_check_in;
    }

    public void setLast_check_in_time(String last_check_in_time) {
        this.last_check_in_time = last_check_in_time;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMeeting_contact(String meeting_contact) {
        this.meeting_contact = meeting_contact;
    }

    public void setMeeting_description(String meeting_description) {
        this.meeting_description = meeting_description;
    }

    /**
     * Stores the string as given; passing null returns the field to its initial state.
     */
    public void setMeeting_done(String meeting_done) {
        this.meeting_done = meeting_done;
    }

    public void setMeeting_feedback(String meeting_feedback) {
        this.meeting_feedback = meeting_feedback;
    }

    public void setMeeting_title(String meeting_title) {
        this.meeting_title = meeting_title;
    }

    public void setMeeting_with(String meeting_with) {
        this.meeting_with = meeting_with;
    }

    public void setNext_action(String next_action) {
        this.next_action = next_action;
    }

    /**
     * Replaces only this date; no check compares it with the time, the second date or the current
     * day.
     */
    public void setNext_meeting_date(String next_meeting_date) {
        this.next_meeting_date = next_meeting_date;
    }

    public void setNext_meeting_date2(String next_meeting_date2) {
        this.next_meeting_date2 = next_meeting_date2;
    }

    public void setNext_meeting_employee(String next_meeting_employee) {
        this.next_meeting_employee = next_meeting_employee;
    }

    public void setNext_meeting_time(String next_meeting_time) {
        this.next_meeting_time = next_meeting_time;
    }

    public void setOfc_email_id(String ofc_email_id) {
        this.ofc_email_id = ofc_email_id;
    }

    public void setOrder_date(String order_date) {
        this.order_date = order_date;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTrack_id(String track_id) {
        this.track_id = track_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * web_link is stored without any URL check, so a malformed or empty value is returned later
     * exactly as given.
     */
    public void setWeb_link(String web_link) {
        this.web_link = web_link;
    }
}
