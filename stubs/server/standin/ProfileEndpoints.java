// The stand-in backend's side of the profile screens (MyProfileNew, UpdateProfile): the user's
// image path, the profile update, and the images themselves, served as files under /images/<path>
// (the app loads "https://" + URL.ip_images + path). Images are kept in the table "images", one row
// a file: its path and its bytes, base64-encoded.

package standin;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ProfileEndpoints {

    static final String[] UPDATED = {"first_name", "middle_name", "last_name", "email_id", "contact_no1", "contact_no2", "username", "password"};

    static void register(StandInServer s) {
        // POST user_id: the user's image path (Parser.parseProfileImage), "NA" when there is none
        s.endpoints.put("GetProfileImage", p -> {
            List<Map<String, String>> users = s.where("users", "user_id", p.get("user_id"));
            if (users.isEmpty()) return StandInServer.FAILURE;
            Map<String, String> image = new LinkedHashMap<>();
            image.put("user_id", users.get(0).get("user_id"));
            image.put("profile_image", users.get(0).get("profile_image"));
            return StandInServer.ok(List.of(image));
        });

        // POST user_id, the fields of UPDATED, image: the new photo base64-encoded, "no" to drop
        // the photo, "-" to keep it. Answers the stored values as UpdateProfile splits them:
        // first::middle::last::email::contact1::contact2::password
        s.endpoints.put("UpdateMyProfile", p -> {
            List<Map<String, String>> users = s.where("users", "user_id", p.get("user_id"));
            if (users.isEmpty()) return StandInServer.FAILURE;
            Map<String, String> user = users.get(0);
            for (String field : UPDATED) {
                if (p.containsKey(field)) user.put(field, p.get(field));
            }
            String image = p.getOrDefault("image", "-");
            if (image.equals("no")) {
                user.put("profile_image", "NA");
            } else if (!image.equals("-")) {
                // a new path for each upload, so no cached copy of the old photo is shown
                String path = "profile/" + user.get("user_id") + "_" + (s.table("images").size() + 1) + ".jpg";
                Map<String, String> file = new LinkedHashMap<>();
                file.put("path", path);
                file.put("data", image.replaceAll("\\s", ""));
                s.table("images").add(file);
                user.put("profile_image", path);
            }
            return StandInServer.ok(String.join("::", user.get("first_name"), user.get("middle_name"), user.get("last_name"),
                    user.get("email_id"), user.get("contact_no1"), user.get("contact_no2"), user.get("password")));
        });
    }

    /** The bytes of the image stored under the path, or null if there is none. */
    static byte[] image(StandInServer s, String path) {
        List<Map<String, String>> files = s.where("images", "path", path);
        return files.isEmpty() ? null : Base64.getDecoder().decode(files.get(0).get("data"));
    }
}
