/*
 * Declares a nested enum of sixteen screen constants with no fields or methods, so their names and
 * ordinals are all they offer. Reordering the constants changes the ordinals.
 */
package org.bridedor.perspective.constants;

/**
 * Registry of the app's screens.
 */
public class Screens {

	public static enum Screen {
		ADD_PLAYER,
		NATURE_OF_GOD,
		MEANING_OF_LIFE,
		HUMAN_NATURE,
		JESUS_WAS,
		SPIRITUAL_TRUTH,
		END_GAME,
		INTRO,
		GAME_SETUP,
		VIEW_ALL_CARDS,
		PREVIOUS_GAMES,
		INSTRUCTIONS_TRAINING,
		CONNECT,
		RESOURCES,
		ABOUT,
		TOUR
	}
}
