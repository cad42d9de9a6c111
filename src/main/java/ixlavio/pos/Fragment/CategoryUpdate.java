/*
 * Lists every category from the local database in a list backed by CategoryUpdateAdapter. Its
 * floating button puts the item/category browser and the sale item view back into the two main
 * frames. The list, handler and category list are static so that SetUpData can be called with only
 * a Context, but it needs onActivityCreated to have assigned list first.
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
import android.widget.ListView;

import ixlavio.pos.Adapter.CategoryUpdateAdapter;
import ixlavio.pos.Database.DatabaseHandler;
import ixlavio.pos.MainActivity;
import ixlavio.pos.R;

import java.util.ArrayList;

public class CategoryUpdate extends Fragment{

    View v;
    FloatingActionButton fab;
    public static ListView list;
    public static DatabaseHandler db;
    public static ArrayList<String> allcategory;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.updatecategory,container,false);
        return v;
    }

    @Override
    public void onActivityCreated( @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here, after onCreateView has inflated v; list must be assigned
        // before SetUpData reads it.
        list = (ListView)v.findViewById(R.id.categoryupdatelist);
        fab = (FloatingActionButton)v.findViewById(R.id.fabcategory);
        SetUpData(getContext());
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both helpers clear MainActivity.secondmaincontainer before replacing their
                // frame, and backkeycontrol is reset to 0 once both swaps are committed.
                changeSecondContainer();
                changeFirstContainer();
                MainActivity.backkeycontrol = 0;
            }
        });
    }
    public void  changeSecondContainer() {
        MainActivity.secondmaincontainer.removeAllViews();
        getFragmentManager().beginTransaction().replace(R.id.second_frame, new SaleItemShow_Fragment()).setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
    }
    private void changeFirstContainer() {
        MainActivity.secondmaincontainer.removeAllViews();
        getFragmentManager().beginTransaction().replace(R.id.first_frame, new ItemAndCategory_Fragment()).setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
    }

    /**
     * Each call builds a new handler, reloads the categories and installs a fresh adapter, so
     * every call shows the database's current category names.
     */
    public static void SetUpData(Context context){
        db = new DatabaseHandler(context);
        allcategory = db.getAllCategory();
        CategoryUpdateAdapter adapter = new CategoryUpdateAdapter(context,allcategory);
        list.setAdapter(adapter);
    }
}
