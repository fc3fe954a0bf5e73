/*
 * Holds one entry with an id, a display name and a package name, all as strings, read through
 * getters and changed through setters.
 */
package ralsadex.bean;

public class FakeApps {

    private String fake_app_id;
    private String fake_app_name;
    /**
     * The package name is kept exactly as given; nothing here normalises its case or trims it, so
     * a string equality test against it must match character for character.
     */
    private String fake_app_packagename;




    public FakeApps()
    {

    }

    public FakeApps(String fake_app_id, String fake_app_name, String fake_app_packagename) {
        this.fake_app_id = fake_app_id;
        this.fake_app_name = fake_app_name;
        this.fake_app_packagename = fake_app_packagename;
    }

    public String getFake_app_id() {
        return fake_app_id;
    }

    public String getFake_app_name() {
        return fake_app_name;
    }

    public String getFake_app_packagename() {
        return fake_app_packagename;
    }

    public void setFake_app_id(String fake_app_id) {
        this.fake_app_id = fake_app_id;
    }

    public void setFake_app_name(String fake_app_name) {
        this.fake_app_name = fake_app_name;
    }

    public void setFake_app_packagename(String fake_app_packagename) {
        this.fake_app_packagename = fake_app_packagename;
    }

    /**
     * Lists the three fields as name='value' and prints null for unset ones, for example
     * fake_app_id='null' after the empty constructor.
     */
    @Override
    public String toString() {
        return "FakeApps{"+
                ", fake_app_id='" + fake_app_id + '\'' +
                ", fake_app_name='" + fake_app_name + '\'' +
                ", fake_app_packagename='" + fake_app_packagename + '\'' +
                '}';
    }
}
