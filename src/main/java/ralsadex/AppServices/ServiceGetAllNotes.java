/*
 * Fetches the user's visits by POST. Unless the server answers "failure", it clears the local
 * visit table and saves each parsed visit, with its user id and sink flag copied from the raw
 * reply.
 */
package ralsadex.AppServices;

import ralsadex.bean.NoteBean;
import ralsadex.helper.DbHelperAdapter;
import ralsadex.parsers.Parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// Start-up sync: replaces the stored visits (scheduled and done) with the user's visits on the server.
public class ServiceGetAllNotes extends FetchService {

    public ArrayList<NoteBean> resultsNote = new ArrayList<NoteBean>();

    @Override
    protected String endpoint() {
        return "GetAllNotes.php";
    }

    @Override
    protected void parseAndStore(String response) {
        try {
            JSONObject resultJSONObject = new JSONObject(response);
            String finalResponse = resultJSONObject.getString("response");

            if (!finalResponse.equalsIgnoreCase("failure")) {
                Parser p = new Parser();
                // The parser output and the raw array are matched by index below. Both must list
                // the visits in the same order, and the array must have at least as many entries
                // as the parsed list.
                resultsNote = p.parseNotesBean(response);

                DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(ServiceGetAllNotes.this);
                // The user id and the sink flag are set from the reply itself.
                JSONArray resultsJSONArray = resultJSONObject.getJSONArray("response");
                // Deleted only after the array is read, so a reply whose "response" is not an
                // array throws before anything is removed.
                dbHelperAdapter.deletenote();
                for (int i = 0; i < resultsNote.size(); i++) {
                    JSONObject noteObject = resultsJSONArray.getJSONObject(i);
                    NoteBean note = resultsNote.get(i);
                    note.setUser_id(noteObject.getString("user_id"));
                    note.setSink_flag(noteObject.getString("sink_flag"));
                    dbHelperAdapter.directStartActivityNote(note);
                }
            }
        } catch (Exception e) {
        }
    }
}
