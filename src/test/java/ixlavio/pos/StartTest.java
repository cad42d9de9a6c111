/*
 * Checks launch, sign-in, shop details, the menu actions and activation, each from a fresh
 * activity started by start(), with any database rows written first. Moving from one activity to
 * the one it started goes through follow. back() sends a whole back-key press and then idles, so
 * the activity's handling has run before the next assertion. Several assertions read static fields
 * of MainActivity and its fragments that hold views of the current screen.
 */
package ixlavio.pos;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ixlavio.pos.Fragment.ItemAndCategory_Fragment;
import ixlavio.pos.Fragment.SaleItemShow_Fragment;
import ixlavio.pos.Fragment.SettingFragment;
import ixlavio.pos.Fragment.UpdateAlertFragment;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends PosTest {

    @Test
    public void launcherOpensTheSaleScreen() {
        // Launch creates pos.sqlite, puts today's date at the start of the header, sets the lock
        // icon, and fills the two panes: browsing in first_frame and the cart in second_frame.
        start();
        assertTrue(main.getDatabasePath("pos.sqlite").exists());
        assertTrue(MainActivity.tv_datetime.getText().toString().startsWith(MainActivity.gettingCurrentDate()));
        assertEquals(R.drawable.locakicon, shadowOf(main.iv_lock.getDrawable()).getCreatedFromResId());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.first_frame) instanceof ItemAndCategory_Fragment);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.second_frame) instanceof SaleItemShow_Fragment);
    }

    @Test
    public void databaseIsCopiedOnlyWhenMissingAndCartStartsEmpty() {
        // A cart line and shop info are written, checkDatabase runs and an admin is added, all
        // before launch.
        db.addSaleItem("101", "Tea", "500", "1", "500.0");
        db.addShopInfo("Shop", "Road", "0911", 1);
        db.checkDatabase();
        AdminLoginActivity.addAdmin(RuntimeEnvironment.getApplication(), true);
        start();
        // The cart line is gone, so the cart is emptied at launch; the shop row is kept, so the
        // existing database was not copied over.
        assertEquals(0, db.getSaleItems().size());
        assertEquals("Shop", db.getShopInfo().get(0));
    }

    @Test
    public void homeSignsOutAndTheSavedShopSignsIn() {
        start();
        db.addShopInfo("Shop", "Road", "0911", 1);
        // Home finishes the sale screen and starts AdminLoginActivity, which stays open.
        tap(main.findViewById(R.id.rl_home));
        assertTrue(main.isFinishing());
        AdminLoginActivity login = follow(main, AdminLoginActivity.class);
        assertFalse(login.isFinishing());
        EditText name = login.findViewById(R.id.et_shopname);
        EditText phone = login.findViewById(R.id.et_shopphone);

        name.setText("Shop");
        // A name without a phone is refused with one toast; a wrong phone gets another, clears the
        // name and starts no activity.
        tap(login.findViewById(R.id.bt_login));
        assertEquals("Please enter shop name and phone number", ShadowToast.getTextOfLatestToast());
        phone.setText("0000");
        tap(login.findViewById(R.id.bt_login));
        assertEquals("Invalid shop name and phone number", ShadowToast.getTextOfLatestToast());
        assertEquals("", name.getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());

        // The name and phone saved earlier sign in and open MainActivity.
        name.setText("Shop");
        phone.setText("0911");
        tap(login.findViewById(R.id.bt_login));
        follow(login, MainActivity.class);
        // Signed in, the launcher goes straight to the sale screen.
        follow(Robolectric.buildActivity(AdminLoginActivity.class).setup().get(), MainActivity.class);
    }

    @Test
    public void shopInfoNeedsAllThreeFieldsAndIsSavedOnce() {
        start();
        tap(MainActivity.tv_shopinfo);
        EditText name = dialog().findViewById(R.id.shop_name);
        EditText address = dialog().findViewById(R.id.shop_address);
        EditText phone = dialog().findViewById(R.id.shop_phonenno);
        name.setText("Shop");
        address.setText("Road");
        // With no phone the dialog clears the name and saves nothing, so getShopInfo stays null.
        tap(dialog().findViewById(R.id.bt_add));
        assertEquals("", name.getText().toString());
        assertNull(db.getShopInfo());

        name.setText("Shop");
        address.setText("Road");
        phone.setText("0911");
        // All three fields save the shop and close the dialog; index 2 of the returned list is the
        // phone.
        tap(dialog().findViewById(R.id.bt_add));
        assertFalse(dialog().isShowing());
        assertEquals("0911", db.getShopInfo().get(2));
        // Once a shop is saved the dialog doesn't open again; a toast shows instead.
        tap(MainActivity.tv_shopinfo);
        assertFalse(dialog().isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("\u1006\u102f\u102d\u1004\u1039"));
    }

    @Test
    public void printerShowsTheLicenceAlertAndCallDialsOnceGranted() {
        start();
        // The printer item shows an alert whose message ends with the number dialled below.
        menu(R.id.rl_connect, R.id.li_printer);
        assertTrue(((TextView) dialog().findViewById(android.R.id.message)).getText().toString().endsWith("09123456789"));
        // Positive asks for a permission with request code 100; without it granted, the next
        // started intent is not a call.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(100, shadowOf(main).getLastRequestedPermission().requestCode);
        assertFalse(Intent.ACTION_CALL.equals(shadowOf(main).getNextStartedActivity().getAction()));

        // Once CALL_PHONE is granted, the scanner item shows the same alert and positive starts
        // ACTION_CALL with a tel: URI for that number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        menu(R.id.rl_connect, R.id.li_scanner);
        press(DialogInterface.BUTTON_POSITIVE);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:09123456789", call.getDataString());
    }

    @Test
    public void aboutIsFullWidthAndBackReturnsToThePanesThenFinishes() {
        start();
        // About fills the whole width: UpdateAlertFragment goes into secondmaincontainer, the
        // first pane is emptied and a dialog shows.
        tap(main.findViewById(R.id.rl_aboutus));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.secondmaincontainer) instanceof UpdateAlertFragment);
        assertEquals(0, MainActivity.firstframe.getChildCount());
        assertTrue(dialog().isShowing());
        dialog().dismiss();

        // The first back brings both panes back with one child each; the second finishes the
        // activity.
        back();
        assertFalse(main.isFinishing());
        assertEquals(1, MainActivity.firstframe.getChildCount());
        assertEquals(1, MainActivity.secondfame.getChildCount());
        back();
        assertTrue(main.isFinishing());
    }

    private void back() {
        // Both a down and an up event are sent, as a real key press would, and idle() then lets
        // posted work run.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void activationShowsTheImeiRefusesWrongLoginAndTheKeyActivates() throws Exception {
        // The permission and device id are set before launch so the settings screen can read the
        // IMEI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId("356938035643809");
        start();
        // Back from the lock screen returns to the panes without finishing the activity.
        tap(main.findViewById(R.id.rl_lock));
        back();
        assertFalse(main.isFinishing());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.first_frame) instanceof ItemAndCategory_Fragment);
        tap(main.findViewById(R.id.rl_lock));
        SettingFragment setting = (SettingFragment) main.getSupportFragmentManager().findFragmentById(R.id.secondmaincontainer);
        assertEquals("Your IMEI code : 356938035643809", ((TextView) main.findViewById(R.id.tv_imei)).getText().toString());
        // Empty fields are refused; a wrong password clears the username and leaves checkLogin at
        // 0.
        tap(main.findViewById(R.id.login));
        assertEquals("Invalid Username and passoword", ShadowToast.getTextOfLatestToast());
        ((EditText) main.findViewById(R.id.et_username)).setText("shopadmin");
        ((EditText) main.findViewById(R.id.et_password)).setText("wrong");
        tap(main.findViewById(R.id.login));
        assertEquals("", ((EditText) main.findViewById(R.id.et_username)).getText().toString());
        assertEquals(0, db.checkLogin());

        // Behind the password check: the key dialog it opens.
        Method keyDialog = SettingFragment.class.getDeclaredMethod("showDialogToActivate");
        // setAccessible lets the reflective call reach the method whatever its access; it is
        // invoked on the fragment found above and opens the key dialog.
        keyDialog.setAccessible(true);
        keyDialog.invoke(setting);
        // An empty key is refused with a toast; entering "key" activates, taking checkLogin from 0
        // to 1.
        tap(dialog().findViewById(R.id.key_login));
        assertEquals("Please Enter Key", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog().findViewById(R.id.et_key)).setText("key");
        tap(dialog().findViewById(R.id.key_login));
        assertEquals(1, db.checkLogin());
        // Once activated, the lock item only shows a toast.
        tap(main.findViewById(R.id.rl_lock));
        assertEquals("You have already activated!", ShadowToast.getTextOfLatestToast());
    }
}
