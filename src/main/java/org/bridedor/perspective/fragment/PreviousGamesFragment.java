/*
 * Builds the list in two stages: onCreateView creates an empty list and an adapter over it, and
 * reloadItems, called from onResume, clears and refills that same list from GameStorage and then
 * notifies the adapter. Each non-null stored player becomes one GameItem, and a comparator on
 * player id orders them. Item taps go to the host activity, which must implement
 * OnGameClickListener as well as MainActivityListener.
 */
package org.bridedor.perspective.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.bridedor.perspective.R;
import org.bridedor.perspective.adapter.PreviousGamesAdapter;
import org.bridedor.perspective.adapter.PreviousGamesAdapter.GameItem;
import org.bridedor.perspective.adapter.PreviousGamesAdapter.ListItem;
import org.bridedor.perspective.adapter.PreviousGamesAdapter.OnGameClickListener;
import org.bridedor.perspective.game.GameStorage;
import org.bridedor.perspective.listener.MainActivityListener;
import org.bridedor.perspective.session.Assessment;

/**
 * Lists stored players, highest player id (newest) first, and rebuilds the list every time the screen
 * resumes.
 */
public class PreviousGamesFragment extends BaseFragment {

    private MainActivityListener listener;

    /**
     * The host activity, passed to the adapter so that item clicks reach it.
     */
    private OnGameClickListener itemClickListener;

    private RecyclerView recyclerView;

    private PreviousGamesAdapter adapter;

    /**
     * Created in onCreateView and handed to the adapter; reloadItems changes it in place rather
     * than assigning a new list.
     */
    private ArrayList<ListItem> items;

    public static PreviousGamesFragment newInstance() {
        Bundle args = new Bundle();
        PreviousGamesFragment fragment = new PreviousGamesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs onCreateView to have run, since items and adapter are created there. The old count is
     * read before clear so the removal notice covers every row that was showing.
     */
    public void reloadItems() {
        int itemCount = items.size();
        items.clear();
        adapter.notifyItemRangeRemoved(0, itemCount);
        Assessment[] players = GameStorage.getInstance().getPlayers(getActivity());
        if (players != null) {
            for (int i = 0; i < players.length; i++) {
                if (players[i] != null) {
                    items.add(new GameItem(players[i]));
                }
            }
        }
        // Sort descending by the player's number.
        Collections.sort(items, new Comparator<ListItem>() {
            @Override
            public int compare(ListItem lhs, ListItem rhs) {
                // Items that are not GameItems, or that hold a null value, compare as equal to
                // anything. Collections.sort is stable, so equal ids keep their storage order.
                if (!(lhs instanceof GameItem)) return 0;
                if (!(rhs instanceof GameItem)) return 0;
                GameItem lhsItem = (GameItem) lhs;
                GameItem rhsItem = (GameItem) rhs;
                if (lhsItem.getValue() == null || rhsItem.getValue() == null)
                    return 0;
                int lhsPlayerId = lhsItem.getValue().getPlayerId();
                int rhsPlayerId = rhsItem.getValue().getPlayerId();
                // Returns -1 when lhs has the larger id, placing it first. Example: ids loaded as
                // 3, 7, 5 end as 7, 5, 3.
                if (rhsPlayerId == lhsPlayerId) return 0;
                else if (rhsPlayerId < lhsPlayerId) return -1;
                else if (rhsPlayerId > lhsPlayerId) return 1;
                else return 0;
            }
        });
        // A full refresh after the sort, since any row may have moved.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (MainActivityListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.getClass().getSimpleName() + " must implement MainActivityCallback.");
        }
        try {
            itemClickListener = (OnGameClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.getClass().getSimpleName()
                    + " must implement MasterListAdapter.MasterListItemClickListener.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (null != listener) {
            // Shows the toolbar title for this list and the back button.
            listener.setTitleResource(R.string.toolbar_previous_games_title, R.color.orange);
            listener.showBackButton();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_previous_games_recycler_view, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.previous_games_recycler_view);

        items = new ArrayList<>();
        adapter = new PreviousGamesAdapter(getActivity(), items, itemClickListener, "");
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume comes after onCreateView in the fragment lifecycle, so the list and adapter
        // exist here and the rows are rebuilt from storage on each resume.
        reloadItems();
    }
}
