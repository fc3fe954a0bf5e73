/*
 * Represents one checklist item: its id, name, weight as text and the id of the category it
 * belongs to, plus three answer flags. The flags start false and change only through their
 * setters, each one independently of the others.
 */
package ralsadex.bean;

public class CheckList {

    private String item_id;
    private String check_list_category_id;
    private String item_name;
    private String item_weight;
    /**
     * isSelected, isNoSelected and isNASelected are separate booleans, and nothing here stops more
     * than one of them from being true at once.
     */
    private boolean isSelected;
    private boolean isNoSelected;
    private boolean isNASelected;

    public CheckList()
    {

    }
    /**
     * Takes the category id last even though that field is declared second. item_weight stays a
     * string, so any arithmetic on it needs the caller to parse it first.
     */
    public CheckList(String item_id, String item_name, String item_weight, String check_list_category_id) {
        this.item_id = item_id;
        this.item_name = item_name;
        this.item_weight = item_weight;
        this.check_list_category_id = check_list_category_id;
    }

    public String getCheck_list_category_id() {
        return check_list_category_id;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getItem_weight() {
        return item_weight;
    }


    public boolean isNASelected() {
        return isNASelected;
    }

    public boolean isNoSelected() {
        return isNoSelected;
    }

    public boolean isSelected() {
        return isSelected;
    }


    public void setCheck_list_category_id(String check_list_category_id) {
        this.check_list_category_id = check_list_category_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public void setItem_weight(String item_weight) {
        this.item_weight = item_weight;
    }

    public void setNASelected(boolean NASelected) {
        isNASelected = NASelected;
    }

    public void setNoSelected(boolean noSelected) {
        isNoSelected = noSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
