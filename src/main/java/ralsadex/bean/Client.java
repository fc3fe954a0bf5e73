/*
 * Carries one client record: identity and category ids, name, contact numbers and emails, address
 * with pin and coordinates, authority contact, flags, web link, description and expiry date, plus
 * meeting, check-in and count fields. Three constructors cover a full record, a short name-city-id
 * form and an empty record; every other field is filled through setters. All values except
 * favourite_flag are strings, held and returned without parsing or validation. toString renders a
 * subset of the fields.
 */
package ralsadex.bean;

public class Client {

    private  String contact1;
    private  String contact2;
    private  String authority_name;
    private  String authority_contact;
    private  String disable_flag;
    /**
     * The name is capitalised. setCancel_flag assigns it without "this", which works only because
     * its parameter is spelled cancel_flag in lower case.
     */
    private  String Cancel_flag;
    private  String user_id;
    private  String added_by;
    private  String sink_flag;


    /**
     * A count kept as text and filled only through setTotal_client_count.
     */
    private String total_client_count;
    private  String client_name;
    private  String address;
    private  String state;
    private  String city;
    private  String country;
    private   String pin;
    /**
     * The coordinates are strings, so any distance or map use must parse them. A blank or
     * malformed value surfaces only at that point.
     */
    private   String latitude;
    private   String longitude;
    private  String email;
    private  String registration_date;
    /**
     * Spelled catagory, with getCatagory and setCatagory to match. It is a different field from
     * Category_id below.
     */
    private  String catagory;
    /**
     * client_auto_id and client_id are separate fields. The full constructor takes client_auto_id
     * first and client_id sixteenth.
     */
    private String client_auto_id;
    /**
     * track_id, the meeting fields and next_action are set only through setters, and all of them
     * appear in toString.
     */
    private  String track_id;
    private  String meeting_title;
    private  String meeting_description;
    private  String meeting_contact_no;
    private  String meeting_with;
    private  String next_action;
    private  String last_check_in_time;
    private  String last_check_in;

    /**
     * The only int field. It is 0 after the empty or three-argument constructor.
     */
    private int favourite_flag;
    private String client_id;
    private String web_link;
    /**
     * A count kept as a string and set only through setUpcoming_meeting_count.
     */
    private String upcoming_meeting_count;
    private String company_description;


    /**
     * A second email held apart from email. The full constructor takes it as its twentieth
     * argument, right after sink_flag.
     */
    private String ofc_email;

    /**
     * The expiry date is stored as given text; nothing here compares it with the current date.
     */
    private String client_expiry_date;


    /**
     * The next meeting date and time are separate strings, set only through setters and left out
     * of toString.
     */
    private String next_meeting_date;
    private String next_meeting_time;
    /**
     * Capitalised like Cancel_flag. The constructor parameter category_id and setCategory_id both
     * write here, and getCategory_id reads it.
     */
    private String Category_id;
    /**
     * department has a getter and a setter but no constructor parameter.
     */
    private String department;


    /**
     * Takes twenty-five parameters in an order unlike the field list: client_auto_id, name,
     * authority name and contact, email, address, pin, city, state, country, catagory, added_by,
     * latitude, longitude, user_id, client_id, contact1, contact2, sink_flag, ofc_email,
     * favourite_flag, web_link, description, expiry date, category id. All but favourite_flag are
     * strings, so a shifted argument compiles and lands in the wrong field.
     */
    public Client(String client_auto_id,String client_name, String authority_name,String authority_contact,String email,String address,String pin,String city,String state,String country,String catagory,String added_by,String latitude,String longitude,String user_id,String client_id,String contact1,String contact2,String sink_flag,String ofc_email,int favourite_flag,String web_link,String company_description, String client_expiry_date,String category_id) {

        // The assignments run in a different order from the parameters, which is harmless because
        // each one is independent. This constructor does not set registration_date, disable_flag,
        // Cancel_flag, total_client_count, track_id, the meeting, next-action, check-in and
        // next-meeting fields, upcoming_meeting_count or department, so they stay null.
        this.client_id = client_id;
        this.client_auto_id = client_auto_id;
        this.client_name = client_name;
        this.address = address;
        this.city = city;
        this.state = state;
        this.pin = pin;
        this.country = country;
        this.email = email;
        this.latitude = latitude;
        this.longitude = longitude;
        this.contact1 = contact1;
        this.contact2 = contact2;
        this.catagory = catagory;
        this.authority_name = authority_name;
        this.authority_contact = authority_contact;
        this.sink_flag = sink_flag;
        this.user_id = user_id;
        this.ofc_email = ofc_email;
        this.added_by = added_by;
        this.favourite_flag = favourite_flag;
        this.web_link = web_link;
        this.company_description = company_description;
        this.client_expiry_date = client_expiry_date;
        this.Category_id = category_id;
    }

    /**
     * The short form takes only name, city and client_auto_id, in that order. Every other string
     * is null and favourite_flag is 0, so callers reading any other getter must handle null.
     */
    public Client(String  client_name ,String city, String client_auto_id )
    {
        this.client_name=client_name;
        this.city=city;
        this.client_auto_id=client_auto_id;
    }


    /**
     * Starts with all fields at their defaults, for callers that fill the record through setters
     * one by one.
     */
    public Client()
    {

    }


    public String getAdded_by() {
        return added_by;
    }

    public String getAddress() {
        return address;
    }

    public String getAuthority_contact() {
        return authority_contact;
    }

    public String getAuthority_name() {
        return authority_name;
    }

    public String getCancel_flag() {
        return Cancel_flag;
    }

    public String getCatagory() {
        return catagory;
    }

    public String getCategory_id() {
        return Category_id;
    }

    public String getCity() {
        return city;
    }

    public String getClient_auto_id() {
        return client_auto_id;
    }

    public String getClient_expiry_date() {
        return client_expiry_date;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getClient_name() {
        return client_name;
    }

    public String getCompany_description() {
        return company_description;
    }

    public String getContact1() {
        return contact1;
    }

    public String getContact2() {
        return contact2;
    }

    public String getCountry() {
        return country;
    }

    public String getDepartment() {
        return department;
    }

    public String getDisable_flag() {
        return disable_flag;
    }

    public String getEmail() {
        return email;
    }

    public int getFavourite_flag() {
        return favourite_flag;
    }

    public String getLast_check_in() {
        return last_check_in;
    }

    public String getLast_check_in_time() {
        return last_check_in_time;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMeeting_contact_no() {
        return meeting_contact_no;
    }

    public String getMeeting_description() {
        return meeting_description;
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

    public String getNext_meeting_time() {
        return next_meeting_time;
    }

    public String getOfc_email() {
        return ofc_email;
    }

    public String getPin() {
        return pin;
    }

    public String getRegistration_date() {
        return registration_date;
    }

    public String getSink_flag() {
        return sink_flag;
    }

    public String getState() {
        return state;
    }

    public String getTotal_client_count() {
        return total_client_count;
    }

    public String getTrack_id() {
        return track_id;
    }

    public String getUpcoming_meeting_count() {
        return upcoming_meeting_count;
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

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAuthority_contact(String authority_contact) {
        this.authority_contact = authority_contact;
    }

    public void setAuthority_name(String authority_name) {
        this.authority_name = authority_name;
    }

    public void setCancel_flag(String cancel_flag) {
        Cancel_flag = cancel_flag;
    }

    public void setCatagory(String catagory) {
        this.catagory = catagory;
    }

    public void setCategory_id(String category_id) {
        Category_id = category_id;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setClient_auto_id(String client_auto_id) {
        this.client_auto_id = client_auto_id;
    }

    public void setClient_expiry_date(String client_expiry_date) {
        this.client_expiry_date = client_expiry_date;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }

    public void setCompany_description(String company_description) {
        this.company_description = company_description;
    }

    public void setContact1(String contact1) {
        this.contact1 = contact1;
    }

    public void setContact2(String contact2) {
        this.contact2 = contact2;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setDisable_flag(String disable_flag) {
        this.disable_flag = disable_flag;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Takes any int; no range is enforced.
     */
    public void setFavourite_flag(int favourite_flag) {
        this.favourite_flag = favourite_flag;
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

    public void setMeeting_contact_no(String meeting_contact_no) {
        this.meeting_contact_no = meeting_contact_no;
    }

    public void setMeeting_description(String meeting_description) {
        this.meeting_description = meeting_description;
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

    public void setNext_meeting_date(String next_meeting_date) {
        this.next_meeting_date = next_meeting_date;
    }

    public void setNext_meeting_time(String next_meeting_time) {
        this.next_meeting_time = next_meeting_time;
    }

    public void setOfc_email(String ofc_email) {
        this.ofc_email = ofc_email;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setRegistration_date(String registration_date) {
        this.registration_date = registration_date;
    }

    public void setSink_flag(String sink_flag) {
        this.sink_flag = sink_flag;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTotal_client_count(String total_client_count) {
        this.total_client_count = total_client_count;
    }

    public void setTrack_id(String track_id) {
        this.track_id = track_id;
    }

    public void setUpcoming_meeting_count(String upcoming_meeting_count) {
        this.upcoming_meeting_count = upcoming_meeting_count;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setWeb_link(String web_link) {
        this.web_link = web_link;
    }

    /**
     * Builds a string of twenty-eight fields, each as name='value', with null printed as null.
     * favourite_flag is quoted like the strings even though it is an int. ofc_email, web_link,
     * Category_id, department, the expiry date, Cancel_flag, the counts, the check-in fields and
     * the next-meeting fields are not included. For example, a record built by the three-argument
     * constructor prints its name and city, every other string as 'null', and favourite_flag='0'.
     */
    @Override
    public String toString() {

        return "Client{"+  ", client_auto_id='" + client_auto_id + '\'' +
                ", client_id='" + client_id + '\'' +
                ", client_name='" + client_name + '\'' +
                ", address='" + address + '\'' +
                ", city='" + city + '\'' +
                ", state='" + state + '\'' +
                ", country='" + country + '\'' +
                ", pin='" + pin + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", contact1='" + contact1 + '\'' +
                ", contact2='" + contact2 + '\'' +
                ", email='" + email + '\'' +
                ", catagory='" + catagory + '\'' +
                ", registration_date='" + registration_date + '\'' +
                ", authority_name='" + authority_name + '\'' +
                ", authority_contact='" + authority_contact + '\'' +
                ", disable_flag='" + disable_flag + '\'' +
                ", user_id='" + user_id + '\'' +
                ", added_by='" + added_by + '\'' +
                ", sink_flag='" + sink_flag + '\'' +
                ", favourite_flag='" + favourite_flag + '\'' +
                ", track_id='" + track_id + '\'' +
                ", meeting_title='" + meeting_title + '\'' +
                ", meeting_description='" + meeting_description + '\'' +
                ", meeting_contact_no='" + meeting_contact_no + '\'' +
                ", meeting_with='" + meeting_with + '\'' +
                ", next_action='" + next_action + '\'' +
                '}';
    }
}
