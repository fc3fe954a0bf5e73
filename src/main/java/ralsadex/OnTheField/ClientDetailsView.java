/*
 * Fragment that shows one client's stored details in a vertical list. onCreateView copies the
 * client fields from the host activity's intent extras. It then loads the rows for client_auto_id
 * from the local database through DbHelperAdapter and binds them with a
 * ClientDetailsRecyclerViewAdapter. When the query returns no rows, the empty-state text reads
 * "Data is loading"; a failing query is swallowed and leaves the list without an adapter.
 */
package ralsadex.OnTheField;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsadex.R;

import ralsadex.adapter.ClientDetailsRecyclerViewAdapter;
import ralsadex.bean.Client;
import ralsadex.helper.DbHelperAdapter;
import ralsadex.helper.RequiredFunction;
import ralsadex.helper.URL;

import java.util.ArrayList;

public class ClientDetailsView extends Fragment{
    String clientId, adminId, userId, companyName,emailId,pincode,webLink,companyDescription,registrationDate,ofcEmailId,
           authorityName, city,companyCategoryName,authorityContactNo,state, country, addressLine,contactNo1,contactNo2,latitude,longitude, addedBy;
    String clientAutoId;
    static final Integer initialValue = 1;
    static final Integer maxValue = 5;
    TextView emptyDetailsView;
    public RecyclerView mRecyclerView;
    public RecyclerView.Adapter<ClientDetailsRecyclerViewAdapter.MyViewHolder> mAdapter;
    public RecyclerView.LayoutManager mLayoutManager;
    public ArrayList<Client> results = new ArrayList<>();

    URL url = new URL();
    RequiredFunction requiredFunction = new RequiredFunction();



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_client_details, container, false);
        super.onCreate(savedInstanceState);
        // Every extra is read through getExtras(), so the host intent must carry a Bundle; without
        // one this throws before any view is returned, while a missing key just gives null.
        adminId = getActivity().getIntent().getExtras().getString("admin_id");
        userId = getActivity().getIntent().getExtras().getString("user_id");
        clientId = getActivity().getIntent().getExtras().getString("client_id");
        companyName = getActivity().getIntent().getExtras().getString("company_name");
        addressLine = getActivity().getIntent().getExtras().getString("address_line");
        city = getActivity().getIntent().getExtras().getString("city");
        state = getActivity().getIntent().getExtras().getString("state");
        country = getActivity().getIntent().getExtras().getString("country");
        pincode = getActivity().getIntent().getExtras().getString("pincode");
        authorityName=getActivity().getIntent().getExtras().getString("authority_name");
        authorityContactNo=getActivity().getIntent().getExtras().getString("authority_contact_no");
        emailId=getActivity().getIntent().getExtras().getString("email_id");
        contactNo1=getActivity().getIntent().getExtras().getString("contact_no1");
        contactNo2=getActivity().getIntent().getExtras().getString("contact_no2");
        companyCategoryName=getActivity().getIntent().getExtras().getString("company_category_name");
        registrationDate=getActivity().getIntent().getExtras().getString("registration_date");
        latitude=getActivity().getIntent().getExtras().getString("latitude");
        longitude=getActivity().getIntent().getExtras().getString("longitude");
        addedBy=getActivity().getIntent().getExtras().getString("added_by");
        clientAutoId=getActivity().getIntent().getExtras().getString("client_auto_id");
        ofcEmailId=getActivity().getIntent().getExtras().getString("ofc_email_id");
        webLink=getActivity().getIntent().getExtras().getString("web_link");
        companyDescription=getActivity().getIntent().getExtras().getString("company_description");

        Typeface roboto = Typeface.createFromAsset(rootView.getContext().getAssets(),"fonts/Roboto-Medium.ttf");
        Typeface light = Typeface.createFromAsset(rootView.getContext().getAssets(), "fonts/Roboto-Light.ttf");

        clientAutoId = getActivity().getIntent().getExtras().getString("client_auto_id");
        latitude = getActivity().getIntent().getExtras().getString("latitude");
        longitude = getActivity().getIntent().getExtras().getString("longitude");
        mRecyclerView = (RecyclerView)rootView.findViewById(R.id.client_details_recycler);
        // setHasFixedSize tells RecyclerView that adapter changes do not alter its own size, so it
        // can skip re-measuring itself when items change.
        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(getContext());

        mRecyclerView.setLayoutManager(mLayoutManager);

        emptyDetailsView = (TextView) rootView.findViewById(R.id.empty_details_client);
        // mAdapter wraps the results list; the RecyclerView is given the database-backed adapter
        // created below instead.
        mAdapter = new ClientDetailsRecyclerViewAdapter(results, getContext());
        DbHelperAdapter db = new DbHelperAdapter(getActivity());
        try {
            // Details are looked up by clientAutoId, not by client_id.
            ArrayList<Client> clientDetails = db.allClientsDetails(clientAutoId);

            RecyclerView.Adapter adapter = new ClientDetailsRecyclerViewAdapter(getContext(), clientDetails);
            for (int k = 0; k < clientDetails.size(); k++) {

            }
            mRecyclerView.setAdapter(adapter);
            // An empty result still attaches the empty adapter and only changes the empty view's
            // text and font; its visibility is left as the layout defines it.
            if (clientDetails.size() <= 0)
            {
                emptyDetailsView.setText("Data is loading");
                emptyDetailsView.setTypeface(light);
            }
        }
        catch (Exception ex){

        }

        return rootView;
    }
}
