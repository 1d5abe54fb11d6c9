/*
 * Binds one comment row. The text shows the author in the accent color, followed by the comment; a
 * second view shows how long ago the comment was posted, and the author's photo is loaded with a
 * CircleTransform. Views are looked up once in the constructor, and initComment fills them using
 * the context held by the base class. A click on the row opens the match screen.
 */
package com.obvodor.footballtracker.adapters.holders;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.Comment;
import com.obvodor.footballtracker.ui.matches.MatchCompatActivity;
import com.obvodor.footballtracker.ui.views.CircleTransform;
import com.obvodor.footballtracker.utils.Utils;

import java.util.Calendar;
import java.util.Locale;

import org.ocpsoft.prettytime.PrettyTime;

public class VHComment extends ViewHolderWithClick {

    public ImageView commentImageView;
    public TextView commentTextView, dateTextView;

    public VHComment(Context context, View itemView) {
        super(context, itemView, true);
        commentTextView = itemView.findViewById(R.id.comment_text_view);
        dateTextView = itemView.findViewById(R.id.comment_date_text_view);
        commentImageView = itemView.findViewById(R.id.comment_image_view);
    }

    public void initComment(Comment comment) {
        int color = ContextCompat.getColor(context, R.color.button_main_color_bg);
        String username = comment.getUsername() + ": " + comment.getComment();
        Spannable spannable = new SpannableString(username);
        // Only the username prefix gets the color. For "user1" and "hi" the text is "user1: hi",
        // and characters 0 to 5 get the span, leaving ": hi" in the default color.
        // EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted at either edge.
        spannable.setSpan(
                new ForegroundColorSpan(color), // span
                0,                              // start
                comment.getUsername().length(), // end
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        commentTextView.setText(spannable);

        // PrettyTime renders the parsed time relative to now in the device language, for example
        // "5 minutes ago".
        PrettyTime p = new PrettyTime(Locale.getDefault());
        Calendar calendar = Utils.stringToCalendar(comment.getTime());
        dateTextView.setText(p.format(calendar));

        Utils.loadImage(context, comment.getPhotoUrl(), commentImageView, R.drawable.ic_account_circle, new CircleTransform(), null);
    }

    @Override
    public void onClick(View view) {
        // Starts the match screen without any extras.
        Intent i = new Intent(context, MatchCompatActivity.class);
        context.startActivity(i);
    }


}
