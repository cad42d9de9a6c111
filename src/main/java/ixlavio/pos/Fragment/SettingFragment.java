/*
 * Admin login screen that shows the device IMEI and, after a correct login, asks for an activation
 * key. The username must match a fixed value and the password is built from the IMEI by
 * getPassword. A successful login opens a dialog that cannot be cancelled from outside. Entering
 * any non-empty key there calls db.writeKey and returns both frames to the item and sale screens.
 * Cancel returns to the same screens without a login.
 */
package ixlavio.pos.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import ixlavio.pos.Database.DatabaseHandler;
import ixlavio.pos.MainActivity;
import ixlavio.pos.R;

public class SettingFragment extends Fragment implements View.OnClickListener{
    View setting;
    EditText et_username,et_password;
    DatabaseHandler db;
    TextView tv_imei;
    Button cancel,login;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setting = inflater.inflate(R.layout.setting_frag,container,false);
        return setting;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        db = new DatabaseHandler(getContext());
        et_username = (EditText)setting.findViewById(R.id.et_username);
        et_password = (EditText)setting.findViewById(R.id.et_password);
        tv_imei = (TextView)setting.findViewById(R.id.tv_imei);
        // getDeviceId needs the READ_PHONE_STATE permission and can return null on devices without
        // telephony, which would also break getPassword.
        tv_imei.setText("Your IMEI code : "+getPhoneIMEI(getContext()));
        cancel = (Button)setting.findViewById(R.id.cancel);
        login = (Button)setting.findViewById(R.id.login);
        cancel.setOnClickListener(this);
        login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel:
                changeFirstContainer();
                changeSecondContainer();
                break;
            case R.id.login:
                // Empty fields and wrong credentials end the same way: a toast, and both fields
                // are cleared so the user has to retype.
                if(et_username.getText().toString().length() > 0 && et_password.getText().toString().length() > 0){
                    if(et_username.getText().toString().equals("shopadmin") && et_password.getText().toString().equals(getPassword())){
                        showDialogToActivate();
                    }else{
                        Toast.makeText(getContext(), "Invalid Username and passoword", Toast.LENGTH_SHORT).show();
                        et_username.setText("");
                        et_password.setText("");
                    }
                }else{
                    Toast.makeText(getContext(), "Invalid Username and passoword", Toast.LENGTH_SHORT).show();
                    et_username.setText("");
                    et_password.setText("");
                }
                break;
        }
    }
    // The password is built from selected digits of the device IMEI
    private String getPassword(){
        String phoneimei = getPhoneIMEI(getContext());
        Log.e("mypass1",phoneimei);
        // Takes the characters at indices 2, 3, 6, 7 and the last one, then appends a fixed
        // suffix, so the IMEI must be at least 8 characters long. For example, "123456789012345"
        // gives "34785" followed by the suffix.
        String pass = ""+phoneimei.charAt(2)+phoneimei.charAt(3)+phoneimei.charAt(6)+phoneimei.charAt(7)+phoneimei.charAt(phoneimei.length()-1)+"$hmm";
        return pass;
    }
    /**
     * Each of these helpers clears secondmaincontainer itself, so calling both in a row clears it
     * twice before the two frames are replaced.
     */
    private void changeFirstContainer(){
        MainActivity.secondmaincontainer.removeAllViews();
        getFragmentManager().beginTransaction().replace(R.id.first_frame,new ItemAndCategory_Fragment()).setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
    }
    public void  changeSecondContainer(){
        MainActivity.secondmaincontainer.removeAllViews();
        getFragmentManager().beginTransaction().replace(R.id.second_frame,new SaleItemShow_Fragment()).setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
    }
    private void showDialogToActivate(){
        // The layout is inflated with no parent because the dialog becomes its host through
        // setView.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.activatelayout,null);
        final EditText et_key = (EditText)v.findViewById(R.id.et_key);
        Button bt_cancel,bt_login;
        bt_cancel = (Button)v.findViewById(R.id.key_cancel);
        bt_login = (Button)v.findViewById(R.id.key_login);
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setView(v);
        // The dialog cannot be closed by touching outside it or with the back key, so only its two
        // buttons close it.
        dialog.setCancelable(false);
        final AlertDialog alert = dialog.create();
        alert.show();
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty key is refused. In that case a toast is shown and the dialog stays
                // open.
                if(et_key.getText().toString().length() > 0){
                    alert.dismiss();
                    db.writeKey();
                    changeFirstContainer();
                    changeSecondContainer();
                }else{
                    Toast.makeText(getContext(), "Please Enter Key", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    public static String getPhoneIMEI(Context context){
        TelephonyManager telmanager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        return telmanager.getDeviceId();
    }
}
