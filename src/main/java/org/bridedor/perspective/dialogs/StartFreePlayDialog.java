/*
 * Yes/no prompt that asks whether to start free play. It reuses the end-game dialog layout and
 * overwrites its message and button texts. No calls onNo and yes calls onStartFreePlay on the host
 * activity, which onAttach casts to StartFreePlayDialogListener. No arguments are stored, and the
 * dialog is full-screen, untitled and not cancelable.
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
import android.widget.TextView;

import org.bridedor.perspective.R;
import org.bridedor.perspective.fragment.PerspectiveDialogFragment;

public class StartFreePlayDialog extends PerspectiveDialogFragment {
	private StartFreePlayDialogListener listener;

	private TextView messageText;
	private Button noButton;
	private Button yesButton;

	public interface StartFreePlayDialogListener {
		void onNo();

		void onStartFreePlay();
	}

	/**
	 * Sets an empty arguments bundle; the prompt needs no data.
	 */
	public static StartFreePlayDialog newInstance() {
		Bundle args = new Bundle();
		StartFreePlayDialog dialog = new StartFreePlayDialog();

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
			listener = (StartFreePlayDialogListener)activity;
		} catch(ClassCastException e) {
			throw new ClassCastException(activity.getClass().getSimpleName() + " must implement StartFreePlayDialogListener.");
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
		// Borrows the end-game layout, so all view lookups below use its end_game ids.
		View pageView = inflater.inflate(R.layout.dialog_fragment_end_game, container);

		// grab UI references
		messageText = (TextView)pageView.findViewById(R.id.end_game_message_text_view);
		noButton = (Button)pageView.findViewById(R.id.end_game_cancel_button);
		yesButton = (Button)pageView.findViewById(R.id.end_game_end_game_button);

		// set up the dialog labels
		messageText.setText(R.string.start_free_play_message);
		noButton.setText(R.string.general_no);
		yesButton.setText(R.string.general_yes);

		// start up the button handlers
		noButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both buttons notify the listener before dismissing.
				if (listener != null) {
					listener.onNo();
				}

				StartFreePlayDialog.this.dismiss();
			}
		});

		yesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onStartFreePlay();
				}

				StartFreePlayDialog.this.dismiss();
			}
		});

		Dialog dialog = getDialog();
		// Requested before the content is installed, which is why the window is set up in
		// onCreateView.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// Back presses and outside touches are ignored, so only yes or no closes the dialog.
		this.setCancelable(false);

		return pageView;
	}

	// </editor-fold>
}
