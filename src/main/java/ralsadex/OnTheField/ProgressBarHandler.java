/*
 * Adds a full-screen overlay with a centred, indeterminate small spinner to an activity's root
 * view, hidden at first. show dims the overlay and makes the spinner visible; hide turns the
 * overlay transparent and the spinner invisible again. The overlay stays attached between calls,
 * so one instance can be toggled repeatedly.
 */
package ralsadex.OnTheField;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.ralsadex.R;

public class ProgressBarHandler {
    RelativeLayout progressLayout;
    private ProgressBar mProgressBar;
    private Context mContext;

    /**
     * The context must be an Activity, since it is cast to reach the content view's root.
     */
    public ProgressBarHandler(Context context) {
        mContext = context;
        ViewGroup layout = (ViewGroup) ((Activity) mContext).findViewById(android.R.id.content).getRootView();

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmallInverse);
        mProgressBar.setIndeterminate(true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        progressLayout = new RelativeLayout(context);

        progressLayout.setGravity(Gravity.CENTER);
        progressLayout.addView(mProgressBar);

        layout.addView(progressLayout, params);

        hide();
    }

    public void show() {
        progressLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.black_opac));
        mProgressBar.setVisibility(View.VISIBLE);
    }

    public void hide() {
        progressLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent1));

        mProgressBar.setVisibility(View.INVISIBLE);
    }

}
