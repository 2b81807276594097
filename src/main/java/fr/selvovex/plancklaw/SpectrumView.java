/*
 * Draws the model's spectrum as a row of 2-pixel coloured bars on a black frame, reading the array
 * at each paint so it shows the last temperature set.
 */
package fr.selvovex.plancklaw;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

public class SpectrumView extends JPanel {

    private static final long serialVersionUID = 1L;
    
    private SpectrumModel model = null;
    
    private int WIDTH = 600;
    private int HEIGHT = 70;
    private int MARGE = 10;
    
    public SpectrumView(SpectrumModel m) {
        
        model = m;
        
        setSize(WIDTH, HEIGHT);
    }

    
    
    public void paint(Graphics g) {

        super.paint(g);
        
        int spectre[][] = model.getSpectra();
        
        /*
         * Remplissage noir autour
         */
        
        g.setColor(Color.BLACK);
        g.fillRect(0,0,WIDTH+2*MARGE, HEIGHT+MARGE);
        
        /*
         * Fond coloré
         */

        for (int l=0; l < spectre.length ; l++) {

            g.setColor(new Color(spectre[l][0],spectre[l][1],spectre[l][2]));
            // Bars run right to left: l = 0 sits at x = 610 and l = 300 at x = 10, so the 301
            // entries fill 602 pixels inside the 620-pixel black area.
            g.fillRect(MARGE+WIDTH-(2*l),MARGE, 2, HEIGHT-MARGE);
            
        }
        
    }
    
}
