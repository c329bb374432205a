/*
 * Keeps meshes in a public ArrayList and fetches one by position; an out-of-range index throws
 * IndexOutOfBoundsException.
 */
package app.text.render;

import java.util.ArrayList;

public class EntryList {
    public ArrayList<Mesh> items = new ArrayList<>();

    public EntryList() {
    }

    public EntryList(String item) {

    }

    public Mesh getMesh(int index) {
        return items.get(index);
    }
}
