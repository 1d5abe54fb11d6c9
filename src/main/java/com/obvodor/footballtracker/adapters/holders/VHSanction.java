/*
 * Holds the message view of a sanction row together with a public id; LinkMovementMethod makes
 * links in the message text respond to taps.
 */
package com.obvodor.footballtracker.adapters.holders;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;

public class VHSanction extends RecyclerView.ViewHolder {

    public long id;
    public TextView message;


    public VHSanction(View view) {
        super(view);
        message = view.findViewById(R.id.sanction_message);
        message.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
