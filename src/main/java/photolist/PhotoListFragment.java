/*
 * Shows the ClipItem list as plain TextView rows in a RecyclerView and highlights
 * selectedPosition. On a click, each row's holder, which carries this fragment, hands itself to
 * the shared ActionClickListener keyed 1. MovieActivity sets callback to a FragmentHolder before
 * adding the fragment, linking the list to the preview.
 */
package photolist;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ActionClickListener;
import clips.ClipItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The effects, one row each; picking one sets it on the player and highlights it.
 */
public class PhotoListFragment extends Fragment {
    public final List<ClipItem> clips = new ArrayList<>();
    public int selectedPosition = 0;
    public RecyclerView.Adapter<PhotoListHolder> adapter;
    public Object callback;

    public PhotoListFragment() {
        // One item per Type in declaration order, so a row position equals that Type's ordinal,
        // and row 0, NONE, starts highlighted.
        for (ClipItem.Type type : ClipItem.Type.values()) {
            clips.add(new ClipItem(type));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new RecyclerView.Adapter<PhotoListHolder>() {
            @Override
            public PhotoListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                final TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Padding is in pixels, not density-independent units.
                row.setPadding(32, 24, 32, 24);
                return new PhotoListHolder(row, PhotoListFragment.this);
            }

            @Override
            public void onBindViewHolder(PhotoListHolder holder, int position) {
                final TextView row = (TextView) holder.itemView;
                row.setText(clips.get(position).type.name());
                // The background is set on every bind, transparent included, because a recycled
                // row would otherwise keep an old highlight.
                row.setBackgroundColor(position == selectedPosition ? 0xFFFFE082 : Color.TRANSPARENT);
            }

            @Override
            public int getItemCount() {
                return clips.size();
            }
        };
        list.setAdapter(adapter);
        return list;
    }

    /**
     * Static, so the fragment is passed in and kept in a field rather than reached through an
     * outer instance.
     */
    public static class PhotoListHolder extends RecyclerView.ViewHolder {
        public final PhotoListFragment fragment;

        public PhotoListHolder(View itemView, PhotoListFragment fragment) {
            super(itemView);
            this.fragment = fragment;
            itemView.setOnClickListener(new ActionClickListener(this, 1));
        }
    }
}
