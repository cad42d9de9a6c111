/*
 * Shows past sales as one row per invoice, filtered by a date spinner, with a grand total of all
 * sales and a back button that brings back the item and sale screens. onActivityCreated binds the
 * views, fills the spinner with the stored sale dates plus "All", shows the total and registers
 * this fragment as click and selection listener. Each spinner selection calls
 * GettingSaleRecordData, which asks the database for that date's invoice numbers, builds one
 * summary per invoice through GeneratingInformation into allrecords, and sets a fresh
 * SaleRecordAdapter on the RecyclerView. The chosen date is also kept in the static selected_date.
 */
package ixlavio.pos.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import ixlavio.pos.Adapter.SaleRecordAdapter;
import ixlavio.pos.AdditionalClass.Item_Info;
import ixlavio.pos.AdditionalClass.SaleDetailItemInfo;
import ixlavio.pos.AdditionalClass.SaleRecordItemInfo;
import ixlavio.pos.Database.DatabaseHandler;
import ixlavio.pos.MainActivity;
import ixlavio.pos.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

public class SaleRecord_Fragment extends Fragment implements View.OnClickListener,AdapterView.OnItemSelectedListener{
    View v;
    RecyclerView rv_sale;
    RecyclerView.Adapter adapter;
    ArrayList<SaleRecordItemInfo> allrecords = new ArrayList<>();
    ArrayList<Item_Info> allitems = new ArrayList<>();
    DatabaseHandler db;
    FloatingActionButton fab;
    Spinner saledates;
    /**
     * Public and static, so it holds the text of the last spinner choice for as long as the class
     * is loaded, and it outlives this fragment instance.
     */
    public static String selected_date = "All";
    ArrayList<String> allsaledates = new ArrayList<>();
    DecimalFormat format;
    TextView tv_totalsale;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.salerecord,container,false);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        format = new DecimalFormat("#,###,###");
        rv_sale = (RecyclerView)v.findViewById(R.id.salerecord);
        fab = (FloatingActionButton)v.findViewById(R.id.backfab);
        saledates = (Spinner)v.findViewById(R.id.spin_alldate);
        tv_totalsale = (TextView)v.findViewById(R.id.tv_totalsale);
        rv_sale.setLayoutManager(new LinearLayoutManager(getContext()));
        db = new DatabaseHandler(getContext());
        allsaledates.clear();
        allrecords.clear();
        allitems.clear();
        // The list returned by the database replaces the one cleared just above, so the spinner
        // shows only the dates it holds plus "All".
        allsaledates = db.getAlSaleDates();
        allsaledates.add("All");
        // "All" is added last, so reversing puts it at position 0, which onItemSelected relies on.
        // For example, [d1, d2] plus "All" becomes [All, d2, d1].
        Collections.reverse(allsaledates);
        ArrayAdapter<String> spinadapter = new ArrayAdapter<>(getContext(),android.R.layout.simple_spinner_dropdown_item,allsaledates);
        saledates.setAdapter(spinadapter);
        // Computed once here over all sales, so the label does not follow the date filter.
        tv_totalsale.setText(""+format.format(gettingSaleTotal()));
        fab.setOnClickListener(this);
        saledates.setOnItemSelectedListener(this);
        // Hides the back button while scrolling down and shows it again when scrolling up or at the top
        rv_sale.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // controlsVisible mirrors whether the button is shown. scrolledDistance adds up dy
            // only while the list moves toward the other state, and hidevisible is the pixel
            // threshold that must be passed before the button switches.
            boolean controlsVisible = true;
            int scrolledDistance=0,hidevisible=20;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int firstVisibleItem = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                // At the top of the list the button is always brought back, whatever distance has
                // built up.
                if (firstVisibleItem == 0) {
                    if(!controlsVisible) {
                        fab.show();
                        controlsVisible = true;
                    }
                } else {
                    // The threshold is checked before this callback's dy is added, so the switch
                    // happens one callback after it is crossed. For example, while visible, dy
                    // values of 8, 8 and 8 reach 24, and the button hides on the next callback.
                    if (scrolledDistance > hidevisible && controlsVisible) {
                        fab.hide();
                        controlsVisible = false;
                        scrolledDistance = 0;
                    } else if (scrolledDistance < -hidevisible && !controlsVisible) {
                        fab.show();
                        controlsVisible = true;
                        scrolledDistance = 0;
                    }
                }

                // Distance builds up only when scrolling down while shown or up while hidden, so
                // small moves back and forth do not cancel each other.
                if((controlsVisible && dy>0) || (!controlsVisible && dy<0)) {
                    scrolledDistance += dy;
                }
            }
        });
    }

    /**
     * Sums quantity times unit price over the rows db.getSaleRecords(0) returns, using the first
     * price row found for each item code. Every quantity must parse as an integer and every code
     * must have at least one price row, or the loop throws. For example, a quantity of "3" at
     * price 1500 adds 4500.
     */
    private int gettingSaleTotal(){
        int total = 0;
        ArrayList<Item_Info> saleitems = db.getSaleRecords(0);
        for(int count = 0; count < saleitems.size(); count++){
            ArrayList<SaleDetailItemInfo> priceqty = db.getItemPriceAndQty(saleitems.get(count).getCode());
            Log.e("alltotal",priceqty.get(0).getPrice()+"/"+saleitems.get(count).getQty());
            total += Integer.parseInt(saleitems.get(count).getQty()) * priceqty.get(0).getPrice();
        }
        return total;
    }

    /**
     * Rebuilds allrecords from nothing for the given date text. Each invoice's items are fetched
     * and turned into one summary, the list is reversed, and a new adapter replaces the old one
     * instead of updating it.
     */
    private void GettingSaleRecordData(String date){
        allrecords.clear();
        ArrayList<Integer> allinvoices = db.getAllInvoiceNo(date);
        Log.e("allinvoice",""+allinvoices.size());
        for(int count = 0; count < allinvoices.size(); count++){
            allitems.clear();
            allitems = db.getSaleRecords(allinvoices.get(count));
            Log.e("allitems",""+allitems.size());
            GeneratingInformation(allitems,allinvoices.get(count));
        }
        Collections.reverse(allrecords);
        Log.e("allrecord",""+allrecords.size());
        adapter = new SaleRecordAdapter(getContext(),allrecords, getFragmentManager());
        adapter.notifyDataSetChanged();
        rv_sale.setAdapter(adapter);
    }

    /**
     * The date comes from the invoice's first item, so each invoice must have at least one item
     * row. The total is read from db.getTotalAmount rather than summed from the items.
     */
    private void GeneratingInformation(ArrayList<Item_Info> allitems,Integer invoiceno){
        SaleRecordItemInfo info = new SaleRecordItemInfo();
        info.setInvoiceno(invoiceno);
        info.setDate(allitems.get(0).getCreated_date());
        info.setSaletotal(db.getTotalAmount(invoiceno));
        allrecords.add(info);
    }

    @Override
    public void onClick(View v) {
        // The second main container's views are cleared before both frames are swapped back, and
        // the static backkeycontrol is reset to 0.
        MainActivity.secondmaincontainer.removeAllViews();
        changeFirstContainer(new ItemAndCategory_Fragment());
        changeSecondContainer(new SaleItemShow_Fragment());
        MainActivity.backkeycontrol = 0;
    }
    private void changeFirstContainer(Fragment frag){
        getFragmentManager().beginTransaction().replace(R.id.first_frame,frag).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
    }

    public void changeSecondContainer(Fragment frag){
        getFragmentManager().beginTransaction().replace(R.id.second_frame,frag).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
        selected_date = allsaledates.get(pos);
        // Position 0 is "All" because of the reversal in onActivityCreated, so both branches pass
        // the text shown in the spinner.
        if(pos == 0) {
            GettingSaleRecordData("All");
        }else{
            GettingSaleRecordData(allsaledates.get(pos));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
