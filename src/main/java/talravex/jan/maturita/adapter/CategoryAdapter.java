/*
 * Shows categories as RecyclerView rows built from parallel resource arrays and saved preferences.
 * The list stays empty until updateData runs, which rebuilds every CategoryModel and refreshes the
 * view. onBindViewHolder then copies one model into a recycled holder. A row click forwards its
 * position, title and short name to the listener set by addListener.
 */
package talravex.jan.maturita.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import talravex.jan.maturita.R;
import talravex.jan.maturita.interfaces.ItemListener;
import talravex.jan.maturita.models.CategoryModel;
import talravex.jan.maturita.utils.Const;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ItemHolder> {
    private Context context;
    private ArrayList<CategoryModel> array;
    private ItemListener listener;
    private SharedPreferences settings;

    public class ItemHolder extends RecyclerView.ViewHolder {
        protected TextView txtTitle, txtVisited, txtDesc;
        protected CircleImageView imgIcon;
        protected RelativeLayout ltCnt;

        public ItemHolder(View itemView) {
            super(itemView);
            ltCnt = (RelativeLayout) itemView.findViewById(R.id.ltCnt);
            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            txtVisited = (TextView) itemView.findViewById(R.id.txtVisited);
            txtDesc = (TextView) itemView.findViewById(R.id.txtDesc);
            imgIcon = (CircleImageView) itemView.findViewById(R.id.imgIcon);
        }
    }


    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
        ItemHolder vh = new ItemHolder(v);
        return vh;
    }


    public void addListener(ItemListener listener) {
        this.listener = listener;
    }


    /**
     * The list starts empty, so no rows show until updateData is called; the preferences opened
     * here supply the last-visited values.
     */
    public CategoryAdapter(Context context) {
        this.context = context;

        array = new ArrayList<>();

        settings = context.getSharedPreferences(Const.PREFS, Activity.MODE_PRIVATE);
    }


    /**
     * The three arrays are read with the same index i, so okruhy_skratky and okruhy_colors need at
     * least as many entries as okruhy, in matching order.
     */
    public void updateData(){
        final String[] strArray = context.getResources().getStringArray(R.array.okruhy);
        final String[] strSkratky = context.getResources().getStringArray(R.array.okruhy_skratky);
        int[] intColors = context.getResources().getIntArray(R.array.okruhy_colors);

        // Clearing first lets repeated calls replace the rows rather than append duplicates.
        array.clear();

        for (int i = 0; i < strArray.length; i++) {
            CategoryModel model = new CategoryModel();

            model.setTitle(strArray[i]);

            // Each short name must also name a string-array resource; its length becomes the topic
            // count, so an array of 12 entries gives "Počet tém: 12". getIdentifier yields 0 for
            // an unknown name, and getStringArray then throws.
            int intZoznamID = context.getResources().getIdentifier(strSkratky[i], "array", context.getPackageName());
            String[] strZoznam = context.getResources().getStringArray(intZoznamID);
            model.setDesc("Počet tém: " + strZoznam.length);

            model.setColor(intColors[i]);
            // The key is LAST_VISITED followed by the short name, giving one entry per category; a
            // missing key gives null, which hides the label when bound.
            model.setLastVisited(settings.getString(Const.LAST_VISITED + strSkratky[i], null));
            // The short name doubles as the drawable name resolved in onBindViewHolder.
            model.setImg(strSkratky[i]);

            array.add(model);
        }

        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(ItemHolder holder, final int pos) {
        final CategoryModel item = array.get(pos);

        holder.txtTitle.setText(item.getTitle());
        holder.txtDesc.setText(item.getDesc());

        // The icon is looked up by the short name stored in img, so each short name needs a
        // drawable of the same name.
        int imgImageId = context.getResources().getIdentifier(item.getImg(), "drawable", context.getPackageName());
        holder.imgIcon.setImageResource(imgImageId);
        holder.imgIcon.setFillColor(item.getColor());

        //ZOBRAZENIE POSLEDNEJ VYBERANEJ TEMY
        if (!TextUtils.isEmpty(item.getLastVisited())) {
            // Visibility is set in both branches because a recycled holder may still carry an
            // earlier row's state.
            holder.txtVisited.setVisibility(View.VISIBLE);
            holder.txtVisited.setText("Posl. navštívené: " + item.getLastVisited());
        } else {
            holder.txtVisited.setVisibility(View.GONE);
        }

        holder.ltCnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // listener starts null, so addListener must be called before any row can be
                // clicked.
                listener.onItemClicked(pos, item.getTitle(), item.getImg());
            }
        });

    }


    @Override
    public int getItemCount() {
        return array.size();
    }

}
