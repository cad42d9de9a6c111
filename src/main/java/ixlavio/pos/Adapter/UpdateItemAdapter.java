/*
 * Builds one row per Item_Info showing name, code, price and stock, with an edit button and a
 * delete area. Edit opens ShowUpdateDialog, which writes a new price and possibly a new name
 * through DatabaseHandler. Delete asks for confirmation, then removes the item by name and code.
 * Both paths end in reloadItems, which reads the items again for
 * UpdatetItem_Fragment.selectedcategory and passes them to
 * UpdatetItem_Fragment.UpdateItemNotified. The adapter opens its own DatabaseHandler with the
 * given context.
 */
package ixlavio.pos.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import ixlavio.pos.AdditionalClass.Item_Info;
import ixlavio.pos.Database.DatabaseHandler;
import ixlavio.pos.Fragment.UpdatetItem_Fragment;
import ixlavio.pos.MainActivity;
import ixlavio.pos.R;

import java.util.ArrayList;

/**
 * Lists items with their code, price and stock, and lets each one be edited or deleted from its
 * row. After either, the list is reloaded for the category picked in UpdatetItem_Fragment.
 */
public class UpdateItemAdapter extends BaseAdapter {

    Context context;
    ArrayList<Item_Info> items;
    /**
     * Created in the constructor and shared by both row actions and reloadItems.
     */
    DatabaseHandler db;
    public UpdateItemAdapter(Context context, ArrayList<Item_Info> items) {
        this.context = context;
        this.items = items;
        db = new DatabaseHandler(context);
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        // The passed view is not reused. Every call inflates a fresh row, so the listeners below
        // always belong to the item at this position.
        view = LayoutInflater.from(context).inflate(R.layout.updateitem_row, viewGroup, false);
        // Final so the click listeners can capture this row's item.
        final Item_Info item = items.get(position);
        ((TextView) view.findViewById(R.id.tv_updatename)).setText(item.getName());
        ((TextView) view.findViewById(R.id.tv_updatecode)).setText(item.getCode());
        ((TextView) view.findViewById(R.id.tv_updateprice)).setText(item.getPrice());
        ((TextView) view.findViewById(R.id.tv_updateqty)).setText(item.getQty());
        view.findViewById(R.id.bt_edititem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowUpdateDialog(item);
            }
        });
        view.findViewById(R.id.rl_deleteitem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title and button texts are fixed escaped strings. Only the positive button
                // deletes; the negative button just closes the dialog.
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setTitle("\u101e\u1010\u102d\u1031\u1015\u1038\u1001\u103a\u1000\u1039");
                dialog.setIcon(R.drawable.danger);
                dialog.setMessage("'" + item.getName() + "' ?");
                dialog.setPositiveButton("\u1016\u103a\u1000\u1039\u1019\u101a\u1039", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Deletion matches on both name and code. The list is then rebuilt from
                        // the database rather than by removing the row from items.
                        db.deleteItem(item.getName(), item.getCode());
                        reloadItems();
                    }
                });
                dialog.setNegativeButton("\u1019\u1016\u103a\u1000\u1039\u1018\u1030\u1038", null);
                dialog.show();
            }
        });
        return view;
    }

    /**
     * A name left as it was is passed on as "", so only the price changes.
     */
    private void ShowUpdateDialog(final Item_Info item) {
        // Inflated with no parent because the dialog supplies the container.
        View editview = LayoutInflater.from(context).inflate(R.layout.editdialog_layout, null);
        final EditText et_name = (EditText) editview.findViewById(R.id.et_editname);
        final EditText et_price = (EditText) editview.findViewById(R.id.et_editprice);
        et_name.setText(item.getName());
        et_price.setText(item.getPrice());
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setView(editview);
        dialog.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // An empty price only shows a toast. The dialog's positive button still closes the
                // dialog, so the user has to open it again.
                if (et_price.getText().toString().length() == 0) {
                    Toast.makeText(context, "Please enter the price", Toast.LENGTH_SHORT).show();
                    return;
                }
                String newname = et_name.getText().toString();
                // Integer.parseInt throws on a non-numeric price or category id. For example,
                // renaming Tea to Green Tea at 600 passes ("Tea", catid, 600, "Green Tea", today),
                // while keeping the name Tea passes "".
                db.UpdateItemPrice(item.getName(), Integer.parseInt(item.getCatid()), Integer.parseInt(et_price.getText().toString()),
                        newname.equals(item.getName()) ? "" : newname, MainActivity.gettingCurrentDate());
                reloadItems();
            }
        });
        dialog.setNegativeButton("Cancel", null);
        dialog.create().show();
    }

    /**
     * Chooses the item set from the fragment's static selection. "All" loads getAllItems(0); any
     * other name is first turned into its category id.
     */
    private void reloadItems() {
        if (UpdatetItem_Fragment.selectedcategory.equals("All")) {
            UpdatetItem_Fragment.UpdateItemNotified(context, db.getAllItems(0));
        } else {
            UpdatetItem_Fragment.UpdateItemNotified(context, db.getAllItems(db.getCategoryID(UpdatetItem_Fragment.selectedcategory)));
        }
    }
}
