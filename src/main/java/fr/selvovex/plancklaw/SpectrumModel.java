package fr.selvovex.plancklaw;

import java.awt.Color;

/**
 * 
 * Modèle du spectre.
 *
 * Contient un double tableau [x,3] (x=longueur du spectre) dont la seconde dimension correspond
 * à un vecteur d'indication de couleur (RGB). Il représente le spectre du corps noir
 */

public class SpectrumModel {
    
    /**
     * One row per nanometre from LAMBDA_MIN to LAMBDA_MAX (301 rows). Row i is wavelength 400+i,
     * and the columns are R, G, B in 0..255.
     */
    private int spectre[][] = null;
    
    private int LAMBDA_MIN = 400;
    private int LAMBDA_MAX = 700;
    
    /*
     * Utilisé pour indexer les colonnes du tableau de couleurs repères
     */
    /**
     * These index the colors table, whose column 0 holds a position. spectre itself uses columns
     * 0..2.
     */
    int RED=1;
    int GREEN=2;
    int BLUE=3;
    
    private double T = 10000.0;     // Température en Kelvin
    private double I = 1.0;         // Intensité (ici unitaire)


    public SpectrumModel() {
        
        spectre = new int[LAMBDA_MAX-LAMBDA_MIN+1][3];
        
        buildContinum();
        planckLaw();
        
    }
    
    
    
    
    /**
     * Construcrtion d'un tableau de couleur: 400 nano-mètres de correspond au violet et 700 nm au rouge
     */
    
    private void buildContinum() {
        
        /*
         * Définition des couleurs repères du spectre
         */
        
        double colors[][] = {
                /* WAV             R      G      B */
                {   0.              ,  0.  ,  0.  ,  8.0},
                {   0.18823529411764706  ,  0.0,   0.0   ,    255.0},
                {   0.3764705882352941,  0.0,   255.0   , 255.0   },
                {   0.5019607843137255,  0.0,   255.0  , 0 },
                {   0.6274509803921569,  255.0,   255.0  , 0    },
                {   0.8117647058823529,  255.0,   0   ,  0    },
                {   1.0000000003921568,  8.0,   0,   0   }
                
        };
        
        /*
         * Calcul interpolation lineaire
         */
        
        for (int i=0; i < LAMBDA_MAX-LAMBDA_MIN+1; i++) {
            
            // Position 0..1 across the band. For i in range the clamps below never apply.
            double dw = (double)i/(LAMBDA_MAX-LAMBDA_MIN);
            
            if (dw < 0) { 
                
                dw=0.0;    
                
            } else if (dw > 1) {
                
                dw=1.0;
            }
            
            int k=0;
            // Finds the first reference point at or beyond dw. k starts at 1, so k-1 is valid. The
            // last point is slightly above 1.0, so the scan stops at dw=1.
            do { k++; } while (dw > colors[k][0]) ;
            
            // Example: i=150 gives dw=0.5, between 0.3765 and 0.5020, so fraction≈0.984 and
            // blue≈4.
            double fraction = (dw - colors[k-1][0]) / (colors[k][0] - colors[k-1][0]);
            
            double wavRed = fraction * (colors[k][RED]-colors[k-1][RED]) + colors[k-1][RED];
            double wavGreen = fraction * (colors[k][GREEN]-colors[k-1][GREEN]) + colors[k-1][GREEN];
            double wavBlue = fraction * (colors[k][BLUE]-colors[k-1][BLUE]) + colors[k-1][BLUE];
            
            spectre[i][0] = (int) wavRed;
            spectre[i][1] = (int) wavGreen;
            spectre[i][2] = (int) wavBlue;
        }
    }
    
    

    
    /**
     * Application de la loi du rayonnement du corps noir spécifique d'un calcul d'uinterpolation
     */
    
    private void planckLaw() {
        
        /*
         * b = I * (1/lambda)^5 * 1/ (exp((h*c)/(Kb*lambda*T))-1)
         */
       
        
        double[] correction = new double[LAMBDA_MAX-LAMBDA_MIN+1];
        
        double maxi = -1.0;
        double c = 0.0;
        
        for (int i=0; i < correction.length ; i++) {
            
            // Planck's law with wavelength in metres. 0.0144 m·K plays the role of hc/k. The units
            // are arbitrary because of the normalisation below.
            c = (1/Math.pow((LAMBDA_MIN+i)*1e-9,5))*1/(Math.exp((0.0144)/((T*(LAMBDA_MIN+i)*1e-9)))-1);
            
            if (c>maxi) {
                maxi = c;
            }
 
            correction[i] = c;
        }
        
        for (int i=0; i < correction.length; i++) {
            
            // After dividing by the peak, the brightest wavelength in the band gets factor 1. At
            // low T that is 700 nm.
            correction[i] /= maxi; 
        }
        
        for (int i=0; i < correction.length; i++) {
            
            // int times double, narrowed back to int, truncates.
            spectre[i][0] *= correction[i];
            spectre[i][1] *= correction[i];
            spectre[i][2] *= correction[i];
            
            if (spectre[i][0] > 255) { spectre[i][0] = 255; }
            if (spectre[i][1] > 255) { spectre[i][1] = 255; }
            if (spectre[i][2] > 255) { spectre[i][2] = 255; }
        }
        
    }
    
    
    


    
    


    /**
     * Setter: recalcule le spectre après changement de température
     */
    
    public void setTemp(double T) {
        
        this.T = T;
        // planckLaw scales spectre in place, so the base colours must be rebuilt first or the
        // scaling would compound.
        buildContinum();
        planckLaw();
        
    }
    
    /**
     * Getter
     */
    
    public double getTemp() {
        
        return T;
        
    }
    
    /**
     * 
     * Accesseur sur le tableau
     */
    
    public int[][] getSpectra() {
        
        // Returns the model's own array, so readers see later recalculations.
        return spectre;
        
    }
    
    /**
     * 
     * Accesseur sur la couleur moyenne de la source
     */
    
    public Color getMeanColor() {
        
        // Samples single wavelengths (630, 528, 457 nm), i.e. rows 230, 128, 57.
        int R = (int)(spectre[630-LAMBDA_MIN][0] * I);
        int V = (int)(spectre[528-LAMBDA_MIN][1] * I);
        int B = (int)(spectre[457-LAMBDA_MIN][2] * I);
        
        if (R>255) R=255;
        if (V>255) V=255;
        if (B>255) B=255;
        return new Color(R, V, B);
    }

    
}
