// The stand-in backend's side of attendance and location tracking: punch in (AttendanceModule),
// punch out (CheckoutDialog) and the upload of the fixes Loc stored in SQLite. Punches are rows
// of the `attendance` table that GetAllAttendance and GetUserState read: out_date "0000-00-00"
// until the punch out. Uploaded fixes are rows of the `locations` table, one per fix and user.

package standin;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

class AttendanceEndpoints {

    static final String NOT_OUT = "0000-00-00";

    static void register(StandInServer s) {
        // POST user_id, admin_id, date (yyyy-MM-dd), time (HH:mm:ss), latitude, longitude: the
        // punch in of that day; "already" when the user has punched in that day.
        s.endpoints.put("MarkAttendance", p -> {
            if (s.where("users", "user_id", p.get("user_id")).isEmpty() || p.get("date") == null) return StandInServer.FAILURE;
            for (Map<String, String> day : s.where("attendance", "user_id", p.get("user_id"))) {
                if (p.get("date").equals(day.get("in_date"))) return StandInServer.ok("already");
            }
            Map<String, String> row = new LinkedHashMap<>();
            row.put("attendence_id", String.valueOf(s.nextId("attendance", "attendence_id")));
            row.put("user_id", p.get("user_id"));
            row.put("admin_id", p.get("admin_id"));
            row.put("in_date", p.get("date"));
            row.put("out_date", NOT_OUT);
            row.put("present_flag", "1");
            row.put("in_time", p.get("time"));
            row.put("out_time", "00:00:00");
            row.put("latitude", p.get("latitude"));
            row.put("longitude", p.get("longitude"));
            s.table("attendance").add(row);
            return StandInServer.ok("success");
        });

        // POST user_id, admin_id: the punch out of today's punch in, at the server's time;
        // "already" when today's is closed, failure when the user has not punched in today.
        s.endpoints.put("MarkAttendanceCheckout", p -> {
            Date now = new Date();
            String today = new SimpleDateFormat("yyyy-MM-dd").format(now);
            for (Map<String, String> day : s.where("attendance", "user_id", p.get("user_id"))) {
                if (!today.equals(day.get("in_date"))) continue;
                if (!NOT_OUT.equals(day.get("out_date"))) return StandInServer.ok("already");
                day.put("out_date", today);
                day.put("out_time", new SimpleDateFormat("HH:mm:ss").format(now));
                return StandInServer.ok("success");
            }
            return StandInServer.FAILURE;
        });

        // POST one fix Loc stored in SQLite: user_id, sq_loc_id (its SQLite id), sq_loc_date,
        // latitude, longitude, location_of, device and address fields. A fix already received
        // (same user, sq_loc_id and date) is accepted again without a second row.
        s.endpoints.put("AddLocationSqlite", p -> {
            if (s.where("users", "user_id", p.get("user_id")).isEmpty()) return StandInServer.FAILURE;
            for (Map<String, String> fix : s.where("locations", "user_id", p.get("user_id"))) {
                if (fix.get("sq_loc_id").equals(p.get("sq_loc_id")) && fix.get("sq_loc_date").equals(p.get("sq_loc_date"))) {
                    return StandInServer.ok("success");
                }
            }
            Map<String, String> row = new LinkedHashMap<>(p);
            row.put("location_id", String.valueOf(s.nextId("locations", "location_id")));
            s.table("locations").add(row);
            return StandInServer.ok("success");
        });
    }
}
