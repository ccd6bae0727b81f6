/*
 * Shows one selectable HUD entry tinted with the theme accent color. Building the view stores
 * isHud as false. Tapping the entry stores true and finishes the host activity, so isHud reads
 * true only after a tap on this screen.
 */
package app.ui;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belneto.ruicorreia.sppedometerone.R;

import theme.ThemeColorProvider;

public class HudFragment extends Fragment {

    SharedPreferences.Editor editor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.hud_freagment, container, false);

        TextView hudTextView = root.findViewById(R.id.hud_selectable);
        ThemeColorProvider themeColorProvider = new ThemeColorProvider(getActivity());
        themeColorProvider.load();
        hudTextView.setBackgroundColor(themeColorProvider.accentColor());
        // This resets on every view creation, so a true value left from earlier does not survive
        // reopening this screen without a tap.
        editor = getActivity().getSharedPreferences("com.example.sppedometerone", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isHud", false);
        editor.apply();
        hudTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = getActivity().getSharedPreferences("com.example.sppedometerone", Context.MODE_PRIVATE).edit();
                editor.putBoolean("isHud", true);
                editor.apply();
                // apply() has already updated the in-memory preferences, so the screen that
                // resumes can read isHud as true before the disk write finishes.
                getActivity().finish();
            }
        });
        return root;
    }
}
