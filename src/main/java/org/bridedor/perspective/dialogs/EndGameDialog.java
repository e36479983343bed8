/*
 * Asks whether to end the game. It carries no data: newInstance sets an empty arguments bundle,
 * and onCreate adds nothing beyond the superclass. onAttach casts the host activity to
 * EndGameDialogListener, and onCreateView wires the cancel and end-game buttons to its two
 * callbacks. The window is full-screen, untitled and transparent.
 */
package org.bridedor.perspective.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import org.bridedor.perspective.R;
import org.bridedor.perspective.fragment.PerspectiveDialogFragment;

public class EndGameDialog extends PerspectiveDialogFragment {
	private EndGameDialogListener listener;

	private Button cancelButton;
	private Button endGameButton;

	public interface EndGameDialogListener {
		void onCancelEndGame();

		void onEndGame();
	}

	/**
	 * The empty arguments bundle keeps construction uniform with the other dialogs even though
	 * nothing is passed.
	 */
	public static EndGameDialog newInstance() {
		Bundle args = new Bundle();
		EndGameDialog dialog = new EndGameDialog();

		dialog.setArguments(args);

		return dialog;
	}

	// <editor-fold desc="Activity Events">

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Fails fast with a named ClassCastException when the host activity does not implement the
		// listener.
		try {
			listener = (EndGameDialogListener)activity;
		} catch(ClassCastException e) {
			throw new ClassCastException(activity.getClass().getSimpleName() + " must implement EndGameDialogListener.");
		}
	}

	// </editor-fold>

	// <editor-fold desc="DialogFragment Events">

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View pageView = inflater.inflate(R.layout.dialog_fragment_end_game, container);

		// grab UI references
		cancelButton = (Button)pageView.findViewById(R.id.end_game_cancel_button);
		endGameButton = (Button)pageView.findViewById(R.id.end_game_end_game_button);

		// start up the button handlers
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both buttons notify the listener before dismissing, so the host's callback runs
				// while the dialog is still showing.
				if (listener != null) {
					listener.onCancelEndGame();
				}

				EndGameDialog.this.dismiss();
			}
		});

		endGameButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onEndGame();
				}

				EndGameDialog.this.dismiss();
			}
		});

		Dialog dialog = getDialog();
		// Requested before the content is installed, which is why the window is configured here in
		// onCreateView.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// Not cancelable, so onCancelEndGame is reached only through the cancel button.
		this.setCancelable(false);

		return pageView;
	}

	// </editor-fold>
}
