/*
 * Confirmation dialog for deleting one note belonging to a player. newInstance serializes both the
 * Assessment and the AssessmentInfo into the arguments, and onCreate restores them into fields.
 * onCreateView wires cancel and delete buttons that call back to the host activity, which onAttach
 * casts to DeleteNoteDialogListener. The dialog is full-screen, untitled and transparent, and is
 * not cancelable, so the buttons are its only exits.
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
import org.bridedor.perspective.session.AssessmentInfo;

public class DeleteNoteDialog extends PerspectiveDialogFragment {
	/**
	 * Bundle keys written by newInstance and read back by onCreate; the two must stay distinct.
	 */
	protected static final String ARG_PLAYER = "PARAMS_PLAYER";
	protected static final String ARG_NOTE = "PARAMS_NOTE";

	private Assessment player;
	private AssessmentInfo note;
	private DeleteNoteDialogListener listener;

	private Button cancelButton;
	private Button deleteButton;

	public interface DeleteNoteDialogListener {
		void onDeleteNote(Assessment player, AssessmentInfo note);

		void onCancelDeleteNote();
	}

	/**
	 * Storing both objects in the arguments bundle means they are restored along with the fragment
	 * if it is recreated.
	 */
	public static DeleteNoteDialog newInstance(Assessment player, AssessmentInfo note) {
		Bundle args = new Bundle();
		DeleteNoteDialog dialog = new DeleteNoteDialog();

		args.putSerializable(ARG_PLAYER, player);
		args.putSerializable(ARG_NOTE, note);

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
			listener = (DeleteNoteDialogListener)activity;
		} catch(ClassCastException e) {
			throw new ClassCastException(activity.getClass().getSimpleName() + " must implement DeleteNoteDialogListener.");
		}
	}

	// </editor-fold>

	// <editor-fold desc="DialogFragment Events">

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// gather up the passed in arguments
		Bundle args = getArguments();
		// Each key is read independently, so a missing player or note stays null and is passed to
		// onDeleteNote as null.
		if (args != null) {
			if (args.containsKey(ARG_PLAYER)) {
				player = (Assessment)args.getSerializable(ARG_PLAYER);
			}

			if (args.containsKey(ARG_NOTE)) {
				note = (AssessmentInfo)args.getSerializable(ARG_NOTE);
			}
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
				// Cancel notifies the listener before the dialog is dismissed.
				if (listener != null) {
					listener.onCancelDeleteNote();
				}

				DeleteNoteDialog.this.dismiss();
			}
		});
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Delete dismisses first and then calls onDeleteNote, the reverse of the cancel
				// order.
				DeleteNoteDialog.this.dismiss();

				if (listener != null) {
					listener.onDeleteNote(player, note);
				}
			}
		});

		Dialog dialog = getDialog();
		// Requested in onCreateView because window features must be set before the dialog's
		// content is installed.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// Not cancelable, so back presses and outside touches leave the dialog open until a button
		// is pressed.
		this.setCancelable(false);

		return pageView;
	}

	// </editor-fold>
}
