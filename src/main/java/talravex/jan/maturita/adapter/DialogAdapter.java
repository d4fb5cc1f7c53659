/*
 * Filters a dialog's list of Tema items by typed text, ignoring case and, as a fallback, the
 * accents that odstanenieDiakritiky strips. The constructor keeps originalArray as a full copy.
 * getFilter lazily creates one TemaFilter. Its performFiltering searches only originalArray and
 * stores the typed and stripped query in the public fields slovo and slovoSDiakritikou.
 * publishResults then clears the adapter and refills it from the chosen list. getView renders
 * entries of temyArray into filter_row views, reusing holders kept as view tags.
 */
package talravex.jan.maturita.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;

import talravex.jan.maturita.R;
import talravex.jan.maturita.utils.Tema;
import talravex.jan.maturita.utils.ViewHolderTema;

public class DialogAdapter extends ArrayAdapter<Tema> {

    private Context context;
    private ArrayList<Tema> temyArray; // Aktuálny zoznam tém
    private ArrayList<Tema> originalArray; // Originálny zoznam tém
    private TemaFilter filter;
    /**
     * Written on each filtering pass and read in publishResults to tell an empty query apart from
     * one that found nothing.
     */
    public String     slovo = "", slovoSDiakritikou = "";

    public DialogAdapter(Context context, int id, ArrayList<Tema> temyArray) {
        super(context, id, temyArray);
        this.context = context;
        this.temyArray = temyArray;
        originalArray = new ArrayList<>();
        // The copy is needed because clear() empties the list passed to super, which is the same
        // list as temyArray.
        originalArray.addAll(temyArray);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderTema holder = null;

        // A row is inflated only when there is no view to recycle; the holder stored as its tag
        // spares findViewById calls on later reuse.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.filter_row, null);
            holder = new ViewHolderTema();
            holder.nazov = (TextView) convertView.findViewById(R.id.atribut);
            holder.cesta = (TextView) convertView.findViewById(R.id.cesta);
            holder.id = (TextView) convertView.findViewById(R.id.id);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderTema) convertView.getTag();
        }

        Tema tema = temyArray.get(position);
        holder.nazov.setText(tema.getNazovTemy());
        holder.cesta.setText(tema.getNazovCesty());
        // pozicia is an int, so it is joined to "" to pass a string to setText rather than a
        // resource id.
        holder.id.setText("" + tema.getPozicia());

        return convertView;
    }


    @Override
    public Filter getFilter() { // Vytvorenie Filtra
        // Created once, so every call returns the same filter instance.
        if (filter == null) {
            filter = new TemaFilter();
        }
        return filter;
    }


    private class TemaFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            slovo = constraint.toString();
            slovoSDiakritikou = odstanenieDiakritiky(constraint.toString());

            FilterResults results = new FilterResults();

            // An empty query skips matching and returns originalArray whole.
            if (slovo != null && slovo.length() != 0) {
                ArrayList<Tema> filterList = new ArrayList<>();

                // Case-insensitive substring match on either the typed text or, with diacritics
                // removed from both, the stripped text. For example, "Čas" matches a title
                // containing "čas" directly and "cas" matches it after stripping.
                for (Tema tema : originalArray) {
                    if (tema.getNazovTemy().toLowerCase().contains(slovo.toLowerCase())) {
                        filterList.add(tema);
                    } else if (odstanenieDiakritiky(tema.getNazovTemy()).toLowerCase().contains(slovoSDiakritikou.toLowerCase())) {
                        filterList.add(tema);
                    }

                    //HOP DO RESULTU!
                    results.values = filterList;
                    results.count = filterList.size();
                }

            } else {
                results.values = originalArray;
                results.count = originalArray.size();
            }

            return results;
        }


        /**
         * Replaces the listed accented letters, upper or lower case, with plain lowercase letters
         * and leaves every other character unchanged; "Štát" becomes "stat". Callers still
         * lowercase the result because unaccented capitals stay as they are.
         */
        private String odstanenieDiakritiky(String str) {
            String nova = str;

            nova = nova.replaceAll("[Ááâã]", "a");
            nova = nova.replaceAll("[Čč]", "c");
            nova = nova.replaceAll("[Ďď]", "d");
            nova = nova.replaceAll("[Ééě]", "e");
            nova = nova.replaceAll("[Íí]", "i");
            nova = nova.replaceAll("[ĽĹľĺ]", "l");
            nova = nova.replaceAll("[Ňň]", "n");
            nova = nova.replaceAll("[Óóô]", "o");
            nova = nova.replaceAll("[Ŕŕř]", "r");
            nova = nova.replaceAll("[Ššś]", "s");
            nova = nova.replaceAll("[Úú]", "u");
            nova = nova.replaceAll("[Ýý]", "y");
            nova = nova.replaceAll("[Žž]", "z");


            return nova;
        }


        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // A nonempty query with no matches leaves the adapter empty, since temyArray is
            // replaced by a fresh list and the loop has nothing to add.
            if (results.count == 0 && slovo.length() != 0) {
                clear();
                // Nový prázdny zoznam, aby sa nevymazal originálny
                temyArray = new ArrayList<>();
                notifyDataSetChanged();
                for (Tema tema : temyArray) {
                    add(tema);
                    notifyDataSetInvalidated();
                }
            } else if (results.count == 0) {
                clear();

                temyArray = originalArray;
                notifyDataSetChanged();
                for (Tema tema : temyArray) {
                    add(tema);
                    notifyDataSetInvalidated();
                }
            } else {
                clear();

                // The result list, either the matches or originalArray, becomes temyArray, and its
                // items are added back one by one after clear().
                temyArray = (ArrayList<Tema>) results.values;
                notifyDataSetChanged();

                for (Tema tema : temyArray) {
                    add(tema);
                    notifyDataSetInvalidated();
                }
            }
        }
    }


}
