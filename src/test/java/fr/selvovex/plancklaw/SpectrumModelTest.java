/*
 * Checks SpectrumModel without a window: calling setTemp twice with the same value must give the
 * spectra that one call gives, and the mean colour must move from red toward blue as the
 * temperature rises.
 */
package fr.selvovex.plancklaw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import org.junit.Test;

public class SpectrumModelTest {

    @Test
    public void setTempTwiceGivesTheSameSpectrumAsOnce() {
        SpectrumModel twice = new SpectrumModel();
        twice.setTemp(3000.0);
        twice.setTemp(3000.0);
        SpectrumModel once = new SpectrumModel();
        once.setTemp(3000.0);
        // assertArrayEquals compares the int[][] arrays row by row, deeply.
        assertArrayEquals(once.getSpectra(), twice.getSpectra());
    }

    @Test
    public void meanColourIsRedWhenColdAndBluerWhenHot() {
        SpectrumModel m = new SpectrumModel();
        m.setTemp(1000.0);
        Color cold = m.getMeanColor();
        m.setTemp(10000.0);
        Color hot = m.getMeanColor();
        // At 1000 K, red must exceed green and green must be at least blue.
        assertTrue(cold.getRed() > cold.getGreen() && cold.getGreen() >= cold.getBlue());
        assertTrue(hot.getBlue() > hot.getGreen() && hot.getGreen() > hot.getRed());
    }
}
