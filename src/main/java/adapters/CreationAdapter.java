/*
 * Shows saved cards from a list the caller hands over, one cell per card, with the image loaded
 * from the card's content URI and Delete and Share buttons. Every tap goes to the
 * CreationListener, and the adapter itself neither removes nor shares anything. The list held here
 * changes only when the caller replaces it or edits it and then notifies.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.Example.vocsy.R;

import java.util.ArrayList;

import app.cards.SavedCard;

/**
 * The saved cards, each with Delete and Share.
 */
public class CreationAdapter extends RecyclerView.Adapter<CreationAdapter.ViewHolder> {

    public interface CreationListener {
        void onItemClick(int position);

        void onDelete(int position, SavedCard savedCard);

        void onShare(int position, SavedCard savedCard);
    }

    private final Context context;
    private final CreationListener listener;
    private ArrayList<SavedCard> items = new ArrayList<>();

    public CreationAdapter(Context context, CreationListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Keeps the caller's list itself, not a copy, so the caller's later edits show after the next
     * notify; notifyDataSetChanged rebinds every cell.
     */
    public void setItems(ArrayList<SavedCard> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_creation, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SavedCard card = items.get(position);
        holder.image.setImageURI(card.getUri());
        holder.image.setOnClickListener(view -> listener.onItemClick(holder.getAdapterPosition()));
        // Delete and Share pass the SavedCard bound here as well as the current position, so the
        // listener has the card even if its position has since shifted.
        holder.delete.setOnClickListener(view -> listener.onDelete(holder.getAdapterPosition(), card));
        holder.share.setOnClickListener(view -> listener.onShare(holder.getAdapterPosition(), card));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View delete;
        final View share;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.imgCard);
            delete = view.findViewById(R.id.btnDelete);
            share = view.findViewById(R.id.btnShare);
        }
    }
}
