/*
 * Shows a grid of every badge logo, marking each one unlocked or locked from the friend's badge
 * list in the launching intent, and opens badge details on tap. onCreate loads the logo TypedArray
 * and the friend badges, then attaches BadgeAdapter. For each cell, getView calls loadBadgeData,
 * which looks up the badge through dataHelper and sets its text and a scaled icon via
 * setImageBadge. The TypedArray is shared by the adapter and loadBadgeData, and it is recycled in
 * onDestroy.
 */
package com.obvodor.footballtracker.ui.friends;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.Badge;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.ui.badges.BadgeDetailsCompatActivity;

public class FriendBadgesCompatActivity extends BaseCompatActivity {

    @BindView(R.id.gridview)
    GridView gridView;
    /**
     * Logo resources indexed by badge id; once recycled in onDestroy it must not be read again.
     */
    private TypedArray imageIDs;
    /**
     * Friend's badges from the intent; null when the extra is absent, and then each badge's own
     * lock state is shown.
     */
    private Parcelable[] arrayBadge = null;
    private int badgeSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        imageIDs = getResources().obtainTypedArray(R.array.badges_logo);

        arrayBadge = getIntent().getParcelableArrayExtra("com.obvodor.footballtracker.BADGES");

        BadgeAdapter badgeAdapter = new BadgeAdapter(this);
        // Read before any cell is drawn, because getView only runs after setAdapter.
        badgeSize = getResources().getDimensionPixelSize(R.dimen.badge_small_size);

        gridView.setAdapter(badgeAdapter);
    }

    @Override
    protected void onDestroy() {
        // Recycle the TypedArray
        imageIDs.recycle();
        super.onDestroy();
    }

    public class BadgeAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater layoutInflater;

        BadgeAdapter(Context context) {
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // One grid cell per entry in the logo TypedArray.
            return imageIDs.length();
        }

        @Override
        public Object getItem(int pos) {
            return imageIDs.getResourceId(pos, -1);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(final int position, View v, ViewGroup parent) {
            View grid = v;

            if (grid == null) {
                grid = layoutInflater.inflate(R.layout.grid_layout, null);
            }

            TextView textView = grid.findViewById(R.id.text);
            loadBadgeData(position, textView);

            return grid;
        }
    }

    private void loadBadgeData(int position, final TextView textView) {
        boolean isUnknow;

        // Badge ids start at 1, so grid position 0 maps to badge id 1 and logo index 1.
        final Badge badge = dataHelper.getBadgeById(position + 1);
        if (badge == null) {
            textView.setText(R.string.unknow_badge);
            setImageBadge(R.drawable.ic_badge_small_unknown, textView);
        } else {
            isUnknow = badge.isLock();
            if (arrayBadge != null) {
                // Badges missing from the friend's list are shown as locked
                isUnknow = true;
                // If the friend's list holds the same id more than once, the last matching entry's
                // lock flag wins.
                for (int i = 0; i < arrayBadge.length; i++) {
                    Badge badgeFriend = (Badge) arrayBadge[i];
                    if (badgeFriend.getId() == position + 1) {
                        isUnknow = badgeFriend.isLock();
                    }
                }
            }
            if (isUnknow) {
                setImageBadge(R.drawable.ic_badge_small_unknown, textView);
            } else {
                setImageBadge(imageIDs.getResourceId(position + 1, -1), textView);
            }
            textView.setText(badge.getName());
        }

        // When badge is null, the details screen is started without an ID_BADGE extra.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FriendBadgesCompatActivity.this,
                        BadgeDetailsCompatActivity.class);
                if (badge != null) {
                    intent.putExtra("ID_BADGE", badge.getId());
                }
                startActivity(intent);
            }
        });
    }

    private void setImageBadge(int resId, TextView textView) {
        // The resource must be a BitmapDrawable or this cast throws; its bitmap is scaled to a
        // badgeSize square and set as the top compound drawable of the text.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(resId);
        Bitmap bSmall = bitmapDrawable.getBitmap();
        textView.setCompoundDrawablesWithIntrinsicBounds(null,
                new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bSmall, badgeSize,
                        badgeSize, true)), null, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.friend_badges;
    }
}
