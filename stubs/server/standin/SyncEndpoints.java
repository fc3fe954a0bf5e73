// The stand-in backend's side of the app's sync services (ralsadex.AppServices): the start-up
// syncs, the user's attendance state and the notices fetch. Each answer is a JSON array of rows
// under "response", with exactly the fields the app's Parser method for it reads.

package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class SyncEndpoints {

    static final String[] CATEGORY = {"category_id", "category_name", "admin_id"};
    static final String[] NOTICE = {"notice_id", "notice_title", "notice_details", "notice_date", "notice_time", "user_id", "admin_id"};
    static final String[] CHECKLIST_CATEGORY = {"category_id", "category_name", "total_category_weight"};
    static final String[] CHECKLIST_ITEM = {"check_list_id", "check_list_name", "check_list_weight", "check_list_category_id"};
    static final String[] NOTE = {"note_title", "note_details", "note_date", "note_time", "scheduled_date", "scheduled_time",
            "activity_track_id", "client_auto_id", "status", "activity_unique_id", "sink_flag", "user_id", "updated_flag"};
    static final String[] ATTENDANCE = {"attendence_id", "user_id", "admin_id", "in_date", "out_date", "present_flag"};

    static void register(StandInServer s) {
        // GET ?admin_id=: the admin's client categories (Parser.parseCategory)
        s.endpoints.put("GetAllCategory", p -> ok(s.where("categories", "admin_id", p.get("admin_id")), CATEGORY));

        // POST user_id, admin_id: the user's notices (Parser.parseNotice)
        s.endpoints.put("GetAllNotices", p -> ok(s.where("notices", "user_id", p.get("user_id")), NOTICE));

        // POST user_id, admin_id: the audit checklist items and categories (parseChecklist, parseCheckListCategory)
        s.endpoints.put("GetAllCheckListItems", p -> ok(s.table("checklist_items"), CHECKLIST_ITEM));
        s.endpoints.put("GetAllCheckListCategory", p -> ok(s.table("checklist_categories"), CHECKLIST_CATEGORY));

        // POST user_id, admin_id: the user's visits, scheduled and done (Parser.parseNotesBean)
        s.endpoints.put("GetAllNotes", p -> ok(s.where("notes", "user_id", p.get("user_id")), NOTE));

        // POST user_id, admin_id: the user's attendance days (Parser.parseAttendance)
        s.endpoints.put("GetAllAttendance", p -> ok(s.where("attendance", "user_id", p.get("user_id")), ATTENDANCE));

        // POST user_id, admin_id: today's attendance state, named as UserLogin names it:
        // attendance_flag 0 = not punched in today, 1 = punched in, 3 = punched out; check_in_date
        // is today; attendance_in_time / attendance_out_time are the user's working hours.
        s.endpoints.put("GetUserState", p -> {
            List<Map<String, String>> users = s.where("users", "user_id", p.get("user_id"));
            if (users.isEmpty()) return StandInServer.FAILURE;
            List<Map<String, String>> rows = new ArrayList<>();
            rows.add(state(s, users.get(0)));
            return StandInServer.ok(rows);
        });

        // POST user_id: the user's notices not yet acknowledged (Parser.parseNotice); a notice is
        // new until UpdateNoticeFlag (POST notice_id, user_id) acknowledges it.
        s.endpoints.put("GetAllNoticesWithUpdatedFlag", p -> {
            List<Map<String, String>> fresh = new ArrayList<>();
            for (Map<String, String> notice : s.where("notices", "user_id", p.get("user_id"))) {
                if (!"0".equals(notice.get("updated_flag"))) fresh.add(notice);
            }
            return ok(fresh, NOTICE);
        });
        s.endpoints.put("UpdateNoticeFlag", p -> {
            for (Map<String, String> notice : s.where("notices", "notice_id", p.get("notice_id"))) {
                if (notice.get("user_id").equals(p.get("user_id"))) {
                    notice.put("updated_flag", "0");
                    return StandInServer.ok("success");
                }
            }
            return StandInServer.FAILURE;
        });
    }

    // the user's attendance state today, from the attendance table (GetUserState, UserLogin)
    static Map<String, String> state(StandInServer s, Map<String, String> user) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String flag = "0";
        for (Map<String, String> day : s.where("attendance", "user_id", user.get("user_id"))) {
            if (today.equals(day.get("in_date"))) {
                String outDate = day.getOrDefault("out_date", "");
                flag = outDate.isEmpty() || outDate.equals("-") || outDate.startsWith("0000") ? "1" : "3";
            }
        }
        Map<String, String> state = new LinkedHashMap<>();
        state.put("user_id", user.get("user_id"));
        state.put("attendance_flag", flag);
        state.put("check_in_date", today);
        state.put("attendance_in_time", user.get("attendance_in_time"));
        state.put("attendance_out_time", user.get("attendance_out_time"));
        return state;
    }

    // the rows, each cut down to the given fields
    static String ok(List<Map<String, String>> rows, String[] fields) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : rows) {
            Map<String, String> o = new LinkedHashMap<>();
            for (String f : fields) o.put(f, row.getOrDefault(f, ""));
            out.add(o);
        }
        return StandInServer.ok(out);
    }
}
