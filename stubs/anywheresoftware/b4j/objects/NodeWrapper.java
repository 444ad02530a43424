// Stand-in for the B4J runtime library's NodeWrapper (not the real library): position, size and
// enabled state of a node loaded from a layout. Sizes are the node's preferred sizes, which a
// plain Pane gives its children.
package anywheresoftware.b4j.objects;

import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Region;

public class NodeWrapper<T extends Region> {
    T node;

    public static class MouseEventWrapper {
        private final MouseEvent event;

        MouseEventWrapper(MouseEvent event) {
            this.event = event;
        }

        public int getClickCount() {
            return event.getClickCount();
        }
    }

    public double getLeft() {
        return node.getLayoutX();
    }

    public void setLeft(double left) {
        node.setLayoutX(left);
    }

    public double getTop() {
        return node.getLayoutY();
    }

    public void setTop(double top) {
        node.setLayoutY(top);
    }

    public double getWidth() {
        return node.getPrefWidth();
    }

    public double getHeight() {
        return node.getPrefHeight();
    }

    public void SetSize(double width, double height) {
        node.setPrefSize(width, height);
    }

    public void setEnabled(boolean enabled) {
        node.setDisable(!enabled);
    }
}
