/*
 * Shows a list of players with an invite button for anyone who is neither already a friend nor the
 * signed-in user. Friends are read once from the local database in the constructor, and invites
 * sent during this adapter's life are tracked in requests by player id. Each row stores its
 * ViewHolder as the row's tag, and the holder carries the player id. Pressing invite starts
 * AcceptFriendAsyncTask, which calls the API off the UI thread and, on success, records the id so
 * that later binds show the invited state. Because rows are recycled, the task checks the holder's
 * current id before it touches the button.
 */
package com.obvodor.footballtracker.adapters;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballtrackerPreferences;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.db.DataHelper;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.utils.Utils;

import java.util.HashMap;
import java.util.List;

public class PlayersArrayAdapter extends ArrayAdapter<Player> {

	private static final String TAG = PlayersArrayAdapter.class.getName();
	private Api api;
	/**
	 * Only the keys are consulted; a present key means an invite succeeded for that player id.
	 */
	private HashMap<Long, String> requests = new HashMap<Long, String>();
	/**
	 * A snapshot taken at construction; friendships added later are not seen by this adapter.
	 */
	private HashMap<Long, String> friends;
	private Context context;
	private FootballtrackerPreferences preferences;
	private DataHelper dataHelper;
	private boolean showGoals;

	public static class ViewHolder {

		private ImageView photoImageView;
		private ProgressBar progress;
		TextView positionTextView;
		TextView nameTextView;
		TextView birthTextView;
		TextView cityTextView;
		TextView goals;
		Button inviteButton;
		/**
		 * Rewritten on every bind with the shown player's id, which is how a running task notices
		 * that its row was recycled.
		 */
		private long idFriend;

		public long getIdPlayer() {
			return idFriend;
		}

	}

	public PlayersArrayAdapter(Context context, List<Player> players, boolean showGoals) {
		super(context, R.layout.player_item, players);
		this.context = context;
		preferences = new FootballtrackerPreferences(context);
		api = new Api(preferences);
		dataHelper = new DataHelper(context);
		friends = dataHelper.getFriendsMap();
		this.showGoals = showGoals;
	}

	@Override
	public View getView(int position, View rowView, ViewGroup parent) {
		Player item = getItem(position);
		// inflateView attaches the ViewHolder as the tag, so recycled rows already carry one.
		if (rowView == null) {
			rowView = inflateView();
		}

		ViewHolder holder = (ViewHolder) rowView.getTag();
		holder.idFriend = item.get_id();
		// Hides a spinner that may remain on a recycled row from an invite started for an earlier
		// player.
		holder.progress.setVisibility(View.GONE);
		holder.nameTextView.setText(item.getNickname());
		String photoUrl = item.getPhotoUrl();
		Utils.loadImage(context, photoUrl, holder.photoImageView, R.drawable.image_item, null);
		holder.positionTextView.setText(item.getPosition());
		holder.birthTextView.setText(item.getBirth());
		String city = item.getCity(), country = item.getCountry();
		holder.cityTextView.setText(Utils.getPlace(city, country));
		if (showGoals) {
			holder.goals.setVisibility(View.VISIBLE);
			holder.goals.setText(String.valueOf(item.getGoals()));
		} else {
			holder.goals.setVisibility(View.GONE);
		}

		// The button appears only for players who are neither friends nor the current user. Among
		// those, the ones already invited get a disabled "invited" label.
		if (!friends.containsKey(holder.idFriend) && !(preferences.getId() == holder.idFriend)) {
			holder.inviteButton.setVisibility(View.VISIBLE);

			if (requests.containsKey(holder.idFriend)) {
				holder.inviteButton.setText(R.string.invited);
				holder.inviteButton.setEnabled(false);
			} else {
				holder.inviteButton.setText(R.string.invite);
				holder.inviteButton.setEnabled(true);
			}

		} else {
			holder.inviteButton.setVisibility(View.GONE);
		}

		// The listener captures the holder rather than the position, so a click uses whatever id
		// the holder holds at click time.
		setListener(holder, position);

		return rowView;
	}

	private View inflateView() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.player_item, null);

		ViewHolder holder = new ViewHolder();
		holder.positionTextView = (TextView) rowView.findViewById(R.id.position_text_view);
		holder.nameTextView = (TextView) rowView.findViewById(R.id.name_text_view);
		holder.birthTextView = (TextView) rowView.findViewById(R.id.birth_text_view);
		holder.cityTextView = (TextView) rowView.findViewById(R.id.city_text_view);
		holder.photoImageView = (ImageView) rowView.findViewById(R.id.player_item_image_view);
		holder.inviteButton = (Button) rowView.findViewById(R.id.invite_button);
		holder.progress = (ProgressBar) rowView.findViewById(R.id.accept_friend_progress_bar);
		holder.goals = (TextView) rowView.findViewById(R.id.goals_text_view);

		rowView.setTag(holder);

		return rowView;
	}

	private void setListener(final ViewHolder holder, int position) {
		holder.inviteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				new AcceptFriendAsyncTask(holder).execute();
			}
		});
	}

	public class AcceptFriendAsyncTask extends AsyncTask<Void, Void, Integer> {

		private ProgressBar progress;
		Button acceptButton;
		private long idFriend;
		private int result;
		private ViewHolder holder;

		AcceptFriendAsyncTask(ViewHolder holder) {
			this.holder = holder;
			// Captured at click time so that onPostExecute can compare it with the holder's id
			// after any recycling.
			idFriend = holder.getIdPlayer();
			acceptButton = holder.inviteButton;
			progress = holder.progress;
		}

		@Override
		protected void onPreExecute() {
			progress.setVisibility(View.VISIBLE);
			// Clearing the label and disabling the button blocks repeat taps while the spinner is
			// visible.
			acceptButton.setText("");
			acceptButton.setEnabled(false);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			try {
				Log.d(TAG, "Invite friend " + idFriend);
				// If the call throws, result stays 0, which is neither 200 nor 206, so
				// onPostExecute takes the failure path.
				result = Api.getStatusJson(api.addFriend(idFriend));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// If the ids differ, the holder has been rebound to another player, so the button and
			// spinner now belong to that other row.
			if (holder.getIdPlayer() != idFriend) {
				// The row now shows another player; only record the request.
				if (result == 200 || result == 206) {
					requests.put(idFriend, "test");
				}
				return;
			}
			progress.setVisibility(View.GONE);
			// 200 OK or 206 Partial Content
			if (result == 200 || result == 206) {
				requests.put(idFriend, "test");
				acceptButton.setText(R.string.invited);
			} else {
				acceptButton.setText(R.string.invite);
				// Re-enables the button so the user can try again after a failed invite.
				acceptButton.setEnabled(true);
			}
		}
	}

}
