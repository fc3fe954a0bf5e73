/*
 * Builds one pager page per ImageBean by inflating a layout whose NetworkImageView loads the
 * bean's path through the shared Volley loader. The page view itself serves as the key object the
 * pager tracks.
 */
package ralsadex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.ralsadex.R;

import ralsadex.bean.ImageBean;
import ralsadex.helper.CustomVolleyRequest;

import java.util.ArrayList;

/**
 * One activity image per page; each bean's imagePath is the full URL of its image.
 */
public class ViewPagerAdapter extends PagerAdapter {

    Context context;
    ArrayList<ImageBean> imageBeans;
    LayoutInflater layoutInflater;
    ImageLoader imageLoader;

    public ViewPagerAdapter(ArrayList<ImageBean> imageBeans, Context context) {
        this.imageBeans = imageBeans;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        imageLoader = CustomVolleyRequest.getInstance(context).getImageLoader();
    }

    @Override
    public int getCount() {
        return imageBeans.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check works because instantiateItem returns the inflated view itself as the
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = layoutInflater.inflate(R.layout.view_pager_item, container, false);

        NetworkImageView imageView = (NetworkImageView) view.findViewById(R.id.pager_image);
        imageView.setDefaultImageResId(R.mipmap.logo);
        imageView.setErrorImageResId(R.mipmap.logo);
        // The path is passed unchanged; a null or empty value leaves the default logo showing.
        imageView.setImageUrl(imageBeans.get(position).getImagePath(), imageLoader);

        // The page must be added to the container before it is returned, because PagerAdapter
        // leaves that to instantiateItem.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so the cast holds.
        container.removeView((View) object);
    }
}
