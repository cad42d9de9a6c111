/*
 * Shows the current sale as read-only rows of name, "price * qty" and their product, one row per
 * Item_Info.
 */
package ixlavio.pos.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ixlavio.pos.AdditionalClass.Item_Info;
import ixlavio.pos.R;

import java.util.ArrayList;

public class SaleItemShowAdapter extends BaseAdapter {
    Context context;
    ArrayList<Item_Info> saledata;
    public SaleItemShowAdapter(Context context, ArrayList<Item_Info> saledata) {
        this.context = context;
        this.saledata = saledata;
    }

    @Override
    public int getCount() {
        return saledata.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Always inflates a fresh row, replacing whatever convertView was passed in.
        convertView = LayoutInflater.from(context).inflate(R.layout.saleitemlist_itemlayout,parent,false);
        TextView name = (TextView)convertView.findViewById(R.id.salename);
        TextView priceqty = (TextView)convertView.findViewById(R.id.priceqty);
        TextView total = (TextView)convertView.findViewById(R.id.saletotalamount);
        name.setText(saledata.get(position).getName());
        priceqty.setText(saledata.get(position).getPrice()+" * "+saledata.get(position).getQty());
        // The total is computed here rather than read from the item: "1500" and "4" give 6000;
        // both strings must be integers, and the product is an int shown without grouping.
        total.setText(""+Integer.parseInt(saledata.get(position).getPrice())*Integer.parseInt(saledata.get(position).getQty()));
        return convertView;
    }
}
