/*
 * Builds and shows a fixed-layout login window as soon as it is constructed, so creating the
 * object is all a caller does. LOGIN, or Enter, first refuses an empty user ID. Otherwise it asks
 * parameterDAO.selectUser about the typed ID and password, and on a non-null result disposes this
 * window and opens mainClient. BATAL ends the JVM.
 */
package izone.client;

import izone.dao.parameterDAO;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class loginClient extends JFrame {
	private JTextField txtUserID;
	private JPasswordField txtPassword;
	private JButton btnLogin;
	private JButton btnBatal;

	public loginClient() {
		super();
		initGUI();
	}

	private void initGUI() {
		setTitle("iZone Client - Login");
		// With no layout manager, every component needs its own setBounds, as each block below
		// gives it.
		getContentPane().setLayout(null);
		// Closing the window frees only this frame; only BATAL ends the program from here.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		{
			JLabel jLabel1 = new JLabel("UserID");
			getContentPane().add(jLabel1);
			jLabel1.setBounds(30, 30, 90, 15);
			txtUserID = new JTextField();
			getContentPane().add(txtUserID);
			txtUserID.setBounds(120, 27, 150, 21);
		}
		{
			JLabel jLabel2 = new JLabel("Password");
			getContentPane().add(jLabel2);
			jLabel2.setBounds(30, 60, 90, 15);
			txtPassword = new JPasswordField();
			getContentPane().add(txtPassword);
			txtPassword.setBounds(120, 57, 150, 21);
		}
		{
			btnLogin = new JButton("LOGIN");
			getContentPane().add(btnLogin);
			btnLogin.setBounds(30, 100, 110, 28);
			btnLogin.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent Event) {
					String userID = txtUserID.getText().trim();
					// Trimming first means an ID made only of spaces also counts as empty.
					if (userID.equals("")) {
						JOptionPane.showMessageDialog(null, "UserID tidak boleh kosong");
						txtUserID.requestFocus();
					} else if (new parameterDAO().selectUser(userID, new String(txtPassword.getPassword())) == null) {
						JOptionPane.showMessageDialog(null, "UserID atau Password salah");
						// The user ID stays for another try; only the password is cleared.
						txtPassword.setText("");
						txtUserID.requestFocus();
					} else {
						dispose();
						new mainClient();
					}
				}
			});
			getRootPane().setDefaultButton(btnLogin);
		}
		{
			btnBatal = new JButton("BATAL");
			getContentPane().add(btnBatal);
			btnBatal.setBounds(160, 100, 110, 28);
			btnBatal.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent Event) {
					System.exit(0);
				}
			});
		}
		setSize(320, 190);
		setResizable(false);
		// Centering comes after setSize so that it uses the final window size.
		setLocationRelativeTo(null);
		setVisible(true);
	}
}
