/*
 * Shows a contacts screen with three buttons. One opens a dialog with the disclaimer string, one
 * opens an email chooser addressed to support, and the one bound to bt_bye_app opens
 * BuyClassActivity. That last button is hidden when the shared preference isPaga is stored as
 * true.
 */
package app.ui;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.belneto.ruicorreia.sppedometerone.BuyClassActivity;
import com.belneto.ruicorreia.sppedometerone.R;

public class ContactsFragment extends Fragment {

    Button closeAppButton;
    Button disclaimerButton;
    Button supportButton;
    SharedPreferences prefs;
    boolean flag = false;

    private void openBuyScreen(View view) {
        Intent intent = new Intent(getActivity(), BuyClassActivity.class);
        startActivity(intent, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.contacts_fragment, container, false);

        supportButton = root.findViewById(R.id.bt_suporte);
        disclaimerButton = root.findViewById(R.id.bt_aviso);
        closeAppButton = root.findViewById(R.id.bt_bye_app);
        // HudFragment and SettingsFragment open the same preferences file name, so flags such as
        // isPaga are shared across these screens.
        prefs = getActivity().getSharedPreferences("com.example.sppedometerone", Context.MODE_PRIVATE);
        // A missing key reads as false, so the button stays visible until isPaga has been stored
        // as true.
        if (prefs.getBoolean("isPaga", false)) {
            closeAppButton.setVisibility(View.GONE);
        }
        disclaimerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text and the button label come from string resources, and the positive
                // button only dismisses, so closing has no other effect.
                new AlertDialog.Builder(getActivity())
                        .setMessage(getActivity().getResources().getString(R.string.DISCLAIMER_TEXT))
                        .setPositiveButton(getActivity().getResources().getString(R.string.CLOSE), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create().show();
            }
        });
        supportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                // This MIME type limits the chooser to apps whose intent filters accept email
                // messages.
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, "Speedometer One");

                try {
                    // If starting the chooser throws ActivityNotFoundException, a short toast is
                    // shown instead of letting the exception escape the click handler.
                    startActivity(Intent.createChooser(intent, "Send mail..."));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The clicked view is passed on, but openBuyScreen ignores it and starts BuyClassActivity
        // with no extras and null options.
        closeAppButton.setOnClickListener(view -> openBuyScreen(view));
        return root;
    }
}
