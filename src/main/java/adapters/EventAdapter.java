/*
 * Lists six event names and hands the listener the tapped row's position, 0 to 5, with its name.
 * Position 2, for example, gives Marriage.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Example.vocsy.R;

/**
 * The six events, in the order SelectContentActivity numbers them from 1.
 */
public class EventAdapter extends RecyclerView.Adapter<EventAdapter.ViewHolder> {

    public interface OnEventSelectListener {
        void onEventSelected(int position, String eventName);
    }

    /**
     * The order here fixes the position of each event. The array's length is also the item count,
     * so adding a name adds a row.
     */
    private static final String[] EVENTS = {"General", "Birthday", "Marriage", "Anniversary", "Engagement", "Party"};
    private final Context context;
    private final OnEventSelectListener listener;

    public EventAdapter(Context context, OnEventSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_event, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(EVENTS[position]);
        // Position and name are both read at click time through getAdapterPosition, so a recycled
        // holder reports the row it shows now.
        holder.name.setOnClickListener(view -> listener.onEventSelected(holder.getAdapterPosition(), EVENTS[holder.getAdapterPosition()]));
    }

    @Override
    public int getItemCount() {
        return EVENTS.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tvEventName);
        }
    }
}
