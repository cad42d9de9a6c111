/*
 * Inflates a fixed layout and, once the activity is created, asks MainActivity to show its update
 * alert.
 */
package ixlavio.pos.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ixlavio.pos.MainActivity;
import ixlavio.pos.R;

/**
 * About screen, shown full width: it offers the update to the licence version through
 * MainActivity's alert.
 */
public class UpdateAlertFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.updatealert, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs each time this fragment's view is created again, so the alert appears again each
        // time.
        MainActivity.showAlertDialogForUpdate(getContext());
    }
}
