/*
 * Splits a string at '|' into nazovCesty and nazovTemy and keeps a position.
 */
package talravex.jan.maturita.utils;

public class Tema {
    String nazovTemy;
    String nazovCesty;
    int pozicia;

    /**
     * Splits at the first '|', so "A|B|C" gives nazovCesty "A" and nazovTemy "B|C"; a string
     * without '|' throws.
     */
    public Tema(String original, int poz) {
        nazovTemy = original.substring(original.indexOf("|")+1,original.length());
        nazovCesty = original.substring(0,original.indexOf("|"));
        this.pozicia = poz;
    }

    public String getNazovTemy() {
        return nazovTemy;
    }

    public String getNazovCesty() {
        return nazovCesty;
    }

    public int getPozicia() {
        return pozicia;
    }

}
