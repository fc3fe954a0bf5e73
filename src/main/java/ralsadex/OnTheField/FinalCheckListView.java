/*
 * Lists the stored audit checklist entries for one client and one unique id. onCreate reads
 * "client_id" and "unique_id" from the Intent extras, loads matching rows through
 * DbHelperAdapter.allTrackCheckList, and shows them in a RecyclerView through
 * CheckListDetailsRecyclerViewAdapter. The toolbar's close item goes back.
 */
package ralsadex.OnTheField;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsadex.R;

import ralsadex.adapter.CheckListDetailsRecyclerViewAdapter;
import ralsadex.bean.CheckListTrackBean;
import ralsadex.helper.DbHelperAdapter;

import java.util.ArrayList;

public class FinalCheckListView extends AppCompatActivity {

    /**
     * From the "client_id" extra, and used with uniqueId to select the checklist rows.
     */
    String clientId;

    String uniqueId;

    TextView checklistView, statusView;

    public RecyclerView mRecyclerView;
    public RecyclerView.Adapter<CheckListDetailsRecyclerViewAdapter.MyViewHolder> adapter;
    public RecyclerView.LayoutManager mLayoutManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_checklist_view);

        Typeface face = Typeface.createFromAsset(getAssets(),
                "fonts/Roboto-Medium.ttf");
        Typeface faceL = Typeface.createFromAsset(getAssets(),
                "fonts/Roboto-Light.ttf");


        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        // Reloads the light font into faceL; faceL is not applied to any view in this method.
        faceL = Typeface.createFromAsset(getAssets(),
                "fonts/Roboto-Light.ttf");

        TextView textView = (TextView) findViewById(R.id.main_toolbar_title);
        textView.setText("Audit Checklist");
        textView.setTypeface(face);

        // getExtras() must be non-null. A missing key passes null into the database query.
        clientId = getIntent().getExtras().getString("client_id");
        uniqueId = getIntent().getExtras().getString("unique_id");


        checklistView = (TextView) findViewById(R.id.checklist);
        checklistView.setTypeface(face);
        statusView = (TextView) findViewById(R.id.status);
        statusView.setTypeface(face);

        mRecyclerView = (RecyclerView) findViewById(R.id.checklist_recycler_view);
        // setHasFixedSize tells the RecyclerView that item changes do not alter its own size, so
        // it can skip relayout of itself.
        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(FinalCheckListView.this);
        // If the query or adapter creation throws, the exception is ignored. The list then has
        // neither layout manager nor adapter and shows nothing.
        try {

            ArrayList<CheckListTrackBean> results = dbHelperAdapter.allTrackCheckList(clientId, uniqueId);

            adapter = new CheckListDetailsRecyclerViewAdapter(getApplicationContext(), results);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(adapter);
        } catch (Exception e)
        {

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.activity_close, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The close item returns through the normal back handling. Any item returns true, marking
        // it handled.
        if (id == R.id.close) {

            try {
                super.onBackPressed();
            } catch (Exception e)
            {

            }
        }

        return true;
    }
}
