/*
 * Keeps the cart in the database's sale-item table and turns it into an invoice. addItem checks
 * stock, then either inserts a cart line or raises its quantity and total. It then lowers the
 * item's stock and refreshes the item pane, the cart list and the total. onClick either opens the
 * digit keyboard for the paid field, or, for the sale button, checks the cart and payment, stores
 * the record, shows a voucher and empties the cart. The static views are assigned in
 * onActivityCreated, and the static methods rely on that having run.
 */
package ixlavio.pos.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import ixlavio.pos.Adapter.SaleItemAdapter;
import ixlavio.pos.Adapter.SaleItemShowAdapter;
import ixlavio.pos.AdditionalClass.CustomKeyboardListener;
import ixlavio.pos.AdditionalClass.Item_Info;
import ixlavio.pos.Database.DatabaseHandler;
import ixlavio.pos.MainActivity;
import ixlavio.pos.R;

import java.util.ArrayList;

/**
 * Cart pane: the sale lines, their total, the amount paid and the button that completes the
 * sale. Its views are static so the item panes and SaleItemAdapter can refresh them.
 */
public class SaleItemShow_Fragment extends Fragment implements View.OnClickListener {
    /**
     * Root view kept from onCreateView so onActivityCreated can look up its children.
     */
    View two;
    public static ListView salelist;
    public static TextView tv_total;
    public static EditText et_pay;
    Button bt_sale;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        two = inflater.inflate(R.layout.content_two, container, false);
        return two;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        salelist = (ListView) two.findViewById(R.id.saleitemlist);
        tv_total = (TextView) two.findViewById(R.id.tv_total);
        et_pay = (EditText) two.findViewById(R.id.et_pay);
        bt_sale = (Button) two.findViewById(R.id.bt_sale);
        // The same "0", "0" arguments are used again after a completed sale.
        GettingSellingItems(getContext(), "0", "0");
        // Fills tv_total at once; the sale check later parses it as a number.
        SaleItemAdapter.ShowToalAmount(MainActivity.db);
        et_pay.setOnClickListener(this);
        bt_sale.setOnClickListener(this);
    }

    public static void GettingSellingItems(Context context, String existingqty, String catid) {
        salelist.setAdapter(new SaleItemAdapter(context, MainActivity.db.getSaleItems(), existingqty, catid));
    }

    /**
     * qty is the item's stock as listed. type 1 refreshes the item pane and 2 the category's
     * items, as SaleItemAdapter does.
     */
    public static void addItem(Context context, String code, String name, String price, String qty,
                               String catid, int type, int count) {
        DatabaseHandler db = MainActivity.db;
        // A true result stops the add with a toast before any table is changed.
        if (db.checkItemQty(code)) {
            Toast.makeText(context, "လက္က်န္မရွိေတာ့ပါ။", Toast.LENGTH_SHORT).show();
            return;
        }
        // Null when the name has no cart line yet; otherwise index 1 holds its quantity.
        ArrayList<Integer> line = db.getQtyForItem(name, "saleitem");
        // For example, 2 already in the cart plus a count of 1 gives 3, and at price "500" the
        // total becomes "1500.0", because the product is a double.
        int buycount = line == null ? count : line.get(1) + count;
        String total = "" + buycount * Double.parseDouble(price);
        if (line == null) {
            db.addSaleItem(code, name, price, "" + buycount, total);
        } else {
            db.UpdateItemQty(name, "" + buycount);
            db.UpdateItemTotal(name, total);
        }
        // The new stock is based on the listed qty, not a fresh read. For example, listed 10 with
        // a count of 1 stores 9.
        db.updateQtyItem(Integer.parseInt(qty) - count, name, code);
        // Any type other than 1 takes the category branch, which parses catid.
        if (type == 1) {
            Item_Fragment.setUpData(context);
        } else {
            Category_Fragment.GettingCategoryItems(context, Integer.parseInt(catid), db);
        }
        GettingSellingItems(context, qty, catid);
        SaleItemAdapter.ShowToalAmount(db);
    }

    @Override
    public void onClick(View v) {
        // The pay field opens the digit keyboard. Every other click is the sale button.
        if (v.getId() == R.id.et_pay) {
            et_pay.setFocusableInTouchMode(true);
            CustomKeyboardListener.showKeyboard(getContext(), et_pay, 1);
            return;
        }
        DatabaseHandler db = MainActivity.db;
        ArrayList<Item_Info> saleitems = db.getSaleItems();
        String pay = et_pay.getText().toString();
        if (saleitems.size() == 0) {
            Toast.makeText(getContext(), "No item to sell", Toast.LENGTH_SHORT).show();
        } else if (pay.length() == 0 || Double.parseDouble(pay) < Double.parseDouble(tv_total.getText().toString())) {
            Toast.makeText(getContext(), "Paid amount is less than the total", Toast.LENGTH_SHORT).show();
        } else if (db.checkLogin() == 0 && db.checkSaleQty()) {
            // The trial ends at 1500 sale lines until the app is activated.
            MainActivity.showAlertDialogForUpdate(getContext());
        } else {
            // The record is written and the voucher is built from saleitems before DeleteSaleItems
            // clears the table. The list and total are refreshed last so they show the empty cart.
            int invoiceno = db.getInvoiceNo();
            db.addSaleRecord(invoiceno, saleitems, MainActivity.gettingCurrentDate(), "admin");
            showVoucher(invoiceno, saleitems, Double.parseDouble(tv_total.getText().toString()), Double.parseDouble(pay));
            db.DeleteSaleItems();
            GettingSellingItems(getContext(), "0", "0");
            SaleItemAdapter.ShowToalAmount(db);
        }
    }

    private void showVoucher(int invoiceno, ArrayList<Item_Info> saleitems, double total, double pay) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.voucher_layout, null);
        ArrayList<String> shop = MainActivity.db.getShopInfo();
        // With no shop info the header is empty; otherwise entries 0, 1 and 2 each take a line.
        String head = shop == null ? "" : shop.get(0) + "\n" + shop.get(1) + "\n" + shop.get(2) + "\n";
        ((TextView) v.findViewById(R.id.tv_voucherhead)).setText(head + "Invoice No : " + invoiceno
                + "\n" + MainActivity.gettingCurrentDate() + "   " + MainActivity.gettingCurrentTime());
        ((ListView) v.findViewById(R.id.voucherlist)).setAdapter(new SaleItemShowAdapter(getContext(), saleitems));
        ((TextView) v.findViewById(R.id.tv_voucherfoot)).setText("Total : " + total + "\nPaid : " + pay
                + "\nChange : " + (pay - total));
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setView(v);
        dialog.setPositiveButton("OK", null);
        dialog.create().show();
    }
}
