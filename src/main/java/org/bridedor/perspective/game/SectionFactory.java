/*
 * Builds the card sections of the game on demand and maps section ids to positions in other views.
 * getSection constructs a section's CardSection the first time that id is requested, stores it in
 * the matching field of the singleton, and returns that same object on later calls. The three
 * index methods are fixed tables from a section id to a position. getDisplayOrder covers six
 * sections, getGroupIndex five and getCardPageIndex four. Sections they don't cover, and
 * SECTION_NONE, yield -1, and none of them ever returns 0.
 */
package org.bridedor.perspective.game;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.bridedor.perspective.R;
import org.bridedor.perspective.session.cards.Card;
import org.bridedor.perspective.session.cards.ExploreMoreCard;
import org.bridedor.perspective.session.cards.IconCard;
import org.bridedor.perspective.session.cards.TitledCard;
import org.bridedor.perspective.session.CardSection;

/**
 * Builds and caches the game's card sections.
 */
public class SectionFactory
{
	public static final int SECTION_NATURE_OF_GOD = 0;
	public static final int SECTION_MEANING_OF_LIFE = 1;
	public static final int SECTION_HUMAN_NATURE = 2;
	public static final int SECTION_JESUS_WAS = 3;
	public static final int SECTION_SPIRITUAL_TRUTH = 4;
	public static final int SECTION_NEXT_STEPS = 5;
	public static final int SECTION_FAITH = 6;
	public static final int SECTION_HOW_TO_PLAY = 7;
	public static final int SECTION_NONE = -1;

	/**
	 * The annotation has SOURCE retention, so it only lets lint check arguments; at run time any
	 * int can reach the methods, and values outside this set fall through each switch to the null
	 * or -1 default.
	 */
	@IntDef({SECTION_NATURE_OF_GOD, SECTION_MEANING_OF_LIFE, SECTION_HUMAN_NATURE, SECTION_JESUS_WAS, SECTION_SPIRITUAL_TRUTH, SECTION_NEXT_STEPS, SECTION_FAITH, SECTION_HOW_TO_PLAY, SECTION_NONE})
	@Retention(RetentionPolicy.SOURCE)
	public @interface SectionId {}

	/**
	 * Created on first getInstance call; the section fields below belong to it, so the cache lasts
	 * as long as this single instance.
	 */
	private static SectionFactory instance;
	private static final Object instanceLock = new Object();
	/**
	 * Each field is null until getSection builds that section and is never reset afterwards.
	 */
	private CardSection natureOfGod;
	private CardSection meaningOfLife;
	private CardSection humanNature;
	private CardSection jesusWas;
	private CardSection spiritualTruth;
	private CardSection nextSteps;
	private CardSection faith;
	private CardSection howToPlay;

	private SectionFactory()
	{
	}

	/**
	 * Checks instance once without the lock and again inside it, so only a caller that finds it
	 * null takes the lock, and a second caller that waited does not create another instance.
	 */
	public static SectionFactory getInstance()
	{
		if(instance == null)
		{
			synchronized(instanceLock)
			{
				if(instance == null)
					instance = new SectionFactory();
			}
		}

		return instance;
	}

	/**
	 * Gets the requested section, building it the very first time it's called (it's lazy, just like the Joneses).
	 */
	public CardSection getSection(@SectionId int section)
	{
		// The switch below would also reach the null return for SECTION_NONE; this just returns
		// before it.
		if(section == SECTION_NONE) return null;

		switch(section)
		{
			case SECTION_NATURE_OF_GOD:
				if(natureOfGod == null)
				{
					// Six cards, each sharing layout 1, the section title and the set 1 legend
					// drawable. The fifth is a TitledCard, which takes one extra string after the
					// description.
					natureOfGod = new CardSection(
							R.string.game_section_title_nature_of_god,
							new Card[] {
									new Card(R.layout.ui_card_view1, R.string.card_title_nature_of_god, R.string.nog_category_polytheism_title, R.drawable.set_1_1_visual, R.string.nog_category_polytheism_description, R.drawable.set_1_legend),
									new Card(R.layout.ui_card_view1, R.string.card_title_nature_of_god, R.string.nog_category_agnosticism_title, R.drawable.set_1_2_visual, R.string.nog_category_agnosticism_description, R.drawable.set_1_legend),
									new Card(R.layout.ui_card_view1, R.string.card_title_nature_of_god, R.string.nog_category_pantheism_title, R.drawable.set_1_3_visual, R.string.nog_category_pantheism_description, R.drawable.set_1_legend),
									new Card(R.layout.ui_card_view1, R.string.card_title_nature_of_god, R.string.nog_category_deism_title, R.drawable.set_1_4_visual, R.string.nog_category_deism_description, R.drawable.set_1_legend),
									new TitledCard(R.layout.ui_card_view1, R.string.card_title_nature_of_god, R.string.nog_category_monotheism_title, R.drawable.set_1_5_visual, R.string.nog_category_monotheism_description, R.string.chr_category_monotheism_description, R.drawable.set_1_legend),
									new Card(R.layout.ui_card_view1, R.string.card_title_nature_of_god, R.string.nog_category_atheism_title, R.drawable.set_1_6_visual, R.string.nog_category_atheism_description, R.drawable.set_1_legend)
							}
					);
				}
				return natureOfGod;
			case SECTION_MEANING_OF_LIFE:
				if(meaningOfLife == null)
				{
					// Eight cards on layout 2. Here the last argument is 0 where the first and
					// third sections pass a legend drawable; the fourth card is the TitledCard.
					meaningOfLife = new CardSection(
							R.string.game_section_title_meaning_of_life,
							new Card[] {
									new Card(R.layout.ui_card_view2, R.string.card_title_meaning_of_life, R.string.mpl_category_descendants_title, R.drawable.set_2_1_visual, R.string.mpl_category_descendants_description, 0),
									new Card(R.layout.ui_card_view2, R.string.card_title_meaning_of_life, R.string.mpl_category_none_title, R.drawable.set_2_2_visual, R.string.mpl_category_none_description, 0),
									new Card(R.layout.ui_card_view2, R.string.card_title_meaning_of_life, R.string.mpl_category_love_peace_title, R.drawable.set_2_3_visual, R.string.mpl_category_love_peace_description, 0),
									new TitledCard(R.layout.ui_card_view2, R.string.card_title_meaning_of_life, R.string.mpl_category_live_for_god_title, R.drawable.set_2_4_visual, R.string.mpl_category_live_for_god_description, R.string.chr_category_live_for_god_description, 0),
									new Card(R.layout.ui_card_view2, R.string.card_title_meaning_of_life, R.string.mpl_category_live_for_self_title, R.drawable.set_2_5_visual, R.string.mpl_category_live_for_self_description, 0),
									new Card(R.layout.ui_card_view2, R.string.card_title_meaning_of_life, R.string.mpl_category_live_for_others_title, R.drawable.set_2_6_visual, R.string.mpl_category_live_for_others_description, 0),
									new Card(R.layout.ui_card_view2, R.string.card_title_meaning_of_life, R.string.mpl_category_overcome_title, R.drawable.set_2_7_visual, R.string.mpl_category_overcome_description, 0),
									new Card(R.layout.ui_card_view2, R.string.card_title_meaning_of_life, R.string.mpl_category_afterlife_title, R.drawable.set_2_8_visual, R.string.mpl_category_afterlife_description, 0)
							}
					);
				}
				return meaningOfLife;
			case SECTION_HUMAN_NATURE:
				if(humanNature == null)
				{
					// Five cards on layout 3 with the set 3 legend; the TitledCard is last.
					humanNature = new CardSection(
							R.string.game_section_title_human_nature,
							new Card[] {
									new Card(R.layout.ui_card_view3, R.string.card_title_human_nature, R.string.hna_category_more_bad_title, R.drawable.set_3_1_visual, R.string.hna_category_more_bad_description, R.drawable.set_3_legend),
									new Card(R.layout.ui_card_view3, R.string.card_title_human_nature, R.string.hna_category_neutral_title, R.drawable.set_3_2_visual, R.string.hna_category_neutral_description, R.drawable.set_3_legend),
									new Card(R.layout.ui_card_view3, R.string.card_title_human_nature, R.string.hna_category_more_good_title, R.drawable.set_3_3_visual, R.string.hna_category_more_good_description, R.drawable.set_3_legend),
									new Card(R.layout.ui_card_view3, R.string.card_title_human_nature, R.string.hna_category_perfect_title, R.drawable.set_3_4_visual, R.string.hna_category_perfect_description, R.drawable.set_3_legend),
									new TitledCard(R.layout.ui_card_view3, R.string.card_title_human_nature, R.string.hna_category_broken_title, R.drawable.set_3_5_visual, R.string.hna_category_broken_description, R.string.chr_category_broken_description, R.drawable.set_3_legend),
							}
					);
				}
				return humanNature;
			case SECTION_JESUS_WAS:
				if(jesusWas == null)
				{
					// Five cards on layout 4. The card title alternates by card: the first and
					// third use the "is" title string and the other three the "was" one. The third
					// card is the TitledCard.
					jesusWas = new CardSection(
							R.string.game_section_title_jesus_was,
							new Card[] {
									new Card(R.layout.ui_card_view4, R.string.card_title_jesus_is, R.string.jwi_category_spiritual_being_title, R.drawable.set_4_1_visual, R.string.jwi_category_spiritual_being_description, 0),
									new Card(R.layout.ui_card_view4, R.string.card_title_jesus_was, R.string.jwi_category_spiritual_leader_title, R.drawable.set_4_2_visual, R.string.jwi_category_spiritual_leader_description, 0),
									new TitledCard(R.layout.ui_card_view4, R.string.card_title_jesus_is, R.string.jwi_category_creator_title, R.drawable.set_4_3_visual, R.string.jwi_category_creator_description, R.string.chr_category_creator_savior_description, 0),
									new Card(R.layout.ui_card_view4, R.string.card_title_jesus_was, R.string.jwi_category_liar_title, R.drawable.set_4_4_visual, R.string.jwi_category_liar_description, 0),
									new Card(R.layout.ui_card_view4, R.string.card_title_jesus_was, R.string.jwi_category_revolutionary_title, R.drawable.set_4_5_visual, R.string.jwi_category_revolutionary_description, 0)
							}
					);
				}
				return jesusWas;
			case SECTION_SPIRITUAL_TRUTH:
				if(spiritualTruth == null)
				{
					// Seven cards on layout 5 with 0 as the last argument; the fifth card is the
					// TitledCard.
					spiritualTruth = new CardSection(
							R.string.game_section_title_spiritual_truth,
							new Card[] {
									new Card(R.layout.ui_card_view5, R.string.card_title_spiritual_truth, R.string.sst_category_reason_title, R.drawable.set_5_1_visual, R.string.sst_category_reason_description, 0),
									new Card(R.layout.ui_card_view5, R.string.card_title_spiritual_truth, R.string.sst_category_self_discovery_title, R.drawable.set_5_2_visual, R.string.sst_category_self_discovery_description, 0),
									new Card(R.layout.ui_card_view5, R.string.card_title_spiritual_truth, R.string.sst_category_spiritual_encounters_title, R.drawable.set_5_3_visual, R.string.sst_category_spiritual_encounters_description, 0),
									new Card(R.layout.ui_card_view5, R.string.card_title_spiritual_truth, R.string.sst_category_hard_evidence_title, R.drawable.set_5_4_visual, R.string.sst_category_hard_evidence_description, 0),
									new TitledCard(R.layout.ui_card_view5, R.string.card_title_spiritual_truth, R.string.sst_category_sacred_writings_title, R.drawable.set_5_5_visual, R.string.sst_category_sacred_writings_description, R.string.chr_category_sacred_writings_description, 0),
									new Card(R.layout.ui_card_view5, R.string.card_title_spiritual_truth, R.string.sst_category_tradition_title, R.drawable.set_5_6_visual, R.string.sst_category_tradition_description, 0),
									new Card(R.layout.ui_card_view5, R.string.card_title_spiritual_truth, R.string.sst_category_truth_relative_title, R.drawable.set_5_7_visual, R.string.sst_category_truth_relative_description, 0)
							}
					);
				}
				return spiritualTruth;
			case SECTION_NEXT_STEPS:
				if(nextSteps == null)
				{
					// Four cards with no layout argument. The first IconCard passes a description
					// string and 0 as its third argument, while the last two pass 0 as the
					// description and a text drawable. ExploreMoreCard takes no arguments.
					nextSteps = new CardSection(
							R.string.game_section_title_next_steps,
							new Card[] {
									new IconCard(R.string.nxt_category_unsure_title, R.string.nxt_category_unsure_description, 0),
									new ExploreMoreCard(),
									new IconCard(R.string.nxt_category_seeker_prayer_title, 0, R.drawable.seekers_prayer_text),
									new IconCard(R.string.nxt_category_prayer_to_believe_title, 0, R.drawable.prayer_of_faith_text)
							}
					);
				}
				return nextSteps;
			case SECTION_FAITH:
				if(faith == null)
				{
					// A single card on layout 6, so this section holds exactly one card.
					faith = new CardSection(
							R.string.game_section_title_faith,
							new Card[] {
									new Card(R.layout.ui_card_view6, R.string.card_title_faith, R.string.fth_category_faith_title, R.drawable.set_7_1_visual, R.string.fth_category_faith_description, 0)
							}
					);
				}
				return faith;
			case SECTION_HOW_TO_PLAY:
				if(howToPlay == null)
				{
					// how to play is five identical cards
					howToPlay = new CardSection(
							R.string.game_section_title_how_to_play,
							new Card[] {
									new Card(R.layout.ui_card_view8, R.string.card_title_how_to_play, R.string.how_to_play_card_title, R.drawable.how_to_play_visual, R.string.how_to_play_card_description, 0),
									new Card(R.layout.ui_card_view8, R.string.card_title_how_to_play, R.string.how_to_play_card_title, R.drawable.how_to_play_visual, R.string.how_to_play_card_description, 0),
									new Card(R.layout.ui_card_view8, R.string.card_title_how_to_play, R.string.how_to_play_card_title, R.drawable.how_to_play_visual, R.string.how_to_play_card_description, 0),
									new Card(R.layout.ui_card_view8, R.string.card_title_how_to_play, R.string.how_to_play_card_title, R.drawable.how_to_play_visual, R.string.how_to_play_card_description, 0),
									new Card(R.layout.ui_card_view8, R.string.card_title_how_to_play, R.string.how_to_play_card_title, R.drawable.how_to_play_visual, R.string.how_to_play_card_description, 0)
							}
					);
				}
				return howToPlay;
		}

		return null;
	}

	/**
	 * The main Game View Pager does not depend on any title or news cards, so their indices do not directly correspond
	 * to a card's original order within the game.
	 *
	 * @param section The Assessment section whose display order we seek
	 * @return A display order index that should match up with the indices in the Game page view pager.
	 */
	public int getDisplayOrder(@SectionId int section)
	{
		// SECTION_NONE is -1, so this returns the same -1 as the fallback at the end.
		if(section == SECTION_NONE) return SECTION_NONE;

		// The order is not the id order. Faith (id 6) maps to 5 and spiritual truth (id 4) maps to
		// 6. The first four ids map to id + 1, e.g. SECTION_JESUS_WAS (3) gives 4. Next steps and
		// how to play fall through to -1.
		switch(section)
		{
			case SECTION_NATURE_OF_GOD:
				return 1;
			case SECTION_MEANING_OF_LIFE:
				return 2;
			case SECTION_HUMAN_NATURE:
				return 3;
			case SECTION_JESUS_WAS:
				return 4;
			case SECTION_SPIRITUAL_TRUTH:
				return 6;
			case SECTION_FAITH:
				return 5;
		}

		return SECTION_NONE;
	}

	/**
	 * Converts a SectionId to the corresponding Game View Pager item index.
	 * @return An index position for the given SectionId, or -1 if it is not shown in the main Game View Pager
	 */
	public int getCardPageIndex(@SectionId int section)
	{
		if(section == SECTION_NONE) return -1;

		// Only the first four sections have a page here, again at id + 1, matching getDisplayOrder
		// for those four. Spiritual truth, faith, next steps and how to play return -1.
		switch(section)
		{
			case SECTION_NATURE_OF_GOD:
				return 1;
			case SECTION_MEANING_OF_LIFE:
				return 2;
			case SECTION_HUMAN_NATURE:
				return 3;
			case SECTION_JESUS_WAS:
				return 4;
		}

		return -1;
	}

	/**
	 * Converts a SectionId to the corresponding expandable ListView group index (i.e. for transcripts).
	 * @return A group index position for the given SectionId, or -1 if it does not match a group index
	 */
	public int getGroupIndex(@SectionId int section)
	{
		if(section == SECTION_NONE) return -1;

		// Same values as getDisplayOrder except that faith returns -1, so no section maps to group
		// 5. Spiritual truth still maps to 6.
		switch(section)
		{
			case SECTION_NATURE_OF_GOD:
				return 1;
			case SECTION_MEANING_OF_LIFE:
				return 2;
			case SECTION_HUMAN_NATURE:
				return 3;
			case SECTION_JESUS_WAS:
				return 4;
			case SECTION_SPIRITUAL_TRUTH:
				return 6;
		}

		return -1;
	}
}
