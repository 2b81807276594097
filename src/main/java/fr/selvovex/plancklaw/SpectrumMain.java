/*
 * Builds a fixed-layout window showing the black-body spectrum strip, a thermometer and a disc in
 * the source's apparent colour, all reading one shared SpectrumModel. Pressing the plus or minus
 * button sets the step sign, applies one step at once and starts a 50 ms Swing timer. Each timer
 * tick repeats the step until the button is released. updateModel moves the temperature by 50 K,
 * clamps it to 500–10000 K, hands it to the model, which recomputes its spectrum, and repaints the
 * frame so every view redraws from the new state.
 */
package fr.selvovex.plancklaw;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.Timer;

public class SpectrumMain extends JFrame implements
        WindowListener,
        MouseListener,
        ActionListener {
    
    private static final long serialVersionUID = 1L;
    
    private SpectrumModel model = null;
    private SpectrumView view = null;
    private ColorView viewColor = null;
    private TemperatureView tempView = null;
    private JButton plusT = null;
    private JButton minusT = null;
    /**
     * Current temperature in kelvin, kept in step with the model by every updateModel call.
     */
    private double T = 5500.0;
    /**
     * Step sign, +1 or -1, chosen by the last button pressed and multiplied by 50 K per step.
     */
    private double s = 1.0;
    private Timer timer = null;
    

    public SpectrumMain() {
        
        addWindowListener(this);

        // With a null layout every component is placed only by its setBounds call, so positions
        // and sizes below must be kept consistent by hand.
        getContentPane().setLayout(null);
        setSize(800,600);
        getContentPane().setBackground(new Color(0,0,153));
        setTitle("Rayonnement du Corps Noir - 1.1 - A. Durand - 2012");
        
        model = new SpectrumModel();
        // Done before any view exists, so the first paint already shows 5500 K instead of the
        // model's own starting temperature.
        model.setTemp(T);
        
        JLabel titre = new JLabel("Le Rayonnement du Corps Noir");
        Font f = new Font("Arial",Font.BOLD, 36);
        titre.setForeground(Color.YELLOW);
        titre.setFont(f);
        titre.setBounds(120,10, 600, 80);
        getContentPane().add(titre);
        
        JLabel spectre = new JLabel("Spectre :");
        Font f2 = new Font("Arial",Font.BOLD, 26);
        
        spectre.setForeground(Color.YELLOW);
        spectre.setFont(f2);
        spectre.setBounds(85,90, 600, 70);
        getContentPane().add(spectre);
        
        view = new SpectrumView(model);
        view.setBounds(85,150, 620,80);

        getContentPane().add(view);
        
        JLabel temperature = new JLabel("Température :");
        temperature.setForeground(Color.YELLOW);
        temperature.setFont(f2);
        temperature.setBounds(85,230, 250, 70);
        getContentPane().add(temperature);
        
        tempView = new TemperatureView(model);
        tempView.setBounds(85,290, 120,240);
        getContentPane().add(tempView);
        
        JLabel rendu = new JLabel("Aspect de la source :");
        rendu.setForeground(Color.YELLOW);
        rendu.setFont(f2);
        rendu.setBounds(400,230, 300, 70);
        getContentPane().add(rendu);
        
        viewColor = new ColorView(model);
        viewColor.setBounds(480,350,100,100);
        // Left non-opaque so no rectangle is painted behind the disc, and only ColorView's oval
        // shows over the blue background.
        viewColor.setOpaque(false);
        getContentPane().add(viewColor);
        
        ImageIcon b_plus = 
            new ImageIcon(getClass().getResource("/images/bouton_plus.png"));
        ImageIcon b_moins = 
            new ImageIcon(getClass().getResource("/images/bouton_moins.png"));
        plusT = new JButton(b_plus);
        minusT = new JButton(b_moins);
        plusT.setBounds(220, 400, 30, 30);
        minusT.setBounds(220, 450, 30, 30);
        // Mouse listeners are used instead of action listeners because press starts the
        // auto-repeat and release stops it.
        plusT.addMouseListener(this);
        minusT.addMouseListener(this);
        plusT.setOpaque(true);
        minusT.setOpaque(true);
        plusT.setBorderPainted(false);
        minusT.setBorderPainted(false);
        
        getContentPane().add(minusT);
        getContentPane().add(plusT);
        
        // Not started here; while a button is held it changes the temperature by 50 K every 50 ms,
        // about 1000 K per second.
        timer = new Timer(50,this);
        
        setVisible(true);
        
    }
    

    public static void main (String args[]) {
        
        new SpectrumMain();
    }
    


    public void windowActivated(WindowEvent e) { }
    

    public void windowClosed(WindowEvent e) { }
    


    /**
     * Ends the JVM, which also stops the timer if it is still running.
     */
    public void windowClosing(WindowEvent e) { System.exit(0); }

    

    public void windowDeactivated(WindowEvent e) { }
    


    public void windowDeiconified(WindowEvent e) { }
    


    public void windowIconified(WindowEvent e) { }
    


    public void windowOpened(WindowEvent e) { }

    /*
     * Le Timer envoie un ActionEvent à son Listener (ici this) qui le passe à cette fonction
     */
    
    public void actionPerformed(ActionEvent e) {
        
        updateModel();
    }
    



    public void mouseClicked(MouseEvent e) {    }
    



    public void mouseEntered(MouseEvent e) {    }
    



    public void mouseExited(MouseEvent e) {   }
    



    public void mousePressed(MouseEvent e) {
        
        if (e.getSource().equals(plusT)) {
            
            s = 1.0;
        }
        
        if (e.getSource().equals(minusT)) {
            
            s = -1.0;
        }
        
        // One immediate step means a short click still moves the temperature by 50 K even if the
        // timer never fires before release.
        updateModel();
        timer.start();
    }
    

    
    public void mouseReleased(MouseEvent e) {
        
        timer.stop();
    }
    

    

    
    private void updateModel() {
        
        // From 5500 the steps of 50 stay on multiples of 50, so the clamps hit the limits exactly:
        // at 10000 with s = +1, 10050 is reset to 10000, and at 500 with s = -1, 450 is reset to
        // 500.
        T += s * 50.0 ;
        if (T < 500.0) {
            
            T = 500.0;
        }

        if (T > 10000.0) {
            
            T = 10000.0;
        }
        
        model.setTemp(T);
        repaint();
        
    }
    

}
