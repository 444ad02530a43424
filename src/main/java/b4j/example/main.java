/*
 * Runs a JavaFX window that lists serial ports, opens the chosen one and exchanges text commands
 * with a device to read and write pulse, credit and price settings. start builds every static
 * global through initializeProcessGlobals, then raises appstart, which lays out the form in two
 * steps separated by a short Sleep. Incoming bytes are queued in _aser_list, and a 50 ms timer
 * restarted on each chunk passes the whole queue to prel once input pauses. _comm_stage is the
 * shared protocol state: Read resets it to 0, _display_info sets it to 21, and Save writes to the
 * device only at 21.
 */
package b4j.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.agraham.jmsgboxes.Msgboxes;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import anywheresoftware.b4j.serial.Serial;

import javafx.application.Application;
import javafx.stage.Screen;
import javafx.stage.Stage;

/**
 * Main form of the serial configuration tool
 */
public class main extends Application
{
    /**
     * Instance passed around by the runtime; the resumable subs receive null instead and reach the
     * static fields through that null parent reference, which Java resolves statically without
     * dereferencing it.
     */
    public static main mostCurrent = new main();
    /**
     * Runtime context that every event registration, Sleep and raiseEvent call here goes through;
     * events are routed to static methods of this class by name.
     */
    public static BA ba = new FxBA("b4j.example", "b4j.example.main", null);
    public static Common __c;
    public static JFX _fx;
    public static Form _mainform;
    public static PaneWrapper.ConcretePaneWrapper _panel_main;
    public static ComboBoxWrapper _combo_serial_port;
    public static boolean _port_searched;
    public static ButtonWrapper _button_search;
    public static ButtonWrapper _button_connect;
    public static Serial _ser;
    public static AsyncStreams _aser;
    public static boolean _serial_port_inited;
    public static Timer _aser_timer;
    public static ButtonWrapper _button_read;
    public static ByteConverter _bc;
    /**
     * FIFO of raw byte chunks from _aser_newdata; _aser_timer_tick drains it through prel and then
     * reinitializes it, so each tick starts from an empty queue.
     */
    public static List _aser_list;
    /**
     * Protocol stage shared with prel: _button_read_click sets 0 before the alive check,
     * _display_info sets 21, and _button_save_click writes only when it equals 21.
     */
    public static byte _comm_stage;
    public static byte _comm_retry;
    public static int _gpulse_len;
    /**
     * Sixteen slots each for new-card and used-card values and prices; the form shows indices 0 to
     * 14 of the first two arrays and all 16 prices.
     */
    public static int[] _gproduct_new_card;
    public static int[] _gproduct_used_card;
    public static int[] _gproduct_price;
    public static int _gcslsautoprodid;
    public static int _gcslsautovalue;
    public static PaneWrapper.ConcretePaneWrapper _panel_data;
    public static ButtonWrapper _button_save;
    public static LabelWrapper _label_pulse_len;
    public static TextInputControlWrapper.TextFieldWrapper _text_pulse_len;
    public static LabelWrapper _label_auto_value;
    public static TextInputControlWrapper.TextFieldWrapper _text_auto_value;
    public static LabelWrapper _label_auto_id;
    public static TextInputControlWrapper.TextFieldWrapper _text_auto_id;
    public static LabelWrapper _label_pulse_number;
    public static TextInputControlWrapper.TextFieldWrapper _text_pulse_number0;
    public static TextInputControlWrapper.TextFieldWrapper _text_pulse_number1;
    public static TextInputControlWrapper.TextFieldWrapper _text_pulse_number2;
    public static TextInputControlWrapper.TextFieldWrapper _text_pulse_number3;
    public static TextInputControlWrapper.TextFieldWrapper _text_pulse_number4;
    public static TextInputControlWrapper.TextFieldWrapper _text_pulse_number5;
    public static TextInputControlWrapper.TextFieldWrapper _text_pulse_number6;
    public static TextInputControlWrapper.TextFieldWrapper _text_pulse_number7;
    public static TextInputControlWrapper.TextFieldWrapper _text_pulse_number8;
    public static TextInputControlWrapper.TextFieldWrapper _text_pulse_number9;
    public static TextInputControlWrapper.TextFieldWrapper _text_pulse_number10;
    public static TextInputControlWrapper.TextFieldWrapper _text_pulse_number11;
    public static TextInputControlWrapper.TextFieldWrapper _text_pulse_number12;
    public static TextInputControlWrapper.TextFieldWrapper _text_pulse_number13;
    public static TextInputControlWrapper.TextFieldWrapper _text_pulse_number14;
    public static LabelWrapper _label_pulse_channel;
    public static TextInputControlWrapper.TextFieldWrapper _text_pulse_ch0;
    public static TextInputControlWrapper.TextFieldWrapper _text_pulse_ch1;
    public static TextInputControlWrapper.TextFieldWrapper _text_pulse_ch2;
    public static TextInputControlWrapper.TextFieldWrapper _text_pulse_ch3;
    public static TextInputControlWrapper.TextFieldWrapper _text_pulse_ch4;
    public static TextInputControlWrapper.TextFieldWrapper _text_pulse_ch5;
    public static TextInputControlWrapper.TextFieldWrapper _text_pulse_ch6;
    public static TextInputControlWrapper.TextFieldWrapper _text_pulse_ch7;
    public static TextInputControlWrapper.TextFieldWrapper _text_pulse_ch8;
    public static TextInputControlWrapper.TextFieldWrapper _text_pulse_ch9;
    public static TextInputControlWrapper.TextFieldWrapper _text_pulse_ch10;
    public static TextInputControlWrapper.TextFieldWrapper _text_pulse_ch11;
    public static TextInputControlWrapper.TextFieldWrapper _text_pulse_ch12;
    public static TextInputControlWrapper.TextFieldWrapper _text_pulse_ch13;
    public static TextInputControlWrapper.TextFieldWrapper _text_pulse_ch14;
    public static LabelWrapper _label_target_value;
    public static TextInputControlWrapper.TextFieldWrapper _text_target0;
    public static TextInputControlWrapper.TextFieldWrapper _text_target1;
    public static TextInputControlWrapper.TextFieldWrapper _text_target2;
    public static TextInputControlWrapper.TextFieldWrapper _text_target3;
    public static TextInputControlWrapper.TextFieldWrapper _text_target4;
    public static TextInputControlWrapper.TextFieldWrapper _text_target5;
    public static TextInputControlWrapper.TextFieldWrapper _text_target6;
    public static TextInputControlWrapper.TextFieldWrapper _text_target7;
    public static TextInputControlWrapper.TextFieldWrapper _text_target8;
    public static TextInputControlWrapper.TextFieldWrapper _text_target9;
    public static TextInputControlWrapper.TextFieldWrapper _text_target10;
    public static TextInputControlWrapper.TextFieldWrapper _text_target11;
    public static TextInputControlWrapper.TextFieldWrapper _text_target12;
    public static TextInputControlWrapper.TextFieldWrapper _text_target13;
    public static TextInputControlWrapper.TextFieldWrapper _text_target14;
    public static TextInputControlWrapper.TextFieldWrapper _text_target15;
    public static Msgboxes _msgbox;
    /**
     * Command strings built by _button_save_click from the text fields; they stay in these statics
     * after the first one is written.
     */
    public static String _gcredit_new = "";
    public static String _gcredit_used = "";
    public static String _gprices = "";
    public static String _gpulselen = "";
    public static String _gcsls_auto_prod_id = "";
    public static String _gcsls_auto_prod_value = "";
    public static String _savesettings = "";
    public static String _saveprices = "";
    public static TextInputControlWrapper.TextAreaWrapper _text_log;
    public static prel _prel;
    public static dox _dox;
    private static boolean processGlobalsRun;

    static {
        // Registers this class's methods so that events raised by name (appstart, aser_newdata,
        // aser_timer_tick and the rest) reach the matching _-prefixed static handlers.
        ba.loadHtSubs(main.class);
        // Extra SHELL and CREATE events are raised only when the runtime context is a ShellBA; in
        // the normal case the block only registers the handlers.
        if (ba.getClass().getName().endsWith("ShellBA")) {
            ba.raiseEvent2(null, true, "SHELL", false);
            ba.raiseEvent2(null, true, "CREATE", true, "b4j.example.main", ba);
        }
    }

    public static Class<?> getObject() {
        return main.class;
    }

    /**
     * JavaFX Application entry point
     */
    public static void main(String[] args)
    {
        // Hands control to JavaFX, which creates an instance and calls start on the FX thread.
        launch(args);
    }

    public void start(Stage stage) {
        try {
            // Set before any Form or Stage is built so the text rendering setting applies to the
            // first window too.
            System.setProperty("prism.lcdtext", "false");
            FxBA.application = this;
            // Takes density from the primary screen's DPI so later size values scale to that
            // display.
            Common.setDensity(Screen.getPrimary().getDpi());
            Common.LogDebug("Program started.");
            // Must run before appstart is raised, because the handlers use the wrapper objects and
            // arrays that the globals routines create.
            initializeProcessGlobals();
            Form form = new Form();
            // The 600 by 600 size is only a starting value; the appstart handler later fixes the
            // window at 800 by 500.
            form.initWithStage(ba, stage, 600.0, 600.0);
            // Dispatches to _appstart with the wrapped form and the raw command-line arguments.
            ba.raiseEvent(null, "appstart", form, getParameters().getRaw().toArray(new String[0]));
        } catch (Throwable e) {
            // Any startup failure, including a RuntimeException wrapped by
            // initializeProcessGlobals, prints the exception and ends the process with exit code
            // 1.
            BA.printException(e, true);
            System.exit(1);
        }
    }

    /**
     * Two-state coroutine for appstart: state 0 loads and places controls and then sleeps; state 1
     * runs after the sleep and sizes from the values state 0 set; -1 ends it.
     */
    public static class ResumableSub_AppStart extends BA.ResumableSub 
    {
        public ResumableSub_AppStart(main parent, anywheresoftware.b4j.objects.Form _form,   java.lang.String[] _args)
        {
            this.parent = parent;
            this._form = _form;
            this._args = _args;
        }
        main parent;
        anywheresoftware.b4j.objects.Form _form;
        java.lang.String[] _args;

        @Override
        public void resume(BA ba, Object[] result) throws Exception
        {

            // Loops until a case returns; each case sets state before returning so that the next
            // resume call enters the following step.
            while (true) {
                switch (state) {
                    case -1: {
                        return;
                    }
                    case 0: {
                        state = -1;
                        parent._mainform = _form;
                        // Code after this call uses _panel_main, _combo_serial_port and the other
                        // control fields directly, so it relies on this layout having attached
                        // them.
                        parent._mainform.getRootPane().LoadLayout(ba, "main_window");           //! Load main window layout
                        // Minimum and maximum are both 800 by 500, so the window cannot be resized
                        // away from that size.
                        parent._mainform.SetWindowSizeLimits(800, 500, 800, 500);
                        parent._mainform.setWindowLeft(100);

                        parent._panel_main.SetSize(parent._mainform.getWidth(), parent._mainform.getHeight()); //! Set main panel size
                        parent._panel_main.setTop(0);
                        parent._panel_main.setLeft(0);

                        parent._combo_serial_port.setLeft(10);                                  //! Place serial port select combo and buttons
                        parent._combo_serial_port.setTop(10);

                        parent._button_search.setTop(10);
                        parent._button_connect.setTop(10);

                        parent._panel_main.SetSize(parent._mainform.getWidth(), parent._mainform.getHeight()); //! Set main panel size

                        // Places the data panel 10 pixels below the port combo; for example a
                        // combo at top 10 with height 25 puts the panel at 45.
                        parent._panel_data.setTop(parent._combo_serial_port.getTop() + parent._combo_serial_port.getHeight() + 10);
                        parent._panel_data.setLeft(10);

                        // Sleep schedules a later resume of this object; returning right after
                        // state is set to 1 is what makes the second half run once the delay ends.
                        anywheresoftware.b4a.keywords.Common.Sleep(ba, this, 100); //! Wait before sizing the data panel

                        this.state = 1;
                        return;
                    }
                    case 1: {
                        this.state = -1;
                        // Leaves a 20-pixel margin plus the combo's height; with an 800 by 500
                        // main panel and a 25-pixel combo the data panel becomes 780 by 455.
                        parent._panel_data.SetSize(parent._panel_main.getWidth() - 20,
                                        parent._panel_main.getHeight() - 20 - parent._combo_serial_port.getHeight()); //! Set data panel size

                        // Connect stays disabled until a port search finds at least one port, and
                        // Read until a port opens.
                        parent._button_connect.setEnabled(false);                         //! Disable 'Connect' button
                        parent._button_read.setEnabled(false);                            //! Disable 'Read' button

                        // The "ser" prefix is what links this object's events to _ser_connected.
                        parent._ser.Initialize("ser");                           //! Create ser object for access to COM port
                        // Fires _aser_timer_tick 50 ms after it is enabled; it starts disabled
                        // because _aser_newdata turns it on only when data arrives.
                        parent._aser_timer.Initialize(ba, "aser_timer", 50);  //! Create serial receive timer
                        parent._aser_timer.setEnabled(false);
                        // The queue must be initialized before any data event, since _aser_newdata
                        // adds to it unconditionally.
                        parent._aser_list.Initialize();                          //! Create serial receive list

                        // Fills the data panel below the first pulse field; with panel height 455,
                        // field top 100 and field height 25 the log gets 455 - 125 - 5 = 325
                        // pixels.
                        parent._text_log.SetSize(parent._panel_data.getWidth() - 20,
                                        parent._panel_data.getHeight() - parent._text_pulse_number0.getTop()
                                                      - parent._text_pulse_number0.getHeight() - 5);
                        parent._text_log.setTop(parent._text_pulse_number0.getTop()+parent._text_pulse_number0.getHeight()+5);
                        parent._text_log.setLeft(10);

                        // The form is shown only after all sizing is done, so it first appears
                        // fully arranged.
                        parent._mainform.Show();
                        this.state = -1;
                        return;
                    }
                }
            }
        }
    }

    public static boolean _application_error(anywheresoftware.b4a.objects.B4AException _error,java.lang.String _stacktrace) throws Exception{
        return true;
    }

    /**
     * Starts the appstart coroutine with no parent instance; the static fields it touches are
     * still reached through that null reference.
     */
    public static void _appstart(anywheresoftware.b4j.objects.Form _form,
                                 final java.lang.String[] _args) throws Exception {
        new ResumableSub_AppStart(null, _form, _args).resume(ba, null);
    }

    public static String _aser_error() throws Exception{

        return "";
    }
    /**
     * Called with each chunk the async stream reads; stopping and restarting the timer delays the
     * tick until 50 ms after the latest chunk, so chunks at 0, 20 and 40 ms are handled together
     * at about 90 ms.
     */
    public static String _aser_newdata(byte[] _buffer) throws Exception{

        _aser_timer.setEnabled(false);                        //! Stop timer
        _aser_list.Add(_buffer);                              //! Add data to queue
        _aser_timer.setEnabled(true);                         //! And start timer
        return "";

    }
    /**
     * Raised when the async stream ends; the note goes to the log with a trailing line break.
     */
    public static String _aser_terminated() throws Exception{
        anywheresoftware.b4a.keywords.Common.LogImpl("2458753","Serial port closed",0);

        _text_log.setText(_text_log.getText() + "* Serial port closed");
        _goto_end(true);

        return "";
    }
    /**
     * Runs once input has paused for 50 ms; turning the timer off first stops it repeating while
     * the queue is being handled.
     */
    public static String _aser_timer_tick() throws Exception{
byte[] _buf = null;
String _ss = "";
        _aser_timer.setEnabled(false);                        //! Stop timer

        // An empty queue only gets reset below and nothing is sent to prel.
        if (_aser_list.getSize()!=0) {                        //! If fifo is empty - do nothing
            // prel combines the queued chunks into one byte array for the message.
            _buf = prel._prel_serial_message(_aser_list);             //! Extract serial message from data

            // Decodes the bytes as UTF-8 so the device's reply can be logged and matched as text.
            _ss = _bc.StringFromBytes(_buf,"utf8");  //! Store message
            anywheresoftware.b4a.keywords.Common.LogImpl("2720901",_ss,0);

            _text_log.setText(_text_log.getText() + "* Device answer: " + _ss);
            // Passing false adds no line break before moving the caret, so the device answer stays
            // on the same log line as its prefix.
            _goto_end(false);

            // The stream is passed along so prel can write the next command in reply to this
            // message.
            prel._prel_messages(_ss, _aser);                      //! React on received message
        }

        // Reinitializing discards the chunks just handled so the next tick does not process them
        // again.
        _aser_list.Initialize();                              //! Clear list
        return "";
    }
    /**
     * Opens the port selected in the combo; on success it wires the async stream and enables Read,
     * and on failure it exits the application.
     */
    public static String _button_connect_click() throws Exception{
        try {
            // The port name comes from the combo item at the selected index, filled earlier by
            // _button_search_click.
            _ser.Open(BA.ObjectToString(_combo_serial_port.getItems().Get(_combo_serial_port.getSelectedIndex())));
            // Line settings: 115200 baud, 8 data bits, 1 stop bit and parity value 0.
            _ser.SetParams(115200,8,1,0);
            _serial_port_inited = anywheresoftware.b4a.keywords.Common.True;
        }
        catch (Exception e28) {
            // Stores the exception so LastException can return it for the log line below.
            ba.setLastException(e28);
            _serial_port_inited = anywheresoftware.b4a.keywords.Common.False;
            anywheresoftware.b4a.keywords.Common.LogImpl("2524296",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
        }
        if (_serial_port_inited==anywheresoftware.b4a.keywords.Common.True) { 
            // The "aser" prefix ties the stream's events to _aser_newdata, _aser_error and
            // _aser_terminated.
            _aser.Initialize(ba,_ser.GetInputStream(),_ser.GetOutputStream(),"aser");
            anywheresoftware.b4a.keywords.Common.LogImpl("2524300","Serial port opened",0);
            _text_log.setText(_text_log.getText()+"* Serial port opened");
            _goto_end(anywheresoftware.b4a.keywords.Common.True);
            // After a successful open, Connect is disabled so the port is not opened twice, and
            // Read is enabled.
            _button_connect.setEnabled(anywheresoftware.b4a.keywords.Common.False);
            _button_read.setEnabled(anywheresoftware.b4a.keywords.Common.True);
        }else {
            anywheresoftware.b4a.keywords.Common.LogImpl("2524306","Serial port open failure",0);
            _text_log.setText(_text_log.getText()+"* Serial port open failure");
            _goto_end(anywheresoftware.b4a.keywords.Common.True);
            // An open failure ends the whole application with exit code 100 after the failure is
            // logged.
            anywheresoftware.b4a.keywords.Common.ExitApplication2(100);
        }
        return "";
    }
    /**
     * Starts a configuration read: resets the protocol stage to 0 and sends the alive check,
     * leaving the rest of the exchange to the reply handling in prel.
     */
    public static String _button_read_click() throws Exception{
String _ss = "";
        _text_log.setText(_text_log.getText()+"* Reading configuration");
        _goto_end(anywheresoftware.b4a.keywords.Common.True);
        _comm_stage = (byte) (0);
        _text_log.setText(_text_log.getText()+"* Device alive check");
        _goto_end(anywheresoftware.b4a.keywords.Common.True);
        // Only the alive check ends with CR LF (13, 10); the other commands are sent without it.
        _ss = "alive?"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(13))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(10));
        // Writes asynchronously; the device's reply comes back through _aser_newdata and
        // _aser_timer_tick.
        _aser.Write(_ss.getBytes("utf8"));
        return "";
    }
    /**
     * Builds every save command from the current field text; the first one is written only when
     * the stage is 21, and otherwise the log asks the user to read first.
     */
    public static String _button_save_click() throws Exception{
        // When the stage is not 21 the method does not return here; the strings below are still
        // built and logged, but the write at the end is skipped.
        if (_comm_stage != 21) {                              //! Configuration must be read before saving
            anywheresoftware.b4a.keywords.Common.LogImpl("2917506","Please read data first",0);
            _text_log.setText(_text_log.getText()+"* Please click 'Read' before saving");
            _goto_end(anywheresoftware.b4a.keywords.Common.True);
        }
        // Joins the 15 new-card fields with commas and ends with a fixed 0, giving 16 values, for
        // example "creditnew(1,2,...,15,0)".
        _gcredit_new = "creditnew(";
        _gcredit_new = _gcredit_new + _text_pulse_number0.getText() + ",";
        _gcredit_new = _gcredit_new + _text_pulse_number1.getText() + ",";
        _gcredit_new = _gcredit_new + _text_pulse_number2.getText() + ",";
        _gcredit_new = _gcredit_new + _text_pulse_number3.getText() + ",";
        _gcredit_new = _gcredit_new + _text_pulse_number4.getText() + ",";
        _gcredit_new = _gcredit_new + _text_pulse_number5.getText() + ",";
        _gcredit_new = _gcredit_new + _text_pulse_number6.getText() + ",";
        _gcredit_new = _gcredit_new + _text_pulse_number7.getText() + ",";
        _gcredit_new = _gcredit_new + _text_pulse_number8.getText() + ",";
        _gcredit_new = _gcredit_new + _text_pulse_number9.getText() + ",";
        _gcredit_new = _gcredit_new + _text_pulse_number10.getText() + ",";
        _gcredit_new = _gcredit_new + _text_pulse_number11.getText() + ",";
        _gcredit_new = _gcredit_new + _text_pulse_number12.getText() + ",";
        _gcredit_new = _gcredit_new + _text_pulse_number13.getText() + ",";
        _gcredit_new = _gcredit_new + _text_pulse_number14.getText() + ",";
        _gcredit_new = _gcredit_new + "0)";
        anywheresoftware.b4a.keywords.Common.LogImpl("2917529",_gcredit_new,0);
        // Same layout as creditnew, built from the 15 used-card fields plus a trailing 0.
        _gcredit_used = "creditused(";
        _gcredit_used = _gcredit_used + _text_pulse_ch0.getText() + ",";
        _gcredit_used = _gcredit_used + _text_pulse_ch1.getText() + ",";
        _gcredit_used = _gcredit_used + _text_pulse_ch2.getText() + ",";
        _gcredit_used = _gcredit_used + _text_pulse_ch3.getText() + ",";
        _gcredit_used = _gcredit_used + _text_pulse_ch4.getText() + ",";
        _gcredit_used = _gcredit_used + _text_pulse_ch5.getText() + ",";
        _gcredit_used = _gcredit_used + _text_pulse_ch6.getText() + ",";
        _gcredit_used = _gcredit_used + _text_pulse_ch7.getText() + ",";
        _gcredit_used = _gcredit_used + _text_pulse_ch8.getText() + ",";
        _gcredit_used = _gcredit_used + _text_pulse_ch9.getText() + ",";
        _gcredit_used = _gcredit_used + _text_pulse_ch10.getText() + ",";
        _gcredit_used = _gcredit_used + _text_pulse_ch11.getText() + ",";
        _gcredit_used = _gcredit_used + _text_pulse_ch12.getText() + ",";
        _gcredit_used = _gcredit_used + _text_pulse_ch13.getText() + ",";
        _gcredit_used = _gcredit_used + _text_pulse_ch14.getText() + ",";
        _gcredit_used = _gcredit_used + "0)";
        anywheresoftware.b4a.keywords.Common.LogImpl("2917549",_gcredit_used,0);
        // Prices use all 16 target fields and have no fixed trailing value, for example
        // "prices(10,20,...,160)".
        _gprices = "prices(";
        _gprices = _gprices + _text_target0.getText() + ",";
        _gprices = _gprices + _text_target1.getText() + ",";
        _gprices = _gprices + _text_target2.getText() + ",";
        _gprices = _gprices + _text_target3.getText() + ",";
        _gprices = _gprices + _text_target4.getText() + ",";
        _gprices = _gprices + _text_target5.getText() + ",";
        _gprices = _gprices + _text_target6.getText() + ",";
        _gprices = _gprices + _text_target7.getText() + ",";
        _gprices = _gprices + _text_target8.getText() + ",";
        _gprices = _gprices + _text_target9.getText() + ",";
        _gprices = _gprices + _text_target10.getText() + ",";
        _gprices = _gprices + _text_target11.getText() + ",";
        _gprices = _gprices + _text_target12.getText() + ",";
        _gprices = _gprices + _text_target13.getText() + ",";
        _gprices = _gprices + _text_target14.getText() + ",";
        _gprices = _gprices + _text_target15.getText() + ")";
        anywheresoftware.b4a.keywords.Common.LogImpl("2917569",_gprices,0);
        // Single-value commands wrap the field text as-is, so a pulse length field of 50 gives
        // "pulselen(50)".
        _gpulselen = "pulselen(" + _text_pulse_len.getText() + ")";
        anywheresoftware.b4a.keywords.Common.LogImpl("2917572",_gpulselen,0);
        _gcsls_auto_prod_id = "cslsautoprodid(" + _text_auto_id.getText() + ")";
        anywheresoftware.b4a.keywords.Common.LogImpl("2917575",_gcsls_auto_prod_id,0);
        _gcsls_auto_prod_value = "cslsautovalue(" + _text_auto_value.getText() + ")";
        anywheresoftware.b4a.keywords.Common.LogImpl("2917578",_gcsls_auto_prod_value,0);
        // These two commands take no arguments and are stored as plain words.
        _savesettings = "savesettings";
        anywheresoftware.b4a.keywords.Common.LogImpl("2917581",_savesettings,0);
        _saveprices = "saveprices";
        anywheresoftware.b4a.keywords.Common.LogImpl("2917584",_saveprices,0);
        if (_comm_stage == 21) {                              //! Start saving with the first command
            anywheresoftware.b4a.keywords.Common.LogImpl("2917588","Ready to go to save",0);
            _text_log.setText(_text_log.getText()+"* Saving configuration");
            _goto_end(anywheresoftware.b4a.keywords.Common.True);
            // Only creditnew is sent here, as UTF-8 and without a CR LF; the other command strings
            // stay in the static fields.
            _aser.Write(_gcredit_new.getBytes("utf8"));
        }
        return "";
    }
    /**
     * Runs the globals routines of main, prel and dox in that order; the flag makes any later call
     * a no-op.
     */
    public static void initializeProcessGlobals() {
        if (!processGlobalsRun) {
            processGlobalsRun = true;
            try {
                _process_globals();
                prel._process_globals();
                dox._process_globals();
            } catch (Exception e) {
                // Wraps checked exceptions so start's catch block reports them and exits.
                throw new RuntimeException(e);
            }
        }
    }
    /**
     * Creates a fresh wrapper object for each control and helper and resets flags, stage and
     * strings; the arrays are created with 16 zeroed slots.
     */
    public static String _process_globals() throws Exception{
_fx = new anywheresoftware.b4j.objects.JFX();
_mainform = new anywheresoftware.b4j.objects.Form();
_panel_main = new anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper();
_combo_serial_port = new anywheresoftware.b4j.objects.ComboBoxWrapper();
_port_searched = false;
_button_search = new anywheresoftware.b4j.objects.ButtonWrapper();
_button_connect = new anywheresoftware.b4j.objects.ButtonWrapper();
_ser = new anywheresoftware.b4j.serial.Serial();
_aser = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_serial_port_inited = false;
_aser_timer = new anywheresoftware.b4a.objects.Timer();
_button_read = new anywheresoftware.b4j.objects.ButtonWrapper();
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
_aser_list = new anywheresoftware.b4a.objects.collections.List();
// Stage and retry counter both begin at 0, the same stage value _button_read_click sets.
_comm_stage = (byte) (0);
_comm_retry = (byte) (0);
_gpulse_len = 0;
_gproduct_new_card = new int[16];
_gproduct_used_card = new int[16];
_gproduct_price = new int[16];
_gcslsautoprodid = 0;
_gcslsautovalue = 0;
_panel_data = new anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper();
_button_save = new anywheresoftware.b4j.objects.ButtonWrapper();
_label_pulse_len = new anywheresoftware.b4j.objects.LabelWrapper();
_text_pulse_len = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_label_auto_value = new anywheresoftware.b4j.objects.LabelWrapper();
_text_auto_value = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_label_auto_id = new anywheresoftware.b4j.objects.LabelWrapper();
_text_auto_id = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_label_pulse_number = new anywheresoftware.b4j.objects.LabelWrapper();
_text_pulse_number0 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_text_pulse_number1 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_text_pulse_number2 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_text_pulse_number3 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_text_pulse_number4 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_text_pulse_number5 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_text_pulse_number6 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_text_pulse_number7 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_text_pulse_number8 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_text_pulse_number9 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_text_pulse_number10 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_text_pulse_number11 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_text_pulse_number12 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_text_pulse_number13 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_text_pulse_number14 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_label_pulse_channel = new anywheresoftware.b4j.objects.LabelWrapper();
_text_pulse_ch0 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_text_pulse_ch1 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_text_pulse_ch2 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_text_pulse_ch3 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_text_pulse_ch4 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_text_pulse_ch5 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_text_pulse_ch6 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_text_pulse_ch7 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_text_pulse_ch8 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_text_pulse_ch9 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_text_pulse_ch10 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_text_pulse_ch11 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_text_pulse_ch12 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_text_pulse_ch13 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_text_pulse_ch14 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_label_target_value = new anywheresoftware.b4j.objects.LabelWrapper();
_text_target0 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_text_target1 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_text_target2 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_text_target3 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_text_target4 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_text_target5 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_text_target6 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_text_target7 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_text_target8 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_text_target9 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_text_target10 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_text_target11 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_text_target12 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_text_target13 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_text_target14 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_text_target15 = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_msgbox = new anywheresoftware.b4a.agraham.jmsgboxes.Msgboxes();
_gcredit_new = "";
_gcredit_used = "";
_gprices = "";
_gpulselen = "";
_gcsls_auto_prod_id = "";
_gcsls_auto_prod_value = "";
_savesettings = "";
_saveprices = "";
_text_log = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextAreaWrapper();
return "";
    }
    /**
     * Handles the Connected event from the "ser" object; only a true result initializes the async
     * stream and relabels the button, and false changes nothing.
     */
    public static String _ser_connected(boolean _connected) throws Exception{

        if (_connected==anywheresoftware.b4a.keywords.Common.True) {                           //! if Ser Connected event true and success, then
_aser.Initialize(ba,_ser.GetInputStream(),_ser.GetOutputStream(),"aser");
anywheresoftware.b4a.keywords.Common.LogImpl("2262148","Serial opened",0);
// Only the button text changes; the click handler stays _button_connect_click.
_button_connect.setText("Disconnect");
 };
return "";
    }
    /**
     * Log area mouse handler; single clicks are ignored.
     */
    public static String _text_log_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{

        if (_event.getClickCount()==2) {                    //! Double click clears the log
_text_log.setText("");
 };
return "";
    }
    /**
     * Copies the device configuration from the static fields and arrays into the text fields, then
     * marks the stage as 21 so Save may send.
     */
    public static String _display_info() throws Exception{

// NumberToString formats the integers, so a pulse length of 50 shows as "50".
_text_pulse_len.setText(BA.NumberToString(_gpulse_len));
_text_auto_value.setText(BA.NumberToString(_gcslsautovalue));
_text_auto_id.setText(BA.NumberToString(_gcslsautoprodid));
// New-card and used-card values fill indices 0 to 14; index 15 of those two arrays is not shown.
_text_pulse_number0.setText(BA.NumberToString(_gproduct_new_card[0]));
_text_pulse_number1.setText(BA.NumberToString(_gproduct_new_card[1]));
_text_pulse_number2.setText(BA.NumberToString(_gproduct_new_card[2]));
_text_pulse_number3.setText(BA.NumberToString(_gproduct_new_card[3]));
_text_pulse_number4.setText(BA.NumberToString(_gproduct_new_card[4]));
_text_pulse_number5.setText(BA.NumberToString(_gproduct_new_card[5]));
_text_pulse_number6.setText(BA.NumberToString(_gproduct_new_card[6]));
_text_pulse_number7.setText(BA.NumberToString(_gproduct_new_card[7]));
_text_pulse_number8.setText(BA.NumberToString(_gproduct_new_card[8]));
_text_pulse_number9.setText(BA.NumberToString(_gproduct_new_card[9]));
_text_pulse_number10.setText(BA.NumberToString(_gproduct_new_card[10]));
_text_pulse_number11.setText(BA.NumberToString(_gproduct_new_card[11]));
_text_pulse_number12.setText(BA.NumberToString(_gproduct_new_card[12]));
_text_pulse_number13.setText(BA.NumberToString(_gproduct_new_card[13]));
_text_pulse_number14.setText(BA.NumberToString(_gproduct_new_card[14]));
_text_pulse_ch0.setText(BA.NumberToString(_gproduct_used_card[0]));
_text_pulse_ch1.setText(BA.NumberToString(_gproduct_used_card[1]));
_text_pulse_ch2.setText(BA.NumberToString(_gproduct_used_card[2]));
_text_pulse_ch3.setText(BA.NumberToString(_gproduct_used_card[3]));
_text_pulse_ch4.setText(BA.NumberToString(_gproduct_used_card[4]));
_text_pulse_ch5.setText(BA.NumberToString(_gproduct_used_card[5]));
_text_pulse_ch6.setText(BA.NumberToString(_gproduct_used_card[6]));
_text_pulse_ch7.setText(BA.NumberToString(_gproduct_used_card[7]));
_text_pulse_ch8.setText(BA.NumberToString(_gproduct_used_card[8]));
_text_pulse_ch9.setText(BA.NumberToString(_gproduct_used_card[9]));
_text_pulse_ch10.setText(BA.NumberToString(_gproduct_used_card[10]));
_text_pulse_ch11.setText(BA.NumberToString(_gproduct_used_card[11]));
_text_pulse_ch12.setText(BA.NumberToString(_gproduct_used_card[12]));
_text_pulse_ch13.setText(BA.NumberToString(_gproduct_used_card[13]));
_text_pulse_ch14.setText(BA.NumberToString(_gproduct_used_card[14]));
// Prices use all 16 indices, 0 to 15.
_text_target0.setText(BA.NumberToString(_gproduct_price[0]));
_text_target1.setText(BA.NumberToString(_gproduct_price[1]));
_text_target2.setText(BA.NumberToString(_gproduct_price[2]));
_text_target3.setText(BA.NumberToString(_gproduct_price[3]));
_text_target4.setText(BA.NumberToString(_gproduct_price[4]));
_text_target5.setText(BA.NumberToString(_gproduct_price[5]));
_text_target6.setText(BA.NumberToString(_gproduct_price[6]));
_text_target7.setText(BA.NumberToString(_gproduct_price[7]));
_text_target8.setText(BA.NumberToString(_gproduct_price[8]));
_text_target9.setText(BA.NumberToString(_gproduct_price[9]));
_text_target10.setText(BA.NumberToString(_gproduct_price[10]));
_text_target11.setText(BA.NumberToString(_gproduct_price[11]));
_text_target12.setText(BA.NumberToString(_gproduct_price[12]));
_text_target13.setText(BA.NumberToString(_gproduct_price[13]));
_text_target14.setText(BA.NumberToString(_gproduct_price[14]));
_text_target15.setText(BA.NumberToString(_gproduct_price[15]));
// Set last, after every field is filled, since _button_save_click treats 21 as the sign that the
// fields hold read data.
_comm_stage = (byte) (21);                                  //! Configuration has been read
return "";
    }
    /**
     * Refreshes the port list, closes any open port and stream, and leaves Connect enabled only
     * when at least one port was found.
     */
    public static String _button_search_click() throws Exception{
anywheresoftware.b4a.objects.collections.List _ports = null;
_ports = new anywheresoftware.b4a.objects.collections.List();
_ports.Initialize();
// The list is copied into a new List before it is added to the combo's items.
_ports.AddAll(_ser.ListPorts());
_combo_serial_port.getItems().Clear();
_combo_serial_port.getItems().AddAll(_ports);
// Closing both objects means a new Connect always starts from a closed port; Read is disabled to
// match.
_ser.Close();
_aser.Close();
_button_connect.setText("Connect");
_button_read.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// With no ports, Connect keeps its earlier state and nothing is selected.
if (_combo_serial_port.getItems().getSize()>0) { 
// Selects the last port listed; with two ports such as COM1 and COM3 it picks index 1, COM3.
_combo_serial_port.setSelectedIndex(_combo_serial_port.getItems().getSize()-1);
_button_connect.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
_text_log.setText(_text_log.getText()+"* Search complete. Select port and click 'Connect'.");
_goto_end(anywheresoftware.b4a.keywords.Common.True);
return "";
    }
    /**
     * Moves the log caret near the end of its text so the newest lines come into view, after first
     * adding a CR LF when asked.
     */
    public static String _goto_end(boolean _newstring) throws Exception{
if (_newstring==anywheresoftware.b4a.keywords.Common.True) { 
_text_log.setText(_text_log.getText()+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(13))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(10)));
 };
// Places the caret ten characters before the end; a 50-character log puts it at position 40.
_text_log.SetSelection(_text_log.getText().length()-10,_text_log.getText().length()-10);
return "";
    }
    /**
     * Starts the resize coroutine with the new width and height, with a null parent as in
     * _appstart.
     */
    public static void _mainform_resize(double _width,double _height) throws Exception{
        new ResumableSub_MainForm_Resize(null, _width, _height).resume(ba, null);
    }

    /**
     * Two-state resize coroutine: state 0 resizes and places the panels, then sleeps 20 ms; state
     * 1 sizes the log from the data panel's new size.
     */
    public static class ResumableSub_MainForm_Resize extends BA.ResumableSub
    {
        public ResumableSub_MainForm_Resize(main parent, double _width, double _height)
        {
            this.parent = parent;
            this._width = _width;
            this._height = _height;
        }
        main parent;
        double _width;
        double _height;

        @Override
        public void resume(BA ba, Object[] result) throws Exception
        {

            // As in the appstart coroutine, each case sets state before returning so the next
            // resume takes the following step.
            while (true) {
                switch (state) {
                    case -1: {
                        return;
                    }
                    case 0: {
                        state = -1;
                        parent._panel_main.SetSize(_width,_height);
                        parent._panel_main.setTop(0);
                        parent._panel_main.setLeft(0);

                        parent._combo_serial_port.setLeft(10);
                        parent._combo_serial_port.setTop(10);

                        parent._panel_data.setTop(parent._combo_serial_port.getTop()+parent._combo_serial_port.getHeight()+10);
                        parent._panel_data.setLeft(10);
                        // Uses the new size directly; an 800 by 500 window with a 25-pixel combo
                        // gives a data panel of 780 by 445.
                        parent._panel_data.SetSize(_width-20,_height-30-parent._combo_serial_port.getHeight());

                        // The pause gives the data panel time to take on its new size before state
                        // 1 reads its width and height.
                        anywheresoftware.b4a.keywords.Common.Sleep(ba, this, 20);

                        this.state = 1;
                        return;
                    }
                    case 1: {
                        this.state = -1;
                        // Uses a 10-pixel bottom gap; with panel height 445, field top 100 and
                        // field height 25 the log is 445 - 125 - 10 = 310 pixels tall.
                        parent._text_log.SetSize(parent._panel_data.getWidth()-20,
                                        parent._panel_data.getHeight()-parent._text_pulse_number0.getTop()
                                                      -parent._text_pulse_number0.getHeight()-10);
                        // The log sits 5 pixels under the first pulse field, as in appstart.
                        parent._text_log.setTop(parent._text_pulse_number0.getTop()+parent._text_pulse_number0.getHeight()+5);
                        // The log is made read-only with wrapped lines here, so these settings
                        // apply only once a resize event has run.
                        parent._text_log.setEditable(false);
                        parent._text_log.setWrapText(true);
                        parent._text_log.setLeft(10);
                        this.state = -1;
                        return;
                    }
                }
            }
        }
    }
}
