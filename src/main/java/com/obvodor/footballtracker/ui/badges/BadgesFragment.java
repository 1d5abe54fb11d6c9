/*
 * Shows a grid of badge tiles. The number of tiles is the length of the badges_logo array, and
 * each cell at position p shows the badge with database id p+1. An optional array passed in the
 * arguments overrides each badge's lock state, and tapping a tile opens the details screen. The
 * toolbar appears with up navigation only when the fragment was opened from a notification;
 * otherwise it is hidden.
 */
package com.obvodor.footballtracker.ui.badges;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.db.DataHelper;
import com.obvodor.footballtracker.model.Badge;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.ui.tabs.MainFragment;

public class BadgesFragment extends MainFragment {


    @BindView(R.id.gridview)
    GridView gridView;
    /**
     * Obtained in onViewCreated and recycled in onDestroy; its length is the adapter's count.
     */
    private TypedArray imageIDs;
    private BaseCompatActivity parentActivity;
    private DataHelper dataHelper;
    private int badgeSize;
    private boolean fromNotification;
    /**
     * Stays null when no array was passed, and then lock state comes from the database alone.
     */
    private Parcelable[] arrayBadge = null;

    /**
     * badges may be null, meaning database lock states are used.
     */
    public static BadgesFragment newInstance(Parcelable[] badges, boolean fromNotification) {

        BadgesFragment fragment = new BadgesFragment();
        Bundle args = new Bundle();
        args.putParcelableArray("com.obvodor.footballtracker.BADGES", badges);
        args.putBoolean("com.obvodor.footballtracker.FROM_NOTIF", fromNotification);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Created here so it exists before the adapter's first getView.
        dataHelper = new DataHelper(getLifecycleActivity());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears any items already in the menu, so this screen shows none.
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.badges, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        parentActivity = (BaseCompatActivity) getLifecycleActivity();

        // Pixel size of the square each tile icon is scaled to.
        badgeSize = getResources().getDimensionPixelSize(R.dimen.badge_small_size);

        imageIDs = getResources().obtainTypedArray(R.array.badges_logo);

        // getArguments is dereferenced directly, so the fragment must be built with newInstance or
        // given the same arguments.
        arrayBadge = getArguments().getParcelableArray("com.obvodor.footballtracker.BADGES");
        fromNotification = getArguments().getBoolean("com.obvodor.footballtracker.FROM_NOTIF");

        // The adapter is set only after imageIDs, badgeSize and arrayBadge are ready, because
        // getView reads all three.
        gridView.setAdapter(new BadgeAdapter());

        initActionbar();
        setHasOptionsMenu(true);
    }

    private void initActionbar() {
        Toolbar toolbar = parentActivity.findViewById(R.id.toolbar_no_actionbar);

        if (toolbar == null) {
            return;
        }

        if (fromNotification) {
            parentActivity.setSupportActionBar(toolbar);
            parentActivity.getSupportActionBar().setDisplayShowTitleEnabled(true);
            parentActivity.getSupportActionBar().setDisplayShowHomeEnabled(true);
            parentActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            toolbar.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroy() {

        // Releases the typed array at the end of the fragment's life; the grid cannot be refilled
        // after this.
        if (imageIDs != null) {
            imageIDs.recycle();
        }
        super.onDestroy();
    }

    private void loadBadgeData(int position, TextView textView) {

        // Grid positions start at 0 and badge ids at 1, so position 0 shows badge 1.
        long id = position + 1;
        Badge badge = dataHelper.getBadgeById(id);

        boolean locked;
        // With no stored badge the cell shows the unknown image and no name, and the click opens
        // details without ID_BADGE.
        if (badge == null) {
            // on set l'image
            setImageBadge(R.drawable.ic_badge_small_unknown, textView);
        } else {
            //le badge existe; on regarde s'il est verrouille
            locked = badge.isLock();
            //Ou si l'on a passe un tableau de badges
            if (arrayBadge != null) {
                // a badge missing from the given array stays locked
                locked = true;
                // A badge missing from the array stays locked; if it appears more than once, the
                // last match wins. For example, with ids 2 and 5 passed, id 3 is locked and id 5
                // takes its lock state from the array.
                for (int i = 0; i < arrayBadge.length; i++) {
                    Badge b = ((Badge) arrayBadge[i]);
                    if (b.getId() == id) {
                        //On recupere l'etat lock
                        locked = b.isLock();
                    }
                }
            }
            if (locked) {
                setImageBadge(R.drawable.ic_badge_small_unknown, textView);
            } else {
                // The logo array is read at position+1, the same index as the badge id.
                setImageBadge(imageIDs.getResourceId(position + 1, -1), textView);
            }
            textView.setText(badge.getName());
        }
        final Badge finalBadge = badge;
        // The listener is set again on every bind, so a recycled cell opens the badge it currently
        // shows.
        textView.setOnClickListener(v -> {
            Intent badgeInfo = new Intent(parentActivity, BadgeDetailsCompatActivity.class);
            if (finalBadge != null) {
                badgeInfo.putExtra("ID_BADGE", finalBadge.getId());
            }
            startActivity(badgeInfo);
        });
    }

    /**
     * Affiche de la bonne image badge
     *
     * @param imageResource resource du drawable
     */
    private void setImageBadge(int imageResource, TextView textView) {


        // The cast needs a bitmap drawable resource; any other drawable type throws
        // ClassCastException. The bitmap is scaled to badgeSize square and placed above the text.
        Drawable d1 = getResources().getDrawable(imageResource);
        Bitmap bitmap1 = ((BitmapDrawable) d1).getBitmap();
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap1, badgeSize, badgeSize, true);

        Drawable resizedImage = new BitmapDrawable(getResources(), scaled);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, resizedImage, null, null);
    }

    /**
     * Caches the cell's text view in the row tag so reused cells skip the lookup.
     */
    public static class ViewHolder {
        TextView nameTextView;
    }

    /**
     * Adapter class extends BaseAdapter
     */
    public class BadgeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 until onViewCreated has obtained the typed array.
            if (imageIDs != null) {
                return imageIDs.length();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            // Item is the logo resource id at position, or -1 when there is none.
            return imageIDs.getResourceId(position, -1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            View convertView = view;

            // Inflates only when there is no recycled view and stores the holder as its tag;
            // reused views get the holder back from the tag below.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) parentActivity.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.grid_layout, null);

                ViewHolder viewHolder = new ViewHolder();
                viewHolder.nameTextView = convertView.findViewById(butterknife.R.id.text);

                convertView.setTag(viewHolder);
            }
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            loadBadgeData(position, viewHolder.nameTextView);
            return convertView;
        }


    }
}
