// Stand-in for the B4J runtime library's FxBA (not the real library): a module's BA under JavaFX.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.application.Application;

public class FxBA extends BA {
    public static Application application;

    public FxBA(String packageName, String className, Object parent) {
    }
}
