/*
 * Home screen listing topic groups in a RecyclerView. Tapping a group opens ThemesActivity with
 * the group name and prefix, and the floating button opens the inherited search dialog. Each
 * onCreate bumps a launch counter in preferences. Every tenth count offers a rating dialog until
 * the user answers it either way. onResume asks the adapter to refresh its data.
 */
package talravex.jan.maturita.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.Button;
import com.rey.material.widget.FloatingActionButton;

import talravex.jan.maturita.R;
import talravex.jan.maturita.adapter.CategoryAdapter;
import talravex.jan.maturita.interfaces.ItemListener;
import talravex.jan.maturita.utils.Const;

public class MainListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private CategoryAdapter adapter;
    private FloatingActionButton fabBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // right is false, so home/up display is turned off on the action bar.
        setToolbar(R.menu.menu_themes, getApplicationContext().getResources().getString(R.string.app_name), false);
        findViews();
        setListeners();
        setList();
        checkRate();
    }

    private void findViews(){
        fabBtn = (FloatingActionButton) findViewById(R.id.fabBtn);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    private void setListeners(){
        fabBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search dialog from BaseActivity.
                chooseSearch();
            }
        });
    }

    private void setList(){
        this.adapter = new CategoryAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(this.adapter);
        this.adapter.addListener(new ItemListener() {
            @Override
            public void onItemClicked(int position, String name, String okruhSkratky) {
                Intent intent = new Intent(getApplicationContext(), ThemesActivity.class);
                // The same name is passed under both Const.NADPIS and Const.INTENT_OKRUH.
                intent.putExtra(Const.NADPIS, name);
                intent.putExtra(Const.INTENT_OKRUH_SKRATKY, okruhSkratky);
                intent.putExtra(Const.INTENT_OKRUH, name);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only after creation.
        adapter.updateData();
    }

    private void checkRate(){
        // The stored counter goes up on every onCreate, also after the rating is answered. For
        // example, a stored 9 becomes 10, 10 % 10 is 0, and the dialog shows if RATE_BOOLEAN is
        // still false.
        int ohodnotenie = settings.getInt(Const.RATE_COUNTER,0) + 1;
        settings.edit().putInt(Const.RATE_COUNTER, ohodnotenie).apply();
        if (ohodnotenie % 10 == 0 && !settings.getBoolean(Const.RATE_BOOLEAN, false)){
            zobrazDialogOhodnotenia();
        }
    }

    private void zobrazDialogOhodnotenia(){
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_rate, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(v);
        Button btnOk = (Button) v.findViewById(R.id.btnOk);
        Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
        // Not cancelable, so only the two buttons close it. Both set RATE_BOOLEAN, so after either
        // choice the dialog never appears again.
        builder.setCancelable(false);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.edit().putBoolean(Const.RATE_BOOLEAN,true).apply();
                // Store listing address built from this app's package name.
                String urlString = "https://play.google.com/store/apps/details?id=" + getPackageName();
                Uri uri = Uri.parse(urlString);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                alertDialog.cancel();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.edit().putBoolean(Const.RATE_BOOLEAN, true).apply();
                alertDialog.cancel();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                // MENU opens settings; other keys go on to BaseActivity.onKeyDown.
                Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
                startActivity(intent);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
