/*
 * Builds the main client window, a maximised frame holding an empty transaction log table inside a
 * scroll pane on a panel. It shows an icon only when CircleLogo.jpg exists in the folder that
 * setPath returns for "pic". main creates and shows the frame on the Swing event thread. Any
 * exception raised while the constructor builds the frame is caught there and shown in a message
 * dialog, not thrown.
 */
package izone.client;

import izone.client.util.ExitListener;
import izone.client.util.setPath;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GraphicsConfiguration;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

public class Desktop extends JFrame {

	private JTable table;
	private JScrollPane jScrollPane1;
	private Panel pnlTable;
	private DefaultTableModel tabMode;
	/**
	 * Launch the application
	 * 
	 * @param args
	 */
	public static void main(String args[]) {
		// Frame creation and display run on the event dispatch thread, as Swing requires; the
		// catch below only prints what escapes the constructor.
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				try {
					Desktop frame = new Desktop();
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the frame
	 */
	public Desktop() {
		setFont(new Font("Dialog", Font.PLAIN, 14));
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		try {
			setPath p = new setPath();
			String imgPath = p.getPath("pic");
			addWindowListener(new ExitListener());
			setTitle("iZone Client");
			// This later call replaces the EXIT_ON_CLOSE set above, so closing the window disposes
			// the frame; the ExitListener added above also receives the window events.
			setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			setLocationRelativeTo(null);
			File fileiZone = new File(imgPath + "CircleLogo.jpg");
			if (fileiZone.exists()) {
				BufferedImage image = ImageIO.read(fileiZone);
				setIconImage(image);
			}
			
				GraphicsConfiguration gc = this.getGraphicsConfiguration();
				gc.getBounds();
				// OR-ing MAXIMIZED_BOTH into the current state keeps any other state bits while
				// maximising in both directions.
				this.setExtendedState(this.getExtendedState() | JFrame.MAXIMIZED_BOTH);
				Object[] columns = {"Log ID", "Trx Date", "Trx Type", "ProductID", "Amount", "Payee", 
						"SerialNo", "ReferenceNo", "trxStatus", "PreviousBalance" , "CureentBalance"};
		                // The model starts with no rows, only the eleven column headers listed
		                // above, so rows must be added through tabMode to appear in the table.
		                tabMode = new DefaultTableModel(null,columns);
		                table = new JTable();
		                table.setModel(tabMode);
		                table.setBounds(60, 60, 500, 500);
		                
		                jScrollPane1 = new JScrollPane();
		                jScrollPane1.setBounds(2, 67, 500, 228);
		                jScrollPane1.setViewportView(table);
		                
			        pnlTable = new Panel();
			        pnlTable.setBounds(5, 5,1000, 500);
			        pnlTable.setBackground(SystemColor.activeCaption);
			        pnlTable.add(jScrollPane1);
			        
			        getContentPane().add(pnlTable, BorderLayout.NORTH);
			        
			   Panel pnlDesktop = new Panel();
			   pnlDesktop.setBackground(UIManager.getColor("Button.background"));
			   getContentPane().add(pnlDesktop,BorderLayout.NORTH);
			   
				   
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, e.toString());
		}
	}
}
