// Stand-in for the B4J runtime library's LabelWrapper (not the real library).
package anywheresoftware.b4j.objects;

import javafx.scene.control.Label;

public class LabelWrapper extends NodeWrapper<Label> {
}
