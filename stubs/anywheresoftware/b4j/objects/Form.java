// Stand-in for the B4J runtime library's Form (not the real library): a window whose root pane
// takes layouts; raises mainform_resize when the window's size changes.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.beans.value.ChangeListener;
import javafx.scene.Scene;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;

public class Form {
    private Stage stage;
    private final PaneWrapper.ConcretePaneWrapper rootPane = new PaneWrapper.ConcretePaneWrapper();

    public void initWithStage(BA ba, Stage stage, double width, double height) {
        this.stage = stage;
        rootPane.node = new Pane();
        Scene scene = new Scene(rootPane.node, width, height);
        ChangeListener<Number> resize = (value, before, after) ->
                ba.raiseEvent(this, "mainform_resize", scene.getWidth(), scene.getHeight());
        scene.widthProperty().addListener(resize);
        scene.heightProperty().addListener(resize);
        stage.setScene(scene);
    }

    public PaneWrapper.ConcretePaneWrapper getRootPane() {
        return rootPane;
    }

    public void SetWindowSizeLimits(double minWidth, double minHeight, double maxWidth, double maxHeight) {
        stage.setMinWidth(minWidth);
        stage.setMinHeight(minHeight);
        stage.setMaxWidth(maxWidth);
        stage.setMaxHeight(maxHeight);
    }

    public void setWindowLeft(double left) {
        stage.setX(left);
    }

    public double getWidth() {
        return stage.getWidth();
    }

    public double getHeight() {
        return stage.getHeight();
    }

    public void Show() {
        stage.show();
    }
}
