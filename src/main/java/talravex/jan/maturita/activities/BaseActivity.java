/*
 * Base screen for the app's activities. It reads shared preferences in onCreate, applies the
 * fullscreen flag and loads flags that subclasses use, and wires a toolbar with a menu and a back
 * arrow. It also offers a search dialog over all topics. Subclasses must call setContentView
 * before setToolbar, because setToolbar looks up R.id.toolbar. The search list is built once from
 * five string-array resources, with a backup copy that resets it each time the dialog opens. The
 * MENU key is routed to the settings screen.
 */
package talravex.jan.maturita.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;

import talravex.jan.maturita.R;
import talravex.jan.maturita.adapter.DialogAdapter;
import talravex.jan.maturita.utils.Tema;
import talravex.jan.maturita.utils.Const;

public class BaseActivity extends AppCompatActivity {

    /**
     * temyArray is the list the search DialogAdapter is given, and temyZalozneArray is the full
     * copy used to reset it. Both stay null until the first search.
     */
    private ArrayList<Tema> temyArray;
    private ArrayList<Tema> temyZalozneArray;
    private ListView listView;
    private DialogAdapter dialogAdapter;
    protected Toolbar toolbar;
    protected SharedPreferences settings;
    protected SharedPreferences.Editor editor;
    protected boolean podmienky;
    protected boolean precitane;
    protected boolean prvyRazTemy;
    /**
     * Set by setToolbar. While it is still 0, onCreateOptionsMenu inflates nothing.
     */
    protected int menuId;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        // Asks for a 32-bit RGBA surface once the window is attached.
        window.setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses call super.onCreate before setContentView, so the fullscreen flag is set
        // before any layout, and settings is non-null for everything they do afterwards.
        getPrefs();
    }

    private void getPrefs(){
        settings = this.getSharedPreferences(Const.PREFS, MODE_PRIVATE);
        boolean fullscreen = settings.getBoolean(Const.FULLSCREEN, false);
        podmienky = settings.getBoolean(Const.READ_TERMS, false);
        precitane = settings.getBoolean(Const.READED_TERMS, false);
        // Unlike the other flags, this one defaults to true when the key has never been written.
        prvyRazTemy = settings.getBoolean(Const.PRVY_RAZ_TEMA, true);
        if (fullscreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * The menu is inflated into the toolbar here and also kept in menuId, so onCreateOptionsMenu
     * inflates it again for the action bar. The right argument turns the home/up display on or
     * off.
     */
    protected void setToolbar(int menu, String title, boolean right){
        menuId = menu;
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        toolbar.inflateMenu(menu);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(right);
            getSupportActionBar().setDisplayShowHomeEnabled(right);
        }
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                onMenuClick(item);
                return false;
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes this activity and returns to the previous screen.
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (menuId != 0) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(menuId, menu);
        }
        // Returns true even when no menu was inflated.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toolbar clicks and options-menu selections both go through onMenuClick. Only
        // action_settings acts, yet true is returned for every item.
        onMenuClick(item);
        return true;
    }

    private void onMenuClick(MenuItem item){
        if (item.getItemId() == R.id.action_settings){
            chooseSettings();
        }
    }

    /**
     * Hook for subclasses, such as the floating search button in MainListActivity.
     */
    protected void chooseSearch(){
        displaySearchDialog();
    }

    protected void chooseSettings(){
        Intent intent  = new Intent(getApplicationContext(), SettingsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    /**
     * Gives every topic one running index across the five arrays, starting at 0 and not restarting
     * per array. For example, if temy_1 has 3 entries, the first entry of temy_2 gets 3. The
     * backup list holds the same Tema objects.
     */
    private void naplnVyhladavanie(){
        String[] temyJednaPole = getResources().getStringArray(R.array.temy_1);
        String[] temyDvePole = getResources().getStringArray(R.array.temy_2);
        String[] temyTriPole = getResources().getStringArray(R.array.temy_3);
        String[] temyStvrtaPole = getResources().getStringArray(R.array.temy_4);
        String[] temyPiataPole = getResources().getStringArray(R.array.temy_5);

        temyArray = new ArrayList<>();
        temyZalozneArray = new ArrayList<>();

        ArrayList<String[]> listPoli = new ArrayList<>();
        listPoli.add(temyJednaPole);
        listPoli.add(temyDvePole);
        listPoli.add(temyTriPole);
        listPoli.add(temyStvrtaPole);
        listPoli.add(temyPiataPole);

        int cislo = 0;
        for (String[] strings : listPoli) {
            for (String string : strings) {
                temyArray.add(new Tema(string, cislo));
                cislo++;
            }
        }
        temyZalozneArray.addAll(temyArray);
    }

    protected void displaySearchDialog() {
        // Lazy fill, so the resources are read only on the first open.
        if (temyArray == null || temyZalozneArray == null) {
            naplnVyhladavanie();
        }

        // Resets the list from the backup so every dialog starts with every topic.
        temyArray.clear();
        temyArray.addAll(temyZalozneArray);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_search, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(v);
        listView = (ListView) v.findViewById(R.id.listView);
        MaterialEditText vyhladavanieTemText = (MaterialEditText) v.findViewById(R.id.editSearch);
        builder.setCancelable(true);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // A new adapter is made on each open, and the dialogAdapter and listView fields are
        // overwritten. The shared text watcher always works on the newest dialog through these
        // fields.
        dialogAdapter = new DialogAdapter(this, R.layout.filter_row, temyArray);
        listView.setAdapter(dialogAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Values come from the clicked row's views. DetailActivity splits cesta at its
                // last underscore into group prefix and page number, and cuts atribut up to its
                // first dot for the title.
                TextView cesta = (TextView) view.findViewById(R.id.cesta);
                TextView atribut = (TextView) view.findViewById(R.id.atribut);
                alertDialog.cancel();
                Intent intent = new Intent(getApplicationContext(), DetailActivity.class);
                // Tells DetailActivity to parse the packed strings instead of reading
                // INTENT_NUMBER.
                intent.putExtra(Const.INTENT_SEARCH, true);
                intent.putExtra(Const.INTENT_OKRUH_SKRATKY, cesta.getText().toString());
                intent.putExtra(Const.INTENT_NAME, atribut.getText().toString());
                startActivity(intent);
                alertDialog.cancel();
            }
        });
        vyhladavanieTemText.addTextChangedListener(vyhladavanieTemListener);
    }

    /**
     * One watcher instance for every dialog. Only onTextChanged acts: it sends the whole current
     * text to the adapter's filter, then posts a redraw of the list.
     */
    private TextWatcher vyhladavanieTemListener = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            dialogAdapter.getFilter().filter(s.toString());
            listView.postInvalidate();
        }
    };


    public void displayToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    public void displayToast(int resStringId) {
        Toast.makeText(this, resStringId, Toast.LENGTH_SHORT).show();
    }

    /**
     * The toolbar set as the support action bar would take the MENU key to open its overflow menu,
     * so the key goes to onKeyDown instead.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            // For MENU, only ACTION_DOWN reaches onKeyDown, and its result is returned. ACTION_UP
            // and every other action are reported as consumed without further handling.
            return event.getAction() != KeyEvent.ACTION_DOWN || onKeyDown(event.getKeyCode(), event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                // Opens settings without the no-animation flag that chooseSettings adds.
                Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
                startActivity(intent);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
