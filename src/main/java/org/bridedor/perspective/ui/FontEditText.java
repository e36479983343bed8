package org.bridedor.perspective.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * Edit text that reports when Back closes its keyboard, which a plain EditText does not tell.
 */
public class FontEditText extends AppCompatEditText {
    private ImeBackListener imeBackListener;

    /**
     * Called when Back is released while the keyboard is up.
     */
    public interface ImeBackListener {
        void onImeBack(FontEditText ctrl, String text);
    }

    public FontEditText(Context context) {
        super(context);
    }

    public FontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The event is not consumed, so the keyboard still closes as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && imeBackListener != null) {
            // Only the release is reported, so one press calls the listener once, not for both the
            // down and the up event. The text is a String copy taken at that moment.
            imeBackListener.onImeBack(this, getText().toString());
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnEditTextImeBackListener(ImeBackListener listener) {
        // Holds a single listener: a later call replaces it, and null stops the calls.
        imeBackListener = listener;
    }
}
