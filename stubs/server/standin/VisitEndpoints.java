// The stand-in backend's side of the visits: scheduling one (ScheduleActivity), recording one
// straight away (StartActivityDirect), completing a scheduled one (AddNote, StartActivityDirect),
// their photos (AddActivityImages) and the photos of a visit (NoteActivityDetails). Visits are the
// rows of the "notes" table that SyncEndpoints' GetAllNotes answers; photos are the rows of
// "activity_images" (track_id = the visit's activity_unique_id, image_count = the photo's number
// in the visit, image_activity = its server-relative path "images/<file>"); each photo's PNG is a
// file of the "images" table (path <file>, base64 data), served at /images/<file>, where the app
// reads it ("https://" + URL.ip + "/" + image_activity).

package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class VisitEndpoints {

    static final String[] IMAGE = {"image_id", "track_id", "image_activity", "image_count"};

    static void register(StandInServer s) {
        // POST user_id, admin_id, client_auto_id, scheduled_date, scheduled_time, status,
        // activity_unique_id, activity_title: a visit scheduled, not yet done
        s.endpoints.put("ScheduleActivity", p -> {
            if (s.where("users", "user_id", p.get("user_id")).isEmpty()) return StandInServer.FAILURE;
            Map<String, String> visit = visit(s, p);
            visit.put("note_title", p.get("activity_title"));
            return StandInServer.ok("success");
        });

        // POST the same with note_title, note_details, note_date, note_time: a visit done now
        s.endpoints.put("StartActivityDirect", p -> {
            if (s.where("users", "user_id", p.get("user_id")).isEmpty()) return StandInServer.FAILURE;
            Map<String, String> visit = visit(s, p);
            visit.put("note_title", p.get("note_title"));
            visit.put("note_details", p.get("note_details"));
            visit.put("note_date", p.get("note_date"));
            visit.put("note_time", p.get("note_time"));
            return StandInServer.ok("success");
        });

        // POST activity_unique_id, note_title, note_details, note_date, note_time, status: a
        // scheduled visit done
        s.endpoints.put("SubmitScheduledActivity", p -> {
            List<Map<String, String>> visits = s.where("notes", "activity_unique_id", p.get("activity_unique_id"));
            if (visits.isEmpty()) return StandInServer.FAILURE;
            for (String f : new String[]{"note_title", "note_details", "note_date", "note_time", "status"}) {
                visits.get(0).put(f, p.get(f));
            }
            return StandInServer.ok("success");
        });

        // POST user_id, activity_id, image_count, imageString (base64 PNG): one photo of a visit;
        // the same photo number sent again replaces the photo
        s.endpoints.put("AddActivityImages", p -> {
            String visit = p.get("activity_id");
            if (s.where("notes", "activity_unique_id", visit).isEmpty() || p.get("imageString") == null) {
                return StandInServer.FAILURE;
            }
            String path = "activity/" + visit + "_" + p.get("image_count") + ".png";
            s.table("activity_images").removeIf(i -> i.get("image_activity").equals("images/" + path));
            s.table("images").removeIf(i -> i.get("path").equals(path));
            Map<String, String> image = new LinkedHashMap<>();
            image.put("image_id", String.valueOf(s.nextId("activity_images", "image_id")));
            image.put("track_id", visit);
            image.put("image_count", p.get("image_count"));
            image.put("image_activity", "images/" + path);
            s.table("activity_images").add(image);
            Map<String, String> file = new LinkedHashMap<>();
            file.put("path", path);
            file.put("data", p.get("imageString").replaceAll("\\s", ""));
            s.table("images").add(file);
            return StandInServer.ok("success");
        });

        // POST (or GET) track_id: the visit's photos in the order of their numbers
        s.endpoints.put("GetAllNotesImages", p -> {
            List<Map<String, String>> images = new ArrayList<>(s.where("activity_images", "track_id", p.get("track_id")));
            images.sort((a, b) -> Integer.compare(Integer.parseInt(a.get("image_count")), Integer.parseInt(b.get("image_count"))));
            return SyncEndpoints.ok(images, IMAGE);
        });
    }

    // a new visit of the user from the request's fields (not yet done: "-" for what is done)
    private static Map<String, String> visit(StandInServer s, Map<String, String> p) {
        List<Map<String, String>> notes = s.table("notes");
        Map<String, String> visit = new LinkedHashMap<>();
        for (String f : SyncEndpoints.NOTE) visit.put(f, "-");
        visit.put("scheduled_date", p.get("scheduled_date"));
        visit.put("scheduled_time", p.get("scheduled_time"));
        visit.put("activity_track_id", String.valueOf(s.nextId("notes", "activity_track_id")));
        visit.put("client_auto_id", p.get("client_auto_id"));
        visit.put("status", p.get("status"));
        visit.put("activity_unique_id", p.get("activity_unique_id"));
        visit.put("sink_flag", "1");
        visit.put("user_id", p.get("user_id"));
        visit.put("updated_flag", "0");
        notes.add(visit);
        return visit;
    }
}
