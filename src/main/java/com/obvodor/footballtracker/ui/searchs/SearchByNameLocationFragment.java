/*
 * Shows a name-and-location search with three text fields and a button, and opens the keyboard on
 * the name field once the view is set up. A click hides the keyboard, joins name, city and country
 * into a single comma-separated query, and sends it to the list fragment. cleanParameters clears
 * only the name field.
 */
package com.obvodor.footballtracker.ui.searchs;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.utils.Utils;

public class SearchByNameLocationFragment extends SearchFragment {
    @BindView(R.id.search_edit_text) EditText searchEditText;
    @BindView(R.id.search_city_edit_text) EditText searchCityEditText;
    @BindView(R.id.search_country_edit_text) EditText searchCountryEditText;
    @BindView(R.id.search_image_button) ImageButton searchButton;

    @Override
    public void onViewCreated(View root, Bundle savedInstance){
        super.onViewCreated(root, savedInstance);
        initSearch();
    }

    private void initSearch() {
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.hideKeyboard(getLifecycleActivity());
                // With "Rome" as the name and the other two fields empty, the query is "Rome,,";
                // commas typed inside a field stay in the text as they are.
                String query = String.format("%s,%s,%s", searchEditText.getText().toString(), searchCityEditText.getText().toString(), searchCountryEditText.getText().toString());
                getListSearchableFragment().search(query);
            }
        });
        Utils.showKeyboard(getLifecycleActivity(), searchEditText);
    }

    @Override
    public void cleanParameters() {
        // City and country keep their text, so the next search still carries the earlier location
        // parts.
        searchEditText.setText("");
    }

    @Override
    public int getIdView() {
        return R.layout.search_name;
    }
}
