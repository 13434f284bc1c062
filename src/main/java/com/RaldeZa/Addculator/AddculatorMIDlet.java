package com.RaldeZa.Addculator;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * A simple adding machine: values entered in the text field are added to a
 * running total.
 */
public class AddculatorMIDlet extends MIDlet implements CommandListener, ItemCommandListener {

    /**
     * @serial This variable is a flag (true if the MIDlet has been paused)
     */
    private boolean midletPaused = false;

    //<editor-fold defaultstate="collapsed" desc=" Generated Fields ">
    //GEN-BEGIN:|fields|0|
    private float total = 0;

    /**
     * Each field stays null until its getter first runs. The commandAction methods compare against
     * these fields, so they must be read only after the getters have created them.
     */
    private Command exitCommandAlert;
    private Command okCommand;
    private Command exitCommand;
    private Command backCommandFromExit;
    private Command backCommandFromReset;
    private Command okCommandReset;
    private Command screenCommandReset;
    private Form Addculator;
    private StringItem stringItemTotal;
    private TextField textFieldAddValue;
    private Alert alertExit;
    private Alert alertReset;
    //</editor-fold>//GEN-END:|fields|0|

    /**
     * The AddculatorMIDlet constructor.
     */
    public AddculatorMIDlet() {
    }

    //<editor-fold defaultstate="collapsed" desc=" Generated Methods ">
    /**
     * Initilizes the application. It is called only once when the MIDlet is
     * started. The method is called before the startMIDlet method.
     */
    private void initialize() {

    }

    /**
     * Performs an action assigned to the Mobile Device - MIDlet Started point.
     */
    public void startMIDlet() {
        // The getter builds the form and both items on first use, so this is where the UI is
        // created.
        switchDisplayable(null, getAddculator());

    }

    /**
     * Performs an action assigned to the Mobile Device - MIDlet Resumed point.
     */
    public void resumeMIDlet() {

    }

    /**
     * Switches a current displayable in a display. The display instance is
     * taken from <code>getDisplay</code> method. This method is used by all
     * actions in the design for switching displayable.
     *
     * @param alert
     * the Alert which is temporarily set to the display; if
     * <code>null</code>, then <code>nextDisplayable</code> is set
     * immediately
     * @param nextDisplayable the Displayable to be set
     */
    public void switchDisplayable(Alert alert, Displayable nextDisplayable) {
        Display display = getDisplay();
        if (alert == null) {
            // Every caller in this class passes a null alert, so alerts are shown as ordinary
            // screens and left through their commands.
            display.setCurrent(nextDisplayable);
        } else {
            // The alert is shown first, and nextDisplayable appears after the alert is dismissed.
            display.setCurrent(alert, nextDisplayable);
        }
    }


    /**
     * Called by a system to indicated that a command has been invoked on a
     * particular displayable.
     *
     * @param command the Command that was invoked
     * @param displayable the Displayable where the command was invoked
     */
    public void commandAction(Command command, Displayable displayable) {
        // Both alerts have their own commands and this listener, so no automatic dismissal
        // happens. Every branch must switch back to the form itself, or the alert stays on screen.
        if (displayable == alertExit) {
            if (command == backCommandFromExit) {
                switchDisplayable(null, getAddculator());
            } else if (command == exitCommand) {
                this.exitMIDlet();
            }
        } else if (displayable == alertReset) {
            if (command == backCommandFromReset) {
                switchDisplayable(null, getAddculator());
            } else if (command == okCommandReset) {
                // reset everything
                textFieldAddValue.setString("");
                // The total and its label are reset together, so the screen shows "0.0" and never
                // a stale sum.
                total = 0;
                stringItemTotal.setText(Float.toString(total));
                switchDisplayable(null, getAddculator());
            }
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: exitCommandAlert ">
    /**
     * Returns an initiailized instance of exitCommandAlert component.
     *
     * @return the initialized component instance
     */
    public Command getExitCommandAlert() {
        // The component is created on the first call and the same instance is returned afterwards.
        if (exitCommandAlert == null) {
            // write pre-init user code here
            exitCommandAlert = new Command("Exit", Command.SCREEN, 2);

            // write post-init user code here
        }
        return exitCommandAlert;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: Addculator ">
    /**
     * Returns an initiailized instance of Addculator component.
     *
     * @return the initialized component instance
     */
    public Form getAddculator() {
        if (Addculator == null) {
            // write pre-init user code here
            Addculator = new Form("Addculator", new Item[] { getStringItemTotal(), getTextFieldAddValue() });


            // write post-init user code here
        }
        return Addculator;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: stringItemTotal ">
    /**
     * Returns an initiailized instance of stringItemTotal component.
     *
     * @return the initialized component instance
     */
    public StringItem getStringItemTotal() {
        if (stringItemTotal == null) {
            // write pre-init user code here
            stringItemTotal = new StringItem("Total:", "", Item.PLAIN);
            // Reset and exit are attached to the total item rather than the form, so they are
            // offered only while that item has focus. The setItemCommandListener call below is
            // needed for them to reach the item listener.
            stringItemTotal.addCommand(getScreenCommandReset());
            stringItemTotal.addCommand(getExitCommandAlert());
            stringItemTotal.setItemCommandListener(this);


            // write post-init user code here
        }
        return stringItemTotal;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: textFieldAddValue ">
    /**
     * Returns an initiailized instance of textFieldAddValue component.
     *
     * @return the initialized component instance
     */
    public TextField getTextFieldAddValue() {
        if (textFieldAddValue == null) {
            // write pre-init user code here
            textFieldAddValue = new TextField("Add:", "", 32, TextField.DECIMAL);
            textFieldAddValue.addCommand(getOkCommand());
            textFieldAddValue.setItemCommandListener(this);
            // The default command lets the select key add the value without opening a menu.
            textFieldAddValue.setDefaultCommand(getOkCommand());


            // write post-init user code here
        }
        return textFieldAddValue;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: okCommand ">
    /**
     * Returns an initiailized instance of okCommand component.
     *
     * @return the initialized component instance
     */
    public Command getOkCommand() {
        if (okCommand == null) {
            // write pre-init user code here
            okCommand = new Command("Add Value", Command.OK, 0);

            // write post-init user code here
        }
        return okCommand;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: exitCommand ">
    /**
     * Returns an initiailized instance of exitCommand component.
     *
     * @return the initialized component instance
     */
    public Command getExitCommand() {
        if (exitCommand == null) {
            // write pre-init user code here
            exitCommand = new Command("Yes", Command.EXIT, 0);

            // write post-init user code here
        }
        return exitCommand;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: backCommandFromExit ">
    /**
     * Returns an initiailized instance of backCommandFromExit component.
     *
     * @return the initialized component instance
     */
    public Command getBackCommandFromExit() {
        if (backCommandFromExit == null) {
            // write pre-init user code here
            backCommandFromExit = new Command("No", Command.BACK, 0);

            // write post-init user code here
        }
        return backCommandFromExit;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: alertExit ">
    /**
     * Returns an initiailized instance of alertExit component.
     *
     * @return the initialized component instance
     */
    public Alert getAlertExit() {
        if (alertExit == null) {
            // write pre-init user code here
            alertExit = new Alert("Exit?", "Are you sure you what to exit Addculator?", null, AlertType.CONFIRMATION);
            alertExit.addCommand(getExitCommand());
            alertExit.addCommand(getBackCommandFromExit());
            alertExit.setCommandListener(this);
            // FOREVER keeps the confirmation up until Yes or No is chosen.
            alertExit.setTimeout(Alert.FOREVER);

            // write post-init user code here
        }
        return alertExit;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: alertReset ">
    /**
     * Returns an initiailized instance of alertReset component.
     *
     * @return the initialized component instance
     */
    public Alert getAlertReset() {
        if (alertReset == null) {
            // write pre-init user code here
            alertReset = new Alert("Reset the Total?", "Are you sure you what to Reset the Total", null, AlertType.CONFIRMATION);
            alertReset.addCommand(getBackCommandFromReset());
            alertReset.addCommand(getOkCommandReset());
            alertReset.setCommandListener(this);
            // FOREVER keeps the confirmation up until Back or Reset is chosen.
            alertReset.setTimeout(Alert.FOREVER);

            // write post-init user code here
        }
        return alertReset;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: backCommandFromReset ">
    /**
     * Returns an initiailized instance of backCommandFromReset component.
     *
     * @return the initialized component instance
     */
    public Command getBackCommandFromReset() {
        if (backCommandFromReset == null) {
            // write pre-init user code here
            backCommandFromReset = new Command("Back", Command.BACK, 0);

            // write post-init user code here
        }
        return backCommandFromReset;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: okCommandReset ">
    /**
     * Returns an initiailized instance of okCommandReset component.
     *
     * @return the initialized component instance
     */
    public Command getOkCommandReset() {
        if (okCommandReset == null) {
            // write pre-init user code here
            okCommandReset = new Command("Reset", Command.OK, 0);

            // write post-init user code here
        }
        return okCommandReset;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: screenCommandReset ">
    /**
     * Returns an initiailized instance of screenCommandReset component.
     *
     * @return the initialized component instance
     */
    public Command getScreenCommandReset() {
        if (screenCommandReset == null) {
            // write pre-init user code here
            screenCommandReset = new Command("Reset total", Command.SCREEN, 1);

            // write post-init user code here
        }
        return screenCommandReset;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc=" Generated Method: showAddculator ">
    /**
     * Switches the display to the Addculator form.
     */
    public void showAddculator() {
        // This has the same effect as the back and reset branches, which return to the form.
        switchDisplayable(null, getAddculator());
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc=" Generated Method: commandAction ">
    /**
     * Called by a system to indicated that a command has been invoked on a
     * particular item.
     *
     * @param command the Command that was invoked
     * @param item the Item where the command was invoked
     */
    public void commandAction(Command command, Item item) {
        // Identity comparison works because each item and command is created only once by its
        // getter and then reused.
        if (item == stringItemTotal) {
            if (command == exitCommandAlert) {
                switchDisplayable(null, getAlertExit());
            } else if (command == screenCommandReset) {
                switchDisplayable(null, getAlertReset());
            }
        } else if (item == textFieldAddValue) {
            if (command == okCommand) {
                float value;
                try {
                    // Float.valueOf throws NumberFormatException for text the DECIMAL field still
                    // allows, such as an empty field, a lone "-" or a lone ".". The handler then
                    // returns early, so the total is unchanged and the text stays in place to be
                    // corrected.
                    value = Float.valueOf(textFieldAddValue.getString()).floatValue();
                } catch (NumberFormatException e) {
                    // ignore input that is not a number, e.g. an empty field
                    return;
                }
                // The field is cleared only after a successful parse, so the next entry starts
                // empty and rejected input is never lost.
                textFieldAddValue.setString("");
                // A float keeps about seven significant digits, so large totals absorb small
                // entries. For example, 16777216 plus 1 is still 16777216. If the sum passes the
                // float range, the total becomes Infinity and stays there until reset.
                total += value;
                // Float.toString always shows a decimal part, so 2 is shown as "2.0". Totals of
                // 10^7 or more appear in exponent form, such as "1.0E7".
                stringItemTotal.setText(Float.toString(total));
            }
        }
    }
    //</editor-fold>

    /**
     * Returns a display instance.
     *
     * @return the display instance.
     */
    public Display getDisplay() {
        // This returns the same Display each time for this MIDlet.
        return Display.getDisplay(this);
    }

    /**
     * Exits MIDlet.
     */
    public void exitMIDlet() {
        // The current screen is cleared before the MIDlet is destroyed.
        switchDisplayable(null, null);
        // notifyDestroyed does not call destroyApp, so it is called explicitly before exit is
        // reported to the platform.
        destroyApp(true);
        notifyDestroyed();
    }

    /**
     * Called when MIDlet is started. Checks whether the MIDlet have been
     * already started and initialize/starts or resumes the MIDlet.
     */
    public void startApp() {
        // Only the first start builds and shows the form. A start after pauseApp keeps the current
        // screen and the running total.
        if (midletPaused) {
            resumeMIDlet();
        } else {
            initialize();
            startMIDlet();
        }
        // The flag is cleared on every start, so only a pause between starts counts as a resume.
        midletPaused = false;
    }

    /**
     * Called when MIDlet is paused.
     */
    public void pauseApp() {
        midletPaused = true;
    }

    /**
     * Called to signal the MIDlet to terminate.
     *
     * @param unconditional if true, then the MIDlet has to be unconditionally
     * terminated and all resources has to be released.
     */
    public void destroyApp(boolean unconditional) {
    }

}
