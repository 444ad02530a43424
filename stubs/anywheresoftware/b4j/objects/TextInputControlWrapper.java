// Stand-in for the B4J runtime library's TextInputControlWrapper (not the real library): text
// fields and text areas.
package anywheresoftware.b4j.objects;

import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.TextInputControl;

public class TextInputControlWrapper<T extends TextInputControl> extends NodeWrapper<T> {
    public static class TextFieldWrapper extends TextInputControlWrapper<TextField> {
    }

    public static class TextAreaWrapper extends TextInputControlWrapper<TextArea> {
        public void setWrapText(boolean wrap) {
            node.setWrapText(wrap);
        }
    }

    public String getText() {
        return node.getText();
    }

    public void setText(String text) {
        node.setText(text);
    }

    public void SetSelection(int anchor, int caret) {
        node.selectRange(anchor, caret);
    }

    public void setEditable(boolean editable) {
        node.setEditable(editable);
    }
}
