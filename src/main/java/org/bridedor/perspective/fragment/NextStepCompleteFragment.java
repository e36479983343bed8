package org.bridedor.perspective.fragment;

import org.bridedor.perspective.R;

/**
 * Confirms that a player's next step is saved; its button moves on to the next player or to the
 * hand-off.
 */
public class NextStepCompleteFragment extends NextStepIntroFragment {

    /**
     * The player index uses the same argument key as NextStepIntroFragment.
     */
    public static NextStepCompleteFragment newInstance(int playerIndex) {
        return withPlayer(new NextStepCompleteFragment(), playerIndex);
    }

    @Override
    protected int getDescriptionRes() {
        return R.string.next_step_complete_description;
    }

    @Override
    protected void onNext() {
        // The parent's click handler calls onNext only when gameCallback is set.
        gameCallback.onFinish();
    }
}
