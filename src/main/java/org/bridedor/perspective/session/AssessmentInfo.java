package org.bridedor.perspective.session;

import android.content.Context;

import org.bridedor.perspective.game.GameStorage;

import java.io.Serializable;

public class AssessmentInfo implements Serializable {
    private int position;
    private String name;
    private String value;

    public AssessmentInfo() {
    };

    /**
     * The note id (field position) comes from GameStorage's note id counter, so every constructed
     * entry consumes one id.
     */
    public AssessmentInfo(Context context, String name, String value) {
        this.name = name;
        this.value = value;
        position = GameStorage.getInstance().nextNoteId(context);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getNoteId() {
        return position;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
