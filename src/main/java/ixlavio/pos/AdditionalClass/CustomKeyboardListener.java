package ixlavio.pos.AdditionalClass;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import ixlavio.pos.R;

/**
 * On-screen digit keyboard in a dialog. A digit is appended to the given field, Del removes the
 * last character and Done closes the dialog. Each change is made on the field's own text, so its
 * TextWatchers run as the user types.
 */
public class CustomKeyboardListener {

    /**
     * type 1 is the digit keyboard, the only one there is.
     */
    public static void showKeyboard(Context context, final EditText editText, int type) {
        final ViewGroup keys = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.customkeyboard, null);
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setView(keys);
        final AlertDialog alert = dialog.create();
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View key) {
                Editable text = editText.getText();
                if (key.getId() == R.id.key_done) {
                    alert.dismiss();
                } else if (key.getId() == R.id.key_delete) {
                    if (text.length() > 0) {
                        text.delete(text.length() - 1, text.length());
                    }
                } else {
                    text.append(((Button) key).getText());
                }
            }
        };
        for (int count = 0; count < keys.getChildCount(); count++) {
            keys.getChildAt(count).setOnClickListener(listener);
        }
        alert.show();
    }
}
