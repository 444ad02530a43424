// Stand-in for the B4J runtime library's B4AException (not the real library): the exception that
// Application_Error and LastException hand to the program.
package anywheresoftware.b4a.objects;

public class B4AException {
    private final Throwable exception;

    public B4AException(Throwable exception) {
        this.exception = exception;
    }

    @Override
    public String toString() {
        return String.valueOf(exception);
    }
}
