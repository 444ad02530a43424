// Stand-in for the B4J runtime library's ButtonWrapper (not the real library).
package anywheresoftware.b4j.objects;

import javafx.scene.control.Button;

public class ButtonWrapper extends NodeWrapper<Button> {
    public void setText(String text) {
        node.setText(text);
    }
}
