/*
 * Runs the desktop client for prepaid top-ups, balance checks and reports, built on Swing and
 * calling a remote gateway through XML-RPC. A top-up form collects type, product, voucher type,
 * destination, nominal and PIN, where each combo box reloads the next from the DAO classes.
 * trxValidation checks the form and calls doTopup. doTopup saves a pending transaction locally,
 * encrypts the request fields with a key decrypted using the machine MAC, sends the request and
 * updates the record on success. viewData refills the shared static table model from the local
 * transactions after each top-up.
 */
package izone.client;

import com.toedter.calendar.JCalendar;
import com.toedter.calendar.JDateChooser;
import com.toedter.calendar.demo.DateChooserPanel;
import izone.client.util.Encryption;
import izone.client.util.ExitListener;
import izone.client.util.OnlyDigit;
import izone.client.util.ResponseMessage;
import izone.client.util.getMAC;
import izone.client.util.setPath;
import izone.dao.ClientCollection;
import izone.dao.VoucherTypeDAO;
import izone.dao.parameter;
import izone.dao.parameterDAO;
import izone.dao.product;
import izone.dao.productDAO;
import izone.dao.transaction;
import izone.dao.transactionDAO;
import izone.dao.typeDAO;

import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ComboBoxModel;
import javax.swing.DebugGraphics;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.ListModel;
import javax.swing.table.DefaultTableModel;

import org.apache.xmlrpc.client.XmlRpcClient;
import org.apache.xmlrpc.client.XmlRpcClientConfigImpl;

/**
 * Main window; all widgets are created in initGUI, and the listeners read each other's combo
 * boxes, so every component field must be assigned before a user event can fire.
 */
public class mainClient extends JFrame {

	private JTextArea jTextArea1;
	private JInternalFrame jInternalFrame1;
	private JTextField jTextField1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JScrollPane jScrollPane1;
	private JTextField txtNoTujuan;
	private JButton btnOK;
	private JComboBox cboNominal;
	private JComboBox cboVoucherType;
	private JList jList1;
	private JButton btnRekapLaporan;
	/**
	 * Holds the report date panel at index 0 (read by both report buttons) and a JCalendar at
	 * index 1; index 2 is never assigned here.
	 */
	private JComponent[] beans;
	private JButton btnDetailLaporan;
	private JInternalFrame jInternalFrame2;
	private JToggleButton btnLaporan;
	private JPasswordField txtPIN;
	private JToggleButton btnKeluar;
	private JToggleButton btnCekSaldo;
	private JComboBox cboType;
	private JComboBox cboProduk;
	private JLabel jLabel8;
	private JLabel jLabel7;
	private JLabel jLabel6;
	private JLabel jLabel1;
	private JToggleButton btnVoucher;
	private JToolBar jToolBar1;
	private JTable jTable1;
	/**
	 * Static so the static viewData and clearTable can refill it; it is null until initGUI builds
	 * the table, and both are called only after that.
	 */
	private static DefaultTableModel tabMode;
	/**
	 * sdf formats and parses the table's date column; sdfTrx uses the same pattern as
	 * Date.toString(), so it can parse the fallback receipt date built in doTopup.
	 */
	private static SimpleDateFormat sdf, sdfTrx;
	BufferedImage imgTopup = null;
	BufferedImage imgBalance = null;
	BufferedImage imgReport = null;
	BufferedImage imgExit = null;
	private setPath gpath = new setPath();
	/**
	 * Resolved once, when the instance is constructed; both report buttons append a file name to
	 * it.
	 */
	private String reportPath = gpath.getPath("jReport");

	/**
	 * Building the frame is the whole start-up; any exception thrown by the constructor is shown
	 * in a dialog instead of a stack trace.
	 */
	public static void main(String[] args) {
		try {
			mainClient inst = new mainClient();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null,
					e.toString());
		}

	}



	public mainClient() {
		super();
		// Both formatters must exist before initGUI, because the table click handler and doTopup
		// use them.
		sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdfTrx = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy");
		initGUI(1);
		try {
			// Wrapped in try because cboType stays null when initGUI fails before creating it, and
			// that exception is ignored.
			cboType.requestFocus();
		} catch (Exception e) {
		}
	}

	/**
	 * Builds every panel, toolbar button and listener, loads the initial table, then shows the
	 * window maximised; any failure is shown in a dialog and the method still returns 0.
	 */
	private int initGUI(int status) {
		try {



			String imgPath = gpath.getPath("pic");

			//Panels TAB
			beans = new JComponent[3];
			beans[1] = new JCalendar();

			addWindowListener(new ExitListener());


			// The window title shows the value returned by MappingMethod.getVersion().
			MappingMethod ver = new MappingMethod();
			setTitle("iZone Client ver "+ver.getVersion());

			{
				// A null layout means every child is placed by its own setBounds call, so moving a
				// widget means editing its coordinates.
				getContentPane().setLayout(null);

				setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
				setLocationRelativeTo(null);

				// The icon is set only when the image file exists under the picture path, so a
				// missing file gives the default icon and no error.
				File fileiZone = new File(imgPath+"CircleLogo.jpg");
				if(fileiZone.exists()){
					BufferedImage image = ImageIO.read(fileiZone);
					setIconImage(image);
				}

				//GET active monitor dimension
				GraphicsConfiguration gc = this.getGraphicsConfiguration();
				// Bounds of the monitor that holds the frame, read now for the final setLocation
				// call.
				Rectangle bounds = gc.getBounds();

				setExtendedState(this.getExtendedState() | JFrame.MAXIMIZED_BOTH);

				//Topup PAD
				{
					// Top-up panel, visible at start-up; the toolbar buttons switch between it and
					// the report panel.
					jInternalFrame1 = new JInternalFrame();
					getContentPane().add(jInternalFrame1);
					jInternalFrame1.setBounds(31, 317, 745, 180);
					jInternalFrame1.getContentPane().setLayout(null);
					jInternalFrame1.setVisible(true);
					{

						jLabel2 = new JLabel();
						jInternalFrame1.getContentPane().add(jLabel2);
						jLabel2.setText("Pilih Type Voucher untuk melakukan Isi Ulang Pulsa");
						jLabel2.setBounds(26, 18, 374, 15);
					}
					{
						jLabel1 = new JLabel();
						jInternalFrame1.getContentPane().add(jLabel1);
						jLabel1.setText("Voucher Type");
						jLabel1.setBounds(26, 108, 84, 22);

					}
					{
						jLabel3 = new JLabel();
						jInternalFrame1.getContentPane().add(jLabel3);
						jLabel3.setText("Produk");
						jLabel3.setBounds(26, 79, 84, 15);
					}
					{
						jLabel4 = new JLabel();
						jInternalFrame1.getContentPane().add(jLabel4);
						jLabel4.setText("Type");
						jLabel4.setBounds(26, 52, 84, 15);
					}
					{
						jLabel5 = new JLabel();
						jInternalFrame1.getContentPane().add(jLabel5);
						jLabel5.setText("jLabel1");
						jLabel5.setBounds(133, 158, 43, 15);
					}
					{
						jLabel6 = new JLabel();
						jInternalFrame1.getContentPane().add(jLabel6);
						jLabel6.setText("No. Tujuan");
						jLabel6.setBounds(279, 49, 92, 21);
					}
					{
						jLabel7 = new JLabel();
						jInternalFrame1.getContentPane().add(jLabel7);
						jLabel7.setText("Nominal");
						jLabel7.setBounds(279, 77, 92, 21);
					}
					{
						jLabel8 = new JLabel();
						jInternalFrame1.getContentPane().add(jLabel8);
						jLabel8.setText("PIN");
						jLabel8.setBounds(279, 109, 73, 21);
					}
					{
						cboProduk = new JComboBox();
						jInternalFrame1.getContentPane().add(cboProduk);
						cboProduk.setBounds(118, 76, 149, 22);
						cboProduk.setDebugGraphicsOptions(DebugGraphics.BUFFERED_OPTION);
						cboProduk.requestFocusInWindow();
						// Second step of the cascade: choosing a product reloads the voucher types
						// for the current type and product pair.
						cboProduk.addActionListener(new ActionListener() {

							public void actionPerformed(ActionEvent e) {

								// Reload voucher types for the selected type and product
								VoucherTypeDAO query = new VoucherTypeDAO();
								// Reads cboType's selection as well, so a product event fired
								// while no type is selected would throw here.
								String[] list = query.selectVtypeByProductAndType(cboType.getSelectedItem().toString(), cboProduk.getSelectedItem().toString());


								ComboBoxModel cboDVouModel =
										new DefaultComboBoxModel(
												list);

								cboVoucherType.setModel(cboDVouModel);
							}
						});


						// Enter moves focus to the voucher type only when the selected product is
						// not blank; the other fields repeat this pattern along type, product,
						// voucher type, destination, nominal, PIN, OK.
						KeyAdapter keyAction = new KeyAdapter() {
							public void keyPressed(KeyEvent e) {
								super.keyPressed(e);
								int key = e.getKeyCode();
								if (key == KeyEvent.VK_ENTER) {
									if(!cboProduk.getSelectedItem().toString().equals("")){
										cboVoucherType.requestFocus();
									}
								}

							}
						};
						cboProduk.addKeyListener(keyAction);


					}
					{

						// The type list is loaded once, at start-up; it is not reloaded later.
						typeDAO query = new typeDAO();
						ComboBoxModel cboTypeModel = new DefaultComboBoxModel(query.select());

						cboType = new JComboBox();
						jInternalFrame1.getContentPane().add(cboType);
						cboType.setModel(cboTypeModel);
						cboType.setBounds(118, 48, 149, 22);
						cboType.setEditable(false);
						cboType.setFocusable(true);



						// First step of the cascade: a new type clears the voucher types and
						// replaces the product model. Setting that model can fire cboProduk's
						// listener, which reloads voucher types.
						Action action = new AbstractAction() {
							public void actionPerformed(ActionEvent e) {
								cboVoucherType.removeAllItems();
								productDAO query = new productDAO();
								System.out.println("type :: " +cboType.getSelectedItem().toString());
								String[] list = query.selectByType(cboType.getSelectedItem().toString());


								ComboBoxModel cboProdukModel =
										new DefaultComboBoxModel(
												list);

								cboProduk.setModel(cboProdukModel);

							}
						};

						KeyAdapter keyAction = new KeyAdapter() {
							public void keyPressed(KeyEvent e) {
								super.keyPressed(e);
								int key = e.getKeyCode();
								if (key == KeyEvent.VK_ENTER) {
									if(!cboType.getSelectedItem().toString().equals("")){
										cboProduk.requestFocus();
									}
								}

							}
						};
						cboType.addActionListener(action);
						cboType.addKeyListener(keyAction);
					}//End of CB Type
					{
						// Starts with one blank entry, so validation sees an empty selection until
						// a product event loads real voucher types.
						ComboBoxModel cboDVouModel =
								new DefaultComboBoxModel(
										new String[] {""});
						cboVoucherType = new JComboBox();
						jInternalFrame1.getContentPane().add(cboVoucherType);
						cboVoucherType.setModel(cboDVouModel);
						cboVoucherType.setBounds(118, 109, 149, 26);
						cboVoucherType.setEditable(false);
						cboVoucherType.setFocusable(true);
						cboVoucherType.setSize(149, 22);

						// Picking a voucher type resets the nominal list to one blank entry; the
						// real denominations are loaded when the field loses focus.
						Action action = new AbstractAction() {
							public void actionPerformed(ActionEvent e) {
								try{
									ComboBoxModel cboNominalModel =
											new DefaultComboBoxModel(
													new String[] {""});
									cboNominal.setModel(cboNominalModel);
								}
								catch(Exception e1){

								}
							}
						};
						cboVoucherType.addActionListener(action);

						// Last step of the cascade: leaving the field loads the denominations for
						// the selected product and voucher type. Nominal is therefore empty until
						// the user moves focus away.
						cboVoucherType.addFocusListener(new FocusAdapter() {
							public void focusLost(FocusEvent evt) {
								VoucherTypeDAO query = new VoucherTypeDAO();
								String[] list = query.selectDenomByProductAndVtype(cboProduk.getSelectedItem().toString(), cboVoucherType.getSelectedItem().toString());
								ComboBoxModel cboNominalModel = new DefaultComboBoxModel(list);
								cboNominal.setModel(cboNominalModel);
							}
						});

						KeyAdapter keyAction = new KeyAdapter() {
							public void keyPressed(KeyEvent e) {
								super.keyPressed(e);
								int key = e.getKeyCode();
								if (key == KeyEvent.VK_ENTER) {
									if(!cboVoucherType.getSelectedItem().toString().equals("")){
										txtNoTujuan.requestFocus();
									}
								}

							}
						};
						cboVoucherType.addKeyListener(keyAction);
					}//End of CB Voucher Type
					{
						cboNominal = new JComboBox();
						jInternalFrame1.getContentPane().add(cboNominal);
						cboNominal.setBounds(378, 77, 159, 22);
						cboNominal.setEditable(false);
						cboNominal.setFocusable(true);

						// Enter moves on to the PIN only when a nominal other than blank is
						// selected.
						KeyAdapter keyAction   = new KeyAdapter() {
							public void keyPressed(KeyEvent e) {
								super.keyPressed(e);
								int key = e.getKeyCode();
								if (key == KeyEvent.VK_ENTER) {
									if(!cboNominal.getSelectedItem().toString().equals("")){
										txtPIN.requestFocus();
									}
								}

							}
						};
						cboNominal.addKeyListener(keyAction);
					}
					{
						btnOK = new JButton();
						jInternalFrame1.getContentPane().add(btnOK);
						btnOK.setText("Isi Ulang");
						btnOK.setBounds(571, 49, 129, 50);
						// Clicking and pressing Enter on the button both run the same validation.
						btnOK.addActionListener(new trxValidation());
						KeyAdapter keyAction   = new KeyAdapter() {
							public void keyPressed(KeyEvent e) {
								super.keyPressed(e);
								int key = e.getKeyCode();
								if (key == KeyEvent.VK_ENTER) {
									try {
										// Passing null is enough, because trxValidation never
										// reads the event.
										new trxValidation().actionPerformed(null);
									} catch (Exception e1) {
										JOptionPane.showMessageDialog(null, e1);
									}
								}

							}
						};
						btnOK.addKeyListener(keyAction);
					}
					{
						txtNoTujuan = new JTextField();
						jInternalFrame1.getContentPane().add(txtNoTujuan);
						txtNoTujuan.setBounds(378, 49, 159, 22);
						// The field's content is controlled by the document returned from
						// OnlyDigit.
						txtNoTujuan.setDocument(new OnlyDigit().getOnlyDigit());
						KeyAdapter keyAction   = new KeyAdapter() {
							public void keyPressed(KeyEvent e) {
								super.keyPressed(e);

								int key = e.getKeyCode();
								if (key == KeyEvent.VK_ENTER) {
									if(!txtNoTujuan.getText().equals("")){
										cboNominal.requestFocus();
									}
								}
								// The check runs on key press, before the typed character reaches
								// the text. With 13 characters already present, a digit key shows
								// the warning and sets the text back to the 13 characters it held.
								try{
									if(key >= KeyEvent.VK_0 && key <= KeyEvent.VK_9){
										if(txtNoTujuan.getText().length() >= 13){
											String valueText = txtNoTujuan.getText();
											JOptionPane.showMessageDialog(null, "Nomor Tujuan maximal 13 digit");
											txtNoTujuan.setText("");
											txtNoTujuan.setText(valueText);
										}
									}
								}
								catch(Exception xe){

								}

							}
						};
						txtNoTujuan.addKeyListener(keyAction);
					}
					{
						txtPIN = new JPasswordField();
						jInternalFrame1.getContentPane().add(txtPIN);
						txtPIN.setText("");
						txtPIN.setBounds(378, 109, 159, 20);
						// Uses the same OnlyDigit document as the destination field.
						txtPIN.setDocument(new OnlyDigit().getOnlyDigit());
						KeyAdapter keyAction   = new KeyAdapter() {
							public void keyPressed(KeyEvent e) {
								super.keyPressed(e);
								int key = e.getKeyCode();
								if (key == KeyEvent.VK_ENTER) {
									// getPassword is used for the Enter check, while the length
									// check below reads getText.
									if(txtPIN.getPassword().length != 0){
										btnOK.requestFocus();
									}
								}
								try{
									if(key >= KeyEvent.VK_0 && key <= KeyEvent.VK_9){
										// Same pattern as the destination field, with a limit of
										// 6: at 6 or more characters a digit key shows a warning
										// and restores the current text.
										if(txtPIN.getText().length() >= 6){
											String valueText = txtPIN.getText();
											JOptionPane.showMessageDialog(null, "PIN maximal 6 digit");
											txtPIN.setText("");
											txtPIN.setText(valueText);
										}
									}
								}
								catch(Exception xe){

								}
							}
						};
						txtPIN.addKeyListener(keyAction);
					}
				}//End of Panel Topup



				{
					{
						jToolBar1 = new JToolBar();
						getContentPane().add(jToolBar1);
						jToolBar1.setBounds(0, 0, 1716, 67);
						jToolBar1.setFloatable(false);

						File fileTopup = new File(imgPath+"Phone.png");						
						btnVoucher = new JToggleButton();
						if(fileTopup.exists()){
							BufferedImage imgVoucher = ImageIO.read(fileTopup);
							btnVoucher.setIcon( new ImageIcon(imgVoucher));
						}

						jToolBar1.add(btnVoucher);
						btnVoucher.setText("e-Voucher");
						btnVoucher.setBounds(175, 49, 99, 27);
						btnVoucher.setPreferredSize(new java.awt.Dimension(99, 47));
						// Toggles the top-up panel; showing it also hides the report panel, so the
						// two panels are never both opened by these buttons.
						btnVoucher.addActionListener(new ActionListener() {

							public void actionPerformed(ActionEvent ev) {

								Dimension screen = Toolkit
										.getDefaultToolkit().getScreenSize();
								// Example: on a 1920×1080 screen, l = (1920 − 745) / 85 = 13 and t
								// = (1080 − 180) / 2 = 450, with integer division.
								int l = (screen.width - jInternalFrame1.getWidth()) / 85;
								int t = (screen.height - jInternalFrame1.getHeight()) / 2;
								jInternalFrame1.setLocation(new Point(l, t));

								if(!(jInternalFrame1.isVisible())){
									jInternalFrame1.setVisible(true);
									jInternalFrame2.setVisible(false);
								}
								else{
									jInternalFrame1.setVisible(false);
								}
							}
						});
					}

					{
						File fileBalance = new File(imgPath+"Cash.png");
						btnCekSaldo = new JToggleButton();
						jToolBar1.add(btnCekSaldo);
						btnCekSaldo.setText("Cek Saldo");
						if(fileBalance.exists()){
							imgBalance = ImageIO.read(fileBalance);
							btnCekSaldo.setIcon( new ImageIcon(imgBalance));
						}
						btnCekSaldo.setPreferredSize(new java.awt.Dimension(99, 27));
						btnCekSaldo.setBounds(175, 49, 99, 27);
						// The balance button is added to the toolbar but hidden, so its handler
						// runs only if it is made visible elsewhere.
						btnCekSaldo.setVisible(false);
						btnCekSaldo.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent ev) {
								int responseCode = 99;
								String resMsg = "";
								String url = "";
								String version = "";
								String terminalID = "";
								String key = "";
								String mac ="";
								String balance = "";
								Date date = new Date();
								String trxDate = "";

								try {
									parameter data = new parameter();
									parameterDAO dao = new parameterDAO();

									// The balance inquiry uses this fixed gateway URL, while
									// doTopup gets its URL from MappingMethod.getUrl.
									url = "http://203.0.113.10:7002/connector/pcgateway";

									data = dao.selectByparameterID("1");
									version  = data.getVersion();
									terminalID = data.getTerminalID();
									key = data.getCipherKey();
									mac = getMAC.getMacAddr();
									// A missing MAC, or the dashed all-zero form, is replaced with
									// a fixed twelve-character string, so the key decryption below
									// always gets a value.
									if(mac == null || "00-00-00-00-00-00".equals(mac)){
										mac = "000000000000";
									}
									// The stored cipher key is decrypted with the MAC string, so
									// the same database row gives a different key on another
									// machine.
									key = Encryption.decryptor(key, mac);

									XmlRpcClientConfigImpl config = new XmlRpcClientConfigImpl();
									config.setServerURL(new URL(url));
									XmlRpcClient client = new XmlRpcClient();
									client.setConfig(config);

									Encryption enc = new Encryption();
									java.util.Hashtable struct = new java.util.Hashtable();
									struct.put("TransactionDateTime", date);
									struct.put("ProcessingCode", "700000");
									struct.put("Version", version);
									// Sensitive fields go out encrypted with the decrypted key;
									// the version, terminal ID and MAC go out in plain form.
									struct.put("PIN", enc.performEncrypt("000000", key));
									struct.put("FirstName", enc.performEncrypt("sampleuser", key));
									struct.put("TerminalID", terminalID);
									struct.put("MACAddress", mac);

									java.util.Vector params = new java.util.Vector();
									params.add(struct);
									// The single struct is the only positional parameter; the
									// reply is cast to HashMap, so another reply type throws
									// ClassCastException, which the catch shows.
									java.util.HashMap result = (java.util.HashMap) client.execute("iZoneGateway.balanceInquiry", params);

									responseCode  = Integer.parseInt(result.get("ResponseCode").toString());

									// Codes 0 and 61 take the success path and read the terminal
									// balance and date from the reply; every other code only shows
									// its mapped message.
									if((responseCode ==0) || (responseCode == 61)){
										resMsg = ResponseMessage.getResponseTopup(responseCode);
										balance = result.get("TerminalBalance").toString();
										trxDate = result.get("TransactionDateTime").toString();
										JOptionPane.showMessageDialog( null, "<html><h4><font color=#0000FF>Tanggal [ "+trxDate+" ]" + "<br>" + "Saldo Terminal [ Rp. "+balance+" ] </font></h4></html>");

									}
									else{	
										resMsg = ResponseMessage.getResponseTopup(responseCode);
										JOptionPane.showMessageDialog( null, "<html><font color=#0000FF>"+resMsg+"</font></html>");

									}
								} 
								catch (Exception e) {
									e.printStackTrace();
									JOptionPane.showMessageDialog(null, e.toString());
								}

							}
						});
					}
					{
						File fileReport = new File(imgPath+"report.bmp");
						btnLaporan = new JToggleButton();
						jToolBar1.add(btnLaporan);
						btnLaporan.setText("Laporan");
						btnLaporan.setBounds(84, 77, 57, 22);
						if(fileReport.exists()){
							imgReport = ImageIO.read(fileReport);
							btnLaporan.setIcon( new ImageIcon(imgReport));
						}
						// Toggles the report panel and hides the top-up panel when the report
						// panel opens.
						btnLaporan.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent ev) {

								if(!(jInternalFrame2.isVisible())){
									jInternalFrame2.setVisible(true);
									jInternalFrame1.setVisible(false);
								}
								else{
									jInternalFrame2.setVisible(false);
								}
							}

						});
					}

					{
						File fileExit = new File(imgPath+"Stop.png");
						btnKeluar = new JToggleButton();
						jToolBar1.add(btnKeluar);
						btnKeluar.setText("Keluar");
						if(fileExit.exists()){
							imgExit = ImageIO.read(fileExit);
							btnKeluar.setIcon( new ImageIcon(imgExit));
						}
						btnKeluar.setPreferredSize(new java.awt.Dimension(52, 26));
						btnKeluar.setBounds(175, 49, 99, 27);
						btnKeluar.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent ev) {
								// Exits the whole JVM on Yes; No or closing the dialog does
								// nothing.
								int reply = JOptionPane.showConfirmDialog(null, "Anda yakin akan keluar?","Keluar", JOptionPane.YES_NO_OPTION);


								if (reply == JOptionPane.YES_OPTION) {
									System.exit(0);
								}
							}
						});
					}


					jToolBar1.putClientProperty("JToolBar.isRollover", Boolean.TRUE);
				}//User Menu

				{
					jScrollPane1 = new JScrollPane();
					getContentPane().add(jScrollPane1);
					jScrollPane1.setBounds(2, 67, 1170, 228);




					// Column order must match the array built in viewData and the indexes read by
					// the click handler: 1 date, 4 amount, 5 payee, 6 serial, 7 reference, 8
					// status.
					Object[] columns={"Log ID","Trx Date","Trx Type","ProductID","Amount", "Payee","SerialNo","ReferenceNo","trxStatus","PreviousBalance","CureentBalance"};
					tabMode = new DefaultTableModel(null, columns);
					jTable1 = new JTable();
					jScrollPane1.setViewportView(jTable1);
					jTable1.setModel(tabMode);
					jTable1.setBounds(72, 144, 829, 163);
					// Fills the table once at start-up; it is refilled after each top-up.
					viewData();

					// Any click on the table reprints the receipt for the selected row, using the
					// terminal ID from the local parameter row "1".
					jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
						public void mouseClicked(MouseEvent e) {
							try{
								PrintExample print = new PrintExample();
								// With no row selected this returns −1, getValueAt then throws,
								// and the catch shows the exception.
								int row = jTable1.getSelectedRow();
								String TID = new parameterDAO().selectByparameterID("1").getTerminalID();
								String date = tabMode.getValueAt(row,1).toString();

								String amount = tabMode.getValueAt(row,4).toString();
								String payee = tabMode.getValueAt(row,5).toString();
								String serialNo = tabMode.getValueAt(row,6).toString();
								String refNo = tabMode.getValueAt(row,7).toString();
								String trxStatus = tabMode.getValueAt(row,8).toString();


								// The date text was written by sdf in viewData, so parsing it with
								// the same sdf gives back the stored time to the second.
								print.printReceipt(TID,sdf.parse(date),payee ,amount ,refNo , serialNo, trxStatus.trim());
							}
							catch(Exception ex){
								JOptionPane.showMessageDialog(null,ex.toString());
							}
						}
					});

				}//Set Result

				{
					jInternalFrame2 = new JInternalFrame();
					getContentPane().add(jInternalFrame2);
					jInternalFrame2.setBounds(255, 292, 533, 348);
					jInternalFrame2.getContentPane().setLayout(null);
					{
						btnDetailLaporan = new JButton();
						jInternalFrame2.getContentPane().add(btnDetailLaporan);
						btnDetailLaporan.setText("Detail Laporan");
						btnDetailLaporan.setBounds(120, 211, 129, 45);
						btnDetailLaporan.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent ev) {
								// Expects the date panel's second child to be a JDateChooser; any
								// other component makes the cast throw ClassCastException inside
								// the listener.
								runReport.detailReport("izonedb.db",reportPath +"pcclient.jasper",((JDateChooser)beans[0].getComponent(1)).getDate());


							}

						});
					}
					{

						// Stored in beans[0] so both report buttons can read the chosen date
						// later.
						beans[0] = new DateChooserPanel();
						jInternalFrame2.getContentPane().add(beans[0]);
						beans[0].setBounds(40, 21, 353, 162);

					}
					{
						btnRekapLaporan = new JButton();
						jInternalFrame2.getContentPane().add(btnRekapLaporan);
						btnRekapLaporan.setText("Rekap Laporan");
						btnRekapLaporan.setBounds(264, 211, 129, 45);
						btnRekapLaporan.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent ev) {
								// Same date lookup as the detail report, but passes a .jrxml path
								// to the summary report.
								runReport.summaryReport("izonedb.db",reportPath +"summary.jrxml",((JDateChooser)beans[0].getComponent(1)).getDate());
							}

						});
					}

				}//Menu Report


				// Preferred size is read before pack; setSize then fixes the frame at 1214×693
				// whatever pack chose.
				Dimension size = getPreferredSize();
				pack();
				setSize(1214, 693);
				// bounds.width / 20 is integer division and the result is truncated; for example a
				// 1920 wide monitor and 800 preferred width give 96 − 40.0 = 56.
				setLocation((int)(bounds.width/20 - size.getWidth()/20),(int)(bounds.height/20 - size.getHeight()/20));
				setVisible(true);
				// Maximising after setVisible makes the window open full screen, with 1214×693 as
				// its restored size.
				setExtendedState(this.getExtendedState() | JFrame.MAXIMIZED_BOTH);
				setResizable(true);
			}//end Main
		}catch (Exception e) {
			JOptionPane.showMessageDialog(null,e);
			e.printStackTrace();
		}

		return 0;
	}

	/**
	 * Removes row 0 once for each original row, because every removal shifts the rest up; removing
	 * by index i would skip every other row.
	 */
	private static void clearTable(){
		int row = tabMode.getRowCount();

		for(int i =0;i<row;i++){
			tabMode.removeRow(0);
		}
	}
	/**
	 * Replaces the table content with the transactions returned by transactionDAO.getTrxData for
	 * the current date; any error, including a null model, is shown in a dialog.
	 */
	private static void viewData(){
		try{
			clearTable();

			transactionDAO trxdao = new transactionDAO();
			ClientCollection coll = trxdao.getTrxData(new Date());
			Iterator<transaction> it = coll.getCollections().iterator();
			// Replaces the shared sdf with a new instance of the same pattern, so the click
			// handler's parsing is unchanged.
			sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			while(it.hasNext()) {
				transaction trx = it.next();
				String logID = trx.getLogID();
				String date = sdf.format(trx.getTrxDate());
				String trxType = trx.getTrxType();
				String productID = trx.getProductID();
				String amount = trx.getAmount();
				String payee = trx.getPayee();
				String serialNo =trx.getSerialNo();
				String refNo = trx.getReferenceNo();
				String trxStatus = trx.getTrxStatus();
				String previousBalance = trx.getPreviousBalance();
				String currentBalance = trx.getCurrentBalance();

				String[] data={logID,date,trxType,productID,amount,payee,serialNo,refNo,trxStatus,previousBalance,currentBalance};
				tabMode.addRow(data);
			}
		}


		catch(Exception e){
			JOptionPane.showMessageDialog(null,e);
		}



	}

	/**
	 * Validates the form and runs the top-up after a confirm dialog; used by both the OK button
	 * click and its Enter key handler.
	 */
	public class trxValidation implements ActionListener{
		public void actionPerformed(ActionEvent ae) { 

			char[] pin = txtPIN.getPassword();

			// Fields are checked in form order, and only the first empty one is reported and
			// focused. The product combo box is not part of this check.
			if(cboType.getSelectedItem().toString().equals("")){
				JOptionPane.showMessageDialog(null, "Type tidak boleh kosong");
				cboType.requestFocusInWindow();
			}
			else if(cboVoucherType.getSelectedItem().toString().equals("")){
				JOptionPane.showMessageDialog(null, "VoucherType tidak boleh kosong");
				cboVoucherType.requestFocusInWindow();
			}
			else if(txtNoTujuan.getText().equals("")){
				JOptionPane.showMessageDialog(null, "No Tujuan tidak boleh kosong");
				txtNoTujuan.requestFocusInWindow();
			}
			else if(cboNominal.getSelectedItem().toString().equals("")){
				JOptionPane.showMessageDialog(null, "Nominal tidak boleh kosong");
				cboNominal.requestFocusInWindow();
			}
			else if(new String(pin).equals("")){
				JOptionPane.showMessageDialog(null, "PIN tidak boleh kosong");
				txtPIN.requestFocusInWindow();
			}
			else{
				// OK runs doTopup and then refreshes the table; Cancel only clears the form, so
				// nothing is saved or sent.
				if( JOptionPane.showConfirmDialog(null,
						"Type: "+cboType.getSelectedItem().toString()+"\n"+
								"Validasi Transaksi: " + txtNoTujuan.getText().trim()+"\n"+
								"Denom\t:Rp. "+cboNominal.getSelectedItem().toString(), "Topup", JOptionPane.OK_CANCEL_OPTION)== JOptionPane.OK_OPTION){
					doTopup();
					viewData();
				} else{
					clearField();
				}

			}
		}
	}

	/**
	 * Resets the form after a finished, failed or cancelled top-up.
	 */
	public void clearField(){
		txtNoTujuan.setText("");
		txtPIN.setText("");
		// These combo boxes are not editable, so Swing selects "" only when the current model
		// contains it; otherwise the selection stays as it was.
		cboType.setSelectedItem("");
		cboVoucherType.setSelectedItem("") ;
		cboNominal.setSelectedItem("");
	}

	/**
	 * Sends one top-up. It reads terminal settings and the form values, inserts a local record
	 * with status "none", then sends the encrypted request and updates that record only when the
	 * reply is a success.
	 */
	public void doTopup(){
		try{
			String logID;
			String url = "";
			String productID;
			String amount ;
			String payee;
			String trxStatus; //sukses
			String trxType;

			String refNo = ""; //reff dari iZone
			String serialNo = ""; // Voucher SN
			String prevBalance = "0"; 
			String currentBalance = "0";

			int responseCode = 99;
			String resMsg = "";

			String terminalID = "";
			String version = "";
			String key = "";
			String mac = "";
			String voucherType = "";
			Date date;


			parameter data = new parameter();
			parameterDAO dao = new parameterDAO();
			transaction trxData = new transaction();
			transactionDAO trxdao = new transactionDAO();

			product dataProd = new product();
			productDAO prodDao = new productDAO();
			VoucherTypeDAO voDao = new VoucherTypeDAO();

			// Terminal ID, version and the encrypted cipher key all come from parameter row "1".
			data = dao.selectByparameterID("1");
			terminalID = data.getTerminalID();
			version = data.getVersion();
			key = data.getCipherKey();
			mac = getMAC.getMacAddr();

			MappingMethod mp = new MappingMethod();
			// The gateway URL depends on the terminal ID through MappingMethod.
			url = mp.getUrl(terminalID);

			if(mac == null || "00-00-00-00-00-00".equals(mac)){
				mac = "000000000000";
			}

			//---Save trx ts to DB before sending to iZone
			logID = null;
			// The same Date is stored in the local record and sent as TransactionDateTime, and it
			// is the fallback receipt date.
			date = new Date();
			trxType = cboType.getSelectedItem().toString();
			productID = cboProduk.getSelectedItem().toString();
			amount = cboNominal.getSelectedItem().toString();
			payee = txtNoTujuan.getText().trim();
			trxStatus = "none";
			prevBalance = "0"; 
			currentBalance = "0";
			// The voucher type code sent to the gateway is looked up from the selected voucher
			// type name and amount.
			voucherType = voDao.getVoucherType(cboVoucherType.getSelectedItem().toString(), amount);
			dataProd = prodDao.selectByProductAndType(productID, trxType); 
			serialNo = "";
			refNo = "";
			char[] pin = txtPIN.getPassword();
			trxData.setLogID(logID);
			trxData.setTrxDate(date);
			trxData.setTrxType(trxType);
			trxData.setProductID(productID);
			trxData.setAmount(amount);
			trxData.setPayee(payee);
			trxData.setSerialNo(serialNo);
			trxData.setReferenceNo(refNo);
			trxData.setTrxStatus(trxStatus);
			trxData.setPreviousBalance(prevBalance);
			trxData.setCurrentBalance(currentBalance);

			// The record is saved before the network call, so a failed or rejected request still
			// leaves a row with status "none".
			trxdao.insertTrxData(trxData);
			//---end Save trx ts to DB before sending to iZone


			XmlRpcClientConfigImpl config = new XmlRpcClientConfigImpl();
			config.setServerURL(new URL(url));
			XmlRpcClient client = new XmlRpcClient();
			client.setConfig(config);
			System.out.println(url);

			Encryption enc = new Encryption();
			// Unlike the balance check, the key is decrypted after the record is saved; a
			// decryption error therefore comes after the insert.
			key = Encryption.decryptor(key, mac);

			java.util.Hashtable struct = new java.util.Hashtable();
			struct.put("TransactionDateTime", date);
			struct.put("ProcessingCode", "700000");
			struct.put("TransactionID", "1");
			struct.put("Destination", enc.performEncrypt(payee, key));
			struct.put("Amount", enc.performEncrypt(amount, key));
			struct.put("Version", version);
			struct.put("VoucherType", voucherType);
			struct.put("PIN", enc.performEncrypt(new String(pin), key));
			struct.put("FirstName", enc.performEncrypt("sampleuser", key));
			struct.put("MerchantType", "6012");
			struct.put("TerminalID", terminalID);
			struct.put("MerchantID", "6012");
			struct.put("CardName", productID);
			struct.put("CardNumber", dataProd.getProdCode());
			struct.put("MACAddress", mac);

			java.util.Vector params = new java.util.Vector();
			params.add(struct);

			// Any exception here reaches the outer catch, so the saved row keeps status "none".
			java.util.HashMap result = (java.util.HashMap) client.execute("iZoneGateway.topupRequest", params);

			responseCode =  Integer.parseInt(result.get("ResponseCode").toString());

			// Codes 0 and 61 both count as success here, matching the balance check.
			if((responseCode ==0) || (responseCode == 61)){
				resMsg = ResponseMessage.getResponseTopup(responseCode);
				JOptionPane.showMessageDialog( null, "<html><font color=#0000FF>"+resMsg+"</font></html>");

				//data sukses akan disimpan + print receipt
				try{
					PrintExample print = new PrintExample();
					// From here the reply's TerminalID, Amount, Destination, VoucherSN and
					// ReferenceNo are read without a presence check; a missing one throws and the
					// inner catch shows it.
					String TID = result.get("TerminalID").toString();
					String trxDate = date.toString();
					// A reply date, when present, must be in the Date.toString pattern, because it
					// is parsed with sdfTrx below.
					if(result.containsKey("TransactionDateTime")){
						trxDate = result.get("TransactionDateTime").toString();
					}
					amount = result.get("Amount").toString();
					payee = result.get("Destination").toString();
					serialNo = result.get("VoucherSN").toString();
					refNo = result.get("ReferenceNo").toString();
					trxStatus = "Sukses";


					trxData.setSerialNo(serialNo);
					trxData.setReferenceNo(refNo);
					trxData.setTrxStatus(trxStatus);
					trxData.setPreviousBalance("0");
					trxData.setCurrentBalance("0");
					// The record updated is the one inserted earlier; serial, reference and status
					// "Sukses" are filled in, and both balances are written as "0".
					trxdao.updateTrxData(trxData);
					viewData();

					// The receipt is printed after the record is updated and the table refreshed,
					// so a print error leaves the record marked "Sukses".
					print.printReceipt(TID,sdfTrx.parse(trxDate),payee ,amount ,refNo , serialNo, trxStatus.trim());
					clearField();
				}
				catch(Exception ex){
					JOptionPane.showMessageDialog(null, ex);
					System.out.println("----"+ex.toString());
				}

			}
			else{	
				// On any other code the mapped message is shown, the form is cleared, and the
				// local record is not updated.
				resMsg = ResponseMessage.getResponseTopup(responseCode);
				JOptionPane.showMessageDialog( null, "<html><font color=#0000FF>"+resMsg+"</font></html>");
				clearField();
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null,e);
		}

	}

	/**
	 * Creates a hidden two-item list the first time it is called and returns the same instance
	 * afterwards.
	 */
	private JList getJList1() {
		if(jList1 == null) {
			ListModel jList1Model = 
					new DefaultComboBoxModel(
							new String[] { "Item One", "Item Two" });
			jList1 = new JList();
			jList1.setModel(jList1Model);
			jList1.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
			jList1.setVisibleRowCount(2);
			jList1.setVisible(false);
		}
		return jList1;
	}
	/**
	 * Empties all four combo boxes of the top-up form.
	 */
	private void resetCB(){
		cboType.removeAllItems();
		cboNominal.removeAllItems();
		cboProduk.removeAllItems();
		cboVoucherType.removeAllItems();
	}
}
