/*
 * Holds user data with no logic. Profile fields are set only through the 26-argument constructor
 * and read through getters; only user_id and admin_id also have setters. The attendance fields and
 * user_Image are outside that constructor and change only through their setters, so they stay null
 * until set. Every value, including dates, age and flags, is kept as a String and never parsed
 * here.
 */
package ralsadex.bean;

/**
 * A signed-in user (the profile Login stores) and, from the attendance payload, one day's
 * attendance of a user.
 */
public class User {

    private String user_id;
    private String admin_id;
    private String parent_id;
    private String f_name;
    private String m_name;
    private String l_name;
    private String gender;
    private String dob;
    private String age;
    private String contact1;
    private String contact2;
    private String email;
    private String address;
    private String city;
    private String state;
    private String country;
    private String qualification;
    private String id_proof_type;
    private String id_proof;
    private String username;
    private String registration_date;
    private String expiry_date;
    private String emp_id;
    private String emp_dept;
    /**
     * Held as a plain String like the other profile fields, with no transformation in this class.
     */
    private String password;
    private String pin;
    /**
     * The attendance fields and user_Image are not in the long constructor and stay null until
     * their setters run.
     */
    private String attendance_id;
    private String in_date;
    private String in_time;
    private String out_date;
    private String out_time;
    /**
     * Kept as a String; no conversion to boolean happens here.
     */
    private String present_flag;
    private String attendance_status;
    private String user_Image;

    /**
     * Leaves every field null; a payload that fills only some setters leaves the rest null.
     */
    public User() {
    }

    /**
     * All 26 parameters are Strings, so the compiler cannot catch two swapped arguments; callers
     * must pass them in exactly this order, which matches the field order from user_id to pin.
     */
    public User(String user_id, String admin_id, String parent_id, String f_name, String m_name, String l_name, String gender, String dob, String age, String contact1, String contact2, String email, String address, String city, String state, String country, String qualification, String id_proof_type, String id_proof, String username, String registration_date, String expiry_date, String emp_id, String emp_dept, String password, String pin) {
        this.user_id = user_id;
        this.admin_id = admin_id;
        this.parent_id = parent_id;
        this.f_name = f_name;
        this.m_name = m_name;
        this.l_name = l_name;
        this.gender = gender;
        this.dob = dob;
        this.age = age;
        this.contact1 = contact1;
        this.contact2 = contact2;
        this.email = email;
        this.address = address;
        this.city = city;
        this.state = state;
        this.country = country;
        this.qualification = qualification;
        this.id_proof_type = id_proof_type;
        this.id_proof = id_proof;
        this.username = username;
        this.registration_date = registration_date;
        this.expiry_date = expiry_date;
        this.emp_id = emp_id;
        this.emp_dept = emp_dept;
        this.password = password;
        this.pin = pin;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * One of only two profile setters; every other profile field is fixed once the constructor
     * runs.
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAdmin_id() {
        return admin_id;
    }

    public void setAdmin_id(String admin_id) {
        this.admin_id = admin_id;
    }

    /**
     * From parent_id to pin, the profile getters have no setters, so these values come only from
     * the long constructor.
     */
    public String getParent_id() {
        return parent_id;
    }

    public String getF_name() {
        return f_name;
    }

    public String getM_name() {
        return m_name;
    }

    public String getL_name() {
        return l_name;
    }

    public String getGender() {
        return gender;
    }

    public String getDob() {
        return dob;
    }

    /**
     * Age is stored as given and is not computed from dob.
     */
    public String getAge() {
        return age;
    }

    public String getContact1() {
        return contact1;
    }

    public String getContact2() {
        return contact2;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    public String getQualification() {
        return qualification;
    }

    public String getId_proof_type() {
        return id_proof_type;
    }

    public String getId_proof() {
        return id_proof;
    }

    public String getUsername() {
        return username;
    }

    public String getRegistration_date() {
        return registration_date;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public String getEmp_dept() {
        return emp_dept;
    }

    public String getPassword() {
        return password;
    }

    public String getPin() {
        return pin;
    }

    /**
     * Each attendance getter returns null until its setter has been called.
     */
    public String getAttendance_id() {
        return attendance_id;
    }

    public void setAttendance_id(String attendance_id) {
        this.attendance_id = attendance_id;
    }

    public String getIn_date() {
        return in_date;
    }

    public void setIn_date(String in_date) {
        this.in_date = in_date;
    }

    public String getIn_time() {
        return in_time;
    }

    public void setIn_time(String in_time) {
        this.in_time = in_time;
    }

    public String getOut_date() {
        return out_date;
    }

    public void setOut_date(String out_date) {
        this.out_date = out_date;
    }

    public String getOut_time() {
        return out_time;
    }

    public void setOut_time(String out_time) {
        this.out_time = out_time;
    }

    public String getPresent_flag() {
        return present_flag;
    }

    public void setPresent_flag(String present_flag) {
        this.present_flag = present_flag;
    }

    public String getAttendance_status() {
        return attendance_status;
    }

    public void setAttendance_status(String attendance_status) {
        this.attendance_status = attendance_status;
    }

    /**
     * Null unless setUser_Image was called, because neither constructor sets it.
     */
    public String getUser_Image() {
        return user_Image;
    }

    public void setUser_Image(String user_Image) {
        this.user_Image = user_Image;
    }
}
