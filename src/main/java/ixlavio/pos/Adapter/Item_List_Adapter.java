/*
 * Supplies a ListView with one text row per string in the given list, putting names.get(i) into
 * the tv_itemone view. The list is stored by reference, so a caller that changes it must call
 * notifyDataSetChanged for the rows to follow.
 */
package ixlavio.pos.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ixlavio.pos.R;

import java.util.ArrayList;

/**
 * Category names for Category_Fragment. The rows set no listener of their own, so a tap reaches
 * the ListView's item click.
 */
public class Item_List_Adapter extends BaseAdapter {

    Context context;
    ArrayList<String> names;
    public Item_List_Adapter(Context context, ArrayList<String> names) {
        this.context = context;
        this.names = names;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int i) {
        return names.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position is used as the id, so an id stays tied to a name only while the list
        // order is unchanged.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused as it is and only its text is reset below.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.contentone_item_layout, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.tv_itemone)).setText(names.get(i));
        return view;
    }
}
