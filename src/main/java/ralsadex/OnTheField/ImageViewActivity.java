/*
 * Shows a swipeable gallery of remote images. onCreate takes relative paths from the "list" extra,
 * turns each into a full https URL on the server from URL.ip, wraps each in an ImageBean, and
 * gives the list to ViewPagerAdapter. The pager opens at the index from the "id" extra, and the
 * toolbar's close item goes back.
 */
package ralsadex.OnTheField;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.ralsadex.R;

import ralsadex.adapter.ViewPagerAdapter;
import ralsadex.bean.ImageBean;
import ralsadex.helper.URL;

import java.util.ArrayList;

public class ImageViewActivity extends AppCompatActivity {

    ViewPager viewPager;

    ArrayList<ImageBean> imageBeans = new ArrayList<>();

    ImageBean imageBean;

    String httpPrefix = "https://";

    String imageBaseUrl = httpPrefix + URL.ip + "/";

    ArrayList<Long> imageIds = new ArrayList<>();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        Typeface face = Typeface.createFromAsset(getAssets(),
                "fonts/Roboto-Medium.ttf");

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);

        TextView textView = (TextView) findViewById(R.id.main_toolbar_title);
        textView.setText("Activity Image");
        textView.setTypeface(face);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The starting page index defaults to 1, the second image, when "id" is absent.
        int position = getIntent().getIntExtra("id", 1);
        // The "list" extra must be present, since its size() is read right away. Each path is
        // appended to imageBaseUrl unchanged, so it should not start with "/".
        ArrayList<String> imagePaths = getIntent().getStringArrayListExtra("list");
        for (int i = 0; i < imagePaths.size(); i++) {

            // A new ImageBean is made for each path. The imageBean field only ever holds the last
            // one.
            imageBean = new ImageBean();
            imageBean.setImagePath(imageBaseUrl + imagePaths.get(i));
            imageBeans.add(imageBean);

        }
        // The adapter is given the base context, not the activity.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(imageBeans, getBaseContext());
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setCurrentItem(position);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.activity_close, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The close item goes through the normal back handling. Any item returns true, marking it
        // handled.
        if (id == R.id.close) {

            try {
                super.onBackPressed();
            } catch (Exception e) {

            }
        }

        return true;
    }
}
