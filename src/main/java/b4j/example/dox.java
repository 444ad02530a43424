/*
 * Static holder for one module: loading the class builds its runtime context and registers its
 * subs, and _process_globals later creates the JavaFX helper.
 */
package b4j.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;

public class dox {
    public static dox mostCurrent = new dox();

    public static BA ba = new FxBA("b4j.example", "b4j.example.dox", null);
    static {
        ba.loadHtSubs(dox.class);
        // Only a runtime whose class name ends in ShellBA gets SHELL, then CREATE carrying this
        // module's name and context.
        if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.example.dox", ba);
		}

    }

    public static Class<?> getObject() {

        return dox.class;
    }

    public static Common __c = null;

    public static JFX _fx = null;
    public static b4j.example.main _main = null;
    public static b4j.example.prel _prel = null;

    /**
     * Always returns an empty string; its only effect is assigning _fx.
     */
    public static String  _process_globals() throws Exception {
        _fx = new JFX();

        return "";
    }
}
