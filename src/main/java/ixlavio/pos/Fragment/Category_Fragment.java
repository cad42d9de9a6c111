/*
 * Shows a two-level browser in one list: first the category names, then, after a tap, the items of
 * that category, with a back button that returns to the names. items holds the category names in
 * list order, so a tapped position maps to a name and, through getCategoryID, to the id kept in
 * the static catid. The list, progress bar and back button are static so that GettingCategoryItems
 * can refill the list from outside, which works only after onActivityCreated has set them.
 */
package ixlavio.pos.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import ixlavio.pos.Adapter.CategoryItemAdapter;
import ixlavio.pos.Adapter.Item_List_Adapter;
import ixlavio.pos.AdditionalClass.Item_Info;
import ixlavio.pos.Database.DatabaseHandler;
import ixlavio.pos.R;

import java.util.ArrayList;

public class Category_Fragment extends  Fragment implements AdapterView.OnItemClickListener,View.OnClickListener {
    DatabaseHandler db;
    View two;
    public static ListView showlist;
    public static ProgressBar pbone;
    public static ArrayList<String> items = new ArrayList<>();
    public static int catid = 0;
    public static FloatingActionButton fabback;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        two = inflater.inflate(R.layout.show_list,container,false);

        return two;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        db = new DatabaseHandler(getContext());
        showlist = (ListView)two.findViewById(R.id.showlist);
        pbone = (ProgressBar)two.findViewById(R.id.itempb);
        fabback = (FloatingActionButton)two.findViewById(R.id.floatbuttong_back);


        setUpData();
        showlist.setOnItemClickListener(this);
        fabback.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is looked up in items, the category names placed there by setUpData, and the
        // matching id is stored in catid.
        catid = db.getCategoryID(items.get(position));
        GettingCategoryItems(getContext(),db.getCategoryID(items.get(position)),db);
    }
    /**
     * Loads the items of the given category id into a CategoryItemAdapter created with 2 as its
     * third argument, where Item_Fragment passes 1. It then hides the progress bar and reveals the
     * back button.
     */
    public static void GettingCategoryItems(Context context,int catid,DatabaseHandler db){
        ArrayList<Item_Info> data = db.getAllItems(catid);
        CategoryItemAdapter adapter = new CategoryItemAdapter(context,data,2);
        adapter.notifyDataSetChanged();
        pbone.setVisibility(View.INVISIBLE);
        fabback.setVisibility(View.VISIBLE);
        showlist.setAdapter(adapter);
    }
    /**
     * Replaces items with the current category names, which onItemClick later indexes by position.
     */
    private void setUpData(){
        items = db.getAllCategory();
        Item_List_Adapter adapter = new Item_List_Adapter(getContext(),items);
            adapter.notifyDataSetChanged();
        pbone.setVisibility(View.INVISIBLE);
        showlist.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Back button: restores the category name list, hides itself and sets
        // ItemAndCategory_Fragment.type back to 3, the value that marks the category tab.
        setUpData();
        fabback.setVisibility(View.INVISIBLE);
        ItemAndCategory_Fragment.type = 3;
    }
}
