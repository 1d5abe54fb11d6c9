/*
 * Shows the contact details of an ElementWithManager passed through the fragment arguments. It
 * makes the email, phone and web labels tappable, so a tap starts the matching action in Utils,
 * and it embeds a map for the city and country place string. It must be created through
 * newInstance, because initFields reads the element back from the arguments under the same key.
 */
package com.obvodor.footballtracker.ui.contact;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.ElementWithManager;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.utils.CustomMapFragment;
import com.obvodor.footballtracker.utils.Utils;

public class ContactFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = ContactFragment.class.getName();

    private ElementWithManager element;
    @BindView(R.id.email_text_view)
    TextView emailTextView;
    @BindView(R.id.phone_text_view)
    TextView phoneTextView;
    @BindView(R.id.web_text_view)
    TextView webTextView;
    @BindView(R.id.contact_name_text_view)
    TextView contactTextView;
    @BindView(R.id.location_text_view)
    TextView locationTextView;

    public static ContactFragment newInstance(ElementWithManager element) {
        ContactFragment contactFragment = new ContactFragment();

        Bundle bundle = new Bundle();
        // This key must match the one initFields reads, or the element comes back null.
        bundle.putParcelable("com.obvodor.footballtracker.ELEMENT", element);
        contactFragment.setArguments(bundle);
        return contactFragment;
    }

    @Override
    public int getIdView() {
        return R.layout.contact;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs each time the view is created, so labels and the map child are set again on every
        // view recreation.
        initFields();
    }

    private void initFields() {
        element = (ElementWithManager) getArguments().getParcelable("com.obvodor.footballtracker.ELEMENT");

        emailTextView.setText(element.getEmail());
        webTextView.setText(element.getWeb());
        phoneTextView.setText(element.getPhone());
        contactTextView.setText(element.getContactName());
        // The one place string serves both as the visible location and as the map's input.
        String address = Utils.getPlace(element.getCity(), element.getCountry());
        locationTextView.setText(address);

        setClickableElement(emailTextView);
        setClickableElement(webTextView);
        setClickableElement(phoneTextView);

        CustomMapFragment customMapFragment = CustomMapFragment.newInstance(address);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // replace, rather than add, means a recreated view swaps out the existing map child
        // instead of stacking a second one.
        fragmentTransaction.replace(R.id.competition_map, customMapFragment, TAG);
        fragmentTransaction.commit();
    }

    private void setClickableElement(TextView textView) {
        // A label with empty text gets no listener and is not clickable, so onClick never sees an
        // empty email, phone or web value from these views.
        if (TextUtils.isEmpty(textView.getText().toString())) {
            textView.setClickable(false);
        } else {
            textView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Picks the action by view id; element is already set, because initFields assigns it
        // before any listener is attached.
        int id = view.getId();
        if (id == R.id.email_text_view) {
            Utils.sendEmail(getLifecycleActivity(), element.getEmail());
        } else if (id == R.id.phone_text_view) {
            Utils.makeCall(getLifecycleActivity(), element.getPhone());
        } else if (id == R.id.web_text_view) {
            Utils.openUrlInBrowser(getLifecycleActivity(), element.getWeb());
        }
    }
}
