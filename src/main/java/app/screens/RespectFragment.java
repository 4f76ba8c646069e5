/*
 * Shows a scrollable screen from fragment_respect, plays effect 12 each time its view is created,
 * and wires the close button to SettingsClickListener2 with this fragment as its argument. The
 * instance is retained across configuration changes, keeping the container and game passed to the
 * constructor.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.quiz.session.GameState;

import ru.zenvitra.football_test.R;
import ru.zenvitra.football_test.StartContainer;
import ru.zenvitra.football_test.fragments.LockableNestedScrollView;

public class RespectFragment extends Fragment {

    public StartContainer container;
    public GameState game;
    public View rootView;

    public RespectFragment(StartContainer container, GameState game) {
        this.container = container;
        this.game = game;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setRetainInstance(true) is called before the superclass onCreate, matching the other screens.
        this.setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_respect, container, false);
        LockableNestedScrollView scroll = rootView.findViewById(R.id.nestedScroll);
        // Scrolling is switched on explicitly for this screen's lockable scroll view.
        scroll.setScrollingEnabled(true);

        Button closeButton = rootView.findViewById(R.id.button_close);
        closeButton.setOnClickListener(new SettingsClickListener2(this));

        // The effect plays in every onCreateView, so it repeats whenever the view is rebuilt.
        game.helper.playEffect(12);

        return rootView;
    }

    @Override
    public void onPause() {
        // Calls super.onPause, as the other screens here do.
        super.onPause();
    }
}
