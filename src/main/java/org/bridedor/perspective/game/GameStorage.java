/*
 * Keeps the current game in a cached field backed by PreferenceUtils, and keeps a list of saved
 * players plus three incrementing id counters in a SnappyDB store. getGame reads preferences only
 * while the cached field is null, and setGame writes to preferences before replacing the cache.
 * Each SnappyDB method opens the database, reads or writes, and closes it within the same call. On
 * SnappydbException it prints the stack trace and returns a default value.
 */
package org.bridedor.perspective.game;

import android.content.Context;

import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import java.util.ArrayList;
import java.util.Arrays;

import org.bridedor.perspective.session.Assessment;
import org.bridedor.perspective.session.AssessmentPages;
import org.bridedor.perspective.util.PreferenceUtils;

/**
 * Persists the current game through PreferenceUtils, and the stored players and id counters
 * with SnappyDB.
 */
public class GameStorage
{
	private static final String SAVED_PLAYERS_KEY = "saved_players";
	private static final String LATEST_GAME_ID_KEY = "latest_game_id";
	private static final String LATEST_PLAYER_ID_KEY = "latest_player_id";
	private static final String LATEST_NOTE_ID_KEY = "latest_note_id";
	private static GameStorage instance;
	private static final Object instanceLock = new Object();
	/**
	 * Cached game, null until getGame loads it or setGame sets it; if loadGame leaves it null, the
	 * next getGame call reads preferences again.
	 */
	private AssessmentPages game;

	private GameStorage() {}

	public static GameStorage getInstance()
	{
		if(instance == null)
		{
			synchronized(instanceLock)
			{
				if(instance == null)
					instance = new GameStorage();
			}
		}

		return instance;
	}

	private void loadGame(Context context)
	{
		game = PreferenceUtils.getCurrentGame(context);
	}

	public AssessmentPages getGame(Context context)
	{
		if(game == null)
			this.loadGame(context);

		return game;
	}

	public void setGame(Context context, AssessmentPages game)
	{
		// persist the game before caching it
		PreferenceUtils.saveCurrentGame(context, game);

		this.game = game;
	}

	public void savePlayers(Context context, Assessment[] players)
	{
		try
		{
			DB db = DBFactory.open(context);
			// Overwrites the whole stored array, dropping earlier players; appendPlayersFromGame
			// is the call that keeps them.
			db.put(SAVED_PLAYERS_KEY, players);
			db.close();
		}
		catch(SnappydbException e)
		{
			e.printStackTrace();
		}
	}

	public void appendPlayersFromGame(Context context, AssessmentPages game)
	{
		if(game == null) return;

		try
		{
			DB db = DBFactory.open(context);

			ArrayList<Assessment> players = new ArrayList<>();
			// With no stored list yet the append starts from empty; the asList result is copied
			// into an ArrayList because that fixed-size list cannot grow.
			if(db.exists(SAVED_PLAYERS_KEY))
				players = new ArrayList<>(Arrays.asList(db.getArray(SAVED_PLAYERS_KEY, Assessment.class)));

			// append the game's non-null players
			Assessment[] gamePlayers = game.getItems();
			for(int i = 0; i < gamePlayers.length; i++)
			{
				if(gamePlayers[i] != null)
					players.add(gamePlayers[i]);
			}

			// Example: 3 stored players plus game items [a, null, b] stores 5. Nothing is
			// deduplicated, so appending the same game twice stores its players twice.
			db.put(SAVED_PLAYERS_KEY, players.toArray(new Assessment[players.size()]));
			db.close();
		}
		catch(SnappydbException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when nothing has been stored yet or the read throws.
	 */
	public Assessment[] getPlayers(Context context)
	{
		try
		{
			DB db = DBFactory.open(context);
			Assessment[] players = db.exists(SAVED_PLAYERS_KEY) ? db.getArray(SAVED_PLAYERS_KEY, Assessment.class) : null;
			db.close();
			return players;
		}
		catch(SnappydbException e)
		{
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Counter starts at 1: the first call stores and returns 1, the next reads 1 and stores and
	 * returns 2. On an exception it returns 1 without storing, which can equal an id already
	 * handed out.
	 */
	public int nextGameId(Context context)
	{
		try
		{
			DB db = DBFactory.open(context);
			if(!db.exists(LATEST_GAME_ID_KEY))
			{
				db.putInt(LATEST_GAME_ID_KEY, 1);
				db.close();
				return 1;
			}
			else
			{
				int latestId = db.getInt(LATEST_GAME_ID_KEY) + 1;
				db.putInt(LATEST_GAME_ID_KEY, latestId);
				db.close();
				return latestId;
			}
		}
		catch(SnappydbException e)
		{
			e.printStackTrace();
		}

		return 1;
	}

	/**
	 * Same scheme as nextGameId under its own key, so player ids count independently of game and
	 * note ids.
	 */
	public int nextPlayerId(Context context)
	{
		try
		{
			DB db = DBFactory.open(context);
			if(!db.exists(LATEST_PLAYER_ID_KEY))
			{
				db.putInt(LATEST_PLAYER_ID_KEY, 1);
				db.close();
				return 1;
			}
			else
			{
				int latestId = db.getInt(LATEST_PLAYER_ID_KEY) + 1;
				db.putInt(LATEST_PLAYER_ID_KEY, latestId);
				db.close();
				return latestId;
			}
		}
		catch(SnappydbException e)
		{
			e.printStackTrace();
		}

		return 1;
	}

	/**
	 * Same scheme again under the note key; its first id is also 1.
	 */
	public int nextNoteId(Context context)
	{
		try
		{
			DB db = DBFactory.open(context);
			if(!db.exists(LATEST_NOTE_ID_KEY))
			{
				db.putInt(LATEST_NOTE_ID_KEY, 1);
				db.close();
				return 1;
			}
			else
			{
				int latestId = db.getInt(LATEST_NOTE_ID_KEY) + 1;
				db.putInt(LATEST_NOTE_ID_KEY, latestId);
				db.close();
				return latestId;
			}
		}
		catch(SnappydbException e)
		{
			e.printStackTrace();
		}

		return 1;
	}
}
