package org.bridedor.perspective.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.bridedor.perspective.R;
import org.bridedor.perspective.session.AssessmentInfo;
import org.bridedor.perspective.util.UserSession;

/**
 * View that shows one note, using the AssessmentInfo name as its date and the value as its text.
 */
public class NoteView extends RelativeLayout {
	private View		contentView;
	private AssessmentInfo		note;
	private TextView	dateTextView, noteTextView;
	
	
	/**
	 * Only the two-argument note constructor sets note before this runs, so views built by the
	 * other constructors show the layout's default text.
	 */
	private void			init(Context context, AttributeSet attrs) {
							LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							
							contentView = inflater.inflate(R.layout.ui_note_view, this, true);
							dateTextView =				(TextView) findViewById(R.id.note_view_date_text_view);
							noteTextView =				(TextView) findViewById(R.id.note_view_note_text_view);
							
							if (note != null) {
								// The note's name is passed to UserSession.formatDate, which turns
								// it into the shown date.
								dateTextView.setText(UserSession.formatDate(note.getName()));
								noteTextView.setText(note.getValue());
							}
	}
	
	/**
	 * Constructor NoteView
	 * 
	 * @param context the Context the view is running in, through which it can
	 *				  access the current theme, resources, etc.
	 */
	public				NoteView(Context context) {
							super(context);

							init(context, null);
	}

	/**
	 * Constructor NoteView
	 * 
	 * @param context the Context the view is running in, through which it can
	 *				  access the current theme, resources, etc.
	 * @param attrs	  The attributes of the XML tag that is inflating the view
	 */
	public				NoteView(Context context, AttributeSet attrs) {
							super(context, attrs);

							init(context, attrs);
	}

	/**
	 * Constructor NoteView
	 * 
	 * @param context  the Context the view is running in, through which it can
	 *				   access the current theme, resources, etc.
	 * @param attrs	   The attributes of the XML tag that is inflating the view
	 * @param defStyle An attribute in the current theme that contains a
	 *				   reference to a style resource that supplies default
	 *				   values for the view. Can be 0 to not look for defaults.
	 */
	public				NoteView(Context context, AttributeSet attrs, int defStyle) {
							super(context, attrs, defStyle);
	
							init(context, attrs);
	}

	/**
	 * Constructor NoteView
	 * 
	 * @param context  the Context the view is running in, through which it can
	 *				   access the current theme, resources, etc.
	 * @param note	   the note
	 */
	public				NoteView(Context context, AssessmentInfo note) {
							super(context);
	
							this.note = note;
							
							init(context, null);
	}
	
	public AssessmentInfo	getNote() {
							return (note);
	}
}
