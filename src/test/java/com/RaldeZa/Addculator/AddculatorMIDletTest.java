package com.RaldeZa.Addculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;

/**
 * Runs the MIDlet in MicroEmulator's headless phone and drives each job as the device does: keys
 * and screen changes go through the emulator's event thread, item commands reach the MIDlet's
 * ItemCommandListener, and alert commands go through the emulator's display.
 */
public class AddculatorMIDletTest {

    private AddculatorMIDlet midlet;
    private DisplayAccess display;

    @Before
    public void startMIDlet() throws Exception {
        // The flag loads the MIDlet through the test's class loader, so the cast below resolves to
        // the same AddculatorMIDlet class.
        Headless.main(new String[] {"--usesystemclassloader", "com.RaldeZa.Addculator.AddculatorMIDlet"});
        midlet = (AddculatorMIDlet) MIDletBridge.getCurrentMIDlet();
        display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        // Startup shows the form through the event thread, so the test waits for it instead of
        // reading it at once.
        awaitCurrent(midlet.getAddculator());
    }

    /** Waits a bounded time for the emulator's event thread to show the expected screen. */
    private void awaitCurrent(Displayable expected) throws InterruptedException {
        // 100 tries of 20 ms bound the wait at about 2 seconds; the assert after it fails if the
        // screen never changes.
        for (int i = 0; i < 100 && display.getCurrent() != expected; i++) {
            Thread.sleep(20);
        }
        assertSame(expected, display.getCurrent());
    }

    /** Waits a bounded time for the emulator's event thread to deliver the keys that change the total. */
    private void awaitTotal(String expected) throws InterruptedException {
        for (int i = 0; i < 100 && !expected.equals(midlet.getStringItemTotal().getText()); i++) {
            Thread.sleep(20);
        }
        assertEquals(expected, midlet.getStringItemTotal().getText());
    }

    /** Presses and releases the device key of the given game action, such as Canvas.FIRE. */
    private void press(int gameAction) {
        // Key codes differ per device, so the game action is mapped to this device's code.
        int key = DeviceFactory.getDevice().getInputMethod().getKeyCode(gameAction);
        display.keyPressed(key);
        display.keyReleased(key);
    }

    /** Adds a value with the field's "Add Value" command. */
    private void add(String value) {
        midlet.getTextFieldAddValue().setString(value);
        midlet.commandAction(midlet.getOkCommand(), midlet.getTextFieldAddValue());
    }

    @Test
    public void startShowsTheFormWithTotalAndAddField() {
        Form form = (Form) display.getCurrent();
        assertEquals("Addculator", form.getTitle());
        assertEquals(2, form.size());
        assertEquals("Total:", form.get(0).getLabel());
        assertEquals("Add:", form.get(1).getLabel());
    }

    @Test
    public void addingValuesSumsThemAndRejectsNonNumbers() throws Exception {
        // The form opens with the total focused; the select key acts on the field once focus moves to it.
        press(Canvas.DOWN);
        midlet.getTextFieldAddValue().setString("2.5");
        press(Canvas.FIRE);
        awaitTotal("2.5");
        add("3");
        // The command runs on the test thread, so the total is updated at once: 2.5 + 3 gives
        // "5.5".
        assertEquals("5.5", midlet.getStringItemTotal().getText());
        assertEquals("", midlet.getTextFieldAddValue().getString());

        add("");
        add("-");
        // Empty and "-" are rejected: the total stays at 5.5 and a rejected entry stays in the
        // field.
        assertEquals("5.5", midlet.getStringItemTotal().getText());
        assertEquals("-", midlet.getTextFieldAddValue().getString());
    }

    @Test
    public void resetAsksFirstThenBackKeepsAndResetClears() throws Exception {
        add("4");
        midlet.commandAction(midlet.getScreenCommandReset(), midlet.getStringItemTotal());
        awaitCurrent(midlet.getAlertReset());
        // Alert commands go through the display so they reach the alert's listener.
        display.commandAction(midlet.getBackCommandFromReset(), display.getCurrent());
        awaitCurrent(midlet.getAddculator());
        // The total shows a double's string form, so adding "4" reads "4.0".
        assertEquals("4.0", midlet.getStringItemTotal().getText());

        // This value is typed but never added; the OK below clears it along with the total.
        midlet.getTextFieldAddValue().setString("7");
        midlet.commandAction(midlet.getScreenCommandReset(), midlet.getStringItemTotal());
        awaitCurrent(midlet.getAlertReset());
        display.commandAction(midlet.getOkCommandReset(), display.getCurrent());
        awaitCurrent(midlet.getAddculator());
        assertEquals("0.0", midlet.getStringItemTotal().getText());
        assertEquals("", midlet.getTextFieldAddValue().getString());
    }

    @Test
    public void exitAsksFirstThenNoReturnsAndYesEndsTheMIDlet() throws Exception {
        midlet.commandAction(midlet.getExitCommandAlert(), midlet.getStringItemTotal());
        awaitCurrent(midlet.getAlertExit());
        display.commandAction(midlet.getBackCommandFromExit(), display.getCurrent());
        awaitCurrent(midlet.getAddculator());

        midlet.commandAction(midlet.getExitCommandAlert(), midlet.getStringItemTotal());
        awaitCurrent(midlet.getAlertExit());
        display.commandAction(midlet.getExitCommand(), display.getCurrent());
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void startAfterPauseKeepsTheScreenAndTotal() throws Exception {
        add("1.5");
        midlet.commandAction(midlet.getScreenCommandReset(), midlet.getStringItemTotal());
        awaitCurrent(midlet.getAlertReset());

        MIDletAccess access = MIDletBridge.getMIDletAccess(midlet);
        access.pauseApp();
        access.startApp();
        // A screen change that the start queued is shown before this marker runs.
        final CountDownLatch flushed = new CountDownLatch(1);
        display.getDisplay().callSerially(new Runnable() {
            public void run() {
                flushed.countDown();
            }
        });
        assertTrue(flushed.await(2, TimeUnit.SECONDS));
        // Pausing and starting again leaves the open alert current rather than returning to the
        // form.
        assertSame(midlet.getAlertReset(), display.getCurrent());
        assertEquals("1.5", midlet.getStringItemTotal().getText());
    }
}
