package theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;

import androidx.core.content.ContextCompat;

import com.belneto.ruicorreia.sppedometerone.R;

/**
 * Colours of the screens for the theme chosen on the palette tab. The choice is a colour theme
 * (index into the theme arrays of theme_colors.xml) and a base, dark or light; every colour comes
 * from the colour resources, so none is ever 0, which callers read as "untinted".
 */
public class ThemeColorProvider {

    private final Context context;

    /**
     * All colours stay 0 and the drawable name null until load runs. The "never 0" rule holds only
     * after load.
     */
    private int accentColor;
    private int accentDarkColor;
    private String midleDrawableName;
    private int backgroundColor;
    private int textColor;
    private int titleColor;
    private int valueColor;
    private int baseColor;
    private int sgColor;
    private int batteryStartColor;
    private int batteryEndColor;

    public ThemeColorProvider(Context context) {
        this.context = context;
    }

    /**
     * Reads the stored choice: "typeSelected" (true, the default, is the dark base) and
     * "colorSelected" (0 blue, the default, 1 green, 2 orange, 3 red). A theme index outside the
     * arrays falls back to the first theme.
     */
    public void load() {
        // Same file and keys that GeneralFragment writes.
        SharedPreferences prefs = context.getSharedPreferences("com.example.sppedometerone", Context.MODE_PRIVATE);
        boolean isDark = prefs.getBoolean("typeSelected", true);
        int themeIndex = prefs.getInt("colorSelected", 0);

        Resources resources = context.getResources();
        // The three arrays are read in parallel by theme index. Only accents is bounds-checked, so
        // all three must have the same length and order.
        TypedArray accents = resources.obtainTypedArray(R.array.theme_accent_colors);
        TypedArray accentsDark = resources.obtainTypedArray(R.array.theme_accent_dark_colors);
        TypedArray midles = resources.obtainTypedArray(R.array.theme_midle_drawables);
        // A negative or too-large stored index, for example 7 with four themes, falls back to
        // theme 0.
        if (themeIndex < 0 || themeIndex >= accents.length()) {
            themeIndex = 0;
        }
        // getResourceId returns the default 0 if an entry is not a resource reference, and
        // ContextCompat.getColor would then throw for id 0.
        accentColor = ContextCompat.getColor(context, accents.getResourceId(themeIndex, 0));
        accentDarkColor = ContextCompat.getColor(context, accentsDark.getResourceId(themeIndex, 0));
        // Keeps only the entry name. Callers look the drawable up by that name.
        midleDrawableName = resources.getResourceEntryName(midles.getResourceId(themeIndex, 0));
        // TypedArrays must be recycled once read. Every value needed is copied out above, so none
        // is read after this.
        accents.recycle();
        accentsDark.recycle();
        midles.recycle();

        // Only the accents and the middle drawable depend on the theme. These colours depend on
        // the base alone.
        if (isDark) {
            backgroundColor = color(R.color.theme_dark_background);
            textColor = color(R.color.theme_dark_text);
            titleColor = color(R.color.theme_dark_title);
            valueColor = color(R.color.theme_dark_value);
            baseColor = color(R.color.theme_dark_base);
            sgColor = color(R.color.theme_dark_sg);
            batteryStartColor = color(R.color.theme_dark_battery_start);
            batteryEndColor = color(R.color.theme_dark_battery_end);
        } else {
            backgroundColor = color(R.color.theme_light_background);
            textColor = color(R.color.theme_light_text);
            titleColor = color(R.color.theme_light_title);
            valueColor = color(R.color.theme_light_value);
            baseColor = color(R.color.theme_light_base);
            sgColor = color(R.color.theme_light_sg);
            batteryStartColor = color(R.color.theme_light_battery_start);
            batteryEndColor = color(R.color.theme_light_battery_end);
        }
    }

    private int color(int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    public int titleColor() {
        return titleColor;
    }

    public int textColor() {
        return textColor;
    }

    public int valueColor() {
        return valueColor;
    }

    /** Tint of the dial's base plate. */
    public int baseColor() {
        return baseColor;
    }

    public int accentColor() {
        return accentColor;
    }

    /** Tint of the full-scale outline of the gauge. */
    public int sgColor() {
        return sgColor;
    }

    /** Start of the gradient of the battery bar's filled part. */
    public int gaugeStartColor() {
        // The filled part's gradient runs from the darker accent to the accent, so it follows the
        // theme, not the base.
        return accentDarkColor;
    }

    /** End of the gradient of the battery bar's filled part. */
    public int gaugeEndColor() {
        return accentColor;
    }

    /** Start of the gradient behind the battery bar. */
    public int batteryStartColor() {
        return batteryStartColor;
    }

    /** End of the gradient behind the battery bar. */
    public int batteryEndColor() {
        return batteryEndColor;
    }

    public int backgroundColor() {
        return backgroundColor;
    }

    /** Tint of the gauge bar images. */
    public int velocityTint() {
        return accentColor;
    }

    /** Name of the drawable for the middle of the dial, e.g. "midle_blue". */
    public String midleDrawableName() {
        return midleDrawableName;
    }
}
