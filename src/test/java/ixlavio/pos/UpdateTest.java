/*
 * Covers the two update screens under the settings menu: editing, filtering and deleting items,
 * and renaming and removing categories. Edits go through a dialog whose fields are typed into
 * before its positive button is pressed. backToPanes leaves a screen through its FAB and checks
 * that the normal panes and back state return. The closing assertions read the sale screen's lists
 * to show the changes reach them.
 */
package ixlavio.pos;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import ixlavio.pos.AdditionalClass.Item_Info;
import ixlavio.pos.Fragment.Category_Fragment;
import ixlavio.pos.Fragment.CategoryUpdate;
import ixlavio.pos.Fragment.ItemAndCategory_Fragment;
import ixlavio.pos.Fragment.Item_Fragment;
import ixlavio.pos.Fragment.UpdatetItem_Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UpdateTest extends PosTest {

    /**
     * Needed here because UpdateTest extends PosTest, not ReportTest, and so has no text helper of
     * its own.
     */
    static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Opens the edit dialog on one row, sets name and price, and confirms with the positive
     * button.
     */
    void edit(int position, String name, String price) {
        tap(row(UpdatetItem_Fragment.update_list, position).findViewById(R.id.bt_edititem));
        ((EditText) dialog().findViewById(R.id.et_editname)).setText(name);
        ((EditText) dialog().findViewById(R.id.et_editprice)).setText(price);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * backkeycontrol at 0 and ItemAndCategory_Fragment in first_frame mark the normal two-pane
     * state.
     */
    void backToPanes(int fab) {
        tap(main.findViewById(fab));
        assertEquals(0, MainActivity.backkeycontrol);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.first_frame) instanceof ItemAndCategory_Fragment);
    }

    @Test
    public void updateItemFiltersEditsAndDeletesItems() {
        stock();
        start();
        menu(R.id.rl_setting, R.id.li_updateitem);
        // Spinner index 0 is "All" and lists all three items; index 2 is Drinks, with two items,
        // Coffee first.
        assertEquals("All", UpdatetItem_Fragment.category_spin.getAdapter().getItem(0));
        assertEquals(3, UpdatetItem_Fragment.update_list.getCount());
        UpdatetItem_Fragment.category_spin.setSelection(2);
        idle();
        assertEquals("Drinks", UpdatetItem_Fragment.selectedcategory);
        ListView list = UpdatetItem_Fragment.update_list;
        assertEquals(2, list.getCount());
        assertEquals("Coffee", text(row(list, 0), R.id.tv_updatename));

        // Keeping the name while changing the price updates the item in place.
        edit(0, "Coffee", "1200");
        Item_Info coffee = db.getItemInfo("Coffee");
        assertEquals("1200", coffee.getPrice());
        // A rename together with a new price is saved, and the list row shows the new name.
        edit(0, "Latte", "1300");
        assertEquals("1300", db.getItemInfo("Latte").getPrice());
        assertEquals("Latte", text(row(UpdatetItem_Fragment.update_list, 0), R.id.tv_updatename));
        // An empty price is refused with a toast and nothing is saved under the new name:
        // getItemInfo returns an object whose name is null.
        edit(0, "Mocha", "");
        assertEquals("Please enter the price", ShadowToast.getTextOfLatestToast());
        assertEquals(null, db.getItemInfo("Mocha").getName());

        // Deleting one of the two drinks leaves one; back on the sale screen the item tab lists 2
        // of the 3 items.
        tap(row(UpdatetItem_Fragment.update_list, 0).findViewById(R.id.rl_deleteitem));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, UpdatetItem_Fragment.update_list.getCount());
        backToPanes(R.id.fab_home);
        assertEquals(2, Item_Fragment.showlist.getCount());
    }

    @Test
    public void updateCategoryRenamesAndDeactivates() {
        stock();
        start();
        menu(R.id.rl_setting, R.id.li_updatecategory);
        // A name typed in the row itself is not the one looked up.
        android.view.View drinks = row(CategoryUpdate.list, 0);
        ((EditText) drinks.findViewById(R.id.et_updatenam)).setText("Hot");
        // The dialog's field carries the name that is saved, so the rebound row shows "Hot
        // Drinks", not the "Hot" typed in the row.
        tap(drinks.findViewById(R.id.bt_update));
        ((EditText) dialog().findViewById(R.id.et_editname)).setText("Hot Drinks");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Hot Drinks", ((EditText) row(CategoryUpdate.list, 0).findViewById(R.id.et_updatenam)).getText().toString());

        // Removing the second category leaves one in the update list.
        tap(row(CategoryUpdate.list, 1).findViewById(R.id.iv_updateitemdelete));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, CategoryUpdate.list.getCount());
        // With that category gone, Cake drops out of the item tab (2 left) and the category tab
        // lists only "Hot Drinks".
        backToPanes(R.id.fabcategory);
        assertEquals(2, Item_Fragment.showlist.getCount());
        tap(ItemAndCategory_Fragment.rl_category);
        assertEquals(1, Category_Fragment.showlist.getCount());
        assertEquals("Hot Drinks", ((TextView) row(Category_Fragment.showlist, 0).findViewById(R.id.tv_itemone)).getText().toString());
    }
}
