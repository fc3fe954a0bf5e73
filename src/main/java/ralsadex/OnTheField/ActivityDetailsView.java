package ralsadex.OnTheField;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsadex.R;

import ralsadex.adapter.NotesInnerRecyclerViewAdapter;
import ralsadex.bean.NoteBean;
import ralsadex.helper.DbHelperAdapter;
import ralsadex.helper.RequiredFunction;
import ralsadex.helper.URL;

import java.util.ArrayList;

/**
 * Lists the scheduled notes stored locally for one client and opens a note's details when it is
 * tapped. onCreateView takes the client's client_auto_id from the hosting activity's intent
 * extras, loads that client's scheduled notes from DbHelperAdapter and shows either the list or an
 * empty message. results and the adapter share the same list, so a tapped position in the adapter
 * indexes results directly. The tap handler is set in onResume and passes the note's activity id
 * to NoteActivityDetails.
 */
public class ActivityDetailsView extends Fragment {

    RequiredFunction requiredFunction = new RequiredFunction();
    URL url = new URL();
    public RecyclerView mRecyclerView;
    public RecyclerView.LayoutManager mLayoutManager;
    String clientAutoId,userId,adminId;
    LinearLayout listLayout;
    /**
     * The same list object given to the adapter, so positions in results and in the adapter always
     * match.
     */
    public ArrayList<NoteBean> results = new ArrayList<NoteBean>();
    TextView emptyNoteView;
    public RecyclerView.Adapter<NotesInnerRecyclerViewAdapter.MyViewHolder> adapter;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.activity_details_view, container, false);
        super.onCreate(savedInstanceState);

        //font family
        Typeface tf_light = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Light.ttf");

        SharedPrefs pref= new SharedPrefs(getActivity().getApplicationContext());
        userId=pref.GetPreferencesUserId();
        adminId=pref.GetPreferencesAdminId();

        // The hosting activity must be started with a "client_auto_id" extra; without extras,
        // getExtras() returns null and getString throws.
        clientAutoId=getActivity().getIntent().getExtras().getString("client_auto_id");
        listLayout = (LinearLayout) v.findViewById(R.id.list);

        //Empty Note View
        emptyNoteView = (TextView)v.findViewById(R.id.empty_note);
        emptyNoteView.setTypeface(tf_light);


        mRecyclerView = (RecyclerView) v.findViewById(R.id.note_activity_action);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getContext().getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);

        DbHelperAdapter db = new DbHelperAdapter(getContext());
        try {

            ArrayList<NoteBean> notes = db.allScheduledNoteClient(clientAutoId);
            results = notes;
            // Created before the size check so the adapter exists in onResume even when the list
            // is empty and never attached.
            adapter = new NotesInnerRecyclerViewAdapter(getContext(), notes);

            // With no notes the whole list area is hidden and replaced by the text message.
            if (notes.size() == 0) {

                emptyNoteView.setVisibility(View.VISIBLE);
                listLayout.setVisibility(View.GONE);
                emptyNoteView.setText("Nothing to show at present");
                emptyNoteView.setTypeface(tf_light);

            } else {

                emptyNoteView.setVisibility(View.GONE);
                listLayout.setVisibility(View.VISIBLE);
                mRecyclerView.setLayoutManager(mLayoutManager);
                mRecyclerView.setAdapter(adapter);
            }

        } catch (Exception e) {

        }


        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        ((NotesInnerRecyclerViewAdapter) adapter).setOnItemClickListener(new NotesInnerRecyclerViewAdapter.MyClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onItemClick(int position, View v) {
                Intent i = new Intent(getContext(), NoteActivityDetails.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                try {

                    // Sends the note's activity id under the key "note_unique_id"; if position is
                    // outside results, the exception is caught and nothing opens.
                    i.putExtra("note_unique_id", results.get(position).getNote_activity_id());
                    startActivity(i);


                } catch (Exception e) {

                }

            }
        });


    }

    @Override
    public void onStart() {
        super.onStart();

    }

}
