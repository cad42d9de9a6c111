/*
 * Robolectric tests that drive AddingSaleItemActivity through its own widgets. They check the
 * results in the list, the spinner, the toasts and the database. Each test opens the screen from
 * the sale screen's setting menu through open. It then uses category and item to fill the fields
 * and tap the buttons, in the order a user would.
 */
package ixlavio.pos;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import ixlavio.pos.Fragment.Item_Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AddItemTest extends PosTest {
    AddingSaleItemActivity adding;

    /**
     * The menu entry finishes MainActivity before starting the adding screen; follow builds that
     * screen from the started intent.
     */
    AddingSaleItemActivity open() {
        start();
        menu(R.id.rl_setting, R.id.li_add);
        assertTrue(main.isFinishing());
        adding = follow(main, AddingSaleItemActivity.class);
        return adding;
    }

    void category(String name) {
        ((EditText) adding.findViewById(R.id.et_category)).setText(name);
        tap(adding.findViewById(R.id.bt_addcategory));
    }

    void item(String name, String price, String code, String qty) {
        ((EditText) adding.findViewById(R.id.et_itemname)).setText(name);
        ((EditText) adding.findViewById(R.id.et_itemprice)).setText(price);
        ((EditText) adding.findViewById(R.id.et_itemcode)).setText(code);
        ((EditText) adding.findViewById(R.id.et_itemqty)).setText(qty);
        tap(adding.findViewById(R.id.bt_additem));
    }

    ListView items() {
        return adding.findViewById(R.id.additemlist);
    }

    Spinner categories() {
        return adding.findViewById(R.id.spin_addcategory);
    }

    @Test
    public void categoriesAndItemsAddedHereAreSoldOnTheSaleScreen() {
        open();
        category("Drinks");
        item("Tea", "500", "101", "10");
        item("Coffee", "1000", "102", "5");
        category("Food");
        assertEquals("Food", categories().getSelectedItem());
        assertEquals(0, items().getCount());
        item("Cake", "1500", "201", "3");
        assertEquals(1, items().getCount());
        // A stored price of 1500 is shown in the row as "1,500".
        assertEquals("1,500", ((TextView) row(items(), 0).findViewById(R.id.tv_itemprice)).getText().toString());
        // The new selection reaches onItemSelected only after idle, which is why idle runs before
        // counting.
        categories().setSelection(0);
        idle();
        assertEquals(2, items().getCount());

        tap(adding.findViewById(R.id.bt_home));
        follow(adding, MainActivity.class);
        // Back on the sale screen, all three items from both categories appear in the item pane.
        assertEquals(3, Item_Fragment.showlist.getCount());
    }

    @Test
    public void aKnownNameAddsToItsStockAndEntriesAreChecked() {
        open();
        item("Tea", "500", "101", "10");
        // No category exists yet, so the selection is null and the add fails.
        assertEquals("Please fill category, name, price, code and quantity", ShadowToast.getTextOfLatestToast());
        category("");
        assertEquals("Category name is empty or already used", ShadowToast.getTextOfLatestToast());
        category("Drinks");
        category("Drinks");
        assertEquals("Category name is empty or already used", ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.getAllCategory().size());

        // An empty code fails the field check, so nothing is stored.
        item("Tea", "500", "", "10");
        assertEquals(0, items().getCount());
        item("Tea", "500", "101", "10");
        // The same name with another code adds 4 to the 10 already in stock.
        item("Tea", "500", "999", "4");
        assertEquals(14, (int) db.getQtyForItem("Tea", "Item").get(1));
        item("Milk", "700", "101", "2");
        assertEquals("Item code is already used", ShadowToast.getTextOfLatestToast());
        assertEquals(1, items().getCount());

        // A deactivated category keeps its id and its name.
        db.updateCategoryActive("Drinks");
        // Re-adding Drinks is refused, getAllCategory then lists none, and Food gets id 2.
        category("Drinks");
        assertEquals(0, db.getAllCategory().size());
        category("Food");
        assertEquals(2, db.getCategoryID("Food"));
    }

    @Test
    public void typingANameOffersTheCategorysItemsAndFillsPriceAndCode() {
        open();
        category("Drinks");
        item("Green Tea", "800", "103", "2");
        android.widget.AutoCompleteTextView name = adding.findViewById(R.id.et_itemname);
        // setText runs the TextWatcher, which rebuilds the adapter with the names that contain
        // "Tea".
        name.setText("Tea");
        assertEquals("Green Tea", name.getAdapter().getItem(0));
        // Picked from the dropdown, which lists the same adapter.
        ListView dropdown = new ListView(adding);
        dropdown.setAdapter(name.getAdapter());
        // The listener is called directly with that ListView as its parent, so getItemAtPosition
        // gives "Green Tea".
        name.getOnItemClickListener().onItemClick(dropdown, null, 0, 0);
        assertEquals("800", ((EditText) adding.findViewById(R.id.et_itemprice)).getText().toString());
        assertEquals("103", ((EditText) adding.findViewById(R.id.et_itemcode)).getText().toString());
    }
}
