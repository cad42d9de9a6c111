/*
 * Lists saved sales as date, invoice number and grouped total in a RecyclerView, and opens the
 * detail view when a row is tapped. Each bind stores the row position as the invoice view's tag.
 * The holder's click handler reads that tag back and copies the record's invoice number and total
 * into public static fields. It then swaps a new SaleItemDetail_Fragment into the second main
 * container. In this code those static fields are the only channel from the list to that fragment.
 */
package ixlavio.pos.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ixlavio.pos.AdditionalClass.SaleRecordItemInfo;
import ixlavio.pos.Database.DatabaseHandler;
import ixlavio.pos.Fragment.SaleItemDetail_Fragment;
import ixlavio.pos.MainActivity;
import ixlavio.pos.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SaleRecordAdapter extends RecyclerView.Adapter<SaleRecordAdapter.SaleHolder> {
    Context context;
    ArrayList<SaleRecordItemInfo> allrecords;
    DatabaseHandler db;
    FragmentManager manager;
    /**
     * Set on each tap before the detail fragment is shown, and they keep the last tapped record
     * until the next tap.
     */
    public static int invoiceno;
    public static int saletotal;
    DecimalFormat format;
    public SaleRecordAdapter(Context context, ArrayList<SaleRecordItemInfo> allrecords, FragmentManager manager) {
        this.context = context;
        this.allrecords = allrecords;
        this.manager = manager;
        db = new DatabaseHandler(context);
        format = new DecimalFormat("#,###,###");
    }

    @Override
    public SaleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.salerecord_titleholderview,parent,false);
        return new SaleHolder(v);
    }


    @Override
    public void onBindViewHolder(SaleHolder holder, int position) {
        // The position is stored as a tag because holders are reused; the click handler turns it
        // back into an index with toString and parseInt.
        holder.tv_invoiceno.setTag(position);
        holder.tv_date.setText(allrecords.get(position).getDate());
        holder.tv_invoiceno.setText(""+allrecords.get(position).getInvoiceno());
        // A total of 125000, for example, shows as "125,000".
        holder.tv_total.setText(""+format.format(allrecords.get(position).getSaletotal()));
    }

    @Override
    public int getItemCount() {
        return allrecords.size();
    }
    public class SaleHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_date,tv_invoiceno,tv_total;
        public SaleHolder(View itemView) {
            super(itemView);
            tv_date = (TextView) itemView.findViewById(R.id.tv_saledate);
            tv_invoiceno = (TextView)itemView.findViewById(R.id.tv_saleinvoice);
            tv_total = (TextView)itemView.findViewById(R.id.tv_saletotal);
            // The whole row is clickable, not only the invoice text.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            invoiceno = allrecords.get(Integer.parseInt(tv_invoiceno.getTag().toString())).getInvoiceno();
            saletotal = allrecords.get(Integer.parseInt(tv_invoiceno.getTag().toString())).getSaletotal();
            changeSecondContainer(new SaleItemDetail_Fragment());
        }
    }
    public void changeSecondContainer(Fragment frag){
        // The container's views are cleared first, then the fragment is replaced with a fade;
        // commit schedules the transaction rather than running it at once.
        MainActivity.secondmaincontainer.removeAllViews();
        manager.beginTransaction()
                .replace(R.id.secondmaincontainer,frag).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commit();
    }
}
