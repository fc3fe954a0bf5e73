package ralsadex.helper;

// Where the backend lives: host[:port] with no scheme. The setting "onthefield.server"
// (a system property) points it at a server; by default the stand-in on this machine.
public class URL {

    /**
     * Read once, when the class loads. Setting the property later moves neither ip nor ip_images.
     */
    public static String ip = System.getProperty("onthefield.server", "localhost:8080");

    // profile images, read as "https://" + ip_images + path
    public static String ip_images = ip + "/images/";
}
