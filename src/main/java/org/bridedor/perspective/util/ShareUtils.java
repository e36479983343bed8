/*
 * Shares a game result link by email or SMS. The index-based entry points load the stored game and
 * pick one assessment. The assessment-based ones log an analytics event, build the result URL and
 * wrap it in an intent. startShareActivity then launches that intent, or shows a toast when no app
 * can handle it.
 */
package org.bridedor.perspective.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import org.bridedor.perspective.R;
import org.bridedor.perspective.analytics.AnalyticsTracker;
import org.bridedor.perspective.game.GameStorage;
import org.bridedor.perspective.session.Assessment;
import org.bridedor.perspective.session.AssessmentPages;

public class ShareUtils {


    /**
     * Returns silently if no game is stored or the index has no assessment; shareBySmsAt follows
     * the same steps.
     */
    public static void shareByEmailAt(Context context, int index) {
        AssessmentPages pages = GameStorage.getInstance().getGame(context);
        if (pages != null) {
            if (pages.getItem(index) == null) return;
            shareByEmail(context, pages.getItem(index));
        }
    }

    public static void shareByEmail(Context context, Assessment assessment) {
        if (assessment == null) return;
        if (context == null) return;
        AnalyticsTracker.trackEvent(context, "Results", "email", "");
        // The URL fills the placeholder of the share body string below.
        String resultUri = assessment.buildResultUrl(context);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_game_subject));
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_game_body, resultUri));
        // The message/rfc822 type asks for apps that handle email messages.
        intent.setType("message/rfc822");
        startShareActivity(context, intent);
    }

    public static void shareBySmsAt(Context context, int index) {
        AssessmentPages pages = GameStorage.getInstance().getGame(context);
        if (pages != null) {
            if (pages.getItem(index) == null) return;
            shareBySms(context, pages.getItem(index));
        }
    }

    public static void shareBySms(Context context, Assessment assessment) {
        if (assessment == null) return;
        if (context == null) return;
        AnalyticsTracker.trackEvent(context, "Results", "SMS", "");
        String resultUri = assessment.buildResultUrl(context);
        Uri smsLink = Uri.parse("tel:");
        Intent intent = new Intent(Intent.ACTION_VIEW, smsLink);
        // The text goes in the sms_body extra, from which messaging apps prefill the draft.
        intent.putExtra("sms_body", context.getString(R.string.share_game_sms_body, resultUri));
        intent.setType("vnd.android-dir/mms-sms");
        startShareActivity(context, intent);
    }

    public static void startShareActivity(Context context, Intent intent) {
        // resolveActivity checks that some installed app accepts the intent, so startActivity is
        // only called when a handler exists, and the toast covers the other case.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, R.string.alert_no_sharing_app_installed, Toast.LENGTH_LONG).show();
        }
    }

}
