/*
 * Builds the admin panel for one event, taken from the fragment arguments in onViewCreated.
 * initAdminScreen wires a public-view button, a delete button, a two-column grid of action tiles
 * and a public/private switch. Tile clicks arrive through eventPanelInterface and open the
 * matching management screen with the event attached. The switch and the delete flow call the API
 * on a new thread and handle replies on the main thread. The shared event field is what every
 * handler reads and what a successful visibility reply updates, and a successful delete removes
 * the local copy and finishes the host activity.
 */
package com.obvodor.footballtracker.ui.events.admin;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.adapters.EventPanelAdapter;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Event;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.ui.events.AddEditEventActivity;
import com.obvodor.footballtracker.ui.events.EventCompatActivity;
import com.obvodor.footballtracker.ui.pictures.GalleryCompatActivity;
import com.obvodor.footballtracker.ui.views.SportsItemDecoration;
import com.obvodor.footballtracker.utils.DialogManager;
import com.obvodor.footballtracker.utils.Utils;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.reactivestreams.Subscription;

public class EventPanelFragment extends BaseFragment {

    private static final String TAG = EventPanelFragment.class.getSimpleName();
    @BindView(R.id.admin_recycler_view)
    RecyclerView adminRecyclerView;
    @BindView(R.id.public_switch)
    SwitchCompat publicSwitch;
    @BindView(R.id.public_view_button)
    Button publicViewButton;
    @BindView(R.id.panel_header_container)
    View panelHeader;
    @BindView(R.id.delete_button)
    TextView deleteButton;

    /**
     * Stays null if the fragment has no arguments, yet initAdminScreen reads it at once, so
     * instances must be created through newInstance.
     */
    private Event event;

    /**
     * Putting the event in the arguments bundle lets it survive fragment recreation and be read
     * back in onViewCreated.
     */
    public static EventPanelFragment newInstance(@NonNull Event event) {
        EventPanelFragment fragment = new EventPanelFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.obvodor.footballtracker.EXTRA_EVENT", event);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            event = getArguments().getParcelable("com.obvodor.footballtracker.EXTRA_EVENT");
        }
        initAdminScreen();
    }

    /**
     * Index 0 opens competitions, 1 referees, 2 venues, 3 news, and 4 the gallery in admin mode
     * with the event as ELEMENT. Any other value opens the event editor with its id, so 6 and -1
     * both edit the event.
     */
    private EventPanelInterface eventPanelInterface = new EventPanelInterface() {
        @Override
        public void onActionClicked(int action) {
            Intent intent;
            switch (action) {
                case 0:
                    // Manage event competitions
                    intent = new Intent(parentActivity, EventCompetitionsActivity.class);
                    break;
                case 1:
                    // Manage event referees
                    intent = new Intent(parentActivity, EventRefereesActivity.class);
                    break;
                case 2:
                    // Manage event venues
                    intent = new Intent(parentActivity, EventVenuesActivity.class);
                    break;
                case 3:
                    // Manage event news
                    intent = new Intent(parentActivity, EventNewsActivity.class);
                    break;
                case 4:
                    // Manage event pictures
                    intent = new Intent(parentActivity, GalleryCompatActivity.class);
                    intent.putExtra("com.obvodor.footballtracker.ELEMENT", event);
                    intent.putExtra("com.obvodor.footballtracker.ADMIN", true);
                    break;
                case 5:
                    // Manage event sponsors
                    intent = new Intent(parentActivity, EventSponsorsActivity.class);
                    break;
                default:
                    // Modify event
                    intent = new Intent(getLifecycleActivity(), AddEditEventActivity.class);
                    intent.putExtra("com.obvodor.footballtracker.EXTRA_ID_EVENT", event.get_id());
                    break;
            }
            // Added after the switch so that each branch, the gallery and editor included,
            // receives the event under EXTRA_EVENT.
            intent.putExtra("com.obvodor.footballtracker.EXTRA_EVENT", event);
            parentActivity.startActivity(intent);
        }
    };


    private void initAdminScreen() {
        // View as public
        publicViewButton.setOnClickListener(view -> {
            // Show event on public view
            Intent intent = new Intent(parentActivity, EventCompatActivity.class);
            intent.putExtra("com.obvodor.footballtracker.EXTRA_EVENT", event);
            intent.putExtra("com.obvodor.footballtracker.SHOW_ADMIN", false);
            startActivity(intent);
        });
        // Delete button
        boolean isSuperAdmin = event.getEventRole() == Event.EVENT_ROLE_ADMIN;
        if(isSuperAdmin) {
            deleteButton.setVisibility(View.GONE);
        } else {
            deleteButton.setOnClickListener(view -> deleteCompetition());
        }
        // Inflate the recycler view with a 2 column grid
        final int numberOfColumns = 2;
        GridLayoutManager gridLayoutManager =
                new GridLayoutManager(parentActivity, numberOfColumns, GridLayoutManager.VERTICAL, false );
        // getDimensionPixelSize returns a whole pixel count, and this value spaces the grid items
        // through the decoration.
        int offsetBetweenItemsDps = getResources().getDimensionPixelSize(R.dimen.team_items_spacing);
        // Instantiate the Adapter with a concrete Layout Manager
        EventPanelAdapter eventPanelAdapter = new EventPanelAdapter(parentActivity, eventPanelInterface);
        // Set view related components
        adminRecyclerView.addItemDecoration(new SportsItemDecoration(offsetBetweenItemsDps));
        adminRecyclerView.setLayoutManager(gridLayoutManager);
        adminRecyclerView.setAdapter(eventPanelAdapter);
        // Common functions
        publicSwitch.setChecked(event.isPublic());
        publicSwitch.setText(event.isPublic() ? R.string.public_element : R.string.private_element);
        // Each toggle away from the stored state sends a request; onNext then resyncs the switch
        // from the server's answer without sending another.
        publicSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // For example, with stored false the user turns the switch on; true differs, so a
            // request goes out. A reply with result 1 stores true, and setChecked(true) then
            // changes nothing.
            if (isChecked != event.isPublic()) {
                updateVisibility(isChecked);
            }
        });
        // Hide header layout
        panelHeader.setVisibility(View.GONE);
    }

    /**
     * Sends the chosen visibility together with the authentication fields and the event id. The
     * request runs on a new thread, and the reply is handled on the main thread, where views may
     * be touched.
     */
    private void updateVisibility(boolean newValue) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        AuthenticationObject user = api.getAuthentication();
        // The event id is set on the authentication object before its map is built, so the request
        // names this event. The map also carries the visibility entry.
        user.setId(event.get_id());
        HashMap<String, Object> result = new HashMap<>();
        result.put("visibility", newValue);
        apiService.updateEventVisibility(user.getAuthenticationMap(result))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Status>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Demand is unbounded, so each Status emitted is delivered without further
                        // requests.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable t) {
                        Utils.showSnackBarFeedback(EventPanelFragment.this, R.string.error_generic);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(Status status) {
                        // The reply may land after the fragment is detached, when its views should
                        // not be touched, so it is ignored.
                        if (!isAdded()) {
                            return;
                        }
                        // Only status 200 changes the stored value: result 1 means public and any
                        // other result means private. On other statuses the switch is reset to the
                        // unchanged stored value, undoing the user's toggle.
                        if (status.status == 200) {
                            // Visibility updated
                            event.setPublic(status.result == 1);
                        } else {
                            Utils.showSnackBarFeedback(EventPanelFragment.this, R.string.error_generic);
                        }
                        publicSwitch.setChecked(event.isPublic());
                        publicSwitch.setText(event.isPublic() ? R.string.public_element : R.string.private_element);
                    }
                });
    }

    /**
     * Asks for confirmation. Only the positive button continues to deleteEvent, and cancel just
     * closes the dialog.
     */
    private void deleteCompetition() {
        AlertDialog.Builder builder = DialogManager.createConfirm(getLifecycleActivity(), R.string.delete_event_message);
        builder.setPositiveButton(R.string.delete, (dialog, id) -> {
            // The confirm dialog is closed before the request starts, so the progress dialog takes
            // its place.
            dialog.cancel();
            deleteEvent();
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }

    private void deleteEvent() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        // Shown for the whole request. It is dismissed on error, on completion, or on a 200 reply
        // just before the activity closes.
        final ProgressDialog dialog = new ProgressDialog(parentActivity, R.style.AlertDialogStyle);
        dialog.setMessage(getString(R.string.deleting));
        dialog.show();

        AuthenticationObject user = api.getAuthentication();
        user.setId(event.get_id());
        apiService.deleteEvent(user)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Status>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onComplete() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable t) {
                        dialog.dismiss();
                        Utils.showSnackBarFeedback(EventPanelFragment.this, R.string.error_generic);
                    }

                    @Override
                    public void onNext(Status status) {
                        // On 200 the local copy is removed through dataHelper and the host
                        // activity finishes. On any other status a snackbar is shown, and
                        // onComplete dismisses the progress dialog when the stream ends.
                        if (status.status == 200) {
                            // Deletion is correct
                            dataHelper.delete(event, event.get_id());
                            dialog.dismiss();
                            parentActivity.finish();
                        } else {
                            Utils.showSnackBarFeedback(EventPanelFragment.this, R.string.error_generic);
                        }
                    }
                });
    }

    /**
     * Implemented by eventPanelInterface and handed to EventPanelAdapter; the index picks the
     * screen to open.
     */
    public interface EventPanelInterface {
        void onActionClicked(int index);
    }

    @Override
    public int getIdView() {
        return R.layout.competition_panel;
    }
}
