/*
 * Holds one serializable assessment: a title, a code, a growable list of AssessmentInfo entries, a
 * flat answers array and per-page answer arrays. The no-argument constructor leaves every field
 * unset, so pageAnswers must be supplied through setPageAnswers before isPageEmpty,
 * findFirstEmptyPage or setPageAnswerAt are called. Pages are filled one at a time, queried for
 * the first gap, and finally turned into a query string by buildResultUrl.
 */
package org.bridedor.perspective.session;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.bridedor.perspective.game.GameStorage;

import java.io.Serializable;
import java.util.Arrays;

public class Assessment implements Serializable {
    private int pageCount;

    private AssessmentInfo[] entries;
    private String title;
    private String code;

    /**
     * Indexed by page; a null or zero-length inner array marks a page with no answers yet, and
     * values are stored zero-based but printed one-based.
     */
    private int[][] pageAnswers;
    private int[] answers;

    public Assessment() {
    };

    /**
     * Allows five pages. The player id (field pageCount) is filled from GameStorage's player id
     * counter.
     */
    public Assessment(Context context, String title, String code) {
        this.title = title;
        this.code = code;

        this.pageAnswers = new int[5][];
        this.pageCount = GameStorage.getInstance().nextPlayerId(context);
    }

    public int getPlayerId() {
        return pageCount;
    }

    /**
     * Walks pages in order and, for each non-null page, appends wv plus the one-based page number,
     * then the comma-separated one-based answers and a trailing '&'; e.g. {{0,2}, null, {1}} gives
     * wv1=1,3&wv3=2& before the app version parameter. Returns null when pageAnswers is unset.
     */
    public String buildResultUrl(Context context) {
        if (pageAnswers == null) return null;

        StringBuilder urlBuilder = new StringBuilder("www.answer-summary.example/?");

        for (int i = 0; i < pageAnswers.length; i++) {
            if (pageAnswers[i] != null) {
                int[] pageAnswer = pageAnswers[i];

                urlBuilder.append("wv");
                urlBuilder.append(i + 1);

                urlBuilder.append("=");

                for (int j = 0; j < pageAnswer.length; j++) {
                    if (j == 0) {
                        urlBuilder.append(pageAnswer[j] + 1);
                    } else {
                        urlBuilder.append(",");
                        urlBuilder.append(pageAnswer[j] + 1);
                    }

                }
                urlBuilder.append("&");
            }
        }

        PackageInfo pInfo;
        // If the package lookup fails, the version parameter is dropped and the string ends with
        // the last '&'.
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String version = pInfo.versionName;
            urlBuilder.append("Android_version=");
            urlBuilder.append(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return urlBuilder.toString();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Each call copies the array one slot larger, so entries keep insertion order; null infos are
     * ignored.
     */
    public void addEntry(AssessmentInfo info) {
        if (info == null) return;

        if (entries == null) {
            entries = new AssessmentInfo[0];
        }

        entries = Arrays.copyOf(entries, entries.length + 1);
        entries[entries.length - 1] = info;
    }

    public void setAnswers(int[] answers) {
        this.answers = answers;
    }

    public void setEntries(AssessmentInfo[] entries) {
        this.entries = entries;
    }

    public void setPageAnswers(int[][] pageAnswers) {
        this.pageAnswers = pageAnswers;
    }

    public boolean isPageEmpty(int page) {
        return page >= pageAnswers.length || pageAnswers[page] == null || pageAnswers[page].length == 0;
    }

    public String getTitle() {
        return title;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public int[][] getPageAnswers() {
        return pageAnswers;
    }

    public int[] getAnswers() {
        return answers;
    }

    public AssessmentInfo[] getEntries() {
        return entries;
    }

    /**
     * Returns -1 when every page holds at least one answer.
     */
    public int findFirstEmptyPage() {
        for (int i = 0; i < pageAnswers.length; i++) {
            if (pageAnswers[i] == null || pageAnswers[i].length <= 0) {
                return i;
            }
        }
        return -1;
    }

    public boolean hasAnswers() {
        if (answers == null || answers.length == 0) {
            return false;
        }

        // Any value above -1 counts as an answer, so an array filled with -1 reports false.
        for (int i = 0; i < answers.length; i++) {
            if (answers[i] > -1) {
                return true;
            }
        }

        return false;
    }

    /**
     * Indexes at or past the page count are ignored rather than growing the array.
     */
    public void setPageAnswerAt(int pageIdx, int[] validAnswerIdxs) {
        if (pageIdx >= pageAnswers.length) return;
        pageAnswers[pageIdx] = validAnswerIdxs;
    }
}
