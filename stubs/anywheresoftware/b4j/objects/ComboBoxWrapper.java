// Stand-in for the B4J runtime library's ComboBoxWrapper (not the real library).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.control.ComboBox;

public class ComboBoxWrapper extends NodeWrapper<ComboBox<Object>> {
    /** A List over the combo's own items. */
    public List getItems() {
        return new List(node.getItems());
    }

    public int getSelectedIndex() {
        return node.getSelectionModel().getSelectedIndex();
    }

    public void setSelectedIndex(int index) {
        node.getSelectionModel().select(index);
    }
}
