// Stand-in for the B4J runtime library's BA class (not the real library): finds a module's
// subs and raises its events, handing exceptions to the module's Application_Error.
package anywheresoftware.b4a;

import anywheresoftware.b4a.objects.B4AException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class BA {
    public Class<?> module;
    private final Map<String, Method> subs = new HashMap<>();
    private Exception lastException;

    public abstract static class ResumableSub {
        public int state;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public void loadHtSubs(Class<?> module) {
        this.module = module;
        for (Method m : module.getDeclaredMethods()) {
            if (m.getName().startsWith("_")) {
                subs.put(m.getName().substring(1).toLowerCase(), m);
            }
        }
    }

    /** Calls the module's sub named "_" + event in lower case; a missing sub is skipped. */
    public Object raiseEvent(Object sender, String event, Object... params) {
        Method sub = subs.get(event.toLowerCase());
        if (sub == null) {
            return null;
        }
        try {
            return sub.invoke(null, params);
        } catch (InvocationTargetException e) {
            handleError(e.getCause());
        } catch (IllegalAccessException e) {
            handleError(e);
        }
        return null;
    }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwError, Object... params) {
        return raiseEvent(sender, event, params);
    }

    /** Continues a sub that waited in Sleep, with the same error handling as an event. */
    public void resume(ResumableSub sub) {
        try {
            sub.resume(this, null);
        } catch (Throwable e) {
            handleError(e);
        }
    }

    /** Hands the exception to Application_Error; prints it where that returns true or is missing. */
    private void handleError(Throwable e) {
        Method handler = subs.get("application_error");
        Object print = null;
        if (handler != null) {
            try {
                print = handler.invoke(null, new B4AException(e), stackTrace(e));
            } catch (ReflectiveOperationException ignored) {
                // a failing handler leaves the exception to be printed
            }
        }
        if (print == null || Boolean.TRUE.equals(print)) {
            printException(e, true);
        }
    }

    private static String stackTrace(Throwable e) {
        StringWriter text = new StringWriter();
        e.printStackTrace(new PrintWriter(text));
        return text.toString();
    }

    public void setLastException(Exception e) {
        lastException = e;
    }

    public Exception getLastException() {
        return lastException;
    }

    public static void printException(Throwable e, boolean fullTrace) {
        e.printStackTrace();
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static String NumberToString(int number) {
        return Integer.toString(number);
    }
}
