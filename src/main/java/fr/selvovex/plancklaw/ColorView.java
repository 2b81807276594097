package fr.selvovex.plancklaw;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Affiche la couleur de manière disque (comme une étoile)
 *
 */

public class ColorView extends JPanel {
    
    private static final long serialVersionUID = 1L;
    
    private SpectrumModel model = null;
    
    public ColorView(SpectrumModel m) {
        model = m;

        setSize(100,100);
    }
    

    public void paint (Graphics g) {

        super.paint(g);
        /*
         * "Couleur" apparente de la source
         */
        g.setColor(model.getMeanColor());
        // The disc fills the 100x100 bounds SpectrumMain gives this panel, which is non-opaque so
        // the corners stay background-coloured.
        g.fillOval(0,0,100,100);
    }

}
