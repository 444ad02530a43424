// Stand-in for the B4J runtime library's Common keywords (not the real library): logging, Sleep,
// Chr, exit and LastException as the program calls them.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4AException;
import javafx.animation.PauseTransition;
import javafx.util.Duration;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static double density;

    public static void LogImpl(String id, String text, int color) {
        System.out.println(text);
    }

    public static void LogDebug(String text) {
        System.out.println(text);
    }

    /** Resumes the sub on the FX thread after the given milliseconds. */
    public static void Sleep(BA ba, BA.ResumableSub sub, int milliseconds) {
        PauseTransition pause = new PauseTransition(Duration.millis(milliseconds));
        pause.setOnFinished(e -> ba.resume(sub));
        pause.play();
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static void ExitApplication2(int exitCode) {
        System.exit(exitCode);
    }

    public static B4AException LastException(BA ba) {
        return new B4AException(ba.getLastException());
    }

    public static void setDensity(double dpi) {
        density = dpi;
    }
}
