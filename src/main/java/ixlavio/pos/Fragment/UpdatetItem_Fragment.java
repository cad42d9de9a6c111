/*
 * Lists items for editing, filtered by a category spinner whose first entry is "All". The views,
 * adapter, database handler and chosen category are static fields, so the static helpers
 * SettingAllCategory and UpdateItemNotified can be called without an instance. They use
 * category_spin and update_list, so onActivityCreated must have run first. Each category choice
 * reloads the items from the database and sets a new adapter. The home button restores the sale
 * and item screens.
 */
package ixlavio.pos.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import ixlavio.pos.Adapter.UpdateItemAdapter;
import ixlavio.pos.AdditionalClass.Item_Info;
import ixlavio.pos.Database.DatabaseHandler;
import ixlavio.pos.MainActivity;
import ixlavio.pos.R;

import java.util.ArrayList;
import java.util.Collections;

public class UpdatetItem_Fragment extends Fragment{
    View update;
    public static UpdateItemAdapter updateadapter;
    public static ListView update_list;
    public static Spinner category_spin;
    public static DatabaseHandler db;
    FloatingActionButton fabhome;
    /**
     * Updated on every spinner choice, and public static so it outlives this fragment.
     */
    public static String selectedcategory = "All";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        update = inflater.inflate(R.layout.updateitem_layout,container,false);
        return update;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        db = new DatabaseHandler(getContext());
        category_spin = (Spinner)update.findViewById(R.id.spin_category);
        update_list = (ListView)update.findViewById(R.id.updateitem_list);
        fabhome = (FloatingActionButton)update.findViewById(R.id.fab_home);
        final ArrayList<String> allcategory = db.getAllCategory();
        allcategory.add("All");
        // "All" is added last and the list reversed, so "All" lands at position 0 and the
        // categories appear in the reverse of database order.
        Collections.reverse(allcategory);
        SettingAllCategory(getContext(),allcategory);
        // An argument of 0 is what the spinner handler also uses for the "All" choice. Any other
        // category goes through db.getCategoryID first.
        final ArrayList<Item_Info> allitems = db.getAllItems(0);
        UpdateItemNotified(getContext(),allitems);
        category_spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                ArrayList<Item_Info> allitems;
                if(pos == 0)  {
                    selectedcategory = "All";
                    allitems = db.getAllItems(0);
                }else{
                    selectedcategory = allcategory.get(pos);
                    allitems = db.getAllItems(db.getCategoryID(allcategory.get(pos)));
                }
                UpdateItemNotified(getContext(),allitems);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        fabhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The second frame is replaced first. changeFirstContainer then clears
                // secondmaincontainer and swaps the first frame, and backkeycontrol is reset to 0.
                changeSecondContainer(new SaleItemShow_Fragment());
                changeFirstContainer();
                MainActivity.backkeycontrol = 0;
            }
        });
    }

    public static void SettingAllCategory(Context context, ArrayList<String> allcategory){
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context,android.R.layout.simple_dropdown_item_1line,allcategory);
        category_spin.setAdapter(adapter);
    }

    /**
     * Reverses the given list in place before showing it, so the caller's list changes order, and
     * passing the same list twice would restore its first order.
     */
    public static void UpdateItemNotified(Context context, ArrayList<Item_Info> updateitems){
        Collections.reverse(updateitems);
        updateadapter = new UpdateItemAdapter(context,updateitems);
        update_list.setAdapter(updateadapter);
    }

    public void changeSecondContainer(Fragment frag){
        getFragmentManager().beginTransaction().replace(R.id.second_frame,frag).setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
    }

    private void changeFirstContainer(){
        MainActivity.secondmaincontainer.removeAllViews();
        getFragmentManager().beginTransaction().replace(R.id.first_frame,new ItemAndCategory_Fragment()).setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
    }
}
