// The stand-in backend's side of the client lists (MyClientFragmentNew, PartywiseClientList,
// AddClient): each client belongs to one user; its updated_flag is "1" while that user has not
// yet pulled its latest state and "0" once the app has acknowledged it.

package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ClientEndpoints {

    static final String[] CLIENT = {"client_id", "client_auto_id", "company_name", "address_line", "city", "state",
            "country", "pincode", "latitude", "longitude", "company_category_name", "contact_no1", "contact_no2",
            "email_id", "authority_name", "authority_contact_no", "regi_date", "added_by", "user_id", "sink_flag",
            "ofc_email_id", "favourite_flag", "web_link", "category_id", "company_description", "client_expiry_date",
            "disable_flag"};
    // the request's names of the fields a client sends, and the columns they go to
    static final String[][] SENT = {{"company_name", "company_name"}, {"authority_name", "authority_name"},
            {"authority_contact_no", "authority_contact_no"}, {"email_id", "email_id"}, {"address_line", "address_line"},
            {"pincode", "pincode"}, {"city", "city"}, {"state", "state"}, {"country", "country"},
            {"contact_no1", "contact_no1"}, {"contact_no2", "contact_no2"}, {"ofc_email_id", "ofc_email_id"},
            {"web_link", "web_link"}, {"company_description", "company_description"}, {"category", "category_id"},
            {"favourite_flag", "favourite_flag"}, {"next_meeting_date", "next_meeting_date"},
            {"next_meeting_time", "next_meeting_time"}};

    static void register(StandInServer s) {
        // POST user_id: the user's clients not yet pulled (Parser.parseClient's fields and disable_flag)
        s.endpoints.put("GetAllClientWithUpdatedFlag", p -> {
            List<Map<String, String>> fresh = new ArrayList<>();
            for (Map<String, String> client : s.where("clients", "user_id", p.get("user_id"))) {
                if (!"0".equals(client.get("updated_flag"))) fresh.add(client);
            }
            return SyncEndpoints.ok(fresh, CLIENT);
        });

        // POST client_auto_id, user_id: the user has pulled that client
        s.endpoints.put("UpdateClientFlag", p -> {
            Map<String, String> client = own(s, p);
            if (client == null) return StandInServer.FAILURE;
            client.put("updated_flag", "0");
            return StandInServer.ok("success");
        });

        // POST user_id, admin_id, the client's fields, category (its category id), expiry_date:
        // stores a new client of that user and answers its client_auto_id
        s.endpoints.put("AddClient", p -> {
            if (s.where("users", "user_id", p.get("user_id")).isEmpty() || p.getOrDefault("company_name", "").trim().isEmpty()) {
                return StandInServer.FAILURE;
            }
            int id = s.nextId("clients", "client_auto_id");
            Map<String, String> client = new LinkedHashMap<>();
            client.put("client_auto_id", String.valueOf(id));
            client.put("client_id", String.format("C%03d", id));
            client.put("user_id", p.get("user_id"));
            client.put("admin_id", p.get("admin_id"));
            client.put("favourite_flag", "0");
            for (String[] f : SENT) if (p.containsKey(f[0])) client.put(f[1], p.get(f[0]));
            client.put("company_category_name", categoryName(s, client.get("category_id"), p.get("admin_id")));
            client.put("client_expiry_date", p.getOrDefault("expiry_date", ""));
            client.put("latitude", "-");
            client.put("longitude", "-");
            client.put("added_by", p.get("user_id"));
            client.put("regi_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            client.put("sink_flag", "1");
            client.put("disable_flag", "0");
            // the adding user holds it already
            client.put("updated_flag", "0");
            s.table("clients").add(client);
            return StandInServer.ok(client.get("client_auto_id"));
        });

        // POST user_id, client_auto_id and the client's fields: a change the user made offline
        s.endpoints.put("updateSinkClient", p -> {
            Map<String, String> client = own(s, p);
            if (client == null) return StandInServer.FAILURE;
            for (String[] f : SENT) if (p.containsKey(f[0])) client.put(f[1], p.get(f[0]));
            client.put("company_category_name", categoryName(s, client.get("category_id"), client.get("admin_id")));
            return StandInServer.ok("success");
        });
    }

    // the client of the request's client_auto_id, if it is the request user's
    static Map<String, String> own(StandInServer s, Map<String, String> p) {
        for (Map<String, String> client : s.where("clients", "client_auto_id", p.get("client_auto_id"))) {
            if (client.get("user_id").equals(p.get("user_id"))) return client;
        }
        return null;
    }

    static String categoryName(StandInServer s, String categoryId, String adminId) {
        for (Map<String, String> category : s.where("categories", "category_id", categoryId)) {
            if (category.get("admin_id").equals(adminId)) return category.get("category_name");
        }
        return "-";
    }
}
