/*
 * Lists the topics of one category and opens a chosen topic in DetailActivity. The title and a
 * resource name arrive in the intent; the name picks a string array whose entries fill the list. A
 * tap reads the topic number from the entry's first two characters and passes it along with the
 * whole array and the category data.
 */
package talravex.jan.maturita.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.FloatingActionButton;

import talravex.jan.maturita.R;
import talravex.jan.maturita.adapter.ThemeAdapter;
import talravex.jan.maturita.interfaces.ItemListener;
import talravex.jan.maturita.utils.Const;

public class ThemesActivity extends BaseActivity {

    private FloatingActionButton fabBtn;
    private RecyclerView recyclerView;

    /**
     * okruhSkratky is both the name of a string array resource and an extra passed on to
     * DetailActivity.
     */
    private String okruhSkratky, title;
    private String[] categoryItems;
    private int categoryInt;

    private ThemeAdapter adapter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_main);

        // Must run first: setToolbar needs title, and setList needs categoryItems.
        obtainIntent();

        setToolbar(R.menu.menu_themes, title, true);
        findViews();
        setListeners();
        setList();
    }

    private void obtainIntent() {
        title = getIntent().getStringExtra(Const.NADPIS);
        okruhSkratky = getIntent().getStringExtra(Const.INTENT_OKRUH_SKRATKY);

        // getIdentifier returns 0 when no array has that name, and getStringArray(0) then throws
        // Resources.NotFoundException.
        categoryInt = getResources().getIdentifier(okruhSkratky, "array", getPackageName());
        categoryItems = getResources().getStringArray(categoryInt);
    }

    private void findViews() {
        fabBtn = (FloatingActionButton) findViewById(R.id.fabBtn);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    private void setListeners() {
        fabBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                chooseSearch();
            }
        });
    }

    private void setList() {
        adapter = new ThemeAdapter(categoryItems);

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(adapter);
        adapter.addListener(new ItemListener() {

            @Override
            public void onItemClicked(int position, String data, String numberMessage) {
                Intent intent = new Intent(getApplicationContext(), DetailActivity.class);
                // The number is taken from the first two characters of the entry: "7. Topic" gives
                // "7." and then 7, "12. Topic" gives 12. Entries shorter than two characters or
                // without a leading number throw.
                String number = (String) (categoryItems[position].subSequence(0, 2));
                number = number.replace(".", "");


                // false marks that the detail screen was opened from the list rather than from a
                // search.
                intent.putExtra(Const.INTENT_SEARCH, false);
                intent.putExtra(Const.ZOZNAM, categoryItems);
                intent.putExtra(Const.INTENT_OKRUH_SKRATKY, okruhSkratky);
                intent.putExtra(Const.INTENT_NUMBER, Integer.parseInt(number));
                intent.putExtra(Const.ACTIONBAR_CATEGORY, title);

                startActivity(intent);
            }
        });
    }
}
