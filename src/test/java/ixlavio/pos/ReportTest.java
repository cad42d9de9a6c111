/*
 * Drives the two report screens through the running sale screen. Sales are made by tapping item
 * rows and paying, then the menu opens either the sale report or the stock report, and the
 * assertions read bound rows and totals. Rows are read by binding one view holder per position
 * through row, so the checks don't depend on what the list has laid out on screen. Every test
 * calls stock() before start(), and any rows written straight to the database go between the two
 * so the launched screens see them.
 */
package ixlavio.pos;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;

import ixlavio.pos.AdditionalClass.Item_Info;
import ixlavio.pos.Fragment.Item_Fragment;
import ixlavio.pos.Fragment.LeftItemRecord_Fragment;
import ixlavio.pos.Fragment.SaleItemDetail_Fragment;
import ixlavio.pos.Fragment.SaleItemShow_Fragment;
import ixlavio.pos.Fragment.SaleRecord_Fragment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ReportTest extends PosTest {

    /** Binds one row of a report list, as the list would. */
    static View row(RecyclerView list, int position) {
        // A fresh holder of view type 0 is created and bound on each call, so the returned view
        // shows the adapter's data at that moment and two calls for one position give two separate
        // views.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Throws ClassCastException if the id names a view that isn't a TextView, and
     * NullPointerException if no view with that id lies under view.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Each int is a position in the item list, and a repeated position taps that item again:
     * sale("5000", 0, 0, 1) puts the first item in twice and the second once. The paid amount is
     * set on the field directly, not typed on the custom keyboard.
     */
    void sale(String paid, int... items) {
        for (int item : items) {
            tap(row(Item_Fragment.showlist, item).findViewById(R.id.rl_item));
        }
        SaleItemShow_Fragment.et_pay.setText(paid);
        tap(main.findViewById(R.id.bt_sale));
        // The dialog shown after checkout is closed so the next sale's taps reach the activity.
        dialog().dismiss();
    }

    View screen(int id) {
        return main.findViewById(id);
    }

    @Test
    public void saleReportListsInvoicesByDateAndOpensTheirLines() {
        stock();
        // An older invoice is written straight to the database before launch, numbered 9999 and
        // dated 01-Jan-2020, with the first item of getAllItems(2) at quantity 2, so the report
        // has a second date to filter on.
        ArrayList<Item_Info> old = new ArrayList<>();
        old.add(db.getAllItems(2).get(0));
        old.get(0).setQty("2");
        db.addSaleRecord(9999, old, "01-Jan-2020", "admin");
        start();
        sale("5000", 0, 0, 1);
        sale("5000", 2);
        menu(R.id.rl_invoice, R.id.li_saleresport);
        Spinner dates = (Spinner) screen(R.id.spin_alldate);
        // Three entries: "All", then today, then the older date, so dates run newest first after
        // "All".
        assertEquals(3, dates.getCount());
        assertEquals("All", dates.getItemAtPosition(0));
        assertEquals(MainActivity.gettingCurrentDate(), dates.getItemAtPosition(1));
        // Today's two invoices come to 2,000 and 1,500, so the all-dates total of 6,500 leaves
        // 3,000 for the older invoice.
        assertEquals("6,500", text(main.getWindow().getDecorView(), R.id.tv_totalsale));
        RecyclerView invoices = (RecyclerView) screen(R.id.salerecord);
        // With "All" selected all three invoices are listed, highest number first: row 0 is 10001,
        // the second sale made today.
        assertEquals(3, invoices.getAdapter().getItemCount());
        assertEquals("10001", text(row(invoices, 0), R.id.tv_saleinvoice));
        assertEquals("1,500", text(row(invoices, 0), R.id.tv_saletotal));

        // setSelection doesn't run the listener at once; idle() lets it run, and the list is
        // fetched again instead of reusing the earlier reference.
        dates.setSelection(2);
        idle();
        invoices = (RecyclerView) screen(R.id.salerecord);
        assertEquals(1, invoices.getAdapter().getItemCount());
        assertEquals("01-Jan-2020", text(row(invoices, 0), R.id.tv_saledate));
        dates.setSelection(1);
        idle();
        // Under today's date row 1 is invoice 10000, the first sale: two Tea at 500 each plus one
        // of the second item, 2,000 in all.
        tap(row((RecyclerView) screen(R.id.salerecord), 1));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.secondmaincontainer) instanceof SaleItemDetail_Fragment);
        ListView lines = (ListView) screen(R.id.detailitemlist);
        // Two lines, not three: the repeated tap on the first item was stored as one line of
        // quantity 2.
        assertEquals(2, lines.getCount());
        assertEquals("Tea", text(row(lines, 0), R.id.detailname));
        assertEquals("2", text(row(lines, 0), R.id.detailqty));
        assertEquals("1,000", text(row(lines, 0), R.id.detailamount));
        assertEquals("2,000", text(main.getWindow().getDecorView(), R.id.saletotal));

        // Back from the detail returns to the invoice list; the FAB there then leaves the report,
        // putting the first pane back with one child and backkeycontrol at 0.
        tap(screen(R.id.detailback));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.secondmaincontainer) instanceof SaleRecord_Fragment);
        tap(screen(R.id.backfab));
        assertEquals(1, MainActivity.firstframe.getChildCount());
        assertEquals(0, MainActivity.backkeycontrol);
    }

    void changeStock(int position, int button, String amount) {
        // Opens the increase or decrease dialog on one stock row, types the amount and confirms
        // with btok.
        tap(row(LeftItemRecord_Fragment.recyclerView, position).findViewById(button));
        ((EditText) dialog().findViewById(R.id.et_qty)).setText(amount);
        tap(dialog().findViewById(R.id.btok));
    }

    @Test
    public void stockReportFiltersByCategoryAndChangesStock() {
        stock();
        start();
        sale("5000", 0);
        menu(R.id.rl_invoice, R.id.li_leftreport);
        RecyclerView items = LeftItemRecord_Fragment.recyclerView;
        assertEquals(3, items.getAdapter().getItemCount());
        // The stock report shows 9 for the first item because the one sale above took a unit from
        // its stock of 10.
        assertEquals("9", text(row(items, 0), R.id.btqty));

        ListView categories = (ListView) screen(R.id.categorylist);
        assertEquals("All", categories.getItemAtPosition(0));
        // Position 1 is the first category after "All", and it holds only Cake.
        categories.performItemClick(null, 1, 1);
        items = LeftItemRecord_Fragment.recyclerView;
        assertEquals(1, items.getAdapter().getItemCount());
        assertEquals("Cake", text(row(items, 0), R.id.tvname));

        // Cake starts at 10, so adding 5 gives 15 and then taking 3 gives 12.
        changeStock(0, R.id.bt_increase, "5");
        assertEquals("15", text(row(LeftItemRecord_Fragment.recyclerView, 0), R.id.btqty));
        changeStock(0, R.id.bt_decrease, "3");
        assertEquals("12", text(row(LeftItemRecord_Fragment.recyclerView, 0), R.id.btqty));
        // An empty amount is refused: the field gets the "Qty Invalid" error, the dialog stays
        // open and the stored quantity is still 12.
        changeStock(0, R.id.bt_decrease, "");
        assertEquals("Qty Invalid", ((EditText) dialog().findViewById(R.id.et_qty)).getError().toString());
        assertTrue(dialog().isShowing());
        // Index 1 of the list from getQtyForItem is read as the quantity, here and in
        // SaleTest.stockOf.
        assertEquals(12, (int) db.getQtyForItem("Cake", "Item").get(1));

        // Leaving the report restores the cart pane and resets backkeycontrol to 0.
        tap(screen(R.id.back));
        assertEquals(1, MainActivity.secondfame.getChildCount());
        assertEquals(0, MainActivity.backkeycontrol);
    }
}
