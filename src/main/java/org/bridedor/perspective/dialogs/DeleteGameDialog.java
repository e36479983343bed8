/*
 * Confirmation dialog for deleting one game. newInstance stores an Assessment in the arguments
 * bundle, and onCreate reads it back into player. onCreateView wires cancel and delete buttons
 * that report to the host activity, which onAttach casts to DeleteGameDialogListener. The dialog
 * is full-screen and untitled on a transparent background, and is not cancelable, so the buttons
 * are its only exits.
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
import org.bridedor.perspective.session.Assessment;

public class DeleteGameDialog extends PerspectiveDialogFragment {
	/**
	 * Bundle key for the serialized Assessment; newInstance writes it and onCreate reads the same
	 * key.
	 */
	protected static final String ARG_PLAYER = "PARAMS_PLAYER";

	private Assessment player;
	private DeleteGameDialogListener listener;

	private Button cancelButton;
	private Button deleteButton;

	public interface DeleteGameDialogListener {
		void onDeleteGame(Assessment player);

		void onCancelDeleteGame();
	}

	/**
	 * Keeping the player in the arguments rather than a field lets it survive fragment recreation,
	 * since the framework restores arguments.
	 */
	public static DeleteGameDialog newInstance(Assessment player) {
		Bundle args = new Bundle();
		DeleteGameDialog dialog = new DeleteGameDialog();

		args.putSerializable(ARG_PLAYER, player);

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
			listener = (DeleteGameDialogListener)activity;
		} catch(ClassCastException e) {
			throw new ClassCastException(activity.getClass().getSimpleName() + " must implement DeleteGameDialogListener.");
		}
	}

	// </editor-fold>

	// <editor-fold desc="DialogFragment Events">

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// gather up the passed in arguments
		Bundle args = getArguments();
		// Leaves player null when the arguments or the key are missing, and onDeleteGame then
		// receives null.
		if (args != null && args.containsKey(ARG_PLAYER)) {
			player = (Assessment)args.getSerializable(ARG_PLAYER);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View pageView = inflater.inflate(R.layout.dialog_fragment_delete_note, container);

		// grab UI references
		cancelButton = (Button)pageView.findViewById(R.id.delete_note_cancel_button);
		deleteButton = (Button)pageView.findViewById(R.id.delete_note_delete_button);

		// start up the button handlers
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel notifies the listener before dismissing the dialog.
				if (listener != null) {
					listener.onCancelDeleteGame();
				}

				DeleteGameDialog.this.dismiss();
			}
		});

		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Delete dismisses first and then notifies the listener, the reverse of the cancel
				// order.
				DeleteGameDialog.this.dismiss();

				if (listener != null) {
					listener.onDeleteGame(player);
				}
			}
		});

		Dialog dialog = getDialog();
		// Window features must be requested before content is set, and DialogFragment sets its
		// content after onCreateView, so the title is turned off here.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// Back presses and outside touches are ignored, leaving the two buttons as the only way to
		// close the dialog.
		this.setCancelable(false);

		return pageView;
	}

	// </editor-fold>
}
