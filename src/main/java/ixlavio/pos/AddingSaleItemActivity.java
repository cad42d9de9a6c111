/*
 * Screen for creating categories and stocking items. onCreate wires the views and fills the
 * category spinner from the database. The spinner's selection drives showItems, which lists that
 * category's items, and the name field's autocomplete also reads the selected category. The
 * add-category and add-item buttons write through DatabaseHandler, then reload the spinner or the
 * list from the database. The home button and back both start MainActivity and finish this
 * activity.
 */
package ixlavio.pos;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import ixlavio.pos.Adapter.AddingItemAdapter;
import ixlavio.pos.AdditionalClass.Item_Info;
import ixlavio.pos.Database.DatabaseHandler;

import java.util.ArrayList;

/**
 * Adds categories and items. MainActivity finished itself to open this screen, so leaving it
 * opens the sale screen again.
 */
public class AddingSaleItemActivity extends AppCompatActivity implements View.OnClickListener {

    DatabaseHandler db;
    Spinner spin_category;
    EditText et_category, et_price, et_code, et_qty;
    AutoCompleteTextView et_name;
    ListView itemlist;
    /**
     * The names behind the spinner, kept so that indexOf can find a new category's position.
     */
    ArrayList<String> allcategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addingitem);
        db = new DatabaseHandler(this);
        spin_category = (Spinner) findViewById(R.id.spin_addcategory);
        et_category = (EditText) findViewById(R.id.et_category);
        et_name = (AutoCompleteTextView) findViewById(R.id.et_itemname);
        et_price = (EditText) findViewById(R.id.et_itemprice);
        et_code = (EditText) findViewById(R.id.et_itemcode);
        et_qty = (EditText) findViewById(R.id.et_itemqty);
        itemlist = (ListView) findViewById(R.id.additemlist);
        findViewById(R.id.bt_addcategory).setOnClickListener(this);
        findViewById(R.id.bt_additem).setOnClickListener(this);
        findViewById(R.id.bt_home).setOnClickListener(this);
        // Fills the spinner before anything reads its selected item.
        settingCategories();
        spin_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                // Also fires on the spinner's first selection, so the first category's items
                // appear without a tap.
                showItems();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // The picked category's item names that contain what is typed are offered; picking one
        // fills its price and code.
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // On every keystroke a new adapter is built from the database, filtered by the
                // typed text and the selected category's id.
                et_name.setAdapter(new ArrayAdapter<>(AddingSaleItemActivity.this,
                        android.R.layout.simple_dropdown_item_1line, db.getEnterItemList(s.toString(), selectedCategoryID())));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks the item up by the picked name alone, without the category.
                Item_Info info = db.getItemInfo(parent.getItemAtPosition(position).toString());
                et_price.setText(info.getPrice());
                et_code.setText(info.getCode());
            }
        });
    }

    private void settingCategories() {
        allcategory = db.getAllCategory();
        spin_category.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, allcategory));
    }

    private int selectedCategoryID() {
        // If the spinner has nothing selected, String.valueOf turns the null into "null", and that
        // string is looked up as a category name.
        return db.getCategoryID(String.valueOf(spin_category.getSelectedItem()));
    }

    private void showItems() {
        itemlist.setAdapter(new AddingItemAdapter(this, db.getAddItem(selectedCategoryID())));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_addcategory:
                String catname = et_category.getText().toString();
                // getCategoryID returns -1 for an unknown name, so any other value means the name
                // is taken. For example, adding Drinks twice shows the toast on the second try.
                if (catname.length() == 0 || db.getCategoryID(catname) != -1) {
                    Toast.makeText(this, "Category name is empty or already used", Toast.LENGTH_SHORT).show();
                } else {
                    db.addCategoryName(db.getNewCategoryID(), catname, 1);
                    et_category.setText("");
                    settingCategories();
                    // Moves the spinner to the new category, and showItems is called directly so
                    // the list updates at once.
                    spin_category.setSelection(allcategory.indexOf(catname));
                    showItems();
                }
                break;
            case R.id.bt_additem:
                addingItem();
                break;
            case R.id.bt_home:
                onBackPressed();
                break;
        }
    }

    private void addingItem() {
        String name = et_name.getText().toString();
        String price = et_price.getText().toString();
        String code = et_code.getText().toString();
        String qty = et_qty.getText().toString();
        // Price and quantity must be digits only, so "12.5" or "-3" are refused. A null selected
        // item means no category exists yet.
        if (spin_category.getSelectedItem() == null || name.length() == 0 || code.length() == 0
                || !price.matches("[0-9]+") || !qty.matches("[0-9]+")) {
            Toast.makeText(this, "Please fill category, name, price, code and quantity", Toast.LENGTH_SHORT).show();
            return;
        }
        // For example, Tea stocked with 10 and then entered again with 4 ends with 14. The price
        // entered for a known item is not applied.
        if (db.checkItem(name, code)) {
            // A known item keeps its own code and gets the entered quantity added to its stock.
            Item_Info info = db.getItemInfo(name);
            db.updateAddItemQty(name, info.getCode(), "" + (Integer.parseInt(info.getQty()) + Integer.parseInt(qty)));
        } else if (db.checkItemCode(code, name)) {
            Toast.makeText(this, "Item code is already used", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // Price and quantity have already passed the digit check. The item is filed under the
            // spinner's current category with today's date.
            db.addItem(name, Integer.parseInt(price), code, selectedCategoryID(), Integer.parseInt(qty), MainActivity.gettingCurrentDate());
        }
        // The fields are cleared only on success, because both error paths return before this
        // point.
        et_name.setText("");
        et_price.setText("");
        et_code.setText("");
        et_qty.setText("");
        showItems();
    }

    @Override
    public void onBackPressed() {
        // Both back and the home button end here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
