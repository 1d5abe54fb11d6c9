/*
 * Lists market offers from a cursor, showing the poster's name, the offer title with its place and
 * the message, plus icons to email or phone the poster. The email address and phone number are
 * read during binding and captured by the click listeners, which start system intents from the
 * activity given to the constructor.
 */
package com.obvodor.footballtracker.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.utils.Utils;

public class MarketOffersCursorAdapter extends DeleteableCursorAdapter {

    private LayoutInflater inflater;
    private Activity parentActivity;

    /**
     * Takes an Activity rather than any Context because the click handlers start other activities
     * from it; the cursor starts as null.
     */
    public MarketOffersCursorAdapter(Activity context) {
        super(context, null, false);

        inflater = LayoutInflater.from(context);
        this.parentActivity = context;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = inflater.inflate(R.layout.market_offer_item, parent, false);

        ViewHolder holder = new ViewHolder();
        holder.titleTextView = (TextView) view.findViewById(R.id.title_text_view);
        holder.descriptionTextView = (TextView) view.findViewById(R.id.description_text_view);
        holder.nameTextView = (TextView) view.findViewById(R.id.name_text_view);
        holder.phoneImageView = (ImageView) view.findViewById(R.id.phone_image_view);
        holder.emailImageView = (ImageView) view.findViewById(R.id.email_image_view);

        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        final ViewHolder holder = (ViewHolder) view.getTag();

        long idPlayer = Utils.getLongColumn(cursor, "id_player");
        long idOffer = Utils.getLongColumn(cursor, "_id");
        String playerName = Utils.getStringColumn(cursor, "name");
        String city = Utils.getStringColumn(cursor, "city");
        String country = Utils.getStringColumn(cursor, "country");
        String profile = context.getString(R.string.market_profile, playerName);
        holder.nameTextView.setText(profile);
        // The title reads as "title (place)", with the place built from the city and country by
        // Utils.getPlace.
        holder.titleTextView.setText(Utils.getStringColumn(cursor, "title") + " (" + Utils.getPlace(city, country) + ")");
        holder.descriptionTextView.setText(Utils.getStringColumn(cursor, "message"));
        // Final so the listener below can capture this row's value; every bind installs a new
        // listener, so a recycled view uses the latest row's email.
        final String email = Utils.getStringColumn(cursor, "email");
        holder.emailImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                // The message/rfc822 type limits the chooser to apps that handle email, and the
                // address goes into EXTRA_EMAIL as a one-element array.
                intent.setType("message/rfc822");
                Intent i = Intent.createChooser(intent, null);
                (parentActivity).startActivity(i);
            }
        });

        final String phone = Utils.getStringColumn(cursor, "phone");
        holder.phoneImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phone));
                parentActivity.startActivity(intent);
            }
        });

    }

    public static class ViewHolder {
        TextView descriptionTextView;
        TextView nameTextView;
        TextView titleTextView;
        ImageView phoneImageView;
        ImageView emailImageView;
    }


}
