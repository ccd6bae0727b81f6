/*
 * Builds a settings screen for speed unit, vehicle type, scale, limit on or off, limit value and
 * limit sign style. These are read from one SharedPreferences file on creation and written back
 * when changed. Each tap handler restyles the views through an apply method, then persists the
 * chosen code with apply(). The vehicle type picks the string array that fills the ten scale
 * labels, and the chosen label, parsed as an integer, becomes the limit seek bar's maximum. The
 * limit switch enables or disables the limit controls and decides which sign outline or overlay
 * applyAspect shows.
 */
package app.ui;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.belneto.ruicorreia.sppedometerone.R;

import theme.ThemeColorProvider;

public class SettingsFragment extends Fragment {

    /**
     * Several methods read this after creation, for example to get the stored aspect and scale,
     * while writes go through fresh editors on the same file.
     */
    SharedPreferences prefs;
    Handler handler;
    TextView metricText;
    TextView imperialText;
    TextView nauticText;
    ImageView carIcon;
    ImageView bikeIcon;
    ImageView boatIcon;
    /**
     * Loaded in onCreateView before any apply method runs, because the styling helpers and
     * applyAspect paint with it.
     */
    int accentColor;
    /**
     * Holds the labels for the current vehicle type; the selected one must parse as an integer
     * because it becomes the seek bar maximum.
     */
    String[] scaleLabels;
    TextView scale1Text;
    TextView scale2Text;
    TextView scale3Text;
    TextView scale4Text;
    TextView scale5Text;
    TextView scale6Text;
    TextView scale7Text;
    TextView scale8Text;
    TextView scale9Text;
    TextView scale10Text;
    TextView onText;
    TextView offText;
    Resources resources;
    /**
     * The delayed post at the end of onCreateView scrolls this to the stored positionScale offset.
     */
    HorizontalScrollView scaleScroll;
    SeekBar limitSeekBar;
    TextView limitText;
    TextView limitEuText;
    TextView limitUsText;
    TextView limitUsCleanText;

    View limitEuBack;
    View limitUsBack;
    View limitUsCleanBack;

    View aspectView;

    ConstraintLayout limitEuLayout;
    ConstraintLayout limitUsLayout;
    ConstraintLayout limitUsCleanLayout;
    /**
     * Read only at creation, where an unpaid state adds extra bottom padding to the seek bar.
     */
    boolean isPaid = false;

    /**
     * Each selectScaleN handler passes index N minus 1 and its own label view, so a tap on
     * scale5Text stores scale 4.
     */
    private void selectScale5(View view) {
        selectScale(4, scale5Text);
    }

    private void selectScale6(View view) {
        selectScale(5, scale6Text);
    }

    private void selectScale7(View view) {
        selectScale(6, scale7Text);
    }

    private void selectScale8(View view) {
        selectScale(7, scale8Text);
    }

    private void selectScale9(View view) {
        selectScale(8, scale9Text);
    }

    private void selectScale10(View view) {
        selectScale(9, scale10Text);
    }

    /**
     * Taps on the on and off labels both persist isLimitOn and restyle the limit controls.
     */
    private void enableLimit(View view) {
        applyLimitEnabled(true);
    }

    private void disableLimit(View view) {
        applyLimitEnabled(false);
    }

    /**
     * The aspect codes are 0 for the limitEu sign, 1 for limitUs and 2 for limitUsClean, matching
     * the cases in applyAspect. These taps arrive only while the limit layouts are enabled.
     */
    private void selectAspectEu(View view) {
        applyAspectLimit(0);
    }

    private void selectAspectUs(View view) {
        applyAspectLimit(1);
    }

    /**
     * The unit codes are 0 metric, 1 imperial and 2 nautic, as handled by applyVelocityUnit.
     */
    private void selectNauticUnit(View view) {
        selectVelocityUnit(2);
    }

    private void selectAspectUsClean(View view) {
        applyAspectLimit(2);
    }

    /**
     * Vehicle codes 0, 1 and 2 select the car, bike and boat scale arrays in applyVehicleType.
     */
    private void selectCar(View view) {
        selectVehicleType(0);
    }

    private void selectBike(View view) {
        selectVehicleType(1);
    }

    private void selectBoat(View view) {
        selectVehicleType(2);
    }

    private void selectScale1(View view) {
        selectScale(0, scale1Text);
    }

    private void selectScale2(View view) {
        selectScale(1, scale2Text);
    }

    private void selectScale3(View view) {
        selectScale(2, scale3Text);
    }

    private void selectScale4(View view) {
        selectScale(3, scale4Text);
    }

    /**
     * Restyles first, then stores the code under aspectLimit, which applyLimitState reads back
     * when the limit is switched on.
     */
    private void applyAspectLimit(int aspectLimit) {
        applyAspect(aspectLimit);
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("com.example.sppedometerone", Context.MODE_PRIVATE).edit();
        editor.putInt("aspectLimit", aspectLimit);
        editor.apply();
    }

    /**
     * Stores isLimitOn after restyling. Switching on reloads the stored aspect, so the last chosen
     * sign style comes back.
     */
    private void applyLimitEnabled(boolean isLimitOn) {
        applyLimitState(isLimitOn);
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("com.example.sppedometerone", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isLimitOn", isLimitOn);
        editor.apply();
    }

    /**
     * Every seek bar progress change calls this, so the limit is stored continuously while
     * dragging, not only on release.
     */
    private void saveLimit(int limitOfVelocity) {
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("com.example.sppedometerone", Context.MODE_PRIVATE).edit();
        editor.putInt("limitOfVelocity", limitOfVelocity);
        editor.apply();
    }

    /**
     * Highlights the tapped label, stores its left edge for scroll restore, stores the index, then
     * sets the seek bar maximum from that label. For example, if scaleLabels[3] were "120", a tap
     * on scale4Text would store scale 3 and allow limits from 0 to 120. A label that is not an
     * integer makes parseInt throw NumberFormatException.
     */
    private void selectScale(int scaleValue, TextView textView) {
        resetScaleSelection(textView);
        // getLeft is the pixel offset within the label's parent, and the delayed scroll in
        // onCreateView uses this value directly as the x scroll.
        saveScalePosition(textView.getLeft());
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("com.example.sppedometerone", Context.MODE_PRIVATE).edit();
        editor.putInt("scale", scaleValue);
        editor.apply();
        limitSeekBar.setMax(Integer.parseInt(scaleLabels[scaleValue]));
    }

    private void saveScalePosition(int leftPosition) {
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("com.example.sppedometerone", Context.MODE_PRIVATE).edit();
        editor.putInt("positionScale", leftPosition);
        editor.apply();
    }

    /**
     * After the new type is stored, the stored scale (default 5) is applied again, because the
     * labels just changed and the seek bar maximum must come from the new array. prefs already
     * sees the latest scale, because apply() updates memory at once.
     */
    private void selectVehicleType(int vehicleType) {
        applyVehicleType(vehicleType);
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("com.example.sppedometerone", Context.MODE_PRIVATE).edit();
        editor.putInt("vehicleType", vehicleType);
        editor.apply();
        applyScale(prefs.getInt("scale", 5));
    }

    private void selectVelocityUnit(int unitValue) {
        applyVelocityUnit(unitValue);
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("com.example.sppedometerone", Context.MODE_PRIVATE).edit();
        editor.putInt("velocityUnit", unitValue);
        editor.apply();
    }

    // 0..2 highlight one limit sign style; 3 (limit off) shows the aspect overlay instead
    private void applyAspect(int aspectValue) {
        // Each call makes a new outline, and only the selected sign's back view receives it while
        // the others are hidden.
        GradientDrawable outline = new GradientDrawable();

        // Outlines the selected sign with the accent color
        outline.setStroke(5, accentColor);

        switch (aspectValue) {
            case 0:
                limitEuBack.setBackground(outline);
                limitEuBack.setVisibility(View.VISIBLE);
                limitUsBack.setVisibility(View.GONE);
                limitUsCleanBack.setVisibility(View.GONE);
                aspectView.setVisibility(View.GONE);
                break;
            case 1:
                limitEuBack.setVisibility(View.GONE);
                limitUsBack.setVisibility(View.VISIBLE);
                limitUsBack.setBackground(outline);
                limitUsCleanBack.setVisibility(View.GONE);
                aspectView.setVisibility(View.GONE);
                break;
            case 2:
                limitEuBack.setVisibility(View.GONE);
                limitUsBack.setVisibility(View.GONE);
                limitUsCleanBack.setVisibility(View.VISIBLE);
                limitUsCleanBack.setBackground(outline);
                aspectView.setVisibility(View.GONE);
                break;
            case 3:
                limitEuBack.setVisibility(View.GONE);
                limitUsBack.setVisibility(View.GONE);
                limitUsCleanBack.setVisibility(View.GONE);
                aspectView.setVisibility(View.VISIBLE);
                break;
            // Any other code shows the limitEu back without the new outline and leaves aspectView
            // as it was.
            default:
                limitEuBack.setVisibility(View.VISIBLE);
                limitUsBack.setVisibility(View.GONE);
                limitUsCleanBack.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * When on, the on label takes the accent style, the controls are enabled and the stored aspect
     * (default 0) is shown. When off, the off label is styled, the controls are disabled and code
     * 3 is used. The aspect is applied last so it matches the switch state.
     */
    private void applyLimitState(boolean isLimitOn) {
        int aspectValue;
        if (isLimitOn) {
            onText.setSelected(true);
            styleSelectedText(onText);
            onText.setTypeface(null, Typeface.BOLD);
            offText.setSelected(false);
            offText.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
            offText.setTypeface(null, Typeface.NORMAL);
            limitSeekBar.setEnabled(true);
            limitText.setEnabled(true);
            limitEuLayout.setEnabled(true);
            limitUsLayout.setEnabled(true);
            limitUsCleanLayout.setEnabled(true);
            limitText.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
            aspectValue = prefs.getInt("aspectLimit", 0);
        } else {
            offText.setSelected(true);
            offText.setTypeface(null, Typeface.BOLD);
            styleSelectedText(offText);
            onText.setSelected(false);
            onText.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
            onText.setTypeface(null, Typeface.NORMAL);
            limitSeekBar.setEnabled(false);
            limitText.setEnabled(false);
            limitEuLayout.setEnabled(false);
            limitUsLayout.setEnabled(false);
            limitUsCleanLayout.setEnabled(false);
            limitText.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.dimgrey));
            // 3 is never stored under aspectLimit; it only comes from this branch.
            aspectValue = 3;
        }
        applyAspect(aspectValue);
    }

    /**
     * Clears selection, bold and accent background from all ten labels, then styles the chosen
     * one. Styling must come last, because the chosen label is among the ten and the reset would
     * paint it black.
     */
    private void resetScaleSelection(TextView scaleSelected) {
        scale1Text.setSelected(false);
        scale2Text.setSelected(false);
        scale3Text.setSelected(false);
        scale4Text.setSelected(false);
        scale5Text.setSelected(false);
        scale6Text.setSelected(false);
        scale7Text.setSelected(false);
        scale8Text.setSelected(false);
        scale9Text.setSelected(false);
        scale10Text.setSelected(false);
        scale1Text.setTypeface(null, Typeface.NORMAL);
        scale2Text.setTypeface(null, Typeface.NORMAL);
        scale3Text.setTypeface(null, Typeface.NORMAL);
        scale4Text.setTypeface(null, Typeface.NORMAL);
        scale5Text.setTypeface(null, Typeface.NORMAL);
        scale6Text.setTypeface(null, Typeface.NORMAL);
        scale7Text.setTypeface(null, Typeface.NORMAL);
        scale8Text.setTypeface(null, Typeface.NORMAL);
        scale9Text.setTypeface(null, Typeface.NORMAL);
        scale10Text.setTypeface(null, Typeface.NORMAL);
        scale1Text.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
        scale2Text.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
        scale3Text.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
        scale4Text.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
        scale5Text.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
        scale6Text.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
        scale7Text.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
        scale8Text.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
        scale9Text.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
        scale10Text.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
        styleSelectedText(scaleSelected);
        scaleSelected.setSelected(true);
        scaleSelected.setTypeface(null, Typeface.BOLD);
    }

    /**
     * Indices outside 0 to 9 change no highlight, and setting the seek bar maximum then throws once
     * the index is outside scaleLabels.
     */
    private void applyScale(int scaleValue) {
        switch (scaleValue) {
            case 0:
                resetScaleSelection(scale1Text);
                break;
            case 1:
                resetScaleSelection(scale2Text);
                break;
            case 2:
                resetScaleSelection(scale3Text);
                break;
            case 3:
                resetScaleSelection(scale4Text);
                break;
            case 4:
                resetScaleSelection(scale5Text);
                break;
            case 5:
                resetScaleSelection(scale6Text);
                break;
            case 6:
                resetScaleSelection(scale7Text);
                break;
            case 7:
                resetScaleSelection(scale8Text);
                break;
            case 8:
                resetScaleSelection(scale9Text);
                break;
            case 9:
                resetScaleSelection(scale10Text);
                break;
        }
        // This uses the current scaleLabels, so applyVehicleType must have filled them first, as
        // onCreateView and selectVehicleType both ensure.
        limitSeekBar.setMax(Integer.parseInt(scaleLabels[scaleValue]));
    }

    /**
     * Any value other than 0, 1 or 2 keeps the earlier scaleLabels. This throws a
     * NullPointerException in setScaleLabels if no labels were loaded before.
     */
    private void applyVehicleType(int vehicleType) {
        if (vehicleType == 0) {
            carIcon.setSelected(true);
            bikeIcon.setSelected(false);
            boatIcon.setSelected(false);
            styleSelectedIcon(carIcon);
            bikeIcon.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
            boatIcon.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
            scaleLabels = resources.getStringArray(R.array.car_scale);
        } else if (vehicleType == 1) {
            bikeIcon.setSelected(true);
            carIcon.setSelected(false);
            boatIcon.setSelected(false);
            styleSelectedIcon(bikeIcon);
            carIcon.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
            boatIcon.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
            scaleLabels = resources.getStringArray(R.array.bike_scale);
        } else if (vehicleType == 2) {
            boatIcon.setSelected(true);
            bikeIcon.setSelected(false);
            carIcon.setSelected(false);
            styleSelectedIcon(boatIcon);
            bikeIcon.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
            carIcon.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
            scaleLabels = resources.getStringArray(R.array.boat_scale);
        }
        // Rewrites all ten scale labels from the array, so the array needs at least ten entries.
        setScaleLabels(scaleLabels);
    }

    /**
     * 0 selects metric, 1 imperial and 2 nautic. Each branch bolds and accent-styles one label and
     * blacks out one other, leaving the third label to the shared line at the end.
     */
    private void applyVelocityUnit(int unit) {
        TextView colorTextView;

        if (unit == 0) {
            metricText.setSelected(true);
            metricText.setTypeface(null, Typeface.BOLD);
            imperialText.setSelected(false);
            imperialText.setTypeface(null, Typeface.NORMAL);
            nauticText.setSelected(false);
            nauticText.setTypeface(null, Typeface.NORMAL);
            styleSelectedText(metricText);
            imperialText.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
            // This third view gets its black background after the branches.
            colorTextView = nauticText;
        } else if (unit == 1) {
            imperialText.setSelected(true);
            imperialText.setTypeface(null, Typeface.BOLD);
            metricText.setSelected(false);
            metricText.setTypeface(null, Typeface.NORMAL);
            nauticText.setSelected(false);
            nauticText.setTypeface(null, Typeface.NORMAL);
            styleSelectedText(imperialText);
            metricText.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
            colorTextView = nauticText;
        } else if (unit != 2) {
            return;
        } else {
            nauticText.setSelected(true);
            nauticText.setTypeface(null, Typeface.BOLD);
            imperialText.setSelected(false);
            imperialText.setTypeface(null, Typeface.NORMAL);
            metricText.setSelected(false);
            metricText.setTypeface(null, Typeface.NORMAL);
            styleSelectedText(nauticText);
            imperialText.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
            colorTextView = metricText;
        }
        colorTextView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
    }

    /**
     * Swaps in the rounded-corner drawable and fills it with the accent color. The cast needs that
     * resource to inflate as a GradientDrawable, or a ClassCastException is thrown.
     */
    private void styleSelectedText(TextView textView) {
        textView.setBackgroundResource(R.drawable.tags_rounded_corners);
        GradientDrawable bgShape = (GradientDrawable) textView.getBackground();
        bgShape.setColor(accentColor);
    }

    /**
     * Gives the vehicle icons the same styling that styleSelectedText gives text labels.
     */
    private void styleSelectedIcon(ImageView imageView) {
        imageView.setBackgroundResource(R.drawable.tags_rounded_corners);
        GradientDrawable bgShape = (GradientDrawable) imageView.getBackground();
        bgShape.setColor(accentColor);
    }

    /**
     * Entries past the tenth are ignored.
     */
    private void setScaleLabels(String[] labels) {
        scale1Text.setText(labels[0]);
        scale2Text.setText(labels[1]);
        scale3Text.setText(labels[2]);
        scale4Text.setText(labels[3]);
        scale5Text.setText(labels[4]);
        scale6Text.setText(labels[5]);
        scale7Text.setText(labels[6]);
        scale8Text.setText(labels[7]);
        scale9Text.setText(labels[8]);
        scale10Text.setText(labels[9]);
    }

    private void selectMetric(View view) {
        selectVelocityUnit(0);
    }

    private void selectImperial(View view) {
        selectVelocityUnit(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.settings_fragment, container, false);

        metricText = root.findViewById(R.id.tv_metric);
        imperialText = root.findViewById(R.id.tv_imperial);
        nauticText = root.findViewById(R.id.tv_nautic);
        carIcon = root.findViewById(R.id.iv_car);
        bikeIcon = root.findViewById(R.id.iv_bike);
        boatIcon = root.findViewById(R.id.iv_boat);
        scale1Text = root.findViewById(R.id.tv_scale_1);
        scale2Text = root.findViewById(R.id.tv_scale_2);
        scale3Text = root.findViewById(R.id.tv_scale_3);
        scale4Text = root.findViewById(R.id.tv_scale_4);
        scale5Text = root.findViewById(R.id.tv_scale_5);
        scale6Text = root.findViewById(R.id.tv_scale_6);
        scale7Text = root.findViewById(R.id.tv_scale_7);
        scale8Text = root.findViewById(R.id.tv_scale_8);
        scale9Text = root.findViewById(R.id.tv_scale_9);
        scale10Text = root.findViewById(R.id.tv_scale_10);
        onText = root.findViewById(R.id.tv_on);
        offText = root.findViewById(R.id.tv_off);
        scaleScroll = root.findViewById(R.id.hsv_scale);
        limitSeekBar = root.findViewById(R.id.sk_limit);
        limitText = root.findViewById(R.id.tv_limit);
        limitEuText = root.findViewById(R.id.tv_limit_eu);
        limitUsText = root.findViewById(R.id.tv_limit_us);
        limitUsCleanText = root.findViewById(R.id.tv_limit_us_clean);
        limitEuBack = root.findViewById(R.id.v_limit_ue_back);
        limitUsBack = root.findViewById(R.id.v_limit_us_back);
        limitUsCleanBack = root.findViewById(R.id.v_limit_us_clean_back);

        limitEuLayout = root.findViewById(R.id.cl_limit_eu);
        limitUsLayout = root.findViewById(R.id.cl_limit_us);
        limitUsCleanLayout = root.findViewById(R.id.cl_limit_us_clean);
        aspectView = root.findViewById(R.id.v_aspecto);
        // Kept for applyVehicleType, which loads the scale string arrays from it.
        resources = getResources();
        prefs = getActivity().getSharedPreferences("com.example.sppedometerone", Context.MODE_PRIVATE);
        isPaid = prefs.getBoolean("isPaga", false);
        if (!isPaid) {
            // When isPaga is false, 50 dp of bottom padding is added. At density 2, 8 dp becomes
            // 16 px and 50 dp becomes 100 px.
            limitSeekBar.setPadding(dpToPx(8), dpToPx(8), dpToPx(8), dpToPx(50));
        }
        // The accent color must be loaded before the apply calls below, since they paint
        // selections with it.
        ThemeColorProvider themeColorProvider = new ThemeColorProvider(getActivity());
        themeColorProvider.load();
        accentColor = themeColorProvider.accentColor();
        // Restores stored choices in dependency order: unit first, then vehicle type, which fills
        // scaleLabels, then scale, which reads them to set the seek bar maximum.
        applyVelocityUnit(prefs.getInt("velocityUnit", 0));
        applyVehicleType(prefs.getInt("vehicleType", 0));
        applyScale(prefs.getInt("scale", 5));
        // With nothing stored yet, scale 5 and the limit off, as MainActivity reads them.
        applyLimitState(prefs.getBoolean("isLimitOn", false));
        // Progress is set after applyScale has set the maximum, because SeekBar clamps progress to
        // the current maximum, and before that it would be clamped to the default of 100.
        int limitValue = prefs.getInt("limitOfVelocity", 0);
        limitSeekBar.setProgress(limitValue);
        // "" + value turns the int into its decimal text, and all four limit views show the same
        // number.
        limitText.setText("" + limitValue);
        limitEuText.setText("" + limitValue);
        limitUsText.setText("" + limitValue);
        limitUsCleanText.setText("" + limitValue);
        // MULTIPLY tints the track with the accent color, while SRC_IN replaces the thumb's color
        // with it wherever the thumb is drawn.
        limitSeekBar.getProgressDrawable().setColorFilter(new PorterDuffColorFilter(accentColor, PorterDuff.Mode.MULTIPLY));
        limitSeekBar.getThumb().setColorFilter(accentColor, PorterDuff.Mode.SRC_IN);

        metricText.setOnClickListener((view) -> selectMetric(view));
        imperialText.setOnClickListener((view) -> selectImperial(view));
        nauticText.setOnClickListener((view) -> selectNauticUnit(view));
        carIcon.setOnClickListener((view) -> selectCar(view));
        bikeIcon.setOnClickListener((view) -> selectBike(view));
        boatIcon.setOnClickListener((view) -> selectBoat(view));
        scale1Text.setOnClickListener((view) -> selectScale1(view));
        scale2Text.setOnClickListener((view) -> selectScale2(view));
        scale3Text.setOnClickListener((view) -> selectScale3(view));
        scale4Text.setOnClickListener((view) -> selectScale4(view));
        scale5Text.setOnClickListener((view) -> selectScale5(view));
        scale6Text.setOnClickListener((view) -> selectScale6(view));
        scale7Text.setOnClickListener((view) -> selectScale7(view));
        scale8Text.setOnClickListener((view) -> selectScale8(view));
        scale9Text.setOnClickListener((view) -> selectScale9(view));
        scale10Text.setOnClickListener((view) -> selectScale10(view));
        onText.setOnClickListener((view) -> enableLimit(view));
        offText.setOnClickListener((view) -> disableLimit(view));
        limitEuLayout.setOnClickListener((view) -> selectAspectEu(view));
        limitUsLayout.setOnClickListener((view) -> selectAspectUs(view));
        limitUsCleanLayout.setOnClickListener((view) -> selectAspectUsClean(view));

        // Every progress change is saved, including changes made by code. So the setProgress
        // above is set before this listener exists and does not trigger a save.
        limitSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The plain limit text and the three sign texts all mirror the new progress before
                // it is stored.
                limitText.setText("" + progress);
                limitEuText.setText("" + progress);
                limitUsText.setText("" + progress);
                limitUsCleanText.setText("" + progress);
                saveLimit(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Created on the UI thread, so the posted runnable runs on the main looper, where touching
        // views is allowed.
        handler = new Handler();
        // Restores the scroll position 50 ms after creation, using the left edge stored by
        // selectScale as the x offset. With nothing stored, the row scrolls to 0.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int position = prefs.getInt("positionScale", 0);
                scaleScroll.scrollTo(position, 0);
            }
        }, 50);
        return root;
    }

    /**
     * Converts dp to pixels by the display density and truncates toward zero, so 50 dp at density
     * 2.75 is 137.5 and becomes 137.
     */
    public int dpToPx(int dp) {
        return (int) (dp * getActivity().getResources().getDisplayMetrics().density);
    }
}
