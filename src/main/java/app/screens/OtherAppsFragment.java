/*
 * Lists other apps from game.resultList in a vertical RecyclerView and lets the user open each
 * one. AppsAdapter binds each AppInfo to a row with an icon, name and description, loading the
 * icon with Picasso from a resource prefix plus the image name. Tapping a row hands the entry to
 * OpenLinkClickListener, which starts the view intent from the fragment reached through the
 * adapter's outer field. The close button saves state and goes to settings through
 * SettingsClickListener.
 */
package app.screens;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.Vector;

import app.achievements.AppInfo;
import app.quiz.session.GameState;
import ru.zenvitra.football_test.R;
import ru.zenvitra.football_test.StartContainer;
import ru.zenvitra.football_test.fragments.LockableNestedScrollView;

public class OtherAppsFragment extends Fragment {

    public View rootView;
    public StartContainer container;
    public GameState game;

    public OtherAppsFragment (StartContainer container, GameState state) {

        this.container = container;
        this.game = state;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_other_app,container,false);

        LockableNestedScrollView myScrollView = rootView.findViewById(R.id.nestedScroll);
        myScrollView.setScrollingEnabled(true);

        Button button_close = rootView.findViewById(R.id.button_close);
        button_close.setOnClickListener(new SettingsClickListener(this));

        RecyclerView rv = rootView.findViewById(R.id.recycler_view01);
        // Tells RecyclerView that content changes do not alter its own size.
        rv.setHasFixedSize(true);
        // Caches as many rows as the list holds, so rows scrolled back into view can be reused
        // without rebinding.
        rv.setItemViewCacheSize(game.resultList.size());
        Context ctx = this.container.getApplicationContext();
        LinearLayoutManager llm = new LinearLayoutManager(
                ctx, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(llm);
        ctx = this.container.getApplicationContext();
        AppsAdapter adapter = new AppsAdapter(game.resultList, ctx);
        rv.setAdapter(adapter);

        return rootView;

    }

    @Override
    public void onPause() {

        super.onPause();
    }

    public class AppsAdapter extends RecyclerView.Adapter <AppsAdapter.AppViewHolder>{

        /**
         * Points at the enclosing fragment so OpenLinkClickListener can start activities from it.
         */
        OtherAppsFragment outer;
        /**
         * Holds the vector it was given, not a copy, so it reads game.resultList directly.
         */
        public Vector<AppInfo> apps;

        public AppsAdapter (Vector<AppInfo> orderList, Context context) {

            super();
            outer = OtherAppsFragment.this;
            apps = orderList;

        }

        @NonNull
        @Override
        public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_apps, parent, false);
            AppViewHolder qvh = new AppViewHolder(v);
            return qvh;
        }

        @Override
        public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {

            AppInfo app = apps.get(position);

            // An empty image name skips the Picasso request and leaves the ImageView as it is;
            // image must not be null, because equals is called on it.
            if (!app.image.equals("")) {

                // The icon URL is the prefix_png_ico string followed by the image name.
                Picasso.get().load(container.getResources().getString(R.string.prefix_png_ico)
                        + app.image)
                        .into(holder.icon);
            }

            holder.name.setText(app.name);
            holder.description.setText(app.description);

            // A new listener is set on each bind, so a recycled row opens the entry it now shows.
            holder.itemView.setOnClickListener(new OpenLinkClickListener(this, app));

        }

        @Override
        public int getItemCount() {
            return apps.size();
        }

        public class AppViewHolder extends RecyclerView.ViewHolder {

            public ImageView icon;
            public TextView name;
            public TextView description;

            public AppViewHolder(View itemView) {

                super(itemView);
                icon = (ImageView) itemView.findViewById(R.id.recycler_image);
                name = (TextView) itemView.findViewById(R.id.app_name);
                description = (TextView) itemView.findViewById(R.id.app_description);

            }
        }
    }
}
