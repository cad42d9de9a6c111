/*
 * Shows the current sale's lines as list rows and lets the user raise, lower or remove each line's
 * quantity, writing every change through DatabaseHandler. The increase and decrease listeners read
 * index 1 of getQtyForItem for both the "saleitem" and "Item" tables and move one unit between
 * them. They then hand the new pair to CalculatingPrice, which stores the line total and the
 * "Item" value, reloads the sale list and recomputes the grand total. Deletion goes through a
 * confirmation dialog that returns the line's whole quantity to the "Item" value before removing
 * the row. After each change the item browser is refreshed, either Item_Fragment or
 * Category_Fragment depending on the static ItemAndCategory_Fragment.type, and all shared screen
 * state lives in static fields of those fragments.
 */
package ixlavio.pos.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ixlavio.pos.AdditionalClass.Item_Info;
import ixlavio.pos.Database.DatabaseHandler;
import ixlavio.pos.Fragment.Category_Fragment;
import ixlavio.pos.Fragment.ItemAndCategory_Fragment;
import ixlavio.pos.Fragment.Item_Fragment;
import ixlavio.pos.Fragment.SaleItemShow_Fragment;
import ixlavio.pos.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SaleItemAdapter extends BaseAdapter {
    Context context;
    ArrayList<Item_Info> items;
    DatabaseHandler db;
    DecimalFormat format;
    /**
     * Passed unchanged to SaleItemShow_Fragment.GettingSellingItems; apart from that it appears
     * only in a log line.
     */
    String existingqty;
    /**
     * Kept as a string and passed to GettingSellingItems; the delete dialog parses it with
     * Integer.parseInt when type is 2, so it must be numeric in that case.
     */
    String categoryid;
    public SaleItemAdapter(Context context, ArrayList<Item_Info> items,String existingqty,String catid) {
        this.context = context;
        this.items = items;
        this.existingqty = existingqty;
        this.categoryid = catid;
        db = new DatabaseHandler(context);
        // Groups digits in threes with no decimals, e.g. 1500000 becomes "1,500,000".
        format = new DecimalFormat("#,###,###");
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
    public View getView(final int position, View itemview, ViewGroup viewGroup) {
        final MyHolder holder;
        // View-holder reuse: a new row is inflated and its children looked up once, then stored as
        // the tag so recycled rows skip findViewById.
        if(itemview==null){
            holder = new MyHolder();
            itemview = LayoutInflater.from(context).inflate(R.layout.contenttwo_item_layout,viewGroup,false);
            holder.tv_code = (TextView) itemview.findViewById(R.id.tv_code);
            holder.tv_name = (TextView) itemview.findViewById(R.id.tv_name);
            holder.tv_price = (TextView) itemview.findViewById(R.id.tv_price);
            holder.increase = (ImageView) itemview.findViewById(R.id.increase);
            holder.decrease = (ImageView) itemview.findViewById(R.id.decrease);
            holder.btqty = (TextView) itemview.findViewById(R.id.bt_qty);
            holder.tv_total = (TextView) itemview.findViewById(R.id.tv_total);
            holder.iv_delete = (ImageView) itemview.findViewById(R.id.iv_delete);
            holder.rl_delete = (RelativeLayout)itemview.findViewById(R.id.delete_relative);
            itemview.setTag(holder);
        }else{
            holder = (MyHolder)itemview.getTag();
        }
        holder.tv_code.setText(items.get(position).getCode());
        holder.tv_name.setText(items.get(position).getName());

        // The price string must be an integer, since Integer.parseInt throws NumberFormatException
        // otherwise; the quantity and total below are shown as stored, without grouping.
        holder.tv_price.setText(""+format.format(Integer.parseInt(items.get(position).getPrice())));
        holder.btqty.setText(items.get(position).getQty());
        holder.tv_total.setText(items.get(position).getTotal());
        // Listeners are reattached on every bind so a recycled row acts on its current position
        // rather than the one it was first created for.
        holder.rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDeleteConfirm(items.get(position).getName(),items.get(position).getQty(),items.get(position).getCode());
            }
        });
        holder.increase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkQty is given the quantity the row would have after the increase, e.g. "4"
                // when the row shows 3; when it returns true a toast is shown and nothing is
                // written.
                if(db.checkQty(String.valueOf(Integer.parseInt(holder.btqty.getText().toString())+1),items.get(position).getName(),items.get(position).getCode())) {
                    Toast.makeText(context,"လက္က်န္မရွိေတာ့ပါ။",Toast.LENGTH_SHORT).show();
                }else{
                    // The new count comes from the database rather than the text view: with 3
                    // under "saleitem" and 7 under "Item", the row shows 4 and CalculatingPrice
                    // receives 6 and buy count 4, so the two values still add up to 10.
                    holder.btqty.setText(""+(db.getQtyForItem(items.get(position).getName(),"saleitem").get(1)+1));
                    CalculatingPrice(db.getQtyForItem(items.get(position).getName(),"Item").get(1)-1,
                            Double.parseDouble(items.get(position).getPrice()),
                            items.get(position).getName(),
                            items.get(position).getCode(),
                            Integer.parseInt(holder.btqty.getText().toString()));
                    SaleItemShow_Fragment.et_pay.setFocusableInTouchMode(false);
                    // Type 1 reloads the full item list; any other value reloads the category list
                    // for the static Category_Fragment.catid.
                    if(ItemAndCategory_Fragment.type==1){
                        Item_Fragment.setUpData(context);
                    }else{
                        Category_Fragment.GettingCategoryItems(context,Category_Fragment.catid,db);
                    }
                    // Called again with "0","0" after CalculatingPrice has already reloaded the
                    // list with this adapter's existingqty and categoryid.
                    SaleItemShow_Fragment.GettingSellingItems(context,"0","0");
                }
            }
        });
        holder.decrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is set to one below the stored sale count before the check, so a stored
                // count of 1 gives 0 and takes the else branch.
                holder.btqty.setText("" + (db.getQtyForItem(items.get(position).getName(),"saleitem").get(1) - 1));
                if (Integer.parseInt(holder.btqty.getText().toString()) > 0) {
                    CalculatingPrice(db.getQtyForItem(items.get(position).getName(), "Item").get(1) + 1,
                            Double.parseDouble(items.get(position).getPrice()),
                            items.get(position).getName(),
                            items.get(position).getCode(),
                            Integer.parseInt(holder.btqty.getText().toString()));
                    SaleItemShow_Fragment.et_pay.setFocusableInTouchMode(false);
                    if(ItemAndCategory_Fragment.type==1){
                        Item_Fragment.setUpData(context);
                    }else{
                        Category_Fragment.GettingCategoryItems(context,Category_Fragment.catid,db);
                    }
                    SaleItemShow_Fragment.GettingSellingItems(context,"0","0");
                } else {
                    // At zero the "Item" value still gets its unit back and the line is written
                    // with buy count 0 and total 0.0, and only then does deleteSaleItem remove it.
                    CalculatingPrice(db.getQtyForItem(items.get(position).getName(), "Item").get(1) + 1,
                            Double.parseDouble(items.get(position).getPrice()),
                            items.get(position).getName(),
                            items.get(position).getCode(),
                            Integer.parseInt(holder.btqty.getText().toString()));

                    db.deleteSaleItem(items.get(position).getName(),items.get(position).getCode());
                    if(ItemAndCategory_Fragment.type==1){
                        Item_Fragment.setUpData(context);
                    }else{
                        Category_Fragment.GettingCategoryItems(context,Category_Fragment.catid,db);
                    }
                    SaleItemShow_Fragment.GettingSellingItems(context,"0","0");
                }  }
        });
        return itemview;
    }
    /**
     * Caches a row's child views; one instance is stored as the tag of each inflated row.
     */
    private class MyHolder{
        public TextView tv_name;
        public TextView tv_code;
        public TextView tv_price;
        public TextView btqty;
        public ImageView increase;
        public ImageView decrease;
        public TextView tv_total;
        ImageView iv_delete;
        RelativeLayout rl_delete;
    }
    /**
     * Builds a two-button dialog in which only the positive button changes data; the negative one
     * just dismisses.
     */
    private void ShowDeleteConfirm(final String name, final String buyingqty,final String code){
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("သတိေပးခ်က္");
        dialog.setIcon(R.drawable.danger);
        dialog.setMessage("'"+name+"' \u1000\u102d\u102f\u1016\u103a\u1000\u1039\u1019\u103d\u102c\u1031\u101e\u1001\u103a\u102c\u101c\u102c\u1038?");
        dialog.setPositiveButton("ဖ်က္မယ္", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.e("existingadapter",existingqty+"/"+buyingqty+"/"+name+"/"+code);
                // Returns the whole line quantity in one write, e.g. an "Item" value of 7 plus a
                // buying quantity of 3 stores 10; buyingqty must parse as an integer.
                db.updateQtyItem(db.getQtyForItem(name,"Item").get(1)+Integer.parseInt(buyingqty),name,code);
                // Unlike the quantity listeners, this refresh uses the adapter's own categoryid
                // and refreshes nothing when type is neither 1 nor 2.
                if(ItemAndCategory_Fragment.type==1){
                    Item_Fragment.setUpData(context);
                }
                if(ItemAndCategory_Fragment.type==2){
                    Category_Fragment.GettingCategoryItems(context,Integer.parseInt(categoryid),db);
                }
                DeleteItemAndUpdateDB(name);
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("မဖ်က္ဘူး", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = dialog.create();
        alert.show();
    }
    /**
     * Removes the line by name alone, then reloads the sale list and recomputes the grand total.
     */
    private void DeleteItemAndUpdateDB(String name){
        db.DeleteItem(name);
        SaleItemShow_Fragment.GettingSellingItems(context,existingqty,categoryid);
        ShowToalAmount(db);
    }
    /**
     * Writes the line first with buycount and buycount*price (4 and 1500.0 give 6000.0), then
     * stores qty as the "Item" value, then refreshes the list and total; callers pass the already
     * adjusted value, not a delta.
     */
    public void CalculatingPrice(int qty,double price,String itemname,String codeitem,int buycount){
        db.updateItem(itemname,buycount,buycount*price);
        db.updateQtyItem(qty,itemname,codeitem);
        SaleItemShow_Fragment.GettingSellingItems(context,existingqty,categoryid);
        ShowToalAmount(db);
    }
    /**
     * Static so the total can be rebuilt from a handler alone: each sale item's total string is
     * parsed as a double and summed, so an empty sale shows "0.0" and totals "6000" and "1500"
     * show "7500.0" without grouping; the pay field is then cleared.
     */
    public static void ShowToalAmount(DatabaseHandler db){
        ArrayList<Item_Info> allamount = db.getSaleItems();
        double total=0;
        for(int count=0;count<allamount.size();count++){
            total = total+Double.parseDouble(allamount.get(count).getTotal());
        }
        SaleItemShow_Fragment.tv_total.setText(""+total);
        SaleItemShow_Fragment.et_pay.setText("");
    }
}
