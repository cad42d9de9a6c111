/*
 * Runs the main point-of-sale screen. onCreate opens the database and builds the toolbar, then
 * shows either a two-pane home (first_frame and second_frame) or a full-width screen in
 * secondmaincontainer, chosen by the static type. Toolbar taps open one of three popup menus, and
 * each menu entry swaps a fragment into the full-width container and records the screen in
 * backkeycontrol. onKeyDown reads that value to return to the two-pane home. The update dialog
 * reaches a phone call through a permission check, and onRequestPermissionsResult finishes the
 * call once permission is granted.
 */
package ixlavio.pos;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;

import ixlavio.pos.Database.DatabaseHandler;
import ixlavio.pos.Fragment.CategoryUpdate;
import ixlavio.pos.Fragment.ItemAndCategory_Fragment;
import ixlavio.pos.Fragment.LeftItemRecord_Fragment;
import ixlavio.pos.Fragment.SaleItemShow_Fragment;
import ixlavio.pos.Fragment.SaleRecord_Fragment;
import ixlavio.pos.Fragment.SettingFragment;
import ixlavio.pos.Fragment.UpdateAlertFragment;
import ixlavio.pos.Fragment.UpdatetItem_Fragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Serves as the click listener for every toolbar view and every popup menu entry, so all
 * navigation goes through onClick.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * These fields are static and are reassigned by each setUpUI call, so they hold the views of
     * the most recently created instance.
     */
    public static RelativeLayout  rl_setting,rl_invoice,rl_connect,rl_home,rl_aboutus,rl_lock;
    LinearLayout li_printer,li_scanner,li_salereport,li_leftreport,li_additem,
                 li_updatecategory,li_updateitem;
    /**
     * Holds the popup opened last; the popup-entry cases in onClick dismiss it. Those entries get
     * this listener only inside ShowPopupDialog, after mypop has been assigned.
     */
    PopupWindow mypop;
    /**
     * Tracks which full-width screen is open: 0 is the two-pane home, 1 is category update, about
     * or activation, 2 is item update, 3 is sale report and 4 is left-item report. It is static,
     * so it outlives this activity instance.
     */
    public static int backkeycontrol=0;
    public static boolean bluetoothisconnect = false;
    /**
     * The two-pane frames and secondmaincontainer take turns: a change to one side clears the
     * views of the other, so only one layout shows at a time.
     */
    public static FrameLayout firstframe,secondfame,maincontainer,secondmaincontainer;
    public static TextView tv_datetime, tv_shopinfo;
    /**
     * Zero opens the two-pane home in onCreate; any other value opens SaleRecord_Fragment full
     * width. A back press resets it to zero.
     */
    public static int type=0;

    /**
     * Static and replaced on every onCreate, so it always refers to the handler built by the
     * latest instance.
     */
    public static DatabaseHandler db;
    AQuery query;
    ImageView iv_lock;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //init database
        db=new DatabaseHandler(this);
        db.checkDatabase();
        db.DeleteSaleItems();

        // Must come before the container changes below, because those call removeAllViews on the
        // static frames that this method assigns.
        setUpUI();


        if(type==0)
        {changeFirstContainer(new ItemAndCategory_Fragment());
            changeSecondContainer(new SaleItemShow_Fragment());

        }else{

            changeMainContainer(new SaleRecord_Fragment());
        }

        // A checkLogin result of 0 shows the lock icon and anything else shows the unlock icon.
        // onClick treats 1 as already activated.
        if(db.checkLogin()==0)
            iv_lock.setImageResource(R.drawable.locakicon);
        else
            iv_lock.setImageResource(R.drawable.unlockicon);

    }

    /**
     * Binds the static views and sets the date and time text once. It then points every toolbar
     * view at this activity's onClick.
     */
    private void setUpUI()
    {
        //init
        firstframe=(FrameLayout)findViewById(R.id.first_frame);
        secondfame=(FrameLayout)findViewById(R.id.second_frame);
        maincontainer=(FrameLayout)findViewById(R.id.maincontainer);
        secondmaincontainer=(FrameLayout)findViewById(R.id.secondmaincontainer);
        rl_setting=(RelativeLayout)findViewById(R.id.rl_setting);
        rl_invoice=(RelativeLayout)findViewById(R.id.rl_invoice);
        rl_connect=(RelativeLayout)findViewById(R.id.rl_connect);
        rl_home=(RelativeLayout)findViewById(R.id.rl_home);
        rl_aboutus=(RelativeLayout)findViewById(R.id.rl_aboutus);
        rl_lock=(RelativeLayout)findViewById(R.id.rl_lock);
        iv_lock=(ImageView)findViewById(R.id.iv_lock);

        query=new AQuery(this);

        tv_datetime=(TextView)findViewById(R.id.tv_datetime);
        tv_shopinfo=(TextView)findViewById(R.id.tv_shopinfo);
        tv_datetime.setText(gettingCurrentDate()+"   "+gettingCurrentTime());

        //set listener
        rl_setting.setOnClickListener(this);
        rl_invoice.setOnClickListener(this);
        rl_connect.setOnClickListener(this);
        rl_home.setOnClickListener(this);
        rl_aboutus.setOnClickListener(this);
        rl_lock.setOnClickListener(this);
        tv_shopinfo.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){

            case R.id.tv_shopinfo:
                // The dialog opens only when checkShopInfo returns false; otherwise only a toast
                // appears.
                if(db.checkShopInfo()){
                    Toast.makeText(this, "\u1006\u102f\u102d\u1004\u1039\u1021\u1001\u103a\u1000\u1039\u1021\u101c\u1000\u1039\u1019\u103a\u102c\u1038\u1011\u100a\u1039\u1037\u1015\u102e\u1038\u1015\u102b\u1015\u102e\u104b", Toast.LENGTH_SHORT).show();
                }else{
                    showShopInfoDialog();
                }
                break;

            case R.id.rl_setting:
                // The second argument selects the popup layout: 1 for settings, 2 for reports, and
                // any other value for the connect menu.
                ShowPopupDialog(view,1);
                break;

            case R.id.rl_invoice:
                ShowPopupDialog(view,2);
                break;

            case R.id.rl_connect:
                ShowPopupDialog(view,3);
                break;

            case R.id.rl_home:
                // Opens AdminLoginActivity and finishes this one, so the main screen is rebuilt
                // when it is next started.
                AdminLoginActivity.addAdmin(this,false);
                startActivity(new Intent(MainActivity.this,AdminLoginActivity.class));
                finish();
                break;
            case R.id.rl_aboutus:
                changeMainContainer(new UpdateAlertFragment());
                // The commit is scheduled rather than run at once, so setting the flag after the
                // call still takes effect before any later back press.
                backkeycontrol=1;
                break;

            case R.id.rl_lock:
                // A value of 1 counts as activated. For any other value SettingFragment opens full
                // width and back returns to home.
                if (db.checkLogin()==1){
                    Toast.makeText(this,"You have already activated!",Toast.LENGTH_SHORT).show();
                }else {
                    changeMainContainer(new SettingFragment());
                    backkeycontrol=1;
                }
                break;

            case R.id.li_printer:
                // The printer and scanner entries both lead to the same update dialog, not to a
                // device screen.
                mypop.dismiss();
                showAlertDialogForUpdate(this);
                break;

            case R.id.li_scanner:
                mypop.dismiss();
                showAlertDialogForUpdate(this);

                break;

            case R.id.li_saleresport:
                mypop.dismiss();
                backkeycontrol=3;
                changeMainContainer(new SaleRecord_Fragment());
                break;

            case R.id.li_leftreport:
                mypop.dismiss();
                backkeycontrol=4;
                changeMainContainer(new LeftItemRecord_Fragment());
                break;

            case R.id.li_add:
                mypop.dismiss();
                // Replaces this activity instead of swapping a fragment, so backkeycontrol is left
                // unchanged.
                startActivity(new Intent(MainActivity.this,AddingSaleItemActivity.class));
                finish();
                break;

            case R.id.li_updatecategory:
                mypop.dismiss();
                backkeycontrol=1;
                changeMainContainer(new CategoryUpdate());
                break;

            case R.id.li_updateitem:
                mypop.dismiss();
                backkeycontrol=2;
                changeMainContainer(new UpdatetItem_Fragment());
                break;
        }

    }


    // Intent request codes

    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final int REQUEST_ENABLE_BT = 2;
    private static final int REQUEST_CHOSE_BMP = 3;
    private static final int REQUEST_CAMER = 4;

    private static final String CHINESE = "GBK";
    private static final String THAI = "CP874";
    private static final String KOREAN = "EUC-KR";
    private static final String BIG5 = "BIG5";

    private static final int QR_WIDTH = 350;
    private static final int QR_HEIGHT = 350;

    // Message types
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;
    public static final int MESSAGE_CONNECTION_LOST = 6;
    public static final int MESSAGE_UNABLE_CONNECT = 7;

    // Key names
    public static final String DEVICE_NAME = "device_name";
    public static final String TOAST = "toast";

    // Debugging
    private static final String TAG = "Main_Activity";
    private static final boolean DEBUG = true;

    /**
     * The dialog is shown before its fields are looked up, and the add button dismisses it only
     * after a successful save. With no button for cancelling, closing it otherwise relies on the
     * dialog's default cancel behaviour.
     */
    private void showShopInfoDialog() {

        View v= LayoutInflater.from(this).inflate(R.layout.shopinfo,null);
        AlertDialog.Builder dialog=new AlertDialog.Builder(this);
        dialog.setView(v);
        final AlertDialog alert=dialog.create();
        alert.show();
        Button btadd=(Button)v.findViewById(R.id.bt_add);
        final EditText et_name=(EditText)v.findViewById(R.id.shop_name);
        final EditText et_address=(EditText)v.findViewById(R.id.shop_address);
        final EditText et_phone=(EditText)v.findViewById(R.id.shop_phonenno);
        btadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Length is checked without trimming, so a field holding only spaces passes. If
                // any field is empty, all three are cleared: with name and phone filled and
                // address empty, the name and phone are lost too.
                if (et_name.getText().toString().length()>0 && et_address.getText().toString().length()>0 && et_phone.getText().toString().length()>0){
                    // The final argument is always 1 here.
                    db.addShopInfo(et_name.getText().toString(),et_address.getText().toString(),et_phone.getText().toString(),1);
                    alert.dismiss();
                }else {
                    Toast.makeText(MainActivity.this,"\u1031\u1000\u103a\u1038\u1007\u1030\u1038\u103b\u1015\u1033\u1015\u102e\u1038 \u1019\u103d\u1014\u1039\u1000\u1014\u1039\u1005\u103c\u102c\u103b\u1016\u100a\u1039\u1037\u1031\u1015\u1038\u1015\u102b\u104b",Toast.LENGTH_SHORT).show();
                    et_name.setText("");
                    et_address.setText("");
                    et_phone.setText("");
                }

            }
        });

    }

    /**
     * Static so that any Context can show it. The Call button hands that same context to
     * checkPhonePermission.
     */
    public static void showAlertDialogForUpdate(final Context context){

        AlertDialog.Builder dialog=new AlertDialog.Builder(context);
        dialog.setTitle("\u101c\u102f\u102d\u1004\u1039\u1005\u1004\u1039 version \u1040\u101a\u1039\u101a\u1030\u101b\u1014\u1039 \u101c\u102f\u102d\u1021\u1015\u1039\u1015\u102b\u101e\u100a\u1039\u104b");
        dialog.setMessage("\u101e\u1004\u1039\u1037\u101b\u1032 \u1037POS \u1000\u102d\u102f Update \u103b\u1019\u103d\u1004\u1039\u1037\u1010\u1004\u1039\u101b\u1014\u1039\u1021\u1010\u103c\u1000\u1039 \u1016\u102f\u1014\u1039\u1038\u1031\u1001\u105a\u1006\u102d\u102f\u1015\u102b\u104b 09123456789");
        dialog.setPositiveButton("Call", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                    checkPhonePermission(context);

            }
        });

        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }
        });

       AlertDialog alert=dialog.create();
                   alert.show();
    }

    public static void checkPhonePermission(Context context){

        // With CALL_PHONE already granted, it dials at once. Otherwise it only requests the
        // permission, with code 100; onRequestPermissionsResult dials once it is granted.
        if(EasyPermissions.hasPermissions(context, Manifest.permission.CALL_PHONE)) {
            callPhone(context);
        }else{
            EasyPermissions.requestPermissions(context, // Context
                    context.getString(R.string.rationale_phone),    // Why the permission is needed
                    100, // ContstantValue permission code
                    Manifest.permission.CALL_PHONE  // permission being requested
            );
        }
    }

    /**
     * ACTION_CALL starts the call at once without the dialer's confirmation, and Android permits
     * it only while CALL_PHONE is granted.
     */
    public static void callPhone(Context context){
        Intent call=new Intent(Intent.ACTION_CALL);
        call.setData(Uri.parse("tel:09123456789"));
        context.startActivity(call);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        if(requestCode==100 && EasyPermissions.hasPermissions(this, Manifest.permission.CALL_PHONE))
            callPhone(this);
    }

    /**
     * The type parameter hides the static field of the same name and only picks the menu layout.
     * Each call builds a new popup and overwrites the li_ fields for that menu.
     */
    private void ShowPopupDialog(View view,int type) {



        View pop;
        if(type==1) {
            pop = LayoutInflater.from(this).inflate(R.layout.settingpopup, null);
                li_additem = (LinearLayout) pop.findViewById(R.id.li_add);
                li_updatecategory = (LinearLayout) pop.findViewById(R.id.li_updatecategory);
                li_updateitem = (LinearLayout) pop.findViewById(R.id.li_updateitem);

                li_additem.setOnClickListener(this);
                li_updatecategory.setOnClickListener(this);
                li_updateitem.setOnClickListener(this);

        }
        else if(type==2) {

            pop = LayoutInflater.from(this).inflate(R.layout.invoicepopup, null);
                    li_salereport = (LinearLayout) pop.findViewById(R.id.li_saleresport);
                    li_leftreport = (LinearLayout) pop.findViewById(R.id.li_leftreport);

                    li_salereport.setOnClickListener(this);
                    li_leftreport.setOnClickListener(this);

        }
        else{

            pop = LayoutInflater.from(this).inflate(R.layout.connectpopup, null);
                    li_printer = (LinearLayout) pop.findViewById(R.id.li_printer);
                    li_scanner = (LinearLayout) pop.findViewById(R.id.li_scanner);

                    li_printer.setOnClickListener(this);
                    li_scanner.setOnClickListener(this);

        }

        //to create PopupWindow
        mypop=new PopupWindow(pop, LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // A background is set together with outside touchability so that a touch outside the popup
        // closes it.
        mypop.setBackgroundDrawable(new BitmapDrawable());
        mypop.setOutsideTouchable(true);

        // Anchors the menu just below the toolbar view that was tapped.
        mypop.showAsDropDown(view);
    }

    /**
     * Change first Fragment
     */


    private void changeFirstContainer(Fragment frag) {

        // Clears any full-width screen before the left pane is replaced, so the two layouts do not
        // overlap.
        secondmaincontainer.removeAllViews();
        getSupportFragmentManager().beginTransaction().replace(R.id.first_frame, frag)
                .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commit();
    }

    /**
     * Public, unlike changeFirstContainer; it likewise clears the full-width container before
     * replacing second_frame.
     */
    public void changeSecondContainer(Fragment frag) {

        secondmaincontainer.removeAllViews();
        getSupportFragmentManager().beginTransaction().replace(R.id.second_frame, frag)
                .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commit();

    }

    /**
     * Empties both pane frames and then fills the full-width container; every screen opened from
     * the toolbar or popups goes through here.
     */
    public void changeMainContainer(Fragment fragment) {

        firstframe.removeAllViews();
        secondfame.removeAllViews();
        getSupportFragmentManager().beginTransaction().replace(R.id.secondmaincontainer, fragment)
                .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commit();
    }

    public static String gettingCurrentDate()
    {
        Calendar c=Calendar.getInstance();
        // The pattern gives a two-digit day, a short month name in the default locale, and a
        // four-digit year, separated by hyphens.
        SimpleDateFormat df=new SimpleDateFormat("dd-MMM-yyyy");
        return  df.format(c.getTime());
    }


    public static String gettingCurrentTime()
    {
        Calendar c=Calendar.getInstance();
        // hh is the 12-hour clock, so 14:05 formats as "02:05 PM" and 09:30 as "09:30 AM".
        SimpleDateFormat df=new SimpleDateFormat("hh:mm a");
        return  df.format(c.getTime());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            switch (backkeycontrol) {
                case 0:
                    finish();
                    break;
                case 1:
                    changeFirstContainer(new ItemAndCategory_Fragment());
                    changeSecondContainer(new SaleItemShow_Fragment());
                    break;

                case 2:
                    changeFirstContainer(new ItemAndCategory_Fragment());
                    changeSecondContainer(new SaleItemShow_Fragment());
                    break;
                case 3:
                    changeFirstContainer(new ItemAndCategory_Fragment());
                    changeSecondContainer(new SaleItemShow_Fragment());
                    break;

                case 4:
                    changeFirstContainer(new ItemAndCategory_Fragment());
                    changeSecondContainer(new SaleItemShow_Fragment());
                    break;
            }
            // Only back resets the state. After it, the next back press on the home screen
            // finishes the activity.
            backkeycontrol=0;
            type=0;
        }

        return false;
    }

}
