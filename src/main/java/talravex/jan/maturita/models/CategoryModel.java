/*
 * Plain holder for the five values of one row, with a getter and a setter for each and no checks
 * or derived values. The strings stay null and the colour stays 0 until a setter is called.
 */
package talravex.jan.maturita.models;

/**
 * One category row of the main list, filled by CategoryAdapter.updateData.
 */
public class CategoryModel {
    private String title, desc, lastVisited, img;
    private int color;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getLastVisited() {
        return lastVisited;
    }

    public void setLastVisited(String lastVisited) {
        this.lastVisited = lastVisited;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
