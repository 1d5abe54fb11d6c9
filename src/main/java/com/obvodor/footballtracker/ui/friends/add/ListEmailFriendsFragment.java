/*
 * Lists the device's contact email addresses for picking friends, narrowed by a search prefix.
 * getCursor queries the Contacts email table ordered by display name, keeps each address once if
 * the address or the contact name starts with the search text, and copies the kept rows into an
 * in-memory MatrixCursor that EmailCursorAdapter renders.
 */
package com.obvodor.footballtracker.ui.friends.add;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.loader.app.LoaderManager;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.adapters.DeleteableCursorAdapter;
import com.obvodor.footballtracker.adapters.EmailCursorAdapter;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.ui.searchs.SearchFragment;
import com.obvodor.footballtracker.ui.searchs.StandardSearchFragment;
import com.obvodor.footballtracker.ui.tabs.ListSearchableCursorFragment;
import com.obvodor.footballtracker.utils.Utils;

import java.util.HashMap;
import java.util.Locale;

public class ListEmailFriendsFragment extends ListSearchableCursorFragment implements
    LoaderManager.LoaderCallbacks<Cursor> {

  /**
   * Captured in onCreate and handed to initSearch when the options menu is built.
   */
  private BaseCompatActivity parentActivity;

  public static ListEmailFriendsFragment newInstance() {
    return new ListEmailFriendsFragment();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    parentActivity = (BaseCompatActivity) getLifecycleActivity();
    setHasOptionsMenu(true);
  }

  @Override public SearchFragment getSearchFragment() {
    return new StandardSearchFragment();
  }

  @Override public DeleteableCursorAdapter getAdapter() {
    return new EmailCursorAdapter(getLifecycleActivity());
  }

  @Override public Cursor getCursor(String text) {
    // Lowered once with the default locale so it compares against addresses and names lowered the
    // same way in the filter below.
    text = text.toLowerCase(Locale.getDefault());
    String[] projection =
        new String[] { ContactsContract.CommonDataKinds.Email._ID, ContactsContract.Data.DISPLAY_NAME, ContactsContract.CommonDataKinds.Email.DATA };

    String where = dataHelper.createDifferentSelection(ContactsContract.CommonDataKinds.Email.DATA, "");
    Cursor emailCursor = getLifecycleActivity().getContentResolver()
        .query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, projection, where, null,
            ContactsContract.Data.DISPLAY_NAME);

    HashMap<String, String> emailContacts = new HashMap<>();

    // Built with the query's projection, so each added row must supply id, display name and
    // address in that order.
    MatrixCursor contacts = new MatrixCursor(projection);
    getLifecycleActivity().startManagingCursor(contacts);

    // An empty query result skips the loop and returns an empty cursor.
    if (emailCursor.moveToFirst()) {
      do {
        String email = Utils.getStringColumn(emailCursor, ContactsContract.CommonDataKinds.Email.DATA);
        String name = Utils.getStringColumn(emailCursor, ContactsContract.Contacts.DISPLAY_NAME);

        // Rows arrive sorted by name, so when several contacts share one address the
        // alphabetically first name is kept; a shared address under Ann and Bob yields one row
        // named Ann.
        if (!emailContacts.containsKey(email)) {
          // Empty text keeps every address; text "jo" keeps an address beginning "jo" or a contact
          // named John Smith, but not Mary Jones, since only the start of the whole name is
          // matched.
          if (TextUtils.isEmpty(text) || email.toLowerCase(Locale.getDefault()).startsWith(text) || name.toLowerCase(Locale.getDefault()).startsWith(text)) {
            emailContacts.put(email, email);
            contacts.addRow(new Object[] {
                Utils.getLongColumn(emailCursor, ContactsContract.CommonDataKinds.Email._ID), name, email
            });
          }
        }
      } while (emailCursor.moveToNext());
    }

    // The kept rows have already been copied into the MatrixCursor, so the source cursor can be
    // closed before returning.
    emailCursor.close();

    return contacts;
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.only_search_menu, menu);
    // initSearch receives the menu only after only_search_menu has been inflated into it.
    initSearch(parentActivity, menu);
  }

  @Override public int getIdView() {
    return R.layout.email_list;
  }

  @Override public int resContentFragmentLayout() {
    return R.id.search_email_box_fragment;
  }
}
