// Stand-in for the B4J runtime library's PaneWrapper (not the real library): loads a layout into
// the pane and binds its nodes to the module's fields and events.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import java.util.Map;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.ButtonBase;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;

public class PaneWrapper<T extends Pane> extends NodeWrapper<T> {
    public static class ConcretePaneWrapper extends PaneWrapper<Pane> {
    }

    /**
     * Adds Files/NAME.fxml to the pane, puts each node with an id into the module's field "_" + id,
     * and raises ID_click for a button and ID_mouseclicked for a mouse click.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void LoadLayout(BA ba, String name) throws Exception {
        FXMLLoader loader = new FXMLLoader(PaneWrapper.class.getResource("/Files/" + name + ".fxml"));
        node.getChildren().add(loader.load());
        for (Map.Entry<String, Object> entry : loader.getNamespace().entrySet()) {
            if (!(entry.getValue() instanceof Region)) {
                continue;
            }
            String id = entry.getKey();
            NodeWrapper wrapper = (NodeWrapper) ba.module.getField("_" + id).get(null);
            wrapper.node = (Region) entry.getValue();
            if (wrapper.node instanceof ButtonBase button) {
                button.setOnAction(e -> ba.raiseEvent(wrapper, id + "_click"));
            }
            wrapper.node.setOnMouseClicked(e -> ba.raiseEvent(wrapper, id + "_mouseclicked", new MouseEventWrapper(e)));
        }
    }
}
