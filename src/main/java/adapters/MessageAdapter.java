/*
 * Backs a ListView with a list of strings, one text row per string; setItems replaces the list and
 * tells the ListView to redraw.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Example.vocsy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The event's messages, one row each.
 */
public class MessageAdapter extends BaseAdapter {

    private final Context context;
    private List<String> items = new ArrayList<>();

    public MessageAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they do not stay stable across setItems calls.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused as it is and only its text is replaced. The cast needs
        // item_message's root view to be a TextView.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
        }
        ((TextView) view).setText(items.get(position));
        return view;
    }
}
