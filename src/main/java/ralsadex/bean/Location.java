/*
 * Carries one location record as sixteen String fields, each read and written through a plain
 * getter and setter pair that stores or returns the value unchanged. Nothing is parsed, validated
 * or derived here, so coordinates, dates and codes keep whatever text the caller supplied,
 * including null or empty strings. No constructor is declared, so the implicit no-argument one
 * leaves every field null until a setter runs.
 */
package ralsadex.bean;

/**
 * equals and hashCode are not overridden, so two instances with identical field values compare
 * unequal and count as separate entries in a HashSet or as separate HashMap keys.
 */
public class Location {
    private String location_id;
    private String user_id;
    private String client_id;
    private String city;
    private String sub_locality;
    /**
     * Latitude and longitude are kept as text here, unlike LocationBean, which holds them as
     * Double; moving values between the two needs an explicit parse or conversion.
     */
    private String latitude;
    private String longitude;
    /**
     * No date format is enforced; the string is stored and returned exactly as set.
     */
    private String location_date;
    private String country;
    private String country_code;
    private String state;
    private String street_name;
    private String pincode;
    private String location_of;
    private String location_type;
    private String phone_no;

    public String getCity() {
        return city;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getCountry() {
        return country;
    }

    public String getCountry_code() {
        return country_code;
    }
    

    public String getLatitude() {
        return latitude;
    }

    public String getLocation_date() {
        return location_date;
    }

    public String getLocation_id() {
        return location_id;
    }

    public String getLocation_of() {
        return location_of;
    }

    public String getLocation_type() {
        return location_type;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getPhone_no() {
        return phone_no;
    }

    public String getPincode() {
        return pincode;
    }

    public String getState() {
        return state;
    }

    public String getStreet_name() {
        return street_name;
    }

    public String getSub_locality() {
        return sub_locality;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocation_date(String location_date) {
        this.location_date = location_date;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public void setLocation_of(String location_of) {
        this.location_of = location_of;
    }

    public void setLocation_type(String location_type) {
        this.location_type = location_type;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPhone_no(String phone_no) {
        this.phone_no = phone_no;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStreet_name(String street_name) {
        this.street_name = street_name;
    }

    public void setSub_locality(String sub_locality) {
        this.sub_locality = sub_locality;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
    
}
