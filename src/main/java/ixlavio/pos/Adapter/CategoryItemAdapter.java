/*
 * Shows each Item_Info as a tappable row, and a tap hands that item to
 * SaleItemShow_Fragment.addItem in a mode set by the type given at construction. Type 1 records
 * its mode in ItemAndCategory_Fragment.type and adds the item. Type 2 also records its mode,
 * reloads category items through Category_Fragment, then adds the item. With any other type the
 * rows show names but do nothing on tap.
 */
package ixlavio.pos.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixlavio.pos.AdditionalClass.Item_Info;
import ixlavio.pos.Database.DatabaseHandler;
import ixlavio.pos.Fragment.Category_Fragment;
import ixlavio.pos.Fragment.ItemAndCategory_Fragment;
import ixlavio.pos.Fragment.SaleItemShow_Fragment;
import ixlavio.pos.R;

import java.util.ArrayList;

public class CategoryItemAdapter extends BaseAdapter {

    Context context;
    ArrayList<Item_Info> items;
    int type;
    RelativeLayout rlitem;
    DatabaseHandler db;
    public CategoryItemAdapter(Context context, ArrayList<Item_Info> filteritems,int type) {
        this.context=context;
        items=filteritems;
        this.type=type;
        db=new DatabaseHandler(context);
    }
    @Override
    public int getCount() {
        return items.size();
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Inflated against the parent without attaching it, so the row gets layout params that
        // suit viewGroup.
        view= LayoutInflater.from(context).inflate(R.layout.contentone_item_layout,viewGroup,false);
        TextView tv_item=(TextView) view.findViewById(R.id.tv_itemone);
        rlitem=(RelativeLayout)view.findViewById(R.id.rl_item);
        tv_item.setText(items.get(i).getName());
        // The listener captures the final position i, so each row acts on the item it was bound
        // to.
        rlitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(type==1){
                    ItemAndCategory_Fragment.type=1;
                    SaleItemShow_Fragment.addItem(context,items.get(i).getCode(),items.get(i).getName(),
                            items.get(i).getPrice(),items.get(i).getQty(),
                            items.get(i).getCatid(),1,1);
                }

                if(type==2){
                    ItemAndCategory_Fragment.type=2;
                   // The category ID is read from the list's first item and must parse as an int;
                   // a non-numeric catid throws here, before addItem is reached.
                   Category_Fragment.GettingCategoryItems(context,Integer.parseInt(items.get(0).getCatid()),db);
                    SaleItemShow_Fragment.addItem(context,items.get(i).getCode(),items.get(i).getName(),
                            items.get(i).getPrice(),items.get(i).getQty(),
                            items.get(i).getCatid(),2,1);
                }
            }
        });

        return view;
    }
}
