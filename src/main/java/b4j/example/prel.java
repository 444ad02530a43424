/*
 * Runs a request-and-reply exchange with a device over an AsyncStreams link, and separately merges
 * a list of byte chunks into one array. Each reply text goes to _prel_messages, which starts a
 * resumable state machine. The machine reads main's _comm_stage to decide which reply it expects,
 * parses numbers from that reply into main's fields and arrays, writes the next request, and moves
 * the stage on. Stages 0 to 6 read values from the device, stage 7 calls main's _display_info, and
 * stages 21 to 28 write values back, each confirmed by an "ok" reply. The stage, the retry counter
 * and the log text area all live in main, so main and this class must agree on the stage numbers.
 */
package b4j.example;

import anywheresoftware.b4a.BA;

public class prel {

    /**
     * A single shared instance. Every field of this class is static, so the instance carries no
     * state of its own; the per-reply state lives in each ResumableSub_prel_messages instead.
     */
    public static prel mostCurrent = new prel();
	/**
	 * Set once by the static block below. The resume and Sleep calls in the state machine pass
	 * this same object.
	 */
	public static BA ba;
	
	
	static {
		// Runs once when the class loads, so ba exists before any sub of this class can be called.
		ba = new anywheresoftware.b4j.objects.FxBA("b4j.example", "b4j.example.prel", null);
		ba.loadHtSubs(prel.class);
        // The SHELL and CREATE events are raised only when the runtime object's class name ends in
        // ShellBA. In any other case the block just builds ba and loads the subs.
        if (ba.getClass().getName().endsWith("ShellBA")) {
            ba.raiseEvent2(null, true, "SHELL", false);
            ba.raiseEvent2(null, true, "CREATE", true, "b4j.example.prel", ba);
        }
        
	}
	/**
	 * Hands callers the class object rather than an instance, since everything here is static.
	 */
	public static Class<?> getObject() {
		return prel.class;
	}
	public static anywheresoftware.b4a.keywords.Common __c = null;
	/**
	 * Stays null until _process_globals assigns it.
	 */
	public static anywheresoftware.b4j.objects.JFX _fx = null;
	/**
	 * Every piece of shared state the state machine touches is read through this reference: the
	 * comm stage, the retry counter, the log text area, the parsed arrays and the strings to send.
	 */
	public static b4j.example.main _main = null;
	public static b4j.example.dox _dox = null;
/**
 * Runs once per device reply. It wraps the reply text and the stream in a fresh state machine and
 * runs it at once. The method returns as soon as the machine first ends or suspends, so any step
 * after a 50 ms Sleep runs later, after this method has returned. Each call gets its own machine,
 * but all of them read and write the same stage and retry counter in main.
 */
public static void  _prel_messages(String _lmessage,anywheresoftware.b4a.randomaccessfile.AsyncStreams _laser) throws Exception{
// parent is null here. The fields reached through parent._main are static, so Java resolves them
// from the declared type and no NullPointerException occurs.
ResumableSub_prel_messages rsub = new ResumableSub_prel_messages(null,_lmessage,_laser);
rsub.resume(ba, null);
}
/**
 * Keeps the locals of _prel_messages alive across suspensions. state picks the next case to run,
 * and the fields below hold the parse positions and loop counters between resumes.
 */
public static class ResumableSub_prel_messages extends BA.ResumableSub {
public ResumableSub_prel_messages(b4j.example.prel parent,String _lmessage,anywheresoftware.b4a.randomaccessfile.AsyncStreams _laser) {
this.parent = parent;
this._lmessage = _lmessage;
this._laser = _laser;
}
b4j.example.prel parent;
String _lmessage;
anywheresoftware.b4a.randomaccessfile.AsyncStreams _laser;
String _ltmp_string = "";
/**
 * _lstart and _lend bracket the number currently being parsed. The _lend of one value becomes the
 * anchor for finding the next one.
 */
int _lstart = 0;
int _lend = 0;
/**
 * The index into the 16-slot arrays, running from 1 to 14 inside the parse loops. Slots 0 and 15
 * are filled outside the loops because they are bounded by "(" and ")" rather than by commas on
 * both sides.
 */
byte _li = 0;
/**
 * There is one step and limit pair for each of the three parse loops. They are kept as fields like
 * every other local, and every loop counts up by 1 to 14.
 */
int step1;
int limit1;
int step2;
int limit2;
int step3;
int limit3;

// Handles one device reply; main's comm stage selects which reply is expected next.
@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each break re-enters the switch at the state just set. Each return either ends the run or
    // suspends it, leaving state as the point to resume from.
    while (true) {
        switch (state) {
            // -1 marks a finished run; a resume after that returns at once.
            case -1:
return;

case 0:
this.state = 1;
_ltmp_string = "";
// The if (true) break form jumps back to the switch so the case named in state runs next. The same
// pattern links every case below.
if (true) break;

case 1:
//if
this.state = 16;
// Stage 0 expects the alive acknowledgement. If the stage is anything else, control skips straight
// to the stage 1 check in case 16.
if ((parent._main._comm_stage ==0)) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
//if
this.state = 15;
// indexOf matches anywhere in the reply, so "aliveack(" counts even with extra text before or
// after it.
if ((_lmessage.indexOf("aliveack(")!=-1) ) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 15;
anywheresoftware.b4a.keywords.Common.LogImpl("21245189","Alive received",0);
parent._main._text_log.setText(BA.ObjectToString((parent._main._text_log.getText())+"* Device is alive"));
parent._main._goto_end(anywheresoftware.b4a.keywords.Common.True);
// The stage moves to 1 before "pulselen?" is written, so the device's next reply is matched
// against the pulse-length check.
parent._main._comm_stage = (byte) (1);
parent._main._comm_retry = (byte) (0);
_ltmp_string = "pulselen?";
_laser.Write(_ltmp_string.getBytes("utf8"));
// Returning here stops the stage 1 check from seeing this same reply, since comm_stage already
// reads 1.
if (true) return ;

case 8:
this.state = 9;
anywheresoftware.b4a.keywords.Common.LogImpl("21245198","Not alive... retry",0);
parent._main._text_log.setText(BA.ObjectToString((parent._main._text_log.getText())+"* Device no answer on alive check... retry"));
parent._main._goto_end(anywheresoftware.b4a.keywords.Common.True);
// Counts one more failed reply in this stage. Every success path resets the counter to 0 when it
// moves to the next stage.
parent._main._comm_retry = (byte) (parent._main._comm_retry +1);
if (true) break;

case 9:
//if
this.state = 14;
// Starting from 0, failures one to four raise the counter to 1 through 4 and resend "alive?". The
// fifth failure raises it to 5, fails this test and gives up.
if ((parent._main._comm_retry <5)) { 
this.state = 11;
}else {
this.state = 13;
}if (true) break;

case 11:
this.state = 14;
_ltmp_string = "alive?";
_laser.Write(_ltmp_string.getBytes("utf8"));
if (true) return ;

case 13:
this.state = 14;
anywheresoftware.b4a.keywords.Common.LogImpl("21245207","Device is not alive",0);
parent._main._text_log.setText(BA.ObjectToString((parent._main._text_log.getText())+"* Device no answer on alive check... give up"));
parent._main._goto_end(anywheresoftware.b4a.keywords.Common.True);
// Giving up resets the counter but leaves comm_stage at 0, so the next reply is again judged as an
// answer to the alive check.
parent._main._comm_retry = (byte) (0);
if (true) return ;

case 14:
this.state = 15;
 if (true) break;

case 15:
this.state = 16;
 if (true) break;

case 16:
//if
this.state = 31;
// Stage 1 expects "pulselen(" followed by one number and ")".
if ((parent._main._comm_stage ==1)) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
if (true) break;

case 19:
//if
this.state = 30;
if ((_lmessage.indexOf("pulselen(")!=-1) ) { 
this.state = 21;
}else {
this.state = 23;
}if (true) break;

case 21:
this.state = 30;
anywheresoftware.b4a.keywords.Common.LogImpl("21245219","Pulse length received",0);
parent._main._text_log.setText(BA.ObjectToString((parent._main._text_log.getText())+"* Pulse length received"));
parent._main._goto_end(anywheresoftware.b4a.keywords.Common.True);
// For "pulselen(250)", "(" is at index 8, so _lstart is 9 and _lend is 12, and substring(9, 12)
// gives "250".
_lstart = _lmessage.indexOf("(")+1;
_lend = _lmessage.indexOf(")");
// The text is parsed as a double and then cast to int, so "12.7" yields 12. A reply with no ")"
// makes _lend -1, and substring then throws.
parent._main._gpulse_len = (int)(Double.parseDouble(_lmessage.substring(_lstart,_lend)));
// As in stage 0, the stage is moved before the next request is written and the method returns, so
// the next reply lands in stage 2.
parent._main._comm_stage = (byte) (2);
parent._main._comm_retry = (byte) (0);
_ltmp_string = "creditnew?";
_laser.Write(_ltmp_string.getBytes("utf8"));
if (true) return ;

case 23:
this.state = 24;
anywheresoftware.b4a.keywords.Common.LogImpl("21245232","No pulse length... retry",0);
parent._main._text_log.setText(BA.ObjectToString((parent._main._text_log.getText())+"* No pulse length answer... retry"));
parent._main._goto_end(anywheresoftware.b4a.keywords.Common.True);
parent._main._comm_retry = (byte) (parent._main._comm_retry +1);
if (true) break;

case 24:
//if
this.state = 29;
if ((parent._main._comm_retry <5)) { 
this.state = 26;
}else {
this.state = 28;
}if (true) break;

case 26:
this.state = 29;
_ltmp_string = "pulselen?";
_laser.Write(_ltmp_string.getBytes("utf8"));
if (true) return ;

case 28:
this.state = 29;
anywheresoftware.b4a.keywords.Common.LogImpl("21245241","Device is not responding on pulse length",0);
parent._main._text_log.setText(BA.ObjectToString((parent._main._text_log.getText())+"* No pulse length answer... give up"));
parent._main._goto_end(anywheresoftware.b4a.keywords.Common.True);
parent._main._comm_retry = (byte) (0);
if (true) return ;

case 29:
this.state = 30;
 if (true) break;

case 30:
this.state = 31;
 if (true) break;

case 31:
//if
this.state = 50;
// Stage 2 reads the "creditnew(" reply, which must hold 16 comma-separated numbers, into main's
// _gproduct_new_card.
if ((parent._main._comm_stage ==2)) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 34;
if (true) break;

case 34:
//if
this.state = 49;
if ((_lmessage.indexOf("creditnew(")!=-1) ) { 
this.state = 36;
}else {
this.state = 42;
}if (true) break;

case 36:
this.state = 37;
anywheresoftware.b4a.keywords.Common.LogImpl("21245253","Pulse number received",0);
parent._main._text_log.setText(BA.ObjectToString((parent._main._text_log.getText())+"* Pulse number vector received"));
parent._main._goto_end(anywheresoftware.b4a.keywords.Common.True);
// For "creditnew(3,7,...)", "(" is at 9, so _lstart is 10; the first comma is at 11, and slot 0
// gets 3.
_lstart = _lmessage.indexOf("(")+1;
_lend = _lmessage.indexOf(",",_lstart);
parent._main._gproduct_new_card[0] = (int)(Double.parseDouble(_lmessage.substring(_lstart,_lend)));
if (true) break;

case 37:
//for
this.state = 40;
// Slots 1 to 14 each take the text between two consecutive commas. The loop test itself sits in
// case 245.
step1 = 1;
limit1 = 14;
_li = (byte) (1) ;
this.state = 245;
if (true) break;

case 39:
this.state = 246;
// Each value starts one character after the previous comma.
_lstart = _lend+1;
_lend = _lmessage.indexOf(",",_lstart);
// The reply must hold exactly 16 values. With fewer, indexOf returns -1 inside the loop and
// substring throws. With more, the text read for slot 15 spans commas and parseDouble throws.
parent._main._gproduct_new_card[_li] = (int)(Double.parseDouble(_lmessage.substring(_lstart,_lend)));
 if (true) break;

case 246:
this.state = 245;
_li = (byte) (_li + step1);
if (true) break;

case 40:
this.state = 49;
_lstart = _lend+1;
// Slot 15 ends at ")" rather than at a comma, which is why it is read after the loop.
_lend = _lmessage.indexOf(")",_lstart);
parent._main._gproduct_new_card[15] = (int)(Double.parseDouble(_lmessage.substring(_lstart,_lend)));
// The stage is set to 3 before "creditused?" is written and the method returns, so the next reply
// is checked only against stage 3.
parent._main._comm_stage = (byte) (3);
parent._main._comm_retry = (byte) (0);
_ltmp_string = "creditused?";
_laser.Write(_ltmp_string.getBytes("utf8"));
if (true) return ;

case 42:
this.state = 43;
anywheresoftware.b4a.keywords.Common.LogImpl("21245277","No pulse number... retry",0);
parent._main._text_log.setText(BA.ObjectToString((parent._main._text_log.getText())+"* Pulse number vector failed... retry"));
parent._main._goto_end(anywheresoftware.b4a.keywords.Common.True);
parent._main._comm_retry = (byte) (parent._main._comm_retry +1);
if (true) break;

case 43:
//if
this.state = 48;
// This uses the same retry rule as stage 0: up to four resends of "creditnew?", then it gives up
// with comm_stage left at 2.
if ((parent._main._comm_retry <5)) { 
this.state = 45;
}else {
this.state = 47;
}if (true) break;

case 45:
this.state = 48;
_ltmp_string = "creditnew?";
_laser.Write(_ltmp_string.getBytes("utf8"));
if (true) return ;

case 47:
this.state = 48;
anywheresoftware.b4a.keywords.Common.LogImpl("21245286","Device is not responding on pulse number",0);
parent._main._text_log.setText(BA.ObjectToString((parent._main._text_log.getText())+"* Pulse number vector failed... give up"));
parent._main._goto_end(anywheresoftware.b4a.keywords.Common.True);
parent._main._comm_retry = (byte) (0);
if (true) return ;

case 48:
this.state = 49;
 if (true) break;

case 49:
this.state = 50;
 if (true) break;

case 50:
//if
this.state = 69;
// Stage 3 parses the "creditused(" reply into _gproduct_used_card, using the same 16-value layout
// and the same index walk as stage 2.
if ((parent._main._comm_stage ==3)) { 
this.state = 52;
}if (true) break;

case 52:
this.state = 53;
if (true) break;

case 53:
//if
this.state = 68;
if ((_lmessage.indexOf("creditused(")!=-1) ) { 
this.state = 55;
}else {
this.state = 61;
}if (true) break;

case 55:
this.state = 56;
anywheresoftware.b4a.keywords.Common.LogImpl("21245298","Pulse channel received",0);
parent._main._text_log.setText(BA.ObjectToString((parent._main._text_log.getText())+"* Pulse channel vector received"));
parent._main._goto_end(anywheresoftware.b4a.keywords.Common.True);
_lstart = _lmessage.indexOf("(")+1;
_lend = _lmessage.indexOf(",",_lstart);
parent._main._gproduct_used_card[0] = (int)(Double.parseDouble(_lmessage.substring(_lstart,_lend)));
if (true) break;

case 56:
//for
this.state = 59;
step2 = 1;
limit2 = 14;
_li = (byte) (1) ;
this.state = 247;
if (true) break;

case 58:
this.state = 248;
_lstart = _lend+1;
_lend = _lmessage.indexOf(",",_lstart);
// Here too each value starts one character after the previous comma, and _li steps from 1 to 14.
parent._main._gproduct_used_card[_li] = (int)(Double.parseDouble(_lmessage.substring(_lstart,_lend)));
 if (true) break;

case 248:
this.state = 247;
_li = (byte) (_li + step2);
if (true) break;

case 59:
this.state = 68;
_lstart = _lend+1;
_lend = _lmessage.indexOf(")",_lstart);
parent._main._gproduct_used_card[15] = (int)(Double.parseDouble(_lmessage.substring(_lstart,_lend)));
// Success here sets up stage 4 and the "prices?" request.
parent._main._comm_stage = (byte) (4);
parent._main._comm_retry = (byte) (0);
_ltmp_string = "prices?";
_laser.Write(_ltmp_string.getBytes("utf8"));
if (true) return ;

case 61:
this.state = 62;
anywheresoftware.b4a.keywords.Common.LogImpl("21245319","No pulse channel... retry",0);
parent._main._text_log.setText(BA.ObjectToString((parent._main._text_log.getText())+"* Pulse channel vector not received... retry"));
parent._main._goto_end(anywheresoftware.b4a.keywords.Common.True);
parent._main._comm_retry = (byte) (parent._main._comm_retry +1);
if (true) break;

case 62:
//if
this.state = 67;
if ((parent._main._comm_retry <5)) { 
this.state = 64;
}else {
this.state = 66;
}if (true) break;

case 64:
this.state = 67;
_ltmp_string = "creditused?";
_laser.Write(_ltmp_string.getBytes("utf8"));
if (true) return ;

case 66:
this.state = 67;
anywheresoftware.b4a.keywords.Common.LogImpl("21245329","Device is not responding on pulse channel",0);
parent._main._text_log.setText(BA.ObjectToString((parent._main._text_log.getText())+"* Pulse channel vector not received... give up"));
parent._main._goto_end(anywheresoftware.b4a.keywords.Common.True);
parent._main._comm_retry = (byte) (0);
if (true) return ;

case 67:
this.state = 68;
 if (true) break;

case 68:
this.state = 69;
 if (true) break;

case 69:
//if
this.state = 88;
// Stage 4 parses the "prices(" reply into _gproduct_price, again as 16 values with slots 0 and 15
// bounded by the parentheses.
if ((parent._main._comm_stage ==4)) { 
this.state = 71;
}if (true) break;

case 71:
this.state = 72;
if (true) break;

case 72:
//if
this.state = 87;
if ((_lmessage.indexOf("prices(")!=-1) ) { 
this.state = 74;
}else {
this.state = 80;
}if (true) break;

case 74:
this.state = 75;
anywheresoftware.b4a.keywords.Common.LogImpl("21245342","Value peaks received",0);
parent._main._text_log.setText(BA.ObjectToString((parent._main._text_log.getText())+"* Value peaks vector received"));
parent._main._goto_end(anywheresoftware.b4a.keywords.Common.True);
_lstart = _lmessage.indexOf("(")+1;
_lend = _lmessage.indexOf(",",_lstart);
parent._main._gproduct_price[0] = (int)(Double.parseDouble(_lmessage.substring(_lstart,_lend)));
if (true) break;

case 75:
//for
this.state = 78;
step3 = 1;
limit3 = 14;
_li = (byte) (1) ;
this.state = 249;
if (true) break;

case 77:
this.state = 250;
_lstart = _lend+1;
_lend = _lmessage.indexOf(",",_lstart);
parent._main._gproduct_price[_li] = (int)(Double.parseDouble(_lmessage.substring(_lstart,_lend)));
 if (true) break;

case 250:
this.state = 249;
_li = (byte) (_li + step3);
if (true) break;

case 78:
this.state = 87;
_lstart = _lend+1;
_lend = _lmessage.indexOf(")",_lstart);
parent._main._gproduct_price[15] = (int)(Double.parseDouble(_lmessage.substring(_lstart,_lend)));
// After all 16 prices are stored, the stage moves to 5 and the single-value "cslsautovalue?"
// request is sent.
parent._main._comm_stage = (byte) (5);
parent._main._comm_retry = (byte) (0);
_ltmp_string = "cslsautovalue?";
_laser.Write(_ltmp_string.getBytes("utf8"));
if (true) return ;

case 80:
this.state = 81;
anywheresoftware.b4a.keywords.Common.LogImpl("21245364","No value peaks... retry",0);
parent._main._text_log.setText(BA.ObjectToString((parent._main._text_log.getText())+"* Value peaks vector not received... retry"));
parent._main._goto_end(anywheresoftware.b4a.keywords.Common.True);
parent._main._comm_retry = (byte) (parent._main._comm_retry +1);
if (true) break;

case 81:
//if
this.state = 86;
if ((parent._main._comm_retry <5)) { 
this.state = 83;
}else {
this.state = 85;
}if (true) break;

case 83:
this.state = 86;
_ltmp_string = "prices?";
_laser.Write(_ltmp_string.getBytes("utf8"));
if (true) return ;

case 85:
this.state = 86;
anywheresoftware.b4a.keywords.Common.LogImpl("21245373","Device is not responding on value peaks",0);
parent._main._text_log.setText(BA.ObjectToString((parent._main._text_log.getText())+"* Value peaks vector not received... give up"));
parent._main._goto_end(anywheresoftware.b4a.keywords.Common.True);
parent._main._comm_retry = (byte) (0);
if (true) return ;

case 86:
this.state = 87;
 if (true) break;

case 87:
this.state = 88;
 if (true) break;

case 88:
//if
this.state = 103;
// Stage 5 expects a single number in parentheses, parsed the same way as the pulse length in stage
// 1.
if ((parent._main._comm_stage ==5)) { 
this.state = 90;
}if (true) break;

case 90:
this.state = 91;
if (true) break;

case 91:
//if
this.state = 102;
if ((_lmessage.indexOf("cslsautovalue(")!=-1) ) { 
this.state = 93;
}else {
this.state = 95;
}if (true) break;

case 93:
this.state = 102;
anywheresoftware.b4a.keywords.Common.LogImpl("21245385","Cashless auto value received",0);
parent._main._text_log.setText(BA.ObjectToString((parent._main._text_log.getText())+"* Cashless auto value received"));
parent._main._goto_end(anywheresoftware.b4a.keywords.Common.True);
_lstart = _lmessage.indexOf("(")+1;
_lend = _lmessage.indexOf(")");
// Only the first ")" in the reply bounds the value. Any text after it is ignored.
parent._main._gcslsautovalue = (int)(Double.parseDouble(_lmessage.substring(_lstart,_lend)));
parent._main._comm_stage = (byte) (6);
parent._main._comm_retry = (byte) (0);
_ltmp_string = "cslsautoprodid?";
_laser.Write(_ltmp_string.getBytes("utf8"));
if (true) return ;

case 95:
this.state = 96;
anywheresoftware.b4a.keywords.Common.LogImpl("21245398","No cashless auto value... retry",0);
parent._main._text_log.setText(BA.ObjectToString((parent._main._text_log.getText())+"* Cashless auto value not received... retry "));
parent._main._goto_end(anywheresoftware.b4a.keywords.Common.True);
parent._main._comm_retry = (byte) (parent._main._comm_retry +1);
if (true) break;

case 96:
//if
this.state = 101;
if ((parent._main._comm_retry <5)) { 
this.state = 98;
}else {
this.state = 100;
}if (true) break;

case 98:
this.state = 101;
_ltmp_string = "cslsautovalue?";
_laser.Write(_ltmp_string.getBytes("utf8"));
if (true) return ;

case 100:
this.state = 101;
anywheresoftware.b4a.keywords.Common.LogImpl("21245407","Device is not responding on cashless auto value",0);
parent._main._text_log.setText(BA.ObjectToString((parent._main._text_log.getText())+"* Cashless auto value not received... give up"));
parent._main._goto_end(anywheresoftware.b4a.keywords.Common.True);
parent._main._comm_retry = (byte) (0);
if (true) return ;

case 101:
this.state = 102;
 if (true) break;

case 102:
this.state = 103;
 if (true) break;

case 103:
//if
this.state = 118;
// Stage 6 reads the last single value and then leads straight into stage 7.
if ((parent._main._comm_stage ==6)) { 
this.state = 105;
}if (true) break;

case 105:
this.state = 106;
if (true) break;

case 106:
//if
this.state = 117;
if ((_lmessage.indexOf("cslsautoprodid(")!=-1) ) { 
this.state = 108;
}else {
this.state = 110;
}if (true) break;

case 108:
this.state = 117;
anywheresoftware.b4a.keywords.Common.LogImpl("21245419","Cashless auto product ID received",0);
parent._main._text_log.setText(BA.ObjectToString((parent._main._text_log.getText())+"* Cashless auto product ID received"));
parent._main._goto_end(anywheresoftware.b4a.keywords.Common.True);
_lstart = _lmessage.indexOf("(")+1;
_lend = _lmessage.indexOf(")");
parent._main._gcslsautoprodid = (int)(Double.parseDouble(_lmessage.substring(_lstart,_lend)));
parent._main._comm_stage = (byte) (7);
parent._main._comm_retry = (byte) (0);
// Unlike the earlier stages, this success path breaks instead of returning. With comm_stage now 7,
// the stage 7 check runs in this same call and the info is displayed at once.
if (true) break;

case 110:
this.state = 111;
anywheresoftware.b4a.keywords.Common.LogImpl("21245429","No cashless auto product ID... retry",0);
parent._main._text_log.setText(BA.ObjectToString((parent._main._text_log.getText())+"* Cashless auto product ID not received... retry"));
parent._main._goto_end(anywheresoftware.b4a.keywords.Common.True);
parent._main._comm_retry = (byte) (parent._main._comm_retry +1);
if (true) break;

case 111:
//if
this.state = 116;
if ((parent._main._comm_retry <5)) { 
this.state = 113;
}else {
this.state = 115;
}if (true) break;

case 113:
this.state = 116;
_ltmp_string = "cslsautoprodid?";
_laser.Write(_ltmp_string.getBytes("utf8"));
// continue re-enters the switch just as break does. After this resend, the remaining stage checks
// and the "unkcmd" check still run against the same reply.
if (true) continue;

case 115:
this.state = 116;
anywheresoftware.b4a.keywords.Common.LogImpl("21245437","Device is not responding on cashless auto product ID",0);
parent._main._text_log.setText(BA.ObjectToString((parent._main._text_log.getText())+"* Cashless auto product ID not received.. give up"));
parent._main._goto_end(anywheresoftware.b4a.keywords.Common.True);
parent._main._comm_retry = (byte) (0);
if (true) continue;

case 116:
this.state = 117;
 if (true) break;

case 117:
this.state = 118;
 if (true) break;

case 118:
//if
this.state = 121;
// In this method, stage 7 is set only by stage 6's success path. It moves the stage to 20, which
// matches no check below, so later replies at stage 20 reach only the "unkcmd" check.
if ((parent._main._comm_stage ==7)) { 
this.state = 120;
}if (true) break;

case 120:
this.state = 121;
anywheresoftware.b4a.keywords.Common.LogImpl("21245448","Display info",0);
parent._main._comm_stage = (byte) (20);
parent._main._display_info();
if (true) return ;

case 121:
//if
this.state = 136;
// Stage 21 expects "creditnewok", the answer to main's _gcredit_new string, which the retry branch
// below resends.
if ((parent._main._comm_stage ==21)) { 
this.state = 123;
}if (true) break;

case 123:
this.state = 124;
if (true) break;

case 124:
//if
this.state = 135;
// "creditnewok" carries no value, so finding it anywhere in the reply is the whole check.
if ((_lmessage.indexOf("creditnewok")!=-1) ) { 
this.state = 126;
}else {
this.state = 128;
}if (true) break;

case 126:
this.state = 135;
anywheresoftware.b4a.keywords.Common.LogImpl("21245458","Pulse number saved",0);
parent._main._text_log.setText(BA.ObjectToString((parent._main._text_log.getText())+"* Pulse number vector saved"));
parent._main._goto_end(anywheresoftware.b4a.keywords.Common.True);
// Sleep schedules this machine to resume after 50 ms, and the return suspends it. State 251, set
// just before the return, is where it picks up, so the next string is written only after the
// pause.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,50);
this.state = 251;
return;
case 251:
this.state = 135;
_ltmp_string = parent._main._gcredit_used;
_laser.Write(_ltmp_string.getBytes("utf8"));
// Stage 22 then expects "creditusedok" for the _gcredit_used string just written.
parent._main._comm_stage = (byte) (22);
parent._main._comm_retry = (byte) (0);
if (true) return ;

case 128:
this.state = 129;
anywheresoftware.b4a.keywords.Common.LogImpl("21245468","Pulse number set err... retry",0);
parent._main._text_log.setText(BA.ObjectToString((parent._main._text_log.getText())+"* Pulse number vector not saved... retry"));
parent._main._goto_end(anywheresoftware.b4a.keywords.Common.True);
parent._main._comm_retry = (byte) (parent._main._comm_retry +1);
if (true) break;

case 129:
//if
this.state = 134;
if ((parent._main._comm_retry <5)) { 
this.state = 131;
}else {
this.state = 133;
}if (true) break;

case 131:
this.state = 134;
_ltmp_string = parent._main._gcredit_new;
_laser.Write(_ltmp_string.getBytes("utf8"));
if (true) return ;

case 133:
this.state = 134;
anywheresoftware.b4a.keywords.Common.LogImpl("21245477","Device is not responding on pulse number set",0);
parent._main._text_log.setText(BA.ObjectToString((parent._main._text_log.getText())+"* Pulse number vector not saved... give up"));
parent._main._goto_end(anywheresoftware.b4a.keywords.Common.True);
parent._main._comm_retry = (byte) (0);
if (true) return ;

case 134:
this.state = 135;
 if (true) break;

case 135:
this.state = 136;
 if (true) break;

case 136:
//if
this.state = 151;
// Each write stage pairs an expected reply with the string it sends next: 22 checks "creditusedok"
// then sends _gprices; 23 checks "pricesok" then sends _gpulselen; 24 checks "pulselenok" then
// sends _gcsls_auto_prod_id; 25 checks "cslsautoprodidok" then sends _gcsls_auto_prod_value; 26
// checks "cslsautovalueok" then sends _savesettings; 27 checks "savesettingsok" then sends
// _saveprices.
if ((parent._main._comm_stage ==22)) { 
this.state = 138;
}if (true) break;

case 138:
this.state = 139;
if (true) break;

case 139:
//if
this.state = 150;
if ((_lmessage.indexOf("creditusedok")!=-1) ) { 
this.state = 141;
}else {
this.state = 143;
}if (true) break;

case 141:
this.state = 150;
anywheresoftware.b4a.keywords.Common.LogImpl("21245489","Pulse channel saved",0);
parent._main._text_log.setText(BA.ObjectToString((parent._main._text_log.getText())+"* Pulse channel vector saved"));
parent._main._goto_end(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,50);
this.state = 252;
return;
case 252:
this.state = 150;
_ltmp_string = parent._main._gprices;
_laser.Write(_ltmp_string.getBytes("utf8"));
parent._main._comm_stage = (byte) (23);
parent._main._comm_retry = (byte) (0);
if (true) return ;

case 143:
this.state = 144;
anywheresoftware.b4a.keywords.Common.LogImpl("21245499","Pulse channel set err... retry",0);
parent._main._text_log.setText(BA.ObjectToString((parent._main._text_log.getText())+"* Pulse channel vector not saved... retry"));
parent._main._goto_end(anywheresoftware.b4a.keywords.Common.True);
parent._main._comm_retry = (byte) (parent._main._comm_retry +1);
if (true) break;

case 144:
//if
this.state = 149;
// On failure a write stage resends the string that the stage is waiting on, not the next one. Here
// that is _gcredit_used, with up to four resends before giving up.
if ((parent._main._comm_retry <5)) { 
this.state = 146;
}else {
this.state = 148;
}if (true) break;

case 146:
this.state = 149;
_ltmp_string = parent._main._gcredit_used;
_laser.Write(_ltmp_string.getBytes("utf8"));
if (true) return ;

case 148:
this.state = 149;
anywheresoftware.b4a.keywords.Common.LogImpl("21245508","Device is not responding on pulse channel set",0);
parent._main._text_log.setText(BA.ObjectToString((parent._main._text_log.getText())+"* Pulse channel vector not saved... give up"));
parent._main._goto_end(anywheresoftware.b4a.keywords.Common.True);
parent._main._comm_retry = (byte) (0);
if (true) return ;

case 149:
this.state = 150;
 if (true) break;

case 150:
this.state = 151;
 if (true) break;

case 151:
//if
this.state = 166;
// Stage 23 waits for "pricesok" and then, after the 50 ms pause, writes main's _gpulselen string.
if ((parent._main._comm_stage ==23)) { 
this.state = 153;
}if (true) break;

case 153:
this.state = 154;
if (true) break;

case 154:
//if
this.state = 165;
if ((_lmessage.indexOf("pricesok")!=-1) ) { 
this.state = 156;
}else {
this.state = 158;
}if (true) break;

case 156:
this.state = 165;
anywheresoftware.b4a.keywords.Common.LogImpl("21245520","Target values saved",0);
parent._main._text_log.setText(BA.ObjectToString((parent._main._text_log.getText())+"* Target values vector saved"));
parent._main._goto_end(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,50);
this.state = 253;
return;
case 253:
this.state = 165;
_ltmp_string = parent._main._gpulselen;
_laser.Write(_ltmp_string.getBytes("utf8"));
parent._main._comm_stage = (byte) (24);
parent._main._comm_retry = (byte) (0);
if (true) return ;

case 158:
this.state = 159;
anywheresoftware.b4a.keywords.Common.LogImpl("21245530","Target values set err... retry",0);
parent._main._text_log.setText(BA.ObjectToString((parent._main._text_log.getText())+"* Target values vector not saved... retry"));
parent._main._goto_end(anywheresoftware.b4a.keywords.Common.True);
parent._main._comm_retry = (byte) (parent._main._comm_retry +1);
if (true) break;

case 159:
//if
this.state = 164;
if ((parent._main._comm_retry <5)) { 
this.state = 161;
}else {
this.state = 163;
}if (true) break;

case 161:
this.state = 164;
_ltmp_string = parent._main._gprices;
_laser.Write(_ltmp_string.getBytes("utf8"));
if (true) return ;

case 163:
this.state = 164;
anywheresoftware.b4a.keywords.Common.LogImpl("21245539","Device is not responding on target values set",0);
parent._main._text_log.setText(BA.ObjectToString((parent._main._text_log.getText())+"* Target values vector not saved... give up"));
parent._main._goto_end(anywheresoftware.b4a.keywords.Common.True);
parent._main._comm_retry = (byte) (0);
if (true) return ;

case 164:
this.state = 165;
 if (true) break;

case 165:
this.state = 166;
 if (true) break;

case 166:
//if
this.state = 181;
// Stage 24 waits for "pulselenok" and then writes _gcsls_auto_prod_id.
if ((parent._main._comm_stage ==24)) { 
this.state = 168;
}if (true) break;

case 168:
this.state = 169;
if (true) break;

case 169:
//if
this.state = 180;
if ((_lmessage.indexOf("pulselenok")!=-1) ) { 
this.state = 171;
}else {
this.state = 173;
}if (true) break;

case 171:
this.state = 180;
anywheresoftware.b4a.keywords.Common.LogImpl("21245551","Pulse len saved",0);
parent._main._text_log.setText(BA.ObjectToString((parent._main._text_log.getText())+"* Pulse length saved"));
parent._main._goto_end(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,50);
this.state = 254;
return;
case 254:
this.state = 180;
_ltmp_string = parent._main._gcsls_auto_prod_id;
_laser.Write(_ltmp_string.getBytes("utf8"));
parent._main._comm_stage = (byte) (25);
parent._main._comm_retry = (byte) (0);
if (true) return ;

case 173:
this.state = 174;
anywheresoftware.b4a.keywords.Common.LogImpl("21245561","Pulse len set err... retry",0);
parent._main._text_log.setText(BA.ObjectToString((parent._main._text_log.getText())+"* Pulse length not saved... retry"));
parent._main._goto_end(anywheresoftware.b4a.keywords.Common.True);
parent._main._comm_retry = (byte) (parent._main._comm_retry +1);
if (true) break;

case 174:
//if
this.state = 179;
if ((parent._main._comm_retry <5)) { 
this.state = 176;
}else {
this.state = 178;
}if (true) break;

case 176:
this.state = 179;
_ltmp_string = parent._main._gpulselen;
_laser.Write(_ltmp_string.getBytes("utf8"));
if (true) return ;

case 178:
this.state = 179;
anywheresoftware.b4a.keywords.Common.LogImpl("21245570","Device is not responding on pulse len set",0);
parent._main._text_log.setText(BA.ObjectToString((parent._main._text_log.getText())+"* Pulse length not saved... give up"));
parent._main._goto_end(anywheresoftware.b4a.keywords.Common.True);
parent._main._comm_retry = (byte) (0);
if (true) return ;

case 179:
this.state = 180;
 if (true) break;

case 180:
this.state = 181;
 if (true) break;

case 181:
//if
this.state = 196;
// Stage 25 waits for "cslsautoprodidok" and then writes _gcsls_auto_prod_value.
if ((parent._main._comm_stage ==25)) { 
this.state = 183;
}if (true) break;

case 183:
this.state = 184;
if (true) break;

case 184:
//if
this.state = 195;
if ((_lmessage.indexOf("cslsautoprodidok")!=-1) ) { 
this.state = 186;
}else {
this.state = 188;
}if (true) break;

case 186:
this.state = 195;
anywheresoftware.b4a.keywords.Common.LogImpl("21245582","Cashless auto product ID saved",0);
parent._main._text_log.setText(BA.ObjectToString((parent._main._text_log.getText())+"* Cashless auto product ID saved"));
parent._main._goto_end(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,50);
this.state = 255;
return;
case 255:
this.state = 195;
_ltmp_string = parent._main._gcsls_auto_prod_value;
_laser.Write(_ltmp_string.getBytes("utf8"));
parent._main._comm_stage = (byte) (26);
parent._main._comm_retry = (byte) (0);
if (true) return ;

case 188:
this.state = 189;
anywheresoftware.b4a.keywords.Common.LogImpl("21245592","Cashless auto product ID err... retry",0);
parent._main._text_log.setText(BA.ObjectToString((parent._main._text_log.getText())+"* Cashless auto product ID not saved... retry"));
parent._main._goto_end(anywheresoftware.b4a.keywords.Common.True);
parent._main._comm_retry = (byte) (parent._main._comm_retry +1);
if (true) break;

case 189:
//if
this.state = 194;
if ((parent._main._comm_retry <5)) { 
this.state = 191;
}else {
this.state = 193;
}if (true) break;

case 191:
this.state = 194;
_ltmp_string = parent._main._gcsls_auto_prod_id;
_laser.Write(_ltmp_string.getBytes("utf8"));
if (true) return ;

case 193:
this.state = 194;
anywheresoftware.b4a.keywords.Common.LogImpl("21245601","Device is not responding cashless auto product ID set",0);
parent._main._text_log.setText(BA.ObjectToString((parent._main._text_log.getText())+"* Cashless auto product ID not saved... give up"));
parent._main._goto_end(anywheresoftware.b4a.keywords.Common.True);
parent._main._comm_retry = (byte) (0);
if (true) return ;

case 194:
this.state = 195;
 if (true) break;

case 195:
this.state = 196;
 if (true) break;

case 196:
//if
this.state = 211;
// Stage 26 waits for "cslsautovalueok" and then writes the _savesettings string.
if ((parent._main._comm_stage ==26)) { 
this.state = 198;
}if (true) break;

case 198:
this.state = 199;
if (true) break;

case 199:
//if
this.state = 210;
if ((_lmessage.indexOf("cslsautovalueok")!=-1) ) { 
this.state = 201;
}else {
this.state = 203;
}if (true) break;

case 201:
this.state = 210;
anywheresoftware.b4a.keywords.Common.LogImpl("21245613","Cashless auto value saved",0);
parent._main._text_log.setText(BA.ObjectToString((parent._main._text_log.getText())+"* Cashless auto value ID saved"));
parent._main._goto_end(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,50);
this.state = 256;
return;
case 256:
this.state = 210;
_ltmp_string = parent._main._savesettings;
_laser.Write(_ltmp_string.getBytes("utf8"));
parent._main._comm_stage = (byte) (27);
parent._main._comm_retry = (byte) (0);
if (true) return ;

case 203:
this.state = 204;
anywheresoftware.b4a.keywords.Common.LogImpl("21245623","Cashless auto value err... retry",0);
parent._main._text_log.setText(BA.ObjectToString((parent._main._text_log.getText())+"* Cashless auto value ID not saved... retry"));
parent._main._goto_end(anywheresoftware.b4a.keywords.Common.True);
parent._main._comm_retry = (byte) (parent._main._comm_retry +1);
if (true) break;

case 204:
//if
this.state = 209;
if ((parent._main._comm_retry <5)) { 
this.state = 206;
}else {
this.state = 208;
}if (true) break;

case 206:
this.state = 209;
_ltmp_string = parent._main._gcsls_auto_prod_value;
_laser.Write(_ltmp_string.getBytes("utf8"));
if (true) return ;

case 208:
this.state = 209;
anywheresoftware.b4a.keywords.Common.LogImpl("21245632","Device is not responding cashless auto value set",0);
parent._main._text_log.setText(BA.ObjectToString((parent._main._text_log.getText())+"* Cashless auto value ID not saved... give up"));
parent._main._goto_end(anywheresoftware.b4a.keywords.Common.True);
parent._main._comm_retry = (byte) (0);
if (true) return ;

case 209:
this.state = 210;
 if (true) break;

case 210:
this.state = 211;
 if (true) break;

case 211:
//if
this.state = 226;
// Stage 27 waits for "savesettingsok" and then writes _saveprices.
if ((parent._main._comm_stage ==27)) { 
this.state = 213;
}if (true) break;

case 213:
this.state = 214;
if (true) break;

case 214:
//if
this.state = 225;
if ((_lmessage.indexOf("savesettingsok")!=-1) ) { 
this.state = 216;
}else {
this.state = 218;
}if (true) break;

case 216:
this.state = 225;
anywheresoftware.b4a.keywords.Common.LogImpl("21245644","Settings saved",0);
parent._main._text_log.setText(BA.ObjectToString((parent._main._text_log.getText())+"* Settings saved to NV"));
parent._main._goto_end(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,50);
this.state = 257;
return;
case 257:
this.state = 225;
_ltmp_string = parent._main._saveprices;
_laser.Write(_ltmp_string.getBytes("utf8"));
parent._main._comm_stage = (byte) (28);
parent._main._comm_retry = (byte) (0);
if (true) return ;

case 218:
this.state = 219;
anywheresoftware.b4a.keywords.Common.LogImpl("21245654","Save settings err... retry",0);
parent._main._text_log.setText(BA.ObjectToString((parent._main._text_log.getText())+"* Settings not saved to NV... retry"));
parent._main._goto_end(anywheresoftware.b4a.keywords.Common.True);
parent._main._comm_retry = (byte) (parent._main._comm_retry +1);
if (true) break;

case 219:
//if
this.state = 224;
if ((parent._main._comm_retry <5)) { 
this.state = 221;
}else {
this.state = 223;
}if (true) break;

case 221:
this.state = 224;
_ltmp_string = parent._main._savesettings;
_laser.Write(_ltmp_string.getBytes("utf8"));
if (true) return ;

case 223:
this.state = 224;
anywheresoftware.b4a.keywords.Common.LogImpl("21245663","Device is not responding on save settings",0);
parent._main._text_log.setText(BA.ObjectToString((parent._main._text_log.getText())+"* Settings not saved to NV... give up"));
parent._main._goto_end(anywheresoftware.b4a.keywords.Common.True);
parent._main._comm_retry = (byte) (0);
if (true) return ;

case 224:
this.state = 225;
 if (true) break;

case 225:
this.state = 226;
 if (true) break;

case 226:
//if
this.state = 241;
// Stage 28 is the last write stage. It expects "savepricesok" and sends nothing further.
if ((parent._main._comm_stage ==28)) { 
this.state = 228;
}if (true) break;

case 228:
this.state = 229;
if (true) break;

case 229:
//if
this.state = 240;
if ((_lmessage.indexOf("savepricesok")!=-1) ) { 
this.state = 231;
}else {
this.state = 233;
}if (true) break;

case 231:
this.state = 240;
anywheresoftware.b4a.keywords.Common.LogImpl("21245675","Prices saved",0);
parent._main._text_log.setText(BA.ObjectToString((parent._main._text_log.getText())+"* Prices saved to NV"));
parent._main._goto_end(anywheresoftware.b4a.keywords.Common.True);
// Two log lines are appended here: one for the saved prices and one marking that the whole write
// sequence is done.
parent._main._text_log.setText(BA.ObjectToString((parent._main._text_log.getText())+"* All done, good to go!"));
parent._main._goto_end(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,50);
this.state = 258;
return;
case 258:
this.state = 240;
// The stage returns to 21 without anything being sent, so a later "creditnewok" reply starts the
// chain again from stage 22.
parent._main._comm_stage = (byte) (21);
parent._main._comm_retry = (byte) (0);
if (true) return ;

case 233:
this.state = 234;
anywheresoftware.b4a.keywords.Common.LogImpl("21245687","Save prices err... retry",0);
parent._main._text_log.setText(BA.ObjectToString((parent._main._text_log.getText())+"* Prices not saved to NV... retry"));
parent._main._goto_end(anywheresoftware.b4a.keywords.Common.True);
parent._main._comm_retry = (byte) (parent._main._comm_retry +1);
if (true) break;

case 234:
//if
this.state = 239;
if ((parent._main._comm_retry <5)) { 
this.state = 236;
}else {
this.state = 238;
}if (true) break;

case 236:
this.state = 239;
_ltmp_string = parent._main._saveprices;
_laser.Write(_ltmp_string.getBytes("utf8"));
if (true) return ;

case 238:
this.state = 239;
anywheresoftware.b4a.keywords.Common.LogImpl("21245696","Device is not responding on save prices",0);
parent._main._text_log.setText(BA.ObjectToString((parent._main._text_log.getText())+"* Prices not saved to NV... give up"));
parent._main._goto_end(anywheresoftware.b4a.keywords.Common.True);
parent._main._comm_retry = (byte) (0);
if (true) return ;

case 239:
this.state = 240;
 if (true) break;

case 240:
this.state = 241;
 if (true) break;

case 241:
//if
this.state = 244;
// This is reached only when no earlier branch returned, for example at stage 20 or after stage 6's
// resend. A reply containing "unkcmd" then calls _prel_repeat_command, which acts only at stages 0
// and 1.
if ((_lmessage.indexOf("unkcmd")!=-1)) { 
this.state = 243;
}if (true) break;

case 243:
this.state = 244;
_prel_repeat_command(_laser);
 if (true) break;

case 244:
// -1 ends the run, and any later resume returns immediately.
this.state = -1;
if (true) return ;

case 245:
//for
this.state = 40;
 // This is the loop test for slots 1 to 14. With step1 fixed at 1, only the upward branch can
 // hold. Once _li passes 14, control goes to case 40 to read slot 15.
 if ((step1 > 0 && _li <= limit1) || (step1 < 0 && _li >= limit1)) this.state = 39;
if (true) break;

case 247:
//for
this.state = 59;
 // This is the same test for the used-card loop; once _li passes 14, control goes to case 59.
 if ((step2 > 0 && _li <= limit2) || (step2 < 0 && _li >= limit2)) this.state = 58;
if (true) break;

case 249:
//for
this.state = 78;
 // This is the same test for the price loop; once _li passes 14, control goes to case 78.
 if ((step3 > 0 && _li <= limit3) || (step3 < 0 && _li >= limit3)) this.state = 77;
if (true) break;
}
}
}
}
/**
 * Resends the request for stage 0 ("alive?") or stage 1 ("pulselen?") and counts the attempt in
 * comm_retry; at any other stage it does nothing. It always returns an empty string.
 */
public static String  _prel_repeat_command(anywheresoftware.b4a.randomaccessfile.AsyncStreams _laser) throws Exception{
String _ltmp_string = "";
if ((_main._comm_stage ==0)) { 
// Once comm_retry reaches 5, this branch only logs that the device is not answering. It leaves the
// counter unchanged, so later calls keep logging without sending.
if ((_main._comm_retry <5)) { 
_ltmp_string = "alive?";
_laser.Write(_ltmp_string.getBytes("utf8"));
_main._comm_retry = (byte) (_main._comm_retry +1);
_main._text_log.setText(BA.ObjectToString((_main._text_log.getText())+"* Check if device is alive"));
_main._goto_end(anywheresoftware.b4a.keywords.Common.True);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("21179659","Device is not answering",0);
_main._text_log.setText(BA.ObjectToString((_main._text_log.getText())+"* Device is not answering"));
_main._goto_end(anywheresoftware.b4a.keywords.Common.True);
 }
 }
// The stage 0 branch does not change comm_stage, so at most one of these two branches acts per
// call.
if ((_main._comm_stage ==1)) { 
if ((_main._comm_retry <5)) { 
_ltmp_string = "pulselen?";
_laser.Write(_ltmp_string.getBytes("utf8"));
_main._comm_retry = (byte) (_main._comm_retry +1);
_main._text_log.setText(BA.ObjectToString((_main._text_log.getText())+"* Device is not sending pulselen"));
_main._goto_end(anywheresoftware.b4a.keywords.Common.True);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("21179674","Device is not answering",0);
_main._text_log.setText(BA.ObjectToString((_main._text_log.getText())+"* Device is not answering"));
_main._goto_end(anywheresoftware.b4a.keywords.Common.True);
 }
 }
return "";
}
// Joins the byte arrays held in the list into a single array.
public static byte[]  _prel_serial_message(anywheresoftware.b4a.objects.collections.List _lin) throws Exception{
// Holds each list element in turn. Every element must be a byte[], or the cast throws
// ClassCastException.
byte[] _ltemp = new byte[0];
int _i = 0;
int _j = 0;
int _buffer_sz = 0;
int _yndx = 0;
{
final int step36 = 1;
// The first pass only counts, adding one per byte, so _buffer_sz ends as the sum of all element
// lengths. For the elements {1,2} and {3} it reaches 3. An empty list gives a limit of -1, and the
// loop never runs.
final int limit36 = _lin.getSize()-1;
_i = 0 ;
for (;(step36 > 0 && _i <= limit36) || (step36 < 0 && _i >= limit36) ;_i = _i + step36) {
_ltemp = (byte[])(_lin.Get(_i));
{
final int step38 = 1;
final int limit38 = _ltemp.length-1;
_j = 0 ;
for (;(step38 > 0 && _j <= limit38) || (step38 < 0 && _j >= limit38) ;_j = _j + step38) {
_buffer_sz = _buffer_sz+1;
 }
}
 }
}
// The buffer is sized from the first pass, so the copy below fills it exactly. An empty list
// yields a zero-length array.
byte[] _buffer = new byte[_buffer_sz];
_yndx = 0;
{
final int step48 = 1;
final int limit48 = _lin.getSize()-1;
_i = 0 ;
for (;(step48 > 0 && _i <= limit48) || (step48 < 0 && _i >= limit48) ;_i = _i + step48) {
_ltemp = (byte[])(_lin.Get(_i));
{
final int step50 = 1;
final int limit50 = _ltemp.length-1;
_j = 0 ;
for (;(step50 > 0 && _j <= limit50) || (step50 < 0 && _j >= limit50) ;_j = _j + step50) {
_buffer[_yndx] = _ltemp[_j];
// _yndx keeps counting across elements, so {1,2} followed by {3} lands at indexes 0, 1 and 2.
_yndx = _yndx+1;
 }
}
 }
}
return _buffer;
}
public static String  _process_globals() throws Exception{
// Gives _fx its JFX object. Until this runs, the field is null.
_fx = new anywheresoftware.b4j.objects.JFX();
return "";
}
}
