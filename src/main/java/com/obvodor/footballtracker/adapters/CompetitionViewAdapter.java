/*
 * Fills a RecyclerView with a competition's matches, standings tables, scorers and referees, and
 * inserts date, group and match-day header rows between them. addHeaders walks the data list and
 * records in headersMap which adapter positions are header rows and what view type each one has.
 * getItemViewType reads that map first and otherwise picks a type from the item's class;
 * onCreateViewHolder inflates the matching holder and onBindViewHolder fills it. When no
 * competition is given, the list holds Competition items, and the headers group them by parent and
 * by id. headersMap has to match the current data whenever types are requested.
 */
package com.obvodor.footballtracker.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.adapters.holders.VHMatch;
import com.obvodor.footballtracker.helpers.DisplayHelper;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.model.Referee;
import com.obvodor.footballtracker.model.Sport;
import com.obvodor.footballtracker.model.SportStat;
import com.obvodor.footballtracker.model.Table;
import com.obvodor.footballtracker.model.TableItem;
import com.obvodor.footballtracker.model.TableTiedItem;
import com.obvodor.footballtracker.model.TableTiedTeam;
import com.obvodor.footballtracker.ui.competitions.admin.CompetitionTeamsFragment;
import com.obvodor.footballtracker.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class CompetitionViewAdapter extends BaseViewAdapter {

	/**
	 * Set once from the competition and passed to every match holder this adapter creates.
	 */
	private boolean isBattle;
	/**
	 * Optional; when present, match holders receive it and the selection in selectedItems is
	 * shown, otherwise selection is ignored.
	 */
	private CompetitionTeamsFragment.OnCompetizeClickManager onCompetizeClickManager;
	/**
	 * Ids of selected matches, compared with each match's id when that match is bound.
	 */
	private ArrayList<Long> selectedItems = new ArrayList<>();
	/**
	 * Null when the adapter lists competitions instead of one competition's content; the match
	 * header and match binding code read it, so match data needs a non-null competition.
	 */
	private final Competition competition;

	public CompetitionViewAdapter(Context context, Competition competition) {
		// Without a competition, the base adapter gets an empty photo URL and id 1.
		super(context, (competition != null) ? competition.getPhotoUrl() : "", (competition != null) ? competition.get_id() : 1L);
		this.isBattle = competition != null && competition.isBattle();
		this.competition = competition;
	}

	public CompetitionViewAdapter(Context context, Competition competition, CompetitionTeamsFragment.OnCompetizeClickManager onCompetizeClickManager) {
		this(context, competition);
		this.onCompetizeClickManager = onCompetizeClickManager;
	}

	// View types: 0 empty header, 1 match, 5 table, 6 scorer, 8 date header, 12 group header, 17 match day header, 20 referee
	@Override
	public void addHeaders() {
		// Rebuilt from scratch each time, so header positions from earlier data never remain.
		headersMap.clear();
		for (int position = 0; position < data.size(); position++) {
			Element item = data.get(position);

			if (item instanceof Match) {
				if (position == 0) {
					// Keys are adapter positions: each header already placed pushes later rows
					// down by one, so the key is the data index plus the header count so far. For
					// example, two matches on different days give a header at 0, the match at 1, a
					// header at 2 and the match at 3.
					headersMap.put(position + headersMap.size(), 8);
					continue;
				} else {
					Element previous = data.get(position - 1);
					if (previous instanceof Match) {
						String curValue = ((Match) item).getDate();
						String preValue = ((Match) previous).getDate();
						// A new calendar day always gets a date header and skips the group and
						// match-day checks.
						if (!Utils.isSameDay(Utils.stringToCalendar(curValue), Utils.stringToCalendar(preValue))) {
							headersMap.put(position + headersMap.size(), 8);
							continue;
						} else {
							// On the same day, a group header is added only when the competition
							// has more than one group, and then only when the group changes in the
							// group stage (round below 1), the division changes, or the knockout
							// round changes.
							if ((competition.getGroups() > 1 && (((Match) item).getRound() < 1 && ((Match) item).getGroup() != ((Match) previous).getGroup()) || ((Match) item).getDivision() != ((Match) previous).getDivision() || (((Match) item).getRound() > 0 && ((Match) item).getRound() != ((Match) previous).getRound()))) {
								headersMap.put(position + headersMap.size(), 12);
								continue;
							}
							// Otherwise, a group-stage match that starts a new match day gets a
							// match-day header (type 17), which is drawn with the same holder as a
							// group header.
							if (((Match) item).getRound() < 1 && ((Match) item).getMatchDay() != ((Match) previous).getMatchDay()) {
								headersMap.put(position + headersMap.size(), 17);
								continue;
							}
						}
					}
				}
			}
			// Competition lists are handled only when no competition was given; the first item,
			// and each change of parent competition id, gets both a date and a group header on two
			// consecutive keys, e.g. keys 0 and 1 for the first item.
			if (competition == null && item instanceof Competition) {
				if (position == 0) {
					headersMap.put(position + headersMap.size(), 8);
					headersMap.put(position + headersMap.size(), 12);
				} else if (item instanceof Competition) {
					Competition curValue = (Competition) item;
					Competition preValue = (Competition) data.get(position - 1);
					if (curValue.getIdCompetition() != preValue.getIdCompetition()) {
						headersMap.put(position + headersMap.size(), 8);
						headersMap.put(position + headersMap.size(), 12);
					} else if (curValue.get_id() != preValue.get_id()) {
						headersMap.put(position + headersMap.size(), 12);
					}
				}
			}
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
		// Types 12 and 17 share one holder; unknown types fall back to a table holder.
		switch (viewType) {
			case 0:
				holder = new VHHeader(LayoutInflater.from(parent.getContext()).inflate(R.layout.team_empty, parent, false));
				break;
			case 5:
				holder = new VHTable(context, LayoutInflater.from(parent.getContext()).inflate(R.layout.team_table, parent, false), false);
				break;
			case 8:
				holder = new VHDateHeader(LayoutInflater.from(parent.getContext()).inflate(R.layout.date_header, parent, false));
				break;
			case 17:
			case 12:
				holder = new VHGroupHeader(LayoutInflater.from(parent.getContext()).inflate(R.layout.group_header, parent, false));
				break;
			case 1:
				// The click manager is handed to the holder only when one was supplied.
				if (onCompetizeClickManager != null) {
					holder = new VHMatch(context, LayoutInflater.from(parent.getContext()).inflate(R.layout.team_match, parent, false), isBattle, onCompetizeClickManager);
				} else {
					holder = new VHMatch(context, LayoutInflater.from(parent.getContext()).inflate(R.layout.team_match, parent, false), isBattle);
				}

				break;
			case 6:
				holder = new VHScorer(context, LayoutInflater.from(parent.getContext()).inflate(R.layout.scorer, parent, false));
				break;
			case 20:
				holder = new VHReferee(context, LayoutInflater.from(parent.getContext()).inflate(R.layout.referee_card, parent, false));
				break;
			default:
				return holder = new VHTable(context, LayoutInflater.from(parent.getContext()).inflate(R.layout.team_table, parent, false), false);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof VHHeader) {
			// The full-screen header holder is bound only once; later binds keep the first holder
			// and its running animation.
			if (headerHolder != null)
				return;
			headerHolder = (VHHeader) holder;
			headerHolder.loadingImage.startAnimation(loadingAnimation);
			ViewGroup.LayoutParams headerParams = headerHolder.container.getLayoutParams();
			// Sized to fill the screen height below the banner.
			headerParams.height = DisplayHelper.getScreenSize().y - resources.getDimensionPixelSize(R.dimen.team_banner_height);

		} else if (holder instanceof VHMatch) {
			Match item = (Match) getItem(position);
			// Selection is shown only when a click manager exists.
			boolean isSelected = onCompetizeClickManager != null && selectedItems.contains(item.get_id());
			setMatchHolder(holder, (Match) getItem(position), false, isSelected);

		} else if (holder instanceof VHDateHeader) {
			Element item = getItem(position);
			if (item instanceof Match) {
				Match match = (Match) getItem(position);
				VHDateHeader dateHolder = (VHDateHeader) holder;
				dateHolder.dateTextView.setText(match.getHeaderDate());
				dateHolder.tournamentTextView.setVisibility(View.VISIBLE);
				// Group-stage matches (round below 1) are labelled by match day, prefixed with the
				// formatted group when there is more than one group; knockout matches use the
				// formatted round name.
				if (match.getRound() < 1) {
					String tournament = competition.getGroups() > 1 ? (match.getFormattedGroup(context, competition.getGroupFormat(), match.getDivisionName()) + " - " + context.getString(R.string.matchday_n, match.getMatchDay())) : context.getString(R.string.matchday_n, match.getMatchDay());
					dateHolder.tournamentTextView.setText(tournament);
				} else {
					dateHolder.tournamentTextView.setText(Utils.getRoundFormatted(context, competition, match.getRound(), match.getDivisionName(), match.getDivisionRound()));
				}
			} else if (item instanceof Competition) {
				Competition competition = (Competition) item;
				VHDateHeader teamHolder = (VHDateHeader) holder;
				// For competition items, the date row is hidden and only the parent name is shown.
				teamHolder.dateHeaderContainer.setVisibility(View.GONE);
				teamHolder.tournamentTextView.setVisibility(View.VISIBLE);
				teamHolder.tournamentTextView.setText(competition.getParent());
			}
		} else if (holder instanceof VHGroupHeader) {
			Element item = getItem(position);
			if (item instanceof Match) {
				Match match = (Match) getItem(position);
				VHGroupHeader groupHolder = (VHGroupHeader) holder;
				// Same labelling as the date header, without the date.
				if (match.getRound() < 1) {
					String group = this.competition.getGroups() > 1 ? (match.getFormattedGroup(context, competition.getGroupFormat(), match.getDivisionName()) + " - " + context.getString(R.string.matchday_n, match.getMatchDay())) : context.getString(R.string.matchday_n, match.getMatchDay());
					groupHolder.groupTextView.setText(group);
				} else {
					groupHolder.groupTextView.setText(Utils.getRoundFormatted(context, competition, match.getRound(), match.getDivisionName(), match.getDivisionRound()));
				}
			} else if (item instanceof Competition) {
				Competition competition = (Competition) item;
				VHGroupHeader groupHolder = (VHGroupHeader) holder;
				groupHolder.groupTextView.setText(competition.getName());
			}
		} else if (holder instanceof VHScorer) {
			Player item = (Player) getItem(position);
			VHScorer scorerHolder = (VHScorer) holder;
			// The team name follows a space, and the colour span runs from the end of the player
			// text to the end of the string, so the space and the team name take the description
			// colour; e.g. "Ann 9" plus "Reds" gives a span from 5 to 10.
			String completeName = item.getPlayerNameWithNumber();
			String tag = completeName + " " + item.getTeamName();
			scorerHolder.name.setText(tag, TextView.BufferType.SPANNABLE);
			Spannable spannable = (Spannable) scorerHolder.name.getText();
			int color = ContextCompat.getColor(context, R.color.player_stats_desc_color);
			spannable.setSpan(new ForegroundColorSpan(color), completeName.length(), tag.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			scorerHolder.goals.setText(String.valueOf(item.getStats().getGoalsScored()));
		} else if (holder instanceof VHReferee) {
			setRefereeHolder(holder, position);
		} else if (holder instanceof VHTable) {
			Competition item = (Competition) getItem(position);
			VHTable tableHolder = (VHTable) holder;

			// The header container is cleared because holders are recycled and each bind inflates
			// a fresh header view.
			tableHolder.container.setClickable(false);
			tableHolder.tournamentName.setVisibility(View.GONE);
			tableHolder.tableFooter.setVisibility(View.GONE);
			tableHolder.tableHeader.removeAllViews();

			LayoutInflater layoutInflater = LayoutInflater.from(context);
			View tableHeaderView = layoutInflater.inflate(R.layout.team_season_header, tableHolder.tableHeader, false);

			TextView gfTextView = tableHeaderView.findViewById(R.id.gf_text_view);
			TextView gdTextView = tableHeaderView.findViewById(R.id.gd_text_view);
			TextView gcTextView = tableHeaderView.findViewById(R.id.gc_text_view);
			TextView pfTextView = tableHeaderView.findViewById(R.id.pf_text_view);
			TextView pdTextView = tableHeaderView.findViewById(R.id.pd_text_view);
			TextView pcTextView = tableHeaderView.findViewById(R.id.pc_text_view);

			LinearLayout tableHeaderStatsContainer = tableHeaderView.findViewById(R.id.team_header_stats_container);

			boolean showSets = false, showGoals = false;
			Sport sport = dataHelper.getSportById(item.getIdSport());
			// Set-based sports relabel the main columns as sets and show the second trio of
			// columns as games (when the sport has games) or points, copying the first trio's
			// visibility.
			if (sport != null && sport.getSets() > 0) {
				if (sport.getGames() > 0) {
					gdTextView.setText(R.string.sd_short);
				} else {
					gdTextView.setText(R.string.sq_short);
				}
				gfTextView.setText(R.string.sf_short);
				gcTextView.setText(R.string.sc_short);

				pfTextView.setVisibility(gfTextView.getVisibility());
				pdTextView.setVisibility(gdTextView.getVisibility());
				pcTextView.setVisibility(gcTextView.getVisibility());

				if (sport.getGames() > 0) {
					pfTextView.setText(R.string.gmf_short);
					pdTextView.setText(R.string.gmd_short);
					pcTextView.setText(R.string.gmc_short);
				} else {
					pfTextView.setText(R.string.pf_short);
					pdTextView.setText(R.string.pd_short);
					pcTextView.setText(R.string.pq_short);
				}
				showSets = true;
			} else {
				// Without sets, point-scored sports use game or point labels; only the remaining
				// sports show goals, which also enables the draw column.
				if (sport != null && sport.isStatsPoints()) {
					if (sport.getGames() > 0) {
						gfTextView.setText(R.string.gmf_short);
						gdTextView.setText(R.string.gmd_short);
						gcTextView.setText(R.string.gmc_short);
					} else {
						gfTextView.setText(R.string.pf_short);
						gdTextView.setText(R.string.pd_short);
						gcTextView.setText(R.string.pc_short);
					}
				} else {
					gfTextView.setText(R.string.gf_short);
					gdTextView.setText(R.string.gd_short);
					gcTextView.setText(R.string.gc_short);
					showGoals = true;
				}
			}

			// Tournament type 15 hides all six score columns.
			if (item.getTypeTournament() == 15) {
				gfTextView.setVisibility(View.GONE);
				gdTextView.setVisibility(View.GONE);
				gcTextView.setVisibility(View.GONE);
				pfTextView.setVisibility(View.GONE);
				pdTextView.setVisibility(View.GONE);
				pcTextView.setVisibility(View.GONE);
			}

			// Draws are shown only for goal-based sports.
			if (!showGoals) {
				((TextView) tableHeaderView.findViewById(R.id.draw_text_view)).setVisibility(View.GONE);
			}
			// One header cell is added per team stat of the sport, and the stat named PtsStats is
			// bolded.
			if (sportTeamStatList.isEmpty()) {
				tableHeaderStatsContainer.setVisibility(View.GONE);
			} else {
				for (SportStat stat : sportTeamStatList) {
					View view = layoutInflater.inflate(R.layout.table_item_stat, tableHolder.tableHeader, false);
					TextView value = view.findViewById(R.id.table_item_stat_value_text_view);
					value.setText(stat.getLocalizedName(Locale.getDefault().getLanguage()));
					if ("PtsStats".equals(stat.getName())) {
						value.setTypeface(value.getTypeface(), Typeface.BOLD);
					}

					tableHeaderStatsContainer.addView(view);
				}
			}

			tableHolder.tableHeader.addView(tableHeaderView);
			// Rows are drawn only when a table exists, and only from its first group; a running
			// count starting at 1 is passed with each row.
			if (item.getTable() != null) {
				tableHolder.teamsContainer.removeAllViews();
				int teamCount = 1;
				// The tie notice is taken from the entry whose group id matches the table drawn
				// below. Without such an entry the label is hidden.
				TextView tiedLabel = tableHolder.container.findViewById(R.id.groups_issues);
				TableTiedItem tableTied = item.getTableTied() != null ? item.getTableTiedInGroup(item.getTable().get(0).getGroupName()) : null;
				if (tableTied != null) {
					if (tableTied.hasIssues()) {
						// Tied team names are joined with commas into the explanation text.
						StringBuilder tieStr = new StringBuilder();
						for (TableTiedTeam teamTied : tableTied.getTieTeams()) {
							if (tieStr.length() != 0) {
								tieStr.append(", ");
							}
							tieStr.append(teamTied.getTeamName());
						}
						tiedLabel.setText(context.getString(R.string.tied_teams_explanation, tieStr));
						tiedLabel.setVisibility(View.VISIBLE);
					} else {
						tiedLabel.setVisibility(View.GONE);
					}
				} else {
					tiedLabel.setVisibility(View.GONE);
				}
				((TextView) tableHeaderView.findViewById(R.id.group_name_text_view)).setText(item.getGroup());
				for (TableItem tableItem : item.getTable().get(0).getItems()) {
					addTableItem(item, tableItem, teamCount, tableHolder.teamsContainer, true, showSets, showGoals);
					teamCount++;
				}
			}
		}
	}

	@Override
	public int getItemViewType(int position) {
		// An empty list shows only the loading header (type 0).
		if (data.size() == 0) {
			return 0;
		}
		// Header positions recorded by addHeaders take priority; other rows are typed by item
		// class, and anything that is not a match, player or referee is drawn as a table.
		if (headersMap != null && headersMap.containsKey(position)) {
			return headersMap.get(position);
		} else {
			Element item = getItem(position);
			if (item instanceof Match) {
				return 1;
			} else if (item instanceof Player) {
				return 6;
			} else if (item instanceof Referee) {
				return 20;
			}
			return 5;
		}
	}

	/**
	 * Replaces the list reference; rows pick up the new selection the next time they are bound.
	 */
	public void updateSelectedItems(ArrayList<Long> selectedItems) {
		this.selectedItems = selectedItems;
	}
}
