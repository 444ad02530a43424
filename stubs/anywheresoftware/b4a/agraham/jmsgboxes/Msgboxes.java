// Stand-in for the jMsgBoxes library (not the real library): the program only creates it.
package anywheresoftware.b4a.agraham.jmsgboxes;

public class Msgboxes {
}
