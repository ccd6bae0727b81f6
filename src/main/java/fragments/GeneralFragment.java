package fragments;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belneto.ruicorreia.sppedometerone.R;
import com.belneto.ruicorreia.sppedometerone.SettingsActivity;

import theme.ThemeColorProvider;

/**
 * Palette tab: picks the colour theme and the base, dark or light. Each tap is stored at once and
 * the settings screen repaints its background; the main screen reads the choice when it resumes.
 */
public class GeneralFragment extends Fragment {

    SharedPreferences prefs;
    int accentColor;
    // In the order of the theme arrays in theme_colors.xml.
    TextView[] themeTexts;
    // Dark first, then light.
    TextView[] baseTexts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.general_fragment, container, false);

        themeTexts = new TextView[] {
                root.findViewById(R.id.tv_theme_blue),
                root.findViewById(R.id.tv_theme_green),
                root.findViewById(R.id.tv_theme_orange),
                root.findViewById(R.id.tv_theme_red)
        };
        baseTexts = new TextView[] {
                root.findViewById(R.id.tv_base_dark),
                root.findViewById(R.id.tv_base_light)
        };
        // Same file and keys that ThemeColorProvider.load reads. Under any other name, taps would
        // be stored where no screen looks.
        prefs = getActivity().getSharedPreferences("com.example.sppedometerone", Context.MODE_PRIVATE);

        for (int i = 0; i < themeTexts.length; i++) {
            // A final copy of i for the lambda, so each theme text keeps its own index.
            final int themeIndex = i;
            themeTexts[i].setOnClickListener((view) -> selectTheme(themeIndex));
        }
        // Index 0 is dark. This matches the order of baseTexts and the dark default of
        // typeSelected.
        baseTexts[0].setOnClickListener((view) -> selectBase(true));
        baseTexts[1].setOnClickListener((view) -> selectBase(false));

        // Marks the stored choices before the view is first shown.
        applySelection();
        return root;
    }

    private void selectTheme(int themeIndex) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("colorSelected", themeIndex);
        // apply writes to disk later but updates the in-memory values at once. So applySelection,
        // which reads prefs again, already sees the new choice.
        editor.apply();
        applySelection();
        // Repaint only after storing. The settings screen reads the stored choice, not this
        // fragment's state.
        repaintSettings();
    }

    private void selectBase(boolean isDark) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("typeSelected", isDark);
        editor.apply();
        applySelection();
        repaintSettings();
    }

    /**
     * Marks the stored choices with the accent colour of the stored theme. A stored theme index
     * outside the list marks the first theme, as ThemeColorProvider falls back to it.
     */
    private void applySelection() {
        // A fresh provider reloads the preferences, so the accent follows a theme that was just
        // tapped.
        ThemeColorProvider themeColorProvider = new ThemeColorProvider(getActivity());
        themeColorProvider.load();
        accentColor = themeColorProvider.accentColor();

        int themeIndex = prefs.getInt("colorSelected", 0);
        if (themeIndex < 0 || themeIndex >= themeTexts.length) {
            themeIndex = 0;
        }
        markSelected(themeTexts, themeIndex);
        // true, the dark default, maps to index 0 and false to 1, the order of baseTexts.
        markSelected(baseTexts, prefs.getBoolean("typeSelected", true) ? 0 : 1);
    }

    // Shows the new background on the settings screen at once.
    private void repaintSettings() {
        ((SettingsActivity) getActivity()).applyBackgroundColor();
    }

    private void markSelected(TextView[] textViews, int selectedIndex) {
        for (int i = 0; i < textViews.length; i++) {
            if (i == selectedIndex) {
                textViews[i].setSelected(true);
                textViews[i].setTypeface(null, Typeface.BOLD);
                styleSelectedText(textViews[i]);
            } else {
                textViews[i].setSelected(false);
                textViews[i].setTypeface(null, Typeface.NORMAL);
                // Unselected items lose the rounded shape and get a plain black background.
                textViews[i].setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
            }
        }
    }

    /**
     * Same as SettingsFragment: the cast only holds while tags_rounded_corners inflates to a
     * GradientDrawable.
     */
    private void styleSelectedText(TextView textView) {
        // Set again on every selection, because an unselected item's rounded background was
        // replaced by a plain colour.
        textView.setBackgroundResource(R.drawable.tags_rounded_corners);
        GradientDrawable bgShape = (GradientDrawable) textView.getBackground();
        bgShape.setColor(accentColor);
    }
}
