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
    private List items = new ArrayList();

    public MessageAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
        }
        ((TextView) view).setText(items.get(i).toString());
        return view;
    }
}
