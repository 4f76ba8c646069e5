/*
 * Shows the screen for a failed load. Creating the view plays an effect, fills the caption from
 * the text_noLoad string and wires the close button to a MainPageClickListener that returns to the
 * main page. The container and game state come in through the constructor and are shared with the
 * other screens.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.quiz.session.GameState;
import ru.zenvitra.football_test.R;
import ru.zenvitra.football_test.StartContainer;
import ru.zenvitra.football_test.fragments.LockableNestedScrollView;

public class ServerErrorFragment extends Fragment {

    public View rootView;
    public StartContainer container;
    public GameState game;

    public ServerErrorFragment(StartContainer container, GameState state) {
        this.container = container;
        this.game = state;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setRetainInstance is called before super.onCreate, in the same way as the other screens.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_server_error,container,false);

        // This runs each time the view is created, not once per fragment.
        game.helper.playEffect(8);

        LockableNestedScrollView myScrollView = rootView.findViewById(R.id.nestedScroll);
        myScrollView.setScrollingEnabled(true);

        TextView text_caption = rootView.findViewById(R.id.text_caption);
        String text = getResources().getString(R.string.text_noLoad);
        text_caption.setText(text);

        // The view with id button_close serves as this screen's OK button.
        Button button_ok = rootView.findViewById(R.id.button_close);
        button_ok.setOnClickListener(new MainPageClickListener(this));

        return rootView;

    }

}
