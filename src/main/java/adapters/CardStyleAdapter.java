/*
 * Fills a grid with the 36 card backgrounds and tells the listener which cell was tapped, giving
 * both its adapter position and its drawable id. Each cell's drawable is looked up by name when
 * the cell is bound, so a cell shows whatever drawable named card_N the package holds.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.Example.vocsy.R;

/**
 * The 36 card backgrounds, card_1 to card_36, one cell each.
 */
public class CardStyleAdapter extends RecyclerView.Adapter<CardStyleAdapter.ViewHolder> {

    /**
     * Receives the zero-based position of the tapped card and the drawable id that cell shows.
     */
    public interface OnCardSelectListener {
        void onCardSelected(int position, int resId);
    }

    private final Context context;
    private final OnCardSelectListener listener;

    public CardStyleAdapter(Context context, OnCardSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_card, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Position 0 shows card_1, the card that "image" = 1 later selects.
        int resId = context.getResources().getIdentifier("card_" + (position + 1), "drawable", context.getPackageName());
        // resId is captured in the click lambda, so the listener gets the id this bind looked up.
        // The position is read at click time instead, because a recycled holder may have moved.
        holder.image.setImageResource(resId);
        holder.image.setOnClickListener(view -> listener.onCardSelected(holder.getAdapterPosition(), resId));
    }

    @Override
    public int getItemCount() {
        return 36;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.imgCard);
        }
    }
}
