/*
 * Carries a category name together with its category id and an admin id, all as strings, with
 * getters and setters that copy the values in and out unchanged.
 */
package ralsadex.bean;

public class Category {

    private String category_id;
    private String admin_id;
    private String company_category_name;

    /**
     * The parameters put admin_id before category_id, which is the reverse of the field order, so
     * callers must pass the admin id first.
     */
    public Category(String admin_id, String category_id, String company_category_name) {
        this.admin_id = admin_id;
        this.category_id = category_id;
        this.company_category_name = company_category_name;
    }

    public Category() {

    }


    public String getAdmin_id() {
        return admin_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCompany_category_name() {
        return company_category_name;
    }

    public void setAdmin_id(String admin_id) {
        this.admin_id = admin_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCompany_category_name(String company_category_name) {
        this.company_category_name = company_category_name;
    }




}
