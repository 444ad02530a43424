// Stand-in for the B4J runtime library's JFX (not the real library): the program only creates it.
package anywheresoftware.b4j.objects;

public class JFX {
}
