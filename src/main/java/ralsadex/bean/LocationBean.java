/*
 * Carries one location reading plus device details: text fields for the address parts and
 * identifiers, Double fields for the coordinates and an int battery value. Setters store values
 * unchanged and getters return them, so the class adds no checks of its own. Its only behaviour
 * beyond plain storage is toString, which renders every field into one line in a fixed order.
 */
package ralsadex.bean;

public class LocationBean {
    private String location_id;
    private String user_id;
    private String client_id;
    private String location_date;
    private String country;
    private String country_code;
    private String state;
    private String city;
    private String street_name;
    private String sub_locality;
    /**
     * The boxed Double lets an unset coordinate be null; unboxing a null from getLatitude or
     * getLongitude into a primitive double throws NullPointerException.
     */
    private Double latitude;
    private Double longitude;
    private String pincode;
    private String locality;
    private String phone_no;
    private String location_type;
    private String location_of;
    /**
     * device_id and device_name sit beside the location fields, but nothing here links them; each
     * is set independently.
     */
    private String device_id;
    private String device_name;
    /**
     * As a primitive int, the battery value defaults to 0, so an instance whose battery was never
     * set cannot be told apart from one set to 0.
     */
    private int battery;
    
    /**
     * Leaves every reference field null and battery at 0; callers fill the bean through setters.
     */
    public LocationBean() {
        
    }

    public int getBattery() {
        return battery;
    }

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

    public String getDevice_id() {
        return device_id;
    }

    public String getDevice_name() {
        return device_name;
    }

    public Double getLatitude() {
        return latitude;
    }

    public String getLocality() {
        return locality;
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

    public Double getLongitude() {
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

    public void setBattery(int battery) {
        this.battery = battery;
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

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    /**
     * Takes a primitive double and autoboxes it into the Double field, so this setter can never
     * store null; only an instance that never had it called has a null latitude. The same holds
     * for setLongitude.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocality(String locality) {
        this.locality = locality;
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

    public void setLongitude(double longitude) {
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
    
    /**
     * Each field is written as its name followed by its value in single quotes, including the
     * numeric ones, and string concatenation turns null references into the text null. For a bean
     * with only battery set to 40, the latitude part reads latitude='null' and the last part reads
     * battery='40' before the closing brace.
     */
    @Override
    public String toString(){
        return "LocationBean{"
                +", location_id='" + location_id + '\''
                + ", latitude='" + latitude + '\''
                + ", longitude='" + longitude + '\''
                + ", location_date='" + location_date + '\''
                + ", country='" + country + '\''
                + ", country_code='" + country_code + '\''
                + ", state='" + state + '\''
                + ", user_id='" + user_id + '\''
                + ", city='" + city + '\''
                + ", street_name='" + street_name + '\''
                + ", sub_locality='" + sub_locality + '\''
                + ", locality='" + locality + '\''
                + ", phone_no='" + phone_no + '\''
                + ", client_id='" + client_id + '\''
                + ", location_type='" + location_type + '\''
                + ", location_of='" + location_of + '\''
                + ", pincode='" + pincode + '\''
                + ", device_id='" + device_id + '\''
                + ", device_name='" + device_name + '\''
                + ", battery='" + battery + '\''
                
                + '}';
    }
}
