package ixlavio.pos;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ixlavio.pos.Database.DatabaseHandler;
import ixlavio.pos.Fragment.ItemAndCategory_Fragment;
import ixlavio.pos.Fragment.LeftItemRecord_Fragment;
import ixlavio.pos.Fragment.UpdatetItem_Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app from its launcher as a user would, and gives the taps the tests share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PosTest {
    MainActivity main;
    DatabaseHandler db;

    @Before
    public void resetScreens() {
        // The app keeps its screen state in statics, which outlive one test's activity.
        MainActivity.backkeycontrol = 0;
        MainActivity.type = 0;
        ItemAndCategory_Fragment.type = 1;
        UpdatetItem_Fragment.selectedcategory = "All";
        LeftItemRecord_Fragment.selectedcategoy = "All";
        db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.checkDatabase();
    }

    /** Tea (101) and Coffee (102) in Drinks, Cake (201) in Food, ten of each. */
    void stock() {
        db.addCategoryName(1, "Drinks", 1);
        db.addCategoryName(2, "Food", 1);
        db.addItem("Tea", 500, "101", 1, 10, "01-Jan-2026");
        db.addItem("Coffee", 1000, "102", 1, 10, "01-Jan-2026");
        db.addItem("Cake", 1500, "201", 2, 10, "01-Jan-2026");
    }

    /** Opens the launcher and follows it to the sale screen. */
    MainActivity start() {
        AdminLoginActivity login = Robolectric.buildActivity(AdminLoginActivity.class).setup().get();
        main = follow(login, MainActivity.class);
        db = MainActivity.db;
        return main;
    }

    static <T extends android.app.Activity> T follow(android.app.Activity from, Class<T> to) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(to, next).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    static void tap(View view) {
        view.performClick();
        idle();
    }

    /** Opens a header popup and taps one of its entries. */
    void menu(int header, int entry) {
        tap(main.findViewById(header));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry));
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void press(int which) {
        tap(dialog().getButton(which));
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Types on the custom keyboard that is showing, then closes it. */
    static void type(String keys) {
        ViewGroup keyboard = (ViewGroup) dialog().findViewById(R.id.key_done).getParent();
        for (char key : keys.toCharArray()) {
            for (int count = 0; count < keyboard.getChildCount(); count++) {
                Button button = (Button) keyboard.getChildAt(count);
                if (button.getText().toString().equals(key == '<' ? "Del" : String.valueOf(key))) {
                    tap(button);
                }
            }
        }
        tap(keyboard.findViewById(R.id.key_done));
    }
}
