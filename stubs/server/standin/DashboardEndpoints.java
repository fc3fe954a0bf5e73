// The stand-in backend's side of the month dashboard (ralsadex.OnTheField.MonthDashboard): the
// activities an admin assigns to a user (Service_AllActAssign fetches them and acknowledges each),
// and the audit totals the dashboard uploads when they were saved offline.

package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class DashboardEndpoints {

    static void register(StandInServer s) {
        // POST user_id, admin_id: the user's assigned activities not yet acknowledged, with the
        // fields Service_AllActAssign reads (those of a note); an assignment is new while its
        // updated_flag is "1".
        s.endpoints.put("GetAllScheduledActivity", p -> {
            List<Map<String, String>> fresh = new ArrayList<>();
            for (Map<String, String> activity : s.where("assigned_activities", "user_id", p.get("user_id"))) {
                if ("1".equals(activity.get("updated_flag"))) fresh.add(activity);
            }
            return SyncEndpoints.ok(fresh, SyncEndpoints.NOTE);
        });

        // POST activity_unique_id: the app has stored the assignment; from now on it is one of the
        // user's notes (GetAllNotes) and no longer new.
        s.endpoints.put("UpdateScheduledActivityFlag", p -> {
            List<Map<String, String>> found = s.where("assigned_activities", "activity_unique_id", p.get("activity_unique_id"));
            if (found.isEmpty()) return StandInServer.FAILURE;
            Map<String, String> activity = found.get(0);
            if ("1".equals(activity.get("updated_flag"))) {
                activity.put("updated_flag", "0");
                Map<String, String> note = new LinkedHashMap<>();
                for (String f : SyncEndpoints.NOTE) note.put(f, activity.getOrDefault(f, ""));
                s.table("notes").add(note);
            }
            return StandInServer.ok("success");
        });

        // POST user_id, track_list_id and the audit's totals: stores (or replaces) the audit's
        // summary under its track_list_id, with the fields Parser.parseTotalChecklist reads.
        s.endpoints.put("AddTotalSinkCheckListWeight", p -> {
            String trackListId = p.get("track_list_id");
            if (s.where("users", "user_id", p.get("user_id")).isEmpty() || trackListId == null || trackListId.isEmpty()) {
                return StandInServer.FAILURE;
            }
            Map<String, String> total = new LinkedHashMap<>();
            for (String f : new String[]{"track_list_id", "user_id", "client_id", "check_list_date", "check_list_time",
                    "scheduled_date", "scheduled_time", "total_score", "total_weight", "audit_status",
                    "avg_daily_business", "remark", "feedback"}) {
                total.put(f, p.getOrDefault(f, ""));
            }
            s.table("total_checklists").removeAll(s.where("total_checklists", "track_list_id", trackListId));
            s.table("total_checklists").add(total);
            return StandInServer.ok("success");
        });
    }
}
