/*
 * Runs first-time activation of the client. A window with a fixed layout asks for a terminal ID
 * and an activation code. Only after the disclaimer checkbox is ticked can the AKTIVASI button
 * send them over XML-RPC, with the machine's MAC address, to the gateway that MappingMethod picks.
 * On success the MAC is encrypted with the returned key and stored through parameterDAO with the
 * terminal settings and a user row, and then the login window opens. main reads the static version
 * first, for the window to display, and uses the stored disclaimer flag to choose which window
 * opens.
 */
package izone.client;

import izone.client.util.Encryption;
import izone.client.util.OnlyDigit;
import izone.client.util.ResponseMessage;
import izone.client.util.getMAC;
import izone.client.util.setPath;
import izone.dao.parameter;
import izone.dao.parameterDAO;
import izone.dao.users;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.jnlp.BasicService;
import javax.jnlp.ServiceManager;
import javax.jnlp.UnavailableServiceException;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.apache.xmlrpc.client.XmlRpcClient;
import org.apache.xmlrpc.client.XmlRpcClientConfigImpl;

public class activateClient extends javax.swing.JFrame {
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JLabel jLabel7;
	private JCheckBox chkSetuju;
	private JTextArea jTextArea1;
	private JLabel jLabel6;
	private JButton btnAktivasi;
	private JButton btnBatal;
	private JScrollPane jScrollPane1;
	private JTextField txtTerminalID;
	private JTextField txtKodeAktivasi;
	private JLabel jLabel1;
	/**
	 * Static so main can set it before the constructor runs; initGUI shows it in jLabel6, and the
	 * success path stores it in the parameter row.
	 */
	private static String version;
	private SimpleDateFormat sdf;
	/**
	 * Stays null when the JNLP lookup fails; main only prints that failure and carries on.
	 */
	static BasicService basicService = null;
	BufferedImage imgiZone = null;
	/**
	 * Set inside the activation listener; kept as a field so the anonymous class can assign it.
	 */
	private String mac;
    
        /**
         * Opens the login window when the client is already activated,
         * otherwise this activation window.
         */
    	public static void main(String[] args) {
    		try{
    			basicService = (BasicService)ServiceManager.lookup("javax.jnlp.BasicService");
    		}catch(UnavailableServiceException e1){
    			e1.printStackTrace();
    		}
    		try{
    			// Any failure here is ignored and leaves version null.
    			MappingMethod ver = new MappingMethod();
    			version = ver.getVersion();
    			}catch(Exception e){}
    		
			try{
				parameterDAO dao = new parameterDAO();
				parameter result = dao.selectByparameterID("1");
				if (result != null) {
					// A stored disclaimer of "1" is what a successful activation writes, so a
					// later start goes straight to login; a null disclaimer throws and ends in the
					// dialog below.
					if(result.getDisclaimer().equals("1")){
						new loginClient();
					}else{
						System.out.println(version);
						new activateClient();
					}
				}else{
					new activateClient();
				}
			}catch(Exception e){
				JOptionPane.showMessageDialog(null,e.toString());
			}
		}
    
	public activateClient() {
		super();
		initGUI();
	}

	private void initGUI() {
		try {
			setPath p = new setPath();
			String imgPath = p.getPath("pic");
			this.setPreferredSize(new Dimension(400, 450));
			// With a null layout, each component below is placed only by its own setBounds call.
			getContentPane().setLayout(null);
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			setLocationRelativeTo(null);
			GraphicsConfiguration gc = this.getGraphicsConfiguration();
			// These screen bounds feed the setLocation call at the end of initGUI, which overrides
			// setLocationRelativeTo above.
			Rectangle bounds = gc.getBounds();
			
			File fileCircle = new File(imgPath + "CircleLogo.jpg");
			if (fileCircle.exists()) {
				BufferedImage image = ImageIO.read(fileCircle);
				setIconImage(image);
			}
			
			setTitle("iZone Client");
			{
				jLabel1 = new JLabel();
				getContentPane().add(jLabel1);
				jLabel1.setText("Kode Aktivasi");
				jLabel1.setBounds(39, 130, 118, 14);
			}
			{
				txtKodeAktivasi = new JTextField();
				getContentPane().add(txtKodeAktivasi);
				txtKodeAktivasi.setBounds(164, 127, 149, 21);
				// Input is filtered through the document returned by OnlyDigit; the terminal ID
				// field below uses the same kind.
				txtKodeAktivasi.setDocument(new OnlyDigit().getOnlyDigit());

				}
			{
				txtTerminalID = new JTextField();
				getContentPane().add(txtTerminalID);
				txtTerminalID.setBounds(163, 100, 150, 21);
				txtTerminalID.requestFocusInWindow() ;
				txtTerminalID.setDocument(new OnlyDigit().getOnlyDigit());
			}
			{
				jLabel2 = new JLabel();
				getContentPane().add(jLabel2);
				jLabel2.setText("TerminalID");
				jLabel2.setBounds(39, 103, 118, 14);
			}
			{
				btnBatal = new JButton();
				getContentPane().add(btnBatal);
				btnBatal.setText("BATAL");
				btnBatal.setBounds(175, 314, 121, 29);
				btnBatal.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent Event) {
						// BATAL ends the whole JVM rather than just closing this window.
						System.exit(0);
					}
				});
			}
			{
				btnAktivasi = new JButton();
				getContentPane().add(btnAktivasi);
				btnAktivasi.setText("AKTIVASI");
				btnAktivasi.setBounds(43, 315, 121, 28);
				// Disabled until chkSetuju is ticked, so no request can be sent before the terms
				// are accepted.
				btnAktivasi.setEnabled(false);
				btnAktivasi.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent Event) {
						
						
						String pesan = "";
						int responseCode = 99;
						String terminalID = txtTerminalID.getText().trim();
						
						MappingMethod mp = new MappingMethod();
						// The endpoint depends on the entered terminal ID; an ID that
						// MappingMethod does not recognise still yields a URL, ending in "none".
						String url = mp.getUrl(terminalID);
						sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						
						try {		
							Encryption encry = new Encryption();
							mac = getMAC.getMacAddr();
							// A missing MAC or the all-zero form is replaced by twelve zeros, so
							// the request, the encryption and the stored LastMAC always get a
							// value.
							if(mac== null || mac.equals("00-00-00-00-00-00")){
								mac = "000000000000";
								pesan = "Phisical Address tidak dikenal";
								}
							XmlRpcClientConfigImpl config = new XmlRpcClientConfigImpl();
							config.setServerURL(new URL(url)); 
							XmlRpcClient client = new XmlRpcClient();
							client.setConfig(config);
				             
							// The gateway gets this one struct as its only parameter, hence a
							// Vector holding a single Hashtable.
							Hashtable struct = new Hashtable();
							struct.put("ActivationDateTime", new Date());
							struct.put("ActivationKey", txtKodeAktivasi.getText().trim());
							struct.put("TerminalID",terminalID);
							struct.put("MACAddress",mac);
							struct.put("GroupID","6013");

						
							Vector params = new Vector();
							params.add(struct);

							HashMap result = (HashMap) client.execute("iZoneGateway.activateClient", params);
							
							System.out.println("response" + result.get("ResponseCode"));
							// ResponseCode and ActivationDateTime are read before branching, so a
							// reply missing either one throws and lands in the catch dialog, not
							// in a branch.
							responseCode = Integer.parseInt(result.get("ResponseCode").toString());
							String activationDateTime = result.get("ActivationDateTime").toString();
							
							if (responseCode == 0) {
	                        String parameterID = null;
	                        // Disclaimer "1" is the flag main checks on the next start to skip
	                        // this window.
	                        String disclaimer = "1";
	                        String users = "2";
	                        String encryptionKey = result.get("EncryptionKey").toString();
	                        String PIN = result.get("PIN").toString();
	                        String userID = result.get("FirstName").toString();
						
	                       System.out.println("mac:" + mac);
						// The MAC is encrypted with the key the gateway returned, and this result
						// is what is stored as the cipher key.
						String cipherstr = encry.performEncrypt(encryptionKey,mac.trim());
	                      System.out.println("Sukses");
						JOptionPane.showMessageDialog(null,"Aktivasi Berhasil " + "\n" 
							+ "<html><font color=#0000FF>" + "UserID : " + userID + "</font></html>" + "\n" 
							+ "<html><font color=#0000FF>" + "PIN    : " + PIN + "</font></html>");
						parameterDAO dao = new parameterDAO();
						parameter data = new parameter();
						users usr = new users();
						
						data.setParameterID(parameterID);
						data.setVersion(version);
						data.setDisclaimer(disclaimer);
						data.setUsers(users);
						data.setTerminalID(terminalID);
						// Merchant, region and the starting terminal balance are fixed values
						// written on every activation, not taken from the gateway reply.
						data.setMerchantID("6012");
						data.setRegionID("01"); //ganti region
						data.setCipherKey(cipherstr.trim());
						data.setTerminalBalance("100000");
						data.setCipherLastUpdate(sdf.format(new Date()));
						data.setLastMAC(mac);
						usr.setUserID(userID);
						usr.setIsAdmin("0");
						usr.setUserPassword("");
						// Both timestamps use the yyyy-MM-dd HH:mm:ss pattern set when the button
						// was pressed.
						usr.setLastLogin(sdf.format(new Date()));
								//Insert or update data in the local database
								parameter saved = dao.selectByTerminalID();
								// Whether a stored row exists decides between insert and update;
								// only the insert path calls insertUsers.
								if (saved == null) {
									System.out.println("Insert Data");
									dao.insertParams(data);
									dao.insertUsers(usr);
								}else {
									System.out.println("Update data");
									dao.update(terminalID,data);
								}
							txtTerminalID.setText("");
							txtKodeAktivasi.setText("");
							// This window is hidden, not disposed, before the login window is
							// created.
							activateClient.this.setVisible(false);
							loginClient loginC = new loginClient();

							} else if (responseCode == 33) {
								pesan = ResponseMessage.getResponseActivation(responseCode);
								JOptionPane.showMessageDialog(null,"Tanggal : " + activationDateTime + "\n"
										+ "Aktivasi Gagal" + "\n" + "<html><font color=#0000FF>" + pesan + "</font></html>");
								txtTerminalID.requestFocus();
							} else if (responseCode == 40) {
								pesan = ResponseMessage.getResponseActivation(responseCode);
								JOptionPane.showMessageDialog(null,"Tanggal : "+ activationDateTime + "\n"
										+ "Aktivasi Gagal" + "\n" + "<html><font color=#0000FF>" + pesan + "</font></html>");
								txtKodeAktivasi.requestFocus();
							} else {
								pesan = ResponseMessage.getResponseActivation(responseCode);
								JOptionPane.showMessageDialog(null,"Tanggal : " + activationDateTime + "\n"
										+ "Aktivasi Gagal" + "\n" + "<html><font color=#0000FF>" + pesan + "</font></html>");
								}
						} catch (Exception e) {
							// Network, parsing and database failures all end here, and the window
							// stays open for another attempt.
							e.printStackTrace();
							JOptionPane.showMessageDialog(null, e.toString());
						}
					}
				});
			}
			{
				jLabel3 = new JLabel();
				getContentPane().add(jLabel3);
				jLabel3.setText("iZone Client Ver");
				jLabel3.setBounds(37, 21, 109, 15);
				jLabel3.setForeground(Color.BLUE);
			}
			{
				jLabel4 = new JLabel();
				getContentPane().add(jLabel4);
				jLabel4.setText("TerminalID dan Kode Aktivasi digunakan");
				jLabel4.setBounds(37, 42, 360, 15);
			}
			{
				jLabel5 = new JLabel();
				getContentPane().add(jLabel5);
				jLabel5.setText("untuk aktivasi iZone Client");
				jLabel5.setAlignmentX(1.0f);
				jLabel5.setAlignmentY(1.0f);
				jLabel5.setBounds(39, 63, 251, 15);
			}
			{
				jLabel6 = new JLabel();
				// Shows the version that main read; it is null if MappingMethod failed there or if
				// the window was built without main.
				jLabel6.setText(activateClient.version);
				getContentPane().add(jLabel6);
				jLabel6.setBounds(133, 21, 74, 15);
				jLabel6.setForeground(Color.BLUE);
			}
			{
				File filezn = new File(imgPath + "iZoneLogo.bmp");
				jLabel7 = new JLabel();
				if (filezn.exists()) {
					BufferedImage img = ImageIO.read(filezn);
					jLabel7.setIcon(new ImageIcon(img));	
				}
				getContentPane().add(jLabel7);
				jLabel7.setBounds(409, 23, 112, 42);
			}
			{
				jScrollPane1 = new JScrollPane();
				getContentPane().add(jScrollPane1);
				jScrollPane1.setBounds(39, 161, 518, 113);
				{
					jTextArea1 = new JTextArea();
					jScrollPane1.setViewportView(jTextArea1);
					jTextArea1.setText("Perusahaan Contoh adalah pemilik Hak Cipta aplikasi terpadu iZone yang \r\n"
+"terdiri dari platform Back End dan perangkat iZone Client untuk \r\n"
+"menyelenggarakan layanan pendistribusian produk dan pembayaran secara \r\n"
+"elektronik.  Aplikasi ini dilindungi oleh hukum HAKI yang berlaku. Penggandaan \r\n"
+"aplikasi atau re-distribusi tanpa sepengetahuan Perusahaan Contoh, \r\n"
+"perubahan atau <reverse engineering?> dari aplikasi ini adalah perbuatan \r\n"
+"melanggar hukum.\r\n"
+"       \r\n"
+"Dengan ini saya telah membaca dan setuju atas Syarat dan ketentuan layanan \r\n"
+"iZone serta menggunakan perangkat keras dan terminal ID ini sebagai identifikasi \r\n"
+"sah saya.");
					jTextArea1.setBounds(39, 162, 499, 169);
					jTextArea1.setEditable(false);
					jTextArea1.setBackground(Color.white);
				}
			}
			{
				chkSetuju = new JCheckBox();
				getContentPane().add(chkSetuju);
				chkSetuju.setText("Saya setuju dengan ketentuan tersebut");
				chkSetuju.setBounds(39, 286, 370, 19);
				chkSetuju.setSelected(false);
				chkSetuju.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent Event) {
						// Unticking disables the button again, so its state always follows the
						// checkbox.
						if (chkSetuju.isSelected()){
						btnAktivasi.setEnabled(true);
						}
						else{
							btnAktivasi.setEnabled(false);
						}
					}
				});
			}

				// The preferred size of 400 by 450 is read before the fixed 607 by 437 size is
				// applied, and the position uses it: on a 1920 by 1080 screen x is 480 - 100 =
				// 380, and y is 270 - 112.5, truncated to 157.
				Dimension size = this.getPreferredSize();
				pack();
				this.setResizable(false);
				this.setSize(607, 437);
				this.setLocation((int)(bounds.width / 4 - size.getWidth() / 4), 
				(int)(bounds.height / 4 - size.getHeight() / 4));
				this.setVisible(true);
				getContentPane().setLayout(null);
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null,e.toString());
		}
	}
}
