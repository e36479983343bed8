/*
 * Builds the Connect screen from the about-detail layout and turns web and email addresses in its
 * text into links. The host activity must implement MainActivityListener; onAttach fails
 * otherwise. Asking for an options menu makes onCreateOptionsMenu run, and that is where the
 * toolbar gets a back button and an orange Connect title.
 */
package org.bridedor.perspective.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.bridedor.perspective.R;
import org.bridedor.perspective.listener.MainActivityListener;

/**
 * Connect screen: a short text whose web and email addresses are links.
 */
public class ConnectFragment extends BaseFragment {

    /**
     * Host activity, set in onAttach and used only for toolbar changes.
     */
    private MainActivityListener listener;

    // ----- Construction ------------------------------------------------------------------------

    /**
     * Constructs a new instance of this fragment.
     *
     * @return The newly created fragment instance
     */
    public static ConnectFragment newInstance() {
        ConnectFragment fragment = new ConnectFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    // ----- Lifecycle ---------------------------------------------------------------------------

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // Rethrown with the host's class name, so a host missing the interface fails at attach
            // with a clear message.
            listener = (MainActivityListener) activity;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(activity.getClass().getSimpleName() +
                    " must implement MainActivityListener." );
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, onCreateOptionsMenu is not called and the toolbar is never set for this
        // screen.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Guards against the menu being created while no host is attached.
        if (listener != null) {
            listener.showBackButton();
            listener.setTitleResource(R.string.toolbar_connect_title, R.color.orange);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Reuses the about-detail layout; only its description text is filled in.
        View rootView = inflater.inflate(R.layout.fragment_about_detail, container, false);

        TextView descriptionTextView =
                (TextView) rootView.findViewById(R.id.about_description_text_view);
        descriptionTextView.setText(R.string.connect_description);
        // Must come after setText, since Linkify marks up only the text already present. Setting
        // the text again later would drop the links.
        Linkify.addLinks(descriptionTextView, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);

        return rootView;
    }
}
