/*
 * Shows a preference screen under an inserted toolbar and keeps its values in a private
 * preferences file rather than the screen's default storage. After the platform creates the
 * activity, onPostCreate places the toolbar, then setupSimplePreferencesScreen loads cached
 * values, inflates the preference XML, looks up the preferences, shows the stored fullscreen state
 * and attaches the click and change listeners, in that order. Color preferences open a picker
 * dialog that writes a "#RRGGBB" string and updates the cached color fields, so the next dialog
 * starts from the saved color. Other entries open a store page, an email composer, a rating page
 * or an info dialog.
 */
package talravex.jan.maturita.activities;

import afzkl.development.colorpickerview.view.ColorPanelView;
import afzkl.development.colorpickerview.view.ColorPickerView;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.rey.material.widget.Button;

import talravex.jan.maturita.R;
import talravex.jan.maturita.utils.Const;

/**
 * PreferenceActivity lays out its own list, so the toolbar is added by hand in onPostCreate, once
 * that layout exists.
 */
public class SettingsActivity extends PreferenceActivity {

    /**
     * Cached "#RRGGBB" strings read in getPrefs and replaced when a color dialog is confirmed;
     * they seed each color dialog.
     */
    private String bgColor, textColor;
    private PreferenceScreen prefColorBg, prefColorTxt, prefOtherApps, prefContact, prefAbout, prefRate;
    private CheckBoxPreference checkboxFullscreen;

    /**
     * Handle to the private file named by Const.PREFS; set in getPrefs before any listener can
     * write to it.
     */
    private SharedPreferences settings;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        AppBarLayout bar;

        // From API 16 the list sits three parents below a LinearLayout, so the bar is added there
        // at index 0, above the list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {


            LinearLayout root = (LinearLayout) findViewById(android.R.id.list).getParent().getParent().getParent();
            bar = (AppBarLayout) LayoutInflater.from(this).inflate(R.layout.toolbar_settings, root, false);
            root.addView(bar, 0);
        } else {

            try {
                // if version below jellybean - different xml layout!!!
                ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
                // Below API 16 the list is taken as the first child of the content frame, then the
                // frame is rebuilt with the list first and the bar added last, so the bar draws
                // over the list's top.
                ListView content = (ListView) root.getChildAt(0);

                root.removeAllViews();

                bar = (AppBarLayout) LayoutInflater.from(this).inflate(R.layout.toolbar_settings, root, false);

                int height;
                TypedValue tv = new TypedValue();
                // Bar height comes from the theme's actionBarSize; if that attribute doesn't
                // resolve, the bar's current height is used instead.
                if (getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
                    height = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
                } else {
                    height = bar.getHeight();
                }

                content.setOverScrollMode(View.OVER_SCROLL_NEVER);
                // Top padding equal to the bar height keeps the first preference from starting
                // under the overlaid bar.
                content.setPadding(0, height, 0, 0);

                root.addView(content);
                root.addView(bar);
            } catch (Exception ex) {

                // If the older layout isn't as expected (a cast or lookup throws), the API 16
                // arrangement is used instead.
                LinearLayout root = (LinearLayout) findViewById(android.R.id.list).getParent().getParent().getParent();
                bar = (AppBarLayout) LayoutInflater.from(this).inflate(R.layout.toolbar_settings, root, false);
                root.setOverScrollMode(View.OVER_SCROLL_NEVER);
                root.addView(bar, 0);
            }
        }

        // The toolbar layout must keep the Toolbar as the bar's first child; the navigation icon
        // closes the screen.
        Toolbar tb = (Toolbar) bar.getChildAt(0);
        tb.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setupSimplePreferencesScreen();
    }

    @SuppressWarnings("deprecation")
    private void setupSimplePreferencesScreen() {
        getPrefs();

        addPreferencesFromResource(R.xml.preference);

        fillViews();
        fillSettings();
        fillListeners();
    }

    private void fillViews() {
        // Each key must match one in R.xml.preference; a missing key leaves a null field and the
        // listener setup then throws.
        prefColorBg = (PreferenceScreen) findPreference("prefColorBg");
        prefColorTxt = (PreferenceScreen) findPreference("prefColorTxt");
        prefOtherApps = (PreferenceScreen) findPreference("prefOtherApps");
        prefContact = (PreferenceScreen) findPreference("prefContact");
        prefAbout = (PreferenceScreen) findPreference("prefAbout");
        prefRate = (PreferenceScreen) findPreference("prefRate");
        checkboxFullscreen = (CheckBoxPreference) findPreference("checkboxFullscreen");

    }

    private void fillListeners() {
        prefColorBg.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                displayColorDialog(ColorType.Background, bgColor, Const.FARBA_POZADIA);

                // Returning false leaves the click unconsumed, so the preference's default click
                // handling still runs after the dialog opens.
                return false;
            }
        });

        prefColorTxt.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                displayColorDialog(ColorType.Text, textColor, Const.FARBA_PISMA);

                return false;
            }
        });

        checkboxFullscreen.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // The new value is parsed from its text form, so only "true" (any case) gives
                // true.
                boolean bool = Boolean.valueOf(newValue.toString());
                checkboxFullscreen.setChecked(bool);

                settings.edit().putBoolean(Const.FULLSCREEN, bool).apply();

                // Returning false stops the preference from storing the value in its default
                // storage; the checkbox is set and the value written to the private file by hand
                // instead.
                return false;
            }
        });

        prefOtherApps.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                startActivity(intent);

                return false;
            }
        });

        prefContact.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                String email[] = {"contact@mail.example"};

                Intent sendIntent;
                sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_EMAIL, email);

                startActivity(sendIntent);

                return false;
            }
        });

        prefRate.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The market: scheme with this app's package name opens its store listing.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                startActivity(intent);

                return false;
            }
        });

        prefAbout.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {

                LayoutInflater inflater = LayoutInflater.from(SettingsActivity.this);
                View v = inflater.inflate(R.layout.dialog_info, null);

                AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
                builder.setView(v);

                // The OK button is found before the dialog is created, but its listener is set
                // after show, and it only cancels the dialog.
                Button btnOK = (Button) v.findViewById(R.id.btnOk);

                builder.setCancelable(true);
                final AlertDialog alertDialog = builder.create();
                alertDialog.show();

                btnOK.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        alertDialog.cancel();
                    }
                });

                return false;
            }
        });

    }

    /**
     * Builds and shows a picker seeded with curColor; OK writes the pick under key and updates the
     * cached field that type names, while Cancel or a tap outside leaves everything unchanged.
     */
    private void displayColorDialog(final ColorType type, String curColor, final String key) {
        LayoutInflater inflater = LayoutInflater.from(SettingsActivity.this);
        View v = inflater.inflate(R.layout.dialog_color_picker, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
        builder.setView(v);

        TextView txtTitle = (TextView) v.findViewById(R.id.txtTitle);
        Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
        Button btnOK = (Button) v.findViewById(R.id.btnOk);
        final ColorPickerView mColorPicker = (ColorPickerView) v.findViewById(R.id.color_picker_view);
        final ColorPanelView oldColor = (ColorPanelView) v.findViewById(R.id.color_panel_old);
        final ColorPanelView mNewColor = (ColorPanelView) v.findViewById(R.id.color_panel_new);

        builder.setCancelable(true);
        final AlertDialog alertDialog = builder.create();
        // The dialog is shown before the views are adjusted and colored.
        alertDialog.show();

        LinearLayout ltOldColor = (LinearLayout) oldColor.getParent();
        // Padding the old-color row by the picker's drawing offset on both sides lines its panels
        // up with the picker's drawn area.
        ltOldColor.setPadding(Math.round(mColorPicker.getDrawingOffset()), 0, Math.round(mColorPicker.getDrawingOffset()), 0);

        txtTitle.setText(getResources().getString(R.string.calc_color));

        // curColor must be a string Color.parseColor accepts; the stored and default values are
        // "#RRGGBB".
        oldColor.setColor(Color.parseColor(curColor));
        mColorPicker.setColor(Color.parseColor(curColor), true);

        mColorPicker.setAlphaSliderVisible(true);

        mColorPicker.setOnColorChangedListener(new ColorPickerView.OnColorChangedListener() {

            @Override
            public void onColorChanged(int newColor) {
                // The new-color panel only follows changes the user makes in the picker.
                mNewColor.setColor(newColor);
            }
        });

        btnOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Masking with 0xFFFFFF drops the alpha channel even though the alpha slider is
                // shown: a pick of 0x80FF0000 is stored as "#FF0000".
                String newColor = String.format("#%06X", (0xFFFFFF & mColorPicker.getColor()));
                settings.edit().putString(key, newColor).apply();

                // Updating the cached field makes the next dialog for this color start from the
                // value just saved.
                if (type == ColorType.Text) {
                    textColor = newColor;
                } else if (type == ColorType.Background) {
                    bgColor = newColor;
                }

                alertDialog.cancel();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                alertDialog.cancel();
            }
        });

    }

    private void fillSettings() {
        // Reads the stored flag (false if absent) because the checkbox isn't backed by this
        // preferences file.
        checkboxFullscreen.setChecked(settings.getBoolean(Const.FULLSCREEN, false));
    }

    private void getPrefs() {
        settings = getSharedPreferences(Const.PREFS, MODE_PRIVATE);

        // Defaults are white background and black text when nothing has been saved yet.
        bgColor = settings.getString(Const.FARBA_POZADIA, "#FFFFFF");
        textColor = settings.getString(Const.FARBA_PISMA, "#000000");

        boolean fullscreenBoolean = settings.getBoolean(Const.FULLSCREEN, false);
        if (fullscreenBoolean) {
            // The fullscreen flag is applied to this screen's window too whenever the stored
            // setting is on.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Tells the OK handler which cached color field to update.
     */
    public enum ColorType {
        Text, Background
    }
}
