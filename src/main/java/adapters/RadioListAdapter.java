/*
 * Binds Radio rows into a RecyclerView: each row gets its name and an image from the shared image
 * loader, and taps on the row or its options button go to two optional listeners. Screens change
 * items directly and then call refresh, which redraws every row.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvanex.radio.south.sudan.R;
import com.telvanex.radio.south.sudan.models.Radio;

import java.util.ArrayList;
import java.util.List;

import app.clicks.RadioItemListener;
import images.ImageLoaderFactory;

/**
 * Shows radios (or categories) with their image and name. items is what shows; allRadios is the
 * whole list it is filtered from. A blank Radio is an empty spacer row.
 */
public class RadioListAdapter extends RecyclerView.Adapter<RadioListAdapter.Holder> {
    public List items;
    public ArrayList allRadios;
    public RadioItemListener clickListener;
    public RadioItemListener optionsListener;
    private final LayoutInflater inflater;

    /**
     * allRadios keeps the caller's list itself, but items is a separate copy, so later additions
     * to the caller's list do not show until items is refilled.
     */
    public RadioListAdapter(Context context, RecyclerView recyclerView, ArrayList radios) {
        inflater = LayoutInflater.from(context);
        allRadios = radios;
        items = new ArrayList(radios);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.item_radio, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Radio radio = (Radio) items.get(position);
        // An empty id marks a spacer row: it keeps its name but gets no image and no tap handler,
        // and binding stops early.
        boolean spacer = radio.id.isEmpty();
        holder.name.setText(radio.name);
        // INVISIBLE rather than GONE keeps the row's layout the same whether or not the button
        // shows.
        holder.options.setVisibility(spacer || optionsListener == null ? View.INVISIBLE : View.VISIBLE);
        if (spacer) {
            // Holders are recycled, so the image and tap handler of an earlier radio must be
            // cleared here.
            holder.image.setImageDrawable(null);
            holder.itemView.setOnClickListener(null);
            return;
        }
        ImageLoaderFactory.get().load(radio.imageUrl).into(holder.image);
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                // The position is read at tap time, not bind time, so it stays right after rows
                // move without being rebound.
                clickListener.onItemAction(radio, holder.getBindingAdapterPosition());
            }
        });
        holder.options.setOnClickListener(v -> optionsListener.onItemAction(radio, holder.getBindingAdapterPosition()));
    }

    /** One row's views. */
    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView name;
        public final ImageView options;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.item_image);
            name = view.findViewById(R.id.item_name);
            options = view.findViewById(R.id.item_options);
        }
    }
}
