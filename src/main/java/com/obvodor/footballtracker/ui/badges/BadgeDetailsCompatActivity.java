/*
 * Shows one badge's name, description and image, found in the database by the ID_BADGE extra.
 * Locked badges get a generic image instead of their own.
 */
package com.obvodor.footballtracker.ui.badges;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.Badge;
import com.obvodor.footballtracker.ui.BaseCompatActivity;

public class BadgeDetailsCompatActivity extends BaseCompatActivity {

    //Message TextView
    @BindView(R.id.badge_name_text_view)
    TextView nameTextView;
    //Message TextView
    @BindView(R.id.badge_description_text_view)
    TextView descriptionTextView;
    //ImageView
    @BindView(R.id.badge_image_view)
    ImageView badgeImageView;
    private long idBadge;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // -1 is the default when the extra is missing, as happens when a grid cell has no stored
        // badge.
        idBadge = getIntent().getLongExtra("ID_BADGE", -1);
        initFields();
    }

    private void initFields() {
        Badge badge = dataHelper.getBadgeById(idBadge);

        // When no badge is found, the views keep whatever the layout gives them.
        if (badge == null) {
            //Do nothing;
        } else {
            // on set les data
            nameTextView.setText(badge.getName());
            descriptionTextView.setText(badge.getDescription());
            if (!badge.isLock()) {
                TypedArray imageIDs;
                Resources resources = getResources();
                // The badge id indexes badges_details directly, so id 3 takes entry 3; recycle
                // releases the typed array once the resource id is read.
                imageIDs = resources.obtainTypedArray(R.array.badges_details);
                int imageResource = imageIDs.getResourceId((int) badge.getId(), -1);
                badgeImageView.setImageResource(imageResource);
                imageIDs.recycle();
            } else {
                badgeImageView.setImageResource(R.drawable.ic_badge_unknown);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.badge_details;
    }
}
