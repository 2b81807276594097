/*
 * Starts the program through its main entry, takes the live window from the frame list, and checks
 * it through reflection on its private fields. Each component is painted into an off-screen image
 * on the event thread so that the test can compare pixels. Button presses are delivered as mouse
 * events, and the temperature is read back from the shared model. The @Before method must find the
 * frame before any reflection works, and the @After method stops the timer and disposes the frame.
 */
package fr.selvovex.plancklaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Starts the program through SpectrumMain.main and drives the window it opens. Needs a display
 * (xvfb-run on a machine with none).
 */
public class SpectrumMainTest {

    private SpectrumMain frame = null;
    private SpectrumModel model = null;

    @Before
    public void start() throws Exception {
        SpectrumMain.main(new String[0]);
        for (Frame f : Frame.getFrames()) {
            // Disposed frames from earlier tests can still be listed by getFrames, so only a
            // displayable one is taken.
            if (f instanceof SpectrumMain && f.isDisplayable()) {
                frame = (SpectrumMain) f;
            }
        }
        // This is the same model instance the window draws, so changes made here show in the
        // painted components.
        model = (SpectrumModel) field("model");
    }

    @After
    public void close() throws Exception {
        ((Timer) field("timer")).stop();
        frame.dispose();
    }

    @Test
    public void mainOpensTheWindowAt5500K() throws Exception {
        assertTrue(frame.isShowing());
        assertEquals("Rayonnement du Corps Noir - 1.1 - A. Durand - 2012", frame.getTitle());
        List<Component> parts = Arrays.asList(frame.getContentPane().getComponents());
        for (String name : new String[] {"view", "tempView", "viewColor", "plusT", "minusT"}) {
            assertTrue(name, parts.contains(field(name)));
        }
        assertEquals(5500.0, temp(), 0.0);
    }

    @Test
    public void spectrumPaintsEachRowAsATwoPixelBarWith700nmAtTheLeft() throws Exception {
        BufferedImage img = paint("view");
        int[][] spectre = model.getSpectra();
        // Pixels at x=5 and x=615 lie outside every bar and stay black.
        assertEquals(Color.BLACK.getRGB(), img.getRGB(5, 40));
        assertEquals(Color.BLACK.getRGB(), img.getRGB(615, 40));
        for (int l = 0; l < spectre.length; l++) {
            int rgb = new Color(spectre[l][0], spectre[l][1], spectre[l][2]).getRGB();
            // Row l fills two columns counting leftward from x=610: row 0 fills 610 and 611, and
            // row 1 fills 608 and 609.
            assertEquals(rgb, img.getRGB(610 - 2 * l, 40));
            assertEquals(rgb, img.getRGB(611 - 2 * l, 40));
        }
    }

    @Test
    public void thermometerColumnAndLabelFollowTheTemperature() throws Exception {
        // 500 K: a column 18 px high, from y=190; 10000 K: 185 px, from y=23.
        checkThermometer(500.0, "500 K", 190);
        checkThermometer(10000.0, "10000 K", 23);
    }

    private void checkThermometer(double t, String label, int top) throws Exception {
        // The model is changed on the event thread, so the repaint that follows sees the new
        // temperature.
        SwingUtilities.invokeAndWait(() -> model.setTemp(t));
        BufferedImage img = paint("tempView");
        assertEquals(Color.RED.getRGB(), img.getRGB(25, top));
        // The pixel one above must differ, which proves that top is the column's first row.
        assertFalse(Color.RED.getRGB() == img.getRGB(25, top - 1));
        BufferedImage text = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics g = text.getGraphics();
        g.setColor(Color.WHITE);
        g.setFont(new Font("Arial", Font.BOLD, 16));
        // The label is redrawn alone on a transparent image, with its baseline 8 px above the
        // column top (182 for 500 K).
        g.drawString(label, 40, top - 8);
        g.dispose();
        for (int x = 40; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                // -1 is opaque white (0xFFFFFFFF), so the white pixels at x≥40 must match the
                // reference exactly.
                assertEquals(label, text.getRGB(x, y) == -1, img.getRGB(x, y) == -1);
            }
        }
    }

    @Test
    public void discHasTheMeanColourOfTheSource() throws Exception {
        BufferedImage img = paint("viewColor");
        assertEquals(model.getMeanColor().getRGB(), img.getRGB(50, 50));
        // 0 is a fully transparent pixel: nothing is painted in the corner outside the disc.
        assertEquals(0, img.getRGB(2, 2));
    }

    @Test
    public void holdingPlusRaisesBy50KStepsUpTo10000K() throws Exception {
        JButton plus = (JButton) field("plusT");
        // A single press steps at once, so 5500 becomes 5550 before the timer fires.
        assertEquals(5550.0, mouse(plus, MouseEvent.MOUSE_PRESSED), 0.0);
        holdUntil(10000.0);
        mouse(plus, MouseEvent.MOUSE_RELEASED);
        assertFalse(((Timer) field("timer")).isRunning());
    }

    @Test
    public void holdingMinusLowersBy50KStepsDownTo500K() throws Exception {
        JButton minus = (JButton) field("minusT");
        assertEquals(5450.0, mouse(minus, MouseEvent.MOUSE_PRESSED), 0.0);
        holdUntil(500.0);
        mouse(minus, MouseEvent.MOUSE_RELEASED);
        // Pressing again at the lower bound leaves the temperature at 500.
        assertEquals(500.0, mouse(minus, MouseEvent.MOUSE_PRESSED), 0.0);
    }

    /** Waits, with the button held, until the timer brings the temperature to t; it must stay there. */
    private void holdUntil(double t) throws Exception {
        // The 20 s deadline stops the wait if the bound is never reached, and the assert below
        // then fails.
        long end = System.currentTimeMillis() + 20000;
        // The exact comparison works because 50 K steps from 5500 land on 10000 and 500 after 90
        // and 100 steps.
        while (temp() != t && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // The extra 300 ms lets more timer ticks pass, so a step past the bound would show.
        Thread.sleep(300);
        assertEquals(t, temp(), 0.0);
    }

    /** Sends a real mouse event to the button on the event thread; returns the temperature just after. */
    private double mouse(JButton b, int id) throws Exception {
        // The one-element array lets the lambda pass its result out.
        double[] t = new double[1];
        SwingUtilities.invokeAndWait(() -> {
            b.dispatchEvent(new MouseEvent(b, id, System.currentTimeMillis(),
                    InputEvent.BUTTON1_DOWN_MASK, 15, 15, 1, false, MouseEvent.BUTTON1));
            // The value is read in the same event-thread task, straight after the button has
            // handled the press.
            t[0] = model.getTemp();
        });
        return t[0];
    }

    private double temp() throws Exception {
        double[] t = new double[1];
        SwingUtilities.invokeAndWait(() -> t[0] = model.getTemp());
        return t[0];
    }

    private BufferedImage paint(String name) throws Exception {
        Component c = (Component) field(name);
        // ARGB keeps any pixel the component leaves unpainted at 0.
        BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_ARGB);
        SwingUtilities.invokeAndWait(() -> {
            Graphics g = img.getGraphics();
            c.paint(g);
            g.dispose();
        });
        return img;
    }

    private Object field(String name) throws Exception {
        // getDeclaredField looks only at fields that SpectrumMain itself declares.
        Field f = SpectrumMain.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(frame);
    }
}
