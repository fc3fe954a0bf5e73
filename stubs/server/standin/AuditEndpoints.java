// The stand-in backend's side of the franchise audits (ScheduleAudit, CheckListCategory,
// ServiceUploadTrackChecklist, ServiceUploadOfflineChecklist, AddFeedback). An audit is a row of
// "audits" keyed by its track_list_id, with its schedule, total, score, status and feedback; its
// answers are rows of "audit_answers". The checklist items answered are those of
// "checklist_items" (SyncEndpoints serves them to the app).

package standin;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AuditEndpoints {

    static void register(StandInServer s) {
        // POST user_id, admin_id, client_id, scheduled_date, scheduled_time, track_list_id: a new
        // audit, "Scheduled"; fails for an unknown user, a missing field or a track_list_id in use.
        s.endpoints.put("ScheduleAudit", p -> {
            if (s.where("users", "user_id", p.get("user_id")).isEmpty()
                    || blank(p, "client_id", "scheduled_date", "scheduled_time", "track_list_id")
                    || !s.where("audits", "track_list_id", p.get("track_list_id")).isEmpty()) {
                return StandInServer.FAILURE;
            }
            Map<String, String> audit = new LinkedHashMap<>();
            for (String f : new String[]{"track_list_id", "user_id", "admin_id", "client_id", "scheduled_date", "scheduled_time"}) {
                audit.put(f, p.get(f));
            }
            audit.put("audit_status", "Scheduled");
            audit.put("total_weight", "0");
            audit.put("total_score", "0");
            audit.put("feedback", "-");
            s.table("audits").add(audit);
            return StandInServer.ok("success");
        });

        // POST user_id, track_list_id, client_id, check_list_date, check_list_time, total_score,
        // total_weight, audit_status, avg_daily_business, remark: the result of a scheduled audit,
        // sent by the user who scheduled it for that client.
        s.endpoints.put("AddTotalTrackWeight", p -> {
            Map<String, String> audit = audit(s, p.get("track_list_id"));
            if (audit == null || !audit.get("client_id").equals(p.get("client_id")) || !audit.get("user_id").equals(p.get("user_id"))
                    || !Arrays.asList("Done", "Failed").contains(p.get("audit_status"))
                    || !number(p.get("total_score")) || !number(p.get("total_weight"))) {
                return StandInServer.FAILURE;
            }
            for (String f : new String[]{"check_list_date", "check_list_time", "total_score", "total_weight", "audit_status", "avg_daily_business", "remark"}) {
                audit.put(f, p.getOrDefault(f, "-"));
            }
            return StandInServer.ok("success");
        });

        // POST user_id, check_list_id, track_unique_list_id, client_auto_id, track_weight,
        // track_ans: one answer (YES, NO or NA) of an audit to one checklist item; a second answer
        // to the same item replaces the first.
        s.endpoints.put("AddTrackCheckListValue", p -> {
            Map<String, String> audit = audit(s, p.get("track_unique_list_id"));
            if (audit == null || !audit.get("client_id").equals(p.get("client_auto_id")) || !audit.get("user_id").equals(p.get("user_id"))
                    || s.where("checklist_items", "check_list_id", p.get("check_list_id")).isEmpty()
                    || !Arrays.asList("YES", "NO", "NA").contains(p.get("track_ans")) || !number(p.get("track_weight"))) {
                return StandInServer.FAILURE;
            }
            List<Map<String, String>> answers = s.table("audit_answers");
            answers.removeIf(a -> a.get("track_unique_list_id").equals(p.get("track_unique_list_id")) && a.get("check_list_id").equals(p.get("check_list_id")));
            Map<String, String> answer = new LinkedHashMap<>();
            for (String f : new String[]{"track_unique_list_id", "check_list_id", "client_auto_id", "user_id", "track_weight", "track_ans"}) {
                answer.put(f, p.get(f));
            }
            answers.add(answer);
            return StandInServer.ok("success");
        });

        // POST track_list_id, feedback: the post-discussion feedback of an audit.
        s.endpoints.put("AddFeedback", p -> {
            Map<String, String> audit = audit(s, p.get("track_list_id"));
            if (audit == null || blank(p, "feedback")) {
                return StandInServer.FAILURE;
            }
            audit.put("feedback", p.get("feedback"));
            return StandInServer.ok("success");
        });
    }

    static Map<String, String> audit(StandInServer s, String trackListId) {
        List<Map<String, String>> audits = s.where("audits", "track_list_id", trackListId);
        return audits.isEmpty() ? null : audits.get(0);
    }

    static boolean blank(Map<String, String> p, String... fields) {
        for (String f : fields) {
            if (p.get(f) == null || p.get(f).trim().isEmpty()) return true;
        }
        return false;
    }

    static boolean number(String v) {
        return v != null && v.matches("-?\\d+");
    }
}
