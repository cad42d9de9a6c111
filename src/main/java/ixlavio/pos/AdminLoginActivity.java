/*
 * Decides at launch whether to show a sign-in form, and checks what is entered against the stored
 * shop info. onCreate prepares the database, then either forwards to MainActivity or shows the
 * form. onClick compares the entered name and phone with entries 0 and 2 of getShopInfo. On a
 * match it stores the signed-in flag through addAdmin, then forwards to the sale screen.
 */
package ixlavio.pos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import ixlavio.pos.Database.DatabaseHandler;

import java.util.ArrayList;

/**
 * Launcher. It opens the sale screen at once while the admin is signed in or no shop info has
 * been saved yet; otherwise the admin signs in with the saved shop name and phone number.
 */
public class AdminLoginActivity extends AppCompatActivity implements View.OnClickListener {

    EditText et_shopname, et_shopphone;
    DatabaseHandler db;

    public static void addAdmin(Context context, boolean signedin) {
        // apply saves the flag without blocking; the next launch reads it back in onCreate.
        context.getSharedPreferences("admin", MODE_PRIVATE).edit().putBoolean("signedin", signedin).apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        db = new DatabaseHandler(this);
        // Called before any shop-info lookup.
        db.checkDatabase();
        if (getSharedPreferences("admin", MODE_PRIVATE).getBoolean("signedin", false) || db.getShopInfo() == null) {
            openSaleScreen();
            return;
        }
        setContentView(R.layout.adminlogin);
        et_shopname = (EditText) findViewById(R.id.et_shopname);
        et_shopphone = (EditText) findViewById(R.id.et_shopphone);
        ((Button) findViewById(R.id.bt_login)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String name = et_shopname.getText().toString();
        String phone = et_shopphone.getText().toString();
        // Entry 1 of the shop info is not compared; the voucher prints it as its second header
        // line.
        ArrayList<String> shop = db.getShopInfo();
        if (name.length() == 0 || phone.length() == 0) {
            Toast.makeText(this, "Please enter shop name and phone number", Toast.LENGTH_SHORT).show();
        } else if (name.equals(shop.get(0)) && phone.equals(shop.get(2))) {
            addAdmin(this, true);
            openSaleScreen();
        } else {
            Toast.makeText(this, "Invalid shop name and phone number", Toast.LENGTH_SHORT).show();
            et_shopname.setText("");
            et_shopphone.setText("");
        }
    }

    private void openSaleScreen() {
        startActivity(new Intent(this, MainActivity.class));
        // finish removes the launcher from the back stack, so back from the sale screen does not
        // return here.
        finish();
    }
}
