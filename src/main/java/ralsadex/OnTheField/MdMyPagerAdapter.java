/*
 * Backs a pager whose position 0 builds a new ClientDetailsView and position 1 a RatingCardList.
 * Any other position returns null, so the pageCount given to the constructor should be at most 2.
 */
package ralsadex.OnTheField;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

class MdMyPagerAdapter extends FragmentStatePagerAdapter {

    int pageCount;

    public MdMyPagerAdapter(FragmentManager fm, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new ClientDetailsView();
            case 1:
                return new RatingCardList();

        }
        return null;
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
