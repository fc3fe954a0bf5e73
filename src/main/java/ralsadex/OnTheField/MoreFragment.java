/*
 * Inflates fragment_more. onViewCreated gives each of the four entries the light font and this
 * fragment as its click listener. onClick maps the tapped view's id to the activity it opens.
 */
package ralsadex.OnTheField;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralsadex.R;

/**
 * BottomTabs' fourth tab: opens the screens reached from nowhere else (profile, quick support,
 * help, terms and conditions).
 */
public class MoreFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_more, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loaded once per view creation and shared by all entries.
        Typeface lightFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Light.ttf");
        // Each id here needs a matching branch in onClick; an id without one is clickable but
        // opens nothing.
        int[] entries = {R.id.my_profile, R.id.quick_support, R.id.help, R.id.tnc};
        for (int i = 0; i < entries.length; i++) {
            TextView entry = (TextView) view.findViewById(entries[i]);
            entry.setTypeface(lightFont);
            entry.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent = null;
        if (id == R.id.my_profile) {
            intent = new Intent(getActivity(), MyProfileNew.class);
        } else if (id == R.id.quick_support) {
            intent = new Intent(getActivity(), ChatActivity.class);
        } else if (id == R.id.help) {
            intent = new Intent(getActivity(), Help.class);
        } else if (id == R.id.tnc) {
            intent = new Intent(getActivity(), TnC.class);
        }
        // An id with no branch leaves intent null, so the tap does nothing.
        if (intent != null) {
            startActivity(intent);
        }
    }
}
