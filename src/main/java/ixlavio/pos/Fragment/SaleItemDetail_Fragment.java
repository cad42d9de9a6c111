/*
 * Shows the line items of one sale. The invoice number and total come from static fields on
 * SaleRecordAdapter, so they must be set before this fragment is created. Each sale record row
 * gives an item code and a quantity; the item's name and price are looked up by code, and the
 * amount is quantity times price. The back button puts SaleRecord_Fragment into the second main
 * container.
 */
package ixlavio.pos.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import ixlavio.pos.Adapter.SaleItemDetailAdapter;
import ixlavio.pos.Adapter.SaleRecordAdapter;
import ixlavio.pos.AdditionalClass.Item_Info;
import ixlavio.pos.AdditionalClass.SaleDetailItemInfo;
import ixlavio.pos.Database.DatabaseHandler;
import ixlavio.pos.MainActivity;
import ixlavio.pos.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SaleItemDetail_Fragment extends Fragment implements View.OnClickListener {
    View detail;
    FloatingActionButton fab;
    ListView lv_detail;
    TextView tv_total;
    DatabaseHandler db;
    DecimalFormat format;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        detail = inflater.inflate(R.layout.saledetail_layout,container,false);
        return detail;
    }

    @Override
    public void onActivityCreated( @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Groups digits in threes with commas and shows no fraction digits; for example 1234567 is
        // shown as 1,234,567.
        format = new DecimalFormat("#,###,###");
        db = new DatabaseHandler(getContext());
        lv_detail = (ListView)detail.findViewById(R.id.detailitemlist);
        tv_total = (TextView)detail.findViewById(R.id.saletotal);
        fab = (FloatingActionButton)detail.findViewById(R.id.detailback);
        tv_total.setText(""+format.format(SaleRecordAdapter.saletotal));
        ArrayList<SaleDetailItemInfo> allinfo = new ArrayList<>();
        allinfo.clear();
        ArrayList<Item_Info> allitems = db.getSaleRecords(SaleRecordAdapter.invoiceno);
        for(int count = 0;  count<allitems.size(); count++){
            SaleDetailItemInfo info = new SaleDetailItemInfo();
            // Only the first row of getItemPriceAndQty is used, so an empty result throws
            // IndexOutOfBoundsException. A quantity that is not an integer string makes parseInt
            // throw. Example: quantity "3" at price 1500 gives an amount of 4500.
            ArrayList<SaleDetailItemInfo> iteminfo = db.getItemPriceAndQty(allitems.get(count).getCode());
            info.setName(iteminfo.get(0).getName());
            info.setPrice(iteminfo.get(0).getPrice());
            info.setQty(Integer.parseInt(allitems.get(count).getQty()));
            info.setAmount(Integer.parseInt(allitems.get(count).getQty())*iteminfo.get(0).getPrice());
            allinfo.add(info);
        }
        // Logs how many detail rows were built under the tag "allinfo".
        Log.e("allinfo",""+allinfo.size());
        SaleItemDetailAdapter itemadapter = new SaleItemDetailAdapter(getContext(),allinfo);
        itemadapter.notifyDataSetChanged();
        lv_detail.setAdapter(itemadapter);
        fab.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clears the container's current views before committing the replace with
        // SaleRecord_Fragment.
        MainActivity.secondmaincontainer.removeAllViews();
        changeMainContainer(new SaleRecord_Fragment());
    }
    public void changeMainContainer(Fragment fragment){
        getFragmentManager().beginTransaction().replace(R.id.secondmaincontainer,fragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
    }
}
