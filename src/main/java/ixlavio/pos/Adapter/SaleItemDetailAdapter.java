/*
 * Lists the lines of one recorded sale, showing each SaleDetailItemInfo's name, price, quantity
 * and amount in its own row.
 */
package ixlavio.pos.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ixlavio.pos.AdditionalClass.SaleDetailItemInfo;
import ixlavio.pos.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SaleItemDetailAdapter extends BaseAdapter {
    ArrayList<SaleDetailItemInfo> allinfo;
    Context context;
    DecimalFormat format;
    /**
     * Shared across getView calls, so after binding they point only at the most recently built
     * row.
     */
    TextView tv_name,tv_price,tv_qty,tv_total;
    public SaleItemDetailAdapter(Context context, ArrayList<SaleDetailItemInfo> allinfo) {
        this.context = context;
        this.allinfo = allinfo;
        format = new DecimalFormat("#,###,###");
    }

    @Override
    public int getCount() {
        return allinfo.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the passed-in view is ignored, so no row is
        // reused.
        View detailview = LayoutInflater.from(context).inflate(R.layout.saleitemdetail_layout,viewGroup,false);
        tv_name = (TextView)detailview.findViewById(R.id.detailname);
        tv_price = (TextView)detailview.findViewById(R.id.detailprice);
        tv_qty = (TextView)detailview.findViewById(R.id.detailqty);
        tv_total = (TextView)detailview.findViewById(R.id.detailamount);
        tv_name.setText(allinfo.get(pos).getName());
        // Price and amount get digit grouping, e.g. 25000 becomes "25,000", while the quantity is
        // shown as a plain number.
        tv_price.setText(""+format.format(allinfo.get(pos).getPrice()));
        tv_qty.setText(""+allinfo.get(pos).getQty());
        tv_total.setText(""+format.format(allinfo.get(pos).getAmount()));
        return detailview;
    }
}
