/*
 * Binds a list of Item_Info records to list rows, one additem_layout per row showing name, code,
 * quantity and a digit-grouped price. getView reads the item at the requested position and fills
 * the four text views from it; the list given to the constructor is kept by reference, so its
 * contents at bind time decide what is shown.
 */
package ixlavio.pos.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ixlavio.pos.AdditionalClass.Item_Info;
import ixlavio.pos.Database.DatabaseHandler;
import ixlavio.pos.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class AddingItemAdapter extends BaseAdapter implements View.OnClickListener {

    Context context;
    ArrayList<Item_Info> itemdata;
    TextView tv_itemname,tv_itemcode,tv_itemqty,tv_itemprice;
    DatabaseHandler db;
    DecimalFormat format;
    public AddingItemAdapter(Context context, ArrayList<Item_Info> itemdata){
        this.context=context;
        this.itemdata=itemdata;
        db=new DatabaseHandler(context);
        // Groups digits in threes with no decimals, so a price of 1500000 is shown as 1,500,000.
        format=new DecimalFormat("#,###,###");
    }
    @Override
    public int getCount() {
        return itemdata.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on each call instead of reusing the passed view, and the four
        // TextView fields are overwritten each time, so they only refer to the latest row.
        view= LayoutInflater.from(context).inflate(R.layout.additem_layout,null);
        tv_itemname=(TextView)view.findViewById(R.id.tv_itemname);
        tv_itemprice=(TextView)view.findViewById(R.id.tv_itemprice);
        tv_itemcode=(TextView)view.findViewById(R.id.tv_itemcode);
        tv_itemqty=(TextView)view.findViewById(R.id.tv_itemqty);
        tv_itemname.setText(itemdata.get(pos).getName());
        // The price is held as a string and must parse as an int; an empty or non-numeric price
        // throws NumberFormatException here.
        tv_itemprice.setText(""+format.format(Integer.parseInt(itemdata.get(pos).getPrice())));
        tv_itemcode.setText(itemdata.get(pos).getCode());
        tv_itemqty.setText(itemdata.get(pos).getQty());
        return view;
    }

    @Override
    public void onClick(View view) {

    }
}
