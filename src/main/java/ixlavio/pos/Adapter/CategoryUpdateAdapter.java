/*
 * Lists category names as editable rows, each with an update button and a delete area, backed by
 * the name list passed in. Update opens a dialog that renames the category through updateCategory,
 * stamped with the current date. Delete asks for confirmation, then marks the category's items
 * inactive and calls updateCategoryActive for that name. After either change
 * CategoryUpdate.SetUpData(context) reloads the screen, which is how the rows come to show the new
 * data.
 */
package ixlavio.pos.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import ixlavio.pos.Database.DatabaseHandler;
import ixlavio.pos.Fragment.CategoryUpdate;
import ixlavio.pos.MainActivity;
import ixlavio.pos.R;

import java.util.ArrayList;

public class CategoryUpdateAdapter extends BaseAdapter {

    Context context;
    ArrayList<String> allcategory;
    DatabaseHandler db;
    public CategoryUpdateAdapter(Context context, ArrayList<String> allcategory) {
        this.context=context;
        this.allcategory=allcategory;
        db=new DatabaseHandler(context);
    }

    @Override
    public int getCount() {
        return allcategory.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }
    /**
     * Holder stored in each row's tag so a recycled row skips the findViewById lookups; itempos
     * records the position last bound to it.
     */
    private class MyHolder{
        EditText et_name,et_code;
        Button bt_update;
        RelativeLayout rl_delete;
        int itempos;
    }
    @Override
    public View getView(final int position, View contentview, ViewGroup viewGroup) {

        final MyHolder holder;
        // Only a null contentview needs inflating; a recycled row already carries its holder as
        // the tag.
        if(contentview==null){
            holder=new MyHolder();
            contentview= LayoutInflater.from(context).inflate(R.layout.categoryupdate_item,viewGroup,false);
            holder.et_name=(EditText)contentview.findViewById(R.id.et_updatenam);
            holder.et_code=(EditText)contentview.findViewById(R.id.et_updatecode);
            holder.bt_update=(Button)contentview.findViewById(R.id.bt_update);
            holder.rl_delete=(RelativeLayout)contentview.findViewById(R.id.iv_updateitemdelete);
            contentview.setTag(holder);

        }
        else
            holder=(MyHolder) contentview.getTag();
        holder.itempos=position;
        holder.et_name.setText(allcategory.get(position));
        // The code field shows the 1-based row number rather than a stored code, so the third
        // category shows 3.
        holder.et_code.setText(""+(position+1));
        // Listeners are reset on every bind so a recycled row acts on its new position, not the
        // one it was first created for.
        holder.bt_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The stored name is passed on, not the row's editable text, since ShowUpdateDialog
               // uses it as the name to look up.
               ShowUpdateDialog(allcategory.get(position));
            }
        });
        holder.rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder dialog=new AlertDialog.Builder(context);
                dialog.setTitle("\u101e\u1010\u102d\u1031\u1015\u1038\u1001\u103a\u1000\u1039");
                dialog.setIcon(R.drawable.danger);
                // The fixed message quotes the category name so the user sees which category will
                // be removed.
                dialog.setMessage("'"+allcategory.get(position)+"' Category \u1000\u102d\u102f\u1016\u103a\u1000\u1039\u1019\u103d\u102c\u1031\u101e\u1001\u103a\u102c\u101c\u102c\u1038\u104b \u101e\u1004\u1039\u1016\u103a\u1000\u1039\u1015\u1005\u1039\u101c\u103d\u103a\u1004\u1039 \u101e\u1030 \u1037\u1019\u103d\u102c\u1015\u102b\u1031\u101e\u102c \u1000\u102f\u1014\u1039\u1015\u1005\u1065\u100a\u1039\u1038\u1021\u102c\u1038\u101c\u102f\u1036\u1038 \u1015\u103a\u1000\u1039\u101e\u103c\u102c\u1038\u1019\u103d\u102c\u103b\u1016\u1005\u1039\u1015\u102b\u1010\u101a\u1039\u104b");
                dialog.setPositiveButton("\u1016\u103a\u1000\u1039\u1019\u101a\u1039", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The category ID is looked up by name and its items are updated before
                        // updateCategoryActive changes the category, so this step runs while the
                        // name still identifies the category.
                        db.updateItemForInactive(db.getCategoryID(allcategory.get(position)));
                        db.updateCategoryActive(allcategory.get(position));
                        // Reloads the screen's data so the list reflects the change.
                        CategoryUpdate.SetUpData(context);
                    }
                });
                dialog.setNegativeButton("\u1019\u1016\u103a\u1000\u1039\u1018\u1030\u1038", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        return contentview;
    }

    /**
     * Reuses the shared edit layout for a name-only edit; the price field is set INVISIBLE rather
     * than GONE, so it still takes up its space in the dialog.
     */
    private void ShowUpdateDialog(final String name) {
        View editeview= LayoutInflater.from(context).inflate(R.layout.editdialog_layout,null);
        final EditText et_name=(EditText)editeview.findViewById(R.id.et_editname);
        final EditText et_price=(EditText)editeview.findViewById(R.id.et_editprice);
        et_price.setVisibility(View.INVISIBLE);
        et_name.setText(name);
        AlertDialog.Builder dialog=new AlertDialog.Builder(context);
        dialog.setView(editeview);
        dialog.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // The name passed in identifies the category and the dialog's text becomes the new
                // name; the entry is passed on as typed, including when it is unchanged or empty.
                db.updateCategory(name,et_name.getText().toString(), MainActivity.gettingCurrentDate());
                CategoryUpdate.SetUpData(context);
            }
        });
        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog alert=dialog.create();
        alert.show();
    }
}
