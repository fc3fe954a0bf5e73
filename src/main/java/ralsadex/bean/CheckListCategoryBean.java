/*
 * Holds a checklist category's id, name and weight, all as strings. They can be set together
 * through the three-argument constructor, or one at a time through the setters after using the
 * empty constructor.
 */
package ralsadex.bean;

public class CheckListCategoryBean {

    private String checklist_category_id;
    private String checklist_category_name;
    /**
     * The weight is kept as text, so a caller that sums or compares weights has to convert it. A
     * non-numeric value fails only at the point of conversion.
     */
    private String checklist_category_weight;


    public CheckListCategoryBean()
    {

    }


    public CheckListCategoryBean(String checklist_category_id, String checklist_category_name, String checklist_category_weight) {
        this.checklist_category_id = checklist_category_id;
        this.checklist_category_name = checklist_category_name;
        this.checklist_category_weight = checklist_category_weight;
    }

    public String getChecklist_category_id() {
        return checklist_category_id;
    }

    public String getChecklist_category_name() {
        return checklist_category_name;
    }

    public String getChecklist_category_weight() {
        return checklist_category_weight;
    }

    public void setChecklist_category_id(String checklist_category_id) {
        this.checklist_category_id = checklist_category_id;
    }

    public void setChecklist_category_name(String checklist_category_name) {
        this.checklist_category_name = checklist_category_name;
    }

    public void setChecklist_category_weight(String checklist_category_weight) {
        this.checklist_category_weight = checklist_category_weight;
    }
}
