/*
 * Callback for a row click with position, title and image name.
 */
package talravex.jan.maturita.interfaces;

public interface ItemListener {

    void onItemClicked(int position,String title,String img);

}
