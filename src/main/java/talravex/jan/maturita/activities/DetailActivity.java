/*
 * Shows one topic page, loaded as HTML from assets, in a WebView. Back and next buttons step
 * through the topics of one group. The group prefix and page number come from the intent, either
 * as separate extras or, from search, packed as one "prefix_number" string. The prefix also names
 * a string-array resource whose entries give the titles. Pages are 1-based: page n uses array[n-1]
 * and the asset file prefix/prefix_n.html.
 */
package talravex.jan.maturita.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.rey.material.widget.FloatingActionButton;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import talravex.jan.maturita.R;
import talravex.jan.maturita.utils.Const;

public class DetailActivity extends BaseActivity {

    private WebView webView;
    private int cisloInt, categoryInt;
    private String[] array;
    private String themeName;
    private boolean isFromSearch;
    private String okruhSkratky;
    private FloatingActionButton fabBtnBack, fabBtnNext;
    private ImageView imageAd;
    /**
     * Defaults only; loadPage replaces both from settings.
     */
    private String bgColor = "#FFFFFF";
    private String textColor = "#000000";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        findViews();
        // Order matters: obtainIntent sets categoryInt for loadData, and loadData sets themeName,
        // which setToolbar uses as the title.
        obtainIntent();
        loadData();
        setToolbar(R.menu.menu_current_theme,themeName,true);
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate makes colors changed in SettingsActivity show
        // on return.
        loadPage(okruhSkratky, cisloInt);
    }

    private void obtainIntent(){
        Intent intent = getIntent();
        isFromSearch = intent.getBooleanExtra(Const.INTENT_SEARCH,false);
        if (isFromSearch){
            // Splits at the last underscore, so the prefix may contain underscores: "a_b_4" gives
            // prefix "a_b" and page 4. A string with no underscore makes substring(0, -1) throw.
            okruhSkratky = intent.getStringExtra(Const.INTENT_OKRUH_SKRATKY).substring(0, intent.getStringExtra(Const.INTENT_OKRUH_SKRATKY).lastIndexOf("_"));
            cisloInt = Integer.parseInt(intent.getStringExtra(Const.INTENT_OKRUH_SKRATKY).substring(intent.getStringExtra(Const.INTENT_OKRUH_SKRATKY).lastIndexOf("_") + 1));
            themeName = intent.getStringExtra(Const.INTENT_NAME);
            // Drops everything up to the first dot and trims: "3. Title" becomes "Title". With no
            // dot, indexOf gives -1, so the whole string is kept.
            themeName = themeName.substring(themeName.indexOf(".") + 1);
            themeName = themeName.trim();
        } else {
            okruhSkratky = intent.getStringExtra(Const.INTENT_OKRUH_SKRATKY);
            cisloInt = intent.getIntExtra(Const.INTENT_NUMBER, 0);
        }
        // Resolves the prefix to a string-array resource id, or 0 when no array by that name
        // exists.
        categoryInt = this.getResources().getIdentifier(okruhSkratky, "array", this.getPackageName());
    }

    private void setListeners(){

        fabBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 1 is the lower bound, and loadPage also hides this button there. themeName
                // is updated first because loadPage writes it to the toolbar.
                if (cisloInt != 1){
                    cisloInt--;
                    themeName = array[cisloInt - 1];
                    themeName = themeName.substring(themeName.indexOf(".") + 1);
                    themeName = themeName.trim();
                    loadPage(okruhSkratky, cisloInt);
                }
            }
        });

        fabBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // array.length is the last page: with 10 entries, next stops at page 10.
                if (cisloInt < array.length){
                    cisloInt++;
                    themeName = array[cisloInt - 1];
                    themeName = themeName.substring(themeName.indexOf(".") + 1);
                    themeName = themeName.trim();
                    loadPage(okruhSkratky, cisloInt);
                }
            }
        });

        imageAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://ads.example/"));
                startActivity(intent);
            }
        });

    }


    /**
     *Méthode qui charge le tableau des thèmes de l'okruh et, hors recherche, le titre
     */
    private void loadData() {
        array = getResources().getStringArray(categoryInt);
        if (!isFromSearch){
            themeName = array[cisloInt - 1];
            themeName = themeName.substring(themeName.indexOf(".") + 1);
            themeName = themeName.trim();
        }

    }

    private void findViews() {
        webView = (WebView) findViewById(R.id.webView);
        fabBtnBack = (FloatingActionButton) findViewById(R.id.fabBtnBack);
        fabBtnNext = (FloatingActionButton) findViewById(R.id.fabBtnNext);
        imageAd = (ImageView) findViewById(R.id.imageViewAd);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setMinimumFontSize(14);
        webSettings.setDefaultTextEncodingName("utf-8");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the WebView's state in the same bundle as the activity's.
        webView.saveState(outState);
    }

    /**
     * Méthode qui permet de charger un html d'un okruh et d'un numéro dans le WebView
     *
     * @param okruh  : okruh
     * @param number : numéro du thème
     */
    public void loadPage(String okruh, int number) {
        try {
            // Re-read on every load; the stored strings go into the CSS unchanged.
            bgColor = settings.getString(Const.FARBA_POZADIA,"#FFFFFF");
            textColor = settings.getString(Const.FARBA_PISMA,"#000000");

            StringBuilder buf = new StringBuilder();
            // Prefix "xy" and number 3 open "xy/xy_3.html". A missing file throws IOException,
            // caught below, and the page, title, buttons and cisloInt stay as they were.
            InputStream stream = getAssets().open(okruh + "/" + okruh + "_" + number + ".html");
            BufferedReader in =
                    new BufferedReader(new InputStreamReader(stream, "UTF-8"));
            String str;
            // readLine drops line terminators, so lines are joined with no separator.
            while ((str = in.readLine()) != null) {
                buf.append(str);
            }
            in.close();
            cisloInt = number;

            String style = "</title><style type=\"text/css\">body{color: " + textColor + "; background-color: " + bgColor + "; font-family: times, serif;}</style>";
            // The style is spliced in by replacing every "</title>", so colors apply only to pages
            // that contain a closing title tag.
            String html = buf.toString().replace("</title>", style);
            // The previous page's cache, history, matches and form data are cleared before the new
            // HTML loads. pageUp(true) then asks for a scroll to the top.
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearMatches();
            webView.clearFormData();
            webView.clearView();
            webView.loadDataWithBaseURL(null, html, null, "UTF-8", null);
            webView.pageUp(true);

            if (toolbar != null) {
                toolbar.setTitle(themeName);
            }

            // Button visibility follows the page number: back hides on page 1, next hides at or
            // past array.length.
            fabBtnBack.setVisibility(number == 1 ? View.GONE : View.VISIBLE);
            fabBtnNext.setVisibility(number >= array.length ? View.GONE : View.VISIBLE);
            // Stores the current title under LAST_VISITED plus the group prefix, one entry per
            // group.
            settings.edit().putString(Const.LAST_VISITED + okruh, themeName).apply();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
