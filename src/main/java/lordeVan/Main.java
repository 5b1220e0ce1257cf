/*
 * Starts the program by building and showing the main window on the Swing event thread.
 */
package lordeVan;

import com.birosoft.liquid.LiquidLookAndFeel;

import gui.MainFrame;

import java.awt.EventQueue;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import logic.ErrorHandler;

public class Main {	
	/**
	 * Initial method for running Tail Ace
	 * 
	 * @param args the command line arguments
	 */
	public static void main(String[] args) 
	{
		Runnable runner = new Runnable() {
			@Override
			public void run() {
				try {
					// Set before the frame is built so its components take this look and feel; if
					// it fails, the frame still opens with the default one.
					UIManager.setLookAndFeel(new LiquidLookAndFeel());
				} catch (UnsupportedLookAndFeelException e) {
					ErrorHandler.getInstance().errorMessage("Problem setting look and feel", e);
					e.printStackTrace();
				}
				
				MainFrame frame = new MainFrame();
				frame.setVisible(true);
				
				Logger.log("Tail Ace started");
			}
		};
		
		EventQueue.invokeLater(runner);
	}	
}
