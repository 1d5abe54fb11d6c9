/*
 * Shows a swipeable gallery of photos handed over in the launching intent, one page fragment per
 * photo. onCreate reads three parallel arrays (URLs, ids and buy flags) plus a start page, builds
 * the adapter and moves the pager to that page. The adapter reads the activity's arrays each time
 * it builds a page, so the arrays must stay set for the activity's life.
 */
package com.obvodor.footballtracker.ui.pictures;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseCompatActivity;

public class SlidingGalleryCompatActivity extends BaseCompatActivity {

    @BindView(R.id.pager) ViewPager pager;

    private PagerAdapter pagerAdapter;
    private int currentPage;
    /**
     * The three arrays are parallel: index i in each describes the photo on page i.
     */
    private String photoUrls[];
    private long photoIds[];
    private boolean photoBuy[];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initFields();
    }

    private void initFields() {
        photoUrls = getIntent().getStringArrayExtra("com.obvodor.footballtracker.GALLERY_URL");
        photoIds = getIntent().getLongArrayExtra("com.obvodor.footballtracker.GALLERY_IDS");
        photoBuy = getIntent().getBooleanArrayExtra("com.obvodor.footballtracker.GALLERY_BUYS");
        // With no start page in the intent, the gallery opens on the first photo.
        currentPage = getIntent().getIntExtra("com.obvodor.footballtracker.NUM_PAGE", 0);

        pagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager(), currentPage);
        pager.setAdapter(pagerAdapter);
        // The current item is set after the adapter is attached, because the pager needs the
        // adapter's count to accept the position.
        pager.setCurrentItem(currentPage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.sliding_gallery;
    }

    /**
     * A simple pager adapter that represents one ScreenSlidePageFragment per photo, in
     * sequence.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

        ScreenSlidePagerAdapter(FragmentManager fm, int currentPage) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets the total count, its own position and that photo's URL, id and buy
            // flag. The ids and buy arrays must be at least as long as the URL array, or this
            // index throws.
            return ScreenSlidePageFragment.newInstance(photoUrls.length, position, photoUrls[position], photoIds[position], photoBuy[position]);
        }

        @Override
        public int getCount() {
            // The page count comes only from the URL array; for example, five URLs give pages 0 to
            // 4.
            return photoUrls.length;
        }
    }
}
