/*
 * Supplies the eleven pages of the instructions pager: a welcome page first, a final page last,
 * and nine image pages between them whose fragments differ only by drawable. The public constants
 * are the page indices, which callers can use to jump to a page, and getCount must stay in step
 * with them.
 */
package org.bridedor.perspective.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import org.bridedor.perspective.R;
import org.bridedor.perspective.fragment.FinalFragment;
import org.bridedor.perspective.fragment.InstructionFragment;
import org.bridedor.perspective.fragment.WelcomeFragment;

public class InstructionsPagerAdapter extends FragmentPagerAdapter {
    public static final int PAGE_WELCOME = 0;
    public static final int PAGE_INSTRUCTIONS_2 = 1;
    public static final int PAGE_INSTRUCTIONS_3 = 2;
    public static final int PAGE_INSTRUCTIONS_4 = 3;
    public static final int PAGE_INSTRUCTIONS_5 = 4;
    public static final int PAGE_INSTRUCTIONS_6 = 5;
    public static final int PAGE_INSTRUCTIONS_7 = 6;
    public static final int PAGE_INSTRUCTIONS_8 = 7;
    public static final int PAGE_INSTRUCTIONS_9 = 8;
    public static final int PAGE_INSTRUCTIONS_10 = 9;
    public static final int PAGE_FINAL = 10;

    private Context context;

    public InstructionsPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public int getCount() {
        // 11 covers PAGE_WELCOME (0) through PAGE_FINAL (10), so adding a page means raising this
        // count and renumbering the constants together.
        return 11;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment exists yet for a position, so
        // each call builds a new fragment. Only image pages reach the shared return below; the
        // welcome and final cases return directly.
        int imageResId;
        switch (position) {
            case PAGE_WELCOME:
                return WelcomeFragment.newInstance();
            case PAGE_FINAL:
                return FinalFragment.newInstance();
            case PAGE_INSTRUCTIONS_2:
                imageResId = R.drawable.instructions_2;
                break;
            case PAGE_INSTRUCTIONS_3:
                imageResId = R.drawable.instructions_3;
                break;
            case PAGE_INSTRUCTIONS_4:
                imageResId = R.drawable.instructions_4;
                break;
            case PAGE_INSTRUCTIONS_5:
                imageResId = R.drawable.instructions_5;
                break;
            case PAGE_INSTRUCTIONS_6:
                imageResId = R.drawable.instructions_6;
                break;
            case PAGE_INSTRUCTIONS_7:
                imageResId = R.drawable.instructions_7;
                break;
            case PAGE_INSTRUCTIONS_8:
                imageResId = R.drawable.instructions_8;
                break;
            case PAGE_INSTRUCTIONS_9:
                imageResId = R.drawable.instructions_9;
                break;
            case PAGE_INSTRUCTIONS_10:
                imageResId = R.drawable.instructions_10;
                break;
            default:
                // Positions outside 0 to 10 get no fragment, and with getCount at 11 the pager
                // never asks for one.
                return null;
        }

        // Each instruction fragment is built from its drawable alone; for example, position 4
        // yields instructions_5.
        return InstructionFragment.newInstance(imageResId);
    }
}
