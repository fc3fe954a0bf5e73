/*
 * Describes one image by its id, the track id it belongs to, an activity string and a count
 * string, plus a file path.
 */
package ralsadex.bean;

public class ImageBean {
    /**
     * These four fields are public as well as having getters and setters, so callers can change
     * them directly without going through setImage_id and the other setters.
     */
    public String image_id;
    public String track_id;
    public String image_activity;
    public String image_count;
    /**
     * Private, unlike the fields above, and neither constructor takes it, so it stays null until
     * setImagePath is called.
     */
    private String imagePath;

    public ImageBean()
    {

    }

    public ImageBean(String image_id, String track_id, String image_activity, String image_count) {
        this.image_id = image_id;
        this.track_id = track_id;
        this.image_activity = image_activity;
        this.image_count = image_count;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getImage_activity() {
        return image_activity;
    }

    public String getImage_count() {
        return image_count;
    }

    public String getImage_id() {
        return image_id;
    }

    public String getTrack_id() {
        return track_id;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImage_activity(String image_activity) {
        this.image_activity = image_activity;
    }

    public void setImage_count(String image_count) {
        this.image_count = image_count;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public void setTrack_id(String track_id) {
        this.track_id = track_id;
    }
}
