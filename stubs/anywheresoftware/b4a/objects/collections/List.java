// Stand-in for the B4J runtime library's List (not the real library): wraps a java.util.List.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;

public class List {
    private java.util.List<Object> items;

    public List() {
    }

    /** A List over the given items, such as a combo box's own. */
    public List(java.util.List<Object> items) {
        this.items = items;
    }

    public void Initialize() {
        items = new ArrayList<>();
    }

    public void Add(Object item) {
        items.add(item);
    }

    public void AddAll(List other) {
        items.addAll(other.items);
    }

    public Object Get(int index) {
        return items.get(index);
    }

    public int getSize() {
        return items.size();
    }

    public void Clear() {
        items.clear();
    }
}
