/*
 * Hosts a two-tab panel that swaps Item_Fragment or Category_Fragment into its container, plus a
 * search box that filters the item list. The static type records the shown tab (1 for items, 3 for
 * categories) and is also written by Category_Fragment and Item_Fragment. Typed text is passed to
 * Item_Fragment's static methods, which is why tapping the box first switches to the item tab.
 * Each tab switch recolours both tab backgrounds, labels and icons so that the selected tab stands
 * out.
 */
package ixlavio.pos.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixlavio.pos.AdditionalClass.CustomKeyboardListener;
import ixlavio.pos.Database.DatabaseHandler;
import ixlavio.pos.R;

public class ItemAndCategory_Fragment extends Fragment implements View.OnClickListener {
    View first;
    public static FrameLayout container;
    public static RelativeLayout rl_item, rl_category;
    public static TextView tv_item,tv_category;
    /**
     * Starts at 1 because onActivityCreated opens the item tab; being static, the value outlives
     * any single fragment instance.
     */
    public static int type = 1;
    public static EditText et_search;
    public static DatabaseHandler db;
    ImageView iv_item,iv_type;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        first = LayoutInflater.from(getContext()).inflate(R.layout.content_one,container,false);
        return first;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        db = new DatabaseHandler(getContext());
        container = (FrameLayout)first.findViewById(R.id.container);
        rl_item = (RelativeLayout)first.findViewById(R.id.item_relative);
        rl_category = (RelativeLayout)first.findViewById(R.id.category_relative);
        et_search = (EditText)first.findViewById(R.id.et_serach);
        iv_item = (ImageView)first.findViewById(R.id.iv_item);
        iv_type = (ImageView)first.findViewById(R.id.iv_itemtype);
        tv_item =(TextView)first.findViewById(R.id.tv_item);
        tv_category = (TextView)first.findViewById(R.id.tv_category);
        rl_item.setOnClickListener(this);
        rl_category.setOnClickListener(this);
        et_search.setOnClickListener(this);
        // Non-empty text runs Item_Fragment.SearchingItems and empty text reloads all items with
        // setUpData. Both use Item_Fragment's static views, so an Item_Fragment must already have
        // been created.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(et_search.getText().toString().length() > 0){
                    Item_Fragment.SearchingItems(getContext(),s.toString(),db);
                }else{
                    Item_Fragment.setUpData(getContext());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Touch focus is dropped after every edit and is turned back on only by the click
                // handler on the box.
                et_search.setFocusableInTouchMode(false);
            }
        });
        // Opens on the item tab with the same styling as the item_relative branch of onClick, but
        // leaves type as it is.
        changeFirstContainer(new Item_Fragment());
        rl_item.setBackgroundColor(Color.parseColor("#ffffff"));
        rl_category.setBackgroundColor(Color.parseColor("#0772af"));
        tv_item.setTextColor(Color.parseColor("#000000"));
        tv_category.setTextColor(Color.parseColor("#FFFFFF"));
        iv_item.setImageResource(R.drawable.icfoodstandgray);
        iv_type.setImageResource(R.drawable.ic_foodstandnormal);
    }
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            // Item tab: type 1 and Item_Fragment in the container. The selected tab gets the other
            // tab's former background and text colour, and the two icons swap.
            case R.id.item_relative:
                type = 1;
                changeFirstContainer(new Item_Fragment());
                rl_item.setBackgroundColor(Color.parseColor("#ffffff"));
                rl_category.setBackgroundColor(Color.parseColor("#0772af"));
                tv_item.setTextColor(Color.parseColor("#000000"));
                tv_category.setTextColor(Color.parseColor("#FFFFFF"));
                iv_item.setImageResource(R.drawable.icfoodstandgray);
                iv_type.setImageResource(R.drawable.ic_foodstandnormal);
                break;
            // Category tab mirrors the item branch with type 3 and Category_Fragment, reversing
            // every colour and icon.
            case R.id.category_relative:
                type = 3;
                changeFirstContainer(new Category_Fragment());
                rl_item.setBackgroundColor(Color.parseColor("#0772af"));
                rl_category.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_item.setTextColor(Color.parseColor("#FFFFFF"));
                tv_category.setTextColor(Color.parseColor("#000000"));
                iv_item.setImageResource(R.drawable.ic_foodstandnormal);
                iv_type.setImageResource(R.drawable.icfoodstandgray);
                break;
            case R.id.et_serach:
                // Search fills Item_Fragment's list, so the category tab gives way to the item tab.
                if(type!=1) onClick(rl_item);
                // Restores the touch focus that afterTextChanged removed, then shows the keyboard
                // for the box, passing 1 as the last argument.
                et_search.setFocusableInTouchMode(true);
                CustomKeyboardListener.showKeyboard(getContext(),et_search,1);
                break;
        }
    }
    /**
     * Each call commits a new replace transaction on R.id.container, so the previous tab fragment
     * is discarded.
     */
    private void changeFirstContainer(Fragment frag){
        getFragmentManager().beginTransaction().replace(R.id.container,frag).setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
    }
}
