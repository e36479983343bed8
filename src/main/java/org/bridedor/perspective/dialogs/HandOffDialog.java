/*
 * Shows a single OK prompt and echoes a result code back to the host activity. The int given to
 * newInstance travels through the arguments bundle into the result field in onCreate. Pressing OK
 * passes it, unchanged, to onHandOffResult before the dialog dismisses. onAttach casts the host
 * activity to HandOffDialogListener, and the dialog is full-screen, untitled and not cancelable.
 */
package org.bridedor.perspective.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.bridedor.perspective.R;
import org.bridedor.perspective.fragment.PerspectiveDialogFragment;

public class HandOffDialog extends PerspectiveDialogFragment {
  /**
   * These are the two values ResultType allows; RESULT_NONE is also the field default.
   */
  public static final int RESULT_NONE = 0;
  public static final int RESULT_HANDED_OFF = 1;
  protected static final String ARG_HAND_OFF_RESULT = "PARAMS_HAND_OFF_RESULT";
  /**
   * Stays RESULT_NONE unless onCreate finds the argument.
   */
  private int result = RESULT_NONE;
  private HandOffDialogListener listener;

  private Button okButton;

  public interface HandOffDialogListener {
    void onHandOffResult(@ResultType int result);
  }

  /**
   * The value is echoed back unchanged, so newInstance(RESULT_HANDED_OFF) later yields
   * onHandOffResult(1).
   */
  public static HandOffDialog newInstance(@ResultType int result) {
    Bundle args = new Bundle();
    HandOffDialog dialog = new HandOffDialog();

    args.putInt(ARG_HAND_OFF_RESULT, result);

    dialog.setArguments(args);

    return dialog;
  }

  // <editor-fold desc="Activity Events">

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    try {
      // Fails fast with a named ClassCastException when the host activity does not implement the
      // listener.
      listener = (HandOffDialogListener) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(
          activity.getClass().getSimpleName() + " must implement HandOffDialogListener.");
    }
  }

  // </editor-fold>

  // <editor-fold desc="DialogFragment Events">

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // gather up the passed in arguments
    Bundle args = getArguments();
    if (args != null) {
      if (args.containsKey(ARG_HAND_OFF_RESULT)) {
        // The containsKey check already guards this read, so the default argument only repeats the
        // current value.
        result = args.getInt(ARG_HAND_OFF_RESULT, result);
      }
    }
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    View pageView = inflater.inflate(R.layout.dialog_fragment_hand_off, container);

    // grab UI references
    okButton = (Button) pageView.findViewById(R.id.hand_off_ok_button);

    // start up the button handlers
    okButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The listener is notified before the dialog dismisses.
        if (listener != null) {
          listener.onHandOffResult(result);
        }

        HandOffDialog.this.dismiss();
      }
    });

    Dialog dialog = getDialog();
    // Requested in onCreateView because window features must precede the dialog's content.
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    dialog.getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    // Not cancelable, so OK is the only way to close the dialog and deliver the result.
    this.setCancelable(false);

    return pageView;
  }

  // </editor-fold>

  @Retention(RetentionPolicy.SOURCE)
  @IntDef({RESULT_NONE, RESULT_HANDED_OFF})
  public @interface ResultType {
  }
}
