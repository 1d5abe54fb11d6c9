/*
 * Dialog that lists players for picking a match MVP. The arguments carry a voted flag, the match
 * and the player list; onCreate reads the players and the flag. If the user has already voted, the
 * title changes and the done button only closes the dialog. Otherwise done stays disabled until
 * EnableMvpButtonEvent arrives on the bus; clicking it then posts MvpVotedEvent with the adapter's
 * selected player id and dismisses. The bus is registered between onResume and onPause.
 */
package com.obvodor.footballtracker.ui.matches;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.adapters.MatchMvpAdapter;
import com.obvodor.footballtracker.events.EnableMvpButtonEvent;
import com.obvodor.footballtracker.events.MvpVotedEvent;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.model.Player;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class MatchMvpDialogFragment extends DialogFragment implements View.OnClickListener {

    public final static String TAG = MatchMvpDialogFragment.class.getSimpleName();

    @BindView(R.id.mvp_done_button)
    TextView doneButton;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.mvp_title)
    TextView dialogTitle;

    private Bus bus;
    private ArrayList<Player> players;
    private MatchMvpAdapter matchMvpAdapter;
    /**
     * Read once in onCreate; it decides both how the adapter is built and whether clicking done
     * posts a vote.
     */
    private boolean voted;

    public MatchMvpDialogFragment() {
    }

    public static MatchMvpDialogFragment newInstance(Match match, ArrayList<Player> players, boolean voted) {
        MatchMvpDialogFragment fragment = new MatchMvpDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("com.obvodor.footballtracker.MVP_VOTED", voted);
        args.putParcelable("com.obvodor.footballtracker.MATCH", match);
        args.putParcelableArrayList("com.obvodor.footballtracker.PLAYERS", players);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        players = getArguments().getParcelableArrayList("com.obvodor.footballtracker.PLAYERS");
        bus = FootballTrackerApplication.getBus();
        voted = getArguments().getBoolean("com.obvodor.footballtracker.MVP_VOTED");
    }


    @Override
    public void onResume() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(metrics);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Sizes the dialog window to 80 percent of the display in each direction, for example 1080
        // by 1920 pixels gives 864 by 1536.
        params.width = (int) (metrics.widthPixels * 0.8);
        params.height = (int) (metrics.heightPixels * 0.8);
        getDialog().getWindow().setAttributes(params);
        super.onResume();
        // Registering only while resumed means an enable event posted while the dialog is paused
        // is missed, and the done button stays disabled.
        bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mvp_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Subscribe
    public void onMvpChecked(EnableMvpButtonEvent event) {
        // In the not-voted case this is the only place the click listener is attached, so the done
        // button does nothing before this event.
        doneButton.setOnClickListener(this);
        doneButton.setEnabled(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        matchMvpAdapter = new MatchMvpAdapter(getContext(), players, voted);
        recyclerView.setAdapter(matchMvpAdapter);
        if (voted) {
            dialogTitle.setText(R.string.mvp_voting);
            doneButton.setOnClickListener(this);

        } else {
            doneButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        // Already-voted users only dismiss; no vote event is posted.
        if (!voted) {
            FootballTrackerApplication.getBus().post(new MvpVotedEvent(matchMvpAdapter.getIdPlayerSelected()));
        }
        dismiss();
    }
}
