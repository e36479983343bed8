/*
 * Each tag value is its constant's name with the trailing _TAG replaced by _FRAGMENT, for example
 * MAIN_MENU_TAG is "MAIN_MENU_FRAGMENT". Every value in the class is therefore distinct. New tags
 * should follow the same pattern so they stay unique and easy to match to their constant.
 */
package org.bridedor.perspective.constants;

/**
 * This class contains constants that can be used as keys for tagging and identifying fragments,
 * including Dialog Fragments.
 */
public class FragmentTags {

  /**
   * The dialog tags keep DIALOG in their values, which separates them from the plain page fragment
   * tags listed after them.
   */
  public static final String END_GAME_DIALOG_TAG = "END_GAME_DIALOG_FRAGMENT";

  public static final String START_FREE_PLAY_DIALOG_TAG = "START_FREE_PLAY_DIALOG_FRAGMENT";

  public static final String DELETE_NOTE_DIALOG_TAG = "DELETE_NOTE_DIALOG_FRAGMENT";

  public static final String DELETE_GAME_DIALOG_TAG = "DELETE_GAME_DIALOG_FRAGMENT";

  public static final String MAIN_MENU_TAG = "MAIN_MENU_FRAGMENT";

  public static final String TOUR_VIEWPAGER_TAG = "TOUR_VIEWPAGER_FRAGMENT";

  public static final String ABOUT_TAG = "ABOUT_FRAGMENT";

  public static final String TERMS_TAG = "TERMS_FRAGMENT";

  public static final String RESOURCES_TAG = "RESOURCES_FRAGMENT";

  public static final String CONNECT_TAG = "CONNECT_FRAGMENT";

  public static final String FULL_INSTRUCTIONS_TAG = "FULL_INSTRUCTIONS_FRAGMENT";

  public static final String INSTRUCTIONS_TRAINING_TAG = "INSTRUCTIONS_TRAINING_FRAGMENT";

  public static final String GAME_SETUP_TAG = "GAME_SETUP_FRAGMENT";

  public static final String ALL_CARDS_TAG = "ALL_CARDS_FRAGMENT";

  /**
   * The how-to-play tags and the game-card tags form parallel card-stack and category-complete
   * pairs, each with a separate value, so the two flows never share a tag.
   */
  public static final String HOW_TO_PLAY_INTRO_TAG = "HOW_TO_PLAY_INTRO_FRAGMENT";

  public static final String HOW_TO_PLAY_CARD_STACK_TAG = "HOW_TO_PLAY_CARD_STACK_FRAGMENT";

  public static final String HOW_TO_PLAY_CATEGORY_COMPLETE_TAG = "HOW_TO_PLAY_CATEGORY_COMPLETE_FRAGMENT";

  public static final String HOW_TO_PLAY_OUTRO_TAG = "HOW_TO_PLAY_OUTRO_FRAGMENT";

  public static final String GAME_CARD_STACK_TAG = "GAME_CARD_STACK_FRAGMENT";

  public static final String GAME_CARD_CATEGORY_COMPLETE_TAG = "GAME_CARD_CATEGORY_COMPLETE_FRAGMENT";

  public static final String PLAYER_OPTIONS_TAG = "PLAYER_OPTIONS_FRAGMENT";

  public static final String CHRISTIAN_WORLDVIEW_CARD_STACK_TAG = "CHRISTIAN_WORLDVIEW_CARD_STACK_FRAGMENT";

  public static final String NEXT_STEP_CARD_STACK_TAG = "NEXT_STEP_CARD_STACK_FRAGMENT";

  public static final String NEXT_STEP_COMPLETE_TAG = "NEXT_STEP_COMPLETE_FRAGMENT";

  public static final String PREVIOUS_GAMES_RECYCLER_VIEW_TAG = "PREVIOUS_GAMES_RECYCLER_VIEW_FRAGMENT";

  public static final String PREVIOUS_GAME_DETAIL_TAG = "PREVIOUS_GAME_DETAIL_FRAGMENT";

  public static final String FACILITATOR_FINAL_TAG = "FACILITATOR_FINAL_FRAGMENT";

  public static final String NOTES_AND_PRAYER_TAG = "NOTES_AND_PRAYER_FRAGMENT";

  /**
   * Progress and hand-off dialogs follow the same naming pattern as the other dialog tags.
   */
  public static final String PROGRESS_DIALOG_TAG = "PROGRESS_DIALOG_FRAGMENT";

  public static final String HAND_OFF_DIALOG_TAG = "HAND_OFF_DIALOG_FRAGMENT";
}
