/*
 * Exercises the sale screen end to end: browsing items and categories, searching with the in-app
 * keyboard, building the cart and checking out. Stock moves the moment an item enters or leaves
 * the cart, so stockOf reads the database after each step instead of waiting for checkout. The
 * cart is held both in the database, read through getSaleItems, and in the static views of
 * SaleItemShow_Fragment, and the tests assert on both. Each test calls stock() and then start(),
 * with any extra rows written between the two.
 */
package ixlavio.pos;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import ixlavio.pos.AdditionalClass.Item_Info;
import ixlavio.pos.Fragment.Category_Fragment;
import ixlavio.pos.Fragment.ItemAndCategory_Fragment;
import ixlavio.pos.Fragment.Item_Fragment;
import ixlavio.pos.Fragment.SaleItemShow_Fragment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SaleTest extends PosTest {

    /**
     * Reads the name label of a bound row; the item and category lists both use tv_itemone for it.
     */
    static String name(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_itemone)).getText().toString();
    }

    /**
     * One tap on rl_item adds one unit of that row's item to the cart.
     */
    static void sell(ListView list, int position) {
        tap(row(list, position).findViewById(R.id.rl_item));
    }

    int stockOf(String item) {
        // Index 1 of the returned list is taken as the stock quantity.
        return db.getQtyForItem(item, "Item").get(1);
    }

    @Test
    public void itemTabListsStockAndCategoryTabListsActiveCategoriesAndTheirItems() {
        stock();
        // A category and an item are added before launch, yet neither shows: the item tab still
        // lists three entries and the category tab two.
        db.addCategoryName(3, "Old", 0);
        db.addItem("Gone", 100, "301", 2, 0, "01-Jan-2026");
        start();
        assertEquals(3, Item_Fragment.showlist.getCount());

        tap(ItemAndCategory_Fragment.rl_category);
        ListView list = Category_Fragment.showlist;
        assertEquals(2, list.getCount());
        assertEquals("Food", name(list, 1));
        // The category list is reused for the chosen category's items, so list now holds Food's
        // single item, Cake, and the back FAB turns visible.
        list.performItemClick(row(list, 1), 1, 1);
        assertEquals(1, list.getCount());
        assertEquals("Cake", name(list, 0));
        assertEquals(View.VISIBLE, Category_Fragment.fabback.getVisibility());
        // Back puts the two categories into the same list again and hides the FAB.
        tap(Category_Fragment.fabback);
        assertEquals(2, list.getCount());
        assertEquals(View.INVISIBLE, Category_Fragment.fabback.getVisibility());
    }

    @Test
    public void searchTypedOnTheCustomKeyboardFindsItemsByCode() {
        stock();
        start();
        tap(ItemAndCategory_Fragment.et_search);
        // type drives the custom keyboard into et_search, which filters the item list by code as
        // it changes.
        type("10");
        assertEquals(2, Item_Fragment.showlist.getCount());
        tap(ItemAndCategory_Fragment.et_search);
        type("2");
        assertEquals(1, Item_Fragment.showlist.getCount());
        assertEquals("Coffee", name(Item_Fragment.showlist, 0));
        tap(ItemAndCategory_Fragment.et_search);
        // Each "<" acts as a delete key, as the emptied field shows; with no search text all three
        // items return.
        type("<<<");
        assertEquals("", ItemAndCategory_Fragment.et_search.getText().toString());
        assertEquals(3, Item_Fragment.showlist.getCount());
    }

    @Test
    public void tappingAnItemFillsTheCartAndTheLineControlsMoveStock() {
        stock();
        start();
        // Two taps on the same item make one cart line of quantity 2, take 2 from Tea's stock of
        // 10, and show the total as a double string: 2 × 500 = 1000.0.
        sell(Item_Fragment.showlist, 0);
        sell(Item_Fragment.showlist, 0);
        ArrayList<Item_Info> cart = db.getSaleItems();
        assertEquals(1, cart.size());
        assertEquals("2", cart.get(0).getQty());
        assertEquals(8, stockOf("Tea"));
        assertEquals("1000.0", SaleItemShow_Fragment.tv_total.getText().toString());

        ListView lines = SaleItemShow_Fragment.salelist;
        // Increase takes one more unit from stock (7 left) and raises the total to 1500.0.
        tap(row(lines, 0).findViewById(R.id.increase));
        assertEquals(7, stockOf("Tea"));
        assertEquals("1500.0", SaleItemShow_Fragment.tv_total.getText().toString());
        // Two decreases bring the line to quantity 1 and stock to 9.
        tap(row(lines, 0).findViewById(R.id.decrease));
        tap(row(lines, 0).findViewById(R.id.decrease));
        assertEquals(9, stockOf("Tea"));
        // A decrease at quantity 1 removes the line and gives back the last unit, leaving stock at
        // 10 and the cart empty.
        tap(row(lines, 0).findViewById(R.id.decrease));
        assertEquals(10, stockOf("Tea"));
        assertEquals(0, db.getSaleItems().size());

        // A category's item joins the cart the same way, and delete gives its quantity back.
        tap(ItemAndCategory_Fragment.rl_category);
        // Position 1 opens Food, whose only item, Cake, is at position 0.
        Category_Fragment.showlist.performItemClick(null, 1, 1);
        sell(Category_Fragment.showlist, 0);
        sell(Category_Fragment.showlist, 0);
        assertEquals(8, stockOf("Cake"));
        // Delete asks for confirmation; the positive button gives back both units and empties the
        // cart.
        tap(row(SaleItemShow_Fragment.salelist, 0).findViewById(R.id.delete_relative));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(10, stockOf("Cake"));
        assertEquals(0, db.getSaleItems().size());
        assertEquals("0.0", SaleItemShow_Fragment.tv_total.getText().toString());
    }

    @Test
    public void anItemOutOfStockStaysOutOfTheCart() {
        stock();
        // Tea's stock is set to 1 before launch, so one sale leaves none.
        db.updateQtyItem(1, "Tea", "101");
        start();
        sell(Item_Fragment.showlist, 0);
        assertEquals(0, stockOf("Tea"));
        // Adding Tea once more through addItem is refused with a toast, and the cart line stays at
        // 1.
        SaleItemShow_Fragment.addItem(main, "101", "Tea", "500", "0", "1", 1, 1);
        assertEquals("လက္က်န္မရွိေတာ့ပါ။", ShadowToast.getTextOfLatestToast());
        assertEquals("1", db.getSaleItems().get(0).getQty());
    }

    /**
     * Taps the pay field so the custom keyboard types into it, then checks out; unlike
     * ReportTest.sale it leaves any dialog open.
     */
    void pay(String amount) {
        tap(SaleItemShow_Fragment.et_pay);
        type(amount);
        tap(main.findViewById(R.id.bt_sale));
    }

    @Test
    public void checkoutSavesOneInvoiceShowsTheVoucherAndEmptiesTheCart() {
        stock();
        start();
        // An empty cart is refused before any payment check.
        pay("5000");
        assertEquals("No item to sell", ShadowToast.getTextOfLatestToast());
        sell(Item_Fragment.showlist, 0);
        sell(Item_Fragment.showlist, 1);
        // Tea at 500 plus the second item at 1000 make 1500, so 1000 is refused and no invoice
        // number is used up: getInvoiceNo is still 10000.
        pay("1000");
        assertEquals("Paid amount is less than the total", ShadowToast.getTextOfLatestToast());
        assertEquals(10000, db.getInvoiceNo());

        // The four "<" erase the 1000 typed before, so 2000 is paid and the change is 2000 − 1500
        // = 500.0.
        pay("<<<<2000");
        // Each cart line becomes one sale record under invoice 10000.
        assertEquals(2, db.getSaleRecords(10000).size());
        assertEquals(1500, db.getTotalAmount(10000));
        assertTrue(((TextView) dialog().findViewById(R.id.tv_voucherhead)).getText().toString().contains("10000"));
        assertTrue(((TextView) dialog().findViewById(R.id.tv_voucherfoot)).getText().toString().endsWith("Change : 500.0"));
        assertEquals(2, ((ListView) dialog().findViewById(R.id.voucherlist)).getCount());
        // After checkout the cart is empty in the database, in the list and in the total.
        assertEquals(0, db.getSaleItems().size());
        assertEquals(0, SaleItemShow_Fragment.salelist.getCount());
        assertEquals("0.0", SaleItemShow_Fragment.tv_total.getText().toString());

        // The next sale takes invoice 10001, and Tea's stock is 8: one unit for each of the two
        // sales.
        sell(Item_Fragment.showlist, 0);
        pay("500");
        assertEquals(1, db.getSaleRecords(10001).size());
        assertEquals(8, stockOf("Tea"));
    }

    @Test
    public void theTrialStopsSalesAtItsLimitUntilActivated() {
        stock();
        ArrayList<Item_Info> lines = new ArrayList<>();
        // 1500 sale lines are written under invoice 10000 before launch, the trial's limit, so the
        // next checkout is refused.
        for (int count = 0; count < 1500; count++) {
            lines.add(db.getAllItems(1).get(0));
        }
        db.addSaleRecord(10000, lines, "01-Jan-2026", "admin");
        start();
        sell(Item_Fragment.showlist, 0);
        pay("500");
        // getSaleRecords(0) still returns 1500 and a dialog is shown, so no line of the new sale
        // was saved.
        assertEquals(1500, db.getSaleRecords(0).size());
        assertTrue(dialog().isShowing());
        assertTrue(((TextView) dialog().findViewById(android.R.id.message)).getText().toString().endsWith("09123456789"));
    }
}
