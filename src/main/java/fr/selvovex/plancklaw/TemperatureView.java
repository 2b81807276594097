/*
 * Shows a thermometer: an image label fills the left 50 pixels, and paint draws over it a red
 * column and bulb whose height follows the model temperature, plus a white kelvin readout beside
 * the column's top.
 */
package fr.selvovex.plancklaw;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.text.DecimalFormat;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * 
 * Inclus une image de thermomètre
 *
 */

public class TemperatureView extends JPanel {
    
    private static final long serialVersionUID = 1L;
    
    private SpectrumModel model = null;

    
    public TemperatureView(SpectrumModel m) {
        
        model = m;
        
        setLayout(null);
        
        setBackground(new Color(0,0,153));
        
        ImageIcon icon = 
            new ImageIcon(getClass().getResource("/images/thermometre.png"));
        
        JLabel l = new JLabel(icon);
        l.setBounds(0,0, 50,240);
        add(l);
        
    }


    public void paint (Graphics g) {

        super.paint(g);
        
        g.setColor(Color.RED);
        // For example, 500 K gives h = 18 and 10000 K gives h = 185, so the column's top at 208 −
        // h moves from y = 190 up to y = 23.
        int h = (int)(model.getTemp()*0.0175) + 10;
        g.fillRect(21, 208 - h, 8, h);
        g.fillOval(11, 207,30,30);
        
        Font f = new Font("Arial",Font.BOLD, 16);
        g.setColor(Color.WHITE);
        g.setFont(f);
        
        DecimalFormat form = new DecimalFormat("#000");
        
        g.drawString(form.format(model.getTemp())+" K",40, 200-h);

    }

}
