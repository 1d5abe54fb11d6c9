/*
 * Suggests place descriptions for an autocomplete text field by querying the Places autocomplete
 * web service each time the filter runs. The filter's performFiltering runs on Filter's worker
 * thread and calls autocomplete, which sends an HTTP GET built from the stored type fragment and
 * the encoded input, then turns the "predictions" array into description strings. publishResults
 * then swaps that list into resultList on the UI thread and notifies observers. getCount and
 * getItem read only resultList, never the ArrayAdapter's own storage.
 */
package com.obvodor.footballtracker.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlacesAutoCompleteAdapter extends ArrayAdapter<String> implements Filterable {

	private final static String TAG = PlacesAutoCompleteAdapter.class.getName();

	/**
	 * Replaced as a whole by publishResults; it stays null until a lookup succeeds and becomes
	 * null again when one fails.
	 */
	private ArrayList<String> resultList;
	/**
	 * Query-string fragment appended as-is after an ampersand, so the caller must pass it already
	 * in name=value form and already encoded.
	 */
	private String type;

	public PlacesAutoCompleteAdapter(Context context, int textViewResourceId, String type) {
		super(context, textViewResourceId);
		this.type = type;
	}

	@Override
	public int getCount() {
		// No results yet, or the last lookup failed
		if (resultList == null)
			return 0;
		return resultList.size();
	}

	@Override
	public String getItem(int index) {
		// An index past the end yields an empty string instead of an exception.
		if (index < resultList.size())
			return resultList.get(index);
		return "";
	}

	@Override
	public Filter getFilter() {
		Filter filter = new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults filterResults = new FilterResults();
				// A null constraint (for example a cleared field) leaves count at 0, so
				// publishResults invalidates the list.
				if (constraint != null) {
					// Retrieve the autocomplete results.
					ArrayList<String> found = autocomplete(constraint.toString());

					// Assign the data to the FilterResults
					if (found != null) {
						filterResults.values = found;
						filterResults.count = found.size();
					}
				}
				return filterResults;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// A null constraint keeps the previous list, but with count 0 the data set is
				// still invalidated below.
				if (constraint != null) {
					resultList = (results != null) ? (ArrayList<String>) results.values : null;
				}
				if (results != null && results.count > 0) {
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}
			}
		};
		return filter;
	}

	private ArrayList<String> autocomplete(String input) {
		ArrayList<String> resultList = null;

		HttpURLConnection conn = null;
		StringBuilder jsonResults = new StringBuilder();
		try {
			// The URL is base plus "&" + type plus "&input=" + encoded text; typing "St Paul"
			// appends "&input=St+Paul", because URLEncoder turns a space into a plus sign.
			String xtra = "&" + type;
			String input_encoded = "&input=" + URLEncoder.encode(input, "utf8");
			xtra += input_encoded;
			String urlStr = "https://maps.googleapis.com/maps/api/place/autocomplete/json?key=YOUR_PLACES_API_KEY" + xtra;
			URL url = new URL(urlStr);
			conn = (HttpURLConnection) url.openConnection();
			// HttpURLConnection throws IOException here for an error status, which the catch below
			// handles.
			InputStreamReader in = new InputStreamReader(conn.getInputStream());

			// Load the results into a StringBuilder
			int read;
			char[] buff = new char[1024];
			while ((read = in.read(buff)) != -1) {
				jsonResults.append(buff, 0, read);
			}
		} catch (MalformedURLException e) {
			// The local list is still null at this point, so a bad URL or a network error gives
			// publishResults no values.
			return resultList;
		} catch (IOException e) {
			return resultList;
		} finally {
			// Runs on the early returns too, so the connection is released on every path.
			if (conn != null) {
				conn.disconnect();
			}
		}

		try {
			// Create a JSON object hierarchy from the results
			JSONObject jsonObj = new JSONObject(jsonResults.toString());
			JSONArray predsJsonArray = jsonObj.getJSONArray("predictions");

			// Extract the Place descriptions from the results
			resultList = new ArrayList<String>(predsJsonArray.length());
			for (int i = 0; i < predsJsonArray.length(); i++) {
				resultList.add(predsJsonArray.getJSONObject(i).getString("description"));
			}
		} catch (JSONException e) {
			// Keep whatever descriptions were read before the error
		}

		return resultList;
	}

}
