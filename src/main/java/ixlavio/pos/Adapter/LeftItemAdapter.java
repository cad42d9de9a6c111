/*
 * Drives a RecyclerView of items with their stock quantity and lets the user raise or lower a
 * quantity through a dialog. Each row's quantity button carries its adapter position as a tag, and
 * the increase and decrease buttons read that tag to fetch the item and open ShowQtyDialog with
 * type 1 or 2. On OK the new quantity is computed from the shown quantity and the entered amount,
 * written with updateQtyItem, and the list is reloaded through
 * LeftItemRecord_Fragment.GettingAllItems for the selected category.
 */
package ixlavio.pos.Adapter;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import ixlavio.pos.AdditionalClass.Item_Info;
import ixlavio.pos.Database.DatabaseHandler;
import ixlavio.pos.Fragment.LeftItemRecord_Fragment;
import ixlavio.pos.R;

import java.util.ArrayList;

public class LeftItemAdapter extends RecyclerView.Adapter<LeftItemAdapter.LeftHolder> {

    Context context;
    ArrayList<Item_Info> data;
    DatabaseHandler db;

    public LeftItemAdapter(Context context, ArrayList<Item_Info> allitems) {
        this.context=context;
        this.data=allitems;
        db=new DatabaseHandler(context);
    }
    @Override
    public LeftHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v=LayoutInflater.from(context).inflate(R.layout.leftitem,parent,false);
        return new LeftHolder(v);
    }
    @Override
    public void onBindViewHolder(LeftHolder holder, int position) {
        // The position is stored on the quantity button so the holder's click handler can find
        // which item this row currently shows.
        holder.bt_qty.setTag(position);
        holder.tv_name.setText(data.get(position).getName());
        holder.bt_qty.setText(data.get(position).getQty());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
    /**
     * Listeners are set once when the holder is created; the item is looked up at click time from
     * bt_qty's tag rather than captured, because a holder is rebound to different positions as it
     * is recycled.
     */
    public class LeftHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_name;
        Button bt_qty,bt_increase,bt_decrease;
        public LeftHolder(View itemView) {
            super(itemView);
            tv_name=(TextView)itemView.findViewById(R.id.tvname);
            bt_qty=(Button)itemView.findViewById(R.id.btqty);
            bt_increase=(Button)itemView.findViewById(R.id.bt_increase);
            bt_decrease=(Button)itemView.findViewById(R.id.bt_decrease);
            bt_qty.setOnClickListener(this);
            bt_increase.setOnClickListener(this);
            bt_decrease.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                // Tapping the quantity itself does nothing.
                case R.id.btqty:
                    break;
                case R.id.bt_increase:
                    ShowQtyDialog(data.get(Integer.parseInt(bt_qty.getTag().toString())).getQty(),
                            data.get(Integer.parseInt(bt_qty.getTag().toString())).getName(),
                            data.get(Integer.parseInt(bt_qty.getTag().toString())).getCode(),1);
                    break;
                case R.id.bt_decrease:
                    ShowQtyDialog(data.get(Integer.parseInt(bt_qty.getTag().toString())).getQty(),
                            data.get(Integer.parseInt(bt_qty.getTag().toString())).getName(),
                            data.get(Integer.parseInt(bt_qty.getTag().toString())).getCode(),2);
                    break;
            }
        }
    }

    // type 1 adds the entered amount to the stock, any other type subtracts it
    private void ShowQtyDialog(final String qty, final String name,
                               final String itemcode, final int type) {

        // The qty argument is the item's quantity as read from the data list at tap time, and it
        // is the base for the new stock figure.
        View v=LayoutInflater.from(context).inflate(R.layout.qty_dialog,null);
        final EditText et_qty=(EditText)v.findViewById(R.id.et_qty);
        final Button bt_ok=(Button)v.findViewById(R.id.btok);
        Button bt_cancel=(Button)v.findViewById(R.id.cancelbutton);
        TextView itemtitle=(TextView)v.findViewById(R.id.itemname);
        TextView leftitem=(TextView)v.findViewById(R.id.leftitem);
        itemtitle.setText(name);
        leftitem.setText("\u101c\u1000\u1039\u1000\u103a\u1014\u1039 = "+qty);
        // Only the hint text differs between adding and subtracting.
        if(type==1){
            et_qty.setHint("\u1011\u1015\u1039\u1011\u100a\u1039\u1037\u1019\u100a\u1039\u1037\u1015\u1019\u102c\u100f\u101b\u102d\u102f\u1039\u1000\u1039\u1011\u100a\u1039\u1037\u1015\u102b");
        }
        else{
            et_qty.setHint("\u1031\u101c\u103d\u103a\u102c\u1037\u1019\u100a\u1039\u1037\u1015\u1019\u102c\u100f\u101b\u102d\u102f\u1039\u1000\u1039\u1011\u100a\u1039\u1037\u1015\u102b");
        }
        AlertDialog.Builder dialog=new AlertDialog.Builder(context);
        dialog.setView(v);
        // The dialog is shown before its buttons are wired, and only the layout's own buttons
        // dismiss it, so it stays open while the entry is invalid.
        final AlertDialog alert=dialog.create();
        alert.show();
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty entry keeps the dialog open with an error, while a non-numeric entry or
                // stored qty throws NumberFormatException. Example: stock 10 with 4 entered stores
                // 14 for type 1 and 6 otherwise; subtraction has no lower bound, so 3 minus 5
                // stores -2.
                if(et_qty.getText().toString().length()>0){
                    if (type == 1) {
                        db.updateQtyItem(Integer.parseInt(et_qty.getText().toString()) +
                                        Integer.parseInt(qty), name, itemcode);

                    } else {
                        db.updateQtyItem(Integer.parseInt(qty) - Integer.parseInt(et_qty.getText().toString()),
                                name, itemcode);
                    }
                    alert.dismiss();
                    // The reload keeps the current filter: the All selection passes 0 as the
                    // category ID, and any other selection is resolved from its name to its ID.
                    if(LeftItemRecord_Fragment.selectedcategoy.equals("All")){
                        LeftItemRecord_Fragment.GettingAllItems(db,context,0);
                    }else{
                        LeftItemRecord_Fragment.GettingAllItems(db,context,db.getCategoryID(LeftItemRecord_Fragment.selectedcategoy));
                    }


                }
                else{
                    et_qty.setError("Qty Invalid");
                }
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }

}
