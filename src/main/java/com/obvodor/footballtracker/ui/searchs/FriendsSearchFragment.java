/*
 * Shows a search panel with three text fields and a button. Once the view is set up, it opens the
 * keyboard on the name field. Each button press hides the keyboard, joins the name, city and
 * country texts into one comma-separated query, and passes it to the fragment returned by
 * getListSearchableFragment. cleanParameters empties all three fields, so the next query starts
 * from blank parts.
 */
package com.obvodor.footballtracker.ui.searchs;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.utils.Utils;

public class FriendsSearchFragment extends SearchFragment {
    @BindView(R.id.search_edit_text) EditText searchEditText;
    @BindView(R.id.search_city_edit_text) EditText searchCityEditText;
    @BindView(R.id.search_country_edit_text) EditText searchCountryEditText;
    @BindView(R.id.search_image_button) ImageButton searchButton;

    @Override
    public void onViewCreated(View root, Bundle savedInstance){
        super.onViewCreated(root, savedInstance);
        // This runs after the superclass has handled the view, because it reads the bound field
        // and button views.
        initSearch();
    }

    private void initSearch() {
        searchButton.setOnClickListener(view -> {
            Utils.hideKeyboard(getLifecycleActivity());
            // The parts are joined in the order name, city, country, with no trimming or escaping,
            // so empty fields still leave their commas: "Ann", "" and "Spain" give "Ann,,Spain",
            // and all fields empty give ",,".
            String queryString = String.format("%s,%s,%s", searchEditText.getText().toString(), searchCityEditText.getText().toString(), searchCountryEditText.getText().toString());
            getListSearchableFragment().search(queryString);
        });
        Utils.showKeyboard(getLifecycleActivity(), searchEditText);
    }

    @Override
    public void cleanParameters() {
        searchEditText.setText("");
        searchCityEditText.setText("");
        searchCountryEditText.setText("");
    }

    @Override
    public int getIdView() {
        return R.layout.search_friend;
    }
}
