/*
 * Builds the achievements screen. It inflates the layout, wires the close button to
 * AchievementsCloseListener and fills a vertical RecyclerView from a copy of
 * game.achieves.achievements. The inner adapter binds each entry's icon, name, caption and
 * theme-dependent colours. Only when game.uploadResult is set does it add a line with the earned
 * date and the share of users, computed against the total the fragment passes in. The list and
 * that total are fixed when the view is created, while colours read game.darkTheme each time a row
 * is bound.
 */
package app.screens;

import android.content.Context;
import android.graphics.Color;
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

import app.achievements.SortableAppEntry;
import app.quiz.session.GameState;

import java.util.Collections;
import java.util.Vector;

import ru.zenvitra.football_test.R;
import ru.zenvitra.football_test.StartContainer;
import ru.zenvitra.football_test.fragments.LockableNestedScrollView;

/**
 * Lists achievements, sorted unless sortAchieves is set, with each item's share relative to entry
 * 0's earnedCount.
 */
public class AchievementsFragment extends Fragment {

    public StartContainer container;
    public GameState game;
    public View rootView;

    public AchievementsFragment(StartContainer container, GameState game) {
        this.container = container;
        this.game = game;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps this instance, with the container and game given to its constructor, across
        // activity recreation.
        this.setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_achievements, container, false);
        // Scrolling is switched on explicitly for the lockable scroll view that holds the list.
        LockableNestedScrollView scroll = rootView.findViewById(R.id.nestedScroll);
        scroll.setScrollingEnabled(true);

        Button closeButton = rootView.findViewById(R.id.button_close);
        closeButton.setOnClickListener(new AchievementsCloseListener(this));

        RecyclerView recycler = rootView.findViewById(R.id.recycler_view);
        // Lets RecyclerView skip re-measuring itself when its items change.
        recycler.setHasFixedSize(true);
        // The view cache is sized to hold every achievement, so rows scrolled off screen are kept
        // rather than rebound.
        recycler.setItemViewCacheSize(game.achieves.achievements.size());
        Context context = this.container.getApplicationContext();
        recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        Vector<SortableAppEntry> items = game.achieves.achievements;
        // Sorts a copy, leaving game.achieves.achievements in its stored order.
        Vector<SortableAppEntry> tempEntries = new Vector<>(items);
        if (!game.sortAchieves) {
            // The sort runs only when sortAchieves is false; the comparator is itself a
            // SortableAppEntry instance.
            Collections.sort(tempEntries, new SortableAppEntry());
        }
        // Entry 0's earnedCount is the denominator for every percent shown.
        int classCount = game.getAchieve(0).earnedCount;
        AchievementsAdapter adapter = new AchievementsAdapter(tempEntries, context, classCount);
        recycler.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Adapter over the fixed list; total is the denominator for each row's percent.
     */
    public class AchievementsAdapter extends RecyclerView.Adapter<AchievementsAdapter.AchievementViewHolder> {
        public Vector<SortableAppEntry> items;
        public Context context;
        public int total;

        public class AchievementViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            public TextView descriptionView;
            public TextView earnedView;
            public ImageView icon;

            public AchievementViewHolder(View view) {
                super(view);
                icon = view.findViewById(R.id.recycler_image);
                nameView = view.findViewById(R.id.achieve_name);
                descriptionView = view.findViewById(R.id.achieve_opisanie);
                earnedView = view.findViewById(R.id.achieve_polucheno);
            }
        }

        public AchievementsAdapter(Vector<SortableAppEntry> items, Context context, int total) {
            this.items = items;
            this.context = context;
            this.total = total;
        }

        @NonNull
        @Override
        public AchievementViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.recycler_achievements, viewGroup, false);
            return new AchievementViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull AchievementViewHolder holder, int position) {
            SortableAppEntry appInfo = items.get(position);

            // An iconId of 0 leaves the image view's current drawable in place, which for a reused
            // holder is the previous row's.
            if (appInfo.iconId != 0) {
                holder.icon.setImageDrawable(context.getDrawable(appInfo.iconId));
            }

            String color;

            // Achieved entries get an accent tint on the icon, while unachieved ones get a grey
            // tint equal to their text colour and have the earned line hidden.
            if (appInfo.achieved) {
                if (game.darkTheme) {
                    holder.icon.setColorFilter(Color.parseColor("#EEFFFF"));
                    color = "#A7A7A7";
                } else {
                    holder.icon.setColorFilter(Color.parseColor("#4CAF50"));
                    color = "#373737";
                }
            } else {
                holder.earnedView.setVisibility(View.GONE);
                if (game.darkTheme) {
                    holder.icon.setColorFilter(Color.parseColor("#777777"));
                    color = "#777777";
                } else {
                    holder.icon.setColorFilter(Color.parseColor("#979797"));
                    color = "#979797";
                }
            }

            // The one colour string chosen above, from achievement state and theme, is applied to
            // all three text views.
            holder.nameView.setTextColor(Color.parseColor(color));
            holder.earnedView.setTextColor(Color.parseColor(color));
            holder.descriptionView.setTextColor(Color.parseColor(color));
            holder.nameView.setText(appInfo.name);
            holder.descriptionView.setText(appInfo.caption);

            // E.g. earnedCount 3 of total 400 gives 0, shown as "меньше 1%"; 99 or more shows "100%".
            int percent = (int) ((float) appInfo.earnedCount / (float) total * 100.0f);
            String percentText = percent + "%";
            if (percent < 1) percentText = "меньше 1%";
            if (percent >= 99) percentText = "100%";

            // The earned line is filled only when uploadResult is set; otherwise the view keeps
            // its layout text.
            if (game.uploadResult) {
                holder.earnedView.setText("Получено: " + appInfo.date
                        + "\nПользователей с достижением: " + percentText);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
