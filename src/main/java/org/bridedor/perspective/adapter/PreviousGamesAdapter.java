/*
 * Shows previous games in a RecyclerView, one row per list item, each row showing the game's title
 * in upper case and its formatted code. Rows are wrapped in ListItem subclasses so the list can
 * hold several kinds of item, but only GameItem gets a view type and a holder here. Taps and long
 * presses on a row are passed, with that row's game, to the listener given at construction.
 */
package org.bridedor.perspective.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.bridedor.perspective.R;
import org.bridedor.perspective.session.Assessment;
import org.bridedor.perspective.util.UserSession;

public class PreviousGamesAdapter extends RecyclerView.Adapter {
    private Context context;
    private OnGameClickListener listener;
    /**
     * The list is kept by reference, not copied, so changes the caller makes to it show after a
     * notify call.
     */
    private List<ListItem> games;
    private String title;

    private static final int GAME_VIEW_TYPE = 0;

    public PreviousGamesAdapter(Context context, List<ListItem> games, OnGameClickListener listener, String title) {
        this.context = context;
        this.games = games;
        this.listener = listener;
        this.title = title;
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (games.get(position) instanceof GameItem) {
            return GAME_VIEW_TYPE;
        }

        // Any other kind of item gets -1, for which onCreateViewHolder returns null, so the list
        // must hold only GameItems.
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ListItem item = games.get(position);

        // Both checks guard the casts; a mismatched holder or item leaves the row unbound.
        if (viewHolder instanceof GameViewHolder && item instanceof GameItem) {
            ((GameViewHolder) viewHolder).bind((GameItem) item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case GAME_VIEW_TYPE:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_previous_game, parent, false);
                return new GameViewHolder(itemView);
        }

        return null;
    }

    private class GameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private TextView titleText;
        private TextView subtitleText;
        /**
         * The game bound last is the one the click handlers report, so each rebind updates it for
         * the recycled row.
         */
        private Assessment game;

        public GameViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.list_item_title_text_view);
            subtitleText = (TextView) itemView.findViewById(R.id.list_item_sub_title_text_view);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        /**
         * A null title or formatted code clears that text, so a recycled holder shows none of the
         * previous game's.
         */
        public void bind(GameItem item) {
            // A null item returns early and leaves the previous game's texts and game in place.
            if (item == null) {
                return;
            }

            game = item.getValue();

            if (game != null && game.getTitle() != null) {
                titleText.setText(game.getTitle().toUpperCase());
            } else {
                titleText.setText("");
            }

            if (game != null && UserSession.format(game.getCode()) != null) {
                subtitleText.setText(UserSession.format(game.getCode()));
            } else {
                subtitleText.setText("");
            }
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The listener may receive null when the bound item held no game.
                listener.onGameClick(game);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onGameLongClick(game);
            }

            // The long click is consumed, so no click follows it.
            return true;
        }
    }

    public interface OnGameClickListener {
        void onGameClick(Assessment game);
        void onGameLongClick(Assessment game);
    }

    /**
     * The empty base type lets the list mix kinds of item; the view type is chosen by each item's
     * runtime class.
     */
    public abstract static class ListItem {}

    /**
     * ValueItem wraps one value of any type; GameItem fixes that type to Assessment.
     */
    public static class ValueItem<T> extends ListItem {
        private T value;

        public ValueItem(T value) {
            this.value = value;
        }

        public T getValue() {
            return value;
        }

        public void setValue(T value) {
            this.value = value;
        }
    }

    public static class GameItem extends ValueItem<Assessment> {
        public GameItem(Assessment game) {
            super(game);
        }
    }
}
