/*
 * Lists items from the local database in a list backed by CategoryItemAdapter, either all of them
 * or only those returned by a search. The list, progress bar, handler, adapter and item list are
 * static so that ItemAndCategory_Fragment's search watcher can refill the list through setUpData
 * and SearchingItems. Both calls work only after onActivityCreated has assigned those fields.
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
import android.widget.Toast;

import com.androidquery.AQuery;

import ixlavio.pos.Adapter.CategoryItemAdapter;
import ixlavio.pos.AdditionalClass.Item_Info;
import ixlavio.pos.Database.DatabaseHandler;
import ixlavio.pos.R;

import java.util.ArrayList;

public class Item_Fragment extends Fragment implements AdapterView.OnItemClickListener {
    public static ListView showlist;
    View one;
    /**
     * setUpData empties the old list and then points items at a new list from the database, so any
     * other holder of the old list sees it empty.
     */
    public static ArrayList<Item_Info> items = new ArrayList<>();
    public static DatabaseHandler db;
    public static ProgressBar pbone;
    AQuery query;
     public  static CategoryItemAdapter adapter;
     String url = "http://192.168.0.10:3333/api/item";
    FloatingActionButton fab ;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        one = inflater.inflate(R.layout.show_list,container,false);
        return one;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        db = new DatabaseHandler(getContext());
        showlist = (ListView)one.findViewById(R.id.showlist);
        pbone = (ProgressBar)one.findViewById(R.id.itempb);
        query = new AQuery(getContext());
        fab = (FloatingActionButton)one.findViewById(R.id.floatbuttong_back);

        setUpData(getContext());
        showlist.setOnItemClickListener(this);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button here only shows a short toast.
                Toast.makeText(getContext(),"Ok",Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Each call hides the progress bar and installs a fresh adapter created with 1 as its third
     * argument, so clearing the search shows the full list again.
     */
    public static void setUpData(Context context){
        items.clear();
        items = db.getAllItems(0);
        pbone.setVisibility(View.INVISIBLE);
        adapter = new CategoryItemAdapter(context,items,1);
        showlist.setAdapter(adapter);
    }
    /**
     * Returns the names in the same order as the given items; an empty input gives an empty list.
     */
    public static ArrayList<String> GeneratingOnlyItems(Context context ,ArrayList<Item_Info> items){
        ArrayList<String> onlyitems = new ArrayList<>();
        onlyitems.clear();
        for(int count = 0 ; count<items.size();count++){
            onlyitems.add(items.get(count).getName());
        }
        return onlyitems;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping an item only records that the item tab is active.
        ItemAndCategory_Fragment.type = 1;
    }
    /**
     * Every keystroke with text builds a new adapter over the result of getSearchItems instead of
     * updating the current one.
     */
    public static void SearchingItems(Context context,String searchname,DatabaseHandler db){
        ArrayList<Item_Info> data = db.getSearchItems(searchname);
        pbone.setVisibility(View.INVISIBLE);
        adapter = new CategoryItemAdapter(context,data,1);
        adapter.notifyDataSetChanged();
        showlist.setAdapter(adapter);
    }
}
