/*
 * Shows item records from db.getLeftItem in a RecyclerView, filtered by a side list of category
 * names that has "All" first. Tapping a name reloads the records for that category's id (0 for
 * "All") and stores the name in the static selectedcategoy. The floating back button hides while
 * the list scrolls down and reappears on scrolling up or at the top. Its click restores the
 * item/category browser and the sale item view and resets the filter. recyclerView and adapter are
 * static so that GettingAllItems can be called without an instance once onActivityCreated has set
 * them.
 */
package ixlavio.pos.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import ixlavio.pos.Adapter.LeftItemAdapter;
import ixlavio.pos.AdditionalClass.Item_Info;
import ixlavio.pos.Database.DatabaseHandler;
import ixlavio.pos.MainActivity;
import ixlavio.pos.R;

import java.util.ArrayList;
import java.util.Collections;

public class LeftItemRecord_Fragment extends Fragment implements View.OnClickListener{

    View v;
    public static RecyclerView recyclerView;
    public static ArrayList<Item_Info> allitems = new ArrayList<>();
    TextView tv_name,tv_qty,tv_date;
    ListView categories;
    DatabaseHandler db;
    FloatingActionButton fab;
    public static RecyclerView.Adapter adapter;
    /**
     * Name of the current category filter; "All" means no filter and is restored by the back
     * button.
     */
    public static String selectedcategoy = "All";
    ArrayList<String> allcategory = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.leftsaleitem_layout,container,false);
        return v;
    }

    @Override
    public void onActivityCreated( @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        db = new DatabaseHandler(getContext());
        recyclerView = (RecyclerView)v.findViewById(R.id.leftsaleitem_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        categories = (ListView)v.findViewById(R.id.categorylist);
        // Appending "All" and then reversing the whole list puts "All" at position 0 and the
        // categories in reverse database order; for example [A, B, C] becomes [All, C, B, A].
        allcategory.clear();
        allcategory = db.getAllCategory();
        allcategory.add("All");
        Collections.reverse(allcategory);
        ArrayAdapter categoryadapter = new ArrayAdapter(getContext(), android.R.layout.simple_list_item_1,allcategory);
        categories.setAdapter(categoryadapter);
        // The header views of this layout are reused: the first two get fixed Unicode text and the
        // third is hidden.
        tv_name = (TextView)v.findViewById(R.id.saledate);
        tv_qty = (TextView) v.findViewById(R.id.saleinvoice);
        tv_date = (TextView)v.findViewById(R.id.totalsale);
        fab = (FloatingActionButton)v.findViewById(R.id.back);
        tv_name.setText("\u1021\u1019\u100a\u1039");
        tv_qty.setText("\u101c\u1000\u1039\u1000\u103a\u1014\u1039\u1021\u1031\u101b\u1021\u1010\u103c\u1000\u1039");
        tv_date.setVisibility(View.INVISIBLE);
        // Starts with every category shown, which matches the initial selectedcategoy of "All".
        GettingAllItems(db,getContext(),0);
        fab.setOnClickListener(this);
        categories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The "All" entry maps to id 0; any other name is turned into an id with
                // getCategoryID.
                if(allcategory.get(position).equals("All")){
                    GettingAllItems(db,getContext(),0);
                    selectedcategoy = "All";
                }else{
                    GettingAllItems(db,getContext(),db.getCategoryID(allcategory.get(position)));
                    selectedcategoy = allcategory.get(position);
                }
            }
        });
        // While the button is visible, downward dy is summed, and once the sum exceeds 20 the
        // button hides and the sum resets; while hidden, upward dy is summed until it drops below
        // -20. For example, visible with dy 8 on each callback: the sum reaches 8, 16 and then 24,
        // and the check runs before each addition, so the button hides on the fourth callback.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean controlsVisible = true;
            int scrolledDistance = 0;
            int hidevisible = 20;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // When the first item is visible, the button is shown whatever the running sum is.
                if(firstVisibleItem == 0) {
                    if (!controlsVisible) {
                        fab.show();
                        controlsVisible = true;
                    }
                }else{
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
                // Only movement that would change the current state is counted, so upward
                // scrolling while visible leaves the sum unchanged.
                if((controlsVisible && dy>0) || (!controlsVisible && dy<0)) {
                    scrolledDistance += dy;
                }
            }
        });
    }
    /**
     * catid is a category id, with 0 meaning all. The second argument to getLeftItem is always 0
     * here. Needs the static recyclerView set.
     */
    public static void GettingAllItems(DatabaseHandler db,Context context,int catid){
        // Empties the previous list and sets a new adapter on every call instead of updating the
        // old one.
        allitems.clear();
        allitems = db.getLeftItem(catid,0);
        adapter = new LeftItemAdapter(context,allitems);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Clears the second main container and then replaces both frames. It resets the filter to
        // "All" and backkeycontrol to 0, as CategoryUpdate does.
        MainActivity.secondmaincontainer.removeAllViews();
        changeFirstContainer(new ItemAndCategory_Fragment());
        changeSecondContainer(new SaleItemShow_Fragment());
        selectedcategoy = "All";
        MainActivity.backkeycontrol = 0;
    }
    private void changeFirstContainer(Fragment frag){
        getFragmentManager().beginTransaction().replace(R.id.first_frame,frag).setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
    }
    public void changeSecondContainer(Fragment frag){
        getFragmentManager().beginTransaction().replace(R.id.second_frame,frag).setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
    }
}
