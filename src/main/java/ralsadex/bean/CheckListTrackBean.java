/*
 * Records the outcome for one checklist item within a list for a client: item id, unique list id,
 * client id, sink_flag, an int weight and a status string. It uses the same unique_list_id and
 * client_id field names as CheckListTotalBean.
 */
package ralsadex.bean;

public class CheckListTrackBean {

    /**
     * The six-argument constructor leaves this out, so it is null until
     * setTrack_check_list_auto_id assigns it.
     */
    private String track_check_list_auto_id;
    private String item_id;
    private String unique_list_id;
    private String client_id;
    private String sink_flag;
    private int track_weight;
    private String track_status;



    public CheckListTrackBean()
    {

    }

    /**
     * The order is item id, list id, client id, sink flag, weight, status. Only the weight is an
     * int, so the four strings before it can be swapped without a compile error.
     */
    public CheckListTrackBean(String item_id, String unique_list_id, String client_id, String sink_flag, int track_weight, String track_status) {
        this.item_id = item_id;
        this.unique_list_id = unique_list_id;
        this.client_id = client_id;
        this.sink_flag = sink_flag;
        this.track_weight = track_weight;
        this.track_status = track_status;
    }

    public String getClient_id() {
        return client_id;
    }


    public String getItem_id() {
        return item_id;
    }

    public String getSink_flag() {
        return sink_flag;
    }

    public String getTrack_check_list_auto_id() {
        return track_check_list_auto_id;
    }

    public String getTrack_status() {
        return track_status;
    }

    public int getTrack_weight() {
        return track_weight;
    }

    public String getUniqueList_id() {
        return unique_list_id;
    }
    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setSink_flag(String sink_flag) {
        this.sink_flag = sink_flag;
    }

    public void setTrack_check_list_auto_id(String track_check_list_auto_id) {
        this.track_check_list_auto_id = track_check_list_auto_id;
    }

    public void setTrack_status(String track_status) {
        this.track_status = track_status;
    }

    public void setTrack_weight(int track_weight) {
        this.track_weight = track_weight;
    }

    public void setUniqueList_id(String uniqueList_id) {
        this.unique_list_id = uniqueList_id;
    }
}
